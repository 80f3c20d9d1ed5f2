/*
 * English labels for the org-by-period panel: an enabling caption and three member-selection
 * prompts for year, period and scenario. Other locales fall back to this base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAHFMOrgByPeriodPanel</code> (<i>default</i>
 * locality, i.e. English).
 */
public class HYAResHFMOrgByPeriodPanel extends ListResourceBundle {

    /**
     * The prompts end in a space that is part of the stored value, so getString returns it with
     * that space.
     */
    static final Object[][] contents = new String[][]{
        // global
        {"Enable", "Enable Org By Period"},
        {"Select_Year", "Select Year Member: "},
        {"Select_Period", "Select Period Member: "},
        {"Select_Scenario", "Select Scenario Member: "},
    };

    public Object[][] getContents() {
        return contents;
    }
}
