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

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.AbstractSequentialList;
import java.util.ArrayList;
import java.util.Iterator;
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

/**The HYAVirtCubeSelectTable dialog class allows the user to select the table or view that a virtual cube is built on.
 */
public class HYAVirtCubeSelectTable extends HYAAbstractDlgPanel implements ActionListener{

    //Misc
    private ResourceBundle     res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResVirtCubeConnect");
    private String DLGTITLE = res.getString("Select_TableDlgTitle");
    String[] driverStrings = { res.getString("SQL_ServerDriverText"), res.getString("DB2DriverText"), res.getString("OracleDriverText"), res.getString("OtherDriverText")  };
    String[] sqlProps = {
        "com.jnetdirect.jsql.JSQLDriver",   // jdbc.drivers
        "jdbc:JSQLConnect://127.0.0.1/database=Analyzer",       // connectionURL
        "AnalyzerUser",                     // userName
        "password"                          // password
    };

    String[] db2Props = {
        "COM.ibm.db2.jdbc.net.DB2Driver",   // jdbc.drivers
        "jdbc:db2://db-host.example/Analyzer",            // connectionURL
        "AnalyzerUser",                     // userName
        "password"                          // password
    };

    String[] oracleProps = {
        "oracle.jdbc.driver.OracleDriver", // jdbc.driver
        "jdbc:oracle:thin:@db-host.example:1521:ORCL", // connectionURL
        "AnalyzerUser",                    // userName
        "password"                         // password
    };

    String[] accessProps = {
        "sun.jdbc.odbc.JdbcOdbcDriver",    // jdbc.drivers
        "jdbc:odbc:db1",      // connectionURL
        "",   // userName
        ""                                  // password
    };

    //Data
    HYARequestList          requestObject = null;
    HYACSDataSource         dataSource = null;
    HYAOLAPSQLCube          acube = null;
    String                  userName = "";
    String                  password = "";
    boolean                 isModifing = false;
    boolean                 isConnected = false;
    /**
     * This literal is a visible combo entry meaning no schema. populateCube turns it back into "",
     * and populateUI turns a stored "" into it.
     */
    protected static final String strSchemaDefault = "NULL";
    protected static final String strTableTypeDefault = "NULL";

    //Panels
    JPanel                  tablepanel = new JPanel();
    JPanel                  filterpanel = new JPanel();
    TitledBorder    tableborder = new TitledBorder(res.getString("2Select_TableBorderTitle"));

    //Contols
    JButton         getTableButton = new JButton(res.getString("getTableBtnText"));
    DefaultComboBoxModel  schemaComboModel = new DefaultComboBoxModel();
    DefaultComboBoxModel  typeComboModel = new DefaultComboBoxModel();
    JComboBox       schemaCombo = new JComboBox(schemaComboModel);
    JComboBox       typeCombo = new JComboBox(typeComboModel);
    DefaultListModel   tableListModel = new DefaultListModel();
    JList           tableList = new JList(tableListModel);
    JScrollPane     scrollTableList = new JScrollPane(tableList);

    /** Initializes the HYAVirtCubeSelectTable class which renders the display used to pick the source table of a virtual cube
     * @param _cs -- the HYACSDataSource session object if talking to a remote entity
     * @param _cube -- the cube that we are about to create/modify
     */
    public HYAVirtCubeSelectTable(HYACSDataSource _cs, HYAOLAPSQLCube _cube) {
        acube = _cube;
        dataSource = _cs;
    requestObject = new HYARequestList();
        setLayout(new BorderLayout());
        init();
    }

