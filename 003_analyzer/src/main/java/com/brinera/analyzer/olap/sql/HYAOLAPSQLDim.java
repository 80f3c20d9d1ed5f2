/*
 * Models one dimension of a SQL-backed cube as an ordered list of level objects, each bound to a
 * table column, with a synthetic level-0 top member named after the dimension. Children of a
 * member at level n come from a SELECT DISTINCT on the column of level n+1, filtered on the column
 * of level n and run over a connection borrowed from the cube. The first level in the list stands
 * in for the dimension's own column, member query and alias lookups. Hierarchy lookups all return
 * null. State round-trips through a DIMENSION XML element with LEVEL children, and loading runs
 * each level's member query.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDim;
import com.brinera.analyzer.olap.IHYAOLAPDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPHierarchy;
import com.brinera.analyzer.olap.IHYAOLAPLevel;
import com.brinera.analyzer.olap.IHYAOLAPSQLDimExtended;
import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.olap.common.HYAOLAPMember;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Serves both the generic dimension interface and the SQL-extended one; getExtendedInterface hands
 * back this same object.
 */
public class HYAOLAPSQLDim extends HYAXMLBase implements IHYAOLAPDim, IHYAOLAPSQLDimExtended, IHYAOLAPTypes {

  /**
   * Used both as the element name written by objectToXMLNode and as the name objectFromXML insists
   * on when reading.
   */
  public static final String OBJECTNAME = "DIMENSION";
  protected static final String XML_NAME = "NAME";

  /**
   * Placeholders {0} and {1} both receive the first level's column name and {2} the table; the
   * MSSQL variant differs only by bracketing the table.
   */
  protected static final String M_STR_MBR_QRY_TEMPLATE = "SELECT DISTINCT {0}, {1} FROM {2}";
  protected static final String M_STR_MBR_QRY_TEMPLATE_MSSQL = "SELECT DISTINCT {0}, {1} FROM [{2}]";

  protected static final int CHILDRENSQLSIZE = 100;

  /**
   * Held as the concrete SQL cube because getChildren needs its table, driver type and connection
   * pool.
   */
  protected HYAOLAPSQLCube m_olapCube;
  /**
   * Ordered; the first element is treated as the dimension's primary level by the column, query
   * and alias accessors.
   */
  protected LinkedList m_lstLevels;
  protected String m_strName;
  protected boolean m_bIsAgg;

  /**
   * init(false) clears the cube reference, so setCube must come after it.
   */
  public HYAOLAPSQLDim(IHYAOLAPCube sqlCube, String strXMLParserClass) {
    super(OBJECTNAME, strXMLParserClass);

    init(false);
    setCube(sqlCube);
  }

  /**
   * Callers that reload in place (copy, objectFromXML) pass true to keep the cube. The default
   * level is added after the name is reset, so it is always named "" here and is not renamed by a
   * later setName.
   */
  protected void init(boolean bRetainCubeRef) {
    m_strName = "";
    m_bIsAgg = true;
    m_lstLevels = new LinkedList();

    if (!bRetainCubeRef) {
      m_olapCube = null;
    }

    addDefaultLevel();
  }

  /**
   * Returns FALSE instead of throwing on any failure. If the source has no level list the default
   * level from init survives; otherwise it is cleared and each source level is cloned and
   * re-pointed at this dimension, so the two dimensions share no level objects.
   */
  public Boolean copy(HYAOLAPSQLDim olapSqlDim) {
    try {
      init(true);

      setAlias(olapSqlDim.getAlias());
      setName(olapSqlDim.getName());
      isAgg(olapSqlDim.isAgg());

      List lstSrcLevels = olapSqlDim.getLevels();
      if (lstSrcLevels == null) {
        return Boolean.TRUE;
      }

      if (getLevels() != null) {
        getLevels().clear();
      }

      HYAOLAPSQLLevel sqlLvl = null;
      HYAOLAPSQLLevel sqlLvlNew = null;
      Iterator iter = lstSrcLevels.iterator();
      while (iter.hasNext()) {
        sqlLvl = (HYAOLAPSQLLevel)iter.next();
        sqlLvlNew = sqlLvl.cloneObject();
        sqlLvlNew.setDim(this);

        addLevel(sqlLvlNew);
      }

      return Boolean.TRUE;
    }
    catch (Exception ex) {
      return Boolean.FALSE;
    }
  }

