/*
 * Japanese strings for the label editor's three keys, chosen for a Japanese locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAJLabelEditorPanel</code> (<i>ja</i>
 * locality, i.e. Japanese).
 */
public class HYAResJLabelEditorPanel_ja extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        {"FontBtnText", "\u30d5\u30a9\u30f3\u30c8..."},
        {"FontDialog_Title", "\u30d5\u30a9\u30f3\u30c8 \u30d7\u30ed\u30d1\u30c6\u30a3"},
        {"Caption", "\u30ad\u30e3\u30d7\u30b7\u30e7\u30f3"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
