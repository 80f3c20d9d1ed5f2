/*
 * Builds a Swing panel that edits the JDBC connection settings stored on an OlapCube and checks
 * them against the server. The constructor lays out the form and queues loadCubeDetails on the
 * event thread; that method selects the combo entry for the cube's numeric driver type and copies
 * the cube's stored values into the fields. Picking a driver in the combo fills the fields from
 * one of the template arrays. The test button and validateInput both copy the fields back onto the
 * shared cube with applyFieldsToCube, then testConnection sends a pass-through request, through
 * the data source when one was given.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.HYAVerticalFlowLayout;
import com.brinera.analyzer.gui.util.HYAComponentGroup;
import com.brinera.analyzer.gui.util.HYAPasswordField;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.olap.common.LookupResult;
import com.brinera.analyzer.olap.sql.LookupRequest;
import com.brinera.analyzer.olap.sql.OlapCube;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.BusyIndicator;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Panel that collects the JDBC connection settings of a relational cube
 * and lets the user test them.
 */
public class ConnectionDialog extends BaseDialogPanel implements ActionListener {

    /**
     * Instance fields initialize in the order they are written, so this bundle must stay above
     * every field that reads labels from it, or those initializers would hit a null reference.
     */
    private ResourceCatalog res =
        ResourceBundleLoader.getBundle(
            ResourceBundleLoader.virtCubeConnectBundle);

    /**
     * The order of this array is the order of entries in the driver combo, and the loops in
     * loadCubeDetails search it by label rather than by position.
     */
    String[] driverStrings = {
        res.getString("DB2DriverText"), res.getString("SQL_ServerDriverText"), res.getString("OracleDriverText"), res.getString("TeradataDriverText"), res.getString("TeradataDriverJDBC4Text"), res.getString("DB2 8.x DriverText"), res.getString("OtherDriverText")};

    private String DLGTITLE =
        res.getString("Relational_ConnectionDialog_Title");

    /**
     * Localized labels wrapped in braces inside the URL templates below mark the parts the user
     * replaces; they must be declared before those arrays for the same initialization-order reason
     * as res.
     */
    private String HOSTNAME = res.getString("HostName");
    private String DBNAME = res.getString("DBName");
    /**
     * Each template holds four entries in the order fillDriverDefaults reads them: driver class,
     * connection URL, user name, password.
     */
    String[] sqlProps =
        {
            "com.microsoft.jdbc.sqlserver.SQLServerDriver",
            "jdbc:microsoft:sqlserver://{" + HOSTNAME + "}:1433;DatabaseName={" + DBNAME + "};SelectMethod=cursor",
            "",
            ""};
    String[] db2Props =
        { "COM.ibm.db2.jdbc.net.DB2Driver", "jdbc:db2://{" + HOSTNAME + "}/{" + DBNAME + "}", "", ""};
        
    String[] db2Props8 =
        { "com.ibm.db2.jcc.DB2Driver", "jdbc:db2://{" + HOSTNAME + "}:50000/{" + DBNAME + "}", "", ""};       
    String[] oracleProps =
        {
            "oracle.jdbc.driver.OracleDriver",
            "jdbc:oracle:thin:@{" + HOSTNAME + "}:1521:ORCL",
            "",
            ""};
    String[] teraProps =
        {
            "com.ncr.teradata.TeraDriver",
            "jdbc:teradata://{" + HOSTNAME + "}:{PORT}/{DSN}/TMODE=ANSI, DATABASE={" + DBNAME + "}",
            "",
            ""};

    String[] teraPropJDBC4 =
        {
            "com.ncr.teradata.TeraDriver",
            "jdbc:teradata://{" + HOSTNAME + "}/{DSN}",
            "",
            ""};

    /**
     * All four entries are empty, so choosing the last combo entry clears every field.
     */
    String[] otherProps =
        {
            "",
            "",
            "",
            "" };
    
    LookupRequest requestObject = null;
    ReportDataSource dataSource = null;
    OlapCube acube = null;

    /**
     * True while loadCubeDetails is filling the form; testConnection reads it to suppress the
     * success message during that time.
     */
    boolean isModifing = false;
    /**
     * Reset to false at the start of each test and set to true only when the server reports status
     * 0.
     */
    boolean isConnected = false;

