package com.brinera.analyzer.gui.peers;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYAGenericAppDialog;
import com.brinera.analyzer.gui.managers.HYAmJComponent;
import com.brinera.analyzer.gui.managers.HYAmSpreadSheetScreen;
import com.brinera.analyzer.gui.managers.IHYAGUIManager;
import com.brinera.analyzer.gui.managers.IHYASpreadSheetScreen;
import com.brinera.analyzer.gui.paging.HYAPageManager;
import com.brinera.analyzer.gui.table.HYAColumnGroup;
import com.brinera.analyzer.gui.table.HYAGroupableHeaderTableModel;
import com.brinera.analyzer.gui.table.HYAGroupableTableHeader;
import com.brinera.analyzer.gui.table.HYAOLAPTable;
import com.brinera.analyzer.gui.table.HYAReadOnlyTableModel;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * GUI peer of the spreadsheet screen (manager HYAmSpreadSheetScreen). Shows the data cells of the
 * current page in an HYAOLAPTable whose groupable header holds the column members; the row
 * members stand in a row header table left of it. The tables call back the screen (their owner)
 * for the header members, the popup menu and the drills. In edit-data mode the cells can be
 * changed and sent to the database server.
 */
public class HYApSpreadSheetScreen extends HYApViewScreen implements IHYASpreadSheetScreen
{
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.HYAResSpreadSheetScreen");

    private HYAOLAPTable                 mTable = null;
    private JTable                       mRowHeaderTable = null;
    private HYAGroupableHeaderTableModel mModel = null;
    private JScrollPane                  mScrollPane = null;
    private JToolBar                     mEditDataToolbar = null;

    /** Column header members, [header row][column]. */
    private Object[][] mDownMembers = new HYAOLAPMember[0][0];
    /** Row header members as the rows of the row header table, [row][header column]. */
    private Object[][] mAcrossMembers = new HYAOLAPMember[0][0];

    // What the last popup menu was opened on (set by the tables before createPopupMenu).
    private HYAOLAPTupleHeader mTupleHdr = null;
    private String             mTupleString = null;
    private HYAOLAPMember      mTupleMbr = null;
    private Integer            mAxis = null;
    /** The data cell a popup menu was opened on. */
    private HYAOLAPDataCell    mPopupDataCell = null;

    public HYApSpreadSheetScreen(HYAPageManager pageManager, HYACSDataSource dataSource, HYASpreadsheetData userSettings)
    {
        super(pageManager, dataSource);
        init(pageManager, dataSource, userSettings);
    }

    public HYApSpreadSheetScreen(HYAPageManager pageManager, HYACSDataSource dataSource, HYASpreadsheetData userSettings,
                                 IHYAGUIManager guiManager)
    {
        super(pageManager, dataSource, guiManager);
        init(pageManager, dataSource, userSettings);
    }

    public IHYAGUIManager createGUIManager()
    {
        HYAmSpreadSheetScreen manager = new HYAmSpreadSheetScreen(this);

        Container parent = this.getParent();
        if (parent != null && parent instanceof HYApJComponent)
        {
            IHYAGUIManager parentManager = ((HYApJComponent)parent).getGUIManager();
            if (parentManager != null)
            {
                ((HYAmJComponent)parentManager).add((HYAmJComponent)manager);
            }
        }
        setGUIManager(manager);
        return manager;
    }

    private IHYASpreadSheetScreen getSpreadSheetManager()
    {
        return((IHYASpreadSheetScreen)getGUIManager());
    }

    public HYASpreadsheetData getUserSettings()
    {
        return(getSpreadSheetManager().getUserSettings());
    }

    public void setUserSettings(HYASpreadsheetData userSettings)
    {
        getSpreadSheetManager().setUserSettings(userSettings);
    }

    /**
     * Called by the constructors and by the manager's init: stores the page manager, data source
     * and settings in the manager (not through its init, which calls back here) and builds the
     * grid of the current page.
     */
    public void init(HYAPageManager pageManager, HYACSDataSource dataSource, HYASpreadsheetData userSettings)
    {
        if (getPageManager() != pageManager)
            setPageManager(pageManager);
        if (getDataSource() != dataSource)
            setDataSource(dataSource);
        if (userSettings != null)
            setUserSettings(userSettings);
        if (getUserSettings() == null)
            setUserSettings(new HYASpreadsheetData());
        setLayout(new BorderLayout());
        buildTables();
    }

    /** Rebuilds the grid from the current page, then redraws. */
    public void refresh()
    {
        if (mTable != null)
            buildTables();
        super.refresh();
    }

    /** Called by the manager when data was loaded. */
    public void dataLoaded(com.brinera.analyzer.gui.event.HYADataChangedEvent evt)
    {
        refresh();
    }

