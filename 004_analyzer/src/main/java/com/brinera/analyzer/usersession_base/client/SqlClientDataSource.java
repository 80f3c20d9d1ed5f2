/*
 * Client-side SQL data source that holds a query definition and its last result, and forwards
 * query-editing requests to a QueryBuilder that the user session hands out under a registered
 * proxy ID. getCSXSQLDataSource creates the builder on first use: it registers a proxy, releasing
 * any earlier one, and asks the session for the builder tied to that ID. close releases the proxy
 * and drops the builder, so the next call registers again. Many editing methods store the SQL
 * string the builder returns back into the query. Drill links carry a selection from this source
 * into OLAP sources, by replacing dimension members, or into other SQL sources, by adding where
 * clauses through the column-to-dimension mapping. The query, the mapping and the drill link
 * manager round-trip through XML.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.olap.common.Dimension;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.usersession_base.BaseXmlObject;
import com.brinera.analyzer.usersession_base.QueryBuilder;
import com.brinera.analyzer.usersession_base.DrillLinkManager2;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.DataSourceModifier;
import com.brinera.analyzer.usersession_base.QueryDefinition;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.AnalyzerListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.ParentObject;
import com.brinera.analyzer.analyzer_base.client.ClientConnection;
import com.brinera.analyzer.gui.event.ReportDrillListener;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.event.EventListenerList;

public class SqlClientDataSource extends BaseXmlObject implements AnalyzerListener, ParentObject, DataSourceModifier {
    /**
     * Cache passed in at construction and handed out unchanged by getCSCache.
     */
    protected HYACSCache csCache = null;
    /**
     * Parent object of this source. getUserSession reaches the session through this report's
     * parent, so most calls need it set. Being transient, it is skipped by Java serialization.
     */
    protected transient HYACSReport report = null;
    /**
     * Working query that the editing methods pass to the builder and whose SQL they overwrite with
     * the builder's result.
     */
    protected QueryDefinition query = new QueryDefinition();
    /**
     * Result of the most recent loadData call, or an empty result before any load.
     */
    protected QueryResult data = new QueryResult();
    /**
     * Builder cached by getCSXSQLDataSource. It is null before first use and again after close.
     */
    protected QueryBuilder mCSXSQLDataSource = null;
    protected String instanceName = null;
    /**
     * ID returned by the session's registerProxy, or null when no proxy is held.
     */
    private String mProxyID = null;
    /**
     * Raw table from column keys to dimension names. Keys are expected as "<left>.<right>" because
     * the drill link code splits them at the first dot, and both keys and values are cast to
     * String.
     */
    protected Hashtable columnToDimensionMapping = new Hashtable();
    /**
     * Holds ReportDrillListener entries that fireDrillLink and fireDataLoaded notify.
     */
    protected EventListenerList listenerList = new EventListenerList();
    /**
     * Drill event whose link type decides what applyDataSourceModifier does; null means neither
     * overload changes any target.
     */
    protected DrillLinkEvent mDrillLinkEvent;
    /**
     * Created in the constructor and read and written with this object's XML.
     */
    protected DrillLinkManager2 mDrillLinkMgr;

    /**
     * Only the drill link manager is built here; no proxy or builder is acquired until the first
     * query call.
     */
    public SqlClientDataSource(HYACSCache csCache, HYACSReport report) {
        this.csCache = csCache;
        this.report = report;
        mDrillLinkMgr = new DrillLinkManager2();
    }

    /**
     * Assumes the report's parent is a HYACSUserSession. Any other parent causes a
     * ClassCastException. A null report causes a NullPointerException.
     */
    public HYACSUserSession getUserSession() {
        return (HYACSUserSession) getParentObj().getParentObj();
    }

    public String getProxyID() {
        return this.mProxyID;
    }

    /**
     * The proxy ID and builder are cleared even when releaseProxy returns false. If releaseProxy
     * throws, both fields keep their values.
     */
    public boolean close(IHYATransmitListener context) throws HYAException {
        boolean result = getUserSession().releaseProxy(context, this.mProxyID);
        this.mProxyID = null;
        this.mCSXSQLDataSource = null;
        return result;
    }

    /********************** SQL Data Source listener definitions ***********************************/

    public void addSQLDataSourceListener(ReportDrillListener l) {
        // Registered under the listener class so both fire methods can fetch exactly these
        // entries.
        listenerList.add(ReportDrillListener.class, l);
    }

    public void removeSQLDataSourceListener(ReportDrillListener l) {
        listenerList.remove(ReportDrillListener.class, l);
    }

    /********************** GENERAL **********************************************************************************/

    private String acquireProxyID(IHYATransmitListener context) {
        String proxyID = null;
        try {
            if (this.mProxyID != null) {
                getUserSession().releaseProxy(context, getProxyID());
            }
            proxyID = getUserSession().registerProxy(context, this);
            this.mProxyID = proxyID;
        } catch (Exception ex) {
            HYAUtil.logException(ex);
        }
        return proxyID;
    }

    /**
     * The builder is fetched once and reused by every delegating method. If acquireProxyID failed,
     * its null result is what gets passed to getQueryBuilder.
     */
    public QueryBuilder getCSXSQLDataSource(IHYATransmitListener context) {
        if (this.mCSXSQLDataSource == null) {
            String proxyID = acquireProxyID(context);
            this.mCSXSQLDataSource = getUserSession().getQueryBuilder(proxyID);
        }

        return this.mCSXSQLDataSource;
    }

    public QueryDefinition getQuery() {
        return this.query;
    }

    public void setQuery(QueryDefinition query) {
        this.query = query;
    }

    /**
     * The move methods delegate with the current query and return the builder's string as is;
     * unlike the select methods, they do not write it into the query's SQL.
     */
    public String moveSelectedTableByName(IHYATransmitListener context, String tablename, boolean moveup) throws HYAException {
        return getCSXSQLDataSource(context).moveSelectedTableByName(context, getQuery(), tablename, moveup);
    }

    public String moveSelectedSortByName(IHYATransmitListener context, String colname, boolean moveup) throws HYAException {
        return getCSXSQLDataSource(context).moveSelectedSortByName(context, getQuery(), colname, moveup);
    }

    public String moveSelectedGroupingByName(IHYATransmitListener context, String sortCol, boolean moveup) throws HYAException {
        return getCSXSQLDataSource(context).moveSelectedGroupingByName(context, getQuery(), sortCol, moveup);
    }

    public String moveSelectedColumnByIndex(IHYATransmitListener context, int column, boolean moveup) throws HYAException {
        return getCSXSQLDataSource(context).moveSelectedColumnByIndex(context, getQuery(), column, moveup);
    }

    /**
     * Delegates with the current query plus the source and destination table and column names.
     */
    public java.util.List getDistinctValuesForColumn(IHYATransmitListener context, String sourceTable, String destinationTable, String sourceColumn, String destinationColumn) throws HYAException {
        return getCSXSQLDataSource(context).getDistinctValuesForColumn(context, getQuery(), sourceTable, destinationTable, sourceColumn, destinationColumn);
    }

    /**
     * Uses the query argument rather than this object's own query.
     */
    public java.util.List getColumns(IHYATransmitListener context, QueryDefinition query) throws HYAException {
        return getCSXSQLDataSource(context).getColumns(context, query);
    }

    public QueryResult getData() {
        return this.data;
    }

    public void setData(QueryResult data) {
        this.data = data;
    }

    /**
     * Stores the result but notifies no listeners; only the no-argument overload fires dataLoaded.
     */
    public QueryResult loadData(IHYATransmitListener context, QueryDefinition query) throws HYAException {
        this.data = getCSXSQLDataSource(context).loadData(context, query);
        return this.data;
    }

    public QueryResult loadData(IHYATransmitListener context) throws HYAException {
        // The result is stored before the listeners fire, so a listener calling getData sees the
        // new result.
        this.data = getCSXSQLDataSource(context).loadData(context, this.query);
        fireDataLoaded();
        return this.data;
    }

    public String resetQueryBuilder(IHYATransmitListener context) throws HYAException {
        // The returned string is not written into the query's SQL.
        return getCSXSQLDataSource(context).resetQueryBuilder(context, getQuery());
    }

    public String clearWhereClauseList(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).clearWhereClauseList(context, getQuery());
    }


    /**
     * applyDataSourceModifier uses the size of this list to choose between an "AND" conjunction
     * and none.
     */
    public List getWhereClauseList(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).getWhereClauseList(context, getQuery());
    }

    /**
     * Arguments go to the builder in the same order. The query's SQL is not refreshed here, so the
     * drill link code regenerates it after adding clauses.
     */
    public String addWhereClause(IHYATransmitListener context, String conjunctionType, String openParen, String colname, String colop, String expValue, String colval, String closeParen) throws HYAException {
        return getCSXSQLDataSource(context).addWhereClause(context, getQuery(), conjunctionType, openParen, colname, colop, expValue, colval, closeParen);
    }


    public String removeWhereClauseByIndex(IHYATransmitListener context, Integer clauseIndex) throws HYAException {
        // The index is an Integer and is passed to the builder unchanged.
        return getCSXSQLDataSource(context).removeWhereClauseByIndex(context, getQuery(), clauseIndex);
    }

    public String generateSqlQuery(IHYATransmitListener context) throws HYAException {
        // The generated SQL is stored in the query first and then read back, so callers and the
        // query always agree on the returned text.
        this.getQuery().setSql(getCSXSQLDataSource(context).generateSqlQuery(context, getQuery()));
        return this.getQuery().getSql();
    }

    public java.util.Vector getAvailableTables(IHYATransmitListener context) throws HYAException {
        // The table and column list methods below delegate with the current query and return the
        // builder's Vector unchanged.
        return getCSXSQLDataSource(context).getAvailableTables(context, getQuery());
    }

    public java.util.Vector getSelectedTables(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).getSelectedTables(context, getQuery());
    }

    public java.util.Vector getAvailableColumns(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).getAvailableColumns(context, getQuery());
    }

    public java.util.Vector getSelectedColumns(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).getSelectedColumns(context, getQuery());
    }

    public java.util.Vector getAvailableGroupByColumns(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).getAvailableGroupByColumns(context, getQuery());
    }

    public java.util.Vector getSelectedGroupByColumns(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).getSelectedGroupByColumns(context, getQuery());
    }

    public java.util.Vector getAvailableSortColumns(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).getAvailableSortColumns(context, getQuery());
    }

    public java.util.Vector getSelectedSortColumns(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).getSelectedSortColumns(context, getQuery());
    }

    public String selectTable(IHYATransmitListener context, String tablename) throws HYAException {
        // The select and deselect methods share one pattern: the builder returns the SQL for the
        // changed query, which replaces the query's SQL and is then returned.
        this.getQuery().setSql(getCSXSQLDataSource(context).selectTable(context, getQuery(), tablename));
        return this.getQuery().getSql();
    }

    public String selectColumn(IHYATransmitListener context, String colname) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).selectColumn(context, getQuery(), colname));
        return this.getQuery().getSql();
    }

    public String deselectColumnByIndex(IHYATransmitListener context, Integer column) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).deselectColumnByIndex(context, getQuery(), column));
        return this.getQuery().getSql();
    }

    public String selectGroupColumn(IHYATransmitListener context, String colname) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).selectGroupColumn(context, getQuery(), colname));
        return this.getQuery().getSql();
    }

    public String selectSortColumn(IHYATransmitListener context, String colname, String sortType) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).selectSortColumn(context, getQuery(), colname, sortType));
        return this.getQuery().getSql();
    }

    public String deselectTable(IHYATransmitListener context, String tablename) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).deselectTable(context, getQuery(), tablename));
        return this.getQuery().getSql();
    }

    public String deselectAllTables(IHYATransmitListener context) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).deselectAllTables(context, getQuery()));
        return this.getQuery().getSql();
    }

    public String selectAllTables(IHYATransmitListener context) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).selectAllTables(context, getQuery()));
        return this.getQuery().getSql();
    }

    public String deselectColumn(IHYATransmitListener context, String colName) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).deselectColumn(context, getQuery(), colName));
        return this.getQuery().getSql();
    }

    public String deselectAllColumns(IHYATransmitListener context) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).deselectAllColumns(context, getQuery()));
        return this.getQuery().getSql();
    }

    public String selectAllColumns(IHYATransmitListener context) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).selectAllColumns(context, getQuery()));
        return this.getQuery().getSql();
    }

    public String deselectSortColumn(IHYATransmitListener context, String colname) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).deselectSortColumn(context, getQuery(), colname));
        return this.getQuery().getSql();
    }

    public String deselectAllSortColumns(IHYATransmitListener context) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).deselectAllSortColumns(context, getQuery()));
        return this.getQuery().getSql();
    }

    public String deselectGroupColumn(IHYATransmitListener context, String colname) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).deselectGroupColumn(context, getQuery(), colname));
        return this.getQuery().getSql();
    }

    public String deselectAllGroupColumns(IHYATransmitListener context) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).deselectAllGroupColumns(context, getQuery()));
        return this.getQuery().getSql();
    }

    public String selectAllGroupColumns(IHYATransmitListener context) throws HYAException {
        this.getQuery().setSql(getCSXSQLDataSource(context).selectAllGroupColumns(context, getQuery()));
        return this.getQuery().getSql();
    }

    public Boolean isSelectDistinct(IHYATransmitListener context) throws HYAException {
        // Delegates to the builder with the current query; the query's SQL is not touched.
        return getCSXSQLDataSource(context).isSelectDistinct(context, getQuery());
    }

    public String setSelectDistinct(IHYATransmitListener context, Boolean isSelectDistinct) throws HYAException {
        // Stores the returned SQL in the query, like the select methods do.
        this.getQuery().setSql(getCSXSQLDataSource(context).setSelectDistinct(context, getQuery(), isSelectDistinct));
        return this.getQuery().getSql();
    }

    public Boolean isQueryValid(IHYATransmitListener context, QueryDefinition query) throws HYAException {
        // Checks the supplied query; the overload below checks this object's own query.
        return getCSXSQLDataSource(context).isQueryValid(context, query);
    }

    public Boolean isQueryValid(IHYATransmitListener context) throws HYAException {
        return getCSXSQLDataSource(context).isQueryValid(context, getQuery());
    }

    public com.brinera.analyzer.analyzer_base.client.HYACSCache getCSCache() {
        return this.csCache;
    }

    public com.brinera.analyzer.analyzer_base.client.ParentObject getParentObj() {
        // Returns the report, which getUserSession then asks for its own parent.
        return this.report;
    }

    public void setReport(HYACSReport report) {
        this.report = report;
    }

    public com.brinera.analyzer.analyzer_base.client.ClientConnection getCSConnection() {

        // Returns null when no report is attached instead of failing.
        if (this.report != null) {
            return this.report.getCSConnection();
        } else {
            return null;
        }
    }

    /********************** DRILL LINKS ******************************************************************************/

    public DrillLinkManager2 getSQLDrillLinkMgr() {
        return this.mDrillLinkMgr;
    }

    public DrillLinkEvent getSQLDrillLinkEvent() {
        return this.mDrillLinkEvent;
    }

    public void setSQLDrillLinkEvent(DrillLinkEvent sqlDrillEvent) {
        this.mDrillLinkEvent = sqlDrillEvent;
    }

    /********************** MAPPING **********************************************************************************/

    public java.util.Hashtable getMapping() {
        return this.columnToDimensionMapping;
    }

    /********************** getListenerList **************************************************************************/

    public EventListenerList getListenerList() {
        return this.listenerList;
    }


    public void fireDrillLink(DrillLinkEvent sqlDrillEvent) {
        // getListeners returns a fresh typed array, so listeners added or removed during the loop
        // do not affect this pass.
        Object[] listeners = this.listenerList.getListeners(ReportDrillListener.class);
        for (int index = 0; index < listeners.length; index++) {
            ((ReportDrillListener) listeners[index]).drillLinked(sqlDrillEvent);
        }
    }

    public void fireDataLoaded() {
        // Sent by loadData(context) after the new result is stored.
        Object[] listeners = this.listenerList.getListeners(ReportDrillListener.class);
        for (int index = 0; index < listeners.length; index++) {
            ((ReportDrillListener) listeners[index]).sqlDataLoaded();
        }
    }

    /**
     * Applies a value link (type 1) to OLAP sources by replacing each named dimension's selection
     * with the resolved members. A table link (type 0), a null event or a null array changes
     * nothing and returns true. A failed reload of any target returns false.
     */
    public boolean applyDataSourceModifier(com.brinera.analyzer.usersession_base.client.HYACSDataSource[] targets) {
        boolean result = true;

        // Only a value link (type 1) reaches the member updates; every other path leaves result
        // true.
        if (targets != null) {
            // link type 0 is a table link, 1 a value link
            if (getSQLDrillLinkEvent() == null || getSQLDrillLinkEvent().getLinkType() != 0) {
                if (targets != null && getSQLDrillLinkEvent() != null && getSQLDrillLinkEvent().getLinkType() == 1) {
                    for (com.brinera.analyzer.usersession_base.client.HYACSDataSource target : targets) {    //loop through all data sources and attempt to set selections.
                        HYACSDataSource olapDataSrc = target;
                        if (getSQLDrillLinkEvent().getDimNames() != null && getSQLDrillLinkEvent().getDimNames().length > 0) {
                            // update the members of the dimension first
                            boolean refresh = false;
                            int dimCnt = 0;
                            // getDimNames and getDimValues are parallel: entry i of the values
                            // holds the strings for dimension i.
                            for (int i = 0; i < getSQLDrillLinkEvent().getDimNames().length; i++) {
                                int selCnt = 0;
                                String[] dimValues = getSQLDrillLinkEvent().getDimValues()[i];
                                for (int j = 0; j < dimValues.length; j++) {
                                    String name = dimValues[j];
                                    // Each value string serves as both the member's name and its
                                    // value.
                                    String value = dimValues[j];
                                    String dimensionName = getSQLDrillLinkEvent().getDimNames()[i];
                                    int memberType = 0;
                                    // Dimensions not found on this target are skipped, so one
                                    // event can touch only the targets that have them.
                                    Dimension d = olapDataSrc.getMemberByName(dimensionName);
                                    if (d != null) {
                                        dimCnt++;
                                        Member new_m = new Member(name, value, d, new Integer(memberType));
                                        new_m.setState(0);
                                        try {
                                            // Resolves the built member against the target with no
                                            // transmit context. An exception here skips only that
                                            // value, without logging.
                                            java.util.List lst = olapDataSrc.resolveMember2(null, new_m, Boolean.TRUE);
                                            for (int k = 0; k < lst.size(); k++) {
                                                selCnt++;
                                                refresh = true;
                                                // selCnt is reset per dimension, so the old members
                                                // are cleared once, on that dimension's first
                                                // resolved member. Example: values A and B, where A
                                                // resolves to one member and B to two: the dimension
                                                // is cleared once and ends with three members. A
                                                // dimension where nothing resolves keeps its old
                                                // members.
                                                if (selCnt == 1) {
                                                    d.clearMembers();
                                                }
                                                d.addMember((Member) lst.get(k));
                                            }

                                        } catch (Exception ex) {
                                        }
                                    }
                                }
                            }
                            // Data is reloaded only when at least one member was added. A reload
                            // failure is logged and makes the result false.
                            try {
                                if (refresh) {
                                    olapDataSrc.loadData(null);
                                }
                            } catch (Exception ex2) {
                                HYAUtil.logException(ex2);
                                result = false;
                            }
                        }
                    }
                } else {
                    result = true;
                }
            }
        } else {
            result = true;
        }

        return result;
    }

    // Wraps a value in single quotes for a where clause, doubling any embedded quotes
    private static String quoteSqlLiteral(String value) {
        // Example: O'Brien becomes 'O''Brien'. A null value becomes the quoted text 'null' through
        // String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Always returns true; failures for a target are printed to standard error and processing
     * moves on to the next target.
     */
    public boolean applyDataSourceModifier(SqlClientDataSource[] targets) {
        boolean result = true;

        // Table link: each target gets one equality clause on the column mapped to the drill
        // value.
        if (targets != null && getSQLDrillLinkEvent() != null && getSQLDrillLinkEvent().getLinkType() == 0) {
            for (int i = 0; i < targets.length; i++) {        //process all data sources passing the same set of parms
                SqlClientDataSource sqlDataSrc = targets[i];
                String key = "";
                // key stays empty, so the target is skipped, when the drill value is null, empty
                // or not among the mapping's values.
                if (getSQLDrillLinkEvent().getDrillValue() != null && !getSQLDrillLinkEvent().getDrillValue().equalsIgnoreCase("") &&
                        sqlDataSrc.getMapping().containsValue(getSQLDrillLinkEvent().getDrillValue())) {
                    Enumeration keys = sqlDataSrc.getMapping().keys();
                    while (keys.hasMoreElements()) {
                        // The loop stops on the first entry whose dimension name matches the drill
                        // value, ignoring case, leaving key at that entry.
                        key = (String) keys.nextElement();
                        String value = (String) sqlDataSrc.getMapping().get(key);
                        if (value != null && value.equalsIgnoreCase(getSQLDrillLinkEvent().getDrillValue())) {
                            break;
                        }
                    }
                }
                if (key != null && !key.equalsIgnoreCase("")) {
                    try {
                        // Splits the key at its first dot. Example: "ORDERS.REGION" gives "ORDERS"
                        // and "REGION". A key without a dot makes substring throw, which the catch
                        // below reports.
                        String matchColumn = key.substring(0, key.indexOf("."));
                        String dimName = key.substring(key.indexOf(".") + 1, key.length());

                        // The target value's text before its first dot is the table to select.
                        // Example: "SALES.EAST" gives "SALES"; a table already selected is not
                        // selected again.
                        String matchTable = getSQLDrillLinkEvent().getTargetValue().substring(0, getSQLDrillLinkEvent().getTargetValue().indexOf("."));
                        if (!sqlDataSrc.getSelectedTables(null).contains(matchTable)) {
                            sqlDataSrc.selectTable(null, matchTable);
                        }
                        // The first clause in an empty list gets no conjunction, so the generated
                        // where clause does not start with AND.
                        if (sqlDataSrc.getWhereClauseList(null).size() > 0) {
                            sqlDataSrc.addWhereClause(null, "AND", "", matchColumn, dimName, "=", getSQLDrillLinkEvent().getTargetValue(), "");
                        } else {
                            sqlDataSrc.addWhereClause(null, "", "", matchColumn, dimName, "=", getSQLDrillLinkEvent().getTargetValue(), "");
                        }
                        // Regenerates the SQL after the new clause so the target's query text
                        // includes it.
                        sqlDataSrc.getQuery().setSql(sqlDataSrc.generateSqlQuery(null));
                    } catch (Exception ex) {
                        ex.printStackTrace(System.err);
                    }
                }
            }
            result = true;
        } else if (targets != null && getSQLDrillLinkEvent() != null && getSQLDrillLinkEvent().getLinkType() == 1) {
            // Called before the dimension names and values are read.
            getSQLDrillLinkEvent().prepare();
            String[] dimNames = getSQLDrillLinkEvent().getDimNames();
            String[][] dimValues = getSQLDrillLinkEvent().getDimValues();
            // Dimensions form the outer loop and targets the inner one, so each target gets its
            // groups in dimension order.
            for (int i = 0; i < dimValues.length; i++) {
                for (int j = 0; j < targets.length; j++) {
                    SqlClientDataSource sqlDataSrc = targets[j];
                    String key = "";
                    // A blank dimension name, or one missing from this target's mapping values,
                    // adds nothing to that target.
                    if (dimNames[i] != null && !dimNames[i].equalsIgnoreCase("") &&
                            sqlDataSrc.getMapping().containsValue(dimNames[i])) {
                        Enumeration keys = sqlDataSrc.getMapping().keys();
                        while (keys.hasMoreElements()) {
                            key = (String) keys.nextElement();
                            String value = (String) sqlDataSrc.getMapping().get(key);
                            if (value != null && value.equalsIgnoreCase(dimNames[i])) {
                                break;
                            }
                        }
                        if (key != null && !key.equalsIgnoreCase("")) {
                            // Example with values A, B, C and existing clauses: AND ( col = 'A',
                            // then OR col = 'B', then OR col = 'C' ). A single value gets both
                            // parens on one clause, and an empty list gets no leading AND.
                            for (int k = 0; k < dimValues[i].length; k++) {
                                try {
                                    String matchColumn = key.substring(0, key.indexOf("."));
                                    String dimName = key.substring(key.indexOf(".") + 1, key.length());
                                    if (!sqlDataSrc.getSelectedTables(null).contains(matchColumn)) {
                                        sqlDataSrc.selectTable(null, matchColumn);
                                    }
                                    // Only the first value opens the paren and carries AND, or no
                                    // conjunction when the list is empty.
                                    if (k == 0) {                                  //first clause
                                        if (sqlDataSrc.getWhereClauseList(null).size() > 0) {  //there are existing clauses
                                            if (k == dimValues[i].length - 1) { //single member only
                                                sqlDataSrc.addWhereClause(null, "AND", "(", matchColumn, dimName, "=", quoteSqlLiteral(dimValues[i][k]), ")");
                                            } else {                                       //more to come
                                                sqlDataSrc.addWhereClause(null, "AND", "(", matchColumn, dimName, "=", quoteSqlLiteral(dimValues[i][k]), "");
                                            }
                                        } else {                                     //there are no existing clauses
                                            if (k == dimValues[i].length - 1) { //single member only
                                                sqlDataSrc.addWhereClause(null, "", "(", matchColumn, dimName, "=", quoteSqlLiteral(dimValues[i][k]), ")");
                                            } else {                                       //more to come
                                                sqlDataSrc.addWhereClause(null, "", "(", matchColumn, dimName, "=", quoteSqlLiteral(dimValues[i][k]), "");
                                            }
                                        }
                                    }
                                    //remaining clauses are always "OR" conjunctions
                                    else {
                                        // The last value closes the paren opened by the first one.
                                        if (k == dimValues[i].length - 1) { //end of grouping parens
                                            sqlDataSrc.addWhereClause(null, "OR", "", matchColumn, dimName, "=", quoteSqlLiteral(dimValues[i][k]), ")");
                                        } else {
                                            sqlDataSrc.addWhereClause(null, "OR", "", matchColumn, dimName, "=", quoteSqlLiteral(dimValues[i][k]), "");
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace(System.err);
                                }
                            }
                        }
                    }
                    // SQL is regenerated for every target on each dimension pass, even when no
                    // clause was added to it.
                    try {
                        sqlDataSrc.getQuery().setSql(sqlDataSrc.generateSqlQuery(null));
                    } catch (Exception ex) {
                        ex.printStackTrace(System.err);
                    }
                }
            }
            result = true;
        } else {
            result = true;
        }

        return result;
    }

    //IHYAXMLNodeGen

    public Boolean objectFromXML(IHYAXMLNodeGen node) {
        // Returns false when no object node is found or the base class rejects it; otherwise
        // returns true, whatever child nodes are present.
        Boolean result = Boolean.FALSE;
        node = getObjectNode(node);
        if (node != null && super.objectFromXML(node)) {
            // A missing instance name is read as an empty string, not null.
            setInstanceName(node.getPropertyString("instanceName", ""));

            IHYAXMLNodeGen qryNode = node.getChild("query");
            if (qryNode != null) {
                // Reads into the existing query object rather than replacing it.
                this.query.objectFromXML(qryNode);
            }

            if (getSQLDrillLinkMgr() != null) {
                // The drill link manager reads from the same node it writes to in objectToXMLNode.
                getSQLDrillLinkMgr().objectFromXML(node);
            }

            // Column To Dimension Mapping
            IHYAXMLNodeGen mapNode = node.getChild("dimMapping");
            // The mapping is replaced only when a dimMapping child exists; otherwise the current
            // mapping stays.
            if (mapNode != null) {
                int mapSize = mapNode.getPropertyInt("mapSize", 0);
                // mapSize only sets the initial capacity; the entries come from the dimMap
                // children.
                this.columnToDimensionMapping = new Hashtable(mapSize);

                List mapItems = mapNode.getChildren("dimMap");
                for (int i = 0; i < mapItems.size(); i++) {
                    IHYAXMLNodeGen dmNode = (IHYAXMLNodeGen) mapItems.get(i);
                    String colName = dmNode.getPropertyString("dimCol", "");
                    String dim = dmNode.getPropertyString("dimDim", "");
                    // Missing attributes become empty strings, and a repeated dimCol keeps the
                    // last dim read.
                    this.columnToDimensionMapping.put(colName, dim);
                }
            }

            result = Boolean.TRUE;
        }
        return result;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parent) {
        IHYAXMLNodeGen ret = null;
        // Children are added only when the base class returns a node; a null node is returned as
        // is.
        ret = super.objectToXMLNode(parent);

        if (ret != null) {
            // The instance name is written only when set; reading it back without the property
            // gives an empty string.
            if (getInstanceName() != null) {
                ret.createPropertyString("instanceName", getInstanceName());
            }

            // serialize the query object
            if (query != null) {
                query.objectToXMLNode(ret.createChild("query"));
            }

            // Column To Dimension Mapping
            IHYAXMLNodeGen mapNode = ret.createChild("dimMapping");
            // The count is written before the pairs so the reader can size the table.
            mapNode.createPropertyInt("mapSize", columnToDimensionMapping.size());
            // Pairs come out in Hashtable enumeration order, so the order of dimMap nodes can vary
            // between runs.
            Enumeration iter = columnToDimensionMapping.keys();
            while (iter.hasMoreElements()) {
                IHYAXMLNodeGen pairNode = mapNode.createChild("dimMap");
                String colName = (String) iter.nextElement();
                String dim = (String) columnToDimensionMapping.get(colName);
                pairNode.createPropertyString("dimCol", colName);
                pairNode.createPropertyString("dimDim", dim);
            }

            if (getSQLDrillLinkMgr() != null) {
                // Written into the same node as the other properties, matching where objectFromXML
                // reads it.
                getSQLDrillLinkMgr().objectToXMLNode(ret);
            }


            return ret;
        } else {
            return ret;
        }
    }

    public String getObjectName() {
        // Uses the name from the base class, not the instance name.
        return getName();
    }

    public String getInstanceName() {
        return this.instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }
}
