/*
 * Default English strings for a report group chooser panel, read through ListResourceBundle: the
 * group label and the errors for an empty group, a taken name and a failed list fetch.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportGroupChooserPanel extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
            {"lblGroupText", "Report Group:"},
            {"GroupErrorMsg", "A group must be specified."},
            {"GroupExistsErrorMsg", "A group with this name already exists.  Please specify another group name."},
            {"ListRetrievalErrorMsg", "Error occurred while retrieving list of report groups."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
