package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.usersession_base.DisplayStyleSet;
import com.brinera.analyzer.usersession_base.usersettings.DisplayData;

import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Creates different cell renderer based on parameters.
 */
public class CellRendererFactory {

	/**
	 * Returns suitable cell renderer for a cell.
	 *
	 * @param table TableView
	 * @param value Object value
	 * @param sets CellSettings
	 * @param ds DisplayStyleSet
	 * @param types Int array
	 * @param rowIndex int
	 * @param colIndex int
	 * @return CellRenderer
	 */
	public static CellRenderer createCellRenderer(
			TableView table,
			Object value,
			CellSettings sets,
			DisplayStyleSet ds,
			int[] types,
			int rowIndex,
			int colIndex) {
		// Same as the full overload, with the cell neither selected nor focused.
		return createCellRenderer(
				table,
				value,
				sets,
				ds,
				types,
				false,
				false,
				rowIndex,
				colIndex);
	}

	/**
	 * Returns suitable cell renderer for a cell.
	 *
	 * @param table TableView
	 * @param value Object value
	 * @param sets CellSettings
	 * @param ds DisplayStyleSet
	 * @param types Int array
	 * @param isSelected boolean is selected cell
	 * @param hasFocus boolean does cell have focus
	 * @param rowIndex int
	 * @param colIndex int
	 * @return CellRenderer
	 */
	public static CellRenderer createCellRenderer(
			TableView table,
			Object value,
			CellSettings sets,
			DisplayStyleSet ds,
			int[] types,
			boolean isSelected,
			boolean hasFocus,
			int rowIndex,
			int colIndex) {
		// Parameters must be present.
		if ((table == null)
				|| (ds == null)
				|| (types == null)
				|| (rowIndex < 0)
				|| (colIndex < 0)) {
			// Returns null instead of throwing, so callers must handle null. A null value or null
			// settings are replaced below instead.
			return null;
		}

		// Default value is blank.
		if (value == null) {
			value = "";
		}

		// Default setting is a blank class.
		if (sets == null) {
			sets = new CellSettings();
		}

		// Base cell renderer.
		CellRenderer cell = new BasicCellRenderer();

		// Get the column's style set.
		DisplayStyleSet localDs = ds.getColumnStyle(
				table.getColumnName(colIndex));
		// colIndex must be within types.
		boolean isNumber = isNumericSqlType(types, colIndex);

		// Text alignment.
		int textA = 0;
		if (isNumber) {
			textA = sets.getNumberAlignment();
		}
		else {
			textA = sets.getTextAlignment();
		}

		// Codes 0, 1 and 2 mean left, center and right. Any other value falls back to left.
		switch (textA) {
			case 0 : {
				cell.setAlignment(SwingConstants.LEFT);
				break;
			}

			case 1 : {
				cell.setAlignment(SwingConstants.CENTER);
				break;
			}

			case 2 : {
				cell.setAlignment(SwingConstants.RIGHT);
				break;
			}

			default : {
				cell.setAlignment(SwingConstants.LEFT);
				break;
			}
		}

		// Font, foreground and background.
		cell.setFontAttributes(
			sets
					.getFontSettings()
					.getFontName(), sets
					.getFontSettings()
					.getFontStyle(),
			sets
					.getFontSettings()
					.getFontSize());
		cell
				.setTextEffect(sets
						.getFontSettings()
						.getTextEffect());
		cell
				.setCellStyle(sets
						.getFontSettings()
						.getCellStyle());
		// A column style overrides the cell style from the font settings.
		if (localDs != null) {
			cell.setCellStyle(localDs.getCellStyle());
		}

		// Handle colors
		boolean specialColor = false;
		// Selection colours win. Alternate colours apply only to unselected cells.
		if (isSelected) {
			cell.setForegroundColor(table.getSelectionForeground());
			cell.setBackgroundColor(table.getSelectionBackground());
		}
		else {
			// Default.
			cell
					.setForegroundColor(sets
							.getFontSettings()
							.getForegroundColor());
			cell.setBackgroundColor(sets.getBackgroundColor());

			// Check if alternate colors is set for columns.
			if (sets.isAlternateColumnColors()
					&& (!isFlagSet(colIndex))) {
				cell.setBackgroundColor(sets.getAlternateColumnColor());
				specialColor = true;
			}

			// Check if alternate colors is set for rows.
			if (sets.isAlternateRowColors()
					&& (!isFlagSet(rowIndex))) {
				cell.setBackgroundColor(sets.getAlternateRowColor());
				specialColor = true;
			}
		}

		// Handle highlight.
		if (hasFocus) {
			// General border/background.
			cell.setCellBorder(
				UIManager.getBorder("Table.focusCellHighlightBorder"));

			// Focus colours replace the earlier ones only for editable cells. The border is set
			// for any focused cell.
			if (table.isCellEditable(rowIndex, colIndex)) {
				cell.setForegroundColor(
					UIManager.getColor("Table.focusCellForeground"));
				cell.setBackgroundColor(
					UIManager.getColor("Table.focusCellBackground"));
			}
		}

		// Handle cell number style.
		if (isNumber) {
			// A column number style overrides the set-level one.
			DisplayData ns = ds.getNumberStyle();
			if ((localDs != null) && (localDs.getNumberStyle() != null)) {
				ns = localDs.getNumberStyle();
			}

			// Values that cannot be read as numbers are shown as the format of 0.0.
			cell.setText(
				ns.getNumberFormat().format(toDouble(value)));
		}
		else {
			cell.setText(value.toString());
		}

		// Opaque.
		if ((!specialColor) && (!isSelected)) {
			cell.setCellOpaque(
				!sets.isTransparent());
		}
		else {
			cell.setCellOpaque(true);
		}

		return cell;
	}

