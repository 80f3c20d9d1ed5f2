package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.UserProperties;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * This is the form to change passwords.
 */

public class PasswordChangeDialog extends BaseDialogPanel {
    private ResourceCatalog res = ResourceBundleLoader.getBundle(
            ResourceBundleLoader.changePasswordPanelBundle);

    private final String invalidCurrentMessage     = 
                                        res.getString("invalidCurrentMessageText");
    private final String invalidCurrentTitle       = 
                                        res.getString("Invalid_CurrentText");
    private final String missingNewMessage         = 
                                        res.getString("missingNewText");
    private final String missingRepeatMessage      = 
                                        res.getString("missingRepeatText");
    private final String doNotMatchMessage         = 
                                        res.getString("doNotMatchText");
    private final String matchTitle                = 
                                        res.getString("matchTitleText");
    private final String successMessage            = 
                                        res.getString("successText");
    private final String failedMessage             = 
                                        res.getString("failedText");
    private final String resultTitle               = 
                                        res.getString("resultTitleText");
                          
       
    JLabel currentPasswordLabel = new JLabel();
    JLabel verifyPasswordLabel  = new JLabel();
    HYAPasswordField verifyPassword     = new HYAPasswordField(80);
    JLabel newPasswordLabel     = new JLabel();
    HYAPasswordField newPassword        = new HYAPasswordField(80);
    HYAPasswordField currentPassword    = new HYAPasswordField(80);
    GridLayout gridLayout1      = new GridLayout(7, 1, 10, 5);

    HYACSUserSession mUserSession     = null;
    HYASecUser      mUserToChange   = null;
    String      mNewPwd         = null;
    HYASecUser      mUser           = null;
    boolean     alreadyBeenHere = false;

