package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMRestrictColumnsDlg_fr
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
     * Same two keys as the English base, so French lookups for this dialog are answered by this
     * class.
     */
    static final Object[][] contents =
    new String[][] {
         {"SelectErrorMsg", "Vous devez d'abord s\u00e9lectionner une colonne."},
         {"WarningErrorDialog_Title", "Avertissement"},
    };

}
