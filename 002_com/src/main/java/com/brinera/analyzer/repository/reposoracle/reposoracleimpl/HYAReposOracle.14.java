package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ResourceBundle;

/**
* Access to the Oracle analyzer repository, including the object permission
* checks against the repository tables.
*/
public class HYAReposOracle
extends HYAErrorLog
implements 	IHYAReposOracle,
			IHYASecStd,
			Serializable {

  /** Reference to the Connection Pool Manager. */
  protected IHYAReposPoolManager poolmgr = null;

  /** String holding the name used for the connection. */
  protected String  m_strConnName;

  protected IHYASecProps	m_ISecProps = null;

  protected ResourceBundle						res;

  /* Access level passed for read checks. */
  protected static final Integer                m_intGet      = new Integer(2);

  /**
  * Checks parameters for existence in the database.
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateReportGroupAccess(String userId,
  											   String objId,
                                               Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Read");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupRead");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 3: // update
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Update");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Delete");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("ReportGroupDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }

  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateDatabaseAccess(String userId,
  											String objId,
                                            Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("DatabaseSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("DatabaseAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Read");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("DatabaseRead");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 3: // update
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Update");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("DatabaseUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        ipid = m_ISecProps.getSecObjInstPermPropertyID("Delete");
        pid  = m_ISecProps.getSecObjTypePermPropertyID("DatabaseDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }

  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateRoleAccess(String userId,
  										String objId,
                                        Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("RoleSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("RoleAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("RoleUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("RoleDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }

  /**
  * Always grants access.
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       always true
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateAuthSrvrAccess(String userId,
  											String objId,
                                            Integer accessLevel)
  throws RemoteException {
        // always true
        return Boolean.TRUE;
  }

  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectInstancePermAccess(String userId,
  													  String objId,
                                                      Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectInstancePermissionDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }

  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectTypePermAccess(String userId,
  												  String objId,
                                                  Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectTypePermissionDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }

  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectLinkAccess(String userId,
  											  String objId,
                                              Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }

  /**
  * Checks parameters for existance in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param accessLevel Integer Access Level
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectLinkPropsAccess(String userId,
                                                   String objId,
                                                   Integer accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String ipid = null;
    String pid, superpid;

    // Super permission ID for this object type.
    superpid  = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropSuper");

    switch (accessLevel.intValue()) {
      case 1: // add
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropAdd");
        rval = authenticateObjectAccess(userId, objId, null, pid, superpid);
        break;

      case 2: // read
        // they can always do it
        rval = Boolean.TRUE;
        break;

      case 3: // update
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropUpdate");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 4: // delete
        pid = m_ISecProps.getSecObjTypePermPropertyID("ObjectLinkPropDelete");
        rval = authenticateObjectAccess(userId, objId, ipid, pid, superpid);
        break;

      case 5: // list
        // only the super permission is checked
        rval = authenticateObjectAccess(userId, null, null, "0", superpid);
        break;

      default: // Unknown access type requested.
        break;
    }
    return rval;
  }

  /**
  * Checks object type permissions for the given user and its groups.
  * @param sessionId String sssion ID
  * @param userId String  user ID
  * @param objId String   Permission ID to check for
  * @param accessLevel String Super permission ID to check for
  * @return Boolean       true if authenticated
  * @exception RemoteException Thrown on error.
  */
  public Boolean authenticateObjectTypePermForUser(  String sessionId,
  													 String userId,
                                                     String objId,
                                                     String accessLevel)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    String userIDs = null;

    // Get objttype info for specified user or group
    try {
      if ( authenticateUserAccess(sessionId, userId, m_intGet).booleanValue() == true ) {
        String objs = getUserGroupsForUserSQL(userId);
        if (objs != null)
            userIDs = new StringBuffer().append(objs).append(",").append(userId).toString();
        else
            userIDs = userId;

        rval = authenticateObjectTypePermission(objId, accessLevel, userIDs);
        if ( rval.booleanValue() == true ) {
          rval = Boolean.TRUE;
        }
      } else {
        // throw exception.
        throw new HYAReposException(200,
                                    2,
                                    false,
                                    res.getString("Cannot get U ObjType Info for U"));
      }
    } catch (Exception E) {
        String msg = E.getMessage();
        throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
    }
    return rval;
  }

  /**
  * Internal Helper.  Checks for xs id's in the database
  * @param userId String  user ID
  * @param objId String   Object ID
  * @param iPermId String IPID to  check for
  * @param pid String     Property ID to check for
  * @param superpid String Property ID to check for
  * @return Boolean       true if found.
  * @exception RemoteException Thrown on error.
  */
  protected Boolean authenticateObjectAccess( String userId,
                                              String objId,
                                              String iPermId,
                                              String pid,
                                              String superpid)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    ResultSet rs = null;
    String auxSql = null,
            userIDs = userId,
            groupIDs = null;
    PreparedStatement st = null, st2 = null;
    Connection conn = null;

    if ( iPermId != null ) {
      // Fine/Specific Grained access check
      if ( Integer.valueOf(iPermId).intValue() > 0 ) {
        try {
          // check for user in tblObjLinks
          auxSql = "select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID from tblObjLinks ol where ObjID = ? and AssignedToID = ?";
          conn    = poolmgr.getConnection(m_strConnName);
          st      = conn.prepareStatement(auxSql);
          st.setString(1, objId);
          st.setString(2, userId);
          rs       = st.executeQuery();
          Integer testipid = new Integer(iPermId);
          while ( rs.next() ) {
            Integer ipid = new Integer(rs.getInt("IPID"));
            if ((ipid.intValue() >= testipid.intValue())) {
              st.close();
              rs.close();
              poolmgr.releaseConnection(m_strConnName, conn);
              rval = Boolean.TRUE;
              return rval;
            }
          }
          st.close();
          rs.close();

          // check for group in tblObjLinks for the group
          auxSql = "SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ol.ObjID = ?";
          st2     = conn.prepareStatement(auxSql);
          st2.setString(1, userId);
          st2.setString(2, userId);
          st2.setString(3, objId);
          rs      = st2.executeQuery();
          // Iterate through all assigned to for this Obj
          while ( rs.next() ) {
            String ug2 = String.valueOf(rs.getInt("AssignedToID"));
            Integer ipid = new Integer(rs.getInt("IPID"));
            if ( (ipid.intValue() >= testipid.intValue())) {
              st2.close();
              rs.close();
              poolmgr.releaseConnection(m_strConnName, conn);
              rval = Boolean.TRUE;
              return rval;
            }
            // add group to list of uids
            if ( userIDs != null ) {
              userIDs = new StringBuffer().append(userIDs).append(",").append(ug2).toString();
            } else {
              userIDs = ug2;
            }
          }
          st2.close();
          rs.close();
          poolmgr.releaseConnection(m_strConnName, conn);

          // No specific grant found; check object type info for the user and its groups.
          String objs = getUserGroupsForUserSQL(userId);
          if (objs != null)
              userIDs = new StringBuffer().append(objs).append(",").append(userId).toString();
          else
              userIDs = userId;
          rval = authenticateObjectTypePermission(pid, superpid, userIDs);
        } catch ( SQLException ex ) {
          try {
          	poolmgr.releaseConnection(m_strConnName, conn);
          }
          catch ( HYAJDBCException e ) {
  			throw new HYAReposException ( 200,
   							              2,
  							              false,
   				 						  e.getMessage()
   										);
  		  }
          String msg = ex.getMessage();
          throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        } catch (HYAClassCreateException ex) {
            try {
            	poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  			 }
            String msg = ex.getMessage();
            throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        } catch ( HYAJDBCException ex ) {
            try {
            	poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  			}
        	String msg = ex.getMessage();
            throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        } catch ( Exception ex ) {
            try {
            	poolmgr.releaseConnection(m_strConnName, conn);
            }
            catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  			}
            String msg = ex.getMessage();
            throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        }
      }
    } else {
        // otherwise just check object type info for the given user.
        try {
        	if ( groupIDs != null ) {
        		userIDs = groupIDs;
                rval = authenticateObjectTypePermission(pid, superpid, userIDs);
        	} else {
            	String objs = getUserGroupsForUserSQL(userId);
            	if (objs != null)
                	userIDs = new StringBuffer().append(objs).append(",").append(userId).toString();
            	else
                	userIDs = userId;
            	rval = authenticateObjectTypePermission(pid, superpid, userIDs);
        	}
        } catch (Exception ex) {
            String msg = ex.getMessage();
            throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
        }
    }

    return rval;
  }

  /**
  *  Helper-- Returns true if passed ID's are of the right object type or
  *           superuser.
  * @param pid String Permission ID for specific permission required.
  * @param superpid String Super Permission ID.
  * @param ids String    Comma Delimited ID list string
  * @return Boolean       true if found.
  * @exception RemoteException Thrown on error.
  */
  protected Boolean authenticateObjectTypePermission( String pid,
                                                      String superpid,
                                                      String ids)
  throws RemoteException {
    Boolean rval = Boolean.FALSE;
    ResultSet rs = null;
    String auxSql = null,
            usr = null;
    PreparedStatement st = null;
    Connection conn = null;

    try {
      // Make sql statement
      String[] pids;
      if (superpid != null && !superpid.equals("")) {
        pids = new String[] { pid, superpid };
      } else {
        pids = new String[] { pid };
      }
      String[] idList = (ids != null) ? ids.split(",") : new String[] { null };

      auxSql = new StringBuffer()
          .append("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr WHERE otp.PID in (")
          .append(placeholders(pids.length))
          .append(") ")
          .append("AND ")
          .append("(otp.PID = pirm.PID) ")
          .append("AND ")
          .append("(pirm.RID= ugr.RID ) ")
          .append("AND ")
          .append("ugr.ObjID IN ( ")
          .append(placeholders(idList.length))
          .append(" )")
          .toString();

      // make db call to get userid's to check
      conn    = poolmgr.getConnection(m_strConnName);
      st      = conn.prepareStatement(auxSql);
      int idx = 1;
      for (int i = 0; i < pids.length; i++) {
        st.setString(idx++, pids[i] == null ? null : pids[i].trim());
      }
      for (int i = 0; i < idList.length; i++) {
        st.setString(idx++, idList[i] == null ? null : idList[i].trim());
      }
      rs      = st.executeQuery();
      while ( rs.next() ) {
          usr = Integer.toString(rs.getInt("PID"));
          if ( (usr.equals(pid)) || (usr.equals(superpid)) ) {
            rval = Boolean.TRUE;
          }
      }
      st.close();
      rs.close();
      poolmgr.releaseConnection(m_strConnName, conn);
    } catch ( SQLException ex ) {
      try {
      	poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  	  }
      String msg = ex.getMessage();
      throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
    } catch ( HYAJDBCException ex ) {
      try {
      	poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
  		}
      String msg = ex.getMessage();
      throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
    } catch ( Exception ex ) {
      try {
      	poolmgr.releaseConnection(m_strConnName, conn);
      }
      catch ( HYAJDBCException e ) {
  				throw new HYAReposException ( 200,
   							                  2,
  							                  false,
   				 							  e.getMessage()
   											);
      }
      String msg = ex.getMessage();
      throw new HYAReposException(200,
										2,
                                        false,
                                        msg);
    }
    return rval;
  }

  /**
  * Builds a comma separated list of bind markers.
  * @param count int number of markers
  * @return String marker list
  */
  private static String placeholders(int count) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < count; i++) {
      if (i > 0) {
        sb.append(",");
      }
      sb.append("?");
    }
    return sb.toString();
  }
}
