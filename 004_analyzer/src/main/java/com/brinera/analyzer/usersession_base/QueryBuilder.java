/*
 * Declares the operations for editing a query held in a QueryDefinition. These cover listing
 * available and selected tables, columns, group-by and sort columns; selecting, deselecting and
 * reordering them; managing a where-clause list; the distinct setting; validity; SQL text
 * generation; and data loading. The interface keeps no state: every method receives both the
 * IHYATransmitListener and the QueryDefinition, so an implementation works on whatever definition
 * the caller passes. The select, deselect, move, add, remove, clear, set, reset and generate
 * methods return String, the others return List, Vector, Boolean or QueryResult, and every method
 * may throw HYAException.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;
import java.util.Vector;

/**
 * Query-building operations. Every call is given the IHYATransmitListener and the QueryDefinition it
 * works on.
 */
public interface QueryBuilder {
  /**
   * Returns a raw List, so this signature does not fix the element type and callers cast each
   * element themselves.
   */
  List getColumns(IHYATransmitListener context, QueryDefinition queryDef)
      throws HYAException;

  /**
   * The only method returning a QueryResult; the other readers return List, Vector or Boolean.
   */
  QueryResult loadData(IHYATransmitListener context,QueryDefinition queryDef)
      throws HYAException;

  /**
   * Besides the shared context and definition, takes four Strings: a query name, a column full
   * path, a filter and a nulls option, all passed as text rather than typed values.
   */
  List getDistinctValuesForColumn(IHYATransmitListener context, 
                                  QueryDefinition queryDef,
                                  String pQueryName, String pColumnFullPath,
                                  String pFilter, String pNulls) throws
      HYAException;

  /**
   * The four move methods identify their target by query name, column full path, grouping name or
   * index, and share the boolean pUp to choose between the two directions of movement.
   */
  String moveSelectedTableByName(IHYATransmitListener context, QueryDefinition queryDef, String pQueryName,
                                boolean pUp) throws HYAException;

  String moveSelectedSortByName(IHYATransmitListener context,QueryDefinition queryDef,
      String pColumnFullPath, boolean pUp) throws HYAException;

  String moveSelectedGroupingByName(IHYATransmitListener context, QueryDefinition queryDef,
                                    String pGrouping, boolean pUp) throws
      HYAException;

  /**
   * Takes a primitive int index, whereas deselectColumnByIndex and removeWhereClauseByIndex take a
   * boxed Integer.
   */
  String moveSelectedColumnByIndex(IHYATransmitListener context,QueryDefinition queryDef,
      int pIndex, boolean pUp) throws HYAException;

  List getWhereClauseList(IHYATransmitListener context, QueryDefinition queryDef) throws
      HYAException;

  /**
   * All seven clause parts arrive as Strings, including the relation to the previous clause and
   * the brackets before and after, so their allowed values are set by the implementation and not
   * by this signature.
   */
  String addWhereClause(IHYATransmitListener context, QueryDefinition queryDef,
                        String pLeftOperand, String pRelation,
                        String pRightOperand, String pRightOperand2,
                        String pRelOfLastClause, String pBracketBefore,
                        String pBracketAfter) throws HYAException;

  String removeWhereClauseByIndex(IHYATransmitListener context, QueryDefinition queryDef,
                                  Integer pWhereCL) throws HYAException;

  String clearWhereClauseList(IHYATransmitListener context, QueryDefinition queryDef) throws
      HYAException;

  String generateSqlQuery(IHYATransmitListener context, QueryDefinition queryDef) throws
      HYAException;

  String resetQueryBuilder(IHYATransmitListener context,QueryDefinition queryDef)
      throws HYAException;

  /**
   * Available and selected lists come in pairs for tables, columns, group-by columns and sort
   * columns, each returned as a raw Vector.
   */
  Vector getAvailableTables(IHYATransmitListener context,QueryDefinition queryDef)
      throws HYAException;

  Vector getSelectedTables(IHYATransmitListener context, QueryDefinition queryDef)
      throws HYAException;

  Vector getAvailableColumns(IHYATransmitListener context, QueryDefinition queryDef)
      throws HYAException;

  Vector getSelectedColumns(IHYATransmitListener context, QueryDefinition queryDef)
      throws HYAException;

  Vector getAvailableGroupByColumns(IHYATransmitListener context,QueryDefinition queryDef)
      throws HYAException;

  Vector getSelectedGroupByColumns(IHYATransmitListener context, QueryDefinition queryDef)
      throws HYAException;

  Vector getAvailableSortColumns(IHYATransmitListener context,QueryDefinition queryDef)
      throws HYAException;

  Vector getSelectedSortColumns(IHYATransmitListener context, QueryDefinition queryDef)
      throws HYAException;

  String selectTable(IHYATransmitListener context, QueryDefinition queryDef, String pTableFullPath)
      throws
      HYAException;

  String selectColumn(IHYATransmitListener context, QueryDefinition queryDef, String pColumnFullPath)
      throws
      HYAException;

  String selectGroupColumn(IHYATransmitListener context, QueryDefinition queryDef,
                           String pColumnFullPath) throws HYAException;

  /**
   * The sort direction pOrderAscending is passed as a String, unlike the boolean pUp used by the
   * move methods.
   */
  String selectSortColumn(IHYATransmitListener context, QueryDefinition queryDef,
                          String pColumnFullPath, String pOrderAscending) throws
      HYAException;

  String deselectTable(IHYATransmitListener context, QueryDefinition queryDef, String pTableFullPath)
      throws
      HYAException;

  String deselectAllTables(IHYATransmitListener context, QueryDefinition queryDef) throws
      HYAException;

  String selectAllTables(IHYATransmitListener context, QueryDefinition queryDef) throws
      HYAException;

  String deselectColumn(IHYATransmitListener context, QueryDefinition queryDef,
                        String pColumnFullPath) throws HYAException;

  String deselectColumnByIndex(IHYATransmitListener context, QueryDefinition queryDef,
                               Integer pIndex) throws HYAException;

  String deselectAllColumns(IHYATransmitListener context, QueryDefinition queryDef) throws
      HYAException;

  String selectAllColumns(IHYATransmitListener context,QueryDefinition queryDef)
      throws HYAException;

  String deselectSortColumn(IHYATransmitListener context, QueryDefinition queryDef,
                            String pColumnFullPath) throws HYAException;

  String deselectAllSortColumns(IHYATransmitListener context, QueryDefinition queryDef)
      throws
      HYAException;

  String deselectGroupColumn(IHYATransmitListener context, QueryDefinition queryDef,
                             String pColumnFullPath) throws HYAException;

  String deselectAllGroupColumns(IHYATransmitListener context, QueryDefinition queryDef)
      throws
      HYAException;

  String selectAllGroupColumns(IHYATransmitListener context, QueryDefinition queryDef) throws
      HYAException;

  /**
   * Distinct selection is read and written as a boxed Boolean, as is the result of isQueryValid.
   */
  Boolean isSelectDistinct(IHYATransmitListener context, QueryDefinition queryDef) throws
      HYAException;

  String setSelectDistinct(IHYATransmitListener context, QueryDefinition queryDef,
                           Boolean pSelectDistinct) throws HYAException;

  Boolean isQueryValid(IHYATransmitListener context,QueryDefinition queryDef)
      throws HYAException;
}
