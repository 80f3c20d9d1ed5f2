package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.utils.exception.AnalyzerException2;

import java.util.List;
import java.util.Vector;

/**
 * Query-building operations. Every call is given the AnalyzerContext and the QueryDefinition it
 * works on.
 */
public interface QueryBuilder {
  List getColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws AnalyzerException2;

  QueryResult loadData(AnalyzerContext context,QueryDefinition queryDef)
      throws AnalyzerException2;

  /**
   * The filter and the null handling are passed as strings, not typed values.
   */
  List getDistinctValuesForColumn(AnalyzerContext context, 
                                  QueryDefinition queryDef,
                                  String pQueryName, String pColumnFullPath,
                                  String pFilter, String pNulls) throws
      AnalyzerException2;

  /**
   * Queries are addressed by name. pUp gives the direction of the move.
   */
  String moveSelectedTableByName(AnalyzerContext context, QueryDefinition queryDef, String pQueryName,
                                boolean pUp) throws AnalyzerException2;

  String moveSelectedSortByName(AnalyzerContext context,QueryDefinition queryDef,
      String pColumnFullPath, boolean pUp) throws AnalyzerException2;

  String moveSelectedGroupingByName(AnalyzerContext context, QueryDefinition queryDef,
                                    String pGrouping, boolean pUp) throws
      AnalyzerException2;

  /**
   * Columns are addressed by a primitive int index here, while deselectColumnByIndex takes an
   * Integer.
   */
  String moveSelectedColumnByIndex(AnalyzerContext context,QueryDefinition queryDef,
      int pIndex, boolean pUp) throws AnalyzerException2;

  List getWhereClauseList(AnalyzerContext context, QueryDefinition queryDef) throws
      AnalyzerException2;

  /**
   * One where clause is added from operands, a relation, an optional second right operand, a
   * relation to the previous clause and bracket strings.
   */
  String addWhereClause(AnalyzerContext context, QueryDefinition queryDef,
                        String pLeftOperand, String pRelation,
                        String pRightOperand, String pRightOperand2,
                        String pRelOfLastClause, String pBracketBefore,
                        String pBracketAfter) throws AnalyzerException2;

  /**
   * Clauses are removed by position in the list returned by getWhereClauseList.
   */
  String removeWhereClauseByIndex(AnalyzerContext context, QueryDefinition queryDef,
                                  Integer pWhereCL) throws AnalyzerException2;

  String clearWhereClauseList(AnalyzerContext context, QueryDefinition queryDef) throws
      AnalyzerException2;

  String generateSqlQuery(AnalyzerContext context, QueryDefinition queryDef) throws
      AnalyzerException2;

  String resetQueryBuilder(AnalyzerContext context,QueryDefinition queryDef)
      throws AnalyzerException2;

  Vector getAvailableTables(AnalyzerContext context,QueryDefinition queryDef)
      throws AnalyzerException2;

  Vector getSelectedTables(AnalyzerContext context, QueryDefinition queryDef)
      throws AnalyzerException2;

  Vector getAvailableColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws AnalyzerException2;

  Vector getSelectedColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws AnalyzerException2;

  Vector getAvailableGroupByColumns(AnalyzerContext context,QueryDefinition queryDef)
      throws AnalyzerException2;

  Vector getSelectedGroupByColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws AnalyzerException2;

  Vector getAvailableSortColumns(AnalyzerContext context,QueryDefinition queryDef)
      throws AnalyzerException2;

  Vector getSelectedSortColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws AnalyzerException2;

  String selectTable(AnalyzerContext context, QueryDefinition queryDef, String pTableFullPath)
      throws
      AnalyzerException2;

  String selectColumn(AnalyzerContext context, QueryDefinition queryDef, String pColumnFullPath)
      throws
      AnalyzerException2;

  String selectGroupColumn(AnalyzerContext context, QueryDefinition queryDef,
                           String pColumnFullPath) throws AnalyzerException2;

  /**
   * Sort direction is passed as a string, not a boolean.
   */
  String selectSortColumn(AnalyzerContext context, QueryDefinition queryDef,
                          String pColumnFullPath, String pOrderAscending) throws
      AnalyzerException2;

  String deselectTable(AnalyzerContext context, QueryDefinition queryDef, String pTableFullPath)
      throws
      AnalyzerException2;

  String deselectAllTables(AnalyzerContext context, QueryDefinition queryDef) throws
      AnalyzerException2;

  String selectAllTables(AnalyzerContext context, QueryDefinition queryDef) throws
      AnalyzerException2;

  String deselectColumn(AnalyzerContext context, QueryDefinition queryDef,
                        String pColumnFullPath) throws AnalyzerException2;

  String deselectColumnByIndex(AnalyzerContext context, QueryDefinition queryDef,
                               Integer pIndex) throws AnalyzerException2;

  String deselectAllColumns(AnalyzerContext context, QueryDefinition queryDef) throws
      AnalyzerException2;

  String selectAllColumns(AnalyzerContext context,QueryDefinition queryDef)
      throws AnalyzerException2;

  String deselectSortColumn(AnalyzerContext context, QueryDefinition queryDef,
                            String pColumnFullPath) throws AnalyzerException2;

  String deselectAllSortColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws
      AnalyzerException2;

  String deselectGroupColumn(AnalyzerContext context, QueryDefinition queryDef,
                             String pColumnFullPath) throws AnalyzerException2;

  String deselectAllGroupColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws
      AnalyzerException2;

  String selectAllGroupColumns(AnalyzerContext context, QueryDefinition queryDef) throws
      AnalyzerException2;

  /**
   * Flags are passed and returned as Boolean objects, not primitives.
   */
  Boolean isSelectDistinct(AnalyzerContext context, QueryDefinition queryDef) throws
      AnalyzerException2;

  String setSelectDistinct(AnalyzerContext context, QueryDefinition queryDef,
                           Boolean pSelectDistinct) throws AnalyzerException2;

  Boolean isQueryValid(AnalyzerContext context,QueryDefinition queryDef)
      throws AnalyzerException2;
}
