/*
 * Declares a SQL data-source service built around an HYASQLQuery, which every method takes as
 * objQuery after an IHYATransmitListener. It covers reading columns, loading a QueryResult and
 * listing distinct column values. It also covers a query builder that selects, deselects and
 * reorders tables, columns, group-by and sort columns, edits a where-clause list, and generates
 * the query text. Each XMLTAG value is exactly one method name, and each method has one tag.
 * PARAMTAG values name the arguments, and every method declares HYAException.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;
import java.util.Vector;

/**
 * Provides facilities to build, initiate and parse SQL query results
 */
public interface IHYAXSQLDataSource {

    public static final String XMLTAG_GETCOLUMNS = "getColumns";
    /**
     * The value loadData is the same as IHYAXOLAP.XMLTAG_LOADDATA, so the string alone does not
     * tell the two operations apart.
     */
    public static final String XMLTAG_LOADDATA = "loadData";
    public static final String XMLTAG_GENERATEQUERY = "generateSqlQuery";
    public static final String XMLTAG_RESETQUERYBUILDER = "resetQueryBuilder";
    public static final String XMLTAG_GETDISTINCTVALUESFORCOLUMN = "getDistinctValuesForColumn";
    public static final String XMLTAG_MOVESELECTEDTABLEBYNAME = "moveSelectedTableByName";
    public static final String XMLTAG_MOVESELECTEDSORTBYNAME = "moveSelectedSortByName";
    public static final String XMLTAG_MOVESELECTEDGROUPINGBYNAME = "moveSelectedGroupingByName";
    /**
     * The column move is addressed by a position keyed by PARAMTAG_INTINDEX. The table, sort and
     * grouping moves are addressed by name.
     */
    public static final String XMLTAG_MOVESELECTEDCOLUMNBYINDEX = "moveSelectedColumnByIndex";
    /**
     * query builder tags
     */

    public static final String XMLTAG_GETAVAILABLETABLES = "getAvailableTables";
    public static final String XMLTAG_GETSELECTEDTABLES = "getSelectedTables";
    public static final String XMLTAG_GETAVAILABLECOLUMNS = "getAvailableColumns";
    public static final String XMLTAG_GETSELECTEDCOLUMNS = "getSelectedColumns";
    public static final String XMLTAG_GETAVAILABLEGROUPBYCOLUMNS = "getAvailableGroupByColumns";
    public static final String XMLTAG_GETSELECTEDGROUPBYCOLUMNS = "getSelectedGroupByColumns";
    public static final String XMLTAG_GETAVAILABLESORTCOLUMNS = "getAvailableSortColumns";
    public static final String XMLTAG_GETSELECTEDSORTCOLUMNS = "getSelectedSortColumns";
    public static final String XMLTAG_SELECTTABLE = "selectTable";
    public static final String XMLTAG_SELECTCOLUMN = "selectColumn";
    public static final String XMLTAG_DESELECTCOLUMNBYINDEX = "deselectColumnByIndex";
    public static final String XMLTAG_SELECTGROUPCOLUMN = "selectGroupColumn";
    public static final String XMLTAG_SELECTSORTCOLUMN = "selectSortColumn";
    public static final String XMLTAG_DESELECTTABLE = "deselectTable";
    public static final String XMLTAG_DESELECTALLTABLES = "deselectAllTables";
    public static final String XMLTAG_DESELECTCOLUMN = "deselectColumn";
    public static final String XMLTAG_DESELECTALLCOLUMNS = "deselectAllColumns";
    public static final String XMLTAG_DESELECTSORTCOLUMN = "deselectSortColumn";
    public static final String XMLTAG_DESELECTALLSORTCOLUMNS = "deselectAllSortColumns";
    public static final String XMLTAG_DESELECTGROUPCOLUMN = "deselectGroupColumn";
    public static final String XMLTAG_DESELECTALLGROUPCOLUMNS = "deselectAllGroupColumns";
    public static final String XMLTAG_ISSELECTDISTINCT = "isSelectDistinct";
    public static final String XMLTAG_SETSELECTDISTINCT = "setSelectDistinct";
    public static final String XMLTAG_SELECTALLTABLES = "selectAllTables";
    public static final String XMLTAG_SELECTALLCOLUMNS = "selectAllColumns";
    public static final String XMLTAG_SELECTALLGROUPCOLUMNS = "selectAllGroupColumns";
    public static final String XMLTAG_ISQUERYVALID = "isQueryValid";


