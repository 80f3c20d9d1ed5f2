/*
 * A Swing panel for editing the JDBC connection settings of a relational cube and checking them
 * against the server. The fields start with the cube's stored values, or with per-driver defaults
 * when a driver is picked. The test button and onOK copy the fields into the cube through
 * populateCube, then send a connection pass-through request with getConnection. Requests go
 * straight to the cube when no data source was supplied, and through the data source otherwise.
 * Once a connection succeeds, onOK opens a table-selection dialog for the cube and returns that
 * dialog's result.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLCube;
import com.brinera.analyzer.olap.sql.HYARequestList;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.HYAWaitCursor;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

public class HYAVirtCubeConnect extends HYAAbstractDlgPanel implements ActionListener {
	
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResVirtCubeConnect");

	/**
	 * Display names in combo order, so index 0 (DB2) is the choice forced for an unnamed cube;
	 * populateCube and doDriver match the selected item against these same resource strings.
	 */
	String[] driverStrings = {
		res.getString("DB2DriverText"),
		res.getString("SQL_ServerDriverText"),
		res.getString("OracleDriverText"), };
	private String DLGTITLE = res.getString("Relational_ConnectionDialog_Title");

	/**
	 * Each default array holds driver class, connect URL template, user name and password, in the
	 * order doDriver writes them to the four fields; HOST-NAME and DATABASE-NAME are placeholders
	 * left for the user to edit.
	 */
	String[] sqlProps =  {
		"com.microsoft.jdbc.sqlserver.SQLServerDriver",
		"jdbc:microsoft:sqlserver://HOST-NAME:1433;DatabaseName=DATABASE-NAME;SelectMethod=cursor",
		"", "" };
	String[] db2Props =  {
		"COM.ibm.db2.jdbc.net.DB2Driver",
		"jdbc:db2://HOST-NAME/DATABASE-NAME",
		"", "" };
	String[] oracleProps = {
			"oracle.jdbc.driver.OracleDriver",
			"jdbc:oracle:thin:@HOST-NAME:1521:ORCL",
			"", "" };
	String[] accessProps = {
			"sun.jdbc.odbc.JdbcOdbcDriver",
			"jdbc:odbc:db1",
			"", "" };
	
	/**
	 * Reused for every getProperties call and overwritten by the parsed reply.
	 */
	HYARequestList requestObject =  null;
	/**
	 * May be null; every request method then calls the cube directly instead of going through the
	 * data source.
	 */
	HYACSDataSource dataSource =  null;
	HYAOLAPSQLCube acube = null;
	/**
	 * True while populateUI loads stored values; getConnection shows no success message while it
	 * is set.
	 */
	boolean isModifing =  false;
	/**
	 * Reset to false at the start of each getConnection and set to true only after a zero status
	 * reply.
	 */
	boolean isConnected =  false;

	JPanel driverpanel = new JPanel();
	TitledBorder driverborder = new TitledBorder(res.getString("1JDBC_DriverBorderTitle"));
	JLabel drivertypeLabel = new JLabel(res.getString("Driver_TypeLabel"), JLabel.RIGHT);
	JLabel driverLabel = new JLabel(res.getString("JDBC_DriverLabel"), JLabel.RIGHT);
	JLabel connectLabel = new JLabel(res.getString("Database_ConnectionLabel"), JLabel.RIGHT);

	HYATextField driverField = new HYATextField(160);
	HYATextField connectField = new HYATextField(160);

	JLabel userNameLabel = new JLabel(res.getString("Username"), JLabel.RIGHT);
	JLabel passwordLabel = new JLabel(res.getString("Password"), JLabel.RIGHT);

	HYATextField userNameField = new HYATextField(80);
	HYAPasswordField passwordField = new HYAPasswordField(80);
	JButton testConnButton = new JButton(res.getString("TextConnBtnText"));

	DefaultComboBoxModel driverComboModel = new DefaultComboBoxModel(driverStrings);
	DefaultComboBoxModel typeComboModel = new DefaultComboBoxModel();
	JComboBox driverCombo = new JComboBox(driverComboModel);
	JComboBox typeCombo = new JComboBox(typeComboModel);

/**
 * datavalue must be an ArrayList holding the data source at index 0 (possibly null) and the cube
 * at index 1, and the cube must also be an HYAXMLBase, whose parser class builds the request list.
 */
