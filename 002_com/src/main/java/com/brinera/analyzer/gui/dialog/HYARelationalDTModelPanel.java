/*
 * A Swing panel for editing a relational model: the SQL select, from, where and order-by text, a
 * maximum row count, two pass flags, and a table that pairs each result column with a dimension
 * name. The constructor first snapshots the model as an XML string. It then builds the table and
 * combo editor, lays out the widgets in jbInit, copies the model into the fields, and fills the
 * dimension choices by opening a temporary report and data source. The reconcile button writes the
 * fields into the model, asks the session for the query's columns and rebuilds the table. onOK
 * writes the fields back, onCancel restores the snapshot, and key presses or spinner steps mark
 * the panel dirty.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.spinner.HYAIntSpinListener;
import com.brinera.analyzer.gui.util.spinner.HYASpinEvent;
import com.brinera.analyzer.gui.util.spinner.HYASpinner;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTColumn;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

public class HYARelationalDTModelPanel extends HYAAbstractDlgPanel {
    /**
     * Supplies every label, tooltip, column header and error message shown by this panel, looked
     * up by key.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResRelationalDTModelPanel");


    JPanel mainPanel = new JPanel();
    JTextField selectTF = new JTextField();
    JLabel selectLbl = new JLabel();
    JLabel fromLbl = new JLabel();
    JLabel whereLbl = new JLabel();
    JLabel orderByLbl = new JLabel();
    JTextField fromTF = new JTextField();
    JTextField whereTF = new JTextField();
    JTextField orderByTF = new JTextField();
    JPanel buttonPanel = new JPanel();
    JButton jdbcParamsBtn = new JButton();
    JButton reconcileColumnsBtn = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Created in the constructor before jbInit runs, because jbInit configures this table and
     * places it in the scroll pane; any use before that point would meet null.
     */
    JTable columnTable = null;
    /**
     * One combo box shared by all rows of the dimension column. Its first item is an empty string,
     * followed by the dimension names that initComboBox appends.
     */
    JComboBox cellEditComboBox = new JComboBox<>(new DefaultComboBoxModel());
    JLabel maxRowLbl = new JLabel();
    /**
     * May be null. Every public entry point and button handler checks for null before touching it,
     * but updateModel does not, so its callers must.
     */
    protected HYARelationalDTModel mDTModel = null;
    protected HYACSUserSession mUserSession = null;
    /**
     * XML snapshot of the model taken when the model arrives. onCancel reloads it to undo edits
     * made through updateModel or the JDBC dialog.
     */
    protected String strOldState = null;
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JCheckBox passPagesCb = new JCheckBox();
    JCheckBox passFiltersCb = new JCheckBox();
    /**
     * Holds the maximum row count as decimal text. The spinner wraps this field, and updateModel
     * parses the text back into a number.
     */
    HYATextField spinnerTxtFixed = new HYATextField(10);
    HYASpinner maxRowsSpinner = new HYASpinner(spinnerTxtFixed);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();





    public HYARelationalDTModelPanel(HYARelationalDTModel dtModel, HYACSUserSession userSession, HYAOLAPDBConnection dbConnection) {
        mDTModel = dtModel;
        // The snapshot is taken before any field or table code runs, so it reflects the model
        // exactly as it was handed in.
        if (mDTModel != null) strOldState = mDTModel.objectToXMLString();
        mUserSession = userSession;

        // Starts with zero rows and two columns. Column 0 holds the result column name and is
        // read-only; column 1 holds the dimension name and is editable.
        DefaultTableModel tblModel = new DefaultTableModel(0,2) {
            public boolean isCellEditable(int row, int column) {
                if (column == 0)
                    return false;
                else
                    return true;
            }
        };

        Object[] hdrs = { res.getString("ColumnName"), res.getString("RelatedDimension") };
        tblModel.setColumnIdentifiers(hdrs);

        // the related dimension column is edited with the dimension combo box
        columnTable = new JTable(tblModel) {
            // For column 1 each call returns a new DefaultCellEditor wrapped around the same
            // shared combo box, so every row picks from one list of dimensions. Column 0 keeps the
            // default editor, although the model never makes it editable.
            public TableCellEditor getCellEditor(int row, int column) {
                if (column == 0)
                    return super.getCellEditor(row, column);
                else 
                    return new DefaultCellEditor(cellEditComboBox);
            }

        };

        // A failure inside jbInit is only logged. Construction continues, so the panel may end up
        // only partly laid out.
        try{
            jbInit();
        }
        catch(Exception ex){
            HYAUtil.logException(ex);
        }

        // to set the components
        if(mDTModel != null) {
            selectTF.setText(dtModel.getSQLQuerySelect());
            fromTF.setText(dtModel.getSQLQueryFrom());
            whereTF.setText(dtModel.getSQLQueryWhere());
            orderByTF.setText(dtModel.getSQLQueryOrderBy());
            // The row count is written as plain decimal text, for example 50000 becomes "50000",
            // which is the format updateModel parses.
            spinnerTxtFixed.setText(Integer.toString(dtModel.getSQLQueryMaxRows()));
            passPagesCb.setSelected(dtModel.getPassPages());
            passFiltersCb.setSelected(dtModel.getPassFilters());
        }

        // Runs even when the model is null. In that case the combo still gets the dimension list,
        // but the table stays empty.
        initColumns(dbConnection);
    }


    /**
     * Lays out three rows in the outer grid. The buttons are in row 0 and the query fields in row
     * 1; the column table's scroll pane is in row 2 and has the only vertical weight, so it takes
     * any extra height.
     */
    void jbInit() throws Exception {
        setPreferredSize(new Dimension(640, 480));
        this.setLayout(gridBagLayout2);

        // The key listener marks the panel dirty on any key press. The field is then disabled, so
        // the row count normally changes through the spinner.
        spinnerTxtFixed.addKeyListener(new MyKeyListener(this));
        spinnerTxtFixed.setEnabled(false);
        // According to the listener constructor's parameter names, the arguments are an initial
        // value of 50000, a minimum of 1000, a maximum of 1000000 and a step of 1000. Building the
        // listener already marks the panel dirty.
        maxRowsSpinner.addSpinListener(new MySpinListener(50000, 1000, 1000000, 1000));

        mainPanel.setBorder(BorderFactory.createEtchedBorder());
        mainPanel.setMinimumSize(new Dimension(626, 250));
        mainPanel.setLayout(gridBagLayout1);
        selectLbl.setText(res.getString("LBL_SELECT"));
        fromLbl.setText(res.getString("LBL_FROM"));
        whereLbl.setText(res.getString("LBL_WHERE"));
        orderByLbl.setText(res.getString("LBL_ORDERBY"));
        maxRowLbl.setText(res.getString("LBL_MAXROWS"));
        jdbcParamsBtn.setToolTipText(res.getString("BTNTIP_MODIFYJDBC"));
        jdbcParamsBtn.setText(res.getString("BTN_MODIFY"));
        jdbcParamsBtn.addActionListener(new java.awt.event.ActionListener() {
                                            public void actionPerformed(ActionEvent e) {
                                                jdbcParamsBtn_actionPerformed(e);
                                            }
                                        });
        reconcileColumnsBtn.setToolTipText(res.getString("BTNTIP_UPDATECOLUMNS"));
        reconcileColumnsBtn.setText(res.getString("BTN_UPDATECOLUMNS"));
        reconcileColumnsBtn.addActionListener(new java.awt.event.ActionListener() {
                                                  public void actionPerformed(ActionEvent e) {
                                                      reconcileColumnsBtn_actionPerformed(e);
                                                  }
                                              });
        buttonPanel.setLayout(gridBagLayout3);

        columnTable.setAutoscrolls(false);

        this.setMinimumSize(new Dimension(400, 300));
        passPagesCb.setText(res.getString("CB_APPLYPAGES"));
        passPagesCb.setToolTipText(res.getString("CBTIP_APPLYPAGES"));
        passFiltersCb.setText(res.getString("CB_APPLYFILTERS"));
        passFiltersCb.setToolTipText(res.getString("CBTIP_APPLYFILTERS"));
        maxRowsSpinner.setToolTipText(res.getString("SPNTIP_MAXROWS"));
        orderByTF.setToolTipText(res.getString("TFTIP_ORDERBY"));
        whereTF.setToolTipText(res.getString("TFTIP_WHERE"));
        fromTF.setToolTipText(res.getString("TFTIP_FROM"));
        selectTF.setToolTipText(res.getString("TFTIP_SELECT"));
        this.add(buttonPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                                                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 1));
        this.add(mainPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                  ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 30));
                                                  // A weighty of 1.0 gives this scroll pane all
                                                  // leftover vertical space, while the rows above keep
                                                  // their preferred heights.
                                                  this.add(jScrollPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                                                                                               ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
        buttonPanel.add(jdbcParamsBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                             ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 6, 0), 0, 0));
        buttonPanel.add(reconcileColumnsBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                                   ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 6, 79), 0, 0));
        mainPanel.add(selectLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                                                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 339), 0, 0));
        mainPanel.add(selectTF, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
                                                      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));
        mainPanel.add(fromLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 344), 0, 0));
        mainPanel.add(fromTF, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                                                    ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));
        mainPanel.add(whereLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                                                      ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 337), 0, 0));
        mainPanel.add(whereTF, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
                                                     ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));
        mainPanel.add(orderByLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
                                                        ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 326), 0, 0));
        mainPanel.add(orderByTF, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
                                                       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));
        mainPanel.add(passPagesCb, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
                                                         ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 280), 0, 0));
        mainPanel.add(passFiltersCb, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
                                                           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 282), 0, 0));
        mainPanel.add(maxRowLbl, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
                                                       ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 127), 147, 0));
        mainPanel.add(maxRowsSpinner, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
                                                            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 8, 241), 112, 0));

        // The table goes into the viewport so its header and rows scroll inside jScrollPane1.
        jScrollPane1.getViewport().add(columnTable, null);
    }




    /**
     * Does nothing without a model or JDBC parameters. Otherwise it shows the connection dialog on
     * the model's parameter object and disposes the dialog once show returns.
     */
    void jdbcParamsBtn_actionPerformed(ActionEvent e) {
        if(mDTModel != null && mDTModel.getJDBCConnectParams() != null) {
            HYAGenericAppDialog myDlg = HYADialogFactory.MakeJdbcConnect(SwingUtilities.windowForComponent(this), mDTModel.getJDBCConnectParams(), mUserSession);
            myDlg.show();
            myDlg.dispose();
        }
    }




    void reconcileColumnsBtn_actionPerformed(ActionEvent e) {
        if(mDTModel != null && mDTModel.getJDBCConnectParams() != null) {
            // The fields are pushed into the model first, so the session runs the query text
            // currently on screen rather than the last committed text.
            updateModel();		// to make changes to the model

            List columnNames = null;
            try{
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // If this throws, columnNames stays null after the error dialog, updateColumns
                // then leaves the table unchanged, and the finally block still restores the
                // cursor.
                columnNames = mUserSession.getColumnsForSQLQuery(this, mDTModel);
            }
            catch(HYAException ex){
                HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("ErrorWhileExecutingSQLQuery"), ex);
            }
            finally{
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
            updateColumns(columnNames);
        }
    }





    /**
     * Returns an empty list if the connection is null, if the connect result code is not 1, if the
     * source reports it is not connected, or if there is no dimension set. Otherwise it collects
     * the name of each dimension selection in iteration order. The temporary report opened here is
     * closed in the finally block whenever it was created, including after an error.
     */
    private List getDimList(HYAOLAPDBConnection dbConnection) {
        List resultDimList = new LinkedList();
        if(dbConnection == null)
            return resultDimList;

        HYACSReport csReport = null;
        HYAmGUIReport guiReport = null;
        try {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            guiReport = mUserSession.newReport(this);
            csReport = guiReport.getReport();
            HYACSDataSource dataSource = csReport.newDataSource(this, dbConnection);
        
            // Both checks must pass: a result code of 1 and isConnected returning true. Only then
            // is OLAP initialized and the dimension set read.
            if(dataSource.connect(this).resultCode == 1 &&
               dataSource.isConnected())
            {
                dataSource.initializeOLAP(this);

                if( dataSource.getDimensionSet() != null )
                {
                    Iterator itr = dataSource.getDimensionSet().getDimSelections().iterator();
                    resultDimList = new LinkedList();		
    
                    HYAOLAPDimSelection dimSelection;
                    while (itr.hasNext()) {
                        dimSelection = (HYAOLAPDimSelection)itr.next();
                        resultDimList.add(dimSelection.getName());
                    }
                }
            }
            return resultDimList;
        }
        catch(HYAException ex) {
            // On failure the user sees an error dialog and the method returns whatever names were
            // collected so far, which may be an empty list.
            HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("ErrorWhileRetrievingEssbaseDimensions"), ex);
            return resultDimList;
        }
        finally {
            if (guiReport != null)
                try {
                    mUserSession.closeReport(this, guiReport);
                }
                catch (HYAException ex) {
                    // A failure while closing the report gets its own error dialog and does not
                    // replace the method's return value.
                    HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("ErrorWhileRetrievingEssbaseDimensions"), ex);
                }
            
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }



    /**
     * Appends an empty entry first, so a column can be left with no dimension, and then appends
     * each dimension name. It adds to the existing items without clearing them. In this class it
     * is reached only through the constructor, which is when the combo is still empty.
     */
    private void initComboBox(JComboBox comboBox, HYAOLAPDBConnection dbConnection) {
        List dimList = getDimList(dbConnection);
        DefaultComboBoxModel cbModel = (DefaultComboBoxModel)comboBox.getModel();

        cbModel.addElement("");
        if(dimList != null) {
            for (Iterator itr = dimList.iterator(); itr.hasNext(); ) {
                String dimName = (String)itr.next();
                cbModel.addElement(dimName);
            }
        }
    }


    /**
     * Fills the combo, clears the table, then adds one row per model column holding its name and
     * dimension. A null dimension name goes into the cell as null.
     */
    private void initColumns(HYAOLAPDBConnection dbConnection)
    {
        initComboBox(cellEditComboBox, dbConnection);
        // removeAll drops child components of the table, not rows. The rows are cleared by the
        // setNumRows call that follows.
        columnTable.removeAll();

        ((DefaultTableModel)columnTable.getModel()).setNumRows(0);

        if(mDTModel != null){
            HYARelationalDTColumn dtColumn;
            Object[] tableData;

            for(Iterator itr=mDTModel.getColumnList().iterator(); itr.hasNext(); ) {
                dtColumn = (HYARelationalDTColumn)itr.next();
                tableData = new Object[] { dtColumn.getColName(), dtColumn.getDimName() };
                ((DefaultTableModel)columnTable.getModel()).addRow(tableData);
            }
        }
    }



    /**
     * Copies every field into the model and rebuilds its column list from the table rows, in table
     * order. The caller must ensure mDTModel is not null.
     */
    private void updateModel() {

        mDTModel.setSQLQuerySelect(selectTF.getText());
        mDTModel.setSQLQueryFrom(fromTF.getText());
        mDTModel.setSQLQueryWhere(whereTF.getText());
        mDTModel.setSQLQueryOrderBy(orderByTF.getText());

        try{
            // Text such as "12000" becomes 12000. Empty or non-numeric text makes the constructor
            // throw, and the catch then stores 50000.
            mDTModel.setSQLQueryMaxRows(new Integer(spinnerTxtFixed.getText()));
        }
        catch(Exception ex){
            mDTModel.setSQLQueryMaxRows(50000);
        }
        mDTModel.setPassPages(passPagesCb.isSelected());
        mDTModel.setPassFilters(passFiltersCb.isSelected());

        LinkedList tempDTColumnList = new LinkedList();
        HYARelationalDTColumn dtColumn;

        // Each table row becomes a new column object built from the two cell values. An empty
        // dimension cell is therefore stored as an empty string, not as null.
        for (int i=0; i<columnTable.getModel().getRowCount(); i++) {
            dtColumn = new HYARelationalDTColumn(
                                                  (String)columnTable.getModel().getValueAt(i, 0),
                                                  (String)columnTable.getModel().getValueAt(i, 1));
            tempDTColumnList.add(dtColumn);
        }
        // Replaces the model's whole column list. Any column that is not in the table is dropped
        // from the model.
        mDTModel.setColumnList(tempDTColumnList);
    }



    /**
     * Ignores the call when the model or the name list is null. Otherwise it rebuilds both the
     * table and the model's column list from the query's column names.
     */
    private void updateColumns(List columnNames) {
        if(mDTModel != null && columnNames != null) {
            LinkedList tempDTColumnList = new LinkedList();
            columnTable.removeAll();

            ((DefaultTableModel)columnTable.getModel()).setNumRows(0);

            HYARelationalDTColumn dtColumn;
            for ( Iterator itr = columnNames.iterator(); itr.hasNext(); ) {
                String columnName = (String)itr.next();

                // An existing column with the same name is reused, so its dimension survives. For
                // example, a model with A mapped to Region and B mapped to Time, given query
                // columns A and C, yields rows A with Region and C with an empty dimension, and B
                // is dropped.
                if ((dtColumn = mDTModel.findColumn(columnName)) == null) {
                    dtColumn = new HYARelationalDTColumn(columnName, null);
                }
                tempDTColumnList.add(dtColumn);
                // The table shows an empty string for a missing dimension, while the model keeps
                // null until updateModel writes the cell text back.
                if(dtColumn.getDimName() == null) {
                    Object[] tableData = new Object[] { columnName, "" };
                    ((DefaultTableModel)columnTable.getModel()).addRow(tableData);
                }
                else {
                    Object[] tableData = new Object[] { columnName, dtColumn.getDimName() };
                    ((DefaultTableModel)columnTable.getModel()).addRow(tableData);
                }
            }
            mDTModel.setColumnList(tempDTColumnList);
        }
    }




    /**
     * An inner class, so it reaches the enclosing panel directly. It marks the panel dirty both
     * when it is built and before each step, then leaves the value change to the base listener.
     */
    class MySpinListener extends HYAIntSpinListener {
        public MySpinListener(int initialValue, int minInt, int maxInt, int incValue) {
            super(initialValue, minInt, maxInt, incValue);
            HYARelationalDTModelPanel.this.setDirty(true);
        }

        public void spinnerSpunUp(HYASpinEvent e) {
            HYARelationalDTModelPanel.this.setDirty(true);
            super.spinnerSpunUp(e);
        }


        public void spinnerSpunDown(HYASpinEvent e) {
            HYARelationalDTModelPanel.this.setDirty(true);
            super.spinnerSpunDown(e);
        }
    }

    /**
     * A static nested class that holds the panel explicitly. Every key press marks the panel
     * dirty, whether or not the text actually changed.
     */
    static class MyKeyListener extends KeyAdapter {
        private final HYARelationalDTModelPanel panel;

        MyKeyListener(HYARelationalDTModelPanel panel) {
            this.panel = panel;
        }

        public void keyPressed(KeyEvent e) {
            panel.setDirty(true);
        }
    }


    /**
     * Called when the Framework wants this panel to commit its changes. This method
     * is where the changes you made to the fields are committed to the model.
     * @return boolean based on the success of the commit.
     */
    public boolean onOK() {
        // Writes the fields back only when a model is present, and reports success in every case.
        if (mDTModel != null)
            updateModel();
        return true;
    }




    /**
     * Called when the dialog is cancelled by the user.
     * This is where the panel rolls back any changes made
     * to the model.
     */
    public void onCancel() {
        // The snapshot comes from the model given to the constructor, or from the one last given
        // to setContent.
        if(strOldState != null)
            mDTModel.objectFromXML(strOldState);
    }




    /**
     * @return The object which is hosting the panel's data.
     */
    public Object getContent() {
        // Returns the current model reference, which may be one swapped in by setContent or null.
        return mDTModel;
    }




    /**
     * This sets the hosted data object on the panel. This gives the panel
     * its data which it is editing.
     * @param dataValue the dataObject for the panel.
     */
    public void setContent(Object dataValue) {
        // The reference is replaced, and a different model gets its own snapshot. The fields and
        // table still reflect the earlier model until updated elsewhere.
        if (dataValue != mDTModel)
            strOldState = (dataValue != null) ? ((HYARelationalDTModel)dataValue).objectToXMLString() : null;
        // A non-null value that is not a relational model fails this cast with a
        // ClassCastException.
        mDTModel = (HYARelationalDTModel)dataValue;
    }
}
