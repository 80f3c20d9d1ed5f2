package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.table.CellOptions;
import com.brinera.analyzer.gui.table.CellRenderInfo;
import com.brinera.analyzer.gui.table.SqlDataCellFactory;
import com.brinera.analyzer.gui.table.SqlHeaderCellFactory;
import com.brinera.analyzer.gui.table.TableStyleSource;
import com.brinera.analyzer.htmlclient.ClientContext;
import com.brinera.analyzer.htmlclient.IntParser;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.SqlDrillLink;
import com.brinera.analyzer.usersession_base.SqlQueryContext;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.JsEscaper;

import java.awt.Color;
import java.util.List;

import javax.swing.UIManager;

/**
 * Common base class for SQL grids.
 */
public abstract class BaseSQLGrid implements TableStyleSource {

    protected HYAmSQLViewDisplay sqlViewDisplay;
    protected CellOptions tableSettings;

    protected String[][] cells = null;
    protected String[][] columnNames = null;
    protected String[][] rowNumbers = null;

    protected StringBuffer output = null;
    protected ClientContext options = null;

    protected int rowLimit = 0;
    protected int columnLimit = 0;
    protected int headerColumns = 0;
    protected int headerRows = 0;
    protected boolean showHeaders = true;

    protected String[] leftSpacers = null;
    protected String[] topSpacers = null;
    protected String caption = null;

    protected StringBuffer tempBuffer = null;
    protected int unusedCount = 0;
    protected boolean flag = false;
    protected StringBuffer scratch = null;
    protected StringBuffer auxBuffer = null;
    protected boolean showLinks = true;
    protected SqlQueryContext sqlContext = null;

    protected String[] columnTitles = null;
    protected String[] sqlColumnNames = null;
    protected int[] columnTypes = null;
    protected boolean drillLinkAvailable = false;

    /**
     * Constructor.
     *
     * @param tag dtohtml tag
     * @param view view for grid
     */
    public BaseSQLGrid(GridTag tag, HYAmSQLViewDisplay view) {
        sqlViewDisplay = view;
        // The tag must also be an HYAHTMLCustomTag, or this cast throws ClassCastException.
        options = ((HYAHTMLCustomTag) tag).getHtmlContext();
        sqlContext = view.getSqlContext();
        tableSettings = view.getTableSettings();
        showLinks = view.isShowLinks();

        QueryResult qResult = view.getQueryResult();
        cells = qResult.getCells();
        columnTitles = qResult.getColumnTitles();
        columnTypes = qResult.getColumnTypes();
        
        try {
            // On HYAException the array is sized to the titles but holds only nulls. If the
            // query yields fewer names than titles, getSqlColumnName can index past the end.
            List cols = view.getSqlView().getColumns(null, view.getSqlView().getQuery());
            sqlColumnNames = new String[cols.size()];
            cols.toArray(sqlColumnNames);
        } catch (HYAException e) {
            sqlColumnNames = new String[columnTitles.length];
        }

        // A link found under a null key that has a target makes every cell linkable in isLinkable,
        // skipping the per-column lookup.
        SqlDrillLink sqlLink = view.getSqlView().getSQLDrillLinkMgr().findLink((String) null);
        drillLinkAvailable = sqlLink != null && sqlLink.getTarget() != null;
        
        int rowCount = cells.length;
        int colCount = columnTitles.length;

        // One extra row holds the column titles and one extra column holds row numbers, so 10
        // result rows of 3 columns give an 11 x 4 grid.
        rowLimit = rowCount + 1;
        columnLimit = colCount + 1;

        columnNames = new String[1][colCount];
        for (int i = 0; i < colCount; i++) {
            columnNames[0][i] = columnTitles[i];
        }
        leftSpacers = new String[columnNames.length];
        for (int i = 0; i < columnNames.length; i++) {
            leftSpacers[i] = "";
        }

        rowNumbers = new String[1][rowCount];
        for (int i = 0; i < rowCount; i++) {
            rowNumbers[0][i] = String.valueOf(i + 1);
        }
        topSpacers = new String[rowNumbers.length];
        for (int i = 0; i < rowNumbers.length; i++) {
            topSpacers[i] = "";
        }

        // Both are always 1, so data cell (r, c) sits at grid cell (r + 1, c + 1).
        headerColumns = leftSpacers.length;
        headerRows = topSpacers.length;

        output = new StringBuffer();
    }

