/*
 * French strings for the two instance permission keys, chosen for a French locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAInstancePermsPanel</code> (<i>fr</i>
 * locality, i.e. French).
 */
public class HYAResInstancePermsPanel_fr extends ListResourceBundle {

    static final Object[][] contents = new String[][]{

        // global
        {"Granted_PermissionBorderTitle", "Autorisation accordée"},
        {"Apermission_must_be", "Une autorisation doit être accordée."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
