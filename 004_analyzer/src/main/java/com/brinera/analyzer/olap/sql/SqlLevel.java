package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.OlapElement;
import com.brinera.analyzer.olap.common.Member;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.UrlUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.sql.Types;
import java.util.LinkedList;
import java.util.List;

/**
 * A level of a SqlDimension. Members are read with SELECT DISTINCT over an ID column and a
 * display-name column. Level zero stands for the dimension's all-member and is never queried.
 */
public class SqlLevel extends HYAXMLBase implements OlapElement {

  protected SqlDimension    m_sqlDim;                  // parent dimension
  protected String          m_strLevelName;            // level display
                                                        // name
  protected int             m_iLevelNumber;            // level number
  protected int             m_iSortOrder;              // member sort order
  protected boolean         m_bSortById;               // member sort order
                                                        // based on ID
  protected SqlColumn       m_sqlColumnName;           // level
                                                        // SqlColumn
                                                        // containing
                                                        // ID
  protected SqlColumn       m_sqlColumnNameAlias;      // level
                                                        // SqlColumn
                                                        // containing
                                                        // display
                                                        // name

  /****************************************************************************
   * constructor
   * 
   * @param dimension
   *          parent dimension
   ***************************************************************************/
  public SqlLevel(SqlDimension dimension) {

    // The tag must stay "LEVEL", because objectFromXML rejects nodes with any other tag name.
    super("LEVEL");

    // reset(false) clears the dimension, so it must run before the dimension is assigned.
    reset(false);

    m_sqlDim = dimension;
  }

  /****************************************************************************
   * reset fields
   * 
   * @param resetDimension
   *          should we keep the Dimension reference
   ***************************************************************************/
  protected void reset(boolean resetDimension) {

    // Passing true keeps the dimension, and passing false clears it.
    if (resetDimension == false) {

      m_sqlDim = null;
    }

    m_strLevelName = "";
    // -1 marks an unset level number.
    m_iLevelNumber = -1;

    m_sqlColumnName = null;
    m_sqlColumnNameAlias = null;

    // Sort order 0 means queryMembers adds no ORDER BY.
    m_iSortOrder = 0; // default sort order
    m_bSortById = true;
  }// reset

  /****************************************************************************
   * Find a member at this level
   * 
   * @param memberName
   *          the member name
   * @return member with specified name
   ***************************************************************************/
  public Member findMember(String memberName) {

    Member mOnlyMember = null;
    List lTemp;
    String sFilter = null; // where clause
    ClauseEntry cause = null;

    // Level zero never queries. Only an exact, case-sensitive match on the all-member's name
    // succeeds.
    if (getLevelNumber().intValue() == 0) {

      mOnlyMember = getDimension().getAllMember();

      if (mOnlyMember.getName().compareTo(memberName) == 0) {

        return mOnlyMember;
      }

      return null;
    }

    // Filtering is on the ID column. Only the first returned row is used.
    lTemp = buildMemberFilter(memberName, true); // use column name

    if (lTemp != null && lTemp.isEmpty() == false) {

      cause = (ClauseEntry) lTemp.get(0);
    }

    if (cause != null) {

      sFilter = cause.getClause();
    }

    lTemp = queryMembers(sFilter); // get members based on filter

    if (lTemp != null && lTemp.isEmpty() == false) {

      return (Member) lTemp.get(0);
    }

    return null;
  }// findMember

