/*
 * Swing panel for editing the driver class, connection string, user name and password held in a
 * JdbcConnectionInfo object that the caller also holds. Choosing an entry in the driver combo
 * fills the four fields from that entry's default array; the last entry clears them and makes the
 * driver field editable. The constructor saves the params as XML, builds the layout, and queues
 * loadConnectParams on the event queue. That method selects the combo entry that matches the
 * stored driver class and then copies the stored values into the fields. updateConnectParams
 * writes the fields back into the same object, both on OK and before a test connection, and
 * onClose restores the saved XML.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.JdbcConnectionInfo;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class JdbcConnectionDialog extends BaseDialogPanel implements
								java.awt.event.ActionListener

{
    /**
     * Field initializers run in textual order, so this catalog must stay above every field below
     * that reads a string from it.
     */
    private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.virtCubeConnectBundle);
	/**
	 * The display texts appear in combo order. Index 0 is the entry selected first when loading,
	 * and updateDriverFields maps each text to its props array.
	 */
	String[] driverStrings = { resources.getString("DB2DriverText"), 
                                resources.getString("SQL_ServerDriverText"), 
                                resources.getString("OracleDriverText"),
                                resources.getString("TeradataDriverText"),
								resources.getString("OtherDriverText") };

	private final String DLGTITLE = resources.getString("Relational_ConnectionDialog_Title");
	
	private final String HostName = resources.getString("HostName");
	private final String DBName = resources.getString("DBName");
	
	/**
	 * Each props array holds four entries: driver class, connection string template, user name and
	 * password. updateDriverFields copies them into the fields by these indexes. The templates
	 * embed the localized host and database placeholder texts read just above.
	 */
	String[] sqlProps = { "com.microsoft.jdbc.sqlserver.SQLServerDriver",
			"jdbc:microsoft:sqlserver://" + HostName + ":1433;DatabaseName=" + DBName +";SelectMethod=cursor", 
			"", "" };
	String[] db2Props = { "COM.ibm.db2.jdbc.net.DB2Driver", 
			"jdbc:db2://" + HostName + "/"+ DBName + "", "", "" };
 
	String[] oracleProps = { "oracle.jdbc.driver.OracleDriver", 
			"jdbc:oracle:thin:@"+ HostName + ":1521:ORCL", 
			"", "" };
    
    String[] teradataProps = { "com.ncr.teradata.TeraDriver", 
            "jdbc:teradata://{"+ HostName +"}:{PORT}/{DSN}/TMODE=ANSI, DATABASE={"+ DBName +"}", 
            "", "" };
 
    /**
     * These blanks clear all four fields when the last combo entry is chosen.
     */
    String[] otherProps =  { "", "", "", ""  };

	// User session
	HYACSUserSession mUserSession = null;

	/**
	 * This is the caller's object, edited in place by updateConnectParams and restored by onClose.
	 */
	JdbcConnectionInfo m_ConnectParams = null;

	boolean isModifing = false;

	boolean isConnected = false;

	// declare the gui components used in the dialog
	JPanel driverpanel = new JPanel();
		

	TitledBorder driverborder = new TitledBorder(resources.getString("1JDBC_DriverBorderTitle"));
	JLabel drivertypeLabel = new JLabel(resources.getString("Driver_TypeLabel"),SwingConstants.LEFT);

	JLabel driverLabel = new JLabel(resources.getString("JDBC_DriverLabel"), SwingConstants.LEFT);
	JLabel connectLabel = new JLabel(resources.getString("Database_ConnectionLabel"), SwingConstants.LEFT);
	
	HYATextField driverField = new HYATextField(160);
	HYATextField connectField = new HYATextField(160);

	JLabel userNameLabel = new JLabel(resources.getString("Username"), SwingConstants.LEFT);
	JLabel passwordLabel = new JLabel(resources.getString("Password"), SwingConstants.LEFT);
	HYATextField userNameField = new HYATextField(80);
	HYAPasswordField passwordField = new HYAPasswordField(80);

 

	JButton testConnButton = new JButton(resources.getString("TextConnBtnText"));
	
	/**
	 * The model is built from driverStrings, so combo indexes follow that array's order.
	 */
	DefaultComboBoxModel driverComboModel = new DefaultComboBoxModel(driverStrings);
	DefaultComboBoxModel typeComboModel = new DefaultComboBoxModel();
	JComboBox driverCombo = new JComboBox(driverComboModel);
	JComboBox typeCombo = new JComboBox(typeComboModel);
	// The old state of the connection params, restored in onClose.
    protected String strOldState = null;
    
	/**
	 * The XML snapshot must be taken before any UI code writes into props, so that onClose can
	 * revert to the state the caller passed in.
	 */
	public JdbcConnectionDialog(JdbcConnectionInfo props,
			HYACSUserSession userSession) {
		// remember these
		m_ConnectParams = props;
		mUserSession = userSession;


		// set panel's layout for add
		this.setLayout(new BorderLayout());

     	if (m_ConnectParams != null) {
        	strOldState = m_ConnectParams.objectToXMLString();
        }

		// Initialize the components
		initComponents();
	}

	private void initComponents() {
		this.add(driverpanel, BorderLayout.NORTH);
		driverpanel.setBorder(driverborder);

		// This panel handles both the button and the combo. actionPerformed tells them apart by
		// comparing the event source.
		testConnButton.addActionListener(this);
		driverCombo.addActionListener(this);
		
		driverpanel.setLayout(new BorderLayout());
       
        JPanel panel = new JPanel(new HYAVerticalFlowLayout());
	
		panel.add(drivertypeLabel);
        panel.add(driverCombo);
        panel.add(driverLabel);
		panel.add(driverField);	
		panel.add(connectLabel);		
		panel.add(connectField);
		
		panel.add(userNameLabel);
		panel.add(userNameField);
		panel.add(passwordLabel);
		panel.add(passwordField);		
		// The driver class is fixed for known databases. Only selecting the last entry makes it
		// editable.
		driverField.setEditable(false);

        JPanel btnpanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        btnpanel.add(testConnButton);

        driverpanel.add(panel,BorderLayout.CENTER);
        driverpanel.add(btnpanel,BorderLayout.SOUTH);


		/** Naming the gui components used */
		driverpanel.setName("name_driverpanel");
		drivertypeLabel.setName("name_drivertypeLabel");
		driverLabel.setName("name_driverLabel");
		connectLabel.setName("name_connectLabel");
		driverField.setName("name_driverField");
		connectField.setName("name_connectField");
		userNameLabel.setName("name_userNameLabel");
		passwordLabel.setName("name_passwordLabel");
		userNameField.setName("name_userNameField");
		passwordField.setName("name_passwordField");
		testConnButton.setName("name_testConnButton");
		driverCombo.setName("name_driverCombo");
		typeCombo.setName("name_typeCombo");
		btnpanel.setName("name_buttonPanel");

		// set  size
		this.setPreferredSize(new java.awt.Dimension(530, 325));

		// Load the connection params later on the event queue.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// Loading is deferred until after the constructor has returned and all components
				// have been added.
				invokeLoadConnectParams(JdbcConnectionDialog.this);
			}
		});
	}

	private void loadConnectParams() {

        // Selecting an item fires the combo's action event, so updateDriverFields first fills in
        // the defaults for entry 0.
        driverCombo.setSelectedItem(driverStrings[0]);
		
		isModifing = true;

		// Load the connection
			
            driverCombo.removeActionListener(this);
        driverCombo.addActionListener(this);
			if (m_ConnectParams.getDriver()!=null)
			{
				// A stored driver class is mapped back to its combo entry by comparing it
				// case-insensitively with index 0 of each props array. A class that matches none
				// selects the Other entry.
				if (m_ConnectParams.getDriver().equalsIgnoreCase(sqlProps[0]))
				{
                    // Each match loop calls setSelectedIndex, which fires the combo listener again
                    // and overwrites the fields with that entry's defaults. That is why the stored
                    // values are copied only afterwards.
                    for ( int i=0; i<driverCombo.getModel().getSize();i++)
                        if ((((String)driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(resources.getString("SQL_ServerDriverText"))))
                        {
                            driverCombo.setSelectedIndex(i);
                            driverField.setEditable(false);
                            break;
                        }
                    
				}
				else if (m_ConnectParams.getDriver().equalsIgnoreCase(db2Props[0]))
				{
                   for ( int i=0; i<driverCombo.getModel().getSize();i++)
                        if ((((String)driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(resources.getString("DB2DriverText"))))
                        {
                            driverCombo.setSelectedIndex(i);
                            driverField.setEditable(false);
                            break;
                        }
				}
				else if (m_ConnectParams.getDriver().equalsIgnoreCase(oracleProps[0]))
				{
                    for ( int i=0; i<driverCombo.getModel().getSize();i++)
                        if ((((String)driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(resources.getString("OracleDriverText"))))
                        {
                            driverCombo.setSelectedIndex(i);
                            driverField.setEditable(false);
                            break;
                        }
				}
                else if (m_ConnectParams.getDriver().equalsIgnoreCase(teradataProps[0]))
                {
                    for ( int i=0; i<driverCombo.getModel().getSize();i++)
                        if ((((String)driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(resources.getString("TeradataDriverText"))))
                        {
                            driverCombo.setSelectedIndex(i);
                            driverField.setEditable(false);
                            break;
                        }
                    
                }
                else
                {
                    // For example, a driver class typed by hand that equals none of the four known
                    // classes lands here and keeps the driver field editable.
                    for ( int i=0; i<driverCombo.getModel().getSize();i++)
                        if ((((String)driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(resources.getString("OtherDriverText"))))
                        {
                            driverCombo.setSelectedIndex(i);
                            driverField.setEditable(true);
                            break;
                        }                    
                }
			}
			// Each stored value replaces the defaults written by the combo events above. A null
			// value leaves the default in place.
			if (m_ConnectParams.getDriver()!=null)
            	driverField.setText(m_ConnectParams.getDriver());
			if (m_ConnectParams.getConnectionString()!=null)
            	connectField.setText(m_ConnectParams.getConnectionString());
           	if (m_ConnectParams.getUserName()!=null)
           		userNameField.setText(m_ConnectParams.getUserName());
           	if (m_ConnectParams.getPassword()!=null)
           		passwordField.setText(m_ConnectParams.getPassword());

        
		// done loading from params
		isModifing = false;
	}

	/**
	 * @desc Update connect params from ui components.
	 *
	 * @return  true if succeeds in updating params, false otherwise
	 */
	private boolean updateConnectParams() {
	
			// Fields are copied without any checks, so empty text is stored as an empty string.
			// The result is always true.
			m_ConnectParams.setDriver(driverField.getText());
			m_ConnectParams.setConnectionString(connectField.getText());
			m_ConnectParams.setUserName(userNameField.getText());
			// The password field returns a char array, which is converted to a String for the
			// params object.
			m_ConnectParams.setPassword(new String(passwordField.getPassword()));
		

		return true;
	}

	

	/** @desc should be called when database driver selection has changed */
	private void updateDriverFields() {
		String[] props = null;

		String selectedItem = (String)driverCombo.getSelectedItem();
		// Unlike loadConnectParams, matching here is case-sensitive against the localized display
		// texts.
		if (selectedItem.equals(resources.getString("SQL_ServerDriverText")))
		{
            props = sqlProps;
            driverField.setEditable(false);
        }
		else if (selectedItem.equals(resources.getString("DB2DriverText")))
		{
            props = db2Props;
            driverField.setEditable(false);
        }
		else if (selectedItem.equals(resources.getString("OracleDriverText")))
		{
            props = oracleProps;
            driverField.setEditable(false);
        }
        else if (selectedItem.equals(resources.getString("TeradataDriverText")))
        {
            props = teradataProps;
            driverField.setEditable(false);
        }
		else if (selectedItem.equals(resources.getString("OtherDriverText")))
		{
            props = otherProps;
            driverField.setEditable(true);
        }

		// Order matters here: index 0 is the driver class, 1 the connection string, 2 the user
		// name and 3 the password.
		driverField.setText(props[0]);
		connectField.setText(props[1]);
		userNameField.setText(props[2]);
		passwordField.setText(props[3]);
	}


	/** @desc Attempts to test a connection with the server */
	private boolean testConnection() {
		boolean success = false;   // assume the worst

		// first make sure the params from the UI are setup
		updateConnectParams();

		try {
			// ok, set the busy cursor
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			// ok, try to test connection
			success = mUserSession.testJDBCConnection(this,
					m_ConnectParams);
		} catch (HYAException ex)
        {
			// A failed test that throws HYAException is only logged, and the method returns false,
			// which leads to the error dialog.
			HYAUtil.logException(ex);
		} finally {
			// revert back to the default cursor
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}

		return success;
	}

	/**
	 * @desc Handle dialog events
	 * 
	 * @param e
	 *            <code>java.awt.event</code> object
	 */
	public void actionPerformed(java.awt.event.ActionEvent e) {
		Object eventSrc = e.getSource();
	
		// This branch also runs for programmatic selections made in loadConnectParams, not only
		// for user clicks.
		if (eventSrc == driverCombo) {
			// fill in the defaults for the selected database driver
			updateDriverFields();
		}  else if (eventSrc == testConnButton) {
			if (testConnection()) {
				HYADialogFactory.showInfoDialog(null, this,
						resources.getString("Connection_SuccededMsg"), DLGTITLE);
			} else {
				HYADialogFactory.showErrorDialog(null, this,
						resources.getString("ConnectionFailedErrorMsg"), DLGTITLE);
			}
		}
        
        
	}

	/**
	 * This method is called when the OK button is pressed. Returns true if
	 * validation succeeds. All subclasses must override this method!
	 * 
	 * @return <code>true<code> is valid, <code>false</code> otherwise.
	 */
	public boolean validateInput() {
		// Copies the current fields into the caller's object. No field is checked, so OK always
		// passes.
		updateConnectParams();
		return true;
	}
	
	public void onClose()
	{
        // Restores the snapshot from the constructor, undoing every updateConnectParams write,
        // including those made by a test connection. Nothing is restored if the dialog was built
        // with null params.
        if (strOldState != null){
            m_ConnectParams.objectFromXML(strOldState);
        }
	}
	/**
	 * This method returns the result object. All subclasses must override this
	 * method!
	 * 
	 * @return result object.
	 */
	public Object getResult() {
		// Results are passed back through the edited JdbcConnectionInfo object, not through this
		// return value.
		return null;
	}

	/**
	 * Runnable method to invoke loadConnectParams on the dialog indicated.
	 * 
	 * @param dialog
	 *            to invoke on.
	 */
	static void invokeLoadConnectParams(
			final JdbcConnectionDialog dialog) {
		// This static helper lets the anonymous Runnable in initComponents call the private loader
		// on the given dialog.
		dialog.loadConnectParams();
	}
    
}
