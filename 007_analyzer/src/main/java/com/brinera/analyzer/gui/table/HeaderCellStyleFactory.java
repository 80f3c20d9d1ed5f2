package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.ResultAxis;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Creates row/col header cell styles based on members.
 */
public class HeaderCellStyleFactory {

	/**
	 * Create a row/col header cell style based on a member
	 * 
	 * @param member
	 *            <code>Member</code> the member
	 * @param gridSettings
	 *            <code>GridSettings</code> settings to use for style
	 * @param gridRow
	 *            <code>int</code> the row the member will be placed
	 * @param gridCol
	 *            <code>int</code> the column the member will be placed
	 * @return <code>CellFormat</code> the cell style
	 */
	public static CellFormat createHeaderCellStyle(Member member, GridSettings gridSettings, int gridRow, int gridCol) {
		return createHeaderCellStyle(TableStyleDefaults.DEFAULT_STYLE, member, gridSettings, gridRow, gridCol);
	}
	
	/**
	 * Create a row/col header cell style based on a member
	 * 
	 * @param styleDefaults
	 *            <code>TableStyleDefaults</code> the style defaults for the
	 *            table this style will be applied to
	 * @param member
	 *            <code>Member</code> the member
	 * @param gridSettings
	 *            <code>GridSettings</code> settings to use for style
	 * @param gridRow
	 *            <code>int</code> the row the member will be placed
	 * @param gridCol
	 *            <code>int</code> the column the member will be placed
	 * @return <code>CellFormat</code> the cell style
	 */
	public static CellFormat createHeaderCellStyle(TableStyleDefaults styleDefaults, Member member,
			GridSettings gridSettings, int gridRow, int gridCol) {
		
		// Negative coordinates, a null member or missing defaults give null instead of a style.
		if (styleDefaults == null || member == null || gridRow < 0 || gridCol < 0) {
			return null;
		}

		if (gridSettings == null) {
			gridSettings = new GridSettings();
		}

		CellFormat cellStyle = new DefaultCellStyle();
		
		// always reset changes
		cellStyle.reset();
		cellStyle.resetBorder();
		cellStyle.resetFont();

		// default foreground color from the grid settings
		Color foreground = gridSettings.getDefaultStyle().getBackgroundColor();

		// default font
		String fontName;
		int fontStyle;
		int fontSize;

		// get custom font, if specified
		Font customMemberFont = (Font) member.getAttribute("FONT", null);

		if (customMemberFont != null) {
			fontName = customMemberFont.getFontName();
			fontStyle = customMemberFont.getStyle();
			fontSize = customMemberFont.getSize();

			// The font's FOREGROUND attribute replaces the default foreground taken from the grid
			// settings.
			foreground = (Color) customMemberFont.getAttributes().get(TextAttribute.FOREGROUND);
		} else {
			fontName = gridSettings.getDefaultStyle().getFontName();
			fontStyle = gridSettings.getDefaultStyle().getFontStyle();
			fontSize = gridSettings.getDefaultStyle().getFontSize();
		}

		// foreground and background colors
		cellStyle.setForeground(foreground);
		cellStyle.setBackground(gridSettings.getGridColor());
		cellStyle.setFont(fontName, fontStyle, fontSize);

		// header cell border if the grid is bordered
		cellStyle.setBorder(gridSettings.isBordered() ? UIManager.getBorder("TableHeader.cellBorder") : null);
		cellStyle.setFillOverride(!gridSettings.isNoFill());

		// horizontal alignment and the prefix added to the unique name to form the cell value
		String unqiueNamePrefix = " ";

		// Mode 0 centres with no prefix, 2 aligns left, 3 aligns left with an indent, and 4 aligns
		// right with the prefix after the name. Any other code centres the text but keeps the
		// single-space prefix.
		switch (gridSettings.getAlignmentMode()) {
		case 0: {
			cellStyle.setHorizontalAlignment(SwingConstants.CENTER);
			unqiueNamePrefix = "";

			break;
		}
		case 2: {
			cellStyle.setHorizontalAlignment(SwingConstants.LEFT);

			break;
		}
		case 3: {
			StringBuffer indentLevel = new StringBuffer();

			// get string buffer with multiple spaces
			for (int i = 0; i < gridSettings.getIndentWidth(); i++) {
				indentLevel.append(" ");
			}

			String indentUnique = new String(indentLevel);

			cellStyle.setHorizontalAlignment(SwingConstants.LEFT);

			// draw member with indent level
			for (int i = 0; i < member.getRepeatCount().intValue(); i++) {
				unqiueNamePrefix = new StringBuffer().append(unqiueNamePrefix).append(indentUnique).toString();
			}

			break;
		}
		case 4: {
			cellStyle.setHorizontalAlignment(SwingConstants.RIGHT);

			break;
		}
		default: {
			cellStyle.setHorizontalAlignment(SwingConstants.CENTER);
		}
		}

		// vertical alignment
		switch (gridSettings.getVerticalAlignment()) {
		// Code 1 is top and 2 is bottom; any other value centres vertically.
		case 1: {
			cellStyle.setVerticalAlignment(SwingConstants.TOP);

			break;
		}
		case 2: {
			cellStyle.setVerticalAlignment(SwingConstants.BOTTOM);

			break;
		}
		default: {
			cellStyle.setVerticalAlignment(SwingConstants.CENTER);
		}
		}

		String uniqueName = member.getUniqueName();
		String rawMemberName = ""; // text shown in the cell

		// existing axis information
		ResultAxis existingAxis = (ResultAxis) member.getAttribute("TUPLE_HEADER", null);

		// display type 1 shows the member name
		if (member.getDisplayType() == 1) {
			if (existingAxis != null) {
				// A header label equal to the name is shown once. Otherwise the label and the name
				// are shown on two lines, e.g. "Q1\nJan".
				if (existingAxis.getLabel().equals(member.getName())) {
					rawMemberName = existingAxis.getLabel();
				} else {
					rawMemberName = new StringBuffer().append(existingAxis.getLabel()).append("\n")
							.append(member.getName()).toString();
				}
			} else {
				rawMemberName = member.getName();
			}
		}
		// otherwise show the unique name
		else {
			if (existingAxis != null) {
				if (existingAxis.getLabel().equals(member.getUniqueName())) {
					rawMemberName = existingAxis.getLabel();
				} else {
					rawMemberName = new StringBuffer().append(existingAxis.getLabel()).append("\n")
							.append(member.getUniqueName()).toString();
				}
			} else {
				rawMemberName = uniqueName;
			}
		}

		// right aligned cells get the prefix after the unique name
		if (gridSettings.getAlignmentMode() == 4) {
			cellStyle.setValue(new StringBuffer().append(uniqueName).append(unqiueNamePrefix).toString());
		} else {
			// The value carries the alignment prefix, but the displayed text does not.
			cellStyle.setValue(new StringBuffer().append(unqiueNamePrefix).append(uniqueName).toString());
		}

		cellStyle.setText(rawMemberName);
		
		return cellStyle;
	}

}
