/*
 * Renders JTable cells as text labels styled from display settings: alignment depends on whether
 * the model column's SQL type is numeric, and font, underline, selection and banding colors, focus
 * border and opacity are all set per cell. Numeric values are converted to double and formatted
 * with the column's own DisplayData when it has one, otherwise with the grid-wide one. The same
 * instance is reused for every cell, so each call to getTableCellRendererComponent sets every
 * property it touches again. Validation, repaint and most property-change calls are overridden to
 * do nothing.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.BaseCellRenderer;
import com.brinera.analyzer.usersession_base.SqlGridFormat;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.Serializable;
import java.sql.Types;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

// Table cell renderer with number format support for numeric columns.
public class FormattedCellRenderer extends BaseCellRenderer implements TableCellRenderer,Serializable
{

    
	/**
	 * Shared by every instance; it gives a one-pixel inset on each side whenever the cell lacks
	 * focus.
	 */
	protected static Border emptyBorder = new EmptyBorder(1, 1, 1, 1);
    
    protected DisplaySettings spreadsheetLookAndFeel;
    protected SqlGridFormat gridFormat; 
    /**
     * SQL type codes from java.sql.Types, indexed by model column; null makes every column text.
     */
    protected int[] columnTypes; 
    
    /** The color the user specified as the unselected foreground color */
    private Color unselectedForeground;
    /** The color the user specified as the unselected background color */
    private Color unselectedBackground;
    /**
     * Creates a default table cell renderer.
     */
    public FormattedCellRenderer() {
        super();
        // Settings, format and types stay null here; rendering dereferences gridFormat and
        // spreadsheetLookAndFeel, so their setters must be called before the first cell is
        // painted.
        setOpaque(true);
        setBorder(emptyBorder);
    }
    
    
    public FormattedCellRenderer(DisplaySettings spreadsheetLookAndFeel, SqlGridFormat gridFormat, int[] columnTypes){
        super();
        // Opacity is not set here; it is decided at the end of each render call.
        setBorder(emptyBorder);
        this.setSpreadsheetLookAndFeel(spreadsheetLookAndFeel);
        this.setGridFormat(gridFormat);
        this.setColumnTypes(columnTypes);
    	
    }
    
    public void setSpreadsheetLookAndFeel(DisplaySettings spreadsheetLookAndFeel){
    	this.spreadsheetLookAndFeel = spreadsheetLookAndFeel;
    }
    
    public void setGridFormat(SqlGridFormat gridFormat){
    	this.gridFormat = gridFormat;
    }
    
    public void setColumnTypes(int[] columnTypes){
    	this.columnTypes = columnTypes;
    }
 
    public void setForeground(Color c) {
        super.setForeground(c);
        // Rendering sets cell colors through super, so per-cell colors never overwrite this
        // recorded value.
        unselectedForeground = c;
    }
 
    public void setBackground(Color c) {
        super.setBackground(c);
        unselectedBackground = c;
    }
    
    public void updateUI() {
        super.updateUI();
        // Passing null to both overridden setters also clears the recorded unselected colors.
        setForeground(null);
        setBackground(null);
    }

    
    
    // below method checks the datatype of a table cell is numeric
    
    public boolean isNumericColumn(int column){
    	// Indexed by the model column; a column past the array's end throws.
    	// Null types make every column text, and any type not listed here, such as dates, is text
    	// too.
    	if (this.columnTypes != null) {
    		 // VARCHAR gives the same false as the fall-through at the end.
    		 if (this.columnTypes[column] == Types.VARCHAR){
    	            return false;
    	    }else if (this.columnTypes[column] == Types.INTEGER){
    	            return true;
    	    }else if (this.columnTypes[column] == Types.DECIMAL){
    	            return true;
    	    }else if (this.columnTypes[column] == Types.BIGINT){
    	            return true;
    	    }else if (this.columnTypes[column] == Types.DOUBLE){
    	            return true;
    	    }else if (this.columnTypes[column] == Types.FLOAT){
    	            return true;
    	    }else if (this.columnTypes[column] == Types.NUMERIC){
    	            return true;
    	    }else if (this.columnTypes[column] == Types.REAL){
    	            return true;
    	    }else if (this.columnTypes[column] == Types.SMALLINT){
    	            return true;
    	    }else if (this.columnTypes[column] == Types.TINYINT){
    	            return true;
    	    }
    	}
       
    	return false;
    	
    }
    /**
     * convert a value to double
     */
    public double toDouble(Object value) {
        // Numbers widen through doubleValue, and strings are parsed, so "12.5" gives 12.5; null,
        // an unparsable string such as "abc", or any other type gives 0 and is shown as a
        // formatted zero.
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof String)
            try {
                return new Double((String) value).doubleValue();
            } catch (Exception e) {
            }
        return 0;
    }
    
    /*
     * checks if Index is odd
     */
    public static boolean isOddIndex(int index) {
        // Tests the low bit: 3 & 1 is 1, so 3 is odd. Banding paints the even indexes 0, 2, 4 and
        // so on.
        return (index & 0x01) != 0;
       
    }

    
    public Component getTableCellRendererComponent(JTable table, Object value,
						   boolean isSelected,
						   boolean hasFocus,
						   int row, int column) {
    	
    	int replaceBGColor = 0;
    	SqlGridFormat colFormat;
    	
    	// Looked up by the header name of the view column; a null result means only the grid-wide
    	// settings apply.
    	colFormat = this.gridFormat.getColumnFormat(table.getColumnName(column));
    	
    	// columnTypes follows model order, so a column the user has dragged elsewhere keeps its
    	// own type.
    	boolean isColumnNumeric = isNumericColumn(table.convertColumnIndexToModel(column));

        
        // 0 = left, 1 = center, 2 = right
        switch (isColumnNumeric?spreadsheetLookAndFeel.getNumericAlignment():
        	   spreadsheetLookAndFeel.getTextAlignment()){
        
	        	case 0: this.setHorizontalAlignment(SwingConstants.LEFT); break;
	            case 1: this.setHorizontalAlignment(SwingConstants.CENTER);break;
	            case 2: this.setHorizontalAlignment(SwingConstants.RIGHT);break;
	            // Any other code, such as 3, falls back to left.
	            default: this.setHorizontalAlignment(SwingConstants.LEFT);
        }
      
        setFont(spreadsheetLookAndFeel.getFontSettings().getFont());
        
        if (spreadsheetLookAndFeel.getFontSettings().isBold()){
        	super.setFontStyle(Font.BOLD);
        }else{
        	super.setFontStyle(Font.PLAIN);
        }
        
        setUnderline(spreadsheetLookAndFeel.getFontSettings().isUnderline());
        
        // A column format that exists replaces the global underline with its enabled flag: with
        // global underline on and the column disabled, the cell is not underlined.
        if (colFormat != null){
        	setUnderline(colFormat.isEnabled());
        }
       
        if (isSelected) {
            super.setForeground(table.getSelectionForeground());
            super.setBackground(table.getSelectionBackground()); 
        }
        else {

        	
             super.setForeground(spreadsheetLookAndFeel.getFontSettings().getColor());
             super.setBackground(spreadsheetLookAndFeel.getBackgroundColor()); 
            
            
               // Row banding is checked second, so where both match, such as row 0 in column 0,
               // the row band color wins. replaceBGColor records that a band color was painted.
               if (spreadsheetLookAndFeel.isColumnBanding() && !isOddIndex(column)){
            		super.setBackground(spreadsheetLookAndFeel.getColumnBandColor());
            		replaceBGColor = 1;
                }
               if (spreadsheetLookAndFeel.isRowBanding() && !isOddIndex(row)){
               		super.setBackground(spreadsheetLookAndFeel.getRowBandColor());
               		replaceBGColor = 1;
               }
        	}

        
        if (hasFocus) {
            setBorder( UIManager.getBorder("Table.focusCellHighlightBorder") );
            // On an editable focused cell, the UI focus colors replace the selection or band
            // colors set above.
            if (table.isCellEditable(row, column)) {
                super.setForeground( UIManager.getColor("Table.focusCellForeground") );
                super.setBackground( UIManager.getColor("Table.focusCellBackground") );
            }
        } else {
            setBorder(emptyBorder);
        }
        
        
        if (isColumnNumeric) {
        	
        	// The grid-wide DisplayData is the default, and a column's DisplayData replaces it
        	// only when non-null; a string "3" in a numeric column becomes 3.0 and is then
        	// formatted.
        	DisplayData displayData = gridFormat.getDisplayData();
        	
        	if (colFormat != null){
        		if (colFormat.getDisplayData() != null){
        			displayData = colFormat.getDisplayData();
        		}
        	}
        	setCellValue(displayData.getNumberFormat().format(toDouble(value)));
        }
        else {
            setCellValue(value);
        }
        
        
        // The transparency setting applies only to unselected, unbanded cells; selected or banded
        // cells are always opaque so their background shows.
        if (replaceBGColor == 0 && !isSelected){
        	setOpaque(!spreadsheetLookAndFeel.isTransparent());
        }else{
        	setOpaque(true);
        }
        
        return this;
    }

    /**
     * These overrides drop validation and repaint requests on the renderer.
     */
    public void validate() {}
    public void revalidate() {}
    public void repaint(long tm, int x, int y, int width, int height) {}
    public void repaint(Rectangle r) { }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
	// Strings get interned...
	if (propertyName=="text") {
	    // Only "text" changes reach listeners; every other name, and all boolean changes below,
	    // are dropped.
	    super.firePropertyChange(propertyName, oldValue, newValue);
	}
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}

	/**
	 * Sets string value for the cell 
	 *
	 * @param value  the value to assign to cell
	 */
	protected void setCellValue(Object value)
	{
	    // Null shows as an empty cell rather than the word "null".
	    setText((value == null) ? "" : value.toString());
	}
	   
    
}
