/*
 * Turns a Swing table, already loaded into grid arrays by the base class, into an HTML table whose
 * colors, fonts, banding and alignment come from the user's spreadsheet look-and-feel settings.
 * renderGrid first computes the header and data font styles and the header background style, then
 * emits one row per grid row through doTR. doTR sorts each cell with the base class's position
 * tests and hands it to doDataTD for body cells or doHeaderTD for headers and the corner title.
 * Those methods read the style fields, so renderGrid must set them before any row is written.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.gui.util.HYALabel;

import javax.swing.JTable;

public class AnalyzerHISGrid extends BaseHISGrid {

    public AnalyzerHISGrid(GridTag parent, JTable table) {
        super(parent, table);
    }

    /**
     * Template for a one-pixel separator cell: addGap fills {0} with the column count for colspan
     * and {1} with the background color, and the spacer image path is fixed once at class load.
     */
    private static final String WIRED_GAP = new StringBuffer()
        .append("\t\t<td colspan=\"{0}\" height=\"1\" bgcolor=\"{1}\"><img border=\"0\" src=\"")
        .append(HYAHTMLCustomTag.getImageURL()).append("spacer.gif\" width=\"1\" height=\"1\"></td>\n").toString();

    private static final String OPEN_SPAN = "<span ";

    private static final String CLOSE_SPAN = "</span>";

    /**
     * Replaces the five HTML-special characters with entities, so a<b & "c" becomes a&lt;b &amp;
     * &quot;c&quot;; null input returns null.
     */
    private static String escapeHTML(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer buf = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': buf.append("&amp;"); break;
                case '<': buf.append("&lt;"); break;
                case '>': buf.append("&gt;"); break;
                case '"': buf.append("&quot;"); break;
                case '\'': buf.append("&#39;"); break;
                default: buf.append(c);
            }
        }
        return buf.toString();
    }


    void renderGrid() {

        // infer headerFont
        HYALabel hfFont =  spreadData.getHeaderLabel();

        // Each font style is padded with a space on both sides so it can be spliced straight
        // between "<span " and ">".
        headerFontStyle = new StringBuffer();
        headerFontStyle.append(" ");
        headerFontStyle.append(HYAHTMLFont.getFontStyle(hfFont.getFont(), hfFont.getColor()));
        headerFontStyle.append(" ");

        // infer Data font

        HYALabel dfFont =  spreadData.getCellLabel();

        dataFontStyle = new StringBuffer();
        dataFontStyle.append(" ");
        dataFontStyle.append(HYAHTMLFont.getFontStyle(dfFont.getFont(), dfFont.getColor()));
        dataFontStyle.append(" ");

        // Row headers share the very same buffer object as column headers, so a later change to
        // one changes both.
        rowheaderFontStyle = headerFontStyle;

        // proceed with the rendering


        headerBgColor = HYAGUIUtil.colorToHTMLStr(spreadData.getHeaderBackColor());
        headerBgColorStyle = new StringBuffer();
        // With transparency on, the style stays empty and header and filler cells carry no
        // background attribute.
        if (!spreadData.getShowTransparent()) {
            headerBgColorStyle.append("style=\"background:").append(headerBgColor).append(";\"");
        }
        String border = spreadData.getShowGridlines() ? "1" : "0";
        outHTML.append(new StringBuffer().append( "<TABLE CELLSPACING=\"0\" CELLPADDING=\"2\" BORDER=\"")
                               .append(border).append("\">\n").toString());
        for (int row = 0; row < numRows; row ++ ) {

            doTR(row);

        }
        outHTML.append("</TABLE>\n");
    }

    private void doTR(int row) {

        boolean showBand = spreadData.getBanding();
        boolean isShowGap = false;
        boolean isSection = false;

        // With the gap flag set, a full-width separator row would come before the first data row
        // (row index equal to the header-row count, 1 here) or before a section start.
        if (isShowGap && (row == across.length || isSection)) {

            addGap(WIRED_GAP, headerBgColor);

        }

        outHTML.append("\n\t<TR>\n");

        for (int col = 0; col < numCols; col++ ) {

            // Only the first matching test applies; the top-left corner fails the data and both
            // header tests and reaches the row-title branch.
            if (isData(row,col)) {

                doDataTD(row, col,isBandingCell);

            }
            else if (isColHeader(row, col)) {

                doHeaderTD(row, col, false, headerFontStyle.toString());

            }
            else if (isRowHeader(row, col)) {

                // The section counter's parity sets the isBandingCell field that data cells in
                // this and later rows read: section 1 gives unbanded, 2 banded, 3 unbanded.
                if (showBand && col == 0 && isSection) {
                    section++;
                    isBandingCell = section %2 == 0 ? true : false;
                }
                doHeaderTD(row, col, false, headerFontStyle.toString());

            }
            else if ((isRowTitle(row, col) && spreadData.getRowTitles())) {

                doHeaderTD(row, col, true, rowheaderFontStyle.toString());
            }
            else {

                // Reached by the corner cell when row titles are off: it gets the header
                // background and a non-breaking space so the cell keeps its size.
                StringBuffer buf = new StringBuffer();

                buf.append(headerBgColorStyle.toString());

                addOpenTD(null, buf.toString());

                outHTML.append(NBSP);

                outHTML.append(CLOSE_TD);
            }
        }

        outHTML.append(CLOSE_TR);
    }

    private void doDataTD(int row, int col, boolean isBandingCell) {

        // Grid coordinates include the header row and column, so with one of each, grid cell (2,1)
        // reads data[1][0].
        String cell = data[row - hdrRows][col - hdrCols];
        String bgColor = null;

        if (!spreadData.getShowTransparent()) {

            // The banding color applies only outside edit mode; in edit mode every cell uses the
            // normal cell background.
            if (isBandingCell && !context.isEditMode) {

                bgColor = HYAGUIUtil.colorToHTMLStr(spreadData.getBandingColor());
            }
            else {

                bgColor = HYAGUIUtil.colorToHTMLStr(spreadData.getCellBackColor());
            }
        }

        StringBuffer tdAttrib = new StringBuffer();

        if (bgColor != null) {

            tdAttrib.append("style=\"background:").append(bgColor).append(";\"");
        }
        switch (getAlignType(row, col)) {

            case ALIGN_LEFT:
                tdAttrib.append(" align=\"left\"");
                break;

            case ALIGN_CENTER:
                tdAttrib.append(" align=\"center\"");
                break;

            case ALIGN_RIGHT:
                tdAttrib.append(" align=\"right\"");
                break;
        }

        tdAttrib.append(" ").append(context.datatd);
        addOpenTD(null, tdAttrib.toString());

        StringBuffer spanBuf = new StringBuffer();
        StringBuffer dfStyle = dataFontStyle;
        spanBuf.append(OPEN_SPAN).append( dfStyle.toString()).append(">");
        String cellStr = cell;

        // Blank or whitespace-only cells render as a bare &nbsp; without a span. Other values are
        // trimmed before escaping.
        if (cell != null && cellStr.trim().length() != 0) {
            String value = cellStr.trim();

            outHTML.append(spanBuf.toString());
                // The onClick passes grid coordinates, header offsets included, to viewCellClick,
                // and returning its result lets it stop the browser following the empty href.
                if (context.celllinks) {
                    outHTML.append("<A HREF=\"\" onClick=\"return viewCellClick(");
                    outHTML.append(row);
                    outHTML.append(", ");
                    outHTML.append(col);
                    outHTML.append(")\" >");
                }

                // datapre and datapost are inserted as-is around the escaped value, inside the
                // anchor when links are on.
                outHTML.append(context.datapre);

                    outHTML.append(escapeHTML(value));

                outHTML.append(context.datapost);

                if (context.celllinks) {

                    outHTML.append(CLOSE_A);
                }
            outHTML.append(CLOSE_SPAN);
        }
        else {

            outHTML.append(NBSP);
        }

        outHTML.append(CLOSE_TD);

    }

    private void doHeaderTD(int row, int col, boolean isTitle, String style) {

        StringBuffer tdAtt = new StringBuffer(headerBgColorStyle.toString());

        switch (getAlignType(row, col)) {

            case ALIGN_LEFT:
                tdAtt.append(" align=\"left\"");
                break;

            case ALIGN_CENTER:
                tdAtt.append(" align=\"center\"");
                break;

            case ALIGN_RIGHT:
                tdAtt.append(" align=\"right\"");
                break;
        }

        tdAtt.append(" ").append(context.headtd);
        addOpenTD(null, tdAtt.toString());

        StringBuffer spanBuf = new StringBuffer();
        spanBuf.append(OPEN_SPAN).append(style).append(">");

        // The title shows the down entry for this column; the base constructor fills these with
        // empty strings.
        if (isTitle) {

            outHTML.append(spanBuf.toString());
            outHTML.append(escapeHTML(down[col]));
            outHTML.append(CLOSE_SPAN);
        }
        else {

            String mem = null;

            // Column headers index acrossMems by header row and data column, row headers index
            // downMems by header column and data row: grid (0,3) reads acrossMems[0][2], grid
            // (4,0) reads downMems[0][3].
            if (isColHeader(row, col)) {

                mem = acrossMems[row][col - hdrCols];
            }
            else if (isRowHeader(row, col)) {

                mem = downMems[col][row - hdrRows];
            }
            // A missing member renders as a non-breaking space without a span.
            if (mem != null) {

                    outHTML.append(spanBuf.toString());

                    outHTML.append(context.headpre);

                    outHTML.append(escapeHTML(mem));

                    outHTML.append(context.headpost);

                    outHTML.append(CLOSE_SPAN);
            }
            else {

                outHTML.append(NBSP);
            }
        }

        outHTML.append(CLOSE_TD);

    }

}
