/*
 * Keeps one SQL query-builder session per server object and lets remote callers edit it step by
 * step: pick tables, columns, group-by and sort columns, WHERE rows, reorder them and toggle
 * DISTINCT. The first call to getQueryBuilder builds a WAASqlBuilder from the given connection
 * settings and caches it in sqlBuilder. Every later call reuses that cached builder, so most
 * editing methods change shared state and then return the regenerated SQL text, or null if
 * anything throws. resetQueryBuilder and isQueryValid drop the cache so the next access rebuilds
 * it. loadData runs SQL over its own plain JDBC connection and packs the rows into a QueryResult,
 * and getDistinctValuesForColumn uses it to list a column's distinct values.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.ContextWrapper;
import com.brinera.analyzer.analyzer_base.server.ServerHandle;
import com.brinera.analyzer.analyzer_base.server.XmlRequestDispatcher;
import com.brinera.analyzer.usersession_base.ConnectionParams;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.SessionBase;
import com.brinera.analyzer.usersession_base.SessionHandler;
import com.brinera.analyzer.usersession_base.WhereClauseEntry;
import com.brinera.waa.utility.WAASharedUserData;
import com.brinera.waa.utility.WAAUserData;
import com.brinera.waa.utility.core.WAAItemList;
import com.brinera.waa.utility.core.WAAMessageLog;
import com.brinera.waa.utility.core.WAAStringManager;
import com.brinera.waa.utility.relational.WAAJdbcDataSource;
import com.brinera.waa.utility.relational.WAAQueryInfo;
import com.brinera.waa.utility.relational.WAASqlBuilder;
import com.brinera.waa.utility.relational.WAASqlBuilderWhereClauseList;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Serves as both the server handle and the session handler for one query-builder session; the
 * cached sqlBuilder makes each instance stateful across calls.
 */
public class QueryBuilderServer extends SessionBase implements ServerHandle, SessionHandler {

    // Server SessionHandler services
    protected ContextWrapper ssCache = null;
    /**
     * Request transport, created once in the constructor with this server and the same cache, and
     * handed out by getTransport.
     */
    protected QueryBuilderService mSSXSQLDataSource = null;

    // SQL Builder Session
    protected WAASqlBuilder sqlBuilder = null;

    /**
     * Creates the query builder server for the given session cache.
     *
     * @param c server session cache
     */
    public QueryBuilderServer(ContextWrapper c) {
        // Keeps the cache before the transport is built, so the service and this server share one
        // ContextWrapper.
        ssCache = c;
        mSSXSQLDataSource = new QueryBuilderService(this,c);
    }

    public ContextWrapper getCache() {
        return ssCache;
    }

    public XmlRequestDispatcher getTransport() {
        return mSSXSQLDataSource;
    }

    /**
     * No named sub-objects are resolved here; every name and id pair yields null.
     */
    public ServerHandle getObjInst(String objName, String objId) {
        return null;
    }

    /**
     * Lazily builds and caches the session's builder. Once sqlBuilder is set, the passed
     * connectionParams are ignored until something clears the field, so a caller switching
     * databases must reset first. On any failure the field stays null and null is returned, so a
     * caller that dereferences the result gets a NullPointerException.
     */
    public WAASqlBuilder getQueryBuilder(ConnectionParams connectionParams){
        if (sqlBuilder != null){
            return sqlBuilder;
        }
        try {
            WAAUserData userData = new WAAUserData(new WAASharedUserData());
            userData.setStringManager(new WAAStringManager(Locale.ENGLISH));
            userData.setMessageLog(new WAAMessageLog());
            WAAJdbcDataSource dataSource = new WAAJdbcDataSource();
            dataSource.setUserData(userData);
            dataSource.init(connectionParams.getDriver(),connectionParams.getUrl(),connectionParams.getUser(),connectionParams.getPassword());
            WAAQueryInfo queryInfo = new WAAQueryInfo();
            queryInfo.setUserData(userData);
            queryInfo.setJdbcDataSource(dataSource);
            // Only a non-empty query string is handed to the builder; for null or "" the builder
            // loads with no starting query.
            if (connectionParams.getSqlQuery() != null && !connectionParams.getSqlQuery().equalsIgnoreCase("")){
                queryInfo.setSqlQuery(connectionParams.getSqlQuery());
            }
            queryInfo.setEdited(false);
            sqlBuilder = new WAASqlBuilder();
            sqlBuilder.setUserData(userData);
            sqlBuilder.load(queryInfo,null,null);
        } catch (Exception e) {
            e.printStackTrace(System.err);
            // Clears a half-built builder so the next call retries construction instead of caching
            // a broken one.
            sqlBuilder = null;
        }
        return sqlBuilder;
    }

