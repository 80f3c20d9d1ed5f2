/*
 * Lets the user choose the fact table for a SqlCube. Metadata pass-through requests fill a schema
 * combo, a table-type combo and a table list. When a ClientDataSource is present, requests go
 * through it; otherwise they go directly through the cube. Each XML reply is parsed into
 * HYAOLAPPassThru, and a reply that is missing or unparsable, or has a non-zero status, counts as
 * a failure. Construction queues loadSelectionFromCube to preselect the cube's current table. On
 * OK, choosing a different table clears the cube's measures and SQL dimensions after a
 * confirmation; if the cube then has no measures, the virtual cube dialog opens, and the cube is
 * restored from an XML snapshot if that dialog does not succeed.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.olap.sql.SqlColumn;
import com.brinera.analyzer.olap.sql.SqlCube;
import com.brinera.analyzer.olap.sql.SqlDimension;
import com.brinera.analyzer.olap.sql.SqlMeasures;
import com.brinera.analyzer.olap.sql.HYARequestList;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ClientDataSource;
import com.brinera.analyzer.utils.classfactory.HYAObjectProp;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.WaitCursor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.AbstractSequentialList;
import java.util.Iterator;
import java.util.LinkedList;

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

/**********************************************************
*		TABLESELECTIONPANEL
*
*      Description:   Selects a table and applies it to a SQL cube.
*
**********************************************************/

public class TableSelectionPanel extends HYAAbstractDlgPanel implements ActionListener	{

