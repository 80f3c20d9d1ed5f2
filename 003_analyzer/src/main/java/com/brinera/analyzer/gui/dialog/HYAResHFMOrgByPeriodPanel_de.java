/*
 * German labels for the four org-by-period keys, chosen for a German locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAHFMOrgByPeriodPanel</code> (<i>de</i>
 * locality, i.e. German).
 */
public class HYAResHFMOrgByPeriodPanel_de extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        // global
        {"Enable", "Organis. nach Periode aktivieren"},
        {"Select_Year", "Jahreselement ausw\u00e4hlen: "},
        {"Select_Period", "Periodenelement ausw\u00e4hlen: "},
        {"Select_Scenario", "Szenarioelement ausw\u00e4hlen: "},
    };

    public Object[][] getContents() {
        return contents;
    }
}
