package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.dialog.reportmanager.ReportLinkPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.DrillLinkValue;
import com.brinera.analyzer.usersession_base.DrillLinkManager2;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 *  Interface to display a tabular representation of Drill Links.
 *
 *  The first column shows what column the drill is for - or the region entry if it is for the data region.
 *  The second column shows where this drill links to
 *  The third and fourth columns hold the buttons to set and remove a link.
 */
public class DrillLinkPanel extends HYAAbstractDlgPanel {

  private ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.drillLinkDlgBundle);
  private final String DRILL_LINK_ON_REGION = resources.getString("Drill_Link_on_Region");
  JScrollPane jScrollPane1 = new JScrollPane();

  JTable mTable = null;

  JComboBox cellEditComboBox = new JComboBox(new DefaultComboBoxModel());

  DefaultTableModel tblModel = null;

  protected HYACSUserSession mUserSession = null;
  protected HYACSSQLDataSource mDataSource = null;
  protected DrillLinkManager2 mDrillLinkMgr = null;
  private boolean mColumnsLoaded = true;

  /** Class constructor. */
  public DrillLinkPanel(HYACSUserSession usersession, HYACSSQLDataSource datasource) {
    mUserSession = usersession;
    mDataSource = datasource;
    mDrillLinkMgr = datasource.getSQLDrillLinkMgr();

    // Four columns: the source name (String), the target (DrillLinkValue), then the set and remove
    // button columns, which hold null.
    tblModel = new DefaultTableModel(0, 4) {

      public boolean isCellEditable(int nRow, int nCol) {
        DrillLinkValue dlv;
        boolean canEdit = false;
        if (nCol > 3) {
          dlv = (DrillLinkValue)getValueAt(nRow, 1);
          if (!dlv.toString().equals("")) {
            canEdit = true;
          }
        }
        return canEdit;
      }

      public Class getColumnClass(int columnIndex) {
        return getValueAt(0, columnIndex).getClass();
      }

    };

    mTable = new JTable(tblModel);
    mTable.addMouseListener(
      new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
          // Clicks are dispatched by column: 2 opens the link editor and 3 removes the link. The
          // buttons only paint and carry no listeners.
          int c = ((JTable)(e.getSource())).columnAtPoint(new Point(e.getX(), e.getY()));
          int r = ((JTable)(e.getSource())).rowAtPoint(new Point(e.getX(), e.getY()));
          if (c == 2) {
            editLinkAt(r, c);
          } else if (c == 3) {
            removeLinkAt(r, c);
          }
        }
      });

    // no reordering of the columns is allowed.  reordering would make it difficult to maintain
    // the validity of the cell edits
    mTable.getTableHeader().setReorderingAllowed(false);

    //an exception here is handled and construction continues
    try {
      // A failure while laying out components is reported, and construction still sets up the
      // columns and rows.
      initComponents();
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    initColumns();

    // load up rows, columns and populate as appropriate
    loadRows();
  }

  BorderLayout borderLayout1 = new BorderLayout();

  void initComponents() throws Exception {

    //name components
    jScrollPane1.setName("name_jScrollPane1");
    mTable.setName("name_mTable");
    cellEditComboBox.setName("name_cellEditComboBox");

    this.setPreferredSize(new Dimension(640, 480));
    this.setLayout(borderLayout1);
    mTable.setAutoscrolls(false);
    this.setMinimumSize(new Dimension(400, 300));
    this.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(mTable, null);
  }

  private void initColumns() {
    Object columns[] = { resources.getString("DRILLLINK_FROM"),
                         resources.getString("DRILLLINK_TO"),
                         resources.getString("DRILLLINK_ADD"),
                         resources.getString("DRILLLINK_REMOVE") };
    tblModel.setColumnIdentifiers(columns);

    mTable.setDoubleBuffered(true);
    TableColumnModel tcm = mTable.getColumnModel();
    // The width and renderer indices assume exactly the four columns set above.
    tcm.getColumn(0).setPreferredWidth(225);
    tcm.getColumn(1).setPreferredWidth(325);
    tcm.getColumn(2).setPreferredWidth(95);
    tcm.getColumn(3).setPreferredWidth(95);

    JButton setLinksButton = new JButton("...");
    setLinksButton.setName("name_setRemoveButton");
    setLinksButton.setToolTipText(resources.getString("DRILLLINK_SET_TT"));
    // One button instance is shared by every row of its column; the renderer returns it for each
    // cell.
    DrillButtonRenderer dbr = new DrillButtonRenderer(setLinksButton);
    tcm.getColumn(2).setCellRenderer(dbr);
    tcm.getColumn(2).setCellEditor(new DrillButtonEditor(dbr));

    JButton delLinksButton = new JButton("X");
    delLinksButton.setToolTipText(resources.getString("DRILLLINK_REMOVE_TT"));
    dbr = new DrillButtonRenderer(delLinksButton);
    tcm.getColumn(3).setCellRenderer(dbr);
    tcm.getColumn(3).setCellEditor(new DrillButtonEditor(dbr));

  }

  /**
   * retrieve the link for the requested column, or the report link if it's null
   * @param columnName the column from which there is a link
   */
  private void addLinkRow(final String columnName) {
    HYADrillLinkItem dl = null;
    DrillLinkValue drillTo;
    String drillFrom;

    dl = mDrillLinkMgr.getLink(columnName);
    drillFrom = columnName;
    // A null column name stands for the data region and is shown with its localized label;
    // saveLinks maps the label back to null.
    if (drillFrom == null) {
      drillFrom = DRILL_LINK_ON_REGION;
    }
    if (dl == null) {
      drillTo = new DrillLinkValue();
      dl = new HYADrillLinkItem(drillFrom, drillTo);
    }

    // Every row gets a non-null DrillLinkValue, so other methods can call toString on column 1. An
    // empty string means no link.
    if (dl.getValue() == null) {
      dl.setValue(new DrillLinkValue());
    }
    Object row[] = {drillFrom, dl.getValue(), null, null};
    tblModel.addRow(row);
  }

  private void loadRows() {

    // This removes child components; setNumRows(0) is what clears the rows.
    mTable.removeAll();

    tblModel.setNumRows(0);
    mColumnsLoaded = true;

    // retrieve report link
    addLinkRow(null);

    // retrieve column links
    try {
      // A failure here is logged, leaving the region row plus any column rows added before it.
      Collection cols = mDataSource.getAvailableColumns(null);
      Iterator it = cols.iterator();
      while (it.hasNext()) {
        addLinkRow((String)it.next());
      }
    } catch (Exception xcpt) {
      mColumnsLoaded = false;
      HYAUtil.logException(xcpt);
    }
  }

  private void editLinkAt(int row, int col) {
    String which;

    // Editing does nothing without a session.
    if (mUserSession != null) {
      try {
        mUserSession.getAnalyzerClient().getOptions().setEditDrillsAllowed(true);
      } catch (Exception e) {
        // failures here are ignored
      }

      which = (String)mTable.getValueAt(row, 0);
      boolean goOn = true;
      // An existing link needs a confirmed overwrite; an empty row goes straight to the login
      // dialog.
      if (!((DrillLinkValue)mTable.getValueAt(row, 1)).toString().equals("")) {
        String msg;
        if (which.equals(DRILL_LINK_ON_REGION)) {
          msg = resources.getString("CONFIRM_OVERWRITELINKONDATA");
        } else {
          msg = resources.getString("CONFIRM_OVERWRITELINKONCOLUMN");
        }
        int response = DialogFactory.showConfirmDialog(null, this, msg,
                                            resources.getString("AddLinkDialogTitle"),
                                            JOptionPane.YES_NO_OPTION);

        if (response != JOptionPane.YES_OPTION) {
          goOn = false;
        }
      }

      if (goOn) {
        HYAGenericAppDialog theDlg = null;

        // The finally block disposes the dialog and restores the default cursor even if the dialog
        // throws.
        try {
          setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
          theDlg = DialogFactory.createDrillThruLoginDialog(
            (Window)null, mUserSession.getReportSession().getReport().getDataSource(), mUserSession);
          theDlg.show();

          if (theDlg.wasSuccessful()) {
            DrillLinkValue newlink = ((ReportLinkPanel)theDlg.getContentPanel()).getDrillLinkValue();
            // A null result leaves the row unchanged.
            if (newlink != null) {
              mTable.setValueAt(newlink, row, 1);
            }
          }
        } finally {
          if (theDlg != null) {
            theDlg.dispose();
          }
          setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
      }

    }
  }

  private void removeLinkAt(int row, int col) {
    // Reset the row in the table so it shows no link.  If user chooses to save,

    // then this row's link is removed from the underlying data manager class
    String which;
    try {
      mUserSession.getAnalyzerClient().getOptions().setEditDrillsAllowed(true);
    } catch (Exception e) {
      // failures here are ignored
    }
    which = (String)mTable.getValueAt(row, 0);
    String msg = "";
    DrillLinkValue existingLink = (DrillLinkValue)mTable.getValueAt(row, 1);
    // A row with no link is left alone, without any prompt.
    if (!existingLink.toString().equals("")) {
      if (which.equals(DRILL_LINK_ON_REGION)) {
        msg = resources.getString("CONFIRM_REMOVELINKONREGION");
      } else {
        msg = resources.getString("CONFIRM_REMOVELINKONCOLUMN");
      }
      int response = DialogFactory.showConfirmDialog(null, this, msg,
                                        resources.getString("Remove_Drill_LinkTitle"),
                                        JOptionPane.YES_NO_OPTION);
      if (JOptionPane.YES_OPTION == response) {
        DrillLinkValue dlv = new DrillLinkValue();
        mTable.setValueAt(dlv, row, 1);
      }
    }

  }

  public void saveLinks() {
    // first clear everything, unless the column rows could not be listed, so the column links
    // that are not shown are kept
    if (mColumnsLoaded)
      mDrillLinkMgr.clearLinks();
    for (int row = 0; row < mTable.getRowCount(); row++) {
      String columnName = (String)mTable.getValueAt(row, 0);
      DrillLinkValue dlv = (DrillLinkValue)mTable.getValueAt(row, 1);
      if (!dlv.toString().equals("")) {
        if (columnName.equals(DRILL_LINK_ON_REGION)) {
          columnName = null;
        }
        HYADrillLinkItem dl = new HYADrillLinkItem(columnName, dlv);
        mDrillLinkMgr.addLink(dl);
      }
    }
  }

  // saves every row that has a link set into the drill link manager
  public boolean onOK() {
    // Always true; saving cannot reject the panel.
    saveLinks();
    return true;
  }

  // this panel produces no result
  public Object getContent() {
    return null;
  }

  // nothing to discard
  public void onCancel() {
  }

  /**
   * Renders a button in the set and remove link columns
   */
  private class DrillButtonRenderer extends DefaultTableCellRenderer implements TableCellRenderer {

    JButton navButton = null;

    public DrillButtonRenderer(JButton navButton) {
      this.navButton = navButton;
      setLayout(new BorderLayout());
      add(navButton, BorderLayout.CENTER);
    }

    public Component getTableCellRendererComponent(JTable table, Object
          value, boolean isSelected, boolean hasFocus, int row, int column) {

      return navButton;

    }

  }

  /**
   * Edits the set and remove link columns by showing the rendered button
   */
  private class DrillButtonEditor extends AbstractCellEditor implements TableCellEditor {

    TableCellRenderer renderer = null;
    Object value = null;

    public DrillButtonEditor(DrillButtonRenderer renderer) {
      this.renderer = renderer;
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected,
                                                 int row, int column) {
      // The editor returns the renderer's shared button. Its value field is never assigned, so
      // editing leaves the button cells null.
      return (JButton)renderer.getTableCellRendererComponent(table, value,
                                                           isSelected, true,
                                                           row, column);
    }

    public Object getCellEditorValue() {
      return value;
    }

  }


}