    /**
     * Moves one selected table in the builder's selected-table list, in the direction given by up,
     * and returns the regenerated SQL. moveSelectedAction takes a list of names, so the single
     * name is wrapped in a Vector. Any exception, including a null builder, yields null.
     */
    public String moveSelectedTableByName(AnalyzerContext context,ConnectionParams connectionParams,String tableName, boolean up){
        try {
            Vector tableNameVector = new Vector();
            tableNameVector.add(tableName);
            // All three getQueryBuilder calls return the same cached instance, so the list moved
            // is the builder's own selected-table list.
            getQueryBuilder(connectionParams).moveSelectedAction(getQueryBuilder(connectionParams).getSelectedTablesVector(),tableNameVector, up);
            return getQueryBuilder(connectionParams).generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Same wrapping as for tables, applied to the selected sort columns by name; returns the new
     * SQL or null.
     */
    public String moveSelectedSortByName(AnalyzerContext context,ConnectionParams connectionParams,String sortName, boolean up){
        try {
            Vector tableNameVector = new Vector();
            tableNameVector.add(sortName);
            getQueryBuilder(connectionParams).moveSelectedAction(getQueryBuilder(connectionParams).getSelectedSortColumnsVector(),tableNameVector, up);
            return getQueryBuilder(connectionParams).generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Same wrapping, applied to the selected group-by columns; returns the new SQL or null.
     */
    public String moveSelectedGroupingByName(AnalyzerContext context,ConnectionParams connectionParams,String groupName, boolean up){
        try {
            Vector tableNameVector = new Vector();
            tableNameVector.add(groupName);
            getQueryBuilder(connectionParams).moveSelectedAction(getQueryBuilder(connectionParams).getSelectedGroupByColumnsVector(),tableNameVector, up);
            return getQueryBuilder(connectionParams).generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Moves a selected column by position rather than by name, because column entries can repeat.
     * The index goes in as a string inside a Vector, and the selected column values are passed
     * next to the columns so the builder can move both.
     */
    public String moveSelectedColumnByIndex(AnalyzerContext context,ConnectionParams connectionParams,int index, boolean up){
        try {
            Vector tableIndexVector = new Vector();
            tableIndexVector.add(String.valueOf(index));
            getQueryBuilder(connectionParams).moveSelectedActionByIndex(getQueryBuilder(connectionParams).getSelectedColumnsVector(),getQueryBuilder(connectionParams).getSelectedColumnValuesVectors(),tableIndexVector, up);
            return getQueryBuilder(connectionParams).generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Flattens the builder's WHERE list into one seven-string list per row. The order is cell 0,
     * cell 1, the row's left table, its left column, its comparison operator, its right value,
     * then cell 5. If an exception occurs, the rows built so far are returned, or null if the
     * failure came before the outer list was created.
     */
    public List getWhereClauseList(AnalyzerContext context,ConnectionParams connectionParams){
        List whereClauseList = null;
        try {
            WAASqlBuilderWhereClauseList dd = getQueryBuilder(connectionParams).getSqlBuilderWhereClauseList();
            // The row count is only used as the initial capacity; the list still grows from empty.
            whereClauseList = new ArrayList(dd.getRowCount());
            for (int x=0;x < dd.getRowCount(); x++){
                List whereClause = new ArrayList(7);
                String typeValue = dd.getCellText(x,0);
                String clause = dd.getCellText(x,1);
                String compOp = dd.getRowComparisonOperator(x);
                String rightColumn = dd.getRowLeftColumn(x);
                String rightTable = dd.getRowLeftTable(x);
                String leftColumn = dd.getRowRightValue(x);
                String previousClause = dd.getCellText(x,5);
                whereClause.add(typeValue);
                whereClause.add(clause);
                whereClause.add(rightTable);
                whereClause.add(rightColumn);
                whereClause.add(compOp);
                whereClause.add(leftColumn);
                whereClause.add(previousClause);
                whereClauseList.add(whereClause);
            }
            return whereClauseList;
        } catch (Exception e) {
            e.printStackTrace(System.err);
        }
        return whereClauseList;
    }
    /**
     * Appends one WHERE row to the builder's list. Unlike most editors here it does not regenerate
     * SQL: it returns null on both success and failure, so callers must call generateSqlQuery to
     * see the result.
     */
    public String addWhereClause(AnalyzerContext context,ConnectionParams connectionParams,String type, String clause, String rightColumn, String rightTable,
            String compOp, String leftColumn, String previousClause){
        try {
            WAASqlBuilderWhereClauseList dd = getQueryBuilder(connectionParams).getSqlBuilderWhereClauseList();
            dd.addWhereClause(type,clause,rightColumn,rightTable,compOp,leftColumn,previousClause);
            return null;
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Appends each element as a WHERE row, in list order. Every element must be a
     * WhereClauseEntry; a different type throws ClassCastException, which is caught, and rows
     * added before that element stay in the builder. Returns null in all cases.
     */
    public String addWhereClauseList(AnalyzerContext context,ConnectionParams connectionParams,List whereClauseList){
        try {
            for (int x=0;x < whereClauseList.size(); x++){
                WhereClauseEntry clauseEntry = (WhereClauseEntry)whereClauseList.get(x);
                String type = clauseEntry.getType();
                String clause = clauseEntry.getClause();
                String compOp = clauseEntry.getCompOp();
                String rightColumn = clauseEntry.getRightColumn();
                String rightTable = clauseEntry.getRightTable();
                String leftColumn = clauseEntry.getLeftColumn();
                String previousClause = clauseEntry.getPreviousClause();

                WAASqlBuilderWhereClauseList dd = getQueryBuilder(connectionParams).getSqlBuilderWhereClauseList();
                dd.addWhereClause(type,clause,rightColumn,rightTable,compOp,leftColumn,previousClause);
            }
            return null;
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Removes the WHERE row at the given zero-based position and returns the new SQL. A null index
     * or an index the list rejects throws, and the method returns null.
     */
    public String removeWhereClauseByIndex(AnalyzerContext context,ConnectionParams connectionParams,Integer index){
        try {
            WAAItemList dd = getQueryBuilder(connectionParams).getSqlBuilderWhereClauseList();
            dd.removeRow(index.intValue());
            return getQueryBuilder(connectionParams).generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Empties the WHERE list only; selected tables, columns, groups and sorts stay as they are.
     */
    public String clearWhereClauseList(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            WAAItemList dd = getQueryBuilder(connectionParams).getSqlBuilderWhereClauseList();
            dd.clearAllRows();
            return getQueryBuilder(connectionParams).generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Discards the cached builder so getQueryBuilder rebuilds it from these connectionParams,
     * including their starting SQL. The SQL of the fresh builder is returned.
     */
    public String resetQueryBuilder(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            sqlBuilder = null;
            return getQueryBuilder(connectionParams).generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Regenerates SQL from the current builder state without changing it.
     */
    public String generateSqlQuery(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            return getQueryBuilder(connectionParams).generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * This getter and the plain getters below have no try block, so a builder that failed to build
     * surfaces to the caller as a NullPointerException rather than null.
     */
    public Vector getAvailableTables(AnalyzerContext context,ConnectionParams connectionParams){
        return getQueryBuilder(connectionParams).getAvailableTablesVector();
    }
    public Vector getSelectedTables(AnalyzerContext context,ConnectionParams connectionParams){
        return getQueryBuilder(connectionParams).getSelectedTablesVector();
    }
    public Vector getAvailableColumns(AnalyzerContext context,ConnectionParams connectionParams){
        return getQueryBuilder(connectionParams).getAvailableColumnsVector();
    }
    public Vector getSelectedColumns(AnalyzerContext context,ConnectionParams connectionParams){
        return getQueryBuilder(connectionParams).getSelectedColumnsVector();
    }
    /**
     * Lists the selected columns that can still be added to GROUP BY. Each entry is reduced to its
     * bare column: for "SUM(ORDERS.AMOUNT) AS TOTAL", cutting at " AS" leaves
     * "SUM(ORDERS.AMOUNT)", and taking the text inside the parentheses leaves "ORDERS.AMOUNT".
     * Columns already grouped are then removed. Working on a clone keeps the builder's
     * selected-column Vector unchanged.
     */
    public Vector getAvailableGroupByColumns(AnalyzerContext context,ConnectionParams connectionParams){
        Vector selectedCols = (Vector)getQueryBuilder(connectionParams).getSelectedColumnsVector().clone();
        Vector selectedGroups = getQueryBuilder(connectionParams).getSelectedGroupByColumnsVector();
        
        String groupedItem = "";
        for (int x=0; x < selectedCols.size(); x++){
            groupedItem = (String)selectedCols.get(x);
            // The search is case-sensitive and cuts at the first " AS", so a lowercase alias
            // keyword is left in place.
            if (groupedItem.indexOf(" AS") != -1){
                groupedItem = groupedItem.substring(0,groupedItem.indexOf(" AS"));
            }
            // Only the first matching aggregate name is checked, and the text between the first
            // "(" and the first ")" is kept.
            if (groupedItem.indexOf("AVG(") != -1){
                groupedItem = groupedItem.substring(groupedItem.indexOf("(")+1,groupedItem.indexOf(")"));
            }else if (groupedItem.indexOf("COUNT(") != -1){
                groupedItem = groupedItem.substring(groupedItem.indexOf("(")+1,groupedItem.indexOf(")"));
            }else if (groupedItem.indexOf("MIN(") != -1){
                groupedItem = groupedItem.substring(groupedItem.indexOf("(")+1,groupedItem.indexOf(")"));
            }else if (groupedItem.indexOf("MAX(") != -1){
                groupedItem = groupedItem.substring(groupedItem.indexOf("(")+1,groupedItem.indexOf(")"));
            }else if (groupedItem.indexOf("SUM(") != -1){
                groupedItem = groupedItem.substring(groupedItem.indexOf("(")+1,groupedItem.indexOf(")"));
            }
            // Replaces the entry at the same position so the order of the selected columns is
            // kept.
            selectedCols.remove(x);
            selectedCols.add(x,groupedItem);
        }
        // Vector.remove(Object) drops only the first equal entry, so a column selected twice can
        // still appear once after a match.
        for (int x=0;x < selectedGroups.size(); x++){
            groupedItem = (String)selectedGroups.get(x);
            if (selectedCols.contains(groupedItem)){
                selectedCols.remove(groupedItem);
            }
        }
        return selectedCols;
    }
    public Vector getSelectedGroupByColumns(AnalyzerContext context,ConnectionParams connectionParams){
        return getQueryBuilder(connectionParams).getSelectedGroupByColumnsVector();
    }
    public Vector getAvailableSortColumns(AnalyzerContext context,ConnectionParams connectionParams){
        return getQueryBuilder(connectionParams).getAvailableSortColumnsVector();
    }
    public Vector getSelectedSortColumns(AnalyzerContext context,ConnectionParams connectionParams){
        return getQueryBuilder(connectionParams).getSelectedSortColumnsVector();
    }
    /**
     * Adds a table to the builder's selection and returns the regenerated SQL, or null on failure.
     */
    public String selectTable(AnalyzerContext context,ConnectionParams connectionParams,String tableName){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.selectTables(tableName);
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Adds a column to the selection. If grouping is already in use and this column is not yet
     * grouped, it is grouped too, so the selected columns stay in the GROUP BY. With no group-by
     * columns, nothing is grouped.
     */
    public String selectColumn(AnalyzerContext context,ConnectionParams connectionParams,String tableName){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.selectColumns(tableName);
            // The group-by list is read after selectColumns has run, so the check sees the builder
            // state with the new column already selected.
            if (getSelectedGroupByColumns(context,connectionParams).size() > 0 && !getSelectedGroupByColumns(context,connectionParams).contains(tableName)){
                selectGroupColumn(context,connectionParams,tableName);
            }
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Reads the column text at colIndex before deselecting, because the position no longer refers
     * to it afterward, and removes that text from GROUP BY. An index past the end skips the group
     * step but is still passed to deselectColumn.
     */
    public String deselectColumnByIndex(AnalyzerContext context,ConnectionParams connectionParams,Integer colIndex){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            if (colIndex.intValue() < getSelectedColumns(context,connectionParams).size()){
                deselectGroupColumn(context,connectionParams,(String)getSelectedColumns(context,connectionParams).get(colIndex.intValue()));
            }
            sb.deselectColumn(colIndex.intValue());
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Adds one column to GROUP BY; selectColumn, selectAllGroupColumns and remote callers reach
     * the builder through here.
     */
    public String selectGroupColumn(AnalyzerContext context,ConnectionParams connectionParams,String tableName){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.selectGroupByColumns(tableName);
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Adds a sort column with the given order string, passed through unchanged, and returns the
     * new SQL.
     */
    public String selectSortColumn(AnalyzerContext context,ConnectionParams connectionParams,String tableName, String order){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.selectSortOrderColumns(tableName,order);
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Removes one table from the selection and returns the regenerated SQL.
     */
    public String deselectTable(AnalyzerContext context,ConnectionParams connectionParams,String tableName){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.deselectTables(tableName);
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Clears the table selection and returns the regenerated SQL.
     */
    public String deselectAllTables(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.deselectAllTables();
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Selects every available table and returns the regenerated SQL.
     */
    public String selectAllTables(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.selectAllTables();
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Deselects a column by name. If any grouping is active, the same name is also removed from
     * GROUP BY so the group list only holds selected columns.
     */
    public String deselectColumn(AnalyzerContext context,ConnectionParams connectionParams,String tableName){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.deselectColumns(tableName);
            if (sb.getSelectedGroupByColumnsVector().size() > 0){
                deselectGroupColumn(context,connectionParams,tableName);
            }
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Integer overload with the same steps as deselectColumnByIndex: it reads the column text
     * first, removes it from GROUP BY, then deselects by position.
     */
    public String deselectColumn(AnalyzerContext context,ConnectionParams connectionParams,Integer tableIndex){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            if (tableIndex.intValue() < getSelectedColumns(context,connectionParams).size()){
                deselectGroupColumn(context,connectionParams,(String)getSelectedColumns(context,connectionParams).get(tableIndex.intValue()));
            }
            sb.deselectColumn(tableIndex.intValue());
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Clears GROUP BY before the columns, so no group-by entry is left without a matching selected
     * column.
     */
    public String deselectAllColumns(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.deselectAllGroupByColumns();
            sb.deselectAllColumns();
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Selects every column. If grouping was already active, every selectable column is then
     * grouped as well; selectAllGroupColumns reads the selection that selectAllColumns just
     * widened.
     */
    public String selectAllColumns(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.selectAllColumns();
            if (sb.getSelectedGroupByColumnsVector().size() > 0){
                selectAllGroupColumns(context,connectionParams);
            }
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Removes one sort column by name and returns the regenerated SQL.
     */
    public String deselectSortColumn(AnalyzerContext context,ConnectionParams connectionParams,String tableName){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.deselectSortOrderColumns(tableName);
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Clears every sort column and returns the regenerated SQL.
     */
    public String deselectAllSortColumns(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.deselectAllSortColumns();
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Removes one column from GROUP BY; the column deselect methods above also call it to keep the
     * group list in step with the selection.
     */
    public String deselectGroupColumn(AnalyzerContext context,ConnectionParams connectionParams,String tableName){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.deselectGroupByColumns(tableName);
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Clears GROUP BY only, leaving selected columns as they are.
     */
    public String deselectAllGroupColumns(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.deselectAllGroupByColumns();
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Groups every column from getAvailableGroupByColumns, one at a time. Aggregated columns are
     * added by their inner column, and columns already grouped are not added again.
     */
    public String selectAllGroupColumns(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            Vector colVector = getAvailableGroupByColumns(context,connectionParams);
            for (int x = 0; x < colVector.size(); x++){
                sb.selectGroupByColumns(colVector.get(x));
            }
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * The DISTINCT setting is kept as the remove-duplicated-rows flag on the builder's WHERE list;
     * null is returned if reading it throws.
     */
    public Boolean isSelectDistinct(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            return new Boolean(getQueryBuilder(connectionParams).getSqlBuilderWhereClauseList().getRemoveDuplicatedRows());
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * A null selectDistinct throws when unboxed and the method returns null.
     */
    public String setSelectDistinct(AnalyzerContext context,ConnectionParams connectionParams,Boolean selectDistinct){
        try {
            WAASqlBuilder sb = getQueryBuilder(connectionParams);
            sb.getSqlBuilderWhereClauseList().setRemoveDuplicatedRows(selectDistinct.booleanValue());
            return sb.generateSqlQuery();
        }
        catch (Exception e){
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Rebuilds the builder from these connectionParams, which replaces the session's current query
     * state, then asks it to check the params' SQL. A query the builder rejects is still reported
     * valid if it contains "*". Any exception, including a null query string, gives FALSE with no
     * stack trace.
     */
    public Boolean isQueryValid(AnalyzerContext context,ConnectionParams connectionParams){
        try {
            sqlBuilder = null;
            Boolean valid = new Boolean(getQueryBuilder(connectionParams).isQueryValid(connectionParams.getSqlQuery()));
            if (valid.equals(Boolean.FALSE) && connectionParams.getSqlQuery().indexOf("*") != -1){
                return Boolean.TRUE;
            }
            return valid;
        }
        catch (Exception e){
            return Boolean.FALSE;
        }
    }
    /**
     * Returns the distinct values of one column, ordered as requested and optionally filtered. The
     * caller's params are copied first so that setting the generated SQL on the copy leaves the
     * caller's query unchanged. Rows come from loadData, so the copy's maxRows and fetchSize still
     * limit the result, and only the first column of each row is kept.
     */
    public List getDistinctValuesForColumn(AnalyzerContext context,ConnectionParams connectionParams,String tableName,String colName, String order,String where){
        try {
            ConnectionParams params = new ConnectionParams(connectionParams.getDriver(),
							   connectionParams.getUrl(),
							   connectionParams.getUser(),
							   connectionParams.getPassword(),
							   connectionParams.getSqlQuery(),
							   connectionParams.getMaxRows(),
							   connectionParams.getFetchSize());
            
            // A null or empty where adds no WHERE clause.
            String whereClause = "";
            if (where != null && !where.equalsIgnoreCase("")){
                whereClause = " WHERE " + where;
            }
            // The FROM list is the cached builder's selected tables, comma-separated in their
            // selection order. For example, ORDERS and CUSTOMERS give "ORDERS, CUSTOMERS", and an
            // empty selection leaves FROM with nothing after it.
            Vector tables = getSelectedTables(context,connectionParams);
            String fromClause = "";
            for (int x = 0; x < tables.size(); x++){
                // The last table gets no trailing separator.
                if (x == tables.size()-1){
                    fromClause += (String)tables.get(x);
                } else {
                    fromClause += (String)tables.get(x) + ", ";
                }
            }
            // For table ORDERS, column REGION, where "ORDERS.QTY > 0" and order ASC, the result is
            // "SELECT DISTINCT ORDERS.REGION FROM ORDERS, CUSTOMERS WHERE ORDERS.QTY > 0 ORDER BY
            // ORDERS.REGION ASC".
            String query = "SELECT DISTINCT " +
            tableName +
            "." +
            colName +
            " FROM " +
            fromClause +
            whereClause +
            " ORDER BY " +
            tableName +
            "." +
            colName +
            " " +
            order;
            params.setSqlQuery(query);
            WAAUserData userData = new WAAUserData(new WAASharedUserData());
            userData.setStringManager(new WAAStringManager(Locale.ENGLISH));
            userData.setMessageLog(new WAAMessageLog());
            WAAJdbcDataSource dataSource = new WAAJdbcDataSource();
            dataSource.setUserData(userData);
            dataSource.init(params.getDriver(),params.getUrl(),params.getUser(),params.getPassword());
            WAAQueryInfo queryInfo = new WAAQueryInfo();
            queryInfo.setUserData(userData);
            queryInfo.setJdbcDataSource(dataSource);
            queryInfo.setSqlQuery(params.getSqlQuery());
            queryInfo.setEdited(false);
            WAASqlBuilder sqlBuilder = new WAASqlBuilder();
            sqlBuilder.setUserData(userData);
            sqlBuilder.load(queryInfo,null,null);
            QueryResult data = loadData(context,params);
            List distinctList = new ArrayList();
            for (int x=0;x < data.getData().length; x++){
                distinctList.add(data.getData()[x][0]);
            }
            return distinctList;
        }
        catch (Exception e) {
            e.printStackTrace(System.err);
            return null;
        }
    }
    /**
     * Vector.toArray makes a new array, so the fixed-size list returned does not follow later
     * changes to the builder's selected columns.
     */
    public List getColumns(AnalyzerContext context,ConnectionParams connectionParams){
        Vector columns = getQueryBuilder(connectionParams).getSelectedColumnsVector();
        return Arrays.asList(columns.toArray());
    }
    /**
     * Runs connectionParams' SQL on a new JDBC connection opened for this call, separate from the
     * builder's data source. Failures are not thrown: they set the error flag and message on the
     * returned QueryResult.
     */
    public QueryResult loadData(AnalyzerContext context,ConnectionParams connectionParams){
        Connection conn = null;
        Statement stmt = null;
        ResultSet result = null;
        QueryResult queryResult = new QueryResult();
        try {
            // Load the Database Driver
            Class.forName(connectionParams.getDriver());
            conn = DriverManager.getConnection(connectionParams.getUrl(),connectionParams.getUser(),connectionParams.getPassword());
            stmt = conn.createStatement();

            // A maxRows of zero or less means no row limit.
            if (connectionParams.getMaxRows() > 0){
                // One extra row is fetched to detect truncation
                stmt.setMaxRows(connectionParams.getMaxRows() + 1);
                // When the database type is 7 the connection is committed here, and again after
                // the fetch size is set and after the metadata is read.
                if (connectionParams.getDatabaseType() == 7)
                    conn.commit();
            }

            // Fetch size is only set when it is positive.
            if (connectionParams.getFetchSize() > 0){
                stmt.setFetchSize(connectionParams.getFetchSize());
                if (connectionParams.getDatabaseType() == 7){
                    conn.commit();
                }
            }
            // Execute the SQL Query
            result = stmt.executeQuery(connectionParams.getSqlQuery());
            // Prints the SQL to standard output after it has run.
            System.out.println(connectionParams.getSqlQuery());
            ResultSetMetaData resultMetaData = result.getMetaData();
            if (connectionParams.getDatabaseType() == 7)
                conn.commit();

            // The arrays are zero-based while JDBC column positions start at 1, hence x+1.
            String[] metaDataArr = new String[resultMetaData.getColumnCount()];
            int[] metaDataTypeArr = new int[resultMetaData.getColumnCount()];
            for (int x=0;x < resultMetaData.getColumnCount(); x++){
                metaDataArr[x] = resultMetaData.getColumnName(x+1);
                metaDataTypeArr[x] = resultMetaData.getColumnType(x+1);
            }
            queryResult.setColumnNames(metaDataArr);
            queryResult.setColumnTypes(metaDataTypeArr);

            List dataList = new ArrayList();
            // Every value is read with getString, so all column types arrive as strings.
            while(result.next()){
                String[] rowData = new String[resultMetaData.getColumnCount()];
                for  (int x=0;x < resultMetaData.getColumnCount();x++){
                    rowData[x] = result.getString(x+1);
                }
                dataList.add(rowData);
            }
            // With maxRows 100 the statement was capped at 101 rows. If 101 rows came back, the
            // extra one is dropped and the result is marked truncated. If exactly 100 came back,
            // it is not truncated.
            if (connectionParams.getMaxRows() > 0 && dataList.size() > connectionParams.getMaxRows()){
                dataList.remove(dataList.size()-1);
                if (connectionParams.getMaxRows() > 0){
                    queryResult.setTruncated(true);
                }
            }else{
                queryResult.setTruncated(false);
            }
            // An empty result set gives a zero-row array.
            String[][] resultDataArr = new String[dataList.size()][resultMetaData.getColumnCount()];
            for (int x=0;x < dataList.size();x++){
                String[] rowArr = (String[])dataList.get(x);
                for  (int y=0;y < rowArr.length;y++){
                    resultDataArr[x][y] = rowArr[y];
                }
            }
            queryResult.setData(resultDataArr);
        }catch (Exception e) {
            e.printStackTrace(System.err);
            queryResult.setError(true);
            queryResult.setErrorMessage(e.getMessage());
            }
        finally {
            // Cleanup runs only when a connection was opened. Each close has its own try, so a
            // null or failing result set or statement does not stop the connection from closing.
            if (conn != null) {
                try {
                    result.close();
		} catch (Exception e) {}
                try {
                    stmt.close();
		} catch (Exception e) {}
                try {
                    conn.close();
		} catch (Exception e) {}
            }
        }
        // Returned in all cases; callers check the error flag to tell a failure from an empty
        // result.
        return queryResult;
    }
}
