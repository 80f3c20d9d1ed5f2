/*
 * Client-side administrative session that adds user, group, role, permission, report-group,
 * database-link, authentication-server and CSS mapping operations on top of the user session it
 * extends. The constructor builds the superclass state, creates an empty report list and then
 * installs an HYACSXAdminSession as the transport, giving it the shared cache and a reference to
 * this session. After construction, every public operation follows the same path:
 * getCSXAdminSession() fetches the base session from the superclass, casts it to IHYAXAdminSession
 * and forwards the call with the same arguments in the same order. The delegate's result is
 * returned untouched. No method here catches HYAException, so delegate failures reach the caller
 * directly, and the progress listener is passed through unchanged.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.usersession_base.IHYAXAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * Holds no logic of its own beyond construction; the work is done by the object returned from
 * getCSXAdminSession(), so changing how an operation behaves means changing that delegate, not
 * these wrappers.
 */
public class HYACSAdminSession extends HYACSUserSession
{
    //public API
    public static final String OBJECTNAME = "AdminSession";
    
    /**
     * Created empty in the constructor, so it is non-null for any instance built through this
     * class; being protected, it is also reachable from subclasses and same-package code.
     */
    protected HYAObjInstList reportList;
    
    /**
     * Starts as null rather than an empty list, so any code that reads it must check for null
     * before iterating.
     */
    protected List mDBConnectionList = null;
    
    /**
     * The three arguments go straight to the user-session superclass; the admin-specific transport
     * is set up only after that superclass state exists.
     */
    public HYACSAdminSession(HYACSConnection connection,
    		                 HYACSCache cache,
			                 IHYACSBaseXML base)
    {
		// Java requires the superclass call first; everything below runs against an already
		// constructed user session.
		super(connection, cache, base);
		// Set before the transport is created, so reportList is already initialized when this
		// session is handed to HYACSXAdminSession on the next line.
		reportList = new HYAObjInstList();	
		// Done last because the new transport receives the shared cache and a reference to this,
		// and handing this out earlier would expose a partly built session.
		super.setTransport(new HYACSXAdminSession(cache, this));
    }
    
    /**
     * Looked up on every call rather than kept in a field, so each admin operation uses whatever
     * base session the superclass holds at that moment.
     */
    public IHYAXAdminSession getCSXAdminSession()
    {
        // The cast succeeds only if the superclass's base session implements IHYAXAdminSession;
        // otherwise every admin operation in this class fails with a ClassCastException before
        // reaching the server.
        return (IHYAXAdminSession) super.getCSXBaseSession();       
    }
    
    /**
     * Takes a full authentication credential, not just a user name, and returns the delegate's
     * answer; no local check or caching happens here, so each call goes to the delegate.
     */
    public boolean isUniqueUser(IHYATransmitListener progInd,
                                HYASecAuthenticationCredential inUser)                    
                    throws HYAException
    {
        return getCSXAdminSession().isUniqueUser(progInd, inUser);
    }
    
    /**
     * Only the group name is sent; this class does no trimming or case handling, so the uniqueness
     * rule is whatever the delegate applies.
     */
    public boolean isUniqueUserGroupName(IHYATransmitListener progInd,
                                         String strUserGroupName)
                    throws HYAException
    {
        return getCSXAdminSession().isUniqueUserGroupName(progInd, strUserGroupName);
    }
    public boolean isUniqueReportGroupName(IHYATransmitListener progInd,
		                                   String strReportGroupName)
			throws HYAException
    {
        return getCSXAdminSession().isUniqueReportGroupName(progInd,
                                                            strReportGroupName);
    }
    
    public boolean isUniqueRoleName(IHYATransmitListener progInd, String strRoleName)
                            throws HYAException
    {
        return getCSXAdminSession().isUniqueRoleName(progInd, strRoleName);
    }
    
	/**
	 * Argument order is user name, then role name; the matching removal, deleteRoleFromUser, takes
	 * them the other way round, so copying one call's argument list into the other silently swaps
	 * the values.
	 */
	public boolean addRoleToUser(IHYATransmitListener progInd,
			                     String strUserName,
						         String strRoleName)
			throws HYAException
	{
        return getCSXAdminSession().addRoleToUser(progInd,
	                		                      strUserName,
	                		                      strRoleName);
	}
	