  /**
   * The clone shares the cube reference. The result of copy is ignored, so a failed copy still
   * returns a partly filled clone; null comes back only if construction itself throws.
   */
  public IHYAOLAPDim cloneObject() {
    try {
      HYAOLAPSQLDim olapSqlDim = new HYAOLAPSQLDim(getCube(), getXMLParserClass());
      olapSqlDim.copy(this);

      return (IHYAOLAPDim)olapSqlDim;
    }
    catch (Exception ex) {
      return null;
    }
  }

  public boolean isAgg() {
    return m_bIsAgg;
  }

  public void isAgg(boolean bAggregate) {
    m_bIsAgg = bAggregate;
  }

  /**
   * Always numbered 1, so a later addLevel with number 1 is rejected while this level is present.
   */
  protected void addDefaultLevel() {
    HYAOLAPSQLLevel olapLvl = new HYAOLAPSQLLevel(this, getXMLParserClass());
    olapLvl.setDim(this);
    olapLvl.setNumber(1);
    olapLvl.setName(getName());
    m_lstLevels.addLast(olapLvl);
  }

  /**
   * Rejects the level if any existing level has the same name (case-sensitive) or the same number;
   * e.g. with level 1 "Region" present, adding level 1 "City" or level 2 "Region" both return
   * FALSE and leave the list unchanged.
   */
  public Boolean addLevel(HYAOLAPSQLLevel olapLvl) {
    HYAOLAPSQLLevel olapLvlFound = null;
    boolean bFound = false;
    Iterator iter = m_lstLevels.iterator();
    while (iter.hasNext() && !bFound) {
      olapLvlFound = (HYAOLAPSQLLevel)iter.next();
      if (olapLvlFound.getName().compareTo(olapLvl.getName()) == 0
          || olapLvlFound.getNumber().equals(olapLvl.getNumber())) {

        bFound = true;
      }
    }

    if (!bFound) {
      olapLvl.setDim(this);
      m_lstLevels.add(olapLvl);
    }

    return new Boolean(!bFound);
  }

  /**
   * Linear scan returning the first level with that number, or null; getChildren relies on null to
   * stop at the bottom level.
   */
  public HYAOLAPSQLLevel getLevelByNumber(int iLevelNumber) {
    HYAOLAPSQLLevel olapLvl = null;

    Iterator iter = m_lstLevels.iterator();
    while (iter.hasNext()) {
      olapLvl = (HYAOLAPSQLLevel)iter.next();
      if (olapLvl.getNumber().intValue() == iLevelNumber) {
        return olapLvl;
      }
    }

    return null;
  }

  /**
   * Case-sensitive exact match on the level name; a null name yields null rather than throwing.
   */
  public IHYAOLAPLevel getLevel(String strLevelName) {

    if (strLevelName == null) {
      return null;
    }

    HYAOLAPSQLLevel olapLvl = null;
    Iterator iter = m_lstLevels.iterator();
    while (iter.hasNext()) {
      olapLvl = (HYAOLAPSQLLevel)iter.next();
      if (strLevelName.compareTo(olapLvl.getName()) == 0) {
        return (IHYAOLAPLevel)olapLvl;
      }
    }

    return null;
  }

  public void clearLevelSelections() {
    Iterator iter = m_lstLevels.iterator();
    while (iter.hasNext()) {
      ((HYAOLAPSQLLevel)iter.next()).clearSelections();
    }
  }

  public List getLevelNames() {
    LinkedList lstNames = new LinkedList();

    HYAOLAPSQLLevel olapLvl = null;
    Iterator iter = m_lstLevels.iterator();
    while (iter.hasNext()) {
      olapLvl = (HYAOLAPSQLLevel)iter.next();
      lstNames.add(olapLvl.getName());
    }

    return lstNames;
  }

  public List getLevels() {
    return m_lstLevels;
  }

  /**
   * The top member's name is the dimension name itself.
   */
  public String getMemberDefltName() {
    return m_strName;
  }

  /**
   * Builds a fresh level-0 member each call, with name and alias both equal to the dimension name.
   */
  public HYAOLAPMember getMemberDeflt() {
    return new HYAOLAPMember(getXMLParserClass(), getMemberDefltName(), getMemberDefltName(), getName(), new Integer(0));
  }

  public List getTopMemberList() {
    List retList = new LinkedList();
    retList.add(getMemberDeflt());

    return retList;
  }

