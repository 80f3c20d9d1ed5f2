/*
 * Builds SQL text interactively through one cached WAASqlBuilder and runs queries through plain
 * JDBC. getQueryBuilder creates the builder lazily from a query's JDBC settings; most public
 * methods fetch it, apply one edit (tables, columns, group-by, sort order, where clauses or the
 * distinct flag) and return the regenerated SQL, or null after printing the stack trace. The
 * builder is state shared by every call on an instance, so once built it ignores the settings of
 * later queries until resetQueryBuilder or isQueryValid clears it. Column selection and
 * deselection also update the group-by list whenever grouping is in use. loadData opens its own
 * connection and returns column names, types, string rows and a row-limit flag in a QueryResult.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.usersession_base.HYABaseSQLDataSource;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.HYASQLQuery;
import com.brinera.analyzer.usersession_base.IHYAXSQLDataSource;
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
 * Each instance owns at most one query builder at a time and one transport object, both tied to
 * the cache given to the constructor.
 */
public class HYASSSQLDataSource extends HYABaseSQLDataSource implements IHYASSBaseXML, IHYAXSQLDataSource
{
	/**
	 * Set once by the constructor; getCache returns it, and the same object is handed to the
	 * transport.
	 */
	protected HYASSCache		ssCache	 		= null;
	/**
	 * Built in the constructor with a reference back to this instance; getTransport returns it.
	 */
	protected HYASSXSQLDataSource mSSXSQLDataSource = null;
	
	/**
	 * Null means the next getQueryBuilder call builds a new builder from the query passed to it;
	 * resetQueryBuilder, isQueryValid and a failed build all put it back to null.
	 */
	protected WAASqlBuilder sqlBuilder = null;
	
	
	public HYASSSQLDataSource(HYASSCache cache)
	{
		ssCache = cache;
		// The transport receives this instance and the same cache, so both work against shared
		// cache state.
		mSSXSQLDataSource = new HYASSXSQLDataSource(this, cache);
	}
	
	public HYASSCache getCache()
	{
		return ssCache;
	}
	
	public HYASSX_Base getTransport()
	{
		// The field is declared as HYASSXSQLDataSource; the cast exposes it under the HYASSX_Base
		// type, checked at run time.
		return (HYASSX_Base) mSSXSQLDataSource;
	}
	
	public IHYASSBaseXML getObjInst(String pClassName, String pModelID)
	{
		// No lookup happens here: every class name and model ID yields null.
		return null;
	}
	
	/**
	 * Returns the cached builder if one exists, in which case pQuery is not read at all. Otherwise
	 * it wires a fresh user data object (English strings, new message log) into a JDBC data source
	 * initialised from the query's driver, connect string, user and password, binds both to a
	 * query info, and loads the builder from it. On any exception the stack trace is printed and
	 * null is returned.
	 */
	public WAASqlBuilder getQueryBuilder(HYASQLQuery pQuery)
	{
		if (sqlBuilder != null)
		{
			return sqlBuilder;
		}
		else
		{
			try
			{
				// Each new builder gets its own user data, so messages logged by one builder never
				// mix with those of a builder created after a reset.
				WAAUserData userData = new WAAUserData(new WAASharedUserData());
				WAAStringManager stringMgr = new WAAStringManager(Locale.ENGLISH);
				userData.setStringManager(stringMgr);
				WAAMessageLog messageLog = new WAAMessageLog();
				userData.setMessageLog(messageLog);
				
				WAAJdbcDataSource jds = new WAAJdbcDataSource();
				jds.setUserData(userData);
				// Initialising the data source with the query's credentials can throw; the catch
				// below then leaves no builder cached.
				jds.init(pQuery.getJdbcDriver(), pQuery.getJdbcConnectString(), pQuery.getJdbcUserID(), pQuery.getJdbcPassword()); 
				
				WAAQueryInfo queryInfo = new WAAQueryInfo();
				queryInfo.setUserData(userData);
				queryInfo.setJdbcDataSource(jds);
				
				// Query text is loaded only when it is non-null and non-empty; with null or "" the
				// builder starts with no SQL and the selections begin empty.
				if (pQuery.getJdbcQuery() != null &&
					!pQuery.getJdbcQuery().equalsIgnoreCase(""))
				{
					queryInfo.setSqlQuery(pQuery.getJdbcQuery());
				}
				
				queryInfo.setEdited(false);	
				sqlBuilder = new WAASqlBuilder();
				sqlBuilder.setUserData(userData);
				// The field is assigned before load runs, so if load throws, the catch must reset
				// it to null or a half-loaded builder would stay cached.
				sqlBuilder.load(queryInfo, null, null);
			}
			catch (Exception e)
			{
				e.printStackTrace(System.err);
				// Leaving the field null makes the next call retry the whole build instead of
				// reusing a failed one.
				sqlBuilder = null;
			}
			
			return sqlBuilder;
		}
	}
	
