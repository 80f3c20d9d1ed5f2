/*
 * Renders SQL result cells by reconfiguring one reused label for every cell. The column's JDBC
 * type decides numeric handling, which sets alignment and formats the value through display data.
 * Font, underline, strikethrough, banding and transparency come from the look-and-feel settings
 * and the per-column grid format. Focus and selection override the colors. Use the full
 * constructor or call all three setters before rendering, because getTableCellRendererComponent
 * dereferences gridFormat and spreadsheetLookAndFeel. The no-op validate, repaint and
 * property-change overrides keep the cost of stamping each cell low.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.HYAJLabel;
import com.brinera.analyzer.usersession_base.HYASQLGridFormat;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.Serializable;
import java.sql.Types;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class HYASQLCellRenderer extends HYAJLabel implements TableCellRenderer, Serializable
{
	/**
	 * Shared 1-pixel empty border used for every unfocused cell.
	 */
	protected static Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);

	private Color unselectedForeground;			
	private Color unselectedBackground;			


	protected HYASpreadsheetData spreadsheetLookAndFeel;
	protected HYASQLGridFormat gridFormat;
	protected int[] columnTypes;


	public HYASQLCellRenderer() 
	{
		super();
		setOpaque(true);
		setBorder(noFocusBorder);
	}

	public HYASQLCellRenderer(HYASpreadsheetData spreadsheetLookAndFeel, HYASQLGridFormat gridFormat, int[] columnTypes) 
	{
		super();
		setBorder(noFocusBorder);
		setSpreadsheetLookAndFeel(spreadsheetLookAndFeel);
		setGridFormat(gridFormat);
		setColumnTypes(columnTypes);
	}

	public void setSpreadsheetLookAndFeel(HYASpreadsheetData spreadsheetLookAndFeel) 	{ this.spreadsheetLookAndFeel = spreadsheetLookAndFeel; }
	public void setGridFormat(HYASQLGridFormat gridFormat) 	{ this.gridFormat = gridFormat; }
	public void setColumnTypes(int[] columnTypes) 	{ this.columnTypes = columnTypes; }

	/**
	 * The public setters record colors, while per-cell rendering calls super.setForeground and
	 * super.setBackground directly so these recorded values stay untouched.
	 */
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

	/**
	 * Clearing both colors after a UI change lets the look-and-feel defaults apply.
	 */
	public void updateUI() 
	{
		super.updateUI();
		setForeground(null);
		setBackground(null);
	}
	
	/**
	 * Takes a model index. A null type array, VARCHAR or any type not listed counts as
	 * non-numeric. An index beyond the array throws.
	 */
	public boolean isColumnNumeric(int col) 
	{
		if (columnTypes != null)
		{
			if (columnTypes[col] == Types.VARCHAR)
				return false;
			else if (columnTypes[col] == Types.INTEGER)
				return true;
			else if (columnTypes[col] == Types.DECIMAL)
				return true;
			else if (columnTypes[col] == Types.BIGINT)
				return true;
			else if (columnTypes[col] == Types.DOUBLE)
				return true;
			else if (columnTypes[col] == Types.FLOAT)
				return true;
			else if (columnTypes[col] == Types.NUMERIC)
				return true;
			else if (columnTypes[col] == Types.REAL)
				return true;
			else if (columnTypes[col] == Types.SMALLINT)
				return true;
			else if (columnTypes[col] == Types.TINYINT)
				return true;
		}
	
		return false;
	}


	/**
	 * A Number converts directly and a parsable String is parsed. Anything else, such as "abc" or
	 * null, yields 0.0 and still formats as a number.
	 */
	public double getDouble(Object value) 
	{
		if (value instanceof Number)
			return ((Number) value).doubleValue();

		if (value instanceof String) 
		{
			try 
			{
				return (new Double((String) value)).doubleValue();
			} catch (Exception ex) {}
		}
		return 0.0;
	}

	/**
	 * Tests the low bit, so it also holds for negatives (-3 is odd). Banding is applied to even
	 * indices 0, 2, 4 and so on.
	 */
	public static boolean isOdd(int c)
	{
	  return (c & 0x1) != 0;
	}
	

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// The per-column format is looked up by the column's header name, not by its index.
		HYASQLGridFormat columnGridFormat = gridFormat.getColumnFormat(table.getColumnName(column));
		
		// Converts to the model index because columns may be reordered in the view while
		// columnTypes follows the model.
		boolean isColumnNumeric = isColumnNumeric(table.convertColumnIndexToModel(column));

		// Codes 0, 1 and 2 mean left, center and right; any other value falls back to left.
		int align = isColumnNumeric ? spreadsheetLookAndFeel.getAlignDataType() : spreadsheetLookAndFeel.getAlignTextType();
		switch (align)
		{
			case 0:
				setHorizontalAlignment(LEFT);
			break;
			case 1:
				setHorizontalAlignment(CENTER);
			break;
			case 2:
				setHorizontalAlignment(RIGHT);
			break;
			default:
				setHorizontalAlignment(LEFT);
			break;
		}

		setFont(spreadsheetLookAndFeel.getCellLabel().getFont()); 
		if (spreadsheetLookAndFeel.getCellLabel().isUnderline())
			super.setUnderlineStyle(1);
		else
			super.setUnderlineStyle(0);
		setStrikeThrough(spreadsheetLookAndFeel.getCellLabel().isStrikeout());

		// The per-column strikethrough setting, when present, replaces the look-and-feel
		// strikethrough.
		if (columnGridFormat != null)
			setStrikeThrough(columnGridFormat.isFontStrikedThrough());


		boolean bandingUsed = false;
		if (isSelected)
		{
			super.setForeground(table.getSelectionForeground());
			super.setBackground(table.getSelectionBackground());
		} 
		else 
		{
			super.setForeground(spreadsheetLookAndFeel.getCellLabel().getColor());
			super.setBackground(spreadsheetLookAndFeel.getCellBackColor());
			if (spreadsheetLookAndFeel.getColBanding() && !isOdd(column)) 
			{
				super.setBackground(spreadsheetLookAndFeel.getColBandingColor());
				bandingUsed = true;
			}
			// Row banding is applied after column banding, so a cell even in both, such as row 0
			// column 0, gets the row color.
			if (spreadsheetLookAndFeel.getRowBanding() && !isOdd(row)) 
			{
				super.setBackground(spreadsheetLookAndFeel.getRowBandingColor());
				bandingUsed = true;
			}
		}

		if (hasFocus) 
		{
			setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
			// Focus colors replace others only on editable cells; non-editable focused cells just
			// get the highlight border.
			if (table.isCellEditable(row, column)) 
			{
				super.setForeground( UIManager.getColor("Table.focusCellForeground") );
				super.setBackground( UIManager.getColor("Table.focusCellBackground") );
			}
		} 
		else 
		{
			setBorder(noFocusBorder);
		}
		
		
		if (isColumnNumeric)
		{
			HYADisplayData data = gridFormat.getDisplayData();
			
			// A column's own display data wins over the grid-wide one. For example, the string
			// "12.5" is parsed and then formatted by that data's format.
			if ((columnGridFormat != null) && (columnGridFormat.getDisplayData() != null))
				data = columnGridFormat.getDisplayData() ;
			setValue(data.getFormat().format(getDouble(value)));
		}
		else
		{
			setValue(value);
		}
		
		// Only plain unselected cells honor transparency; banded or selected cells stay opaque so
		// their colors show.
		if (!bandingUsed && !isSelected)
			setOpaque(!spreadsheetLookAndFeel.getShowTransparent());
		else
			setOpaque(true);

		return this;
	}

	/**
	 * Skipping layout and repaint requests avoids work when the one label is stamped for every
	 * cell.
	 */
	public void validate() {}
	public void revalidate() {}
	public void repaint(long tm, int x, int y, int width, int height) {}
	public void repaint(Rectangle r) { }

	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) 
	{
		// Compares by reference, so only an interned "text" such as a literal passes. All other
		// property events, including every boolean one below, are dropped.
		if (propertyName == "text") 
		{
			super.firePropertyChange(propertyName, oldValue, newValue);
		}
	}

	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) 
	{
	}


	/**
	 * A null value shows as empty text instead of "null".
	 */
	protected void setValue(Object value) 
	{
		setText((value == null) ? "" : value.toString());
	}


	/**
	 * Marker subclass whose type flags it as a look-and-feel-provided renderer.
	 */
	public static class UIResource extends DefaultTableCellRenderer implements javax.swing.plaf.UIResource
	{
	}	
}