    /**
     * Builds the data table, its column header groups and the row header table from the data of
     * the current page. The edit mode of an existing table carries over.
     */
    private void buildTables()
    {
        boolean editable = getIsTableEditable();
        Object[][] cells = new HYAOLAPDataCell[0][0];
        Object[][] down = new HYAOLAPMember[0][0];
        Object[][] across = new HYAOLAPMember[0][0];

        if ((getPageManager() != null) && (getDataSource() != null) && getDataSource().hasData())
        {
            cells = getPageManager().getDataCells();
            // axis 1 is shown across the top, axis 2 down the left
            down = getPageManager().getMemberArrayOnAxis(1);
            Object[][] rowMembers = getPageManager().getMemberArrayOnAxis(2);
            int depth = rowMembers.length;
            int rows = (depth > 0) ? rowMembers[0].length : 0;
            across = new HYAOLAPMember[rows][depth];
            for (int r = 0; r < rows; r++)
                for (int d = 0; d < depth; d++)
                    across[r][d] = rowMembers[d][r];
        }
        mDownMembers = down;
        mAcrossMembers = across;

        int cols = (cells.length > 0) ? cells[0].length : 0;
        Object[] headers = new Object[cols];
        for (int c = 0; c < cols; c++)
            headers[c] = (down.length > 0) ? down[down.length - 1][c] : null;

        mModel = new HYAGroupableHeaderTableModel();
        mModel.setDataVector(cells, headers);
        mModel.setIsEditable(editable);
        // A new table each time, as its groupable header keeps the column groups it was given.
        mTable = new HYAOLAPTable(mModel);
        mTable.setOwner(this);
        mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        if (editable)
            mTable.setupTableEditDataMode();
        addColumnGroups();
        applyColumnWidths();

        Object[] rowHeaderNames = new Object[across.length > 0 ? across[0].length : 0];
        for (int c = 0; c < rowHeaderNames.length; c++)
            rowHeaderNames[c] = "";
        mRowHeaderTable = new JTable(new HYAReadOnlyTableModel(across, rowHeaderNames));
        mRowHeaderTable.setDefaultRenderer(Object.class, new MemberRenderer());
        mRowHeaderTable.setRowHeight(mTable.getRowHeight());
        mRowHeaderTable.setTableHeader(null);
        mRowHeaderTable.setPreferredScrollableViewportSize(mRowHeaderTable.getPreferredSize());

        if (mScrollPane == null)
        {
            mScrollPane = new JScrollPane(mTable);
            add(mScrollPane, BorderLayout.CENTER);
        }
        else
        {
            mScrollPane.setViewportView(mTable);
            mScrollPane.setColumnHeaderView(mTable.getTableHeader());
        }
        mScrollPane.setRowHeaderView(mRowHeaderTable);
        if (getUserSettings() != null)
            mTable.setShowGrid(getUserSettings().getShowGridlines());
        revalidate();
    }

    /**
     * The header rows above the last one become column groups. With group headers on, one group
     * spans each run of columns that share the same member at that row and at every row above
     * it; with them off, every column has its own groups.
     */
    private void addColumnGroups()
    {
        if (!(mTable.getTableHeader() instanceof HYAGroupableTableHeader))
            return;
        HYAGroupableTableHeader header = (HYAGroupableTableHeader)mTable.getTableHeader();
        TableColumnModel cm = mTable.getColumnModel();
        int cols = cm.getColumnCount();

        boolean merge = (getUserSettings() == null) || getUserSettings().getGroupHeaders();

        if ((mDownMembers.length < 2) || (cols == 0))
            return;
        HYAColumnGroup[] parents = new HYAColumnGroup[cols];
        for (int r = 0; r < mDownMembers.length - 1; r++)
        {
            HYAColumnGroup[] groups = new HYAColumnGroup[cols];
            for (int c = 0; c < cols; c++)
            {
                boolean sameRun = merge && (c > 0) && (mDownMembers[r][c] == mDownMembers[r][c - 1]) && (parents[c] == parents[c - 1]);
                groups[c] = sameRun ? groups[c - 1] : new HYAColumnGroup(mDownMembers[r][c]);
                if (!sameRun)
                {
                    if (parents[c] != null)
                        parents[c].add(groups[c]);
                    else
                        header.addColumnGroup(groups[c]);
                }
            }
            parents = groups;
        }
        for (int c = 0; c < cols; c++)
            parents[c].add(cm.getColumn(c));
    }

    /** Fixed widths come from the settings; the header learns of them. */
    private void applyColumnWidths()
    {
        Vector widths = (getUserSettings() != null) ? getUserSettings().getColumnWidths() : null;
        TableColumnModel cm = mTable.getColumnModel();
        for (int c = 0; (widths != null) && (c < cm.getColumnCount()) && (c < widths.size()); c++)
        {
            if (widths.get(c) instanceof Integer)
                cm.getColumn(c).setPreferredWidth(((Integer)widths.get(c)).intValue());
        }
    }

