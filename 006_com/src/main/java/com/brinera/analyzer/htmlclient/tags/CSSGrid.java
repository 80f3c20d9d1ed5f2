/*
 * Builds the pivot grid as an HTML table appended to outHTML, styling rows and cells by CSS class
 * name rather than inline formatting. renderGrid writes one TR per grid row through doTR. doTR
 * decides each cell's kind with the inherited isData, isColHeader, isRowHeader and isRowTitle
 * checks, then hands it to doDataTD or doHeaderTD. These methods share the inherited grid state:
 * the context flags, spreadData, the data and member arrays, and the hdrRows/hdrCols offsets that
 * turn grid coordinates into array indexes.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;

import javax.swing.JLabel;

/**
 * This is one of the grid classes used to render pivot table data in an
 * HTML page, using CSS classes for rows, headers and data cells.
 *
 */
public class CSSGrid extends BaseGrid {
    private static final String TR_EVEN_CLASS = "gridEvenRow";
    private static final String TR_ODD_CLASS = "gridOddRow";
    private static final String DATA_CLASS = "gridData";
    /**
     * Holds two class names separated by a space, so a negative cell keeps the gridData styling
     * and also gets gridNegData.
     */
    private static final String NEG_DATA_CLASS = "gridData gridNegData";
    private static final String COL_HEADER_CLASS = "gridColHeader";
    private static final String ROW_HEADER_CLASS = "gridRowHeader";
    private static final String ROW_TITLE_CLASS = "gridRowTitle";
    /**
     * A static final initializer runs once when the class initializes, so every table reuses the
     * image URL that getImageURL returned at that moment.
     */
    private static final String TEMPL_GAP_ATT = " style=\"background-image: url('"
            + HYAHTMLCustomTag.getImageURL()
            + "templ_gap.gif'); background-repeat: repeat-x; background-attachment: scroll; background-position: top left\"";

    public CSSGrid(GridTag gridTag) {
        super(gridTag);
    }

    public CSSGrid(GridTag gridTag, HYAmViewDisplay viewDisplay) {
        super(gridTag, viewDisplay);
    }

    void renderGrid() {
        // The BORDER attribute is "1" when gridlines are shown and "0" otherwise; CSS classes
        // carry all other row and cell styling.
        String v = spreadData.getShowGridlines() ? "1" : "0";
        outHTML.append("<TABLE CELLSPACING=\"0\" CELLPADDING=\"5\" BORDER=\"" + v + "\">\n");
        for (int i = 0; i < numRows; i++) {
            doTR(i);
        }
        outHTML.append("</TABLE>\n");
    }

