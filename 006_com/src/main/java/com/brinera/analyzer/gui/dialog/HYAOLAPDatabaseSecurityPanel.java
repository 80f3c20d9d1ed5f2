/*
 * Edits how an OLAP database connection logs in: reuse the application user's credentials (option
 * 1), prompt at connect time (option 2), or store an entered user ID and password (option 3).
 * Either constructor parses the connection's user-info XML into mUserInfo, and jbInit builds the
 * radio buttons and login fields from it. The item listener on the enter button enables or clears
 * those fields. getPanelData runs getFields, which validates and copies the fields back into
 * mUserInfo only for option 3. For connections of type 1, a button runs AliasTableAction: it logs
 * in on a copy of the connection, fetches alias table names and lets the user store one in
 * mUserInfo.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAOLAPDatabase;
import com.brinera.analyzer.usersession_base.HYAUser;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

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
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class HYAOLAPDatabaseSecurityPanel extends HYAAbstractDlgPanel
{
	private  ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseSecurityPanel");
	private final String noMatchPwdMessage = res.getString("ErrorMsg");
	private final String missingUserMessage = res.getString("missingUserMessageText");
	private final String missingPwdMessage = res.getString("missingPwdMessageText");
	private final String missingTitle = res.getString("missingTitle");
	TitledBorder titledBorder1;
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
	JButton btnAliasTable = new JButton();
	/**
	 * Alias table names from the last successful lookup by AliasTableAction; null until then, or
	 * after a cancelled or failed lookup.
	 */
	List mTableNames=null;
	
	/**
	 * Set only by the user-based constructor; AliasTableAction falls back to the session's current
	 * user when it is null.
	 */
	HYAUser mUser;
	protected HYAOLAPUserInfo mUserInfo;
	protected HYAOLAPDBConnection mConn;
	protected HYACSUserSession mUserSession;
	
/**
 * Fetches this user's connection to the database from the session, replaces its user info with the
 * user's stored login for that database, then parses that XML. The local mConn declared below is
 * what ends up in the field.
 */
public HYAOLAPDatabaseSecurityPanel(HYAUser user, HYAOLAPDatabase database) throws HYAException
{
	super();
	mUser=user;
	HYAOLAPDBConnection mConn = ((HYACSBaseSession)user.getSession()).getDatabase(user.getTransmitListener(), Integer.toString(user.mID), Integer.toString(database.mID));
	
	mConn.setUserInfo(((HYAXMLBase)user.getLoginInfo(database)).objectToXMLString());

	HYAOLAPUserInfo loginInfo = new HYAOLAPUserInfo();
	// An empty or blank user-info string leaves loginInfo at its defaults instead of parsing it.
	if (mConn.getUserInfo().trim().length() > 0)
		loginInfo.objectFromXML(mConn.getUserInfo());
	this.mConn = mConn;
	this.mUserInfo = loginInfo;
	this.mUserSession=user.getSession();
	try
	{
		// Layout failures are only logged, so the constructor still returns.
		jbInit();
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
	}
}
public HYAOLAPDatabaseSecurityPanel(HYAOLAPDBConnection conn, HYACSUserSession userSession)
{
	super();
	HYAOLAPUserInfo loginInfo = new HYAOLAPUserInfo();
	// Same blank check as the other constructor; the given connection's user info is used as it
	// is.
	if (conn.getUserInfo().trim().length() > 0)
		loginInfo.objectFromXML(conn.getUserInfo());
	this.mConn = conn;
	this.mUserInfo = loginInfo;
	this.mUserSession=userSession;
	try
	{
		jbInit();
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
	}
}
/**
 * The login fields follow both the flag and the radio state: with b true they stay disabled unless
 * the enter option is selected.
 */
