/*
 * Shows the column headings of a data query as a single-selection list and records which one the
 * user picks. On construction the panel stores the data source, builds the headings with
 * loadColumnHeaders and fills a JList with them. A selection listener copies the chosen index into
 * miSelectedColumn, which getSelectedColumn reports and clearSelection resets to -1.
 * loadColumnHeaders runs its query on a modified clone of the data source's OLAP state and puts
 * the original state back afterwards, and getColumnAt maps a list index back to that heading's
 * hierarchy. The transmit and close callbacks only change the cursor.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.analyzer_base.client.IHYADialogOnShowListener;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.util.GuiUtilities;
import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.olap.common.Cell;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Hierarchy;
import com.brinera.analyzer.olap.common.MemberSet;
import com.brinera.analyzer.olap.common.OlapState;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.exception.HYAException;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
  * This class implements a list for column selection 
  */

public class ColumnListPanel extends JPanel implements ApiHandler, IHYATransmitListener {

  private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapAdmColSelectPanelBundle);	
  protected String SELECT_COLUMN_LABEL = res.getString("Select_ColumnText");
  protected HYACSDataSource mDataSource;
  protected List mlColumnHeaders;
  protected JScrollPane msScrollPane;
  protected JList mList;
  protected boolean success = true;
  /**
   * Index of the selected heading, or -1 while nothing is selected; only the list listener and
   * clearSelection change it.
   */
  protected int miSelectedColumn = Integer.parseInt("-1");

  /** Default constructor */
  public ColumnListPanel() {
      super();
  }

  /**
   * setDataSource must run before loadColumnHeaders, which reads mDataSource; the list items are
   * the heading objects themselves, so getColumnAt can cast them back to MemberSet.
   */
  public ColumnListPanel(Object o) {
    this();
    setLayout(new GridBagLayout());
    setDataSource(o);

    mlColumnHeaders = loadColumnHeaders();
    mList = new JList(mlColumnHeaders.toArray());
    mList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    mList.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent lse) {
          
        // Ignore extra messages.
        if(lse.getValueIsAdjusting())
          return;
        ListSelectionModel lsm = (ListSelectionModel)lse.getSource();
        // An empty selection keeps the last stored index, so clearing the list through its model
        // alone does not reset miSelectedColumn; clearSelection does that explicitly.
        if(lsm.isSelectionEmpty()) {
          return;
        } else {
          // With SINGLE_SELECTION the minimum index is the only selected index.
          miSelectedColumn = lsm.getMinSelectionIndex();
        }
      }
    });
 
    msScrollPane = new JScrollPane(mList);
    msScrollPane.setName("name_msScrollPane");
    // Weights of 1.0 with BOTH fill let the scroll pane take all free space, and the internal
    // padding adds 100 pixels of width and 10 of height to its minimum size.
    this.add( msScrollPane, 
new GridBagConstraints(0,0,1,1,1.0,1.0,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,0,0,0), 100, 10) );
  }

  /**
   * i must be a valid index into the loaded headings.
   */
  public Hierarchy getColumnAt(int i) {
      return ((MemberSet)(mlColumnHeaders.get(i))).getHierarchy(); 
  }

  public void setDataSource(Object o) {
    mDataSource = (HYACSDataSource)o;
  }

  public void clearSelection() {
      mList.clearSelection();
      miSelectedColumn = Integer.parseInt("-1");
  }

  /**
   * Clearing first sets the stored index to -1; setSelectedIndex then fires the listener, which
   * stores a_column. JList ignores an index at or beyond the list size, so in that case the stored
   * index stays -1.
   */
  public void selectColumn(int a_column) {
    clearSelection();
    mList.setSelectedIndex(a_column);;
  }


  public int getSelectedColumn() {
    return miSelectedColumn;
  }

  /**
   * Returns the headings for index 1 from the loadDataQuiet2 result; if the load throws
   * HYAException an error dialog is shown and the list comes back empty. The finally block
   * reinstates the original state even when a runtime exception escapes.
   */
  public List loadColumnHeaders() {
    LinkedList l = new LinkedList();

    // work on a copy of the OLAP state; the original is restored afterwards
    OlapState orig = mDataSource.getOLAPState();
    OlapState ols = (OlapState)orig.clone();
    mDataSource.setOLAPState2(ols);
    try {
      Cell dims = mDataSource.getDimensionSet();

      // These arguments are removed from the clone only, so the sort, top/bottom and suppression
      // settings of the original state are left as they were.
      ols.removeArgument("TopRowCount");
      ols.removeArgument("TopBotColumn");
      ols.removeArgument("BotRowCount");
      ols.removeArgument("SortDescending");
      ols.removeArgument("RestrictFormula");
      ols.removeArgument("TopBotTuple");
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

      // A mode-5 dimension keeps its selection across the reset and switches to mode 2; every
      // other dimension in this group is reset and set to mode 4. For instance two dimensions in
      // modes 5 and 1 end up in modes 2 and 4.
      List eachored_T = dims.getDimensions(3);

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
      mDataSource.setOLAPState2(orig);
    }

    return l;
  }


  /**
   * Cursor feedback while a request is sent; afterTransmit resets it.
   */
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
