/*
 * Builds the CellStyle that paints one data cell of a grid table, in a fixed order where later
 * steps may overwrite colors set by earlier ones. Table colors and the focus border come first,
 * then the spreadsheet style, the cell's own font, banding and a per-cell background property.
 * Selection colors are reapplied so they win, and the display text, tooltip and link flag are
 * filled in last from the cell's value and properties.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.gui.util.NumberFormatter;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class CellStyleBuilder
{
    
    public static CellStyle createCellStyle(DataCell dataCell, SpreadsheetStyle lookAndFeel, DisplayDataSettings settings, int row, int column)
    {
    	return createCellStyleForTable(GridTable.defaultTable, dataCell, lookAndFeel, settings,false,false, row, column);
    }

    public static CellStyle createCellStyle(GridTable table, DataCell dataCell, SpreadsheetStyle lookAndFeel, DisplayDataSettings settings, int row, int column)
    {
    	return createCellStyleForTable(table, dataCell, lookAndFeel, settings,false,false, row, column);
    }
    
    /**
     * Returns null for a missing table or cell or a negative row or column; a null style becomes a
     * default SpreadsheetStyle.
     */
    public static CellStyle createCellStyleForTable(GridTable table, DataCell dataCell, SpreadsheetStyle lookAndFeel, DisplayDataSettings settings, boolean isSelected, boolean hasFocus, int row, int column)
    {
        if(table == null || dataCell == null || row < 0 || column < 0) return null;
        if(lookAndFeel == null)
            lookAndFeel = new SpreadsheetStyle();
        CellStyle cellStyle = new DefaultCellStyle();
        // This first pass sets the focus border, which no later step touches; its colors are
        // mostly replaced by the style steps below.
        applySelectionState(cellStyle, table, isSelected, hasFocus, row, column);
        applyBaseStyle(cellStyle, lookAndFeel, settings, dataCell);
        applyFont(cellStyle, settings, dataCell);
        applyBanding(cellStyle, lookAndFeel, dataCell);
        applyBackgroundColor(cellStyle, dataCell);
        // Reapplying lets selection or editable-focus colors override style, banding and bgCOLOR;
        // a cell that is focused but not editable keeps its style colors.
        if(isSelected || (hasFocus && table.isCellEditable(row, column)))
            applySelectionState(cellStyle, table, isSelected, hasFocus, row, column);
        // Runs after the color steps because a negFORMAT cell takes its foreground from fgCOLOR.
        applyNumberFormat(cellStyle, dataCell, lookAndFeel.isToolTips());
        applyLinkStyle(cellStyle, dataCell);
        
        return cellStyle;
    }
    
    
    protected static void applySelectionState(CellStyle cellStyle, GridTable table, boolean isSelected, boolean hasFocus, int row, int column) 
    {
        if(isSelected) 
        {
            cellStyle.setForeground(table.getSelectionForeground());
            cellStyle.setBackground(table.getSelectionBackground());
       } 
        else 
        {
            cellStyle.setForeground(table.getForeground());
            cellStyle.setBackground(table.getBackground());
        }
        
        if(hasFocus) 
        {
            cellStyle.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));

            if(table.isCellEditable(row, column)) 
            {
                cellStyle.setForeground(UIManager.getColor("Table.focusCellForeground"));
                cellStyle.setBackground(UIManager.getColor("Table.focusCellBackground"));
            }
        } 
    }
    
    protected static void applyBaseStyle(CellStyle cellStyle, SpreadsheetStyle lookAndFeel, DisplayDataSettings settings, DataCell dataCell)
    {
    	CellValue cell =dataCell.getCell();
        cellStyle.setOpaque(!lookAndFeel.isShowTransparent());
        cellStyle.setForeground(lookAndFeel.getCellLabel().getFontColor());
        cellStyle.setBackground(lookAndFeel.getCellBackColor());
        cellStyle.setFont(lookAndFeel.getCellLabel().getFontName(), lookAndFeel.getCellLabel().getFontStyle(), lookAndFeel.getCellLabel().getFontSize());
        Color negativeColor = settings.getNegFormatColor();
        // Negative values are recolored only when the configured negative color is exactly
        // Color.red.
        if(negativeColor.equals(Color.red) && cell.getValue() < 0)
            cellStyle.setForeground(negativeColor);
        
        // Missing cells shown as replacement text use the text alignment, all others the data
        // alignment; codes 0, 1 and 2 mean left, center and right, and any other code falls back
        // to left.
        int alignType = cell.isMissing() && settings.getReplaceWithText() ? lookAndFeel.getAlignTextType() : lookAndFeel.getAlignDataType();
        switch (alignType) 
        {
            case 0:
                cellStyle.setHorizontalAlignment(SwingConstants.LEFT);
                break;

            case 1:
                cellStyle.setHorizontalAlignment(SwingConstants.CENTER);
                break;

            case 2:
                cellStyle.setHorizontalAlignment(SwingConstants.RIGHT);
                break;

            default:
                cellStyle.setHorizontalAlignment(SwingConstants.LEFT);
                break;
        }
        
    }
    
    protected static void applyFont(CellStyle cellStyle, DisplayDataSettings settings, DataCell dataCell) 
    {
		CellValue cell =dataCell.getCell();
		Font cellFont = (Font) cell.getProperty("FONT", (Object) null);
		if (cellFont == null)
		    return;

		cellStyle.setFont(cellFont.getFontName(), cellFont.getStyle(), cellFont.getSize());
		// The font's FOREGROUND attribute becomes the text color, except for a negative value
		// under the red setting, so that red is kept.
		Color forecolor = (Color) cellFont.getAttributes().get(TextAttribute.FOREGROUND);
		if (!settings.getNegFormatColor().equals(Color.red)
			|| !(cell.getValue() < 0))
		    cellStyle.setForeground(forecolor);
    }
    
    protected static void applyBanding(CellStyle cellStyle, SpreadsheetStyle lookAndFeel, DataCell dataCell)
    {
        // Row banding runs second and wins when a cell is banded both ways; either band forces the
        // cell opaque.
        if (lookAndFeel.isColBanding() && dataCell.getBooleanProperty("colBanded", false))
        {
            cellStyle.setOpaque(true);
            cellStyle.setBackground(lookAndFeel.getColBandingColor());
        }

        if (lookAndFeel.isRowBanding() && dataCell.getBooleanProperty("rowBanded", false))
        {
            cellStyle.setOpaque(true);
            cellStyle.setBackground(lookAndFeel.getRowBandingColor());
        }
    }
    
    protected static void applyBackgroundColor(CellStyle cellStyle, DataCell dataCell)
    {
        if(cellStyle.getBackground() == null) return;
    	CellValue cell = dataCell.getCell();
        // bgCOLOR is a signed decimal ARGB string defaulting to the current background, so an
        // absent property changes nothing, while any differing value forces the cell opaque.
        String clr = cell.getStringProperty("bgCOLOR", Integer.toString(cellStyle.getBackground().getRGB()));
        if(clr.compareTo(Integer.toString(cellStyle.getBackground().getRGB()))!=0)
            cellStyle.setOpaque(true);
        int cal= 0;
        try {
			cal= (new Integer(clr)).intValue();
		} catch (Exception e) {
            cal=cellStyle.getBackground().getRGB();	
            HYAUtil.logException(e);
		}
        // Alpha bits count: "-16776961" is 0xFF0000FF, opaque blue, and becomes the background,
        // while "255" has alpha 0 and leaves the background unchanged, though the cell was already
        // made opaque.
        Color color = new Color(cal, true);
        if(color.getAlpha() <= 0)
            return;
       cellStyle.setBackground(color);
    }
    
    protected static void applyNumberFormat(CellStyle cellStyle, DataCell dataCell, boolean showCompleteLabel) 
    {
		CellValue cell = dataCell.getCell();
		// Without a FORMAT property the locale's default NumberFormat is used, which must be a
		// DecimalFormat.
		NumberFormatter colFmt = new NumberFormatter(
			(DecimalFormat) cell.getProperty("FORMAT", (DecimalFormat) NumberFormat.getInstance(LocaleUtil
				.getLocale())));
		if (cell.getBooleanProperty("negFORMAT", false)) {
		    Color cellColor = (Color) cell.getProperty("fgCOLOR", cellStyle.getForeground());
		    cellStyle.setForeground(cellColor);
		}
		if (cell.isText()) {
		    cellStyle.setToolTipText(cell.getText());
            cellStyle.setText(cell.getText());
		} else {
		    // The multiplier scales the shown number: a value of 0.25 with multiplier "100" is
		    // formatted as 25.
		    double multValue = cell.getValue()
			    * Double.parseDouble(cell.getStringProperty("multiplier", "1.0"));
            cellStyle.setText(colFmt.format(multValue));
		    String infoText = null;
		    // With tooltips enabled the tooltip repeats the scaled value; otherwise it uses the
		    // cell's own formatted value, after "row label || column label" and a newline.
		    if (showCompleteLabel) {
		    	infoText = colFmt.format(multValue);
		    } else {
		    	infoText = cell.getFormattedValue();
		    }
            cellStyle.setToolTipText(new StringBuffer().append(dataCell.getRowHeader()
	            .getLabel()).append(" || ").append(dataCell.getColumnHeader().getLabel()).append("\n").append(infoText)
	            .toString());
		}
    }
    
    protected static void applyLinkStyle(CellStyle cellStyle, DataCell dataCell)
    {
        // A cell counts as linked when it carries DTOLinks or its lro property, defaulting to
        // "false", is true.
        cellStyle.setLinked(hasDtoLink(dataCell) || isReadOnly(dataCell));
    }
    
    public static boolean hasDtoLink(DataCell dataCell)
    {
    	return dataCell.getCell().getProperty("DTOLinks", (Object) null) != null;
    }

    public static boolean isReadOnly(DataCell dataCell)
    {
         return dataCell.getCell().isPropertyTrue("lro", "false");
    }
}
