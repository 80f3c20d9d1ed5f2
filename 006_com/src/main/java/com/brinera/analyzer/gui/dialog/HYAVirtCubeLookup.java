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

/**The HYAVirtCubeLookup dialog class allows the user to enter an SQL stamenet that will be used to retrieve member names and aliases.
 */
public class HYAVirtCubeLookup extends HYAAbstractDlgPanel implements ActionListener{

    //Misc
    private ResourceBundle     res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResVirtCubeLookup");
    private final String DLGTITLE = res.getString("Relational_LookupDialog_Title");
    private final String LOOKUPCONFIRM = res.getString("NoTextMsg") + res.getString("IfNoSelected");
    private final String NOLOOKUPERROR = res.getString("NoLookupErrorMsg");
    private final String LOOKUPERROR = res.getString("LookupErrorMsg");
    private final String LOOKUPSUCCESS = res.getString("Lookup_SuccededMsg");
    private final String LOOKUPRECORDS = res.getString("LookupRecordsMsg");
    /**
     * Row count passed to the lookup request when the SQL is tested.
     */
    private final int    LOOKUPRETURNCOUNT = 10;
    /**
     * These values are ordered: doType compares them with ">", so CUSTOMTYPE must stay the
     * largest.
     */
    private final int    DISABLETYPE = 0;
    private final int    DEFAULTTYPE = 1;
    private final int    CUSTOMTYPE = 2;

    //Data
    HYARequestList          requestObject = null;
    HYACSDataSource         dataSource = null;
    HYAOLAPSQLCube          acube = null;
    HYAOLAPSQLDim           adim = null;
    boolean                 testSucceeded = false;

    //Panels
    JPanel                  toppanel = new JPanel();
    JPanel                  middlepanel = new JPanel();
    JPanel                  bottompanel = new JPanel();
    TitledBorder    topborder = new TitledBorder(res.getString("TypeBorderTitle"));
    TitledBorder    middleborder = new TitledBorder(res.getString("SQLBorderTitle"));
    TitledBorder    bottomborder = new TitledBorder(res.getString("TestBorderTitle"));

    //Contols
    JRadioButton    defaultButton = new JRadioButton(res.getString("DefaultRBtnText"));
    JRadioButton    customButton = new JRadioButton(res.getString("CustomRBtnText"));
    ButtonGroup     typegroup = new ButtonGroup();
    JTextArea       SQLArea = new JTextArea();
    JButton         testButton = new JButton(res.getString("Test_LookupBtnText"));

    /** Initializes the HYAVirtCubeLookup panel that lets the user choose the default or a custom
     * lookup SQL statement for a dimension of a relational virtual cube.
     * @param _cs -- the session
     * @param _cube -- the virtual cube
     * @param _dim -- the dimension
     */
    public HYAVirtCubeLookup(HYACSDataSource _cs, HYAOLAPSQLCube _cube, HYAOLAPSQLDim _dim) {
        dataSource = _cs;
        acube = _cube;
        adim = _dim;
        requestObject = new HYARequestList();
        setLayout(new BorderLayout());
        init();
    }

