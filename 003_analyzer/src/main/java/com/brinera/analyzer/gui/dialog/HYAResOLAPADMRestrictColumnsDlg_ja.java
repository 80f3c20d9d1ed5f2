package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMRestrictColumnsDlg_ja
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
     * Same two keys as the English base. Keep the key strings in ASCII; only the values are
     * escaped.
     */
    static final Object[][] contents =
    new String[][] {
         {"SelectErrorMsg", "\u5217\u3092\u6700\u521d\u306b\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"},
         {"WarningErrorDialog_Title", "\u8b66\u544a"},
    };

}
