package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLCube;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLDim;
import com.brinera.analyzer.olap.sql.HYARequestList;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.classfactory.HYAObjectProp;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAWaitCursor;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * Dialog panel for choosing how a dimension's members are looked up: no query, the default query
 * built from the cube table, or a custom SQL query. A test button runs the query and lists the
 * rows that come back.
 */
public class HYAVirtCubeLookup extends HYAAbstractDlgPanel implements ActionListener {
	
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResVirtCubeLookup");
	private final String DLGTITLE = res.getString("Relational_LookupDialog_Title");
	private final String LOOKUPCONFIRM = res.getString("NoTextMsg");
	private final String NOLOOKUPERROR = res.getString("NoLookupErrorMsg");
	private final String LOOKUPERROR = res.getString("LookupErrorMsg");
	private final String LOOKUPSUCCESS = res.getString("Lookup_SuccededMsg");
	private final String LOOKUPRECORDS = res.getString("LookupRecordsMsg");
	
	
	/**
	 * Row count sent with every test request, so the test only asks for a sample of the lookup
	 * results.
	 */
	private final int LOOKUPRETURNCOUNT = 10;
	
	/**
	 * doType compares these codes with ">", so only CUSTOMTYPE lets the user edit the text.
	 * Renumbering them changes which type is editable.
	 */
	private final int DISABLETYPE = 0;
	private final int DEFAULTTYPE = 1;
	private final int CUSTOMTYPE = 2;
	
	
	HYARequestList requestObject = null; 
	HYACSDataSource dataSource = null;
	HYAOLAPSQLCube acube = null;
	HYAOLAPSQLDim adim = null;
	
	/**
	 * Set to true only when a test returns status 0. checkLookup then skips its confirmation
	 * prompt.
	 */
	boolean testSucceeded = false;
	
	JPanel toppanel = new JPanel();
	JPanel middlepanel = new JPanel();
	JPanel bottompanel = new JPanel();
	
	TitledBorder topborder = new TitledBorder(res.getString("TypeBorderTitle"));
	TitledBorder middleborder = new TitledBorder(res.getString("SQLBorderTitle"));
	TitledBorder bottomborder = new TitledBorder(res.getString("TestBorderTitle"));
	
        JRadioButton disableButton = new JRadioButton(res.getString("DisableRBtnText"));
	JRadioButton defaultButton = new JRadioButton(res.getString("DefaultRBtnText"));
	JRadioButton customButton = new JRadioButton(res.getString("CustomRBtnText"));
	ButtonGroup typegroup = new ButtonGroup();
	
	JTextArea SQLArea = new JTextArea();
	
	JButton testButton = new JButton(res.getString("Test_LookupBtnText"));
	
    public HYAVirtCubeLookup(HYACSDataSource ds, HYAOLAPSQLCube cube, HYAOLAPSQLDim dim) {
		/* Set the <-- dataSource >-- abstract data source */
		dataSource = ds;
		
		/* Set the <-- acube >-- abstract OLAP server cube */
		acube = cube;
		
		/* Set the <-- adim >-- abstract OLAP server dimension */
		adim = dim;
		
		/* Set the <-- requestList >-- cube request list */
		requestObject = new HYARequestList ();
		
		/* Set the layout of the base panel */
		this.setLayout(new BorderLayout());
		
		// init reads adim and acube, so those fields must be assigned before this call.
		init();
    }
	