public HYAVirtCubeConnect(Object datavalue)
{
	ArrayList dataarray = (ArrayList) datavalue;
	dataSource = (HYACSDataSource) dataarray.get(0);
	acube = (HYAOLAPSQLCube) dataarray.get(1);
	requestObject = new HYARequestList(((HYAXMLBase) acube).getXMLParserClass());
	setLayout(new BorderLayout());
	init();
}

private void init()
{
	add(driverpanel, BorderLayout.NORTH);
	driverpanel.setBorder(driverborder);

	testConnButton.addActionListener(this);
	driverCombo.addActionListener(this);

	// Build the JDBC Driver panel
	driverpanel.setLayout(new BorderLayout());
	// Both grids have five rows, so each label lines up with the control added at the same
	// position in textFieldPanel.
	JPanel labelPanel = new JPanel( new GridLayout(5, 1) );
	JPanel textFieldPanel = new JPanel( new GridLayout(5, 1) );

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

	// The driver class is filled only from the defaults or the cube, never typed by the user.
	driverField.setEditable(false);
	JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
	buttonPanel.add(testConnButton);

	driverpanel.add(labelPanel, BorderLayout.WEST);
	driverpanel.add(textFieldPanel, BorderLayout.CENTER);
	driverpanel.add(buttonPanel, BorderLayout.SOUTH);
	setPreferredSize(new Dimension(600, 200));
	// populateUI runs on a later event-dispatch turn, after the constructor and init have
	// finished.
	SwingUtilities.invokeLater(
		new Runnable()
		 {
			public void run()
			{
				populateUI();
	}});
}
private void populateUI()
{
	// Selecting an item fires the combo's action event, which runs doDriver and loads that
	// driver's defaults; this happens even when the item is already selected.
	if (acube.getName().equals(""))
	{
		driverCombo.setSelectedItem(driverStrings[0]);
	}
	isModifing = true;
	driverCombo.removeActionListener(this);
	driverCombo.addActionListener(this);
	
	// driver types: 0 none, 1 SQL Server, 2 DB2, 3 Oracle
	if (acube.getDriverType() != 0)
	{
		if(acube.getDriverType() == 2)
		{
			for ( int i=0; i < driverStrings.length; i++ )
			{
				if( driverStrings[i].equalsIgnoreCase(res.getString("DB2DriverText")))
				{
					driverCombo.setSelectedIndex( i );
					break;
				}
			}
		}
		else if(acube.getDriverType() == 1)
		{
			for ( int i=0; i < driverStrings.length; i++ )
			{
				if( driverStrings[i].equalsIgnoreCase(res.getString("SQL_ServerDriverText")))
				{
					driverCombo.setSelectedIndex( i );
					break;
				}
			}
		}
		else if(acube.getDriverType() == 3)
		{
			for ( int i=0; i < driverStrings.length; i++ )
			{
				if( driverStrings[i].equalsIgnoreCase(res.getString("OracleDriverText")))
				{
					driverCombo.setSelectedIndex( i );
					break;
				}
			}
		}	
	}
	// These copies run after the combo selection, so stored values replace the defaults doDriver
	// just wrote; an empty or null stored value leaves the default in place.
	if (acube.getDriver() != null &&  !acube.getDriver().equalsIgnoreCase(""))
	{
		driverField.setText(acube.getDriver());
	}
	
	if (acube.getConnectString() != null &&  !acube.getConnectString().equalsIgnoreCase(""))
	{
		connectField.setText(acube.getConnectString());
	}
	
	if (acube.getUser() != null &&  !acube.getUser().equalsIgnoreCase(""))
	{
		userNameField.setText(acube.getUser());
	}
	
	if (acube.getPassword() != null &&  !acube.getPassword().equalsIgnoreCase(""))
	{
		passwordField.setText(acube.getPassword());
	}
	isModifing = false;
}
/**
 * Translates the selected display name back to the driver type code. If the name matches none of
 * the three, the cube keeps its previous type. The method returns true in every case, so onOK
 * always goes on to getConnection.
 */
private boolean populateCube()
{
	if( ((String)driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("DB2DriverText")))
	{
		acube.setDriverType(2);
	}
	else if( ((String)driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("OracleDriverText")))
	{
		acube.setDriverType(3);
	}
	else if( ((String)driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("SQL_ServerDriverText")))
	{
		acube.setDriverType(1);
	}	
	acube.setDriver(driverField.getText());
	acube.setConnectString(connectField.getText());
	acube.setUser(userNameField.getText());
	acube.setPassword(new String(passwordField.getPassword()));
	return true;
}
/**
 * Picks the default array whose display name equals the selected item, using an exact,
 * case-sensitive match, and overwrites all four fields. The user name and password are cleared to
 * empty strings.
 */
