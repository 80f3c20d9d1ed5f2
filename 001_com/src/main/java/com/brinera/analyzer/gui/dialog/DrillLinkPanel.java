/*
 * Edits a data source's drill links in a four-column table. It shows one row for the link on the
 * region, then one row per available column, each with its link target and cells for the set and
 * remove buttons. The constructor builds the model and routes clicks in column 2 to editRow and in
 * column 3 to removeLink. It then lays out the panel, sets up the columns and loads the rows.
 * Edits change only table cells until saveLinks, called from validateInput, writes them to the
 * drill link manager. Whether that write clears the manager first depends on mColumnsLoaded, which
 * reloadRows sets.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.dialog.reportmanager.ReportManagerPanel;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.usersession_base.CellValue;
import com.brinera.analyzer.usersession_base.DrillLink;
import com.brinera.analyzer.usersession_base.DrillLinkManager;
import com.brinera.analyzer.usersession_base.client.ClientDataSource;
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

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class DrillLinkPanel extends BaseDialogPanel
{
	/**
	 * Field initializers run in order, so res must be assigned before DRILL_LINK_ON_REGION reads
	 * from it.
	 */
	private ResourceCatalog res = ResourceBundleLoader.getBundle(ResourceBundleLoader.drillLinkDlgBundle);
	
	/**
	 * Display name of the row whose link has a null name; saveLinks maps it back to null.
	 */
	private final String DRILL_LINK_ON_REGION = res.getString("Drill_Link_on_Region");
	
	JScrollPane jScrollPane1 = new JScrollPane();
	JTable mTable = null;
	JComboBox cellEditComboBox = new JComboBox(new DefaultComboBoxModel());
	DefaultTableModel tblModel = null;
	
	protected HYACSUserSession mUserSession = null;
	protected ClientDataSource mDataSource = null;
	protected DrillLinkManager mDrillLinkMgr = null; 
	/**
	 * Set to false by reloadRows when the column list could not be read, so saveLinks then keeps
	 * the existing links instead of clearing them.
	 */
	private boolean mColumnsLoaded = true;
	
	BorderLayout borderLayout1 = new BorderLayout();

	public DrillLinkPanel(HYACSUserSession userSession, ClientDataSource dataSource)
	{
		super();
		
		mUserSession = userSession;
		mDataSource = dataSource;
		
		// Every lookup in addRow and every write in saveLinks goes through this one manager.
		mDrillLinkMgr = mDataSource.getSQLDrillLinkMgr();
		
		tblModel = new DefaultTableModel(0, 4)
		{
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
            	boolean ret = false;
            	if (columnIndex > 3 && !((CellValue) getValueAt(rowIndex, 1)).toString().equals(""))
            		ret = true;
            	
                return ret;
            }
            
            public Class getColumnClass(int columnIndex)
            {
            	return getValueAt(0, columnIndex).getClass();
            }
		};
		
		mTable = new JTable(tblModel);
		
		mTable.addMouseListener(new MouseAdapter()
		{
            public void mouseClicked(MouseEvent e)
            {
                // columnAtPoint returns a view index; it matches the model index only because
                // column reordering is turned off below.
                int col = ((JTable) e.getSource()).columnAtPoint(new Point(e.getX(), e.getY()));
                int row = ((JTable) e.getSource()).rowAtPoint(new Point(e.getX(), e.getY()));
                
                if (col == 2)
                	editRow(row, col);
                else if (col == 3)
                	removeLink(row, col);
            }
        });
		
		// Keeps the fixed column numbers used by the mouse listener and initColumns matched to
		// what is on screen.
		mTable.getTableHeader().setReorderingAllowed(false);
	    
		try
		{
			jbInit();
		}
		catch(Exception e)
		{
			// A layout failure is only logged, and construction goes on to load the columns and
			// rows.
			HYAUtil.logException(e);
		}
	    
	    initColumns();
	    
		reloadRows();
	}
	
	   //Component initialization
  void jbInit() throws Exception  {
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
		// Setting four identifiers keeps the model at the four columns it was created with.
		Object[] columnNames =
		{ res.getString("DRILLLINK_FROM"), res.getString("DRILLLINK_TO"), res.getString("DRILLLINK_ADD"), res.getString("DRILLLINK_REMOVE") }; // The last two columns hold the set/remove buttons.
					
		tblModel.setColumnIdentifiers(columnNames);
		
		mTable.setDoubleBuffered(true);
		TableColumnModel tcm = mTable.getColumnModel();
		
		//
		// Add the set/remove buttons in the buttons column
		//
		tcm.getColumn(0).setPreferredWidth(225);
		tcm.getColumn(1).setPreferredWidth(325);
		tcm.getColumn(2).setPreferredWidth(95);
		tcm.getColumn(3).setPreferredWidth(95);
		
		// The renderer returns this one button for every row, so the table paints the same button
		// in each cell of column 2.
		JButton setRemoveButton = new JButton("...");
		setRemoveButton.setName("name_setRemoveButton");
		setRemoveButton.setToolTipText(res.getString("DRILLLINK_SET_TT"));
		
		ButtonCellRenderer buttonRenderer = new ButtonCellRenderer(setRemoveButton);
		
		tcm.getColumn(2).setCellRenderer(buttonRenderer);
		// The editor reuses the renderer, so a cell being edited shows the same button; clicks are
		// handled by the mouse listener, not by the editor.
		tcm.getColumn(2).setCellEditor(new ButtonCellEditor(buttonRenderer));
		
		setRemoveButton = new JButton("X");
		setRemoveButton.setToolTipText(res.getString("DRILLLINK_REMOVE_TT"));
		
		buttonRenderer = new ButtonCellRenderer(setRemoveButton);
		
		tcm.getColumn(3).setCellRenderer(buttonRenderer);
		tcm.getColumn(3).setCellEditor(new ButtonCellEditor(buttonRenderer));
	}

	private void addRow(String name)
	{
		// A null name looks up the region link, and a column name looks up that column's link.
		DrillLink dl = mDrillLinkMgr.getDrillLink(name);
		CellValue attr = null;
		String displayName = name;

		// A null name stands for the drill link on the region.
		if (name == null)
			displayName = DRILL_LINK_ON_REGION;

		// With no stored link, a local DrillLink with an empty target is built; it is not put into
		// the manager here.
		if (dl == null)
		{
			attr = new CellValue();
			dl = new DrillLink(displayName, attr);
		}

		// Guarantees that column 1 always holds a CellValue, which the casts in editRow,
		// removeLink and saveLinks depend on.
		if (dl.getLinkTarget() == null)
			dl.setLinkTarget(new CellValue());

		// Columns 2 and 3 hold null because the button renderers ignore the cell value.
		Object[] rowData =
			{ displayName, dl.getLinkTarget(), null, null };
		tblModel.addRow(rowData);
	}

	private void reloadRows()
	{
		mTable.removeAll();
		// The rows are cleared and the flag is reset to true, so a reload after an earlier failure
		// can succeed again.
		tblModel.setNumRows(0);
		mColumnsLoaded = true;
		
		// First add a link where the drill from is null, or blank (drill link on data)
		addRow(null);
		
		try
		{
			// If this throws partway through, the rows already added stay in the table and
			// mColumnsLoaded becomes false.
			Iterator iter = mDataSource.getAvailableColumns(null).iterator();
			
			while (iter.hasNext())
				addRow((String) iter.next());
		}
		catch(Exception ex)
		{
			mColumnsLoaded = false;
			HYAUtil.logException(ex);
		}
	}

	/**
	 * Called when the user clicks the set button in the table.
	 * 
	 * @param rowIndex
	 *            int
	 */
	private void editRow(int rowIndex, int colIndex)
	{
		// Get the row.
		if (mUserSession != null)
		{
			try {
				// Failures of the activity monitor are ignored so that the edit still goes ahead.
				mUserSession.getAnalyzerClient().getActivityMonitor().setActive(true);
			} catch (Exception e) {}
			
			String displayName = (String) mTable.getValueAt(rowIndex, 0);
			CellValue attr = (CellValue) mTable.getValueAt(rowIndex, 1);
			boolean doIt = true;
			
			// An empty toString means the row has no target; a non-empty one needs confirmation
			// before it is overwritten.
			if (!attr.toString().equals(""))
			{
				// prompt to confirm overwrite
				String msg = "";
				if (displayName.equals(DRILL_LINK_ON_REGION))
					msg = res.getString("CONFIRM_OVERWRITELINKONDATA");
				else
					msg = res.getString("CONFIRM_OVERWRITELINKONCOLUMN");
				
				int rst = DialogFactory.showConfirmDialog(null, this, msg, res.getString("AddLinkDialogTitle"), 0);
				// Any confirm result other than 0 cancels the edit.
				if (rst != 0)
					doIt = false;
			}

			if (doIt)
			{
				HYAGenericAppDialog dialog = null;
				
				try
				{
					// Show the report selection dialog.  Initialize it to the root folder.
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					
					// The selection dialog starts at the repository root, and its content is later
					// cast to ReportManagerPanel to read the chosen key.
					dialog = DialogFactory.createReportSelectionDialog((Window) null, 
							mUserSession.getRepositoryManager().getRepository().getRootFolder(), mUserSession);
					
					dialog.show();
					
					if (dialog.isSuccess())
					{
						CellValue selReportKey = ((ReportManagerPanel)dialog.getContent()).getSelectedReportKey();

						// Only a non-null key replaces the target, and the change stays in the
						// table until saveLinks runs.
						if (selReportKey != null)							
							mTable.setValueAt(selReportKey, rowIndex, 1);
					}
				}
				finally
				{
					// Cleanup the dialog
					if (dialog != null)
						dialog.dispose();
					
					// Inside finally, the dialog is disposed and the cursor restored even when
					// creating or showing the dialog throws.
					setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		}
	}
	
	/**
	 * Called when the user clicks the remove button in the table.
	 * 
	 * @param rowIndex
	 *            int
	 * @param colIndex
	 *            int
	 */
	private void removeLink(int rowIndex, int colIndex)
	{
		// Get the row.
		try {
			// Any exception here, including one caused by a null session, is swallowed.
			mUserSession.getAnalyzerClient().getActivityMonitor().setActive(true);
		} catch (Exception e) {}
		
		String displayName = (String) mTable.getValueAt(rowIndex, 0);
		CellValue attr = (CellValue) mTable.getValueAt(rowIndex, 1);

		if (!attr.toString().equals(""))
		{
			// prompt to confirm delete
			int result = 0;
			
			String msg = "";
			if (displayName.equals(DRILL_LINK_ON_REGION))
				msg = res.getString("CONFIRM_REMOVELINKONREGION");
			else
				msg = res.getString("CONFIRM_REMOVELINKONCOLUMN");

			result = DialogFactory.showConfirmDialog(null, this, msg, 
					res.getString("Remove_Drill_LinkTitle"), 0);
			
			if (result == 0)
			{
				// The row gets an empty target, so saveLinks skips it and the link is gone after
				// saving, but only if the manager was cleared first.
				attr = new CellValue();
				mTable.setValueAt(attr, rowIndex, 1);
			}
		}
	}

	/**
	 * Persist the rows to the drill link manager
	 * 
	 */
	public void saveLinks()
	{
		// Clear the drill links on the drill link manager, unless the column rows could not be
		// listed, so the column links that are not shown are kept.
		if (mColumnsLoaded)
			mDrillLinkMgr.clearDrillLinks();

		// Now recreate the drill link objects from the table.

		for (int i = 0; i < mTable.getRowCount(); i++)
		{
			// Example: rows are region with report A, column "Q" with report B, and column "R"
			// with an empty target. With mColumnsLoaded true, the manager is cleared, then links
			// are stored for null with A and for "Q" with B, and "R" ends up with no link.
			DrillLink dl = null;
			String displayName = (String) mTable.getValueAt(i, 0);
			CellValue attr = (CellValue) mTable.getValueAt(i, 1);

			// Rows with an empty target are not saved. When the manager was cleared first,
			// their links are removed.
			if (!attr.toString().equals(""))
			{
				// Mapping back to null stores the region link under the same name that addRow
				// looks it up by.
				if (displayName.equals(DRILL_LINK_ON_REGION))
					displayName = null;

				dl = new DrillLink(displayName, attr);
				mDrillLinkMgr.putDrillLink(dl);
			}
		}
	}

	/**
	 * Lets a button cell be edited without holding data; getCellEditorValue returns the value
	 * field, which nothing in this class assigns.
	 */
	private class ButtonCellEditor extends AbstractCellEditor implements TableCellEditor
	{
		TableCellRenderer renderer = null;
		Object value = null;

		public ButtonCellEditor(ButtonCellRenderer comp)
		{
			super();

			renderer = comp;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
		{
			// The focus flag is passed on, but the renderer ignores every argument.
			boolean focus = true;
			JButton button =
				(JButton) renderer
					.getTableCellRendererComponent(table, value, isSelected, focus, row, column);

			return button;
		}

		public Object getCellEditorValue()
		{
			return value;
		}
	}

	/**
	 * Always returns the button it was built with, whatever the table, value, selection or row.
	 */
	private class ButtonCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer
	{
		JButton navButton = null;

		public ButtonCellRenderer(JButton button)
		{
			super();

			navButton = button;
			// The button is also added to the renderer's own layout, but
			// getTableCellRendererComponent returns the bare button, not this renderer.
			this.setLayout(new BorderLayout());
			this.add(navButton, BorderLayout.CENTER);
		}

		public Component getTableCellRendererComponent(
			JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) 
		{
			return navButton;
		}
	}

	/**
	 * This panel has no result.
	 * 
	 * @return Object
	 */
	public Object getResult()
	{
		return null;
	}

	/**
	 * Persist the drill links
	 * 
	 * @return boolean
	 */
	public boolean validateInput()
	{
		// Saving happens during validation, and the input is accepted every time.
		saveLinks();
		
		return true;
	}

	/**
	 * Closing writes nothing, so table edits not saved through validateInput never reach the
	 * manager.
	 */
	public void onClose()
	{
	}
}
