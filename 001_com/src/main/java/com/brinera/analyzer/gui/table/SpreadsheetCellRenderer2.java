/*
 * Renders cells of an SQL result grid by reconfiguring one reused label for every call and
 * returning it as a paint stamp. Alignment and number formatting depend on whether the column's
 * JDBC type is numeric, and colors and font come from the SpreadsheetStyle. A per-column
 * SqlGridFormat found by column name can override the format flag and the number settings. The
 * style and grid format must be set before rendering, because they are dereferenced without
 * checks; the no-argument constructor leaves them null. Per-cell colors go through
 * super.setForeground/setBackground, so the overridden setters keep only the colors set from
 * outside.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.FontPreviewLabel;
import com.brinera.analyzer.usersession_base.SqlGridFormat;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class SpreadsheetCellRenderer2 extends FontPreviewLabel implements TableCellRenderer, Serializable {
     /**
      * Shared one-pixel padding border, restored whenever a cell is drawn without focus.
      */
     protected static Border emptyBorder = new EmptyBorder(1,1,1,1);

    protected SpreadsheetStyle spreadsheetLookAndFeel;
    protected SqlGridFormat gridFormat;
    protected int[] columnTypes;

    /**
     * Holds the last colors passed to the public setters; per-cell rendering writes through super
     * and does not change them.
     */
    private Color unselectedForeground;
    private Color unselectedBackground;
    
    public SpreadsheetCellRenderer2() {
        super();
        
        setOpaque(true);
        setBorder(emptyBorder);
    }

    /**
     * Unlike the no-argument constructor this does not set opacity; getTableCellRendererComponent
     * sets it on every call anyway.
     */
    public SpreadsheetCellRenderer2(SpreadsheetStyle p_spreadsheetLookAndFeel, SqlGridFormat p_gridFormat, int[] p_columnTypes) {
        super();
        setBorder(emptyBorder);
        
        setSpreadsheetLookAndFeel(p_spreadsheetLookAndFeel);
        setGridFormat(p_gridFormat);
        setColumnTypes(p_columnTypes);
   }
    
 
    public void setSpreadsheetLookAndFeel(SpreadsheetStyle p_spreadsheetLookAndFeel) {
        spreadsheetLookAndFeel = p_spreadsheetLookAndFeel;
    
    }

    public void setGridFormat(SqlGridFormat p_gridFormat) {
        gridFormat = p_gridFormat;
    }

    public void setColumnTypes(int[] p_columnTypes) {
        columnTypes = p_columnTypes;
    }

    public void setForeground(Color c) {
        super.setForeground(c);
        unselectedForeground = c;
    }

    public void setBackground(Color c) {
        super.setBackground(c);
        unselectedBackground = c;
    }

    public void updateUI() {
        super.updateUI();
        // After a look-and-feel change both colors are cleared so rendering starts from inherited
        // values, not from stale ones.
        setForeground(null);
        setBackground(null);
    }

   
     /**
      * A null type array, VARCHAR and any type not listed count as non-numeric; the column index
      * must be within the array's bounds.
      */
     public boolean isNumericColumn(int column) {
         if (columnTypes != null) {
             if (columnTypes[column] == java.sql.Types.VARCHAR)
                 return false;
             if (columnTypes[column] == java.sql.Types.INTEGER)
                 return true;
             if (columnTypes[column] == java.sql.Types.DECIMAL)
                 return true;
             if (columnTypes[column] == java.sql.Types.BIGINT)
                 return true;
             if (columnTypes[column] == java.sql.Types.DOUBLE)
                 return true;
             if (columnTypes[column] == java.sql.Types.FLOAT)
                 return true;
             if (columnTypes[column] == java.sql.Types.NUMERIC)
                 return true;
             if (columnTypes[column] == java.sql.Types.REAL)
                 return true;
             if (columnTypes[column] == java.sql.Types.SMALLINT)
                 return true;
             if (columnTypes[column] == java.sql.Types.TINYINT)
                 return true;
         }
         
         return false;
     }
     
     /**
      * Strings are parsed as doubles, e.g. "12.5" gives 12.5; unparsable strings, null and other
      * objects all become 0.
      */
     public double toDouble(Object obj) {
         if (obj instanceof Number)
             return ((Number)obj).doubleValue();
         if (obj instanceof String) {
             try {
                 return (new Double((String) obj)).doubleValue();
             } catch (Exception e) {
             }
         }
         return 0;
     }
     
     public static boolean isOdd(int x) {
         // Tests the low bit, so it also gives the right answer for negatives, e.g. -3 is odd.
         return (x & 1) != 0;
     }
     public Component getTableCellRendererComponent(JTable table, Object value,
             boolean isSelected, boolean hasFocus, int row, int column) {

         SqlGridFormat cellFormat = gridFormat.findColumnFormat(table.getColumnName(column));
         boolean isNumeric = isNumericColumn(column);
         // Codes 0, 1 and 2 mean left, center and right; anything else falls back to left.
         int alignType = isNumeric ? spreadsheetLookAndFeel.getAlignDataType() : spreadsheetLookAndFeel.getAlignTextType();
         switch (alignType) {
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
        // The bold flag replaces whatever style the label's font carried.
        if(spreadsheetLookAndFeel.getCellLabel().isBold())
            super.setFontStyle(Font.BOLD);
        else
            super.setFontStyle(Font.PLAIN);
        
        setFormatEnabled(spreadsheetLookAndFeel.getCellLabel().isFormatEnabled());
        
        // A column's own format setting takes precedence over the style-wide one.
        if (cellFormat != null)
            setFormatEnabled(cellFormat.isFormatEnabled());
        
        // Banded cells are always painted opaque
        boolean colorsSet = false;
         // Banding applies only to unselected cells with an even index (0, 2, ...). Row banding is
         // applied second, so at even row 2 and even column 4 the row color wins.
         if (isSelected) {
             super.setForeground(table.getSelectionForeground());
             super.setBackground(table.getSelectionBackground());
            } 
         else {
 
            super.setForeground(spreadsheetLookAndFeel.getCellLabel().getFontColor());
            super.setBackground(spreadsheetLookAndFeel.getCellBackColor());
            if(spreadsheetLookAndFeel.isColBanding() && !isOdd(column)) {
                super.setBackground(spreadsheetLookAndFeel.getColBandingColor());
                colorsSet = true;
            }
            if(spreadsheetLookAndFeel.isRowBanding() && !isOdd(row)) {
                super.setBackground(spreadsheetLookAndFeel.getRowBandingColor());
                colorsSet = true;
            }
                
         }
            
        if (hasFocus) {
            setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));

            // Editable cells with focus take the look-and-feel focus colors over selection or
            // banding.
            if (table.isCellEditable(row, column)) {
                super.setForeground(UIManager.getColor("Table.focusCellForeground"));
                super.setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        } else {
            setBorder(emptyBorder);
        }

        if (isNumeric) {
            DisplayDataSettings settings = gridFormat.getDisplayData();
            if (cellFormat != null && cellFormat.getDisplayData() != null)
                settings = cellFormat.getDisplayData();
            
            setDisplayText(settings.getFormat().format(toDouble(value)));
        }
        else
        {
            setDisplayText(value);
        }
        // Selected or banded cells are always opaque so their color shows; other cells follow the
        // transparency setting.
        if(!colorsSet && !isSelected)
            setOpaque(!spreadsheetLookAndFeel.isShowTransparent());
        else
            setOpaque(true);
        
        return this;
    }

    /*
     * The renderer is only used as a stamp, so layout, repaint and
     * property change requests are ignored.
     */

    public void validate() {}

    /**
     * Skipping revalidation and repaint avoids layout work each time the stamp is reconfigured.
     */
    public void revalidate() {}
    
    public void repaint(long tm, int x, int y, int width, int height) {}

    public void repaint(Rectangle r) { }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // Only text changes are forwarded
        if (propertyName == "text") {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {}    
    
    
     protected void setDisplayText(Object object) {
         // Null values display as an empty string rather than "null".
         setText((object == null) ? "" : object.toString());
    }


}
