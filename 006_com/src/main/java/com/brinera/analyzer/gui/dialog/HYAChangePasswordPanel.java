package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Changing the Authentication Password.
 *
 * @see com.brinera.analyzer.usersession_base.client.HYACSUserSession
 */
public class HYAChangePasswordPanel
    extends HYAAbstractDlgPanel {
  private ResourceBundle res = HYAResourceFactory.getBundle(
      "com.brinera.analyzer.gui.dialog.HYAResChangePasswordPanel");

  private final String invalidCurrentMessage = res.getString(
      "invalidCurrentMessageText");
  private final String invalidCurrentTitle = res.getString(
      "Invalid_CurrentText");
  private final String missingNewMessage = res.getString("missingNewText");
  private final String missingRepeatMessage = res.getString(
      "missingRepeatText");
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
   * Seven rows but only six components are added, so the last row stays empty.
   */
  GridLayout gridLayout1 = new GridLayout(7, 1, 10, 5);
  HYACSUserSession mUserSession = null;
  HYASecUser mUserToChange = null;
  String mNewPwd = null;
  HYASecUser mUser;
  boolean alreadyBeenHere = false;

  /**
   * Constructs the panel.
   *
   * @param user a <code>com.brinera.analyzer.security.common.HYASecUser</code>.
   * @param userSession a <code>com.brinera.analyzer.usersession_base.client.HYACSUserSession</code>
   */
  public HYAChangePasswordPanel(Object user, Object userSession) {
    try {
      // A wrong argument type throws here and is only logged, and jbInit is then skipped, leaving
      // the panel empty.
      mUserSession = (HYACSUserSession) userSession;

      mUser = (HYASecUser) user;
      // Changes are made on this copy of the user; the authentication server is cloned explicitly
      // so the copy has its own instance.
      mUserToChange = new HYASecUser();
      mUserToChange.setLastPwdDate(mUser.getLastPwdDate());
      mUserToChange.setLoginID(mUser.getLoginID());
      mUserToChange.setLoginPwd(mUser.getLoginPwd());
      mUserToChange.setObjectLinkList(mUser.getObjectLinkList());
      mUserToChange.setPwdChange(mUser.getPwdChange());
      mUserToChange.setUserID(mUser.getUserID());
      mUserToChange.setUserName(mUser.getUserName());
      mUserToChange.setUserProperties(mUser.getUserProperties());
      mUserToChange.setAuthenticationServer( (HYASecAuthSrvr)mUser.
                                            getAuthenticationServer().clone()  );

      jbInit();
    }
    catch (Exception ex) {
      HYAUtil.logException(ex);
    }
  }

  /**
   * Builds and composes the panel.
   *
   * @exception Exception
   */
  void jbInit() throws Exception {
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
   * Verifies the current password.
   *
   * @param password a <code>String</code>.
   * @return <code>true</code> if the current password entered is okay;
   *         <code>false</code> otherwise.
   */
  private boolean verifyCurrentPassword(String password) {
    int securityLevel = 0;
    boolean isOK;
    String currentPwd = new String(currentPassword.getPassword());
    // An exact, case-sensitive comparison of the stored password with the typed current password.
    if (password.compareTo(currentPwd) == 0) {
      isOK = true;
    }
    else {
      HYADialogFactory.showErrorDialog(null, this, invalidCurrentMessage,
                                       invalidCurrentTitle); //warning message
      isOK = false;
    }
    return isOK;
  }

  /**
   * Verifies the new password.
   *
   * @param password a <code>String</code>.
   * @return <code>true</code> if the new password entered is okay;
   *         <code>false</code> otherwise.
   */
  private boolean verifyNewPassword(String password) {
    int securityLevel = 1;
    boolean isOK;
    // Reads mNewPwd, so onOK must assign it before this call.
    isOK = HYAGUIUtil.validateAnalyzerPassword(mNewPwd, password);
    return isOK;
  }

  /**
   * Verifies if the new password and the repeat password match.
   *
   * @return <code>true</code> if the new password and the repeat password
   *         match; <code>false</code> otherwise.
   */
  private boolean verifyNewAndRepeatMatch() {
    boolean isOK = true;
    //Make sure the user and password information is complete
    if (mNewPwd == null || mNewPwd.trim().length() == 0) {
      HYADialogFactory.showErrorDialog(null, this,
                                       missingNewMessage,
                                       matchTitle);
      isOK = false;
    }

    // A repeat made only of whitespace counts as missing, but the comparison below is untrimmed
    // and exact.
    if (isOK && new String(verifyPassword.getPassword()).trim().length() == 0) {
      HYADialogFactory.showErrorDialog(null, this,
                                       missingRepeatMessage,
                                       matchTitle);
      isOK = false;
    }
    if (isOK) {
      if (mNewPwd.compareTo(new String(verifyPassword.getPassword())) == 0) {
        isOK = true;
      }
      else {
        HYADialogFactory.showErrorDialog(null, this,
                                         doNotMatchMessage,
                                         matchTitle);
        isOK = false;
      }
    }
    return isOK;
  }

  /**
   * gets the content.
   *
   * @return an object.
   */
  public Object getContent() {
    // Holds the typed new password once onOK has run; before that it is null.
    return mNewPwd;

  }

  /**
   * Verifies password entered are okay and attempts to update the password.
   *
   * @return <code>true</code> if password okay and update is a success;
   *         <code>false</code> otherwise.
   * @see #verifyCurrentPassword
   * @see #verifyNewPassword
   * @see #verifyNewAndRepeatMatch
   */
  public boolean onOK() {

    // After a successful change, further OK presses close the dialog without sending the update a
    // second time.
    if (alreadyBeenHere) {
      return true;
    }

    String currentPwd = mUserToChange.getLoginPwd();
    mNewPwd = new String(newPassword.getPassword());
    int securityLevel = 0;
    boolean isOK = verifyCurrentPassword(currentPwd);
    // The new-password rules are checked only when the authentication server type is 1; other
    // types skip this check.
    if (isOK && mUserToChange.getAuthenticationServer().getType() == 1) {
      isOK = verifyNewPassword(currentPwd);
    }
    if (isOK) {
      isOK = verifyNewAndRepeatMatch();
    }
    if (isOK) {
      try {
        //Set the password in the actual user
        mUserToChange.setLoginPwd(mNewPwd);
        mUserToChange.setPwdChange(Boolean.FALSE);
        // isOK takes the update result; a false result rolls the copy back like an exception.
        isOK = ( (HYACSBaseSession) mUserSession).updatePasswordForUser(this,
            mUserToChange);

        if (isOK) {
          //Set the new password in the original user
          mUser.setLoginPwd(mNewPwd);
          // The old user props are read before the current user is replaced, so their role
          // permissions can be copied onto the new current user's props.
          HYAUserProps props = ((HYACSBaseSession) mUserSession).getUserProps();
          ((HYACSBaseSession) mUserSession).setCurrentUser(mUserToChange);

          //carry the user role permissions over to the user props of the
          //new current user
          if (props != null && props.getUserRolePerms() != null) {
            ((HYACSBaseSession) mUserSession).getUserProps().setUserRolePerms(props.getUserRolePerms());
          }
        }
        else {
          //Rollback the password from the change just attempted
          mUserToChange.setLoginPwd(currentPwd);
        }
      }
      catch (Exception ex) {
        //Rollback the password from the change just attempted
        mUserToChange.setLoginPwd(currentPwd);
        // Only mUserToChange is rolled back here.
        HYADialogFactory.showErrorDialog(null, this, failedMessage,
                                         resultTitle);
        isOK = false;
      }
    }
    if (isOK) {
      HYADialogFactory.showInfoDialog(null, this, successMessage, resultTitle);
      alreadyBeenHere = true;
    }
    else {
      // On failure all three fields are cleared and focus returns to the current password, and
      // false keeps the dialog open for another try.
      currentPassword.setText("");
      newPassword.setText("");
      verifyPassword.setText("");
      currentPassword.grabFocus();
    }
    return isOK;
  }
}
