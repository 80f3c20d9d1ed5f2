package com.brinera.analyzer.gui.managers;

import com.brinera.analyzer.gui.event.ReportDrillListener;
import com.brinera.analyzer.gui.event.ReportEventListener;
import com.brinera.analyzer.gui.event.DataEvent;
import com.brinera.analyzer.gui.event.DataListener;
import com.brinera.analyzer.gui.event.SqlDataLoadListener;
import com.brinera.analyzer.gui.event.QueryEvent;
import com.brinera.analyzer.gui.event.ViewEvent;
import com.brinera.analyzer.gui.peers.HYApGUIReport;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.gui.table.DisplaySettings;
import com.brinera.analyzer.gui.util.LocalizedResources;
import com.brinera.analyzer.gui.CellFormatter;
import com.brinera.analyzer.olap.common.AppInfo;
import com.brinera.analyzer.olap.common.DataCell;
import com.brinera.analyzer.olap.common.Dimension2;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.HYADrillLinkItem;
import com.brinera.analyzer.usersession_base.client.DrillEvent;
import com.brinera.analyzer.usersession_base.client.DrillLinkEvent;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.DrillLinkEvent2;
import com.brinera.analyzer.usersession_base.DrillLinkManager2;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.SqlGridFormat;
import com.brinera.analyzer.usersession_base.QueryDefinition;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;

