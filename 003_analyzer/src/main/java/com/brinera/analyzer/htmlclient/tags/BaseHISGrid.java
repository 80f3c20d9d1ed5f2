/*
 * Holds the grid model and shared markup helpers for HTML grid renderers. The constructor copies a
 * Swing table into a grid with one header row of column names and one header column of 1-based row
 * numbers, records the header counts and creates the output buffer. Position predicates map a grid
 * coordinate to data, column header, row header or title, and the helpers append cell and row
 * markup to outHTML. getHTML runs the subclass's renderGrid and returns the buffer.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

import java.text.MessageFormat;

import javax.swing.JTable;

public abstract class BaseHISGrid {

    protected static final String NBSP = "&nbsp;";

    protected static final String CLOSE_TD = "</TD>\n";

    protected static final String CLOSE_TR = "\t</TR>\n";

    protected static final String CLOSE_A = "</A>";

    protected static final int ALIGN_LEFT = 0;

    protected static final int ALIGN_CENTER = 1;

    protected static final int ALIGN_RIGHT = 2;


    protected HYASpreadsheetData spreadData;


    protected String[][] data = null;

    protected String[][] acrossMems = null;

    protected String[][] downMems = null;

    protected StringBuffer outHTML = null;


    protected HYAHTMLClientContext context = null;

    protected int numRows = 0;

    protected int numCols = 0;

    protected int hdrRows = 0;

    protected int hdrCols = 0;

    protected String[] across = null;

    protected String[] down = null;

    protected String headerBgColor = null;

    protected StringBuffer headerBgColorStyle = null;

    protected int section = 0;

    protected boolean isBandingCell = false;

    protected StringBuffer headerFontStyle = null;

    protected StringBuffer dataFontStyle = null;

    protected StringBuffer rowheaderFontStyle = null;

    public BaseHISGrid(GridTag parent, JTable table) {

        // The parent must be an HYAHTMLCustomTag whose session is an HYACSBaseSession, or these
        // casts throw ClassCastException.
        context = ((HYAHTMLCustomTag) parent).getContext();

        spreadData = ((HYACSBaseSession) ((HYAHTMLCustomTag) parent).getHTMLServer().getUserSession())
            .getUserProps().getUserSettings().getLookAndFeelSpreadSheet();

        // These settings are written onto the look-and-feel object before rendering: data aligned
        // left and row indentation off, which makes getAlignType center row headers.
        spreadData.setAlignDataType(ALIGN_LEFT);
        spreadData.setIndentRows(false);

        int numDataRows = table.getRowCount();
        int numDataCols = table.getColumnCount();
        // A 3-row, 2-column table gives a 4 by 3 grid whose row 0 holds column names and column 0
        // holds row numbers.
        numRows = numDataRows + 1; // header row
        numCols = numDataCols + 1; // header col

        data = new String[numDataRows][numDataCols];
        for (int i=0; i<data.length; i++) {
            for (int j=0; j<data[i].length; j++) {
                // A null table value is held as an empty string.
                Object value = table.getValueAt(i,j);
                data[i][j] = value == null ? "" : value.toString();
            }
        }
        acrossMems = new String[1][numDataCols];
        for (int i = 0; i < numDataCols; i++) {
            acrossMems[0][i] = table.getColumnName(i);
        }
        // Both title lists hold one empty string per header level; their lengths become hdrRows
        // and hdrCols, both 1.
        across = new String[acrossMems.length];
        for (int i = 0; i < acrossMems.length; i++) {
            across[i] = "";
        }

        downMems = new String[1][numDataRows];
        for (int i = 0; i < numDataRows; i++) {
            downMems[0][i] = String.valueOf(i+1);
        }
        down = new String[downMems.length];
        for (int i = 0; i < downMems.length; i++) {
            down[i] = "";
        }

        hdrRows = across.length;
        hdrCols = down.length;

        outHTML = new StringBuffer();
    }

    /**
     * True inside the body only: rows hdrRows to numRows-1 and columns hdrCols to numCols-1.
     */
    protected boolean isData(int row, int col) {

        return row > hdrRows - 1 && row <= numRows - 1 && col > hdrCols - 1 && col <= numCols - 1;
    }

    /**
     * Only cells of the last header row left of the data columns are titles; with one header row
     * that is the corner (0,0).
     */
    protected boolean isRowTitle(int row, int col) {

        return row == hdrRows - 1 && col < hdrCols;
    }

    protected boolean isHeader(int row, int col) {

        return isRowHeader(row, col) || isColHeader(row, col);
    }

    protected boolean isRowHeader(int row, int col) {

        return row > hdrRows - 1 && col < hdrCols;
    }

    protected boolean isColHeader(int row, int col) {

        return row < hdrRows && col > hdrCols - 1;
    }

    /**
     * Data cells follow the configured data alignment, row headers go left only when indentation
     * is on, and column headers and the corner are centered.
     */
    protected int getAlignType(int row, int col) {

        if (isData(row, col)) {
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
     * Without a CSS class the cell gets NOWRAP, with one it does not; a null attribute string is
     * treated as empty.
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

    /**
     * The column count fills {0} so the cell spans the whole row and the color fills {1}; the
     * result is wrapped in its own row.
     */
    protected void addGap(String gapTD, String bgColor)
    {
        String[] formatArg = { String.valueOf(numCols), bgColor };

        String td = MessageFormat.format(gapTD, formatArg);

        outHTML.append("\n\t<TR>\n");
        outHTML.append(td);
        outHTML.append(CLOSE_TR);
    }

    /**
     * Returns one &nbsp; per leading space and stops at the first other character: "  ab" gives
     * two, "a b" none.
     */
    protected String getNbsp(String data)
    {
        StringBuffer temp = new StringBuffer(data);

        StringBuffer out = new StringBuffer("");

        for (int x = 0; x < temp.length(); x++) {

            char c = temp.charAt(x);

            if (c != ' ') {
                break;
            }
            out.append(NBSP);
        }
        return out.toString();

    }

    /**
     * outHTML is not reset between calls, so each further call appends another full table to the
     * earlier output.
     */
    public String getHTML()
    {
        renderGrid();

        return outHTML.toString();
    }

    abstract void renderGrid();

}
