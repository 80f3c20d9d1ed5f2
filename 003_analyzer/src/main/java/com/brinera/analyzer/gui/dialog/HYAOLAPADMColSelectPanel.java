/*
 * Swing panel that runs a reduced copy of a data source's OLAP query and shows the tuples returned
 * on axis 1 as table columns, one member per row, so the user can pick one column. The constructor
 * stores the data source, fetches the tuples through getColumnHeaders, then builds the table
 * model, renderer and a column-selection listener. The listener writes the chosen index into
 * miSelectedColumn, which the selection and title methods read. The panel passes itself to
 * loadDataQuiet and implements beforeTransmit and afterTransmit, which set and clear a transmit
 * cursor on it.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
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

public class HYAOLAPADMColSelectPanel extends JPanel implements IHYAOLAPTypes, IHYATransmitListener {
    private ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPADMColSelectPanel");
    protected String SELECT_COLUMN_LABEL = res.getString("Select_ColumnText");
    protected HYACSDataSource mDataSource;
    /**
     * HYAOLAPTuple objects, one per table column; left null by the no-argument constructor, in
     * which case the model reports zero columns and zero rows.
     */
    protected List mlColumnHeaders;
    protected MyTableModel myModel;
    protected JTable mtTable;
    protected JScrollPane msScrollPane;
    protected boolean success = true;
    /**
     * Holds -1 when no column is chosen; otherwise a model column index set by the selection
     * listener.
     */
    protected int miSelectedColumn; 

    /**
     * Shows HYAOLAPMember cells through getDisplayName using the stored label mode, shows String
     * cells as is, and leaves any other value blank.
     */
    public class MyRenderer extends DefaultTableCellRenderer {
        private boolean mMode;
        public MyRenderer(JTable table, boolean mode) {
	    mMode = false;
	    mMode = mode;
        }

	public Component getTableCellRendererComponent(JTable table,
						       Object value,
						       boolean isSelected,
						       boolean hasFocus,
						       int row, int column) 
	{
	    String s = "";
	    if (value instanceof HYAOLAPMember) {
		s = (HYAOLAPSupport.getDisplayName(
			mMode,
			true,
			(HYAOLAPMember)value));
	    } else if (value instanceof String) {
	      s = (String)value;
	    }

	    // Else pass in an empty string
	    setText(s);

	    // The super method is not called, so both colour pairs must be set here; the one renderer
	    // component is reused for every cell and would otherwise keep the previous cell's colours.
	    if (isSelected) {
	        setBackground(table.getSelectionBackground());
	        setForeground(table.getSelectionForeground());  
	    } else {
	        setBackground(table.getBackground());
	        setForeground(table.getForeground());
	    }

	    return this;
	}

 	public void setLabelMode(boolean mode) {
 	    mMode = mode;
	}
    }
    
    class MyTableModel extends AbstractTableModel {
        public int getColumnCount() {
 	    if (mlColumnHeaders != null)
	      return mlColumnHeaders.size();
 	    else
	      return 0;
        }

        /**
         * The row count comes from the first tuple alone, so each tuple is taken to hold the same
         * number of members, e.g. three tuples of two members each give a 2 by 3 table.
         */
        public int getRowCount() { 
	    if ((mlColumnHeaders != null) &&
		 (mlColumnHeaders.size() > 0)) 
	    {
	      return ((HYAOLAPTuple)mlColumnHeaders.get(0)).getTupleMembers().size();
            } else
	      return 0;
        }

        public String getColumnName(int col) {
           return null;
        }

        /**
         * Columns index the tuple list and rows index a tuple's member list; a null tuple shows as
         * an empty string.
         */
        public Object getValueAt(int row, int col) { 
	    if ((mlColumnHeaders != null) && (mlColumnHeaders.get(col) != null))
	      return ((HYAOLAPTuple)mlColumnHeaders.get(col)).getTupleMembers().get(row);
	    else return "";
	}

        /**
         * The class is taken from row 0; since JTable looks up default renderers by walking
         * superclasses, member cells reach the MyRenderer registered for Object.class.
         */
        public Class getColumnClass(int c) {
   	    return getValueAt(0, c).getClass();
        }
    }

    public HYAOLAPADMColSelectPanel() 
    { 
        // -1 marks that no column is selected yet.
        miSelectedColumn=Integer.parseInt("-1"); 
    }

    public HYAOLAPADMColSelectPanel(Object dataValue)
    {   
        this();
        // setContent must come before getColumnHeaders, which reads mDataSource.
        setContent(dataValue);
        
        mlColumnHeaders = getColumnHeaders(); 
	myModel = new MyTableModel();
 	mtTable = new JTable(myModel);
 	mtTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	mtTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	// With row selection off, column selection on and single selection mode, a click selects
	// exactly one whole column.
	mtTable.setRowSelectionAllowed(false);
	mtTable.setColumnSelectionAllowed(true);
	// Column selection is tracked by the column model's own selection model, so the listener is
	// attached there rather than to the table's.
	ListSelectionModel colSM = mtTable.getColumnModel().getSelectionModel();
 	mtTable.setDefaultRenderer(Object.class, 
 	  new MyRenderer(mtTable, mDataSource.getLabelModeAlias()));
            
	colSM.addListSelectionListener(new ListSelectionListener() {
	        public void valueChanged(ListSelectionEvent e) {
		    //Ignore extra messages.
		    if (e.getValueIsAdjusting()) return;
			
		    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
		    if (!lsm.isSelectionEmpty()) {
		        // In single selection mode the minimum index is the only selected column.
		        miSelectedColumn = lsm.getMinSelectionIndex();
		    }
		}
	 });

        // The height below fits all rows plus one extra row and a horizontal scroll bar, needed
        // because auto-resize is off; e.g. 2 rows of height 16 with margin 1 give 3 * 17 = 51 plus
        // the bar's height.
        msScrollPane = new JScrollPane(mtTable);

        //Set table size based on number of members and ScrollPane size
        int paneHeight = (mtTable.getRowCount() + 1) * (mtTable.getRowHeight() + mtTable.getRowMargin()) + 
	            (int)msScrollPane.getHorizontalScrollBar().getPreferredSize().getHeight();
        
	// Only the height is fitted; the width stays at the scroll pane's default preferred width.
	int paneWidth = (int)msScrollPane.getPreferredSize().getWidth();

	msScrollPane.setPreferredSize(new Dimension (paneWidth, paneHeight));
        setLayout(new BorderLayout());      

	add(new JLabel(SELECT_COLUMN_LABEL), BorderLayout.NORTH);
	add(msScrollPane, BorderLayout.SOUTH);
     }

    /** 
     * Gets the tuple header of the given column
     * @param col int
     * @return HYAOLAPTupleHeader
     */
    public HYAOLAPTupleHeader getTupleHeader(int col)
    {
        // col is a model column index into the tuple list.
        return ((HYAOLAPTuple)mlColumnHeaders.get(col)).getTupleHeader();
    }

    /** 
     * Gets the content of the panel
     * @return Object
     */
    public Object getContent()
    {
        return mDataSource;
    }

    /**
     * Sets the content for the panel
     * @param dataValue Object
     */
    public void setContent(Object dataValue)
    {
	// dataValue must be an HYACSDataSource, or the cast throws ClassCastException.
	mDataSource = (HYACSDataSource)dataValue;
    }

    /**
     * Clears the selected columns
     */
    public void clearSelectedColumns() 
    {
	// The listener ignores empty selections, so the index is reset here by hand.
	mtTable.clearSelection();
	miSelectedColumn = Integer.parseInt("-1");
    }

    /**
     * Sets the selected column
     * @param columnNumber int
     */
    public void setSelectedColumn(int columnNumber)
    {
	clearSelectedColumns();
 	// Selecting the interval fires the column listener, which sets miSelectedColumn to
 	// columnNumber; Swing throws IllegalArgumentException for an index outside the columns.
 	mtTable.setColumnSelectionInterval(columnNumber, columnNumber);
    }

    /**
     * Get the selected column
     * @return int
     */
    public int getSelectedColumn()
    {
	return miSelectedColumn;
    }

    /** 
     * Gets the display names of the members in the selected column
     * @return LinkedList
     */
    public LinkedList getSelectColumnTitles()
    {
        // Reads one member per row from the selected column, in row order, and converts each with
        // the data source's current label mode.
        LinkedList result = new LinkedList();

        int col = getSelectedColumn();
		int	rowCount = myModel.getRowCount();

        for (int row=0; row < rowCount; row++)
        {
            HYAOLAPMember mem = (HYAOLAPMember)myModel.getValueAt(row, col);
	    result.add(HYAOLAPSupport.getDisplayName(
        	    mDataSource.getLabelModeAlias(), 
	            true,
	            mem));
        }
        
        return result;
    }

    public String getSelectedColumnTitleString()
    {
        StringBuffer result = new StringBuffer();

        int col = getSelectedColumn();
		int	rowCount = myModel.getRowCount();

        for (int row=0; row < rowCount; row++)
        {
            HYAOLAPMember mem = (HYAOLAPMember)myModel.getValueAt(row, col);
	    result.append(HYAOLAPSupport.getDisplayName(
        	    mDataSource.getLabelModeAlias(), 
	            true,
	            mem));
	    // Joins names with "-" and none after the last, e.g. members East and Cola give
	    // "East-Cola".
	    if (row != rowCount-1) result.append("-");
        }
        
        return result.toString();
    }

    /**
     * Gets the column headers
     * @return List
     */
    public java.util.List getColumnHeaders()
    {
        // The data source's state is swapped for a clone for the length of the query, so the edits
        // below touch only the clone.
        LinkedList result = new LinkedList();

        HYAOLAPState olapState = mDataSource.getOLAPState();
        HYAOLAPState cloneState = (HYAOLAPState)olapState.clone();
	mDataSource.setOLAPState(cloneState);

	// The dimension set is read after the clone is installed; the property removals that follow
	// act on the clone only.
	HYAOLAPDimSet dimSet = mDataSource.getDimensionSet();
        
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("TopRowCount");
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("TopBotColumn");
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("BotRowCount");
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("SortDescending");
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("RestrictFormula");
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("TopBotTuple");
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("SuppressMissing");
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("SuppressSharedMbrs");
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("SuppressZero");
        ((HYAOLAPPropertiedObject)cloneState).removeProperty("SparseReport");
	
	// Selections on axis 4 are emptied, those on axis 3 are emptied and moved to axis 4, and those
	// on axis 2 are emptied with all but the first moved to axis 4.
	List dimList =	dimSet.getDimSelectionsOnAxis(4);
	for (int ix = 0; ix < dimList.size(); ix++) {
	    ((HYAOLAPDimSelection)dimList.get(ix)).clearMembers();
        }

	dimList = dimSet.getDimSelectionsOnAxis(3);
	for (int ix = 0; ix < dimList.size(); ix++) {
	    HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)dimList.get(ix);
   	    dimSel.clearMembers();
	    dimSel.setAxis(new Integer(4));
	}
	dimList = dimSet.getDimSelectionsOnAxis(2);
	for (int ix = 0; ix < dimList.size(); ix++) {
	    HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection)dimList.get(ix);
    	    dimSel.clearMembers();
	    // The first axis 2 selection keeps its axis.
	    if (ix > 0) dimSel.setAxis(new 
        	Integer(4));
	}

	try {
	    HYAOLAPData data = mDataSource.loadDataQuiet(this); 
	    // Each axis 1 element becomes one table column.
	    result.addAll(data.getMembersOnAxis(1));
        } catch (HYAException ex) {
            // On failure an error dialog is shown and the empty list is returned, giving a table
            // with no columns.
            HYADialogFactory.showErrorExceptionDialog(
	            null,
	            null,
	            res.getString("Error_Load_Data"),
	            ex);
	} finally {
	    // Runs on success and on failure, so the data source always gets its original state back.
	    mDataSource.setOLAPState(olapState);
	}

        return result;
    }

    /**
     * Listener for validations of transmitters that
     * will block dialog usage
     */
    public void beforeTransmit() {
        // Paired with afterTransmit, which clears the cursor set here.
        HYAGUIUtil.setTransmitCursor(this.getClass(), this);
    }

    /**
     * Listener for releasing blocked dialogs
     */
    public void afterTransmit() {
        HYAGUIUtil.clearTransmitCursor(this.getClass(), this);
    }
}
