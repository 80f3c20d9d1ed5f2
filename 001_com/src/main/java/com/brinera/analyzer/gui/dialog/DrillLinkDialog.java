/*
 * Shows the drill links of a report data source as a table and lets the user set or clear each
 * link's target. The table has one row for the data itself, then one row per cube dimension name.
 * Each row shows the source name, the target, a set button, a remove button and three per-link
 * flags. Clicks in the two button columns are caught by a mouse listener on the table, which calls
 * openLinkDialog or removeLink. Those methods change only the table model. validateInput calls
 * applyChanges, which clears the DrillLinkManager and rebuilds it from the rows that have a
 * non-empty target.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.dialog.reportmanager.ReportManagerPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.CellValue;
import com.brinera.analyzer.usersession_base.DrillLinkManager;
import com.brinera.analyzer.usersession_base.ServerConnection;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DrillLinkDialog extends BaseDialogPanel
{
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.drillLinkDlgBundle);
	/**
	 * Label for the data row. Rows are told apart from dimension rows only by comparing column 0
	 * with this text, in openLinkDialog, removeLink and applyChanges.
	 */
	private final String DRILL_LINK_ON_DATA = res.getString("Drill_Link_on_DataText");
  JScrollPane jScrollPane1 = new JScrollPane();
  JTable mTable = null;
  JComboBox cellEditComboBox = new JComboBox(new DefaultComboBoxModel());
  DefaultTableModel tblModel = null;
  protected HYACSUserSession mUserSession = null;
  protected ReportDataSource mDataSource = null;
  protected DrillLinkManager mDrillLinkMgr = null;
  BorderLayout borderLayout1 = new BorderLayout();

  public DrillLinkDialog(HYACSUserSession sess, ReportDataSource dataSource)
  {
    this.mUserSession = sess;
    this.mDataSource = dataSource;
    this.mDrillLinkMgr = dataSource.getDrillLinkManager();
    // Seven columns: 0 source name, 1 target CellValue, 2 set button, 3 remove button, 4 at
    // bottom, 5 apply pages, 6 apply filters.
    tblModel = new DefaultTableModel(0, 7)
    {
	    public boolean isCellEditable(int row, int column)
	    {
	    	boolean editable = false;
	      // Only the flag columns 4 to 6 can be edited, and only once column 1 has a non-empty
	      // target. The button columns are never editable, so the mouse listener drives them, not
	      // cell editing.
	      if (column > 3)
	      	if (!((CellValue)getValueAt(row, 1)).toString().equals("")) editable = true; 
	      return editable;
	    }

      public Class getColumnClass(int columnIndex)
      {
    	  // The column class comes from row 0. loadRows always adds the data row first, so row 0
    	  // exists and columns 4 to 6 report Boolean, which gets them JTable's checkbox rendering
    	  // and editing.
    	  return getValueAt(0, columnIndex).getClass();
      }
    };
    mTable = new JTable(tblModel);
    mTable.addMouseListener(new MouseAdapter()
    {
  		public void mouseClicked(MouseEvent e)
  		{
  	    // columnAtPoint gives a view index; it matches the model column only because reordering is
  	    // switched off below.
  	    int col = ((JTable)e.getSource()).columnAtPoint(new Point(e.getX(), e.getY()));
        int row = ((JTable)e.getSource()).rowAtPoint(new Point(e.getX(), e.getY()));
        if (col == 2)
        	openLinkDialog(row, col);
        else if (col == 3)
        	removeLink(row, col);
    	}
  	});
    // If columns could be reordered, the fixed indices used by the click listener and the tooltip
    // renderer would point at other columns.
    mTable.getTableHeader().setReorderingAllowed(false);
    try
    {
      // A layout failure is only logged, and construction goes on to set up columns and rows.
      initLayout();
    }
    catch (Exception ex)
    {
  		HYAUtil.logException(ex);
    }
    initColumns();
    loadRows();
  }

  void initLayout() throws Exception{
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
  
  private void initColumns()
  {
  	Object columnList[] = {
	  		res.getString("DRILLLINK_FROM"),
	  		res.getString("DRILLLINK_TO"),
	  		res.getString("DRILLLINK_ADD"),
	  		res.getString("DRILLLINK_REMOVE"),
	  		res.getString("DRILLLINK_BOTTOM"),
	  		res.getString("DRILLLINK_PAGES"),
	  		res.getString("DRILLLINK_FILTERS")
  	};	
	  tblModel.setColumnIdentifiers(columnList);
	  mTable.setDoubleBuffered(true);
	  TableColumnModel tcm = mTable.getColumnModel();
	  tcm.getColumn(0).setPreferredWidth(200);
	  tcm.getColumn(1).setPreferredWidth(300);
	  tcm.getColumn(2).setPreferredWidth(70);
	  tcm.getColumn(3).setPreferredWidth(70);
	  tcm.getColumn(4).setPreferredWidth(50);
	  tcm.getColumn(5).setPreferredWidth(50);
	  tcm.getColumn(6).setPreferredWidth(50);
	  
	  // For the flag columns, this delegates to the table's default renderer for the column class
	  // (Boolean, so a checkbox) and adds a tooltip chosen by column index.
	  TableCellRenderer defRenderer = new TableCellRenderer()
		{
			public Component getTableCellRendererComponent(
					JTable table, java.lang.Object value, boolean isSelected,
					boolean hasFocus, int row, int column)
			{
				TableCellRenderer tcr = mTable.getDefaultRenderer(mTable.getColumnClass(column));
				Component comp = tcr.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				if ((comp instanceof JComponent))
				{
					JComponent jcomp = (JComponent)comp;
					if (column == 4)
						jcomp.setToolTipText(res.getString("DRILLLINK_ATBOTTOM_TT"));
					else if (column == 5)
						jcomp.setToolTipText(res.getString("DRILLLINK_APPLYPAGES_TT"));
					else if (column == 6)
						jcomp.setToolTipText(res.getString("DRILLLINK_APPLYFILTERS_TT"));
				}
				return comp;
			}
		};
		tcm.getColumn(4).setCellRenderer(defRenderer);
	  tcm.getColumn(5).setCellRenderer(defRenderer);
	  tcm.getColumn(6).setCellRenderer(defRenderer);

	  // One button instance is painted in every row of column 2, and its editor hands back that
	  // same button.
	  JButton btn = new JButton("...");
	  btn.setName("name_setRemoveButton");
	  btn.setToolTipText(res.getString("DRILLLINK_SET_TT"));
	  DrillLinkDialog.ButtonCellRenderer renderer = new DrillLinkDialog.ButtonCellRenderer(btn);
	  tcm.getColumn(2).setCellRenderer(renderer);
	  tcm.getColumn(2).setCellEditor(new DrillLinkDialog.ButtonCellEditor(renderer));

	  btn = new JButton("X");
	  btn.setToolTipText(res.getString("DRILLLINK_REMOVE_TT"));
	  renderer = new DrillLinkDialog.ButtonCellRenderer(btn);
	  tcm.getColumn(3).setCellRenderer(renderer);
	  tcm.getColumn(3).setCellEditor(new DrillLinkDialog.ButtonCellEditor(renderer));
  }

  /**
   * Builds one row from the manager's link for the dimension; a null dimension means the data
   * link. When there is no link, a placeholder with an empty CellValue target is used. The
   * placeholder is not added to the manager. A missing target is replaced by an empty CellValue,
   * so later toString checks on column 1 never meet null.
   */
  private void addDrillLinkRow(String dimension)
  {
  	// The lookup runs before null is swapped for the data label, so the data link is fetched with
  	// a null key.
  	ServerConnection drillLink = mDrillLinkMgr.getDrillLink(dimension);
  	if (dimension == null)
  		dimension = DRILL_LINK_ON_DATA;
  	if (drillLink == null)
  	{
  		//
  		// no drill link specified
  		//
  		CellValue val = new CellValue();
  		drillLink = new ServerConnection(dimension, val);
  	}
  	if (drillLink.getTarget() == null)
  		drillLink.setTarget(new CellValue());
  	
  	Boolean isBottom = new Boolean(drillLink.isAtBottom());
  	Boolean applyPages = new Boolean(drillLink.isApplyPages());
  	Boolean applyFilters = new Boolean(drillLink.isApplyFilters());
  	
  	// The button columns hold null, because their renderer ignores the cell value.
  	Object obj[] = {
			dimension,
  		drillLink.getTarget(),
			null,
  		null,
  		isBottom,
  		applyPages,
  		applyFilters
		};
  	tblModel.addRow(obj);
  }

  /**
   * Clears all rows, then adds the data row before the dimension rows. Row 0 must be the data row
   * for getColumnClass to work.
   */
  private void loadRows()
  {
  	mTable.removeAll();
  	tblModel.setNumRows(0);
  	//
  	// load drill link on data
  	//
  	addDrillLinkRow(null);
  	//
  	// load drill link on dimensions
  	//
  	List list = mDataSource.getCube().getDimensionNames();
  	for (Iterator iter = list.iterator(); iter.hasNext();)
  		addDrillLinkRow((String)iter.next());
  }

  /**
   * Does nothing when there is no user session. If the row already has a target, the user must
   * confirm the overwrite, and a dialog result of 0 counts as yes. On OK with a selected link, the
   * link goes into column 1. Flags 5 and 6 are reset from the manager's current isApplyPages and
   * isApplyFilters, and column 4 keeps its value.
   */
  private void openLinkDialog(int row, int col)
  {
  	boolean openDrillDialog = true;
  	if (mUserSession != null)
  	{
	  	//
			// reset dimensionManager selection flag
			//
			try
			{
				mUserSession.getAnalyzerClient().getDimensionManager().setSelectionFlag(true);
			}
			catch (Exception e) {} // ignored
			String drillOnDim = (String)mTable.getValueAt(row, 0);
  		CellValue curDrillLink = (CellValue)mTable.getValueAt(row, 1);
			if (!curDrillLink.toString().equals(""))
			{
				String prompt;
				if (drillOnDim.equals(DRILL_LINK_ON_DATA))
					prompt = res.getString("CONFIRM_OVERWRITELINKONDATA");
				else
					prompt = res.getString("CONFIRM_OVERWRITELINKONDIM");

				openDrillDialog = (DialogFactory.showConfirmDialog(
						null, this, prompt, res.getString("AddLinkDialogTitle"), 
  					0) == 0);
			}
			if (openDrillDialog)
			{
	  		HYAGenericAppDialog dlg = null;
				try
				{
	  			// The finally block disposes the dialog and restores the cursor even if creating
	  			// or showing the dialog throws.
	  			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	  			dlg = DialogFactory.createReportManagerDialog((Window)null, 
	  					mUserSession.getSessionInfo().getRepository().getRootFolder(), mUserSession);
	  			dlg.show();
	  			// The result is read as soon as show returns.
	  			if (dlg.isOkPressed())
	  			{
	  				ReportManagerPanel p = (ReportManagerPanel)dlg.getContentPanel();
	  				CellValue newDrillLink = p.getSelectedLink();
	  				if (newDrillLink != null)
	  				{
	  		  		mTable.setValueAt(newDrillLink, row, 1);
	  		  		mTable.setValueAt(new Boolean(mDrillLinkMgr.isApplyPages()), row, 5);
	  		  		mTable.setValueAt(new Boolean(mDrillLinkMgr.isApplyFilters()), row, 6);
	  				}
	  			}
				}
	  		finally
	  		{
	  			if (dlg != null)
	  				dlg.dispose();
	  			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	  		}
			}
  	}
  }

  /**
   * Works only on a row that has a target, and only after the user confirms. It empties column 1
   * and sets all three flags to false, which also makes columns 4 to 6 read-only again through
   * isCellEditable. With a null session, the flag reset fails inside the try, and that exception
   * is ignored.
   */
  private void removeLink(int row, int col)
  {
  	//
		// reset dimensionManager selection flag
		//
  	try
		{
			mUserSession.getAnalyzerClient().getDimensionManager().setSelectionFlag(true);
		}
		catch (Exception e) {} // ignored
  	boolean removeDrillLink = true;
		String drillOnDim = (String)mTable.getValueAt(row, 0);
  	CellValue curDrillLink = (CellValue)mTable.getValueAt(row, 1);
		if (!curDrillLink.toString().equals(""))
		{
			//
			// confirm remove drill links
			//
			String prompt = "";
			if (drillOnDim.equals(DRILL_LINK_ON_DATA))
				prompt = res.getString("CONFIRM_REMOVELINKONDATA");
			else
				prompt = res.getString("CONFIRM_REMOVELINKONDIM");
			removeDrillLink = (DialogFactory.showConfirmDialog(
						null, this, prompt, res.getString("Remove_Drill_LinkTitle"), 
							0) == 0);
			if (removeDrillLink)
			{
				CellValue cellValue = new CellValue();
				mTable.setValueAt(cellValue, row, 1);
				// One Boolean instance is shared by the three flag cells.
				Boolean bool = new Boolean(false);
				mTable.setValueAt(bool, row, 4); // at bottom
				mTable.setValueAt(bool, row, 5); // apply page
				mTable.setValueAt(bool, row, 6); // applay filter
			}
		}
		
	}

  /**
   * Clearing the manager first means any row left with an empty target ends up with no link. The
   * data label is mapped back to a null dimension. Columns 4 to 6 always hold Boolean, because
   * every writer puts a Boolean there. Example: data row, target T, flags true, false, true gives
   * ServerConnection(null, T) with atBottom true, applyPages false and applyFilters true.
   */
  public void applyChanges()
  {
  	mDrillLinkMgr.clearDrillLinks();
  	int rowCount = mTable.getRowCount();
  	for (int i = 0; i < rowCount; i++)
  	{
  		String drillOnDim = (String)mTable.getValueAt(i, 0);
  		CellValue drillLink = (CellValue)mTable.getValueAt(i, 1);
  		if (!drillLink.toString().equals(""))
  		{
  			if (drillOnDim.equals(DRILL_LINK_ON_DATA))
  				drillOnDim = null;
  			ServerConnection link = new ServerConnection(drillOnDim, drillLink);
  			Boolean b_at_bottom = (Boolean)mTable.getValueAt(i, 4);
  			Boolean b_apply_pages = (Boolean)mTable.getValueAt(i, 5);
  			Boolean b_apply_filters = (Boolean)mTable.getValueAt(i, 6);
  			
  			link.setAtBottom(b_at_bottom.booleanValue());
  			link.setApplyPages(b_apply_pages.booleanValue());
  			link.setApplyFilters(b_apply_filters.booleanValue());
  			mDrillLinkMgr.addDrillLink(link);
  		}
  	}
  }

  /**
   * Whatever the value, selection or focus, this returns the wrapped button itself as the cell
   * component.
   */
  private class ButtonCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer
  {
		JButton navButton = null;;

		public ButtonCellRenderer(JButton button)
		{
			super();
			navButton = button;
	  	setLayout(new BorderLayout());
	  	add(navButton, BorderLayout.CENTER);
  	}

    public Component getTableCellRendererComponent(
    		JTable table,
    		java.lang.Object value,
    		boolean isSelected,
    		boolean hasFocus,
    		int row,
    		int column)
    {
    	return navButton;
    }
  }

  /**
   * Hands the table the same button the renderer paints.
   */
  private class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor
  {
		TableCellRenderer renderer = null;
    Object value = null;

		public ButtonCellEditor(DrillLinkDialog.ButtonCellRenderer r)
		{
			renderer = r;
  	}

    public Component getTableCellEditorComponent(
    		JTable table,
    		Object value,
    		boolean isSelected,
    		int row,
    		int column)
    {
  		// The button is fetched with hasFocus set to true.
  		JButton button = (JButton)renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
  		return button;
    }

    public Object getCellEditorValue()
    {
    	return value;
    }
  }

	/**
	 * Writes every row into the DrillLinkManager and always accepts the input.
	 */
	public boolean validateInput()
	{
		applyChanges();
  	return true;

	}

	public void onClose()
	{
	}

	/**
	 * Results go into the DrillLinkManager through applyChanges, not through this value.
	 */
	public Object getResult()
	{
		return null;
	}
}
