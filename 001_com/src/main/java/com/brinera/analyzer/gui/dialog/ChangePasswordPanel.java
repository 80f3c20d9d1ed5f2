/*
 * A Swing panel for changing the password of the current OLAP session. The constructor reads the
 * user name and stored password, plus the server, application and cube names, from the session's
 * XML info. It then builds a bold description and three masked password fields. validateInput
 * checks, in order, that the typed current password equals the stored one, that the new one
 * differs from the stored one, and that the new one is non-blank and equals the repeat, stopping
 * at the first failure with an error dialog. It then calls changePassword on the session, and
 * getResult hands back the new password.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.olap.common.ConnectInfo;
import com.brinera.analyzer.olap.common.UserInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.OlapSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.font.TextAttribute;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChangePasswordPanel extends BaseDialogPanel
{
  /**
   * Field initializers run in declaration order, so the bundle must stay first: every message
   * field below reads from it before the constructor body runs.
   */
  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.changePasswordPanelBundle);
  private final String invalidCurrentMessage = res.getString("invalidCurrentMessageText");
  private final String invalidCurrentTitle = res.getString("Invalid_CurrentText");
  private final String missingNewMessage = res.getString("missingNewText");
  private final String missingRepeatMessage = res.getString("missingRepeatText");
  private final String doNotMatchMessage = res.getString("doNotMatchText");
  private final String oldAndNewMatchMessage = res.getString("oldAndNewMatchText");
  private final String matchTitle = res.getString("matchTitleText");
  private final String successMessage = res.getString("successText");
  private final String failedMessage = res.getString("failedText");
  private final String resultTitle = res.getString("resultTitleText");
  
  FocusFreeTextArea description;

  JLabel currentPasswordLabel = new JLabel();
  JLabel verifyPasswordLabel = new JLabel();
  HYAPasswordField verifyPassword = new HYAPasswordField(80);
  JLabel newPasswordLabel = new JLabel();
  HYAPasswordField newPassword = new HYAPasswordField(80);
  HYAPasswordField currentPassword = new HYAPasswordField(80);
  GridLayout gridLayout1 = new GridLayout(4, 1, 10, 5);
  JPanel panel1 = new JPanel();
  JPanel panel2 = new JPanel();
  JPanel panel3 = new JPanel();
  JPanel panel4 = new JPanel();
  /**
   * This and the name fields stay null if the session info cannot be read, because the constructor
   * logs the exception and carries on.
   */
  OlapSession mOlap = null;
  String mUserName = null,
         mPassword = null,
         mNewPwd = null;
  String mServerName = null,
         mAppName = null,
         mCubeName = null;
  /**
   * Set after a successful change so that later validateInput calls report success without
   * changing the password again.
   */
  boolean alreadyBeenHere = false;

  /**
   * The argument must be an OlapSession. Because buildLayout is the last step in the try, a failed
   * cast or XML parse leaves the panel with no components at all.
   */
  public ChangePasswordPanel(Object olapSession)
  {
    try
    {
      mOlap = (OlapSession) olapSession;

      String userInfoXml = mOlap.getSessionInfo().getUserInfoXml();
      UserInfo userInfo = new UserInfo();
      userInfo.objectFromXML(userInfoXml);
      mUserName = userInfo.getUserName();
      mPassword = userInfo.getPassword();

      String connectXml = mOlap.getSessionInfo().getConnectInfoXml();
      ConnectInfo connectInfo = new ConnectInfo();
      connectInfo.objectFromXML(connectXml);
      mServerName = connectInfo.getServerName();
      mAppName = connectInfo.getAppName();
      mCubeName = connectInfo.getCubeName();

      buildLayout();
    }
    catch (Exception e)
    {
      HYAUtil.logException(e);
    }
  }

  void buildLayout() throws Exception
  {
    currentPasswordLabel.setName("name_currentPasswordLabel");

    verifyPasswordLabel.setName("name_verifyPasswordLabel");
    verifyPassword.setName("name_verifyPassword");
    newPasswordLabel.setName("name_newPasswordLabel");
    newPassword.setName("name_newPassword");
    currentPassword.setName("name_currentPassword");

    // For example, server "s1", application "a" and cube "c" give "s1:a:c". This is argument {2}
    // of the description pattern, with the server as {0} and the user as {1}.
    String str = mServerName +":"+ mAppName +":"+ mCubeName;
    Object[] arguments = {mServerName, mUserName, str};

    String text = res.getString("EssPwdChg_DescriptionText");
    text = MessageFormat.format(text, arguments);
    description = new FocusFreeTextArea(text);
    description.setRequestFocusEnabled(false);
    description.setLineWrap(true);
    description.setWrapStyleWord(true);
    description.setBackground(currentPasswordLabel.getBackground());
    description.setForeground(currentPasswordLabel.getForeground());
    // The label font's attributes are copied with the weight set to bold, so the description uses
    // the label's font, only bolder.
    Map mapa = currentPasswordLabel.getFont().getAttributes(); 
    mapa.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_BOLD);        
    description.setFont(new Font(mapa));
    description.setMargin(new Insets(5, 10, 0, 10)); 
    description.setEditable(false);
    currentPassword.setText(""); //Add this so we get echo char
    currentPassword.setEchoChar('*'); //Mask the entry
    newPassword.setText("");
    newPassword.setEchoChar('*');
    newPasswordLabel.setText(res.getString("New_PasswordText"));
    verifyPassword.setText(""); //Add this so we get echo char 
    verifyPassword.setEchoChar('*'); //Mask the entry
    verifyPasswordLabel.setText(res.getString("Verify_PasswordText"));
    currentPasswordLabel.setText(res.getString("Current_PasswordText"));
    this.setLayout(gridLayout1);
    this.setBorder(BorderFactory.createEtchedBorder());

    panel1.setLayout(new GridLayout(1, 1)); 
    panel1.add(description); 
    panel2.setLayout(new GridLayout(2, 1));

    panel2.add(currentPasswordLabel, null);
    panel2.add(currentPassword, null);
    panel3.setLayout(new GridLayout(2, 1));
    panel3.add(newPasswordLabel, null);
    panel3.add(newPassword, null);
    panel4.setLayout(new GridLayout(2, 1));
    panel4.add(verifyPasswordLabel, null);
    panel4.add(verifyPassword, null);
    this.add(panel1, null); 
    this.add(panel2, null);
    this.add(panel3, null);
    this.add(panel4, null);

    setPreferredSize(new Dimension(370, 300));
  }

  /**
   * compareTo returning 0 means an exact, case-sensitive match between the given stored password
   * and what was typed in the current-password field.
   */
  private boolean validateCurrentPassword(String currentPWD)
  {
    boolean isCurrentValid = false;

    if (currentPWD.compareTo(new String(currentPassword.getPassword())) == 0)
    {
      isCurrentValid = true;
    }
    else
    {
      HYADialogFactory.showErrorDialog(null, this, invalidCurrentMessage, invalidCurrentTitle);
    }

    return isCurrentValid;
  }

  /**
   * Compares the stored password with mNewPwd, so validateInput must set mNewPwd before this is
   * called.
   */
  private boolean checkNewDiffersFromOld()
  {
    boolean isNewValid = mPassword.compareTo(mNewPwd) != 0; 

    if (!isNewValid)
    {
      HYADialogFactory.showErrorDialog(null, this, oldAndNewMatchMessage, matchTitle);
    }

    return isNewValid;
  }

  /**
   * Each check runs only if the previous one passed, so at most one error dialog appears.
   * Blankness is judged after trim, but the final comparison is not trimmed, so "abc " against
   * "abc" fails as a mismatch.
   */
  private boolean validateNewPasswordFields()
  {
    boolean isMatch = true;
    isMatch = true;

    if (mNewPwd == null || mNewPwd.trim().length() == 0)
    {
      HYADialogFactory.showErrorDialog(null, this, missingNewMessage, matchTitle);
      isMatch = false;
    }

    if (isMatch == true && new String(verifyPassword.getPassword()).trim().length() == 0)
    {
      HYADialogFactory.showErrorDialog(null, this, missingRepeatMessage, matchTitle);
      isMatch = false;
    }

    if (isMatch)
    {
      if (mNewPwd.compareTo(new String(verifyPassword.getPassword())) == 0)
      {
        isMatch = true;
      }
      else
      {
        HYADialogFactory.showErrorDialog(null, this, doNotMatchMessage, matchTitle);
        isMatch = false;
      }
    }

    return isMatch;
  }

  /**
   * Null until validateInput has run; after a rejected attempt it still holds the value that was
   * typed.
   */
  public Object getResult()
  {
    return mNewPwd; //Return the new password.
  }

  public boolean validateInput()
  {

    // Once a change has succeeded, repeated calls, for example a second OK press, skip validation
    // and the server call.
    if (this.alreadyBeenHere)
    {
      return true;
    }

    //Do password change in here

    mNewPwd = new String(newPassword.getPassword());

    boolean isValid = false;
    //mPassword is the previous password, read in the constructor.
    isValid = validateCurrentPassword(mPassword);

    if (isValid == true)
    {
      isValid = checkNewDiffersFromOld();
    }

    if (isValid == true)
    {
      isValid = validateNewPasswordFields();
    }

    //Now, pass this to the API
    if (isValid == true)
    {
      int rc = -1;

      try
      {
        // A return code of 0 counts as success. Any other code falls through to the clearing
        // branch below without a failure dialog; only an exception shows failedMessage.
        rc = mOlap.changePassword(null, mUserName, mPassword, mNewPwd);
        isValid = rc == 0;
      }
      catch (Exception e)
      {
        HYADialogFactory.showErrorDialog(null, this, failedMessage, resultTitle);
        isValid = false;
      }
    }

    //Check the RC!
    if (isValid == true)
    {
      HYADialogFactory.showInfoDialog(null, this, successMessage, resultTitle);
      this.alreadyBeenHere = true;
    }
    else
    {
      // On any failure, all three fields are emptied and focus returns to the current-password
      // field, so the user re-enters everything.
      currentPassword.setText(""); //Clear each of the Text fields. 
      newPassword.setText("");
      verifyPassword.setText("");
      currentPassword.grabFocus();
    }

    return isValid;
  }
}
