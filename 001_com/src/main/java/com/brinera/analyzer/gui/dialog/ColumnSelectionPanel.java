/*
 * Shows the column headers of a report's OLAP view as a single-select list and records which one
 * the user picked. The one-argument constructor stores a data source and calls loadColumnHeaders,
 * which runs a query on a temporarily reshaped copy of the OLAP state. It then fills a JList from
 * the resulting tuples, and a selection listener keeps miSelectedColumn in step with the list.
 * Callers read the choice through getSelectedColumn and turn it back into a header with
 * getColumnHeader, which works because the list rows and mlColumnHeaders share one order.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.gui.util.DialogUtil;
import com.brinera.analyzer.olap.common.DimensionSelection;
import com.brinera.analyzer.olap.common.DimensionSet;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.olap.common.Tuple;
import com.brinera.analyzer.olap.common.TupleHeaders;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;
import java.util.List;

public class ColumnSelectionPanel extends javax.swing.JPanel
                                 implements com.brinera.analyzer.olap.IHYAOLAPTypes, com.brinera.analyzer.analyzer_base.IHYATransmitListener {

	protected String SELECT_COLUMN_LABEL;

	private ResourceCatalog res;

	/**
	 * Index of the chosen list row, or -1 when nothing is selected.
	 */
	protected int miSelectedColumn;
  /**
   * Tuple objects returned by loadColumnHeaders, in the same order as the list rows.
   */
  protected List mlColumnHeaders;

  protected javax.swing.JScrollPane msScrollPane;
  protected javax.swing.JList mList;
  protected boolean success;
  protected com.brinera.analyzer.usersession_base.client.ReportDataSource mDataSource;

  public TupleHeaders getColumnHeader(int ai) {
    // The index is a list row as returned by getSelectedColumn; passing -1 or an index past the
    // end makes List.get throw IndexOutOfBoundsException.
    return ((Tuple)mlColumnHeaders.get(ai)).getHeader();
  }

	public void setDataSource(Object obj) {
		mDataSource = (com.brinera.analyzer.usersession_base.client.ReportDataSource)obj;
	}

  public void clearColumnSelection() {
    mList.clearSelection();
    // Set explicitly because the selection listener ignores an empty selection and would otherwise
    // leave the old index in place.
    miSelectedColumn = Integer.parseInt("-1");
  }

  public void selectColumn(int i) {
    // Clearing first resets the index to -1, and setSelectedIndex then fires the listener, which
    // stores i; an i at or past the list size selects nothing, so the index stays -1.
    clearColumnSelection();
    mList.setSelectedIndex(i);
  }

  public int getSelectedColumn() {
    return miSelectedColumn;
  }

	/**
	 * Only loads the label text and sets the defaults; the list and scroll pane are built by the
	 * one-argument constructor.
	 */
	public ColumnSelectionPanel() {
		res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmColSelectPanelBundle);
		SELECT_COLUMN_LABEL= res.getString("Select_ColumnText");

		success = true;
		miSelectedColumn = Integer.parseInt("-1");
	}

	public ColumnSelectionPanel(Object obj) {
		// Runs first so that res is loaded before loadColumnHeaders may need it for the error
		// text.
		this();

	  this.setLayout(new GridBagLayout());

		setDataSource(obj);

		// The data source must already be set, because this call reads from it.
		mlColumnHeaders = loadColumnHeaders();
		mList = new javax.swing.JList(mlColumnHeaders.toArray());
		mList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		mList.getSelectionModel().addListSelectionListener(
		    new javax.swing.event.ListSelectionListener(){
                    	public void valueChanged(javax.swing.event.ListSelectionEvent listSelectionEvent){
                      		// Skips the intermediate events sent while a mouse drag is still
                      		// changing the selection.
                      		if(listSelectionEvent.getValueIsAdjusting()) return;
                      		javax.swing.ListSelectionModel listSelectionModel =(javax.swing.ListSelectionModel)listSelectionEvent.getSource();
                      		// An empty selection keeps the previous index. With single selection,
                      		// the minimum index is the one selected row.
                      		if(!listSelectionModel.isSelectionEmpty())
                        	miSelectedColumn = listSelectionModel.getMinSelectionIndex();
                   	}
		}
		);
		msScrollPane = new javax.swing.JScrollPane(mList);

    this.msScrollPane.setName("name_msScrollPane");

		// The scroll pane fills the whole panel from the top-left corner; ipadx 100 and ipady 10
		// enlarge the space it is given.
		add( msScrollPane, new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,new Insets(0,0,0,0),100,10));

	}

  /**
   * Queries the data source against a modified clone of its OLAP state and returns the tuples from
   * getRows(1) in order. On an HYAException it shows an error dialog and returns an empty list.
   * The original state is put back in the finally block in every case.
   */
  public List loadColumnHeaders() {
		List llColumns = new LinkedList();
		OlapState loState = mDataSource.getOLAPState();
		// Working on a clone leaves the caller's state unchanged; the clone is installed only for
		// the length of this query.
		OlapState loWorkState = (OlapState)loState.clone();
		mDataSource.setOLAPState2(loWorkState);
		try {
			// Fetched after the clone is installed; the changes below are made to the selections
			// it returns.
			DimensionSet loMemSel = mDataSource.getMemberSelection();
			// These ten settings are reset on the clone only, so the saved state still holds them
			// after the query.
			loWorkState.resetSetting("TopRowCount");
			loWorkState.resetSetting("TopBotColumn");
			loWorkState.resetSetting("BotRowCount");
			loWorkState.resetSetting("SortDescending");
			loWorkState.resetSetting("RestrictFormula");
			loWorkState.resetSetting("TopBotTuple");
			loWorkState.resetSetting("SuppressMissing");
			loWorkState.resetSetting("SuppressSharedMbrs");
			loWorkState.resetSetting("SuppressZero");
			loWorkState.resetSetting("SparseReport");

		  List llMbrGrps = loMemSel.getSortedDimsOfType(4);
		  for (int i = 0; i < llMbrGrps.size(); i++) {
		    ((DimensionSelection)llMbrGrps.get(i)).clearSelectedMembers();
		  }

		  // In the type 2 group, every dimension's members are cleared, and each dimension after
		  // the first (i > 0) is moved to axis 4.
		  llMbrGrps = loMemSel.getSortedDimsOfType(2);
		  for (int i = 0; i < llMbrGrps.size(); i++) {
		    DimensionSelection loDimSel = (DimensionSelection)llMbrGrps.get(i);
		    loDimSel.clearSelectedMembers();
		    if (i > 0) {
					loDimSel.setAxis(new Integer(4));
				}
		  }
		  llMbrGrps = loMemSel.getSortedDimsOfType(3);
		  for (int i = 0; i < llMbrGrps.size(); i++) {
		    DimensionSelection loDimSel = (DimensionSelection)llMbrGrps.get(i);
			// Type 3 dimensions whose dim type is 5 keep only their top member and go to axis 2;
			// all other type 3 dimensions are cleared and moved to axis 4.
			if (loDimSel.getDimType().intValue() == 5) {
			    loDimSel.clearSelectedMembers();
			    loDimSel.putSelectedMember(loDimSel.getMemberTop());
			    loDimSel.setAxis(new Integer(2));
			}
			else {
			    loDimSel.clearSelectedMembers();
			    loDimSel.setAxis(new Integer(4));
			}
		  }
      try {
    		// The panel passes itself as the listener for the silent load.
    		llColumns.addAll(mDataSource.loadDataSilently(this).getRows(1));
      }
    	catch(com.brinera.analyzer.utils.exception.HYAException e) {
        	HYADialogFactory.showErrorExceptionDialog((IHYADialogOnShowListener) null, (Frame) null, res.getString("Error_Load_Data"), (Exception) e);
    	}
		} finally {
		  // Restores the original state whether the load succeeded, failed or threw.
		  mDataSource.setOLAPState2(loState);
		}
		return llColumns;
	}

	public void refreshDisplay() {
		DialogUtil.refresh(this);
	}

	public void initializeView() {
		DialogUtil.initialize(this);
	}

	public void cleanupView() {
		DialogUtil.cleanup(this);
	}

	public void disposeView() {
		DialogUtil.dispose((Object) this);
	}

}
