package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.utils.exception.HyperionException;

import java.util.List;
import java.util.Vector;

/**
 * Declares the operations of a query builder working on a QueryDefinition: reading its columns,
 * data and distinct column values; choosing, ordering and listing tables, columns, group-by and
 * sort columns; editing the where clause; and generating, resetting and validating the query.
 * Every method takes a RequestListener together with the query definition and reports failure by
 * throwing HyperionException. Operations that change the query return a String, while lookups
 * return List, Vector, Boolean or QueryResult2.
 */
public interface QueryBuilderService {

    public List 	  getColumns( RequestListener transactionListener, QueryDefinition queryDef ) throws HyperionException;
	
	/**
	 * The only method returning query data as a QueryResult2 rather than as a collection or
	 * String.
	 */
	public QueryResult2 loadData( RequestListener requestBuilder, QueryDefinition mQueryAccess ) throws HyperionException;
	
	/**
	 * maxRows and distinct arrive as Strings, not as a number and a boolean, so each
	 * implementation decides how to read them; localeName is passed alongside.
	 */
	public List 	  getDistinctValuesForColumn(RequestListener transactionListener, QueryDefinition queryDef, String columnName, String localeName, String maxRows, String distinct) throws HyperionException;
	
	/**
	 * The four move methods share one moveUp flag for direction; tables, sorts and groupings are
	 * picked by name, selected columns by position.
	 */
	public String 	  moveSelectedTableByName(RequestListener listener, QueryDefinition queryDef, String tableName, boolean moveUp) throws HyperionException;
	
	public String 	  moveSelectedSortByName(RequestListener listener, QueryDefinition queryDef, String sortName, boolean moveUp) throws HyperionException;
	
	public String 	  moveSelectedGroupingByName(RequestListener listener, QueryDefinition queryDef, String groupingName, boolean moveUp) throws HyperionException;

	public String 	  moveSelectedColumnByIndex(RequestListener listener, QueryDefinition queryDef, int colIndex, boolean moveUp) throws HyperionException;

	public List getWhereClauseList(RequestListener listener, QueryDefinition queryDef) throws HyperionException;

	/**
	 * Each part of a single condition comes as a separate argument, including the column's table
	 * and the type of the right-hand value; leftParens and rightParens are passed as strings
	 * alongside each condition.
	 */
	public String addWhereClause(RequestListener listener, QueryDefinition queryDef, String column, String columnTable, String operator, 
			String rightSideOfQuery, String rightSideOfQueryType, String leftParens, String rightParens ) throws HyperionException;
	
	/**
	 * The raw List leaves the element type of the clauses to the implementation.
	 */
	public String addWhereClauseList( RequestListener transactionListener, QueryDefinition queryDef, List whereClauseList ) throws HyperionException;

	/**
	 * The clause position arrives as a boxed Integer named query.
	 */
	public String removeWhereClauseByIndex(RequestListener listener, QueryDefinition queryDef, Integer query) throws HyperionException;

	public String clearWhereClauseList(RequestListener listener, QueryDefinition queryDef) throws HyperionException;

	public String generateSqlQuery(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public String resetQueryBuilder(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;

	/**
	 * The getters from here on come in available/selected pairs for tables, columns, group-by
	 * columns and sort columns, all returned as raw Vectors.
	 */
	public Vector getAvailableTables(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public Vector getSelectedTables(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public Vector getAvailableColumns(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public Vector getSelectedColumns(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;

	public Vector getAvailableGroupByColumns(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public Vector getSelectedGroupByColumns(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public Vector getAvailableSortColumns(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public Vector getSelectedSortColumns(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public String selectTable(RequestListener listener, QueryDefinition queryDef, String tableName ) throws HyperionException;

	public String selectColumn(RequestListener listener, QueryDefinition queryDef, String columnName ) throws HyperionException;
	
	public String selectGroupColumn(RequestListener listener, QueryDefinition queryDef, String columnName) throws HyperionException;
	
	/**
	 * The sort order is passed as a free String next to the column name.
	 */
	public String selectSortColumn(RequestListener listener, QueryDefinition queryDef, String columnName, String sortOrder ) throws HyperionException;
	
	public String deselectTable(RequestListener listener, QueryDefinition queryDef, String tableName ) throws HyperionException;
	
	public String deselectAllTables(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public String selectAllTables(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public String deselectColumn(RequestListener listener, QueryDefinition queryDef, String columnName ) throws HyperionException;
	
	/**
	 * Takes a boxed Integer index, whereas moveSelectedColumnByIndex takes a primitive int.
	 */
	public String deselectColumnByIndex(RequestListener listener, QueryDefinition queryDef, Integer colIndex ) throws HyperionException;
	
	public String deselectAllColumns(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public String selectAllColumns(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;

	public String deselectSortColumn(RequestListener listener, QueryDefinition queryDef, String columnName ) throws HyperionException;

	public String deselectAllSortColumns(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public String deselectGroupColumn(RequestListener listener, QueryDefinition queryDef, String columnName ) throws HyperionException;

	public String deselectAllGroupColumns(RequestListener listener, QueryDefinition queryDef) throws HyperionException;
	
	public String selectAllGroupColumns(RequestListener listener, QueryDefinition queryDef) throws HyperionException;
	
	/**
	 * The Boolean wrappers here and in isQueryValid allow a null result as well as true or false.
	 */
	public Boolean isSelectDistinct(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;
	
	public String setSelectDistinct(RequestListener listener, QueryDefinition queryDef, Boolean selectDistinct ) throws HyperionException;

	public Boolean isQueryValid(RequestListener listener, QueryDefinition queryDef ) throws HyperionException;

}
