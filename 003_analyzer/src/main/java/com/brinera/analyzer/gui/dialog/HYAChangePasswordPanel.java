/*
 * Builds a password-change panel with three masked fields for the current, new and repeated
 * password, and its onOK runs the checks before saving through the session. The current entry is
 * compared with the password held on a copy of the user. Password rules are applied only for one
 * security type. The new and repeat entries must then be non-blank and equal. Only after all
 * checks pass is the session's update called; on success the caller's user gets the new password
 * and the copy becomes the session's current user. getContent returns the new password as last
 * entered.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

public class HYAChangePasswordPanel extends HYAAbstractDlgPanel
{
  /**
   * The bundle must be declared before the final message fields, because field initializers run in
   * declaration order and those fields read from it.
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
   * Seven rows in one column with 10 and 5 pixel gaps; only six components are added, so the last
   * row stays empty.
   */
  GridLayout gridLayout1 = new GridLayout(7, 1, 10, 5);
  HYACSUserSession mUserSession = null;
  HYASecUser mUserToChange = null;
  String mNewPwd = null;
  HYASecUser mUser ;
  /**
   * Set after a successful change, so a later onOK returns true without checking or saving again.
   */
  boolean alreadyBeenHere=false;

  /**
   * The casts require the session to be a HYACSUserSession, HYAXMLBase and HYACSBaseSession at
   * once. A failed cast is only logged, and if it happens before jbInit the fields are never added
   * to the panel.
   */
  public HYAChangePasswordPanel(Object userObject,Object userSession)
  {
    try
    {
      mUserSession = (HYACSUserSession)userSession; 
      mUser=(HYASecUser )userObject;
      // The password is changed on a field-by-field copy of the user. The caller's user object is
      // changed only once updatePasswordForUser returns true without throwing.
      mUserToChange= new HYASecUser(((HYAXMLBase)mUserSession).getXMLParserClass());
      mUserToChange.setLastPwdDate(mUser.getLastPwdDate());
      mUserToChange.setLoginID(mUser.getLoginID());
      mUserToChange.setLoginPwd(mUser.getLoginPwd());
      mUserToChange.setObjectLinkList(mUser.getObjectLinkList());
      mUserToChange.setPwdChange(mUser.getPwdChange());
      mUserToChange.setUserID(mUser.getUserID());
      mUserToChange.setUserName(mUser.getUserName());
      mUserToChange.setUserProperties(mUser.getUserProperties());      
      mUserToChange.setSecurityType(mUser.getSecurityType() );
      jbInit();
    }
    catch (Exception ex)
    {
      HYAUtil.DebugExceptionOut(ex);
    }
  }

  void jbInit() throws Exception
  {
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
  private boolean verifyCurrentPassword(String realPwd)
  {
    boolean res = false;
    // Exact, case-sensitive comparison with no trimming, so "abc " does not match "abc". Any
    // mismatch shows one error dialog before returning false.
    if (realPwd.compareTo(new String(currentPassword.getPassword())) == 0)
    {
      res = true;
    }
    else
    {
      HYADialogFactory.showErrorDialog(null, this, invalidCurrentMessage, invalidCurrentTitle);
      res = false;
    }

    return res;
  }
  private boolean verifyNewPassword(String realPwd)
  {
    boolean result=true;
      // The starting true is always overwritten, so the result is entirely that of
      // validateAnalyzerPassword on the new and current passwords.
      result = HYAGUIUtil.validateAnalyzerPassword(mNewPwd, realPwd);
    return result;    
  }
  private boolean verifyNewAndRepeatMatch()
  {
    boolean res = true;
    String repeatPwd = new String(verifyPassword.getPassword());

    // Checks stop at the first failure, each showing its own dialog. Blank means whitespace only,
    // so "   " is rejected. The final comparison is untrimmed, so "abc" and "abc " do not match.
    if (mNewPwd == null || mNewPwd.trim().length() == 0)
    {
      HYADialogFactory.showErrorDialog(null, this, missingNewMessage, matchTitle);
      res = false;
    }
    if (res && repeatPwd.trim().length() == 0)
    {
      HYADialogFactory.showErrorDialog(null, this, missingRepeatMessage, matchTitle);
      res = false;
    }
    if (res)
    {
      if (mNewPwd.compareTo(repeatPwd) == 0)
      {
        res = true;
      }
      else
      {
        HYADialogFactory.showErrorDialog(null, this, doNotMatchMessage, matchTitle);
        res = false;
      }
    }
    return res;
  }  
  
  public Object getContent()
  {
    // Null until onOK has run. After a rejected attempt it still holds the rejected entry.
    return mNewPwd;
  }
  
  public boolean onOK()
  {
    if (alreadyBeenHere)
      return true;

    // Read before the copy is changed, so this value can be put back if saving fails.
    String realPwd = mUserToChange.getLoginPasswordAsKeyedByUser();
    mNewPwd = new String(newPassword.getPassword());
    boolean res = false;

    res = verifyCurrentPassword(realPwd);
    // security type 0: password rules are checked only for the analyzer's own security
    if (res)
      if(mUserToChange.getSecurityType()==0)
        res = verifyNewPassword(realPwd);
    if (res)
      res = verifyNewAndRepeatMatch();
    if (res)
    {
      try
      {
        mUserToChange.setLoginPasswordAsKeyedByUser(mNewPwd);
        // Clears the must-change flag on the copy before it is sent.
        mUserToChange.setPwdChange(Boolean.FALSE);
        res=((HYACSBaseSession)mUserSession).updatePasswordForUser(this, mUserToChange);
        if (res)
        {
          // Only the password is copied onto the caller's user object. The copy itself, with its
          // cleared flag, becomes the session's current user.
          mUser.setLoginPasswordAsKeyedByUser(mNewPwd);
          ((HYACSBaseSession)mUserSession).setCurrentUser(mUserToChange);
        }
        else
          mUserToChange.setLoginPasswordAsKeyedByUser(realPwd);
  
      }
      catch (Exception e)
      {
        // An exception during saving restores the old password on the copy and reports failure,
        // the same as a false result.
        mUserToChange.setLoginPasswordAsKeyedByUser(realPwd);
        HYADialogFactory.showErrorDialog(null, this, failedMessage, resultTitle);
        res = false;
      }
    }

    if (res)
    {
      HYADialogFactory.showInfoDialog(null, this, successMessage, resultTitle);
      alreadyBeenHere=true;
    }
    else
    {
      // Runs after any rejection, whether from a check or from saving, so the user must type all
      // three entries again.
      currentPassword.setText("");
      newPassword.setText("");
      verifyPassword.setText("");
      currentPassword.grabFocus();
    }

    return res;
  }


}