    /**
     * where clause tags
     */
    public static final String XMLTAG_ADDWHERECLAUSE = "addWhereClause";
    public static final String XMLTAG_REMOVEWHERECLAUSEBYINDEX = "removeWhereClauseByIndex";
    public static final String XMLTAG_GETWHERECLAUSELIST = "getWhereClauseList";
    public static final String XMLTAG_CLEARWHERECLAUSELIST = "clearWhereClauseList";


    public static final String PARAMTAG_STRQUERY = "queryString";
    public static final String PARAMTAG_OBJQUERY = "queryObject";
    public static final String PARAMTAG_OBJTABLE = "tableObject";
    public static final String PARAMTAG_OBJCOLUMN = "columnObject";
    public static final String PARAMTAG_OBJSORTDIRECTION = "sortDirectionObject";
    public static final String PARAMTAG_OBJDISTINCT = "distinctObject";
    public static final String PARAMTAG_BOOLMOVEUP = "moveUp";
    /**
     * These seven tags follow the order of addWhereClause's string arguments after objQuery:
     * operator, left paren, table, column, comparator, value and right paren.
     */
    public static final String PARAMTAG_STROPERATOR = "operator";
    public static final String PARAMTAG_STRLEFTPARAN = "leftParan";
    public static final String PARAMTAG_STRTABLENAME = "tableName";
    public static final String PARAMTAG_STRCOLUMNNAME = "columnName";
    public static final String PARAMTAG_STRCOMPARATOR = "comparator";
    public static final String PARAMTAG_STRVALUE = "value";
    public static final String PARAMTAG_STRRIGHTPARAN = "rightParan";
    /**
     * The index tag serves the primitive int of moveSelectedColumnByIndex and also the boxed
     * Integer of removeWhereClauseByIndex and deselectColumnByIndex.
     */
    public static final String PARAMTAG_INTINDEX = "index";


