/*
 * Default English strings for a report properties panel: the name, description and group labels,
 * options to hide or overwrite-protect a report, per-action user permissions such as drilling up
 * and down, and errors for empty names, apostrophes, duplicates and failed queries. getBundle
 * serves these for any locale without its own class and as the fallback for missing keys.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportPropertiesPanel extends ListResourceBundle {
    /**
     * Allow_Users_To keeps a trailing space after its colon, which getString returns as part of
     * the value.
     */
    static final Object[][] contents = new String[][] {
            {"Report_NameLabel", "Report Name:"},
            {"Report_DescriptionLabel", "Report Description:"},
            {"Report_GroupLabel", "Report Group:"},
            {"Hide_Report", "Hide Report"},
            {"Make_Report_Read_Only", "Make Report Overwrite Protected"},
            {"Change_Display_Type", "Change Display Type"},
            {"Drill_Down", "Drill Down"},
            {"Drill_Up", "Drill Up"},
            {"Access_Right_Click_Menu", "Access Right-click Menu"},
            {"Allow_Users_To", "Allow Users To: "},
            {"Web_Publishing", "Web Publishing..."},
            {"SpecifyNameErrorMsg", "A report name must be specified."},
            {"SpecifyGroupErrorMsg", "A group must be specified."},
            {"AposError", "The report name can not contain an apostrophy ( ' )."},
            {"QueryErrorMsg", "Error occurred while querying for report."},
            {"ReportGroupListRetrievalErrorMsg", "Error occurred while retrieving list of report groups."},
            {"NameExistsErrorMsg", "A report of this name already exists in the group specified.  You must specify another report name."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