    private void init(){
        //Add all the panels to this dialog
        add(tablepanel, BorderLayout.CENTER);

        //Panel to contain the getTable button
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        buttonPanel.add(getTableButton);

        //Create the layouts and add the borders for each of the panels.
        tablepanel.setBorder(tableborder);
        tablepanel.setLayout(new BorderLayout());
        tablepanel.add(scrollTableList, BorderLayout.CENTER);
        tablepanel.add(filterpanel, BorderLayout.NORTH);
        tablepanel.add(buttonPanel, BorderLayout.SOUTH);
        // The schema and table-type filters share one row in two equal columns.
        filterpanel.setLayout(new GridLayout(1, 2));
        JPanel panel1 = new JPanel(new GridLayout(1, 1));
        panel1.setBorder(BorderFactory.createTitledBorder(res.getString("SchemaLabel")));
        JPanel panel2 = new JPanel(new GridLayout(1, 1));
        panel2.setBorder(BorderFactory.createTitledBorder(res.getString("Table_TypeLabel")));
        schemaCombo.setMaximumSize(panel1.getSize());
        panel1.add(schemaCombo);
        panel2.add(typeCombo);
        filterpanel.add(panel1);
        filterpanel.add(panel2);

        //Hook up the action listener
        getTableButton.addActionListener(this);
        tableList.setBackground(Color.lightGray);

        setPreferredSize(new Dimension(320, 360));
        // populateUI runs later on the event thread, after the constructor returns, so the panel
        // is built before the metadata round trip and its error dialogs.
        SwingUtilities.invokeLater(new Runnable(){
                public void run(){
                    populateUI();
                }
        });
        getTableButton.setName("name_getTableButton");
        schemaCombo.setName("name_schemaCombo");
        typeCombo.setName("name_typeCombo");
        tableList.setName("name_tableList");
        scrollTableList.setName("name_scrollTableList");
    }

    /** Fill the UI with the data
     */
    private void populateUI(){
        // True only while populateUI restores the cube's saved selection.
        isModifing = true;
        getMeta();
        // The stored selection is restored only when the cube already has a non-empty table and a
        // non-null schema name. An empty schema name selects the placeholder.
        if(acube.getTable() != null && !acube.getTable().equalsIgnoreCase("") && acube.getSchemaName() != null){
            if(acube.getSchemaName().length() > 0)
                schemaCombo.setSelectedItem(acube.getSchemaName());
            else
                schemaCombo.setSelectedItem(strSchemaDefault);
            // The type combo must be set before getTables, which reads both combos.
            // setSelectedValue(..., true) also scrolls to the stored table.
            if(acube.getDatabaseSourceObjectListName() != null){
                typeCombo.setSelectedItem(acube.getDatabaseSourceObjectListName());
                getTables();
                tableList.setSelectedValue(acube.getTable(), true);
            }
        }
        isModifing = false;
    }

    /**Gets the info about the connection for setting up JDBC
     */
    private void getInfo(){
        HYAWaitCursor waitObject = new HYAWaitCursor(this);
        // Clearing first makes "getInfo" the only entry sent in the request.
        requestObject.clear();
        requestObject.requestList.add("getInfo");
        String request = requestObject.objectToXMLString();
        String xmlString = null;
        try{
            //Request the connection info from the server
            xmlString = dataSource == null ? acube.callPassThrough(request) : dataSource.callOLAPPassThrough(this, request);
        } catch(HYAException le){
            HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VCInfoErrorMsg"), le);
        }

        //XML String came back empty...
        if(xmlString == null){
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg"), DLGTITLE);
            return;
        }

        // The reply is parsed into the same request object, replacing the request list.
        requestObject.objectFromXML(xmlString);
        ArrayList info = requestObject.requestList;
        // Element 0 is "true" or "false"; any other text counts as false. On failure element 1 is
        // the server message, and on success elements 1 and up are the info lines.
        boolean success = Boolean.valueOf((String)info.get(0)).booleanValue();

        StringBuffer buffer = new StringBuffer();
        waitObject.resetCursor();
        if(!success){
            HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_InformationErrorMsg") + (String)info.get(1), DLGTITLE);
            return;
        }

        buffer.append(res.getString("InfoMsg"));

        for(int i = 1; i < info.size(); i++){
            String field = (String)info.get(i);
            buffer.append(field + "\n");
        }
        HYADialogFactory.showInfoDialog(null, this, buffer.toString(), DLGTITLE);
    }

