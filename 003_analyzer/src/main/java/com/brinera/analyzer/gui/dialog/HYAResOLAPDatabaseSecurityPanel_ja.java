/*
 * Supplies the Japanese table for the database login panel under the same fifteen keys that the
 * German and French tables use. Its values are written as Unicode escape sequences, so the source
 * stays ASCII. The compiler turns these into the real characters before the class is built, and
 * getBundle picks this class for a Japanese locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPDatabaseSecurityPanel_ja extends ListResourceBundle {
    /**
     * Unlike the German and French rows, the three radio texts here have no leading space, while
     * the three field labels end with a space after the colon. getString returns both exactly as
     * written.
     */
    static final Object[][] contents = new String[][] {
        {"rdEnterText", "\u30e6\u30fc\u30b6\u540d\u3068\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u6307\u5b9a" },
        {"rdPromptText", "\u63a5\u7d9a\u6642\u306b\u30e6\u30fc\u30b6\u540d\u3068\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b" },
        {"rdUseUserText", "\u30e6\u30fc\u30b6\u540d\u3068\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u4f7f\u7528" },
        {"User_IDLabel", "\u30e6\u30fc\u30b6\u540d: " },
        {"PasswordLabel", "\u30d1\u30b9\u30ef\u30fc\u30c9: " },
        {"Confirm_PasswordLabel", "\u30d1\u30b9\u30ef\u30fc\u30c9\u306e\u78ba\u8a8d: " },
        {"SetAliasTable", "\u5225\u540d\u30c6\u30fc\u30d6\u30eb\u306e\u8a2d\u5b9a..." },
        {"Set_Alias_Table", "\u5225\u540d\u30c6\u30fc\u30d6\u30eb\u306e\u8a2d\u5b9a" },
        {"Database_Login", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9 \u30ed\u30b0\u30a4\u30f3" },
        {"Error_Retrieve_Alias_Tables", "\u5225\u540d\u30c6\u30fc\u30d6\u30eb\u30ea\u30b9\u30c8\u3092\u53d6\u5f97\u3067\u304d\u307e\u305b\u3093\u3002" },
        {"Select_Alias_Table", "\u6b21\u306e\u4e00\u89a7\u304b\u3089\u5225\u540d\u30c6\u30fc\u30d6\u30eb\u3092\u9078\u629e\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        {"missingUserMessageText", "\u30ed\u30b0\u30a4\u30f3\u3059\u308b\u30e6\u30fc\u30b6\u540d\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        {"missingPwdMessageText", "\u30ed\u30b0\u30a4\u30f3\u7528\u306e\u30d1\u30b9\u30ef\u30fc\u30c9\u3092\u5165\u529b\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        {"missingTitle", "\u4e0d\u8db3\u60c5\u5831" },
        {"ErrorMsg", "\u30d1\u30b9\u30ef\u30fc\u30c9\u3068\u30d1\u30b9\u30ef\u30fc\u30c9\u78ba\u8a8d\u306e\u5165\u529b\u5185\u5bb9\u304c\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002" }
    };

    /**
     * ListResourceBundle calls this when it first builds its lookup map, so the shared array must
     * be complete before any key is read.
     */
    @Override
    public Object[][] getContents() { return contents; }
}