  /**
   * Any member at level 1 or deeper gets the top member as parent, whatever its actual depth;
   * level 0, negative levels and null members get null.
   */
  public HYAOLAPMember getParent(HYAOLAPMember olapMbr) {
    if (olapMbr != null) {
      if (olapMbr.getLevel().intValue() >= 1) {
        return getMemberDeflt();
      }
    }

    return null;
  }

  public HYAOLAPMember getParent(String strMemberName, String strHierName, Integer IntLevelNumber) {
    if (IntLevelNumber != null) {
      if (IntLevelNumber.intValue() >= 1) {
        return getMemberDeflt();
      }
    }

    return null;
  }

  /**
   * For a member at level 1 or deeper the siblings are the children of the top member, i.e. every
   * distinct value of the level-1 column, including the member itself; level 0 yields an empty
   * list.
   */
  public List getSiblings(HYAOLAPMember olapMbr) {
    if (olapMbr != null) {
      if (olapMbr.getLevel().intValue() >= 1) {
        HYAOLAPMember olapMbrParent = getParent(olapMbr);
        if (olapMbrParent == null) {
          return new LinkedList();
        }

        List lstSibs = getChildren(olapMbrParent);
        if (lstSibs == null) {
          return new LinkedList();
        }

        return lstSibs;
      }
    }

    return new LinkedList();
  }

  /**
   * Wraps the name in a temporary member whose alias equals its name, then reuses the member-based
   * overload.
   */
  public List getSiblings(String strMemberName, String strHierName, Integer IntLevelNumber) {
    if (strMemberName == null || IntLevelNumber == null) {
      return new LinkedList();
    }

    HYAOLAPMember olapMbr = new HYAOLAPMember(getXMLParserClass(), strMemberName, strMemberName, getName(), IntLevelNumber);

    return getSiblings(olapMbr);
  }

  public List getChildren(HYAOLAPMember olapMbr) {
    if (olapMbr == null) {
      return new LinkedList();
    }

    return getChildren(olapMbr.getName(), olapMbr.getHierName(), olapMbr.getLevel());
  }

