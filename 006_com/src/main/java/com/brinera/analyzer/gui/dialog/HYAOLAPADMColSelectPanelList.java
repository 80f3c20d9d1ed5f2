/*
 * Builds a panel that loads the same header tuples as HYAOLAPADMColSelectPanel, from a simplified
 * clone of the data source's query state, but shows them in a JList, one entry per tuple, and
 * records the index the user picks. The constructor stores the data source, loads the tuples into
 * mlColumnHeaders, then copies them into the list; a listener on the list's selection model keeps
 * miSelectedColumn current. The title helpers return empty results here. The panel passes itself
 * to loadDataQuiet, and its transmit callbacks set and clear the transmit cursor.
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

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Panel showing the column headers of the current query in a list,
 * letting the user pick a single entry.
 */
public class HYAOLAPADMColSelectPanelList extends JPanel
    implements IHYAOLAPTypes, IHYATransmitListener{

    /**
     * Same bundle name as the table panel; supplies the load-error message text.
     */
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMColSelectPanel");
    protected String SELECT_COLUMN_LABEL = res.getString("Select_ColumnText");

    protected HYACSDataSource mDataSource;
    protected List mlColumnHeaders;

    protected JScrollPane msScrollPane;
    protected JList mList;

    protected boolean success = true;

    /**
     * -1 means no entry is selected; the listener and clearSelectedColumns reset to it.
     */
    protected int miSelectedColumn = Integer.parseInt("-1");

    public HYAOLAPADMColSelectPanelList(){
    }

    /**
     * setContent must run before getColumnHeaders, which dereferences mDataSource; the JList is
     * built only after the tuples are loaded.
     */
    public HYAOLAPADMColSelectPanelList(Object obj) {

        this();
        setLayout(new GridBagLayout()); // set layout for this panels
        setContent(obj);

        mlColumnHeaders = getColumnHeaders();

        // The list gets an array copy of the tuples, so later changes to mlColumnHeaders do not
        // reach it; with no custom renderer set, each entry shows its toString text.
        mList=new JList(mlColumnHeaders.toArray());

        mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ListSelectionModel rowSelectLSM = mList.getSelectionModel();

        rowSelectLSM.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                // Ignore extra messages.
                if (e.getValueIsAdjusting()) {
                    return;
                }

                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    // Under SINGLE_SELECTION the minimum index is the one selected entry, matching
                    // an index into mlColumnHeaders.
                    miSelectedColumn = lsm.getMinSelectionIndex();
                } else {
                    miSelectedColumn = Integer.parseInt("-1");
                }
            }
        });

        msScrollPane = new JScrollPane(mList) ;
        msScrollPane.setName("name_msScrollPane");

        // The scroll pane fills the panel in both directions with full weight; the internal
        // padding of 100 by 10 pixels enlarges its minimum and preferred size.
        add(msScrollPane,
            new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                   GridBagConstraints.NORTHWEST,
                                   GridBagConstraints.BOTH,
                                   new Insets(0, 0, 0, 0),
                                   100, 10));


    }

    /**
     * Index is a list index, which equals an index into mlColumnHeaders.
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
        mDataSource = (HYACSDataSource) sessInfo;
    }

    public void clearSelectedColumns() {
        // Resets the field directly as well, instead of relying only on the listener.
        mList.clearSelection();
         miSelectedColumn = Integer.parseInt("-1");
    }

    /**
     * After clearing, JList ignores an index at or beyond the list size, leaving miSelectedColumn
     * at -1.
     */
    public void setSelectedColumn(int iCol) {
        clearSelectedColumns();
        mList.setSelectedIndex(iCol);
    }

    public int getSelectedColumn()
    {
        return miSelectedColumn;
    }

    /**
     * Returns an empty list whatever is selected.
     */
    public LinkedList getSelectColumnTitles() {
        return new LinkedList();
    }

    /**
     * Returns an empty string whatever is selected.
     */
    public String getSelectedColumnTitleString() {
        StringBuffer strNames = new StringBuffer();
        return strNames.toString();
    }

    /**
     * Loads the column header tuples of a reduced copy of the current query
     * state; the original state is restored afterwards.
     */
    public List getColumnHeaders() {
        LinkedList list = new LinkedList();
        // The clone is installed so every edit below and the load run on the copy; the finally
        // block reinstalls the caller's state even when something throws.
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
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "SuppressMissing");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "SuppressSharedMbrs");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "SuppressZero");
            ( (HYAOLAPPropertiedObject) msOLAPState).removeProperty(
                "SparseReport");
            // Members of every AXIS_FILTER selection are cleared; selections moved to AXIS_FILTER
            // later are cleared in their own loops.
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
            // This loop runs after the AXIS_ROW loop, so a DIMTYPE_ATTRIBUTE selection moved onto AXIS_ROW keeps
            // its single default member.
            axisDimSelections = dimSet.getDimSelectionsOnAxis(AXIS_PAGE);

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
                // On failure the error dialog is shown and the returned list stays empty, so the
                // JList is built with no entries.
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

    public static class MyRenderer  extends DefaultTableCellRenderer {

        public MyRenderer(HYAOLAPADMColSelectPanelList panel, JTable table){
          this.panel=panel;
        }

        private final HYAOLAPADMColSelectPanelList panel;

    /**
     * Shows a member's display name, a String as it stands, anything else as empty text; colours
     * are set on every call because this single component is reused for every cell.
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