	/**
	 * Same order as addRoleToUser: group name first, role name second, again the reverse of the
	 * matching delete method.
	 */
	public boolean addRoleToUserGrp(IHYATransmitListener progInd,
			                        String strUserGrpName,
						            String strRoleName)
			throws HYAException
	{
        return getCSXAdminSession().addRoleToUserGrp(progInd,
	                		                         strUserGrpName,
	                		                         strRoleName);
	}
	
	/**
	 * Role name first, then the object-type permission string, the same order addObjTypePermToRole
	 * uses, so these two calls can share an argument list.
	 */
	public boolean deleteObjTypePermForRole(IHYATransmitListener progInd,
											String strRoleName,
											String strObjTypePerm)
			throws HYAException
	{
		return getCSXAdminSession().deleteObjTypePermForRole(progInd,
														     strRoleName,
														     strObjTypePerm);
	}

    public boolean addObjTypePermToRole(IHYATransmitListener progInd,
			                            String strRoleName,
						                String strObjTypePerm)
			throws HYAException
	{
        return getCSXAdminSession().addObjTypePermToRole(progInd,
	                		                             strRoleName,
	                		                             strObjTypePerm);
	}
	
	/**
	 * User name comes before the group name here, whereas deleteUserFromUserGrp takes the group
	 * name first.
	 */
	public boolean addUserToUserGrp(IHYATransmitListener progInd,
                                    String strUserName,
			                        String strUserGrpName)
		throws HYAException
	{
        return getCSXAdminSession().addUserToUserGrp(progInd,
	                		                         strUserName,
	                		                         strUserGrpName);
	}
	
	/**
	 * Returns the delegate's list as it comes; like the other list methods in this class it uses
	 * the raw List type, so callers must cast the elements themselves.
	 */
	public List getObjectLinksForObject(IHYATransmitListener progInd,
			                            String strObjName)
			throws HYAException
	{
        return getCSXAdminSession().getObjectLinksForObject(progInd, strObjName);
	}
	
	public List getObjTypePermsForRole(IHYATransmitListener progInd, String strRoleName)
		throws HYAException
	{
        return getCSXAdminSession().getObjTypePermsForRole(progInd, strRoleName);
	}
	
	public List getObjInstancePerms(IHYATransmitListener progInd)
		throws HYAException
	{
        return getCSXAdminSession().getObjInstancePerms(progInd);
	}
		
	public List getObjTypePerms(IHYATransmitListener progInd)
		throws HYAException
	{
        return getCSXAdminSession().getObjTypePerms(progInd);
	}
    
    /**
     * Reads the configured file name as a String; setCssConfigFile below sends a new name and
     * returns the delegate's boolean result.
     */
    public String getCssConfigFile(IHYATransmitListener progInd)
            throws HYAException
    {
        return getCSXAdminSession().getCssConfigFile(progInd);
    }
    
    public boolean setCssConfigFile(IHYATransmitListener progInd, String strFileName)
            throws HYAException
    {
        return getCSXAdminSession().setCssConfigFile(progInd, strFileName);
    }
    
    /**
     * Unlike the remove and modify variants, which return a boolean, adding a mapping returns a
     * String from the delegate, passed back unchanged.
     */
    public String addCssGroupMapping(IHYATransmitListener progInd, 
                                     HYASecExternUserGroupMap inGroupMapping)
                                     throws HYAException
    {
        return getCSXAdminSession().addCssGroupMapping(progInd, inGroupMapping);
    }
    
    public boolean removeCssGroupMapping(IHYATransmitListener progInd,
                                         HYASecExternUserGroupMap inGroupMapping)
                                         throws HYAException
    {    
        return getCSXAdminSession().removeCssGroupMapping(progInd, inGroupMapping);
    }
    
    public boolean modifyCssGroupMapping(IHYATransmitListener progInd,
                                         HYASecExternUserGroupMap inGroupMapping)
                                         throws HYAException
    {    
        return getCSXAdminSession().modifyCssGroupMapping(progInd, inGroupMapping);
    }
    
    
	