  /**
   * Example: for the top member at level 0 there is no level 0 in the list, so the query is SELECT
   * DISTINCT col1 FROM table with no filter; for "East" at level 1 it becomes SELECT DISTINCT col2
   * FROM table WHERE col1 = ? with "East" bound. With no level n+1 the result is an empty list.
   */
  public List getChildren(String strMemberName, String strHierName, Integer IntLevelNumber) {

    if (IntLevelNumber != null && strMemberName != null) {
      int iLvlNum = IntLevelNumber.intValue();

      StringBuffer strbufSqlClause = new StringBuffer();
      StringBuffer strbufWhereClause = new StringBuffer();

      HYAOLAPSQLCube olapCube = (HYAOLAPSQLCube)getCube();
      if (olapCube == null) {
        return new LinkedList();
      }

      HYAUtil.errorLog("Start Getting Children", false);

      HYAOLAPSQLLevel olapChildLvl = getLevelByNumber(iLvlNum + 1);
      if (olapChildLvl == null) {
        return new LinkedList();
      }

      String strChildColName = olapChildLvl.getTableColumnName();

      String strWhereValue = null;
      boolean bNumericData = false;
      HYAOLAPSQLLevel olapParentLvl = getLevelByNumber(iLvlNum);
      if (olapParentLvl != null) {
        strbufWhereClause.append(" WHERE ");
        strbufWhereClause.append(olapParentLvl.getTableColumnName());

        // Decides below whether the member name is bound as a BigDecimal or a string; a name that
        // is not a number makes the BigDecimal conversion throw, which the catch turns into an
        // empty list.
        bNumericData = olapParentLvl.isTableColumnNumeric();

        strbufWhereClause.append(" = ?");
        strWhereValue = strMemberName;
      }

      boolean bMSSQL = false;
      // driver type 1 is MS SQL Server, whose table names are bracketed
      if ( (getCube() != null) && (((HYAOLAPSQLCube) getCube()).getDriverType() == 1)) {
        bMSSQL = true;
      }
      strbufSqlClause.append("SELECT DISTINCT ");
      strbufSqlClause.append(strChildColName);
      strbufSqlClause.append(" FROM ");
      if (bMSSQL) {
        strbufSqlClause.append("[");
      }
      strbufSqlClause.append(olapCube.getTable());
      if (bMSSQL) {
        // The trailing space keeps the table and the following WHERE apart; the WHERE text also
        // starts with a space, so the unbracketed form stays valid.
        strbufSqlClause.append("] ");
      }

      if (strbufWhereClause.length() != 0) {
        strbufSqlClause.append(strbufWhereClause);
      }

      LinkedList lstChildMbrs = new LinkedList();

      // Writes the statement text to a local file through HYAUtil before running it.
      HYAUtil.OutputToFile(strbufSqlClause.toString(), "c:\\SqlChildList.txt");

      String strChildName = null;
      String strChildAlias = null;
      Connection jdbcConn = null;
      PreparedStatement jdbcStmt = null;
      ResultSet jdbcResult = null;
      try {
        // The connection is borrowed from the cube and must be handed back through
        // releaseConnection, which the finally block does even on the early returns.
        jdbcConn = olapCube.getConnection();
        if (jdbcConn == null) {
          return new LinkedList();
        }

        jdbcStmt = jdbcConn.prepareStatement(strbufSqlClause.toString());
        if (strWhereValue != null) {
          if (bNumericData) {
            jdbcStmt.setBigDecimal(1, new BigDecimal(strWhereValue.trim()));
          }
          else {
            jdbcStmt.setString(1, strWhereValue);
          }
        }

        HYAUtil.StartTimer();
        jdbcResult = jdbcStmt.executeQuery();
        HYAUtil.EndTimer("Children SQL");

        if (jdbcResult == null) {
          return lstChildMbrs;
        }

        ResultSetMetaData jdbcMeta = jdbcResult.getMetaData();
        int iColType = jdbcMeta.getColumnType(1);

        // Records the JDBC type of the child column on the child level, so that level carries the
        // column type of the data it was read from.
        olapChildLvl.setTableColumnType(iColType);
        while (jdbcResult.next()) {
          strChildName = jdbcResult.getString(1);
          // NULL column values produce no member; other values are trimmed before the alias
          // lookup, so padded CHAR data yields clean names.
          if (strChildName == null) {
            continue;
          }

          strChildName = strChildName.trim();
          strChildAlias = olapChildLvl.getMemberAlias(strChildName);

          lstChildMbrs.add(new HYAOLAPMember(getXMLParserClass(), strChildName, strChildAlias, getName(), new Integer(iLvlNum + 1)));
        }
      }
      catch (Exception ex) {
        // On any failure partial results are discarded, so callers see an empty list rather than a
        // truncated one.
        HYAUtil.DebugExceptionOut(ex);
        System.out.println("getChildren: Exception executing JDBC statement: " + strbufSqlClause.toString());
        System.out.println("getChildren: Exception executing JDBC statement, Exception Message: " + ex.getMessage());
        lstChildMbrs.clear();
      }
      finally {
        // Runs on every exit path, including the early returns inside the try.
        HYAOLAPSQLCube.closeQuietly(jdbcResult);
        HYAOLAPSQLCube.closeQuietly(jdbcStmt);
        olapCube.releaseConnection(jdbcConn);
      }

      HYAUtil.errorLog("Finish Getting Children", false);
      return lstChildMbrs;
    }

    return new LinkedList();
  }

  /**
   * Goes only one level deep, because it delegates straight to getChildren.
   */
  public List getDescendants(String strMemberName, String strHierName, Integer IntLevelNumber) {
    return getChildren(strMemberName, strHierName, IntLevelNumber);
  }

  /**
   * Holds at most one member, the top member, since getParent never looks further up.
   */
  public List getAncestors(String strMemberName, String strHierName, Integer IntLevelNumber) {
    List result = new LinkedList();
    HYAOLAPMember parent = getParent(strMemberName, strHierName, IntLevelNumber);
    if (parent != null) {
      result.add(parent);
    }
    return result;
  }

  /**
   * Unlike getChildren, a null member is not guarded here.
   */
  public List getAncestors(HYAOLAPMember olapMbr) {
    return getAncestors(olapMbr.getName(), olapMbr.getHierName(), olapMbr.getLevel());
  }

  public List getDescendants(HYAOLAPMember olapMbr) {
    return getChildren(olapMbr);
  }

  public IHYAOLAPDimExtended getExtendedInterface() {
    return (IHYAOLAPDimExtended)this;
  }

  public IHYAOLAPHierarchy getHierarchyDeflt() {
    return null;
  }

  public String getHierarchyDefltName() {
    return null;
  }

  public List getHierarchyNames() {
    return null;
  }

