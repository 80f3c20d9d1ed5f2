package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSX_Base;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.IHYAXSQLDataSource;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;
import java.util.Vector;

/**
 * This is the client version of the SQL data source business object.
 * Each method composes a request for the server-side ReportSQLDataSrc object,
 * sends it to the server and returns the result to the caller.
  */
public class HYACSXSQLDataSource
extends HYACSX_Base
implements IHYAXSQLDataSource
{

	public HYACSXSQLDataSource(HYACSCache cache, IHYACSBaseXML newHostObj)
	{
		// The cache and host object go to HYACSX_Base. The host is read back as mHostObj in
		// composeRequest to find the proxy ID, so it needs to be a HYACSSQLDataSource or a
		// HYACSOLAP.
		super(cache, newHostObj);

	}


	/**
	 *  Composes the XML headers for the request being sent to the server, for the specified
	 *  instance's specified method, with attributes also set for the invocation.
	 */
	public IHYAXMLNodeGen composeRequest(String methodName, String methodVersion)
	{
		// Returns null when the XML generator cannot be created. The HYAClassCreateException is
		// only written to the debug output and is not rethrown, so callers get a null request node
		// rather than an exception.
		IHYAXMLNodeGen request = null;
		try {
			 request = HYAXMLBase.createXMLGen().createRoot("request");
			 // The root carries version "600". Each wrapper also stamps its inner method node with
			 // "600" through the methodVersion argument.
			 request.createPropertyString("version", XMLTAG_VERSION600);
		}
		catch (HYAClassCreateException exception)
		{
			HYAUtil.logException( exception );
			return null;
		}

		// The request is nested two levels deep. This outer "method" node is a childRequest aimed
		// at the ReportSQLDataSrc object, and the actual call sits inside it as a second "method"
		// node.
		IHYAXMLNodeGen reportSQLDataSrcDataSrc = request.createChild("method");
		reportSQLDataSrcDataSrc.createPropertyString("methodName", "childRequest");
		reportSQLDataSrcDataSrc.createPropertyString("objectName", "ReportSQLDataSrc");
		String contextId = null;
		// The host object picks which proxy ID addresses the request. Only HYACSSQLDataSource and
		// HYACSOLAP hosts are handled. Any other host type reaches the cast in the else branch and
		// throws ClassCastException. A null host fails the instanceof test and then throws
		// NullPointerException on getProxyID.
		if (mHostObj instanceof HYACSSQLDataSource)
		{
			contextId = ((HYACSSQLDataSource)mHostObj).getProxyID();
		}
		else
		{
			contextId = ((HYACSOLAP)mHostObj).getProxyID();
		}
		// With no proxy ID, the instanceName attribute is left out entirely rather than sent
		// empty. The request then names ReportSQLDataSrc without a specific instance.
		if (contextId != null)
			reportSQLDataSrcDataSrc.createPropertyString("instanceName", contextId);

		IHYAXMLNodeGen method = reportSQLDataSrcDataSrc.createChild("method");
		method.createPropertyString("methodName", methodName);
		method.createPropertyString("version", methodVersion);

		// The inner node is returned, not the root, so every setMethodParameter call made by the
		// wrappers attaches its parameter to the inner method call.
		return method;
	}


	/**
	 * Moves the selected table with the passed-in table name either up or down, depending on the passed-in move up flag.
	 */
	public String moveSelectedTableByName(IHYATransmitListener listener, HYASQLQuery queryObject, String tableName, boolean moveUpFlag)
	throws HYAException 
	{
		// Every wrapper passes the same method name string to composeRequest and to sendRequest.
		// Keep the two in step when renaming or adding a call.
		IHYAXMLNodeGen request = composeRequest("moveSelectedTableByName", XMLTAG_VERSION600);
		// The query object goes out with every call as the queryObject parameter, so each request
		// carries the query it applies to.
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "tableName", tableName);
		// moveUpFlag goes out as moveUp; true moves the table up and false moves it down.
		setMethodParameterBoolean(request, "moveUp", moveUpFlag);

		// The cast assumes the reply for this method is a String. A reply of any other type throws
		// ClassCastException here, and the same holds for the List, Vector, Boolean and QueryResult
		// casts in the other wrappers.
		return (String)sendRequest(listener, request, "moveSelectedTableByName" );
	}

	/**
	 * Moves the selected sort column with the passed-in column name either up or down, depending on the passed-in move up flag.
	 */
	public String moveSelectedSortByName(IHYATransmitListener listener, HYASQLQuery queryObject, String columnName, boolean moveUpFlag)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("moveSelectedSortByName", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "columnName", columnName);
		// Same request layout as moveSelectedTableByName, with the sort column named by columnName
		// instead of tableName.
		setMethodParameterBoolean(request, "moveUp", moveUpFlag);

		return (String)sendRequest(listener, request, "moveSelectedSortByName" );
	}

	/**
	 * Moves the selected grouping column with the passed-in column name either up or down, depending on the passed-in move up flag.
	 */
	public String moveSelectedGroupingByName(IHYATransmitListener listener, HYASQLQuery queryObject, String columnName, boolean moveUpFlag)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("moveSelectedGroupingByName", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "columnName", columnName);
		// Same layout as the sort-column move; only the method name tells the two apart.
		setMethodParameterBoolean(request, "moveUp", moveUpFlag);

		return (String)sendRequest(listener, request, "moveSelectedGroupingByName" );
	}


	/**
	 * Moves the selected column at the passed-in index either up or down, depending on the passed in move up flag.
	 */
	public String moveSelectedColumnByIndex(IHYATransmitListener listener, HYASQLQuery queryObject, int index, boolean moveUpFlag)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("moveSelectedColumnByIndex", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		// A primitive int is sent here, so this index can never be null. removeWhereClauseByIndex
		// and deselectColumnByIndex take an Integer object and use the Integer setter instead.
		setMethodParameterInt(request, "index", index);
		setMethodParameterBoolean(request, "moveUp", moveUpFlag);

		return (String)sendRequest(listener, request, "moveSelectedColumnByIndex" );
	}


	/**
	 * Returns the list of the distinct values for the passed in column name and table name,
	 * sorted in the passed in sort direction.
	 */
	public List getDistinctValuesForColumn(IHYATransmitListener listener, HYASQLQuery queryObject, String tableName, String columnName, String sortDirection)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getDistinctValuesForColumn", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "tableName", tableName);
		setMethodParameterString(request, "columnName", columnName);
		// The request parameter is named sortDirectionObject, not sortDirection. The request uses
		// the name given in the setter call, independent of the Java parameter name.
		setMethodParameterString(request, "sortDirectionObject", sortDirection);

		return (List)sendRequest(listener, request, "getDistinctValuesForColumn" );
	}

	/**
	 * Returns the list of columns for the query.
	 */
	public List getColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (List)sendRequest(listener, request, "getColumns" );
	}
	
	/**
	 * Loads the {@link QueryResult} for the passed-in query.
	 */
	public QueryResult loadData(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("loadData", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		// Unlike the other wrappers, this one returns a QueryResult object built from the server
		// reply.
		return (QueryResult)sendRequest(listener, request, "loadData" );
	}

	/**
	 * Returns the list that contains the Where Clause rows and columns.
	 */
	public List getWhereClauseList(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getWhereClauseList", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (List)sendRequest(listener, request, "getWhereClauseList" );
	}
	
	/**
	 * Clears out the list that contains all of the Where Clause rows and columns.
	 */
	public String clearWhereClauseList(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("clearWhereClauseList", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "clearWhereClauseList" );
	}

	/**
	 * Adds a new Where Clause row to the Where Clause list.
	 */
	public String addWhereClause(IHYATransmitListener listener, HYASQLQuery queryObject, String operator, String leftParanName, String tableObject, String columnObject, String comparatorName, String value, String rightParanName)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("addWhereClause", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "operator", operator);
		// Several request names differ from the Java parameter names. leftParanName goes out as
		// leftParan, tableObject as tableName, columnObject as columnName, comparatorName as
		// comparator and rightParanName as rightParan. The order of the eight setter calls matches
		// the order of the method's parameters.
		setMethodParameterString(request, "leftParan", leftParanName);
		setMethodParameterString(request, "tableName", tableObject);
		setMethodParameterString(request, "columnName", columnObject);
		setMethodParameterString(request, "comparator", comparatorName);
		setMethodParameterString(request, "value", value);
		setMethodParameterString(request, "rightParan", rightParanName);

		return (String)sendRequest(listener, request, "addWhereClause" );
	}
	
	/**
	 * Removes the Where Clause row at the given integer index.
	 */
	public String removeWhereClauseByIndex(IHYATransmitListener listener, HYASQLQuery queryObject, Integer index)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("removeWhereClauseByIndex", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		// The index travels as an Integer object through setMethodParameterInteger, unlike
		// moveSelectedColumnByIndex, which sends a primitive int.
		setMethodParameterInteger(request, "index", index);

		return (String)sendRequest(listener, request, "removeWhereClauseByIndex" );
	}


	/**
	 * Resets the Query Builder.
	 */
	public String resetQueryBuilder(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("resetQueryBuilder", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "resetQueryBuilder" );
	}

	/**
	 * Generates a SQL query from the Query Builder selections and returns it as a string.
	 */
	public String generateSqlQuery(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("generateSqlQuery", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "generateSqlQuery" );
	}

	/**
	 * Returns a list of available tables
	 */
	public Vector getAvailableTables(IHYATransmitListener listener, HYASQLQuery queryObject) 
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getAvailableTables", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		
		// The table, column, group-by and sort lists come back as a Vector, while getColumns,
		// getWhereClauseList and getDistinctValuesForColumn return a List.
		return (Vector)sendRequest(listener, request, "getAvailableTables" );
	}

	/**
	 * Gets Current Selected Tables
	 */
	public Vector getSelectedTables(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getSelectedTables", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		
		return (Vector)sendRequest(listener, request, "getSelectedTables" );
	}

	/**
	 * Gets Available Columns From Selected Tables
	 */
	public Vector getAvailableColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getAvailableColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (Vector)sendRequest(listener, request, "getAvailableColumns" );
	}

	/**
	 * Gets Currently Selected Columns
	 */
	public Vector getSelectedColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getSelectedColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (Vector)sendRequest(listener, request, "getSelectedColumns" );
	}

	/**
	 * Gets All Available Group by Columns
	 */
	public Vector getAvailableGroupByColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getAvailableGroupByColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (Vector)sendRequest(listener, request, "getAvailableGroupByColumns" );
	}

	/**
	 * Gets Currently Selected Group by Columns
	 */
	public Vector getSelectedGroupByColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getSelectedGroupByColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (Vector)sendRequest(listener, request, "getSelectedGroupByColumns" );
	}

	/**
	 * Gets All Available Sort Columns
	 */
	public Vector getAvailableSortColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getAvailableSortColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (Vector)sendRequest(listener, request, "getAvailableSortColumns" );
	}

	/**
	 * Gets Currently Selected Sort Columns
	 */
	public Vector getSelectedSortColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("getSelectedSortColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (Vector)sendRequest(listener, request, "getSelectedSortColumns" );
	}

	/**
	  * Select a table
	  * @param tableObject the name of the table to be selected
	  */
	public String selectTable(IHYATransmitListener listener, HYASQLQuery queryObject, String tableObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("selectTable", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "tableObject", tableObject);

		return (String)sendRequest(listener, request, "selectTable" );
	}

	/**
	 * Select a column
	  * @param columnObject the name of the column to be selected
	 */
	public String selectColumn(IHYATransmitListener listener, HYASQLQuery queryObject, String columnObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("selectColumn", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "columnObject", columnObject);

		return (String)sendRequest(listener, request, "selectColumn" );
	}

	/**
	 * Deselect a column
	 * @param columnObject the index in the list of currently selected columns whose corresponding column should be deselected
	 */
	public String deselectColumnByIndex(IHYATransmitListener listener, HYASQLQuery queryObject, Integer columnObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("deselectColumnByIndex", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		// The index is sent under the name columnObject, the same name other calls use for a
		// column name. Only the Integer setter sets it apart.
		setMethodParameterInteger(request, "columnObject", columnObject);

		return (String)sendRequest(listener, request, "deselectColumnByIndex" );
	}

	/**
	  * Select a Group by column
	   * @param columnObject the name of the column to be selected as a group by
	 */
	public String selectGroupColumn(IHYATransmitListener listener, HYASQLQuery queryObject, String columnObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("selectGroupColumn", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "columnObject", columnObject);

		return (String)sendRequest(listener, request, "selectGroupColumn" );
	}

	/**
	* Select a sort column
	* @param columnObject the name of the column to be selected as a sort mechanism
	*@param sortDirectionObject the direction of the sort
	 */
	public String selectSortColumn(IHYATransmitListener listener, HYASQLQuery queryObject, String columnObject, String sortDirectionObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("selectSortColumn", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "columnObject", columnObject);
		// Both the column name and the sort direction are sent as plain strings. No value of the
		// direction is checked on this side.
		setMethodParameterString(request, "sortDirectionObject", sortDirectionObject);

		return (String)sendRequest(listener, request, "selectSortColumn" );
	}

	/**
	  * Deselect the specified table
	 * @param tableObject the name of the table to be deselected
	 */
	public String deselectTable(IHYATransmitListener listener, HYASQLQuery queryObject, String tableObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("deselectTable", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "tableObject", tableObject);

		return (String)sendRequest(listener, request, "deselectTable" );
	}

	/**
	 * Deselects all tables
	  */
	public String deselectAllTables(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("deselectAllTables", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "deselectAllTables" );
	}

	/**
	 * Selects all tables
	  */
	public String selectAllTables(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("selectAllTables", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "selectAllTables" );
	}

	/**
	 * Deselect a column
	 * @param columnObject the name of the column to be deselected
	 */
	public String deselectColumn(IHYATransmitListener listener, HYASQLQuery queryObject, String columnObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("deselectColumn", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "columnObject", columnObject);

		return (String)sendRequest(listener, request, "deselectColumn" );
	}

	/**
	 * Deselect a column
	 * @param columnObject the index of the column to be deselected
	 */
	public String deselectColumn(IHYATransmitListener listener, HYASQLQuery queryObject, Integer columnObject)
	throws HYAException 
	{
		// This overload shares the method name deselectColumn with the String overload above. The
		// two requests differ only in the type of columnObject: an Integer index here, a column
		// name there. Apart from the method name, the request is the same as the one built by
		// deselectColumnByIndex.
		IHYAXMLNodeGen request = composeRequest("deselectColumn", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterInteger(request, "columnObject", columnObject);

		return (String)sendRequest(listener, request, "deselectColumn" );
	}

	/**
	 * Deselects all columns
	 */
	public String deselectAllColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("deselectAllColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "deselectAllColumns" );
	}

	/**
	 * Selects all columns
	 */
	public String selectAllColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("selectAllColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "selectAllColumns" );
	}

	/**
	 * Deselect a sort column
	 * @param columnObject the name of the sort column to be deselected
	 */
	public String deselectSortColumn(IHYATransmitListener listener, HYASQLQuery queryObject, String columnObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("deselectSortColumn", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "columnObject", columnObject);

		return (String)sendRequest(listener, request, "deselectSortColumn" );
	}

	/**
	 * Deselects all sort columns
	 */
	public String deselectAllSortColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("deselectAllSortColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "deselectAllSortColumns" );
	}

	/**
	  * Deselect a group by column
	 * @param columnObject the name of the group by column to be deselected
	 */
	public String deselectGroupColumn(IHYATransmitListener listener, HYASQLQuery queryObject, String columnObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("deselectGroupColumn", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		setMethodParameterString(request, "columnObject", columnObject);

		return (String)sendRequest(listener, request, "deselectGroupColumn" );
	}

	/**
	 * Deselects all group by columns
	 */
	public String deselectAllGroupColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("deselectAllGroupColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "deselectAllGroupColumns" );
	}

	/**
	 * Selects all group by columns
	 */
	public String selectAllGroupColumns(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("selectAllGroupColumns", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (String)sendRequest(listener, request, "selectAllGroupColumns" );
	}

	/**
	 * Is select distinct flag set
	 */
	public Boolean isSelectDistinct(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("isSelectDistinct", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (Boolean)sendRequest(listener, request, "isSelectDistinct" );
	}

	/**
	 * Sets select distinct flag
	 * @param distinctObject the status of the select distinct flag
	 */
	public String setSelectDistinct(IHYATransmitListener listener, HYASQLQuery queryObject, Boolean distinctObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("setSelectDistinct", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);
		// The distinct flag is sent under the name distinctObject.
		setMethodParameterBoolean(request, "distinctObject", distinctObject);

		return (String)sendRequest(listener, request, "setSelectDistinct" );
	}

	/**
	 * Returns true if the query statement is valid.
	 */
	public Boolean isQueryValid(IHYATransmitListener listener, HYASQLQuery queryObject)
	throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("isQueryValid", XMLTAG_VERSION600);
		setMethodParameterObject(request, "queryObject", queryObject);

		return (Boolean)sendRequest(listener, request, "isQueryValid" );
	}

}
