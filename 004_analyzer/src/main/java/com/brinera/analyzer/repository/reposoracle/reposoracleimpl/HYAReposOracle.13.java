package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Oracle-backed permission checks for repository objects. Each check maps an access type to a
 * permission ID from m_ISecProps, then decides through direct object links, group links or role
 * membership.
 */
public class HYAReposOracle extends ErrorLog implements IHYAReposOracle, IHYASecStd, Serializable {

	protected	ResourceStrings     res;

  protected	IHYAReposPoolManager	poolmgr							=	null;
  protected	String						m_strConnName;

  protected IHYASecProps        m_ISecProps                         = null;

	/**
	 * These values match the access type cases below: 1 is add, 2 is read and 5 is the super-only
	 * check.
	 */
	protected static final	Integer	ADD_ACCESS	=	new	Integer(1);
	protected static final	Integer	ACCESS_READ	=	new	Integer(2);
	protected static final	Integer	ACCESS_FULL	=	new	Integer(5);

  // Report Group Permissions
  public Boolean checkReportGroupPermission(String UserId, String strReportGroupID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean					bResult	=	Boolean.FALSE;
		  String					m_strReportGroupPermID	=	null;
		  String					strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("ReportGroupSuper");

		  // Access types 1 to 5 are handled. Any other value falls through and returns FALSE, and
		  // a null accessType throws NullPointerException on intValue().
		  switch(accessType.intValue()){
       case 1:
				  // Get the permissions id for the permission in question
          m_strReportGroupPermID = this.m_ISecProps.getPermissionID("ReportGroupAdd");
				  // Check if the user can access the specified ReportGroup info
				  bResult = this.hasObjectLinkPermission(UserId,strReportGroupID,null,m_strReportGroupPermID,strSuperPermID);
				  break;
        case 2:
          // Get the permissions id for the permission in question
          m_strReportGroupPermID = this.m_ISecProps.getPermissionID("ReportGroupRead");
          // Check if the user can access the specified ReportGroup info
          bResult = this.hasObjectLinkPermission(UserId,strReportGroupID,this.m_ISecProps.getLevelValue("Read"),m_strReportGroupPermID,strSuperPermID);
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strReportGroupPermID = this.m_ISecProps.getPermissionID("ReportGroupUpdate");
          // Check if the user can access the specified ReportGroup info
          bResult = this.hasObjectLinkPermission(UserId,strReportGroupID,this.m_ISecProps.getLevelValue("Update"),m_strReportGroupPermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strReportGroupPermID = this.m_ISecProps.getPermissionID("ReportGroupDelete");
          // Check if the user can access the specified ReportGroup info
          bResult = this.hasObjectLinkPermission(UserId,strReportGroupID,this.m_ISecProps.getLevelValue("Delete"),m_strReportGroupPermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strReportGroupPermID = "0";
          // Check if the user can access the specified ReportGroup info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		  } // end switch()...
		return bResult;
  } // end checkReportGroupPermission()

  // Database Permissions
  public Boolean checkDatabasePermission(String UserId, String strDatabaseID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
		  String									m_strDatabasePermID	=	null;
		  String									strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("DatabaseSuper");

		  // Same access type mapping as checkReportGroupPermission, using the Database permission
		  // names.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = this.m_ISecProps.getPermissionID("DatabaseAdd");
				  // Check if the user can access the specified Database info
				  bResult = this.hasObjectLinkPermission(UserId,strDatabaseID,null,m_strDatabasePermID,strSuperPermID);
				  break;
        case 2:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = this.m_ISecProps.getPermissionID("DatabaseRead");
          // Check if the user can access the specified Database info
          bResult = this.hasObjectLinkPermission(UserId,strDatabaseID,this.m_ISecProps.getLevelValue("Read"),m_strDatabasePermID,strSuperPermID);
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = this.m_ISecProps.getPermissionID("DatabaseUpdate");
          // Check if the user can access the specified Database info
          bResult = this.hasObjectLinkPermission(UserId,strDatabaseID,this.m_ISecProps.getLevelValue("Update"),m_strDatabasePermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = this.m_ISecProps.getPermissionID("DatabaseDelete");
          // Check if the user can access the specified Database info
          bResult = this.hasObjectLinkPermission(UserId,strDatabaseID,this.m_ISecProps.getLevelValue("Delete"),m_strDatabasePermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strDatabasePermID = "0";
          // Check if the user can access the specified Database info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkDatabasePermission()

  // Role Permissions
  public Boolean checkRolePermission(String UserId, String strRoleID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
		  String									m_strRolePermID	=	null;
		  String									m_strRoleLID	=	null;
		  String									strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("RoleSuper");

		  // Unlike report groups and databases, types 3 and 4 here pass m_strRoleLID, which is
		  // null, so update and delete are decided by role permissions only.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strRolePermID = this.m_ISecProps.getPermissionID("RoleAdd");
				  // Check if the user can access the specified Role info
				  bResult = this.hasObjectLinkPermission(UserId,strRoleID,null,m_strRolePermID,strSuperPermID);
				  break;
        case 2:
          // Read access is always granted
          bResult = Boolean.TRUE;
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strRolePermID = this.m_ISecProps.getPermissionID("RoleUpdate");
          // Check if the user can access the specified Role info
          bResult = this.hasObjectLinkPermission(UserId,strRoleID,m_strRoleLID,m_strRolePermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strRolePermID = this.m_ISecProps.getPermissionID("RoleDelete");
          // Check if the user can access the specified Role info
          bResult = this.hasObjectLinkPermission(UserId,strRoleID,m_strRoleLID,m_strRolePermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strRolePermID = "0";
          // Check if the user can access the specified Role info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkRolePermission()

  // AllowAll Permissions
  public Boolean allowAllPermission(String UserId, String strObjectInstanceID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
      // Grants every request regardless of user, object or access type.
      bResult = Boolean.TRUE;
		return bResult;
  } // end allowAllPermission()

  // Object Instance Permissions
  public Boolean checkObjectInstancePermission(String UserId, String strObjectInstanceID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
		  String					m_strObjPermID	=	null;
		  String					m_strObjectInstanceLID	=	null;
		  String					strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("ObjectInstancePermissionSuper");

		  // Types 3 and 4 pass a null level here, so only role permissions decide them.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strObjPermID = this.m_ISecProps.getPermissionID("ObjectInstancePermissionAdd");
				  // Check if the user can access the specified Object Instance info
				  bResult = this.hasObjectLinkPermission(UserId,strObjectInstanceID,null,m_strObjPermID,strSuperPermID);
				  break;
        case 2:
          // Read access is always granted
          bResult = Boolean.TRUE;
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strObjPermID = this.m_ISecProps.getPermissionID("ObjectInstancePermissionUpdate");
          // Check if the user can access the specified Object Instance info
          bResult = this.hasObjectLinkPermission(UserId,strObjectInstanceID,m_strObjectInstanceLID,m_strObjPermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strObjPermID = this.m_ISecProps.getPermissionID("ObjectInstancePermissionDelete");
          // Check if the user can access the specified Object Instance info
          bResult = this.hasObjectLinkPermission(UserId,strObjectInstanceID,m_strObjectInstanceLID,m_strObjPermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strObjPermID = "0";
          // Check if the user can access the specified Object Instance info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkObjectInstancePermission()

  // Object Type Permissions
  public Boolean checkObjectTypePermission(String UserId, String strObjectTypeID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult					=	Boolean.FALSE;
		  String					m_strObjTypePermID	=	null;
		  String					m_strObjectTypeLID	=	null;
		  String					strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("ObjectTypePermissionSuper");

		  // Types 3 and 4 pass a null level here, so only role permissions decide them.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strObjTypePermID = this.m_ISecProps.getPermissionID("ObjectTypePermissionAdd");
				  // Check if the user can access the specified Object Type info
				  bResult = this.hasObjectLinkPermission(UserId,strObjectTypeID,null,m_strObjTypePermID,strSuperPermID);
				  break;
        case 2:
          // Read access is always granted
          bResult = Boolean.TRUE;
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strObjTypePermID = this.m_ISecProps.getPermissionID("ObjectTypePermissionUpdate");
          // Check if the user can access the specified Object Type info
          bResult = this.hasObjectLinkPermission(UserId,strObjectTypeID,m_strObjectTypeLID,m_strObjTypePermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strObjTypePermID = this.m_ISecProps.getPermissionID("ObjectTypePermissionDelete");
          // Check if the user can access the specified Object Type info
          bResult = this.hasObjectLinkPermission(UserId,strObjectTypeID,m_strObjectTypeLID,m_strObjTypePermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strObjTypePermID = "0";
          // Check if the user can access the specified Object Type info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkObjectTypePermission()

  // Object Link Permissions
  public Boolean checkObjectLinkPermission(String UserId, String strObjectLinkID, Integer accessType)
	throws java.rmi.RemoteException {
		  Boolean			bResult	                  =	Boolean.FALSE;
		  String					m_strObjLinkPermID	=	null;
		  String					m_strObjectLinkLID	=	null;
		  String					strSuperPermID =	null;

		  // Check if the user is a member of roles that have super admin permissions
      strSuperPermID = this.m_ISecProps.getPermissionID("ObjectLinkSuper");

		  // Types 3 and 4 pass a null level here, so only role permissions decide them.
		  switch(accessType.intValue()){
        case 1:
          // Get the permissions id for the permission in question
          m_strObjLinkPermID = this.m_ISecProps.getPermissionID("ObjectLinkAdd");
				  // Check if the user can access the specified Object Link info
				  bResult = this.hasObjectLinkPermission(UserId,strObjectLinkID,null,m_strObjLinkPermID,strSuperPermID);
				  break;
        case 2:
          // Read access is always granted
          bResult = Boolean.TRUE;
				  break;
        case 3:
          // Get the permissions id for the permission in question
          m_strObjLinkPermID = this.m_ISecProps.getPermissionID("ObjectLinkUpdate");
          // Check if the user can access the specified Object Link info
          bResult = this.hasObjectLinkPermission(UserId,strObjectLinkID,m_strObjectLinkLID,m_strObjLinkPermID,strSuperPermID);
				  break;
        case 4:
          // Get the permissions id for the permission in question
          m_strObjLinkPermID = this.m_ISecProps.getPermissionID("ObjectLinkDelete");
          // Check if the user can access the specified Object Link info
          bResult = this.hasObjectLinkPermission(UserId,strObjectLinkID,m_strObjectLinkLID,m_strObjLinkPermID,strSuperPermID);
				  break;
        case 5:
          // Get the permissions id for the permission in question
          m_strObjLinkPermID = "0";
          // Check if the user can access the specified Object Link info
          bResult = this.hasObjectLinkPermission(UserId,null,null,"0",strSuperPermID);
				  break;
		} // end switch()...

		return bResult;
  } // end checkObjectLinkPermission()

  // Group Permissions
  public Boolean hasGroupAccess(String UserId, String strGroupID, String strPermID, String SuperPermID)
	throws java.rmi.RemoteException
  {
    Boolean	bResult	=	Boolean.FALSE;
    String     strParentGroups   = null;

    try{

	  	// Check that the user may read the group
			if(!this.checkUserAccess(UserId,strGroupID,ACCESS_READ)){
				throw new	RepositoryException(200,2,false,res.getString("Cannot get U ObjType Info for U"));
			}

      //get list of parent groups
      strParentGroups = this.fetchUserGroupIds(strGroupID);

      if (strParentGroups != null){
        //this group has parent groups, append the group id to the parent list for checking permissions
        strParentGroups = strParentGroups+","+strGroupID;
      }
      else{
        //no parent groups, check the permission for the group only.
        strParentGroups = strGroupID;
      }

      bResult = this.hasPermissionInRoles(strPermID, SuperPermID, strParentGroups);
      if(	bResult.booleanValue()) {
        bResult	=	Boolean.TRUE;
      }
    }
    catch	(Exception	re){
			throw new RepositoryException(200,2,false,re.getMessage());
		}

		return bResult;

  } // end hasGroupAccess()

  /**
   * Decides access in this order: direct user links, then links of the user's groups, then role
   * permissions. A non-null LinkVal gives the minimum IPID a link must carry.
   */
  protected Boolean hasObjectLinkPermission(String	UserId,	String obInstID, String LinkVal, String	m_strObjPermID, String	strSuperPermID)
	throws java.rmi.RemoteException
  {
		boolean	                  bResult	                  =	false;
    Connection	                 lConn                        = null;
		PreparedStatement	          stmt						= null;
    ResultSet                     rs;
      String                        LevelValue  = null;
    String                        sql;
      String                        bsaRole       = null;
      // Starts with the user ID, and the AssignedToID of each group link is appended below.
      String                        inPerms       = UserId;
    if( LinkVal != null) {
      LevelValue = LinkVal;
    }


    if(LevelValue != null) {
      // This parse is outside the try, so a non-numeric level escapes as NumberFormatException
      // rather than RepositoryException. A level of zero or below skips every check and returns
      // false.
      if ( (Integer.valueOf(LevelValue).intValue() ) > 0 ) {
       try{
          sql = new StringBuffer ("select ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID ")
                        .append("from tblObjLinks ol where ObjID = ?")
                  .append(" and AssignedToID = ?")
                  .toString();
          // One pooled connection serves both link queries and is released on every exit path.
          lConn   = poolmgr.getConnection(m_strConnName);

          stmt                            = lConn.prepareStatement(sql);
          stmt.setString(1, obInstID);
          stmt.setString(2, UserId);
          rs                              = stmt.executeQuery();

			    Integer	i = new Integer(LevelValue);

          while(rs.next()){
            rs.getInt("AssignedToID");
            Integer  PermType = new	Integer(rs.getInt("IPID"));

            //the user is linked directly with at least the requested level
			      if(PermType.intValue() >= i.intValue()) {
              // The statement and result set are closed and the connection is released before the
              // early return, because nothing after this point runs.
              stmt.close();
              rs.close();

              poolmgr.releaseConnection(m_strConnName, lConn);

              return    bResult   =   true;
            }
          }

          stmt.close();
          rs.close();

          // no direct link grants access, check the links of the user's groups
          sql = new StringBuffer ("SELECT DISTINCT ol.AssignedToID, ol.ObjID, ol.IPID, ol.LID, ol.LPID FROM tblObjLinks ol, tblUsersInUserGroupMap ugu WHERE ((ugu.USRID = ?) or (ugu.UGID = ?)) ")
                  .append("and (ol.AssignedToID in( ugu.UGID, ugu.USRID))\tand ")
                  .append("ol.ObjID = ?")
                  .toString();

          stmt                            = lConn.prepareStatement(sql);
          stmt.setString(1, UserId);
          stmt.setString(2, UserId);
          stmt.setString(3, obInstID);
          rs                              = stmt.executeQuery();

          while(rs.next()){
            String AssignedTo = String.valueOf(rs.getInt("AssignedToID"));

            //this user belongs to this group and has the permissions
			      if(new Integer(rs.getInt("IPID")).intValue() >= i.intValue()) {
              stmt.close();
              rs.close();

              poolmgr.releaseConnection(m_strConnName, lConn);

              return    bResult   =   true;
            }

            // Collects the AssignedToID values of links below the requested level. For example,
            // user "42" with group links 7 and 9 gives "42,7,9".
            if(inPerms != null) {
              inPerms = inPerms + "," + AssignedTo;
            }
            else {
              inPerms = AssignedTo;
            }
          }

          stmt.close();
          rs.close();


          // The connection is released here because the role check below acquires its own.
          poolmgr.releaseConnection(m_strConnName, lConn);

          if(inPerms != null) {
            String strParentGroups;
            // No link grants the level, so fall back to role permissions held by the user or by
            // any of its parent groups.
            strParentGroups = this.fetchUserGroupIds(UserId);

            if (strParentGroups != null){
              //this group has parent groups, append the group id to the parent list for checking permissions
              strParentGroups = strParentGroups+","+UserId;
            }
            else{
              //no parent groups, check the permission for the group only.
              strParentGroups = UserId;
            }
            return   this.hasPermissionInRoles(m_strObjPermID, strSuperPermID, strParentGroups);
          }
          else {

            // no ObjectLink permission for the specified object.  check Role-based permissions as fallback
            String strParentGroups;
            strParentGroups = this.fetchUserGroupIds(UserId);

            if (strParentGroups != null){
              //this group has parent groups, append the group id to the parent list for checking permissions
              strParentGroups = strParentGroups+","+UserId;
            }
            else{
              //no parent groups, check the permission for the group only.
              strParentGroups = UserId;
            }

            return   this.hasPermissionInRoles(m_strObjPermID, strSuperPermID, strParentGroups);
          }


        }catch	(SQLException e){
          // The connection is released before the error is wrapped. If the release itself fails,
          // that error replaces the original message.
          try {
            poolmgr.releaseConnection(m_strConnName, lConn);
          }
          catch(JdbcException epe1){
            throw new	RepositoryException(200,2,false,epe1.getMessage());
          }
          throw new	RepositoryException(200,2,false,e.getMessage());
        }catch(AnalyzerException ae){
          try {
            poolmgr.releaseConnection(m_strConnName, lConn);
          }
          catch(JdbcException epe1){
            throw new	RepositoryException(200,2,false,epe1.getMessage());
          }
          throw new	RepositoryException(200,2,false,ae.getMessage());
        }catch(JdbcException epe){
          try {
            poolmgr.releaseConnection(m_strConnName, lConn);
          }
          catch(JdbcException epe1){
            throw new	RepositoryException(200,2,false,epe1.getMessage());
          }
          throw new	RepositoryException(200,2,false,epe.getMessage());
        }catch(Exception e){

          try {
            poolmgr.releaseConnection(m_strConnName, lConn);
          }
          catch(JdbcException epe){
            throw new	RepositoryException(200,2,false,epe.getMessage());
          }
          throw new	RepositoryException(200,2,false,e.getMessage());
        } //end catch(...)

      } // end of if (> 0)
    } // end of if (!= null)
    else {
      // Without a level, the decision rests on role permissions only. This is the path for add,
      // the super-only check and null-level callers.
      try{
        if(bsaRole != null) {
          bResult   = this.hasPermissionInRoles(m_strObjPermID, strSuperPermID, bsaRole);
        }
        else {
          String strParentGroups;
          strParentGroups = this.fetchUserGroupIds(UserId);

          if (strParentGroups != null){
            //this group has parent groups, append the group id to the parent list for checking permissions
            strParentGroups = strParentGroups+","+UserId;
          }
          else{
            //no parent groups, check the permission for the group only.
            strParentGroups = UserId;
          }
          bResult = this.hasPermissionInRoles(m_strObjPermID, strSuperPermID, strParentGroups);
        }
      }catch	(Exception	re){
        throw new RepositoryException(200,2,false,re.getMessage());
      }
    }

    return bResult;
  }


  /**
   * Returns true when any role held by one of the listed IDs grants m_strObjPermID or
   * strSuperPermID. The list is comma separated, for example "3, 8,42".
   */
  protected Boolean hasPermissionInRoles(String	m_strObjPermID, String	strSuperPermID, String strParentGroupIDs)
	throws java.rmi.RemoteException
  {
	  boolean	                  bResult	                  =	false;
    Connection	                lConn	                      = null;
    PreparedStatement	          stmt						= null;
    ResultSet                     rs;
    String                        sql = null;
    boolean                       withSuperPerm = false;
    String[]                      groupIDs;
    StringBuffer                  groupMarks = new StringBuffer();

          try {
            // one bind marker per group id of the comma separated list
            if (strParentGroupIDs != null) {
              groupIDs = strParentGroupIDs.split(",");
            }
            else {
              groupIDs = new String[] { null };
            }
            for (int n = 0; n < groupIDs.length; n++) {
              if (n > 0) {
                groupMarks.append(",");
              }
              groupMarks.append("?");
            }

            //Parameter checking
            if(strSuperPermID != null) {
              // An empty super ID binds only the object permission, so the super permission cannot
              // match in the query or in the comparison below.
              if (strSuperPermID.equals("")) {
                sql = new StringBuffer ("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr ")
                                            .append("WHERE otp.PID in (")
                                            .append("?")
                                            .append(") ")
                                            .append("AND ")
                                            .append("(otp.PID = pirm.PID) ")
                                            .append("AND ")
                                            .append("(pirm.RID= ugr.RID ) ")
                                            .append("AND ")
                                            .append("ugr.ObjID IN ( ")
                                            .append(groupMarks)
                                            .append(" )")
                                            .toString();
              }
              else {
                // A non-empty super ID is bound as a second value inside the PID list.
                // withSuperPerm keeps the bind order in step with the markers.
                sql = new StringBuffer ("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr ")
                                            .append("WHERE otp.PID in (")
                                            .append("?")
                                            .append(",")
                                            .append("?")
                                            .append(") ")
                                            .append("AND ")
                                            .append("(otp.PID = pirm.PID) ")
                                            .append("AND ")
                                            .append("(pirm.RID= ugr.RID ) ")
                                            .append("AND ")
                                            .append("ugr.ObjID IN ( ")
                                            .append(groupMarks)
                                            .append(" )")
                                            .toString();
                withSuperPerm = true;
              }
            }
            else {
              sql = new StringBuffer ("SELECT ugr.ObjID, pirm.PID FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp, tblUserandGroupHasRoleMap ugr ")
                                             .append("WHERE otp.PID in (")
                                             .append("?")
                                             .append(") ")
                                             .append("AND ")
                                             .append("(otp.PID = pirm.PID) ")
                                             .append("AND ")
                                             .append("(pirm.RID= ugr.RID ) ")
                                             .append("AND ")
                                             .append("ugr.ObjID IN ( ")
                                             .append(groupMarks)
                                             .append(" )")
                                             .toString();
            }

            lConn                         =	poolmgr.getConnection(m_strConnName);
            stmt                          = lConn.prepareStatement(sql);
            int param = 1;
            // The bind order must follow the SQL text: object permission, then the optional super
            // permission, then each group ID.
            stmt.setString(param++, m_strObjPermID);
            if (withSuperPerm) {
              stmt.setString(param++, strSuperPermID);
            }
            for (int n = 0; n < groupIDs.length; n++) {
              // Whitespace around each ID is trimmed, so "3, 8" binds "3" and "8".
              stmt.setString(param++, groupIDs[n] == null ? null : groupIDs[n].trim());
            }
            rs                            = stmt.executeQuery();

            while(rs.next()){
              // PID is read as an int and turned back into text, so a permission ID must be in
              // plain decimal form to match. For example, "007" would not match PID 7.
              String PermID = Integer.toString(rs.getInt("PID"));

              // Every row is scanned, and one matching row is enough to return true.
              if( (PermID.equals(m_strObjPermID)) ||
                  (PermID.equals(strSuperPermID))
                ) {
                bResult   = true;
              }
            }

            // The connection is released on success here. Each catch below releases it again
            // before wrapping the error as code 200.
            stmt.close();
            rs.close();

            poolmgr.releaseConnection(m_strConnName, lConn);

            return    bResult;
          }catch	(SQLException e){
            try {
              poolmgr.releaseConnection(m_strConnName, lConn);
            }
            catch(JdbcException epe1){
              throw new	RepositoryException(200,2,false,epe1.getMessage());
            }

            throw new	RepositoryException(200,2,false,e.getMessage());
          }catch(JdbcException epe){
            try {
              poolmgr.releaseConnection(m_strConnName, lConn);
            }
            catch(JdbcException epe1){
              throw new	RepositoryException(200,2,false,epe1.getMessage());
            }

            throw new	RepositoryException(200,2,false,epe.getMessage());
          }catch(Exception e){

            try {
              poolmgr.releaseConnection(m_strConnName, lConn);
            }
            catch(JdbcException epe){
              throw new	RepositoryException(200,2,false,epe.getMessage());
            }
            throw new	RepositoryException(200,2,false,e.getMessage());
          } //end catch(...)
  } // end hasPermissionInRoles()

	public String[]	getAllNames()	throws	RemoteException
  {
	  String[] mRet	=	new	String[0];
		try{
			// Any Throwable is wrapped with code 100, and the cause is kept as well as the
			// message.
			mRet = getCssProvider(false).getNames();
		}catch(Throwable e){
	    throw new RepositoryException(100,2,false,e.getMessage(),e);
		}
		return mRet;
	}


} // end HYAReposOracle Class
