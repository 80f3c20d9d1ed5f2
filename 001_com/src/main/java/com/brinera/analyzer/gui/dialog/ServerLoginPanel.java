/*
 * Collects a server name, user ID and password for a server login. The source type first picks the
 * resource bundle and the kind of connect-info object. fireEvent then loads the error texts and
 * creates empty user and connection objects, and that order matters because fireEvent reads the
 * bundle. validateInput copies the field texts into mServer, mUserID and mPwd and rejects blank
 * values one at a time, after which the protected getters return them. buildUserInfo and toXml
 * serialize the connect and user info objects into XML.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPBaseXML;
import com.brinera.analyzer.olap.common.ConnectInfo;
import com.brinera.analyzer.olap.common.ConnectionInfo;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.UserInfo;
import com.brinera.analyzer.olap.msolap.MsolapConnectInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;

public class ServerLoginPanel extends BaseDialogPanel {

	protected ResourceCatalog res = null;
	
	private String missingServerMessage = null;
	private String missingUserMessage = null;
	private String missingPwdMessage = null;
	private String missingTitle = null;

	public ServerLoginPanel(HYACSBaseSession session, int sourceType) {
		super();
		try {
			// initConnectionType must run before fireEvent, which reads res. A source type other
			// than 1, 3 or 5 leaves res and mConnectInfo null.
			initConnectionType(sourceType);
			fireEvent(session);
			// Passing true adds the server label and field to the layout.
			initLayout(true);
		} catch (Exception ex) {
			HYAUtil.logException(ex);
		}
	}

	public ServerLoginPanel(HYACSBaseSession session, String server, int sourceType) {
		super();
		try {
			initConnectionType(sourceType);
			fireEvent(session);
			// The server row is left out of this layout, but the field is still filled below.
			// validateInput2 therefore reads the supplied server, and a non-blank value passes the
			// server check.
			initLayout(false);
			txtServer.setText(server);
		} catch (Exception ex) {
			HYAUtil.logException(ex);
		}
	}

	protected void fireEvent(HYACSBaseSession session) {
		missingServerMessage = res.getString("missingServerMessageText");
		missingUserMessage = res.getString("missingUserMessageText");
		missingPwdMessage = res.getString("missingPwdMessageText");
		missingTitle = res.getString("missingTitle");
		mBaseSession = session;
		// Each call replaces the user and connection objects with fresh, empty ones.
		mUserInfo = new UserInfo();
		mConnectObj = new ConnectionInfo();
	}

	protected void initConnectionType(int sourceType){
		switch (sourceType) {
		// Types 1 and 3 share one bundle and a plain ConnectInfo, while type 5 uses the msolap
		// bundle and MsolapConnectInfo.
		case 1:
			res = ResourceBundleLoader.getBundle(ResourceBundleLoader.essbaseLoginPanelBundle);
			mConnectInfo = new ConnectInfo();
			break;
		case 3:
			res = ResourceBundleLoader.getBundle(ResourceBundleLoader.essbaseLoginPanelBundle);
			mConnectInfo = new ConnectInfo();
			break;
		case 5:
			res = ResourceBundleLoader.getBundle(ResourceBundleLoader.msolapLoginPanelBundle);
			mConnectInfo = new MsolapConnectInfo();
			break;
		default:
			break;
		}
	}
	
	protected void initLayout(boolean needServer) throws Exception {
		this.setLayout(gridBagLayout1);

		jLabel1.setText(res.getString("Server_LblText"));
		jLabel2.setText(res.getString("User_ID_LblText"));
		jLabel3.setText(res.getString("Password_LblText"));
		
txtServer.setName("name_txtServer");
txtUserID.setName("name_txtUserID");
txtPwd.setName("name_txtPwd");
jLabel1.setName("name_jLabel1");
jLabel2.setName("name_jLabel2");
jLabel3.setName("name_jLabel3");

		// gridy values are absolute, so skipping rows 0-1 still places the remaining rows at 2-5.
		if (needServer) {
			add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.NONE,
					new Insets(5, 15, 0, 0), 0, 0));
			// An ipadx of 300 widens the text field beyond its preferred width.
			add(txtServer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(5, 15, 0, 5), 300, 0));
		}

		add(jLabel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 15, 0, 0), 0, 0));
		add(txtUserID, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 15, 0, 5), 300, 0));
		add(jLabel3, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(
						5, 15, 0, 0), 0, 0));
		// weighty 1.0 with a NORTHWEST anchor gives any leftover vertical space to this last row,
		// which keeps all fields packed at the top.
		add(txtPwd, new GridBagConstraints(0, 5, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(5, 15, 10, 5), 300, 0));
	}

	public DatabaseInfo buildUserInfo() {
		DatabaseInfo userInfo = new DatabaseInfo();
		// Depends on initConnectionType having created mConnectInfo.
		userInfo.setConnectInfo(mConnectInfo.objectToXMLString());
		userInfo.setUserInfo(mUserInfo.objectToXMLString());
		return userInfo;
	}
	
	public String toXml() {
		String userInfo = mUserInfo.objectToXMLString();
		String connectInfo = mConnectInfo.objectToXMLString();
		// Both XML strings are written into mConnectObj, replacing earlier values on each call,
		// and then the wrapper is serialized.
		mConnectObj.setConnectInfo(connectInfo);
		mConnectObj.setUserInfo(userInfo);

		return mConnectObj.objectToXMLString();
	}

	public String getUserName() {
		// mUserInfo is null until fireEvent runs, and in that case an empty string is returned.
		if (mUserInfo != null) {
			return mUserInfo.getUserName();
		}
		return "";
	}

	/**
	 * Returns the value captured by the last validateInput2, or null if validation has not run
	 * yet.
	 */
	protected String getServer() {
		return mServer;
	}

	protected String getUserID() {
		return mUserID;
	}

	protected String getPassword() {
		return mPwd;
	}

	protected boolean validateInput2() {
		boolean bValid = true;
		mServer = txtServer.getText();
		mUserID = txtUserID.getText();
		// The password arrives as a char array and is turned into a String for the blank check and
		// for getPassword.
		mPwd = new String(txtPwd.getPassword());

		// The bValid guard stops at the first failure, so only one error dialog appears. Values
		// made only of whitespace count as missing: "   " trims to length 0.
		if (bValid && (mServer == null || mServer.trim().length() == 0)) {
			HYADialogFactory.showErrorDialog(null, this, this.missingServerMessage,
					this.missingTitle);
			bValid = false;
		}

		if (bValid && (mUserID == null || mUserID.trim().length() == 0)) {
			HYADialogFactory.showErrorDialog(null, this, this.missingUserMessage,
					this.missingTitle);
			bValid = false;
		}

		if (bValid && (mPwd == null || mPwd.trim().length() == 0)) {
			HYADialogFactory.showErrorDialog(null, this, this.missingPwdMessage,
					this.missingTitle);
			bValid = false;
		}

		return bValid;
	}

	public boolean validateInput() {
		return validateInput2();
	}

	public Object getResult() {
		// A fresh object that carries no data; callers read the entered values through the getters
		// after validation.
		return new Object();
	}

	HYATextField txtServer = new HYATextField(80);
	HYATextField txtUserID = new HYATextField(80);
	HYAPasswordField txtPwd = new HYAPasswordField(80);

	/**
	 * These are set only by validateInput2.
	 */
	String mServer = null;
	String mUserID = null;
	String mPwd = null;
	JLabel jLabel1 = new JLabel();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	UserInfo mUserInfo = null;
	HYAOLAPBaseXML mConnectInfo = null;
	ConnectionInfo mConnectObj = null;
	
	HYACSBaseSession mBaseSession;

}
