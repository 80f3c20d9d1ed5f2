/*
 * English strings for the connection panel, looked up by key; as the suffix-less base bundle it
 * supplies any key a locale variant omits.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAGetConnectionPanel</code> (<i>default</i>
 * locality, i.e. English).
 */
public class HYAResGetConnectionPanel extends ListResourceBundle {

    /**
     * Three rows; the _de, _fr and _ja variants define the same three keys.
     */
    static final Object[][] contents = new String[][]{
        {"Add_NewMenuText", "Add New..."},
        {"ConnectionErrorMsg", "A database connection must be specified."},
        {"Error", "Error"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
