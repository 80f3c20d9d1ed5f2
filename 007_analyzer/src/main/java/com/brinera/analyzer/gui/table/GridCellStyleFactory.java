package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.DoubleFormatter;
import com.brinera.analyzer.gui.util.LocaleProvider;
import com.brinera.analyzer.olap.common.CellData;
import com.brinera.analyzer.olap.common.GridCell;
import com.brinera.analyzer.usersession_base.usersettings.UserSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Creates cell styles for special grid cells, such as links and conditional
 * formatting.
 */
public class GridCellStyleFactory {

	/**
	 * Create a special cell style 
	 * 
	 * @param gridCell        <code>GridCell</code> the grid cell
	 * @param gridSettings    <code>GridSettings</code> settings to use for style
	 * @param userSettings    <code>UserSettings</code> the user settings object
	 * @param gridRow         <code>int</code> the row the member will be placed
	 * @param gridCol         <code>int</code> the column the member will be placed
	 * @return                <code>CellFormat</code> the cell style
	 */
	public static CellFormat createGridCellStyle(GridCell gridCell, GridSettings gridSettings,
			UserSettings userSettings, int gridRow, int gridCol) {
		// This overload is for a cell that is neither selected nor focused.
		return createGridCellStyle(TableStyleDefaults.DEFAULT_STYLE, gridCell, gridSettings, userSettings, false, false, gridRow, gridCol);
	}

	/**
	 * Create a special cell style 
	 *
	 * @param styleDefaults   <code>TableStyleDefaults</code> the style defaults for the table this style will be applied to
	 * @param gridCell        <code>GridCell</code> the grid cell
	 * @param gridSettings    <code>GridSettings</code> settings to use for style
	 * @param userSettings    <code>UserSettings</code> the user settings object
	 * @param gridRow         <code>int</code> the row the member will be placed
	 * @param gridCol         <code>int</code> the column the member will be placed
	 * @return                <code>CellFormat</code> the cell style
	 */
	public static CellFormat createGridCellStyle(TableStyleDefaults styleDefaults, GridCell gridCell, GridSettings gridSettings,
			UserSettings userSettings, int gridRow, int gridCol) {
		return createGridCellStyle(styleDefaults, gridCell, gridSettings, userSettings, false, false, gridRow, gridCol);
	}

	/**
	 * Create a special cell style
	 * 
	 * @param styleDefaults   <code>TableStyleDefaults</code> the style defaults for the table this style will be applied to
	 * @param gridCell        <code>GridCell</code> the grid cell
	 * @param gridSettings    <code>GridSettings</code> settings to use for style
	 * @param userSettings    <code>UserSettings</code> the user settings object
	 * @param isSelected      <code>boolean</code> indicator if the cell is currently selected
	 * @param hasFocus        <code>boolean</code> indicator if the cell has focus
	 * @param gridRow         <code>int</code> the row the member will be placed
	 * @param gridCol         <code>int</code> the column the member will be placed
	 * @return                <code>CellFormat</code> the cell style
	 */
	public static CellFormat createGridCellStyle(TableStyleDefaults styleDefaults, GridCell gridCell, GridSettings gridSettings,
			UserSettings userSettings, boolean isSelected, boolean hasFocus, int gridRow, int gridCol) {
		
		// Negative coordinates, a null cell or missing defaults give null instead of a style.
		if (styleDefaults == null || gridCell == null || gridRow < 0 || gridCol < 0) {
			return null;
		}

		if (gridSettings == null) {
			gridSettings = new GridSettings();
		}

		// The order of the apply steps matters, because each may overwrite colors set earlier.
		// Banding replaces the display-style background, an opaque bgCOLOR replaces the band, and
		// negFORMAT in applyValueText sets the foreground last. applyBackgroundColor uses the
		// current foreground as its default, so it must run after applyFont.
		CellFormat cellStyle = new DefaultCellStyle();

		// default foreground and background colors at program Look And Feel (L&F)
		applyBaseColors(cellStyle, styleDefaults, isSelected, hasFocus, gridRow, gridCol);
		
		applyDisplayStyle(cellStyle, gridSettings, userSettings, gridCell);
		applyFont(cellStyle, userSettings, gridCell);
		applyBanding(cellStyle, gridSettings, gridCell);

		// cell background, value/text and link styling
		applyBackgroundColor(cellStyle, gridCell);
		applyValueText(cellStyle, gridCell, gridSettings.isFormatted());
		applyLinkStyle(cellStyle, gridCell);
		
		return cellStyle;
	}
	/**
	 * Selection colors replace the normal colors. Focus colors replace either of them, but only
	 * for editable cells.
	 */
	protected static void applyBaseColors(CellFormat cellStyle, TableStyleDefaults styleDefaults, boolean isSelected,
			boolean hasFocus, int gridRow, int gridCol) {
		
		if (isSelected) {
		    cellStyle.setForeground(styleDefaults.getSelectionForeground());
		    cellStyle.setBackground(styleDefaults.getSelectionBackground());
		} else {
		    cellStyle.setForeground(styleDefaults.getForeground());
		    cellStyle.setBackground(styleDefaults.getBackground());
		}

		// adjust border and color for focused cells
		if (hasFocus) {
			cellStyle.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));