	/**
	 * moveSelectedAction takes a list of names, so the single table name is wrapped in a
	 * one-element Vector; direction is passed through unchanged. Returns the regenerated SQL, or
	 * null on failure.
	 */
	public String moveSelectedTableByName(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pTableName, boolean direction)
	{
		try
		{
			Vector vname = new Vector();
			vname.add(pTableName);
			// Each getQueryBuilder call after the first returns the same cached builder, so the
			// vector read and the move act on one object.
			getQueryBuilder(pQuery).moveSelectedAction(getQueryBuilder(pQuery).getSelectedTablesVector(), vname, direction);
			
			return getQueryBuilder(pQuery).generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Same pattern as moveSelectedTableByName, applied to the sort columns list.
	 */
	public String moveSelectedSortByName(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pColumnName, boolean direction)
	{
		try
		{
			Vector vname = new Vector();
			vname.add(pColumnName);
			getQueryBuilder(pQuery).moveSelectedAction(getQueryBuilder(pQuery).getSelectedSortColumnsVector(), vname, direction);
			
			return getQueryBuilder(pQuery).generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Same pattern again, applied to the group-by columns list.
	 */
	public String moveSelectedGroupingByName(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pColumnName, boolean direction)
	{
		try
		{
			Vector vname = new Vector();
			vname.add(pColumnName);
			getQueryBuilder(pQuery).moveSelectedAction(getQueryBuilder(pQuery).getSelectedGroupByColumnsVector(), vname, direction);
			
			return getQueryBuilder(pQuery).generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}	
	}
	
	/**
	 * The position is turned into its string form in a one-element Vector; the selected columns
	 * and their value vectors are passed together so both move by the same step.
	 */
	public String moveSelectedColumnByIndex(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, int pIndex, boolean direction)
	{
		try
		{
			Vector v = new Vector();
			v.add(String.valueOf(pIndex));
			getQueryBuilder(pQuery).moveSelectedActionByIndex(getQueryBuilder(pQuery).getSelectedColumnsVector(), getQueryBuilder(pQuery).getSelectedColumnValuesVectors(), v, direction);
			
			return getQueryBuilder(pQuery).generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Returns one seven-element list per where-clause row, in the order statement number, and/or,
	 * left table, left column, operator, right value, visibility. For a row comparing EMP.SALARY
	 * with 1000 using >, entries 2 to 5 are "EMP", "SALARY", ">", "1000". Returns null if the
	 * builder or clause list cannot be obtained.
	 */
	public List getWhereClauseList(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		List list = null;
		
		try
		{
			WAASqlBuilderWhereClauseList sqlBuilderWhereClause = getQueryBuilder(pQuery).getSqlBuilderWhereClauseList();
			
			// The clause list is cast to WAAItemList to reach its row count and raw cell text; the
			// outer list is sized to one slot per row.
			list = new ArrayList(((WAAItemList) sqlBuilderWhereClause).getRowCount());
			
			for (int i = 0; i < ((WAAItemList) sqlBuilderWhereClause).getRowCount(); i++)
			{
				String rLeftTableName = "";
				List whereClauseList = new ArrayList(7);
				// Cells 0, 1 and 5 are read as raw cell text, while the other parts come from the
				// clause list's own row accessors.
				String rStmtNum = ((WAAItemList) sqlBuilderWhereClause).getCellText(i, 0);
				String rAndOr = ((WAAItemList) sqlBuilderWhereClause).getCellText(i, 1);
				String rComparisonOperator = sqlBuilderWhereClause.getRowComparisonOperator(i);
				String rLeftColumnName = sqlBuilderWhereClause.getRowLeftColumn(i);
				rLeftTableName = sqlBuilderWhereClause.getRowLeftTable(i);
				String rRightValue = sqlBuilderWhereClause.getRowRightValue(i);
				String rStmtVis = ((WAAItemList) sqlBuilderWhereClause).getCellText(i, 5);
				
				whereClauseList.add(rStmtNum); // 0
				whereClauseList.add(rAndOr); // 1
				whereClauseList.add(rLeftTableName); // 2
				whereClauseList.add(rLeftColumnName);// 3
				whereClauseList.add(rComparisonOperator);// 4
				whereClauseList.add(rRightValue); // 5
				whereClauseList.add(rStmtVis); // 6
				
				list.add(whereClauseList);
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace(System.err);
		}
		
		return list;
	}
	
	/**
	 * Appends one clause with the arguments passed through as given, then regenerates the SQL;
	 * returns null if either step throws.
	 */
	public String addWhereClause(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String rAndOr, String rLeftTable, String rLeftColumn, String rEQ, String rRightValue, String rDataType, String rVisible)
	{
		String ret = null;
		
		try
		{
			getQueryBuilder(pQuery).getSqlBuilderWhereClauseList().addWhereClause(rAndOr, rLeftTable, rLeftColumn, rEQ, rRightValue, rDataType, rVisible);
			ret = getQueryBuilder(pQuery).generateSqlQuery();
		}
		catch (Exception e)
		{
			e.printStackTrace(System.err);
		}
		
		return ret; 
	}
	
	/**
	 * Removes the where-clause row at pIndex through the WAAItemList view, then regenerates the
	 * SQL; any exception yields null.
	 */
	public String removeWhereClauseByIndex(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, Integer pIndex)
	{
		try
		{
			((WAAItemList) getQueryBuilder(pQuery).getSqlBuilderWhereClauseList()).removeRow(pIndex);
			return(getQueryBuilder(pQuery).generateSqlQuery());
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}				
	}
	
	/**
	 * Drops every where-clause row at once, leaving the rest of the query untouched before
	 * regenerating.
	 */
	public String clearWhereClauseList(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			getQueryBuilder(pQuery).getSqlBuilderWhereClauseList().clearAllRows();
			return(getQueryBuilder(pQuery).generateSqlQuery());
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}		
	}
	
	/**
	 * Clearing the field forces a rebuild from pQuery's current JDBC settings and query text, so
	 * every edit made since the last build is discarded.
	 */
	public String resetQueryBuilder(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			sqlBuilder = null;
			return getQueryBuilder(pQuery).generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}		
	}
	
	/**
	 * Makes no edit; only regenerates SQL from the builder's current state.
	 */
	public String generateSqlQuery(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			return getQueryBuilder(pQuery).generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Unlike the editing methods, these getters have no catch, so an exception raised while
	 * building the builder reaches the caller.
	 */
	public Vector getAvailableTables(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		return getQueryBuilder(pQuery).getAvailableTablesVector();
	}

	public Vector getSelectedTables(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		return getQueryBuilder(pQuery).getSelectedTablesVector();		
	}
	
	public Vector getAvailableColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		return getQueryBuilder(pQuery).getAvailableColumnsVector();
	}
	
	public Vector getSelectedColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		return getQueryBuilder(pQuery).getSelectedColumnsVector();		
	}
		
	/**
	 * Lists selected columns that can still be added to group-by. A clone of the selected list is
	 * normalised, then entries already grouped are removed. Example: "SUM(EMP.SAL) AS TOTAL" loses
	 * " AS TOTAL", then the aggregate is unwrapped to "EMP.SAL"; if "EMP.SAL" is already grouped
	 * it is dropped from the result.
	 */
	public Vector getAvailableGroupByColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		// Working on a clone keeps the rewrites below from changing the builder's own
		// selected-columns vector.
		Vector vect = (Vector) getQueryBuilder(pQuery).getSelectedColumnsVector().clone();
		Vector gVect = getQueryBuilder(pQuery).getSelectedGroupByColumnsVector();
		String column = null;
		
		for (int i = 0; i < vect.size(); i++)
		{
			column = (String) vect.get(i);

			// The match is case-sensitive and cuts at the first " AS", so a lowercase " as" alias
			// is left in place.
			if (column.indexOf(" AS") != -1)
			{
				column = column.substring(0, column.indexOf(" AS"));
			}
			// Only the first aggregate in the chain that matches is unwrapped, taking the text
			// between the first "(" and the first ")".
			if (column.indexOf("AVG(") != -1)
			{
				column = column.substring(column.indexOf("(")+1 , column.indexOf(")"));
			}
			else if (column.indexOf("COUNT(") != -1)
			{
				column = column.substring(column.indexOf("(")+1 , column.indexOf(")"));
			}
			else if (column.indexOf("MIN(") != -1)
			{
				column = column.substring(column.indexOf("(")+1 , column.indexOf(")"));
			}
			else if (column.indexOf("MAX(") != -1)
			{
				column = column.substring(column.indexOf("(")+1 , column.indexOf(")"));
			}
			else if (column.indexOf("SUM(") != -1)
			{
				column = column.substring(column.indexOf("(")+1 , column.indexOf(")"));
			}
			
			// Removing and re-inserting at the same index replaces the entry in place, so the size
			// and the loop index stay aligned.
			vect.remove(i);
			vect.add(i, column);
		}
		
		for (int i = 0; i < gVect.size(); i++)
		{
			column = (String)gVect.get(i);
			
			// Vector.remove(Object) drops only the first equal entry, so if two selected columns
			// reduce to the same name, one copy remains.
			if (vect.contains(column))
			{
				vect.remove(column);
			}
		}
		
		return vect;
	}
	
	public Vector getSelectedGroupByColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		return getQueryBuilder(pQuery).getSelectedGroupByColumnsVector();
	}
	
	public Vector getAvailableSortColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		return getQueryBuilder(pQuery).getAvailableSortColumnsVector();
	}
	
	public Vector getSelectedSortColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		return getQueryBuilder(pQuery).getSelectedSortColumnsVector();
	}
	