    /**
     * Works from the HYASQLQuery alone and returns a raw List. loadData next returns a
     * QueryResult, which resolves to this package because it is not imported.
     */
    public List getColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public QueryResult loadData(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    /**
     * sortDirection is a free String here and in selectSortColumn, and no constant limits its
     * values.
     */
    public List getDistinctValuesForColumn(IHYATransmitListener listener,HYASQLQuery objQuery, String strTable, String strColumn, String sortDirection) throws HYAException;


    /**
     * Move selected table by table name
     */
    public String moveSelectedTableByName(IHYATransmitListener listener, HYASQLQuery objQuery, String strTable, boolean boolMoveUp) throws HYAException;

    /**
     * Move selected sort  by table name
     */
    public String moveSelectedSortByName(IHYATransmitListener listener, HYASQLQuery objQuery, String strTable, boolean boolMoveUp) throws HYAException;

    /**
     * Move selected group by table name
     */
    public String moveSelectedGroupingByName(IHYATransmitListener listener, HYASQLQuery objQuery, String strTable, boolean boolMoveUp) throws HYAException;

    /**
     * Move selected column by index
     */
    public String moveSelectedColumnByIndex(IHYATransmitListener listener, HYASQLQuery objQuery, int intIndex, boolean boolMoveUp) throws HYAException;

    /**
     * get where clause list
     */
    public List getWhereClauseList(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    /**
     * add where clause
     */
    public String addWhereClause(IHYATransmitListener listener,HYASQLQuery objQuery , String strOperator, String strLeftParan, String strTable, String strColumn, String strComparator, String strValue, String strRightParan) throws HYAException;

    /**
     * remove where clause by index
     */

    public String removeWhereClauseByIndex(IHYATransmitListener listener, HYASQLQuery objQuery, Integer intIndex) throws HYAException;

    /**
     * clear where clause list
     */

    public String clearWhereClauseList(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    /***********************************************************
     * query builder functions
     */
    public String generateSqlQuery(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    /**
     * Returns a String, as do every select, deselect, move and where-clause edit. Only the
     * getters, isSelectDistinct and isQueryValid return other types.
     */
    public String resetQueryBuilder(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;


    /**
     * These eight getters come in available and selected pairs for tables, columns, group-by and
     * sort columns. All of them return java.util.Vector, whereas getColumns returns a List.
     */
    public Vector getAvailableTables(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public Vector getSelectedTables(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public Vector getAvailableColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public Vector getSelectedColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public Vector getAvailableGroupByColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public Vector getSelectedGroupByColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public Vector getAvailableSortColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public Vector getSelectedSortColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    /**
     * The single select and deselect calls address their target by a name string.
     * deselectColumnByIndex is the exception that takes a position.
     */
    public String selectTable(IHYATransmitListener listener,HYASQLQuery objQuery,String strTableName) throws HYAException;

    public String selectColumn(IHYATransmitListener listener,HYASQLQuery objQuery,String strColumnName) throws HYAException;

    public String selectGroupColumn(IHYATransmitListener listener,HYASQLQuery objQuery,String strColumnName ) throws HYAException;

    /**
     * The only select call with a second argument, sortDirection, which is keyed by
     * PARAMTAG_OBJSORTDIRECTION.
     */
    public String selectSortColumn(IHYATransmitListener listener,HYASQLQuery objQuery,String strColumnName , String sortDirection) throws HYAException;

    public String deselectTable(IHYATransmitListener listener,HYASQLQuery objQuery,String strTableName) throws HYAException;

    public String deselectAllTables(IHYATransmitListener listener,HYASQLQuery objQuery) throws HYAException;

    /**
     * Like deselectAllTables, this takes no name and acts on the whole table list.
     */
    public String selectAllTables(IHYATransmitListener listener,HYASQLQuery objQuery) throws HYAException;

    public String deselectColumn(IHYATransmitListener listener,HYASQLQuery objQuery,String strColumnName) throws HYAException;

    /**
     * Takes a boxed Integer, as removeWhereClauseByIndex does, so null is a possible input here.
     * The int of moveSelectedColumnByIndex cannot be null.
     */
    public String deselectColumnByIndex(IHYATransmitListener listener,HYASQLQuery objQuery,Integer intIndex) throws HYAException;

    public String deselectAllColumns(IHYATransmitListener listener,HYASQLQuery objQuery) throws HYAException;

    public String selectAllColumns(IHYATransmitListener listener,HYASQLQuery objQuery) throws HYAException;

    public String deselectSortColumn(IHYATransmitListener listener,HYASQLQuery objQuery,String strColumnName) throws HYAException;

    public String deselectAllSortColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public String deselectGroupColumn(IHYATransmitListener listener, HYASQLQuery objQuery, String strColumnName) throws HYAException;

    public String deselectAllGroupColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public String selectAllGroupColumns(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    /**
     * isSelectDistinct, isQueryValid and setSelectDistinct use a boxed Boolean, so unlike a
     * primitive the value can be null.
     */
    public Boolean isSelectDistinct(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    public Boolean isQueryValid(IHYATransmitListener listener, HYASQLQuery objQuery) throws HYAException;

    /**
     * boolDistinct is keyed by PARAMTAG_OBJDISTINCT, whose value is distinctObject.
     */
    public String setSelectDistinct(IHYATransmitListener listener, HYASQLQuery objQuery, Boolean boolDistinct) throws HYAException;


}
