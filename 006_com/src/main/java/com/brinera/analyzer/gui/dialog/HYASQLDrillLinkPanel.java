/*
 * Shows and edits the SQL drill links of a data source as a four-column table. The first row is
 * the region link, followed by one row per available column; each row holds the linked report and
 * two button cells. The constructor builds the rows from the data source's HYASQLDrillLinkMgr. A
 * mouse listener turns clicks on the button columns into doSetLink or doRemoveLink, which change
 * the table and mark the current report dirty. The manager is rewritten from the table only when
 * onOK calls applyTableToDrillLinkMgr, where the region link is stored under a null column name
 * instead of its on-screen label.
 */
package com.brinera.analyzer.gui.dialog;

import com.brinera.analyzer.gui.dialog.reportmanager.HYABaseReportManager;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYAReportIDwithNames;
import com.brinera.analyzer.usersession_base.HYASQLDrillLinkItem;
import com.brinera.analyzer.usersession_base.HYASQLDrillLinkMgr;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;
import java.util.ResourceBundle;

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

public class HYASQLDrillLinkPanel extends HYAAbstractDlgPanel
{
	/**
	 * Model column indices; the mouse listener also compares view indices against them, which
	 * holds because header reordering is disabled in the constructor.
	 */
	private final static int            INDEX_COLUMN=0;
	private final static int            INDEX_LINK=1;
	private final static int            INDEX_SETLINK=2;
	private final static int            INDEX_REMOVELINK=3;
	
	//--res must be declared before DRILL_LINK_ON_REGION !
	private ResourceBundle		res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.dialog.HYAResDrillLinkDlg");
	/**
	 * Label shown for the row whose manager key is null; applyTableToDrillLinkMgr turns it back
	 * into null by comparing strings.
	 */
	private final String       DRILL_LINK_ON_REGION = res.getString("Drill_Link_on_Region");
	
	
	JScrollPane                  jScrollPane1= new JScrollPane();
	JTable                       mTable = null;
	JComboBox                    cellEditComboBox = new JComboBox(new DefaultComboBoxModel());
	DefaultTableModel            tblModel = null;
	protected HYACSUserSession    mUserSession = null;
	protected HYACSSQLDataSource	mDataSource = null;
	protected HYASQLDrillLinkMgr		mDrillLinkMgr = null;
	/**
	 * Set false when initColumns fails to list the data source's columns, so that
	 * applyTableToDrillLinkMgr skips clearing the manager.
	 */
	private boolean              mColumnsLoaded = true;
	
	//--Renders the cell as the given button
	private static class ButtonRenderer extends DefaultTableCellRenderer implements TableCellRenderer
	{
   	JButton navButton = null;

		/**
		 * One button instance is shared by every row of its column, and
		 * getTableCellRendererComponent returns it for any cell, ignoring the value, selection and
		 * focus.
		 */
		public ButtonRenderer(JButton b)
		{
			navButton = b;
			setLayout(new BorderLayout());
			add(navButton, BorderLayout.CENTER);
		} 
	
		public Component getTableCellRendererComponent
			(


				JTable	table,
				Object		value,
				boolean		isSelected,
				boolean		hasFocus,
				int			row,
				int			column
		
			)
		{
			return navButton;
		
		}
 }

	//--Delegates to the table's default renderer for the column's class
	private class MyDefaultRenderer implements TableCellRenderer 
	{
		
   	public MyDefaultRenderer() {}
		
      public Component getTableCellRendererComponent(JTable table,
      	Object value,
         boolean isSelected,
         boolean hasFocus,
         int row,
         int column) 
      {
     
       	// Get component properties for this column's data type
      	TableCellRenderer renderer = mTable.getDefaultRenderer(mTable.getColumnClass(column));

         // Ask rendered to prepare component for display in specified cell
         return renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		}
   }

	/**
	 * Hands out the renderer's shared button as the editor component, so an edited cell looks the
	 * same as a rendered one; getCellEditorValue returns only what setCellEditorValue stored,
	 * otherwise null.
	 */
	private static class ButtonEditor extends AbstractCellEditor implements TableCellEditor 
	{
		
		
		ButtonRenderer	renderer = null;
		    
		public ButtonEditor(ButtonRenderer	newRenderer)
		{
			super();
			renderer = null;
			value = null;
			renderer = newRenderer;
		}
		
