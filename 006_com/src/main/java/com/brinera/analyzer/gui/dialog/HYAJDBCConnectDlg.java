/*
 * Edits JDBC connection settings (driver class, connection string, user name, password) held in a
 * HYAJDBCConnectParams, and can test them through the user session. The constructor snapshots the
 * params as XML so onCancel can restore them, builds the layout in init, and defers populateUI to
 * the event queue. Choosing an entry in the driver combo loads that driver's template strings into
 * the fields. The Test button and onOK both write the field values straight into the shared params
 * object, so a test alone already changes it until onCancel reloads the snapshot.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYAJDBCConnectParams;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Panel for editing and testing the JDBC driver connection parameters
 */
public class HYAJDBCConnectDlg extends HYAAbstractDlgPanel implements ActionListener {

	/**
	 * Supplies the driver names shown in the combo. doDriver and populateUI compare the combo
	 * items against these same localized strings.
	 */
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResVirtCubeConnect");
	
	//JDBC Driver names
	String[] driverStrings = { res.getString("DB2DriverText"), res.getString("SQL_ServerDriverText"),
		      res.getString("OracleDriverText"), res.getString("TeradataDriverText"), res.getString("OtherDriverText")};
	
	//Dialog title
	private final String DLGTITLE = res.getString("Relational_ConnectionDialog_Title");
	
	//DB property strings for MS SQL Server
	String[] sqlProps = {"com.microsoft.jdbc.sqlserver.SQLServerDriver",
	            "jdbc:microsoft:sqlserver://HOST-NAME:1433;DatabaseName=DATABASE-NAME;SelectMethod=cursor", "", ""};
	
	//DB property strings for DB2
	String[] db2Props = {"COM.ibm.db2.jdbc.net.DB2Driver",
	              "jdbc:db2://HOST-NAME/DATABASE-NAME", "", ""};
	//DB property strings for Oracle
	String[] oracleProps = {"oracle.jdbc.driver.OracleDriver",
	                "jdbc:oracle:thin:@HOST-NAME:1521:ORCL", "", ""};
	
	//DB property strings for Teradata
	String[] teradataProps = {"com.ncr.teradata.TeraDriver",
	                "jdbc:teradata://{HOST-NAME}:{PORT}/{DSN}/TMODE=ANSI, DATABASE={DATABASE-NAME}", "", ""};
	
	//DB property strings for unspecified DB driver
	String[] otherProps = {"", "", "", ""};
	
	//Hold the userSession context 
	HYACSUserSession mUserSession = null;
	
	//Holds the connect information params
	HYAJDBCConnectParams m_ConnectParams = null;
	
	//True while the GUI is being populated
	boolean isModifing = false;
	
	//True when 'Test Connection' button is pressed
	//and connection was succesfully initialized. 
	boolean isConnected = false;

	JPanel driverpanel = new JPanel();
	
	/**
	 * The drivertypeLabel, driverLabel and connectLabel texts and the combo entries all come from
	 * the bundle. userNameLabel and passwordLabel use fixed English text.
	 */
	TitledBorder driverborder = new TitledBorder(res.getString("1JDBC_DriverBorderTitle"));
	
	// Labels for our GUI components.
	JLabel drivertypeLabel  = new JLabel(res.getString("Driver_TypeLabel"), JLabel.RIGHT);
	JLabel driverLabel      = new JLabel(res.getString("JDBC_DriverLabel"), JLabel.RIGHT);
	JLabel connectLabel     = new JLabel(res.getString("Database_ConnectionLabel"), JLabel.RIGHT);

	HYATextField  driverField      = new HYATextField( 160 );
	HYATextField  connectField	 = new HYATextField( 160 );
	
	JLabel userNameLabel = new JLabel( "Username", JLabel.RIGHT );
	JLabel passwordLabel = new JLabel( "Password", JLabel.RIGHT );
	
	HYATextField userNameField =	new HYATextField( 80 );
	HYAPasswordField passwordField = new HYAPasswordField( 80 );
	
	// Button for testing connection.
	JButton testConnButton = new JButton(res.getString("TextConnBtnText"));

	// ComboBox models.
	DefaultComboBoxModel driverComboModel   = new DefaultComboBoxModel( driverStrings );
	DefaultComboBoxModel typeComboModel     = new DefaultComboBoxModel( );

	// ComboBoxes.
	JComboBox driverCombo   	= new JComboBox( driverComboModel );
	JComboBox typeCombo     	= new JComboBox( typeComboModel );

  /**
   * This is the XML form of the params at construction time, and it stays null when the params
   * passed in were null, in which case onCancel restores nothing.
   */
  protected String  strOldState = null;

  public HYAJDBCConnectDlg( HYAJDBCConnectParams connectParams, HYACSUserSession userSession )
  {
      //save member objects
      m_ConnectParams = connectParams;
      mUserSession = userSession;

      setLayout( new BorderLayout( ) );
      
      //save start state
      if ( m_ConnectParams != null )
      {
          // The cast requires the params object to implement HYAXMLBase. The same object is later
          // restored in place by onCancel.
          strOldState = ((HYAXMLBase) m_ConnectParams).objectToXMLString();
      }

      // At this point the driver combo's listener is registered, so any later change to its
      // selection triggers doDriver.
      init( );
  }
  