    JPanel driverpanel = new JPanel();

    TitledBorder driverborder =
        new TitledBorder(res.getString("1JDBC_DriverBorderTitle"));
    JLabel drivertypeLabel = new JLabel(res.getString("Driver_TypeLabel"), SwingConstants.LEFT);
    JLabel driverLabel = new JLabel(res.getString("JDBC_DriverLabel"), SwingConstants.LEFT);
    JLabel connectLabel = new JLabel(res.getString("Database_ConnectionLabel"), SwingConstants.LEFT);

    HYATextField driverField = new HYATextField(160);
    HYATextField connectField = new HYATextField(160);
    //Password Fields
    JLabel userNameLabel = new JLabel(res.getString("Username"), SwingConstants.LEFT);
    JLabel passwordLabel = new JLabel(res.getString("Password"), SwingConstants.LEFT);

    HYATextField userNameField = new HYATextField(80);
    HYAPasswordField passwordField = new HYAPasswordField(80);

    JButton testConnButton = new JButton(res.getString("TextConnBtnText"));
    
    /**
     * Filled from driverStrings once, when the panel is built.
     */
    DefaultComboBoxModel driverComboModel = new DefaultComboBoxModel(driverStrings);
    DefaultComboBoxModel typeComboModel = new DefaultComboBoxModel();

    JComboBox driverCombo = new JComboBox(driverComboModel);
    JComboBox typeCombo = new JComboBox(typeComboModel);

    /**
     * When true, loadCubeDetails disables the driver and URL controls, and validateInput skips the
     * application dialog.
     */
    boolean isGlobal = false;

    /**
     * Creates the panel for the given data source and cube.
     *
     * @param obj    list holding the data source and the OlapCube object
     * @param global whether the cube is global; global cubes cannot be modified
     */
    public ConnectionDialog(Object obj, boolean global) {
        super();
        // The argument must be a list with the data source at index 0 and the cube at index 1; any
        // other shape fails with a cast or index exception. The data source may be null, which
        // makes testConnection call the cube directly.
        ArrayList viewsettings = (ArrayList)obj;
        this.dataSource = (ReportDataSource)viewsettings.get(0);
        this.acube = (OlapCube) viewsettings.get(1);
        this.requestObject = new LookupRequest();
        this.isGlobal = global;
        setLayout(new BorderLayout());
        layoutComponents();
    }

    /**
     * Declared after the constructor but still initialized before the constructor body runs. The
     * user name and password fields are not added, so they stay editable even for a global cube.
     */
    HYAComponentGroup modifiableComponents =
        new HYAComponentGroup(null, true, true);

    /**
     * Adds the driver panel to the top of this panel and registers this object as listener for
     * both the combo and the test button, so actionPerformed handles both.
     */
    private void layoutComponents() {
        add(driverpanel, BorderLayout.NORTH);
        driverpanel.setBorder(driverborder);
        testConnButton.addActionListener(this);
        driverCombo.addActionListener(this);

		testConnButton.setName("name_testConnButton");
		driverCombo.setName("name_driverCombo");
      
        
        driverpanel.setLayout(new BorderLayout());
        Container driverFormPanel = new JPanel(new HYAVerticalFlowLayout());
        driverFormPanel.add(drivertypeLabel);
        driverFormPanel.add(driverCombo);

        driverFormPanel.add(driverLabel);
        driverFormPanel.add(driverField);

        driverFormPanel.add(connectLabel);
        driverFormPanel.add(connectField);

        //Password fields addition to the dialog
        driverFormPanel.add(userNameLabel);
        driverFormPanel.add(userNameField);

        driverFormPanel.add(passwordLabel);
        driverFormPanel.add(passwordField);

        // The driver class starts read-only; it becomes editable only when the user picks a driver
        // whose defaults allow it.
        driverField.setEditable(false);

        Container testConnButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        testConnButtonPanel.add(testConnButton);
        driverpanel.add(driverFormPanel, BorderLayout.CENTER);
        driverpanel.add(testConnButtonPanel, BorderLayout.SOUTH);

        // Only these six components follow the global flag when loadCubeDetails enables or
        // disables the group.
        modifiableComponents.addComponent(drivertypeLabel);
        modifiableComponents.addComponent(driverLabel);
        modifiableComponents.addComponent(connectLabel);
        modifiableComponents.addComponent(driverCombo);
        modifiableComponents.addComponent(driverField);
        modifiableComponents.addComponent(connectField);

        setPreferredSize(new Dimension(530, 325));
 
        	
		// load cube data
			SwingUtilities.invokeLater(
				new Runnable() {
					// Runs after the constructor has returned, on the event dispatch thread, so
					// the fields are filled only once the form has been fully built.
					public void run() {
						loadCubeDetails();
					}
				});
		driverpanel.setName("name_driverpanel");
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
    }