  /****************************************************************************
   * return filter clause
   * 
   * @param memberName
   *          the member name
   * @param isColumnName
   *          if true, filter based on colum name (otherwise use alias)
   * @return Linked List of filter clause, containing a single entry, or none
   *         for level zero
   ***************************************************************************/
  public List buildMemberFilter(String memberName, boolean isColumnName) {

    String sColumnName;
    boolean isTypeNumeric;
    StringBuffer sFilter;
    List lFilter;

    sColumnName = getColumnName().getFullName();

    if (isColumnName == false) {

      sColumnName = getColumnAlias().getFullName();
      isTypeNumeric = isAliasNumeric();
    }
    else {

      isTypeNumeric = isColumnNumeric();
    }

    sFilter = new StringBuffer();

    // The result reads column = value. For example, with a numeric ID type it becomes T.ID = 42,
    // and otherwise T.ID = 'abc'. Quoting follows the data type last stored on the column, and
    // Types.OTHER counts as non-numeric, so it is quoted. A value that is not a plain number is
    // always quoted.
    if (isTypeNumeric && isNumericLiteral(memberName) == false) {

      isTypeNumeric = false;
    }

    sFilter.append(sColumnName + " = ");

    if (isTypeNumeric == false) {

      sFilter.append("'");
    }

    // Only the member value is escaped; the column name is inserted as it stands.
    sFilter.append(SqlUtil.escape(memberName)); // must call on member name

    if (isTypeNumeric == false) {

      sFilter.append("'");
    }

    lFilter = new LinkedList();

    // The clause is built first but dropped at level zero, whose all-member needs no filter. Other
    // levels get exactly one entry tagged with the level number.
    if (getLevelNumber().intValue() == 0) {

      return lFilter;
    }

    lFilter.add(new ClauseEntry(sFilter.toString(), getLevelNumber()
        .intValue()));

    return lFilter;
  }// buildMemberFilter

  /****************************************************************************
   * build a column key based on this level
   * 
   * @param isColumnName
   *          if true, use column name (otherwise use alias)
   * @param sFix
   *          an extra string to be inserted between name and level. caller must
   *          specify delimiter
   * @return string which is the column key
   ***************************************************************************/
  public String buildColumnKey(boolean isColumnName, String sFix) {

    // The key is dimension, sFix, level number, sFix, suffix. For example, dimension Geo, sFix "_"
    // and level 2 with isColumnName true give Geo_2_ID. A null sFix is appended by StringBuffer as
    // the text "null".
    String sColumnKeySuffix = null;
    StringBuffer sFilter;

    if (isColumnName) {

      sColumnKeySuffix = "ID";
    }
    else {

      sColumnKeySuffix = "ALIAS";
    }

    sFilter = new StringBuffer();
    sFilter.append(getDimension().getName());
    sFilter.append(sFix);
    sFilter.append(getLevelNumber().toString());
    sFilter.append(sFix);
    sFilter.append(sColumnKeySuffix);

    return sFilter.toString();
  }// buildColumnKey

  /****************************************************************************
   * build column expression including column name and alias name based on this
   * level
   * 
   * @param isColumnName
   *          if true, use column name (otherwise use alias)
   * @param bIncludeUniqueAlias
   *          append unique alias to the column expression
   * @param sFix
   *          String to prefix to unique alias. insert delimiters, etc, in
   *          caller
   * @param useCountDistinct
   *          use count distinct keyword on column
   * @return String containing Column to be included in select clause
   ***************************************************************************/
  public String buildColumnExpression(boolean isColumnName,
      boolean bIncludeUniqueAlias, String sFix, boolean useCountDistinct) {

    int iDriverType;
    String sLevelId;
    String sLevelString;
    String sColumnExpression;
    StringBuffer sResult;
    String sDelimiter = null;
    String sColumnKey;

    sLevelId = getColumnName().getFullName();
    sLevelString = getColumnAlias().getFullName();

    if (isColumnName) {

      sColumnExpression = sLevelId;
    }
    else {

      sColumnExpression = sLevelString;
    }

    // The count wraps the column before any alias is added, so the alias names the count.
    if (useCountDistinct) {

      sColumnExpression = "COUNT(DISTINCT " + sColumnExpression + ")";
    }

    // Without a unique alias, the cube is not touched and sFix is ignored. queryMembers relies on
    // this when it passes null.
    if (bIncludeUniqueAlias == false) {

      return sColumnExpression;
    }

    iDriverType = ((VirtualCube) getDimension().getCube()).getDriverType();

    // delimiter differs between drivers
    sDelimiter = SqlUtil.getDelimiter(iDriverType);

    // create unique column alias
    sColumnKey = buildColumnKey(isColumnName, sFix);
    // With delimiter D, the key Geo_2_ID becomes D + Geo_2_ID + D.
    sColumnKey = sDelimiter + sColumnKey + sDelimiter;

    // driver type 3 gets the alias escaped as well
    if (iDriverType == 3) {

      // Escaping runs after wrapping, so the delimiters are escaped too.
      sColumnKey = SqlUtil.escape(sColumnKey);
    }

    sResult = new StringBuffer();
    sResult.append(sColumnExpression);
    sResult.append(" ");
    sResult.append(sColumnKey);

    return sResult.toString();
  }// buildColumnExpression

