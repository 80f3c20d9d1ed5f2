/*
 * Displays OLAP cells in a table that runs in one of two modes. setupTable is the view mode: it
 * installs HYAOLAPCellRenderer, turns off cell selection and attaches a click listener. That
 * listener reports the clicked cell to the owning screen, then drills into the cell or opens its
 * popup menu. setupTableEditDataMode is the edit mode: it swaps in the edit-mode renderer, enables
 * selection, attaches an HYAExcelAdapter and removes the click listener. getCellEditor builds a
 * new text editor for each edit. Call setOwner before any click or edit, because both paths
 * dereference the owner.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.FixedWidthToolTip;
import com.brinera.analyzer.gui.peers.HYApSpreadSheetScreen;
import com.brinera.analyzer.gui.util.HYALinkLabel;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPPoint;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;

import java.awt.Component;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class HYAOLAPTable extends JTable 
{

    HYApSpreadSheetScreen mOwner = null;

	/**
	 * When true, the next editor starts with empty text; processKeyBinding clears it so that
	 * editor is seeded with the cell's current text, and getCellEditor sets it back afterwards.
	 */
	boolean useInitialValue;
	/**
	 * Holds the installed click listener so that either setup method can remove it before
	 * replacing or dropping it.
	 */
	MouseListener mouseListener;
	
	public HYAOLAPTable()
	{
		// A null model makes JTable build its own default model.
		this(null);
	}

	public HYAOLAPTable(TableModel tableModel) 
	{
        	super(tableModel);
		useInitialValue = true;
		setupTable();
    	}

	public void setupTable() {
		this.setDefaultRenderer((cellClass == null) ? (cellClass = classForName("com.brinera.analyzer.olap.common.HYAOLAPCell")) : cellClass,
			new com.brinera.analyzer.gui.table.HYAOLAPCellRenderer());
		this.setCellSelectionEnabled(false);
		// Removes the old listener first, so repeated setupTable calls never stack listeners; on
		// the first call the field is still null and AWT ignores a null listener.
		this.removeMouseListener(mouseListener);
		this.requestFocus();
		// Any failure while removing an active editor is swallowed, so the new listener is still
		// installed.
		try {
			this.removeEditor();
		} catch (Exception z) { }
		mouseListener = new MyMouseListener(this);
		this.addMouseListener(mouseListener);
	}



	public void setupTableEditDataMode() 
	{
		this.setDefaultRenderer((cellClass == null) ? (cellClass = classForName("com.brinera.analyzer.olap.common.HYAOLAPCell")) : cellClass,
			new com.brinera.analyzer.gui.table.HYAOLAPCellEditModeRenderer());
		this.setCellSelectionEnabled(true);
		HYAExcelAdapter excelAdapter = new HYAExcelAdapter(this);
		// In edit mode no click listener is left, so clicks no longer drill into cells or open the
		// popup menu.
		this.removeMouseListener(mouseListener);
	}

	// Cached class of the OLAP cell, resolved lazily by name
	static Class cellClass;

    /**
     * Turns a checked ClassNotFoundException into NoClassDefFoundError, so a missing cell class
     * surfaces as an Error from the static cache lookup.
     */
    static Class classForName(String className) 
    {
	try {
	    return Class.forName(className);
	} catch (ClassNotFoundException ex) {
	    throw new NoClassDefFoundError(ex.getMessage());
	}
    }
    
    protected JTableHeader createDefaultTableHeader() 
    {
        return new com.brinera.analyzer.gui.table.HYAGroupableTableHeader(columnModel);
    }

	public void setOwner(HYApSpreadSheetScreen owner) 		{ mOwner = owner; }
	public HYApSpreadSheetScreen getOwner()					{ return mOwner; }




	/**
	 * Any key binding, including typing into a cell, clears useInitialValue before Swing handles
	 * it. An editor started by that key then receives the cell's existing text.
	 */
	public boolean processKeyBinding(KeyStroke keyStroke, KeyEvent event, int condition,
                                     boolean pressed) 
	{
		useInitialValue = false;
        return super.processKeyBinding(
            keyStroke, event, condition, pressed);
	}

	public TableCellEditor getCellEditor(int row, int column) 
	{
		HYADisplayData displayData = null;
		// getValueAt must not return null here, since toString is called before the flag is
		// checked.
		String initialString = getValueAt(row, column).toString();
		if (useInitialValue)
			initialString = "";

		JTextField textField = new JTextField(initialString);
		// Display settings from the owner's user session are passed to the editor, so it follows
		// the user's number display data.
		displayData = getOwner().getCSReport().getCSCache().getUserProps().getUserSettings().getDisplayData();        
		com.brinera.analyzer.gui.table.HYAOLAPCellEditor cellEditor = new com.brinera.analyzer.gui.table.HYAOLAPCellEditor(textField, displayData, 
			useInitialValue);
		// Reset here so that an edit not started by a key, such as a mouse edit, starts empty next
		// time.
		useInitialValue = true;
		textField.requestFocus();
		return cellEditor;
	}

    
	/**
	 * Handles clicks in view mode only; it reads the table from the event source and also keeps
	 * its own reference to reach the owner.
	 */
	static class MyMouseListener extends MouseAdapter 
	{ 
		private final HYAOLAPTable table;
		
		MyMouseListener(HYAOLAPTable table) 
		{
			this.table = table;
		}
		
		public void mouseClicked(MouseEvent e) 
		{ 
			
			int col = ((HYAOLAPTable)e.getSource()).columnAtPoint(new Point(e.getX(), e.getY()));
			// The next statement stores the click in owner coordinates by adding the header sizes.
			// The column gains getAcrossMembers()[0].length and the row gains
			// getDownMembers().length, so column 2 with 3 across entries becomes 5.
			int row = ((HYAOLAPTable)e.getSource()).rowAtPoint(new Point(e.getX(), e.getY()));

				((HYAOLAPTable)e.getSource()).getOwner().setCellCoordinate(new HYAOLAPPoint(col + ((HYAOLAPTable)e.getSource()).getOwner().getAcrossMembers()[0].length, 
					row + ((HYAOLAPTable)e.getSource()).getOwner().getDownMembers().length));

			HYAOLAPDataCell cell = (HYAOLAPDataCell) ((HYAOLAPTable)e.getSource()).getValueAt(row, col);
			// Renders the clicked cell as selected and focused only to learn whether its component
			// is a link label carrying a drill indicator.
			Component comp = ((HYAOLAPTable)e.getSource()).getCellRenderer(row, col).getTableCellRendererComponent(((HYAOLAPTable)e.getSource()), cell, true, true, row, col);
			if (comp instanceof HYALinkLabel)
			{
				Polygon poly = ((HYALinkLabel) comp).getLinkIndicator();
				if (((HYALinkLabel)comp).showIndicator())
				{
					Rectangle cellRect = ((HYAOLAPTable)e.getSource()).getCellRect(row, col, false);
					// The indicator polygon is in cell-local coordinates, so the cell origin is
					// subtracted. A hit drills and returns, skipping the popup and double-click
					// handling.
					if (poly.contains((new Point(e.getX() - cellRect.x, e.getY() - cellRect.y))))
					{
							table.mOwner.doDrillCell(cell);
							return;
					}
				}
			}

			// In AWT, isMetaDown is true for right-button clicks, so that button opens the owner's
			// popup menu for this cell.
			if (e.isMetaDown())
			{
				int c = -2;

				table.mOwner.setAxis(new Integer(c));

				JPopupMenu menu = table.mOwner.createPopupMenu();
				table.mOwner.onShowPopup(menu, cell);
				table.mOwner.showMenu((Component) e.getSource(), menu, e.getX(), e.getY());
			}
			else if (e.getClickCount() == 2)
			{
				table.mOwner.doDrillCell(cell);						
			}  
		} 
	}

	public JToolTip createToolTip() 
	{
        	return new FixedWidthToolTip();
    	}
	
    
}
