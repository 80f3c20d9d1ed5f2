/*
 * Japanese labels for the four org-by-period keys, chosen for a Japanese locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources related to <code>HYAHFMOrgByPeriodPanel</code> (<i>ja</i>
 * locality, i.e. Japanese).
 */
public class HYAResHFMOrgByPeriodPanel_ja extends ListResourceBundle {

    static final Object[][] contents = new String[][]{
        // global
        {"Enable", "[\u671f\u9593\u3067\u5206\u985e]\u3092\u4f7f\u7528\u3067\u304d\u307e\u305b\u3093\u3002"},
        {"Select_Year", "Year \u30e1\u30f3\u30d0\u306e\u9078\u629e: "},
        {"Select_Period", "Period \u30e1\u30f3\u30d0\u306e\u9078\u629e: "},
        {"Select_Scenario", "Scenario \u30e1\u30f3\u30d0\u306e\u9078\u629e: "},
    };

    public Object[][] getContents() {
        return contents;
    }
}
