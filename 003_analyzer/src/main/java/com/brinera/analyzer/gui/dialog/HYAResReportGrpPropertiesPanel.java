/*
 * Default English strings for a report group properties panel: the name field, the desktop button
 * image chooser, user group sharing with read and update permissions, and the error texts for
 * those actions. ResourceBundle.getBundle uses this class as the base bundle and as the parent of
 * the de, fr and ja classes, which define the same seventeen keys.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportGrpPropertiesPanel extends ListResourceBundle {
    /**
     * Keys are case-sensitive, so Invalid_file_typeErrorMsg and Invalid_File_TypeErrorDialog_Title
     * are separate entries and callers must spell each one exactly.
     */
    static final Object[][] contents = new String[][] {
            {"SelectBtnText", "Select Graphic..."},
            {"Invalid_file_typeErrorMsg", "Invalid file type."},
            {"Invalid_File_TypeErrorDialog_Title", "Invalid File Type"},
            {"ClearText", "Clear"},
            {"cbShowonDesktopText", "Show on Desktop"},
            {"NameLabel", "Report Group Name:"},
            {"Desktop_Button_ImageLabel", "Desktop Button Image"},
            {"SpecifyNameErrorMsg", "A group name must be specified."},
            {"ErrorTitle", "Error"},
            {"ReportGroupRetrievalErrorMsg", "Error occurred while retrieving report group."},
            {"shareToGroupLabel", "Shared to User Groups:"},
            {"shareLabel", "Share"},
            {"userGroupName", "User Group Name"},
            {"userGroupReadPermission", "Read"},
            {"userGroupUpdatePermission", "Update"},
            {"deleteUserGrpFromReportGrpErrorMsg", "Could not delete usergroup from reportgroup (permission denied or link did not exist)"},
            {"NameExistsErrorMsg", "A group of this name already exists in the group specified.  You must specify another group name."},
    };

    public Object[][] getContents() {
        return contents;
    }
}
