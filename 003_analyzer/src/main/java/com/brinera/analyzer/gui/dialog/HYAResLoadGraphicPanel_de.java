package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/** 
 * 
 * This is Bundle Resource used by HYAResLoadGraphicPanel.
 */
public class HYAResLoadGraphicPanel_de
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
     * Holds the same thirteen keys as the English base bundle. A key added to the base must be
     * added here too, or German users see the English text.
     */
    static final Object[][] contents =
    new String[][] {
         {"LoadText", "Laden..."},
         {"Image_FilesDialog_Title", "Bilddateien"},
         {"Invalid_fileErrorMsg", "Ung\u00fcltige Datei."},
         {"Invalid_File_TypeErrorDialog_title", "Ung\u00fcltiger Dateityp"},
         {"ClearText", "Entfernen"},
         {"SelectColor", "Farbe..."},
         {"StyleBorderText", "Art"},
         {"CenterRdText", "Zentriert"},
         {"StretchRdText", "Strecken"},
         {"TileRdText", "Fl\u00e4che"},
         {"Error", "Fehler"},
         {"tooBig_errorMsg", "Bild ist zu gro\u00df."},
         {"TopLeftRdText", "Oben-Links"},
    };

}
