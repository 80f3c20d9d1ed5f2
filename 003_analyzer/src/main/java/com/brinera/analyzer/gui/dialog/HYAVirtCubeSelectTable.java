/*
 * Lets the user pick a database table for a relational cube and records that choice in the cube.
 * The constructor lays out schema and table-type combo boxes above a table list, then defers
 * populateUI to the event queue. populateUI fills the combos from a metadata pass-through request
 * and, when the cube already names a table, restores its schema, type and table selection. The
 * get-tables button reruns the table query for the chosen schema and type. Each request goes
 * straight to the cube when no data source was given, and through the data source otherwise. onOK
 * writes the selection into the cube and then opens the cube property dialog, whose outcome
 * becomes the result.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLCube;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLDim;
import com.brinera.analyzer.olap.sql.HYAOLAPSQLMeasureDim;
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
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * The panel changes the acube object it was given, so the caller sees the new table, schema and
 * type after onOK.
 */
public class HYAVirtCubeSelectTable extends HYAAbstractDlgPanel implements ActionListener {
	
	private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResVirtCubeConnect");
	private String DLGTITLE = res.getString("Select_TableDlgTitle");
	
	
	String driverStrings[] = {res.getString("SQL_ServerDriverText"),
							res.getString("DB2DriverText"),
							res.getString("OracleDriverText"),
							res.getString("OtherDriverText")};
	
	
	/**
	 * Each of these arrays holds, in order, a driver class name, a connection URL, a user name and
	 * a password.
	 */
	String[] sqlProps = {"com.jnetdirect.jsql.JSQLDriver",
											"jdbc:JSQLConnect://127.0.0.1/database=Analyzer",
											"AnalyzerUser",
											"password"};
	
	String[] db2Props = {"COM.ibm.db2.jdbc.net.DB2Driver",
						"jdbc:db2://dbhost.example/Analyzer",
						"AnalyzerUser",
						"password"};

	String[] oracleProps = {"oracle.jdbc.driver.OracleDriver",
							"jdbc:oracle:thin:@dbhost.example:1521:ORCL",
							"AnalyzerUser",
							"password"};
						
	String[] accessProps = {"sun.jdbc.odbc.JdbcOdbcDriver",
							"jdbc:odbc:db1",
							"",
							""};

	/**
	 * getInfo reuses this list, clearing it before each request and reading the reply back into
	 * it.
	 */
	HYARequestList requestObject = null; 
	HYACSDataSource dataSource = null;
	HYAOLAPSQLCube acube = null;
	String userName = "";
	String password = "";
	
	/**
	 * Set to true only while populateUI restores an earlier selection, then reset to false.
	 */
	boolean isModifing = false;
	/**
	 * checkConnection refuses OK while this is false.
	 */
	boolean isConnected = false;
	
	JPanel tablepanel = new JPanel();
	JPanel filterpanel = new JPanel();
	
	TitledBorder tableborder = new TitledBorder(res.getString("2Select_TableBorderTitle"));
	
	JButton getTableButton = new JButton(res.getString("getTableBtnText"));

	/**
	 * getMeta restarts both models with the literal entry "NULL", so a schema or type filter can
	 * always be left unset.
	 */
	DefaultComboBoxModel schemaComboModel = new DefaultComboBoxModel();

	DefaultComboBoxModel typeComboModel = new DefaultComboBoxModel();

	JComboBox schemaCombo = new JComboBox(schemaComboModel);

	JComboBox typeCombo = new JComboBox(typeComboModel);

	DefaultListModel tableListModel = new DefaultListModel();
	JList tableList = new JList(tableListModel);
	JScrollPane scrollTableList = new JScrollPane(tableList);

    /**
     * acube must not be null: it is cast and asked for its XML parser class before anything else
     * happens.
     */
    public HYAVirtCubeSelectTable(HYACSDataSource ds, HYAOLAPSQLCube cube) {
		/* Set the <-- acube >-- abstract OLAP server cube */
		acube = cube;
		
		/* Set the <-- dataSource >-- abstract data source */
		dataSource = ds;
		
		/* Set the <-- requestList >-- cube request list */
		requestObject = new HYARequestList (((HYAXMLBase)acube).getXMLParserClass());
		
		/* Set the layout of the base panel */
		this.setLayout(new BorderLayout());
		
		// init runs last because the populateUI call it schedules reads acube and dataSource,
		// which must already be assigned.
		init();
    }
	
