/*
 * English strings for the label editor panel: a font button caption, a font dialog title and a
 * caption label; the base bundle for locale fallback.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAJLabelEditorPanel</code> (<i>default</i>
 * locality, i.e. English).
 */
public class HYAResJLabelEditorPanel extends ListResourceBundle {

    /**
     * Three rows, with the same keys in the _de, _fr and _ja variants.
     */
    static final Object[][] contents = new String[][]{
        {"FontBtnText", "Font..."},
        {"FontDialog_Title", "Font Properties"},
        {"Caption", "Caption"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