    /** Stores the widths of the columns, as the user may have resized them. */
    public void saveColumnWidths()
    {
        if ((mTable == null) || (getUserSettings() == null))
            return;
        Vector v = new Vector();
        for (int i = 0; i < mTable.getColumnModel().getColumnCount(); i++)
            v.add(i, new Integer(mTable.getColumnModel().getColumn(i).getWidth()));
        getUserSettings().setColumnWidths(v);
    }

    public HYAOLAPTable getTable()                { return(mTable); }
    public Object[][] getDownMembers()            { return(mDownMembers); }
    public Object[][] getAcrossMembers()          { return(mAcrossMembers); }

    /**
     * The label that shows the title of the given row, or null past the last row.
     */
    public JLabel getRowTitle(int row)
    {
        if ((mRowHeaderTable == null) || (row < 0) || (row >= mRowHeaderTable.getRowCount()) || (mRowHeaderTable.getColumnCount() == 0))
            return(null);
        int col = mRowHeaderTable.getColumnCount() - 1;
        Component comp = mRowHeaderTable.prepareRenderer(mRowHeaderTable.getCellRenderer(row, col), row, col);
        return((comp instanceof JLabel) ? (JLabel)comp : null);
    }

    /** Row headers show the member's display name. */
    private static class MemberRenderer extends DefaultTableCellRenderer
    {
        protected void setValue(Object value)
        {
            setText((value instanceof HYAOLAPMember) ? ((HYAOLAPMember)value).getDisplayName() : "");
        }
    }

    // ---- popup menu -------------------------------------------------------------------------

    public void setTupleHdr(HYAOLAPTupleHeader tupleHdr)    { mTupleHdr = tupleHdr; }
    public HYAOLAPTupleHeader getTupleHdr()                 { return(mTupleHdr); }
    public void setTupleString(String tupleString)          { mTupleString = tupleString; }
    public void setTupleMbr(HYAOLAPMember member)           { mTupleMbr = member; }
    public void setAxis(Integer axis)                       { mAxis = axis; }

    /** The header text the popup menu was opened on. */
    public String getSelectedValue()
    {
        return(mTupleString);
    }

    /** 1 or 2: a header of that axis; -2: a data cell; 0: nothing. */
    public int getSelectionType()
    {
        return((mAxis != null) ? mAxis.intValue() : 0);
    }

    /** Menu of a data cell: the header members are cleared, the cell kept for the actions. */
    public void onShowPopup(JPopupMenu popupMenu, HYAOLAPDataCell cell)
    {
        mPopupDataCell = cell;
        mTupleHdr = null;
        mTupleString = null;
        mTupleMbr = null;
        onShowPopup(popupMenu, null, null, null);
    }

    public JPopupMenu createPopupMenu()
    {
        JPopupMenu popupMenu = super.createPopupMenu();
        popupMenu.add(new SpreadsheetOptionsAction(this));
        popupMenu.add(new FormatDataAction(this));
        popupMenu.add(new ShowEditDataPanelAction(this));
        return(popupMenu);
    }

    public void showMenu(Component invoker, JPopupMenu menu, int x, int y)
    {
        menu.show(invoker, x, y);
    }

    /** Double click on a row header member drills on it; with Ctrl the member is not made the default. */
    public void onDoubleClick(IHYATransmitListener tmListener, HYAOLAPMember member, String dimName, boolean isShiftDown,
                              boolean isControlDown)
    {
        doDrill(tmListener, member, dimName, !isControlDown);
    }

    /** Whether a row dimension may be dropped on the column header. */
    public boolean getAllowRowMove()
    {
        return(getDimensionCount(2) > 1);
    }

    // ---- menu actions ---------------------------------------------------------------------

    public void showSpreadsheetOptions()
    {
        HYAGenericAppDialog dlg = HYADialogFactory.MakeSpreadSheetOptionsDlg(null, getUserSettings(), this);
        dlg.show();
        if (dlg.wasSuccessful())
            refresh();
        dlg.dispose();
    }

    public void formatData()
    {
        doDataFormatting("", (mTupleMbr != null) ? mTupleMbr.getDimName() : null);
    }

    public void showEditDataPanel()
    {
        doShowEditDataToolbar();
    }

    /** Opens the show/hide dialog for the named dimension. */
    public void doShowHide(String dimName)
    {
        HYAGenericAppDialog dlg = HYADialogFactory.MakeShowHideDlg(null, getDataSource(), null, dimName, axisOf(dimName));
        if (dlg == null)
            return;
        dlg.show();
        dlg.dispose();
    }