	/**
	 * Check if database type is numeric.
	 *
	 * @param types int[]
	 * @param cIndex int
	 * @return boolean
	 */
	private static boolean isNumericSqlType(int[] types, int cIndex) {
		// Types not listed, such as DATE, count as non-numeric.
		boolean isNumber = false;
		if (types != null) {
			if (types[cIndex]
					== java.sql.Types.VARCHAR) {
				isNumber = false;
			}
			else if (types[cIndex]
					== java.sql.Types.INTEGER) {
				isNumber = true;
			}
			else if (types[cIndex]
					== java.sql.Types.DECIMAL) {
				isNumber = true;
			}
			else if (types[cIndex]
					== java.sql.Types.BIGINT) {
				isNumber = true;
			}
			else if (types[cIndex]
					== java.sql.Types.DOUBLE) {
				isNumber = true;
			}
			else if (types[cIndex]
					== java.sql.Types.FLOAT) {
				isNumber = true;
			}
			else if (types[cIndex]
					== java.sql.Types.SMALLINT) {
				isNumber = true;
			}
			else if (types[cIndex]
					== java.sql.Types.NUMERIC) {
				isNumber = true;
			}
			else if (types[cIndex]
					== java.sql.Types.REAL) {
				isNumber = true;
			}
			else if (types[cIndex]
					== java.sql.Types.TINYINT) {
				isNumber = true;
			}
		}

		return isNumber;
	}

	/**
	 * Convert object to Double.
	 *
	 * @param value Object
	 * @return double
	 */
	private static double toDouble(Object value) {
		double doubleValue = 0.0;

		// Other types and unparseable strings give 0.0.
		if (value instanceof Number) {
			// Double, Long, Integer.
			doubleValue = ((Number) value).doubleValue();
		}
		else if (value instanceof String) {
			try {
				Double dvalue = new Double((String) value);
				doubleValue = dvalue.doubleValue();
			}
			catch (Exception e) {}
		}

		return doubleValue;
	}

	/**
	 * Checks if the zero bit is set.
	 *
	 * @param at int
	 * @return boolean true if bit is set, false otherwise
	 */
	private static boolean isFlagSet(int at) {
		// True for odd values, for example 3, and false for even ones, for example 4.
		return ((at & 1) != 0);
	}
}
