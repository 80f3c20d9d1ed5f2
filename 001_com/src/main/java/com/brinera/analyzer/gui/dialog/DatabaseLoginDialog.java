package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.UserInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.AnalyzerUser;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * 
 * User interface Component for determining how the user will be logged into a
 * database connection
 * 
 */


public class DatabaseLoginDialog extends BaseDialogPanel
{

  /**
   * Strings come from the database security panel bundle; the message fields below read it at
   * construction, so it must be declared before them.
   */
  private ResourceCatalog  res                      = ResourceBundleLoader
                                                        .getBundle(ResourceBundleLoader.olapDatabaseSecurityPanelBundle);

  private final String     noMatchPwdMessage        = res.getString("ErrorMsg");

  private final String     missingUserMessage       = res.getString("missingUserMessageText");
  private final String     missingPwdMessage        = res.getString("missingPwdMessageText");
  private final String     missingTitle             = res.getString("missingTitle");

  javax.swing.border.TitledBorder titledBorder1;

  // Radio Buttons
  ButtonGroup               rdGroup        = new ButtonGroup();

  // Container for databaseuser fields
  JPanel                    pnlEnter       = new JPanel();
  JLabel                    jLabel1        = new JLabel();
  JLabel                    jLabel2        = new JLabel();
  JLabel                    jLabel3        = new JLabel();
  HYATextField              txtUserID      = new HYATextField(80);
  HYAPasswordField          txtPassword    = new HYAPasswordField(80);
  HYAPasswordField          txtConfirm     = new HYAPasswordField(80);
  GridBagLayout             gridBagLayout2 = new GridBagLayout();

  // Radio Box panel
  JPanel                    jPanel1        = new JPanel();
  JRadioButton              rdUseUser      = new JRadioButton();
  JRadioButton              rdPrompt       = new JRadioButton();
  JRadioButton              rdEnter        = new JRadioButton();
  GridBagLayout             gridBagLayout1 = new GridBagLayout();
  GridBagLayout             gridBagLayout3 = new GridBagLayout();

  // Contains alias table button
  JButton                   btnAliasTable  = new JButton();

  // Alias Table names
  List                      mTableNames    = null;

  /**
   * Holds the login mode, user id, password and alias table edited by this panel. clearFields,
   * applyInputs and the alias table action write into it directly.
   */
  protected UserInfo        mUserInfo;
  protected DatabaseInfo    mConn;
  protected com.brinera.analyzer.usersession_base.client.HYACSUserSession    mUserSession;
  /**
   * When set, login mode 1 takes its id and password from here; when null, the session's current
   * user is used instead.
   */
  AnalyzerUser                  mUser;

  /**
   * 
   * Dialog for login to a Database connection
   * 
   * @param info
   *          - the connection data
   * @param userSession -
   *          the user session object
   *  
   */
  public DatabaseLoginDialog(DatabaseInfo info, com.brinera.analyzer.usersession_base.client.HYACSUserSession userSession)
  {
    // create user info data structure
    UserInfo ui = new UserInfo();

    // check if emtpy string
    if (info.getUserInfoXML().trim().length() > 0)
    {
      // A blank user info string leaves a default UserInfo. Unless its login mode is 1, 2 or 3,
      // rdPrompt stays selected (see initComponents).
      ui.objectFromXML(info.getUserInfoXML());
    }

    // assign to local variables
    mConn = info;
    mUserInfo = ui;
    mUserSession = userSession;

    // Layout failures are logged, not thrown, so the panel may be shown partly built.
    try
    {
      initComponents();
    }
    catch (Exception ie)
    {
      HYAUtil.logException(ie);
    }
  }