  /****************************************************************************
   * query all members for a level
   * 
   * @param sWhereClause
   *          where clause
   * @return Linked List of members for a level
   ***************************************************************************/
  protected List queryMembers(String sWhereClause) {

    boolean bTemp2;
    Member mTemp;
    List lMembers;
    StringBuffer sSql;
    String sTemp;
    VirtualCube cube;
    Connection cx;
    Statement stmt;
    ResultSet rs;
    ResultSetMetaData meta;
    int iColumnType;
    int iFactType;
    int iNameType;
    int index;
    String sId;
    String sAlias;
    String sFactId;
    int iDriverType;
    String sDimensionName;

    // for level zero

    if (getLevelNumber().intValue() == 0) {

      lMembers = new LinkedList();

      lMembers.add(getDimension().getAllMember());

      return lMembers;
    }

    iFactType = 0;

    sSql = new StringBuffer();

    cube = (VirtualCube) getDimension().getCube();

    // Without a cube, an empty list is returned before any trace or SQL.
    if (cube == null) {

      return new LinkedList();
    }

    HYAUtil.logWithTimestamp("Start Getting Members", false);

    sId = getColumnName().getFullName();
    sAlias = getColumnAlias().getFullName();

    // process base table
    sSql.append("SELECT DISTINCT ");

    if (iFactType != 0) {

      sSql.append(getDimension().getFactColumn().getFullName());
      sSql.append(" FACTID, ");
    }

    // The column order is fixed: ID first, then alias. The result loop reads them by position, so
    // reordering these appends breaks member parsing.
    sSql.append(buildColumnExpression(true, false, null, false));
    sSql.append(", ");

    sSql.append(buildColumnExpression(false, false, null, false));

    sSql.append(" ");

    sSql.append(" FROM ");
    sSql.append(getDimension().getJoinColumnNames());

    sTemp = getDimension().getJoinCondition();

    // The caller's filter and the dimension's join condition are combined with AND. A
    // whitespace-only join condition is ignored, while the filter is checked only for zero length.
    if ((sWhereClause != null && sWhereClause.length() > 0)
        || (sTemp != null && sTemp.trim().length() > 0)) {

      sSql.append(" WHERE ");
      bTemp2 = false;

      if (sWhereClause != null && sWhereClause.length() > 0) {

        sSql.append(" " + sWhereClause);
        bTemp2 = true;
      }

      if (sTemp != null && sTemp.trim().length() > 0) {

        if (bTemp2) {

          sSql.append(" AND ");
        }

        sSql.append(sTemp);
      }
    }

    // Sort order 0 adds no ORDER BY, leaving row order to the database. Otherwise the ID or the
    // alias column is sorted, depending on isSortById.
    if (getSortOrder() != 0) {

      sSql.append(" ORDER BY ");

      sSql.append(buildColumnExpression(isSortById(), false, null, false));
      sSql.append(" " + getSortOrderKeyword() + " ");
    }

    lMembers = new LinkedList();

    HYAUtil.saveText(sSql.toString(), "c:\\SqlMembersList.txt", true);

    cx = null;
    stmt = null;

    try {

      cx = cube.getConnection();

      // A null connection yields an empty list rather than an exception.
      if (cx == null) {

        return lMembers;
      }

      stmt = cx.createStatement();
      long lTime = HYAUtil.now();

      rs = stmt.executeQuery(sSql.toString());

      HYAUtil.logElapsedSince("Member SQL", lTime);

      if (rs == null) {

        return lMembers;
      }

      lTime = HYAUtil.now();

      meta = rs.getMetaData();
      iDriverType = cube.getDriverType();

      // commit for driver type 4
      if(iDriverType == 4){
        
        cx.commit();
      }
      
      index = 1;
      iColumnType = Types.OTHER;

      if (iFactType != 0) {

        iColumnType = meta.getColumnType(index++);
      }

      // Storing the driver-reported types on both columns lets later buildMemberFilter calls
      // decide whether to quote values. Until a query has run, the stored type decides.
      iColumnType = meta.getColumnType(index++);

      getColumnName().setDataType(iColumnType);

      iNameType = meta.getColumnType(index++);

      getColumnAlias().setDataType(iNameType);

      sId = null;
      sAlias = null;
      sFactId = null;

      // Rows with a null ID or a null alias are skipped. DISTINCT applies to the pair, so one ID
      // with two different aliases yields two members.
      while (rs.next()) {

        index = 1;

        if (iFactType != 0) {

          sFactId = rs.getString(index++);

          if (sFactId == null) {

            continue;
          }

          sFactId = sFactId.trim();
        }

        sId = rs.getString(index++);

        if (sId == null) {

          continue;
        }

        sId = sId.trim();

        sAlias = rs.getString(index++);

        if (sAlias == null) {

          continue;
        }

        sAlias = sAlias.trim();

        sDimensionName = getDimension().getName();

        mTemp = new Member(sId, sAlias, sDimensionName, getLevelNumber());

        // save virtual cube properties on member
        mTemp.setProperty("isVirtCube", true);

        // store the level number on the member

        mTemp.setLevel(getLevelNumber());

        lMembers.add(mTemp);
      }

      HYAUtil.logElapsedSince("Parse JDBC Resultset into List of OLAP Members", lTime);
    }
    catch (Throwable t) {

      HYAUtil.logException(t);

      System.out.println("getMembers: Exception executing JDBC statement: "
          + sSql.toString());

      System.out
          .println("getMembers: Exception executing JDBC statement, "
              + "Exception Message: " + t.getMessage());

      lMembers.clear();
    }
    finally {

      // Closing the statement also closes its result set.
      if (stmt != null) {

        try {

          stmt.close();
        }
        catch (java.sql.SQLException e) {

          HYAUtil.logException(e);
        }
      }

      // This runs on every exit from the try, including the early return for a null connection, so
      // closeConnection may receive null.
      cube.closeConnection(cx);
    }

    HYAUtil.logWithTimestamp("Finish Getting Members", false);

    return lMembers;
  }// queryMembers

