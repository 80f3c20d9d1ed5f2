package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecObjLink;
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
import java.util.LinkedList;
import java.util.ResourceBundle;

/**
 * MSSQL repository for users, user groups, roles and report links. Every method that takes a SID
 * checks access before it reads or writes, except getUsersForUserGrp when AuthTrue is true.
 * Failures are rethrown as HYAReposException(200, 2, false, message).
 */
public class HYAReposMSSQL
            extends HYAErrorLog
            implements
                IHYAReposMSSQL,
                IHYASecStd,
                Serializable {

    protected ResourceBundle res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    protected IHYASecProps m_ISecProps = null;
    /**
     * Operation codes passed to the access checks: 1 add, 2 get, 3 update, 4 delete.
     */
    protected static final Integer m_intAdd = new Integer(1);
    protected static final Integer m_intGet = new Integer(2);
    protected static final Integer m_intUpdate = new Integer(3);
    protected static final Integer m_intDelete = new Integer(4);

    /**
    * Gets the users of a user group
    * @param		SID					Security Identifier
    * @param		strUserGrpID		User Group ID
    * @param		AuthTrue			If true, the access check is skipped
    * @return		LinkedList          Returns a list of users in the group
    * @exception	HYAReposException	Repository Error
    */
    protected LinkedList getUsersForUserGrp(
                String						SID,
                String						strUserGrpID,
                boolean                     AuthTrue)
        throws RemoteException {

        Boolean						boolAuth = Boolean.FALSE;
        LinkedList                  llrtnLst = new LinkedList();
        HYASecMSSQLUser		hyUser = new HYASecMSSQLUser();
        String						strMsg = null;

        //  Authenticate - If user is not valid, or does not have permission,
        //		an Exception will be thrown
        //		This security action only authenticate access to the current User Group object
        //		and does not consider access to any children object
        try {
        	// When AuthTrue is true no access check is made at all, so callers must have checked
        	// access already.
        	if(AuthTrue == false){
	            boolAuth = authenticateUserGroupAccess(SID,strUserGrpID, m_intGet);
	            if (boolAuth.booleanValue() != true) {
	                throw new HYAReposException(200,
	                                            2,
	                                            false, res.getString("Cannot get UG"));
	            }
        	}

            // These are inner joins. A user with no credential row, or whose auth server is
            // missing from tblAuthSrvr, is left out. A user with several credentials appears once
            // per credential.
            String sql = "SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\""
            		   + " FROM tblUsers u, tblUserCredentials c, tblUserGroups ug, tblUsersInUserGroupMap ugum, tblAuthSrvr a"
            		   + " WHERE (c.AuthSrvrID = a.AuthSrvrID) " +
                            "AND (u.USRID = c.USRID)" +
                            "AND (ug.UGID = ugum.UGID) " +
                            "AND (u.USRID = ugum.USRID) " +
                            "AND ug.UGID= " + toNumericID(strUserGrpID);


			executeSelect(sql, hyUser,  llrtnLst);

            return llrtnLst;

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2,
                                        false, strMsg, e);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2,
                                        false, strMsg, e);
        } catch (Throwable e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2,
                                        false, strMsg, e);
        }
    }

    /**
    * Gets the roles for the requested user
    * @param		SID					Security Identifier
    * @param		strUserID			User ID
    * @return		LinkedList          Returns a list of roles for user
    * @exception	HYAReposException	Repository Error
    */
    public LinkedList getRolesForUser(String SID, String strUserID)
        throws RemoteException {
        HYASecMSSQLRole hyRole = new HYASecMSSQLRole();
        Boolean					boolAuth = Boolean.FALSE;
        LinkedList              llrtnLst = new LinkedList();
        String					strMsg = null;

         try {
            //	Authenticate - If user is not valid, or does not have permission,
            //		an Exception will be thrown
            //		This security action only authenticate access to the current User object
            //		and does not consider access to any children object
            boolAuth = authenticateUserAccess(SID, strUserID, m_intGet);
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                            2,
                                            false, res.getString("Cannot get Role for U"));
            }

            // Only roles mapped directly to the user's own ID are returned. Roles gained through
            // user groups come from getRolesForUserFromUserGroups.
            String sql= "SELECT r.RID,r.Name FROM tblUserAndGroupHasRoleMap ugrm, tblRoles r WHERE (ugrm.RID = r.RID) AND ugrm.ObjID = "+ toNumericID(strUserID);

            executeSelect(sql, hyRole, llrtnLst);
            return llrtnLst;

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (Exception e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        }

    }
   /**
   * Gets the roles that apply to a user from the the assignment of user to user groups
   * @param		SID					 Security Identifier
   * @param		strUserID			 User ID
   * @return		LinkedList           Returns a list of roles for the requested user
   * @exception	HYAReposException	 Repository Error
   */

    public LinkedList getRolesForUserFromUserGroups(String SID,
                                                    String strUserID)
        throws RemoteException {
        HYASecMSSQLRole hyRole = new HYASecMSSQLRole();
        Boolean					boolAuth = Boolean.FALSE;
        LinkedList              llrtnLst = new LinkedList();
        String					strMsg = null;

		try {
 			boolAuth = authenticateUserAccess(SID,strUserID,m_intGet);
            // This message is fixed text, not read from the resource bundle like the others.
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                            2,
                                            false,
                                            "Failed to Grant Access to Get Roles For User ");
            }


            // The subquery picks the groups the user belongs to. The outer query returns the roles
            // mapped to those group IDs, with DISTINCT so that each role appears once.
            String sql = "SELECT DISTINCT r.RID,r.Name FROM "
                                  + "tblUserAndGroupHasRoleMap ugrm, "
                                  + "tblUsersInUserGroupMap uug, " + "tblRoles r, "
                                  + "tblObjects o "
                                  + "WHERE (ugrm.RID = r.RID) AND (ugrm.ObjID=o.ObjID)"
                                  + " AND o.ObjID in"
                                  + " (SELECT DISTINCT o.ObjID"
                                  + " FROM tblObjects o,"
                                  + " tblUserGroups ug ,"
                                  + " tblUsersInUserGroupMap uiug"
                                  + " WHERE o.ObjID = ug.UGID"
                                  + " AND uiug.USRID = " + toNumericID(strUserID)
                                  + " AND uiug.UGID=ug.UGID)";

            executeSelect(sql, hyRole, llrtnLst);
            return llrtnLst;

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (Exception e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        }
    }
    /**
    *	gets the Permitted object types that the user is permitted to execute
    * 	@param		SID					 Security identifier
    * 	@param		strUserID			 User Identifier
    * 	@return		LinkedList           Returns the list of object types permitted
    * 	@exception	HYAReposException	 Repository Error
    * */

    public LinkedList getObjTypePermsForUser(String SID, String strUserID)
            throws RemoteException {
       	HYASecMSSQLObjTypePerm  theObj = new HYASecMSSQLObjTypePerm();
        Boolean                 boolAuth = Boolean.FALSE;
        String                  strMsg = null;
 		String                  strRIDS = null;
 		String                  sql = null;

		try {
 			boolAuth = authenticateUserAccess(SID, strUserID, m_intGet);
 			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(200,
                                            2,
                                            false, res.getString("Cannot get Role"));
			}
            // getRolesForUser runs its own access check on the same SID and user before reading
            // roles.
            LinkedList getRoles = getRolesForUser(SID,strUserID);
            // An empty role list is returned at once because there are no IDs to put in the IN
            // clause, and "IN ()" would not be valid SQL.
            if (getRoles.isEmpty() != true){
	            String roles = null;

	            for (int i = 0; i < getRoles.size(); i++){
					 // Each role entry is cast to String and joined with commas, so two roles give
					 // a value like "5,9". A non-String entry throws ClassCastException, which is
					 // rethrown as HYAReposException.
					 roles  = (String)getRoles.get(i);
					 if (strRIDS != null){
						strRIDS = strRIDS + "," +  roles;
					 }else{
						strRIDS = roles;
					 }
				 }


				 sql   = "SELECT DISTINCT otp.PID, otp.Name FROM "
							+ "tblPermsInRolesMap pirm, "
							+ "tblObjTypePermissions otp WHERE "
							+ "pirm.RID IN (" + strRIDS +")"
							+ " AND " + "(pirm.PID = otp.PID)";

				 // The list from getRolesForUser is reused. It is cleared and refilled with
				 // permission rows, so the caller gets permissions, not roles.
				 getRoles.clear();
				 executeSelect(sql, theObj,getRoles);
				 return getRoles;
			} else {
				return getRoles;
			}

        } catch (HYAClassCreateException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
										2, false,
										strMsg);
        } catch (HYAJDBCException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
										2, false,
										strMsg);
        } catch (Exception e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
										2, false,
										strMsg);
        }
    }
