/*
 * Presents a panel for editing the JDBC connection settings held in an HYAJDBCConnectParams
 * object: driver type, driver class, connection URL, user name and password. Choosing a driver
 * type in the combo fills the fields from one of the template arrays. Once the panel is built, the
 * saved parameters are laid over those templates. The test button and onOK both write the field
 * values back into the shared parameter object, and the XML snapshot taken in the constructor lets
 * onCancel undo those writes.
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class HYAJDBCConnectDlg extends HYAAbstractDlgPanel implements ActionListener
{
	private ResourceBundle res= HYAResourceFactory.getBundle( "com.brinera.analyzer.gui.dialog.HYAResVirtCubeConnect" ) ;
	/**
	 * Display names for the combo, in the order DB2, SQL Server, Oracle; index 0 is the entry
	 * populateUI selects first.
	 */
	String[] driverStrings=  {  res.getString("DB2DriverText"), res.getString("SQL_ServerDriverText"), res.getString("OracleDriverText") } ;
	private final String DLGTITLE = res.getString("Relational_ConnectionDialog_Title") ;
	/**
	 * Each template holds the driver class at index 0, a connection URL with HOST-NAME and
	 * DATABASE-NAME placeholders at index 1, and an empty user name and password at indexes 2 and
	 * 3; doDriver copies them into the four fields in that order.
	 */
	String[] sqlProps= {
		"com.microsoft.jdbc.sqlserver.SQLServerDriver",
		"jdbc:microsoft:sqlserver://HOST-NAME:1433;DatabaseName=DATABASE-NAME;SelectMethod=cursor",
		"",
		"" } ;
	String[] db2Props= {
		"COM.ibm.db2.jdbc.net.DB2Driver",
		"jdbc:db2://HOST-NAME/DATABASE-NAME",
		"",
		"" } ;
	String[] oracleProps= {
			"oracle.jdbc.driver.OracleDriver",
			"jdbc:oracle:thin:@HOST-NAME:1521:ORCL",
			"",
			"" } ;
	String[] accessProps= {
				"sun.jdbc.odbc.JdbcOdbcDriver",
				"jdbc:odbc:db1",
				"",
				"" } ;




	HYACSUserSession mUserSession = null ;
	HYAJDBCConnectParams m_ConnectParams = null ;
	boolean isModifing = false ;
	boolean isConnected = false ;
	JPanel driverpanel = new JPanel() ;
	TitledBorder driverborder = new TitledBorder(res.getString("1JDBC_DriverBorderTitle"));
	JLabel drivertypeLabel = new JLabel(res.getString("Driver_TypeLabel"), SwingConstants.RIGHT);
	JLabel driverLabel = new JLabel(res.getString("JDBC_DriverLabel"), SwingConstants.RIGHT);
	JLabel connectLabel = new JLabel(res.getString("Database_ConnectionLabel"), SwingConstants.RIGHT);
	HYATextField driverField = new HYATextField(160) ;
	HYATextField connectField = new HYATextField(160) ;
	JLabel userNameLabel = new JLabel("Username", SwingConstants.RIGHT);
	JLabel passwordLabel = new JLabel("Password", SwingConstants.RIGHT);
	HYATextField userNameField = new HYATextField(80) ;
	HYAPasswordField passwordField = new HYAPasswordField(80) ;
	JButton testConnButton = new JButton( res.getString( "TextConnBtnText" ) ) ;

	DefaultComboBoxModel driverComboModel = new DefaultComboBoxModel( driverStrings ) ;
	DefaultComboBoxModel typeComboModel = new DefaultComboBoxModel( ) ;
	JComboBox driverCombo = new JComboBox( driverComboModel ) , typeCombo = new JComboBox( typeComboModel ) ;
	/**
	 * XML form of the parameters as they were when the panel opened, or null when no parameter
	 * object was given.
	 */
	protected String strOldState = null ;

	/**
	 * Constructor for HYAJDBCConnectDlg.
	 */
	public HYAJDBCConnectDlg( HYAJDBCConnectParams connectParams, HYACSUserSession userSession )
	{
		super();
		m_ConnectParams = connectParams ;
		mUserSession = userSession ;
		this.setLayout( new BorderLayout() ) ;
		
		// Taken before any field value is written into the shared parameter object, so onCancel
		// can return the object to this state.
		if( m_ConnectParams != null )
			strOldState = ((HYAXMLBase)m_ConnectParams).objectToXMLString() ;
		init() ;
	}
	
		private void init()
		{
			add(driverpanel,BorderLayout.NORTH);

			driverpanel.setBorder(driverborder);

			testConnButton.addActionListener(this);
			driverCombo.addActionListener(this);
			driverpanel.setLayout(new BorderLayout());

			JPanel labelPanel = new JPanel(new GridLayout(5, 1));
			JPanel textFieldPanel = new JPanel(new GridLayout(5, 1));

			labelPanel.add(drivertypeLabel);
			labelPanel.add(driverLabel);
			labelPanel.add(connectLabel);
			labelPanel.add(userNameLabel);
			labelPanel.add(passwordLabel);

			textFieldPanel.add(driverCombo);
			textFieldPanel.add(driverField);
			textFieldPanel.add(connectField);
			textFieldPanel.add(userNameField);
			textFieldPanel.add(passwordField);

			// The driver class can only change by picking a driver type in the combo.
			driverField.setEditable(false);

			JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			buttonPanel.add(testConnButton);
		
			driverpanel.add(labelPanel, BorderLayout.WEST);
			driverpanel.add(textFieldPanel, BorderLayout.CENTER);
			driverpanel.add(buttonPanel, BorderLayout.SOUTH);

			setPreferredSize( new Dimension(600, 200));

			SwingUtilities.invokeLater( new Runnable()
			{
				public void run()
				{
					// to make sure it is done on the event thread.
					populateUI() ;
				}
			});
		}
		
		
		
		
		private void populateUI()
		{
			// Selecting an item fires an action event, so doDriver runs here and fills the fields
			// with the DB2 template. Any later selection below overwrites them with another
			// template, and only after that are the saved values written on top.
			driverCombo.setSelectedItem(driverStrings[0]);
			isModifing = true;
			// Removing and then re-adding leaves this panel registered once as a combo listener.
			driverCombo.removeActionListener(this);
			driverCombo.addActionListener(this);

			// The saved driver class is compared case-insensitively with each template's class
			// name, and the combo entry with that type's display text is selected; for example,
			// "oracle.jdbc.driver.OracleDriver" selects the Oracle entry. A class that matches
			// none of the three keeps the DB2 selection made above.
			if( m_ConnectParams.getDriverName() != null )
			{
				if( m_ConnectParams.getDriverName().equalsIgnoreCase( sqlProps[0] ) )
				{
									
					for( int i=0; i< driverCombo.getModel().getSize() ; i++)
					{
				
					if( ((String) driverCombo.getModel().getElementAt(i)).equalsIgnoreCase( res.getString("SQL_ServerDriverText") ) )
					{
						driverCombo.setSelectedIndex(i);
						break;
					}
				
					}
				}
				else if( m_ConnectParams.getDriverName().equalsIgnoreCase( db2Props[0] ) )
				{
									
					for( int i=0; i< driverCombo.getModel().getSize() ; i++)
					{
				
					if( ((String) driverCombo.getModel().getElementAt(i)).equalsIgnoreCase( res.getString("DB2DriverText") ) )
					{
						driverCombo.setSelectedIndex(i);
						break;
					}
				
					}
				}
				else if( m_ConnectParams.getDriverName().equalsIgnoreCase( oracleProps[0] ) )
				{
									
					for( int i=0; i< driverCombo.getModel().getSize() ; i++)
					{
				
					if( ((String) driverCombo.getModel().getElementAt(i)).equalsIgnoreCase( res.getString("OracleDriverText") ) )
					{
						driverCombo.setSelectedIndex(i);
						break;
					}
				
					}
				}
			}

			// These writes must come after the combo selection, because each selection reloads
			// template values into the same fields; a null parameter value leaves the template
			// text in place.
			if( m_ConnectParams.getDriverName() != null )
				driverField.setText( m_ConnectParams.getDriverName() ) ;

			if( m_ConnectParams.getConnectInfo() != null )
				connectField.setText( m_ConnectParams.getConnectInfo()  ) ;

			if( m_ConnectParams.getUserName() != null )
				userNameField.setText( m_ConnectParams.getUserName() ) ;

			if( m_ConnectParams.getPassword() != null )
				passwordField.setText( m_ConnectParams.getPassword() ) ;

			isModifing = false;

		}

		/**
		 * Copies all four fields into the parameter object, turning the password's char array into
		 * a String, and returns true in every case.
		 */
		private boolean updateConnectParams()
		{
				m_ConnectParams.setDriverName( driverField.getText());
				m_ConnectParams.setConnectInfo( connectField.getText()) ;
				m_ConnectParams.setUserName( userNameField.getText() ) ;
				m_ConnectParams.setPassword( new String( passwordField.getPassword() ) ) ;

				return true ;
		}


		
		//*******************************************
