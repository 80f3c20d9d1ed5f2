package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlTask;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Hashtable;

/**
 * An instance either carries a prepared insert (sql and params) or the link values of one loaded
 * row.
 */
public class HYAReposObjMapping implements SqlTask {
  /*
   * Members variable declaration.
   */
  protected String sql = null;
  /**
   * Keys must run PARAM1 to PARAMn without gaps, because runUpdate looks them up by index up to
   * the table size.
   */
  protected Hashtable params = null;
  protected Boolean returnsCount = null;

  protected String linkId = null;
  protected String objId = null;
  protected String assignedToId = null;
  protected String ipId = null;
  protected String lpId = null;

  /*
   * The only constructor for this class and creates a valid instance.
   */
  public HYAReposObjMapping() {
    params = new Hashtable();
    // runUpdate returns 0 unless this is true.
    returnsCount = new Boolean(false);
  }

  /*
   * Sets the link ID.
   */
  public void setLinkId(String a_linkId) {
    linkId = a_linkId;
  }

  /*
   * Sets the object ID.
   */
  public void setObjId(String a_objId) {
    objId = a_objId;
  }

  /*
   * Sets the ID the object is assigned to.
   */
  public void setAssignedToId(String a_assignedToId) {
    assignedToId = a_assignedToId;
  }

  /*
   * Sets the IP ID.
   */
  public void setIpId(String a_ipId) {
    ipId = a_ipId;
  }

  /*
   * Sets the LP ID.
   */
  public void setLpId(String a_lpId) {
    lpId = a_lpId;
  }

  /*
   * Gets the link ID.
   */
  public String getLinkId() {
    return linkId;
  }

  /*
   * Gets the object ID.
   */
  public String getObjId() {
    return objId;
  }

  /*
   * Gets the ID the object is assigned to.
   */
  public String getAssignedToId() {
    return assignedToId;
  }

  /*
   * Gets the IP ID.
   */
  public String getIpId() {
    return ipId;
  }

  /*
   * Gets the LP ID.
   */
  public String getLpId() {
    return lpId;
  }

  /*
   * Returns a string containing a template SQL-INSERT query for object mapping
   * @returns A string containing a template SQL-INSERT query for object mapping
   */
  public String getSql() {
    return sql;
  }

  /*
   * Prepares the insert of a new link between objects into tblObjLinks.
   * @param  a_objId ID of the object.
   * @param  a_assignedToId ID the object is assigned to.
   * @param  a_ipId IP ID, or null for none.
   * @param  a_lpId LP ID, or null for none.
   */
  public void initObjLinks(String a_objId, String a_assignedToId, String a_ipId, String a_lpId) {
    returnsCount = new Boolean(false);
    // Placeholders map in order to PARAM1 through PARAM4.
    sql = "INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID )VALUES (?, ?, ?, ?)";
    // The object and assigned-to IDs must be numeric strings. A null or non-numeric value throws
    // NumberFormatException.
    params.put("PARAM1", new Integer(a_objId));
    params.put("PARAM2", new Integer(a_assignedToId));
    if (a_ipId == null) {
      // "0" becomes 0, which runUpdate writes as SQL NULL.
      a_ipId = "0";
    }
    params.put("PARAM3", new Integer(a_ipId));
    if (a_lpId == null) {
      a_lpId = "0";
    }
    params.put("PARAM4", new Integer(a_lpId));
  }

  /*
   * Prepares the insert of a new parent-/child-relation between folders.
   * @param  a_objId ID of folder that is to be a child.
   * @param  a_parentId ID of folder that is to be the parent.
   */
  public void initParentChild(String a_objId, String a_parentId) {
    returnsCount = new Boolean(false);
    params.clear();
    sql = "INSERT INTO tblParentChild (ParentID, ObjID) VALUES (?, ?)";
    // The parent goes first to match the column order in the SQL, although it is the second
    // argument.
    params.put("PARAM1", new Integer(a_parentId));
    params.put("PARAM2", new Integer(a_objId));
  }

  /*
   * loads the result set into this class
   * @param  a_rslt the query result
   */
  public void loadResult(ResultSet a_rslt) throws RepositoryException {
    try {
      // getInt yields 0 for SQL NULL, so a NULL IPID or LPID loads as "0", never null.
      setLinkId(String.valueOf(a_rslt.getInt("LID")));
      setObjId(String.valueOf(a_rslt.getInt("ObjID")));
      setAssignedToId(String.valueOf(a_rslt.getInt("AssignedToID")));
      setIpId(String.valueOf(a_rslt.getInt("IPID")));
      setLpId(String.valueOf(a_rslt.getInt("LPID")));
    } catch (SQLException ex) {
      String l_strMsg = ex.getMessage();
      throw new RepositoryException(200,
                                          2,
                                          false,
                                          l_strMsg);
    } catch (Exception ex) {
      String l_strMsg = ex.getMessage();
      throw new RepositoryException(200,
                                          2,
                                          false,
                                          l_strMsg);
    }
  }

  /*
   * Sets the parameters of the prepared statement; values not greater than 0 are set to NULL.
   * @param  a_pstmt the prepared stmt that we set
   * @return the next position in the parm list if a count is requested, else 0
   */
  public int runUpdate(PreparedStatement a_pstmt) throws RepositoryException {
    int l_iCnt;
    // The upper bound is one past the last key. With four params, the loop binds 1 to 4 and l_iCnt
    // is 5.
    l_iCnt = params.size() + 1;
    Integer l_intObj;
    try {
      for (int i = 1 ; i < l_iCnt ; i++) {
        l_intObj = (Integer)params.get("PARAM" + String.valueOf(i));
        // Zero or negative IDs are written as SQL NULL. For example, "0" from a null IP ID becomes
        // NULL.
        if (l_intObj.intValue() > 0) {
          a_pstmt.setInt(i, l_intObj.intValue());
        } else {
          a_pstmt.setNull(i, Types.INTEGER);
        }
      }
    } catch (SQLException ex) {
      String l_strMsg = ex.getMessage();
      throw new RepositoryException(200,
                                          2,
                                          false,
                                          l_strMsg);
    } catch (Exception ex) {
      String l_strMsg = ex.getMessage();
      throw new RepositoryException(200,
                                          2,
                                          false,
                                          l_strMsg);
    }
    // Auto-unboxing: returnsCount must not be null here.
    if (returnsCount) {
      return l_iCnt;
    }
    return 0;
  }

  /*
   * Creates a copy of the link values; the SQL and its parameters are not copied.
   */
  public Object clone() {
    // Copies only the link values. The SQL and its parameters are not carried over.
    HYAReposObjMapping l_cloneObj = new HYAReposObjMapping();
    l_cloneObj.setAssignedToId(getAssignedToId());
    l_cloneObj.setObjId(getObjId());
    l_cloneObj.setIpId(getIpId());
    l_cloneObj.setLinkId(getLinkId());
    l_cloneObj.setLpId(getLpId());
    return l_cloneObj;
  }
}