    /**
     * This is the constructor.
     */
    public PasswordChangeDialog(Object user, Object userSession) {
        try {
            mUserSession = (HYACSUserSession) userSession;
            mUser = (HYASecUser) user;
            mUserToChange = new HYASecUser();
            mUserToChange.setUserId(mUser.getUserId());
            mUserToChange.setFullName(mUser.getFullName());
            mUserToChange.setPassword(mUser.getPassword());
            mUserToChange.setGroups(mUser.getGroups());
            mUserToChange.setCreationDate(mUser.getCreationDate());
            mUserToChange.setLoginName(mUser.getLoginName());
            mUserToChange.setUserType(mUser.getUserType());
            mUserToChange.setDescription(mUser.getDescription());
            mUserToChange.setAuthServer((HYASecAuthSrvr) mUser.getAuthServer().clone());
            buildLayout();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
    }

    /**
     * Builds the controls for the dialog.
     */
    void buildLayout() throws Exception {
        //set component names
        currentPasswordLabel.setName("name_currentPasswordLabel");
        verifyPasswordLabel.setName("name_verifyPasswordLabel");
        verifyPassword.setName("name_verifyPassword");
        newPasswordLabel.setName("name_newPasswordLabel");
        newPassword.setName("name_newPassword");
        currentPassword.setName("name_currentPassword");

        currentPassword.setText("");
        currentPassword.setEchoChar('*');
        newPassword.setText("");
        newPassword.setEchoChar('*');
        newPasswordLabel.setText(res.getString("New_PasswordText"));
        verifyPassword.setText("");
        verifyPassword.setEchoChar('*');
        verifyPasswordLabel.setText(res.getString("Verify_PasswordText"));
        currentPasswordLabel.setText(res.getString("Current_PasswordText"));
        this.setLayout(gridLayout1);
        this.setBorder(BorderFactory.createEtchedBorder());
        this.add(currentPasswordLabel, null);
        this.add(currentPassword, null);
        this.add(newPasswordLabel, null);
        this.add(newPassword, null);
        this.add(verifyPasswordLabel, null);
        this.add(verifyPassword, null);
        this.setPreferredSize(new Dimension(370, 200));
    }

    /**
     * Verifies that the password entered is the actual current password.
     * @arg oldPwd the password stored in the HYASecUser object
     */
    private boolean verifyCurrentPassword(String oldPwd) {
        boolean success = false;
        if (oldPwd.compareTo(new String(currentPassword.getPassword()))== 0) {
            success = true;
        } else {
            //pop up the current password invalid
            HYADialogFactory.showErrorDialog(
                null, 
                this, 
                invalidCurrentMessage,
                invalidCurrentTitle);
                success = false;
        }
        return success;
    }

    /**
     * Verify that the new password meets the password policy.
     */     
    private boolean checkPasswordPolicy(String oldPwd) {
        boolean success = DialogUtil.validatePasswordPolicy(
            (IHYADialogOnShowListener) null, 
            mNewPwd,
            oldPwd);

        return success;
    }
    
    /**
     * Validates that new passwords were entered and that they match.
     */
    private boolean validateNewPasswords() {
        boolean success = true;
        if (mNewPwd == null || mNewPwd.trim().length() == 0) {
            // pop up the new password couldn't be blank
            HYADialogFactory.showErrorDialog(null, this, missingNewMessage, matchTitle);
            success = false;
        }
        if (success && new String(verifyPassword.getPassword()).trim().length() == 0) {
            // pop up that a repeat needs to be input
            HYADialogFactory.showErrorDialog(null, this, missingRepeatMessage, matchTitle);
            success = false;
        }
        if (success) {
            if (mNewPwd.compareTo(new String(verifyPassword.getPassword())) == 0) {
                success = true;
            }else{
                // pop up that the passwords don't match
                HYADialogFactory.showErrorDialog(null, this, doNotMatchMessage, matchTitle);
                success = false;
            }
        }
        return success;
    }

    /**
     * Get the value of the dialog. For this dialog it is just returns the
     * new password.
     */
    public Object getResult() {
        return this.mNewPwd;
    }

    /**
     * This validateInput verifies that the old password is correct and that
     * the new password meets the rules for new passwords, then saves it.
     */
    public boolean validateInput() {
        //once the password has been saved successfully we don't want to
        //verify or save it again
        if (alreadyBeenHere) {
            return true;
        }
        String oldPwd = mUserToChange.getPassword();
        mNewPwd = new String(newPassword.getPassword());
        boolean success = false;

        success = verifyCurrentPassword(oldPwd);
        if (success && mUserToChange.getAuthServer().getServerType() == 1) {
            success = checkPasswordPolicy(oldPwd);
        }
        if (success) {
            success = validateNewPasswords();
        }
        //  made it here, we're all set to save.
        if (success) {
            try {
                mUserToChange.setPassword(mNewPwd);
                mUserToChange.setPasswordChangeRequired(Boolean.FALSE);
                success = mUserSession.saveUser(this, mUserToChange);
                if (!success) {
                    //reset back to the old password so we don't try and reuse
                    // a bad password
                    mUserToChange.setPassword(oldPwd);
                } else {
                    //should be a clean save, now we need to set the current
                    // editing user's password
                    mUser.setPassword(mNewPwd);
                    //need to set the newly changed user into the session,
                    //and reset the preferences to what they were before
                    UserProperties prefs = mUserSession.getUserProperties();
                    mUserSession.setUser(mUserToChange);
                    //reset preferences objects
                    if (prefs != null && prefs.getPreferences() != null) {
                        mUserSession.getUserProperties().setPreferences(prefs.getPreferences());
                    }
                }
            } catch (Exception e) {
                //reset back to the old password so we don't try and reuse
                // a bad password
                mUserToChange.setPassword(oldPwd);
                HYADialogFactory.showErrorDialog(null, this, failedMessage, resultTitle);
                success = false;
            }
        }
        if (success) {
            //  dialog saved successfully
            HYADialogFactory.showInfoDialog(null, this, successMessage, resultTitle);
            alreadyBeenHere = true;
        } else {
            // dialog didn't save do clean up
            currentPassword.setText("");
            newPassword.setText("");
            verifyPassword.setText("");
            currentPassword.grabFocus();
        }
        return success;
    }
}