    /**
     * Selecting an entry in the combo fires an action event, so fillDriverDefaults first writes
     * the template for that driver. The cube's own values then overwrite a field only when they
     * are non-empty; an empty stored URL, for example, leaves the template URL in place.
     */
    private void loadCubeDetails() {

		// A cube with an empty name starts on the first driver entry before its driver type is
		// applied.
		if(acube.getName().equals("") ){
			driverCombo.setSelectedItem(driverStrings[0]);
		}

        this.isModifing = true;
        this.driverCombo.removeActionListener(this);
        this.driverCombo.addActionListener(this);

        // Each driver code selects the entry whose label matches: 0 is the other-driver entry and
        // the only case that makes the driver class editable, 1 to 6 select the named drivers. A
        // code outside 0 to 6 leaves the current selection.
        if(acube.getDriverType()==0) {
            for (int i = 0; i < driverStrings.length; i++) {
                if(driverStrings[i].equalsIgnoreCase(res.getString("OtherDriverText"))) {
                    driverCombo.setSelectedIndex(i);
                    driverField.setEditable(true);
                    break;
                }                
            }
        } else if(acube.getDriverType()==4) {
            for (int i = 0; i < driverStrings.length; i++) {
                if(driverStrings[i].equalsIgnoreCase(res.getString("TeradataDriverText"))) {
                    driverCombo.setSelectedIndex(i);
                    driverField.setEditable(false);
                    break;
                }                
            }            
        } else if(acube.getDriverType()==2) {
            for (int i = 0; i < driverStrings.length; i++) {
                if(driverStrings[i].equalsIgnoreCase(res.getString("DB2DriverText"))) {
                    driverCombo.setSelectedIndex(i);
                    driverField.setEditable(false);
                    break;
                }                
            }            
        } else if(acube.getDriverType()==5) {
            for (int i = 0; i < driverStrings.length; i++) {
                if(driverStrings[i].equalsIgnoreCase(res.getString("DB2 8.x DriverText"))) {
                    driverCombo.setSelectedIndex(i);
                    driverField.setEditable(false);
                    break;
                }                
            }            
        } else if(acube.getDriverType()==1) {
            for (int i = 0; i < driverStrings.length; i++) {
                if(driverStrings[i].equalsIgnoreCase(res.getString("SQL_ServerDriverText"))) {
                    driverCombo.setSelectedIndex(i);
                    driverField.setEditable(false);
                    break;
                }                
            }
            
        } else if(acube.getDriverType()==3) {
            for (int i = 0; i < driverStrings.length; i++) {
                if(driverStrings[i].equalsIgnoreCase(res.getString("OracleDriverText"))) {
                    driverCombo.setSelectedIndex(i);
                    driverField.setEditable(false);
                    break;
                }             
            }        
        } else if(acube.getDriverType()==6) {
            for (int i = 0; i < driverStrings.length; i++) {
                if(driverStrings[i].equalsIgnoreCase(res.getString("TeradataDriverJDBC4Text"))) {
                    driverCombo.setSelectedIndex(i);
                    driverField.setEditable(false);
                    break;
                }                
            }
        }
        
        // Null and empty values on the cube are both skipped, so the template defaults remain in
        // those fields.
        if(acube.getDriverClass()!=null && !acube.getDriverClass().equalsIgnoreCase("")) 
            driverField.setText(acube.getDriverClass());
        if(acube.getConnectionUrl()!=null && !acube.getConnectionUrl().equalsIgnoreCase("")) 
            connectField.setText(acube.getConnectionUrl());
        if(acube.getUserName()!=null && !acube.getUserName().equalsIgnoreCase("")) 
            userNameField.setText(acube.getUserName());
        if(acube.getPassword()!=null && !acube.getPassword().equalsIgnoreCase("")) 
            passwordField.setText(acube.getPassword());
 
        // Runs after the fields are filled, so a global cube shows its values with the connection
        // controls disabled.
        modifiableComponents.setEnabled(!isGlobal);
        isModifing = false;
    }