    /** Opens the data formatting dialog for a new format on the named dimension. */
    public void doDataFormatting(String formatName, String dimName)
    {
        HYAGenericAppDialog dlg = HYADialogFactory.MakeDataFormatDlg(null, getDataSource(), null, dimName, axisOf(dimName));
        dlg.show();
        dlg.dispose();
    }

    private Integer axisOf(String dimName)
    {
        HYAOLAPDimSelection sel = (dimName != null) ? getDataSource().getDimSelection(dimName) : null;
        return((sel != null) ? sel.getAxis() : mAxis);
    }

    // ---- edit data ------------------------------------------------------------------------

    public boolean getIsTableEditable()
    {
        return((mModel != null) && mModel.getIsEditable());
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
        if (mEditDataToolbar == null)
        {
            mEditDataToolbar = new JToolBar();
            mEditDataToolbar.setFloatable(false);
            mEditDataToolbar.add(toolbarButton("editDataApplyBtnText", new EditDataButtonListener(0)));
            mEditDataToolbar.add(toolbarButton("editDataCalcBtnText", new EditDataButtonListener(1)));
            mEditDataToolbar.add(toolbarButton("editDataReloadBtnText", new EditDataButtonListener(2)));
            mEditDataToolbar.add(toolbarButton("Close_and_DisableTooltiptext", new EditDataButtonListener(3)));
            add(mEditDataToolbar, BorderLayout.SOUTH);
        }
        mEditDataToolbar.setVisible(true);
        mModel.setIsEditable(true);
        mTable.setupTableEditDataMode();
        revalidate();
    }

    public void doHideEditDataToolbar()
    {
        stopEditing();
        if (mModel != null)
            mModel.setIsEditable(false);
        if (mTable != null)
            mTable.setupTable();
        if (mEditDataToolbar != null)
            mEditDataToolbar.setVisible(false);
        revalidate();
    }

    private void stopEditing()
    {
        if ((mTable != null) && mTable.isEditing())
            mTable.getCellEditor().stopCellEditing();
    }

    /** The toolbar buttons: 0 send, 1 calculate, 2 refresh, 3 close. */
    private class EditDataButtonListener implements ActionListener
    {
        private final int mButton;

        EditDataButtonListener(int button)
        {
            mButton = button;
        }

        public void actionPerformed(ActionEvent e)
        {
            switch (mButton)
            {
                case 0: doApplyDataChanges(); break;
                case 1: doCalculate(); break;
                case 2: doCancelChanges(); break;
                case 3: doHideEditDataToolbar(); break;
            }
        }
    }

    private JButton toolbarButton(String key, ActionListener listener)
    {
        JButton button = new JButton(res.getString(key));
        button.setToolTipText(res.getString(key));
        button.addActionListener(listener);
        return(button);
    }

    /**
     * Sets the value of a data cell, row and column counted in the data cells. False when the
     * cell is outside the data or can't be edited.
     */
    public boolean setValueAt(double value, int row, int col)
    {
        if ((mModel == null) || (row < 0) || (col < 0) || (row >= mModel.getRowCount()) || (col >= mModel.getColumnCount()))
            return(false);
        if (!mModel.isCellEditable(row, col))
            return(false);
        mModel.setValueAt(new Double(value), row, col);
        return(true);
    }

    /** Sends the changed cells to the database server. */
    public void doApplyDataChanges()
    {
        stopEditing();
        if ((mModel == null) || mModel.getChangedCells().isEmpty())
        {
            JOptionPane.showMessageDialog(this, res.getString("NoDataValuesInfoMsg"),
                                          res.getString("Apply_ChangesDialog_Title"), JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        try
        {
            getDataSource().writeData(null, new LinkedList(mModel.getChangedCells()));
            mModel.clearChangedCells();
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

    /** Drops the changes not sent yet by reloading the data. */
    public void doCancelChanges()
    {
        stopEditing();
        if (mModel != null)
            mModel.clearChangedCells();
        try
        {
            getDataSource().loadData(null);
        }
        catch (HYAException e)
        {
            HYAUtil.logException(e);
        }
    }

    /** Lets the user pick one of the database's calculation scripts and runs it. */
    private void doCalculate()
    {
        java.util.List scripts;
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
        if ((scripts == null) || scripts.isEmpty())
            return;
        Object script = JOptionPane.showInputDialog(this, res.getString("Select_CalculationDialog_title"),
                                                    res.getString("Calculation_ScriptDialog_Title"),
                                                    JOptionPane.QUESTION_MESSAGE, null, scripts.toArray(), scripts.get(0));
        if (script == null)
            return;
        String msg;
        try
        {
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

    public void onClose()
    {
        stopEditing();
        super.onClose();
    }
}
