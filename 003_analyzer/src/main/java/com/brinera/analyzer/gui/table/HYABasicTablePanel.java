/*
 * Lays out a plain table, its column header and a row-header table on a panel with no layout
 * manager, at fixed bounds computed once in the constructor. The row header goes on the left, the
 * column header on top and the data table in the rest, with an empty panel in the top-left corner.
 * As a Scrollable, it reports the combined size and passes scroll increments and viewport tracking
 * on to the data table.
 */
package com.brinera.analyzer.gui.table;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Scrollable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * <code>HYABasicTablePanel</code> is a panel representation of the basic, non-OLAP
 * table in the panel
 * 
 */
public class HYABasicTablePanel extends JPanel implements Scrollable {
	JTable mTable = null;
	JTable mRowHeaderTable = null;

	public HYABasicTablePanel(JTable tbl, JTable rowTbl) {
		super(null);
		mTable = tbl;
		mRowHeaderTable = rowTbl;
		// String-typed cells of the data table get a plain DefaultTableCellRenderer; the class
		// object is loaded once and cached in stringClass.
		mTable.setDefaultRenderer(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass, new DefaultTableCellRenderer());
		mTable.setAutoCreateColumnsFromModel(true);
		// With auto-resize off, columns keep their own widths, and JTable's
		// getScrollableTracksViewportWidth then returns false, which this panel passes on.
		mTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		mTable.setCellSelectionEnabled(false);
		mTable.setColumnSelectionAllowed(false);
		mTable.setRowSelectionAllowed(false);
		mTable.getTableHeader().setReorderingAllowed(false);
		mTable.getTableHeader().setResizingAllowed(false);
		// Runs before the preferred sizes are read below, so the bounds reflect whatever widths it
		// sets.
		HYATableUtilities.setColumnWidths(mTable, new Insets(0, 4, 0, 4), false, false);
		JPanel p = new JPanel(new GridLayout(1, 1));
		mRowHeaderTable.setAutoCreateColumnsFromModel(true);
		mRowHeaderTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		mRowHeaderTable.setCellSelectionEnabled(false);
		mRowHeaderTable.setColumnSelectionAllowed(false);
		mRowHeaderTable.setRowSelectionAllowed(false);
		mRowHeaderTable.setDefaultRenderer(objectClass == null ? (objectClass = classForName("java.lang.Object")) : objectClass, new HYABasicRowHeaderRenderer(mTable));
		mRowHeaderTable.getTableHeader().setReorderingAllowed(false);
		mRowHeaderTable.getTableHeader().setResizingAllowed(false);
		HYATableUtilities.setColumnWidths(mRowHeaderTable, new Insets(0, 4, 0, 4), false, false);
		JTableHeader tHeader = mTable.getTableHeader();
		Dimension tblSize = mTable.getPreferredSize();
		Dimension rowSize = mRowHeaderTable.getPreferredSize();
		Dimension colSize = tHeader.getPreferredSize();
		// Example: a row header 80 wide, a column header 20 high and a 300 by 200 table put the
		// table at (80, 20), the header at (80, 0), the row header at (0, 20) and the corner panel
		// at (0, 0), sized 80 by 20.
		mTable.setBounds(rowSize.width, colSize.height, tblSize.width, tblSize.height);
		this.add(mTable, null);
		p.setBounds(0, 0, rowSize.width, colSize.height);
		this.add(p, null);
		tHeader.setBounds(rowSize.width, 0, colSize.width, colSize.height);
		this.add(tHeader, null);
		mRowHeaderTable.setBounds(0, colSize.height, rowSize.width, rowSize.height);
		this.add(mRowHeaderTable, null);

	}

	public JTable getTable() {
		return mTable;
	}

	public Dimension getPreferredSize() {
		Dimension d = new Dimension();
		// Recomputed on each call from the current preferred sizes, so it can differ from the
		// bounds set at construction; the example above gives 380 by 220.
		d.setSize(mRowHeaderTable.getPreferredSize().width + mTable.getPreferredSize().width, mTable.getPreferredSize().height + mTable.getTableHeader().getPreferredSize().height);
		return d;
	}

	public Dimension getPreferredScrollableViewportSize() {
		Dimension d = new Dimension();
		d.setSize(mRowHeaderTable.getPreferredSize().width + mTable.getPreferredSize().width, mTable.getPreferredSize().height + mTable.getTableHeader().getPreferredSize().height);
		return d;
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
		return mTable.getScrollableUnitIncrement(visibleRect, orientation, direction);
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
		return mTable.getScrollableBlockIncrement(visibleRect, orientation, direction);
	}

	public boolean getScrollableTracksViewportWidth() {
		return mTable.getScrollableTracksViewportWidth();
	}

	public boolean getScrollableTracksViewportHeight() {
		return mTable.getScrollableTracksViewportHeight();
	}

	static Class stringClass;
	static Class objectClass;

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		}
		catch (ClassNotFoundException ce) {
			throw new NoClassDefFoundError(ce.getMessage());
		}
	}
}