    	public Component getTableCellEditorComponent(
    		  JTable table,
        	  Object value,
        	  boolean isSelected,
        	  int row,
        	  int column)
    		{
      		return renderer.getTableCellRendererComponent(table, value, isSelected, true, row, column);
    	}
    	
    	

 		public Object getCellEditorValue()
 		{
         	return value;
      }
      
      public void setCellEditorValue(Object newValue)
      {
         	this.value = newValue;
      }

			Object value= null;


	
	}

	public HYASQLDrillLinkPanel(HYACSUserSession pUserSession, HYACSSQLDataSource	newDataSource)
	{
		mUserSession = pUserSession;
		mDataSource = newDataSource;
		mDrillLinkMgr = newDataSource.getSQLDrillLinkMgr();

		// Starts with zero rows and four columns; initColumns adds the rows after setupTable has
		// named the columns.
		tblModel = new DefaultTableModel(0, 4)
			{
				public boolean isCellEditable(int row, int column) 
				{ 
					boolean 	editable = false;
					
					// Column indices run from 0 to 3, so this test never passes and no cell is
					// edited through the table; button clicks are handled by MyMouseListener
					// instead.
					if (column > 3)
					{
						if (!getValueAt(row, INDEX_LINK).toString().equals(""))
							editable = true;
					}	
					
					return editable; 
				}
				
				// A column's class is read from row 0, which initColumns fills with the region row
				// before any column row.
				public Class getColumnClass(int column) { return getValueAt(0, column).getClass(); }
			};

		mTable = new JTable(tblModel);
		
			mTable.addMouseListener(new MyMouseListener(this));

		//--Column positions are fixed; the mouse listener and button columns rely on them
		mTable.getTableHeader().setReorderingAllowed( false );
		try
		{
			// jbInit needs mTable, so the table is built first; borderLayout1 is ready because
			// field initializers run before this body. A failure here is only logged and
			// construction continues.
			jbInit();
		}
		catch (Exception e)
		{
			HYAUtil.logException( e );
		}
		// Headers, widths and button renderers are set before initColumns adds rows.
		setupTable();	
		this.initColumns();
	}
	
	//--Handles clicks on the set and remove button columns
	static class MyMouseListener extends MouseAdapter 
	{
		private final HYASQLDrillLinkPanel panel;

		MyMouseListener(HYASQLDrillLinkPanel panel)
		{
			super();
			this.panel = panel;
		}
  	public void mouseClicked(MouseEvent e)
  	{
      	// View indices are compared directly with the model constants; this works only because
      	// columns cannot be reordered.
      	int 	colindex = ((JTable) e.getSource()).columnAtPoint (new Point(e.getX(), e.getY()));
       	int 	rowindex = ((JTable) e.getSource()).rowAtPoint (new Point(e.getX(), e.getY()));
       	
       	
       	if (colindex == INDEX_SETLINK)
       		panel.doSetLink(rowindex, colindex);
       	else if (colindex == INDEX_REMOVELINK)
       		panel.doRemoveLink(rowindex, colindex);
      }

 }
 
	void jbInit() throws Exception
	{
		jScrollPane1.setName("name_jScrollPane1");
		mTable.setName("name_mTable");
		cellEditComboBox.setName("name_cellEditComboBox");
		setPreferredSize(new Dimension(640, 480));
		setLayout(borderLayout1);
		mTable.setAutoscrolls(false);
		setMinimumSize(new Dimension(400, 300));
		add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(mTable, null);
	}
	
	private void setupTable()
	{
			Object[] mColumnNames = {
											res.getString("DRILLLINK_FROM"),
											res.getString("DRILLLINK_TO"),
											res.getString("DRILLLINK_ADD"),
											res.getString("DRILLLINK_REMOVE")};
			
			tblModel.setColumnIdentifiers(mColumnNames);
			mTable.setDoubleBuffered(true);
			
			TableColumnModel columnModel = mTable.getColumnModel();
			columnModel.getColumn(INDEX_COLUMN).setPreferredWidth(225);
			columnModel.getColumn(INDEX_LINK).setPreferredWidth(325);
			columnModel.getColumn(INDEX_SETLINK).setPreferredWidth(95);
			columnModel.getColumn(INDEX_REMOVELINK).setPreferredWidth(95);


			// button to set a link
			JButton setRemoveButton = new JButton("...");
			setRemoveButton.setName("name_setRemoveButton");
			setRemoveButton.setToolTipText(res.getString("DRILLLINK_SET_TT"));

			ButtonRenderer 	newRend = new ButtonRenderer(setRemoveButton);
			columnModel.getColumn(INDEX_SETLINK).setCellRenderer(newRend);
			columnModel.getColumn(INDEX_SETLINK).setCellEditor(new ButtonEditor(newRend));

			// button to remove a link
			JButton removeRemoveButton = new JButton("X");
			removeRemoveButton.setToolTipText(res.getString("DRILLLINK_REMOVE_TT"));

			newRend = new ButtonRenderer(removeRemoveButton);
			columnModel.getColumn(INDEX_REMOVELINK).setCellRenderer(newRend);
			columnModel.getColumn(INDEX_REMOVELINK).setCellEditor(new ButtonEditor(newRend));
	}
	