  /****************************************************************************
   * tests to see if the column data type is numeric
   * 
   * @return true if column data type is numeric
   ***************************************************************************/
  public boolean isColumnNumeric() {

    return isNumericType(getColumnName().getDataType());
  }

  /****************************************************************************
   * tests to see if the column alias data type is numeric
   * 
   * @return true if column data type is numeric
   ***************************************************************************/
  public boolean isAliasNumeric() {

    return isNumericType(getColumnAlias().getDataType());
  }

  /****************************************************************************
   * tests to see if the data type is numeric
   * 
   * @param iDataType
   *          data type to test
   * @return true if column data type is numeric
   ***************************************************************************/
  public static boolean isNumericType(int iDataType) {

    // BIT counts as numeric. Character, date and OTHER types do not, so their values get quoted in
    // filters.
    if (iDataType == Types.BIGINT || iDataType == Types.BIT
        || iDataType == Types.DECIMAL || iDataType == Types.DOUBLE
        || iDataType == Types.FLOAT || iDataType == Types.INTEGER
        || iDataType == Types.NUMERIC || iDataType == Types.REAL
        || iDataType == Types.SMALLINT || iDataType == Types.TINYINT) {

      return true;
    }

    return false;
  }// isNumericType

  /****************************************************************************
   * tests to see if the value is a plain number
   * 
   * @param sValue
   *          value to test
   * @return true if the value parses as a number
   ***************************************************************************/
  private static boolean isNumericLiteral(String sValue) {

    if (sValue == null) {

      return false;
    }

    try {

      new java.math.BigDecimal(sValue.trim());
      return true;
    }
    catch (NumberFormatException e) {

      return false;
    }
  }// isNumericLiteral

