/*
 * Renders one OLAP data cell per call into a single reused StyledLabel, so every call must set
 * again whatever the last cell changed. Each call loads the owner's spreadsheet style and
 * display-data settings from the table, then applies, in order, the selection and focus look, the
 * style font, colour and alignment, banding, any per-cell background, the selection colours again,
 * and finally the text and tooltip. Later steps override earlier ones, so the order of these calls
 * decides which setting wins.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.gui.util.NumberFormatter;
import com.brinera.analyzer.gui.util.StyledLabel;
import com.brinera.analyzer.olap.common.CellValue;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.PropertySet;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table Data Cell Renderer. This is extended from the underlying <code>JTable</code> default cell
 * renderer, <code>DefaultTableCellRenderer</code>, and renders each OLAP data cell into a shared
 * <code>StyledLabel</code>.
 */
public class OlapDataCellRenderer extends DefaultTableCellRenderer {

	private SpreadsheetStyle mSSProps = null;
	private HYAOLAPTable mTable = null;
	/**
	 * One label is returned for every cell, so values left from the previous cell stay on it
	 * unless a step below replaces them.
	 */
	private StyledLabel mLabel = new StyledLabel();
	/**
	 * mFont and mColor carry the result of resolveCellFont to applyCellStyle for the current cell
	 * only.
	 */
	private Font mFont = null;
	private Color mColor = null;
	private DisplayDataSettings dispData = null;

	protected void formatCellValue(DisplayDataSettings displayData, boolean showTooltip, DataCell dCell) {
		CellValue olapState = null;

		olapState = dCell != null ? dCell.getCell() : null;

		// The cell's "FORMAT" property supplies the number format, with the current locale's
		// default as fallback; no formatter is built for a null cell, and that case only ever
		// reaches the empty-text branch.
		NumberFormatter formatter = olapState == null ? null : new NumberFormatter((DecimalFormat) olapState.getProperty("FORMAT", (DecimalFormat) NumberFormat
				.getInstance(LocalizedResources.getCurrentLocale())));
		boolean isNegFormat = olapState != null && olapState.getBooleanProperty("negFORMAT", false);
		if (isNegFormat) {
			Color userNegColor = mLabel.getBackground();
			userNegColor = (Color) olapState.getProperty("fgCOLOR", userNegColor);
			mLabel.setForeground(userNegColor);
		}

		// A null cell shows empty text, a text cell shows its text as both label and tooltip, and
		// any other cell shows a formatted number.
		if (olapState == null) {
			mLabel.setText("");
		} else if (olapState.isTextValue()) {
			mLabel.setToolTipText(olapState.getTextValue());
			mLabel.setText(olapState.getTextValue());
		} else {
			Object val = new Double(0);
			// The "multiplier" property scales the raw value before display: a value of 0.25 with
			// multiplier "100" shows as 25 in the cell's format, and without the property the
			// factor is 1.0.
			val = new Double(olapState.getValue()
					* Double.parseDouble(olapState.getStringProperty("multiplier", "1.0")));
			mLabel.setText(formatter.format(((Double) val).doubleValue()));
			String tooltip = null;
			String data = null;
			if (showTooltip) {
				data = formatter.format(((Double) val).doubleValue());
			} else {
				// With formatted tooltips off, the tooltip shows the cell's own value string
				// instead of the scaled, formatted number.
				data = olapState.getValueString();
			}
			// The tooltip names the row header, then the column header, then the value on a new
			// line.
			mLabel.setToolTipText(dCell.getRowHeader().getDisplayName() + " || " + dCell.getColumnHeader().getDisplayName() + "\n" + data); 
		}

	}
	
	protected void applyBanding(DataCell dCell) {
		
		if (dCell == null)
			return;
		// Row banding is applied after column banding, so a cell marked for both gets the row band
		// colour.
		if (mSSProps.isColumnBanding() && dCell.getBooleanProperty("colBanded", false)) {
			mLabel.setOpaque(true);
			mLabel.setBackground(mSSProps.getColumnBandColor());
		}

		if (mSSProps.isRowBanding() && dCell.getBooleanProperty("rowBanded", false)) {
			mLabel.setOpaque(true);
			mLabel.setBackground(mSSProps.getRowBandColor());
		}		
	}

	protected void setCellFont(Font fFont)
	{
		mFont = fFont;
	}

	protected void setCellColor(Color fColor)
	{
		mColor = fColor;
	}
	
	protected Font getCellFont()
	{
		return mFont;
	}
	
	protected Color getCellColor()
	{
		return mColor;
	}
	
	protected void resolveCellFont(DataCell dCell) {
		// The data style font, or "Dialog" when none is set, is copied into an attribute map that
		// also carries the data style colour (or this renderer's foreground) as FOREGROUND, so the
		// colour travels with the font.
		Font defaultFont = (mSSProps.getDataStyle().getFont() != null ? mSSProps.getDataStyle().getFont() : Font
				.decode("Dialog"));
		java.util.Map fontAttributes = defaultFont.getAttributes();
		fontAttributes.put(java.awt.font.TextAttribute.FOREGROUND, mSSProps.getDataStyle().getColor() != null ? mSSProps
				.getDataStyle().getColor() : this.getForeground());

		// A "FONT" property on the cell replaces the style font entirely, including any colour its
		// attributes hold.
		Font uFont = (dCell == null || dCell.getCell() == null) ? null : (Font) dCell.getCell()
				.getProperty("FONT", (Object) null);
		if (uFont != null)
		{
			setCellFont(uFont);
		}
		else
		{
			uFont = new Font(fontAttributes);
			setCellFont(uFont);
		}
		
		Color cellColor = null;
		Color negFormatColor = dispData.getNegFormatColor();
		
		// If the Negative format color = the default red,
		// and the value is negative, set the Foreground color = the Red color
		// Otherwise, set the color = the color from the font
		if (negFormatColor.getRGB() == Color.red.getRGB()
				&& dCell != null && dCell.getCell() != null
				&& dCell.getCell().getValue() < 0) 
		{
			cellColor = negFormatColor;
			// a negative value where colors are going to trump the values
		} 
		else 
		{
			cellColor = (Color) uFont.getAttributes().get(
					java.awt.font.TextAttribute.FOREGROUND);
		}
		setCellColor(cellColor);
	}

