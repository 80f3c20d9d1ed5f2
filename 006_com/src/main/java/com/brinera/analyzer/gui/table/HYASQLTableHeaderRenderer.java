/*
 * Renders SQL grid column headers with one reused label: selection or settings colours, the table
 * header's font, underline and strike-out from the header label settings, a header border when
 * gridlines are on, and centred text. Like the cell renderer, it drops layout, repaint and
 * non-text property-change work.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.HYAJLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class HYASQLTableHeaderRenderer extends HYAJLabel implements TableCellRenderer, Serializable
{

	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	private Color unselectedForeground;			 
	private Color unselectedBackground;			

	protected com.brinera.analyzer.gui.table.HYASpreadsheetData spreadsheetLookAndFeel;

	public HYASQLTableHeaderRenderer() 
	{
		super();
		setOpaque(true);
		setBorder(noFocusBorder);
	}

	public HYASQLTableHeaderRenderer(com.brinera.analyzer.gui.table.HYASpreadsheetData spreadsheetLookAndFeel) 
	{
		super();
		setBorder(noFocusBorder);
		setSpreadsheetLookAndFeel(spreadsheetLookAndFeel);
	}


	public void setSpreadsheetLookAndFeel(com.brinera.analyzer.gui.table.HYASpreadsheetData spreadsheetLookAndFeel) 	{ this.spreadsheetLookAndFeel = spreadsheetLookAndFeel; }

	public void setForeground(Color c) 
	{
		super.setForeground(c);
		unselectedForeground = c;
	}

	public void setBackground(Color c) 
	{
		super.setBackground(c);
		unselectedBackground = c;
	}

	public void updateUI() 
	{
		super.updateUI();
		setForeground(null);
		setBackground(null);
	}

	/**
	 * Only Number instances count; a numeric string such as "5" gives false.
	 */
	public boolean isNumeric(Object obj) 
	{
		if (obj instanceof Number)
		{
			return true;
		}
		return false;
	}

	public static boolean isOdd(int c)
	{
	  return (c & 0x1) != 0;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		if (isSelected) 
		{
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} 
		else 
		{
			super.setForeground(spreadsheetLookAndFeel.getHeaderLabel().getColor());
			super.setBackground(spreadsheetLookAndFeel.getHeaderBackColor());
		}

		
 		// The table must have a header, since the font is read from it.
 		setFont(table.getTableHeader().getFont()); 
		setValue(value);

		if (spreadsheetLookAndFeel.getHeaderLabel().isUnderline())
			super.setUnderlineStyle(1);
		else
			super.setUnderlineStyle(0);
		setStrikeThrough(spreadsheetLookAndFeel.getHeaderLabel().isStrikeout());
		
		// Transparency comes straight from settings here, selected or not.
		setOpaque(!spreadsheetLookAndFeel.getShowTransparent());
		if (spreadsheetLookAndFeel.getShowGridlines())
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		else
			setBorder(noFocusBorder);
		setHorizontalAlignment(CENTER);
		return this;
	}

	/**
	 * Dropped because the label is only used to paint headers.
	 */
	public void validate() {}
	public void revalidate() {}
	public void repaint(long tm, int x, int y, int width, int height) {}
	public void repaint(Rectangle r) { }

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) 
	{
		// Only text changes are forwarded; the boolean variant below forwards nothing.
		if (propertyName == "text") 
		{
			super.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) 
	{
	}


	protected void setValue(Object value) 
	{
		setText((value == null) ? "" : value.toString());
	}


	public static class UIResource extends DefaultTableCellRenderer implements javax.swing.plaf.UIResource
	{
	}

}
