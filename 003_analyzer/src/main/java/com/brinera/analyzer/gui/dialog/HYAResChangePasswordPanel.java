/*
 * English texts for a change-password panel: field captions, messages for a wrong current
 * password, a missing new or repeated password and a mismatch, and the result title and messages.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResChangePasswordPanel extends ListResourceBundle {
    /**
     * The three field captions start with three spaces, which indents them in whatever label shows
     * them.
     */
    static final Object[][] contents = new String[][] {
           {"invalidCurrentMessageText" , "Value entered for the current password is invalid."},
           {"Invalid_CurrentText" , "Invalid Current Password"},
           {"missingNewText" , "You must enter a new password."},
           {"missingRepeatText" , "You must repeat the new password for validation."},
           {"doNotMatchText" , "New password and repeated password do not match."},
           {"matchTitleText" , "Invalid Entry"},
           {"successText" , "Password changed successfully."},
           {"failedText" , "Error occurred while changing password."},
           {"resultTitleText" , "Password Change Results"},
           {"New_PasswordText" , "   New Password:"},
           {"Verify_PasswordText" , "   Verify Password:"},
           {"Current_PasswordText" , "   Current Password:"}};

    public Object[][] getContents() {
        return contents;
    }
}
