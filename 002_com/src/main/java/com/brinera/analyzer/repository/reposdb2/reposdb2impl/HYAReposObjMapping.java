package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.IHYASQLParse;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

/**
 * Builds insert statements for tblObjLinks and tblParentChild. It keeps the SQL text and its
 * values under the keys PARAM1..PARAMn, and sqlFill binds them to placeholders 1..n in that order.
 */
public class HYAReposObjMapping implements IHYASQLParse {


  /**
   * The constructor initializes the parameter table and the id flag. Output of
   * this object is used for inserting object links and parent / child
   * relationships for viewgroups.
   */

  public HYAReposObjMapping() {
    m_sqlParams = new Hashtable();
    m_boolIDNeeded = new Boolean(false);
  }


  public void setObjLinkID(String in_strObjLinkID) {
    m_strObjLinkID = in_strObjLinkID;
  }


  public void setObjID(String in_strObjID) {
    m_strObjID = in_strObjID;
  }


  public void setAssignedToID(String in_strAssignedToID) {
    m_strAssignedToID = in_strAssignedToID;
  }


  public void setObjInstPermID(String in_strObjInstPermID) {
    m_strObjInstPermID = in_strObjInstPermID;
  }


  public void setObjLinkPropID(String in_strObjLinkPropID) {
    m_strObjLinkPropID = in_strObjLinkPropID;
  }


  public String getObjLinkID() {
    return m_strObjLinkID;
  }


  public String getObjID() {
    return m_strObjID;
  }


  public String getAssignedToID() {
    return m_strAssignedToID;
  }


  public String getObjInstPermID() {
    return m_strObjInstPermID;
  }


  public String getObjLinkPropID() {
    return m_strObjLinkPropID;
  }


  public String getSQL() {
    return m_strSQL;
  }


  /**
   * Creates an insert statement for the objlinks info
   */

  public void insertObjLink(String in_strObjID, String in_strAssignedToID,
      String in_strObjInstPermID,
      String in_strObjLinkPropID) {

    m_boolIDNeeded = new Boolean(false);
    m_sqlParams.clear();
    m_strSQL = "INSERT INTO tblObjLinks "
        + "(ObjID, AssignedToID, IPID, LPID "
        + ")VALUES (?, ?, ?, ?)";

    // new Integer(String) throws NumberFormatException on null or non-numeric text, so ObjID and
    // AssignedToID must be numeric strings. Only IPID and LPID get a default.
    m_sqlParams.put("PARAM1", new Integer(in_strObjID));
    m_sqlParams.put("PARAM2", new Integer(in_strAssignedToID));

    // A null permission id becomes 0, and sqlFill binds 0 as SQL NULL, so a missing IPID is stored
    // as NULL.
    if (in_strObjInstPermID == null) {
      in_strObjInstPermID = "0";
    }

    m_sqlParams.put("PARAM3", new Integer(in_strObjInstPermID));

    if (in_strObjLinkPropID == null) {
      in_strObjLinkPropID = "0";
    }

    m_sqlParams.put("PARAM4", new Integer(in_strObjLinkPropID));

  }


  /**
   * Creates an insert statement for the objlinks info, including the link id
   */

  public void insertObjLink(String in_strObjID, String in_strAssignedToID,
      String in_strObjInstPermID,
      String in_strObjLinkPropID, String in_strObjLinkID) {

    m_boolIDNeeded = new Boolean(false);
    m_strSQL = "INSERT INTO tblObjLinks "
        + "(ObjID, AssignedToID, IPID, LPID, LID"
        + ")VALUES (?, ?, ?, ?, ?)";

    // This overload gives no defaults, so all five ids must be numeric strings.
    m_sqlParams.put("PARAM1", new Integer(in_strObjID));
    m_sqlParams.put("PARAM2", new Integer(in_strAssignedToID));
    m_sqlParams.put("PARAM3", new Integer(in_strObjInstPermID));
    m_sqlParams.put("PARAM4", new Integer(in_strObjLinkPropID));
    m_sqlParams.put("PARAM5", new Integer(in_strObjLinkID));

  }


