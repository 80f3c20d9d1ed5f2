/*
 * Shows the column headings of a data query as a table in which each column lists the members of
 * one heading, and records which column the user selects. The constructor loads the headings
 * through loadColumnHeaders, wraps them in an AbstractTableModel and installs a JTable that allows
 * only single column selection. A listener on the column selection model stores the chosen index
 * in miSelectedColumn. getSelectedValues then reads every member of that column back from the
 * model. Loading uses a modified clone of the data source's OLAP state and reinstates the original
 * afterwards, as in ColumnListPanel, except that UseGrid is also removed.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.MemberSet;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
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
   Panel for column selections, showing the column headers in a table.
  */



public class ColumnTablePanel extends JPanel implements ApiHandler, IHYATransmitListener {

  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmColSelectPanelBundle);	
  protected String SELECT_COLUMN_LABEL = res.getString("Select_ColumnText");

  protected HYACSDataSource mDataSource;
  protected List mlColumnHeaders;
  protected AbstractTableModel myModel;
  protected JTable mtTable;
  protected JScrollPane msScrollPane;
  protected boolean success = true;
  /**
   * -1 until a column is selected; only the column selection listener changes it.
   */
  protected int miSelectedColumn = Integer.parseInt("-1");

  /** Default constructor */
  public ColumnTablePanel() {
      super();
  }

  public ColumnTablePanel(Object o) {
    this();
    setDataSource(o);

    // Requires setDataSource to have run, because loadColumnHeaders reads mDataSource.
    mlColumnHeaders = loadColumnHeaders();

    myModel = new AbstractTableModel() {
      public int getColumnCount() { 
        if(mlColumnHeaders != null)
          return mlColumnHeaders.size(); 
        return 0;
      }

      // The row count comes from the first heading alone, and getValueAt indexes every heading's
      // members by the same row; for example two headings with 3 members each give a table of 3
      // rows and 2 columns.
      public int getRowCount() { 
        if(mlColumnHeaders != null &&
           mlColumnHeaders.size() > 0) { 
          return ((MemberSet)(mlColumnHeaders.get(0))).getMembers().size();
        }
        return 0;
      }

      public String getColumnName(int c) { 
            
        // A blank name leaves the table header empty, since the members themselves fill the cells.
        return " ";
      }

      public Object getValueAt(int r, int c) { 
        // A null heading shows as an empty string in each of its cells.
        if(mlColumnHeaders != null &&
           mlColumnHeaders.get(c) != null) {
          return ((MemberSet)(mlColumnHeaders.get(c))).getMembers().get(r);
        } else {
          return "";
        }
      }

      // Uses the class of the row 0 value of the column, so it relies on the table having at least
      // one row.
      public Class getColumnClass(int c) { 
            return getValueAt(0, c).getClass();
      }
    };

    mtTable = new JTable(myModel);
    mtTable.setName("name_mtTable");

    mtTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    mtTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // With row selection off and column selection on, a click selects a whole column, which is
    // reported through the column model's selection model rather than the table's row selection
    // model.
    mtTable.setRowSelectionAllowed(false);
    mtTable.setColumnSelectionAllowed(true);

    ListSelectionModel colSM = mtTable.getColumnModel().getSelectionModel();

    // Registered for Object, so JTable falls back to it for any cell class that has no more
    // specific renderer.
    mtTable.setDefaultRenderer(Object.class, new ColumnTableRenderer(this, mtTable));

    colSM.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent lse) {
          
        // Ignore extra messages.
        if(lse.getValueIsAdjusting())
          return;
        ListSelectionModel lsm = (ListSelectionModel)lse.getSource();
        // As in the list panel, an empty selection leaves the stored index unchanged.
        if(lsm.isSelectionEmpty()) {
          return;
        } else {
          miSelectedColumn = lsm.getMinSelectionIndex();
        }
      }
    });

    msScrollPane = new JScrollPane(mtTable);
    msScrollPane.setName("name_msScrollPane");

    // make the scroll pane tall enough for all rows plus two extra rows and the horizontal scroll bar
    int newHeight = ( mtTable.getRowCount() + 2 ) * (mtTable.getRowHeight() + mtTable.getRowMargin()) + msScrollPane.getHorizontalScrollBar().getHeight();
    // The width keeps the scroll pane's own preferred width; only the height is overridden.
    int newWidth  = (int)( msScrollPane.getPreferredSize().getWidth() );

    msScrollPane.setPreferredSize(new java.awt.Dimension(newWidth, newHeight));

    setLayout(new BorderLayout());
    JLabel l = new JLabel(SELECT_COLUMN_LABEL);
    l.setName("name_label");
    this.add(l, BorderLayout.NORTH);
    // The label sits above and the table pane below, and in SOUTH the pane gets its preferred
    // height.
    this.add(msScrollPane, BorderLayout.SOUTH);
  }

  public void setDataSource(Object o) {
    mDataSource = (HYACSDataSource)o;
  }

  public int getSelectedColumn() {
    return miSelectedColumn;
  }

  /**
   * Walks every model row of the selected column and casts each value to Member; the column index
   * goes straight to the model, so a column must be selected first.
   */
  public List getSelectedValues() {
    LinkedList l = new LinkedList();
    int row = 0;
    int col = getSelectedColumn();
    int rMax = myModel.getRowCount();
    while(row < rMax) {
      l.add((Member)myModel.getValueAt(row, col));
      row++;
    }
    return l;
  }

  /**
   * Same steps as in ColumnListPanel, with UseGrid also removed from the clone; on HYAException an
   * error dialog appears and the returned list is empty, which yields a table with no rows or
   * columns.
   */
  public List loadColumnHeaders() {
    LinkedList l = new LinkedList();

    // work on a copy of the OLAP state; the original is restored afterwards
    OlapState orig = mDataSource.getOLAPState();
    OlapState ols = (OlapState)orig.clone();
    mDataSource.setOLAPState2(ols);
    try {
      Cell dims = mDataSource.getDimensionSet();

      ols.removeArgument("TopRowCount");
      ols.removeArgument("TopBotColumn");
      ols.removeArgument("BotRowCount");
      ols.removeArgument("SortDescending");
      ols.removeArgument("RestrictFormula");
      ols.removeArgument("TopBotTuple");
      ols.removeArgument("UseGrid");
      ols.removeArgument("SuppressMissing");
      ols.removeArgument("SuppressSharedMbrs");
      ols.removeArgument("SuppressZero");
      ols.removeArgument("SparseReport");


      List eachored = dims.getDimensions(4);
      for (int ii = 0; ii < eachored.size(); ii++) {
        Dimension2 dd = (Dimension2)eachored.get(ii);
        dd.reset();
      }

      // every dimension after the first one gets mode 4

      List eachorder0 = dims.getDimensions(2);
      for (int ii = 0; ii < eachorder0.size(); ii++) {
        Dimension2 dd = (Dimension2)eachorder0.get(ii);
        dd.reset();
        if (ii > 0) 
            dd.setMode(new Integer(4));
      }

      List eachored_T = dims.getDimensions(3);

      // Example: a mode-5 dimension with a selection becomes mode 2 with that selection kept,
      // while a mode-1 dimension becomes mode 4 after a full reset.
      for (int ii = 0; ii < eachored_T.size(); ii++) {
          Dimension2 dd_T = (Dimension2)eachored_T.get(ii);
          if (dd_T.getMode().intValue() == 5) {
              var kept = dd_T.getSelection();
              dd_T.reset();
              dd_T.setSelection(kept);
              dd_T.setMode(new Integer(2));
          }
          else {
              dd_T.reset();
              dd_T.setMode(new Integer(4));
          }
      }


        // setDataSource() must already be called

      try {
        l.addAll(mDataSource.loadDataQuiet2(this).getHeadings(1));
      } catch (HYAException t) {
        DialogFactory.showErrorDialog((IHYADialogOnShowListener)null,
                                      (Frame)null,
                                      res.getString("Error_Load_Data"),
                                       (Exception)t);
      }
    } finally {
      // Runs on every exit, including runtime exceptions, so the data source does not keep the
      // clone.
      mDataSource.setOLAPState2(orig);
    }

    return l;
  }


  public void beforeTransmit() {
    GuiUtilities.applyTransmitCursor(this);
  }

  public void afterTransmit() {
    GuiUtilities.resetCursor(this);
  }

  public void onClose() {
    GuiUtilities.setWaitCursor(this);
  }

  public void onRevalidate() {
    GuiUtilities.clearCursor(this);
  }
}
