/*
 * Shows one page of a data source as an editable grid. SpreadSheetModel.load, reached through
 * refresh, copies the across members, down members and data cells of the current page into arrays.
 * getValueAt maps each grid position either to a header member or to a data cell. While mEditMode
 * is set, setValueAt changes cell values and records them in mChangedCells. doApplyChanges sends
 * that list to the server, while doReload and load discard it. The screen and its model share the
 * edit flag and the change list.
 */
package com.brinera.analyzer.gui;

import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.olapgui.components.HYAViewScreen;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.AbstractTableModel;

/**
 * Spreadsheet view of a data source: the current page as a grid, the column headers (across
 * members) on top and the row headers (down members) on the left. In edit-data mode the data
 * cells can be changed and sent to the database server.
 */
public class HYASpreadSheetScreen extends HYAViewScreen
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResSpreadSheetScreen");

    private HYASpreadsheetData  mUserSettings;
    /**
     * mModel is declared above mTable so it already exists when mTable's initializer runs.
     */
    private SpreadSheetModel    mModel = new SpreadSheetModel();
    private JTable              mTable = new JTable(mModel);
    private JToolBar            mEditDataToolbar = null;
    /**
     * Read by isCellEditable; only the edit toolbar's show and hide methods change it.
     */
    private boolean             mEditMode = false;
    /** The cells changed since the last send, in the order they were changed. */
    private List                mChangedCells = new LinkedList();

    public HYASpreadSheetScreen(HYACSDataSource source, HYASpreadsheetData userSettings)
    {
        super(source);
        mUserSettings = userSettings;
        // The grid draws its own header rows as ordinary rows, so the Swing column header is
        // removed.
        mTable.setTableHeader(null);
        // Columns keep their own widths, and the scroll pane scrolls sideways when the grid is
        // wide.
        mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        mTable.setCellSelectionEnabled(true);
        add(new JScrollPane(mTable), BorderLayout.CENTER);
        // Loads the first page; load also clears any pending changes.
        refresh();
    }

    /** The spreadsheet settings as XML, stored with the view. */
    public String getProperties()
    {
        // Without settings, the base screen's properties are returned.
        return((mUserSettings != null) ? ((HYAXMLBase)mUserSettings).objectToXMLString() : super.getProperties());
    }

    /** Reloads the grid from the data of the current page. */
    public void refresh()
    {
        // The model is loaded before the base refresh, so the repaint shows the new data.
        mModel.load();
        super.refresh();
    }

    /**
     * Shows the edit-data toolbar (send, calculate, refresh, close) and makes the data cells
     * editable. Data with attribute dimensions cannot be edited.
     */
    public void doShowEditDataToolbar()
    {
        if ((getDataSource() == null) || !getDataSource().hasData())
            return;
        if (getDataSource().isAttributeDimsExist())
        {
            JOptionPane.showMessageDialog(this, res.getString("EditDataErrorMsg"),
                                          res.getString("ErrorDialog_Title"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The toolbar is built once, on the first show, and later shows only make it visible
        // again.
        if (mEditDataToolbar == null)
        {
            mEditDataToolbar = new JToolBar();
            mEditDataToolbar.setFloatable(false);
            mEditDataToolbar.add(toolbarButton("editDataApplyBtnText", new ActionListener() {
                public void actionPerformed(ActionEvent e) { doApplyChanges(); }
            }));
            mEditDataToolbar.add(toolbarButton("editDataCalcBtnText", new ActionListener() {
                public void actionPerformed(ActionEvent e) { doCalculate(); }
            }));
            mEditDataToolbar.add(toolbarButton("editDataReloadBtnText", new ActionListener() {
                public void actionPerformed(ActionEvent e) { doReload(); }
            }));
            mEditDataToolbar.add(toolbarButton("Close_and_DisableTooltiptext", new ActionListener() {
                public void actionPerformed(ActionEvent e) { doHideEditDataToolbar(); }
            }));
            add(mEditDataToolbar, BorderLayout.SOUTH);
        }
        mEditDataToolbar.setVisible(true);
        // Setting the flag makes the data cells editable; revalidate lays out the toolbar that was
        // just added or shown.
        mEditMode = true;
        revalidate();
    }

    private void doHideEditDataToolbar()
    {
        // Cancelling discards the text being typed, so it is not written into a cell after edit
        // mode ends. Recorded changes stay pending.
        if (mTable.isEditing())
            mTable.getCellEditor().cancelCellEditing();
        mEditMode = false;
        if (mEditDataToolbar != null)
            mEditDataToolbar.setVisible(false);
        revalidate();
    }

    private JButton toolbarButton(String key, ActionListener listener)
    {
        // The same key gives both the label and the tooltip.
        JButton button = new JButton(res.getString(key));
        button.setToolTipText(res.getString(key));
        button.addActionListener(listener);
        return(button);
    }

    /** Sends the changed cells to the database server. */
    private void doApplyChanges()
    {
        // Stopping the editor commits its text through setValueAt, so the value typed last is
        // included in the send.
        if (mTable.isEditing())
            mTable.getCellEditor().stopCellEditing();
        if (mChangedCells.isEmpty())
        {
            JOptionPane.showMessageDialog(this, res.getString("NoDataValuesInfoMsg"),
                                          res.getString("Apply_ChangesDialog_Title"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try
        {
            // The server gets a copy of the list. The list is cleared only after a successful
            // write, so after a failure the changes stay pending and can be sent again.
            getDataSource().writeData(null, new LinkedList(mChangedCells));
            mChangedCells.clear();
            JOptionPane.showMessageDialog(this, res.getString("ChangesAppliedMsg"),
                                          res.getString("Apply_ChangesDialog_Title"), JOptionPane.INFORMATION_MESSAGE);
        }
        catch (HYAException e)
        {
            HYAUtil.logException(e);
            JOptionPane.showMessageDialog(this, res.getString("DataWritingErrorMsg"),
                                          res.getString("ErrorDialog_Title"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /** Lets the user pick one of the database's calculation scripts and runs it. */
    private void doCalculate()
    {
        List scripts;
        try
        {
            scripts = getDataSource().listCalcScripts(null);
        }
        catch (HYAException e)
        {
            HYAUtil.logException(e);
            JOptionPane.showMessageDialog(this, res.getString("CalcScriptErrorMsg"),
                                          res.getString("ErrorDialog_Title"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // With no scripts there is nothing to pick, and no message is shown.
        if ((scripts == null) || scripts.isEmpty())
            return;
        // The first script is preselected; cancelling the dialog returns null.
        Object script = JOptionPane.showInputDialog(this, res.getString("Select_CalculationDialog_title"),
                                                    res.getString("Calculation_ScriptDialog_Title"),
                                                    JOptionPane.QUESTION_MESSAGE, null, scripts.toArray(), scripts.get(0));
        if (script == null)
            return;
        String msg;
        try
        {
            // The result picks the message key, whose text is formatted with the script name as
            // {0}.
            msg = getDataSource().runCalcScript(null, script.toString()) ? "Calculation_ScriptMsg" : "Calculation_ScriptErrorMsg";
        }
        catch (HYAException e)
        {
            HYAUtil.logException(e);
            JOptionPane.showMessageDialog(this, res.getString("ExecutingCalcScriptErrorMsg") + e.getMessage(),
                                          res.getString("ErrorDialog_Title"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        JOptionPane.showMessageDialog(this, java.text.MessageFormat.format(res.getString(msg), new Object[] {script}),
                                      res.getString("Calculation_ScriptDialog_Title"), JOptionPane.INFORMATION_MESSAGE);
    }

    /** Reloads the data; changes not sent yet are lost, so the user confirms first. */
    private void doReload()
    {
        // Confirmation is asked only when unsent changes exist.
        if (!mChangedCells.isEmpty() &&
            (JOptionPane.showConfirmDialog(this, res.getString("ChangesLostMsg"), res.getString("Refresh_DataDialog_Title"),
                                           JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION))
            return;
        // The changes are discarded before loading, so they are lost even if the load fails.
        mChangedCells.clear();
        try
        {
            getDataSource().loadData(null);
        }
        catch (HYAException e)
        {
            HYAUtil.logException(e);
        }
    }

    /**
     * The grid: across members fill the top header rows and down members the left header
     * columns. With 2 header rows and 1 header column, grid cell (2,1) is data cell [0][0].
     */
    private class SpreadSheetModel extends AbstractTableModel
    {
        /**
         * Starts with empty arrays so that an unloaded grid has 0 rows and 0 columns.
         */
        private HYAOLAPMember[][]   mAcross = new HYAOLAPMember[0][0];
        private HYAOLAPMember[][]   mDown = new HYAOLAPMember[0][0];
        private HYAOLAPDataCell[][] mCells = new HYAOLAPDataCell[0][0];

        void load()
        {
            // Pending changes refer to the cells being replaced, so they are dropped.
            mChangedCells.clear();
            if ((getDataSource() == null) || !getDataSource().hasData())
            {
                mAcross = new HYAOLAPMember[0][0];
                mDown = new HYAOLAPMember[0][0];
                mCells = new HYAOLAPDataCell[0][0];
            }
            else
            {
                // The page filter is the page manager's OLAP page, or null when there is no page
                // manager.
                HYAOLAPTupleHeader page = new HYAOLAPTupleHeader(getPageManager() != null ? getPageManager().getOLAPPage() : null);
                // 1 = across (column headers), 2 = down (row headers)
                mAcross = getDataSource().getData().getMemberArrayOnAxis(1, page);
                mDown = getDataSource().getData().getMemberArrayOnAxis(2, page);
                // mCells is indexed [data row][data column], matching the second index of mDown
                // and of mAcross respectively.
                mCells = getDataSource().getData().getDataCells(page);
            }
            // The row and column counts may have changed, so the whole structure is announced.
            fireTableStructureChanged();
        }

        private int dataRows()  { return(mCells.length); }
        /**
         * The column count comes from the first row; an empty grid has 0 columns.
         */
        private int dataCols()  { return(mCells.length > 0 ? mCells[0].length : 0); }

        /**
         * Header rows plus data rows: 2 across members per column and 5 data rows give 7 grid
         * rows.
         */
        public int getRowCount()    { return(mAcross.length + dataRows()); }
        public int getColumnCount() { return(mDown.length + dataCols()); }

        public Object getValueAt(int row, int col)
        {
            int hdrRows = mAcross.length;
            int hdrCols = mDown.length;

            // The top-left corner, where header rows and header columns meet, stays blank.
            if ((row < hdrRows) && (col < hdrCols))
                return("");
            // With 2 header rows and 1 header column, grid (0,3) shows mAcross[0][2], and grid
            // (4,0) shows mDown[0][2].
            if (row < hdrRows)
                return(memberText(mAcross[row][col - hdrCols]));
            if (col < hdrCols)
                return(memberText(mDown[col][row - hdrRows]));
            HYAOLAPDataCell cell = mCells[row - hdrRows][col - hdrCols];
            // A missing data cell or value is shown blank.
            return(((cell == null) || (cell.getCell() == null)) ? "" : cell.getCell().toString());
        }

        private String memberText(HYAOLAPMember member)
        {
            return((member == null) ? "" : member.getDisplayName());
        }

        public boolean isCellEditable(int row, int col)
        {
            // Only data cells can be edited, and only in edit mode.
            return(mEditMode && (row >= mAcross.length) && (col >= mDown.length));
        }

        /**
         * Text that is no number leaves the cell as it is; an empty entry sets the value 0. Only
         * a changed value is recorded for sending.
         */
        public void setValueAt(Object value, int row, int col)
        {
            // Converts the grid position to a data-cell index by removing the header rows and
            // columns.
            HYAOLAPCell cell = mCells[row - mAcross.length][col - mDown.length].getCell();
            String text = (value == null) ? "" : value.toString().trim();
            double newValue;

            try
            {
                // "12.5" gives 12.5, a blank or empty entry gives 0.0, and "abc" throws, which
                // leaves the cell unchanged.
                newValue = (text.length() == 0) ? 0.0 : Double.parseDouble(text);
            }
            catch (NumberFormatException e)
            {
                return;
            }
            // A cell with no value counts as changed. The contains check keeps a cell that is
            // edited twice in the list only once, and it is sent with its latest value.
            if ((cell.getValueAsDouble() == null) || (cell.getValueAsDouble().doubleValue() != newValue))
            {
                cell.setValue(newValue);
                if (!mChangedCells.contains(cell))
                    mChangedCells.add(cell);
                // Repaints only the edited grid cell.
                fireTableCellUpdated(row, col);
            }
        }
    }
}
