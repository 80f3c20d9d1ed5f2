/*
 * Provides a dialog panel where the login for an OLAP database connection is chosen as one of
 * three options: 1 for the current user's login, 2 for prompting, and 3 for entering a user ID and
 * password. Both constructors turn the connection's user-info XML into mUserInfo and then call
 * jbInit, which builds the layout and selects the radio button for the stored option. getFields
 * and getPanelData copy the selected option, and for option 3 the checked fields, back into
 * mUserInfo. The nested AliasTableAction works out credentials on a copy of the connection, gets
 * the alias-table names through the session, and stores the chosen table in mUserInfo.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class HYAOLAPDatabaseSecurityPanel extends HYAAbstractDlgPanel
{
    /**
     * Every label and message in this panel is looked up from this bundle, including the strings
     * used by AliasTableAction, which reaches it through its panel.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseSecurityPanel");

    // message strings
    private final String noMatchPwdMessage = res.getString("ErrorMsg");
    /**
     * These message fields are filled while the instance is being created, because field
     * initializers run in order after res is set. They are used only by verifyInformation.
     */
    private final String missingUserMessage = res.getString("missingUserMessageText");
    private final String missingPwdMessage = res.getString("missingPwdMessageText");
    private final String missingTitle = res.getString("missingTitle");


    /**
     * Backs btnAliasTable. It keeps the panel it was built for and reads and writes that panel's
     * package fields directly: mConn, mUser, mUserSession, mTableNames, mUserInfo and the text
     * fields.
     */
    static class AliasTableAction extends AbstractAction
    {
        private final HYAOLAPDatabaseSecurityPanel panel;

        public AliasTableAction(HYAOLAPDatabaseSecurityPanel _panel)
        {
            panel = _panel;
            // The button's label comes from the NAME value set here, because jbInit installs this
            // action with setAction.
            putValue(NAME, _panel.res.getString("SetAliasTable"));
        }

        /**
         * Works out credentials from the selected option, prompting when they are blank, and asks
         * the session for the alias-table names. If that request throws, it falls back to up to
         * three login prompts. If names were found, it shows a combo dialog and saves the chosen
         * table into panel.mUserInfo.
         */
        public void actionPerformed(ActionEvent ev)
        {
            boolean promptForCredentials = false;

            HYAOLAPDBConnection mDatabase = new HYAOLAPDBConnection();
            // The action works on a new connection object built from mConn's XML, so the
            // credentials set on mDatabase below are not written into panel.mConn.
            mDatabase.objectFromXML(panel.mConn.objectToXMLString());
            HYAOLAPUserInfo tempUserInfo = new HYAOLAPUserInfo();
            try
            {
                switch (panel.getOption())
                {
                    case 1:
                        // mUser is null when the panel was built with the connection and session
                        // constructor, so the current session user's login is used in that case.
                        if (panel.mUser != null)
                        {
                            tempUserInfo.setUserName(panel.mUser.getName());
                            tempUserInfo.setPassword(panel.mUser.getSecurityUser().getLoginPwd());
                        }
                        else
                        {
                            tempUserInfo.setUserName(panel.mUserSession.getCurrentUser().getLoginID());
                            tempUserInfo.setPassword(panel.mUserSession.getCurrentUser().getLoginPwd());
                        }
                        break;
                    case 2:
                        promptForCredentials = true;
                        break;
                    case 3:
                        // The option 3 fields are read exactly as typed; they are not checked here
                        // the way getFields checks them.
                        tempUserInfo.setUserName(panel.txtUserID.getText().trim());
                        tempUserInfo.setPassword(new String(panel.txtPassword.getPassword()));
                        break;
                }
                // A blank or whitespace-only name or password forces a prompt, even for options 1
                // and 3.
                if (tempUserInfo.getUserName() == null ||
                    tempUserInfo.getUserName().trim().length() == 0 ||
                    tempUserInfo.getPassword() == null || tempUserInfo.getPassword().trim().length() == 0)
                {
                    promptForCredentials = true;
                }
                if (promptForCredentials)
                {
                    HYALoginData logindata;
                    logindata = HYADialogFactory.ShowLogin(
                                    null, null,
                                    "",
                                    "",
                                    panel.getOption() != 2 && !mDatabase.isPersonalConnection(),
                                    panel.res.getString("Database_Login") + mDatabase.getName(),
                                    mDatabase.getID()
                                );
                    if (logindata != null)
                    {
                        tempUserInfo.setUserName(logindata.getLoginID());
                        tempUserInfo.setPassword(logindata.getLoginPwd());
                    }
                }
                // When the login dialog was cancelled, or returned blank values, the action stops
                // without asking for table names or showing any dialog.
                if (tempUserInfo.getUserName() == null ||
                    tempUserInfo.getUserName().trim().length() == 0 ||
                    tempUserInfo.getPassword() == null || tempUserInfo.getPassword().trim().length() == 0)
                {
                    return;
                }
                mDatabase.setUserInfo(tempUserInfo.objectToXMLString());
                panel.mTableNames = panel.mUserSession.getAliasTableNames(null, mDatabase);
            }
            catch (HYAException e)
            {
                // The codes come from promptForTableNames: 1 means names were retrieved and
                // panel.mTableNames is already set, 11 means the user cancelled, and 99 means
                // every attempt failed. Any other HYAException thrown inside the try block also
                // lands here.
                int ret = promptForTableNames(mDatabase, panel.mUserSession);
                if (ret == 99)
                {
                    HYADialogFactory.showErrorExceptionDialog(null, null, panel.res.getString("Error_Retrieve_Alias_Tables"), e);
                    panel.mTableNames = null;
                }
                if (ret == 11)
                    panel.mTableNames = null;
            }
            // The user info is read back from the copy, because promptForTableNames may have
            // replaced it. When the save checkbox was ticked there, its option became 3, and the
            // panel's fields and radio button are then updated to match.
            tempUserInfo = new HYAOLAPUserInfo();
            tempUserInfo.objectFromXML(mDatabase.getUserInfo());
            if (tempUserInfo.getOption() == 3)
            {
                panel.txtUserID.setText(tempUserInfo.getUserName());
                panel.txtPassword.setText(tempUserInfo.getPassword());
                panel.txtConfirm.setText(tempUserInfo.getPassword());
                // Selecting rdEnter fires SelectionListener, which enables the entry fields and
                // their labels.
                panel.rdEnter.setSelected(true);
            }
            if (panel.mTableNames != null)
            {
                // The dialog opens with the stored alias table preselected, or with index 0 when
                // no stored table is found.
                int idxAliasTable = getAliasTableIndex(panel.mUserInfo.getAliasTable(), panel.mTableNames);
                HYAGenericAppDialog dlg = HYADialogFactory.MakeComboChoiceDlgWithHelp(
                                              null,
                                              panel.mTableNames,
                                              idxAliasTable,
                                              panel.res.getString("Set_Alias_Table"),
                                              panel.res.getString("Select_Alias_Table"),
                                              "alias_tables.htm"
                                          );
                dlg.show();

                if (dlg.wasSuccessful())
                {
                    int nSelected = ((HYAComboChoiceDlg)dlg.getContentPanel()).getValueIndex();
                    // Choosing index 0 stores an empty string; any other index stores that entry,
                    // so nSelected 2 stores mTableNames.get(2).
                    String aliasTable = (nSelected > 0) ? (String)panel.mTableNames.get(nSelected) : "";
                    panel.mUserInfo.setAliasTable(aliasTable);
                }
                dlg.dispose();
            }

        }

        /**
         * Compares the names without regard to case and returns the index of the last entry that
         * matches. It returns 0 when aliasTable is null or blank, or when nothing matches. For
         * example, with ["A", "Long", "long"] and "LONG", it returns 2.
         */
        private int getAliasTableIndex(String aliasTable, List values)
        {
            if (aliasTable != null && aliasTable.trim().length() > 0)
            {
                int idx = 0;
                for (int i = 0; i < values.size(); i++)
                {
                    String table = (String)values.get(i);
                    if (table.equalsIgnoreCase(aliasTable))
                        idx = i;
                }
                return idx;
            }
            else
                return 0;
        }

        /**
         * Shows the login dialog up to three times and stops early on success (1) or cancel (11).
         * For example, two failed attempts followed by a good one give 1. Three failures leave the
         * starting value 99.
         */
        private int promptForTableNames(HYAOLAPDBConnection mDatabase, HYACSUserSession session)
        {
            int ret = 99;
            HYALoginData logindata;
            boolean showpwdfield = !mDatabase.isPersonalConnection();

            HYAOLAPUserInfo userinfo = new HYAOLAPUserInfo();
            // Starting from the copy's current user info keeps its other settings; only the name
            // and password are replaced on each attempt.
            userinfo.objectFromXML(mDatabase.getUserInfo());

            for (int i = 0; i < 3 && ret != 1 && ret != 11; i++)
            {
                logindata = HYADialogFactory.ShowLogin(
                                session.getCSCache().getDialogOnShowListener(),
                                null,
                                "",
                                "",
                                showpwdfield,
                                panel.res.getString("Database_Login") + mDatabase.getName(),
                                mDatabase.getID()
                            );


                if (logindata != null)
                {
                    userinfo.setUserName(logindata.getLoginID());
                    userinfo.setPassword(logindata.getLoginPwd());
                    mDatabase.setUserInfo(userinfo.objectToXMLString());
                    try
                    {
                        panel.mTableNames = panel.mUserSession.getAliasTableNames(null, mDatabase);
                        ret = 1;
                        // Saving happens only after the names were retrieved. A failed save shows
                        // an error dialog, but ret stays 1 because the names are already in
                        // panel.mTableNames.
                        if (logindata.getSaveChkBox())
                        {
                            userinfo.setOption(3);
                            mDatabase.setUserInfo(userinfo.objectToXMLString());
                            try
                            {
                                try
                                {
                                    // The stored connection entry for the user is updated first.
                                    // If that throws, a new entry is added for the user instead.
                                    session.updateDBForUser(null, session.getCurrentUser().getUserID(), mDatabase.getID().toString(), null, userinfo.objectToXMLString());
                                }
                                catch (HYAException ex)
                                {
                                    session.addDBToUser(null, session.getCurrentUser().getUserID(), mDatabase.getID().toString(), userinfo.objectToXMLString());
                                }
                            }
                            catch (HYAException ex)
                            {
                                HYADialogFactory.showErrorExceptionDialog(session.getCSCache().getDialogOnShowListener(), null, panel.res.getString("SaveDBConnectionPropsMsg"), ex);
                            }
                        }
                    }
                    catch (Exception ex)
                    {
                        // A failed retrieval keeps the loop going for another attempt, as long as
                        // fewer than three have been made.
                        ret = 99;
                    }
                }
                else
                    ret = 11;
            }
            return ret;
        }

    }

    /**
     * These Swing components are shared with AliasTableAction and SelectionListener, which read
     * and change them directly.
     */
    ButtonGroup rdGroup = new ButtonGroup();
    JPanel pnlEnter = new JPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    HYATextField txtUserID = new HYATextField(80);
    HYAPasswordField txtPassword = new HYAPasswordField(30);
    HYAPasswordField txtConfirm = new HYAPasswordField(30);
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JPanel jPanel1 = new JPanel();
    JRadioButton rdUseUser = new JRadioButton();
    JRadioButton rdPrompt = new JRadioButton();
    JRadioButton rdEnter = new JRadioButton();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    TitledBorder titledBorder1;

    JButton btnAliasTable = new JButton();

    /**
     * This stays null until AliasTableAction retrieves names. The action sets it back to null when
     * retrieval fails or the user cancels the fallback prompt.
     */
    List mTableNames = null;

    /**
     * Holds the option, name, password and alias table that this panel edits. getPanelData returns
     * this same object.
     */
    protected HYAOLAPUserInfo mUserInfo;
    protected HYAOLAPDBConnection mConn;
    protected HYACSUserSession mUserSession;
    HYAUser mUser;


    /**
     * Gets the database for this user and pDb from the user's session, and replaces its user info
     * with the user's stored login for pDb before building the panel. An exception from jbInit is
     * passed to the debug output, not thrown.
     */
    public HYAOLAPDatabaseSecurityPanel(HYAUser pUser, HYAOLAPDatabase pDb) throws HYAException
    {
        super();

        mUser = pUser;
        HYAOLAPDBConnection mDb = pUser.getSession().getDatabase(
                                      pUser.getTransmitListener(), Integer.toString(pUser.mID), Integer.toString(pDb.mID));
        mDb.setUserInfo(pUser.getLoginInfo(pDb).objectToXMLString());

        HYAOLAPUserInfo userinfo = new HYAOLAPUserInfo();
        // An empty user-info string leaves a default HYAOLAPUserInfo instead of parsing it.
        if (mDb.getUserInfo().trim().length() > 0)
            userinfo.objectFromXML(mDb.getUserInfo());
        mConn = mDb;
        mUserInfo = userinfo;
        mUserSession = pUser.getSession();


        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.DebugExceptionOut(e);
        } // catch

    } // Constructor


    /**
     * Uses mDb as it is, without fetching it again. mUser stays null, so option 1 in
     * AliasTableAction falls back to the session's current user.
     */
    public HYAOLAPDatabaseSecurityPanel(HYAOLAPDBConnection mDb, HYACSUserSession pUserSession)
    {
        super();
        HYAOLAPUserInfo userinfo = new HYAOLAPUserInfo();
        if (mDb.getUserInfo().trim().length() > 0)
            userinfo.objectFromXML(mDb.getUserInfo());
        mConn = mDb;
        mUserInfo = userinfo;
        mUserSession = pUserSession;


        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            HYAUtil.DebugExceptionOut(e);
        } // catch

    } // Constructor

    /**
     * The entry fields become enabled only when enabled is true and rdEnter is selected, so
     * turning the panel back on does not enable fields for options 1 or 2.
     */
    public void setComponentsEnabled(boolean enabled)
    {
        rdEnter.setEnabled(enabled);
        rdPrompt.setEnabled(enabled);
        rdUseUser.setEnabled(enabled);
        pnlEnter.setEnabled(enabled);
        btnAliasTable.setEnabled(enabled);
        setEnterFieldsEnabled(enabled && rdEnter.isSelected());
    }

    // Enables or disables the login fields and their labels.
    private void setEnterFieldsEnabled(boolean enabled)
    {
        txtUserID.setEnabled(enabled);
        txtPassword.setEnabled(enabled);
        txtConfirm.setEnabled(enabled);
        jLabel1.setEnabled(enabled);
        jLabel2.setEnabled(enabled);
        jLabel3.setEnabled(enabled);
    }

    /**
     * The listener is added before setOption runs, so a stored option of 3 fires it and enables
     * the labels that were first disabled just above. rdPrompt is selected by default, so any
     * option other than 1, 2 or 3 leaves prompt selected.
     */
    void jbInit() throws Exception
    {
        jPanel1.setLayout(gridBagLayout3);
        rdEnter.addItemListener(new  SelectionListener());
        rdEnter.setText(res.getString("rdEnterText"));
        rdEnter.setBorder(null);
        rdEnter.setFocusPainted(false);
        rdPrompt.setText(res.getString("rdPromptText"));
        rdPrompt.setSelected(true);
        rdPrompt.setBorder(null);
        rdPrompt.setFocusPainted(false);
        rdUseUser.setText(res.getString("rdUseUserText"));
        rdUseUser.setBorder(null);
        rdUseUser.setFocusPainted(false);
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"");
        this.setLayout(gridBagLayout1);
        pnlEnter.setBorder(titledBorder1);
        rdGroup.add(rdEnter);
        rdGroup.add(rdPrompt);
        rdGroup.add(rdUseUser);
        pnlEnter.setLayout(gridBagLayout2);
        jLabel1.setEnabled(false);
        jLabel1.setText(res.getString("User_IDLabel"));
        jLabel2.setEnabled(false);
        jLabel2.setText(res.getString("PasswordLabel"));
        jLabel3.setEnabled(false);
        jLabel3.setText(res.getString("Confirm_PasswordLabel"));
        setOption(mUserInfo.getOption());
        txtUserID.setEnabled(rdEnter.isSelected());
        txtPassword.setEnabled(rdEnter.isSelected());
        txtConfirm.setEnabled(rdEnter.isSelected());

        // The stored name and password are loaded into the fields only for option 3; for other
        // options the fields stay empty.
        if (rdEnter.isSelected())
            setFields();

        btnAliasTable.setAction(new AliasTableAction(this));

        // jPanel1 holds the radio buttons in rows 0 to 2 and sits in row 0. pnlEnter holds the
        // labels in rows 0, 3 and 5 and their fields in rows 1, 4 and 6, and sits in row 1.
        this.add(pnlEnter, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                  ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
        pnlEnter.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 3), 200, 0));
        pnlEnter.add(jLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 0));
        pnlEnter.add(jLabel3, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 0));
        pnlEnter.add(txtUserID, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 3));
        pnlEnter.add(txtPassword, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                         ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 3), 200, 3));
        pnlEnter.add(txtConfirm, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                                        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new java.awt.Insets(9, 3, 17, 3), 200, 3));
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 10, 0), 0, 0));
        jPanel1.add(rdUseUser, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 185, 0));
        jPanel1.add(rdPrompt, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 5), 185, 0));
        jPanel1.add(rdEnter, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 5), 185, 0));
        // The alias-table button is added to the layout only for connections whose type is 1.
        if (mConn.getType().intValue() == 1)
           this.add(btnAliasTable, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
                                                       ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));
    }

    /**
     * Values other than 1, 2 and 3 leave the current selection unchanged.
     */
    public void setOption(int pOption)
    {
        switch (pOption)
        {
            case 3:
                rdEnter.setSelected(true);
                break;

            case 1:
                rdUseUser.setSelected(true);
                break;

            case 2:
                rdPrompt.setSelected(true);
                break;
        }
    }

    /**
     * rdEnter is checked first, then rdPrompt, then rdUseUser. The result is 0 only when none of
     * them is selected.
     */
    public int getOption()
    {
        int iReturn = 0;

        if (rdEnter.isSelected())
        {
            iReturn = (3);
        }
        else if (rdPrompt.isSelected())
        {
            iReturn = (2);
        }
        else if (rdUseUser.isSelected())
        {
            iReturn = (1);
        }
        return  iReturn;
    }

    public void setFields()
    {
        setOption(mUserInfo.getOption());
        txtUserID.setText(mUserInfo.getUserName());
        txtPassword.setText(mUserInfo.getPassword());
        // The confirm field is given the stored password too, so that verifyInformation accepts
        // the loaded values unchanged.
        txtConfirm.setText(mUserInfo.getPassword()); //just repeat entered value
    }

    /**
     * For options 1 and 2, only the option is copied. For option 3, the name and password are
     * copied only when verifyInformation passes; otherwise mUserInfo keeps its earlier values and
     * the method returns false.
     */
    public boolean getFields()
    {
        boolean allOK = true;
        // Take from user interface and set the user info.
        mUserInfo.setOption(getOption());

        if (mUserInfo.getOption() == 3)
        {

            allOK = verifyInformation(); // verify the user has entered information in cohesive manner
            if (allOK)
            {
                mUserInfo.setUserName(txtUserID.getText());
                mUserInfo.setPassword(new String(txtPassword.getPassword()));
            }
        }
        return allOK;
    }

    // verifies user id and password are given and the password matches the confirm entry.
    private boolean verifyInformation()
    {
        String password = new String(txtPassword.getPassword());
        String confirm = new String(txtConfirm.getPassword());
        boolean allOK = true;
        String uidText = txtUserID.getText();

        if (uidText == null || uidText.trim().length() == 0)
        {
            HYADialogFactory.showErrorDialog(null,this,missingUserMessage, missingTitle);
            allOK = false;
        }

        if (allOK)
        {
            if (password == null || password.trim().length() == 0)
            {
                HYADialogFactory.showErrorDialog(null,this,missingPwdMessage, missingTitle);
                allOK = false;
            }
        }

        if (allOK)
        {
            if (password.compareTo(confirm) != 0)
            {
                HYADialogFactory.showErrorDialog(null,this,noMatchPwdMessage,"");
                allOK = false;
            } // if password does not match the confirm password.
        }
        return  allOK;
    }

    /**
     * Reacts only to rdEnter. Both selecting and deselecting it fire an event, so moving to
     * another option clears and disables the entry fields.
     */
    public class SelectionListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent changedItem)
        {
            if (changedItem.getSource() == rdEnter)
            {
                if (((AbstractButton)changedItem.getSource()).isSelected())
                {
                    enableFields(true);
                }
                else
                {
                    enableFields(false);
                }
            }
        }

        private void enableFields(boolean isSpecify)
        {
            if (!isSpecify)
                clearFields();
            setEnterFieldsEnabled(isSpecify);
        }
    }

    /**
     * Resets mUserInfo to option 2 with an empty name and password. A later getFields call
     * overwrites the option with the radio button that is then selected.
     */
    public void clearFields()
    {
        txtUserID.setText("");
        txtPassword.setText("");
        txtConfirm.setText("");
        mUserInfo.setUserName("");
        mUserInfo.setPassword("");
        mUserInfo.setOption(2);
    }

    /**
     * The result of getFields is not passed on; the caller gets mUserInfo either way, and after a
     * failed option 3 check its name and password stay unchanged.
     */
    public Object getPanelData()
    {
        getFields();
        return mUserInfo;
    }

    public Object getContent()
    {
        return null;
    }

    public boolean onOK()
    {
        return true;
    }

}