	/**
	 * Adds a DB to an existing user-group.
	 */
	public String addDBToUserGrp(IHYATransmitListener progInd,
		    				     String strUserGroupName,
							     String strHyperionDB)
			throws HYAException
	{
		// Group name first, then the database name; the String result comes straight from the
		// delegate.
		return getCSXAdminSession().addDBToUserGrp(progInd,
	                                                strUserGroupName,
	                                                strHyperionDB);
	}

	/**
	 * Returns the HYASecUserGrp the delegate gives back, not inUserGroup itself; addReportGrp,
	 * addUserCss, addUser and addRole below follow the same pattern with their own types.
	 */
	public HYASecUserGrp addUserGrp(IHYATransmitListener progInd,
                                    HYASecUserGrp inUserGroup)
		throws HYAException
	{
        return getCSXAdminSession().addUserGrp(progInd, inUserGroup);
	}
	
	public HYAReposReportGrp addReportGrp(IHYATransmitListener progInd,
                                          HYAReposReportGrp inReportGroup)
		throws HYAException
	{
		return getCSXAdminSession().addReportGrp(progInd, inReportGroup);
	}

	/**
	 * Takes a CSS-specific user object but returns a plain HYASecUser from the delegate.
	 */
	public HYASecUser addUserCss(IHYATransmitListener progInd,
                                 HYASecCssUser inCssUser)
			throws HYAException
	{
		return getCSXAdminSession().addUserCss(progInd, inCssUser);
	}

	public HYASecUser addUser(IHYATransmitListener progInd,
                              HYASecUser inUser)
		    throws HYAException
	{
        return getCSXAdminSession().addUser(progInd, inUser);
	}

	public HYASecRole addRole(IHYATransmitListener progInd,
                              HYASecRole inRole)
			throws HYAException
	{
        return getCSXAdminSession().addRole(progInd, inRole);
	}
	
	public boolean deleteRole(IHYATransmitListener progInd,
							  String strRoleName)
			throws HYAException
	{
		return getCSXAdminSession().deleteRole(progInd, strRoleName);
	}

    /**
     * Identifies the report by a plain Integer ID, unlike the deleteReport declared in
     * IHYAXUserSession, which takes an HYAReportID.
     */
    public boolean deleteReport(IHYATransmitListener progInd, Integer nReportID)
            throws HYAException
    {
        return getCSXAdminSession().deleteReport(progInd, nReportID);
    }
    
	/**
	 * Takes the numeric report-group ID, while deleteUserGrp and deleteRole identify their targets
	 * by name.
	 */
	public boolean deleteReportGrp(IHYATransmitListener progInd,
                                   Integer nReportGroupID)
			throws HYAException
	{
		return getCSXAdminSession().deleteReportGrp(progInd, nReportGroupID);
	}
	
	/**
	 * Report-group ID first, user name second; deleteUserFromReportGrp uses the same order.
	 */
	public boolean addUserToReportGrp(IHYATransmitListener progInd,
                                      Integer nReportGroupID,
	                		          String strUserName)
			throws HYAException
	{
        return getCSXAdminSession().addUserToReportGrp(progInd,
	                                                    nReportGroupID,
	                                                    strUserName);
	}
	
	/**
	 * The report ID comes first and the target group ID second; both are Integer, so swapping them
	 * still compiles and is forwarded unchanged.
	 */
	public boolean moveReportToReportGrp(IHYATransmitListener progInd,
			                             Integer nReportID,
			                             Integer nNewReportGroupID)
		throws HYAException
	{
        return getCSXAdminSession().moveReportToReportGrp(progInd,
	                                                       nReportID,
	                                                       nNewReportGroupID);
	}
	
	public boolean deleteUserFromReportGrp(IHYATransmitListener progInd,
                                           Integer nReportGroupID,
                                           String strUserName)
		throws HYAException
	{
    // Same pass-through as the other report-group membership calls, with the numeric group ID
    // before the user name.
    return getCSXAdminSession().deleteUserFromReportGrp(progInd,
                                                             nReportGroupID,
                                                             strUserName);
	}	
	
