/*
 * Renders one table cell as a styled label, taking font, underline, colours, banding, alignment
 * and number format from the spreadsheet look-and-feel and the column's format data.
 * getTableCellRendererComponent reconfigures the same instance for every cell, so each call must
 * reset every property it uses before returning this. Numeric columns are chosen by their type
 * code and formatted through a DisplayData number format; other values are shown with toString.
 * The layout, repaint and most property-change calls are overridden to do nothing, since the
 * component is only painted and never laid out.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.StyledLabel;
import com.brinera.analyzer.usersession_base.DataModel;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * Spreadsheet cell renderer
 */
public class FormattedCellRenderer extends StyledLabel implements TableCellRenderer, Serializable 
{
    /**
     * Shared by every instance, so it must stay immutable; it gives the same 1-pixel inset as the
     * focus border without drawing anything.
     */
    protected static Border emptyBorder = new EmptyBorder(1, 1, 1, 1); 

    protected SpreadsheetLookAndFeel spreadsheetLookAndFeel; 
    protected DataModel  gridFormat;
    protected int[]                     columnTypes; //types of the columns

	/**
	 * Updated only by the public setters; the per-cell colouring calls super directly so that
	 * these values are not overwritten.
	 */
	private Color unselectedForeground;
	private Color unselectedBackground;


	public FormattedCellRenderer()
	{
	    super();
        setOpaque(true);
        setBorder(emptyBorder);
	}


	public FormattedCellRenderer(SpreadsheetLookAndFeel sslaf, DataModel gf, int[] ct)
	{
	    super();
        setBorder(emptyBorder);
        setSpreadsheetLookAndFeel(sslaf);
	    setGridFormat(gf);
	    setColumnTypes(ct);
	}
	
	public void setSpreadsheetLookAndFeel(SpreadsheetLookAndFeel sslaf)
	{
	    this.spreadsheetLookAndFeel = sslaf;
	}
	
	public void setGridFormat(DataModel gf)
	{
	    gridFormat = gf;
	}

