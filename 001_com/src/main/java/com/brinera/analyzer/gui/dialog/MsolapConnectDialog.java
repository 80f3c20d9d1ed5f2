package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.HYANumericField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.Applications;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.msolap.MsolapConnectInfo;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;

/**
 * This class prompts user for the information required to connect
 * to a MSOLAP server.
 *
 */
public class MsolapConnectDialog extends ServerLoginPanel
{

	/**
	 * GUI Components
	 */

	protected HYATextField				txtCatalog;
	protected HYATextField				txtTcpServer;
	protected HYANumericField			txtTcpPort;


	/**
	 * The entered TCP machine
	 */
	protected String					m_strTcpServer;
	/**
	 * The entered TCP Port number
	 */
	protected int						m_iTcpPort;
	/**
	 * The Catalogs objects returned from MSOLAP Server
	 */
	protected Applications				mServerConns;

	protected JLabel		jLblSvr;
	protected JLabel		jLblPort;
	protected JLabel		jLblCatalog;

	/**
	 * Creates a new instance of MsolapConnectDialog with the specified
	 * HYACSUserSession object.
	 *
	 * @param baseSession the user session
	 */
	public MsolapConnectDialog(HYACSBaseSession baseSession)
	{
		// The 5 passed here matches the server type that buildUserInfo sets, so change both
		// together.
		super(baseSession, 5);
	}


	/**
	 * Initializes all widgets
	 */
	protected void createControls()
	{
		// creates the GUI components
		txtCatalog = new HYATextField(80);
		txtTcpServer = new HYATextField(80);
		txtTcpPort = new HYANumericField(9999);

		// initializes member variables
		m_strTcpServer = "localhost";
		m_iTcpPort = 5150;	// the default port
		// Stays null until validateInput gets a catalog list back, so getResult and getServerConns
		// return null before a connect.
		this.mServerConns = null;

		jLblSvr = new JLabel();
		jLblPort = new JLabel();
		jLblCatalog = new JLabel();
	}

	/**
	 * Initializes all layout managers and widgets.
	 *
	 * @exception java.lang.Exception Thrown when an unexpected exception occurs
	 */
	protected void initLayout(boolean bool) throws Exception
	{
		// Must come first: the catalog and TCP fields and their labels are null until
		// createControls has built them.
		createControls();

		setLayout(gridBagLayout1);

		// sets widget labels
		jLabel1.setText(res.getString("Server_LblText"));
		jLabel2.setText(res.getString("User_ID_LblText"));
		jLabel3.setText(res.getString("Password_LblText"));
		jLblSvr.setText(res.getString("TcpServer_LblText"));
		jLblPort.setText(res.getString("TcpPort_LblText"));
		jLblCatalog.setText(res.getString("Catalog_LblText"));

		// sets up the GUI Testing names of all widgets to this dialog
		txtServer.setName("name_txtServer");
		txtUserID.setName("name_txtUserID");
		txtPwd.setName("name_txtPwd");
		txtCatalog.setName("name_txtCatalog");
		txtTcpServer.setName("name_txtTcpSvr");
		txtTcpPort.setName("name_txtTcpPort");
		jLabel1.setName("name_jLabel1");
		jLabel2.setName("name_jLabel2");
		jLabel3.setName("name_jLabel3");
		jLblSvr.setName("name_jLblSvr");
		jLblPort.setName("name_jLblPort");
		jLblCatalog.setName("name_jLblCatalog");

		/*############################## BEGIN LAYOUT ##############################*/

		this.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		this.add(txtServer, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 300, 0));

		this.add(jLblCatalog, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		this.add(txtCatalog, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 300, 0));

		this.add(jLblSvr, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		this.add(txtTcpServer, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 300, 0));

