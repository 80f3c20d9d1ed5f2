package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.olap.common.ResultAxis;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.font.TextAttribute;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Creates a simple cell style for members or text
 */
public class CellStyleBuilder {

	/**
	 * Create a simple cell style for a member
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
	public static CellFormat createCellStyle(Member member, GridSettings gridSettings, int gridRow, int gridCol) {
		return createCellStyle(TableStyleDefaults.DEFAULT_STYLE, member, gridSettings, gridRow, gridCol);
	}

	/**
	 * Create a simple cell style for a member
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
	public static CellFormat createCellStyle(TableStyleDefaults styleDefaults, Member member,
			GridSettings gridSettings, int gridRow, int gridCol) {
		return createCellStyle(styleDefaults, member, gridSettings, null, gridRow, gridCol);
	}

	/**
	 * Create a simple cell style for a member or text
	 * 
	 * @param styleDefaults
	 *            <code>TableStyleDefaults</code> the style defaults for the
	 *            table this style will be applied to
	 * @param obj
	 *            <code>Object</code> the member or member unique name
	 * @param gridSettings
	 *            <code>GridSettings</code> settings to use for style
	 * @param rowData
	 *            <code>Object[][]</code> the existing table data; needed if obj
	 *            is a <code>String</code>
	 * @param gridRow
	 *            <code>int</code> the row the member will be placed
	 * @param gridCol
	 *            <code>int</code> the column the member will be placed
	 * @return <code>CellFormat</code> the cell style
	 */
	public static CellFormat createCellStyle(TableStyleDefaults styleDefaults, Object obj, GridSettings gridSettings,
			Object[][] rowData, int gridRow, int gridCol) {
		// Negative coordinates, a null object or missing defaults give null instead of a style.
		if (styleDefaults == null || obj == null || gridRow < 0 || gridCol < 0) {
			return null;
		}

		if (gridSettings == null) {
			// A missing settings object falls back to a new GridSettings, so the style still gets
			// a font and colors.
			gridSettings = new GridSettings();
		}

		CellFormat cellStyle = new DefaultCellStyle();

		cellStyle.setHorizontalAlignment(SwingConstants.CENTER);

		// default foreground and background colors from the grid settings
		cellStyle.setForeground(gridSettings.getDefaultStyle().getBackgroundColor());
		cellStyle.setBackground(gridSettings.getGridColor());

		// default font
		cellStyle.setFont(gridSettings.getDefaultStyle().getFontName(), gridSettings.getDefaultStyle().getFontStyle(),
				gridSettings.getDefaultStyle().getFontSize());

		// header cell border if the grid is bordered
		cellStyle.setBorder(gridSettings.isBordered() ? UIManager.getBorder("TableHeader.cellBorder") : null);
		cellStyle.setFillOverride(!gridSettings.isNoFill());

		// get information from the member or raw member name string provided
		String uniqueName = "";
		String name = "";
		Font customMemberFont = null;

		Member member = null;

		// Only Member and String are handled; any other type keeps an empty value and text.
		if (obj instanceof Member) {
			member = (Member) obj;
			uniqueName = member.getUniqueName();

			// display type 1 shows the member name
			if (member.getDisplayType() == 1) {
				name = ((Member) obj).getName();
			}
			// otherwise show the unique name
			else {
				name = member.getUniqueName();
			}

			// get custom font, if specified
			customMemberFont = (Font) member.getAttribute("FONT", null);
		} else if (obj instanceof String) {
			uniqueName = (String) obj;
			name = uniqueName;

			// attempt to resolve member for custom formatting and string label; if
			// failed, then defaults are already set above
			member = findMember(rowData, uniqueName, gridCol);

			// When the member is found, its TUPLE_HEADER label replaces the raw name as the text,
			// but the value stays the unique name.
			if (member != null) {
				ResultAxis header = (ResultAxis) member.getAttribute("TUPLE_HEADER", null);

				if (header != null) {
					name = header.getLabel();
				} else {
					name = uniqueName;
				}

				// get custom font, if specified
				customMemberFont = (Font) member.getAttribute("FONT", null);
			}
		}

		// apply custom member font, if specified
		if (customMemberFont != null) {
			// A custom font overrides both the font and the foreground; the foreground comes from
			// the font's FOREGROUND attribute.
			cellStyle.setFont(customMemberFont.getName(), customMemberFont.getStyle(), customMemberFont.getSize());
			cellStyle.setForeground((Color) customMemberFont.getAttributes().get(TextAttribute.FOREGROUND));
		}

		// unique name is the cell table value
		cellStyle.setValue(uniqueName);

		// text displayed in cell
		cellStyle.setText(name);

		return cellStyle;
	}

	/**
	 * Find a member in the existing table by looking up the unique name in the
	 * specified column
	 * 
	 * @param tableData
	 *            <code>Object[][]</code> the existing table data
	 * @param rawMemberName
	 *            <code>String</code> the requested member unique name
	 * @param col
	 *            <code>int</code> the column to search
	 * @return <code>Member</code> the found member
	 */
	protected static Member findMember(Object[][] tableData, String rawMemberName, int col) {
		// A null table gives null. Only column col is scanned.
		if (tableData == null) {
			return null;
		}

		Member foundMember = null;
		boolean found = false;

		// The loop has no upper bound. It ends at the first match, or when i passes the last row
		// or col exceeds a row's length, either of which throws ArrayIndexOutOfBoundsException.
		// For example, with 3 rows and no match, reading row 3 throws and null is returned.
		try {
			// scan table from the top
			for (int i = 0; found == false; i++) {
				Member curMember = (Member) tableData[i][col];

				if (curMember.getUniqueName().equals(rawMemberName)) {
					foundMember = curMember;
					found = true;
				}
			}
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			// reached end of array without finding a match
			return null;
		} catch (Exception e) {
			// A null cell or a non-Member value in the column lands here; it is logged and the
			// scan ends with null.
			HYAUtil.logException(e);
		}

		return foundMember;
	}
}
