/*
 * Builds the shared state for rendering a table as an HTML grid, from either a Swing TableModel or
 * a SQL query result, and supplies helpers that subclasses use to emit cells. Both constructors
 * copy cell values into a string matrix, add one header row of column names and one header column
 * of 1-based row numbers, and size the grid one larger than the data in each direction. The cell
 * predicates and getAlignType work in grid coordinates, where row 0 and column 0 are headers, so a
 * data index is the grid index minus hdrRows or hdrCols. Subclasses implement renderGrid to append
 * markup to outHTML, and getHTML runs it and returns the buffer.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;

import java.sql.Types;
import java.text.MessageFormat;

import javax.swing.table.TableModel;

/**
 * Defines all the form elements for a grid in the HTML Client.
 * Uses a custom tag to define and populate the data.
 */
public abstract class BaseHISGrid {

  protected static final String NBSP = "&nbsp;";
  protected static final String CLOSE_TD = "</TD>\n";
  protected static final String CLOSE_TR = "\t</TR>\n";
  protected static final String CLOSE_A = "</A>";

  /**
   * Alignment codes, compared with and passed to the align getters and setters of spreadData.
   */
  protected static final int ALIGN_LEFT = 0;
  protected static final int ALIGN_CENTER = 1;
  protected static final int ALIGN_RIGHT = 2;

  protected HYASpreadsheetData spreadData;

  /**
   * Indexed by data row and data column, without the header offsets.
   */
  protected String[][] data = null;
  protected String[][] acrossMems = null;
  protected String[][] downMems = null;

  protected StringBuffer outHTML = null;
  protected HYAHTMLClientContext context = null;

  /**
   * Grid sizes include the header band, so a 3 by 4 model gives numRows 4 and numCols 5.
   */
  protected int numRows = 0;
  protected int numCols = 0;
  protected int hdrRows = 0;
  protected int hdrCols = 0;

  /**
   * One blank entry per header level; their lengths become hdrRows and hdrCols, which are 1 in
   * both constructors.
   */
  protected String[] across = null;
  protected String[] down = null;
  protected String headerBgColor = null;
  protected StringBuffer headerBgColorStyle = null;

  protected int section = 0;
  protected boolean isBandingCell = false;

  protected StringBuffer headerFontStyle = null;
  protected StringBuffer dataFontStyle = null;
  protected StringBuffer rowheaderFontStyle = null;

  /**
   * columnTypes is set only by the SQL constructor and stays null otherwise, so type-based
   * alignment must stay behind isSQLGrid.
   */
  protected boolean isSQLGrid = false;
  protected int[] columnTypes = null;

  /**
   * Initialize the Grid HTML with postioning, size and data.
   * @param gridTag the GridTag that invokes this Grid
   */
  public BaseHISGrid(GridTag gridTag, TableModel tblmodel) {
    context = gridTag.getContext();
    spreadData = new HYASpreadsheetData();
    HYAUserSettings userSettings = ((HYACSBaseSession) (gridTag.getHTMLServer()).getUserSession())
        .getUserProps().getUserSettings();
    // The user's spreadsheet look is loaded through an XML string into a new object, so the
    // overrides below change this grid only.
    spreadData.objectFromXML(userSettings.getLookAndFeelSpreadSheet().objectToXMLString());
    // Set display data type to left and no indent
    spreadData.setAlignDataType(ALIGN_LEFT);
    spreadData.setIndentRows(false);

    int totalRows = tblmodel.getRowCount();
    int totalCols = tblmodel.getColumnCount();

    // Adds one for the header row and the header column.
    numRows = totalRows + 1;
    numCols = totalCols + 1;

    data = new String[totalRows][totalCols];
    for (int i = 0; i < data.length; i++) {
      for (int j = 0; j < data[i].length; j++) {
        // A null model value is held as an empty string.
        Object value = tblmodel.getValueAt(i, j);
        data[i][j] = (value == null) ? "" : value.toString();
      }
    }
    // A single header row holding the model's column names.
    acrossMems = new String[1][totalCols];
    for (int i = 0; i < totalCols; i++) {
      acrossMems[0][i] = tblmodel.getColumnName(i);
    }
    across = new String[acrossMems.length];
    for (int i = 0; i < acrossMems.length; i++)
      across[i] = "";

    // Row headers are 1-based, so model row 0 is shown as "1".
    downMems = new String[1][totalRows];
    for (int i = 0; i < totalRows; i++) {
      downMems[0][i] = String.valueOf(i + 1);
    }
    down = new String[downMems.length];
    for (int i = 0; i < downMems.length; i++)
      down[i] = "";

    hdrRows = across.length;
    hdrCols = down.length;

    outHTML = new StringBuffer();
  }

  /**
   * Takes the spreadsheet look from the caller instead of user settings, and marks the grid as SQL
   * so data alignment follows each column's JDBC type.
   */
  public BaseHISGrid(GridTag gridTag, HYASpreadsheetData spreadData, QueryResult sqlData) {
    isSQLGrid = true;
    context = gridTag.getContext();
    this.spreadData = spreadData;
    data = sqlData.getData();
    String[] headersCol = sqlData.getColumnNames();
    columnTypes = sqlData.getColumnTypes();

    int totalRows = data.length;
    // The column count comes from the column names, not the data rows; an empty result still
    // yields one header row.
    int totalCols = headersCol.length;

    numRows = totalRows + 1;
    numCols = totalCols + 1;

    acrossMems = new String[1][totalCols];
    for (int i = 0; i < totalCols; i++) {
      acrossMems[0][i] = headersCol[i];
    }
    across = new String[acrossMems.length];
    for (int i = 0; i < acrossMems.length; i++)
      across[i] = "";

    downMems = new String[1][totalRows];
    for (int i = 0; i < totalRows; i++) {
      downMems[0][i] = String.valueOf(i + 1);
    }
    down = new String[downMems.length];
    for (int i = 0; i < downMems.length; i++)
      down[i] = "";

    hdrRows = across.length;
    hdrCols = down.length;

    outHTML = new StringBuffer();
  }