  /****************************************************************************
   * Get Level number associated with this node, zero based
   * 
   * @return level number
   ***************************************************************************/
  public Integer getLevelNumber() {

    // A new Integer is made on each call, so compare with intValue, not ==.
    return new Integer(m_iLevelNumber);
  }

  /****************************************************************************
   * Set Level number associated with this node, zero based
   * 
   * @param iLevel
   *          level number
   ***************************************************************************/
  public void setLevelNumber(int iLevel) {

    m_iLevelNumber = iLevel;
  }

  /****************************************************************************
   * Set parent dimension for this level
   * 
   * @param dimension
   *          parent dimension
   ***************************************************************************/
  public void setDimension(SqlDimension dimension) {

    m_sqlDim = dimension;
  }

  /****************************************************************************
   * get Parent dimension for this level
   * 
   * @return parent dimension
   ***************************************************************************/
  public SqlDimension getDimension() {

    return m_sqlDim;
  }

  /****************************************************************************
   * returns column associated with this level
   * 
   * @return SqlColumn
   ***************************************************************************/
  public SqlColumn getColumnName() {

    return m_sqlColumnName;
  }

  /****************************************************************************
   * sets column associated with this level
   * 
   * @param item
   *          SqlColumn
   ***************************************************************************/
  public void setColumnName(SqlColumn item) {

    m_sqlColumnName = item;
  }

  /****************************************************************************
   * returns column alias associated with this level
   * 
   * @return SqlColumn
   ***************************************************************************/
  public SqlColumn getColumnAlias() {

    return m_sqlColumnNameAlias;
  }

  /****************************************************************************
   * set column alias associated with this level
   * 
   * @param item
   *          SqlColumn
   ***************************************************************************/
  public void setColumnAlias(SqlColumn item) {

    m_sqlColumnNameAlias = item;
  }

  // extended from Object
  public String toString() {

    return getDisplayName();
  }// toString

  // interface implementation for OlapElement
  public String getDisplayName() {

    // At level zero with a dimension set, every call rebuilds the name and both columns from the
    // dimension name, overwriting any stored name.
    if (getLevelNumber().intValue() == 0 && getDimension() != null) {

      resolveLevelZero();
    }

    if (m_strLevelName != null && m_strLevelName.length() > 0) {

      return m_strLevelName;
    }

    // An unnamed level shows its number, for example "3", or "-1" if never set.
    return getLevelNumber().toString();
  }// getDisplayName

  /****************************************************************************
   * set display name for level
   * 
   * @param sName
   *          String containing level name
   ***************************************************************************/
  public void setLevelName(String sName) {

    m_strLevelName = sName;
  }

  /****************************************************************************
   * get sort order constant for this level
   * 
   * @return sort order constant
   ***************************************************************************/
  public int getSortOrder() {

    return m_iSortOrder;
  }

  /****************************************************************************
   * set sort order constant for this level
   * 
   * @param iSort
   *          sort order constant (0 default, 1 ascending, 2 descending)
   ***************************************************************************/
  public void setSortOrder(int iSort) {

    // Values outside 0 to 2 fall back to 0.
    switch (iSort) {

      case 0:

        m_iSortOrder = 0;

      break;

      case 1:

        m_iSortOrder = 1;

      break;

      case 2:

        m_iSortOrder = 2;

      break;

      default:

        m_iSortOrder = 0;
    }
  }