/**
* 	Adds the user to the identified role
* 	@param 		SID 				Security Identifier
* 	@param 		strUserID 			User Identifier
* 	@param 		strRoleID 			Role Identifier
* 	@return 	Boolean 			Returns True if add was successful
* 	@exception 	HYAReposException 	Repository Error
**/

    public Boolean addRoleToUser(String SID, String strUserID,
                                 String strRoleID) throws RemoteException {

        Boolean             boolAuth = Boolean.FALSE;
        String              strMsg = null;
        String              strSQL = null;

        try {


            boolAuth = authenticateUserAccess(SID, strUserID, m_intUpdate);
            if (boolAuth.booleanValue() != true) {

                throw new HYAReposException(200,
                                2, false,
                                res.getString("U Cannot all role to U"));

            }

            // The add check is made with "0" rather than strRoleID, so the result does not depend
            // on which role is being added.
            boolAuth = authenticateRoleAccess(SID, "0", m_intAdd);
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                2, false,
                                res.getString("Cannot add Role to U"));
            }

            strSQL = "INSERT INTO tblUserAndGroupHasRoleMap (ObjID, RID) VALUES ("
                  + toNumericID(strUserID) + "," + toNumericID(strRoleID) + ")";


            if (executeInsert(strSQL) > 0)
                boolAuth = Boolean.TRUE;
            return (boolAuth);

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (Exception e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        }
    }