    private void doTR(int row) {
        // Row 0 gets gridEvenRow, row 1 gridOddRow, row 2 gridEvenRow, and so on, counting header
        // rows as well as data rows.
        boolean isEven = ((row % 2 == 0) ? true : false);
        String className = isEven ? TR_EVEN_CLASS : TR_ODD_CLASS;
        boolean isTemplGap = false;
        boolean testForLastRow = true;
        boolean isLastRow = false;
        // testForLastRow is always true and isLastRow always false, so the gap background applies
        // only outside lightweight mode and only on the row whose index equals across.length. For
        // example, with across.length of 2, row 2 (the third row) gets it.
        if (testForLastRow && !context.isLightweight) {
            if ((row == across.length) || isLastRow) {
                isTemplGap = true;
            }
        }
        outHTML.append("\n\t<TR CLASS=\"").append(className).append("\">\n");
        for (int col = 0; col < numCols; col++) {
            // The checks run in order, so the first matching kind wins. A row-title position is
            // drawn as a title only when spreadData.getRowTitles() is on; otherwise it falls
            // through to the blank cell.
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
                // The non-breaking space keeps an empty position from producing an empty TD.
                outHTML.append("&nbsp;");
                outHTML.append("</TD>\n");
            }
        }
        outHTML.append("\t</TR>\n");
    }

    private void doDataTD(int row, int col, boolean isTemplGap) {
        // Grid coordinates are shifted by the header sizes. With hdrRows 2 and hdrCols 1, grid
        // cell (3,1) reads data[1][0]. This is only valid for positions where isData is true.
        HYAOLAPDataCell hdc = data[row - hdrRows][col - hdrCols];
        HYAOLAPCell cell = hdc.getCell();
        JLabel label = getCellLabel(hdc, row, col);
        StringBuffer tdtag = new StringBuffer(context.datatd);
        String pretext = "";
        String posttext = "";
        // Edit mode skips the highlight colour. When a colour exists, it goes either on the TD as
        // a bgcolor attribute or in a span wrapped around the text, depending on isFillTLColor.
        String bgColor = (context.isEditMode) ? null : getTLColor(row, col);
        if (bgColor != null) {
            if (context.isFillTLColor) {
                tdtag.append(" bgcolor=\"").append(bgColor).append("\"");
            } else {
                pretext = "<span style=\"background-color: " + bgColor + "\">";
                posttext = "</span>";
            }
        }
        if (isTemplGap) {
            tdtag.append(TEMPL_GAP_ATT);
        }
        String type = null;
        // The negative style depends only on the cell's "negFORMAT" property, with false as the
        // default, and not on the text shown.
        if ((cell != null) && ((HYAOLAPPropertiedObject) cell).getProperty("negFORMAT", false)) {
            type = NEG_DATA_CLASS;
        } else {
            type = DATA_CLASS;
        }
        addOpenTD(type, tdtag.toString());
        // Edit mode shows the raw value string; otherwise the rendered label's text is used, so
        // formatting from the label carries through.
        String cellText = (context.isEditMode) ? ((cell == null) ? "" : cell.getValueAsString()) : label.getText();
        if ((cell == null) || (cellText.trim().length() == 0)) {
            outHTML.append("&nbsp;");
        } else {
            // Missing cells show mMissingText in place of their own text.
            String trimmedText = (cell.getMissing()) ? mMissingText : cellText.trim();
            if (context.isEditMode && isCellEditable(cell)) {
                // The edit box name is the formatted row followed by the formatted column. A
                // fixed-width format keeps, for example, row 1 column 12 apart from row 11 column
                // 2.
                String name = context.df.format(row) + context.df.format(col);
                addEditBox(name, trimmedText);
            } else {
                // Tags open as span, click link, then drill anchor, and close in the reverse order
                // further down, which keeps the nesting valid.
                outHTML.append(pretext);
                // Support JavaScript Linking
                if (context.celllinks) {
                    // viewCellClick receives grid coordinates, header rows and columns included,
                    // not data-array indexes.
                    outHTML.append("<A HREF=\"\" onClick=\"return viewCellClick(");
                    outHTML.append(row);
                    outHTML.append(", ");
                    outHTML.append(col);
                    outHTML.append(")\" >");
                }
                // Support the drillthrough
                boolean hasDrillCell = hasDrillCell(hdc);
                if (hasDrillCell) {
                    addOpenDrillCellAnchor(row, col);
                    addDrillCellIndicator(hdc);
                    outHTML.append("&nbsp;");
                }
                outHTML.append(context.datapre);
                outHTML.append(encodeHTML(trimmedText));
                outHTML.append(context.datapost);
                if (hasDrillCell) {
                    addCloseDrillCellAnchor();
                }
                if (context.celllinks) {
                    outHTML.append("</A>");
                }
                outHTML.append(posttext);
            }
        }
        outHTML.append("</TD>\n");
    }

    /**
     * Title cells print down[col] HTML-encoded. Member cells use acrossMems[row][col - hdrCols] and
     * downMems[col][row - hdrRows], so the row-header array is indexed column first.
     */
    private void doHeaderTD(int row, int col, boolean isTemplGap, boolean isTitle, String className) {
        // context.headtd is extended on a new string, so the gap attribute never changes the
        // shared context value.
        String tdTag = context.headtd;
        if (isTemplGap) {
            tdTag = tdTag + TEMPL_GAP_ATT;
        }
        addOpenTD(className, tdTag);
        if (isTitle) {
            outHTML.append(encodeHTML(down[col]));
        } else {
            HYAOLAPMember member = null;
            if (isColHeader(row, col)) {
                member = acrossMems[row][col - hdrCols];
            } else if (isRowHeader(row, col)) {
                member = downMems[col][row - hdrRows];
            }
            if (member != null) {
                String dimName = member.getDimName();
                String memName = member.getDisplayName();
                // Member names are plain text in edit mode, when drilling is locked, or when
                // actions are off. Otherwise they are padded with getNbsp and wrapped in a drill
                // anchor for the member's dimension.
                if (context.isEditMode || isDrillLocked || !context.allowActions) {
                    outHTML.append(context.headpre);
                    outHTML.append(encodeHTML(memName));
                    outHTML.append(context.headpost);
                } else {
                    String nbsp = getNbsp(memName);
                    outHTML.append(nbsp);
                    addOpenDrillAnchor(dimName, memName);
                    outHTML.append(context.headpre);
                    outHTML.append(encodeHTML(memName));
                    outHTML.append(context.headpost);
                    addCloseDrillAnchor();
                }
            } else {
                outHTML.append("&nbsp;");
            }
        }
        outHTML.append("</TD>\n");
    }
}