public class HYAmSQLViewDisplay extends HYAmJComponent implements IHYASQLViewDisplay, DataListener,ReportDrillListener,
                               ReportEventListener,SqlDataLoadListener {
    int rowCount = 0;
    protected String[][] columnTitles;
    protected String[][] rowTitles;
    protected String[][] footerValues;
    protected String[][] sideValues;

    protected SqlGridFormat displayOptions;
    protected String instanceName;

    /** Reference to HYACSSQLDataSource */
    protected HYACSSQLDataSource queryView        = null;

    /** Reference to HYACSReport */
    protected HYACSReport clientSession                 = null;

    /** Reference to the owning report */
    protected HYAmGUIReport report                 = null;
    protected HYACSUserSession reportGroupManager   = null;

    protected DisplaySettings tableModel;
    protected boolean enabled = true;
    protected boolean refreshPending = false;

    public HYAmSQLViewDisplay() {
        this.peer = null;
    }
    public HYAmSQLViewDisplay(IHYAGUIPeer peer) {
        this();
        setPeer(peer);
    }
    //------------------------------------------
    // Util Methods
    //------------------------------------------

    /** Returns the table model used to render the grid
     */
    public DisplaySettings getTable() {
        if (this.tableModel == null) {
            this.tableModel = new DisplaySettings();
            this.tableModel.objectFromXML(getOptions().getCSCache().getSettings().getSqlSettings().getDisplaySettings().objectToXMLString());
        }
        return tableModel;
    }
    public void setTable(DisplaySettings table) {
        this.tableModel = table;
    }
    public void setReadOnly(boolean b) {
        this.enabled = b;
    }
    public boolean isDirty() {
        return this.enabled;
    }
    public void setAutoExecute(boolean b) {
        this.refreshPending = b;
    }
    public boolean isReadOnly() {
        return refreshPending;
    }
    public void setResult(SqlGridFormat result) {
        this.displayOptions = result;
    }
    public SqlGridFormat getResult() {
        if (this.displayOptions == null) {
            this.displayOptions = new SqlGridFormat(getOptions().getCSCache().getSettings().getSqlSettings().getGridFormat());
        }
        return this.displayOptions;
    }
    public void setReport(HYAmGUIReport peer) {
        this.report = peer;
    }
    public HYAmGUIReport getReport() {
        return this.report;
    }
    public void setCsReport(HYACSReport object) {
        this.clientSession = object;
    }
    public HYACSReport getCsReport() {
        return this.clientSession;
    }
    public void setUserSession(HYACSUserSession object) {

        this.reportGroupManager = object;
    }
    public HYACSUserSession getReportGroupManager() {
        return this.reportGroupManager;
    }

    /**
     * Gets the instance name of this view
     */
    public String getQueryText() {
        return instanceName;
    }

    /**
     * Sets the reference to HYACSSQLDataSource
     */
    public void setOptions(HYACSSQLDataSource queryView) {
        this.queryView = queryView;
    }

    /**
     * Gets the reference to HYACSSQLDataSource
     */
    public HYACSSQLDataSource getOptions() {
        if (queryView == null) {
            try {
                queryView = getCsReport().getSQLDataSource(getQueryText());
            }
            catch (Exception e) {
            }
        }
        if (queryView != null && queryView.getQuery().usesSessionLogin()) {
            queryView.getQuery().setUserName(queryView.getCSCache().getLogin().getUserName());
            queryView.getQuery().setPassword(queryView.getCSCache().getLogin().getPassword());
        }

        return queryView;
    }

    //---------------------------------------------------------
    // Renderers
    //---------------------------------------------------------

    /**
     * Gets the 2 dimensional table of column Titles as string converted values
     */
    public String[][] getDataArray() {
        return columnTitles;
    }

    /**
     * Sets the 2 dimensional array column titles
     */
    public void setDataArray(String[][] a) {
        columnTitles = a;
    }

    /**
     * Gets the 2 dimensional table of Titles as string converted values
     */
    public String[][] getHeaders() {
        return rowTitles;
    }

    /**
     * Sets the 2 dimensional array of row Titles
     */
    public void setHeaders(String[][] h) {
        rowTitles = h;
    }

    /**
     * Gets the 2 dimensional table of footer rows as string converted values
     */
    public String[][] getRows() {
        return footerValues;
    }

    /**
     * Sets the 2 dimensional array of footer rows
     */
    public void setRows(String[][] f) {
        footerValues = f;
    }

    /**
     * Gets the 2 dimensional table of side rows as string converted values
     */
    public String[][] getTotals() {
        return sideValues;
    }

    /**
     * Sets the 2 dimensional array of side rows
     */
    public void setTotals(String[][] s) {
        sideValues = s;
    }

    /**
     * Sets the instance name of this view
     */
    public void setQueryText(String id) {
        instanceName = id;
    }

    public int getRowCount() {
        return rowCount;
    }

    /**
     * Reloads the data with the aliases in the query resolved, or lets the
     * peer view do it when there is one
     */
    public void clearData() {
        if (getCsReport().getSQLDataSource(getOptions().getInstanceName()) == null) return;
        if (getGUIPeer() != null) {
            ((IHYASQLViewDisplay) getGUIPeer()).clearData();
        }
        else {
            try {
                String str = resolveAlias(getOptions().getQuery().getSql());
                getOptions().getQuery();
                QueryDefinition qDef = new QueryDefinition(HYAXMLBase.getDocument());
                qDef.objectFromXML(getOptions().getQuery().objectToXMLString());
                qDef.setSql(str);
                getOptions().setData(getOptions().loadData(null, qDef));
            }
            catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
    }

    /**
     * Fetches and returns the data used to render the grid
     */
    public QueryResult getQueryData() {
        if (getOptions().getData() == null) {
            try {
                getOptions().loadData(null);
            }
            catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
        return getOptions().getData();
    }

    /**
     * Passes the result on to the peer view, if there is one
     *
     * @param result The result to pass on
     */
    public void setFilter(QueryResult result) {
        if (getGUIPeer() != null) {
            ((IHYASQLViewDisplay) getGUIPeer()).setFilter(result);
        }
    }

    /**
     * Disconnects from the view and unregisters listeners
     */
    public void unregisterListeners() {
        try {
            if (getReport().getGUIPeer() != null) {
                ((HYApGUIReport) getReport().getGUIPeer()).removeSqlDataLoadListener((SqlDataLoadListener) this);

            }
        }
        catch (Exception exx) {
        }
        try {
            HYACSSQLDataSource[] datasources = getCsReport().getSQLDataSources();
            for (int i = 0; i < datasources.length; i++) {
                datasources[i].removeSQLDataSourceListener(this);

            }
        }
        catch (Exception exa) {
        }
        try {
            HYACSDataSource[] datasources = getCsReport().getDataSources();
            for (int i = 0; i < datasources.length; i++) {
                datasources[i].removeDrillListener(this);

            }
        }
        catch (Exception exa) {
        }
    }

    /**
     * Registers this view as listener on the report and its data sources
     */
    public void execute() {
        unregisterListeners();
        try {
            if (getReport().getGUIPeer() != null)
                ((HYApGUIReport) getReport().getGUIPeer()).addSqlDataLoadListener(this);
        }
        catch (Exception exx) {
        }
        try {
            HYACSSQLDataSource[] datasources = getCsReport().getSQLDataSources();
            for (int i = 0; i < datasources.length; i++) {
                datasources[i].addSQLDataSourceListener(this);
            }
        }
        catch (Exception exa) {
        }
        try {
            HYACSDataSource[] datasources = getCsReport().getDataSources();
            for (int i = 0; i < datasources.length; i++) {
                datasources[i].addDrillListener(this);
            }
        }
        catch (Exception exa) {
        }
    }

    /**
     * Resolves a the HY alias string by parsing it and replacing it with the
     * value the alias represents
     *
     * @param aliasStr The alias string
     * @return The resolved alias string
     */
    public String resolveAlias(String aliasStr) {
        String      parseStr         = "";
        int         totalStopIndex   = 0;

        while (totalStopIndex < aliasStr.length()) {
            int startIndex = aliasStr.indexOf("<<", totalStopIndex);
            int stopIndex = aliasStr.indexOf(">>", startIndex);
            if (startIndex != -1 && stopIndex != -1) {
                parseStr += aliasStr.substring(totalStopIndex, startIndex);
                stopIndex += 2;

                //deal with the alias
                if (aliasStr.substring(startIndex, stopIndex).startsWith("<<date,")) {
                    String       dateStr = aliasStr.substring(startIndex, stopIndex);
                    String       dateFormat = dateStr.substring(dateStr.indexOf(",") + 1, dateStr.length() - 2);
                    DateFormat   df = new SimpleDateFormat(dateFormat);
                    parseStr += df.format(new Date());
                } else if (aliasStr.substring(startIndex, stopIndex).startsWith("<<date")) {
                    parseStr += new Date();
                } else if (aliasStr.substring(startIndex, stopIndex).equalsIgnoreCase("<<username>>")) {
                    parseStr += getCsReport().getUserSession().getUser().getName();
                } else if (aliasStr.substring(startIndex, stopIndex).equalsIgnoreCase("<<userid>>")) {
                    parseStr += getCsReport().getUserSession().getUser().getId();
                } else if (aliasStr.substring(startIndex, stopIndex).equalsIgnoreCase("<<rg>>")) {
                    try {
                        parseStr += getReportGroupManager().getReportGroupByID(null, getCsReport().getReportInfo().getReportGroup().getId()).getName();
                    } catch (Exception e) {

                    }
                } else if (aliasStr.substring(startIndex, stopIndex).equalsIgnoreCase("<<rn>>")) {
                    //if there is no report name,then make one up.
                    if (getCsReport().getReportInfo().getName() == null ||
                        getCsReport().getReportInfo().getName().equals("")) {
                        String str  = com.brinera.analyzer.resource.Resources.getBundle(com.brinera.analyzer.resource.Resources.GUI_BUNDLE).getString("Untitled");
                        getCsReport().getReportInfo().setName(str + getCsReport().getWorkspace().getUntitledCount());
                    }

                    parseStr += getCsReport().getReportInfo().getName();

                } else if (aliasStr.substring(startIndex, stopIndex).equalsIgnoreCase("<<rd>>")) {
                    parseStr += getCsReport().getReportInfo().getDescription();
                } else if (aliasStr.substring(startIndex, stopIndex).startsWith("<<cn")) {
                    try {
                        String instanceName = aliasStr.substring(startIndex, stopIndex);
                        StringTokenizer st = new StringTokenizer(instanceName," ,<>");
                        String dsName = null;
                        if (st.countTokens() == 2) {
                            st.nextToken();
                            dsName = st.nextToken();
                        }
                        else {
                            dsName = getReport().getActiveView().getDataSource().getInstanceName();
                        }
                        parseStr += getCsReport().getDataSource(dsName).getConnection().getName();
                    } catch (Exception e) {

                    }
                } else if (aliasStr.substring(startIndex, stopIndex).startsWith("<<dbnote")) {
                    try {
                        String instanceName = aliasStr.substring(startIndex, stopIndex);
                        StringTokenizer st = new StringTokenizer(instanceName," ,<>");
                        String dsName = null;
                        if (st.countTokens() == 2) {
                            st.nextToken();
                            dsName = st.nextToken();
                        }
                        else {
                            dsName = getReport().getActiveView().getDataSource().getInstanceName();
                        }
                        String note = getCsReport().getDataSource(dsName).getDatabaseNote(null);

                        parseStr += note;

                    } catch (Exception e) {

                    }
                }
                else if (aliasStr.substring(startIndex, stopIndex).startsWith("<<filter")) {
                    try {
                        String startAlias = aliasStr.substring(startIndex, stopIndex);
                        StringTokenizer st = new StringTokenizer(startAlias," ,<>");
                        String dsName = null;
                        int axis = 0;
                        if (st.countTokens() == 3) {
                            st.nextToken();
                            dsName = st.nextToken();
                            axis = Integer.parseInt(st.nextToken());
                        }
                        else {
                            st.nextToken();
                            dsName = getReport().getActiveView().getDataSource().getInstanceName();
                            axis = Integer.parseInt(st.nextToken());
                        }
                        HYACSDataSource ds = getCsReport().getDataSource(dsName);
                        List dims = ds.getDimensionSet().getDimensions(4);
                        Dimension2 d = null;
                        int filterCount = -1;
                        for (int i = 0; i < dims.size(); i++) {
                                int numZs = ((Dimension2)dims.get(i)).getMemberCount().intValue();
                                if (numZs > 0) {
                                    filterCount += 1;
                                    if (axis == filterCount) {
                                        d = (Dimension2)dims.get(i);
                                        break;
                                    }
                                }
                        }

                        for (int i =0; d!=null && i < d.getMemberCount().intValue(); i++) {
                            List zMembers = ds.resolveMember2(null, (Member) d.getMembers().get(i), Boolean.TRUE);

                            for (int j=0; j<zMembers.size();j++) {
                                String val = null;
                                ((Member)zMembers.get(j)).getLabel();

                                if (((Member)zMembers.get(j)).getType().intValue() == 10) {
                                    String aliasTableName = ((Member)zMembers.get(j)).getAliasTable();
                                    String dimName = ((Member)zMembers.get(j)).getDimName();
                                    Object rowKey[] = new Object[2];
                                    rowKey[0] = dimName;
                                    rowKey[1] = aliasTableName;
                                    val = CellFormatter.format((Member)zMembers.get(j), rowKey);
                                }
                                else {
                                    val = CellFormatter.format((Member)zMembers.get(j));
                                }
                                if (i < d.getMemberCount().intValue() - 1)
                                    parseStr += val + ", ";
                                else
                                    parseStr += val + " ";
                            }
                        }
                    }
                    catch (Exception ex) {
                    }
                }
                else if (aliasStr.substring(startIndex, stopIndex).startsWith("<<page")) {
                    StringTokenizer st = null;
                    IHYAViewDisplay view = null;
                    try {
                        String pageAlias = aliasStr.substring(startIndex, stopIndex);
                        st = new StringTokenizer(pageAlias," ,<>");
                        if (st.countTokens() == 2) {
                            st.nextToken();
                            String viewName = st.nextToken();
                            List views = getReport().getViews();
                            for (int i=0; i<views.size();i++) {
                                if (((IHYAViewDisplay)views.get(i)).getDataSource().getInstanceName().equalsIgnoreCase(viewName)) {
                                    view = (IHYAViewDisplay)views.get(i);
                                }
                            }
                        }
                        else {
                            view = getReport().getActiveView();
                        }
                        // Get current Page
                        if (view!= null) {
                            int pageNum = view.getPager().getCurrentPage();
                            // current page name
                            String pName = view.getPager().getPageName(pageNum);
                            parseStr += pName;
                        }
                    }
                    catch (Exception ex) {
                    }
                }
                else if (aliasStr.substring(startIndex, stopIndex).startsWith("<<cell")) {
                    // Format is <<cell dsName rowIndex colIndex>>
                    try {
                        String cellAlias = aliasStr.substring(startIndex, stopIndex);
                        StringTokenizer st = new StringTokenizer(cellAlias," ,<>");
                        String dsName = null;
                        int  rowAxis = 0;
                        int  colAxis = 0;
                        if (st.countTokens() == 4) {
                            st.nextToken();
                            dsName = st.nextToken();
                            rowAxis = Integer.parseInt(st.nextToken());
                            colAxis = Integer.parseInt(st.nextToken());
                        }
                        else if (st.countTokens() == 3) {
                            st.nextToken();
                            rowAxis = Integer.parseInt(st.nextToken());
                            colAxis = Integer.parseInt(st.nextToken());
                        }
                        IHYAViewDisplay view = null;
                        List views = getReport().getViews();
                        for (int i=0; i<views.size();i++) {
                            if (((IHYAViewDisplay)views.get(i)).getDataSource().getInstanceName().equalsIgnoreCase(dsName)) {
                                view = (IHYAViewDisplay)views.get(i);
                            }
                        }
                        if (view == null)
                            view = getReport().getActiveView();

                        view.getDataSource();
                        // Get page dimensions
                        int pageRows    = view.getScreen2().getPageRowCount();
                        int pageColumns = view.getScreen2().getPageColumnCount();
                        AppInfo cellKeys[][] = (AppInfo[][]) view.getPager().getCellKeys();
                        Member [][]r = (Member[][]) view.getPager().getHeaders(1);
                        String[] fams = new String[r.length];
                        for (int i =0; i < r.length; i++)
                            fams[i] = r[i][0].getName();
                        Member [][]c = (Member[][]) view.getPager().getHeaders(2);
                        String[] lams = new String[c.length];
                        for (int i =0; i < c.length; i++)
                            lams[i] = c[i][0].getName();
                        int fRowCount = fams.length;
                        int fColCount = lams.length;
                        if (isColumnHeaderCell(rowAxis, colAxis, fRowCount, fColCount)) {
                            parseStr += lams[colAxis];
                        }
                        else if (isDataCell(rowAxis, colAxis, fRowCount,fColCount, pageRows, pageColumns)) {
                            int r1 = rowAxis - fRowCount;
                            int c1 = colAxis - fColCount;
                            if (r1 >= cellKeys.length || c1 >= cellKeys[r1].length) {
                                // cell lies outside the fetched keys: nothing to add
                            }
                            else if (cellKeys[r1][c1] instanceof AppInfo) {
                                // Resolve cell value
                                AppInfo vertex = cellKeys[r1][c1];
                                String val = formatCellValue(vertex);
                                parseStr += val;
                            }
                        }
                        else {
                            try {
                                if (isRowHeaderCell(rowAxis, colAxis, fRowCount, fColCount))
                                    parseStr += c[colAxis][rowAxis - r.length].getLabel();
                                else
                                    parseStr += r[rowAxis][colAxis - c.length].getLabel();
                            }
                            catch (Exception ex) {
                            }
                        }
                    }
                    catch (Exception ex) {
                    }
                }
                totalStopIndex = stopIndex;
            }
            else {
                parseStr += aliasStr.substring(totalStopIndex, aliasStr.length());
                totalStopIndex = aliasStr.length();
            }
        }
        return parseStr;
    }

    /**
     * Check whether the specified cell is a column header cell
     * @param zOffset the zero-based zoffset
     * @param xOffset column index (zero-based)
     * @param frozenRowCount the number of frozen row headers
     * @param frozenColumnCount the number of frozen column headers
     * @return true if indicated cell is a column header cell, false otherwise
     */
    protected boolean isColumnHeaderCell(int zOffset, int xOffset, int frozenRowCount, int frozenColumnCount) {
        return (zOffset == frozenRowCount-1)&&(xOffset < frozenColumnCount);
    }


    /**
     * Check whether the specified cell is a row header cell
     * @param zOffset row index (zero-based)
     * @param xOffset column index (zero-based)
     * @param frozenRowCount the number of frozen row headers
     * @param frozenColumnCount the number of frozen column headers
     * @return true if indicated cell is a row header cell, false otherwise
     */
    protected boolean isRowHeaderCell(int zOffset, int xOffset, int frozenRowCount, int frozenColumnCount) {
        return (zOffset > frozenRowCount-1)&&(xOffset < frozenColumnCount);
    }


    /**
     * Converts the value of a cell to a string using the cell's (or the default)
     *  format
     * @param info the cell key
     * @return the cell text, or the numeric value formatted with a DecimalFormat
     */
    protected String formatCellValue(AppInfo info) {
        DataCell cell = null;
        if (info != null)
            cell = info.getCell();
        if (cell == null) return "";

        DecimalFormat dfm = (DecimalFormat)((DecimalFormat) cell.getProperty("FORMAT", (DecimalFormat)NumberFormat.getInstance(LocalizedResources.getCurrentLocale()))).clone();
        dfm.setGroupingSize(0);
        // If data is includes cell text, return it.
        if (cell.getText() != null && cell.getText().length() > 0)
            return cell.getText();
        // treat numeric data
        double dval = cell.getValue() * Double.parseDouble(cell.getStringProperty("multiplier", "1.0"));
        return (dfm.format(dval));
    }


    /**
     * Check whether the specified cell is a data cell
     * @param zOffset row index (zero-based)
     * @param xOffset column index (zero-based)
     * @param frozenRowCount the number of frozen row headers
     * @param frozenColumnCount the number of frozen column headers
     * @param pageRowCount the number of rows on the page
     * @param pageColumnCount the number of columns on the page
     * @return true if indicated cell is a data cell, false otherwise
     */
    protected boolean isDataCell(int zOffset, int xOffset, int frozenRowCount, int frozenColumnCount, int pageRowCount, int pageColumnCount) {
        return (zOffset > frozenRowCount-1)&&(zOffset <= pageRowCount-1)&&(xOffset > frozenColumnCount-1)&&(xOffset <= pageColumnCount-1);
    }



    //------------------------------------------
    // Handle Linking Events
    //------------------------------------------

    public void drillLinked(DrillEvent event) {
    }
    public void drillLinked(DrillLinkEvent event) {
    }

    public void dataChanged(DataEvent event) {
        //need to refresh the data if intrinsic parameters are present
            if (getOptions().getQuery().getSql().indexOf("<<") != -1)
                 clearData();
    }

    public void dataLoaded(DataEvent event) {
    }
    public void viewAdded(ViewEvent event) {
    }
    public void viewRemoved(ViewEvent event) {
    }
    public void queryFinished(QueryEvent event) {
        //need to refresh the data if intrinsic parameters are present
            if (getOptions().getQuery().getSql().indexOf("<<") != -1)
                 clearData();
    }
    public void queryStarted(QueryEvent event) {
    }
    public void drillLinked(DrillLinkEvent2 event) {
    }

    public void sqlDataLoaded() {
      setFilter(getOptions().getData());
    }

    public void drillThrough(int zOffset, String columnName) {
        // Attempt to Drill through to default target for selected column
        if (zOffset == 0) {
            HYADrillLinkItem d = getOptions().getSQLDrillLinkMgr().getDrillLink(columnName);
            if (d!=null && d.getTarget()!=null) {
                try {
                    String alias = null;
                    if (columnName != null)
                        alias = (String)getOptions().getMapping().get(columnName);
                    DrillLinkEvent2 e = new DrillLinkEvent2(columnName, alias, 0, getOptions());
                    e.setDrillLink(d);
                    // Fire Event
                    getOptions().fireDrillLink(e);
                }
                catch (Exception ex) {
                    ex.printStackTrace(System.err);
                    getOptions().fireDrillLink(null);
                }
            }
        }
        // Attempt to Dril Through to drill target for selected cell
        else if (zOffset > 0) {
            // Construct an array of columns headers contaning a single column
            String[][] data = getOptions().getData().getValues();
            int rowCount = 1; // 1 selected row
            int colCount = 1; // 1 selected column
            int[] rows = new int[1]; // Header array with specified column selected
            rows[0] = zOffset-1; //Because we removed first row = offset determination
            int[] cols = new int[1]; // Header array with specified column selected
            cols[0] = 0; //Search throug all drill columns
            List colHeads = null;

            try {
                colHeads = getOptions().getColumns(null,getOptions().getQuery());
                if (colHeads != null) {
                    for (int i=0; i < colHeads.size(); i++) {
                        if (((String) colHeads.get(i)).toString().equalsIgnoreCase(columnName)) {
                            // Set selection column
                            cols[0] = i;
                            break;
                        }
                    }
                }
            }
            catch (Exception ex) {
                ex.printStackTrace(System.err);
                getOptions().fireDrillLink(null);
                return;
            }
            DrillLinkManager2 mgr = getOptions().getSQLDrillLinkMgr();
            HYADrillLinkItem d = mgr.getDrillLink(columnName); // Get the drill link for this column
            if (d == null)
                d = mgr.getDrillLink((String) null); // Use default drill link for this datasource
            if (d == null || d.getTarget()==null)
                return;
            // If a column with alternate target was selected, us it, otherwise use default
            String[][] values = new String[rowCount][colCount];

            // Initialize values
            for (int c=0; c < colCount;c++) {
                for (int r=0;r < rowCount;r++) {
                    String s = data[rows[c]][cols[r]];
                    values[r][c] = s;
                }
            }
            if (colHeads != null) {
                // First, get the selected column names and aliases
                String[] dims = new String[rowCount];
                String[] ali = new String[rowCount];
                for (int i = 0; i < dims.length; i++) {
                    dims[i] = (String)colHeads.get(cols[i]);
                    ali[i] = (String)getOptions().getMapping().get(dims[i]);
                }
                // Construct the drill event for the selected column and fire it
                DrillLinkEvent2 e = new DrillLinkEvent2(dims,ali, values,1, getOptions());
                e.setDrillLink(d);
                // Fire Event
                getOptions().fireDrillLink(e);
            }
        }
    }
}
