package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.AnalyzerClientBase;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.ParentObject;
import com.brinera.analyzer.usersession_base.QueryBuilder;
import com.brinera.analyzer.usersession_base.QueryDefinition;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;
import java.util.Vector;

/**
* This class is the client side implementation of the
* QueryBuilder Server Component
*
* @see QueryBuilder
*/
public class ReportQueryBuilderClient extends AnalyzerClientBase
                                      implements QueryBuilder
{
    /**
    * Construct a new HYACSReport query builder client
    *
    * @param cache  the analyzer client cache
    * @param parent analyzer client object parent
    *
    * @see  HYACSCache
    * @see  ParentObject
    */
    public ReportQueryBuilderClient(HYACSCache cache, ParentObject parent)
    {
        // Cache and parent go unchanged to AnalyzerClientBase; this class adds no fields, and
        // every method below builds one request and sends it through the base class.
        super(cache, parent);
    }

    /**
    * Compose the request document nodes
    * @param methodName method name
    * @param version    methodName version
    * @return           method request xml body
    * @see              com.brinera.analyzer.utils.xml.IHYAXMLNodeGen
    */
    public IHYAXMLNodeGen composeRequest(String methodName, String version) {
        // Every remote call in this class starts here. The real call is nested inside an outer
        // "childRequest" method addressed to the "ReportSQLDataSrc" object. The node returned is
        // that inner method, so every parameter a caller adds lands under the inner call and not
        // under the outer routing method.
        IHYAXMLNodeGen request = null;
        try {
            request = HYAXMLBase.getInstance().createRoot("request");
            // The root always carries version "600". The version argument is written only on the
            // inner method, so passing a different version does not change the root.
            request.createPropertyString("version", "600");
        } catch (HYAException ex) {
              // If the root cannot be created, the exception is logged and rethrown unchecked with
              // its cause, so the caller never holds null in place of a request.
              HYAUtil.logException(ex);
              throw new IllegalStateException(ex);
        }
        IHYAXMLNodeGen method = request.createChild("method");
        (method).createPropertyString("methodName", "childRequest");
        (method).createPropertyString("objectName", "ReportSQLDataSrc");
        // proxy comes from the base class and must be a HYACSSQLDataSource or an
        // OlapSessionClient. Any other type fails the cast in the else branch with a
        // ClassCastException. A null proxy also reaches the else branch and fails with a
        // NullPointerException on getProxyID.
        String oname = null;
        if (proxy instanceof HYACSSQLDataSource) {
          oname = ((HYACSSQLDataSource) proxy).getProxyID();
        } else {
          oname = ((OlapSessionClient) proxy).getProxyID();
        }

        // When there is no proxy id, the instanceName attribute is left off entirely rather than
        // written as an empty value.
        if (oname != null) {
              (method).createPropertyString("instanceName", oname);
        }

        // The inner method carries the name the caller passed and its version, for example
        // "loadData" with "600".
        IHYAXMLNodeGen childMethod = method.createChild("method");
        (childMethod).createPropertyString("methodName", methodName);
        (childMethod).createPropertyString("version", version);

        // The inner node is returned rather than the root, so callers append parameters directly
        // to the call they are making.
        return childMethod;
    }

    /**
    * Client implementation of the server method.
    * Moves the named table up or down in the list of selected tables
    *
    * @param tableName  The table to move
    * @param moveUp     True if move to up, False for move down
    */
  public String moveSelectedTableByName(final IHYATransmitListener context, QueryDefinition queryObject, String tableName, boolean moveUp)
    throws HYAException
    {
        // Every method below follows the same pattern. It composes the inner method, adds
        // queryObject first, adds the call's own parameters, then invokes the server and casts the
        // reply. The name passed to invokeRemote is the same string used in composeRequest. The
        // cast must match what the server returns for that method, or it fails with a
        // ClassCastException.
        IHYAXMLNodeGen composedRequest = composeRequest("moveSelectedTableByName", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "tableName", tableName);
        // moveUp goes through addParam as a boolean, not as a string.
        addParam(composedRequest, "moveUp", moveUp);
        return (java.lang.String) invokeRemote(context, composedRequest, "moveSelectedTableByName"
            );
    }

    /**
    * Client implementation of the server method.
    * Moves the named column up or down in the list of selected sort columns
    *
    * @param columnName The column to move
    * @param moveUp     True to move column up, False to move column down in
    *                   the list
    */
  public String moveSelectedSortByName(final IHYATransmitListener context, QueryDefinition queryObject, String columnName, boolean moveUp)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("moveSelectedSortByName", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "columnName", columnName);
        addParam(composedRequest, "moveUp", moveUp);
        return (java.lang.String) invokeRemote(context, composedRequest, "moveSelectedSortByName"
            );
    }

    /**
    * Client implementation of the server method.
    * Moves the named column up or down in the list of selected grouping columns
    *
    * @param columnName The column to move
    * @param moveUp     True to move column up, False to move column down in
    *                   the list
    */
  public String moveSelectedGroupingByName(final IHYATransmitListener context, QueryDefinition queryObject, String columnName, boolean moveUp)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("moveSelectedGroupingByName", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "columnName", columnName);
        addParam(composedRequest, "moveUp", moveUp);
        return (java.lang.String) invokeRemote(context, composedRequest,
            "moveSelectedGroupingByName");
    }

    /**
    * Client implementation of the server method
    * Moves the column in the list of selected columns.
    *
    * @param index  The index of the column to be moved
    * @param moveUp True to move up and false to move down
    */
  public String moveSelectedColumnByIndex(final IHYATransmitListener context, QueryDefinition queryObject, int index, boolean moveUp)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("moveSelectedColumnByIndex", "600");
        addParam(composedRequest, "queryObject", queryObject);
        // index is sent as a primitive int through addIntParam. removeWhereClauseByIndex,
        // deselectColumnByIndex and the Integer overload of deselectColumn instead send a boxed
        // Integer through addParam.
        addIntParam(composedRequest, "index", index);
        addParam(composedRequest, "moveUp", moveUp);
        return (java.lang.String) invokeRemote(context, composedRequest, "moveSelectedColumnByIndex"
            );
    }

    /**
    * Client implementation of the server method
    * Returns the distinct values for the given column of the given table in
    * the query
    *
    * @param tableObject    The table in the query
    * @param columnObject   The name of the column whose values are needed
    * @param sortDirection  The direction of sort for the values
    * @param whereClause    The where clause that will be applied while getting
    *                       the distinct values from the DB.
    * @return The list of distinct values
    */
  public List getDistinctValuesForColumn(final IHYATransmitListener context, QueryDefinition queryObject, String tableObject, String columnObject, String sortDirection, String whereClause)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getDistinctValuesForColumn", "600");
        addParam(composedRequest, "queryObject", queryObject);
        // The wire names differ from the Java names: tableObject goes out as "tableName",
        // columnObject as "columnName" and whereClause as "filters". filters is also added before
        // the sort direction, although whereClause comes after sortDirection in the signature.
        addStringParam(composedRequest, "tableName", tableObject);
        addStringParam(composedRequest, "columnName", columnObject);
        addStringParam(composedRequest, "filters", whereClause);
        // The sort direction is passed through as a free string; no value is checked on this side.
        addStringParam(composedRequest, "sortDirectionObject", sortDirection
            );
        return (java.util.List) invokeRemote(context, composedRequest, "getDistinctValuesForColumn"
            );
    }

  /**
   * Fetches the column list for the given query definition. Only queryObject is sent, with no
   * table or column filter.
   */
  public List getColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.List) invokeRemote(context, composedRequest, "getColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Loads the data using the query stored in the query builder
    */
  public QueryResult loadData(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("loadData", "600");
        addParam(composedRequest, "queryObject", queryObject);
        // The reply is cast to QueryResult, the one call in this class that returns neither a
        // String, a List, a Vector nor a Boolean.
        return (com.brinera.analyzer.usersession_base.QueryResult) invokeRemote(context,
            composedRequest, "loadData");
    }

    /**
    * Client implementation of the server method
    * Returns the list of where clauses in the query
    *
    * @return The WhereClauseList
    */
  public List getWhereClauseList(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getWhereClauseList", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.List) invokeRemote(context, composedRequest, "getWhereClauseList"
            );
    }

    /**
    * Client implementation of the server method
    * Clears all the where clauses from the query
    */
  public String clearWhereClauseList(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("clearWhereClauseList", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "clearWhereClauseList"
            );
    }

    /**
    * Client implementation of the server method
    * Add the given where clause to the query
    *
    * @param operator       The list of clauses after which the new clouse is
    * to be added
    * @param leftParan      Whether to add a left paranthesis
    * @param tableObject    The table in which the column whose where clause is
    * specified
    * @param columnObject   The column whose value has to be used in evaluating
    * the where clause
    * @param comparator     The comparison condition
    * @param value          Where to comparators are necessary, the value to be
    * matched
    * @param rightParan     Whether to add a right paranthesis
    */
  public String addWhereClause(final IHYATransmitListener context, QueryDefinition queryObject, String operator, String leftParan, String tableObject, String columnObject, String comparator, String value, String rightParan)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("addWhereClause", "600");
        // Each part of the where clause is sent as its own string parameter. Nothing is validated
        // or combined here, so the operator, parentheses, comparator and value reach the server
        // exactly as given.
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "operator", operator);
        addStringParam(composedRequest, "leftParan", leftParan);
        // The table and column go out as "tableName" and "columnName", matching
        // getDistinctValuesForColumn. selectTable, selectColumn and the other select and deselect
        // calls use "tableObject" and "columnObject" instead.
        addStringParam(composedRequest, "tableName", tableObject);
        addStringParam(composedRequest, "columnName", columnObject);
        addStringParam(composedRequest, "comparator", comparator);
        addStringParam(composedRequest, "value", value);
        addStringParam(composedRequest, "rightParan", rightParan);
        return (java.lang.String) invokeRemote(context, composedRequest, "addWhereClause"
            );
    }

    /**
    * Client implementation of the server method
    * Removes the where clause at the given index in the query
    *
    * @param index The index of the where clause in the whole list of
    * where clauses.
    * The first clause has an index 0
    */
  public String removeWhereClauseByIndex(final IHYATransmitListener context, QueryDefinition queryObject, Integer index)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("removeWhereClauseByIndex", "600");
        addParam(composedRequest, "queryObject", queryObject);
        // The index goes out as a boxed Integer through addParam, not through addIntParam.
        addParam(composedRequest, "index", index);
        return (java.lang.String) invokeRemote(context, composedRequest, "removeWhereClauseByIndex"
            );
    }

    /**
    * Client implementation of the server method
    * Resets the query builder. Clears all selected tables in
    * available tables and all selected columns in available columns.
    * Clears the list of group by columns as well as the list of where
    * clauses.
    */
  public String resetQueryBuilder(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("resetQueryBuilder", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "resetQueryBuilder"
            );
    }

    /**
    * Client implementation of the server method
    * Generates the SQL from the query in the query builder
    */
  public String generateSqlQuery(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("generateSqlQuery", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "generateSqlQuery"
            );
    }

    /**
    * Client implementation of the server method
    * Returns the tables available in the query builder.
    * Only the selected tables should form the FROM clause in the generated
    * SQL
    */
  public Vector getAvailableTables(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getAvailableTables", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.Vector) invokeRemote(context, composedRequest, "getAvailableTables"
            );
    }

    /**
    * Client implementation of the server method
    * Returns a vector containing the names of the tables currently selected.
    * Returns an empty vector if no tables are currently selected.
    */
  public Vector getSelectedTables(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getSelectedTables", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.Vector) invokeRemote(context, composedRequest, "getSelectedTables"
            );
    }

    /**
    * Client implementation of the server method
    * Returns the available column objects from the query builder. Only the
    * columns
    * from the selected tables should be present on this list. The selected
    * columns should
    * be noted as so on the available columns list itself.
    *
    * @see #getColumns
    * @see #getSelectedColumns
    */
  public Vector getAvailableColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getAvailableColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.Vector) invokeRemote(context, composedRequest, "getAvailableColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Returns a Vector of selected column objects. Only columns
    * selected from selected tables should be present on
    * this list
    *
    * @see #getColumns
    * @see #getAvailableColumns
    */
  public Vector getSelectedColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getSelectedColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.Vector) invokeRemote(context, composedRequest, "getSelectedColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Returns a Vector of available column objects that can be used for group
    * by purposes
    *
    * @see #getSelectedGroupByColumns
    */
  public Vector getAvailableGroupByColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getAvailableGroupByColumns", "600"
            );
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.Vector) invokeRemote(context, composedRequest, "getAvailableGroupByColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Returns a Vector of selected group by column objects.
    *
    * @see #getAvailableGroupByColumns
    */
  public Vector getSelectedGroupByColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getSelectedGroupByColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.Vector) invokeRemote(context, composedRequest, "getSelectedGroupByColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Returns a Vector of available column objects that can be
    * used for sort.
    *
    * @see #getSelectedSortColumns
    */
  public Vector getAvailableSortColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getAvailableSortColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.Vector) invokeRemote(context, composedRequest, "getAvailableSortColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Returns the name of the selected column objects
    *
    * @see #getAvailableSortColumns
    */
  public Vector getSelectedSortColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("getSelectedSortColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.util.Vector) invokeRemote(context, composedRequest, "getSelectedSortColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Makes the given table part of the query
    *
    * @param tableObject The table that has to be select
    */
  public String selectTable(final IHYATransmitListener context, QueryDefinition queryObject, String tableObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("selectTable", "600");
        addParam(composedRequest, "queryObject", queryObject);
        // The parameter is named "tableObject" here, unlike the "tableName" used by
        // moveSelectedTableByName and addWhereClause.
        addStringParam(composedRequest, "tableObject", tableObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "selectTable"
            );
    }

    /**
    * Client implementation of the server method
    * Makes the given column part of the query
    *
    * @param columnObject The column that has to be select
    */
  public String selectColumn(final IHYATransmitListener context, QueryDefinition queryObject, String columnObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("selectColumn", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "columnObject", columnObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "selectColumn"
            );
    }

    /**
    * Client implementation of the server method
    * Removes the given column part of the query
    *
    * @param columnObject The index of the column that has to be removed
    */
  public String deselectColumnByIndex(final IHYATransmitListener context, QueryDefinition queryObject, Integer columnObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("deselectColumnByIndex", "600");
        addParam(composedRequest, "queryObject", queryObject);
        // The index goes out under "columnObject", the same name selectColumn uses for a column
        // name string. Only the value type differs: an Integer through addParam instead of a
        // string through addStringParam.
        addParam(composedRequest, "columnObject", columnObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectColumnByIndex"
            );
    }

    /**
    * Client implementation of the server method
    * Makes the given column part of a group clause in the query
    *
    * @param columnObject   The column that has to be grouped on
    */
  public String selectGroupColumn(final IHYATransmitListener context, QueryDefinition queryObject, String columnObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("selectGroupColumn", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "columnObject", columnObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "selectGroupColumn"
            );
    }

    /**
    * Client implementation of the server method
    * Makes the given column part of the sortby clause with the
    * specified direction of sort in the query
    *
    * @param columnObject          The column that has to be sorted
    * @param sortDirectionObject   The direction to sort with
    */
  public String selectSortColumn(final IHYATransmitListener context, QueryDefinition queryObject, String columnObject, String sortDirectionObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("selectSortColumn", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "columnObject", columnObject);
        // The sort direction is a free string, as in getDistinctValuesForColumn, and is sent under
        // the same "sortDirectionObject" name.
        addStringParam(composedRequest, "sortDirectionObject", sortDirectionObject
            );
        return (java.lang.String) invokeRemote(context, composedRequest, "selectSortColumn"
            );
    }

    /**
    * Client implementation of the server method
    * Removes the given table from the list of selected tables. If
    * any of the columns within the table have been selected they
    * should be deselected as well
    */
  public String deselectTable(final IHYATransmitListener context, QueryDefinition queryObject, String tableObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("deselectTable", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "tableObject", tableObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectTable"
            );
    }

    /**
    * Client implementation of the server method
    * Removes all the selected tables. Any selected columns within the
    * selected tables should be deselected
    */
  public String deselectAllTables(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("deselectAllTables", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectAllTables"
            );
    }

    /**
    * Client implementation of the server method
    * Adds all the tables to the selected tables list.
    */
  public String selectAllTables(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("selectAllTables", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "selectAllTables"
            );
    }

    /**
    * Client implementation of the server method
    * Removes the given column part of the query
    *
    * @param columnObject The column that has to be removed
    */
  public String deselectColumn(final IHYATransmitListener context, QueryDefinition queryObject, String columnObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("deselectColumn", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "columnObject", columnObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectColumn"
            );
    }

    /**
    * Client implementation of the server method
    * Removes the given column part of the query
    *
    * @param index  the index of the column that has to be removed
    */
  public String deselectColumn(final IHYATransmitListener context, QueryDefinition queryObject, Integer index)
    throws HYAException
    {
        // This overload sends the same methodName, "deselectColumn", as the String version, with
        // the same "columnObject" parameter name. The two requests differ only in whether the
        // value is added as an Integer or as a string.
        IHYAXMLNodeGen composedRequest = composeRequest("deselectColumn", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addParam(composedRequest, "columnObject", index);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectColumn"
            );
    }

    /**
    * Client implementation of the server method
    * Removes all the selected columns. Clear the list of available columns
    */
  public String deselectAllColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("deselectAllColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectAllColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Select all the columns from the selected tables
    */
  public String selectAllColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("selectAllColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "selectAllColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Removes the given column from the sort clause of the query
    *
    * @param columnObject The name of the column to be removed
    */
  public String deselectSortColumn(final IHYATransmitListener context, QueryDefinition queryObject, String columnObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("deselectSortColumn", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "columnObject", columnObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectSortColumn"
            );
    }

    /**
    * Client implementation of the server method
    * Removes all the selected sort columns from the sort clause of the query
    */
  public String deselectAllSortColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("deselectAllSortColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectAllSortColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Removes the given column from the group clause of the query
    *
    * @param columnObject   The name of the column to be removed
    */
  public String deselectGroupColumn(final IHYATransmitListener context, QueryDefinition queryObject, String columnObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("deselectGroupColumn", "600");
        addParam(composedRequest, "queryObject", queryObject);
        addStringParam(composedRequest, "columnObject", columnObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectGroupColumn"
            );
    }

    /**
    * Client implementation of the server method
    * Removes all the selected group columns from the query
    */
  public String deselectAllGroupColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("deselectAllGroupColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "deselectAllGroupColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Adds all the available columns from the selected tables to the group by
    * clause
    */
  public String selectAllGroupColumns(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("selectAllGroupColumns", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.String) invokeRemote(context, composedRequest, "selectAllGroupColumns"
            );
    }

    /**
    * Client implementation of the server method
    * Returns whether the query is distinct or not
    *
    * @return Boolean True if distinct else False
    */
  public Boolean isSelectDistinct(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("isSelectDistinct", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.Boolean) invokeRemote(context, composedRequest, "isSelectDistinct"
            );
    }

    /**
    * Client implementation of the server method
    * Sets whether the query is distinct or not
    *
    * @param distinct True if distinct else False
    */
  public String setSelectDistinct(final IHYATransmitListener context, QueryDefinition queryObject, Boolean distinct)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("setSelectDistinct", "600");
        addParam(composedRequest, "queryObject", queryObject);
        // distinct is unboxed here, so a null Boolean throws a NullPointerException before any
        // request is sent. The value goes out as a primitive boolean under "distinctObject".
        addParam(composedRequest, "distinctObject", distinct.booleanValue());
        return (java.lang.String) invokeRemote(context, composedRequest, "setSelectDistinct"
            );
    }

    /**
    * Client implementation of the server method
    * Returns wether all the settings in the query make it a valid query
    */
  public Boolean isQueryValid(final IHYATransmitListener context, QueryDefinition queryObject)
    throws HYAException
    {
        IHYAXMLNodeGen composedRequest = composeRequest("isQueryValid", "600");
        addParam(composedRequest, "queryObject", queryObject);
        return (java.lang.Boolean) invokeRemote(context, composedRequest, "isQueryValid"
            );
    }
}