private void doDriver() {
	String[] props = null;
	String driverType = (String)driverCombo.getSelectedItem();

	if (driverType.equals(res.getString("SQL_ServerDriverText")))
		props = sqlProps;
	else if (driverType.equals(res.getString("DB2DriverText")))
		props = db2Props;
	else if (driverType.equals(res.getString("OracleDriverText")))
		props = oracleProps;
	
	driverField.setText(props[0]);
	connectField.setText(props[1]);
	userNameField.setText(props[2]);
	passwordField.setText(props[3]);
}
/**
 * Asks for information through a pass-through request whose flag tells whether it goes through the
 * data source. There are three failure cases: no reply, a reply that does not parse, or a non-zero
 * status. Each one resets the wait cursor and shows an error. On an exception both the exception
 * dialog and the generic error appear.
 */
private void getInfo()
{
	HYAWaitCursor waitCursor = new HYAWaitCursor(this); 
	String resultset = null;
	try
	{
		if (dataSource ==  null)
		{
			resultset = acube.callPassThrough(acube.getInfoXThruRequest(false));
		}
		else
		{
			resultset = dataSource.callOLAPPassThrough(this, acube.getInfoXThruRequest(true));
		}
	}
	catch (HYAException ex)
	{
		HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VCInfoErrorMsg"),  ex);
	}
	if (resultset == null)
	{
		waitCursor.resetCursor();
		HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg"), DLGTITLE);
		return ;
	}
	HYAOLAPPassThru passThru = new HYAOLAPPassThru();
	if (!((HYAXMLBase) passThru).objectFromXML(resultset))
	{
		waitCursor.resetCursor();
		HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg"), DLGTITLE);
		return ;
	}
	if (passThru.getStatus() != 0)
	{
		waitCursor.resetCursor();
		HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg") + passThru.getMessage(), DLGTITLE);
		return ;
	}
	
	StringBuffer propStr =  new StringBuffer();
	waitCursor.resetCursor();
	propStr.append(res.getString("InfoMsg"));
	
	// Each returned parameter is appended on its own line after the InfoMsg header.
	LinkedList lstParams = passThru.getParams();
	Iterator iter = lstParams.iterator(); 
	String strProp =  null;
	while (iter.hasNext())
	{
		strProp = (String)iter.next();
		propStr.append(strProp + '\n');
	}

	HYADialogFactory.showInfoDialog(null, this, propStr.toString(), DLGTITLE);
}
private void getProperties()
{
	HYAWaitCursor waitCursor = new HYAWaitCursor(this); 
	// The request is the command name followed by the current driver class and connect string, not
	// the cube's stored values.
	requestObject.clear();
	requestObject.requestList.add("getProperties");
	requestObject.requestList.add(driverField.getText());
	requestObject.requestList.add(connectField.getText());
	String paramString = ((HYAXMLBase) requestObject).objectToXMLString();
	String resultset = null;
	try
	{
		if (dataSource ==  null)
		{
			resultset = acube.callPassThrough(paramString);
		}
		else
		{
			resultset = dataSource.callOLAPPassThrough(this, paramString);
		}
	}
	catch (HYAException ex)
	{
		HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VirtCubePropsErrorMsg"),  ex);
	}
	if (resultset == null)
	{
		waitCursor.resetCursor();
		HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg"), DLGTITLE);
		return ;
	}
	
	((HYAXMLBase) requestObject).objectFromXML(resultset);
	// The reply is parsed back into the same list. Element 0 is a flag string that counts as
	// success only when it reads "true", ignoring case. On failure, element 1 carries the message.
	ArrayList propsList = requestObject.requestList;
	boolean succedded = (Boolean.valueOf((String)propsList.get(0))).booleanValue();
	
	StringBuffer propStr =  new StringBuffer();
	waitCursor.resetCursor();
	if (!succedded)
	{
		HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg")+(String)propsList.get(1), DLGTITLE);
		return ;
	}
	propStr.append(res.getString("InfoMsg2"));
	propStr.append (res.getString("PropsMsg"));
	// Fewer than two elements means the reply held only the success flag and no properties.
	if (propsList.size() < 2)
	{
		propStr.append (res.getString("NoPropsReturnedMsg"));
	}
	// Properties start at index 1 and keep that index as their number. Each is split on colons and
	// rejoined with commas, so "user:String:required" at index 1 prints as "1: user, String,
	// required".
	for (int i = 1; i < propsList.size(); i++)
	{
		String currprop = (String)propsList.get(i);
		List currList = HYAUtil.StringToList(currprop, ":");
		propStr.append(String.valueOf(i) + ": ");
		for (int j =  0;  j < currList.size();  j++) 
		{
			if (j > 0)
			{
				propStr.append(", ");
			}
			propStr.append((String)currList.get(j));
		}
		propStr.append("\n");
	}
	HYADialogFactory.showInfoDialog(null, this, propStr.toString(), DLGTITLE);
}
/**
 * Uses the field values as currently typed. The connect request is built by the cube itself, with
 * the flag telling whether it will travel through the data source. It returns true only when the
 * reply parses and carries status 0. Any failure shows an error under the test-connection title.
 */
