package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Define the strings to be used as labels in the migration panel.
 */
public class HYAResMigrationPanel_ja 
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
     * The uneven indentation and the blank line before the closing brace do not affect the table.
     * The four keys match the base.
     */
    static final Object[][] contents =
    new String[][] {
         {"AliasLblText", "\u5225\u540d/\u30c7\u30a3\u30ec\u30af\u30c8\u30ea"},
         {"SQL_OwnerLblText", "SQL\u306e\u6240\u6709\u8005"},
        {"Source_AliasLblText", "\u30bd\u30fc\u30b9\u306e\u5225\u540d"},
        {"Destination_AliasLblText", "\u79fb\u884c\u5148\u306e\u5225\u540d"},

    };

}
