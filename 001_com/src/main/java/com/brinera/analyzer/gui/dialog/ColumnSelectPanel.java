/*
 * A Swing panel that fetches the column header tuples of a report data source under a temporarily
 * altered OLAP state and lets the user pick one of them. It shows the headers in a table where
 * each table column is one header tuple and each row is one of that tuple's members. The
 * constructor stores the data source, loads the headers, then builds the model, table, selection
 * listener and layout, so the data source must be set before loadColumnHeaders runs. The model,
 * the header list and the selected index are shared by the constructor's listener and
 * getSelectedColumnValues, and the show, hide, close and dispose callbacks hand the panel to
 * DialogUtil.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * A panel used to select one column of the column headers of a data source.
 *
 */
public class ColumnSelectPanel extends JPanel implements IHYAOLAPTypes, IHYATransmitListener {

	//********************************************************************************************
	//  Field Declarations
	//********************************************************************************************

    private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmColSelectPanelBundle);
	/**
	 * This initializer can use res because field initializers run in declaration order and res is
	 * declared above it.
	 */
	protected String SELECT_COLUMN_LABEL = res.getString("Select_ColumnText");

	protected JTable mtTable;
	protected AbstractTableModel myModel;
	protected JScrollPane msScrollPane;

	protected boolean success = true;
	protected ReportDataSource mDataSource;
	/**
	 * Holds one Tuple per table column, and each tuple's members fill that column's rows.
	 */
	protected List mlColumnHeaders;
	/**
	 * A value of -1 means nothing has been picked yet, and getSelectedColumnValues then returns an
	 * empty list.
	 */
	protected int miSelectedColumn = Integer.parseInt("-1");


	//********************************************************************************************
	//  Constructors
	//********************************************************************************************

	/**
	 * Empty constructor
	 */
	public ColumnSelectPanel() {
	}

	/**
	 * Builds the column selection panel
	 *
	 * @param o Data source to load the column headers from.
	 */
	public ColumnSelectPanel(Object o) {
		this();
		setDataSource(o);
		// This must follow setDataSource because loadColumnHeaders reads mDataSource.
		mlColumnHeaders = loadColumnHeaders();

		myModel = new AbstractTableModel() {

			public int getColumnCount() {
				return mlColumnHeaders != null ? mlColumnHeaders.size() : 0;
			}

			public int getRowCount() {
				// The row count comes from the first tuple only, so a first tuple with 3 members
				// gives 3 rows, and an empty or null header list gives 0.
				return mlColumnHeaders != null && mlColumnHeaders.size() > 0 ? ((Tuple)mlColumnHeaders.get(0)).getMembers().size() : 0;
			}

			public String getColumnName(int iCol) {
				// Every header is a single blank, so no caption text is shown above the columns.
				return " ";
			}

			public Object getValueAt(int iRow, int iCol) {
				return (mlColumnHeaders != null && mlColumnHeaders.get(iCol) != null ? ((Tuple)mlColumnHeaders.get(iCol)).getMembers().get(iRow) : "");
			}

			public Class getColumnClass(int iCol) {
				// The class is taken from row 0. JTable's default-renderer lookup walks up the
				// superclasses, which lets the ColumnCellRenderer registered for Object.class
				// handle these cells.
				return getValueAt(0, iCol).getClass();
			}
		};

		
		mtTable = new JTable(myModel);
		mtTable.setName("name_mtTable");
		// With auto-resize off, columns keep their own widths and the scroll pane scrolls
		// horizontally instead of squeezing them.
		mtTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		mtTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mtTable.setRowSelectionAllowed(false);
		mtTable.setColumnSelectionAllowed(true);
		// Column selection is kept in the column model's selection model rather than the table's
		// row selection model, so the listener must be attached here.
		ListSelectionModel columnSelectionModel = mtTable.getColumnModel().getSelectionModel();
		mtTable.setDefaultRenderer(Object.class, new ColumnCellRenderer(this, mtTable));

		columnSelectionModel.addListSelectionListener(new ListSelectionListener() {

			public void valueChanged(ListSelectionEvent e) {

				// Intermediate events fired while a selection is still changing are ignored, and
				// only the final one is recorded.
				if (e.getValueIsAdjusting()) {
					return;
				}
				ListSelectionModel listSelectionModel = (ListSelectionModel)e.getSource();
				// An empty selection leaves the last chosen index in place. Under SINGLE_SELECTION
				// the minimum index is the one selected column.
				if (!listSelectionModel.isSelectionEmpty()) {
					miSelectedColumn = (listSelectionModel.getMinSelectionIndex());
				}
			}
		}
		);

		msScrollPane = new JScrollPane(mtTable);
		msScrollPane.setName("name_msScrollPane");
		// The height allows for every row plus two more row heights, plus whatever height the
		// horizontal scroll bar reports at this point. For example, 3 rows of height 16 with
		// margin 0 give 48 + 32 = 80 before the scroll bar.
		int iPrefHeight = mtTable.getRowCount() * (mtTable.getRowHeight() + mtTable.getRowMargin()) +
						  2 * (mtTable.getRowHeight() + mtTable.getRowMargin()) +
						  msScrollPane.getHorizontalScrollBar().getHeight();

		// Only the height is overridden, and the width stays at the scroll pane's own preferred
		// width.
		int iPrefWidth = (int)msScrollPane.getPreferredSize().getWidth();
		msScrollPane.setPreferredSize(new Dimension(iPrefWidth, iPrefHeight));


		setLayout(new BorderLayout());
		JLabel lCaption = new JLabel(SELECT_COLUMN_LABEL);
		lCaption.setName("name_label");
		add(lCaption, BorderLayout.NORTH);
		add(msScrollPane, BorderLayout.SOUTH);



	}

	//********************************************************************************************
	//  Override Methods
	//********************************************************************************************

	public void setDataSource(Object o) {
		// The argument must be a ReportDataSource, or this cast throws ClassCastException.
		mDataSource = (ReportDataSource)o;
	}

	//********************************************************************************************
	//  Public Methods
	//********************************************************************************************

	/**
	 * Returns Selected column
	 */
	public int getSelectedColumn() {
		return miSelectedColumn;
	}

	/**
	 * Returns list of dimension members in a selected column.
	 */
	public List getSelectedColumnValues() {

		// A new list is built on every call, and it stays empty when no column has been picked.
		List lSelectedValues = new LinkedList();
		int iSelectedColumn = getSelectedColumn();
		if (iSelectedColumn < 0) {
			return lSelectedValues;
		}
		int iRowCount = myModel.getRowCount();

		for (int i = 0; i < iRowCount; i++) {
			// This walks rows 0 to rowCount - 1 of the chosen column through the same model the
			// table displays.
			lSelectedValues.add((Member)myModel.getValueAt(i, iSelectedColumn));
		}
		return lSelectedValues;
	}

	/**
	 * Retrieves list of column headers.
	 *
	 * @return List of column headers.
	 */
	public List loadColumnHeaders() {

		List retList = new LinkedList();

		// The current state is saved before the clone is installed, so the finally block can put
		// it back.
		OlapState currentOlapState = mDataSource.getOLAPState();
		OlapState clonedOlapState = (OlapState)currentOlapState.clone();
		mDataSource.setOLAPState2(clonedOlapState);

		try {
			// The member selection read here is reshaped below so that the header query sees only
			// the dimension layout it needs.
			DimensionSet set = mDataSource.getMemberSelection();

			// Remove these settings from the cloned state
            clonedOlapState.removeProperty("TopRowCount");
            clonedOlapState.removeProperty("TopBotColumn");
            clonedOlapState.removeProperty("BotRowCount");
            clonedOlapState.removeProperty("SortDescending");
            clonedOlapState.removeProperty("RestrictFormula");
            clonedOlapState.removeProperty("TopBotTuple");
            clonedOlapState.removeProperty("UseGrid");
            clonedOlapState.removeProperty("SuppressMissing");
            clonedOlapState.removeProperty("SuppressSharedMbrs");
            clonedOlapState.removeProperty("SuppressZero");
            clonedOlapState.removeProperty("SparseReport");

            List dimsList = null;

            //clear all members from dimensions of type 4
            dimsList = set.getSortedDimsOfType(4);
            for (int j = 0; j < dimsList.size(); j++) {
                DimensionSelection ds = (DimensionSelection) dimsList.get(j);
                ds.clearSelectedMembers();
            }

            //clear all members from dimensions of type 2, all but the first go to axis 4
            dimsList = set.getSortedDimsOfType(2);
            for (int j = 0; j < dimsList.size(); j++) {
              DimensionSelection ds = (DimensionSelection) dimsList.get(j);
              ds.clearSelectedMembers();
              if (j > 0) {
                ds.setAxis(new Integer(4));
              }
            }

            //dimensions of type 3: dim type 5 keeps its top member on axis 2, the others go to axis 4
            dimsList = set.getSortedDimsOfType(3);
            for (int j = 0; j < dimsList.size(); j++) {
                DimensionSelection ds = (DimensionSelection) dimsList.get(j);
                if (ds.getDimType().intValue() == 5) {
                  ds.clearSelectedMembers();
                  ds.putSelectedMember(ds.getMemberTop());
                  ds.setAxis(new Integer(2));
                }
                else {
                  ds.clearSelectedMembers();
                  ds.setAxis(new Integer(4));
                }
            }

            try {
				// The header query runs against the altered state, and the headers returned by
				// getHeaders(1) are added to a fresh list.
				List lColumnHeads = mDataSource.loadDataSilently(this).getHeaders(1);
				retList.addAll(lColumnHeads);
				return retList;
			} catch (HYAException e) {
				// If loading fails, an error dialog with no parent frame or listener is shown and
				// an empty list is returned, which leaves the table with zero columns and zero
				// rows.
				HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Error_Load_Data"), (Exception) e);
				return retList;
			}

		} finally {
			// The original state is reinstated on every exit path, including the error return and
			// unchecked exceptions.
			mDataSource.setOLAPState2(currentOlapState);
		}
	}

	// implement IHYATransmitListener interface

	/**
	 * Called when this component is shown.
	 */
	public void onShow() {
		// Each of these lifecycle callbacks only passes this panel to the matching DialogUtil
		// method.
		DialogUtil.componentShown(this);
	}

	/**
	 * Called when this component is hidden.
	 */
	public void onHide() {
		DialogUtil.componentHidden(this);
	}

	/**
	 * Called when this component is closed.
	 */
	public void onClose() {
		DialogUtil.componentClosed(this);
	}

	/**
	 * Called when this component is disposed.
	 */
	public void onDispose() {
		DialogUtil.componentDisposed((Object) this);
	}


}