  public List getHierarchies() {
    return null;
  }

  public HYAOLAPMember getMember(String strMemberName) {
    return null;
  }

  public IHYAOLAPHierarchy getHierarchy(String strHierName) {
    return null;
  }

  /**
   * The clone is taken before the level fix-up below, so it keeps the caller's original level
   * while the caller's own member may be moved to level 1. Each selection-mode number picks which
   * of clone, top member, children and siblings are returned; unknown modes give an empty list.
   */
  public List resolveMember(HYAOLAPMember olapMbr, Boolean BShowParent) {
    LinkedList lstRetMbrs = new LinkedList();
    if (olapMbr == null) {
      return lstRetMbrs;
    }

    HYAOLAPMember cloneMbr = (HYAOLAPMember)olapMbr.clone();
    cloneMbr.setSelMode(0);

    // A level-0 member whose name is not the dimension name (compared ignoring case) is treated as
    // a level-1 member for the cases below.
    if (olapMbr.getLevel().intValue() == 0 && getName().compareToIgnoreCase(olapMbr.getName()) != 0) {
      olapMbr.setLevel(new Integer(1));
    }

    int iLvlNum = olapMbr.getLevel().intValue();
    int iMbrSelectMode = olapMbr.getSelMode();
    switch (iMbrSelectMode) {

      case 0:
        lstRetMbrs.add(cloneMbr);
        break;

      case 1:
      case 2:
        // At level 0 the member plus all its children are returned; deeper members return their
        // sibling set, which already contains them.
        if (iLvlNum == 0) {
          lstRetMbrs.add(cloneMbr);
          lstRetMbrs.addAll(getChildren(olapMbr));
        }
        else {
          lstRetMbrs.addAll(getSiblings(olapMbr));
        }

        break;

      case 3:
      case 4:
      case 7:
        // The top member always comes first; the member itself follows only when BShowParent is
        // true and it is below level 0.
        lstRetMbrs.add(getMemberDeflt());
        if (BShowParent && iLvlNum > 0) {
          lstRetMbrs.add(cloneMbr);
        }

        break;

      case 5:
      case 8:
        // At level 0 getSiblings returns an empty list, so only the clone comes back.
        if (iLvlNum == 0) {
          lstRetMbrs.add(cloneMbr);
        }

        lstRetMbrs.addAll(getSiblings(olapMbr));

        break;

      case 6:
        // Same choice between children and siblings as modes 1 and 2, but the level-0 member
        // itself is included only when BShowParent is true.
        if (BShowParent && iLvlNum == 0) {
          lstRetMbrs.add(cloneMbr);
        }

        if (iLvlNum == 0) {
          lstRetMbrs.addAll(getChildren(olapMbr));
        }
        else {
          lstRetMbrs.addAll(getSiblings(olapMbr));
        }

        break;

      default:
    }

    return lstRetMbrs;
  }

  public int getDimType() {
    return 0;
  }

  public int getDataStorage() {
    return -1;
  }

  /**
   * Example: first-level column REGION and table SALES give "SELECT DISTINCT REGION, REGION FROM
   * SALES", or "... FROM [SALES]" for driver type 1.
   */
  public String getDefaultMemberQuerySQL(String strTableName) {
    // driver type 1 is MS SQL Server, whose table names are bracketed
    if ( (getCube() != null) && (((HYAOLAPSQLCube) getCube()).getDriverType() == 1)) {
      return MessageFormat.format(M_STR_MBR_QRY_TEMPLATE_MSSQL, new String[] {
                                  getTableColumnName(), getTableColumnName(),
                                  strTableName});
    }

    return MessageFormat.format(M_STR_MBR_QRY_TEMPLATE, new String[] {
                                getTableColumnName(), getTableColumnName(),
                                strTableName});
  }

  public IHYAOLAPCube getCube() {
    return (IHYAOLAPCube)m_olapCube;
  }

  /**
   * A cube that is not a SQL cube fails the cast and leaves the reference null, so later queries
   * return empty lists.
   */
  public void setCube(IHYAOLAPCube olapSqlCube) {
    try {
      m_olapCube = (HYAOLAPSQLCube)olapSqlCube;
    }
    catch (Exception ex) {
      m_olapCube = null;
    }
  }

  public String getName() {
    return m_strName;
  }

  public void setName(String strName) {
    m_strName = strName;
  }

  /**
   * Alias and name share one field, so setting either changes both.
   */
  public String getAlias() {
    return getName();
  }

