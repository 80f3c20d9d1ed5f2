/*
 * Lets the user choose between a dimension's default lookup and a custom SQL lookup, test it
 * against the cube, and return the SQL text as the dialog result. The two radio buttons go through
 * setQueryType to switch the text area between read-only default text and editable custom text.
 * The test button runs testLookup, which executes the query through the report data source, or
 * directly on the cube when there is none, and then parses the XML reply. testLookup records its
 * outcome in testSucceeded, and validateInput reads it through confirmUntested to decide whether
 * closing needs a confirmation or a retest.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.olap.common.LookupResult;
import com.brinera.analyzer.olap.sql.Dimension2;
import com.brinera.analyzer.olap.sql.LookupRequest;
import com.brinera.analyzer.olap.sql.OlapCube;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.classfactory.LookupRecord;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.BusyIndicator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * The user interface for the business model - Relational lookup connection
 */
public class RelationalLookupDialog extends BaseDialogPanel implements ActionListener {

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.virtCubeLookupBundle);
    private final String DLGTITLE = res.getString("Relational_LookupDialog_Title");
    private final String LOOKUPCONFIRM = res.getString("NoTextMsg")+res.getString("IfNoSelected");
    private final String NOLOOKUPERROR = res.getString("NoLookupErrorMsg");
    private final String LOOKUPERROR = res.getString("LookupErrorMsg");
    private final String LOOKUPSUCCESS = res.getString("Lookup_SuccededMsg");
    private final String LOOKUPRECORDS = res.getString("LookupRecordsMsg");
    /**
     * Row count handed to createLookupQuery for each test.
     */
    private final int LOOKUPRETURNCOUNT = 10;
    /**
     * Type codes for setQueryType; only CUSTOMTYPE is greater than DEFAULTTYPE, which is the
     * comparison that enables text editing.
     */
    private final int DISABLETYPE = 0;
    private final int DEFAULTTYPE = 1;
    private final int CUSTOMTYPE = 2;

    LookupRequest requestObject = null;
    /**
     * May be null, in which case testLookup runs the query on the cube instead of through the data
     * source.
     */
    ReportDataSource dataSource = null;
    OlapCube acube = null;
    Dimension2 adim = null;
    /**
     * Set only by testLookup: true after a reply that parses with status 0, false on each failure
     * path, and unchanged when the text area is empty.
     */
    boolean testSucceeded = false;
    JPanel toppanel = new JPanel();
    JPanel middlepanel = new JPanel();
    JPanel bottompanel = new JPanel();
    TitledBorder topborder = new TitledBorder(res.getString("TypeBorderTitle"));
    TitledBorder middleborder = new TitledBorder(res.getString("SQLBorderTitle"));
    TitledBorder bottomborder = new TitledBorder(res.getString("TestBorderTitle"));
    JRadioButton defaultButton = new JRadioButton(res.getString("DefaultRBtnText"));
    JRadioButton customButton = new JRadioButton(res.getString("CustomRBtnText"));
    ButtonGroup typegroup = new ButtonGroup();
    JTextArea SQLArea = new JTextArea();
    JButton testButton = new JButton(res.getString("Test_LookupBtnText"));

    /**
     * Creates a new instance of the RelationalLookupDialog
     * @param dataSource The ReportDataSource associated to the parent cube
     * @param acube The Olap cube this RelationalLookupRequest corresponds to
     * @param adim The Dimension this RelationalLookupDialog corresponds to
     */
    public RelationalLookupDialog(ReportDataSource dataSource, OlapCube acube, Dimension2 adim) {
        this.dataSource = dataSource;
        this.acube = acube;
        this.adim = adim;

        requestObject = new LookupRequest();
        setLayout(new BorderLayout());
        buildLayout();
    }

    /**
    * Builds the layout for the JPanel
    */
    private void buildLayout() {
        add(toppanel, BorderLayout.NORTH);
        add(middlepanel, BorderLayout.CENTER);
        add(bottompanel, BorderLayout.SOUTH);
        toppanel.setBorder(topborder);
        middlepanel.setBorder(middleborder);
        bottompanel.setBorder(bottomborder);

        toppanel.setLayout(new FlowLayout());
        toppanel.add(defaultButton);
        toppanel.add(customButton);
        typegroup.add(defaultButton);
        typegroup.add(customButton);
        defaultButton.addActionListener(this);//ActionEvent
        customButton.addActionListener(this);//ActionEvent

        middlepanel.setLayout(new BorderLayout());
        middlepanel.add(SQLArea, BorderLayout.CENTER);
        SQLArea.setLineWrap(true);
        SQLArea.setWrapStyleWord(true);
        SQLArea.setBackground(Color.lightGray);

        bottompanel.add(testButton);
        testButton.addActionListener(this);//ActionEvent

        //determine if default type should be enabled
        if (adim.getDefaultLookup() == null) {
            // Without a default lookup the default button is disabled, yet it is still selected
            // below and the text area starts empty.
            defaultButton.setEnabled(false);
        }

        //default selections
        defaultButton.setSelected(true);
        // Applies the default type so the area shows the default lookup text and starts read-only.
        setQueryType(DEFAULTTYPE);
        setPreferredSize(new Dimension(300, 300));//size
        toppanel.setName("name_toppanel");
        middlepanel.setName("name_middlepanel");
        bottompanel.setName("name_bottompanel");
        defaultButton.setName("name_defaultButton");
        customButton.setName("name_customButton");
        SQLArea.setName("name_SQLArea");
        testButton.setName("name_testButton");
    }

    /**
    * Sets the query type to the given type, which determines whether text input is required
    */
    private void setQueryType(int type) {
        // Editing is enabled only for CUSTOMTYPE; DEFAULTTYPE and DISABLETYPE show the text
        // read-only.
        middlepanel.setEnabled(type > DEFAULTTYPE);
        SQLArea.setEnabled(type > DEFAULTTYPE);

        if (type == DISABLETYPE) {
            SQLArea.setText("");
            testButton.setEnabled(false);
        }
        else if (type == DEFAULTTYPE) {
            // Switching to default overwrites any custom text, while custom keeps whatever the
            // area holds, so it starts from the default lookup text.
            SQLArea.setText(adim.getDefaultLookup() == null ? "" : adim.getDefaultLookup().toString());
            testButton.setEnabled(true);
        }
        else if (type == CUSTOMTYPE) {
            testButton.setEnabled(true);
        }
    }

    /**
    * tests lookup based on current input
    */
    private void testLookup() {
        //do we have text to test?
        if (SQLArea.getText().equals("")) {
            HYADialogFactory.showErrorDialog(null, this, NOLOOKUPERROR, DLGTITLE );
            return;
        } else {
            BusyIndicator busyIndicator = new BusyIndicator(this);
            //grab the rows
            String result = null;

            // An HYAException is shown in its own dialog and leaves result null, so the null check
            // below then stops the indicator and also shows the generic lookup error.
            try {
                if (dataSource == null) {
                    // With no data source the query is built with flag false and run on the cube;
                    // otherwise it is built with flag true and run through the data source.
                    result = acube.callPassThrough(acube.createLookupQuery(false, SQLArea.getText().toString(), new Integer(LOOKUPRETURNCOUNT)));
                } else {
                    result = dataSource.executePassThrough(this, acube.createLookupQuery(true, SQLArea.getText().toString(), new Integer(LOOKUPRETURNCOUNT)));
                }
            } catch (HYAException ce) {
                HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener)null, (Frame)null, res.getString("RetrieveVirtCubeLookupErrorMsg"), (Exception)ce);
            }

            if (result == null) {
                busyIndicator.stop();
                testSucceeded = false;
                HYADialogFactory.showErrorDialog(null, this, LOOKUPERROR, DLGTITLE );
                return;
            }

            LookupResult lookupResult = new LookupResult();
            // objectFromXML returning false means the reply could not be parsed; a nonzero status
            // means the reply parsed but reported an error, whose message is appended.
            boolean status = lookupResult.objectFromXML(result);

            if (!status) {
                busyIndicator.stop();
                testSucceeded = false;
                HYADialogFactory.showErrorDialog(null, this, LOOKUPERROR, DLGTITLE );
                return;
            } else if (lookupResult.getStatus() != 0) {
                busyIndicator.stop();
                DialogFactory.showErrorMessage(null, this, LOOKUPERROR + lookupResult.getErrorMessage(), DLGTITLE );
                testSucceeded = false;
                return;
            } else {
                testSucceeded = true;
                StringBuffer sb = new StringBuffer(100);
                busyIndicator.stop();
                LinkedList lst = lookupResult.getRecords();
                Iterator itr = lst.iterator();
                int recs = lst.size();
                sb.append(LOOKUPSUCCESS);
                sb.append("\n");
                // The record count fills the first placeholder of LOOKUPRECORDS, so three records
                // pass "3"; each record then adds a key : value line ended by the catalog's "_n"
                // string.
                sb.append(MessageFormat.format(LOOKUPRECORDS, new String[] { String.valueOf(recs)}));
                sb.append("\n");
                LookupRecord lr = null;

                while (itr.hasNext()) {
                    lr = (LookupRecord)itr.next();
                    sb.append(lr.getKey() + " : " + lr.getValue());
                    sb.append(res.getString("_n"));
                }
                HYADialogFactory.showInfoDialog(null, this, sb.toString(), DLGTITLE );
            }
        }
    }

    /**
    * confirms with user about no lookup.
    * @return true if the lookup test succeeded or the user accepted the confirmation
    */
    private boolean confirmUntested() {
        if (testSucceeded == true) {
            return true;
        }

        // Only status 0 counts as acceptance; any other value is a refusal.
        int status = DialogFactory.showConfirmDialog(null,this ,LOOKUPCONFIRM, DLGTITLE, 0);

        if (status == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
    * What happens when someone clicks a button
    */
    public void actionPerformed(ActionEvent e) {
        Object src = e.getSource();

        if (src == defaultButton) {
            setQueryType(DEFAULTTYPE);
        } else if (src == customButton) {
            setQueryType(CUSTOMTYPE);
        } else if (src == testButton) {
            testLookup();
        }
    }

    /* (non-Javadoc) @see com.brinera.analyzer.gui.dialog.BaseDialogPanel#validateInput() */
    public boolean validateInput() {
        // If the user declines to close untested, the lookup runs once more and its outcome
        // decides; an empty text area shows an error and returns false.
        if (confirmUntested() == false) {
            testLookup();
            return testSucceeded;
        }
        return true;
    }

    /* (non-Javadoc) @see com.brinera.analyzer.gui.dialog.BaseDialogPanel#getResult() */
    public Object getResult() {
        // Returns the text area contents whether the default or the custom type was chosen.
        return SQLArea.getText();
    }
}