	/**
	 * Adds pTable to the selected tables and returns the regenerated SQL, or null if either step
	 * throws.
	 */
	public String selectTable(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pTable)
	{
		String jdbcQuery = null;
		
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);

			sqlb.selectTables(pTable);
			jdbcQuery = sqlb.generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
		}

		return jdbcQuery;
	}
	
	/**
	 * After adding the column, it is also added to group-by when grouping is already in use and
	 * the column is not yet grouped, so a grouped query keeps every selected column grouped.
	 */
	public String selectColumn(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pColumn)
	{
		String jdbcQuery = null;
		
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);

			sqlb.selectColumns(pColumn);

			//
			// --- add column to the group by list if grouping is in use ---
			//
			if (getSelectedGroupByColumns(pTransmitListener, pQuery).size() > 0 &&
					!getSelectedGroupByColumns(pTransmitListener, pQuery).contains(pColumn))
			{
				// selectGroupColumn regenerates SQL itself, but that result is discarded; the SQL
				// returned here is generated afterwards.
				selectGroupColumn(pTransmitListener, pQuery, pColumn);
			}
			
			jdbcQuery = sqlb.generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
		}

		return jdbcQuery;
	}
	
	/**
	 * The column name is read before the column is removed, because afterwards the same index
	 * points at a different column. An index at or past the end skips the group-by step, but the
	 * deselect call still runs.
	 */
	public String deselectColumnByIndex(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, Integer pIndex)
	{
		String jdbcQuery = null;
		
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			//
			// --- deselect associated group by column if applicable ---
			//
			if (pIndex.intValue() < getSelectedColumns(pTransmitListener, pQuery).size())
			{
				// The selected entry's full text, alias included, is passed as the group-by name
				// to remove.
				deselectGroupColumn(pTransmitListener, pQuery, (String)getSelectedColumns(pTransmitListener, pQuery).get(pIndex));
			}

			sqlb.deselectColumn(pIndex);				
			
			jdbcQuery = sqlb.generateSqlQuery();					
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
		}
		
		return jdbcQuery;
	}
	
	/**
	 * Adds one column to group-by without changing the selected columns.
	 */
	public String selectGroupColumn(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pColumn)
	{
		String jdbcQuery = null;
		
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);

			sqlb.selectGroupByColumns(pColumn);				

			jdbcQuery = sqlb.generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
		}		
		
		return jdbcQuery;
	}
	
	/**
	 * pSortOrder is passed through unchanged to the builder along with the column.
	 */
	public String selectSortColumn(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pColumn, String pSortOrder)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			sqlb.selectSortOrderColumns(pColumn, pSortOrder);				
			
			return sqlb.generateSqlQuery();
    	}
    	catch (java.lang.Exception e)
    	{
			e.printStackTrace(System.err);
    		return null;
    	}		
	}

	/**
	 * Removes pTable from the selected tables and returns the regenerated SQL.
	 */
	public String deselectTable(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pTable)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			sqlb.deselectTables(pTable);				
			
			return sqlb.generateSqlQuery();					
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	public String deselectAllTables(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			sqlb.deselectAllTables();				
			
			return sqlb.generateSqlQuery();					
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	public String selectAllTables(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			sqlb.selectAllTables();				
			
			return sqlb.generateSqlQuery();					
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * The column is removed by name first; the group-by removal runs only when some grouping
	 * exists, using the same name.
	 */
	public String deselectColumn(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pColumn)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			sqlb.deselectColumns(pColumn);				
			
			//
			// --- deselect associated group by column if applicable ---
			//
			if (sqlb.getSelectedGroupByColumnsVector().size() > 0)
			{
				deselectGroupColumn(pTransmitListener, pQuery, pColumn);
			}
			
			return sqlb.generateSqlQuery();					
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Overload taking an index; it follows the same order as deselectColumnByIndex, reading the
	 * name before removing the column.
	 */
	public String deselectColumn(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, Integer pIndex)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			//
			// --- deselect associated group by column if applicable ---
			//
			if (pIndex.intValue() < getSelectedColumns(pTransmitListener, pQuery).size())
			{
				deselectGroupColumn(pTransmitListener, pQuery, (String)getSelectedColumns(pTransmitListener, pQuery).get(pIndex));
			}
			
			sqlb.deselectColumn(pIndex);				
			
			return sqlb.generateSqlQuery();					
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	public String deselectAllColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);

			// always deselect all group by columns first
			sqlb.deselectAllGroupByColumns();
			sqlb.deselectAllColumns();				

			return sqlb.generateSqlQuery();					
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}	
	}
	
	/**
	 * After every column is selected, each still-ungrouped candidate is added to group-by if
	 * grouping was already in use, so the new columns join the grouping too.
	 */
	public String selectAllColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);

			sqlb.selectAllColumns();				
			
			if (sqlb.getSelectedGroupByColumnsVector().size() > 0)
			{
				selectAllGroupColumns(pTransmitListener, pQuery);
			}
			
			return sqlb.generateSqlQuery();					
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}		
	}
	
	/**
	 * Removes one column from the sort order by name.
	 */
	public String deselectSortColumn(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pColumn)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			sqlb.deselectSortOrderColumns(pColumn);				
			
			return sqlb.generateSqlQuery();
    	}
    	catch (java.lang.Exception e)
    	{
			e.printStackTrace(System.err);
    		return null;
    	}		
	}
	
	public String deselectAllSortColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			sqlb.deselectAllSortColumns();				
			
			return sqlb.generateSqlQuery();
    	}
    	catch (java.lang.Exception e)
    	{
			e.printStackTrace(System.err);
    		return null;
    	}		
	}
	
	/**
	 * Removes one group-by column; the selected columns are left as they are.
	 */
	public String deselectGroupColumn(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pColumn)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			sqlb.deselectGroupByColumns(pColumn);				
			
			return sqlb.generateSqlQuery();
    	}
    	catch (java.lang.Exception e)
    	{
			e.printStackTrace(System.err);
    		return null;
    	}		
	}
	
	public String deselectAllGroupColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			
			sqlb.deselectAllGroupByColumns();				
			
			return sqlb.generateSqlQuery();
    	}
    	catch (java.lang.Exception e)
    	{
			e.printStackTrace(System.err);
    		return null;
    	}		
	}
	
	/**
	 * Takes the candidates from getAvailableGroupByColumns, where aggregates are unwrapped and
	 * grouped entries excluded, and groups each one. The list is computed once before the loop, so
	 * columns added inside it do not change what is iterated.
	 */
	public String selectAllGroupColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			Vector vect = null;

			vect = getAvailableGroupByColumns(pTransmitListener, pQuery);
			
			for (int i = 0; i < vect.size(); i++)
			{
				sqlb.selectGroupByColumns(vect.get(i));
			}
			
			return sqlb.generateSqlQuery();
		}
    	catch (java.lang.Exception e)
    	{
			e.printStackTrace(System.err);
    		return null;
    	}		
	}

	/**
	 * The distinct setting is stored on the where-clause list object, not on the builder itself;
	 * null is returned if it cannot be read.
	 */
	public Boolean isSelectDistinct(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			return new Boolean(sqlb.getSqlBuilderWhereClauseList().getRemoveDuplicatedRows());
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * A null pDistinct throws on unboxing, which the catch turns into a null return.
	 */
	public String setSelectDistinct(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, Boolean pDistinct)
	{
		try
		{
			WAASqlBuilder sqlb = getQueryBuilder(pQuery);
			sqlb.getSqlBuilderWhereClauseList().setRemoveDuplicatedRows(pDistinct.booleanValue());
			return sqlb.generateSqlQuery();
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * Clears the cached builder and rebuilds it from pQuery before checking the query text, so
	 * earlier edits are discarded as a side effect. Any exception, including a failed rebuild, is
	 * reported as FALSE without a stack trace.
	 */
	public Boolean isQueryValid(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
		try
		{
			sqlBuilder = null;
			return new Boolean(getQueryBuilder(pQuery).isQueryValid(pQuery.getJdbcQuery()));
		}
		catch (java.lang.Exception e)
		{
			return Boolean.FALSE;
		}
	}
	
	/**
	 * Copies pQuery's connection settings, row limit and fetch size into a new query whose text is
	 * replaced. Example: pTable "EMP", pColumn "DEPT", pSortOrder "ASC" gives "SELECT DISTINCT
	 * EMP.DEPT FROM EMP ORDER BY EMP.DEPT ASC". The rows are fetched through loadData and their
	 * first column is returned as a list.
	 */
	public List getDistinctValuesForColumn(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery, String pTable, String pColumn, String pSortOrder)
	{		 
		try
		{
			HYASQLQuery query = new HYASQLQuery(pQuery.getJdbcDriver(), pQuery.getJdbcConnectString(), pQuery.getJdbcUserID(), pQuery.getJdbcPassword(), pQuery.getJdbcQuery(), pQuery.getJdbcRowLimit(), pQuery.getJdbcFetchSize());
			StringBuffer dbQuery = new StringBuffer();
			dbQuery.append("SELECT DISTINCT ");
			dbQuery.append(pTable);
			dbQuery.append(".");
			dbQuery.append(pColumn);
			dbQuery.append(" FROM ");
			dbQuery.append(pTable);
			dbQuery.append(" ORDER BY ");
			dbQuery.append(pTable);
			dbQuery.append(".");
			dbQuery.append(pColumn);
			dbQuery.append(" ");
			dbQuery.append(pSortOrder);
			query.setJdbcQuery(dbQuery.toString());
			
			WAAUserData userData = new WAAUserData(new WAASharedUserData());
			WAAStringManager stringMgr = new WAAStringManager(Locale.ENGLISH);
			userData.setStringManager(stringMgr);
			WAAMessageLog messageLog = new WAAMessageLog();
			userData.setMessageLog(messageLog);
			
			WAAJdbcDataSource jds = new WAAJdbcDataSource();
			jds.setUserData(userData);
			jds.init(query.getJdbcDriver(), query.getJdbcConnectString(), query.getJdbcUserID(), query.getJdbcPassword()); 
			
			WAAQueryInfo queryInfo = new WAAQueryInfo();
			queryInfo.setUserData(userData);
			queryInfo.setJdbcDataSource(jds);
			queryInfo.setSqlQuery(query.getJdbcQuery());
			queryInfo.setEdited(false);	
			
			// This local variable shadows the field, so the cached builder used by the other
			// methods is not replaced here.
			WAASqlBuilder sqlBuilder = new WAASqlBuilder();
			sqlBuilder.setUserData(userData);
			sqlBuilder.load(queryInfo, null, null);
			
			// Because the row limit was copied, loadData caps the number of values returned just
			// as it would for the original query.
			QueryResult qData = loadData(pTransmitListener, query);
			
			List retList = new ArrayList();
			// Each value is the first cell of a row, read as a string by loadData, so SQL NULL
			// values appear as null entries.
			for (int x = 0; x < qData.getData().length; x++)
			{
				retList.add(qData.getData()[x][0]);
			}
			
			return retList;			
		}
		catch (java.lang.Exception e)
		{
			e.printStackTrace(System.err);
			return null;
		}
	}
	
	/**
	 * toArray copies the selected columns, and Arrays.asList wraps that copy in a fixed-size list,
	 * so later builder changes do not show up in it and add or remove calls on it fail.
	 */
	public List getColumns(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery) 
	{
		Vector columns = getQueryBuilder(pQuery).getSelectedColumnsVector();		
		return Arrays.asList(columns.toArray());
	}		
	   
    // 
    // --- loadData() ---
    //
    public QueryResult loadData(IHYATransmitListener pTransmitListener, HYASQLQuery pQuery)
	{
    	// Opens its own connection through DriverManager on every call, independent of the cached
    	// builder. Failures are recorded in the returned QueryResult's exception flag and message
    	// instead of being thrown, so callers must check that flag.
    	QueryResult data = new QueryResult();
		
		Connection conn = null;
		Statement stmt = null;
        ResultSet rs = null;
        
        try
  		{
			// Load the driver class
            Class.forName(pQuery.getJdbcDriver());
            // Create or get a connection
            conn = DriverManager.getConnection(pQuery.getJdbcConnectString(), pQuery.getJdbcUserID(), pQuery.getJdbcPassword());
            
        	// A plain Statement is used, so the query text is executed exactly as given.
        	stmt = conn.createStatement();
        	
        	if (pQuery.getJdbcRowLimit() > 0)
        	{
        		/*
        		 * Note, we ask for <code>max + 1</code> rows as a way of flagging that the row limit has been reached.
        		 */
        		stmt.setMaxRows(pQuery.getJdbcRowLimit() + 1);
        		
        		if (pQuery.getVendor() == 7)
        		{
        			// vendor 7 needs an explicit commit here
        			conn.commit();
        		}
        	}
        	
        	if (pQuery.getJdbcFetchSize() > 0)
        	{
        		/*
        		 *  Gives the driver a hint as to the number of rows that should be fetched from the database.
        		 */
        		stmt.setFetchSize(pQuery.getJdbcFetchSize());
        		
        		if (pQuery.getVendor() == 7)
        		{
        			// vendor 7 needs an explicit commit here
        			conn.commit();
        		}
        	}
        	
        	/*
        	 *  Set up the ResultSet...
        	 */
        	rs = stmt.executeQuery(pQuery.getJdbcQuery());
            // The metadata is read once and reused for the column headers and for sizing every row
            // array.
            ResultSetMetaData md = rs.getMetaData();
            if (pQuery.getVendor() == 7)
        	{
        		// vendor 7 needs an explicit commit here
        		conn.commit();
        	}
            
    		/*
        	 * Read the column names and types, then the row data.
        	 */
    		String[] columnNames = new String[md.getColumnCount()];
    		int[] columnTypes = new int[md.getColumnCount()];
            // JDBC column indexes start at 1 while the arrays start at 0, hence col + 1.
            for (int col = 0; col < md.getColumnCount(); col++)
            {
                columnNames[col] = md.getColumnName(col + 1);
                columnTypes[col] = md.getColumnType(col + 1);
            }
            
            data.setColumnNames(columnNames);
            data.setColumnTypes(columnTypes);
            
    		List dataList = new ArrayList(); 
            while (rs.next())
            {
            	String[] row = new String[md.getColumnCount()];
            	for (int i = 0; i < md.getColumnCount(); i++)
            	{
            		// Every column is read with getString whatever its SQL type; the types are
            		// kept separately in columnTypes.
            		row[i] = rs.getString(i + 1);
                }
                
            	dataList.add(row);
            }
    		
            // if a limit was set and the size of the dataList is > the limit, then remove the last element;
            // remember we have actually set the limit to limit + 1 to determine if the limit
            // has been reached or not.
            if (pQuery.getJdbcRowLimit() > 0 && dataList.size() > pQuery.getJdbcRowLimit())
            {
            	// Example: a limit of 100 sets max rows to 101; if 101 rows come back, the last is
            	// dropped and the flag is set. Exactly 100 rows leaves the flag false. With a
            	// limit of 0, no maximum is set and the flag is always false.
            	dataList.remove(dataList.size()-1);
            	
            	data.setRowLimitReached(true);
            }
            else
            {
            	data.setRowLimitReached(false);
            }

            // Copies the rows into a rows-by-columns array; with no rows the outer array has
            // length 0.
            String[][] dar = new String[dataList.size()][md.getColumnCount()];
            for (int i = 0; i < dataList.size(); i++)
            {
            	String[] list = (String[]) dataList.get(i);
                for (int j = 0; j < list.length; j++)
                {
                	dar[i][j] = list[j];
                }
            }
            
            data.setData(dar);
    	}
    	catch (Exception e)
		{
			e.printStackTrace(System.err);
			// getMessage may be null for exceptions that carry no message.
			data.setExceptionTripped(true);
			data.setExceptionMessage(e.getMessage());
		}
		finally
		{
    		// Each close has its own try so one failure does not skip the others; nothing is
    		// closed when no connection was ever obtained.
    		if (conn != null)
    		{
    			try {rs.close();} catch (Exception ignore) {}
    			try {stmt.close();} catch (Exception ignore) {}
    			try {conn.close();} catch (Exception ignore) {}
    		}
		}
        
		// A QueryResult is returned in every case, failed or not.
		return data;
	}
}