// for JDBC driver
private void doDriver()
{
	String[] props = null;
	// The selected display text picks the template whose values replace all four fields, including
	// any user name and password typed so far.
	String driverType = (String) driverCombo.getSelectedItem();

	if (driverType.equals( res.getString("SQL_ServerDriverText") ))
					props = sqlProps;
else if (driverType.equals( res.getString("DB2DriverText") ))
					props = db2Props;
else if (driverType.equals( res.getString("OracleDriverText") ))
				props = oracleProps;

			driverField.setText(props[0]);
			connectField.setText(props[1]);
			userNameField.setText(props[2]);
			passwordField.setText(props[3]);
		}


/**
 * The field values are written into the shared parameter object first, so they stay there after a
 * test even if the panel is later cancelled without onCancel restoring them. The user session then
 * tests them. An HYAException is logged and reported as false, and the finally block resets the
 * wait cursor on every path.
 */
private boolean testConnection()
{
	boolean result = false ;

	// save whatever is in the UI ;
	updateConnectParams() ;
	try
	{
		this.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) ) ;
		result = mUserSession.testJDBCConnection( this, m_ConnectParams ) ;
	}
	catch( HYAException ex )
	{
		HYAUtil.DebugExceptionOut( ex ) ;
	}
	finally
	{
		this.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) ) ;
	}
	
	return result ;
}