    /**
     * acube and adim must be non-null, because the initial mode is chosen from their SQL.
     */
    private void init(){
        //Add all the panels to this dialog
        add(toppanel, BorderLayout.NORTH);
        add(middlepanel, BorderLayout.CENTER);
        add(bottompanel, BorderLayout.SOUTH);

        //Create the layouts and add the borders for each of the panels.
        toppanel.setBorder(topborder);
        middlepanel.setBorder(middleborder);
        bottompanel.setBorder(bottomborder);

        //Default button
        toppanel.setLayout(new FlowLayout());
        toppanel.add(defaultButton);
        toppanel.add(customButton);
        typegroup.add(defaultButton);
        typegroup.add(customButton);
        defaultButton.addActionListener(this);
        customButton.addActionListener(this);

        //Display SQL
        middlepanel.setLayout(new BorderLayout());
        middlepanel.add(SQLArea, BorderLayout.CENTER);
        SQLArea.setLineWrap(true);
        SQLArea.setWrapStyleWord(true);
        SQLArea.setBackground(Color.lightGray);

        //Test Button
        bottompanel.add(testButton);
        testButton.addActionListener(this);

        //Set the initial rbutton states.
        if(adim.getTableColumnName() == null)
            defaultButton.setEnabled(false);

        //If there is already a custom SQL Statement then use it, otherwise use the default
        if(adim.getMemberQuerySQL() != null && adim.getMemberQuerySQL().length() > 0 && !adim.getMemberQuerySQL().equalsIgnoreCase(adim.getDefaultMemberQuerySQL(acube.getTable()))){
            // Custom mode is chosen only when the stored SQL is non-empty and differs, ignoring
            // case, from the default SQL built for the cube's table. A stored statement equal to
            // the default opens in default mode.
            customButton.setSelected(true);
            doType(CUSTOMTYPE);
        }else{
            defaultButton.setSelected(true);
            doType(DEFAULTTYPE);
        }
        setPreferredSize(new Dimension(300, 300));
        toppanel.setName("name_toppanel");
        middlepanel.setName("name_middlepanel");
        bottompanel.setName("name_bottompanel");
        defaultButton.setName("name_defaultButton");
        customButton.setName("name_customButton");
        SQLArea.setName("name_SQLArea");
        testButton.setName("name_testButton");
    }

    /**Returns the SQL statement used for lookup
     * @return java.lang.Object -- the SQL statement
     */
    public Object getDialogData(){
        // Returns whatever the area shows, the default or the custom SQL; getContent returns the
        // same text.
        return SQLArea.getText();
    }

    /**The type of SQL to be used, i.e. the defualt or the custom elements from the SQL Area.
     * @param type -- the type of SQL to use
     */
    private void doType(int type){
        // Only CUSTOMTYPE is above DEFAULTTYPE, so the SQL area can be edited only in custom mode.
        // The default and disabled modes leave it read-only.
        middlepanel.setEnabled(type > DEFAULTTYPE);
        SQLArea.setEnabled(type > DEFAULTTYPE);
        if(type == DISABLETYPE){
            SQLArea.setText("");
            testButton.setEnabled(false);
        } else if(type == DEFAULTTYPE){
            SQLArea.setText(adim.getDefaultMemberQuerySQL(acube.getTable()));
            testButton.setEnabled(true);
        } else if(type == CUSTOMTYPE){
            // A null or empty stored statement falls back to the default SQL, so custom mode
            // starts from an editable copy of the default.
            if(adim.getMemberQuerySQL() == null || adim.getMemberQuerySQL().equalsIgnoreCase(""))
                SQLArea.setText(adim.getDefaultMemberQuerySQL(acube.getTable()));
            else
                SQLArea.setText(adim.getMemberQuerySQL());
            testButton.setEnabled(true);
        }
    }

    /**Test the SQL by calling the pass through.
     */
    private void testSQL(){
        //Some Checking
        if(SQLArea.getText().equals("")){
            // Only an exactly empty text is rejected; whitespace-only SQL is still sent to the
            // server.
            HYADialogFactory.showErrorDialog(null, this, NOLOOKUPERROR, DLGTITLE);
            return;
        }

        HYAWaitCursor waitObject = new HYAWaitCursor(this);
        testSucceeded = false;

        String xmlString = null;

        try{
            //Run the lookup SQL on the server.
            String request = acube.checkLookupXThruRequest(dataSource != null, SQLArea.getText().toString(), new Integer(LOOKUPRETURNCOUNT));
            // With no session the cube runs the request itself; otherwise it goes through the
            // session. The request asks for LOOKUPRETURNCOUNT rows.
            xmlString = dataSource == null ? acube.callPassThrough((String)request) : dataSource.callOLAPPassThrough(this, request);
        } catch(HYAException le){
            // After an exception xmlString is still null, so the null check below also runs and
            // shows LOOKUPERROR after this dialog.
            HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("RetrieveVirtCubeLookupErrorMsg"), le);
        }