  private void init() {
	  // Add components to the dialog's content pane.
	  add(driverpanel, BorderLayout.NORTH);
	  
	  // Set the border
	  driverpanel.setBorder(driverborder);
	  
	  //Set Listeners
	  testConnButton.addActionListener(this);
	  driverCombo.addActionListener(this);
	  
	  //Assign a layout manager to driverpanel
	  driverpanel.setLayout(new BorderLayout());
	  // Both columns use a 5-by-1 grid, so each label lines up with the field in the same row, for
	  // example row 4 pairs "Password" with passwordField.
	  Container oPlConnectLabels = new JPanel(new GridLayout(5, 1));
	  Container oPlConnectFields = new JPanel(new GridLayout(5, 1));
	  oPlConnectLabels.add(drivertypeLabel);
	  oPlConnectLabels.add(driverLabel);
	  oPlConnectLabels.add(connectLabel);
	  oPlConnectLabels.add(userNameLabel);
	  oPlConnectLabels.add(passwordLabel);
	  oPlConnectFields.add(driverCombo);
	  oPlConnectFields.add(driverField);
	  oPlConnectFields.add(connectField);
	  oPlConnectFields.add(userNameField);
	  oPlConnectFields.add(passwordField);
	  // The driver class field can be edited only while the "Other" driver entry is selected, as
	  // doDriver and populateUI enforce.
	  driverField.setEditable(false);
	  JPanel oPlConnectButton = new JPanel( new FlowLayout(FlowLayout.CENTER));
	  oPlConnectButton.add(testConnButton);
	  driverpanel.add(oPlConnectLabels, BorderLayout.WEST);
	  driverpanel.add(oPlConnectFields, BorderLayout.CENTER);
	  driverpanel.add(oPlConnectButton, BorderLayout.SOUTH);
	  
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
	  oPlConnectButton.setName("name_buttonPanel");
	  
	  setPreferredSize(new Dimension(600, 200));

	  // Populating is queued on the event thread so that it runs after construction finishes and
	  // after the listener setup above.
	  SwingUtilities.invokeLater( new Runnable() { public void run() {populateUI();} } );
	  
  }

