/*
 * Builds a two-axis OLAP grid from a relational JDBC result. Column and row tuples are cross
 * products of the members of the dimensions selected on each axis, and each result row is then
 * folded into the matching cells according to the measure column's aggregation type. getOLAPData
 * runs the steps in order: column tuples, a row cap taken from MaxCellCount divided by the column
 * count, row tuples, data retrieval, and optional removal of empty rows. initDataCells,
 * retrieveData and calculateAverages all find cells through a string key built from member names
 * in dimension-selection order. The static getOLAPCellCount estimates the grid size from
 * per-column member counts in the first row of a result set and throws once that size passes
 * MaxJdbcCellCount.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPCell;
import com.brinera.analyzer.olap.common.HYAOLAPData;
import com.brinera.analyzer.olap.common.HYAOLAPDataCell;
import com.brinera.analyzer.olap.common.HYAOLAPDataLine;
import com.brinera.analyzer.olap.common.HYAOLAPDimSelection;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.olap.common.HYAOLAPState;
import com.brinera.analyzer.olap.common.HYAOLAPTuple;
import com.brinera.analyzer.olap.common.HYAOLAPTupleHeader;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class HYAOLAPSQLOLAPData implements IHYAOLAPTypes {
  /**
   * Total cell budget from the MaxCellCount property; the default of -1, or any value of 0 or
   * less, turns off row limiting.
   */
  protected int m_intMaxCellCount;
  protected int m_intMaxJdbcCellCount;
  protected boolean m_bLimitRowCount;
  /**
   * Dimension containers appended by populateAxisTuples, column-axis dimensions first and then
   * row-axis ones; getMember searches them in that order.
   */
  protected ArrayList m_Dimensions;
  protected HYAOLAPData m_Data;
  protected HYAOLAPState m_OlapState;
  protected HYAOLAPSQLQueryMetaData m_sqlQryMeta;
  protected ResultSet m_jdbcResult;

  /**
   * JDBC result names of every measure column, filled at the start of retrieveData and used by
   * getMeasureColName.
   */
  protected ArrayList m_lstMeasureColNames;
  /**
   * Measure column used for every cell when the measure dimension is on neither axis; set by
   * getDimResultColumnNames.
   */
  protected String m_strMeasureColName;
  /**
   * True when the measure dimension is on the row or column axis; set by getDimResultColumnNames,
   * so it stays false until getColNameTuples has run.
   */
  protected boolean m_bMeasureInPlay;

  /**
   * Maps a key from getUniqueTupleName to the grid cell for that row/column pair.
   */
  protected HashMap m_hshTupleMap;
  /**
   * Maps a cell key to the number of result rows summed into it by an AVERAGE measure, so
   * calculateAverages can divide.
   */
  protected HashMap m_hshAvgTupleMap;

  public HYAOLAPSQLOLAPData(HYAOLAPState olapState,
      HYAOLAPSQLQueryMetaData sqlQryMeta, ResultSet jdbcResult) {
    super();
    m_OlapState = olapState;
    m_sqlQryMeta = sqlQryMeta;
    m_jdbcResult = jdbcResult;
    m_Data = new HYAOLAPData();
    m_Dimensions = new ArrayList();

    // Reads the limits once here; m_bLimitRowCount is derived so that only a positive MaxCellCount
    // caps the row axis.
    m_intMaxCellCount = m_OlapState.getPropertyAsInt("MaxCellCount", "-1").intValue();
    m_intMaxJdbcCellCount = m_OlapState.getPropertyAsInt("MaxJdbcCellCount", "50000").intValue();
    m_bLimitRowCount = (m_intMaxCellCount > 0);
    m_Data.setCellLimit(m_intMaxCellCount);
  }

  /**
   * Returns the product of the per-dimension member counts times the number of measure columns, or
   * -1 when an argument is null or the result has no rows. It advances the cursor to the first row
   * and reads each non-measure column as an int count. Counts of columns in one dimension multiply
   * together, and dimensions multiply with each other. Example: Region columns 3 and 4 give 12,
   * Product 5 gives 60, and two measures give 120. If that figure is above MaxJdbcCellCount
   * (default 50000) it throws.
   */
  public static float getOLAPCellCount(HYAOLAPState olapState,
      HYAOLAPSQLQueryMetaData sqlQryMeta, ResultSet jdbcResult) throws
      HYAOLAPException {
    if (olapState == null || sqlQryMeta == null || jdbcResult == null) {
      return -1;
    }

    float fltMaxCellCount = olapState.getPropertyAsInt("MaxJdbcCellCount",
        "50000").floatValue();

    try {
      if (!jdbcResult.next()) {
        return -1;
      }
    }
    catch (Throwable ex) {
      throw (new HYAOLAPException(100, 1, false, ex.getMessage(), ex));
    }

    ArrayList arrDims = sqlQryMeta.getColumnsMetaData();
    Iterator iter = arrDims.iterator();
    HYAOLAPSQLColumnMetaData col = null;
    float fltMbrCount = 1;
    int iCntMeasures = 0;
    HashMap hshDimMbrCounts = new HashMap();
    Float fltDimMbrCnt = null;

    // Loop and gather counts...
    while (iter.hasNext()) {
      col = (HYAOLAPSQLColumnMetaData) iter.next();

      if (col.isMeasure()) {
        iCntMeasures += 1;
      }
      else {
        try {
          // Each non-measure column holds a member count for one level of its dimension, read from
          // the current first row.
          fltMbrCount = (float) jdbcResult.getInt(col.getColumnJdbcResultName());

          fltDimMbrCnt = (Float) hshDimMbrCounts.get(col.getDimensionName());
          // A stored product of 0 is replaced, not multiplied, so a zero-count column does not
          // wipe out the dimension's later columns.
          if (fltDimMbrCnt != null && fltDimMbrCnt.floatValue() != 0) {
            fltDimMbrCnt = new Float(fltMbrCount * fltDimMbrCnt.floatValue());
          }
          else {
            fltDimMbrCnt = new Float(fltMbrCount);
          }

          hshDimMbrCounts.put(col.getDimensionName(), fltDimMbrCnt);
        }
        catch (Throwable ex) {
          // A column that cannot be read is reported and skipped, so it adds nothing to its
          // dimension's product.
          System.out.println(
              "JDBC Exception while calculating Virtual-Cube Query Cell Size: " +
              ex.getMessage());
        }
      }
    }

    // Multiply the Dimension-Member Counts together,  
    // then multiply the Measure count against this product.
    fltMbrCount = 1;
    iter = hshDimMbrCounts.values().iterator();
    while (iter.hasNext()) {
      fltMbrCount *= ( (Float) iter.next()).floatValue();
    }
    // With no measure columns the estimate becomes 0 and never passes the limit.
    fltMbrCount *= (float) iCntMeasures;

    // If the combined total cell-count, exceeds the max-cells allowed...
    if ( fltMbrCount > fltMaxCellCount) {
      System.out.println(new Date().toString() +
                         " Virtual-Cube Query Cell-Limit Exceeded. Total Cells Required: " +
                         String.valueOf(fltMbrCount) +
                         ", Cell-Limit: " + String.valueOf(fltMaxCellCount));
      String strMaxRows = "Relational Query will exceed the maximum row/column size.";
      // The localized message replaces the fallback text when the resource bundle is found.
      ResourceBundle res = ResourceBundle.getBundle("com.brinera.analyzer.olap.sql.HYAResOLAPSQLCube");
      if (res != null) {
        strMaxRows = res.getString("Exceed_Max_Rows");
      }

      throw (new HYAOLAPException(100, 1, false, strMaxRows, null));
    }

    return fltMbrCount;
  }

  /**
   * Returns null when metadata or the result set is missing. On a failure it logs, clears m_Data
   * and rethrows, so a later call to this method also returns null.
   */
  public HYAOLAPData getOLAPData() throws HYAOLAPException {
    int intTotalColumnCount;
    int intMaxRowCount;

    if (m_sqlQryMeta == null) {
      return null;
    }

    if (m_jdbcResult == null) {
      return null;
    }

    try {
      // Compose Column-Axis Tuples...
      intTotalColumnCount = populateAxisTuples(1, -1);

      // compute max rows allowed using column count
      intMaxRowCount = calcMaxRowCount(intTotalColumnCount);

      // Compose Row-Axis Tuples...
      populateAxisTuples(2, intMaxRowCount);

      // Retrieve Data...
      retrieveData();

      // Runs after retrieveData because a row counts as empty only when all of its cells are still
      // marked missing.
      if (m_OlapState.getPropertyAsBoolean("SuppressMissing", "false")) {
        suppressMissing();
      }

    } catch (HYAOLAPException e) {
      HYAUtil.logException(e);
      m_Data = null;
      throw e;
    }

    return m_Data;
  }

  /**
   * Walks rows from the last index down so that a removal does not shift rows not yet visited. A
   * row is dropped when every cell is missing, when it has no cells, or when its tuple or data
   * line is null.
   */
  protected void suppressMissing() {
    if (m_Data == null) {
      return;
    }

    boolean needUpdate = false;
    int rowCount = m_Data.getRowCount();
    for (int rowIx = (rowCount - 1); rowIx >= 0; --rowIx) {
      boolean rowHasData = false;
      HYAOLAPDataLine row = null;
      HYAOLAPTuple rowTuple = (HYAOLAPTuple) m_Data.getRowHdrs().getTuples().
          get(rowIx);
      if (rowTuple != null) {
        row = rowTuple.getData();
      }
      if (row != null) {
        Iterator cellItr = row.getDataCells().iterator();
        while (cellItr.hasNext()) {
          HYAOLAPCell cell = ( (HYAOLAPDataCell) cellItr.next()).getCell();
          if (!cell.getMissing()) {
            rowHasData = true;
            break;
          }
        }
      }
      if (!rowHasData) {
        m_Data.getRowHdrs().getTuples().remove(rowIx);
        needUpdate = true;
      }
    }
    if (needUpdate) {
      // Called only if at least one row was removed.
      m_Data.updateAxis(1);
    }
  }

  /**
   * Returns the cross product of the existing tuples and the new members, with each member
   * appended after each tuple. Example: tuples [A, B] and members [x, y, z] give six tuples
   * ordered Ax, Ay, Az, Bx, By, Bz. An empty member list returns the input list itself; an empty
   * tuple list yields one single-member tuple per member.
   */
  protected ArrayList composeTupleList(ArrayList lstTuples,
                                       List lstMembers) {
    if ( (lstMembers == null) || (lstMembers.size() == 0)) {
      return lstTuples;
    }

    ArrayList result = new ArrayList();

    if ( (lstTuples == null) || (lstTuples.size() == 0)) {
      Iterator mbrItr = lstMembers.iterator();
      while (mbrItr.hasNext()) {
        HYAOLAPMember mbr = (HYAOLAPMember) mbrItr.next();
        HYAOLAPTuple tuple = new HYAOLAPTuple();
        tuple.getTupleMembers().add(mbr);
        result.add(tuple);
      }
    }
    else {
      Iterator tupleItr = lstTuples.iterator();
      while (tupleItr.hasNext()) {
        HYAOLAPTuple tuple = (HYAOLAPTuple) tupleItr.next();
        Iterator mbrItr = lstMembers.iterator();
        while (mbrItr.hasNext()) {
          HYAOLAPMember mbr = (HYAOLAPMember) mbrItr.next();

          // Each combination needs its own clone, since the same base tuple is extended with every
          // member.
          HYAOLAPTuple newTuple = (HYAOLAPTuple) tuple.clone();
          newTuple.getTupleHeader().addMember(mbr);

          result.add(newTuple);
        }
      }
    }

    return result;
  }

  protected ArrayList getMeasureColNames() {
    ArrayList result = new ArrayList();

    Iterator itr = m_sqlQryMeta.getColumnsMetaData().iterator();
    while (itr.hasNext()) {
      HYAOLAPSQLColumnMetaData col = (HYAOLAPSQLColumnMetaData) itr.next();
      if (col.isMeasure()) {
        result.add(col.getColumnJdbcResultName());
      }
    }

    return result;
  }

  /**
   * Collects the level members from every result column of the dimension, in column order, and
   * sets each member's indent to its level. The member objects come from the column metadata and
   * are changed in place. The in-play and measure flags are set again for each column, so the last
   * column's values remain.
   */
  protected DimContainer getDimensionMembers(String strDimName) {
    DimContainer result = new DimContainer(strDimName);

    Iterator colMetaItr = m_sqlQryMeta.getDimensionColumns(strDimName).iterator();
    while (colMetaItr.hasNext()) {
      HYAOLAPSQLColumnMetaData colMeta = (HYAOLAPSQLColumnMetaData) colMetaItr.
          next();
      LinkedList mbrList = colMeta.getDimensionLevelMembers();

      // Member indentation based on levels.
      Iterator mbrItr = mbrList.iterator();
      while (mbrItr.hasNext()) {
        HYAOLAPMember mbr = (HYAOLAPMember) mbrItr.next();
        int level = mbr.getLevel();

        mbr.setIndent(level);
      }

      result.getItems().addAll(mbrList);
      result.inPlay(checkDimInPlay(strDimName));
      result.isMeasure(colMeta.isMeasure());
    }

    return result;
  }

  /**
   * Axis 1 fills the column headers and axis 2 the row headers; any other axis returns 0. It
   * returns the number of tuples added, each with a new empty data line. It returns 0 when the
   * axis has no dimension selections. Rows stop at intMaxTuples only while row limiting is on, and
   * the stop sets the row-limit flag. A cap of 0 never matches, because the count is tested after
   * it is incremented.
   */
  protected int populateAxisTuples(int axis, int intMaxTuples) {
    int intTupleCount = 0;
    if (axis != 1 && axis != 2) {
      return intTupleCount;
    }

    HYAOLAPTuple tuple;
    HYAOLAPDataLine dataLine;
    ArrayList lstTuples = null;
    Iterator tupleItr;

    Iterator dimSelItr = m_OlapState.getDimSet().getDimSelectionsOnAxis(axis).iterator();
    while (dimSelItr.hasNext()) {
      HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection) dimSelItr.next();
      String strDimName = dimSel.getDimName();

      DimContainer dim = getDimensionMembers(strDimName);
      // Recorded for getMember, which later resolves result values to these member objects.
      m_Dimensions.add(dim);
      ArrayList lstMbrs = dim.getItems();

      lstTuples = composeTupleList(lstTuples, lstMbrs);
    }

    if (lstTuples != null) {
      tupleItr = lstTuples.iterator();
      while (tupleItr.hasNext()) {
        tuple = (HYAOLAPTuple) tupleItr.next();

        dataLine = new HYAOLAPDataLine();
        tuple.setData(dataLine);
        intTupleCount++;

        if (axis == 1) {
          m_Data.getColHdrs().getTuples().add(tuple);
        }
        else {
          // Axis Is Row...
          m_Data.getRowHdrs().getTuples().add(tuple);

          // Determine if Row-Limit Reached...
          if (m_bLimitRowCount) {
            if (intTupleCount == intMaxTuples) {
              m_Data.setRowLimitReached(true);
              break;
            }
          }
        }
      }
    }

    return intTupleCount;
  }

  /**
   * Ceiling of MaxCellCount divided by the column count. Example: 1000 cells and 30 columns give
   * 33 with remainder 10, so 34 rows. It returns 0 when limiting is off or there are no columns,
   * and populateAxisTuples treats 0 as no cap.
   */
  protected int calcMaxRowCount(int intTotalColumnCount) {
    int intMaxRowCount = 0;
    if (m_bLimitRowCount) {
      if (intTotalColumnCount != 0) {
        // divide total allowed cells by column count
        intMaxRowCount = m_intMaxCellCount / intTotalColumnCount;
        // round up if the remainder is non-zero
        if ( (m_intMaxCellCount % intTotalColumnCount) > 0) {
          intMaxRowCount += 1;
        }
      }
    }

    return intMaxRowCount;
  }

  /**
   * Builds the cell key from member names placed by the index of their dimension in the selection
   * list, with each name followed by a colon. Row-header members are applied first, then
   * column-header members, which overwrite a row member of the same dimension. Members of
   * dimensions not in the list are ignored. Example: selections [Region, Product, Measures], row
   * East and column Sales give "East:Sales:".
   */
  protected String getUniqueTupleName(HYAOLAPTupleHeader rowHdr, HYAOLAPTupleHeader colHdr) {
    List dimNames = m_OlapState.getDimSet().getDimSelectionNames();
    int numDims = dimNames.size();
    String names[] = new String[numDims];
    for (int ix = 0; ix < numDims; ix++) {
      names[ix] = null;
    }

    HYAOLAPTupleHeader hdr = rowHdr;
    for (int count = 0; count < 2; count++) {
      if (hdr != null) {
        Iterator itr = hdr.getTupleMembers().iterator();
        while (itr.hasNext()) {
          HYAOLAPMember mbr = (HYAOLAPMember) itr.next();
          int index = dimNames.indexOf(mbr.getDimName());
          if (index != -1 && index < numDims) {
            names[index] = mbr.getName();
          }
        }
      }
      hdr = colHdr;
    }

    StringBuffer result = new StringBuffer();
    for (int ix = 0; ix < numDims; ix++) {
      if (names[ix] != null) {
        result.append(names[ix] + ":");
      }
    }

    return result.toString();
  }

  /**
   * Creates one cell per row/column pair, starting at 0 and marked missing, and adds the same data
   * cell to both the row's and the column's data line. If two pairs produce the same key, the map
   * keeps only the later cell.
   */
  protected void initDataCells() {
    int rowCount = m_Data.getRowHdrs().getTuples().size();
    int colCount = m_Data.getColHdrs().getTuples().size();
    // Capacity is twice the cell count so the map is unlikely to rehash while it is filled.
    m_hshTupleMap = new HashMap(2 * rowCount * colCount);
    m_hshAvgTupleMap = new HashMap(2 * rowCount * colCount);

    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
      List rowTuples = m_Data.getRowHdrs().getTuples();
      HYAOLAPTuple rowTuple = (HYAOLAPTuple) rowTuples.get(rowIndex);
      HYAOLAPDataLine row = rowTuple.getData();
      for (int colIndex = 0; colIndex < colCount; colIndex++) {
        HYAOLAPCell cell = new HYAOLAPCell(rowIndex, colIndex, 0);
        cell.setValue( (double) 0);
        cell.setMissing(true); // Set to false on first update.
        List colTuples = m_Data.getColHdrs().getTuples();
        HYAOLAPTuple colTuple = (HYAOLAPTuple) colTuples.get(colIndex);
        String key = getUniqueTupleName(rowTuple.getTupleHeader(),
                                        colTuple.getTupleHeader());
        m_hshTupleMap.put(key, cell);
        HYAOLAPDataLine col = colTuple.getData();
        HYAOLAPDataCell dataCell = new HYAOLAPDataCell(cell, rowTuple, colTuple);
        row.addDataCell(dataCell);
        col.addDataCell(dataCell);
      }
    }
  }

  /**
   * The key comes from the destination header alone, matching the key retrieveData uses to find
   * the cell.
   */
  protected void updateAvgTupleList(HYAOLAPTupleHeader destTuple) {
    String key = getUniqueTupleName(destTuple, null);
    Integer count = (Integer) m_hshAvgTupleMap.get(key);
    int val = 1;
    if (count != null) {
      val = count.intValue() + 1;
    }
    m_hshAvgTupleMap.put(key, new Integer(val));
  }

  /**
   * Replaces each averaged cell's sum with the sum divided by the number of contributing rows.
   * Example: rows 10, 20 and 30 give sum 60 and count 3, so 20. It must run only once, after all
   * rows are read, or the value would be divided again.
   */
  protected void calculateAverages() {
    Iterator itr = m_hshAvgTupleMap.entrySet().iterator();
    while (itr.hasNext()) {
      Map.Entry entry = (Map.Entry) itr.next();
      String key = (String) entry.getKey();
      int avgCount = ( (Integer) entry.getValue()).intValue();
      HYAOLAPCell cell = (HYAOLAPCell) m_hshTupleMap.get(key);
      if (cell != null && avgCount != 0) {
        double cellValue = cell.getValueAsDouble();
        cell.setValue(cellValue / avgCount);
      }
    }
  }

  protected void retrieveData() throws HYAOLAPException {
    Iterator colTupleItr;
    ArrayList colNameTuples;
    double cellValue = 0;

    // Each missing structure is reported with its own error code before any row is read.
    if (m_Data == null || m_Data.getColHdrs() == null ||
        m_Data.getRowHdrs() == null) {
      throw new HYAOLAPException(200, 1,false, 16011);
    }
    if (m_Data.getRowHdrs().getTuples() == null ||
        m_Data.getRowHdrs().getTuples().size() < 1) {
      throw new HYAOLAPException(200, 1,false, 16012);
    }
    if (m_Data.getColHdrs().getTuples() == null ||
        m_Data.getColHdrs().getTuples().size() < 1) {
      throw new HYAOLAPException(200, 1,false, 16013);
    }

    // The measure list must be set before rows are read, since getMeasureColName looks names up in
    // it.
    m_lstMeasureColNames = getMeasureColNames();
    if (m_lstMeasureColNames == null || m_lstMeasureColNames.size() == 0) {
      throw new HYAOLAPException(200, 1,false, 16023);
    }

    // init data cells.
    initDataCells();

    // 1. Build the column-name tuple headers from the query metadata
    colNameTuples = getColNameTuples();

    // 2. for every row, read the row and transpose it for every matching column
    // 3. go to the colheader structure, and map it to the row structure
    //
    try {
      // For every result row, each column-name header is resolved into a header of real members. A
      // measure column in play maps to its first level member. Any other column's value is looked
      // up as a member name of its dimension. Columns with no metadata are passed over. If any
      // lookup fails, that header is skipped for this row.
      while (m_jdbcResult.next()) {
        colTupleItr = colNameTuples.iterator();
        while (colTupleItr.hasNext()) {
          boolean validColTuple = true;

          HYAOLAPTupleHeader destTuple = new HYAOLAPTupleHeader();
          HYAOLAPTupleHeader tupleHdr = (HYAOLAPTupleHeader) colTupleItr.next();
          Vector colNames = tupleHdr.getTupleMembers();
          if (colNames != null) {

            Iterator colNameItr = colNames.iterator();
            while (validColTuple && colNameItr.hasNext()) {
              HYAOLAPMember mbr = (HYAOLAPMember) colNameItr.next();
              String colName = mbr.getName();

              HYAOLAPSQLColumnMetaData colMD = m_sqlQryMeta.getColumnMetaData(
                  colName);
              if (colMD != null) {
                String dimName = colMD.getDimensionName();
                boolean memberFound = false;

                HYAOLAPMember measureMember = null;
                if (m_bMeasureInPlay && colMD.isMeasure()) {
                  // Special Case for Measure Column Name...
                  // Use It.
                  if (colMD.getDimensionLevelMembers() != null &&
                      colMD.getDimensionLevelMembers().size() > 0) {
                    measureMember = (HYAOLAPMember) colMD.
                        getDimensionLevelMembers().get(0);
                  }
                }
                else {
                  String memberName = m_jdbcResult.getString(colName);
                  measureMember = getMember(dimName, memberName);
                }

                if (measureMember != null) {
                  memberFound = true;
                }

                if (memberFound) {
                  destTuple.addMember(measureMember);
                }
                else {
                  validColTuple = memberFound;
                }
              }
            }
          }

          if (validColTuple) {
            String measureColName = null;
            // Only cells created by initDataCells receive values; a key with no cell leaves the
            // row unused for this header.
            String key = getUniqueTupleName(destTuple, null);
            HYAOLAPCell cell = (HYAOLAPCell) m_hshTupleMap.get(key);
            if (cell != null) {
              // A cell without a value yet takes the first measure for MIN/MAX.
              boolean firstValue = cell.getMissing();
              if (cell.getMissing()) {
                // The cell is marked present before the measure is read, so it stays non-missing
                // even if the read below fails.
                cell.setMissing(false);
              }
              cellValue = cell.getValueAsDouble();
              double dMeasureValue = 0;
              int aggType = 0;
              try {
                // get the measure column name from the tuple.
                measureColName = getMeasureColName(tupleHdr);

                // getString
                String strMeasure = m_jdbcResult.getString(measureColName);
                // A null or non-numeric string throws here; the catch sets the aggregation type to
                // 0, which reaches the default branch.
                dMeasureValue = Double.valueOf(strMeasure).doubleValue();

                // get the aggregation type
                aggType = m_sqlQryMeta.getColumnMetaData(measureColName).
                    getAggregationType();
              }

              catch (Exception sqlEx) {
                dMeasureValue = 0;
                aggType = 0;
              }
              // update cell values to the appropriate column/row
              switch (aggType) {
                // Case SUMMARY
                case 1:
                  cellValue += dMeasureValue;
                  cell.setValue(cellValue);
                  break;
                  // Case COUNT
                case 2:
                  // COUNT adds one per matching row, whatever the measure value.
                  cell.setValue(cellValue + 1);
                  break;
                  // Case MINIMUM
                case 3:
                  if (firstValue || dMeasureValue < cellValue) {
                    cell.setValue(dMeasureValue);
                  }
                  break;
                  // Case MAXIMUM
                case 4:
                  if (firstValue || dMeasureValue > cellValue) {
                    cell.setValue(dMeasureValue);
                  }
                  break;
                  // Case AVERAGE
                case 5:
                  cellValue += dMeasureValue;
                  cell.setValue(cellValue);
                  // need to update a list of average tuples that will
                  // need to be calculated at the end of the process.
                  updateAvgTupleList(destTuple);
                  break;
                default:
                  // An unknown or zero aggregation type moves on to the next column-name header
                  // without changing the value.
                  continue;
              }
            }
          }
        }
      }
      // finish record processing, now calculate the averages
      calculateAverages();
    }
    catch (SQLException e) {
      HYAUtil.logException(e);
      // SQL errors while reading rows are logged and rethrown as OLAP errors, so calculateAverages
      // is not run.
      throw new HYAOLAPException(200, 2,false, e.getMessage(), e);
    }
  }

  /**
   * Searches the recorded dimension containers in order and, in the first one matched against
   * dimName, returns the first member whose name equals memberName ignoring case. It returns null
   * when no member matches; a dimension recorded on both axes is searched in its earlier entry
   * first.
   */
  protected HYAOLAPMember getMember(String dimName, String memberName) {
    HYAOLAPMember result = null;
    boolean memberFound = false;

    // Find Member using member-name & dim-name.
    Iterator dimContItr = m_Dimensions.iterator();
    while (!memberFound && dimContItr.hasNext()) {
      boolean dimContainerFound = false;
      DimContainer dimCtr = (DimContainer) dimContItr.next();

      if (dimCtr != null) {
        if (dimCtr.equals(dimName)) {
          dimContainerFound = true;

          // Find Member-Name within the DimContainer...
          ArrayList validMbrList = dimCtr.getItems();
          if (validMbrList != null) {
            Iterator validMbrItr = validMbrList.iterator();

            while (!memberFound && validMbrItr.hasNext()) {
              HYAOLAPMember checkMbr = (HYAOLAPMember) validMbrItr.next();
              if (checkMbr.getName().equalsIgnoreCase(memberName)) {
                memberFound = true;
                result = checkMbr;
              }
            }
          }
        }
      }
    }

    return result;
  }

  /**
   * With measures in play, returns the first header member whose name is a measure column, or null
   * if there is none. Otherwise every header uses the single measure column recorded earlier.
   * Example: header [REGION, SALES] with measures SALES and COST yields SALES.
   */
  protected String getMeasureColName(HYAOLAPTupleHeader tupleHdr) {
    String result = null;
    if (m_bMeasureInPlay) {
      Iterator itr = tupleHdr.getTupleMembers().iterator();
      while (itr.hasNext()) {
        HYAOLAPMember mbr = (HYAOLAPMember) itr.next();
        String mbrName = mbr.getName();
        if (m_lstMeasureColNames.contains(mbrName)) {
          result = mbrName;
          break;
        }
      }
    }
    else {
      result = m_strMeasureColName;
    }

    return result;
  }

  /**
   * Groups result column names by dimension and records each group's in-play and measure flags.
   * The measure fields are assigned from each measure column in turn, so the last measure column
   * decides them. The returned order follows the hash map and is not defined.
   */
  protected ArrayList getDimResultColumnNames() {
    HashMap hshDimNames = new HashMap();

    Iterator colMetaItr = m_sqlQryMeta.getColumnsMetaData().iterator();
    while (colMetaItr.hasNext()) {
      HYAOLAPSQLColumnMetaData colMeta = (HYAOLAPSQLColumnMetaData) colMetaItr.
          next();
      String colName = colMeta.getColumnJdbcResultName();
      String dimName = colMeta.getDimensionName();
      boolean inPlay = checkDimInPlay(dimName);

      if (colMeta.isMeasure()) {
        m_bMeasureInPlay = inPlay;
        if (!inPlay) {
          m_strMeasureColName = colMeta.getColumnJdbcResultName();
        }
      }

      DimContainer dimColContainer = (DimContainer) hshDimNames.get(dimName);
      if (dimColContainer == null) {
        // The first column of a dimension creates its group, and later columns are appended to it.
        dimColContainer = new DimContainer(dimName, colName, inPlay,
                                           colMeta.isMeasure());
        hshDimNames.put(dimName, dimColContainer);
      }
      else {
        dimColContainer.addItem(colName);
      }
    }

    return new ArrayList(hshDimNames.values());
  }

  /**
   * Cross product of the column names of each in-play dimension, so every header names one column
   * per in-play dimension. Example: groups [REGION] and [SALES, COST] give [REGION, SALES] and
   * [REGION, COST]. Dimensions on neither axis add no columns.
   */
  protected ArrayList getColNameTuples() {
    ArrayList result = new ArrayList();

    ArrayList dimList = getDimResultColumnNames();
    Iterator dimListItr = dimList.iterator();
    while (dimListItr.hasNext()) {
      DimContainer dimCol = (DimContainer) dimListItr.next();
      if (dimCol.inPlay()) {
        result = composeColumnTupleHeaders(result, dimCol.getItems());
      }
    }

    return result;
  }

  /**
   * Compares dimension names ignoring case.
   */
  protected boolean checkDimOnAxis(String dimName, int axis) {
    boolean result = false;
    Iterator dimSelItr = m_OlapState.getDimSet().getDimSelectionsOnAxis(axis).iterator();
    while (dimSelItr.hasNext()) {
      HYAOLAPDimSelection dimSel = (HYAOLAPDimSelection) dimSelItr.next();
      String strDimName = dimSel.getDimName();
      if (strDimName.equalsIgnoreCase(dimName)) {
        result = true;
        break;
      }
    }

    return result;
  }

  /**
   * Checks the row axis first, then the column axis; a dimension on neither one is not in play.
   */
  protected boolean checkDimInPlay(String dimName) {
    boolean result = checkDimOnAxis(dimName, 2);
    if (!result) {
      result = checkDimOnAxis(dimName, 1);
    }

    return result;
  }

  /**
   * Same cross product as composeTupleList, except each column name is wrapped in a new member
   * that carries only that name. An empty name list returns the input list itself.
   */
  protected ArrayList composeColumnTupleHeaders(ArrayList lstTupleHdrs,
                                                List lstColNames) {
    if ( (lstColNames == null) || (lstColNames.size() == 0)) {
      return lstTupleHdrs;
    }

    ArrayList result = new ArrayList();

    if ( (lstTupleHdrs == null) || (lstTupleHdrs.size() == 0)) {
      Iterator colNameItr = lstColNames.iterator();
      while (colNameItr.hasNext()) {
        String colName = (String) colNameItr.next();
        HYAOLAPMember mbr = new HYAOLAPMember();
        mbr.setName(colName);
        HYAOLAPTupleHeader hdr = new HYAOLAPTupleHeader();
        hdr.addMember(mbr);
        result.add(hdr);
      }
    }
    else {
      Iterator hdrItr = lstTupleHdrs.iterator();
      while (hdrItr.hasNext()) {
        HYAOLAPTupleHeader hdr = (HYAOLAPTupleHeader) hdrItr.next();
        Iterator colNameItr = lstColNames.iterator();
        while (colNameItr.hasNext()) {
          String colName = (String) colNameItr.next();
          HYAOLAPMember mbr = new HYAOLAPMember();
          mbr.setName(colName);

          HYAOLAPTupleHeader newHdr = (HYAOLAPTupleHeader) hdr.clone();
          newHdr.addMember(mbr);

          result.add(newHdr);
        }
      }
    }

    return result;
  }
}
