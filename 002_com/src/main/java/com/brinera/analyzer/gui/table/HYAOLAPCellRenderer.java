/*
 * Renders OLAP data cells of a Swing table, building a new HYALinkLabel on every call. The
 * instance method reads user and display settings from the owning table and hands them to a static
 * pipeline, which getRenderedLabel also calls without any table. The pipeline runs in order: table
 * defaults (selection, focus, border), then user settings (opacity, background, font, text colour,
 * alignment, banding), then a background from the cell's "bgCOLOR" property, then the formatted
 * text and tooltip, and last the link indicator. Later steps overwrite colours and opacity that
 * earlier steps set, so the order decides what is shown.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYADecimalFormat;
import com.brinera.analyzer.gui.util.HYALinkLabel;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.font.TextAttribute;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

public class HYAOLAPCellRenderer extends DefaultTableCellRenderer
{

	/**
	 * Text cells show their display string as both text and tooltip. Numeric cells show the value
	 * times the "multiplier" property, formatted with df. The tooltip holds the row and column
	 * unique headers and the formatted value.
	 */
	protected static void setValue(HYALinkLabel label, HYADisplayData displaySettings, HYAOLAPDataCell olapDataCell)
	{
		HYAOLAPCell cell = null;
		if (olapDataCell != null)
			cell = olapDataCell.getCell();
		// A "FORMAT" property object on the cell replaces the default number format for the UI
		// locale.
		HYADecimalFormat df = new HYADecimalFormat((DecimalFormat)cell.getPropertyObject("FORMAT", (DecimalFormat) NumberFormat.getInstance(AnalyzerResource.getLocale())));
		
		if (cell.getProperty("negFORMAT", false))
		{
			// With "negFORMAT" set, the foreground comes from "fgCOLOR". Without that property it
			// keeps the label's foreground colour.
			label.setForeground((Color) cell.getPropertyObject("fgCOLOR", label.getForeground()));
			
		}
		double val;
		if (cell == null)
			label.setText("");
		else
		{
			String s = "";
			if (cell.getIsTextCell())
			{ 
				label.setToolTipText(cell.getDisplayString());
				label.setText(cell.getDisplayString());
			}
			else
			{
				// The multiplier is kept as a string property and defaults to "1.0", which leaves
				// the value unchanged; for example, 0.25 with multiplier "100" displays as 25 in
				// df's format.
				val = cell.getValueAsDouble()* (Double.parseDouble(cell.getProperty("multiplier", "1.0")));

				s=df.format(val);
				label.setText(s);
				// The tooltip reads as row header, " || ", column header, a newline, then the
				// formatted value.
				label.setToolTipText(
					new StringBuffer()
					.append(olapDataCell.getRowTuple().getUniqueHeader())
					.append(" || ")
					.append(olapDataCell.getColTuple().getUniqueHeader())
					.append("\n")
					.append((df.format(val)))
					.toString()					
					);
			}
		}
	}

	/**
	 * Each band needs its setting switched on and the cell's flag property true, and it makes the
	 * label opaque. Row banding runs second, so a cell banded both ways ends with the row banding
	 * colour.
	 */
	protected static void doBanding(HYALinkLabel label, HYASpreadsheetData userSettings, HYAOLAPDataCell olapDataCell)
	{
		if (userSettings.getColBanding())
			if (olapDataCell.getProperty("colBanded", false))
			{
				label.setOpaque(true);
				label.setBackground(userSettings.getColBandingColor());
			}
			
		if (userSettings.getRowBanding())
			if (olapDataCell.getProperty("rowBanded", false))
			{
				label.setOpaque(true);
				label.setBackground(userSettings.getRowBandingColor());
			}
	}

	protected static void setTextFont(HYALinkLabel label, Font f)
	{
		label.setFont(f);
	}

	protected static void setTextColor(HYALinkLabel label, Color c)
	{
		label.setForeground(c);
	}

	protected static Font getTextFont(HYALinkLabel label)
	{
		return label.getFont();
	}

	protected static Color getTextColor(HYALinkLabel label)
	{
		return label.getForeground();
	}

	/**
	 * A "FONT" property on the cell wins. Otherwise a font is built from the user cell-label font,
	 * or "Dialog", with its FOREGROUND attribute set to the user label colour or the label's
	 * current foreground. The text colour normally comes from that font's FOREGROUND attribute.
	 */
	protected static void setTextDefaults(HYALinkLabel label, HYASpreadsheetData userSettings, HYADisplayData displaySettings, HYAOLAPDataCell olapDataCell)
	{
		Font f = userSettings.getCellLabel().getFont() != null ? userSettings.getCellLabel().getFont() : Font.decode("Dialog");
		// This attribute map only matters when the cell has no "FONT" property, because only then
		// is a font built from it.
		Map attributes = f.getAttributes();
		attributes.put(
			TextAttribute.FOREGROUND,
			userSettings.getCellLabel().getColor() != null ? userSettings.getCellLabel().getColor() : label.getForeground());
		Font cellFont = null;
		cellFont = (Font) olapDataCell.getCell().getPropertyObject("FONT", null);

		if (cellFont != null)
			setTextFont(label, cellFont);
		else
		{
			f = new Font(attributes);
			cellFont = f;
			setTextFont(label, f);
		}
		Color negFormatColor = displaySettings.getNegFormatColor();
		Color textColor = Color.black;
		// Negative colouring applies only when the negative-format colour has exactly red's RGB.
		// Example: with that colour, a value of -5 is drawn in it, while 5 uses the font's
		// foreground. Any other negative-format colour leaves negative values in the font colour.
		if (negFormatColor.getRGB() == Color.red.getRGB())
		{
			if (olapDataCell.getCell().getValueAsDouble() < 0)
				textColor = negFormatColor;
			else
				textColor = (Color) cellFont.getAttributes().get(TextAttribute.FOREGROUND);
		}
		else
			textColor = (Color) cellFont.getAttributes().get(TextAttribute.FOREGROUND);
		setTextColor(label, textColor);
	}

	
	protected static void doFontOptions(HYALinkLabel label, HYASpreadsheetData userSettings, HYADisplayData displaySettings, HYAOLAPDataCell olapDataCell)
	{
		// The user cell background is set before the traffic-lighting step, which may replace it
		// later.
		label.setBackground(userSettings.getCellBackColor() != null ? userSettings.getCellBackColor() : label.getBackground());
		setTextDefaults(label, userSettings, displaySettings, olapDataCell);
		Font f = getTextFont(label);
		label.setForeground(getTextColor(label));
		label.setFont(f);

		HYAOLAPCell cell = null;
		int align;
		if (olapDataCell != null)
			cell = olapDataCell.getCell();
		if (cell!=null)
		{		
			// A missing cell uses the text alignment only when missing values are replaced with
			// text; every other cell uses the data alignment.
			if (cell.getMissing()&&displaySettings.getReplaceWithText())
				align = userSettings.getAlignTextType();
			else
				align = userSettings.getAlignDataType();
		}
		else
			align = userSettings.getAlignTextType();

		// Alignment codes: 2 is right, 1 is centre, and 0 or any other value is left.
		switch (align)
		{
			case 2 :
				label.setHorizontalAlignment(JLabel.RIGHT);
				break;
			case 1 :
				label.setHorizontalAlignment(JLabel.CENTER);
				break;
			case 0 :
				label.setHorizontalAlignment(JLabel.LEFT);
				break;
			default :
				label.setHorizontalAlignment(JLabel.LEFT);
		}

	}

	protected static void doUserSettings(HYALinkLabel label, HYASpreadsheetData userSettings, HYADisplayData displaySettings, HYAOLAPDataCell olapCell, int row, int col)
	{
		if (userSettings != null)
		{
			// Opacity comes from the transparency setting first; banding, and later traffic
			// lighting, can turn it back on.
			label.setOpaque(!userSettings.getShowTransparent());
			doFontOptions(label, userSettings, displaySettings, olapCell);
			doBanding(label, userSettings, olapCell);
		}
	}

	/**
	 * "bgCOLOR" is read as a decimal ARGB integer string and defaults to the current background's
	 * value. If the two differ, the label becomes opaque. The background changes only when the
	 * parsed colour's alpha is above zero, so a fully transparent value keeps the existing
	 * background.
	 */
	protected static void doTrafficLighting(HYALinkLabel label, HYAOLAPDataCell cell)
	{
		Integer i;
		Color c;
		HYAOLAPCell olapCell = null;
		if (cell != null)
			olapCell = cell.getCell();
		if (label.getBackground() == null)
			return;
		String RGB;

		RGB = olapCell.getProperty("bgCOLOR", Integer.toString(label.getBackground().getRGB()));

		if (RGB.compareTo(Integer.toString(label.getBackground().getRGB())) != 0)
		{
			label.setOpaque(true);
		}

		try
		{
			// A string that does not parse falls back to the current background and is logged, so
			// rendering carries on.
			i = new Integer(RGB);
		}
		catch (Exception e)
		{
			i = new Integer(label.getBackground().getRGB());
			HYAUtil.logException(e);
		}
		// The true flag keeps the alpha bits; for example, "-16711936" is 0xFF00FF00, an opaque
		// green with alpha 255.
		c = new Color(i.intValue(), true);
		if (c.getAlpha() > 0)
			label.setBackground(new Color(i.intValue(), true));
	}

	

	/**
	 * Reports true exactly when the inner cell holds a "DTOCellBabelFishList" property object.
	 */
	protected static boolean babelFishLinkExists(HYAOLAPDataCell cell)
	{
		HYAOLAPCell _cell = null;
		if (cell != null)
			_cell = cell.getCell();
		if (_cell.getPropertyObject("DTOCellBabelFishList", null) != null)
			return true;
		else
			return false;
	}

	
	/**
	 * With a table, the foreground and background follow the selection state. A focused cell gets
	 * the focus border, and if it is editable the UI manager's focus colours as well. Without a
	 * table only the font, border and opacity are set.
	 */
	protected static void setDefaults(HYALinkLabel label, HYAOLAPTable cellTable, boolean isSelected, boolean hasFocus, int row, int col)
	{
		label.setFont(Font.getFont("Dialog"));
		if (cellTable != null)
		{
			if (isSelected)
			{
				label.setForeground(cellTable.getSelectionForeground());
				label.setBackground(cellTable.getSelectionBackground());
			}
			else
			{
				label.setForeground(cellTable.getForeground());
				label.setBackground(cellTable.getBackground());
			}
		}
		if (hasFocus)
		{
			label.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			if (cellTable != null)
			{
				if (cellTable.isCellEditable(row, col))
				{
					label.setForeground(UIManager.getColor("Table.focusCellForeground"));
					label.setBackground(UIManager.getColor("Table.focusCellBackground"));
				}
			}
		}
		else
		{
			label.setBorder(noFocusBorder);
		}
		label.setOpaque(true);
	}