	public void setColumnTypes(int types[])
	{
	    columnTypes = types;
	}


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
        // Passing null clears the stored colours, so the look-and-feel defaults apply after a UI
        // change.
        setForeground(null);
        setBackground(null);
	}
	
	/**
	 * i is a model column index and is used directly against columnTypes. A
	 * null array makes every column text.
	 */
	public boolean isNumericColumn(int i)
	{
		if (columnTypes!=null)
		{
			if (columnTypes[i] == java.sql.Types.VARCHAR)
				return false;
			else if (columnTypes[i] == java.sql.Types.INTEGER)
				return true;
			else if (columnTypes[i] == java.sql.Types.DECIMAL)
				return true;
			else if (columnTypes[i] == -5)
				return true;
			else if (columnTypes[i] == java.sql.Types.DOUBLE)
				return true;
			else if (columnTypes[i] == java.sql.Types.FLOAT)
				return true;
			else if (columnTypes[i] == java.sql.Types.NUMERIC)
				return true;
			else if (columnTypes[i] == java.sql.Types.REAL)
				return true;
			else if (columnTypes[i] == java.sql.Types.SMALLINT)
				return true;
			else if (columnTypes[i] == -6)
				return true;
		}

		return false;
	}
	
	public double toDouble(Object v)
	{
		if (v instanceof Number)
		{
			return ((Number)v).doubleValue();
		}
		else if (v instanceof String)
		{
			try
			{
				// A string that does not parse falls through to 0, so a numeric cell holding text
				// such as "n/a" is shown as a formatted zero.
				return new Double((String)v).doubleValue();
			}
			catch (Exception e)
			{
			}
		}
		return 0;
	}
	
	public static boolean isOdd(int x)
	{
		// Uses the low bit, so negative odd values also count as odd.
		return ((x & 1)!=0);
	}


	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		DataModel colFormat = gridFormat.getColumnFormat(table.getColumnName(column));
        
        // The view index is converted because columnTypes is indexed by model column, and columns
        // may have been reordered.
        boolean isNum = isNumericColumn(table.convertColumnIndexToModel(column));

        // The codes are 0 left, 1 centre and 2 right; any other value falls back to left.
        switch(isNum?spreadsheetLookAndFeel.getNumericAlignment():spreadsheetLookAndFeel.getTextAlignment())
        {
            case 0:
                setHorizontalAlignment(SwingConstants.LEFT);
                break;

            case 1:
                setHorizontalAlignment(SwingConstants.CENTER);
                break;

            case 2:
                setHorizontalAlignment(SwingConstants.RIGHT);
                break;

            default:
                setHorizontalAlignment(SwingConstants.LEFT);
                break;
        }
		setFont(spreadsheetLookAndFeel.getCellStyle().getFont());
		
		if (spreadsheetLookAndFeel.getCellStyle().isUnderline())
		{
			super.setUnderlineStyle(1);
		}
		else
		{
			super.setUnderlineStyle(0);
		}
		
		setGridFormat(spreadsheetLookAndFeel.getCellStyle().getGridFormat());

		if (colFormat!=null)
		{
			// These types are stored after isNum has already been computed, so they affect the
			// next cell rendered, not this one.
			setColumnTypes(colFormat.getColumnTypes());
		}

        boolean cancelBorder = false;
        if (isSelected)
        {
            super.setForeground( table.getSelectionForeground() );
            super.setBackground( table.getSelectionBackground() );
        }
        else
        {
			super.setForeground(spreadsheetLookAndFeel.getCellStyle().getForeground());
            super.setBackground(spreadsheetLookAndFeel.getCellBackground());
        	
        	//check if the column is a skip column
        	if (spreadsheetLookAndFeel.isColumnBanding())
        	{
    			// Even columns (0, 2, 4…) are banded.
    			if (!isOdd(column))
    			{
    		        super.setBackground(spreadsheetLookAndFeel.getColumnBandColor());
    		        cancelBorder = true;
    			}
        	}

        	//check if the row is a skip row
        	if (spreadsheetLookAndFeel.isRowBanding())
        	{
    			// Row banding runs after column banding, so a cell at row 2, column 0 ends up with
    			// the row band colour.
    			if (!isOdd(row))
    			{
    		        super.setBackground(spreadsheetLookAndFeel.getRowBandColor());
    		        cancelBorder = true;
    			}
        	}
        }                               

		if (hasFocus)
		{
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			
			// Focus colours replace the selection or band colours, but only on editable cells.
			if ( table.isCellEditable(row, column) )
			{
				super.setForeground( UIManager.getColor("Table.focusCellForeground") );
				super.setBackground( UIManager.getColor("Table.focusCellBackground") );
			}
		}
  		else
  		{
			setBorder(emptyBorder);
  		}

        /*
            If we've got a numeric value use DisplayData object to display
        */

		if (isNum)
		{
			// The format comes from the grid format set from the cell style above; a column's own
			// DisplayData takes precedence.
			DisplayData format = gridFormat.getDisplayData();

			if (colFormat!=null && colFormat.getDisplayData()!=null)
			{
				format = colFormat.getDisplayData();
			}
			setCellText(format.getNumberFormat().format(toDouble(value)));
		}
        else
        {
        	setCellText(value);
        }

        // Selected or banded cells are always opaque so that their background shows; any other
        // cell is transparent only when the look-and-feel asks for it.
        if (!cancelBorder && !isSelected)
        {
        	setOpaque(!spreadsheetLookAndFeel.isTransparent());
        }
		else
		{
			setOpaque(true);
		}
        return this;
	} 


	/**
	 * The component is only stamped onto the table, so layout and repaint requests are dropped to
	 * save work.
	 */
	public void validate() {}
	public void revalidate() {}
	public void repaint(long tm, int x, int y, int width, int height) {}
	public void repaint(Rectangle r) {}


	protected void firePropertyChange(String propertyName, Object oldValue, Object newValue)
	{
	    // Strings get interned...
        if (propertyName=="text")
	    {     
	        super.firePropertyChange(propertyName, oldValue, newValue);
	    }
	}

	/**
	 * Boolean property changes are never forwarded.
	 */
	public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}
    
    protected void setCellText(Object value)
    {
    	// Null values become an empty string rather than the text "null".
    	setText(value == null ? "" : value.toString());
    }
}
