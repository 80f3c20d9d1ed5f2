/*
 * A dialog panel that collects the current, new and repeated password for a user and asks the user
 * session to store the new one. The constructor copies the given user's fields onto a fresh
 * HYASecUser, and all checks and the server update work on that copy. onOK runs its checks in
 * order and stops at the first failure: current password, then the password rule for security type
 * 0, then whether the new and repeated entries match. On success the new password is also set on
 * the original user and the copy becomes the session's current user. After one success, later onOK
 * calls return true without doing anything.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class HYAChangePasswordPanel extends HYAAbstractDlgPanel {
    /**
     * Field initializers run in declaration order, so the bundle must be declared before the
     * message strings that read from it.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResChangePasswordPanel");

    private final String invalidCurrentMessage = res.getString("invalidCurrentMessageText");
    private final String invalidCurrentTitle = res.getString("Invalid_CurrentText");
    private final String missingNewMessage = res.getString("missingNewText");
    private final String missingRepeatMessage = res.getString("missingRepeatText");
    private final String doNotMatchMessage = res.getString("doNotMatchText");
    private final String matchTitle = res.getString("matchTitleText");
    private final String successMessage = res.getString("successText");
    private final String failedMessage = res.getString("failedText");
    private final String resultTitle = res.getString("resultTitleText");

    JLabel currentPasswordLabel = new JLabel();
    JLabel verifyPasswordLabel = new JLabel();
    HYAPasswordField verifyPassword = new HYAPasswordField(30);
    JLabel newPasswordLabel = new JLabel();
    HYAPasswordField newPassword = new HYAPasswordField(30);
    HYAPasswordField currentPassword = new HYAPasswordField(30);
    /**
     * Seven rows with 10 px horizontal and 5 px vertical gaps; jbInit adds six components, so the
     * last row stays empty.
     */
    GridLayout gridLayout1 = new GridLayout(7, 1, 10, 5);

    HYACSUserSession mUserSession = null;
    HYASecUser mUserToChange = null;
    String mNewPwd = null;
    HYASecUser mUser;
    /**
     * Set after a successful change so that repeated OK presses do not send a second update.
     */
    boolean alreadyBeenHere = false;

    /**
     * Both arguments arrive as Object and are cast. A wrong type throws ClassCastException, which
     * is caught and logged, and the panel is then left without the layout that jbInit builds.
     */
    public HYAChangePasswordPanel(Object userObjectToChange, Object userSession) {
        try {
            mUserSession = (HYACSUserSession) userSession;
            mUser = (HYASecUser) userObjectToChange;
            // The copy keeps the original user untouched until the session accepts the update;
            // only the new password is then set on the original.
            mUserToChange = new HYASecUser(mUserSession.getXMLParserClass());
            //work on a copy of the user's data
            mUserToChange.setLastPwdDate(mUser.getLastPwdDate());
            mUserToChange.setLoginID(mUser.getLoginID());
            mUserToChange.setLoginPwd(mUser.getLoginPwd());
            mUserToChange.setObjectLinkList(mUser.getObjectLinkList());
            mUserToChange.setPwdChange(mUser.getPwdChange());
            mUserToChange.setUserID(mUser.getUserID());
            mUserToChange.setUserName(mUser.getUserName());
            mUserToChange.setUserProperties(mUser.getUserProperties());
            mUserToChange.setSecurityType(mUser.getSecurityType());
            jbInit();
        } catch (Exception ex) {
            HYAUtil.DebugExceptionOut(ex);
        }
    }

    void jbInit() throws Exception {
        currentPassword.setText("");
        currentPassword.setEchoChar('*');

        newPassword.setText("");
        newPassword.setEchoChar('*');

        newPasswordLabel.setText(res.getString("New_PasswordText"));

        verifyPassword.setText("");
        verifyPassword.setEchoChar('*');

        verifyPasswordLabel.setText(res.getString("Verify_PasswordText"));

        currentPasswordLabel.setText(res.getString("Current_PasswordText"));

        setLayout(gridLayout1);

        setBorder(BorderFactory.createEtchedBorder());

        add(currentPasswordLabel, null);
        add(currentPassword, null);
        add(newPasswordLabel, null);
        add(newPassword, null);
        add(verifyPasswordLabel, null);
        add(verifyPassword, null);

        setPreferredSize(new Dimension(370, 200));
    }

    /**
     * The comparison is exact: case-sensitive and without trimming. realPwd must not be null. A
     * mismatch shows its own error dialog.
     */
    private boolean verifyCurrentPassword(String realPwd) {
        boolean res = false;

        if (realPwd.compareTo(new String(currentPassword.getPassword())) == 0) {
            res = true;
        } else {
            HYADialogFactory.showErrorDialog(null, this, invalidCurrentMessage, invalidCurrentTitle);
            res = false;
        }

        return res;
    }

    /**
     * Passes the new and current passwords to HYAGUIUtil.validateAnalyzerPassword; this method
     * shows no dialog itself.
     */
    private boolean verifyNewPassword(String realPwd) {
        boolean result = true;
        result = HYAGUIUtil.validateAnalyzerPassword(mNewPwd,
                realPwd);
        return result;
    }

    /**
     * The emptiness checks trim, but the final match does not. "abc " against "abc" passes both
     * emptiness checks and then fails as a mismatch.
     */
    private boolean verifyNewAndRepeatMatch() {
        boolean res = true;

        if ((mNewPwd == null) || (mNewPwd.trim().length() == 0)) {
            HYADialogFactory.showErrorDialog(null, this, missingNewMessage, matchTitle);
            res = false;
        }

        if (res) {
            if (new String(verifyPassword.getPassword()).trim().length() == 0) {
                HYADialogFactory.showErrorDialog(null, this, missingRepeatMessage, matchTitle);
                res = false;
            }
        }

        if (res) {
            if (mNewPwd.compareTo(new String(verifyPassword.getPassword())) == 0) {
                res = true;
            } else {
                HYADialogFactory.showErrorDialog(null, this, doNotMatchMessage, matchTitle);
                res = false;
            }
        }

        return res;
    }


    /**
     * Holds the text read at the last onOK, even when that attempt failed. Before any onOK it is
     * null.
     */
    public Object getContent() {
        //Return the new password to calling code
        return mNewPwd;
    }

    public boolean onOK() {
        //once the password has been changed, further calls succeed at once
        if (alreadyBeenHere) {

            return true;
        }

        String realPwd =
                mUserToChange.getLoginPasswordAsKeyedByUser();
        boolean res = false;
        // Read before the checks because verifyNewPassword and verifyNewAndRepeatMatch both work
        // on this field.
        mNewPwd = new String(newPassword.getPassword());

        res = verifyCurrentPassword(realPwd);
        if (res) {
            // Only security type 0 is held to the password rule; users of other types skip that
            // check.
            if (mUserToChange.getSecurityType() == 0)
                res = verifyNewPassword(realPwd);
        }

        if (res)
            res = verifyNewAndRepeatMatch();

        //Update user and be done..!
        if (res) {
            try {
                // The copy is updated before the server call, and the old password is restored on
                // it if the update fails.
                mUserToChange.setLoginPasswordAsKeyedByUser(mNewPwd);
                mUserToChange.setPwdChange(Boolean.FALSE);
                // A false return leads only to the restore below. In that case this method shows
                // no failure dialog, only the clearing of the fields.
                res = mUserSession.updatePasswordForUser(this, mUserToChange);
                if (res) {
                    // The original user is changed only after the session reports success, so a
                    // failure leaves it as it was.
                    mUser.setLoginPasswordAsKeyedByUser(mNewPwd);
                    mUserSession.setCurrentUser(mUserToChange);
                } else {
                    //restore to original
                    mUserToChange.setLoginPasswordAsKeyedByUser(realPwd);
                }
            } catch (Exception e) {
                //restore to original
                mUserToChange.setLoginPasswordAsKeyedByUser(realPwd);
                // Only the exception path shows the failure message here.
                HYADialogFactory.showErrorDialog(null, this, failedMessage, resultTitle);
                res = false;
            }
        }

        // On failure every field is cleared and focus returns to the current-password field, so
        // the user starts over.
        if (res) {
            HYADialogFactory.showInfoDialog(null, this, successMessage, resultTitle);
            alreadyBeenHere = true;
        } else {
            //Clear out all text field
            currentPassword.setText("");
            newPassword.setText("");
            verifyPassword.setText("");
            //Set focus to current
            currentPassword.grabFocus();
        }

        return res;
    }


}
