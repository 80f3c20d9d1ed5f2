/*
 * Japanese strings for the two instance permission keys, chosen for a Japanese locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAInstancePermsPanel</code> (<i>ja</i>
 * locality, i.e. Japanese).
 */
public class HYAResInstancePermsPanel_ja extends ListResourceBundle {

    static final Object[][] contents = new String[][]{

        // global
        {"Granted_PermissionBorderTitle", "\u8a31\u53ef\u306e\u8a8d\u53ef"},
        {"Apermission_must_be", "\u8a31\u53ef\u3092\u5f97\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
