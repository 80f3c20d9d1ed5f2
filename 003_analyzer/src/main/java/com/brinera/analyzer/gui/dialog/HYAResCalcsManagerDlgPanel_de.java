/*
 * German calculations-manager strings; lookup falls back to the base bundle for any key not
 * listed.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResCalcsManagerDlgPanel_de extends ListResourceBundle {
    /**
     * Each row pairs a key from the base bundle with its German translation.
     */
    static final Object[][] contents = new String[][] {
            {"Add", "Hinzufügen"},
            {"Applied_Calculations", "Verwendete Berechnungen"},
            {"Edit", "Bearbeiten"},
            {"Remove", "Entfernen"},
            {"Remove_All", "Alle entfernen"},
            {"Not_Unique", "Der Berechnungsname ist nicht eindeutig."},
            {"General_Error", "Nicht definierter Berechnungsfehler"}
    };
    public Object[][] getContents() {
        return contents;
    }
}
