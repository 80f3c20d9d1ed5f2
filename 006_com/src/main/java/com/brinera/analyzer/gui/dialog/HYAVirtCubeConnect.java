package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAComponentGroup;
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Dialog to create a SQL/JDBC connection to a relational data store.
 */
public class HYAVirtCubeConnect extends HYAAbstractDlgPanel implements ActionListener
{
	/**Resource bundle*/
	private ResourceBundle res           = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResVirtCubeConnect");
	/**Connection type strings*/
	String[] driverStrings               = {res.getString("DB2DriverText"), res.getString("SQL_ServerDriverText"), res.getString("OracleDriverText"), res.getString("TeradataDriverText")};
	/**Dialog title*/
	private String         DLGTITLE      = res.getString("Relational_ConnectionDialog_Title");

	/**Props for SQL server*/
	String[] sqlProps				 = {"com.microsoft.jdbc.sqlserver.SQLServerDriver"   , "jdbc:microsoft:sqlserver://{HOST-NAME}:1433;DatabaseName={DATABASE-NAME};SelectMethod=cursor"  , ""                      , ""};
	/**Props for DB2 7 and under*/
	String[] db2Props				 = {"COM.ibm.db2.jdbc.net.DB2Driver"         , "jdbc:db2://{HOST-NAME}/{DATABASE-NAME}"            , ""                      , ""};
	/**Props for DB2 8.x*/
	String[] db2Props8				 = {"com.ibm.db2.jcc.DB2Driver"         , "jdbc:db2://{HOST-NAME}:50000/{DATABASE-NAME}"            , ""                      , ""};
	/**Props for ORACLE*/
	String[] oracleProps			 = {"oracle.jdbc.driver.OracleDriver"       , "jdbc:oracle:thin:@{HOST-NAME}:1521:ORCL"          , ""                      , ""};
	/**Props for TERADATA*/
	String[] teraProps				 = {"com.ncr.teradata.TeraDriver"     , "jdbc:teradata://{HOST-NAME}:{PORT}/{DSN}/TMODE=ANSI, DATABASE={DATABASE-NAME}"        , ""                      , ""};
	/**Props for OTHER*/
	String[] otherProps				 = {""             , ""                             , ""                      , ""};

	/**Request object*/
	HYARequestList requestObject         = null;
	/**Data source*/
	HYACSDataSource dataSource           = null;
	/**Virtual cube*/
	HYAOLAPSQLCube acube                 = null;
	/**Flag whether the UI is being populated from the cube*/
	boolean isModifing                   = false;
	/**Flag indicating whether the connection was made*/
	boolean isConnected                  = false;

	/**Driver main container panel*/
	JPanel driverpanel                   = new JPanel();
	/**Titled border*/
	TitledBorder driverborder            = new TitledBorder(res.getString("1JDBC_DriverBorderTitle")); // NOI18N
	/**Driver type label*/
	JLabel drivertypeLabel               = new JLabel(res.getString("Driver_TypeLabel"), SwingConstants.RIGHT); // NOI18N
	/**JDBC Driver class label*/
	JLabel driverLabel                   = new JLabel(res.getString("JDBC_DriverLabel"), SwingConstants.RIGHT); // NOI18N
	/**Database connect string label*/
	JLabel connectLabel                  = new JLabel(res.getString("Database_ConnectionLabel"), SwingConstants.RIGHT); // NOI18N
	/**Driver field*/
	HYATextField driverField             = new HYATextField(160);
	/**Connect string field*/
	HYATextField connectField            = new HYATextField(160);
	/**Username label*/
	JLabel userNameLabel                 = new JLabel(res.getString("Username"), SwingConstants.RIGHT); // NOI18N
	/**Password label*/
	JLabel passwordLabel                 = new JLabel(res.getString("Password"), SwingConstants.RIGHT); // NOI18N
	/**Username field*/
	HYATextField userNameField           = new HYATextField(80);
	/**Password field*/
	HYAPasswordField passwordField       = new HYAPasswordField(80);
	/**Test connection button*/
	JButton testConnButton               = new JButton(res.getString("TextConnBtnText")); // NOI18N
	/**Combo box model for the driver types*/
	DefaultComboBoxModel driverComboModel= new DefaultComboBoxModel(driverStrings);
	/**Combo box model for the type box*/
	DefaultComboBoxModel typeComboModel  = new DefaultComboBoxModel();
	/**Combo box for the driver types*/
	JComboBox driverCombo                = new JComboBox(driverComboModel);
	/**Combo box for type box*/
	JComboBox typeCombo                  = new JComboBox(typeComboModel);
	/**Flag whether this object is for global or regular use*/
	boolean isGlobal                     = false;
	/**Component group containing components which are only enabled if we are non-global*/
	HYAComponentGroup modifiableComponents  = new HYAComponentGroup(null, true, true);