			if (styleDefaults.isCellEditable(gridRow, gridCol)) {
		        cellStyle.setForeground(UIManager.getColor("Table.focusCellForeground"));
		        cellStyle.setBackground(UIManager.getColor("Table.focusCellBackground"));
			}
		}
	}

	protected static void applyDisplayStyle(CellFormat cellStyle, GridSettings gridSettings, UserSettings userSettings, GridCell gridCell) {
		cellStyle.setFillOverride(!gridSettings.isNoFill());

		cellStyle.setForeground(gridSettings.getHeaderStyle().getBackgroundColor()); 
		cellStyle.setBackground(gridSettings.getHeaderBackground());
		cellStyle.setFont(gridSettings.getHeaderStyle().getFontName(), gridSettings.getHeaderStyle().getFontStyle(),
				gridSettings.getHeaderStyle().getFontSize());

		CellData cellData = gridCell.getCellData();
		// A negative value gets the negative color only when that color is exactly Color.red; any
		// other configured color leaves the header-style foreground.
		Color negativeColor = userSettings.getNegativeColor();

		if (negativeColor.equals(Color.red) && cellData.getNumericValue() < 0) {
			cellStyle.setForeground(negativeColor);
		} 
		
		// Numeric cells use the linked alignment only when highlighting of negatives is on; all
		// other cells use the default alignment.
		int alignment = (cellData.isNumeric() && userSettings.isHighlightNegatives()) ? gridSettings.getLinkedAlignment() : gridSettings.getDefaultAlignment();
		
		// Code 0 is left, 1 centre and 2 right; unknown codes fall back to left.
		switch (alignment) {
		case 0: {
			cellStyle.setHorizontalAlignment(SwingConstants.LEFT);

			break;
		}
		case 1: {
			cellStyle.setHorizontalAlignment(SwingConstants.CENTER);

			break;
		}
		case 2: {
			cellStyle.setHorizontalAlignment(SwingConstants.RIGHT);

			break;
		}
		default: {
			cellStyle.setHorizontalAlignment(SwingConstants.LEFT);
		}
		}
		
	}

	/**
	 * A cell without a FONT attribute keeps the display-style font and color.
	 */
	protected static void applyFont(CellFormat cellStyle, UserSettings userSettings, GridCell gridCell) {
		CellData cellData = gridCell.getCellData();
		Font font = (Font) cellData.getAttribute("FONT", null);
		if (font == null) {
		    return;
		}

		cellStyle.setFont(font.getFontName(), font.getStyle(), font.getSize());
		Color fontColor = (Color) font.getAttributes().get(TextAttribute.FOREGROUND);

		// This keeps the red applied in applyDisplayStyle for negatives. With red configured, -5
		// stays red while 5 takes the font's color.
		if (!userSettings.getNegativeColor().equals(Color.red) || !(cellData.getNumericValue() < 0)) {
			cellStyle.setForeground(fontColor);
		}
		
	}

    /**
     * Row banding is applied second, so a cell banded both ways gets the row band color.
     */
    protected static void applyBanding(CellFormat cellStyle, GridSettings gridSettings, GridCell gridCell) {
        if (gridSettings.isColumnBanded() && (gridCell.getBooleanAttribute("colBanded", false))) {
            cellStyle.setFillOverride(true);
            cellStyle.setBackground(gridSettings.getColumnBandColor());
        }
        
        if (gridSettings.isRowBanded() && (gridCell.getBooleanAttribute("rowBanded", false))) {
            cellStyle.setFillOverride(true);
            cellStyle.setBackground(gridSettings.getRowBandColor());
        }
    }
    
    protected static void applyBackgroundColor(CellFormat cellStyle, GridCell gridCell) {
        // nothing to compare against without a foreground color
        if (cellStyle.getForeground()==null) return;
        
        // The bgCOLOR default is the foreground's RGB as a decimal string, so fill override is
        // forced only when the attribute differs from it.
        String backColor = gridCell.getCellData().getStringAttribute("bgCOLOR", Integer.toString(cellStyle.getForeground().getRGB()));
        if (backColor.compareTo(Integer.toString(cellStyle.getForeground().getRGB()))!=0)
            cellStyle.setFillOverride(true);

        int rgb;
        try {
            rgb = (new Integer(backColor)).intValue();
        } catch (Exception e) {
            // An unparseable bgCOLOR falls back to the foreground RGB and is logged.
            rgb = cellStyle.getForeground().getRGB();
            HYAUtil.logException(e);
        }
        
        // With hasAlpha true, the top byte is the alpha. "-16777216" (0xFF000000) is opaque black
        // and is applied, while "255" (0x000000FF) has alpha 0 and leaves the background as it
        // was.
        Color color = new Color(rgb, true);
        if (color.getAlpha() > 0) {
            cellStyle.setBackground(color);
        }
    }
    
	protected static void applyValueText(CellFormat cellStyle, GridCell gridCell, boolean formatted) {
		CellData cellData = gridCell.getCellData();
		DoubleFormatter df = new DoubleFormatter(
				(DecimalFormat) cellData.getAttribute("FORMAT", (DecimalFormat) NumberFormat.getInstance(LocaleProvider.getLocale())));

		// negFORMAT copies fgCOLOR into the foreground; a missing fgCOLOR keeps the current
		// foreground.
		if (cellData.getBooleanAttribute("negFORMAT", false)) {
			cellStyle.setForeground((Color) cellData.getAttribute("fgCOLOR", cellStyle.getForeground()));
		}
		
		// Text cells use the raw text for both value and text, with no formatting or multiplier.
		if (cellData.isTextValue()) {
			cellStyle.setText(cellData.getTextValue());
			cellStyle.setValue(cellData.getTextValue());
		} else {
			// get multiplier setting, if any
			double multiplier = 1.0;
			String multiplierStr = "1.0";

			multiplierStr = cellData.getStringAttribute("multiplier", multiplierStr);
			// For example, a multiplier of "100" applied to 0.25 gives 25.0 before formatting.
			multiplier = (Double.parseDouble(multiplierStr));

			// apply multiplier to cell data
			double value = multiplier * cellData.getNumericValue();
			// The value is always the formatted number, even when formatted is false and the text
			// shows the raw text.
			cellStyle.setValue(df.format(value));

			String displayStr = null;

			// use the number formatting if requested; otherwise the raw text
			if (formatted) {
				displayStr = df.format(value);
			} else {
				displayStr = cellData.getRawText();
			}
			
			// The text takes the form "row || column\n" followed by the display string, e.g. "Jan
			// || Sales\n1,234".
			StringBuffer tooltipTxt = new StringBuffer();

			// row/column info
			tooltipTxt.append(gridCell.getRowItem().getLabel()).append(" || ");
			tooltipTxt.append(gridCell.getColumnItem().getLabel()).append("\n");

			tooltipTxt.append(displayStr);
			cellStyle.setText(tooltipTxt.toString());
		}
	}

	protected static void applyLinkStyle(CellFormat cellStyle, GridCell gridCell) {
		// The cell renders as a link when it has a DTOLinks attribute or its lro attribute is
		// true.
		cellStyle.setLink(hasDtoLinks(gridCell) || isLroEnabled(gridCell));
	}
	
	public static boolean hasDtoLinks(GridCell gridCell) {
		return gridCell.getCellData().getAttribute("DTOLinks", null) != null;
	}
	
	public static boolean isLroEnabled(GridCell gridCell) {
		return gridCell.getCellData().isAttributeTrue("lro", "false");
	}

}
