/*
 * Renders one OLAP view as an HTML table by filling a shared outHTML buffer. The constructor reads
 * data cells and the members on axis 1 (columns) and axis 2 (rows) from the view's page manager.
 * Each axis contributes one header row or column per dimension, and every size is reset to zero
 * when either axis or the data is empty. Subclasses implement renderGrid using the helpers here,
 * which work in whole-grid coordinates (headers first, then data offset by hdrRows and hdrCols).
 * The drill helpers emit nothing in save-on-client mode.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.table.HYAColHeaderRenderer;
import com.brinera.analyzer.gui.table.HYAOLAPCellRenderer;
import com.brinera.analyzer.gui.table.HYARowHeaderRenderer;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.AnalyzerResource;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALinkLabel;
import com.brinera.analyzer.htmlclient.HTMLUtilities;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.htmlclient.IHYAParamConst;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.usersession_base.usersettings.HYAUserSettings;
import com.brinera.analyzer.utils.general.HYAURLEncoder;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

import javax.swing.JLabel;

public abstract class BaseGrid implements IHYAParamConst {

  protected static final String NBSP = "&nbsp;";
  protected static final String CLOSE_TD = "</TD>\n";
  protected static final String CLOSE_TR = "\t</TR>\n";
  protected static final String CLOSE_A = "</A>";

  protected static final int ALIGN_LEFT = 0;
  protected static final int ALIGN_CENTER = 1;
  protected static final int ALIGN_RIGHT = 2;

  protected static final String IMG_DRILL_CELL = "<img border=0 align=left src=\"../images/cell_drill.gif\">";

  protected HYAmViewDisplay viewDisplay;
  protected HYASpreadsheetData spreadData;
  protected HYAReportProps reportProps;
  protected HYADisplayData displayData;

  /**
   * Indexed by data row then data column, so grid cell (row, col) maps to data[row - hdrRows][col
   * - hdrCols].
   */
  protected HYAOLAPDataCell[][] data = null;
  /**
   * One array per column-axis dimension, so its length is the number of column header rows.
   */
  protected HYAOLAPMember[][] acrossMems = null;
  protected HYAOLAPMember[][] downMems = null;

  protected StringBuffer outHTML = null;
  protected java.text.DecimalFormat df = null;
  protected HYAHTMLClientContext context = null;

  protected int numRows = 0;
  protected int numCols = 0;
  protected int hdrRows = 0;
  protected int hdrCols = 0;

  /**
   * Set when either drill down or drill up is disallowed by the report properties.
   */
  protected boolean isDrillLocked = false;

  protected String[] across = null;
  protected String[] down = null;
  protected String headerBgColor = null;
  protected StringBuffer headerBgColorStyle = null;

  protected int section = 0;
  protected boolean isBandingCell = false;

  protected StringBuffer headerFontStyle = null;
  protected StringBuffer dataFontStyle = null;
  protected StringBuffer negDataFontStyle = null;
  protected StringBuffer rowheaderFontStyle = null;

  protected String mMissingText = "";

  HYAColHeaderRenderer colHeaderRenderer = null;

  /**
   * Initialize the Grid HTML with postioning, size and data.
   *
   * @param gridTag the GridTag that invokes this Grid
   */
  public BaseGrid(GridTag gridTag) {
    this(gridTag, gridTag.getCurrentView());
  }

  /**
   * Initialize the Grid HTML with postioning, size and data.
   *
   * @param gridTag the GridTag that invokes this Grid
   */
  public BaseGrid(GridTag gridTag, HYAmViewDisplay view) {
    // The settings object, report properties and spreadsheet styles all come from the view, so the
    // view's data source and report must already be set up.
    viewDisplay = view;
    context = gridTag.getContext();
    HYAUserSettings userSettings = viewDisplay.getDataSource().getCSCache().getUserProps().getUserSettings();
    reportProps = viewDisplay.getReport().getReportProps();
    displayData = userSettings.getDisplayData();
    mMissingText = displayData.getReplaceText();
    spreadData = viewDisplay.getSpreadsheetData();
    // When the view has no spreadsheet styles, a fresh HYASpreadsheetData is built from the XML of
    // the user's look-and-feel spreadsheet settings.
    if (spreadData == null) {
      spreadData = new HYASpreadsheetData();
      spreadData.objectFromXML(userSettings.getLookAndFeelSpreadSheet().objectToXMLString());
    }

    // These totals count the header rows and columns as well as the data, which is why isData
    // compares against numRows - 1 and numCols - 1.
    numRows = viewDisplay.getScreenManager().getTotalRowCount();
    numCols = viewDisplay.getScreenManager().getTotalColCount();
    data = (HYAOLAPDataCell[][]) viewDisplay.getPageManager().getDataCells();

    // axis 1: columns
    acrossMems = (HYAOLAPMember[][]) viewDisplay.getPageManager().getMemberArrayOnAxis(1);
    // Each dimension is named by its first member, so every dimension row must hold at least one
    // member.
    across = new String[acrossMems.length];
    for (int i = 0; i < acrossMems.length; i++)
      across[i] = acrossMems[i][0].getDimName();

    // axis 2: rows
    downMems = (HYAOLAPMember[][]) viewDisplay.getPageManager().getMemberArrayOnAxis(2);
    down = new String[downMems.length];
    for (int i = 0; i < downMems.length; i++)
      down[i] = downMems[i][0].getDimName();

    hdrRows = across.length;
    hdrCols = down.length;
    isDrillLocked = !reportProps.isDrillDownAllowed() || !reportProps.isDrillUpAllowed();

    // If there are no column dimensions, no row dimensions or no data, all four sizes are zeroed.
    // Every cell test then fails and the grid renders as empty.
    if (hdrRows == 0 || hdrCols == 0 || data.length == 0) {
      hdrRows = 0;
      hdrCols = 0;
      numRows = 0;
      numCols = 0;
    }
    outHTML = new StringBuffer();
  }

  /**
   * Returns "" when there is no cell or no inner cell. A non-empty display string wins; otherwise
   * the value is scaled by the "multiplier" property and formatted with the cell's FORMAT pattern,
   * falling back to the locale's number format. For example, a value of 0.25 with multiplier "100"
   * formats as 25.
   */
  protected String getFormattedData(HYAOLAPDataCell cell) {
    HYAOLAPCell fCell = (cell != null ? cell.getCell() : null);
    if (fCell == null)
      return "";
    // Get a DecimalFormat instance from the locale dependent Number Format.
    DecimalFormat Dformat = (DecimalFormat) ((HYAOLAPPropertiedObject) fCell).getPropertyObject("FORMAT",
        (DecimalFormat) NumberFormat.getInstance(AnalyzerResource.getLocale()));

    if (fCell.getDisplayString() != null && fCell.getDisplayString().length() > 0)
      return fCell.getDisplayString();
    else
      return Dformat.format(fCell
          .getValueAsDouble().doubleValue()
          * Double.parseDouble(((HYAOLAPPropertiedObject) fCell).getProperty("multiplier", "1.0")));
  }

  /**
   * Get the cell label for data cell at row, col so that value is properly formatted.
   */
  protected HYALinkLabel getCellLabel(HYAOLAPDataCell cell, int row, int col) {
    // The renderer receives data-relative indices, so grid (hdrRows, hdrCols) becomes (0, 0).
    return HYAOLAPCellRenderer.getRenderedLabel(cell, spreadData, displayData, false, false, row - hdrRows, col
        - hdrCols);
  }

  /**
   * Get the row header label for row header cell at row, col so that value is properly formatted.
   */
  protected JLabel getRowHeaderLabel(HYAOLAPMember member, int row, int col) {
    // Unlike getCellLabel, the grid coordinates are passed through unchanged.
    return HYARowHeaderRenderer.getRenderedLabel(member, spreadData, false, false, row, col);
  }

  protected JLabel getColHeaderLabel(HYAOLAPMember member, int row, int col) {
    // One renderer is created on first use and reused for every column header of this grid.
    if (colHeaderRenderer == null)
      colHeaderRenderer = new HYAColHeaderRenderer();
    return colHeaderRenderer.getRenderedLabel(member, spreadData, false, false, row, col);
  }

  /**
   *  Determines if the cell is in the data portion of the spreadsheet.
   */
  protected boolean isData(int rowNum, int colNum) {
    // Example with hdrRows 2, hdrCols 1, numRows 10 and numCols 6: (2,1) is data, (1,3) is a
    // column header, (4,0) is a row header, and (1,0) is the row title corner.
    return (rowNum > hdrRows - 1) && (rowNum <= numRows - 1) && (colNum > hdrCols - 1) && (colNum <= numCols - 1);
  }

  /**
   *  Determines if the cell is at bottom of data portion of row header.
   */
  protected boolean isRowTitle(int rowNum, int colNum) {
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
      // Data alignment comes from the spreadsheet styles; the corner area and column headers are
      // always centered.
      alignType = spreadData.getAlignDataType();
    } else if (isRowHeader(row, col)) {
      if (spreadData.getIndentRows()) {
        alignType = ALIGN_LEFT;
      } else {
        alignType = ALIGN_CENTER;
      }
    } else {
      alignType = ALIGN_CENTER;
    }

    return alignType;
  }

  /**
   * Get the top left background cell color.
   */
  protected String getTLColor(int row, int col) {
    if (!isData(row, col))
      return null;

    // The bgCOLOR property is read as a decimal RGB integer; for example, "16711680" gives pure
    // red. A non-numeric value makes parseInt throw NumberFormatException.
    String sColor = ((HYAOLAPPropertiedObject) data[row - hdrRows][col - hdrCols].getCell())
        .getProperty("bgCOLOR", "");

    if (sColor == null || sColor.length() == 0)
      return null;

    /**
     *  Got a background color for the cell, take it and send it out.
     */
    Color TLColor = new Color(Integer.parseInt(sColor));
    return HYAGUIUtil.colorToHTMLStr(TLColor);
  }

  protected void addOpenTD(String className, String htmlStyle) {
    if (htmlStyle == null)
      htmlStyle = "";
    // With a class the cell may wrap; without one the style is written directly and NOWRAP is
    // added.
    if (className != null) {
      outHTML.append("\t\t<TD CLASS=\"").append(className).append("\" ");
      outHTML.append(htmlStyle).append(">");
    } else {
      outHTML.append("\t\t<TD ").append(htmlStyle).append(" NOWRAP>");
    }
  }

  /**
   * Writes an anchor whose click calls memClick with the view name and the Base64-URL-encoded
   * dimension and member names. The anchor uses an empty href, so the handler's return value
   * decides whether navigation happens. Pair it with addCloseDrillAnchor; both skip in
   * save-on-client mode, which keeps the tags balanced.
   */
  protected void addOpenDrillAnchor(String dim, String name) {
    if (context.isSaveOnClientMode)
      return;
    outHTML.append("<A HREF=\"\" ONCLICK=\"return memClick('");
    outHTML.append(viewDisplay.getName());
    outHTML.append("','").append(HYAURLEncoder.encodeWithBase64(dim));
    outHTML.append("','").append(HYAURLEncoder.encodeWithBase64(name)).append("')\">");
  }

  protected void addCloseDrillAnchor() {
    if (context.isSaveOnClientMode)
      return;
    outHTML.append(CLOSE_A);
  }

  /**
   * drillCell receives data-relative indices, converted from grid coordinates the same way as in
   * getCellLabel.
   */
  protected void addOpenDrillCellAnchor(int row, int col) {
    if (context.isSaveOnClientMode)
      return;
    outHTML.append("<a href=\"\" onclick=\"return drillCell('");
    outHTML.append(viewDisplay.getName());
    outHTML.append("',").append(row - hdrRows);
    outHTML.append(",").append(col - hdrCols).append(")\">");
  }

  protected void addCloseDrillCellAnchor() {
    if (context.isSaveOnClientMode)
      return;
    outHTML.append(CLOSE_A);
  }

  protected void addDrillCellIndicator(HYAOLAPDataCell cell) {
    if (context.isSaveOnClientMode)
      return;
    // The image appears only when one of the drill sources checked by hasDrillCell applies.
    if (hasDrillCell(cell))
      outHTML.append(IMG_DRILL_CELL);
  }

  protected void addEditBox(String name, String value) {
    outHTML.append("<INPUT TYPE=\"TEXT\" NAME=\"").append(name);
    outHTML.append("\" VALUE=\"").append(value).append("\" SIZE=5>");
  }

  protected void addGap(String formatPattern, String imgSrc) {
    // Argument {0} is the column count and {1} is the image source, so the pattern can span the
    // full width. numCols is passed as a String so that MessageFormat does not apply locale
    // grouping, such as "1,000".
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
    // Only leading spaces count, and counting stops at the first other character. "   ab" gives
    // three &nbsp; and "" gives an empty string.
    while (i < sb.length() && sb.charAt(i) == ' ') {
      buf.append(NBSP);
      i++;
    }
    return buf.toString();
  }

  protected boolean isCellEditable(HYAOLAPCell cell) {
    return !cell.getReadOnly();
  }

  /**
   * Does the cell have a drill cell?
   */
  protected boolean hasDrillCell(HYAOLAPDataCell cellElt) {
    HYAOLAPCell cell = cellElt.getCell();
    // This checks only the general lro flag, not the note, file or URL link flags below.
    return hasLRO(cell) || hasDrillThrough(cell) || hasDrillLink(cellElt) || hasBabelFishLink(cellElt);
  }

  protected boolean hasLRO(HYAOLAPCell cell) {
    // Each of these flags reads a boolean cell property that is false when absent.
    return ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean("lro", "false");
  }

  protected boolean hasCellNoteLRO(HYAOLAPCell cell) {
    return ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean("noteLRO", "false");
  }

  protected boolean hasFileLRO(HYAOLAPCell cell) {
    return ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean("fileLRO", "false");
  }

  protected boolean hasURLLRO(HYAOLAPCell cell) {
    return ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean("urlLRO", "false");
  }

  protected boolean hasDrillThrough(HYAOLAPCell cell) {
    return ((HYAOLAPPropertiedObject) cell).getPropertyAsBoolean("drillThru", "false");
  }

  protected boolean hasDrillLink(HYAOLAPDataCell cell) {
    HYACSDataSource ds = viewDisplay.getDataSource();

    // tuple type 1 marks a boundary tuple
    if (cell.getColTuple().getType().intValue() == 1
        || cell.getRowTuple().getType().intValue() == 1)
      return false;

    // Apart from the tuple types checked above, the answer does not depend on the cell. Any drill
    // link returned for a null key with report IDs makes every other cell drillable.
    HYADrillLinkItem linkItem = ds.getDrillLinkMgr().getDrillLink(null);
    if (linkItem != null && linkItem.getReportIDwithNames() != null) {
      return true;
    }
    return false;
  }

  protected boolean hasBabelFishLink(HYAOLAPDataCell cell) {
    // True when the cell carries any DTOCellBabelFishList property object.
    return ((HYAOLAPPropertiedObject) cell.getCell()).getPropertyObject(
        "DTOCellBabelFishList", null) != null;

  }

  /**
   * encode HTML special characters to entities so wont be interpreted by html parsers as tags.
   * @param content String
   * @return String
   */
  public String encodeHTML(String content) {
    return HTMLUtilities.encodeHTML(content);
  }
  
  /**
   * renderGrid appends to the same buffer, which is never reset here, so a second call returns the
   * first rendering followed by another.
   */
  public String getHTML() {
    renderGrid();
    return outHTML.toString();
  }
  
  abstract void renderGrid();

}