  /**
   * Creates an insert statement for the viewgroup links add view to viewgroup
   * link
   */

  public void addViewToViewGrpLink(String in_strObjID, String in_strParentID) {

    m_boolIDNeeded = new Boolean(false);
    m_sqlParams.clear();
    m_strSQL = "INSERT INTO tblParentChild "
        + "(ParentID, ObjID) VALUES (?, ?)";

    // ParentID is bound first to match the column list, although the method takes the object id
    // first.
    m_sqlParams.put("PARAM1", new Integer(in_strParentID));
    m_sqlParams.put("PARAM2", new Integer(in_strObjID));

  }


  /**
   * Parse the current resultset into object attributes for objlinks table.
   * 
   * @param in_resultSet object of resultset
   * @throws HYAReposException
   */

  public void sqlParse(ResultSet in_resultSet)
      throws HYAReposException {

    try {

      // getInt returns 0 for SQL NULL, so a NULL column is read back as "0", never as null.
      setObjLinkID(String.valueOf(in_resultSet.getInt("LID")));
      setObjID(String.valueOf(in_resultSet.getInt("ObjID")));
      setAssignedToID(String.valueOf(in_resultSet.getInt("AssignedToID")));
      setObjInstPermID(String.valueOf(in_resultSet.getInt("IPID")));
      setObjLinkPropID(String.valueOf(in_resultSet.getInt("LPID")));

    }
    catch (SQLException exp) {
      String strMsg = exp.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    catch (Exception exp) {
      String strMsg = exp.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
  }


  /**
   * Sets the stored parameters into the prepared statement; non-positive
   * values are passed as null. Returns the parameter count plus one if the id
   * of the object needs to be added into DB, otherwise 0.
   * 
   * @param in_preparedStat prepared statement to fill
   * @throws HYAReposException
   */

  public int sqlFill(PreparedStatement in_preparedStat)
      throws HYAReposException {

    int iReturn = 0;
    // The four-value and view-to-group inserts clear the table first, so the count matches the
    // placeholders of the current statement.
    int iMax = m_sqlParams.size() + 1;
    Integer num;

    try {
      for (int i = 1; i < iMax; i++) {
        // A missing key gives null here. The NullPointerException is rethrown as
        // HYAReposException.
        num = (Integer) m_sqlParams.get("PARAM" + i);

        // Only positive values are bound as integers. 0 and negatives become SQL NULL.
        if (num.intValue() > 0) {
          in_preparedStat.setInt(i, num);
        }
        else {
          in_preparedStat.setNull(i, Types.INTEGER);
        }
      }
    }
    catch (SQLException exp) {
      String strMsg = exp.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }
    catch (Exception exp) {
      String strMsg = exp.getMessage();
      throw new HYAReposException(200, 2, false, strMsg);
    }

    // Every insert method sets this flag to false, so after them the method returns 0.
    if (m_boolIDNeeded.booleanValue()) {
      return iMax;
    }
    else {
      return iReturn;
    }
  }


  /**
   * Creates clone of the object.
   * 
   * @return HYAReposObjMapping object
   */

  public Object clone() {

    // Only the five id fields are copied. The copy starts with no SQL and an empty parameter
    // table.
    HYAReposObjMapping objTemp = new HYAReposObjMapping();
    objTemp.setAssignedToID(this.getAssignedToID());
    objTemp.setObjID(this.getObjID());
    objTemp.setObjInstPermID(this.getObjInstPermID());
    objTemp.setObjLinkID(this.getObjLinkID());
    objTemp.setObjLinkPropID(this.getObjLinkPropID());

    return objTemp;

  }

  protected String m_strSQL = null;
  protected Hashtable m_sqlParams = null;
  protected Boolean m_boolIDNeeded = null;
  protected String m_strObjLinkID = null;
  protected String m_strObjID = null;
  protected String m_strAssignedToID = null;
  protected String m_strObjInstPermID = null;
  protected String m_strObjLinkPropID = null;
}
