/*
 * Adapts requests described by an XML node generator into calls on a host SQL data source. Each
 * public method builds a fresh HYASQLQuery and passes it to getParameterObject under the name
 * "queryObject". Only when that call returns true does the method read its other named parameters
 * and call the method of the same name on getHostObj(), cast to HYASSSQLDataSource, with null as
 * the first argument. The host's result is cast to Serializable and returned, and a false from
 * getParameterObject gives null with no host call. The methods keep no fields of their own, so
 * every call starts from a new query object.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
 * Relies on HYASSX_Base for getHostObj and the getParameter* helpers, which supply both the target
 * object and the decoded arguments for every method below.
 */
public class HYASSXSQLDataSource extends HYASSX_Base
{
	/**
	 * Hands the XML object and cache straight to the base class, with no handling of its own.
	 */
	public HYASSXSQLDataSource(IHYASSBaseXML xmlObj, HYASSCache cacheObj)
	{
		super(xmlObj, cacheObj);
	}
	
	/**
	 * Returns the host's column result for the decoded query, or null when the queryObject
	 * parameter cannot be read.
	 */
	public Serializable getColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		// The cast throws ClassCastException unless the host object is an HYASSSQLDataSource, and
		// every method in this class depends on the same cast.
		if(getParameterObject(nodeGen, "queryObject", queryObject)) return (Serializable)((HYASSSQLDataSource)getHostObj()).getColumns(null, queryObject);
		return null;
	}
	
	/**
	 * Follows the same decode-then-forward path as getColumns, but calls the host's loadData and
	 * returns its result unchanged apart from the Serializable cast.
	 */
	public Serializable loadData(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		if(getParameterObject(nodeGen, "queryObject", queryObject)) return (Serializable)((HYASSSQLDataSource)getHostObj()).loadData(null, queryObject);
		return null;		
	}

	public Serializable moveSelectedTableByName(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String tableName = null;
		// The locals are preset before decoding because the getter calls below take the current
		// value as their third argument, so true is what gets passed for moveUp.
		boolean moveUp = true;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			// The extra parameters are read only after the query object has been decoded, so a
			// request that fails that step never reaches these getters.
			tableName = getParameterString(nodeGen, "tableName", tableName);
			moveUp = getParameterBoolean(nodeGen, "moveUp", moveUp);
			
			// Arguments reach the host in the order query, table name, direction flag, after the
			// leading null.
			return (Serializable)((HYASSSQLDataSource)getHostObj()).moveSelectedTableByName(null, queryObject, tableName, moveUp);
		}
		return null;
	}

	public Serializable moveSelectedSortByName(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		// Mirrors moveSelectedTableByName but reads "columnName" instead of "tableName" and calls
		// the host's sort-ordering method.
		String columnName = null;
		boolean moveUp = true;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			columnName = getParameterString(nodeGen, "columnName", columnName);
			moveUp = getParameterBoolean(nodeGen, "moveUp", moveUp);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).moveSelectedSortByName(null, queryObject, columnName, moveUp);
		}
		return null;
	}

	public Serializable moveSelectedGroupingByName(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		// Same shape as moveSelectedSortByName, with the result coming from the host's grouping
		// method.
		String columnName = null;
		boolean moveUp = true;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			columnName = getParameterString(nodeGen, "columnName", columnName);
			moveUp = getParameterBoolean(nodeGen, "moveUp", moveUp);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).moveSelectedGroupingByName(null, queryObject, columnName, moveUp);
		}
		return null;
	}

	public Serializable moveSelectedColumnByIndex(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		// The index is a primitive int read with getParameterInt and 0 passed as the third
		// argument, unlike the by-index removals below, which use boxed Integer values.
		int index = 0;
		boolean moveUp = true;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			index = getParameterInt(nodeGen, "index", index);
			moveUp = getParameterBoolean(nodeGen, "moveUp", moveUp);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).moveSelectedColumnByIndex(null, queryObject, index, moveUp);
		}
		return null;
	}
	
	public Serializable getDistinctValuesForColumn(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String tableName = null;
		String columnName = null;
		String sortDirection = null;

		if(getParameterObject(nodeGen, "queryObject", queryObject))
		{
			tableName = getParameterString(nodeGen, "tableName", tableName);
			columnName = getParameterString(nodeGen, "columnName", columnName);
			// The literal "ASC" is passed as the third argument here, while selectSortColumn
			// passes null for the same "sortDirectionObject" parameter, so the two calls hand the
			// getter different values.
			sortDirection = getParameterString(nodeGen, "sortDirectionObject", "ASC");

			// The result is held in a local only to be returned; the host receives table, column
			// and direction strings as read.
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getDistinctValuesForColumn(null, queryObject, tableName, columnName, sortDirection);
			return object;
		}
		return null;
	}
	
	/**
	 * Builds a where-clause entry from seven string parameters, each starting as null before it is
	 * read.
	 */
	public Serializable addWhereClause(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String operator = null;
		String leftParan = null;
		String tableName = null;
		String columnName = null;
		String comparator = null;
		String value = null;
		String rightParan = null;

		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
				// The reads follow the host method's parameter order: operator, left parenthesis,
				// table, column, comparator, value, right parenthesis. Keep both in step when
				// adding a field.
				operator = getParameterString(nodeGen, "operator", operator);
				leftParan = getParameterString(nodeGen, "leftParan", leftParan);
				tableName = getParameterString(nodeGen, "tableName", tableName);
				columnName = getParameterString(nodeGen, "columnName", columnName);
				comparator = getParameterString(nodeGen, "comparator", comparator);
				value = getParameterString(nodeGen, "value", value);
				rightParan = getParameterString(nodeGen, "rightParan", rightParan);
			
				// No checks are made on the strings here, so whatever the getters return,
				// including null, reaches the host as it stands.
				return (Serializable)((HYASSSQLDataSource)getHostObj()).addWhereClause(null, queryObject, operator, leftParan, tableName, columnName, comparator, value, rightParan);
		}
		return null;		
	}

	public Serializable removeWhereClauseByIndex(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		// Read as a boxed Integer with null passed as the third argument, so index can be null
		// when it reaches the host.
		Integer index = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			index = getParameterInteger(nodeGen, "index", index);
					
			return (Serializable)((HYASSSQLDataSource)getHostObj()).removeWhereClauseByIndex(null, queryObject, index);
		}
		return null;
	}
	
	public Serializable getWhereClauseList(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			// Returns the host's where-clause list for the decoded query and adds nothing of its
			// own.
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getWhereClauseList(null, queryObject);
			return object;
		}
		return null;
	}

	public Serializable clearWhereClauseList(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			// Clearing and the other mutating calls return whatever the host returns. This class
			// adds no result or status of its own.
			return (Serializable)((HYASSSQLDataSource)getHostObj()).clearWhereClauseList(null, queryObject);
		}
		return null;
	}

	public Serializable resetQueryBuilder(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			// Calls the host's resetQueryBuilder on the decoded query; like every method here, it
			// works only when queryObject decodes.
			return (Serializable)((HYASSSQLDataSource)getHostObj()).resetQueryBuilder(null, queryObject);
		}
		return null;
	}
	
	public Serializable generateSqlQuery(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			// Returns the host's generateSqlQuery result cast to Serializable.
			return (Serializable)((HYASSSQLDataSource)getHostObj()).generateSqlQuery(null, queryObject);
		}
		return null;
	}
	
	public Serializable getAvailableTables(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))
		{
			// This and the following lookup methods take only the query object and differ only in
			// which host list method they call.
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getAvailableTables(null, queryObject);
			return object;
		}
		return null;
	}

	public Serializable getSelectedTables(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getSelectedTables(null, queryObject);
			return object;
		}
		return null;
	}

	public Serializable getAvailableColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getAvailableColumns(null, queryObject);
			return object;
		}
		return null;
	}

	public Serializable getSelectedColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getSelectedColumns(null, queryObject);
			return object;
		}
		return null;
	}

	/**
	 * Group-by lookups follow the same pattern as the table and column lookups above.
	 */
	public Serializable getAvailableGroupByColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getAvailableGroupByColumns(null, queryObject);
			return object;
		}
		return null;
	}

	
	public Serializable getSelectedGroupByColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getSelectedGroupByColumns(null, queryObject);
			return object;
		}
		return null;
	}	

	
	/**
	 * Sort-column lookups match the group-by pair, with available and selected lists each fetched
	 * by their own host call.
	 */
	public Serializable getAvailableSortColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getAvailableSortColumns(null, queryObject);
			return object;
		}
		return null;
	}
	
	
	public Serializable getSelectedSortColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			Serializable object = (Serializable)((HYASSSQLDataSource)getHostObj()).getSelectedSortColumns(null, queryObject);
			return object;
		}
		return null;
	}
	
	public Serializable selectTable(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String table = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			// The table name comes from "tableObject", not the "tableName" key used by
			// moveSelectedTableByName and getDistinctValuesForColumn.
			table = getParameterString(nodeGen, "tableObject", table);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).selectTable(null, queryObject, table);
		}
		return null;
	}
	
	public Serializable selectColumn(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String column = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))
		{
			// Column selection reads its name from "columnObject", the same key the other
			// single-column select and deselect methods use.
			column = getParameterString(nodeGen, "columnObject", column);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).selectColumn(null, queryObject, column);
		}
		return null;
	}
	
	public Serializable deselectColumnByIndex(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		Integer index = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))
		{
			// The index is read from "columnObject" rather than "index", and as an Integer, so
			// requests must send the position under that key.
			index = getParameterInteger(nodeGen, "columnObject", index);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).deselectColumnByIndex(null, queryObject, index);
		}
		return null;
	}

	public Serializable selectGroupColumn(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String column = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))
		{
			column = getParameterString(nodeGen, "columnObject", column);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).selectGroupColumn(null, queryObject, column);
		}
		return null;
	}

	public Serializable selectSortColumn(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String column = null;
		String direction = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))
		{
			column = getParameterString(nodeGen, "columnObject", column);
			// Both the column and the direction are read with null as the third argument and
			// passed to the host as they are.
			direction = getParameterString(nodeGen, "sortDirectionObject", direction);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).selectSortColumn(null, queryObject, column, direction);
		}
		return null;
		
	}
	
	public Serializable deselectTable(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String table = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			table = getParameterString(nodeGen, "tableObject", table);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).deselectTable(null, queryObject, table);
		}
		return null;
	}
	
	/**
	 * The select-all and deselect-all methods need only the query object and forward it with no
	 * further parameters.
	 */
	public Serializable deselectAllTables(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
			
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			return (Serializable)((HYASSSQLDataSource)getHostObj()).deselectAllTables(null, queryObject);
		}
		return null;		
	}

	public Serializable selectAllTables(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
			
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			return (Serializable)((HYASSSQLDataSource)getHostObj()).selectAllTables(null, queryObject);
		}
		return null;		
	}
	
	public Serializable deselectColumn(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String column = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			column = getParameterString(nodeGen, "columnObject", column);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).deselectColumn(null, queryObject, column);
		}
		return null;
	}
	
	public Serializable deselectAllColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
			
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			return (Serializable)((HYASSSQLDataSource)getHostObj()).deselectAllColumns(null, queryObject);
		}
		return null;	
	}

	public Serializable selectAllColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
			
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			return (Serializable)((HYASSSQLDataSource)getHostObj()).selectAllColumns(null, queryObject);
		}
		return null;	
	}
	
	public Serializable deselectSortColumn(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String column = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			// Removing a single sort column is by name, read from "columnObject", unlike
			// deselectColumnByIndex, which works by position.
			column = getParameterString(nodeGen, "columnObject", column);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).deselectSortColumn(null, queryObject, column);
		}
		return null;
	}	

	public Serializable deselectAllSortColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
			
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			return (Serializable)((HYASSSQLDataSource)getHostObj()).deselectAllSortColumns(null, queryObject);
		}
		return null;	
	}

	public Serializable deselectGroupColumn(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		String column = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			column = getParameterString(nodeGen, "columnObject", column);
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).deselectGroupColumn(null, queryObject, column);
		}
		return null;	
	}

	public Serializable deselectAllGroupColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
			
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			return (Serializable)((HYASSSQLDataSource)getHostObj()).deselectAllGroupColumns(null, queryObject);
		}
		return null;	
	}

	public Serializable selectAllGroupColumns(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
			
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			return (Serializable)((HYASSSQLDataSource)getHostObj()).selectAllGroupColumns(null, queryObject);
		}
		return null;	
	}
	
	/**
	 * Returns the host's distinct flag for the query, boxed and cast to Serializable.
	 */
	public Serializable isSelectDistinct(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
			
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			return (Serializable)((HYASSSQLDataSource)getHostObj()).isSelectDistinct(null, queryObject);
		}
		return null;	
	}

	public Serializable setSelectDistinct(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
		Boolean distinct = null;
		
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			// The primitive from getParameterBoolean, with false passed as its third argument, is
			// wrapped in a Boolean object before it goes to the host.
			distinct = new Boolean(getParameterBoolean(nodeGen, "distinctObject", false));
			
			return (Serializable)((HYASSSQLDataSource)getHostObj()).setSelectDistinct(null, queryObject, distinct);
		}
		return null;	
	}
	
	public Serializable isQueryValid(IHYAXMLNodeGen nodeGen)
	{
		HYASQLQuery queryObject = new HYASQLQuery();
			
		if(getParameterObject(nodeGen, "queryObject", queryObject))		
		{
			// Validity is decided entirely by the host. This method returns null when queryObject
			// cannot be decoded, so callers must tell that apart from a real answer.
			return (Serializable)((HYASSSQLDataSource)getHostObj()).isQueryValid(null, queryObject);
		}
		return null;	
	}

}