    /**
     * Maps the selected label back to the same driver codes that loadCubeDetails reads. If no
     * label matches, the cube keeps its old code. The method always returns true.
     */
    private boolean applyFieldsToCube() {
		if( ((String) driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("DB2DriverText"))){
			acube.setDriverType(2);
		} else if( ((String) driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("DB2 8.x DriverText"))){
			acube.setDriverType(5);
		} else if( ((String) driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("OracleDriverText"))){
			acube.setDriverType(3);
		} else if( ((String) driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("SQL_ServerDriverText"))){
			acube.setDriverType(1);
		} else if( ((String) driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("OtherDriverText"))){
			acube.setDriverType(0);
		} else if( ((String) driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("TeradataDriverText"))){
			acube.setDriverType(4);
		} else if( ((String) driverCombo.getSelectedItem()).equalsIgnoreCase(res.getString("TeradataDriverJDBC4Text"))){
			acube.setDriverType(6);
		}
        // Field text is copied as is, including empty strings, so clearing a field clears the
        // value on the cube.
        acube.setDriverClass( driverField.getText());
        acube.setConnectionUrl( connectField.getText());
        //Password Fields addition to the olapcube
        acube.setUserName(userNameField.getText());
        // The password field returns a char array, which is turned into a String because that is
        // what the cube stores.
        acube.setPassword(new String(passwordField.getPassword()));
        
        return true;
    }

    // Fills the fields with the default settings of the selected driver type
    private void fillDriverDefaults() {
        // Chooses the template whose label equals the selected item exactly, then writes all four
        // of its entries into the form. Any values the user typed are replaced.
        String[] props = null;
        String tmp = (String) driverCombo.getSelectedItem();
        if (tmp.equals(res.getString("SQL_ServerDriverText"))) {
            props = sqlProps;
            this.driverField.setEditable(false);
        } else if (tmp.equals(res.getString("TeradataDriverText"))) {
            props = teraProps;
            this.driverField.setEditable(false);
        } else if (tmp.equals(res.getString("DB2DriverText"))) {
            props = db2Props;
            this.driverField.setEditable(false);    
        } else if (tmp.equals(res.getString("DB2 8.x DriverText"))) {
            props = db2Props8;
            this.driverField.setEditable(false);
        } else if (tmp.equals(res.getString("OracleDriverText"))) {
            props = oracleProps;
            this.driverField.setEditable(false);
        } else if (tmp.equals(res.getString("OtherDriverText"))) {
            props = otherProps;
            this.driverField.setEditable(true);
        } else if (tmp.equals(res.getString("TeradataDriverJDBC4Text"))) {
            props = teraPropJDBC4;
            this.driverField.setEditable(true);
        }
        
        // For example, choosing the other-driver entry uses otherProps, so all four fields become
        // empty and the driver class becomes editable.
        this.driverField.setText(props[0]);
        this.connectField.setText(props[1]);
        
        //Password Fields addition
        this.userNameField.setText(props[2]);
        this.passwordField.setText(props[3]);
    }