public void setComponentsEnabled(boolean b)
{
	rdEnter.setEnabled(b);
	rdPrompt.setEnabled(b);
	rdUseUser.setEnabled(b);
	pnlEnter.setEnabled(b);
	btnAliasTable.setEnabled(b);
	setEnterFieldsEnabled(b && rdEnter.isSelected());
}
//Enables or disables the login fields and their labels
private void setEnterFieldsEnabled(boolean b)
{
	txtUserID.setEnabled(b);
	txtPassword.setEnabled(b);
	txtConfirm.setEnabled(b);
	jLabel1.setEnabled(b);
	jLabel2.setEnabled(b);
	jLabel3.setEnabled(b);
}
//Component initialization
void jbInit() throws Exception
{
	jPanel1.setLayout(gridBagLayout3);
	// The listener is attached before setOption runs below, so selecting rdEnter from a stored
	// option 3 also enables the fields and labels through it.
	rdEnter.addItemListener(new HYAOLAPDatabaseSecurityPanel.SelectionListener());
	rdEnter.setText(res.getString("rdEnterText"));
	rdEnter.setBorder(null);
	rdEnter.setFocusPainted(false);
	rdPrompt.setText(res.getString("rdPromptText"));
	// Prompt stays selected when the stored option is not 1, 2 or 3.
	rdPrompt.setSelected(true);
	rdPrompt.setBorder(null);
	rdPrompt.setFocusPainted(false);
	rdUseUser.setText(res.getString("rdUseUserText"));
	rdUseUser.setBorder(null);
	rdUseUser.setFocusPainted(false);
	titledBorder1 =
		new TitledBorder(BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),"");
	this.setLayout(gridBagLayout1);
	pnlEnter.setBorder(titledBorder1);
	rdGroup.add(rdEnter);
	rdGroup.add(rdPrompt);
	rdGroup.add(rdUseUser);
	pnlEnter.setLayout(gridBagLayout2);
	// Labels start disabled; the listener or setComponentsEnabled turns them on.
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
	// Stored credentials are copied into the fields only for option 3.
	if (rdEnter.isSelected())
	{
		setFields();
	}
	btnAliasTable.setAction(new HYAOLAPDatabaseSecurityPanel.AliasTableAction(this));
	
	this.add(pnlEnter, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 5, 10), 0, 0));
	pnlEnter.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 3), 200, 0));
	pnlEnter.add(jLabel2, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 0));
	pnlEnter.add(jLabel3, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 0));
	pnlEnter.add(txtUserID, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 3, 0, 3), 200, 3));
	pnlEnter.add(txtPassword, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(10, 3, 0, 3), 200, 3));
	pnlEnter.add(txtConfirm, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(9, 3, 17, 3), 200, 3));
	this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(10, 0, 10, 0), 0, 0));
	jPanel1.add(rdUseUser, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 185, 0));
	jPanel1.add(rdPrompt, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 0, 5), 185, 0));
	jPanel1.add(rdEnter, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
			, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 15, 5, 5), 185, 0));
	// The alias table button is added only for connections whose type is 1; for other types it is
	// never shown.
	if (mConn.getType().intValue()==1)
		this.add(btnAliasTable, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 15, 5, 15), 0, 0));

}
/**
 * Maps option codes to radio buttons (1 use user, 2 prompt, 3 enter); any other value leaves the
 * current selection unchanged.
 */
public void setOption(int option)
{
	switch (option)
	{
		case 1 :
			rdUseUser.setSelected(true);
			break;
		case 3 :
			rdEnter.setSelected(true);
			break;
		case 2 :
			rdPrompt.setSelected(true);
			break;
		default :
			break;
	}
}
/**
 * Inverse of setOption; returns 0 only when no button is selected.
 */
public int getOption()
{
	if (rdEnter.isSelected())
		return 3;
	else if (rdPrompt.isSelected())
		return 2;
	else if (rdUseUser.isSelected())
		return 1;
	else
		return 0;
}
public void setFields()
{
	// The password goes into both boxes, so verification passes unless the user edits one of them.
	setOption(mUserInfo.getOption());
	txtUserID.setText(mUserInfo.getUserName());
	txtPassword.setText(mUserInfo.getPassword());
	txtConfirm.setText(mUserInfo.getPassword());
}
/**
 * Always records the selected option, but only option 3 is verified and copies name and password.
 * For options 1 and 2 the earlier name and password in mUserInfo stay as they were. Returns false
 * only when option 3 fails verification.
 */
public boolean getFields()
{
	boolean rval = true;
	mUserInfo.setOption(getOption());
	if (mUserInfo.getOption() == 3)
	{
		rval = verifyInformation();
		if (rval)
		{
			mUserInfo.setUserName(txtUserID.getText());
			mUserInfo.setPassword(new String(txtPassword.getPassword()));
		}
	}
	return rval;
}
/**
 * Checks user ID, then password, then the match, and shows an error only for the first failure.
 * For example, a blank user ID with mismatched passwords shows only the missing-user message.
 * Whitespace-only input counts as missing, but the match compares the raw strings.
 */
