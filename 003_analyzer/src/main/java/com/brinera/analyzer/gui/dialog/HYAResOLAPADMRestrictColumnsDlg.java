package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMRestrictColumnsDlg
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
     * The text of "SelectErrorMsg" matches "SelectColumnMsg" in HYAResOLAPADMRestrictDlg, yet each
     * key lives in its own bundle.
     */
    static final Object[][] contents =
    new String[][] {
         {"SelectErrorMsg", "You need to select a column first."},
         {"WarningErrorDialog_Title", "Warning"},
    };

}
