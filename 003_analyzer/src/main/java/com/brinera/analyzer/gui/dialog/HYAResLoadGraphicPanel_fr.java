package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/** 
 * 
 * This is Bundle Resource used by HYAResLoadGraphicPanel.
 */
public class HYAResLoadGraphicPanel_fr
    extends ListResourceBundle {

     /**
     * Returns the strings needed in the current dialog.
     *
     * @return contents The content of the dialog.
     */
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Declared as String[][], so each row holds a key and a String value. Putting any other object
     * into a row throws ArrayStoreException. A null key or value fails when the bundle loads.
     */
    static final Object[][] contents =
    new String[][] {
         {"LoadText", "Charger..."},
         {"Image_FilesDialog_Title", "Fichiers d'images"},
         {"Invalid_fileErrorMsg", "Fichier incorrect."},
         {"Invalid_File_TypeErrorDialog_title", "Type de fichier incorrect"},
         {"ClearText", "Effacer"},
         {"SelectColor", "Couleur..."},
         {"StyleBorderText", "Style"},
         {"CenterRdText", "Centre"},
         {"StretchRdText", "Etirer"},
         {"TileRdText", "Mosa\u00efque"},
         {"Error", "Erreur"},
         {"tooBig_errorMsg", "L'image trop grande."},
         {"TopLeftRdText", "Haut - gauche"},
    };

}
