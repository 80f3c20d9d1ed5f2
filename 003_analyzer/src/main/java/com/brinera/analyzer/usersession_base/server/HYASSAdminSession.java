/*
 * Server-side admin operations for the security store (users, user groups, roles, permissions,
 * authentication servers) and the report repository (report groups, reports, databases, system
 * properties). Most methods get the security or repository interface through the inherited
 * accessors. When that interface is null they return a default of false, null or 0. Otherwise they
 * forward the call with the session's current user ID as the first argument, so the back end acts
 * on behalf of whoever is logged in. Create methods copy the back-end-assigned ID into the
 * caller's object and return that same object. Database listings convert repository records into
 * OLAP connection objects.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYAServerSession;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.IHYAXAdminSession;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Server-side admin session that collects the functions necessary to maintain
 * security and the report repository into one class.
 **/
public class HYASSAdminSession extends HYASSUserSession implements IHYAXAdminSession, IHYAServerSession
{
    /**
    *   OBJECTNAME is the constant that represents the name of this class for xml usage
    **/
  public static final String OBJECTNAME = "AdminSession";
	/**
	 * Connection manager taken from the shared static accessor when the session is constructed.
	 */
	protected HYASSOLAPConnectManager mConnectManager      = null;
  /**
   * Transport object for this session, built once in the constructor and handed out by
   * getTransport.
   */
  protected HYASSXAdminSession     mSSXAdminSession    = null;

  public HYASSAdminSession()
  {
	    // The superclass constructor has already run by this point, so the inherited cache is
	    // available to the transport built on the next line.
	    mConnectManager = HYASSOLAPConnectManager.getConnectionManager();
      // The transport gets a reference back to this session and to the shared cache, which ties
      // the two objects together for the life of the session.
      mSSXAdminSession  = new HYASSXAdminSession(this, getCache());
  }

  /**
   * Returns the admin transport created in the constructor rather than a new instance, so every
   * caller shares one object per session.
   */
  public HYASSX_Base getTransport()
  {
    return mSSXAdminSession;
  }

  /**
   * Needs no setup, so it always reports success.
   */
  public Boolean init()
  {
    return Boolean.TRUE;
  }

	/**
	 * Uniqueness is the negation of the existence check. If the security interface is unavailable
	 * the result stays false, so a missing back end reads as "not unique" rather than "unique".
	 */
	public boolean isUniqueLoginName(IHYATransmitListener tmListener,
                                 String loginName) throws HYASecException
	{
      boolean result = false;
      IHYASecGen sec = getSecurity();
      if (sec != null)
      {
        // The checking user's ID comes from the session, not from the listener. The listener
        // parameter is not used by this method.
        result = !sec.checkLoginIDExist(ssCache.getCurrentUser().getUserID(), 
                                      loginName); 
      }
		  return result;
	}

	public boolean isUniqueUserGroupName(IHYATransmitListener tmListener,
                                       String userGroupName) throws HYASecException
	{
      boolean result = false;
      IHYASecGen sec = getSecurity();
      if (sec != null)
      {
      result = !sec.checkUserGrpNameExist(ssCache.getCurrentUser().getUserID(), 
                                          userGroupName); 
      }
		  return result;
	}

	public boolean isUniqueRoleName(IHYATransmitListener tmListener,
                                  String roleName) throws HYASecException
	{
      boolean result = false;
      IHYASecGen sec = getSecurity();
      if (sec != null)
      {
      result = !sec.checkRoleNameExist(ssCache.getCurrentUser().getUserID(), 
                                      roleName); 
      }
		  return result;
	}

	/**
	 * On success, returns the caller's own role object with its new ID set. It returns null when
	 * security is unavailable or the back end gives back no ID.
	 */
	public HYASecRole addRole(IHYATransmitListener tmListener,
                            HYASecRole    secRole) throws HYASecException
	{

      HYASecRole resultRole = null;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        // The back end assigns the role ID. Any ID already in secRole is overwritten below only
        // when a non-null ID comes back.
        String newRoleID = sec.addRole(ssCache.getCurrentUser().getUserID(), secRole); 
        if (newRoleID != null)
        {
          // The passed object is mutated, so the caller sees the new ID even if it ignores the
          // return value.
          secRole.setRoleID(newRoleID);
          resultRole = secRole;
        }
    
      }