	/**
	 * Constructor.
	 * @param obj List holding the data source at index 0 and the virtual cube at index 1.
	 * @param isGlobal Flag indicating whether this dialog is for global cube use.
	 */
	public HYAVirtCubeConnect(Object obj, boolean isGlobal)
	{
		// The caller must pass an ArrayList with at least two entries. Index 0 is the data source,
		// which may be null; index 1 is the cube that this dialog edits in place.
		ArrayList in= (ArrayList)obj;
		dataSource = (HYACSDataSource)in.get(0);
		acube      = (HYAOLAPSQLCube)in.get(1);
		requestObject   = new HYARequestList();
		this.isGlobal=isGlobal;

		//init swing components
		setLayout(new BorderLayout());
		init();
	}

	/**
	 * Initialize UI components.
	 */
	private void init()
	{
		add(driverpanel, BorderLayout.NORTH);

		//set border
		driverpanel.setBorder(driverborder);

		//set listeners
		testConnButton.addActionListener(this);
		// The combo listener fires for programmatic selections too, not just user clicks.
		driverCombo.addActionListener(this);

		//layout components
		driverpanel.setLayout(new BorderLayout());
		// Both grids have five rows, and label i sits beside field i. The add order of the two
		// panels must match.
		JPanel labelspanel = new JPanel(new GridLayout(5,1));
		JPanel fieldspanel = new JPanel(new GridLayout(5,1));
		labelspanel.add(drivertypeLabel);
		labelspanel.add(driverLabel);
		labelspanel.add(connectLabel);
		labelspanel.add(userNameLabel);
		labelspanel.add(passwordLabel);
		fieldspanel.add(driverCombo);
		fieldspanel.add(driverField);
		fieldspanel.add(connectField);
		fieldspanel.add(userNameField);
		fieldspanel.add(passwordField);

		//init components
		driverField.setEditable(false);

		//add panels to driverpanel
		JPanel testpanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		testpanel.add(testConnButton);
		driverpanel.add(labelspanel, BorderLayout.WEST);
		driverpanel.add(fieldspanel, BorderLayout.CENTER);
		driverpanel.add(testpanel, BorderLayout.SOUTH);

		// User, password and the test button are left out of the group, so they stay enabled for
		// global cubes.
		modifiableComponents.addComponent(drivertypeLabel);
		modifiableComponents.addComponent(driverLabel);
		modifiableComponents.addComponent(connectLabel);
		modifiableComponents.addComponent(driverCombo);
		modifiableComponents.addComponent(driverField);
		modifiableComponents.addComponent(connectField);

		setPreferredSize(new Dimension(600,200));

		// This runs after the constructor returns, on the event thread. Combo events raised during
		// population then reach a fully built panel.
		javax.swing.SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				populateUI();
			}//end run
		});//end invokeLater

		//initialize component names
		driverpanel.setName("name_driverpanel");
		// Fixed names identify components regardless of the localized label text.
		drivertypeLabel.setName("name_drivertypeLabel");
		driverLabel.setName("name_driverLabel");
		connectLabel.setName("name_connectLabel");
		driverField.setName("name_driverField");
		userNameLabel.setName("name_userNameLabel");
		connectField.setName("name_connectField");
		passwordLabel.setName("name_passwordLabel");
		userNameField.setName("name_userNameField");
		passwordField.setName("name_passwordField");
		driverCombo.setName("name_driverCombo");
		testConnButton.setName("name_testConnButton");
		typeCombo.setName("name_typeCombo");
	}//end init

	/**
	 * Populate the UI with the connection parameters.
	 */
	private void populateUI()
	{
		// A cube with an empty name is treated as new. Selecting the first entry fires doDriver,
		// so the fields start with that driver's template.
		if(acube.getName().equals(""))//if a new connection - need to populate the driver
			driverCombo.setSelectedItem(driverStrings[0]);

		isModifing=true;
		// Removing and re-adding leaves this listener registered once, so the setSelectedIndex
		// calls below still fire doDriver and load that driver's template into the fields.
		driverCombo.removeActionListener(this);
		driverCombo.addActionListener(this);

		// Driver type codes used here and in populateCube: 0 other, 1 SQL Server, 2 DB2 7 and
		// under, 3 Oracle, 4 Teradata, 5 DB2 8.x. Any other code leaves the combo selection
		// unchanged.
		if(acube.getDriverType()==0)     //custom
		{
			//find index
			for (int i=0; i < driverStrings.length; i++)
			{
				if (driverStrings[i].equalsIgnoreCase(res.getString("OtherDriverText")))
				{
					driverCombo.setSelectedIndex(i);
					driverField.setEditable(true);
					break;
				}//end if
			}//end for
		}//end if
		else
		if(acube.getDriverType()==4)     //tera
		{
			//find index
			for (int i=0; i < driverStrings.length; i++)
			{
				if (driverStrings[i].equalsIgnoreCase(res.getString("TeradataDriverText")))
				{
					driverCombo.setSelectedIndex(i);
					driverField.setEditable(false);
					break;
				}//end if
			}//end for
		}//end if
		else
		if(acube.getDriverType()==2)     //DB2 7 and under
		{
			//find index
			for (int i=0; i < driverStrings.length; i++)
			{
				if (driverStrings[i].equalsIgnoreCase(res.getString("DB2DriverText")))
				{
					driverCombo.setSelectedIndex(i);
					driverField.setEditable(false);
					break;
				}//end if
			}//end for
		}//end if
		else
		if(acube.getDriverType()==5)     //DB2 8.x
		{
			//find index
			for (int i=0; i < driverStrings.length; i++)
			{
				if (driverStrings[i].equalsIgnoreCase(res.getString("DB2 8.x DriverText")))
				{
					driverCombo.setSelectedIndex(i);
					driverField.setEditable(false);
					break;
				}//end if
			}//end for
		}//end if
		else
		if(acube.getDriverType()==1)     //MS SQL
		{
			//find index
			for (int i=0; i < driverStrings.length; i++)
			{
				if (driverStrings[i].equalsIgnoreCase(res.getString("SQL_ServerDriverText")))
				{
					driverCombo.setSelectedIndex(i);
					driverField.setEditable(false);
					break;
				}//end if
			}//end for
		}//end if
		else
		if(acube.getDriverType()==3)     //Oracle
		{
			//find index
			for (int i=0; i < driverStrings.length; i++)
			{
				if (driverStrings[i].equalsIgnoreCase(res.getString("OracleDriverText")))
				{
					driverCombo.setSelectedIndex(i);
					driverField.setEditable(false);
					break;
				}//end if
			}//end for
		}//end if

		//set cube field
		if(acube.getDriver()!=null&&!acube.getDriver().equalsIgnoreCase(""))
			driverField.setText(acube.getDriver());

		if(acube.getConnectString()!=null&&!acube.getConnectString().equalsIgnoreCase(""))
			connectField.setText(acube.getConnectString());

		if(acube.getUser()!=null&&!acube.getUser().equalsIgnoreCase(""))
			userNameField.setText(acube.getUser());

		if(acube.getPassword()!=null&&!acube.getPassword().equalsIgnoreCase(""))
			passwordField.setText(acube.getPassword());

		//if global cube, disable most components
		modifiableComponents.setEnabled(!isGlobal);

		isModifing=false;
	}//end populateUI

	/**
	 * Populate the cube with the data from the UI.
	 * @return Flag indicating whether the population was successful.
	 */
	private boolean populateCube()
	{
		// Maps the selected combo text back to the type code. If no text matches, the cube keeps
		// its previous driver type.
		if      (((String)driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("DB2DriverText")))    acube.setDriverType(2);
		else if (((String)driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("DB2 8.x DriverText")))    acube.setDriverType(5);
		else if (((String)driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("OracleDriverText"))) acube.setDriverType(3);
		else if (((String)driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("SQL_ServerDriverText"))) acube.setDriverType(1);
		else if (((String)driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("OtherDriverText")))  acube.setDriverType(0);
		else if (((String)driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("TeradataDriverText"))) acube.setDriverType(4);

		acube.setDriver(driverField.getText());
		acube.setConnectString(connectField.getText());
		acube.setUser(userNameField.getText());
		acube.setPassword(new String(passwordField.getPassword()));
		// This always returns true, so the check in onOK never stops here.
		return true;
	}//end populateCube

	/**
	 * Populate driver fields based on selected driver type.
	 */
	private void doDriver()
	{
		String[] temp=null;

		String sel = (String) driverCombo.getSelectedItem();

		// Plain equals here is case-sensitive, while populateCube matches ignoring case.
		if (sel.equals(res.getString("SQL_ServerDriverText")))
		{
			temp = sqlProps;
			driverField.setEditable(false);
		}
		else if (sel.equals(res.getString("TeradataDriverText")))
		{
			temp = teraProps;
			driverField.setEditable(false);
		}
		else if (sel.equals(res.getString("DB2DriverText")))
		{
			temp = db2Props;
			driverField.setEditable(false);
		}
		else if (sel.equals(res.getString("DB2 8.x DriverText")))
		{
			temp = db2Props8;
			driverField.setEditable(false);
		}
		else if (sel.equals(res.getString("OracleDriverText")))
		{
			temp = oracleProps;
			driverField.setEditable(false);
		}
		else if (sel.equals(res.getString("OtherDriverText")))
		{
			temp = otherProps;
			// The driver class can be edited only for the other type; every preset type locks it.
			driverField.setEditable(true);
		}

		// Template slots are driver class, connect string, user and password. Placeholders such as
		// {HOST-NAME} are left for the user to replace.
		driverField.setText(temp[0]);
		connectField.setText(temp[1]);
		userNameField.setText(temp[2]);
		passwordField.setText(temp[3]);
	}//end doDriver

	/**
	 * Get the database information.
	 */
	private void getInfo()
	{
		HYAWaitCursor waitCursor = new HYAWaitCursor(this);
		String reply = null;

		try
		{
			//send command
			if (dataSource == null)
			{
				// With no data source the cube sends the request itself. The flag passed matches
				// which path carries the request.
				String request = acube.getInfoXThruRequest(false);
				reply= acube.callPassThrough(request);
			}//end if
			else
			{
				String request = acube.getInfoXThruRequest(true);
				reply= dataSource.callOLAPPassThrough(this, request);
			}//end else
		}
		catch(HYAException e)
		{
			// An exception leaves reply null, so the generic error below is shown as well.
			HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VCInfoErrorMsg"),e);
		}

		if(reply==null)
		{
			// The wait cursor is reset on every exit path before a dialog is shown.
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg"), DLGTITLE);
			return;
		}//end if

		HYAOLAPPassThru tmpThru = new HYAOLAPPassThru();

		if(!tmpThru.objectFromXML(reply))
		{
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg"), DLGTITLE);
			return;
		}//end if

		// A non-zero status means the server reported a failure; its message is appended to the
		// error text.
		if(tmpThru.getStatus()!=0)
		{
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg")+tmpThru.getMessage(), DLGTITLE);
			return;
		}//end if

		StringBuffer mbuf = new StringBuffer();
		waitCursor.resetCursor();
		mbuf.append(res.getString("InfoMsg"));
		String line = null;

		for(Iterator iter = tmpThru.getParams().iterator();iter.hasNext();)
		{
			line = (String)iter.next();
			mbuf.append(line+"\n");
		}//end for

		HYADialogFactory.showInfoDialog(null, this, mbuf.toString() , DLGTITLE);
	}//end getInfo

	/**
	 * Get the properties for this driver.
	 */
	private void getProperties()
	{
		HYAWaitCursor waitCursor = new HYAWaitCursor(this);
		// requestObject is a shared field, so it is cleared before each use. The reply is parsed
		// back into the same object at line 475.
		requestObject.clear();
		requestObject.requestList.add("getProperties");
		requestObject.requestList.add(driverField.getText());
		requestObject.requestList.add(connectField.getText());

		String message = requestObject.objectToXMLString();
		String reply = null;

		//get the response
		try
		{
			reply = dataSource == null ? acube.callPassThrough(message) : dataSource.callOLAPPassThrough(this, message);
		}
		catch(HYAException e)
		{
			HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VirtCubePropsErrorMsg"),e);
		}

		if(reply==null)
		{
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg"), DLGTITLE);
			return;
		}//end if

		//parse new props to new object
		requestObject.objectFromXML(reply);
		ArrayList out = requestObject.requestList;

		// The first reply entry is the status. Anything other than "true", ignoring case, counts
		// as failure, and entry 1 then holds the message.
		boolean success = (Boolean.valueOf((String)out.get(0))).booleanValue();

		StringBuffer mbuf = new StringBuffer();

		waitCursor.resetCursor();

		if(!success)
		{
			HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg")+(String)out.get(1), DLGTITLE);
			return;
		}//end if

		mbuf.append(res.getString("InfoMsg2"));
		mbuf.append(res.getString("PropsMsg"));

		String    line = null;
		List      propVector=null;

		// Only the status entry came back, so the loop below adds nothing.
		if(out.size()<2)
			mbuf.append(res.getString("NoPropsReturnedMsg"));

		// Entries 1 onward are property lines. Each is split on ":" and rejoined with commas, so
		// "a:b:c" at index 1 becomes "1: a, b, c". The number shown is the list index.
		for(int i=1; i < out.size(); i++)
		{
			line = (String)out.get(i);
			propVector = HYAUtil.splitToList(line, ":");
			mbuf.append(String.valueOf(i) + ": ");

			for(int k=0; k < propVector.size(); k++)
			{
				if(k>0)
					mbuf.append(", ");

				line = (String)propVector.get(k);
				mbuf.append(line);
			}//end for

			mbuf.append("\n");
		}//end for

		HYADialogFactory.showInfoDialog(null, this, mbuf.toString(), DLGTITLE);
	}//end getProperties

	/**
	 * Get the connection to the database.
	 * @param testConnection Flag indicating whether this call is for a regular connection or for a test.
	 * @return Flag indicating whether the connection could be made.
	 */
	private boolean getConnection(boolean testConnection)
	{
		// Reset first so that every failure path below leaves isConnected false.
		isConnected=false;

		HYAWaitCursor waitCursor = new HYAWaitCursor(this);
		String reply = null;
		String message = null;

		try
		{
			// The variable url holds the driver field text, and connection holds the connect
			// string.
			String url = driverField.getText();
			String connection = connectField.getText();
			String user = userNameField.getText();
			String password = new String(passwordField.getPassword());

			//send command
			if (dataSource == null)
			{
				message = acube.createConnectionXThruRequest(false, url, connection, user, password);
				reply= acube.callPassThrough(message);
			}//end if
			else
			{
				message = acube.createConnectionXThruRequest(true, url, connection, user, password);
				reply= dataSource.callOLAPPassThrough(this, message);
			}//end else
		}
		catch(HYAException e)
		{
			// After an exception, reply is still null. The user sees this exception dialog and
			// then the generic failure dialog below.
			HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VirtCubeDBErrorMsg"),e);
		}

		if(reply==null)
		{
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null, this, res.getString("ConnectionFailedErrorMsg"), res.getString("Test_ConnectionDlgTitle"));
			return false;
		}//end if

		HYAOLAPPassThru tmpThru = new HYAOLAPPassThru();

		if(!tmpThru.objectFromXML(reply))
		{
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null, this, res.getString("ConnectionFailedErrorMsg"), res.getString("Test_ConnectionDlgTitle"));
			return false;
		}//end if

		if(tmpThru.getStatus()!=0)
		{
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null, this, res.getString("ConnectionFailedErrorMsg")+tmpThru.getMessage(), res.getString("Test_ConnectionDlgTitle"));
			return false;
		}//end if

		waitCursor.resetCursor();

		// A success message is shown only for an explicit test, and not while isModifing is set.
		// onOK passes false, so a good connection on OK stays silent.
		if(!isModifing&&testConnection)
			HYADialogFactory.showInfoDialog(null, this, res.getString("Connection_SuccededMsg"), res.getString("Test_ConnectionDlgTitle"));

		isConnected=true;
		return true;
	}//end getConnection

	/**
	 * Implemented from ActionListener.
	 * @param evt The ActionEvent.
	 */
	public void actionPerformed(ActionEvent evt)
	{
		Object source = evt.getSource();

		if(source==driverCombo)
			doDriver();
		else if (source == testConnButton)
		{
			// The cube is written from the fields before testing, so a test changes the cube even
			// if the dialog is then cancelled.
			populateCube();
			getConnection(true);
		}//end else
	}//end actionPerformed

	/**
	 * Fires when the user hits OK.
	 * @return Flag indicating whether the user's action was valid.
	 */
	@Override
	public boolean onOK()
	{
		if(!populateCube())
			return false;//call populateCube to make sure everything is ok

		//try to get connection
		if(!getConnection(false))
			return false;

		//pop the table subset dialog 4 regular conns
		boolean success = true;

		// Global cubes skip table selection, so success stays true once the connection works.
		if(!isGlobal)
		{
			HYAGenericAppDialog tbldiag= HYADialogFactory.MakeVirtCubeSelectTable(SwingUtilities.windowForComponent(this), dataSource, acube);
			tbldiag.show();
			// The result is read before dispose so the outcome survives closing the dialog.
			success=tbldiag.wasSuccessful();
			tbldiag.dispose();
		}//end if

		return success;
	}//end onOK

	/**
	 * Unused.
	 * @return Null.
	 */
	public Object getContent()
	{
		return null;
	}//end getContent

	/**
	 * Unused.
	 * @param o Unused.
	 */
	public void setContent(Object o)
	{
	}//end setContent

}//end HYAVirtCubeConnect