/**
 * Null settings are replaced with fresh defaults. Value must be a HYAOLAPDataCell, because it is
 * cast without a check.
 */
public static HYALinkLabel sGetTableCellRendererComponent(HYASpreadsheetData hySSData, 
											HYADisplayData displaySettings, 
											HYAOLAPTable cellTable, Object value,
											boolean isSelected, boolean hasFocus,
										  int row, int col){
											  
		if (hySSData == null)
			hySSData = new HYASpreadsheetData();
		if (displaySettings == null)					
			displaySettings = new HYADisplayData();
		HYALinkLabel label = new HYALinkLabel();
		setDefaults(label, cellTable, isSelected, hasFocus, row, col);		

		HYAOLAPDataCell olapCell = (HYAOLAPDataCell) value;
		// A missing cell, or one without an inner cell, is shown blank.
		if (olapCell == null || olapCell.getCell() == null)
			return label;
		// These run in order: user settings, then traffic lighting, then text, then indicator; any
		// reordering changes which background and foreground win.
		doUserSettings(label, hySSData, displaySettings, olapCell, row, col);

		doTrafficLighting(label, olapCell);
		setValue(label,displaySettings, olapCell);
		label.setIndicator(doLinkIndicator(olapCell));
	return label;
}

	public Component getTableCellRendererComponent(JTable table, 
													Object value, 
													boolean isSelected, 
												  boolean hasFocus, 
												  int row, 
												  int col)
	{

		HYAOLAPTable cellTable = (HYAOLAPTable) table;
		// The table must be a HYAOLAPTable. User settings come from its owner, and display
		// settings come from the owner's data source cache.
		return sGetTableCellRendererComponent(cellTable.getOwner().getUserSettings(),
				cellTable.getOwner().getDataSource().getCSCache().getUserProps().getUserSettings().getDisplayData(),
				cellTable,
				value, 
			 isSelected, 
			 hasFocus, 
			 row, 
			 col);
	}
 /**
	 * Support method for composite cell rendering
	 *
	 * @param olapDataCell HYAOLAPDataCell
	 * @param ssData HYASpreadsheetData
	 * @param displaySettings HYADisplayData
	 * @param isSelected boolean
	 * @param hasFocus boolean
	 * @param row int
	 * @param col int
	 * @return HYALinkLabel, or null for a null cell or a negative row or column
	 */
	
	public static HYALinkLabel getRenderedLabel(HYAOLAPDataCell olapDataCell, 
	HYASpreadsheetData ssData,
	HYADisplayData displaySettings,
	boolean isSelected, 
	boolean hasFocus, 
	int row, 
	int col)
	{
		if ((olapDataCell == null) || (row < 0) || (col < 0)) return null;
			// Passes no table, so setDefaults skips selection colours and editability checks.
			return sGetTableCellRendererComponent(ssData, displaySettings, null, olapDataCell, isSelected, hasFocus, row, col);
	}


	/**
	 * The indicator is on when a "DTOCellBabelFishList" link exists; otherwise it follows the
	 * cell's "lro" property, which defaults to false.
	 */
	public static boolean doLinkIndicator(HYAOLAPDataCell olapCell){
		boolean link = babelFishLinkExists(olapCell);
		if (link){
			return link;
		} else {
			return olapCell.getCell().getPropertyAsBoolean("lro", "false");
		}
	}


}