    /**
     * Returns true if row and column are data cells.
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return true if row and column are data cells
     */
    protected boolean isDataCell(int rowIdx, int colIdx) {
        return rowIdx > headerColumns - 1 && rowIdx <= rowLimit - 1
                && colIdx > headerRows - 1 && colIdx <= columnLimit - 1;
    }

    /**
     * Returns true if row and column are row title.
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return true if row and column are row title
     */
    protected boolean isRowTitle(int rowIdx, int colIdx) {
        return rowIdx == headerColumns - 1 && colIdx < headerRows;
    }

    /**
     * Returns true if row and column are row header.
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return true if row and column are row header
     */
    protected boolean isRowHeader(int rowIdx, int colIdx) {
        return rowIdx > headerColumns - 1 && colIdx < headerRows;
    }

    /**
     * Returns true if row and column are column header.
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return true if row and column are column header
     */
    protected boolean isColumnHeader(int rowIdx, int colIdx) {
        return rowIdx < headerColumns && colIdx > headerRows - 1;
    }

    /**
     * Creates a new data cell.
     *
     * @param data data to display in cell
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return info on data cell
     */
    protected CellRenderInfo createDataCell(Object data, int rowIdx, int colIdx) {
        // Data cells get data indices, while header cells below get grid indices unchanged.
        return SqlDataCellFactory.create(this, data, tableSettings,
                sqlContext, columnTypes, rowIdx - headerColumns,
                colIdx - headerRows);
    }

    /**
     * Creates a column header cell.
     *
     * @param data data to display in column header
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return info on column header cell
     */
    protected CellRenderInfo createColumnHeaderCell(Object data,
                                                    int rowIdx, int colIdx) {

        return SqlHeaderCellFactory.create(this, data, tableSettings, rowIdx,
                colIdx);
    }

    /**
     * Creates a row header cell.
     *
     * @param data data to display in row header
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return info on row header cell
     */
    protected CellRenderInfo createRowHeaderCell(Object data, int rowIdx,
                                                 int colIdx) {

        return SqlHeaderCellFactory.create(this, data, tableSettings, rowIdx,
                colIdx);
    }

    /**
     * Appends a TD tag to output with the given css and html attributes.
     * @param css css style for cell
     * @param tags other html attributes for cell
     */
    protected void appendCellStart(String css, String tags) {
        if (tags == null) {
            tags = "";
        }

        if (css != null) {
            output.append("<TD CLASS=\"").append(css).append("\" ");
            output.append(tags).append(">");
        } else {
            output.append("<TD ").append(tags).append(" NOWRAP>");
        }
    }

    /**
     * Appends the start tag for a drill cell link.
     *
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return true if drill cell link was started, false if not
     */
    protected boolean startDrillLink(int rowIdx, int colIdx) {
    	return startDrillLinkWithClass(rowIdx, colIdx, "");
    }
    
    /**
     * Appends the start tag for a drill cell link with a possible CSS class.
     *
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @param css CSS class for link
     * @return true if drill cell link was started, false if not
     */    
    protected boolean startDrillLinkWithClass(int rowIdx, int colIdx, String css) {        
        // Nothing is written when links are off or the view is read-only. The end methods test the
        // same flags, so tags always pair up.
        if (options.noLinks || options.readOnly) {
            return false;
        }

        output.append("<A HREF=\"\"");
        if (css != null && css.length() > 0) {
            output.append(" CLASS=\"").append(css).append("\"");
        }
        output.append(" ONCLICK=\"return ");
        output.append(options.functionName("drillLink"));
        output.append("('").append(sqlViewDisplay.getName());
        // Unlike the OLAP grid, the row goes out as a grid index, so the first data row is 1. The
        // column is sent as its SQL name, e.g. grid column 3 maps to sqlColumnNames[2].
        output.append("','").append(rowIdx);
        output.append("','").append(
                JsEscaper.escapeJs(getSqlColumnName(colIdx-headerRows)));
        output.append("')\">");
        return true;
    }

    /**
     * Appends end tag for link.
     */
    protected void endLink() {
        // endLink and endDrillLink write the same tag under the same flags.
        if (!options.noLinks && !options.readOnly) {
            output.append("</A>");
        }
    }

    /**
     * Appends the start tag for a drill cell link without a CSS class.
     *
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return true if drill cell link was started, false if not
     */    
    protected boolean startPlainDrillLink(int rowIdx, int colIdx) {
        return startDrillLinkUnstyled(rowIdx, colIdx, "");
    }
    
