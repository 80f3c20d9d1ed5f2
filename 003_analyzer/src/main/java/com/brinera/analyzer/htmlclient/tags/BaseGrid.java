/*
 * Gathers one OLAP view's page of data and settings so that subclasses can write it out as an HTML
 * grid. The constructor resolves the report properties, display settings, client context,
 * missing-value text and spreadsheet settings. It then loads the data cells and the across and
 * down member arrays for the current page, and sets the header row and column counts from the
 * number of dimensions on each axis. Subclasses implement renderGrid to append markup to outHTML,
 * and getHTML runs it and returns the buffer. Shared helpers sort grid coordinates into data,
 * header and title regions, pick alignment, and write TD openings, drill anchors, edit boxes and
 * gap rows.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYASpreadSheetScreen;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.gui.util.HYAGUIUtil;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPPropertiedObject;
import com.brinera.analyzer.usersession_base.HYABaseReport;
import com.brinera.analyzer.usersession_base.HYAReportProps;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.usersettings.HYADisplayData;
import com.brinera.analyzer.utils.general.HYAURLEncoder;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public abstract class BaseGrid {

    protected static final String NBSP = "&nbsp;";

    protected static final String CLOSE_TD = "</TD>\n";

    protected static final String CLOSE_TR = "\t</TR>\n";

    protected static final String CLOSE_A = "</A>";

    protected static final int ALIGN_LEFT = 0;

    protected static final int ALIGN_CENTER = 1;

    protected static final int ALIGN_RIGHT = 2;

    protected HYAViewDisplay viewDisplay;

    protected HYASpreadsheetData spreadData;

    protected HYAReportProps reportProps;

    protected HYADisplayData displayData;

    /**
     * Indexed by [row-hdrRows][col-hdrCols], so it covers only the data region of the grid.
     */
    protected HYAOLAPDataCell[][] data = null;

    /**
     * Indexed by [across dimension][member position]. The first member of each row supplies that
     * dimension's name.
     */
    protected HYAOLAPMember[][] acrossMems = null;

    protected HYAOLAPMember[][] downMems = null;

    protected StringBuffer outHTML = null;

    protected DecimalFormat df = null;

    protected HYAHTMLClientContext context = null;

    protected int numRows = 0;

    protected int numCols = 0;

    protected int hdrRows = 0;

    protected int hdrCols = 0;

    /**
     * True when drilling down or drilling up is not allowed.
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

    public BaseGrid(GridTag parent) {

        // The parent tag must be an HYAHTMLCustomTag; its current view becomes the grid's view.
        this(parent, ((HYAHTMLCustomTag) parent).getCurrentView());
    }

    public BaseGrid(GridTag parent, HYAViewDisplay aViewDisplay) {

        viewDisplay = aViewDisplay;

        reportProps = ((HYABaseReport) viewDisplay.getGUIReport().getReport()).getReportProps();

        displayData = viewDisplay.getDataSource().getCSCache().getUserProps().getUserSettings().getDisplayData();

        context = ((HYAHTMLCustomTag) parent).getContext();

        HYACSDataSource dataSource = viewDisplay.getDataSource();

        // The text to show for missing values comes from the display data of the parent tag's user
        // session.
        mMissingText = ((HYACSBaseSession) ((HYAHTMLCustomTag) parent).getHTMLServer().getUserSession())
            .getUserProps().getUserSettings().getDisplayData().getReplaceText();

        // Spreadsheet settings come from the screen when it is a spreadsheet screen. Otherwise, or
        // when that returns null, they are rebuilt from XML below.
        if (viewDisplay.getScreen() instanceof HYASpreadSheetScreen) {
            spreadData = ((HYASpreadSheetScreen) viewDisplay.getScreen()).getUserSettings();
        }

        if (spreadData == null) {

            // Fills a new settings object from the view's own spreadsheet properties when they are
            // non-blank. Otherwise it uses the user's look-and-feel spreadsheet, converted to an
            // XML string and read back.
            spreadData = new HYASpreadsheetData(dataSource.getCSCache().getClassFactory().getXMLClassName());

            // infer the settings from the view's spreadsheet properties or from the user preferences

            String spreadProps = viewDisplay.getSpreadProperties();

            if (spreadProps == null || spreadProps.trim().length() == 0) {

                ((HYAXMLBase) spreadData).objectFromXML(((HYAXMLBase) dataSource.getCSCache().getUserProps()
                    .getUserSettings().getLookAndFeelSpreadSheet()).objectToXMLString());
            }
            else {

                ((HYAXMLBase) spreadData).objectFromXML(spreadProps);
            }
        }

        List olapPage = viewDisplay.getPageManager().getOLAPPage();

        // These counts cover the whole grid, header rows and columns included.
        numRows = viewDisplay.getScreen().getTotalRowCount();

        numCols = viewDisplay.getScreen().getTotalColCount();

        data = (HYAOLAPDataCell[][]) dataSource.getDataCells(olapPage);

        // 1 selects the across axis, 2 the down axis
        acrossMems = (HYAOLAPMember[][]) dataSource.getMems(1, olapPage);
        // Each dimension row must hold at least one member, because its name is read from element
        // 0.
        across = new String[acrossMems.length];
        for (int i = 0; i < acrossMems.length; i++) {
            across[i] = acrossMems[i][0].getDimName();
        }

        downMems = (HYAOLAPMember[][]) dataSource.getMems(2, olapPage);
        down = new String[downMems.length];
        for (int i = 0; i < downMems.length; i++) {
            down[i] = downMems[i][0].getDimName();
        }

        // The header rows equal the number of across dimensions and the header columns the number
        // of down dimensions. For example, two across dimensions and one down dimension put the
        // first data cell at grid (2,1).
        hdrRows = across.length;
        hdrCols = down.length;

        isDrillLocked = !reportProps.isDrillDownAllowed() || !reportProps.isDrillUpAllowed();

        outHTML = new StringBuffer();
    }

    /**
     * Returns an empty string for a missing cell and prefers a non-empty display string. Otherwise
     * it multiplies the raw value by the "multiplier" property, which defaults to "1.0", and
     * formats the result with the cell's FORMAT property or the default-locale number format. For
     * example, 0.25 with multiplier "100" formats 25.0. A multiplier that does not parse throws
     * NumberFormatException.
     */
    protected String getFormattedData(HYAOLAPDataCell data) {

        HYAOLAPCell cell = data != null ? data.getCell() : null;

        if (cell == null) {
            return "";
        }

        DecimalFormat formatter = (DecimalFormat) ((HYAOLAPPropertiedObject) cell).getPropertyObject("FORMAT",
            (DecimalFormat) NumberFormat.getInstance(Locale.getDefault()));

        if (cell.getDisplayString() != null && cell.getDisplayString().length() > 0) {

            return cell.getDisplayString();
        }

        double value = cell.getValueAsDouble();
        value = value
            * Double.parseDouble(((HYAOLAPPropertiedObject) cell)
                .getProperty("multiplier", "1.0"));

        return formatter.format(value);
    }

    protected boolean isData(int row, int col) {

        // The same as hdrRows <= row < numRows and hdrCols <= col < numCols.
        return row > hdrRows - 1 && row <= numRows - 1 && col > hdrCols - 1 && col <= numCols - 1;
    }

    protected boolean isRowTitle(int row, int col) {

        // Matches only the last header row's cells inside the header columns, the corner cells
        // that label the down dimensions.
        return row == hdrRows - 1 && col < hdrCols;
    }

    protected boolean isHeader(int row, int col) {

        return isRowHeader(row, col) || isColHeader(row, col);
    }

    protected boolean isRowHeader(int row, int col) {

        // Matches any row below the headers in a header column; the row is not checked against
        // numRows.
        return row > hdrRows - 1 && col < hdrCols;
    }

    protected boolean isColHeader(int row, int col) {

        // Matches any header-row cell to the right of the header columns.
        return row < hdrRows && col > hdrCols - 1;
    }

    protected boolean isCellEditable(HYAOLAPCell cell) {

        return (!cell.getReadOnly());

    }

    /**
     * Data cells use the spreadsheet's data alignment. Row headers are left-aligned when rows are
     * indented and centered otherwise. All other cells are centered.
     */
    protected int getAlignType(int row, int col) {

        if (isData(row, col)) {
            data[row - hdrRows][col - hdrCols].getCell();

            return spreadData.getAlignDataType();
        }
        else if (isRowHeader(row, col)) {

            if (spreadData.getIndentRows()) {

                return ALIGN_LEFT;
            }
            else
                return ALIGN_CENTER;
        }
        else
            return ALIGN_CENTER;
    }

    /**
     * Reads the bgCOLOR property as a decimal RGB integer and converts it to an HTML color, so
     * "16711680" (0xFF0000) gives a Color of red 255. It returns null outside the data region or
     * when the property is empty, and a non-numeric value throws NumberFormatException.
     */
    protected String getTLColor(int row, int col) {

        if (!isData(row, col)) {
            return null;
        }
        else {

            HYAOLAPCell cell = data[row - hdrRows][col - hdrCols].getCell();

            String tlColorStr = ((HYAOLAPPropertiedObject) cell).getProperty("bgCOLOR", "");

            if (tlColorStr != null && tlColorStr.length() != 0) {

                return HYAGUIUtil.colorToHTMLStr(new Color(Integer.parseInt(tlColorStr)));
            }
        }

        return null;
    }

    /**
     * A null attributes string is treated as empty. Only the form without a class adds NOWRAP.
     */
    protected void addOpenTD(String styleClass, String attributes) {

        if (attributes == null) {
            attributes = "";
        }

        if (styleClass != null) {

            outHTML.append("\t\t<TD CLASS=\"").append(styleClass).append("\" ");
            outHTML.append(attributes).append(">");
        }
        else {

            outHTML.append("\t\t<TD ").append(attributes).append(" NOWRAP>");
        }
    }

    protected void addOpenDrillAnchor(String dimension, String member) {

        // The view name, dimension and member are each URL-encoded before being placed in the
        // single-quoted memClick arguments. The caller closes the anchor with CLOSE_A.
        outHTML.append("<A HREF=\"\" ONCLICK=\"return memClick('").append(HYAURLEncoder.encode(viewDisplay.getName()))
            .append("', '").append(HYAURLEncoder.encode(dimension)).append("', '").append(
                HYAURLEncoder.encode(member)).append("', event)\">");
    }

    protected void addEditBox(String name, String value) {

        // The name and value are inserted between double quotes as given, and the box width is
        // fixed at 5.
        outHTML.append("<INPUT TYPE=\"TEXT\" NAME=\"").append(name).append("\" VALUE=\"").append(value).append(
            "\" SIZE=5>");

    }

    protected void addGap(String gapTD, String bgColor) {

        // numCols is passed as a String so MessageFormat does not apply number grouping: 1200
        // stays "1200" rather than "1,200".
        String[] formatArg = { String.valueOf(numCols), bgColor };

        String td = MessageFormat.format(gapTD, formatArg);

        outHTML.append("\n\t<TR>\n");
        outHTML.append(td);
        outHTML.append(CLOSE_TR);
    }

    /**
     * Converts only the leading spaces to &nbsp; and drops everything from the first other
     * character on, so "  ab" gives two &nbsp;. Null data throws NullPointerException.
     */
    protected String getNbsp(String data) {

        StringBuffer temp = new StringBuffer(data);

        StringBuffer out = new StringBuffer("");

        for (int x = 0; x < temp.length(); x++) {

            char c = temp.charAt(x);

            if (c != ' ') {
                break;
            }
            out.append("&nbsp;");
        }
        return out.toString();

    }

    /**
     * Each call runs renderGrid again into the same buffer created by the constructor, so the
     * markup builds up across calls.
     */
    public String getHTML() {

        renderGrid();

        return outHTML.toString();
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    abstract void renderGrid();

}
