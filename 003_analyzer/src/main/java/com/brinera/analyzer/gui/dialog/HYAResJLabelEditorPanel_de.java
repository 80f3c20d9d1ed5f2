/*
 * German strings for the label editor's three keys, chosen for a German locale; every value is
 * plain ASCII.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAJLabelEditorPanel</code> (<i>de</i>
 * locality, i.e. German).
 */
public class HYAResJLabelEditorPanel_de extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        {"FontBtnText", "Schriftart..."},
        {"FontDialog_Title", "Schriftarteigenschaften"},
        {"Caption", "Titel"},
    };

    /**
     * Returns the shared static array each time.
     */
    public Object[][] getContents() {
        return contents;
    }
}
