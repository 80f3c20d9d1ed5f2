/*
 * Supplies the French strings for the text area editor panel as a ListResourceBundle.
 * ResourceBundle.getBundle selects it for French locales by the _fr suffix, and any key missing
 * here falls through to the parent bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResJTextAreaEditorPanel_fr
    extends ListResourceBundle {

     /**
     * Returns the strings needed in the current dialog.
     *
     * @return contents The content of the dialog.
     */
    public Object[][] getContents() {
        // Hands back the same static array on every call, and ListResourceBundle reads it to fill
        // its lookup table.
        return contents;
    }

    static final Object[][] contents =
    new String[][] {
         {"FontBtnText", "Police..."},
         {"Font_AttributesDialog_Title", "Propri\u00e9t\u00e9s des polices"},
         {"Insert",      "Ins\u00e9rer"},
         {"Database Note", "Note de base de donn\u00e9es"},
         {"Page", "Page"},
         {"Filter", "Filtre"},
         {"Report Description", "Description du rapport"},
         {"Report Name", "Nom du rapport"},
         {"Date/Time", "Date/Heure"},
         {"Connection Name", "Nom de connexion"},
         {"Username", "Nom d'utilisateur"},
         {"Userid", "ID utilisateur"},
         {"Cell Reference", "R\u00e9f\u00e9rence de cellule"},
         {"CaptionBorderTitle", "L\u00e9gende"},
    };

}