		this.add(jLblPort, new GridBagConstraints(0, 6, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		// This row and the password row carry weighty 1.0 with a NORTHWEST anchor, so spare height
		// collects below them instead of spreading the fields apart.
		this.add(txtTcpPort, new GridBagConstraints(0, 7, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 10, 5), 300, 0));

		this.add(jLabel2, new GridBagConstraints(0, 8, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		this.add(txtUserID, new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 0, 5), 300, 0));

		this.add(jLabel3, new GridBagConstraints(0, 10, 1, 1, 1.0, 0.0
				, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 15, 0, 0), 0, 0));
		this.add(txtPwd, new GridBagConstraints(0, 11, 1, 1, 1.0, 1.0
				, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 15, 10, 5), 300, 0));
	}

	/**
	 * Validates input data.
	 *
	 * @return boolean flag indicating validity of input data
	 */
	protected boolean validateInput2()
	{
		return super.validateInput2();
	}

	/**
	 * Gets the Catalogs for this MSOLAP Server
	 *
	 * @return an object passed back
	 */
	public Object getResult()
	{
		return mServerConns;
	}

	/**
	 * Gets the Catalogs that were returned after connecting.
	 *
	 * @return Catalogs found on the server
	 */
	public Applications getServerConns()
	{
		return mServerConns;
	}

	/**
	 * Adds the MSOLAP server type to the user info built by the superclass.  Overridden.
	 *
	 * @return a DatabaseInfo object filled with the entered values
	 */
	public DatabaseInfo buildUserInfo()
	{
		DatabaseInfo uInfo = super.buildUserInfo();
		// Same code 5 as passed to the superclass constructor.
		uInfo.setServerType(new Integer(5));
		return uInfo;
	}

	/**
	 * Applies the entered server, catalog, user and TCP settings to the
	 * connection and user info objects.
	 */
	public void applyConnectInfo()
	{
		// sets connecting server and catalog
		((MsolapConnectInfo) mConnectInfo).setServer(super.getServer());
		((MsolapConnectInfo) mConnectInfo).setCatalog(txtCatalog.getText());

		// sets user info data
		mUserInfo.setConnectionType(3);
		mUserInfo.setUserId(super.getUserID());

		// Trimmed, so leading and trailing spaces in the entered password are never stored.
		String strPwd = new String(super.getPassword());
		mUserInfo.setPassword(strPwd.trim());

		// sets Tcp Server and Port
		String strPort = txtTcpPort.getText();
		// If the port text is empty or not a whole number, parseInt throws and both the TCP port
		// and host keep their previous values; the host is only applied after the port parses.
		int iPort = -1;
		try
		{
			iPort = Integer.parseInt(strPort);
			((MsolapConnectInfo) mConnectInfo).getTcpSettings().setPort(iPort);
			((MsolapConnectInfo) mConnectInfo).getTcpSettings().setHost(txtTcpServer.getText());
		}
		catch (Throwable ignore)
		{
		}
	}

	/**
	 * Verifies the user data entered and then retrieves the catalogs
	 * from the MSOLAP server.
	 *
	 * @return boolean flag indicating whether the entered data is valid
	 */
	public boolean validateInput()
	{
		boolean val = super.validateInput();

		if (val)
		{
			// Cleared before connecting so a failed or thrown connect leaves getResult null rather
			// than an earlier attempt's catalogs.
			mServerConns = null;
			val = false;
			// Runs before toXml so the entered server, catalog, user and TCP values are applied
			// when the string is built.
			applyConnectInfo();

			String strUserInfo = toXml();
			try
			{
				mServerConns = mBaseSession.connect(this, strUserInfo);
				if (mServerConns == null)
				{
					// the connection failed
					HYADialogFactory.showInfoDialog(null, this, res.getString("ConnectionErrorMsg"), res.getString("MSOLAP_Connection_Error"));
				}
				else if (mServerConns.getCatalogs().size() == 0)
				{
					// no Catalogs returned from the server
					Object passedVals[] = { getUserName() };
					// The message's {0} placeholder receives the user name.
					String errorMsg = MessageFormat.format(res.getString("NoCatalogsAvailableMsg"), passedVals);
					HYADialogFactory.showInfoDialog(null, this, errorMsg, res.getString("Microsoft_Msg"));
				}
				else
				{
					// we have Catalogs, can move on
					val = true;
				}
			}
			catch (HYAException ex)
			{
				// Connect errors are reported here and not rethrown; mServerConns stays null.
				HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null
										, (Frame)null, res.getString("Error_Retrieving_Catalogs"), ex);
			}
		}

		return val;
	}
}