	private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.virtCubeConnectBundle);
	/**
	 * Title used by every prompt and error question this panel shows.
	 */
	private String DLGTITLE = resources.getString("Select_TableDlgTitle");

	//Selectable drivers and properties...	
	String [] driverStrings = { resources.getString("SQL_ServerDriverText"), 
								resources.getString("DB2DriverText"), 
								resources.getString("OracleDriverText"), 
								resources.getString("OtherDriverText")
								};

	String [] sqlProps = {"com.jnetdirect.jsql.JSQLDriver",
					"jdbc:JSQLConnect://127.0.0.1/database=Analyzer",
					"AnalyzerUser",
					"password"
					};

	String [] db2Props = {"COM.ibm.db2.jdbc.net.DB2Driver",
					"jdbc:db2://dbhost.example/Analyzer",
					"AnalyzerUser",
					"password"
					};

	String [] oracleProps = {"oracle.jdbc.driver.OracleDriver",
						"jdbc:oracle:thin:@dbhost.example:1521:ORCL",
						"AnalyzerUser",
						"password"
						};

	String [] accessProps = {"sun.jdbc.odbc.JdbcOdbcDriver",
						"jdbc:odbc:db1",
						"",
						""
						};

	//Private objects...
	HYARequestList			requestObject	= null;
	ClientDataSource	dataSource		= null;
	SqlCube 			cube			= null;
	String				userName		= "";
	String				password		= "";
	boolean				isModifing		= false;
	boolean				isConnected		= false;

	JPanel				tablepanel 		= new JPanel();
	JPanel				filterpanel		= new JPanel();
	TitledBorder		tableborder		= new TitledBorder(resources.getString("2Select_TableBorderTitle"));
	JButton				getTableButton	= new JButton(resources.getString("getTableBtnText"));
	/**
	 * After loadSchemas, both combo models start with a "NULL" entry, which applySelectedTable
	 * reads as "no schema".
	 */
	DefaultComboBoxModel schemaComboModel = new DefaultComboBoxModel();
	DefaultComboBoxModel typeComboModel = new DefaultComboBoxModel();
	JComboBox		    schemaCombo		= new JComboBox(schemaComboModel);
	JComboBox		    typeCombo		= new JComboBox(typeComboModel);
	DefaultListModel 	tableListModel	= new DefaultListModel();
	JList				tableList		= new JList(tableListModel);
	JScrollPane			scrollTableList	= new JScrollPane(tableList);

	/**********************************************************
	 * 		Constructor...
	 **********************************************************/

	/**
	 * 	Constructor
	 * @param inDataSource
	 * @param inCube
	 */
	public TableSelectionPanel(ClientDataSource inDataSource, SqlCube inCube) {
		// Keeps the cube and data source for the pass-through requests; the cube is modified in
		// place by applySelectedTable and onOK.
		super();

		cube = inCube;
		dataSource = inDataSource;
		requestObject = new HYARequestList();

		setLayout(new BorderLayout());
		buildLayout();
	}// end Constructor


	/**
	 * Load the user interface
	 */
	private void buildLayout() {

		// Layout: the titled table panel fills the center, with the schema and type combos side by
		// side at the top, the table list in the middle and the fetch button at the bottom.
		add(tablepanel, BorderLayout.CENTER);
		JPanel buttpanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		buttpanel.add(getTableButton);

		tablepanel.setBorder(tableborder);
		tablepanel.setLayout(new BorderLayout());
		tablepanel.add(scrollTableList, BorderLayout.CENTER);
		tablepanel.add(filterpanel, BorderLayout.NORTH);
		tablepanel.add(buttpanel, BorderLayout.SOUTH);

		filterpanel.setLayout(new GridLayout(1,2));
		JPanel schemapanel = new JPanel(new GridLayout(1,1));
		schemapanel.setBorder(BorderFactory.createTitledBorder(resources.getString("SchemaLabel")));
		JPanel typepanel = new JPanel(new GridLayout(1,1));
		typepanel.setBorder(BorderFactory.createTitledBorder(resources.getString("Table_TypeLabel")));

		schemaCombo.setMaximumSize(schemapanel.getSize());
		schemapanel.add(schemaCombo);
		typepanel.add(typeCombo);

		filterpanel.add(schemapanel);
		filterpanel.add(typepanel);
		getTableButton.addActionListener(this);		

		tableList.setBackground(Color.lightGray);
		setPreferredSize(new Dimension(320, 360));

		Runnable doWork = new Runnable() {
			public void run() {
				loadSelectionFromCube();
			}
		};

		// Deferred to the event queue, so the metadata requests and any error dialogs run after
		// the constructor has returned rather than during construction.
		SwingUtilities.invokeLater(doWork);		

		//Set Component Names
		getTableButton.setName("name_getTableButton");
		schemaCombo.setName("name_schemaCombo");
		typeCombo.setName("name_typeCombo");
		tableList.setName("name_tableList");		
		scrollTableList.setName("name_scrollTableList");
	} //end buildLayout	


	/**
	 * Load the current selected objects (table, schema, type) from the cube.
	 */
	private void loadSelectionFromCube() {

		isModifing = true;
		// Reloads the combos before selecting in them. A failed load is not checked, so the
		// selection below then works against combos holding only "NULL".
		loadSchemas();

		String newSchema = null;
		String newTable = null;
		String newType = null;		

		SqlColumn sqlTable = cube.getSqlTable();
		if (sqlTable != null) {
			newSchema = sqlTable.getSchema();
			newTable = sqlTable.getTableName();
			newType = sqlTable.getTableType();
		}

		//If the table was not provided, cannot load the stuff...
		if (newTable != null && !newTable.equalsIgnoreCase("")){
			// A null schema selects the "NULL" entry; an empty schema leaves the current
			// selection, which after the reload is also "NULL".
			if (newSchema != null) {
				if (newSchema.length() > 0) {
					schemaCombo.setSelectedItem(newSchema);
				}
			} else {
				schemaCombo.setSelectedItem("NULL");//The default schema
			}
	
			// The table list is fetched only when the stored table type is known, because
			// loadTables filters by the selected type; the stored table is then selected and
			// scrolled into view.
			if (newType != null) {
				typeCombo.setSelectedItem(newType);
				loadTables();
				tableList.setSelectedValue(cube.getSqlTable().getTableName(), true);
			}			
		}
		

		isModifing = false;

	} //end loadSelectionFromCube


	/**
	 * Apply the selected table to the cube.
	 */
	private boolean applySelectedTable() {		

		// Returns false, with the cube unchanged, when no table is selected or the user declines
		// the replacement.
		String newTable = (String)tableList.getSelectedValue();
		
		//If the table was not selected, cannot load the stuff...
		if (newTable == null || newTable.equalsIgnoreCase("")) {
			return false;
		}

		// The comparison ignores case: if the cube holds "ORDERS" and "orders" is chosen, there is
		// no prompt and nothing is cleared.
		if  (cube.getSqlTable() != null && 
			 !cube.getSqlTable().getTableName().equalsIgnoreCase("") &&
			 !cube.getSqlTable().getTableName().equalsIgnoreCase(newTable)) {//A different table was selected...

			int option = DialogFactory.showConfirmDialog(
					null, this, 
					MessageFormat.format(resources.getString("TableSelectionMismatchMsg"), new Object[] {newTable, cube.getSqlTable().getQualifiedName()}),		
					DLGTITLE, 
					JOptionPane.YES_NO_OPTION);		
					
			// Only an explicit No aborts; any other response goes on to clear the cube and apply
			// the new table.
			if (option == JOptionPane.NO_OPTION)
				return false;

			//Remove the measures from the Measures dimension...
			SqlMeasures m = (SqlMeasures)cube.getMeasures();
			// Removes measures one at a time from index 0 until the Measures dimension is empty.
			while (m.getMembers().size() > 0) {
				m.getMembers().remove(0);
			}

			//Remove the SqlDimensions too...
			java.util.List list = cube.getMemberNames();			
			for (int i = 0; i < list.size(); i++) {
				// Only SqlDimension members are removed; other dimensions of the cube are kept.
				if (cube.findDimension((String)list.get(i)) instanceof SqlDimension) {
					cube.removeDimension((SqlDimension)cube.findDimension((String)list.get(i)));
				}
			}
		}																	
		// Both the "NULL" placeholder and any casing of "null" become a null schema. The cube is
		// then repopulated from a new SqlColumn built from that schema, the selected type, the
		// table name, a null fourth argument and Types.OTHER.
		String newSchema = (String)schemaCombo.getSelectedItem();						
		if (newSchema == null || "NULL".compareTo(newSchema) == 0)
			newSchema = null;
		if (newSchema != null && newSchema.equalsIgnoreCase("null"))
			newSchema = null;

		//Repopulate the cube's sql table structure...
		cube.populateFrom(new SqlColumn(newSchema,
										(String)typeCombo.getSelectedItem(),
										newTable,
										null,
										java.sql.Types.OTHER));

		return true;

	} //end applySelectedTable


	/**
	 * Loads the schema combo box.  Returns success in loading.
	 * @return boolean
	 */
	private boolean loadSchemas() {

		// Both models are reset to just "NULL" before the request, so the combos keep that entry
		// even when loading fails. A HYAException shows an error dialog and then also falls into
		// the null-reply question below; the cursor is restored before each question dialog and
		// before the success path.
		WaitCursor cursor = new WaitCursor(this);

		schemaComboModel.removeAllElements();
		schemaComboModel.addElement("NULL");

		typeComboModel.removeAllElements();
		typeComboModel.addElement("NULL");
		
		String xmlResponse = null;
		try {
			if (dataSource == null) {
				xmlResponse = cube.passThrough(cube.buildGetMetaRequest(
					false));
			} else {
				xmlResponse = dataSource.callPassThrough(this, 
					cube.buildGetMetaRequest(
						true));//invoke some business logic...			
			}
		} catch(HYAException afe) {
			DialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null,
				resources.getString("MetaDataErrorMsg"), afe);
		}
		if(xmlResponse == null) {
			cursor.restoreCursor();
			DialogFactory.showQuestionDialog(null, this, resources.getString(
							"Getting_MetaDataErrorMsg"), DLGTITLE);
			return false;
		}

		HYAOLAPPassThru response = new HYAOLAPPassThru();
		if(!response.objectFromXML(xmlResponse)) {
			cursor.restoreCursor();
			DialogFactory.showQuestionDialog(null, this, resources.getString(
							"Getting_MetaDataErrorMsg"), DLGTITLE);
			return false;
		}

		if(response.getStatus() != 0) {
			cursor.restoreCursor();
			DialogFactory.showQuestionDialog(null, this, resources.getString(
							"Getting_MetaDataErrorMsg") +
							response.getMessage(), DLGTITLE);
			return false;
		}

		cursor.restoreCursor();

		// Named arguments of type "TABLE" add their key to the type combo, and those of type
		// "SCHEMA" to the schema combo; other types are ignored.
		AbstractSequentialList assl = response.getParamsAsNamedArgs();
		Iterator it = assl.iterator();
		while (it.hasNext()) {
			HYAObjectProp mdi = (HYAObjectProp) it.next();

			if (mdi.getType().equals("TABLE")) {
				typeComboModel.
						addElement(mdi.getKey());
			} else if (mdi.getType().equals("SCHEMA")) {
				schemaComboModel.addElement(
					mdi.getKey());	
			}
		}

		return true;

	} //end loadSchemas


	/**
	 * Populate the table list with tables from the selected schema.  Return success.
	 * @return boolean
	 */
	private boolean loadTables() {

		// The list is cleared first, so any failure below leaves it empty. The request filters by
		// the selected schema and type using their toString, which for the placeholder is the
		// literal "NULL".
		WaitCursor cursor = new WaitCursor(this);

		//Clear the list (really a listmodel)
		tableListModel.removeAllElements();

		//Call passthru...
		String xmlResponse = null;
		try {
			// The underCondition parameter is always "NULL"
			if(dataSource == null) {
				xmlResponse = cube.passThrough(cube.buildGetTablesRequest(
					false, "NULL", schemaCombo.getSelectedItem().toString(),
					typeCombo.getSelectedItem().toString()));
			} else {
				xmlResponse = dataSource.callPassThrough(this, cube.buildGetTablesRequest(
					true, "NULL",  schemaCombo.getSelectedItem().toString(),
					typeCombo.getSelectedItem().toString()));//invoke some business logic...
			}
		} catch(HYAException afe) {
			DialogFactory.showErrorDialog((IHYADialogOnShowListener)null, (Frame)null,
				resources.getString("VirtCubesErrorMsg"), afe);
		}
		if(xmlResponse == null) {
			cursor.restoreCursor();
			DialogFactory.showQuestionDialog(null, this, resources.getString(
							"Getting_Tables_FailedErrorMsg"), DLGTITLE);
			return false;
		}

		HYAOLAPPassThru response = new HYAOLAPPassThru();
		if(!response.objectFromXML(xmlResponse)) {
			cursor.restoreCursor();
			DialogFactory.showQuestionDialog(null, this, resources.getString(
							"Getting_Tables_FailedErrorMsg"), DLGTITLE);
			return false;
		}

		if(response.getStatus() != 0) {
			cursor.restoreCursor();
			DialogFactory.showQuestionDialog(null, this, resources.getString(
							"Getting_Tables_FailedErrorMsg") +
							response.getMessage(), DLGTITLE);
			return false;
		}

		cursor.restoreCursor();

		// The reply's table names are expected as a LinkedList; the cast fails for any other list
		// type.
		LinkedList llist = (LinkedList) response.getTableNames();
		Iterator it = llist.iterator();
		while (it.hasNext()) {
			String s = (String) it.next();
			// driver type 1 gets the table names wrapped in brackets
			if (cube.getDriverType() == 1)
				s = "[" + s + "]";
			// A name "ORDERS" is stored as "[ORDERS]" when the driver type is 1, and that
			// bracketed form is what applySelectedTable writes into the cube.
			tableListModel.addElement(s);
		}

		return true;

	} //end loadTables


	/**
	 * Determine which button has been pressed and take action.
	 * @param ev the event
	 */
	public void actionPerformed(ActionEvent ev) {

		Object evtSource = ev.getSource();
		// Only the fetch button is handled; it reloads the table list with the current schema and
		// type filters.
		if (evtSource == getTableButton) {
			loadTables();
			return;
		}

	} //end actionPerformed


	/**
	 * 	Applies the selected table to the cube and, if the cube has no measures yet,
	 *  shows the virtual cube dialog.
	 * @return boolean
	 */
	public boolean onOK() {			
		// The same "not selected" message appears whether nothing was selected or the user
		// declined the replacement.
		if (!applySelectedTable()) {
			DialogFactory.showQuestionDialog(null, this, resources.getString("FactTableNotSelected"), resources.getString("FactTableNotSelectedError"));
			return false;
		}
		// Before the virtual cube dialog opens, the cube is saved to an XML string. If the dialog
		// does not succeed, the cube is restored from that string, and the dialog's result becomes
		// the result of onOK.
		if (((SqlMeasures)cube.getMeasures()).getMembers().size() == 0) {
			//Save off the xml...
			String sroc = cube.objectToXMLString();

			//Show the creation dialog for a virtual cube...
			HYAGenericAppDialog idlg = DialogFactory.createVirtCubeDialog
				((Frame)null, dataSource, cube);
			idlg.show();

			//Check for cancel and whether all is OK yet...
			boolean isOK = idlg.wasSuccessful();
			if (!isOK) {
				cube.objectFromXML(sroc);
			}

			idlg.dispose();
 
			return isOK;
		}		   
		return true;
	} //end isValid2
	

	/**
	 * This panel produces no result.
	 * @return Object
	 */
	public Object getContent() {
		// The cube itself carries the result, since it is changed in place.
		return null;
	} //end getResult	

} //end class TableSelectionPanel