  /****************************************************************************
   * get a sort order string based on current sort order for this level
   * 
   * @return sort order string containing DEFAULT, ASC or DESC
   ***************************************************************************/
  protected String getSortOrderKeyword() {

    String sOrder = "DEFAULT";

    switch (getSortOrder()) {

      case 0:

        sOrder = "DEFAULT";

      break;

      case 1:

        sOrder = "ASC";

      break;

      case 2:

        sOrder = "DESC";

      break;

      default:

        sOrder = "DEFAULT";
    }

    return sOrder;
  }// getSortOrderKeyword

  /****************************************************************************
   * sets sort order on this level based on specified string
   * 
   * @param sOrderBy
   *          String containing ASC or DESC
   ***************************************************************************/
  protected void parseSortOrder(String sOrderBy) {

    // Matching ignores case. Anything unrecognised becomes 0.
    if ("ASC".compareToIgnoreCase(sOrderBy) == 0) {

      m_iSortOrder = 1;
    }
    else if ("DESC".compareToIgnoreCase(sOrderBy) == 0) {

      m_iSortOrder = 2;
    }
    else if ("DEFAULT".compareToIgnoreCase(sOrderBy) == 0) {

      m_iSortOrder = 0;
    }
    else {

      m_iSortOrder = 0;
    }
  }// parseSortOrder

  /****************************************************************************
   * is the sort order based on ID
   * 
   * @return true if sort order is based on ID field, otherwise sort order based
   *         on display name
   ***************************************************************************/
  public boolean isSortById() {

    return m_bSortById;
  }

  /****************************************************************************
   * set sort order based on ID flag for this level
   * 
   * @param bSort
   *          true if sort order is based on ID field, otherwise sort order
   *          based on display name
   ***************************************************************************/
  public void setSortById(boolean bSort) {

    m_bSortById = bSort;
  }

  /****************************************************************************
   * Custom Level zero resolution
   * 
   * To be called when displaying level zero. Only acts when the parent
   * dimension is not null.
   ***************************************************************************/
  public void resolveLevelZero() {

    String sName;
    String sNameDisplay;
    SqlColumn sqlColumn;

    if (getLevelNumber().intValue() == 0 && getDimension() != null) {

      // For a dimension named Geo, and assuming escaping leaves it unchanged, the display name is
      // 'GeoLvl0' with the quotes included.
      sNameDisplay = "'"
          + SqlUtil.escape(getDimension().getName()) + "Lvl0'";

      setLevelName(sNameDisplay);

      sName = "'" + SqlUtil.escape(getDimension().getName())
          + "'";

      // Both columns are quoted string literals with no table. VARCHAR makes them non-numeric, so
      // filters against them are quoted.
      sqlColumn = new SqlColumn(null, null, null, sName, Types.VARCHAR);

      setColumnName(sqlColumn);

      sqlColumn = new SqlColumn(null, null, null, sName, Types.VARCHAR);

      setColumnAlias(sqlColumn);
    }
  }// resolveLevelZero