  /**
   *  Determines if the cell is in the data portion of the spreadsheet.
   */
  protected boolean isData(int rowNum, int colNum) {
    // With one header level and a 3 by 4 table, data cells are rows 1 to 3 and columns 1 to 4; the
    // corner (0,0) is neither data nor a row or column header.
    return (rowNum > hdrRows - 1) && (rowNum <= numRows - 1) && (colNum > hdrCols - 1) && (colNum <= numCols - 1);
  }

  /**
   *  Determines if the cell is at bottom of data portion of row header.
   */
  protected boolean isRowTitle(int rowNum, int colNum) {
    // With one header level this holds only for the corner cell (0,0).
    return (rowNum == hdrRows - 1) && (colNum < hdrCols);
  }

  /**
   * Determine if the cell is a row or column header.
   */
  protected boolean isHeader(int rowNum, int colNum) {
    return isRowHeader(rowNum, colNum) || isColHeader(rowNum, colNum);
  }

  /**
   * Determines if the cell is a row header.
   */
  protected boolean isRowHeader(int rowNum, int colNum) {
    // No upper row bound is checked, unlike isData.
    return (rowNum > hdrRows - 1) && (colNum < hdrCols);
  }

  /**
   * Determines if the cell is a col header.
   */
  protected boolean isColHeader(int rowNum, int colNum) {
    return (rowNum < hdrRows) && (colNum > hdrCols - 1);
  }

  /**
   * Determines the alignment of the cell to align left, center, right.
   */
  protected int getAlignType(int row, int col) {
    int alignType;

    if (isData(row, col)) {
      if (isSQLGrid) {
        boolean isNumber = false;
        alignType = 0;
        // Converts the grid column to a columnTypes index, so grid column 1 reads index 0.
        int column = col - hdrCols;

        // VARCHAR and any type outside the numeric list below, such as dates, get text alignment;
        // the listed numeric types get data alignment.
        if (columnTypes[column] == Types.VARCHAR) {
          isNumber = false;
        } else {
          if (columnTypes[column] == Types.INTEGER
              || columnTypes[column] == Types.DECIMAL
              || columnTypes[column] == Types.BIGINT
              || columnTypes[column] == Types.DOUBLE
              || columnTypes[column] == Types.REAL
              || columnTypes[column] == Types.NUMERIC
              || columnTypes[column] == Types.FLOAT
              || columnTypes[column] == Types.SMALLINT
              || columnTypes[column] == Types.TINYINT) {
            isNumber = true;
          }
        }
        if (isNumber) {
          alignType = spreadData.getAlignDataType();
        } else {
          alignType = spreadData.getAlignTextType();
        }
      } else {
        // Model grids always use the data alignment, which the TableModel constructor sets to
        // left.
        alignType = spreadData.getAlignDataType();
      }
    } else if (isRowHeader(row, col)) {
      if (isSQLGrid) {
        alignType = ALIGN_CENTER;
      } else {
        // The TableModel constructor turns indenting off, so row numbers are centered unless that
        // setting is changed later.
        if (spreadData.getIndentRows()) {
          alignType = ALIGN_LEFT;
        } else {
          alignType = ALIGN_CENTER;
        }
      }
    } else {
      // Column headers and the corner cell are centered.
      alignType = ALIGN_CENTER;
    }

    return alignType;
  }

  protected void addOpenTD(String className, String htmlStyle) {
    if (htmlStyle == null)
      htmlStyle = "";
    // Leaves the cell open; the caller appends the content and then CLOSE_TD. NOWRAP is added only
    // when no class is given.
    if (className != null) {
      outHTML.append("\t\t<TD CLASS=\"").append(className).append("\" ");
      outHTML.append(htmlStyle).append(">");
    } else {
      outHTML.append("\t\t<TD ").append(htmlStyle).append(" NOWRAP>");
    }
  }

  protected void addGap(String formatPattern, String imgSrc) {
    // In the pattern, {0} receives numCols, which includes the header column, and {1} the image
    // source; a 3 by 4 table gives "5".
    String TDContent = MessageFormat.format(formatPattern, new String[] {String.valueOf(numCols), imgSrc});
    outHTML.append("\n\t<TR>\n");
    outHTML.append(TDContent);
    outHTML.append(CLOSE_TR);
  }

  /**
   *  Returns an &nbsp; for each leading space of the string.
   */
  protected String getNbsp(String content) {
    StringBuffer sb = new StringBuffer(content);
    StringBuffer buf = new StringBuffer("");
    int i = 0;
    // Counts only leading spaces and stops at the first other character, so "  ab" gives two
    // entities and an empty string gives none.
    while (i < sb.length() && sb.charAt(i) == ' ') {
      buf.append(NBSP);
      i++;
    }
    return buf.toString();
  }

  /**
   * encode HTML special characters to entities so wont be interpreted by html parsers as tags.
   * @param content String
   * @return String
   */
  public String encodeHTML(String content) {
    return HTMLUtilities.encodeHTML(content);
  }

  public String getHTML() {
    // Each call renders again into the same buffer, so a second call appends a second grid after
    // the first.
    renderGrid();
    return outHTML.toString();
  }

  abstract void renderGrid();

}