			return resultRole;
	}

  /**
   * Forwards the role and permission IDs unchanged. It returns false when security is unavailable
   * and otherwise returns the back end's answer.
   */
  public boolean deleteObjTypePermForRole(IHYATransmitListener tmListener,
                                          String strRoleID, 
                                          String strPermID) throws HYASecException
  {
      boolean result = false;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        result = sec.deleteObjTypePermForRole(ssCache.getCurrentUser().getUserID(),
                                              strRoleID, 
                                              strPermID); 
      }

      return result;
  }

  public boolean addObjTypePermToRole(IHYATransmitListener tmListener,
                                          String strRoleID, 
                                          String strPermID) throws HYASecException
  {
      boolean result = false;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        result = sec.addObjTypePermToRole(ssCache.getCurrentUser().getUserID(),
                                              strRoleID, 
                                              strPermID); 
      }

      return result;
  }

  /**
   * Unlike most methods here, it also rejects null group or user IDs before calling the back end,
   * returning false in that case.
   */
  public boolean addUserToUserGrp(IHYATransmitListener tmListener,
                                  String grpID, 
                                  String userID) throws HYASecException
  {
    boolean result = false;
    IHYASecGen sec = getSecurity();
    if ((sec != null) && (userID != null) && (grpID != null))
    {
     // Group ID is passed before user ID, matching this method's own parameter order.
     result = sec.addUserToUserGrp(ssCache.getCurrentUser().getUserID(), grpID, userID); 
    }

    return result;
  }

	/**
	 * Same pattern as addRole: the returned group is the caller's object with the new ID written
	 * in, or null if no ID came back.
	 */
	public HYASecUserGrp addUserGrp(IHYATransmitListener tmListener,
                                  HYASecUserGrp          secUserGrp) throws HYASecException
	{
      HYASecUserGrp resultUserGrp = null;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        String      newUserGroupUID = sec.addUserGrp(ssCache.getCurrentUser().getUserID(), secUserGrp);
        if (newUserGroupUID != null)
        {
          secUserGrp.setUserGrpID(newUserGroupUID);
          resultUserGrp = secUserGrp;
        }
      }

			return resultUserGrp;
	}

  /**
   * Calls the repository rather than security and declares the repository exception type. It
   * returns the caller's report group with its numeric ID set, or null.
   */
  public HYAReposReportGrp addReportGrp(IHYATransmitListener tmListener, 
                                        HYAReposReportGrp    reportGrp) throws HYAReposException
	{
      HYAReposReportGrp resultGroup = null;
      IHYAReposGen repos = getRepos();

      if (repos != null)
      {
        // The current user's ID is passed twice, as both the first and the second argument.
        String newReportGroupID = repos.addReportGroup(ssCache.getCurrentUser().getUserID(), 
                                                       ssCache.getCurrentUser().getUserID(),
                                                       reportGrp);

        if (newReportGroupID != null)
        {
          // The repository returns the ID as a string. It is parsed to an int here, so a
          // non-numeric ID would throw NumberFormatException. For example, "42" becomes 42.
          reportGrp.setReportGroupID(Integer.parseInt(newReportGroupID));
          resultGroup = reportGrp;
        }
      }
			return resultGroup;
	}

  /**
   * Passes the acting user, then the target user, then the role, and returns the back end's result
   * or false when security is unavailable.
   */
  public boolean addRoleToUser(IHYATransmitListener tmListener,
                               String strUserID, 
                               String strRoleID) throws HYASecException
  {
      boolean result = false;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
       result = sec.addRoleToUser(ssCache.getCurrentUser().getUserID(), strUserID, strRoleID); 
      }

      return result;
  }

  public boolean addRoleToUserGrp(IHYATransmitListener tmListener,
                                  String strUserGrpID, 
                                  String strRoleID)  throws HYASecException
  {
      boolean result = false;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
      result = sec.addRoleToUserGrp(ssCache.getCurrentUser().getUserID(), strUserGrpID, strRoleID); 
      }

      return result;
  }

  /**
   * Returns whatever string the back end produces, or null when security is unavailable.
   */
  public String addDBToUserGrp(IHYATransmitListener tmListener,
                             String grpID, 
                             String dbID) throws HYASecException
  {
   String      result = null;
   IHYASecGen sec    = getSecurity();

    if (sec != null)
    {
      // A fresh OLAP user-info object is created with the class factory's XML class name. It
      // carries no caller data, so each link starts from that object's default state.
      HYAOLAPUserInfo info = new HYAOLAPUserInfo(ssCache.getClassFactory().getXMLClassName());

      // Database ID is passed before group ID, the reverse of this method's parameter order. The
      // fresh user info travels as its XML string form.
      result = sec.addDBToUserGrp(ssCache.getCurrentUser().getUserID(), 
                                  dbID, 
                                  grpID, 
                                  ((HYAXMLBase)info).objectToXMLString());
    }

   return result;
  }

	/**
	 * Returns the caller's user object with the back-end-assigned ID written in, or null when
	 * security is unavailable or no ID is returned.
	 */
	public HYASecUser addUser(IHYATransmitListener tmListener,
                            HYASecUser secUser) throws HYASecException
	{
      HYASecUser resultUser = null;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        String newUserUID = sec.addUser(ssCache.getCurrentUser().getUserID(), secUser);
    		if (newUserUID != null)
        {
          secUser.setUserID(newUserUID);
          resultUser = secUser;
        }
      }

		  return resultUser;
	}

  /**
   * Removes a role link from a group. The result is false when security is unavailable.
   */
  public boolean deleteRoleFromUserGrp(IHYATransmitListener tmListener, 
                                       String strUserGrpID, 
                                       String strRoleID)  throws HYASecException
  {
     boolean result = false;
    IHYASecGen sec    = getSecurity();

    if (sec != null)
    {
       result = sec.deleteRoleFromUserGrp(ssCache.getCurrentUser().getUserID(), strUserGrpID, strRoleID);
    }

      return result;
  }


  /**
   * Both IDs are converted to strings for the repository, so they must be non-null; calling
   * toString on a null Integer throws NullPointerException.
   */
  public boolean moveReportToReportGrp(IHYATransmitListener tmListener, 
                                       Integer              reportID, 
                                       Integer              reportGrpID) throws HYAReposException
  {
    boolean result    = false;
    IHYAReposGen repos  = getRepos();

    if (repos != null)
    {
      result = repos.moveReportToReportGroup(ssCache.getCurrentUser().getUserID(), 
                                              reportID.toString(),
                                              reportGrpID.toString());
    }

	return result;
  }


	/**
	 * Success is judged from a string result, not a boolean. Any non-null, non-empty string counts
	 * as true.
	 */
	public boolean addUserToReportGrp(IHYATransmitListener tmListener, 
                                    Integer reportGrpID, 
                                    String  strUserID) throws HYASecException
  {
    boolean result = false;
	   IHYASecGen sec = getSecurity();

    if (sec != null)
    {
      // The report group ID goes before the user ID, and the fourth argument is always null from
      // this method.
      String strResult = sec.addReportGrpToUser(ssCache.getCurrentUser().getUserID(), 
                                                reportGrpID.toString(), 
                                                strUserID,
                                                null);
      // Both null and the empty string count as failure. For example, a result of "" leaves result
      // false.
      if ((strResult != null) && (!strResult.equals("")))
      {
          result = true;
      }
    }

    return result;
  }


  /**
   * The report group ID is stringified before the call, so it must be non-null.
   */
  public boolean deleteUserFromReportGrp(IHYATransmitListener tmListener, 
                                         Integer reportGrpID, 
                                         String  strUserID) throws HYASecException
  {
    boolean result = false;
   IHYASecGen sec    = getSecurity();

    if (sec != null)
    {
        result = sec.deleteReportGrpFromUser(ssCache.getCurrentUser().getUserID(), 
                                             reportGrpID.toString(), 
                                             strUserID);
    }

      return result;
  }

  /**
   * Removes the role link from the user and returns the back end's result, or false when security
   * is unavailable.
   */
  public boolean deleteRoleFromUser(IHYATransmitListener tmListener, 
                                    String strUserID, 
                                    String strRoleID) throws HYASecException
  {
   boolean res     = false;
   IHYASecGen sec  = getSecurity();

   if (sec != null)
   {
       res = sec.deleteRoleFromUser(ssCache.getCurrentUser().getUserID(), strUserID, strRoleID);
   }

    return res;
  }

  /**
   * Returns false without calling the back end when security is unavailable.
   */
  public boolean deleteDBFromUserGrp(IHYATransmitListener tmListener, 
                                     String dbID, 
                                     String strUserGroupID) throws HYASecException
  {
 	  boolean result = false;
    IHYASecGen sec = getSecurity();
    if (sec != null)
    {
        	// Group ID is passed before database ID, the reverse of this method's parameter order.
        	result = sec.deleteDBFromUserGrp(ssCache.getCurrentUser().getUserID(), strUserGroupID, dbID); 
    }

      return result;
  }   

  /**
   * Returns false when security is unavailable.
   */
  public boolean deleteUserFromUserGrp(IHYATransmitListener tmListener,
                                       String strUserID, 
                                       String strUserGroupID) throws HYASecException
  {
 	  boolean result = false;
    IHYASecGen sec = getSecurity();

    if (sec != null)
    {
        // Group ID is passed before user ID, the reverse of this method's parameter order.
        result = sec.deleteUserFromUserGrp(ssCache.getCurrentUser().getUserID(), strUserGroupID, strUserID); 
    }
    return result;
  }   

  /**
   * A null user ID short-circuits to false without reaching the back end.
   */
  public boolean deleteUser(IHYATransmitListener tmListener,
                            String           userID) throws HYASecException
  {
    boolean result = false;
    IHYASecGen sec = getSecurity();
    if ((sec != null) && (userID != null))
    {
      result = sec.deleteUser(ssCache.getCurrentUser().getUserID(), userID);
    }

    return result;
  }

	/**
	 * A null group ID short-circuits to false.
	 */
	public boolean deleteReportGrp(IHYATransmitListener tmListener,
                                 Integer               grpID) throws HYAReposException
	{
      boolean result = false;
      IHYAReposGen repos = getRepos();

      if (repos != null && grpID != null)
      {
        // The third argument is always the string "0" here, built from the integer zero.
        result = repos.deleteReportGroup(ssCache.getCurrentUser().getUserID(), grpID.toString(), Integer.toString(0));
      }

			return result;
	}

  /**
   * The report ID is stringified, so it must be non-null.
   */
  public boolean deleteReport(IHYATransmitListener tmListener,
                              Integer           reportID) throws HYAReposException
	{
    boolean result = false;
    IHYAReposGen repos = getRepos();
    if (repos != null)
    {
      result = repos.deleteReport(ssCache.getCurrentUser().getUserID(), 
                                  reportID.toString());                      
    }

    return result;
  }  

	/**
	 * The nested checks mean a null role ID returns false without a back-end call.
	 */
	public boolean deleteRole(IHYATransmitListener tmListener,
                            String               roleID) throws HYASecException
	{
      boolean result = false;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        if (roleID != null)
        {
          result = sec.deleteRole(ssCache.getCurrentUser().getUserID(), roleID);
        }
      }

			return result;
	}

	/**
	 * Returns false for a null group ID or missing security.
	 */
	public boolean deleteUserGrp(IHYATransmitListener tmListener,
                               String               grpID) throws HYASecException
	{
      boolean result = false;
      IHYASecGen sec = getSecurity();

      if (sec != null && grpID != null)
      {
        result = sec.deleteUserGrp(ssCache.getCurrentUser().getUserID(), grpID);
      }

			return result;
	}

  /**
   * Reads the stored role and copies only the name from the caller's object before writing it
   * back. Other fields of secRole are ignored, and a role ID with no stored role returns false.
   */
  public boolean updateRole(IHYATransmitListener tmListener,
                            HYASecRole           secRole) throws HYASecException
	{
      boolean result = false;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        // Loading the stored copy first means fields not edited here keep their stored values
        // instead of being replaced by whatever the caller's object holds.
        HYASecRole dbSecRole = sec.getRole(ssCache.getCurrentUser().getUserID(), secRole.getRoleID());
        if (dbSecRole != null)
        {
          dbSecRole.setRoleName(secRole.getRoleName());
          result = sec.updateRole(ssCache.getCurrentUser().getUserID(), dbSecRole);
        }
      }
			return result;
	}

	/**
	 * Forwards the permission ID and link properties unchanged, with database ID placed before
	 * group ID in the call.
	 */
	public boolean updateDBForUserGrp(IHYATransmitListener tmListener,
                                    String               userGrpID, 
                                    String               dbID,
                                    String               instancePermID,
                                    String               objLinkProps) throws HYASecException
	{
      boolean result = false;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        result = sec.updateDBForUserGrp(ssCache.getCurrentUser().getUserID(), 
                                        dbID,
                                        userGrpID, 
                                        instancePermID, 
                                        objLinkProps);

      }
			return result;
	}


	/**
	 * The report group ID is stringified before the user ID and permission ID. The last argument
	 * is always null.
	 */
	public boolean updateReportGrpPermForUser(IHYATransmitListener tmListener,
                                            String userID, 
                                            Integer rptGrpID, 
                                            String instancePermID) throws HYASecException
	{
      boolean result = false;
    	IHYASecGen sec = getSecurity();

    if (sec != null)
    {
        result = sec.updateReportGrpForUser(ssCache.getCurrentUser().getUserID(), 
                                              rptGrpID.toString(), userID, instancePermID, null);
    }
			return result;
	}

	/**
	 * Passes the caller's report group object straight through, with no read-before-write step,
	 * unlike the role and user-group updates.
	 */
	public boolean updateReportGrp(IHYATransmitListener tmListener,
                                 HYAReposReportGrp    reposReportGrp) throws HYAReposException
	{
      boolean result = false;
      IHYAReposGen repos = getRepos();

      if (repos != null)
      {
        result = repos.updateReportGroup(ssCache.getCurrentUser().getUserID(), reposReportGrp);
      }
			return result;
	}

  /**
   * Like updateRole, it loads the stored group and copies only the name and description from the
   * caller's object before saving.
   */
  public boolean updateUserGrp(IHYATransmitListener tmListener,
                               HYASecUserGrp        secUserGrp) throws HYASecException
	{
      boolean result = false;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        // If the ID matches no stored group, the method returns false without writing anything.
        HYASecUserGrp dbSecUserGrp = sec.getUserGrp(ssCache.getCurrentUser().getUserID(), secUserGrp.getUserGrpID());
        if (dbSecUserGrp != null)
        {
          dbSecUserGrp.setUserGrpName(secUserGrp.getUserGrpName());
          dbSecUserGrp.setDescription(secUserGrp.getDescription());
          result = sec.updateUserGrp(ssCache.getCurrentUser().getUserID(), dbSecUserGrp);
        }
      }
			return result;
	}

	/**
	 * Returns the back end's list as-is, or null when security is unavailable, so callers must
	 * handle null as well as empty.
	 */
	public List getUsers(IHYATransmitListener tmListener) throws HYASecException
	{
      List users = null;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
	      users =	sec.getUsers(ssCache.getCurrentUser().getUserID());
      }
		  return users;
	}

	/**
	 * Returns null rather than an empty list when security is unavailable.
	 */
	public List getObjTypePermsForRole(IHYATransmitListener tmListener,
                                     String               strRoleID) throws HYASecException
	{
      List          perms = null;
      IHYASecGen sec   = getSecurity();
      if (sec != null)
      {
        perms = sec.getObjTypePermsForRole(ssCache.getCurrentUser().getUserID(), strRoleID);
      }
      return perms;
	}


  /**
   * Lists instance-level permissions for the acting user, or returns null when security is
   * unavailable.
   */
  public List getObjInstancePerms(IHYATransmitListener tmListener) throws HYASecException
  {
	   List perms = null;
	   IHYASecGen sec = getSecurity();
       
     if (sec != null)
     {
       perms = sec.getObjInstancePerms(ssCache.getCurrentUser().getUserID());
     }
     return perms;
  }

	/**
	 * Lists type-level permissions, or returns null when security is unavailable.
	 */
	public List getObjTypePerms(IHYATransmitListener tmListener) throws HYASecException
	{
       List perms  = null;
       IHYASecGen sec = getSecurity();
       if (sec != null)
       {
          perms = sec.getObjTypePerms(ssCache.getCurrentUser().getUserID());                    
       }
       return perms;
	}

	/**
	 * Role listing. It returns null when security is unavailable.
	 */
	public List getRoles(IHYATransmitListener tmListener) throws HYASecException
	{
    List roles = null;
		IHYASecGen sec = getSecurity();

    if (sec != null)
    {
      roles = sec.getRoles(ssCache.getCurrentUser().getUserID());
    }
		return roles;
	}

	/**
	 * Returns the roles assigned directly to the given user, or null when security is unavailable.
	 */
	public List getRolesForUser(IHYATransmitListener tmListener,
                              String               strUserID) throws HYASecException
	{
    List roles = null;
		IHYASecGen sec = getSecurity();

     if (sec != null)
    {
      roles = sec.getRolesForUser(ssCache.getCurrentUser().getUserID(), strUserID);
    }
		return roles;
	}

	public List getRolesForUserGroup(IHYATransmitListener tmListener,
                                   String               strUserGroupID) throws HYASecException
	{
    List roles = null;
		IHYASecGen sec = getSecurity();
    if (sec != null)
    {
      roles = sec.getRolesForUserGrp(ssCache.getCurrentUser().getUserID(), strUserGroupID);
    }
		return roles;
	}

	/**
	 * Returns every user group visible to the acting user, or null.
	 */
	public List getUserGroups(IHYATransmitListener tmListener) throws HYASecException
	{
      List groups = null;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
          groups = sec.getUserGrps(ssCache.getCurrentUser().getUserID());
      }

		  return groups;
	}

	public List getUserGroupsForRole(IHYATransmitListener tmListener,
                                   String               strRoleID) throws HYASecException
	{
      List groups = null;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
          groups = sec.getUserGrpsForRole(ssCache.getCurrentUser().getUserID(),strRoleID);
      }

		  return groups;
	}

	public List getUsersForRole(IHYATransmitListener tmListener,
                              String               strRoleID) throws HYASecException
	{
      List users = null;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
       users = sec.getUsersForRole(ssCache.getCurrentUser().getUserID(), strRoleID);
      }

		  return users;
	}

	public List getUsersForUserGrp(IHYATransmitListener tmListener,
                                 String               strUserGrpID) throws HYASecException
		{
      List users = null;
      IHYASecGen sec = getSecurity();

      if (sec != null)
      {
        users = sec.getUsersForUserGrp(ssCache.getCurrentUser().getUserID(), strUserGrpID);
      }

		  return users;
	}

	/**
	 * Repository listing of all report groups, or null when the repository is unavailable.
	 */
	public List getAllReportGroups(IHYATransmitListener tmListener) throws HYAReposException
	{
      List reportGroupList = null;
      IHYAReposGen repos = getRepos();

      if (repos != null)
      {
        reportGroupList = repos.getAllReportGroups(ssCache.getCurrentUser().getUserID());
      }

			return reportGroupList;
	}

	/**
	 * Shares one repository call with getReportGroupsForUserGrp. The only difference is whether a
	 * user ID or a group ID is passed.
	 */
	public List getReportGroupsForUser(IHYATransmitListener tmListener,
                                     String               strUserID) throws HYAReposException
	{
      List reportGroupList = null;
      IHYAReposGen repos = getRepos();

    if (repos != null)
    {
      reportGroupList = repos.getReportGroupsForUserOrGroup(ssCache.getCurrentUser().getUserID(), strUserID);
    }

			return reportGroupList;
	}

	/**
	 * Same repository call as getReportGroupsForUser, given a group ID instead.
	 */
	public List getReportGroupsForUserGrp(IHYATransmitListener tmListener,
                                        String               strUserGroupID) throws HYAReposException
	{
      List reportGroupList = null;
      IHYAReposGen repos = getRepos();

      if (repos != null)
      {
        reportGroupList = repos.getReportGroupsForUserOrGroup(ssCache.getCurrentUser().getUserID(), strUserGroupID);
      }

			return reportGroupList;
	}

  /**
   * The group ID is stringified, and the third argument is always "0". It returns null when the
   * repository is unavailable.
   */
  public List getReports(IHYATransmitListener tmListener,
                         Integer               reportGroupID) throws HYAReposException
  {
    List reportList = null;
    IHYAReposGen repos = getRepos();

    if (repos != null)
    {
      reportList = repos.getReports(ssCache.getCurrentUser().getUserID(), 
                                    reportGroupID.toString(), 
                                    "0");
    }

	  return reportList;
  }


  /**
   * Converts repository database records into OLAP connection objects. It returns null if the
   * repository is unavailable or returns null. Otherwise it returns a new list, which is empty
   * when no databases match.
   */
  public List getDatabasesForUserGrp(IHYATransmitListener tmListener, 
                                     String strUserGrpID) throws HYAReposException
  {
	List       dbList     = null;
	List       resultList = null;
    IHYAReposGen  repos      = getRepos();

    if (repos != null)
    {
      dbList = repos.getDatabasesForUserOrGroup(ssCache.getCurrentUser().getUserID(), 
                                                strUserGrpID);
    }

	if (dbList != null)
	{
		// A new list is built even for an empty source, so an empty repository result yields an
		// empty list, not null.
		resultList = new LinkedList();
      
      	Iterator itr  = dbList.iterator();
      	while (itr.hasNext())
      	{
        	// Each element is cast to the repository database type, so any other element type
        	// would throw ClassCastException.
        	HYAReposDatabase reposDb = (HYAReposDatabase )itr.next();
        	HYAOLAPDBConnection       db     = new HYAOLAPDBConnection();
			db.setConnectInfo(reposDb.getConnectInfo());
			db.setID(reposDb.getDBID());
			db.setMeasureDim(reposDb.getMeasureDim());
			db.setName(reposDb.getName());
			// Five fields are copied. The repository's DBTID value becomes the connection's type.
			db.setType(reposDb.getDBTID());

		  	resultList.add(db);
      	}

	}
	return resultList;
  }

  public HYASecUserGrp getUserGrp(IHYATransmitListener tmListener, String strUserGrpID) throws HYASecException
  {
    HYASecUserGrp secUserGrp = null;
    IHYASecGen sec = getSecurity();

    if (sec != null)
    {
      secUserGrp = sec.getUserGrp(ssCache.getCurrentUser().getUserID(), strUserGrpID);
    }

    return secUserGrp;
  }

  public HYASecUser getUser(IHYATransmitListener tmListener, String strUserID) throws HYASecException
  {
    HYASecUser secUser = null;
    IHYASecGen sec     = getSecurity();

    if (sec != null)
    {
      secUser = sec.getUser(ssCache.getCurrentUser().getUserID(), strUserID);
    }

    return secUser;
  }

  public List getObjectLinksForObject(IHYATransmitListener tmListener, String strObjID) throws HYASecException
  {

    List objs = null;
    IHYASecGen sec  = getSecurity();

   if (sec != null)
    {
      objs = sec.getObjectLinksForObject(ssCache.getCurrentUser().getUserID(), strObjID);
    }

    return objs;
  }

  /**
   * Same conversion as getDatabasesForUserGrp, called with a user ID.
   */
  public List getDatabasesForUser(IHYATransmitListener tmListener, String strUserID) throws HYAReposException
  {

	List       dbList     = null;
	List       resultList = null;
    IHYAReposGen  repos      = getRepos();

    if (repos != null)
    {
      dbList = repos.getDatabasesForUserOrGroup(ssCache.getCurrentUser().getUserID(), 
                                                strUserID);
    }

	if (dbList != null)
	{
		resultList = new LinkedList();
      
      	Iterator itr  = dbList.iterator();
		
      	while (itr.hasNext())
      	{
        	HYAReposDatabase reposDb = (HYAReposDatabase )itr.next();
        	HYAOLAPDBConnection       db     = new HYAOLAPDBConnection();

			db.setConnectInfo(reposDb.getConnectInfo());
			db.setID(reposDb.getDBID());
			db.setMeasureDim(reposDb.getMeasureDim());
			db.setName(reposDb.getName());
			db.setType(reposDb.getDBTID());

		  	resultList.add(db);
      	}
	}
	return resultList;
   }


  /**
   * Uses the repository's groups-based lookup for the given user, then performs the same
   * five-field conversion as the other database listings.
   */
  public List getDatabasesForUsersGrps(IHYATransmitListener tmListener, String strUserID) throws HYAReposException
  {

	List       dbList     = null;
	List       resultList = null;
    IHYAReposGen  repos      = getRepos();

    if (repos != null)
    {
      // The repository call differs from getDatabasesForUser, so results can differ for the same
      // user ID.
      dbList = repos.getDatabasesForUsersGroups(ssCache.getCurrentUser().getUserID(), 
                                                strUserID);
    }

	if (dbList != null)
	{
		resultList = new LinkedList();
      
      	Iterator itr  = dbList.iterator();
		
      	while (itr.hasNext())
      	{
        	HYAReposDatabase reposDb = (HYAReposDatabase )itr.next();
        	HYAOLAPDBConnection       db     = new HYAOLAPDBConnection();

			db.setConnectInfo(reposDb.getConnectInfo());
			db.setID(reposDb.getDBID());
			db.setMeasureDim(reposDb.getMeasureDim());
			db.setName(reposDb.getName());
			db.setType(reposDb.getDBTID());

		  	resultList.add(db);
      	}
	}
	return resultList;
   }

 /**
  * Returns report groups found through the user's groups, or null when the repository is
  * unavailable.
  */
 public List getReportGrpsForUsersGrps(IHYATransmitListener tmListener, String strUserID) throws HYAReposException
  {

    List reportGroupList = null;
    IHYAReposGen  repos        = getRepos();

	if (repos != null)
	{
		reportGroupList = repos.getReportGroupsForUsersGroups(ssCache.getCurrentUser().getUserID(), strUserID);
	}
	return reportGroupList;
  }

  /**
   * Returns roles the user holds through group membership, or null when security is unavailable.
   */
  public List getRolesForUsersGrps(IHYATransmitListener tmListener, String strUserID) throws HYASecException
  {

	List roles = null;
    IHYASecGen   sec = getSecurity();

	if (sec != null)
	{
		roles = sec.getRolesForUserFromUserGroups(ssCache.getCurrentUser().getUserID(), strUserID);
	}

	return roles;
   }
   
   /**
    * Checks whether the given user holds the permission types looked up under the names "UserAdd"
    * and "UserSuper". The check runs for strUserID itself, not for the session's current user.
    */
   public boolean verifyAdminRights(IHYATransmitListener tmListener, 
                                    String strUserID) throws HYASecException
   {
     boolean       result = false;
	 // Takes security directly from the cache instead of through getSecurity, and has no null
	 // check before it is used below.
	 IHYASecGen           sec    = ssCache.getSecurity();
     IHYASecProps         m_ISecProps = null;
     String        strObjTypeID       = null;
     String        strObjSuperTypeID  = null;
     
     // A new standard properties object is created on each call to translate the two property
     // names into permission IDs.
     m_ISecProps = (IHYASecProps)new HYASecPropsStd();
     
     strObjTypeID = m_ISecProps.getSecObjTypePermPropertyID ("UserAdd");
     strObjSuperTypeID = m_ISecProps.getSecObjTypePermPropertyID ("UserSuper");

     // strUserID is passed as both of the first two arguments, so the user is checked against
     // their own rights.
     result = sec.authenticateObjectTypePermForUser(strUserID, strUserID, strObjTypeID, strObjSuperTypeID );

	 return result;
   }

   /**
    * Returns the default authentication server, or null when security is unavailable.
    */
   public HYASecAuthSrvr getAuthenticationServer(IHYATransmitListener tmListener) throws HYASecException
   {
		HYASecAuthSrvr server = null;
        IHYASecGen           sec = getSecurity();

        if (sec != null)
        {
      	  server = sec.getDefaultAuthSrvr(ssCache.getCurrentUser().getUserID());
        }

		return server;
   }

   /**
    * Replaces every existing authentication server with the given one. A null argument clears them
    * all and reports true.
    */
   public boolean setAuthenticationServer(IHYATransmitListener tmListener, 
                                          HYASecAuthSrvr authServer) throws HYASecException
   {
        boolean result = false;
        IHYASecGen sec = getSecurity();

      	// Deletion runs before the add, so the new server is not caught by the clearing loop.
      	List servers = sec.getAuthSrvrs(ssCache.getCurrentUser().getUserID());
        Iterator iter = servers.iterator();

        while (iter.hasNext()) 
        {
                sec.deleteAuthSrvr(ssCache
                        .getCurrentUser().getUserID(), (HYASecAuthSrvr) iter
                        .next());
        }
        
      // With a non-null server, the result comes from setting it as the default; the result of the
      // add call is not checked.
      if (authServer != null)
      {
        sec.addAuthSrvr(ssCache.getCurrentUser().getUserID(), authServer);
        result = sec.setDefaultAuthSrvr(
                                        ssCache.getCurrentUser().getUserID(),
                                        authServer);
      }
      else
      {
        // Clearing all servers with no replacement counts as success.
        result = true;
      }

        return result;
   }

  /**
   * Reads the "PasswordExpiration" system property as an interval. It returns 0 when the
   * repository is unavailable, the value is null, or the value is not an integer.
   */
  public int getPwdExpirationInterval(IHYATransmitListener tmListener) throws HYAReposException
  {
    int           interval  = 0;
    IHYAReposGen  repos     = getRepos();

    if (repos != null)
    {
        HYAReposSysProps sysProp = 
                repos.getSystemPropByName(ssCache.getCurrentUser().getUserID(), 
                                    "PasswordExpiration");
        if (sysProp.getPropValue() != null)
        {
            try
            {
               // For example, "30" yields 30, while "abc" throws and is caught, leaving the
               // interval at 0.
               interval  = Integer.parseInt( sysProp.getPropValue());
                // Negative stored values are clamped, so "-5" yields 0.
                interval  = Math.max (interval, 0);
            }
            catch (Exception ex)
            {
            
            }
            
        }
    }
    return interval;
  }

  /**
   * An interval of zero or less deletes an existing property, and a positive interval adds or
   * updates it. Zero or less with no stored value does nothing and returns false.
   */
  public boolean setPwdExpirationInterval(IHYATransmitListener tmListener, int interval) throws HYAReposException
  {
    IHYAReposGen repos  = getRepos();
     // Held as a Boolean and auto-unboxed on return to match the primitive return type.
     Boolean       result = Boolean.FALSE;
     if (repos != null)
     {
         HYAReposSysProps sysProp = 
                 repos.getSystemPropByName(ssCache.getCurrentUser().getUserID(), 
                                                  "PasswordExpiration");
         // The property's SPID identifies it for deletion. For example, interval 0 with a stored
         // "30" removes that property.
         if (interval <= 0 && sysProp.getPropValue() != null )
         {
             result = repos.deleteSystemProp(ssCache.getCurrentUser().getUserID(), 
                                         Integer.toString(sysProp.getSPID()));
         }
         else if (interval > 0)
         {
             // A null value is taken to mean no property is stored yet, so the fetched object is
             // filled in and added as a new one.
             if (sysProp.getPropValue() == null)
             {
                 sysProp.setName("PasswordExpiration");
                 sysProp.setPropValue(Integer.toString(interval));
                 repos.addSystemProp(ssCache.getCurrentUser().getUserID(), sysProp);
                 // Success is reported without checking the result of the add call.
                 result = Boolean.TRUE;
             }
             else
             {
                 // For example, interval 90 with a stored "30" rewrites the value to "90" and
                 // returns the repository's update result.
                 sysProp.setPropValue(Integer.toString(interval));
                 result = repos.updateSystemProp(ssCache.getCurrentUser().getUserID(), sysProp);
             }
            
         }
         
     }
    
    return result;
    
  }

}