private boolean getConnection(boolean showStatusDialog)
{
	isConnected = false;
	HYAWaitCursor waitCursor = new HYAWaitCursor(this); 
	String resultset = null;
	try
	{
		String strDriver = driverField.getText();
		String strConnect = connectField.getText();
		String strUserID = userNameField.getText();
		String strPwd = new String(passwordField.getPassword());
		String strRequest = null;
		if (dataSource ==  null)
		{
			strRequest = acube.createConnectionXThruRequest(false, strDriver, strConnect, strUserID, strPwd);
			resultset = acube.callPassThrough(strRequest);
		}
		else
		{
			strRequest = acube.createConnectionXThruRequest(true, strDriver, strConnect, strUserID, strPwd);
			resultset = dataSource.callOLAPPassThrough(this, strRequest);
		}
	}
	catch (HYAException ex)
	{
		HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VirtCubeDBErrorMsg"),  ex);
	}
	if (resultset == null)
	{
		waitCursor.resetCursor();
		HYADialogFactory.showErrorDialog(null, this, res.getString("ConnectionFailedErrorMsg"), res.getString("Test_ConnectionDlgTitle"));
		return false;
	}
	HYAOLAPPassThru passThru = new HYAOLAPPassThru();
	if (!((HYAXMLBase) passThru).objectFromXML(resultset))
	{
		waitCursor.resetCursor();
		HYADialogFactory.showErrorDialog(null, this, res.getString("ConnectionFailedErrorMsg"), res.getString("Test_ConnectionDlgTitle"));
		return false;
	}
	if (passThru.getStatus() != 0)
	{
		waitCursor.resetCursor();
		HYADialogFactory.showErrorDialog(null, this, res.getString("ConnectionFailedErrorMsg")+passThru.getMessage(), res.getString("Test_ConnectionDlgTitle"));
		return false;
	}

	waitCursor.resetCursor();
	// onOK passes false, so a successful connection before opening the table dialog stays silent.
	if (!isModifing &&  showStatusDialog)
	{
		HYADialogFactory.showInfoDialog(null, this, res.getString("Connection_SuccededMsg"), res.getString("Test_ConnectionDlgTitle"));
	}
	
	isConnected = true;
	return true;
}
public void actionPerformed(ActionEvent e)
{
	Object obj = e.getSource();
	e.getActionCommand();

	// A driver change replaces all four fields with that driver's defaults, discarding any edits.
	if (obj == driverCombo)
	{
		doDriver();
	}
	else if (obj == testConnButton)
	{
		// The cube is updated before the test, so a test stores the entered settings in the cube
		// whatever its outcome.
		populateCube();
		getConnection(true);
	}
}

/**
 * Fails without opening the table dialog when the connection check fails. Otherwise the
 * table-selection dialog gets the same data source and cube; its wasSuccessful value is read after
 * show returns and the dialog is disposed.
 */
public boolean onOK()
{
	if (!populateCube())
	{
		return false;
	}
	if (!getConnection(false))
	{
		return false;
	}
	HYAGenericAppDialog dlg = HYADialogFactory.MakeVirtCubeSelectTable(SwingUtilities.windowForComponent(this), dataSource, acube);
	dlg.show();
	boolean status = dlg.wasSuccessful();
	dlg.dispose();
	return status;		
}

/**
 * The edited settings live in the cube object received by the constructor, which populateCube
 * updates in place; this method returns null.
 */
public Object getContent()
{
	return null;
}

public void setContent(Object dataValue)
{
}
}
