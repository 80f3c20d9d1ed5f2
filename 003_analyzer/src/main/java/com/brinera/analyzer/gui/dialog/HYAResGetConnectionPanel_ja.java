/*
 * Japanese strings for the connection panel's three keys, chosen for a Japanese locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAGetConnectionPanel</code> (<i>ja</i>
 * locality, i.e. Japanese).
 */
public class HYAResGetConnectionPanel_ja extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        {"Add_NewMenuText", "\u65b0\u898f\u8ffd\u52a0..."},
        {"ConnectionErrorMsg", "\u30c7\u30fc\u30bf\u30d9\u30fc\u30b9\u63a5\u7d9a\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"},
        {"Error", "\u30a8\u30e9\u30fc"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