	protected void applyCellStyle(DataCell dCell) {

		// Without a data background in the style, the label keeps whatever background the
		// selection step gave it.
		mLabel.setBackground(mSSProps.getDataBackground() != null ? mSSProps.getDataBackground() : mLabel.getBackground());	
		resolveCellFont(dCell);
		Font uFont = getCellFont();
		Color cellColor = getCellColor();
		mLabel.setForeground(cellColor);
		mLabel.setFont(uFont);
		CellValue cValue = dCell != null ? dCell.getCell() : null;

		// Missing cells and values replaced with text use the text alignment
		int alignment;
		// Present cells use the data alignment unless they are replaceable while replace-with-text
		// is on; those, and null cells, use the text alignment.
		if (cValue != null && (!cValue.isReplaceable() || !dispData.getReplaceWithText())) {
			alignment = mSSProps.getDataAlignment();
		} else {
			alignment = mSSProps.getTextAlignment();
		}

		// Do Horizontal Alignment first
		switch (alignment) {
		case 0:
			mLabel.setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case 1:
			mLabel.setHorizontalAlignment(SwingConstants.CENTER);
			break;
		case 2:
			mLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			break;
		default:
			mLabel.setHorizontalAlignment(SwingConstants.LEFT);
		}
	}

	protected void styleCell(DataCell dCell, int row, int column) {
		if (mSSProps != null) {
			// Opacity comes from the style first; banding and a per-cell background may set it
			// back to true afterwards.
			mLabel.setOpaque(!mSSProps.isTransparent());
			applyCellStyle(dCell);			
			applyBanding(dCell);
		}
	}

	protected void applyBackgroundColor(DataCell dCell) {
		
		PropertySet cValue = dCell != null ? dCell.getCell() : null;
		if ( mLabel.getBackground() == null )
			return;
		// The current background as a decimal ARGB string is the default, so a cell without
		// "bgCOLOR" gives the same string and changes nothing.
		String defBack = Integer.toString(mLabel.getBackground().getRGB());

		String sBackgroundcolor = cValue != null ? cValue.getStringProperty("bgCOLOR", defBack) : defBack;

		if (sBackgroundcolor.compareTo(defBack) != 0) {			
			mLabel.setOpaque(true);
		}

		// Translate
		Integer cellBackColorValue;
		try {

			// A value that fails to parse falls back to the current background and is logged, so
			// the cell keeps its colour.
			cellBackColorValue = Integer.valueOf(sBackgroundcolor);

		} catch (Exception e) {
			cellBackColorValue = mLabel.getBackground().getRGB();
			HYAUtil.logException(e);
		}

		int triColorValue = cellBackColorValue.intValue();

		// The parsed int is read as ARGB with alpha; a value such as "255" has alpha 0 and leaves
		// the background as it was.
		Color tricolor = new Color(triColorValue, true);

		if (tricolor.getAlpha() > 0) {
			mLabel.setBackground(tricolor);
		}

	}

	protected void applySelectionStyle(boolean isSelected, boolean hasFocus, int row, int column) {

		// The font set here is replaced later by applyCellStyle when style settings exist.
		mLabel.setFont(Font.getFont("Dialog"));
		if (isSelected) {
			mLabel.setForeground(mTable.getSelectionForeground());
			mLabel.setBackground(mTable.getSelectionBackground());
		} else {
			mLabel.setForeground(mTable.getForeground());
			mLabel.setBackground(mTable.getBackground());
		}

		if (hasFocus) {
			mLabel.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			// Focus colours apply only to editable cells; read-only focused cells keep the
			// selection or table colours and just get the focus border.
			if (mTable.isCellEditable(row, column)) {
				mLabel.setForeground(UIManager.getColor("Table.focusCellForeground"));
				mLabel.setBackground(UIManager.getColor("Table.focusCellBackground"));
			}
		} else {
			mLabel.setBorder(DefaultTableCellRenderer.noFocusBorder);
		}

		mLabel.setOpaque(true);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
	
		if (table != null) {
			mTable = (HYAOLAPTable) table;
			// Style and settings are read from the table on each call; with a null table the
			// values from the previous call are reused, or defaults when there were none.
			mSSProps = mTable.getOwner().getSpreadsheetStyle();
			dispData = mTable.getOwner().getUserSession().getUserSettings().getCurrentSettings().getSpreadsheetSettings().getDisplayData();
		} else {
			mTable = new HYAOLAPTable();
		}

		if (mSSProps == null) {
			mSSProps = new SpreadsheetStyle();
		}

		if (dispData == null) {
			dispData = new DisplayDataSettings();
		}

		applySelectionStyle( isSelected, hasFocus, row, column );

		DataCell dCell = (DataCell) value;

		styleCell(dCell, row, column);
		applyBackgroundColor(dCell);

		// Selection colours are applied again here so that style, banding and per-cell background
		// do not hide the selected state.
		if (isSelected) {
			mLabel.setForeground(mTable.getSelectionForeground());
			mLabel.setBackground(mTable.getSelectionBackground());
		}

		boolean showTooltip = mSSProps.isShowFormattedTooltip();

		formatCellValue(dispData, showTooltip, dCell);

		return mLabel;
	}
}
