/*
 * Builds a panel that fetches the header tuples a simplified copy of the data source's current
 * query returns on axis 1, shows them in a table (one column per tuple, one row per tuple member)
 * and records the one column the user picks. The one-argument constructor fixes the order: store
 * the data source, load the tuples into mlColumnHeaders, then build the table model, which reads
 * that list directly on every call. A listener on the column selection model keeps
 * miSelectedColumn current; the getters and title helpers read it. The panel passes itself to
 * loadDataQuiet, and its transmit callbacks set and clear the transmit cursor.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Panel showing the column headers of the current query in a table,
 * letting the user pick a single column.
 */
public class HYAOLAPADMColSelectPanel extends JPanel
    implements IHYAOLAPTypes, IHYATransmitListener{

    /**
     * Bundle that supplies the label text and the load-error message; the list panel reads the
     * same bundle name.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMColSelectPanel");
    protected String SELECT_COLUMN_LABEL = res.getString("Select_ColumnText");

    protected HYACSDataSource mDataSource;
    /**
     * HYAOLAPTuple objects from getColumnHeaders; list index equals table column index, and the
     * model sizes the table from it.
     */
    protected List mlColumnHeaders;

    protected MyTableModel myModel;
    protected JTable mtTable;
    protected JScrollPane msScrollPane;
    protected boolean success = true;

    /**
     * -1 means no column is selected; the listener and clearSelectedColumns reset to it.
     */
    protected int miSelectedColumn = Integer.parseInt("-1");

    /**
     * Builds no UI and sets no data source; the one-argument constructor calls it first.
     */
    public HYAOLAPADMColSelectPanel(){
    }

    /**
     * Order matters: getColumnHeaders dereferences mDataSource, so setContent must come first, and
     * the model must come after the headers because it sizes the table from mlColumnHeaders.
     */
    public HYAOLAPADMColSelectPanel(Object obj) {

        this();
        setContent(obj);

        mlColumnHeaders = getColumnHeaders();

         myModel = new MyTableModel(this) ;

        mtTable = new JTable(myModel);
        mtTable.setName("name_mtTable");

        // With auto-resize off, columns keep their own widths and a wide set of tuples scrolls
        // horizontally, which is why the height below reserves room for the horizontal scroll bar.
        mtTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF) ;

        // Single selection with only column selection allowed: clicking any cell selects that one
        // whole column.
        mtTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mtTable.setRowSelectionAllowed(false);
        mtTable.setColumnSelectionAllowed(true);
        // Column selections live in the column model's selection model, not the table's row
        // selection model, so the listener goes here.
        ListSelectionModel colSelectLSM = mtTable.getColumnModel().getSelectionModel();

        // set column renderer
        mtTable.setDefaultRenderer(
            ( (class$java$lang$Object ==
                null) ? (class$java$lang$Object = class$(
                "java.lang.Object")) : class$java$lang$Object), new MyRenderer(this,mtTable));

        colSelectLSM.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    // Under SINGLE_SELECTION the minimum index is the only selected column.
                    miSelectedColumn = lsm.getMinSelectionIndex();
                } else {
                    miSelectedColumn = Integer.parseInt("-1");
                }
            }
        });

        msScrollPane = new JScrollPane(mtTable) ;
        msScrollPane.setName("name_msScrollPane");
       // Room for every row plus one more for the header, plus the scroll bar's preferred height.
       // E.g. 3 rows, row height 16, margin 1: (3 + 1) * 17 = 68, plus the bar.
       int preferH = ( mtTable.getRowCount() + 1) * (mtTable.getRowHeight() + mtTable.getRowMargin())+ (int) msScrollPane.getHorizontalScrollBar().getPreferredSize().getHeight();
       // Only the height is overridden; the width stays the scroll pane's own preferred width.
       int preferW = (int) msScrollPane.getPreferredSize().getWidth();

      msScrollPane.setPreferredSize(new Dimension(preferW, preferH));

      setLayout(new BorderLayout());

        JLabel label = new JLabel(SELECT_COLUMN_LABEL) ;
        label.setName("name_label");

        add(label, BorderLayout.NORTH);
        add(msScrollPane, BorderLayout.SOUTH);
    }

    /**
     * Index is a table column index, since columns map one-to-one onto mlColumnHeaders.
     */
    public HYAOLAPTupleHeader getTupleHeader(int index) {
        HYAOLAPTupleHeader m_tupleheader = null;
        m_tupleheader = ( (HYAOLAPTuple)mlColumnHeaders.get(index)).getTupleHeader();
        return m_tupleheader;
    }

    public Object getContent() {
        return mDataSource;
    }

    public void setContent(Object sessInfo) {
        // A value that is not an HYACSDataSource fails here with a ClassCastException.
        mDataSource = (HYACSDataSource) sessInfo;
    }

    public void clearSelectedColumns() {
        // Resets the field directly as well, instead of relying only on the listener.
        mtTable.clearSelection();
         miSelectedColumn = Integer.parseInt("-1");
    }

    /**
     * Column selection and the listener then record iCol; JTable throws IllegalArgumentException
     * when iCol is outside 0 to getColumnCount() - 1.
     */
    public void setSelectedColumn(int iCol) {
        clearSelectedColumns();
        mtTable.setColumnSelectionInterval(iCol, iCol);
    }

    public int getSelectedColumn()
    {
        return miSelectedColumn;
    }

    /**
     * Walks every row of the selected column, top to bottom, collecting display names. A column
     * must be selected, because its index is passed to getValueAt, and each cell is cast to
     * HYAOLAPMember.
     */
    public LinkedList getSelectColumnTitles() {
        LinkedList selTitles = new LinkedList();
        int colIndex = getSelectedColumn();
        for (int i = 0; i < myModel.getRowCount(); i++) {
            HYAOLAPMember rowEl = (HYAOLAPMember)myModel.getValueAt(i, colIndex);
            selTitles.add(rowEl.getDisplayName());
        }
        return selTitles;
    }

    /**
     * Joins the selected column's display names with "-", adding the separator only before each
     * name after the first: members East and Sales give "East-Sales"; one row gives just its name.
     */
    public String getSelectedColumnTitleString() {
        StringBuffer strNames = new StringBuffer();
        int colIndex = getSelectedColumn();
        for (int i = 0; i < myModel.getRowCount(); i++) {
            HYAOLAPMember rowEl = (HYAOLAPMember) myModel.getValueAt(i, colIndex);
            strNames.append(rowEl.getDisplayName());
            if (i != myModel.getRowCount() - 1) {
                strNames.append("-");
            }
        }
        return strNames.toString();
    }

    /**
     * Loads the column header tuples of a reduced copy of the current query
     * state; the original state is restored afterwards.
     */
    public List getColumnHeaders() {
        LinkedList list = new LinkedList();
        // Keeps the caller's state; the clone is installed so every edit below and the load run on
        // the copy, and the finally block reinstalls the original even if something throws.
        HYAOLAPState state = mDataSource.getOLAPState();
        HYAOLAPState msOLAPState = (HYAOLAPState) state.clone();
        mDataSource.setOLAPState(msOLAPState);
        try {
            HYAOLAPDimSet dimSet = null;
            HYAOLAPDimSelection dimSelection = null;
            List axisDimSelections = null;
            HYAOLAPMember defaultMember;
            // Read after the clone has been installed; the property removals below touch only the
            // clone.
            dimSet = mDataSource.getDimensionSet();
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty("TopRowCount");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty("TopBotColumn");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty("BotRowCount");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty("SortDescending");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "RestrictFormula");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "TopBotTuple");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty("UseGrid");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "SuppressMissing");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "SuppressSharedMbrs");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "SuppressZero");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "SparseReport");
            // The AXIS_FILTER selections are cleared first. Selections moved to AXIS_FILTER further down are
            // cleared in their own loops.
            axisDimSelections = dimSet.getDimSelectionsOnAxis(AXIS_FILTER);

            for (int i = 0; i < axisDimSelections.size(); i++) {
                dimSelection = (HYAOLAPDimSelection) axisDimSelections.get(i);
                dimSelection.clearMembers();
            }
            // Only the first AXIS_ROW selection stays on AXIS_ROW, with no members; the rest move to
            // AXIS_FILTER.
            axisDimSelections = dimSet.getDimSelectionsOnAxis(AXIS_ROW);

            for (int i = 0; i < axisDimSelections.size(); i++) {
                dimSelection = (HYAOLAPDimSelection) axisDimSelections.get(i);
                dimSelection.clearMembers();
                if (i > 0) {
                    dimSelection.setAxis(new Integer(AXIS_FILTER));
                }
            }
            // This loop runs after the AXIS_ROW loop, so a DIMTYPE_ATTRIBUTE selection moved onto AXIS_ROW here
            // keeps its single default member.
            axisDimSelections = dimSet.getDimSelectionsOnAxis(AXIS_PAGE);

            // Attribute selections are cleared, given their default member and moved to AXIS_ROW;
            // all other AXIS_PAGE selections are cleared and moved to AXIS_FILTER.
            for (int i = 0; i < axisDimSelections.size(); i++) {
                dimSelection = (HYAOLAPDimSelection) axisDimSelections.get(i);
                if (dimSelection.getDimType().intValue() == DIMTYPE_ATTRIBUTE) {
                    dimSelection.clearMembers();
                    defaultMember = dimSelection.getDefaultMember();
                    dimSelection.addMember(defaultMember);
                    dimSelection.setAxis(new Integer(AXIS_ROW));
                }
                else {
                    dimSelection.clearMembers();
                    dimSelection.setAxis(new Integer(AXIS_FILTER));
                }
            }
            try {
                // On failure the error dialog is shown and the list stays empty, so the
                // constructor builds a table with no columns and no rows.
                list.addAll( mDataSource.loadDataQuiet(this).
                            getMembersOnAxis(1));
            }
            catch (HYAException ex) {
                HYADialogFactory.showErrorExceptionDialog(null, null,
                    res.getString("Error_Load_Data"),
                    ex);
            }
        }
        finally {
            mDataSource.setOLAPState(state);
        }
        return list;
    }

    /**
     * Table model with one column per column header tuple.
     */
    static class MyTableModel extends AbstractTableModel {

        private final HYAOLAPADMColSelectPanel panel;

        MyTableModel(HYAOLAPADMColSelectPanel panel) {
            this.panel = panel;
        }

        public int getColumnCount() {
            return panel.mlColumnHeaders != null ? panel.mlColumnHeaders.size() :
                0;
        }

        /**
         * Row count comes from the first tuple's member count: four tuples of two members each
         * give a table of two rows and four columns.
         */
        public int getRowCount() {

            return (panel.mlColumnHeaders != null && panel.mlColumnHeaders.size() > 0) ?
                ( (HYAOLAPTuple) panel.mlColumnHeaders.get(0)).getTupleMembers().
                size() :
                0;
        }

        public String getColumnName(int i) {
            // Null names leave the header cells blank; the tuple members themselves fill the rows.
            return null;
        }

        /**
         * Cell (i, j) is member i of tuple j; "" is returned while the list is null or the tuple
         * entry is null.
         */
        public Object getValueAt(int i, int j) {
            return
                (panel.mlColumnHeaders != null &&
                 panel.mlColumnHeaders.get(j) != null) ?
                ( (HYAOLAPTuple) panel.mlColumnHeaders.get(j)).getTupleMembers().
                get(i) :
                "";
        }

        /**
         * Column class is taken from the row-0 value, which decides the renderer lookup.
         */
        public Class getColumnClass(int j) {
            return getValueAt(0, j).getClass();
        }
    }

    static Class class$java$lang$Object;
    /**
     * Loads a class by name, turning ClassNotFoundException into NoClassDefFoundError; the field
     * above caches the result.
     */
    static Class class$(String s)
    {
    try {
    return Class.forName(s);
    }
    catch (ClassNotFoundException classnotfoundexception)
    {
    throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
    }

    public static class MyRenderer  extends DefaultTableCellRenderer {

        public MyRenderer(HYAOLAPADMColSelectPanel panel, JTable table){
          this.panel=panel;
        }

        private final HYAOLAPADMColSelectPanel panel;

    /**
     * Shows a member's display name, a String as it stands, anything else as empty text. Both
     * colours are set on every call because this single component is reused for every cell.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int column)
    {
        String str = "";
        if(value instanceof HYAOLAPMember)
            str = ((HYAOLAPMember)value).getDisplayName();
        else
        if(value instanceof String)
            str = (String)value;
        setText(str);
        if(isSelected)
        {
            setBackground(table.getSelectionBackground());
            setForeground(table.getSelectionForeground());
        } else
        {
            setBackground(table.getBackground());
            setForeground(table.getForeground());
        }
        return this;
    }

    }


    /**
     * Set when the panel is the listener passed to loadDataQuiet in getColumnHeaders.
     */
    public void beforeTransmit() {
        HYAGUIUtil.setTransmitCursor(getClass(), this);
    }

    public void afterTransmit() {
        HYAGUIUtil.clearTransmitCursor(getClass(), this);

    }


}