/**
* 	Deletes the identified role from the user
* 	@param 		SID 				Security Identifier
* 	@param 		strUserID 			User Identifier
* 	@param 		strRoleID 			Role Identifier
* 	@return 	Boolean 			Returns True if delete was successful
* 	@exception 	HYAReposException 	Repository Error
**/
    public Boolean deleteRoleFromUser(String SID, String strUserID,
                                      String strRoleID) throws RemoteException {

        Boolean boolAuth = Boolean.FALSE;
        String strMsg = null;
        String strSQL = null;
			try{
            boolAuth = authenticateUserAccess(SID, strUserID, m_intUpdate);
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                        2, false,
                                        res.getString("Cannot delete Role from U"));
            }

            // Removing a role needs Delete access on that role as well as Update access on the
            // user.
            boolAuth = authenticateRoleAccess(SID, strRoleID, m_intDelete);
            if (boolAuth.booleanValue() != true) {
                throw new HYAReposException(200,
                                        2, false,
                                        res.getString("Cannot delete Role"));
            }

            strSQL = "DELETE FROM tblUserAndGroupHasRoleMap WHERE ObjID = "
                   + toNumericID(strUserID)
                   + " AND RID = " + toNumericID(strRoleID) ;

            if (executeDelete(strSQL) > 0)
                boolAuth = Boolean.TRUE;
            return (boolAuth);

        } catch (HYAClassCreateException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        } catch (HYAJDBCException e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);       
        } catch (Exception e) {
            strMsg = e.getMessage();
            throw new HYAReposException(200,
                                        2, false,
                                        strMsg);
        }
    	}

