/*
 * Japanese values for the same four keys, written as Unicode escape sequences that the compiler
 * converts into characters. Because all four keys are defined here, lookups under a Japanese
 * locale stay within this class.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPListDatabasesPanel_ja extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
        {"Available_DatabasesLabel", "\u4f7f\u7528\u53ef\u80fd\u306a\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9"},
        {"Selected_DatabasesLabel", "\u9078\u629e\u3055\u308c\u305f\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9"},
        {"AddBtnText", "\u9078\u629e\u9805\u76ee\u306e\u8ffd\u52a0"},
        {"RemoveBtnText", "\u9078\u629e\u9805\u76ee\u306e\u524a\u9664"}
    };

    @Override
    public Object[][] getContents() { return contents; }
}