    /**
     * This method adds and sets up the panel for the top button group.
     * @return  void
     */
    private void init() {
		/* Set up the base panel */
		add(toppanel, BorderLayout.NORTH);
		add(middlepanel, BorderLayout.CENTER);
		add(bottompanel, BorderLayout.SOUTH);
		
		/* Set the border for each panel */
		toppanel.setBorder(topborder);
		middlepanel.setBorder(middleborder);
		bottompanel.setBorder(bottomborder);
		
		/* Set the layout of the top panel */
		toppanel.setLayout(new FlowLayout());
		
		/* Add the buttons to the top panel and the button group */
		toppanel.add(disableButton);
		toppanel.add(defaultButton);
		toppanel.add(customButton);
		typegroup.add(disableButton);
		typegroup.add(defaultButton);
		typegroup.add(customButton);
		
		/* Add the action listeners for the radio buttons */
		disableButton.addActionListener(this);
		defaultButton.addActionListener(this);
		customButton.addActionListener(this);
		
		/* Add the text area to the middle panel */
		middlepanel.setLayout(new BorderLayout());
		middlepanel.add(SQLArea, BorderLayout.CENTER);
		SQLArea.setLineWrap(true);
		SQLArea.setWrapStyleWord(true);
		SQLArea.setBackground(Color.lightGray);
		
		/* Add the button to the bottom panel */
		bottompanel.add(testButton);
		
		/* Add the action listener for the test button */
		testButton.addActionListener(this);
		
		/* If the dimension does not have a lookup column then the 
		 * default button should be disabled. */
		if (adim.getTableColumnName() == null) {
			defaultButton.setEnabled(false);
		}
		
		/* Check to see if there is a member query and it is not the
		 * default query.  If it is the default query then there is no
		 * custom member query. */
		if (adim.getMemberQuerySQL() != null && adim.getMemberQuerySQL().length() > 0
		&& (!adim.getMemberQuerySQL().equalsIgnoreCase(adim.getDefaultMemberQuerySQL(acube.getTable())))) {
			// A stored query that equals the default query, ignoring case, is treated as no custom
			// query. In that case the dialog opens on the default type.
			customButton.setSelected(true);
			doType(CUSTOMTYPE);
		} else {
			defaultButton.setSelected(true);
			doType(DEFAULTTYPE);
		}
		
		
		setPreferredSize(new Dimension(300,300));
    }
	
    /**
     * Returns the member query entered in the text area.
     */
    public Object getDialogData() {
		
		/* Get the members queried by the user */
		return SQLArea.getText();
    }
	
    /**
     * Enables or disables the query text area depending on the selected type of
     * lookup.
     * @param type JDBC type of lookup
     * @return  void
     */
    private void doType(int type) {
		/* Only a custom query can be edited */
		middlepanel.setEnabled(type > DEFAULTTYPE);
		SQLArea.setEnabled(type > DEFAULTTYPE);
		
		// Disable clears the text, so getDialogData and getContent return an empty string. Custom
		// with a null or empty stored query starts from the default query so the user has text to
		// edit.
		if (type == DISABLETYPE) {
			/* No query */
			SQLArea.setText("");
			testButton.setEnabled(false);
		} else if (type == DEFAULTTYPE) {
			/* Default JDBC/ODBC */
			SQLArea.setText(adim.getDefaultMemberQuerySQL(acube.getTable()));
			testButton.setEnabled(true);
		} else if (type == CUSTOMTYPE) {
			/* Custom query */
			if (adim.getMemberQuerySQL() == null || adim.getMemberQuerySQL().equalsIgnoreCase(""))
				SQLArea.setText(adim.getDefaultMemberQuerySQL(acube.getTable()));
			else
				SQLArea.setText(adim.getMemberQuerySQL());
			testButton.setEnabled(true);
		}
    }
	