    /**
     * Sends the current form values, not the cube's, as a pass-through request. Returns true only
     * when the reply parses and its status is 0. The busy indicator is stopped on every path that
     * reaches a dialog or a return.
     */
    private boolean testConnection(boolean showmsgbox) {
        String result = null;
        // Cleared first so that a failed test never leaves an earlier success in place.
        this.isConnected= false;

        BusyIndicator b = new BusyIndicator(this);

        try {
            String drvField = this.driverField.getText();
            String connField = this.connectField.getText();
            String userField = this.userNameField.getText();
            String passField = new String(this.passwordField.getPassword());
            
            // Without a data source the cube sends the request itself; with one, the request is
            // built with the flag set to true and executed through the data source.
            if ( dataSource == null ) {
                String v = acube.buildPassThroughRequest(false,drvField, connField,userField,passField);
	            result = acube.callPassThrough(v);
            } else {
                String v2 = acube.buildPassThroughRequest(true,drvField, connField,userField,passField);
				result = dataSource.executeRequest(this,v2);
            }
          
        } catch (HYAException e) {
            // If an exception occurs, result stays null, so this error dialog is followed by the
            // connection-failed dialog below.
            HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("VirtCubeDBErrorMsg"), (Exception) e);
        }

        // A null reply, an unparsable reply and a non-zero status each show the failure dialog and
        // return false; only the status case appends the server's message.
        if (result == null) {
            b.stop();
            DialogFactory.showErrorDialog(null, this,res.getString("ConnectionFailedErrorMsg") ,res.getString("Test_ConnectionDlgTitle"));
            return false;
        } else {
    
            LookupResult xmlResult = new LookupResult();
    
            if (!xmlResult.objectFromXML(result)) {
                b.stop();
                DialogFactory.showErrorDialog(null, this,res.getString("ConnectionFailedErrorMsg"),res.getString("Test_ConnectionDlgTitle"));
                
                return false;
    
            } else {
                if (xmlResult.getStatus() != 0) {
                    b.stop();
                    DialogFactory.showErrorDialog(null, this,res.getString("ConnectionFailedErrorMsg") + xmlResult.getMessage(),res.getString("Test_ConnectionDlgTitle"));
                    return false;
                } else {
                    b.stop();
					// The success dialog appears only when the caller asks for it and
					// loadCubeDetails is not running; validateInput passes false, so it tests
					// silently.
					if(this.isModifing == false && showmsgbox ==true)
						DialogFactory.showInfoDialog(null, this,res.getString("Connection_SuccededMsg"),res.getString("Test_ConnectionDlgTitle"));
                }
            }
        }
        this.isConnected = true;
        return true;
    }

    /**
     * Combo changes, including those made in code by loadCubeDetails, refill the form from the
     * templates.
     */
    public void actionPerformed(ActionEvent e) {
        Object c = e.getSource();
        if (c == driverCombo)
            fillDriverDefaults();
        else if (c == testConnButton) {
            // The fields are written to the cube before the test, so the cube keeps the tested
            // values even when the test fails.
            applyFieldsToCube();
            testConnection(true);
        }
    }
    
 	/**
 	 * Applies the form to the cube and tests it without a success message; a failed test stops
 	 * validation and leaves the new values on the cube.
 	 */
 	public boolean validateInput() {
 		//Apply input field data to Cube object
		boolean v =  applyFieldsToCube();
		if( v == false) return false;
		
		// Test the request by sending it to the server
		v = testConnection(false);
		if( v == false) return false;
		
		// For a cube that is not global, show the application dialog if it has not been saved yet
		v = true;
		// For a cube that is not global and has no saved reference, the result depends on the
		// application dialog. Global or already-saved cubes pass once the test succeeds.
		if( isGlobal == false){
			// Keep the current state to restore it if the dialog is cancelled
			String xml = this.acube.objectToXMLString();
			
			// The XML snapshot taken just above is written back into the cube when the dialog
			// reports no success, undoing any changes made through that dialog.
			if ( this.acube.getSavedReference() == null ){
					
				// The dialog is given the window that contains this panel, the data source and the
				// cube being edited.
				HYAGenericAppDialog goptions = DialogFactory.createGenericAppDialog(SwingUtilities.windowForComponent(this),this.dataSource,this.acube);
				goptions.show();
			
				v = goptions.wasSuccessful();
				// wasSuccessful is read after show returns, and the dialog is disposed whether or
				// not it succeeded.
				if( v == false) 
				this.acube.objectFromXML(xml);	
				goptions.dispose();
				
			}
		}
 		return v;
 	}
    
    /**
     * Always returns null; callers read the edited settings from the cube instead.
     */
    public Object getResult() {
        return null;
    }
}