	/**
	 * Role name first and user name second, the reverse of addRoleToUser.
	 */
	public boolean deleteRoleFromUser(IHYATransmitListener progInd,
                                      String strRoleName,
                                      String strUserName)
		throws HYAException
	{
        return getCSXAdminSession().deleteRoleFromUser(progInd,
	                    			                    strRoleName,
	                    			                    strUserName);
	}

	/**
	 * Role name first, group name second, the reverse of addRoleToUserGrp.
	 */
	public boolean deleteRoleFromUserGrp(IHYATransmitListener progInd,
                                         String strRoleName,
                                         String strUserGrpName)
		throws HYAException
	{
        return getCSXAdminSession().deleteRoleFromUserGrp(progInd,
	                    			                       strRoleName,
	                    			                       strUserGrpName);
	}
	
	/**
	 * Group name first, then the connect name that identifies the database entry to remove from
	 * that group.
	 */
	public boolean deleteDBFromUserGrp(IHYATransmitListener progInd,
                                       String strUserGroupName,
		    		                   String strConnectName)
			throws HYAException
	{
        return getCSXAdminSession().deleteDBFromUserGrp(progInd,
	                    				                 strUserGroupName,
	                    				                 strConnectName);
	}

	/**
	 * Group name first here, the reverse of addUserToUserGrp.
	 */
	public boolean deleteUserFromUserGrp(IHYATransmitListener progInd,
                                         String strUserGroupName,
		    	                         String strUserName)
			throws HYAException
	{
        return getCSXAdminSession().deleteUserFromUserGrp(progInd,
	                    				                   strUserGroupName,
	                    				                   strUserName);
	}
	
	public boolean deleteUser(IHYATransmitListener progInd,
                              String strUserName)
			throws HYAException
	{
		return getCSXAdminSession().deleteUser(progInd, strUserName);
	}

	public boolean deleteUserGrp(IHYATransmitListener progInd,
                                 String strUserGroupName)
			throws HYAException
	{
		return getCSXAdminSession().deleteUserGrp(progInd, strUserGroupName);
	}
	
	//update functions
	public boolean updateRole(IHYATransmitListener progInd,
                              HYASecRole inRole)
			throws HYAException
	{
		return getCSXAdminSession().updateRole(progInd, inRole);
	}
	
	public boolean updateReportGrp(IHYATransmitListener progInd,
			                       HYAReposReportGrp inReportGroup)
			throws HYAException
	{
		return getCSXAdminSession().updateReportGrp(progInd, inReportGroup);
	}

	/**
	 * Four String parameters in a row: connect name, database user, database password, and last
	 * the group to update; since all share one type, a swapped argument compiles and is passed on
	 * as is.
	 */
	public boolean updateDBForUserGrp(IHYATransmitListener progInd,
									  String strConnectName,
									  String strUserNameToDB,
									  String strPasswordToDB,
	                                  String strUserGrpToUpdate)
			throws HYAException
	{
		return getCSXAdminSession().updateDBForUserGrp(progInd,
						                 strConnectName,
						                 strUserNameToDB,
						                 strPasswordToDB,
						                 strUserGrpToUpdate);
	}

	/**
	 * User name, numeric group ID, then the new permission as a String; nothing here checks the
	 * permission value before it is forwarded.
	 */
	public boolean updateReportGrpPermForUser(IHYATransmitListener progInd,
                                              String strUserName,
			                                  Integer nGroupID,
			                                  String strNewReportGroupPerm)
		throws HYAException
	{
        return getCSXAdminSession().updateReportGrpPermForUser(progInd,
                                                                strUserName,
                                                                nGroupID,
                                                                strNewReportGroupPerm);
	}
	
	public boolean updateUserGrp(IHYATransmitListener progInd,
                                 HYASecUserGrp inUserGroup)
			throws HYAException
	{
        return getCSXAdminSession().updateUserGrp(progInd, inUserGroup);
	}
	
