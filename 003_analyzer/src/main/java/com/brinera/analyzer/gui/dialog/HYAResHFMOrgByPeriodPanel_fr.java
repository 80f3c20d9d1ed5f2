/*
 * French labels for the four org-by-period keys, chosen for a French locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAHFMOrgByPeriodPanel</code> (<i>fr</i>
 * locality, i.e. French).
 */
public class HYAResHFMOrgByPeriodPanel_fr extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        // global
        {"Enable", "Activer Org par p\u00e9riode"},
        {"Select_Year", "S\u00e9lectionner un membre ann\u00e9e : "},
        {"Select_Period", "S\u00e9lectionner un membre p\u00e9riode : "},
        {"Select_Scenario", "S\u00e9lectionner un membre sc\u00e9nario : "},
    };

    public Object[][] getContents() {
        return contents;
    }
}
