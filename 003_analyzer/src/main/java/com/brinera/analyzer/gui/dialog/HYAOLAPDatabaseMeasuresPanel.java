/*
 * Lets the user choose which dimension of an OLAP database serves as its measures dimension, and
 * edit the formats attached to it. Both constructors record the original format list and
 * measures-dimension name, and keep a clone of the list for editing, so onCancel can restore the
 * originals. init opens a temporary report and data source through the user session, lists the
 * dimensions in a single-selection list and selects the current measures dimension. onOK, onApply
 * and onCancel remove that temporary report. The list listener, the Formatting action and the
 * Clear action all update mMeasuresDim and mFormatList, which callers read through getMeasuresDim
 * and getFormatList; getPanelData and getContent return only a new empty Object.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPSupport;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class HYAOLAPDatabaseMeasuresPanel extends HYAAbstractDlgPanel
{
  private java.util.ResourceBundle res = com.brinera.analyzer.resource.HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseMeasuresPanel");
  JScrollPane jScrollPane1 = new JScrollPane();
  TitledBorder titledBorder1;
  JList lstMeasures = new JList();
  JPanel jPanel1 = new JPanel();
  JButton btnFormatting = new JButton();
  JButton btnClear = new JButton();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  protected HYACSUserSession mUserSession = null;
  protected String           mUserID      = null;
  protected Integer          mDBID        = null;

  protected HYACSDataSource  mDataSource  = null;
  protected HYACSReport      mCSReport    = null;

  protected com.brinera.analyzer.olap.common.HYAOLAPDBConnection mConnection = null;
  protected com.brinera.analyzer.usersession_base.HYADBFormatList mFormatList = null;
  protected com.brinera.analyzer.usersession_base.HYADBFormatList mOrigFormatList = null;
  protected String                    mMeasuresDim = null;
  protected String                    mOrigMeasuresDim = null;
  protected com.brinera.analyzer.olap.common.HYAOLAPDimSelection   mDimension = null;

  /**
   * Becomes true only once at least one dimension was loaded, so init tries again if a previous
   * load found none.
   */
  private boolean mIsInitialized  = false;
  /**
   * Holds the last value passed to setComponentsEnabled. The list listener, enableButtons and the
   * cell renderer all consult it before enabling or colouring anything.
   */
  private boolean mEnableAllowed  = true;

  public HYAOLAPDatabaseMeasuresPanel(com.brinera.analyzer.usersession_base.HYAOLAPDatabase db, int userID) throws com.brinera.analyzer.utils.exception.HYAException
  {
    mUserID = Integer.toString(userID);
    mDBID   = new Integer(db.mID);
    mOrigFormatList = db.getFormats();
    mOrigMeasuresDim = db.getMeasuresDim();
    mUserSession = db.getSession();
    mMeasuresDim = mOrigMeasuresDim;
    if (mOrigFormatList != null)
        mFormatList = (HYADBFormatList)mOrigFormatList.clone();
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      HYAUtil.DebugExceptionOut(ex);
    }
  }

  /**
   * Same setup as the other constructor, but the values come from a connection object and a
   * security user instead of a database object.
   */
  public HYAOLAPDatabaseMeasuresPanel(HYACSUserSession userSession, HYAOLAPDBConnection conn, HYASecUser user)
  {
    mUserSession = userSession;
    mOrigFormatList = conn.getFormatList();
    mOrigMeasuresDim = conn.getMeasureDim();
    mDBID   = conn.getID();
    mMeasuresDim = conn.getMeasureDim();
    if (conn.getFormatList() != null)
      mFormatList = (HYADBFormatList)conn.getFormatList().clone();
    mUserID = user.getUserID();
    try
    {
      jbInit();
    }
    catch(Exception ex)
    {
      HYAUtil.DebugExceptionOut(ex);
    }
  }


  public void init()
  {
    // Each call made before a successful load rebuilds the list and opens a new temporary report.
    // getDimensions removes the previous report first.
    if (!mIsInitialized)
    {
      DefaultListModel m = new DefaultListModel();
      List dims = getDimensions();

      for (int i = 0; i < dims.size(); i++)
        m.addElement(dims.get(i));

      lstMeasures.setModel(m);
      // The listener is attached before setMeasuresDim, so selecting the stored measures dimension
      // also runs it and enables the buttons. Because the names match, no confirmation is shown.
      lstMeasures.addListSelectionListener(new MyListListener());
      lstMeasures.setCellRenderer(new DimensionCellRenderer(this));
      lstMeasures.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      setMeasuresDim(mMeasuresDim);
      mIsInitialized = dims.size() > 0;
    }
  }

  /**
   * Recording the flag stops later selection changes from re-enabling the buttons while the panel
   * is disabled.
   */
  public void setComponentsEnabled(boolean enable)
  {
    btnFormatting.setEnabled(enable);
    btnClear.setEnabled(enable);
    lstMeasures.setEnabled(enable);

    mEnableAllowed = enable;
  }

  void jbInit() throws Exception
  {

    titledBorder1 = new TitledBorder(res.getString("MeasuresBorderTitle"));
    this.setLayout(gridBagLayout1);
    jPanel1.setBorder(titledBorder1);
    this.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(24, 23, 13, 20), 30, 0));
    jScrollPane1.getViewport().add(lstMeasures, null);
    // jPanel1 shares cell (0,0) with the scroll pane but has smaller insets, so its titled border
    // frames the list area.
    this.add(jPanel1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 10, 0, 10), 30, 0));
    this.add(btnFormatting, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 10, 5, 0), 30, 0));
    this.add(btnClear, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 10), 30, 0));

    setActions();
    // The buttons start disabled. Only the list listener, enableButtons or setComponentsEnabled
    // turns them on.
    btnFormatting.setEnabled(false);
    btnClear.setEnabled(false);
  }


    /**
     * The formatter dialog receives a clone of the format list, so cancelling leaves the panel's
     * list as it was. On success, the dialog's content replaces the list and the selected
     * dimension becomes the measures dimension. On cancel, the list selection is moved back to the
     * stored measures dimension.
     */
    static class FormatAction extends AbstractAction {
        private final HYAOLAPDatabaseMeasuresPanel panel;
  public FormatAction(HYAOLAPDatabaseMeasuresPanel panel) {
    super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseMeasuresPanel").getString("FormattingBtnLabel"));
            this.panel = panel;
        }

    public void actionPerformed(ActionEvent e)
    {
      HYADBFormatList clonedList = null;

      if (panel.mFormatList != null)
          clonedList = (HYADBFormatList) panel.mFormatList.clone();
      HYAOLAPDimSelection dim = (HYAOLAPDimSelection) panel.lstMeasures.getSelectedValue();
      // With no measures dimension chosen yet, the selected one is adopted before the dialog
      // opens, so it stays chosen even if the dialog is cancelled.
      if ((panel.mMeasuresDim == null) || (panel.mMeasuresDim.trim().length() == 0))
        panel.mMeasuresDim = dim.getName();
      com.brinera.analyzer.gui.dialog.HYAGenericAppDialog dlg =
              HYADialogFactory.MakeDBFormatter(null, panel.mUserSession, dim, panel.mDataSource, clonedList);
      dlg.show();
      if (dlg.wasSuccessful())
      {
        panel.mMeasuresDim = dim.getName();
        panel.mFormatList = (HYADBFormatList) ((HYADBFormatPanel) dlg.getContentPanel()).getContent();
      }
      else
        panel.setMeasuresDim(panel.mMeasuresDim);
      dlg.dispose();
    }
  }


    static class ClearAction extends AbstractAction {
        private final HYAOLAPDatabaseMeasuresPanel panel;
  public ClearAction(HYAOLAPDatabaseMeasuresPanel panel) {
    super(HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResOLAPDatabaseMeasuresPanel").getString("Clear"));
            this.panel = panel;
        }

	public void actionPerformed(ActionEvent e)
    {
      // A result of 0 is treated as confirmation; any other answer leaves everything unchanged.
      int result = HYADialogFactory.showConfirmDialog(null, null, panel.res.getString("Remove_Measures_Message"),
                                    panel.res.getString("Remove_Measures"), 2);
      if (result == 0)
      {
        panel.mMeasuresDim = null;
        if (panel.mFormatList != null)
        {
          // The format list is destroyed and dropped, and the success message appears only when a
          // list existed.
          panel.mFormatList.destroy();
          panel.mFormatList = null;
          HYADialogFactory.showInfoDialog(null, null, panel.res.getString("Measures_Removed_Successfully"),
                         panel.res.getString("Remove_Measures"));
        }
        // Passing null clears the list selection, which fires the listener and disables both
        // buttons.
        panel.setMeasuresDim(panel.mMeasuresDim);
      }
    }
  }

  /**
   * Gets the array of dimensions - including the measures dimension
   */
  public List getDimensions()
  {
      HYACSReport csReport = null;
    List dimensions = new ArrayList();
    try
    {
      destroyReport();
      mCSReport = mUserSession.newReport(this);  // we'll need a csreport to get context
      //
      // we won't need a report, but we do need a datasource
      //
      HYAOLAPDBConnection db = ((HYACSBaseSession)mUserSession).getDatabase(this, mUserID, String.valueOf(mDBID.intValue()));
      HYACSDataSource dataSource = mCSReport.newDataSource(this, db);
      if (dataSource.connect(this, false, false).resultCode == 1 && dataSource.isConnected())
      {
        dataSource.initializeOLAP(this);
        mDataSource = dataSource;
        dimensions = dataSource.getDimensionSet().getDimSelections();
      }
    }
    catch (com.brinera.analyzer.utils.exception.HYAException ex)
    {
      HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Creating_Temp_Report"), ex);
    }
    return dimensions;
  }

  public void destroyReport()
  {
    if (mCSReport != null)
    {
      try
      {
        mUserSession.removeReport(this, ((com.brinera.analyzer.usersession_base.HYABaseReport)mCSReport).getInstanceName());
      }
      catch (com.brinera.analyzer.utils.exception.HYAException ex)
      {
        HYADialogFactory.showErrorExceptionDialog(null, null, res.getString("Error_Removing_Temp_Report"), ex);
      }
      // Cleared even when removal failed, so later calls do not try to remove the same report
      // again.
      mCSReport = null;
    }
  }
  private void setActions()
  {
    HYAGUIUtil.setAction(btnFormatting, new FormatAction(this));
    HYAGUIUtil.setAction(btnClear, new ClearAction(this));
  }

  /**
   * Compares getDimName case-insensitively and selects the first match. If no dimension matches,
   * the current selection is left alone. A null or blank name clears the selection.
   */
  public void setMeasuresDim(String measuresDim)
  {
    if ((measuresDim != null) && (measuresDim.trim().length() != 0))
    {
      for (int i = 0; i < lstMeasures.getModel().getSize(); i++)
      {
        HYAOLAPDimSelection dim = (HYAOLAPDimSelection) lstMeasures.getModel().getElementAt(i);
        if (dim.getDimName().equalsIgnoreCase(measuresDim))
        {
          lstMeasures.setSelectedIndex(i);
          break;
        }
      }
    }
    else
      lstMeasures.clearSelection();
  }

  public Object getPanelData()
  {
    //the data is exposed through getMeasuresDim and getFormatList
    return new Object();
  }

  public String getMeasuresDim()
  {
    return mMeasuresDim;
  }


  public HYADBFormatList getFormatList()
  {
    return mFormatList;
  }

  public void enableButtons()
  {
    // Depends on whether a measures dimension is stored, not on the list selection, and stays off
    // while the panel is disabled.
    boolean enable = ((mMeasuresDim != null) && (mMeasuresDim.trim().length() > 0))
                         && mEnableAllowed;
    btnFormatting.setEnabled(enable);
    btnClear.setEnabled(enable);
  }

  public Object getContent()
  {
    return new Object();
  }

  public void setContent(Object dataValue)
  {
  }

  public boolean onOK()
  {
    destroyReport();
    return true;
  }

  public void onApply()
  {
    destroyReport();
  }

  public void onCancel()
  {
    // Edits were made on the clone, so restoring these references brings back the values the panel
    // started with.
    mFormatList = mOrigFormatList;
    mMeasuresDim = mOrigMeasuresDim;
    destroyReport();
  }

  /**
   * When the user selects a dimension whose name differs from the stored one, asks for
   * confirmation because existing format definitions will be lost. Confirming switches the
   * measures dimension and empties the format list; declining puts the selection back. For
   * example, with "Measures" stored and "Accounts" clicked and declined,
   * setMeasuresDim("Measures") reselects it. The listener fires again, finds equal names and
   * stops.
   */
  class MyListListener implements ListSelectionListener
  {
    public void valueChanged(ListSelectionEvent e)
    {
      boolean enable = !lstMeasures.isSelectionEmpty() && mEnableAllowed;
      btnFormatting.setEnabled(enable);
      btnClear.setEnabled(enable);
      if (enable)
      {
        HYAOLAPDimSelection dim = (HYAOLAPDimSelection)lstMeasures.getSelectedValue();
        // The first selection made while no measures dimension is stored is adopted without a
        // prompt.
        if ((mMeasuresDim == null) || (mMeasuresDim.trim().length() == 0))
          mMeasuresDim = dim.getName();
        if (!dim.getName().equalsIgnoreCase(mMeasuresDim))
        {
          int result = HYADialogFactory.showConfirmDialog(null, null, res.getString("Changing_Measures_Message"),
                           res.getString("Warning_Defns_Deleted"), 2);
          if (result == 0)
          {
            mMeasuresDim = dim.getName();
            if (mFormatList != null)
              mFormatList.removeAll();
          }
          setMeasuresDim(mMeasuresDim);
        }
      }
    }
  }

  /**
   * One opaque label is reused for every cell. Unselected items are drawn grey while the panel is
   * disabled.
   */
  static class DimensionCellRenderer extends JLabel
          implements ListCellRenderer {
        private final HYAOLAPDatabaseMeasuresPanel panel;

        public DimensionCellRenderer(HYAOLAPDatabaseMeasuresPanel panel) {
            this.panel = panel;
    setOpaque(true);
  }

  public Component getListCellRendererComponent(
          JList list,
          Object value,
          int index,
          boolean isSelected,
          boolean cellHasFocus)
  {
    HYAOLAPDimSelection dim = (HYAOLAPDimSelection) value;
    setText(HYAOLAPSupport.getDisplayName(false, dim));
    if (isSelected)
    {
      setBackground(list.getSelectionBackground());
      setForeground(list.getSelectionForeground());
    }
    else
    {
      setBackground(list.getBackground());
      setForeground(panel.mEnableAllowed ? list.getForeground() : Color.gray);
    }
    return this;
  }
}
}