	private void addRowForColumn(String pCol)
	{
		String		col = pCol;
		
		HYASQLDrillLinkItem   drillLink;
		
		// Looks up with the raw argument, so the region link is found under the null key before
		// col is replaced by the label.
		drillLink = mDrillLinkMgr.getDrillLink(pCol);
		if (col == null)
			col = DRILL_LINK_ON_REGION;
			
		// A missing item or missing report info is replaced by an empty HYAReportIDwithNames so
		// every link cell is non-null, which the toString tests in the other methods need.
		if (drillLink == null)
		{
				HYAReportIDwithNames	tempReportInfo = new HYAReportIDwithNames();
				drillLink = new HYASQLDrillLinkItem(col, tempReportInfo);
		}
		if (drillLink.getReportIDwithNames () == null)
				drillLink.setReportIDwithNames (new HYAReportIDwithNames () );
					
		// Button cells hold null; their renderers ignore the value.
		Object[] rowData = {col, drillLink.getReportIDwithNames (), null, null};
			
		tblModel.addRow(rowData);
		
	}

	private void initColumns ()
	{
		// Clears any previous rows and resets the load flag before rebuilding, so the region row
		// always lands at index 0.
		mTable.removeAll ();
		tblModel.setNumRows (0);
		mColumnsLoaded = true;

			// first add link on region, to the column list
		addRowForColumn(null);

		try {

				// If listing columns throws, rows added before the failure stay in the table and
				// mColumnsLoaded becomes false.
				Iterator		itor = mDataSource.getAvailableColumns (null).iterator();
				String			col;

				while (itor.hasNext())
				{
					col = (String) itor.next();
					addRowForColumn(col);
				}
		}
		catch (Exception e) {
			mColumnsLoaded = false;
			HYAUtil.logException(e);
		}
	}
	private void doSetLink (int rowindex, int    colindex)
	{
		HYAReportIDwithNames		tempReportInfo = null;
		HYAGenericAppDialog		mDlgw = null;
		boolean						readyToLink = true;

		// Without a session nothing happens, not even the dirty flag.
		if (mUserSession != null) {

			// The report is marked dirty before the user confirms, so even a declined overwrite or
			// a cancelled selection counts as a change; any exception is swallowed.
			try {
           
           //--Make sure session gets marked as dirty!
    		   mUserSession.getAnalyzerClient().getCurrentReport().setDirty( true );
    		}
    		catch (Exception ignore) {
    	  }
    		
			String                 strCol = (String) mTable.getValueAt(rowindex, INDEX_COLUMN);

			HYAReportIDwithNames		existingReport = null;
		
			existingReport = (HYAReportIDwithNames) mTable.getValueAt(rowindex, INDEX_LINK);

			// An empty text form is how every method here recognizes "no link"; only an existing
			// link asks for confirmation, with a message chosen by whether this is the region row.
			if (!existingReport.toString().equals(""))
			{
					String     str;
					
					if (strCol.equals(DRILL_LINK_ON_REGION))
						str = res.getString("CONFIRM_OVERWRITELINKONDATA");
					else
						str = res.getString("CONFIRM_OVERWRITELINKONCOLUMN");
					
					if (HYADialogFactory.showConfirmDialog(	null, this,
															str, res.getString("AddLinkDialogTitle"), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
						readyToLink = false;
			}

			if (readyToLink) {

				try {
					// The finally block disposes the dialog and restores the default cursor even
					// if building or showing the dialog throws.
					setCursor (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

					// The report selector is opened for the user ID of the session cache's current
					// user, which requires the session to be a HYACSBaseSession.
					mDlgw = HYADialogFactory.MakeReportManagerSelect (	null,  ( ( HYACSBaseSession ) mUserSession).getCSCache().getCurrentUser().getUserID(), mUserSession);

 					mDlgw.show();
 					
					if ( mDlgw.wasSuccessful() )
					{
						tempReportInfo = ((HYABaseReportManager)mDlgw.getContentPanel()).getSelectedReportIDwithNames();
						
						// A successful dialog with no selected report leaves the existing link
						// cell unchanged.
						if ( tempReportInfo != null ) {
							mTable.setValueAt ( tempReportInfo, rowindex, INDEX_LINK);
						}
					}

				} finally {
					if (mDlgw != null) mDlgw.dispose();
					setCursor (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
				}
			}
		}
	}
	
	private void doRemoveLink (int rowindex, int    colindex)
	{
		int				val;
		String			str;
		String			strCol = null;
		
		//--Make sure session gets marked as dirty!
 		try
		{
			// Unlike doSetLink there is no session null check; a null session throws inside this
			// try and is swallowed with any other failure.
			mUserSession.getAnalyzerClient().getCurrentReport().setDirty( true );
		}
		catch (Exception e)
		{
		}
		
		// No dialog is shown when the row has no link, but the report was still marked dirty
		// above.
		strCol = (String) mTable.getValueAt(rowindex, INDEX_COLUMN);

			// first check if value exist
		if (!((HYAReportIDwithNames) mTable.getValueAt(rowindex, INDEX_LINK)).toString().equals(""))
		{
			if (strCol.equals(DRILL_LINK_ON_REGION))
				str = res.getString("CONFIRM_REMOVELINKONREGION");
			else
				str = res.getString("CONFIRM_REMOVELINKONCOLUMN");
			
			 val =  HYADialogFactory.showConfirmDialog(null, this, str, 
				res.getString("Remove_Drill_LinkTitle"), JOptionPane.YES_NO_OPTION);
			if (val == JOptionPane.YES_OPTION)
			{
				// Clearing stores a new empty report info rather than null, keeping the link
				// column non-null for later toString checks.
				mTable.setValueAt(new HYAReportIDwithNames(), rowindex, INDEX_LINK);
			}
		}
	}

	/**
	 * Example: rows (region label → report A), ("CITY" → empty), ("SALES" → report B) clear the
	 * manager, then set links (null, A) and ("SALES", B); CITY ends up with no link.
	 */
	public void applyTableToDrillLinkMgr()
	{
		int                    numRows = mTable.getRowCount();
		int                    iii;
		String                 col;
		HYAReportIDwithNames             reportInfo = null;
		HYASQLDrillLinkItem		 	newItem;
		
		
		// The manager is rebuilt from the table, so rows cleared in the table drop their links
		// here. If the column rows could not be listed, the manager is not cleared, so the column
		// links that are not shown are kept.
		if (mColumnsLoaded)
			mDrillLinkMgr.clearLinks		();
	
		for (iii = 0; (iii < numRows); iii++)
		{
			col = (String) mTable.getValueAt(iii, INDEX_COLUMN);
			reportInfo = (HYAReportIDwithNames) mTable.getValueAt(iii, INDEX_LINK);

			if (!reportInfo.toString().equals(""))
			{
				// Maps the region label back to the null key under which addRowForColumn found it.
				if (col.equals(DRILL_LINK_ON_REGION)) col = null;
					newItem = new HYASQLDrillLinkItem ( col, reportInfo );
					mDrillLinkMgr.setDrillLink ( newItem );
			}
		}
	}
	
	/**
	 * Always accepts; the table's links are written into the manager first.
	 */
	public boolean onOK()
	{
		applyTableToDrillLinkMgr();
		return true;
	}
	
	/**
	 * Nothing to undo, since only onOK writes the table's links into the manager.
	 */
	public void onCancel()
	{
	
	}
	
   /**
    * The panel exchanges no content object; its data lives in the data source's drill-link
    * manager.
    */
   public Object getContent()
	{
		return null;
   }
   
   public void setContent(Object c)
	{
   }
   
   /**
    * Initialized with the other fields before the constructor body, so jbInit can install it.
    */
   BorderLayout borderLayout1 = new BorderLayout();
}
