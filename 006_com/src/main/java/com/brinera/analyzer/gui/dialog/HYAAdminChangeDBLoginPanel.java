/*
 * Collects a user ID and a password typed twice, laid out in a single GridBag column. onOK closes
 * the dialog only when the user ID is not blank, the password is not blank and both password
 * entries are exactly equal. The caller then reads the values through getUserName and getPassword,
 * while getContent gives null.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ResourceBundle;

import javax.swing.JLabel;

/**
 * Allows the user to change his/her login name and password used to connect to a specified database
 * 
 */
public class HYAAdminChangeDBLoginPanel extends HYAAbstractDlgPanel
{
  private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseSecurityPanel"); 

  /**
   * These initializers read res and so rely on it being declared above them, because field
   * initializers run in textual order; moved above res, they would dereference a null bundle.
   */
  private final String noMatchPwdMessage  = res.getString("ErrorMsg");
  private final String missingUserMessage = res.getString("missingUserMessageText");
  private final String missingPwdMessage  = res.getString("missingPwdMessageText");
  private final String missingTitle       = res.getString("missingTitle");  

  JLabel mUserNameLbl = new JLabel();
  JLabel mPwdLbl = new JLabel();
  JLabel mConfirmPwdLbl = new JLabel();
  HYATextField mTxtUserID = new HYATextField(80);
  HYAPasswordField mTxtPassword = new HYAPasswordField(30);
  HYAPasswordField mTxtConfirm = new HYAPasswordField(30);
  
/**
 * Construct the panel.
 *
 * @param password String
 * @exception HYAException
 */
  public HYAAdminChangeDBLoginPanel(String password) throws HYAException
  {
    jbInit();
  }

/**
 * build and compose the panel.
 */
  void jbInit()
  {
    mUserNameLbl.setName("NAME_mUserNameLbl");
    mPwdLbl.setName("NAME_mPwdLbl");
    mConfirmPwdLbl.setName("NAME_mConfirmPwdLbl");
    mTxtUserID.setName("NAME_mTxtUserID");
    mTxtPassword.setName("NAME_mTxtPassword");
    mTxtConfirm.setName("NAME_mTxtConfirm");
    this.setName("NAME_AdminChangeDBLoginPanel");
    this.setLayout(new GridBagLayout());
    mUserNameLbl.setText(res.getString("User_IDLabel"));
    mPwdLbl.setText(res.getString("PasswordLabel"));
    mConfirmPwdLbl.setText(res.getString("Confirm_PasswordLabel"));
    // Every component sits in column 0. Rows 0, 1 and 3 to 6 are used, and the empty row 2 takes
    // no height. ipadx 200 makes each component at least 200 pixels wider than its minimum, and
    // ipady 3 gives the text fields slightly more height.
    this.add(mUserNameLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 5), 200, 0));
    this.add(mTxtUserID, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 5), 200, 3));

    this.add(mPwdLbl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 5), 200, 0));
    this.add(mTxtPassword, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 5), 200, 3));

    this.add(mConfirmPwdLbl, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 0, 5), 200, 0));
    // Only the last field has a bottom inset of 5, which closes off the bottom of the column.
    this.add(mTxtConfirm, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0,
        GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
        new Insets(5, 5, 5, 5), 200, 3));

  }

/**
 * Verify the entered information.
 *
 * @return boolean
 */
  private boolean verifyInformation()
  {    
     // Each check runs only while isOK is still true, so at most one error dialog appears per OK
     // press, in the order user, password, match.
     boolean isOK = true;
     //Make sure the user and password information is complete
     String pwd = new String(mTxtPassword.getPassword());
     String confirm = new String(mTxtConfirm.getPassword());
     String userID = mTxtUserID.getText();
     
     // Whitespace-only IDs count as missing, but the ID that is kept is not trimmed.
     if (userID == null || userID.trim().length() == 0)
     {
        HYADialogFactory.showErrorDialog(null, this,missingUserMessage,missingTitle);             
        isOK = false;
     }
     
     // The password must contain a non-space character, yet it is compared and returned untrimmed,
     // so leading or trailing spaces stay part of it.
     if (isOK && (pwd == null || pwd.trim().length() == 0))
     {
        HYADialogFactory.showErrorDialog(null, this,missingPwdMessage,missingTitle);       
        isOK = false;
     }
     if (isOK)
     {
        // The comparison is exact and case-sensitive, so "abc" against "abc " or "ABC" fails and
        // shows the mismatch message.
        if (pwd.compareTo(confirm) == 0)
        {
          isOK = true;
        }
        else
        {
          HYADialogFactory.showErrorDialog(null, this,noMatchPwdMessage,"");    
          isOK = false;
        }
     }
    return isOK;
  }

  public Object getContent() 
  {
     return null;
  }

/**
 * get the user name.
 *
 * @return String
 */
  public String getUserName()
  {
    // The text is returned as typed, so "  bob" keeps its leading spaces even though validation
    // trimmed it.
    return  mTxtUserID.getText();
  }

/**
 * get the password.
 *
 * @return String
 */
  public String getPassword()
  {
    return  new String(mTxtPassword.getPassword());
  }

  /**
   * false keeps the dialog open after an error dialog, and true lets it close.
   */
  public boolean onOK()
  {
    return verifyInformation();
  }
}
