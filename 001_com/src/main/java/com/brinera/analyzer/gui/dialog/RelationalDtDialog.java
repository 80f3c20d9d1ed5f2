/*
 * Edits a relational drill-through model: the SELECT, FROM, WHERE and ORDER BY parts of its SQL
 * query, a maximum row count, two pass-through flags, and a table mapping each query column to a
 * dimension. The constructor snapshots the model as XML, builds the controls, fills them from the
 * model and connects to the given database to load dimension names for the mapping combo box.
 * Edits stay in the widgets until applyFieldsToModel copies them into the model, on validateInput
 * and before reconcileColumns fetches the query's columns. onClose restores the snapshot, and
 * getResult returns the model itself.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.gui.util.HYATextField;
import com.brinera.analyzer.gui.util.spinner.NumericSpinner;
import com.brinera.analyzer.gui.util.spinner.SpinnerEvent;
import com.brinera.analyzer.gui.util.spinner.SpinnerRangeListener;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.ConnectResult;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.relational_dt.DrillThroughColumn;
import com.brinera.analyzer.usersession_base.relational_dt.RelationalDrillThroughModel;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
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

public class RelationalDtDialog extends BaseDialogPanel {
    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.relationalDtModelPanelBundle);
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
    JTable columnTable = null;
    /**
     * Shared editor for the dimension column; its model holds a blank entry at index 0 followed by
     * the loaded dimension names, appended by populateDimensionCombo.
     */
    JComboBox cellEditComboBox = new JComboBox(new DefaultComboBoxModel());
    JLabel maxRowLbl = new JLabel();
    protected RelationalDrillThroughModel mDTModel = null;
    protected HYACSUserSession mUserSession = null;
    /**
     * XML snapshot of the model taken in the constructor and used by onClose to undo in-place
     * edits; it stays null when no model is given.
     */
    protected String strOldState = null;
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    JCheckBox passPagesCb = new JCheckBox();
    JCheckBox passFiltersCb = new JCheckBox();
    /**
     * The spinner drives this text field, and the field's text is what applyFieldsToModel parses
     * as the maximum row count.
     */
    HYATextField spinnerTxtFixed = new HYATextField(10);
    NumericSpinner maxRowsSpinner = new NumericSpinner(spinnerTxtFixed);
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();

    /**
     * Order matters: the snapshot is taken before any edit, columnTable must exist before
     * initComponents names and places it, and refreshColumns runs last because it clears and
     * refills the table rows. An exception in initComponents is only logged, so the dialog can
     * open with a partial layout.
     */
    public RelationalDtDialog(RelationalDrillThroughModel dtModel, HYACSUserSession us, DatabaseInfo databaseInfo) {
        mDTModel = dtModel;
        if (mDTModel != null)
            strOldState = mDTModel.objectToXMLString();
        mUserSession = us;


        // Column 0 shows the column name read-only; only the dimension column at index 1 can be
        // edited.
        DefaultTableModel model = new DefaultTableModel(0, 2) {
            public boolean isCellEditable(int row, int column) {
                if (column > 0)
                    return true;
                return false;
            }
        };

        model.setColumnIdentifiers(new Object[]{
            res.getString("ColumnName"),
            res.getString("RelatedDimension")});

        columnTable = new JTable(model) {
            // Column 1 is edited with the shared combo box, wrapped in a new DefaultCellEditor on
            // each call; other columns use the table's default editor.
            public TableCellEditor getCellEditor(int row, int column) {
                if (column == 1) {

                    String t = (String) ((DefaultTableModel) getModel()).getValueAt(row, column);
                    if (t != null && t.length() > 0)
                        cellEditComboBox.setSelectedIndex(0);
                    else
                        cellEditComboBox.setSelectedItem(t);

                    return new DefaultCellEditor(cellEditComboBox);
                }
                return super.getCellEditor(row, column);
            }
        };
        try {
            initComponents();
        } catch (Exception e) {
            HYAUtil.logException(e);
        }
        // Without a model the fields keep their empty defaults.
        if (mDTModel != null) {
            selectTF.setText(dtModel.getSQLQuerySelect());
            fromTF.setText(dtModel.getSQLQueryFrom());
            whereTF.setText(dtModel.getSQLQueryWhere());
            orderByTF.setText(dtModel.getSQLQueryOrderBy());
            spinnerTxtFixed.setText(Integer.toString(dtModel.getSQLQueryMaxRows()));
            passPagesCb.setSelected(dtModel.getPassPages());
            passFiltersCb.setSelected(dtModel.getPassFilters());
        }
        refreshColumns(databaseInfo);
    }

    void initComponents() throws Exception {
        mainPanel.setName("name_mainPanel");
        selectTF.setName("name_selectTF");
        selectLbl.setName("name_selectLbl");
        fromLbl.setName("name_fromLbl");
        whereLbl.setName("name_whereLbl");
        orderByLbl.setName("name_orderByLbl");
        fromTF.setName("name_fromTF");
        whereTF.setName("name_whereTF");
        orderByTF.setName("name_orderByTF");
        buttonPanel.setName("name_buttonPanel");
        jdbcParamsBtn.setName("name_jdbcParamsBtn");
        reconcileColumnsBtn.setName("name_reconcileColumnsBtn");
        jScrollPane1.setName("name_jScrollPane1");
        columnTable.setName("name_columnTable");
        cellEditComboBox.setName("name_cellEditComboBox");
        maxRowLbl.setName("name_maxRowLbl");
        passPagesCb.setName("name_passPagesCb");
        passFiltersCb.setName("name_passFiltersCb");
        spinnerTxtFixed.setName("name_spinnerTxtFixed");
        maxRowsSpinner.setName("name_maxRowsSpinner");


        this.setPreferredSize(new Dimension(640, 480));
        this.setLayout(gridBagLayout2);
        // Typing in the row-count field marks the dialog dirty; the field is disabled just below,
        // so it does not take focus and the value changes through the spinner.
        spinnerTxtFixed.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                RelationalDtDialog.this.setDirty(true);
                return;
            }
        }
        );
        spinnerTxtFixed.setEnabled(false);
        // Each spinner step marks the dialog dirty before the base listener applies it; the first
        // constructor argument, 50000, is the same value applyFieldsToModel falls back to.
        maxRowsSpinner.addRangeListener(new SpinnerRangeListener(50000, 1000, 1000000, 1000) {
            public void onIncrement(SpinnerEvent event) {
                RelationalDtDialog.this.setDirty(true);
                super.onIncrement(event);
            }

            public void onDecrement(SpinnerEvent event) {
                RelationalDtDialog.this.setDirty(true);
                super.onDecrement(event);
            }
        }
        );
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
        jdbcParamsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openJdbcParams(e);
            }
        }
        );
        reconcileColumnsBtn.setToolTipText(res.getString("BTNTIP_UPDATECOLUMNS"));
        reconcileColumnsBtn.setText(res.getString("BTN_UPDATECOLUMNS"));
        reconcileColumnsBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reconcileColumns(e);
            }
        }
        );
        buttonPanel.setLayout(gridBagLayout3);
        columnTable.setAutoscrolls(false);
        this.setMinimumSize(new java.awt.Dimension(400, 300));
        passPagesCb.setText(res.getString("CB_APPLYPAGES"));
        passPagesCb.setToolTipText(res.getString("CBTIP_APPLYPAGES"));
        passFiltersCb.setText(res.getString("CB_APPLYFILTERS"));
        passFiltersCb.setToolTipText(res.getString("CBTIP_APPLYFILTERS"));
        maxRowsSpinner.setToolTipText(res.getString("SPNTIP_MAXROWS"));
        orderByTF.setToolTipText(res.getString("TFTIP_ORDERBY"));
        whereTF.setToolTipText(res.getString("TFTIP_WHERE"));
        fromTF.setToolTipText(res.getString("TFTIP_FROM"));
        selectTF.setToolTipText(res.getString("TFTIP_SELECT"));
        // Three rows are laid out: buttons, then the query fields, then the column table, which
        // alone has weighty 1.0 and so takes all extra height.
        this.add(buttonPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 1, 1));
        this.add(mainPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 30));
        this.add(jScrollPane1, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
            , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 1, 1));
        buttonPanel.add(jdbcParamsBtn, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 6, 0), 0, 0));
        buttonPanel.add(reconcileColumnsBtn, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 6, 0), 0, 0));
        // Inside mainPanel each label sits in the row above its field (rows 0 to 7), followed by
        // the two check boxes and the row-count label and spinner in rows 8 to 11.
        mainPanel.add(selectLbl, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 339), 0, 0));
        mainPanel.add(selectTF, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));
        mainPanel.add(fromLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 344), 0, 0));
        mainPanel.add(fromTF, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));
        mainPanel.add(whereLbl, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 337), 0, 0));
        mainPanel.add(whereTF, new GridBagConstraints(0, 5, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));
        mainPanel.add(orderByLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 326), 0, 0));
        mainPanel.add(orderByTF, new GridBagConstraints(0, 7, 1, 1, 1.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 10, 0, 10), 359, 0));
        mainPanel.add(passPagesCb, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(6, 10, 0, 280), 0, 0));
        mainPanel.add(passFiltersCb, new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 282), 0, 0));
        mainPanel.add(maxRowLbl, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 127), 147, 0));
        mainPanel.add(maxRowsSpinner, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
            , GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 10, 8, 241), 112, 0));
        jScrollPane1.getViewport().add(columnTable, null);
    }

    /**
     * Opens the connection-parameter dialog for the model's connect params, and nothing happens
     * when the model or its params are null. The dialog is disposed as soon as show returns.
     */
    void openJdbcParams(ActionEvent e) {
        if (mDTModel != null && mDTModel.getConnectParams() != null) {
            HYAGenericAppDialog dialog = DialogFactory.createDialog(SwingUtilities.windowForComponent(this),
                mDTModel.getConnectParams(), mUserSession);
            dialog.show();
            dialog.dispose();
        }
    }

    /**
     * Re-reads the query's columns. The fields are copied into the model first, so the lookup uses
     * the query as currently typed, not the one the dialog opened with.
     */
    void reconcileColumns(ActionEvent e) {
        if (mDTModel != null && mDTModel.getConnectParams() != null) {
            applyFieldsToModel();
            List l = null;
            try {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                // On HYAException an error dialog is shown and l stays null, so
                // populateColumnTable leaves the table and the model's column list unchanged; the
                // finally block restores the cursor either way.
                l = mUserSession.getColumnsForSQLQuery(this, mDTModel);
            }
            catch (HYAException ce) {
                HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("ErrorWhileExecutingSQLQuery"), ce);
            }
            finally {
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }

            populateColumnTable(l);

        }

    }

    /**
     * Returns the dimension names of the given database. The list is empty when databaseInfo is
     * null, the connection does not end with result code 1 and a ready data source, there is no
     * member selection, or an HYAException occurs. A temporary report is created for the lookup
     * and released in finally.
     */
    private List fetchDimensionNames(DatabaseInfo databaseInfo) {
        List dimensionNames = new LinkedList();
        Iterator iterator;
        if (databaseInfo != null) {
            HYACSReport csreport = null;
            try {
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                csreport = new HYACSReport(mUserSession);
                ReportDataSource datasource = csreport.getDataSource(this, databaseInfo);
                ConnectResult result = datasource.connect2(this);
                // A result code of 2, or a cached result, is passed to
                // DialogUtil.handleConnectResult, and its returned code replaces the original
                // before the check below.
                if (result.resultCode == 2 || result.useCached)
                    result.resultCode = DialogUtil.handleConnectResult(this, datasource,
                        result.useCached, true, null);
                if (result.resultCode == 1 && datasource.isReady()) {
                    datasource.loadDataSilently(this);
                    if (datasource.getMemberSelection() != null) {
                        iterator = datasource.getMemberSelection().getDimensions().iterator();
                        dimensionNames = new LinkedList();
                        while (iterator.hasNext())
                            dimensionNames.add(((DimensionSelection) iterator.next()).getName());

                    }
                }
            }
            catch (HYAException ce) {
                HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("ErrorWhileRetrievingEssbaseDimensions"), ce);
            }
            finally {
                if (csreport != null) {
                    try {
                        // Release errors are reported with the same message as retrieval errors.
                        csreport.release(this);
                    }
                    catch (HYAException ex) {
                        HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("ErrorWhileRetrievingEssbaseDimensions"), ex);
                    }
                }
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
        return dimensionNames;
    }

    /**
     * Appends a blank entry and then the names to whatever the combo already holds, without
     * clearing it; it is called once, from refreshColumns in the constructor. The blank entry
     * matches the empty cell that populateColumnTable shows for an unmapped column.
     */
    private void populateDimensionCombo(JComboBox combo, DatabaseInfo databaseInfo) {
        List l = fetchDimensionNames(databaseInfo);
        DefaultComboBoxModel model = (DefaultComboBoxModel) combo.getModel();
        model.addElement("");
        if (l != null) {
            Iterator iterator = l.iterator();
            while (iterator.hasNext())
                model.addElement(iterator.next());
        }
    }

    /**
     * Clears the table rows with setNumRows(0) and refills them from the model's column list as
     * name and dimension pairs; removeAll only removes child components, not rows. A column
     * without a dimension gets its null dimension in the cell.
     */
    private void refreshColumns(DatabaseInfo databaseInfo) {
        populateDimensionCombo(cellEditComboBox, databaseInfo);
        columnTable.removeAll();
        ((DefaultTableModel) columnTable.getModel()).setNumRows(0);

        if (mDTModel != null) {
            Iterator i = mDTModel.getColumnList().iterator();
            while (i.hasNext()) {
                DrillThroughColumn col = (DrillThroughColumn) i.next();
                Object[] rowValues = { col.getColName(), col.getDimName()};
                ((DefaultTableModel) columnTable.getModel()).addRow(rowValues);
            }
        }
    }


    /**
     * Copies every widget value into the model, overwriting its query parts, row limit, flags and
     * whole column list; mDTModel must be non-null.
     */
    private void applyFieldsToModel() {

        mDTModel.setSQLQuerySelect(selectTF.getText());
        mDTModel.setSQLQueryFrom(fromTF.getText());
        mDTModel.setSQLQueryWhere(whereTF.getText());
        mDTModel.setSQLQueryOrderBy(orderByTF.getText());
        try {
            // Any parse failure, for example an empty or non-numeric text, sets the limit to
            // 50000, while the text 2000 gives 2000.
            mDTModel.setSQLQueryMaxRows((new Integer(spinnerTxtFixed.getText())).intValue());
        }
        catch (Exception e) {
            mDTModel.setSQLQueryMaxRows(50000);
        }
        mDTModel.setPassPages(passPagesCb.isSelected());
        mDTModel.setPassFilters(passFiltersCb.isSelected());
        // The column list is rebuilt from the table in row order, so a dimension chosen in the
        // combo box is stored as the string shown in column 1.
        LinkedList l = new LinkedList();
        for (int i = 0; i < columnTable.getModel().getRowCount(); i++) {
            l.add(new DrillThroughColumn(
                (String) columnTable.getModel().getValueAt(i, 0),
                (String) columnTable.getModel().getValueAt(i, 1)));
        }
        mDTModel.setColumnList(l);
    }

    /**
     * Replaces the table and the model's column list with exactly the given column names, in their
     * order. Existing columns found by name keep their dimension, and new ones get none, shown as
     * an empty cell. For example, with A mapped to Time and B to Market, a result of A and C gives
     * rows A/Time and C/blank, and B is dropped. Does nothing when the model or the list is null.
     */
    private void populateColumnTable(List columns) {
        if (mDTModel == null || columns == null)
            return;

        LinkedList l = new LinkedList();
        columnTable.removeAll();
        ((DefaultTableModel) columnTable.getModel()).setNumRows(0);
        Iterator i = columns.iterator();
        while (i.hasNext()) {
            String s = (String) i.next();
            DrillThroughColumn col = mDTModel.findByColName(s);
            if (col == null) {
                col = new DrillThroughColumn(s, null);
            }
            l.add(col);
            if (col.getDimName() == null) {
                Object[] rowValues = { s, ""};
                ((DefaultTableModel) columnTable.getModel()).addRow(rowValues);
            }
            else {
                Object[] rowValues = { s, col.getDimName()};
                ((DefaultTableModel) columnTable.getModel()).addRow(rowValues);
            }
        }
        mDTModel.setColumnList(l);
    }

    /**
     * Always accepts; it only commits the widget values into the model.
     */
    public boolean validateInput() {
        applyFieldsToModel();
        return true;
    }

    /**
     * Reverts the model to the XML snapshot taken at construction, discarding changes written by
     * applyFieldsToModel or populateColumnTable.
     */
    public void onClose() {
        if (strOldState != null)
            mDTModel.objectFromXML(strOldState);
    }

    /**
     * Returns the same model instance that was edited in place, not a copy.
     */
    public Object getResult() {
        return mDTModel;
    }
}