  void initComponents() throws Exception
  {

    jPanel1.setLayout(gridBagLayout3);

    // Registered before setLoginMode runs below, so an initial Enter selection fires this listener
    // and enables the fields and labels.
    rdEnter.addItemListener(new java.awt.event.ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // if the selected object was the enter rbutton enable the user text fields
        if (e.getSource() == rdEnter)
        {
          if (((AbstractButton) e.getSource()).isSelected())
            setFieldsEnabled(true);
          else
            setFieldsEnabled(false);
        }

      }

      // Turning the fields off also wipes the typed values and resets mUserInfo to prompt mode
      // with blank credentials, so leaving Enter mode discards them.
      private void setFieldsEnabled(boolean flag)
      {

        // if turning off clear the input data
        if (!flag)
          clearFields();

        txtUserID.setEnabled(flag);
        txtPassword.setEnabled(flag);
        txtConfirm.setEnabled(flag);

        // make labels appear in a greyed out fashion
        jLabel1.setEnabled(flag);
        jLabel2.setEnabled(flag);
        jLabel3.setEnabled(flag);
      }
    });

    // Set radio buttons text and settings
    rdEnter.setText(res.getString("rdEnterText"));
    rdEnter.setBorder(null);
    rdEnter.setFocusPainted(false);

    rdPrompt.setText(res.getString("rdPromptText"));
    // Prompt is the fallback when the stored login mode is not 1, 2 or 3. Otherwise setLoginMode
    // below replaces this selection.
    rdPrompt.setSelected(true);
    rdPrompt.setBorder(null);
    rdPrompt.setFocusPainted(false);

    rdUseUser.setText(res.getString("rdUseUserText"));
    rdUseUser.setBorder(null);
    rdUseUser.setFocusPainted(false);

    titledBorder1 = new javax.swing.border.TitledBorder(BorderFactory.createEtchedBorder(Color.white, new Color(
        148, 145, 140)), "");
    this.setLayout(gridBagLayout1);
    pnlEnter.setBorder(titledBorder1);

    // add buttons to the group
    rdGroup.add(rdEnter);
    rdGroup.add(rdPrompt);
    rdGroup.add(rdUseUser);

    // set layout manager
    pnlEnter.setLayout(gridBagLayout2);

    // set labels for user info fields
    jLabel1.setEnabled(false);
    jLabel1.setText(res.getString("User_IDLabel"));
    jLabel2.setEnabled(false);
    jLabel2.setText(res.getString("PasswordLabel"));
    jLabel3.setEnabled(false);
    jLabel3.setText(res.getString("Confirm_PasswordLabel"));

    // set the login mode
    this.setLoginMode(mUserInfo.getLoginMode());

    // enable the user text fields if needed
    txtUserID.setEnabled(rdEnter.isSelected());
    txtPassword.setEnabled(rdEnter.isSelected());
    txtConfirm.setEnabled(rdEnter.isSelected());

    // if the database login enter is selected get the user data
    if (rdEnter.isSelected())
    {
      this.loadFromUserInfo();
    }

    btnAliasTable.setAction(new AbstractAction()
    {
      {
        putValue(Action.NAME, res.getString("SetAliasTable"));
      }

      public void actionPerformed(ActionEvent ae)
      {
        boolean bPromptLogin = false;
        // Work on a copy rebuilt from XML, so credentials tried here never change mConn.
        DatabaseInfo conn = new DatabaseInfo();

        // create a copy of the connection
        conn.objectFromXML(mConn.objectToXMLString());

        // get user data based on security selected
        UserInfo ui = new UserInfo();
        try
        {
          // 1 reuses the Analyzer user's credentials, 2 always prompts, 3 takes the typed fields
          // without the confirm check. Mode 0 (no button selected) leaves the credentials blank,
          // which leads to the prompt.
          switch (getLoginMode())
          {
          case 1:
            // use the analyzer user's login
            if (mUser != null)
            {
              ui.setUserId(mUser.getUserId());
              ui.setPassword(mUser.getCredentials().getPassword());

            } else
            {
              ui.setUserId(mUserSession.getCurrentUser().getLoginName());
              ui.setPassword(mUserSession.getCurrentUser().getPassword());
            }
            break;
          case 2:
            {
              bPromptLogin = true;
              break;
            }
          case 3:
            {
              ui.setUserId(txtUserID.getText().trim());
              ui.setPassword(String.valueOf(txtPassword.getPassword()));
              break;
            }
          }

          // if in either case a login was blank prompt for login
          String un = ui.getUserId();
          String pw = ui.getPassword();
          if (un == null || un.trim().length() == 0 || pw == null || pw.trim().length() == 0)
            bPromptLogin = true;

          // prompt for a userid / password
          if (bPromptLogin)
          {
            // The save-login flag is false in prompt mode or when the connection disables saved
            // logins. The title is the Database_Login text followed by the connection name.
            LoginInfo lid = DialogFactory
                .showLoginDialog(
                    null,
                    null,
                    "",
                    "",
                    ((getLoginMode() == 2) || conn.isSaveLoginDisabled()) ? false : true,
                    (new StringBuffer()).append(res.getString("Database_Login"))
                        .append(conn.getName()).toString(), conn.getId());

            // if the user hit ok save data into data structure
            if (lid != null)
            {
              ui.setUserId(lid.getUserId());
              ui.setPassword(lid.getPassword());
            }
          }

          // Cancelling the prompt, or accepting it blank, ends the action here without looking up
          // alias tables.
          if (ui.getUserId() == null || ui.getUserId().trim().length() == 0 || ui.getPassword() == null
              || ui.getPassword().trim().length() == 0)
            return;

          // save user info into databse
          conn.setUserInfoXML(ui.objectToXMLString());

          // retrieve alias table names
          mTableNames = mUserSession.getAliasTableNames(null, conn);

        }
        catch (com.brinera.analyzer.utils.exception.HYAException e)
        {
          // on failure let the user retry the login
          int nResult = loginWithRetries(conn, mUserSession);
          if (nResult == 99)
          {
            DialogFactory
                .showErrorDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Error_Retrieve_Alias_Tables"), e);
            mTableNames = null;
          }
          if (nResult == 11)
          {
            mTableNames = null;
          }
        }

        // loginWithRetries marks the copy's user info as mode 3 when the user chose to save the
        // login. In that case the fields and rdEnter are updated to the saved credentials.
        UserInfo ui2 = new UserInfo();
        ui2.objectFromXML(conn.getUserInfoXML());
        if (ui2.getLoginMode() == 3)
        {
          txtUserID.setText(ui2.getUserId());
          txtPassword.setText(ui2.getPassword());
          txtConfirm.setText(ui2.getPassword());
          rdEnter.setSelected(true);
        }

        if (mTableNames != null)
        {
          // get default choice
          int defValue = indexOfAlias(mUserInfo.getAliasTable(), mTableNames);

          // prompt for the default alias table
          HYAGenericAppDialog dlgAliasTables = DialogFactory.createComboChoiceDialog(null, mTableNames, defValue,
              res.getString("Set_Alias_Table"), res.getString("Select_Alias_Table"),
              "setting_alias_tables.htm");

          dlgAliasTables.show();
          if (dlgAliasTables.wasSuccessful())
          {
            // get the selected property, the return value
            int i = ((ChoicePanel) dlgAliasTables.getContent()).getDefaultIndex();
            // Index 0 stores an empty name. This matches indexOfAlias, which maps an empty or
            // unmatched name to 0.
            mUserInfo.setAliasTable(i > 0 ? (String) mTableNames.get(i) : "");
          }

          // The chosen index has already been read from the content, so the dialog can be released
          // here.
          dlgAliasTables.dispose();
        }
      }

      // Case-insensitive; the last match wins; 0 for a blank name or no match. For example,
      // "default" in [A, Default, B] gives 1.
      private int indexOfAlias(String szToFind, List tables)
      {
        int bIndex = 0;
        if (szToFind != null && szToFind.trim().length() > 0)
        {
          for (int i = 0; i < tables.size(); i++)
          {
            if (((String) tables.get(i)).equalsIgnoreCase(szToFind))
              bIndex = i;
          }
          return bIndex;
        } else
        {
          return 0;
        }
      }

      // returns 1 when logged on, 11 when cancelled and 99 when every attempt failed
      private int loginWithRetries(DatabaseInfo dbConn, com.brinera.analyzer.usersession_base.client.HYACSUserSession us)
      {
        int i = 0;
        // The save-login choice is offered unless the connection disables saved logins.
        boolean prompt = dbConn.isSaveLoginDisabled() ? false : true;
        UserInfo ui = new UserInfo();
        // Starts from the connection's stored user info, so fields other than id and password
        // carry over into what is saved.
        ui.objectFromXML(dbConn.getUserInfoXML());

        // Only confirmed attempts count. Three rejected logins return 99, while Cancel on any
        // dialog returns 11 at once.
        int maxLogin = 3;
        int iResult = 99;
        while (i < maxLogin && iResult != 1
            && iResult != 11)
        {
          // create a dialog and prompt for userid, password
          LoginInfo lid = DialogFactory
              .showLoginDialog(us.getApplication().getClientContext(), null, "", "", prompt, (new StringBuffer()).append(
                  res.getString("Database_Login")).append(
                  dbConn.getName()).toString(), dbConn.getId());

          if (lid != null)
          {

            ui.setUserId(lid.getUserId());
            ui.setPassword(lid.getPassword());
            dbConn.setUserInfoXML(ui.objectToXMLString());

            try
            {
              mTableNames = mUserSession.getAliasTableNames(null, dbConn);
              // Success is fixed before the save below, so a failed save still returns 1 with
              // mTableNames filled.
              iResult = 1;

              // save this into user settings
              if (lid.isSaveLogin())
              {
                // Stored as mode 3 (entered credentials), which actionPerformed checks to refresh
                // the fields.
                ui.setLoginMode(3);
                dbConn.setUserInfoXML(ui.objectToXMLString());

                try
                {
                  try
                  {

                    // Per-user properties are tried first. If that throws, the connection-level
                    // properties are written instead, and an error is shown only if both fail.
                    us.saveUserConnectionProperties(null, us.getCurrentUser().getUserId(), dbConn.getId()
                        .toString(), null, ui.objectToXMLString());
                  }
                  catch (HYAException e)
                  {
                    us.saveConnectionProperties(null, us.getCurrentUser().getUserId(), dbConn.getId()
                        .toString(), ui.objectToXMLString());
                  }
                }
                catch (com.brinera.analyzer.utils.exception.HYAException ee)
                {
                  DialogFactory.showErrorDialog(us.getApplication().getClientContext(), null,
                      res.getString("SaveDBConnectionPropsMsg"), ee);
                }
              }
            }
            catch (Exception e)
            {
              // Any exception from the lookup counts as a failed attempt, and the loop prompts
              // again.
              iResult = 99;
            }
            i++;
          } else
            iResult = 11;
        }

        return iResult;
      }

    });

    // Add the container panel
    this.add(pnlEnter, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));

    // Add fields for database user info
    pnlEnter.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 3), 200, 0));
    pnlEnter.add(jLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 0));
    pnlEnter.add(jLabel3, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 0));
    pnlEnter.add(txtUserID, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 3));
    pnlEnter.add(txtPassword, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 3), 200, 3));
    pnlEnter.add(txtConfirm, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(9, 3, 17, 3), 200, 3));

    // add the database connection mode panel
    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.BOTH, new Insets(10, 0, 10, 0), 0, 0));

    // add radio buttons
    jPanel1.add(rdUseUser, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 185, 0));
    jPanel1.add(rdPrompt, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 5), 185, 0));
    jPanel1.add(rdEnter, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
        GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 5), 185, 0));

    // the alias table button is only offered for connection type 1
    if (mConn.getType().intValue() == 1)
    {
      this.add(btnAliasTable, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
          GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
    }
  }

  /**
   * sets the selected button based on the login mode
   * 
   * @param mode
   *          - the button to be selcted (1 use user, 2 prompt, 3 enter)
   */
  public void setLoginMode(int mode)
  {
    // Values other than 1, 2 and 3 leave the current selection as it is.
    switch (mode)
    {
    case 1:
      rdUseUser.setSelected(true);
      break;
    case 2:
      rdPrompt.setSelected(true);
      break;
    case 3:
      rdEnter.setSelected(true);
      break;
    }
  }

  /**
   * gets the int specific to the currently selected button
   * 
   * @return int - 3 enter, 2 prompt, 1 use user, 0 if none is selected
   */
  public int getLoginMode()
  {

    // The buttons share rdGroup, so at most one is selected and the check order does not change
    // the result.
    if (rdEnter.isSelected())
    {
      return 3;
    }
    if (rdPrompt.isSelected())
    {
      return 2;
    }
    if (rdUseUser.isSelected())
    {
      return 1;
    }

    return 0;
  }

  /**
   * loads data into dialog from user info
   *  
   */
  public void loadFromUserInfo()
  {
    setLoginMode(mUserInfo.getLoginMode());
    txtUserID.setText(mUserInfo.getUserId());
    txtPassword.setText(mUserInfo.getPassword());
    // The confirm field gets the stored password so that validateInputs accepts unchanged values.
    txtConfirm.setText(mUserInfo.getPassword());
  }

  /**
   * populates the user info from the inputs
   */
  public boolean applyInputs()
  {
    // create user info object from the inputs
    boolean bValid = true;

    // add the mode
    mUserInfo.setLoginMode(getLoginMode());

    // add user and password for user entered mode
    if (mUserInfo.getLoginMode() == 3)
    {
      // Only Enter mode checks and copies credentials. Other modes keep whatever id and password
      // mUserInfo already holds, and the mode is stored even when validation fails.
      bValid = validateInputs();
      if (bValid)
      {
        // Stored untrimmed, unlike the alias table action, which trims the id.
        mUserInfo.setUserId(this.txtUserID.getText());
        mUserInfo.setPassword(new String(this.txtPassword.getPassword()));
      }
    }
    return bValid;
  }

  /**
   * Checks run in order: user, then password, then the match, and only the first failure is
   * reported. A password made only of spaces counts as missing; the match is exact and
   * case-sensitive.
   */
  private boolean validateInputs()
  {
    boolean validInputs = true;
    String pwd = new String(this.txtPassword.getPassword());
    String confirm = new java.lang.String(this.txtConfirm.getPassword());
    String user = this.txtUserID.getText();
    if (user == null || user.trim().length() == 0)
    {
      HYADialogFactory.showWarningDialog(null, this, this.missingUserMessage, this.missingTitle);
      validInputs = false;
    }
    if (validInputs && (pwd == null || pwd.trim().length() == 0))
    {
      HYADialogFactory.showWarningDialog(null, this, this.missingPwdMessage, this.missingTitle);
      validInputs = false;
    }
    // verify the passwod
    if (validInputs && pwd.compareTo(confirm) != 0)
    {
      HYADialogFactory.showWarningDialog(null, this, noMatchPwdMessage, "");
      validInputs = false;
    }

    return validInputs;
  }

  /**
   * Clears the data in the edit boxes and resets the values
   * of the mUserInfo object  
   */
  public void clearFields()
  {
    this.txtUserID.setText("");
    this.txtPassword.setText("");
    this.txtConfirm.setText("");

    // set blank values in the user info container
    mUserInfo.setUserId("");
    mUserInfo.setPassword("");
    // Resets only the stored mode, not the radio buttons; applyInputs overwrites the mode from the
    // buttons later.
    mUserInfo.setLoginMode(2);
  }

  /**
   * Gets the User Info object after it has been applied to the mode
   * @return Object User Info - 
   */
  public Object getUserInfo()
  {
    // The validation result is ignored. Invalid Enter-mode input shows warnings and returns
    // mUserInfo with the new mode but the old id and password.
    applyInputs();
    return mUserInfo;
  }

  /**
   * Get the results of the panel 
   */
  public Object getResult()
  {
    return null;
  }

  /**
   * Determine if the panel inputs are valid, always true
   */
  public boolean validateInput()
  {
    // Credential checks are done in applyInputs rather than here.
    return true;
  }

}
