/*
 * Supplies the French labels for the member search panel, and ResourceBundle.getBundle selects it
 * for French locales via the _fr suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResMemberSearchPanel_fr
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
     * Member_Label keeps a space before the colon, and the label is shown with exactly that
     * spacing.
     */
    static final Object[][] contents =
    new String[][] {
         {"Member_Search", "Recherche de membres"},
         {"Member_Label", "Membre :"},
         {"Mode", "Mode"},
         {"ID_Label", "IDs"},
         {"Aliases_Label", "Alias"},
         {"Range_Label", "Plage"},
         {"Whole_Label", "Entier"},
         {"Option_Label", "Option"},
         {"Substring_Label", "Sous-cha\u00eene"},
         {"Beginning_Label", "D\u00e9but"},
         {"Ending_Label", "Fin"},
    };

}