public void actionPerformed(ActionEvent e)
{
	Object obj = e.getSource();
	e.getActionCommand();

	// A combo change reloads a driver template; the test button runs testConnection and shows a
	// success or failure dialog titled with DLGTITLE.
	if (obj == driverCombo)
		doDriver();
	else if( obj == testConnButton )
	{
		boolean result = testConnection() ;
		if( result )
			HYADialogFactory.showInfoDialog( null, this, res.getString("Connection_SuccededMsg"), DLGTITLE ) ;
		else
			HYADialogFactory.showErrorDialog( null, this, res.getString("ConnectionFailedErrorMsg"), DLGTITLE ) ;

	}
}


	/**
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#setContent(Object)
	 */
	public void setContent(Object dataValue)
	{
		// The edited object is the one passed to the constructor, so setting content does nothing
		// and getContent returns null.
		return ;
	}


	public boolean onOK()
	{
		// Applies the field values to the parameter object; the panel never rejects OK.
		updateConnectParams() ;
		return true ;
	}

 public void onCancel()
 {
     // Restores every property from the opening snapshot, undoing values written by a connection
     // test; without a snapshot nothing is undone.
     if( strOldState != null )
         ((HYAXMLBase)m_ConnectParams).objectFromXML( strOldState ) ;
 }

 	public Object getContent()
	{
		return null ;
	}

}
