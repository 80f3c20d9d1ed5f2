/*
 * English strings for the instance permissions panel: a border title and a message saying a
 * permission must be granted. Locale variants fall back to this base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAInstancePermsPanel</code> (<i>default</i>
 * locality, i.e. English).
 */
public class HYAResInstancePermsPanel extends ListResourceBundle {

    /**
     * The blank line after the opening brace adds no row; there are two entries.
     */
    static final Object[][] contents = new String[][]{

        //global
        {"Granted_PermissionBorderTitle", "Granted Permission"},
        {"Apermission_must_be", "A permission must be granted."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