  public void setAlias(String strAlias) {
    setName(strAlias);
  }

  /**
   * Every level reads from the same cube table, so the level number is ignored.
   */
  public String getTableName(int iLevelNum) {
    if (getCube() == null) {
      return null;
    }

    return ((HYAOLAPSQLCube)getCube()).getTable();
  }

  /**
   * The setters create the default level when the list is empty, while the getters below return ""
   * or -1 instead.
   */
  public void setMemberQuerySQL(String strMemberQuerySQL) {
    if (m_lstLevels.size() <= 0) {
      addDefaultLevel();
    }

    ( (HYAOLAPSQLLevel)m_lstLevels.getFirst()).setMemberQuerySQL(strMemberQuerySQL);
  }

  public String getMemberQuerySQL() {
    if (m_lstLevels.size() <= 0) {
      return "";
    }

    return ( (HYAOLAPSQLLevel)m_lstLevels.getFirst()).getMemberQuerySQL();
  }

  public String getTableColumnName() {
    if (m_lstLevels.size() <= 0) {
      return "";
    }

    return ( (HYAOLAPSQLLevel)m_lstLevels.getFirst()).getTableColumnName();
  }

  public void setTableColumnName(String strColumn) {
    if (m_lstLevels.size() <= 0) {
      addDefaultLevel();
    }

    ( (HYAOLAPSQLLevel)m_lstLevels.getFirst()).setTableColumnName(strColumn);
  }

  public int getTableColumnNum() {
    if (m_lstLevels.size() <= 0) {
      return -1;
    }

    return ( (HYAOLAPSQLLevel)m_lstLevels.getFirst()).getTableColumnNum();
  }

  public String getMemberAlias(String strName) {
    if (m_lstLevels.size() <= 0) {
      return "";
    }

    return ( (HYAOLAPSQLLevel)m_lstLevels.getFirst()).getMemberAlias(strName);
  }

  public String getMemberName(String strAlias) {
    if (m_lstLevels.size() <= 0) {
      return "";
    }

    return ( (HYAOLAPSQLLevel)m_lstLevels.getFirst()).getMemberName(strAlias);
  }

  /**
   * Lists modes 0 through 8, matching the cases handled in resolveMember.
   */
  public List getValidSelectionModes() {
    ArrayList result = new ArrayList();

    result.add(new Integer(0));
    result.add(new Integer(1));
    result.add(new Integer(2));
    result.add(new Integer(3));
    result.add(new Integer(4));
    result.add(new Integer(5));
    result.add(new Integer(6));
    result.add(new Integer(7));
    result.add(new Integer(8));

    return result;
  }

  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
    // init(true) adds a default level, and the list is then replaced so that only the levels read
    // from XML remain; an early FALSE return leaves the dimension with no levels.
    init(true);
    m_lstLevels = new LinkedList();

    if (!super.objectFromXML(xmlNode)) {
      return Boolean.FALSE;
    }

    if (!OBJECTNAME.equals(xmlNode.getName())) {
      return Boolean.FALSE;
    }

    setName(xmlNode.getPropertyString(XML_NAME, ""));

    HYAOLAPSQLLevel olapLvl = null;

    LinkedList lstLvls = xmlNode.getChildren("LEVEL");
    Iterator iter = lstLvls.iterator();
    while (iter.hasNext()) {
      olapLvl = new HYAOLAPSQLLevel(this, getXMLParserClass());
      // Levels are appended directly, so the duplicate name and number check in addLevel is not
      // applied here.
      if (!olapLvl.objectFromXML( (IHYAXMLNodeGen)iter.next())) {
        return Boolean.FALSE;
      }

      // Each level runs its member query as soon as it is parsed, so the cube should already be
      // set before loading.
      olapLvl.executeMembersQuery();
      m_lstLevels.add(olapLvl);
    }

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
    IHYAXMLNodeGen xmlNode = xmlParentNode.createChild(OBJECTNAME);
    xmlNode.createPropertyString(XML_NAME, getName());

    Iterator iter = m_lstLevels.iterator();
    while (iter.hasNext()) {
      // A level that fails to serialise makes the whole call return null, although the DIMENSION
      // child has already been created on the parent node.
      if ( ( (HYAOLAPSQLLevel)iter.next()).objectToXMLNode(xmlNode) == null) {
        return null;
      }
    }

    return xmlNode;
  }

}