  private void populateUI() {
  	// Selecting the first driver fires actionPerformed, and doDriver loads that driver's template
  	// into all four fields before any saved values are applied.
  	driverCombo.setSelectedItem(driverStrings[0]);
  	this.isModifing = true;
  	// Removing and re-adding the same listener leaves exactly one registration, so each selection
  	// change below still triggers doDriver.
  	driverCombo.removeActionListener(this);
  	driverCombo.addActionListener(this);
  
  			
  	// The saved driver class is matched case-insensitively against each template's class name, and
  	// the matching combo entry is selected. That selection fires doDriver again and loads the
  	// template for that driver. If no branch matches, the combo stays on the first entry.
  	if(m_ConnectParams.getDriverName()!=null) {
  		  if(m_ConnectParams.getDriverName().equalsIgnoreCase(sqlProps[0])) {
				for (int i = 0; i < driverCombo.getModel().getSize(); i++) {
					if (((String) driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(res.getString("SQL_ServerDriverText"))) {
					  driverCombo.setSelectedIndex(i);
					  driverField.setEditable(false);  
					  break;
					}
				} 
  		  } else if(m_ConnectParams.getDriverName().equalsIgnoreCase(db2Props[0])) {
				for (int i = 0; i < driverCombo.getModel().getSize(); i++) {
					if (((String) driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(res.getString("DB2DriverText"))) {
					  driverCombo.setSelectedIndex(i);
					  driverField.setEditable(false);  
					  break;
					}
				}  		  	
  		  	
  		  } else if(m_ConnectParams.getDriverName().equalsIgnoreCase(oracleProps[0])) {
				for (int i = 0; i < driverCombo.getModel().getSize(); i++) {
					if (((String) driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(res.getString("OracleDriverText"))) {
					  driverCombo.setSelectedIndex(i);
					  driverField.setEditable(false);  
					  break;
					}
				}  		  	
  		  	
		} else if (m_ConnectParams.getDriverName().equalsIgnoreCase(teradataProps[0])) {
			for (int i = 0; i < driverCombo.getModel().getSize(); i++) {
				if (((String) driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(res.getString("TeradataDriverText"))) {
					driverCombo.setSelectedIndex(i);
					driverField.setEditable(false);
					break;
				}
			}
		} else if (m_ConnectParams.getDriverName().equalsIgnoreCase(otherProps[0])) {
			for (int i = 0; i < driverCombo.getModel().getSize(); i++) {
				if (((String) driverCombo.getModel().getElementAt(i)).equalsIgnoreCase(res.getString("OtherDriverText"))) {  			 
					  driverCombo.setSelectedIndex(i);
					  driverField.setEditable(true);  
					  break;
				}
			}  		  	
					  		  	

		}
  	}
  	
	
  	
  	// Saved values overwrite the template text only where they are non-null. For example, saved
  	// params with the Oracle driver class, a connection string and a null user name show the saved
  	// class and connection string, while the user name keeps the Oracle template's value.
  	if(m_ConnectParams.getDriverName()!=null){
  		driverField.setText(m_ConnectParams.getDriverName());
  	}
  	if(m_ConnectParams.getConnectInfo()!=null) {
  		connectField.setText(m_ConnectParams.getConnectInfo());
  	}
	if(m_ConnectParams.getUserName()!=null) {
	 userNameField.setText(m_ConnectParams.getUserName());
	}
	
	//Password is private save it as it is
	if(m_ConnectParams.getPassword()!=null) {
	 passwordField.setText(m_ConnectParams.getPassword());
	}
	
	// actionPerformed does not consult this flag, so combo events fired during population still
	// run doDriver.
	isModifing = false;
  }

	/**
	 * Get attributes and assign them into m_ConnectParams
	 * @return bool. If True Connection has been corrent updated
	 */
  private boolean updateConnectParams() {
	  // The field values are copied unvalidated into the shared params object, so both testing and
	  // OK change it in place.
	  m_ConnectParams.setDriverName(driverField.getText());
	  m_ConnectParams.setConnectInfo(connectField.getText());
	  m_ConnectParams.setUserName(userNameField.getText());
	  // The password field's char array becomes a String here, because the params object stores
	  // the password as a String.
	  m_ConnectParams.setPassword(new String(passwordField.getPassword()));
	  return true;  
  }
  
	/**
	 * If user selected one of 5 pre. DB select the appropriat properties.
	 * 
	 */
  private void doDriver() {
  	// The selected label is compared with equals against the localized names, unlike the
  	// case-insensitive class-name match in populateUI.
  	String[] properties = null;
  	// Load templates for the driver specified in the combo box.
  	String selectedDriver = (String)driverCombo.getSelectedItem();
   	if (selectedDriver.equals(res.getString("SQL_ServerDriverText"))) {
   	    properties = sqlProps;
   	    driverField.setEditable(false);
   	} else if (selectedDriver.equals(res.getString("DB2DriverText"))) {
   	    properties = db2Props;
   	    driverField.setEditable(false);
   	} else if (selectedDriver.equals(res.getString("OracleDriverText"))) {
   	    properties = oracleProps;
   	    driverField.setEditable(false);
   	} else if (selectedDriver.equals(res.getString("TeradataDriverText"))) {
   	  properties = teradataProps;
   	  driverField.setEditable(false);
   	} else if (selectedDriver.equals(res.getString("OtherDriverText"))) {
  	  properties = otherProps;
  	  driverField.setEditable(true);
  	}
   	// All four fields are replaced from the chosen template. Switching drivers therefore also
   	// replaces any user name and password already typed.
   	driverField.setText(properties[0]);
   	connectField.setText(properties[1]);
   	userNameField.setText(properties[2]);
   	passwordField.setText(properties[3]);
  }

  /**
   * Test the DB connection
   * @return boolean. If True he DB connected
   */
  private boolean testConnection() {
    // It stays false when the session throws HYAException, so a failed call is reported as a
    // failed connection.
    boolean ret = false;

    //Reload Model
    this.updateConnectParams();
    
	try {
	  //Set wait cursor and test connection
	  setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
	  // The wait cursor is shown while the session tests the params just copied from the fields.
	  // The finally block restores the default cursor even when an exception is thrown.
	  ret = this.mUserSession.testJDBCConnection( this, this.m_ConnectParams );
	}
	catch (HYAException ex) {
	  // The exception is only logged, and the user sees the generic failure message shown by
	  // actionPerformed.
	  HYAUtil.logException( ex );
	}
    finally {
      setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
    }

    return ret;
  }

  /**
   * Events are routed by source identity. Only the driver combo and the Test button are
   * registered, so any other source is ignored.
   */
  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == driverCombo) {
      doDriver();
    } else if (obj == testConnButton) {
      // The result is reported in an info or error dialog titled with DLGTITLE. The entered values
      // stay in the params object either way.
      if (testConnection()) {
        HYADialogFactory.showInfoDialog(null, this,
            res.getString("Connection_SuccededMsg"), DLGTITLE);
      } else {
        HYADialogFactory.showErrorDialog(null, this,
    				res.getString("ConnectionFailedErrorMsg"), DLGTITLE);
      }
    }
  }

	/* 
	 * If user pressed OK button
	 */
  public boolean onOK ( ) {
	  // Update the final state of base on the connect info
	  // HYAJDBCConnectParams.
	  this.updateConnectParams();
      // Always accepts. The params object now holds exactly what the fields contain.
      return true;
  }

	/* 
	 * If user Cancel button 
	 */
  public void onCancel( ) {
	  // Restore the saved state of the connect info HYAJDBCConnectParams.
	  if ( strOldState != null ) {
	  	((HYAXMLBase) m_ConnectParams).objectFromXML( strOldState );
	  }
  }
  
  //Not Used
  public Object getContent() {
      // Results are exchanged through the HYAJDBCConnectParams object passed to the constructor,
      // not through getContent.
      return null;
  }

  //Not Used
  public void setContent( Object content ) {
  }
	

}