  /******************************************************************************
   * populate instance variables from xml
   * 
   * @param node
   *          reference to xml node
   * @return TRUE for success, otherwise false
   ******************************************************************************/
  public Boolean objectFromXML(IHYAXMLNodeGen node) {

    // True keeps the dimension, which the pre-700 branch below needs to reach the cube.
    reset(true);

    if (super.objectFromXML(node).booleanValue() == false) {

      return Boolean.FALSE;
    }

    if ("LEVEL".equals(node.getName()) == false) {

      return Boolean.FALSE;
    }

    boolean bNoColumn = false;
    int iVersionMissing;
    IHYAXMLNodeGen GSQLColumnNode;
    SqlColumn GsqlColumn;

    // A missing VERSION counts as 600 and is read in the old format.
    iVersionMissing = 600;
    int iAttr = node.getPropertyInt("VERSION", iVersionMissing);

    // Old-format columns are built from attributes and the cube's base column. COLUMNID and
    // COLUMNALIAS children, if present, still override them below.
    if (iAttr < 700) {

      // old level boolean
      bNoColumn = true;
    }

    iAttr = node.getPropertyInt("LEVELNUMBER", 0);

    setLevelNumber(iAttr);

    // A missing NAME falls back to the level number. The name is URL-decoded here and encoded in
    // objectToXMLNode.
    String sName = node.getPropertyString("NAME", getLevelNumber().toString());

    setLevelName(UrlUtil.decode(sName));

    String sOrderByNew = node.getPropertyString("SORT", "DEFAULT");

    parseSortOrder(sOrderByNew);

    boolean bSortById = node.getPropertyBool("SORTBYID", true);

    setSortById(bSortById);

    if (bNoColumn == true) {

      SqlColumn vcColumn = ((VirtualCube) getDimension().getCube()).getBaseColumn();

      String sCatalog = vcColumn.getCatalog();
      String sSchema = vcColumn.getSchema();
      sName = node.getPropertyString("COLUMNNAME", "");
      
      int iType = node.getPropertyInt("DATATYPE", Types.OTHER);
 
      int iDriverType = ((VirtualCube) getDimension().getCube())
          .getDriverType();

      // driver type 1 uses bracketed column names
      if (iDriverType == 1) {

        sName = "[" + sName + "]";
      }

      setColumnName(new SqlColumn(sCatalog, vcColumn.getTableName(), sSchema, sName, iType));
      
      // In the old format the alias is a copy of the ID column, so ID and display name come from
      // the same column.
      setColumnAlias(new SqlColumn(getColumnName()));
    }

    GSQLColumnNode = node.getChild("COLUMNID");

    if (GSQLColumnNode != null) {

      GSQLColumnNode = GSQLColumnNode.getChild("TABLECOLUMN");
    }

    if (GSQLColumnNode != null) {

      GsqlColumn = new SqlColumn();

      // A child that fails to parse leaves the earlier column, which may be null, in place.
      if (GsqlColumn.objectFromXML(GSQLColumnNode) == true) {

        setColumnName(GsqlColumn);
      }
    }

    GSQLColumnNode = node.getChild("COLUMNALIAS");

    if (GSQLColumnNode != null) {

      GSQLColumnNode = GSQLColumnNode.getChild("TABLECOLUMN");
    }

    if (GSQLColumnNode != null) {

      GsqlColumn = new SqlColumn();

      if (GsqlColumn.objectFromXML(GSQLColumnNode) == true) {

        setColumnAlias(GsqlColumn);
      }
    }

    // Success is reported even if no column was set, so both columns can still be null afterwards.
    return Boolean.TRUE;
  }// objectFromXML

  /******************************************************************************
   * format the node for this object
   * 
   * @param node
   *          reference to parent xml node
   * @return reference to xml node
   ******************************************************************************/
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node) {

    IHYAXMLNodeGen currnode = super.objectToXMLNode(node);

    if (currnode == null) {

      return null;
    }

    // NAME comes from getDisplayName, so a level zero saves its derived name and an unnamed level
    // saves its number.
    currnode.setAttribute("NAME", UrlUtil.encode(getDisplayName()));
    currnode.createPropertyInt("LEVELNUMBER", getLevelNumber().intValue());
    // Always writing 700 means a reload skips the old-format branch and relies on the child nodes.
    currnode.createPropertyInt("VERSION", 700);
    currnode.createPropertyString("SORT", getSortOrderKeyword());
    currnode.createPropertyBool("SORTBYID", isSortById()); // sort method

    IHYAXMLNodeGen newnode;

    // The COLUMNID child is written even when the column is null. Reading it back then leaves the
    // column unset.
    newnode = currnode.createChild("COLUMNID");

    if (getColumnName() != null) {

      getColumnName().objectToXMLNode(newnode);
    }

    newnode = currnode.createChild("COLUMNALIAS");

    if (getColumnAlias() != null) {

      getColumnAlias().objectToXMLNode(newnode);
    }

    return currnode;// base node
  }// objectToXMLNode
}
