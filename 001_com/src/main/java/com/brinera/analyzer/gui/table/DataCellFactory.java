/*
 * Builds a styled CellStyle for one grid data cell from its value, the sheet style, a grid format
 * and an array of SQL type codes indexed by column. The short overload calls the full one with
 * selection and focus off. The full method first sets alignment, font and the format flag from the
 * sheet's cell label. It then sets colors for selection, banding and focus, then the text,
 * formatting numeric columns through a DisplayDataSettings, and finally opacity. Private helpers
 * classify the column type, turn content into a double and test parity.
 */
package com.brinera.analyzer.gui.table;

import com.brinera.analyzer.usersession_base.SqlGridFormat;
import com.brinera.analyzer.usersession_base.usersettings.DisplayDataSettings;

import java.sql.Types;

import javax.swing.UIManager;

public class DataCellFactory
{
  public static CellStyle createDataCell (GridTable parent, Object content, SpreadsheetStyle sheetStyle,
                                          SqlGridFormat sqlGridFormat,
                                          int[] sqlColTypeLookup,
                                          int row, int col)
  {
    return createDataCell (parent, content, sheetStyle, sqlGridFormat, sqlColTypeLookup, false, false, row, col);
  }

  public static CellStyle createDataCell (GridTable parent, Object content, SpreadsheetStyle sheetStyle, SqlGridFormat sqlGridFormat,
                                          int[] sqlColTypeLookup,
                                          boolean isSelected, boolean hasFocus,
                                          int row, int col)
  {
    // Missing required arguments or a negative position give null instead of a cell; a null
    // content becomes an empty string and a null style a default SpreadsheetStyle, so later steps
    // need no null checks for them.
    if (parent == null || sqlGridFormat == null || sqlColTypeLookup == null || row < 0 || col < 0)
      return null;

    if (content == null)
      content = "";
    if (sheetStyle == null)
      sheetStyle = new SpreadsheetStyle ();

    CellStyle cs = new DefaultCellStyle ();
    // The column format is found by the column's name and may be null; when present it overrides
    // the format flag and the display settings used below.
    SqlGridFormat colFormat = sqlGridFormat.findColumnFormat (parent.getColumnName (col));

    // Set Justification: 2 = left, 0 = center, 4 = right
    int nJust;
    boolean bIsNumericType = isNumericType (sqlColTypeLookup, col);
    // Numeric columns use the data alignment, other columns the text alignment; style values 0, 1
    // and 2 map to justification codes 2, 0 and 4, and any other value falls back to left (2).
    // With the default alignDataType of 2, an INTEGER column gets 4, right.
    switch (bIsNumericType ? sheetStyle.getAlignDataType () : sheetStyle.getAlignTextType ())
    {
      case 0:
        nJust=2;
        break;
      case 1:
        nJust=0;
        break;
      case 2:
        nJust=4;
        break;
      default:
        nJust=2;
        break;
    }
    cs.setHorizontalAlignment(nJust);

    cs.setFont(sheetStyle.getCellLabel().getFontName(),
           sheetStyle.getCellLabel().getFontStyle(),
           sheetStyle.getCellLabel().getFontSize());

    cs.setVerticalAlignment(sheetStyle.getCellLabel().getVerticalAlignment());
    cs.setFormatEnabled(sheetStyle.getCellLabel().isFormatEnabled());

		//** The column format overrides the cell label setting.
    if (colFormat != null)
      cs.setFormatEnabled(colFormat.isFormatEnabled());

    //** Set when row / column banding colors the background.
    boolean bBackSet = false;

    //** Are we showing selected style.
    if (isSelected == true)
    {
      cs.setForeground(parent.getSelectionForeground());
      cs.setBackground(parent.getSelectionBackground());
    }
    else
    {
      cs.setForeground(sheetStyle.getCellLabel().getForeground());
      cs.setBackground(sheetStyle.getCellBackColor());
      // Banding colors even indices. Row banding is checked after column banding, so where both
      // apply, e.g. row 2 and col 0, the row color wins.
      if (sheetStyle.isColBanding()==true && isOdd(col)==false)
      {
        cs.setBackground(sheetStyle.getColBandingColor());
        bBackSet = true;
      }
      if (sheetStyle.isRowBanding()==true && isOdd(row)==false)
      {
        cs.setBackground(sheetStyle.getRowBandingColor());
        bBackSet = true;
      }
    }

    if (hasFocus == true)
    {
      //** We have a focus create a border around cell.
      cs.setBorder(UIManager.getBorder ("Table.focusCellHighlightBorder"));
      // The focus colors from UIManager replace the selection or banding colors only when the
      // table reports the cell editable; the focus border is set in either case.
      if (parent.isCellEditable(row,col))
      {
        cs.setForeground(UIManager.getColor("Table.focusCellForeground"));
        cs.setBackground(UIManager.getColor("Table.focusCellBackground"));
      }
    }

    if (bIsNumericType)
    {
      // Grid-level display settings are the default; the column's settings replace them only when
      // the column format and its display data both exist.
      DisplayDataSettings dds = sqlGridFormat.getDisplayData();
      if (colFormat != null && colFormat.getDisplayData() != null)
      {
        //** Override with value supplied in column.
        dds = colFormat.getDisplayData();
      }
      // Content goes through toNumber first, so text that does not parse in a numeric column is
      // shown as the formatted value of 0.
      cs.setText(dds.getFormat().format(toNumber(content)));
    }
    else
    {
      cs.setText (content.toString());
    }

    //** So if we have banded positions we are drawing banding over color.
    if (bBackSet == false && isSelected == false)
    {
      // Plain unselected cells follow the transparency setting; banded or selected cells are
      // forced opaque so their background color is painted.
      cs.setOpaque(!sheetStyle.isShowTransparent());
    }
    else
    {
      cs.setOpaque(true);
    }
    return cs;

  }

  /**
   * Only the listed SQL types count as numeric; VARCHAR, any other code and a null lookup give
   * false. col must lie within the lookup array.
   */
  private static boolean isNumericType(int[] lookup,
                                       int col)
  {
    if (lookup != null)
    {
      if (lookup[col] == Types.VARCHAR)
        return false;
      if (lookup[col] == Types.INTEGER)
        return true;
      if (lookup[col] == Types.DECIMAL)
        return true;
      if (lookup[col] == Types.BIGINT)
        return true;
      if (lookup[col] == Types.REAL)
        return true;
      if (lookup[col] == Types.FLOAT)
        return true;
      if (lookup[col] == Types.TINYINT)
        return true;
      if (lookup[col] == Types.SMALLINT)
        return true;
      if (lookup[col] == Types.NUMERIC)
        return true;
      if (lookup[col] == Types.DOUBLE)
        return true;
    }
    return false;
  }
  
  /**
   * Numbers convert directly and Strings are parsed, e.g. "12.5" gives 12.5; a parse failure such
   * as "abc", or any other type, gives 0.
   */
  private static double toNumber(Object content)
  {
    double nDouble = 0;
    if (content instanceof Number)
    {
      nDouble = ((Number) content).doubleValue();
    } else if (content instanceof String)
    {
      try
      {
        Double aDouble = new Double((String) content);
        nDouble = aDouble.doubleValue();
      } catch (Exception e)
      {
        //** Fail we return zero.
      }
    }
    return nDouble;
  }
  
  private static boolean isOdd (int n)
  {
	  // Tests the low bit, which also holds for negative values, e.g. -3 is odd.
	  return (n & 1) != 0;
	}
  
}