/**
* 	Assigns a report to a user
* 	@param 		SID 				Security Identifier
* 	@param 		strRptID			Report Identifier
* 	@param 		strUserID			User Identifier
* 	@param 		strProps			Properties
* 	@return 	String 				Returns object link ID for strUserID and strRptID mapping
* 	@exception 	HYAReposException 	Repository Error
****************************************************************************/
    public String addReportToUser(
                String SID,
                String strRptID,
                String strUserID,
                String strProps)
        throws RemoteException {

        Boolean                     boolAuth = Boolean.FALSE;
        Connection				    jdbcConn = null;
		String                      strInstPermID = null;
        HYASecMSSQLObjLink  hyObjLnk = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps hyObjLnkProps = new HYASecMSSQLObjLinkProps();
        String                      strMsg = null;

        //  Get the Read Permission for the current Type
        strInstPermID =	m_ISecProps.getSecObjInstPermPropertyID("Read");
        // The Read permission ID is looked up before this try, so a failure there is not wrapped
        // in HYAReposException. Every new link starts with that permission.
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = //we are adding rpt to usr auth user
					authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {

				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot add Rpt to U"));
			}
            //check permission to add a report
			boolAuth = authenticateReportAccess(SID, "0", m_intAdd);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot add Rpt to U"));
			}
			// Both access checks run before a pooled connection is taken, so a refused caller
			// never holds a connection.
			jdbcConn = poolmgr.getConnection(m_strConnName);
			// The connection is put into manual commit before it is handed to addObjectLink, so
			// the link insert is not committed statement by statement here.
			jdbcConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			jdbcConn.setAutoCommit(false);

            hyObjLnkProps.setObjLinkProperties(strProps);

            //	Assigned To ID will be UserID
            hyObjLnk.setInstPermID(strInstPermID);
            hyObjLnk.setObjectID(strRptID);
            hyObjLnk.setAssignedToID(strUserID);
            hyObjLnk.setLinkProps(hyObjLnkProps);
            // On success the connection goes to addObjectLink and this method does not release it.
            // Only the catch blocks below release it.
            return (addObjectLink((HYASecObjLink) hyObjLnk.clone(),
                                  jdbcConn, true));

        } catch (HYAClassCreateException e) {
			// A failure in releasing the connection throws its own message, and the original
			// error's message is lost.
			try {
				poolmgr.releaseConnection(
									m_strConnName,
									jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(
							m_strConnName,
							jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(
						m_strConnName,
						jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
	}
/**
* 	Update a report as related to a user (object link)
*	Will update instance permission and/or properties for the objlink
*	related to the user
* 	@param 		SID 				Security Identifier
* 	@param		strObjLinkID		Object link ID
* 	@param 		strUserID			User ID
* 	@param 		strInstPermID		Instance Permission ID
* 	@param 		strProps			Properties/Flags
* 	@return 	Boolean 			Returns True if update was successful
* 	@exception 	HYAReposException 	Repository Error
* */

    public Boolean updateReportForUser(
                String SID,
                String strObjLinkID,
                String strUserID,
                String strInstPermID,
                String strProps)
                 throws RemoteException {
        Boolean             boolAuth = Boolean.FALSE;
        Connection		    jdbcConn = null;
		String              strMsg = null;
        //Determine a better solution to do these tasks, without getting the
        //object link and having to re-set the entire link category attributes
        //Only update those that do not equal blank or empty string
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {

				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot update Rpt for U"));
			}
			//  Authenticate that the user has permission to update the object link
			boolAuth = authenticateReportAccess(SID, strObjLinkID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot update Rpt for U"));
			}
            // The stored link is loaded first, so fields the caller leaves null or "" keep their
            // current values when the whole link is written back.
            HYASecMSSQLObjLink objectLink = new HYASecMSSQLObjLink();
            objectLink.copy(getObjLinkByObjectID(strObjLinkID, strUserID));
            //	Update Instance Permissions if passed in value is not null or not equal to ""
            if (strInstPermID != null)
                if (strInstPermID.equals("") != true)
                    objectLink.setInstPermID(strInstPermID);
            //	Update the Link Properties if the passed in value is not null or not equal to ""
            if (strProps != null)
                if (strProps.equals("") != true) {
                    // New properties are set on the link's existing properties object and then set
                    // back on the link.
                    HYASecMSSQLObjLinkProps props = objectLink.getLinkProps();
                    props.setObjLinkProperties(strProps);
                    objectLink.setLinkProps(props);
            }

            // updateObjLink receives the whole link, not only the changed fields.
            updateObjLink(SID, (HYASecObjLink)objectLink.clone());
            return (boolAuth);

        } catch (HYAClassCreateException e) {
			try {
				poolmgr.releaseConnection(
									m_strConnName,
									jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(
							m_strConnName,
							jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(
						m_strConnName,
						jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
	}

/**
* 	deletes the object link for user
* 	@param		SID					Security Identifier
* 	@param		strObjLinkID		Object Link Identifier
* 	@param		strUserID			User Identifier
* 	@return		Boolean				Returns True if delete was successful
* 	@exception	HYAReposException	Repository Error
* */
    public Boolean deleteReportFromUser(
                String SID,
                String strObjLinkID,
                String strUserID)
        throws RemoteException {
        Boolean             boolAuth = Boolean.FALSE;
        String              strMsg = null;

        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = //we are removing rpt from usr
					authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot delte Rpt for U"));

			}
			//  Authenticate that the user has permission to delete the object link from the report
			boolAuth = authenticateReportAccess(SID, strObjLinkID, m_intDelete);			
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot delte Rpt for U"));				
			}

            deleteObjLink(SID, strObjLinkID, strUserID);

            return (boolAuth);

        } catch (HYAClassCreateException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
	}

/**
* 	Assigns a report Group to a user
* 	@param 		SID 				Security Identifier
* 	@param 		strRptGrpID			Report Group Identifier
* 	@param 		strUserID			User Identifier
* 	@param 		strProps			Properties
* 	@return 	String 				Returns object link ID for strUserID and strRptGrpID mapping
* 	@exception 	HYAReposException 	Repository Error
****************************************************************************/
    public String addReportGrpToUser(
                String SID,
                String strRptGrpID,
                String strUserID,
                String strProps)
        throws RemoteException {
		Boolean                     boolAuth = Boolean.FALSE;
        Connection				    jdbcConn = null;
		String                      strInstPermID = null;
        HYASecMSSQLObjLink  hyObjLnk = new HYASecMSSQLObjLink();
        HYASecMSSQLObjLinkProps hyObjLnkProps = new HYASecMSSQLObjLinkProps();
        String                      strMsg = null;

        //  Get the Read Permission for the current Type
        strInstPermID =	m_ISecProps.getSecObjInstPermPropertyID("Read");
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = //we are adding rptgrp to usr auth user
					authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {

				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot Add RptGrp to U"));
			}
            //check permission to add a report group
			boolAuth = authenticateReportGroupAccess(SID, "0", m_intAdd);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot Add RptGrp to U"));
			}
			// Both access checks run before a pooled connection is taken, so a refused caller
			// never holds a connection.
			jdbcConn = poolmgr.getConnection(m_strConnName);
			jdbcConn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
			jdbcConn.setAutoCommit(false);

            hyObjLnkProps.setObjLinkProperties(strProps);

            //	Assigned To ID will be UserID
            hyObjLnk.setInstPermID(strInstPermID);
            hyObjLnk.setObjectID(strRptGrpID);
            hyObjLnk.setAssignedToID(strUserID);
            hyObjLnk.setLinkProps(hyObjLnkProps);
            // On success the connection goes to addObjectLink and this method does not release it.
            // Only the catch blocks below release it.
            return (addObjectLink((HYASecObjLink) hyObjLnk.clone(),
                                  jdbcConn, true));

        } catch (HYAClassCreateException e) {
			try {
				poolmgr.releaseConnection(
									m_strConnName,
									jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(
							m_strConnName,
							jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(
						m_strConnName,
						jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
    	}
/**
* 	Updated a report Group as related to a user (object link)
*	Will update instance permission and/or properties for the objLink will be updated
* 	related to the user
* 	@param 		SID 				    Security Identifier
* 	@param 		strObjLinkID			Object Link identifier
* 	@param 		strUserID				User Identifier
* 	@param 		strInstPermID		    Instance Permission Identifier
* 	@param 		strProps			    Properties/Flags
* 	@return 	Boolean 			    Returns True if update was successful
* 	@exception 	HYAReposException 	    Repository Error
* */
    public Boolean updateReportGrpForUser(
                String SID,
                String strObjLinkID,
                String strUserID,
                String strInstPermID,
                String strProps)
          throws RemoteException {
        Boolean             boolAuth = Boolean.FALSE;
        Connection		    jdbcConn = null;
		String              strMsg = null;
        //Determine a better solution to do these tasks, without getting the
        //object link and having to re-set the entire link category attributes
        //Only update those that do not equal blank or empty string
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {

				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot Update RptGrp to U"));
			}
			//  Authenticate that the user has permission to update the object link
			boolAuth = authenticateReportGroupAccess(SID, strObjLinkID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot Update RptGrp to U"));
			}
            // The stored link is loaded first, so fields the caller leaves null or "" keep their
            // current values when the whole link is written back.
            HYASecMSSQLObjLink objectLink = new HYASecMSSQLObjLink();
            objectLink.copy(getObjLinkByObjectID(strObjLinkID, strUserID));
            //	Update Instance Permissions if passed in value is not null or not equal to ""
            if (strInstPermID != null)
                if (strInstPermID.equals("") != true)
                    objectLink.setInstPermID(strInstPermID);
            //	Update the Link Properties if the passed in value is not null or not equal to ""
            if (strProps != null)
                if (strProps.equals("") != true) {
                    HYASecMSSQLObjLinkProps props = objectLink.getLinkProps();
                    props.setObjLinkProperties(strProps);
                    objectLink.setLinkProps(props);
            }

            // updateObjLink receives the whole link, not only the changed fields.
            updateObjLink(SID, (HYASecObjLink)objectLink.clone());
            return (boolAuth);

        } catch (HYAClassCreateException e) {
			try {
				poolmgr.releaseConnection(
									m_strConnName,
									jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			try {
				poolmgr.releaseConnection(
							m_strConnName,
							jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(
						m_strConnName,
						jdbcConn);
			} catch (HYAJDBCException jdbce) {
				throw new HYAReposException(
									200,
									2,
									false, jdbce.getMessage());
			}
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
    	}
/**
* 	Deletes a Report Group object link to a user
*	@param		SID 				Security Identifier
*	@param		strObjLinkID		Object Link Identifier
* 	@param 		strUserID			User Identifier
* 	@return 	Boolean 			Returns True if delete was successful
* 	@exception 	HYAReposException 	Repository Error
***************************************************************/
    public Boolean deleteReportGrpFromUser(
                String SID,
                String strObjLinkID,
                String strUserID)
    	throws RemoteException {

        Boolean             boolAuth = Boolean.FALSE;
        String              strMsg = null;

        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			boolAuth = //we are removing rptgrp from usr
					authenticateUserAccess(SID, strUserID, m_intUpdate);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot delete RptGrp from U"));

			}
			//  Authenticate that the user has permission to delete the object link from the report group
			boolAuth = authenticateReportGroupAccess(SID, strObjLinkID, m_intDelete);			
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
										200,
										2,
										false, res.getString("Cannot delete RptGrp from U"));				
			}

            deleteObjLink(SID, strObjLinkID, strUserID);

            return (boolAuth);

        } catch (HYAClassCreateException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (HYAJDBCException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
        } catch (Exception e) {
			strMsg = e.getMessage();
			throw new HYAReposException(
						200,
						2,
						false, strMsg);
	    }
    	}
/**
* 	Gets all User Groups for a given user
* 	@param		SID					Security Identifier
* 	@param		strUserID			User Identifier
* 	@return		LinkedList			Returns list of User Groups
* 	@exception	HYAReposException	Repository Error
* */
    public LinkedList getUserGrpsForUser(String SID, String strUserID)
                      throws RemoteException {
		Boolean                   boolAuth = Boolean.FALSE;
        LinkedList                llrtnLst = new LinkedList();
        HYASecMSSQLUserGrp hyGrp = new HYASecMSSQLUserGrp();
        String                    strMsg = null;
        try {
			//	Authenticate - If user is not valid, or does not have permission,
			//		an Exception will be thrown
			//		This security action only authenticate access to the current User object
			//		and does not consider access to any children object
			boolAuth = authenticateUserAccess(SID, strUserID, m_intGet);
			if (boolAuth.booleanValue() != true) {
				throw new HYAReposException(
					200,
					2,
					false, res.getString("U Cannot get UG for U"));
			}
			String sql =
				"select ug.UGID, ug.Name, ug.Descrip " +
				"from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u " +
				"where " + "(ug.UGID = uug.UGID AND u.USRID = uug.USRID) " +
				"AND u.USRID = " + toNumericID(strUserID);
			executeSelect(sql, hyGrp, llrtnLst);
			return llrtnLst;

        } catch (HYAClassCreateException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
				2, false, strMsg);
		} catch (HYAJDBCException e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
				2, false, strMsg);
		} catch (Exception e) {
			strMsg = e.getMessage();
			throw new HYAReposException(200,
				2, false, strMsg);

		}
    	}

   /**
   * Returns the numeric identifier in its canonical SQL literal form
   */
   private static String toNumericID(String strID) {
        // Parsing with Long.parseLong means only a whole number can reach the SQL that is built by
        // concatenation, and it comes back in one form, so " 0042 " becomes "42" and "-7" stays
        // "-7". Text that is not a number, or is outside the long range, throws
        // NumberFormatException. A null ID throws NullPointerException. Callers catch both as
        // Exception and rethrow them as HYAReposException.
        return String.valueOf(Long.parseLong(strID.trim()));
   }

   /**
   * Returns the comma separated IDs of the user groups the user belongs to,
   * or null if there are none
   */
   protected String getUserGroupsForUserSQL(String strUserID) throws RemoteException{
        String strRtnVal = null;
        String strErrorMsg = null;
        PreparedStatement jdbcStmt = null;
        Connection jdbcConn = null;
        ResultSet theRst = null;
        String strCurrVal = null;

        try {
			// The user ID is bound as a parameter, so it is not passed through toNumericID like
			// the IDs in the concatenated queries.
			String strExecute =
				"select  ug.UGID from tblUserGroups ug, tblUsersInUserGroupMap uug, tblUsers u where (ug.UGID = uug.UGID AND u.USRID = uug.USRID) AND u.USRID=?";
			jdbcConn = poolmgr.getConnection(m_strConnName);
			jdbcStmt = jdbcConn.prepareStatement(strExecute);
			jdbcStmt.setString(1, strUserID);
			theRst = jdbcStmt.executeQuery();
			while (theRst.next()) {
				// IDs are read as int and joined with commas, so three groups give a value like
				// "3,8,12". With no rows the result stays null, not "".
				strCurrVal = String.valueOf(theRst.getInt("UGID"));
				// if multiple rows returned, then add them to the return value
				if (strRtnVal != null) {
					strRtnVal = strRtnVal + "," + strCurrVal;
				} else {
					strRtnVal = strCurrVal;
				}
			}
			// Closing the statement also closes its result set under JDBC, and closing a result
			// set that is already closed does nothing.
			jdbcStmt.close();
			theRst.close();
			poolmgr.releaseConnection(m_strConnName, jdbcConn);
			return strRtnVal;
		} catch (HYAJDBCException ej) {
			// A release failure throws its own message in place of the original error's message.
			try {
				poolmgr.releaseConnection(m_strConnName, jdbcConn);
			} catch (HYAJDBCException e1) {
				strErrorMsg = e1.getMessage();
				throw new HYAReposException(200,
					2, false, strErrorMsg);
			}
			strErrorMsg = ej.getMessage();
			throw new HYAReposException(200,
				2, false, strErrorMsg);
        } catch (Exception e) {
			try {
				poolmgr.releaseConnection(m_strConnName, jdbcConn);
			} catch (HYAJDBCException ej) {
				strErrorMsg = ej.getMessage();
				throw new HYAReposException(200,
					2, false, strErrorMsg);
			}
			strErrorMsg = e.getMessage();
			throw new HYAReposException(200,
										2, false,
										strErrorMsg);
        }
    }

}