	//retrieve functions
	/**** getLists ***/
	public List getUsers(IHYATransmitListener progInd)
		    throws HYAException
	{
        // This and the list getters that follow return the delegate's raw List directly; this
        // class does not copy, filter or sort it.
        return getCSXAdminSession().getUsers(progInd);
	}

	public List getRoles(IHYATransmitListener progInd)
			throws HYAException
	{
        return getCSXAdminSession().getRoles(progInd);
	}
	
	public List getDatabasesForUserGrp(IHYATransmitListener progInd,
									   String strUserGroupName)
			throws HYAException
	{
		return getCSXAdminSession().getDatabasesForUserGrp(progInd,
						                    strUserGroupName);
	}
	
	public HYASecUser getUser(IHYATransmitListener progInd,
                              String strUserName)
			throws HYAException
	{
        return getCSXAdminSession().getUser(progInd, strUserName);
	}

	public HYASecUserGrp getUserGrp(IHYATransmitListener progInd,
                                    String strUserGroupName)
			throws HYAException
	{
        return getCSXAdminSession().getUserGrp(progInd, strUserGroupName);
	}
	
	public List getDatabasesForUser(IHYATransmitListener progInd,
			                        String strUserName)
			throws HYAException
	{
		// Shares its user-name argument with getDatabasesForUsersGrps below, but the two are
		// separate delegate calls and this class never combines their results.
		return getCSXAdminSession().getDatabasesForUser(progInd, strUserName);
	}
	
	public List getDatabasesForUsersGrps(IHYATransmitListener progInd,
                                         String strUserName)
			throws HYAException
	{
		return getCSXAdminSession().getDatabasesForUsersGrps(progInd, strUserName);
	}
	
	public List getReportGrpsForUsersGrps(IHYATransmitListener progInd,
                                          String strUserName)
			throws HYAException
	{
		// Takes a user name, not a group name; getReportGroupsForUserGrp further down is the
		// variant keyed by group.
		return getCSXAdminSession().getReportGrpsForUsersGrps(progInd, strUserName);
	}

	public List getRolesForUsersGrps(IHYATransmitListener progInd,
                                     String strUserName)
			throws HYAException
	{
		return getCSXAdminSession().getRolesForUsersGrps(progInd, strUserName);
	}
	
	public List getRolesForUser(IHYATransmitListener progInd,
			                    String strUserName)
			throws HYAException
	{
		return getCSXAdminSession().getRolesForUser(progInd, strUserName);
	}

	public List getRolesForUserGroup(IHYATransmitListener progInd,
                                     String strUserGroupName)
			throws HYAException
	{
		return getCSXAdminSession().getRolesForUserGroup(progInd, strUserGroupName);
	}

	public List getUserGroups(IHYATransmitListener progInd)
			throws HYAException
	{
		return getCSXAdminSession().getUserGroups(progInd);
	}

    public HYASecCssUser getCssUser(IHYATransmitListener progInd,
                                    HYASecAuthenticationCredential inUser)
                    throws HYAException
    {
        // Looks the CSS user up by a credential object rather than by name, matching the argument
        // type of isUniqueUser.
        return getCSXAdminSession().getCssUser(progInd, inUser);
    }
    
    public List getUsersForAuthSrvr(IHYATransmitListener progInd,
                                    HYASecAuthSrvr inAuthSrvr,
                                    String strUserNameFilter)
                                    throws HYAException
    {
        // The filter string is forwarded untouched; how it matches user names is decided by the
        // delegate.
        return getCSXAdminSession().getUsersForAuthSrvr(progInd, inAuthSrvr,
                                                            strUserNameFilter);
    }
    
    public List getUserGroupsForAuthSrvr(IHYATransmitListener progInd,
                                         HYASecAuthSrvr inAuthSrvr)
                    throws HYAException
    {
        return getCSXAdminSession().getUserGroupsForAuthSrvr(progInd, inAuthSrvr);
    }
    
    public List getAllExternGroupMappings(IHYATransmitListener progInd)
                    throws HYAException
    { 
        return getCSXAdminSession().getAllExternGroupMappings(progInd);
    }
    