    /**
     * Appends the start tag for a drill cell link without a CSS class.
     *
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @param css unused
     * @return true if drill cell link was started, false if not
     */    
    protected boolean startDrillLinkUnstyled(int rowIdx, int colIdx, String css) { 
        if (options.noLinks || options.readOnly) {
            return false;
        }

        // css is never written. This is the only difference from startDrillLinkWithClass.
        output.append("<A HREF=\"\" ONCLICK=\"return ");
        output.append(options.functionName("drillLink"));
        output.append("('").append(sqlViewDisplay.getName());
        output.append("','").append(rowIdx);
        output.append("','").append(
                JsEscaper.escapeJs(getSqlColumnName(colIdx-headerRows)));
        output.append("')\">");
        return true;
    }
    
    /**
     * Appends end tag for drill cell link.
     */
    protected void endDrillLink() {
        if (!options.noLinks && !options.readOnly) {
            output.append("</A>");
        }
    }
    
    /**
     * Does nothing by default.
     */
    protected void prepareRender() {

    }

    /**
     * Appends HTML to display spaces for characters in string before data.
     *
     * @param data string to add for
     * @return spaces for character before data
     */
    protected String indentSpaces(String data) {
        // Only leading spaces are counted: an empty string gives none, and a null string throws.
        StringBuffer buf = new StringBuffer(data);
        StringBuffer buf1 = new StringBuffer("");
        for (int idx = 0; idx < buf.length(); idx++) {
            if (buf.charAt(idx) != ' ') {
                break;
            }
            buf1.append("&nbsp;");
        }
        return buf1.toString();
    }

    /**
     * Escapes the name so it can be safely used in HTML without
     * including HTML tags.
     *
     * @param name The unsafe name
     * @return safe text
     */
    public String escapeHtml(String name) {
        return IntParser.escape(name);
    }

    /**
     * Renders grid to buffer.
     *
     * @param buf buffer to render to
     */
    public void render(StringBuffer buf) {
        this.output = buf;
        renderBody();
    }

    /**
     * Renders a view-level SQL grid to buffer.
     *
     */
    abstract void renderBody();

    /**
     * Returns foreground for table.
     * @return foreground for table
     */
    public Color getForeground() {
        // Colors come from the current look-and-feel defaults. UIManager.getColor returns null
        // when the key is missing.
        return UIManager.getColor("Table.foreground");
    }

    /**
     * Returns background for table.
     * @return background for table
     */
    public Color getBackground() {
        return UIManager.getColor("Table.background");
    }

    /**
     * Returns selection foreground for table.
     * @return selection foreground for table
     */
    public Color getSelectionForeground() {
        return UIManager.getColor("Table.selectionForeground");
    }

    /**
     * Returns selection background for table.
     * @return selection background for table
     */
    public Color getSelectionBackground() {
        return UIManager.getColor("Table.selectionBackground");
    }

    /**
     * Returns true if cell is editable at given index.
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return true if cell is editable
     */
    public boolean isCellEditable(int rowIdx, int colIdx) {
        return false;
    }

    /**
     * Returns a name for given column index.
     * @param colIdx column number, starting from 0
     * @return name for column
     */
    public String getColumnName(int colIdx) {
        // colIdx here is a data column index, with no header offset.
        return columnTitles[colIdx];
    }

    /**
     * Returns a SQL name for given column index.
     * @param colIdx column number, starting from 0
     * @return name for column
     */
    public String getSqlColumnName(int colIdx) {
        return sqlColumnNames[colIdx];
    }

    /**
     * Returns true if link exists.
     *
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return true if link exists
     */
    protected boolean hasDrillLink(int rowIdx, int colIdx) {
        // Row headers never link. For any other cell colIdx must be at least headerRows, otherwise
        // the lookup below asks for index -1.
        if (isRowHeader(rowIdx, colIdx)) {
            return false;
        }

        String sqlColumnName = getSqlColumnName(colIdx-headerRows);
        SqlDrillLink sqlLink = sqlViewDisplay.getSqlView().getSQLDrillLinkMgr()
                .findLink(sqlColumnName);

        if (sqlLink != null && sqlLink.getTarget() != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if link is to be rendered.
     *
     * @param rowIdx row number, starting from 0
     * @param colIdx column number, starting from 0
     * @return true if link is to be rendered
     */
    protected boolean isLinkable(int rowIdx, int colIdx) {
        // When the constructor found a null-key link with a target, every cell is linkable. Only
        // otherwise is the cell's own column looked up.
        if (drillLinkAvailable) {
            return true;
        } else {
            return hasDrillLink(rowIdx, colIdx);
        }
    }
}