    /**Perform checking and other collection type logic when the OK button is
     * pressed on the dialog.
     * @return boolean -- Will return true if no errors occur, and false if an
     * error does occur.
     */
    private boolean populateCube(){
        String selectedTable = (String)tableList.getSelectedValue();
        if(acube.getTable() != null && !acube.getTable().equalsIgnoreCase("") && !acube.getTable().equalsIgnoreCase(selectedTable)){
            //Table selected is different from previous selection.
            int response = HYADialogFactory.showConfirmDialog(null, this, MessageFormat.format(res.getString("TableSelectionMismatchMsg"), new String[]{selectedTable, acube.getTable()}), DLGTITLE, JOptionPane.YES_NO_OPTION);
            // A response of 1 (No) keeps the current table and dimensions and keeps the dialog
            // open. Any other response replaces them.
            if(1 == response)
                return false;
            //Get rid of all the dimensions that are currently associated with the
            //Virtual Cube since we have changed the table
            HYAOLAPSQLMeasureDim measureDimension = (HYAOLAPSQLMeasureDim)acube.getMeasureDimension();
            // The measure members are removed one at a time from the front until the list is
            // empty.
            while(measureDimension.getMembers().size() > 0)
            measureDimension.getMembers().remove(0);
            // Only HYAOLAPSQLDim dimensions are removed; dimensions of other types stay with the
            // cube.
            List dims = acube.getDimensionNames();
            for(int i = 0; i < dims.size(); i++){
                if(acube.getDimension((String)dims.get(i)) instanceof HYAOLAPSQLDim)
                    acube.removeDimension((HYAOLAPSQLDim)acube.getDimension((String)dims.get(i)));
            }
        }
        //Put the selected table in the cube and set the SchemaName
        //and the sourceobject type of "table" or "view"
        acube.setTable(selectedTable);
        // No selection or the "NULL" placeholder is stored as an empty schema name.
        String schemaName = (String)schemaCombo.getSelectedItem();
        if(schemaName == null || strSchemaDefault.compareTo(schemaName) == 0)
            schemaName = "";
        acube.setSchemaName(schemaName);
        // The table type is stored as its combo text, including the "NULL" placeholder.
        acube.setDatabaseSourceObjectListName((String)typeCombo.getSelectedItem());
        return true;
    }

    /**Fills the schema and table type combos from the server metadata.
     */
    private boolean getMeta(){
        HYAWaitCursor waitObject = new HYAWaitCursor(this);

        //create dummy lists
        schemaComboModel.removeAllElements();
        schemaComboModel.addElement(strSchemaDefault);
        typeComboModel.removeAllElements();
        typeComboModel.addElement(strTableTypeDefault);
        String xmlString = null;

        try{
            //Get all the metadata to populate the Schemas and Types combos.
            String request=acube.getMetaXThruRequest(dataSource != null);
            xmlString = dataSource == null ? acube.callPassThrough(request) : dataSource.callOLAPPassThrough(this, request);
        } catch(HYAException le){
            HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("MetaDataErrorMsg"), le);
        }

        //XML String came back empty...
        if(xmlString == null){
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_MetaDataErrorMsg"), DLGTITLE);
            return false;
        }

        HYAOLAPPassThru passThru = new HYAOLAPPassThru();
        if(! passThru.objectFromXML(xmlString)){
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_MetaDataErrorMsg"), DLGTITLE);
            return false;
        }