	public List getUserGroupsForRole(IHYATransmitListener progInd,
                            		 String strRoleName)
		throws HYAException
	{
		return getCSXAdminSession().getUserGroupsForRole(progInd, strRoleName);
	}
	
	public List getUsersForRole(IHYATransmitListener progInd,
                                String strRoleNameOrString)
			throws HYAException
	{
		return getCSXAdminSession().getUsersForRole(progInd, strRoleNameOrString);
	}
	
	public List getUsersForUserGrp(IHYATransmitListener progInd,
                                   String strUserGrpName)
		    throws HYAException
	{
        return getCSXAdminSession().getUsersForUserGrp(progInd, strUserGrpName);
	}
	
	public List getAllReportGroups(IHYATransmitListener progInd)
			throws HYAException
	{
		return getCSXAdminSession().getAllReportGroups(progInd);
	}
	
	public List getSessionInfo(IHYATransmitListener progInd)
		    throws HYAException
	{
        // Takes only the progress listener; the list of session entries comes entirely from the
        // delegate.
        return getCSXAdminSession().getSessionInfo(progInd);
	}
	
	public List getReportGroupsForUser(IHYATransmitListener progInd,
    		                           String strUserName)
			throws HYAException
	{
        return getCSXAdminSession().getReportGroupsForUser(progInd, strUserName);
	}
	
	public List getReportGroupsForUserGrp(IHYATransmitListener progInd,
                                          String strUserGrpName)
			throws HYAException
	{
        return getCSXAdminSession().getReportGroupsForUserGrp(progInd, strUserGrpName);
	}
	
	public List getReports(IHYATransmitListener progInd,
                           Integer nReportGroupID)
			throws HYAException
	{
		return getCSXAdminSession().getReports(progInd, nReportGroupID);
	}
	
	public boolean verifyAdminRights(IHYATransmitListener progInd, String strUserName)
		throws HYAException
	{
		// Checks the named user, which need not be the user of this session; the boolean comes
		// straight from the delegate.
		return getCSXAdminSession().verifyAdminRights(progInd, strUserName);
	}
	
	public HYASecAuthSrvr getDefaultAuthSrvr(IHYATransmitListener progInd)
                throws HYAException
    { 
        return getCSXAdminSession().getDefaultAuthSrvr(progInd);
    }
        
    /**
     * createAuthSrvr, updateAuthSrvr and setDefaultAuthSrvr each send the whole HYASecAuthSrvr
     * object and return the delegate's boolean, while getDefaultAuthSrvr above returns the object
     * itself.
     */
    public boolean updateAuthSrvr(IHYATransmitListener progInd, HYASecAuthSrvr authSrvr)
                throws HYAException
    {
        return getCSXAdminSession().updateAuthSrvr(progInd, authSrvr);
    }
    
    public boolean createAuthSrvr(IHYATransmitListener progInd, HYASecAuthSrvr authSrvr)
                throws HYAException
    {
        return getCSXAdminSession().createAuthSrvr(progInd, authSrvr);
    }
    
    public boolean setDefaultAuthSrvr(IHYATransmitListener progInd, HYASecAuthSrvr inAuthSrvr)
                throws HYAException
    {   
        return getCSXAdminSession().setDefaultAuthSrvr(progInd, inAuthSrvr);
    }
    
    public int getPwdExpirationInterval(IHYATransmitListener progInd)
                throws HYAException
    { 
        // The interval is a plain int; the setter below names its value inDays, and neither method
        // converts units, so setPwdExpirationInterval(progInd, 90) forwards exactly 90.
        return getCSXAdminSession().getPwdExpirationInterval(progInd);   
    }
    
    public boolean setPwdExpirationInterval(IHYATransmitListener progInd, int inDays)
                throws HYAException
    { 
        return getCSXAdminSession().setPwdExpirationInterval(progInd, inDays);   
    }
    
    public boolean setCssEnabled(IHYATransmitListener progInd, boolean isEnabled)
                throws HYAException
    {
        // Sends only the enabled flag; the CSS config file and group mappings are managed through
        // their own calls above.
        return getCSXAdminSession().setCssEnabled(progInd, isEnabled);   
    }
}