    /**
     * This method builds the pass-through request for the dimension SQL lookup
     * test and sends it for processing.
     * @return  void
     */
    private void testSQL() {
		// An empty text area is rejected before any request is sent. Text made only of whitespace
		// passes this check.
		if (SQLArea.getText().equals("")) {
			/* There was no query to test */
			HYADialogFactory.showErrorDialog(null,
			this,NOLOOKUPERROR,DLGTITLE);
			return;
		}
		
		/* Setup the wait cursor */
		HYAWaitCursor waitCursor = new HYAWaitCursor (this);
		testSucceeded = false;
		
		String resultset = null;
		try {
			// With no data source the cube sends the request itself. The first argument to
			// checkLookupXThruRequest tells it which path builds the request.
			if (dataSource == null) {
			
				resultset = acube.callPassThrough(acube.checkLookupXThruRequest(false, SQLArea.getText().toString(), new Integer(LOOKUPRETURNCOUNT)));
			} else {
				resultset = dataSource.callOLAPPassThrough(this, acube.checkLookupXThruRequest(true, SQLArea.getText().toString(), new Integer(LOOKUPRETURNCOUNT)));
			}
		} catch (HYAException ex) {
			// After an exception resultset is still null, so the check below also shows the
			// generic lookup error.
			HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("RetrieveVirtCubeLookupErrorMsg"), ex);
			
		}
		
		if (resultset == null) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this,LOOKUPERROR,DLGTITLE);
			return;
		}
	
		HYAOLAPPassThru passThru = new HYAOLAPPassThru();
		if (!((HYAXMLBase)passThru).objectFromXML(resultset)) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this,LOOKUPERROR,DLGTITLE);
			return;
		}
		
		// A nonzero status means the server rejected the query. The server's message is appended
		// to the error text.
		if (passThru.getStatus() != 0) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this, LOOKUPERROR + passThru.getMessage(), DLGTITLE);
			testSucceeded = false;
			return;
		}
		
		/* Tell the users about it */
		testSucceeded = true;
		
		StringBuffer lookupRecords = new StringBuffer(100);
		waitCursor.resetCursor();
		LinkedList lstParams = passThru.getParamsAsNamedArgs();
		Iterator iter = lstParams.iterator();
		HYAObjectProp objProp;
		// The record count is the number of named pairs in the reply. For example, ten key/value
		// pairs put "10" into the records message.
		int numRecords = lstParams.size();
		
		lookupRecords.append(LOOKUPSUCCESS);
		lookupRecords.append("\n");
		// MessageFormat puts the count into the placeholder of the resource pattern.
		lookupRecords.append(MessageFormat.format(LOOKUPRECORDS, new String[]{String.valueOf(numRecords)}));
		lookupRecords.append("\n");
		
		 
		while (iter.hasNext())
		{
			
			objProp = (HYAObjectProp)iter.next();
			lookupRecords.append(objProp.getKey() + " : " + objProp.getValue());
			lookupRecords.append(res.getString("_n"));
		
						
		}
		
		
		HYADialogFactory.showInfoDialog(null,
		this,lookupRecords.toString(),DLGTITLE);
		
		return;
    }
	
    /**
     * This method is called from the base dialog when the user presses the dialogs
     * OK button.  The user is prompted if no lookup query has 
     * been tested successfully
     * @return boolean true OK pressed false Reject OK
     */
    private boolean checkLookup() {
		// No prompt is needed once a test has succeeded. Otherwise the user confirms leaving
		// without a tested query.
		if (testSucceeded == true) {
			return true;
		}
		
		if (HYADialogFactory.showConfirmDialog(null,
		this,LOOKUPCONFIRM,DLGTITLE,JOptionPane.YES_NO_OPTION)
		== JOptionPane.YES_OPTION)
		{
			return true;
		}
		return false;
    }
	
	/**
	 * Returns the same text as getDialogData.
	 */
	public Object getContent() {
		return SQLArea.getText();
	}
	
	public void setContent(Object dataValue) {
		/* not implemented */
	}

/**
 * Handles the lookup type radio buttons and the test button.
 * @return  void
 */
public void actionPerformed(ActionEvent actionEvent) {
		Object obj = actionEvent.getSource();
		actionEvent.getActionCommand();
		if (obj == disableButton)
			doType(DISABLETYPE);
		else if (obj == defaultButton)
			doType(DEFAULTTYPE);
		else if (obj == customButton)
			doType(CUSTOMTYPE);
		else if (obj == testButton)
			testSQL();
}

public boolean onOK() {
	
	return checkLookup();
}
}