    /**
     * This method adds and sets up the panel for the table selection.
     * @return  void
     */
    private void init() {
		/* Set up the tables panel */
		add(tablepanel, BorderLayout.CENTER);
		// The get-tables button sits in its own centered row below the list.
		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttonPanel.add(getTableButton);
		
		/* Set the border for tables panel */
		tablepanel.setBorder(tableborder);

		/* Set the layout for the table panel */
		tablepanel.setLayout(new BorderLayout());
		
		/* Add the table list and combo boxes */
		tablepanel.add(scrollTableList, BorderLayout.CENTER);
		tablepanel.add(filterpanel, BorderLayout.NORTH);
		tablepanel.add(buttonPanel, BorderLayout.SOUTH);
		
        // The one-row, two-column grid places the schema and type filters side by side with equal
        // widths.
        filterpanel.setLayout(new GridLayout(1, 2));
		
        JPanel schemaPanel = new JPanel(new GridLayout(1, 1));
        schemaPanel.setBorder(
        BorderFactory.createTitledBorder(res.getString("SchemaLabel")));
        
        JPanel typesComboPanel = new JPanel(new GridLayout(1, 1));
        typesComboPanel.setBorder(
        BorderFactory.createTitledBorder(res.getString("Table_TypeLabel")));
        
        schemaCombo.setMaximumSize(schemaPanel.getSize());
        
        schemaPanel.add(schemaCombo);
        typesComboPanel.add(typeCombo);
        filterpanel.add(schemaPanel);
        filterpanel.add(typesComboPanel);
 
		/* Add action listener for the get tables button */
		getTableButton.addActionListener(this);
		
		tableList.setBackground(Color.lightGray);
		
		setPreferredSize(new Dimension(320,360));
		
		// Population is posted to the event queue, so the metadata and table requests run only
		// after construction has returned, still on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				populateUI();
			}
		});
    }
	
	/**
	 * The table list is filled here only when the cube already has a non-empty table, a schema
	 * name and a list name; otherwise it stays empty until the button is pressed. The combos must
	 * hold the saved values before getTables reads them.
	 */
	private void populateUI() {
		
		isModifing = true;
		
		getMeta();
		if (acube.getTable() != null && !acube.getTable().equalsIgnoreCase("")) {
		
			if (acube.getSchemaName() != null) {
				schemaCombo.setSelectedItem(acube.getSchemaName());
				
				if (acube.getDatabaseSourceObjectListName() != null) {
					typeCombo.setSelectedItem(acube.getDatabaseSourceObjectListName());
					
					getTables();
					
					// Passing true scrolls the list so the restored table is visible.
					tableList.setSelectedValue(acube.getTable(), true);
				}
			}
		}
		
		isModifing = false;
	}
	
    /**
     * This method requests information about the driver and connection
     * and shows it to the user.
     * @return  void
     */
    private void getInfo() {
		
		/* Setup the wait cursor */
		HYAWaitCursor waitCursor = new HYAWaitCursor (this);
		
		/* Set the <-- requestList >-- cube request list */
		requestObject.clear();
		// The reply is read back into this same list. Entry 0 holds the status flag, and later
		// entries hold either the error text or the information lines.
		requestObject.requestList.add("getInfo");
		
		String paramString = ((HYAXMLBase)requestObject).objectToXMLString();
		
		// If the call throws, resultset stays null, so the generic error below is shown after the
		// exception dialog as well.
		String resultset = null;
		try {
			resultset = (dataSource == null) ? (acube.callPassThrough(paramString)) : dataSource.callOLAPPassThrough(this, paramString);
		} catch (HYAException ex) {
			HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VCInfoErrorMsg"), ex);
			
		}
		
		if (resultset == null) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this,res.getString("Getting_InformationErrorMsg"),DLGTITLE);
			return;
		}
	
		((HYAXMLBase)requestObject).objectFromXML(resultset);
		
		ArrayList propsList = requestObject.requestList;
		// Boolean.valueOf treats any text other than "true" (in any case) as failure. On failure,
		// entry 1 is appended to the error message.
		boolean succedded = (Boolean.valueOf((String)propsList.get(0))).booleanValue();
		
		StringBuffer propStr = new StringBuffer();
		
		waitCursor.resetCursor();
		if (!succedded) {
			HYADialogFactory.showErrorDialog(null,
			this, res.getString("Getting_InformationErrorMsg") + (String)propsList.get(1), DLGTITLE);
			return;
		}

		propStr.append(res.getString("InfoMsg"));
		String currprop;
		// The loop starts at index 1 to skip the status flag. For example, a reply of
		// ["true","a","b"] shows a and b on separate lines after the InfoMsg header.
		for(int i = 1; i < propsList.size(); i++) {
			currprop = (String)propsList.get(i);
			propStr.append(currprop + "\n");
		}

		HYADialogFactory.showInfoDialog(null,
		this,propStr.toString(),DLGTITLE);
    }
	

