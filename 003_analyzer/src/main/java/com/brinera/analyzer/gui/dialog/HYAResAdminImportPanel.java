/*
 * English base bundle of captions and messages for an admin import panel: progress and save-log
 * captions, a file-write error, and user and user-group create or delete errors.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResAdminImportPanel extends ListResourceBundle {
    /**
     * A leading or trailing space marks a fragment meant to be joined to a name, as in a name
     * followed by WillOverwriteMsg.
     */
    static final Object[][] contents = new String[][] {
            {"ProgressBarLabel", "Progress"},
            {"SaveLog", "Save Log"},
            {"Save", "Save"},
            {"WillOverwriteMsg", " will be overwritten."},
            {"CreateUserError", "Error occurred while creating user "},
            {"CreateUserGrpError", "Error occurred while creating user group "},
            {"DeleteUserError", "Error occurred while deleting user "},
            {"DeleteUserGrpError", "Error occurred while deleting user group "},
            {"CantWriteToFile", "Can not write to selected file."},
    };
    public Object[][] getContents() {
        return contents;
    }
}
