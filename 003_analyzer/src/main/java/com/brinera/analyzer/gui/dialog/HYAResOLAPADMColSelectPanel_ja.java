package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMColSelectPanel_ja
    extends ListResourceBundle {

     /**
     * Returns the strings needed in the current dialog.
     *
     * @return contents The content of the dialog.
     */
    public Object[][] getContents() {
        return contents;
    }

    static final Object[][] contents =
    new String[][] {
         {"Select_ColumnText", "\u5217\u306e\u9078\u629e"},
         {"Error_Load_Data", "\u30c7\u30fc\u30bf\u306e\u8aad\u8fbc\u307f\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002"},
    };

}
