/*
 * German strings for the two instance permission keys, chosen for a German locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAInstancePermsPanel</code> (<i>de</i>
 * locality, i.e. German).
 */
public class HYAResInstancePermsPanel_de extends ListResourceBundle {

    /**
     * Literal ä characters need the compiler's source encoding to match the file.
     */
    static final Object[][] contents = new String[][]{

        // global
        {"Granted_PermissionBorderTitle", "Gewährte Berechtigung"},
        {"Apermission_must_be", "Es muss eine Berechtigung gewährt werden."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
