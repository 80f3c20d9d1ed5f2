/*
 * English strings for a calculations manager panel: add, edit and remove captions, the
 * applied-calculations title and two error messages.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResCalcsManagerDlgPanel extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
            {"Add", "Add"},
            {"Applied_Calculations", "Applied Calculations"},
            {"Edit", "Edit"},
            {"Remove", "Remove"},
            {"Remove_All", "Remove All"},
            {"Not_Unique", "Calculation name not unique"},
            {"General_Error", "Undefined Calculation Error"}
    };
    /**
     * Returns the shared static array itself; ListResourceBundle builds its key lookup from it.
     */
    public Object[][] getContents() {
        return contents;
    }
}
