/*
 * Supplies the Japanese labels for the member search panel, and ResourceBundle.getBundle selects
 * it for Japanese locales via the _ja suffix. Its eleven keys are the same as in the German and
 * French bundles.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResMemberSearchPanel_ja
    extends ListResourceBundle {

     /**
     * Returns the strings needed in the current dialog.
     *
     * @return contents The content of the dialog.
     */
    public Object[][] getContents() {
        // ListResourceBundle calls this when the first key lookup on the bundle needs the table.
        return contents;
    }

    static final Object[][] contents =
    new String[][] {
         {"Member_Search", "\u30e1\u30f3\u30d0\u306e\u691c\u7d22"},
         {"Member_Label", "\u30e1\u30f3\u30d0:"},
         {"Mode", "\u30e2\u30fc\u30c9"},
         {"ID_Label", "ID"},
         {"Aliases_Label", "\u5225\u540d"},
         {"Range_Label", "\u7bc4\u56f2"},
         {"Whole_Label", "\u5168\u4f53"},
         {"Option_Label", "\u30aa\u30d7\u30b7\u30e7\u30f3"},
         {"Substring_Label", "\u6587\u5b57\u5217\u306e\u4e00\u90e8"},
         {"Beginning_Label", "\u59cb\u307e\u308a\u306e\u90e8\u5206"},
         {"Ending_Label", "\u7d42\u308f\u308a\u306e\u90e8\u5206"},
    };

}