        //XML String came back empty...
        if(xmlString == null){
            // The wait cursor is reset on every early return before the error dialog opens.
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, LOOKUPERROR, DLGTITLE);
            return;
        }

        HYAOLAPPassThru passThru = new HYAOLAPPassThru();
        if(! passThru.objectFromXML(xmlString)){
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, LOOKUPERROR, DLGTITLE);
            return;
        }

        // A non-zero status means the server ran the SQL and it failed. The server's message is
        // appended to LOOKUPERROR, and the flag is cleared so onOK sees the failure.
        if(passThru.getStatus() != 0){  // lookup failed.
            waitObject.resetCursor();
            HYADialogFactory.showErrorDialog(null, this, LOOKUPERROR + passThru.getMessage(), DLGTITLE);
            testSucceeded = false;
            return;
        }
        //Lookup succeeded and display the first 10 or less records to the user
        //Tell the user that the SQL Statement was successful, and get the rows returned and
        //display to the user.
        testSucceeded = true;
        StringBuffer result = new StringBuffer(100);
        waitObject.resetCursor();
        // Each named argument is one returned row, shown as "key : value". The count comes from
        // the reply, so with 4 rows the LOOKUPRECORDS pattern gets "4".
        LinkedList linkedList = passThru.getParamsAsNamedArgs();
        Iterator i = linkedList.iterator();
        int count = linkedList.size();
        result.append(LOOKUPSUCCESS);
        result.append("\n");
        // The row count is passed as argument 0 of the LOOKUPRECORDS pattern from the bundle.
        result.append(MessageFormat.format(LOOKUPRECORDS, new String[]{String.valueOf(count)}));
        result.append("\n");
        HYAObjectProp prop = null;
        for(; i.hasNext();){
            prop = (HYAObjectProp)i.next();
            result.append(prop.getKey() + " : " + prop.getValue());
            // Rows are separated by the bundle's "_n" string, while the header lines use "\n".
            result.append(res.getString("_n"));
        }
        HYADialogFactory.showInfoDialog(null, this, result.toString(), DLGTITLE);
    }

    /**This method,  only called by onOK(), checks to see that the user has tested the Lookup (SQL) during the creating
     * of the virtual cube
     * @return boolean -- whether the lookup has been tested yet or not.
     */
    private boolean checkLookup(){
        if(testSucceeded)
            return true;
        // A result of 0 is taken as Yes, meaning the user accepts the lookup without a successful
        // test.
        if(0 == HYADialogFactory.showConfirmDialog(null, this, LOOKUPCONFIRM, DLGTITLE, JOptionPane.YES_NO_OPTION))
            return true;
        return false;
    }

    /**ActionListener as implemented by ActionListener.
     */
    public void actionPerformed(ActionEvent ae) {
        Object obj = ae.getSource();
        if(obj == defaultButton)
            doType(DEFAULTTYPE);
        else if(obj == customButton)
            doType(CUSTOMTYPE);
        else if(obj == testButton)
            testSQL();
    }

    /**Performed when the OK button is depressed on the dialog.
     * @return boolean -- Will return true if no errors occur, and false if an error does occur.
     */
    public boolean onOK(){
        // If the test has not passed and the user answered No, the test runs now and its result
        // decides whether OK succeeds.
        if(! checkLookup()){
            testSQL();
            return testSucceeded;
        }
        return true;
    }

    /**Returns the content of the lookup dialog.
     * @return java.lang.Object -- the content of the lookup dialog.
     */
    public Object getContent(){
        return SQLArea.getText();
    }

    /**Stub Method
     * @param obj -- the object
     */
    public void setContent(Object obj){};
}