/**
 * This method places table selection information into the cube
 * @return boolean 
 */
private boolean populateCube() {
		// Moving from a non-empty earlier table to a different one (compared without case) asks
		// for confirmation. NO returns false and leaves the cube unchanged; any other answer
		// clears the measures and the relational dimensions before the new table is stored.
		String newTable = (String) tableList.getSelectedValue();
		String oldTable = acube.getTable();
		if (oldTable != null && !oldTable.equalsIgnoreCase("") && !oldTable.equalsIgnoreCase(newTable)) {
			if (HYADialogFactory.showConfirmDialog(null,
		    this,
		    MessageFormat.format(res.getString("TableSelectionMismatchMsg"), 
					new String[] {newTable, oldTable}),
			DLGTITLE,
			JOptionPane.YES_NO_OPTION)
			== JOptionPane.NO_OPTION)
				return false;
			HYAOLAPSQLMeasureDim adim = (HYAOLAPSQLMeasureDim)acube.getMeasureDimension();
			// Removes members from the front, one at a time, until getMembers reports an empty
			// list.
			while (adim.getMembers().size() > 0)
				adim.getMembers().remove(0);
			
			/* Remove all the dimensions */
			List dimNames = acube.getDimensionNames();
			// Only dimensions that are HYAOLAPSQLDim instances are removed; any other dimension
			// stays in the cube.
			for (int i=0; i < dimNames.size(); i++) {
				if (acube.getDimension((String)dimNames.get(i)) instanceof HYAOLAPSQLDim)
					acube.removeDimension((HYAOLAPSQLDim)acube.getDimension((String)dimNames.get(i)));
			}
				
		}
		// These setters run whether or not the table changed, so re-confirming the same table
		// still records the current schema and type choices.
		acube.setTable(newTable);
		acube.setSchemaName((String)schemaCombo.getSelectedItem());
		acube.setDatabaseSourceObjectListName((String)typeCombo.getSelectedItem());
		return true;
	}

    /**
     * This method builds the pass-through request to retrieve the schemas and
     * table types from the database and fills the drop-down lists with them.
     * @return boolean true meta retrieved successfully, false otherwise
     */
    private boolean getMeta() {
		
		/* Setup the wait cursor */
		HYAWaitCursor waitCursor = new HYAWaitCursor (this);
		
		// Reset drop-down lists
		schemaComboModel.removeAllElements();
		schemaComboModel.addElement("NULL");
		typeComboModel.removeAllElements();
		typeComboModel.addElement("NULL");

		String resultset = null;
		try {
			// The flag passed to getMetaXThruRequest is false for the direct cube call and true
			// when the request goes through the data source.
			resultset = (dataSource == null) ? (acube.callPassThrough(acube.getMetaXThruRequest(false))) :
			dataSource.callOLAPPassThrough(this, acube.getMetaXThruRequest(true));
		} catch (HYAException ex) {
			HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("MetaDataErrorMsg"), ex);
			
		}
		
		if (resultset == null) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this,res.getString("Getting_MetaDataErrorMsg"),DLGTITLE);
			return false;
		}
	
		// The reply is parsed with the cube's parser class. A parse failure or a non-zero status
		// returns false after the cursor is reset, leaving both combos holding only "NULL".
		HYAOLAPPassThru passThru = new HYAOLAPPassThru (((HYAXMLBase)acube).getXMLParserClass());
		if (!((HYAXMLBase)passThru).objectFromXML(resultset)) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this,res.getString("Getting_MetaDataErrorMsg"),DLGTITLE);
			return false;
		}
		
		if (passThru.getStatus() != 0) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this,res.getString("Getting_MetaDataErrorMsg") +
			passThru.getMessage(),DLGTITLE);
			return false;
		}
		
		waitCursor.resetCursor();
		LinkedList lstParams = passThru.getParamsAsNamedArgs();
		HYAObjectProp objProp = null;
		Iterator iter = lstParams.iterator();
		String strProp = null;
		
		
		// Keys are matched case-sensitively: "TABLE" values go to the type combo, "SCHEMA" values
		// go to the schema combo, and other keys are ignored. For example, TABLE=VIEW and
		// SCHEMA=S1 give the lists [NULL, VIEW] and [NULL, S1].
		while (iter.hasNext()) {
			objProp = (HYAObjectProp)iter.next();
			if (objProp.getKey().equals("TABLE")) {
				typeComboModel.addElement(objProp.getValue());
			} else if (objProp.getKey().equals("SCHEMA")) {
				schemaComboModel.addElement(objProp.getValue());
			}
		}
		
		return true;
    }
	
	/* This method display the list of tables
	 * @return boolean 
	 */
	private boolean getTables() {
		/* Setup the wait cursor */
		HYAWaitCursor waitCursor = new HYAWaitCursor (this);
		
		// The list is cleared first, so it stays empty on any failure below.
		tableListModel.removeAllElements();
		String resultset = null;
		try {
			// The first filter is always the text "NULL". Schema and type are the selected combo
			// items as text, so choosing the placeholder sends "NULL" as well.
			resultset = (dataSource == null) ?
			(acube.callPassThrough(
				acube.getTablesXThruRequest(false, "NULL", 
					schemaCombo.getSelectedItem().toString(), typeCombo.getSelectedItem().toString()))) : 
			dataSource.callOLAPPassThrough(this, acube.getTablesXThruRequest(true, "NULL", schemaCombo.getSelectedItem().toString(), typeCombo.getSelectedItem().toString()));
		} catch (HYAException ex) {
			HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VirtCubesErrorMsg"), ex);
			
		}
		
		if (resultset == null) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this,res.getString("Getting_Tables_FailedErrorMsg"),DLGTITLE);
			return false;
		}
	
		HYAOLAPPassThru passThru = new HYAOLAPPassThru (((HYAXMLBase)acube).getXMLParserClass());
		if (!((HYAXMLBase)passThru).objectFromXML(resultset)) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this,res.getString("Getting_Tables_FailedErrorMsg"),DLGTITLE);
			return false;
		}
		
		if (passThru.getStatus() != 0) {
			waitCursor.resetCursor();
			HYADialogFactory.showErrorDialog(null,
			this,res.getString("Getting_Tables_FailedErrorMsg") +
			passThru.getMessage(),DLGTITLE);
			return false;
		}
		
		waitCursor.resetCursor();
		// Unlike getMeta, this reads the plain parameter list and adds each entry as a table name,
		// in reply order.
		LinkedList lstParams = passThru.getParams();
		Iterator iter = lstParams.iterator();
		String strProp = null;
		while (iter.hasNext()) {
			tableListModel.addElement((String)iter.next());
		}
		
		return true;	
    }

    /**
     * This method checks to make sure a connection is available and 
     * that a table is selected 
     * @return boolean true OK pressed false Reject OK
     */
    private boolean checkConnection() {
		// Without a connection, OK is refused with no further question.
		if (isConnected == false) {
			HYADialogFactory.showErrorDialog(null,
			this,res.getString("NoConnectionMsg"),DLGTITLE);
			return false;
		}
		// A selected table passes at once; with none selected, the user can still confirm going on
		// with YES.
		if (tableList.getSelectedIndex() != -1) {
			return true;
		}
		if (HYADialogFactory.showConfirmDialog(null,
		this,res.getString("SelectTableMsg"),DLGTITLE, JOptionPane.YES_NO_OPTION)
		== JOptionPane.YES_OPTION)
			return true;

		return false;
    }
	 
    /**
     * Handles the get tables button.
     * @return  void
     */
    public void actionPerformed(ActionEvent actionEvent) {
		Object obj = actionEvent.getSource();
		actionEvent.getActionCommand();
		
		if (obj == getTableButton)
			getTables();
    }
    
	/**
	 * If populateCube returns false, the dialog stays open. Otherwise the cube has already been
	 * changed, even when the property dialog later reports no success.
	 */
	public boolean onOK() {
				if (populateCube() == false)
					return false;

			// The property dialog is parented to the window that contains this panel. Its
			// wasSuccessful value is read before it is disposed.
			HYAGenericAppDialog dlg = HYADialogFactory.MakeVirtCubeProp(SwingUtilities.windowForComponent(this), dataSource, acube); 

			dlg.show();
			boolean status = dlg.wasSuccessful();
			dlg.dispose(); 

			return status;
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#getContent()
	 */
	public Object getContent() {
		/* not implemented */
		return null;
	}

	/* (non-Javadoc)
	 * @see com.brinera.analyzer.gui.dialog.HYAAbstractDlgPanel#setContent(java.lang.Object)
	 */
	public void setContent(Object dataValue) {
		/* not implemented */
	}

}