        if(passThru.getStatus() != 0){  // request failed.
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_MetaDataErrorMsg") + passThru.getMessage(), DLGTITLE);
            return false;
        }
        waitObject.resetCursor();
        // The reply holds named pairs: "TABLE" entries are table types, "SCHEMA" entries are
        // schemas, and other keys are ignored.
        AbstractSequentialList linkedList = passThru.getParamsAsNamedArgs();
        HYAObjectProp prop = null;
        for(Iterator i = linkedList.iterator(); i.hasNext(); ){
            prop = (HYAObjectProp)i.next();
            if(prop.getKey().equals("TABLE"))
                typeComboModel.addElement(prop.getValue());
            else if(prop.getKey().equals("SCHEMA"))
                schemaComboModel.addElement(prop.getValue());
        }
        return true;
    }

    /**Fills the table list for the selected schema and table type.
     */
    private boolean getTables(){
        HYAWaitCursor waitObject = new HYAWaitCursor(this);

        //create dummy lists
        tableListModel.removeAllElements();
        String xmlString = null;

        try{
            //Get metadata to populate the Schemas, tables, and Types.
            String request=acube.getTablesXThruRequest(dataSource != null,"NULL",schemaCombo.getSelectedItem().toString(),typeCombo.getSelectedItem().toString());
            // The catalog is sent as the literal "NULL". Schema and type are sent as the combo
            // text, placeholder included.
            xmlString = dataSource == null ? acube.callPassThrough(request) : dataSource.callOLAPPassThrough(this, request);
        } catch(HYAException le){
            HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("VirtCubesErrorMsg"), le);
        }

        //XML String came back empty...
        if(xmlString == null){
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_Tables_FailedErrorMsg"), DLGTITLE);
            return false;
        }

        HYAOLAPPassThru passThru = new HYAOLAPPassThru();
        if(! passThru.objectFromXML(xmlString)){
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_Tables_FailedErrorMsg"), DLGTITLE);
            return false;
        }

        if(passThru.getStatus() != 0){  // request failed.
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, res.getString("Getting_Tables_FailedErrorMsg") + passThru.getMessage(), DLGTITLE);
            return false;
        }
        waitObject.resetCursor();
        //Add the tables to the tablelist.
        Iterator iter = passThru.getParams().iterator();
        // Unlike getMeta, this reply is plain parameters, each one a table name.
        while(iter.hasNext())
            tableListModel.addElement((String)iter.next());
        return true;
    }

    /**This method,  only called by onOK(), checks to see that the user has selected a table for this virtual cube.
     * @return boolean -- whether the connection is made to a jdbc server or not.
     */
    private boolean checkConnection(){
        if(!isConnected){
            HYADialogFactory.showErrorDialog(null, this, res.getString("NoConnectionMsg"), DLGTITLE);
            return false;
        }
        //If connected then make sure a table is selected.
        if(tableList.getSelectedIndex() ==  -1){
            // With no table selected, Yes (0) still accepts and No keeps the dialog open.
            if(0 == HYADialogFactory.showConfirmDialog(null, this, res.getString("SelectTableMsg"), DLGTITLE, JOptionPane.YES_NO_OPTION))
                return true;
            else
                return false;
        }
        return true;
    }

    /**ActionListener as implemented by ActionListener.
     */
    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        if(obj == getTableButton)
            getTables();
    }

    /**Performed when the OK button is depressed on the dialog.
     * @return boolean -- Will return true if no errors occur, and false if an error does occur.
     */
    public boolean onOK(){
        // populateCube writes the table, schema and type into the cube before the property dialog
        // opens, so that dialog works on the new table.
        // With no table selected, Yes accepts and leaves the cube as it is; No keeps the dialog open.
        if(tableList.getSelectedIndex() == -1)
            return 0 == HYADialogFactory.showConfirmDialog(null, this, res.getString("SelectTableMsg"), DLGTITLE, JOptionPane.YES_NO_OPTION);
        if(!populateCube())
            return false;
        //Now that this information is filled in... ask about the primary keys by
        //popping up the properties sheet after this dialog closes.
        HYAGenericAppDialog dlg = HYADialogFactory.MakeVirtCubeProp(SwingUtilities.windowForComponent(this), dataSource, acube);
        dlg.show();
        // The property dialog's result becomes this dialog's OK result, and it is read before the
        // dialog is disposed.
        boolean success = dlg.wasSuccessful();
        dlg.dispose();
        return success;
    }

    /**Returns null.
     * @return java.lang.Object
     */
    public Object getContent(){
        // Returns null; the chosen table is written into the cube by onOK instead.
        return null;
    }

    /**Stub Method
     * @param obj -- the object
     */
    public void setContent(Object obj){};
}