private boolean verifyInformation()
{
	boolean rc = true;
	String p1 = new String(txtPassword.getPassword());
	String p2 = new String(txtConfirm.getPassword());
	String user = txtUserID.getText();
	if (user == null || user.trim().length() == 0)
	{
		HYADialogFactory.showErrorDialog(null,this,missingUserMessage, missingTitle);
		rc = false;
	}
	if (rc)
	{
		if (p1 == null || p1.trim().length() == 0)
		{
			HYADialogFactory.showErrorDialog(null,this,missingPwdMessage, missingTitle);
			rc = false;
		}
	}
	if (rc)
	{
		if (p1.compareTo(p2) != 0)
		{
			HYADialogFactory.showErrorDialog(null,this,noMatchPwdMessage, "");
			rc = false;
		}
	}
	return rc;
}
/**
 * Runs when enter is deselected: wipes the fields and the stored name and password, and resets the
 * stored option to 2. getFields later overwrites that option with the actual selection.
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
//hit Set Alias Table
static class AliasTableAction extends AbstractAction
{
	private final HYAOLAPDatabaseSecurityPanel panel;
	public AliasTableAction(HYAOLAPDatabaseSecurityPanel panel)
	{
		super();
		this.panel=panel;
		putValue(Action.NAME, panel.res.getString("SetAliasTable"));
	}
	public void actionPerformed(ActionEvent e)
	{
		
		// Set when a login dialog must be shown; option 2 always sets it.
		boolean login=false;

		// Works on a copy made by an XML round trip, so the credentials set on it below do not
		// change panel.mConn.
		HYAOLAPDBConnection conn = new HYAOLAPDBConnection();
		conn.objectFromXML(panel.mConn.objectToXMLString());
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		
		try{
			switch (panel.getOption()){
				case 2: 
					login=true; break;
				case 3:
					userInfo.setUserName(panel.txtUserID.getText().trim());
					userInfo.setPassword(new String(panel.txtPassword.getPassword()));
					break;
				// Credentials come from panel.mUser when the first constructor set it, and
				// otherwise from the session's current user.
				case 1:
					if (panel.mUser!=null)
					{
						userInfo.setUserName(panel.mUser.getName());
						userInfo.setPassword(panel.mUser.getSecurityUser().getLoginPwd());
					}
					else
					{
						userInfo.setUserName(((HYACSBaseSession)panel.mUserSession).getCurrentUser().getLoginID());
						userInfo.setPassword(((HYACSBaseSession)panel.mUserSession).getCurrentUser().getLoginPwd());
					}
					break;
				default:
					break;
			}
			// A missing name or password in any option falls back to the login dialog.
			if (userInfo.getUserName() == null || userInfo.getUserName().trim().length() == 0 ||
				userInfo.getPassword() == null || userInfo.getPassword().trim().length() == 0)
					login=true;

			if (login)
			{
				// The fifth argument is false for the prompt option and for personal connections;
				// promptForTableNames passes the same test as pwdCheckBoxState.
				HYALoginData ld = HYADialogFactory.ShowLogin(
								null,
								null,
								"",
								"",
								(panel.getOption()!=2 && (!conn.isPersonalConnection())),
								panel.res.getString("Database_Login")+conn.getName(),
								conn.getID());
				if (ld != null)
				{
					userInfo.setUserName(ld.getLoginID());
					userInfo.setPassword(ld.getLoginPwd());
				}
			}
			// Still blank, for example because the dialog was cancelled: leave without querying or
			// changing anything.
			if (userInfo.getUserName() == null || userInfo.getUserName().trim().length() == 0 ||
				userInfo.getPassword() == null || userInfo.getPassword().trim().length() == 0)
				return;
			conn.setUserInfo(userInfo.objectToXMLString());
			panel.mTableNames = ((HYACSBaseSession)panel.mUserSession).getAliasTableNames(null,conn);
		}
		catch(HYAException ee){
			// A failed lookup moves to up to three login retries. 11 means cancelled; 99 means
			// every try failed and shows the error; 1 keeps the names the retry fetched.
			int v = promptForTableNames(
					conn,
					panel.mUserSession);
			//failed cancel
			if (v==11)
			{
				panel.mTableNames=null;
			}
			if (v==99)
			{
				HYADialogFactory.showErrorExceptionDialog(
					null,
					null,
					panel.res.getString("Error_Retrieve_Alias_Tables"),
					ee);
					panel.mTableNames=null;
			}
		}

		//save username attributes
		userInfo = new HYAOLAPUserInfo();
		userInfo.objectFromXML(conn.getUserInfo());
		if (userInfo.getOption() == 3)
		{
			panel.txtUserID.setText(userInfo.getUserName());
			panel.txtPassword.setText(userInfo.getPassword());
			panel.txtConfirm.setText(userInfo.getPassword());
			panel.rdEnter.setSelected(true);		
		}

		if (panel.mTableNames!=null)
		{
			// Preselects the stored alias table. A chosen index of 0 is saved as an empty alias,
			// so the first list entry stands for none.
			int idx=getAliasTableIndex(panel.mUserInfo.getAliasTable(),panel.mTableNames);
			HYAGenericAppDialog dlg=HYADialogFactory.MakeComboChoiceDlgWithHelp(
					null,
					panel.mTableNames,
					idx,
					panel.res.getString("Set_Alias_Table"),
					panel.res.getString("Select_Alias_Table"),
					"alias_tables.htm");
			dlg.show();
			if (dlg.wasSuccessful())
			{
				int valueIndex=((HYAComboChoiceDlg)dlg.getContentPanel()).getValueIndex();
				panel.mUserInfo.setAliasTable(valueIndex>0 ? (String)panel.mTableNames.get(valueIndex):"");
			}
			dlg.dispose();
		}
	}
	/**
	 * Case-insensitive match that keeps the last matching index; a blank or unmatched name gives
	 * 0. Example: tables [A, b, B] with alias "b" gives 2.
	 */
	private int getAliasTableIndex(String alias_table, List tables)
	{
		int idx=0;
		if (alias_table!=null && alias_table.trim().length()>0)
		{
			for (int i=0; i<tables.size(); i++)
			{
				if (((String)tables.get(i)).equalsIgnoreCase(alias_table))
					idx=i;
			}
		}
		return idx;
	}
	/**
	 * Shows the login dialog up to three times, until the lookup succeeds (returns 1) or the user
	 * cancels (returns 11). Three failed lookups return 99; for example, fail, fail, success
	 * returns 1 after the third try. On success with the save box ticked, the login is stored as
	 * option 3 for the current user. The stored connection is updated, or added if the update
	 * throws.
	 */
	private int promptForTableNames(
						HYAOLAPDBConnection conn,
						HYACSUserSession session) 
	{
		HYALoginData ld = null;
		boolean pwdCheckBoxState = !conn.isPersonalConnection();
		HYAOLAPUserInfo loginInfo = new HYAOLAPUserInfo();
		loginInfo.objectFromXML(conn.getUserInfo());
		int iCnt = 0; //up to three tries
		int rval = 99;
		while (iCnt < 3
			&& rval != 1
			&& rval != 11)
		{
			ld = HYADialogFactory.ShowLogin(
							((HYACSBaseSession)session).getCSCache().getDialogOnShowListener(),
							null,
							"",
							"",
							pwdCheckBoxState,
							panel.res.getString("Database_Login")+conn.getName(),
							conn.getID());
			if (ld != null)
			{
				loginInfo.setUserName(ld.getLoginID());
				loginInfo.setPassword(ld.getLoginPwd());
				conn.setUserInfo(loginInfo.objectToXMLString());
				try
				{
					panel.mTableNames = ((HYACSBaseSession)panel.mUserSession).getAliasTableNames(null,conn);
					rval = 1;
					if (ld.getSaveChkBox())
					{
						loginInfo.setOption(3);
						conn.setUserInfo(loginInfo.objectToXMLString());
						try
						{
							//update
							try
							{
								((HYACSBaseSession)session).updateDBForUser(
									null,
									((HYACSBaseSession)session).getCurrentUser().getUserID(),
									conn.getID().toString(),
									null,
									loginInfo.objectToXMLString());
							}
							//add
							catch(HYAException e)
							{
								((HYACSBaseSession)session).addDBToUser(
									null,
									((HYACSBaseSession)session).getCurrentUser().getUserID(),
									conn.getID().toString(),
									loginInfo.objectToXMLString());			
							}
						}
						catch (HYAException e)
						{
							// A failed save only reports the error; the fetched names and rval 1
							// are kept.
							HYADialogFactory.showErrorExceptionDialog(
								((HYACSBaseSession)session).getCSCache().getDialogOnShowListener(),
								null,
								panel.res.getString("SaveDBConnectionPropsMsg"),
								e);
						}
					}
				}
				catch(Exception e)
				{
					// Any exception counts as a failed try, and the loop continues while tries
					// remain.
					rval = 99;
				}
			}
			else
			{
				// Cancel ends the loop at once.
				rval = 11;
			}
			iCnt++;
		}
		return rval;
	}
}
//Enables the login fields while the enter option is selected
public class SelectionListener implements ItemListener
{
	public void itemStateChanged(ItemEvent e)
	{
		// Reacts only to rdEnter. Because the buttons share a group, choosing another option
		// deselects it and so clears the login data.
		if (e.getSource() == rdEnter)
		{
			if (((AbstractButton)e.getSource()).isSelected())
			{
				//enabled fld
				enableFields(true);
			}
			else
			{
				//disabled fld
				enableFields(false);
			}
		}
	}
	private void enableFields(boolean b)
	{
		// Disabling also wipes the fields and stored credentials through clearFields.
		if (!b)
			clearFields();
		setEnterFieldsEnabled(b);
	}
}
/**
 * Returns mUserInfo whatever getFields reports. After failed option 3 verification, it holds the
 * new option with the earlier name and password.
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
	// Accepts unconditionally; checking happens in getFields.
	return true;
}
}
