/*
 * Renders tabular result data as an HTML table with CSS classes, following the same row and cell
 * flow as the pivot grid: renderGrid, then doTR per row, then doDataTD or doHeaderTD per cell.
 * Here cells and headers are plain strings from the inherited data, acrossMems and downMems
 * arrays. Data cells therefore get no traffic-light colour, no missing-value text, no edit box and
 * no drill anchor. Headers are encoded text with no drill links, and the optional JavaScript cell
 * link is the only interactive markup.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.usersession_base.QueryResult;

import javax.swing.table.TableModel;

/**
 * This is one of the grid classes used to render pivot table data in an
 * HTML page, using CSS classes for rows, headers and data cells.
 *
 */
public class CSSHISGrid extends BaseHISGrid {
    /**
     * Row classes alternate by index: row 0 is even, row 1 odd.
     */
    private static final String TR_EVEN_CLASS = "gridEvenRow";
    private static final String TR_ODD_CLASS = "gridOddRow";
    private static final String DATA_CLASS = "gridData";
    private static final String NEG_DATA_CLASS = "gridData gridNegData";
    private static final String COL_HEADER_CLASS = "gridColHeader";
    private static final String ROW_HEADER_CLASS = "gridRowHeader";
    private static final String ROW_TITLE_CLASS = "gridRowTitle";
    /**
     * Inline style added to every TD of the template gap row; the image URL is built once, when
     * the class loads.
     */
    private static final String TEMPL_GAP_ATT = " style=\"background-image: url('"
            + HYAHTMLCustomTag.getImageURL()
            + "templ_gap.gif'); background-repeat: repeat-x; background-attachment: scroll; background-position: top left\"";

    public CSSHISGrid(GridTag gridTag, TableModel tableModel) {
        super(gridTag, tableModel);
    }

    public CSSHISGrid(GridTag gridTag, HYASpreadsheetData spreadsheetData, QueryResult sqlData) {
        super(gridTag, spreadsheetData, sqlData);
    }

    void renderGrid() {
        // Gridlines on gives BORDER="1", off gives "0".
        String v = spreadData.getShowGridlines() ? "1" : "0";
        outHTML.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"5\" BORDER=\"" + v + "\">\n");
        for (int i = 0; i < numRows; i++) {
            doTR(i);
        }
        outHTML.append("</TABLE>\n");
    }

    private void doTR(int row) {
        boolean isEven = ((row % 2 == 0) ? true : false);
        String className = isEven ? TR_EVEN_CLASS : TR_ODD_CLASS;
        // Only the lightweight flag and whether the row index equals across.length decide the gap,
        // because testForLastRow is always true and isLastRow always false.
        boolean isTemplGap = false;
        boolean testForLastRow = true;
        boolean isLastRow = false;
        if (testForLastRow && !context.isLightweight) {
            if ((row == across.length) || isLastRow) {
                isTemplGap = true;
            }
        }
        outHTML.append("\n\t<TR CLASS=\"").append(className).append("\">\n");
        // The first matching kind wins. Unmatched cells, and row titles when row titles are off,
        // get a non-breaking-space TD so column counts stay even.
        for (int col = 0; col < numCols; col++) {
            if (isData(row, col)) {
                doDataTD(row, col, isTemplGap);
            } else if (isColHeader(row, col)) {
                doHeaderTD(row, col, isTemplGap, false, COL_HEADER_CLASS);
            } else if (isRowHeader(row, col)) {
                doHeaderTD(row, col, isTemplGap, false, ROW_HEADER_CLASS);
            } else if (isRowTitle(row, col) && spreadData.getRowTitles()) {
                doHeaderTD(row, col, isTemplGap, true, ROW_TITLE_CLASS);
            } else {
                addOpenTD(null, null);
                outHTML.append("&nbsp;");
                outHTML.append("</TD>\n");
            }
        }
        outHTML.append("\t</TR>\n");
    }

    private void doDataTD(int row, int col, boolean isTemplGap) {
        // Grid coordinates are shifted by the header counts; with 1 header row and 2 header
        // columns, grid cell (4, 5) reads data[3][3].
        String cell = data[row - hdrRows][col - hdrCols];
        StringBuffer tdtag = new StringBuffer(context.datatd);
        // Both stay empty in this grid, so appending them adds nothing around the text.
        String pretext = "";
        String posttext = "";
        if (isTemplGap) {
            tdtag.append(TEMPL_GAP_ATT);
        }
        String type = null;
        // Every data cell uses the plain data class, because no negative-value check is made here.
        type = DATA_CLASS;
        addOpenTD(type, tdtag.toString());
        String cellText = cell;
        // A null or whitespace-only string renders as a non-breaking space.
        if ((cell == null) || (cellText.trim().length() == 0)) {
            outHTML.append("&nbsp;");
        } else {
            String trimmedText = cellText.trim();
            outHTML.append(pretext);
            // Support JavaScript Linking
            if (context.celllinks) {
                // The click handler gets whole-grid row and column indexes, headers included.
                outHTML.append("<A HREF=\"\" onClick=\"return viewCellClick(");
                outHTML.append(row);
                outHTML.append(", ");
                outHTML.append(col);
                outHTML.append(")\" >");
            }
            outHTML.append(context.datapre);
            outHTML.append(encodeHTML(trimmedText));
            outHTML.append(context.datapost);
            if (context.celllinks) {
                outHTML.append("</A>");
            }
            outHTML.append(posttext);
        }
        outHTML.append("</TD>\n");
    }

    /**
     * Titles print down[col] unencoded; header names are HTML-encoded and wrapped in
     * context.headpre and context.headpost.
     */
    private void doHeaderTD(int row, int col, boolean isTemplGap, boolean isTitle, String className) {
        String tdTag = context.headtd;
        if (isTemplGap) {
            tdTag = tdTag + TEMPL_GAP_ATT;
        }
        addOpenTD(className, tdTag);
        if (isTitle) {
            outHTML.append(down[col]);
        } else {
            String memName = null;
            if (isColHeader(row, col)) {
                // Column headers index acrossMems by grid row and shifted column; row headers
                // index downMems column first, with a shifted row.
                memName = acrossMems[row][col - hdrCols];
            } else if (isRowHeader(row, col)) {
                memName = downMems[col][row - hdrRows];
            }
            if (memName != null) {
                outHTML.append(context.headpre);
                outHTML.append(encodeHTML(memName));
                outHTML.append(context.headpost);
            } else {
                outHTML.append("&nbsp;");
            }
        }
        outHTML.append("</TD>\n");
    }
}
