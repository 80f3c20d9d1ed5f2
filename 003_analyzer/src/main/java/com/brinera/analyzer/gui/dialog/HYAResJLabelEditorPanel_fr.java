/*
 * French strings for the label editor's three keys, chosen for a French locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAJLabelEditorPanel</code> (<i>fr</i>
 * locality, i.e. French).
 */
public class HYAResJLabelEditorPanel_fr extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        {"FontBtnText", "Police..."},
        {"FontDialog_Title", "Propri\u00e9t\u00e9s des polices"},
        {"Caption", "L\u00e9gende"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
