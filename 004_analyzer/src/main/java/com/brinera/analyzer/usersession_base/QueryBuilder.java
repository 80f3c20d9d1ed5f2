package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;
import java.util.Vector;

/**
 * Query-building operations. Every call is given the AnalyzerContext and the QueryDefinition it
 * works on.
 */
public interface QueryBuilder {
  List getColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws HYAException;

  QueryResult loadData(AnalyzerContext context,QueryDefinition queryDef)
      throws HYAException;

  /**
   * The filter and the null handling are passed as strings, not typed values.
   */
  List getDistinctValuesForColumn(AnalyzerContext context, 
                                  QueryDefinition queryDef,
                                  String pQueryName, String pColumnFullPath,
                                  String pFilter, String pNulls) throws
      HYAException;

  /**
   * Queries are addressed by name. pUp gives the direction of the move.
   */
  String moveSelectedTableByName(AnalyzerContext context, QueryDefinition queryDef, String pQueryName,
                                boolean pUp) throws HYAException;

  String moveSelectedSortByName(AnalyzerContext context,QueryDefinition queryDef,
      String pColumnFullPath, boolean pUp) throws HYAException;

  String moveSelectedGroupingByName(AnalyzerContext context, QueryDefinition queryDef,
                                    String pGrouping, boolean pUp) throws
      HYAException;

  /**
   * Columns are addressed by a primitive int index here, while deselectColumnByIndex takes an
   * Integer.
   */
  String moveSelectedColumnByIndex(AnalyzerContext context,QueryDefinition queryDef,
      int pIndex, boolean pUp) throws HYAException;

  List getWhereClauseList(AnalyzerContext context, QueryDefinition queryDef) throws
      HYAException;

  /**
   * One where clause is added from operands, a relation, an optional second right operand, a
   * relation to the previous clause and bracket strings.
   */
  String addWhereClause(AnalyzerContext context, QueryDefinition queryDef,
                        String pLeftOperand, String pRelation,
                        String pRightOperand, String pRightOperand2,
                        String pRelOfLastClause, String pBracketBefore,
                        String pBracketAfter) throws HYAException;

  /**
   * Clauses are removed by position in the list returned by getWhereClauseList.
   */
  String removeWhereClauseByIndex(AnalyzerContext context, QueryDefinition queryDef,
                                  Integer pWhereCL) throws HYAException;

  String clearWhereClauseList(AnalyzerContext context, QueryDefinition queryDef) throws
      HYAException;

  String generateSqlQuery(AnalyzerContext context, QueryDefinition queryDef) throws
      HYAException;

  String resetQueryBuilder(AnalyzerContext context,QueryDefinition queryDef)
      throws HYAException;

  Vector getAvailableTables(AnalyzerContext context,QueryDefinition queryDef)
      throws HYAException;

  Vector getSelectedTables(AnalyzerContext context, QueryDefinition queryDef)
      throws HYAException;

  Vector getAvailableColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws HYAException;

  Vector getSelectedColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws HYAException;

  Vector getAvailableGroupByColumns(AnalyzerContext context,QueryDefinition queryDef)
      throws HYAException;

  Vector getSelectedGroupByColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws HYAException;

  Vector getAvailableSortColumns(AnalyzerContext context,QueryDefinition queryDef)
      throws HYAException;

  Vector getSelectedSortColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws HYAException;

  String selectTable(AnalyzerContext context, QueryDefinition queryDef, String pTableFullPath)
      throws
      HYAException;

  String selectColumn(AnalyzerContext context, QueryDefinition queryDef, String pColumnFullPath)
      throws
      HYAException;

  String selectGroupColumn(AnalyzerContext context, QueryDefinition queryDef,
                           String pColumnFullPath) throws HYAException;

  /**
   * Sort direction is passed as a string, not a boolean.
   */
  String selectSortColumn(AnalyzerContext context, QueryDefinition queryDef,
                          String pColumnFullPath, String pOrderAscending) throws
      HYAException;

  String deselectTable(AnalyzerContext context, QueryDefinition queryDef, String pTableFullPath)
      throws
      HYAException;

  String deselectAllTables(AnalyzerContext context, QueryDefinition queryDef) throws
      HYAException;

  String selectAllTables(AnalyzerContext context, QueryDefinition queryDef) throws
      HYAException;

  String deselectColumn(AnalyzerContext context, QueryDefinition queryDef,
                        String pColumnFullPath) throws HYAException;

  String deselectColumnByIndex(AnalyzerContext context, QueryDefinition queryDef,
                               Integer pIndex) throws HYAException;

  String deselectAllColumns(AnalyzerContext context, QueryDefinition queryDef) throws
      HYAException;

  String selectAllColumns(AnalyzerContext context,QueryDefinition queryDef)
      throws HYAException;

  String deselectSortColumn(AnalyzerContext context, QueryDefinition queryDef,
                            String pColumnFullPath) throws HYAException;

  String deselectAllSortColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws
      HYAException;

  String deselectGroupColumn(AnalyzerContext context, QueryDefinition queryDef,
                             String pColumnFullPath) throws HYAException;

  String deselectAllGroupColumns(AnalyzerContext context, QueryDefinition queryDef)
      throws
      HYAException;

  String selectAllGroupColumns(AnalyzerContext context, QueryDefinition queryDef) throws
      HYAException;

  /**
   * Flags are passed and returned as Boolean objects, not primitives.
   */
  Boolean isSelectDistinct(AnalyzerContext context, QueryDefinition queryDef) throws
      HYAException;

  String setSelectDistinct(AnalyzerContext context, QueryDefinition queryDef,
                           Boolean pSelectDistinct) throws HYAException;

  Boolean isQueryValid(AnalyzerContext context,QueryDefinition queryDef)
      throws HYAException;
}
