/*
 * Turns each incoming XML request node into one call on the security administration service. The
 * calls cover users, user groups, roles, permissions, report groups, reports, databases, CSS group
 * mappings, authentication servers and server settings. Each handler reads its named parameters
 * with getParameter, either as a typed value with a fallback or by filling a freshly built domain
 * object. It then calls the matching method on the host cast to SecurityAdminService, always
 * passing a null AnalyzerContext. Most handlers catch any Throwable and return wrapException's
 * value, so failures come back as a reply instead of an exception. A second block of methods only
 * forwards to the base handler, and getSessionInfo reads license details from the context instead
 * of the service.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.AnalyzerContext;
import com.brinera.analyzer.analyzer_base.server.ContextWrapper;
import com.brinera.analyzer.analyzer_base.server.ServerHandle;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Has no fields of its own; the host, the context, getParameter and wrapException all come from
 * the base class. Every public method here takes one request node and returns a Serializable
 * reply: a boxed Boolean or Integer, a String, a domain object, a list cast to Serializable, or a
 * wrapped exception.
 */
public class UserSessionRequestHandler extends BaseUserSessionRequestHandler
{

    /**
     * Passes host and context to the base class unchanged. The SecurityAdminService type is never
     * checked here; it is only checked later, when getService casts the host.
     */
    public UserSessionRequestHandler(ServerHandle host, ContextWrapper context)
    {
        super(host, context);
    }

    /**
     * Casts on every call instead of caching the service. If the host is some other type, a
     * ClassCastException is raised; most handlers call this inside their try block, so that
     * exception is wrapped like any service failure.
     */
    private SecurityAdminService getService()
    {
        return (SecurityAdminService) getHost();
    }

    public Serializable pingRequest(IHYAXMLNodeGen request)
    {
        // Unlike almost every other handler, the lookup and the ping sit outside any try block. A
        // cast failure or an exception from ping therefore propagates to the caller instead of
        // going through wrapException.
        SecurityAdminService service = getService();
        
        // The cast on null selects the ping overload that takes an AnalyzerContext.
        boolean result=service.ping((AnalyzerContext)null);
        
        // Boxes the primitive result so it can be returned as a Serializable reply.
        return new Boolean(result);
    }
    /**
     *	Checks to see if the user passed in is unique.
     */
    public Serializable isUniqueUser(IHYAXMLNodeGen request)
    {
        boolean result=false;
        // Starts from an empty credential that getParameter populates from the Credential node.
        // The boolean getParameter returns is ignored here, so the service is called even when
        // that node was not read.
        HYASecAuthenticationCredential cred=new HYASecAuthenticationCredential();
        getParameter(request, "Credential", cred);
        getParameter(request, "iAuthSvrID", (String)null);
        try{
        	SecurityAdminService service = getService();
        	// The null context is passed as in every other service call in this class.
        	result = service.isUniqueUser(null, cred);
        }catch(Throwable t){
        	return wrapException(t);
        }
        // Reaching this line means the service call returned normally, because the catch block
        // returns early. A false reply here therefore always comes from the service, never from a
        // failure.
        return new Boolean(result);
    }

    /**
     *	Checks whether the report group name is unique.
     */
    public Serializable isUniqueReportGroupName(IHYAXMLNodeGen request)
    {
        boolean result=false;
        // The (String)null cast picks the String variant of getParameter and supplies null as its
        // fallback. That value is handed to the service unchanged.
        String reportGrpName = getParameter(request, "strReportGroupName", (String)null);
        try {
        	SecurityAdminService service = getService();
        	result = service.isUniqueReportGroupName(null, reportGrpName);
        } catch (Throwable t) {
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Checks whether the user group name is unique.
     */
    public Serializable isUniqueUserGroupName(IHYAXMLNodeGen request)
    {
        boolean result=false;
        String userGroupName = getParameter(request, "strUserGroupName", (String)null);
        try {
        	SecurityAdminService service = getService();
        	result = service.isUniqueUserGroupName(null, userGroupName);
        } catch (Throwable t) {
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Checks whether the role name is unique.
     */
    public Serializable isUniqueRoleName(IHYAXMLNodeGen request)
    {
        boolean result=false;
         // Same pattern as the other uniqueness checks: read one name, ask the service, box the
         // answer, or return the wrapped Throwable.
         String name = getParameter(request, "strRoleName", (String)null);
        try {
         SecurityAdminService service = getService();
         result = service.isUniqueRoleName(null, name);
        } catch (Throwable t) {
        	return wrapException(t);
        }
        return new Boolean(result);

    }

    /**
     *	Adds a role.
     */
    public Serializable addRole(IHYAXMLNodeGen request)
    {
    	
        HYASecRole role = null;
        // The role is built empty and then filled from the SecRole node. updateRole below reads
        // the same node name into the same type.
        role = new HYASecRole();
        getParameter(request, "SecRole", role);
        try {
        	SecurityAdminService service = getService();
        	// Returns the service's reply directly instead of boxing a boolean, so the reply type
        	// is whatever addRole returns.
        	return service.addRole(null, role);
        } catch (Throwable t) {
        	return wrapException(t);
        }
   
    }

    /**
     *	Deletes object permissions for a role
     */
    public Serializable deleteObjTypePermForRole(IHYAXMLNodeGen request)
    {
        boolean result = false;
        // Both IDs are read as Strings with a null fallback and passed in the order role, then
        // permission. addObjTypePermToRole below uses the same order.
        String roleID = getParameter(request, "strRoleID", (String)null);
        String permID = getParameter(request, "strPermID", (String)null);
        try{
        SecurityAdminService service = getService();
        result=service.deleteObjTypePermForRole(
            null, roleID, permID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Adds the permission for a role.
     */
    public Serializable addObjTypePermToRole(IHYAXMLNodeGen request)
    {
        boolean result = false;

        String roleID = getParameter(request, "strRoleID", (String)null);
        String permID = getParameter(request, "strPermID", (String)null);
        try{
        SecurityAdminService service = getService();
        result=service.addObjTypePermToRole(
            null, roleID, permID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Adds user to a user group.
     */
    public Serializable addUserToUserGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        // This add passes the group ID before the user ID. deleteUserFromUserGrp passes the user
        // ID first, so check each service method's own parameter order before copying a call
        // between them.
        String userGroupID = getParameter(request, "strUserGroupID", (String)null);
        String userID = getParameter(request, "strUserID", (String)null);
        try{
        SecurityAdminService service = getService();
        result=service.addUserToUserGrp(
            null, userGroupID, userID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Add a CSS group mapping
     */
    public Serializable addCssGroupMapping(IHYAXMLNodeGen request)
    {
        // The mapping object is filled from the CssGroupMapping node. The remove and modify
        // handlers below use the same node and the same type.
        HYASecExternUserGroupMap mapping = new HYASecExternUserGroupMap();
        String result = null;
        // When getParameter returns false, the service is not called and the reply is the initial
        // null. Otherwise the reply is the String the service returns.
        if (getParameter(request, "CssGroupMapping", mapping)) {
            try {
                SecurityAdminService service = getService();
                result = service.addCssGroupMapping(null,mapping);
            } catch (Throwable t) {
                return wrapException(t);
            }
        }
        return result;
    }

    /**
     *	Removes a CSS group mapping
     */
    public Serializable removeCssGroupMapping(IHYAXMLNodeGen request)
    {
        boolean result = false;
        HYASecExternUserGroupMap mapping = new HYASecExternUserGroupMap();
        // If the mapping could not be read, the reply is Boolean false, the same value the service
        // gives for an unsuccessful removal.
        if (getParameter(request, "CssGroupMapping", mapping)) {
            try {
                SecurityAdminService service = getService();
                result= service.removeCssGroupMapping(null,mapping);
            } catch (Throwable t) {
               return wrapException(t);
            }
        }
        return new Boolean(result);
    }

    /**
     *	Modifies a CSS group mapping
     */
    public Serializable modifyCssGroupMapping(IHYAXMLNodeGen request)
    {
        boolean result = false;
        HYASecExternUserGroupMap mapping = new HYASecExternUserGroupMap();
        // As with remove: no service call unless the CssGroupMapping node was read, and false if
        // it was not.
        if (getParameter(request, "CssGroupMapping", mapping)) {
            try {
                SecurityAdminService service = getService();
                result = service.modifyCssGroupMapping(null,mapping);
            }catch(Throwable t){
                return wrapException(t);
            }
        }
        return new Boolean(result);
    }

    /**
     *	Add a new user group
     */
    public Serializable addUserGrp(IHYAXMLNodeGen request)
    {
        HYASecUserGrp group = null;
        // Filled from the SecUserGrp node, which updateUserGrp also reads. The reply is whatever
        // addUserGrp returns, without boxing.
        group = new HYASecUserGrp();
        getParameter(request, "SecUserGrp", group);
        try {
            SecurityAdminService service = getService();
            return service.addUserGrp(null, group);
        } catch (Throwable t) {
            return wrapException(t);
        }
    }

    /**
     *	Add a report group
     */
    public Serializable addReportGrp(IHYAXMLNodeGen request){
        HYAReposReportGrp group = null;
        // Filled from the ReposReportGrp node, the same node updateReportGrp reads.
        group = new HYAReposReportGrp();
        getParameter(request, "ReposReportGrp", group);
        try {
            SecurityAdminService service = getService();
            return service.addReportGrp(null, group);
        } catch (Throwable t) {
            return wrapException(t);
        }
    }

    /**
     *	Adds a role to a user
     */
    public Serializable addRoleToUser(IHYAXMLNodeGen request)
    {
        boolean result = false;
        // The role ID is read first, but the service receives the user ID first and then the role
        // ID. Keep that argument order if either line changes.
        String roleId=getParameter(request, "strRoleID", (String) null);
        String userId=getParameter(request, "strUserID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	result = service.addRoleToUser(null, userId, roleId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Adds a role to a user group
     */
    public Serializable addRoleToUserGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        String roleId=getParameter(request, "strRoleID", (String) null);
        String userGroupId=getParameter(request, "strUserGroupID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	// Group ID then role ID, matching deleteRoleFromUserGrp below.
        	result = service.addRoleToUserGrp(null,userGroupId, roleId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Adds a database to a group
     */
    public Serializable addDBToUserGrp(IHYAXMLNodeGen request)
    {
        // The service receives the group ID before the database ID. deleteDBFromUserGrp below
        // passes the database ID first.
        String databaseId=getParameter(request, "strDBID", (String) null);
        String userGroup=getParameter(request, "strUserGroupID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	// Returns the service's reply directly instead of a boxed boolean.
        	return service.addDBToUserGrp(null, userGroup, databaseId);
        }catch(Throwable t){
        	return wrapException(t);
        }
    }

    /**
     *	Creates a user.
     */
    public Serializable addUserCss(IHYAXMLNodeGen request)
    {
    	// Reads the same SecUser node as addUser, but into a HYASecCssUser. The object is then
    	// handed to the same service addUser method.
    	HYASecCssUser user = null;
    	user = new HYASecCssUser();
    	getParameter(request, "SecUser",(HYASecCssUser)user);
    	try{
    		SecurityAdminService service = getService();
    		return service.addUser(null, user);
    	}catch(Throwable t){
    		return wrapException(t);
    	}
    }
    
    
    /**
     * Same flow as addUserCss, except the SecUser node is read into a plain HYASecUser.
     */
    public Serializable addUser(IHYAXMLNodeGen request)
    {
        HYASecUser user = null;
        user = new HYASecUser();
        getParameter(request, "SecUser",user);
        try{
        	SecurityAdminService service = getService();
        	return service.addUser(null, user);
        }catch(Throwable t){
        	return wrapException(t);
        }

    }

    /**
     *	Deletes a role for a user group
     */
    public Serializable deleteRoleFromUserGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        String roleId=getParameter(request, "strRoleID", (String) null);
        String userGroupId=getParameter(request, "strUserGroupID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	// Group ID then role ID, the same order as addRoleToUserGrp.
        	result = service.deleteRoleFromUserGrp(null, userGroupId,roleId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Move a report to a group
     */
    public Serializable moveReportToReportGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        // Both IDs are read as Integers with a null fallback. The service receives the report ID
        // first and the group ID second, the reverse of the reading order.
        Integer reportGrpId=getParameter(request, "ReportGroupID", (Integer) null);
        Integer reportId=getParameter(request, "reportID", (Integer)null);
        try{
        	SecurityAdminService service = getService();
        	result = service.moveReportToReportGrp(null, reportId,reportGrpId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Adds a user to a report group
     */
    public Serializable addUserToReportGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        // The report group ID is an Integer and the user ID a String. The service gets the group
        // ID first; deleteUserFromReportGrp below uses the same order.
        Integer reportGrpId=getParameter(request, "ReportGroupID", (Integer) null);
        String userId=getParameter(request, "strUserID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	result = service.addUserToReportGrp(null,reportGrpId,userId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Deletes a user from a report group
     */
    public Serializable deleteUserFromReportGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        Integer reportGrpId=getParameter(request, "ReportGroupID", (Integer) null);
        String userId=getParameter(request, "strUserID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	result = service.deleteUserFromReportGrp(null,reportGrpId,userId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	deletes a role from a user
     */
    public Serializable deleteRoleFromUser(IHYAXMLNodeGen request)
    {
        boolean result = false;
        String roleID = getParameter(request, "strRoleID", (String)null);
        String userID = getParameter(request, "strUserID", (String)null);
        try{
        	SecurityAdminService service = getService();
        	// User ID then role ID, the same order addRoleToUser uses.
        	result = service.deleteRoleFromUser(null,userID, roleID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	deletes a database from the user group
     */
    public Serializable deleteDBFromUserGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        String dbID = getParameter(request, "strDBID", (String)null);
        String groupID = getParameter(request, "strUserGroupID", (String)null);
        try{
        	SecurityAdminService service = getService();
        	// Database ID then group ID, the reverse of addDBToUserGrp.
        	result = service.deleteDBFromUserGrp(null,dbID, groupID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	deletes the user from the user group
     */
    public Serializable deleteUserFromUserGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        String userID=getParameter(request, "strUserID", (String) null);
        String userGroupID=getParameter(request, "strUserGroupID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	// User ID then group ID, the reverse of addUserToUserGrp.
        	result=service.deleteUserFromUserGrp(null,userID,userGroupID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	deletes a user
     */
    public Serializable deleteUser(IHYAXMLNodeGen request)
    {
        boolean result=false;
        String userID=getParameter(request, "strUserID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	result=service.deleteUser(
                null,
                userID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Delete a report group
     */
    public Serializable deleteReportGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        // The group is identified by an Integer here. Group deletion by other means goes through
        // deleteReportGroup, which is forwarded to the base handler.
        Integer reportGrpId = getParameter(request, "ReportGroupID", (Integer) null);
        try{
        	SecurityAdminService service = getService();
        	result = service.deleteReportGrp(null, reportGrpId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Delete a report
     */
    public Serializable deleteReport(IHYAXMLNodeGen request)
    {
        boolean result = false;
        // Deletes a single report by Integer ID. Bulk deletion is handled by the forwarded
        // deleteReports.
        Integer reportId=getParameter(request, "reportID", (Integer)null);
        try{
        	SecurityAdminService service = getService();
        	result=service.deleteReport(null, reportId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Deletes the role
     */
    public Serializable deleteRole(IHYAXMLNodeGen request)
    {
        boolean result = false;
        String roleID=getParameter(request, "strRoleID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	result=service.deleteRole(null, roleID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	deletes a user group
     */
    public Serializable deleteUserGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        String userGroupId=getParameter(request, "strUserGroupID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	result = service.deleteUserGrp(null, userGroupId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);

    }

    /**
     *	Updates the role
     */
    public Serializable updateRole(IHYAXMLNodeGen request)
    {
        boolean result=false;
    	HYASecRole role = null;
        role = new HYASecRole();
        // Reads SecRole into a new role just as addRole does. The reply here is a boxed boolean
        // from updateRole instead of the service's raw return.
        getParameter(request, "SecRole", role);
        try{
        	SecurityAdminService service = getService();
        	result=service.updateRole(null, role);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Updates the database for a user group
     */
    public Serializable updateDBForUserGrp(IHYAXMLNodeGen request)
    {
        boolean result=false;
        // Four String parameters are read, each falling back to null. They reach the service in
        // the order group, database, instance permission, link properties.
        String userGroupId = getParameter(request, "strUserGroupID", (String)null);
        String dbId=getParameter(request, "strDBID", (String) null);
        String instanceID = getParameter(request, "strInstancePermID", (String)null);
        String props=getParameter(request, "strObjLinkProps", (String) null);
        try{
        	SecurityAdminService service = getService();
        	result = service.updateDBForUserGrp(null, userGroupId, dbId,instanceID, props);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	updates the report group permissions for a user
     */
    public Serializable updateReportGrpPermForUser(IHYAXMLNodeGen request)
    {
        boolean result=false;
        String userId = getParameter(request, "strUserID", (String)null);
        // The report group ID is an Integer while the user and instance permission IDs are
        // Strings. They are passed as user, group, instance.
        Integer reposReportGrpId=getParameter(request, "ReportGroupID", (Integer) null);
        String instanceId=getParameter(request, "strInstancePermID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	result=service.updateReportGrpPermForUser(null, userId, reposReportGrpId, instanceId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	Updates a report group
     */
    public Serializable updateReportGrp(IHYAXMLNodeGen request)
    {
        boolean result = false;
        HYAReposReportGrp group=new HYAReposReportGrp() ;
        // The group is built and filled inline, then sent whole to updateReportGrp.
        getParameter(request, "ReposReportGrp", group);

        try{
        	SecurityAdminService service = getService();
        	result=service.updateReportGrp(null, group);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     * Fills a user group from the SecUserGrp node and boxes the boolean result of updateUserGrp.
     * Any Throwable is wrapped, as in the other update handlers.
     */
    public Serializable updateUserGrp(IHYAXMLNodeGen request)
    {
        HYASecUserGrp group = null;
        group = new HYASecUserGrp();
        getParameter(request, "SecUserGrp", group);
        boolean result =false;
        try{
        	SecurityAdminService service = getService();
        	result=service.updateUserGrp(null, group);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    public Serializable getUsers(IHYAXMLNodeGen request)
    {
        // Lists all users. No request parameter is read.
        List result = null;
        try{
           SecurityAdminService service = getService();
           result=service.getUsers(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
        // The cast sits outside the try block, so a list that does not implement Serializable
        // raises a ClassCastException that is not wrapped. A null list is returned as null.
        return  (Serializable) result;
    }

    /**
     *	Returns the object type permissions for a role.
     */
    public Serializable getObjTypePermsForRole(IHYAXMLNodeGen request)
    {
        // The reply is the service's list for one role ID, cast to Serializable on return like
        // every list handler here.
        String roleID = getParameter(request, "strRoleID", (String)null);
        List result = null;
        try{
        	SecurityAdminService service = getService();
        	result=service.getObjTypePermsForRole(null,roleID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return  (Serializable)result;
    }

    /**
     *	Returns the object instance permissions.
     */
    public Serializable getObjInstancePerms(IHYAXMLNodeGen request){

        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Takes no parameters; the request node is not read.
        	result=service.getObjInstancePerms(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return  (Serializable)result;
    }

    /**
     *	gets all supported permissions for the Analyzer.
     */
    public Serializable getObjTypePerms(IHYAXMLNodeGen request){
        List result = null;
        try{
        	SecurityAdminService service = getService();
        	result=service.getObjTypePerms(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return  (Serializable)result;
    }

    public Serializable getRoles(IHYAXMLNodeGen request){
    
       	// Same list pattern with no parameters: fetch all roles, cast the list to Serializable, or
       	// return the wrapped Throwable.
       	List result = null;
        try{
        	SecurityAdminService service = getService();
        	result = service.getRoles(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable)result;
    }

    public Serializable getRolesForUser(IHYAXMLNodeGen request)
    {
        String user = getParameter(request, "strUserID", (String)null);
        List result = null;
        try{
        	SecurityAdminService service = getService();
        	// Roles assigned directly to one user. getRolesForUsersGrps below also includes roles
        	// that come from the user's groups.
        	result=service.getRolesForUser(null,user);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return  (Serializable)result;
    }
	
    public Serializable getRolesForUserGroup(IHYAXMLNodeGen request)
    {
        String userGrp = getParameter(request,"strUserGroupID",(String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Roles for one user group, identified by the strUserGroupID String.
        	result=service.getRolesForUserGroup(null, userGrp);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable)result;
    }

    public Serializable getUserGroups(IHYAXMLNodeGen request)
    {
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// No parameters are read; the reply is the full list from the service.
        	result=service.getUserGroups(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable)result;
    }

    /**
     *	Gets the user for the CSS
     */
    public Serializable getCssUser(IHYAXMLNodeGen request)
    {
         // Populated from the Credential node, as in isUniqueUser. Here too the boolean result of
         // getParameter is ignored.
         HYASecAuthenticationCredential cred=new HYASecAuthenticationCredential();
         getParameter(request, "Credential", cred);
         try{
         	SecurityAdminService service = getService();
         	// The user object is returned as the reply. The compiler only accepts this if
         	// HYASecCssUser can be treated as Serializable.
         	HYASecCssUser user=service.getCssUser(null,cred);
			return user;
         }catch(Throwable t){
         	return wrapException(t);
         }
    }

    public Serializable getUsersForAuthSrvr(IHYAXMLNodeGen request)
    {
        // This EMPTY_LIST never reaches the caller: a successful call overwrites it and a failure
        // returns from the catch block.
        List result = Collections.EMPTY_LIST;
        HYASecAuthSrvr authSvr = new HYASecAuthSrvr();
        // The return value of getParameter is ignored here, so the service receives the AuthServer
        // object even if it was not read. getUserGroupsForAuthSrvr below checks that result first.
        getParameter(request,"AuthServer", authSvr);
        String connectInfo = getParameter(request,"connectInfo", "");
        try{
        	SecurityAdminService service = getService();
        	result=service.getUsersForAuthSrvr(null,authSvr, connectInfo);
        }catch(Throwable t){
        	return wrapException(t);
        }
		
		return (Serializable) result;		
    }

    public Serializable getUserGroupsForAuthSrvr(IHYAXMLNodeGen request)
    {
        // Unlike the method above, this initial EMPTY_LIST is the reply whenever the AuthServer
        // node is not read. Collections.EMPTY_LIST is serializable, so the cast on return
        // succeeds.
        List result = Collections.EMPTY_LIST;

        HYASecAuthSrvr authSvr = new HYASecAuthSrvr();
        if (getParameter(request,"AuthServer", authSvr)) {
            try {
                SecurityAdminService service = getService();
                result=service.getUserGroupsForAuthSrvr(null,authSvr);
            } catch (Throwable t) {
                return wrapException(t);
            }
        }
        return (Serializable) result;		
    }

	public Serializable getAllExternGroupMappings(IHYAXMLNodeGen request)
    {
        List result=null;
        try{
       		SecurityAdminService service = getService();
       		// Lists every external group mapping without parameters. The add, remove and modify
       		// CSS handlers act on one mapping at a time.
       		result=service.getAllExternGroupMappings(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    /**
     *	Returns a list of available user groups for a given role.
     */
    public Serializable getUserGroupsForRole(IHYAXMLNodeGen request)
    {
        // Looks up user groups by role ID. getUsersForRole below does the same for individual
        // users.
        String roleID=getParameter(request,"strRoleID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	result=service.getUserGroupsForRole(null,roleID);
        }catch(Throwable t){
        	return wrapException(t);
        }

        return (Serializable) result;
    }

    /**
     *	Returns a list of users for a given role.
     */
    public Serializable getUsersForRole(IHYAXMLNodeGen request)
    {
        String roleID=getParameter(request,"strRoleID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Same parameter and the same result handling as getUserGroupsForRole.
        	result=service.getUsersForRole(null, roleID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    public Serializable getUsersForUserGrp(IHYAXMLNodeGen request)
    {
        String userGroup=getParameter(request,"strUserGroupID", (String) null);
        List result =null;
        try{
        	SecurityAdminService service = getService();
        	// Members of one user group, identified by the strUserGroupID String.
        	result=service.getUsersForUserGrp(null, userGroup);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    /**
     *	queries a repository server for a list of all report groups.
     */
    public Serializable getAllReportGroups(IHYAXMLNodeGen request)
    {
        List result =null;
        try{
        	SecurityAdminService service = getService();
        	// No parameters are read; returns every report group the service lists.
        	result=service.getAllReportGroups(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    public Serializable getReportGroupsForUser(IHYAXMLNodeGen request)
    {
        String user=getParameter(request,"strUserID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Report groups assigned to the user. getReportGrpsForUsersGrps below adds those
        	// reached through the user's groups.
        	result=service.getReportGroupsForUser(null,user);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    /**
     *	gets a list of repository report groups assigned to the user group.
     */
    public Serializable getReportGroupsForUserGrp(IHYAXMLNodeGen request)
    {
        String userGrp=getParameter(request,"strUserGroupID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Report groups for one user group.
        	result=service.getReportGroupsForUserGrp(null, userGrp);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    /**
     *	Gets the list of repository reports in a report group.
     */
    public Serializable getReports(IHYAXMLNodeGen request)
    {
        // Unlike most lookups, the group ID here is an Integer read from the ReportGroupID node.
        Integer groupId=getParameter(request,"ReportGroupID", (Integer) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	result=service.getReports(null, groupId);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    /**
     *	gets the databases assigned to a user group.
     */
    public Serializable getDatabasesForUserGrp(IHYAXMLNodeGen request)
    {
        String userGrp=getParameter(request,"strUserGroupID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Databases for one user group. The per-user variants follow below.
        	result=service.getDatabasesForUserGrp(null, userGrp);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    /**
     *	gets a user group by its ID.
     */
    public Serializable getUserGrp(IHYAXMLNodeGen request)
    {
        String id = getParameter(request, "strUserGroupID", (String)null);
        try{
        	SecurityAdminService service = getService();
        	// The group object is returned as is, without boxing, and may be null if the service
        	// returns null.
        	HYASecUserGrp group = service.getUserGrp(null,id);
			return group;
        }catch(Throwable t){
        	return wrapException(t);
        }
    }

    /**
     *	gets a user by its ID.
     */
    public Serializable getUser(IHYAXMLNodeGen request)
    {
        String userId=getParameter(request,"strUserID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	// Returns the service's user object directly.
        	return service.getUser(null,userId);
        }catch(Throwable t){
        	return wrapException(t);
        }
    }

    /**
     *	gets the objectLinks for an object.
     */
    public Serializable getObjectLinksForObject(IHYAXMLNodeGen request)
    {
        String objectID=getParameter(request,"strObjectID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Links for one object ID, read as a String with a null fallback.
        	result=service.getObjectLinksForObject(null,objectID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    /**
     *	gets the databases for a user
     */
    public Serializable getDatabasesForUser(IHYAXMLNodeGen request)
    {
        String user=getParameter(request,"strUserID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Databases assigned to the user. getDatabasesForUsersGrps below also covers the
        	// user's groups.
        	result=service.getDatabasesForUser(null,user);
        }catch(Throwable t){
        	return wrapException(t);
        }
		return (Serializable) result;
    }

    /**
     *	gets the databases for the user and the user groups associated with that
     *	user
     */
    public Serializable getDatabasesForUsersGrps(IHYAXMLNodeGen request)
    {
        String userID=getParameter(request,"strUserID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Same user ID parameter as getDatabasesForUser but a wider service query.
        	result=service.getDatabasesForUsersGrps(null,userID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return (Serializable) result;
    }

    /**
     *	gets the reportgroups for a users.  this includes groups that are
     *	given explicitly to the user and those groups that are given to user
     *	groups of which the user is a member
     */
    public Serializable getReportGrpsForUsersGrps(IHYAXMLNodeGen request)
    {
        String userID=getParameter(request,"strUserID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Same parameter and result handling as the other per-user list handlers.
        	result=service.getReportGrpsForUsersGrps(null, userID);
        }catch(Throwable t){
        	return wrapException(t);
        }
        
		return (Serializable) result;
    }

    /**
     *	Gets a list of roles for a user and for user groups of which the
     *	user is a member
     */
    public Serializable getRolesForUsersGrps(IHYAXMLNodeGen request)
    {
        String user=getParameter(request,"strUserID", (String) null);
        List result=null;
        try{
        	SecurityAdminService service = getService();
        	// Same pattern; roles are gathered by the service from the user and the user's groups.
        	result=service.getRolesForUsersGrps(null, user);
        }catch(Throwable t){
        	return wrapException(t);
        }
		return (Serializable) result;
    }

    /**
     *	returns true or false if the user has Administrator rights
     */
    public Serializable verifyAdminRights(IHYAXMLNodeGen request)
    {
        boolean result=false;
        String user=getParameter(request,"strUserID", (String) null);
        try{
        	SecurityAdminService service = getService();
        	// The boolean from the service is boxed below. On an exception the catch returns a
        	// wrapped reply, so false always means the service answered false.
        	result=service.verifyAdminRights(null,user);
        }catch(Throwable t){
        	return wrapException(t);
        }
		
        return (Serializable) new Boolean(result);
    }

    /**
     *	Gets the default authentication server
     */
    public Serializable getDefaultAuthSrvr(IHYAXMLNodeGen request)
    {
        HYASecAuthSrvr result = null;
        try{
        	SecurityAdminService service = getService();
        	// Takes no parameters. The reply is the server object itself, or null if the service
        	// returns null.
        	result=service.getDefaultAuthSrvr(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
        
        return result;
    }

    /**
     *	Enables or disables CSS authentication
     */
    public Serializable setCssEnabled(IHYAXMLNodeGen request)
    {
        boolean result=false;
        // The boolean variant of getParameter is used with false as the fallback.
        boolean cssEnabled=getParameter(request,"boolCssEnabled", false);
        try{
            SecurityAdminService service = getService();
            service.setCssEnabled(null,cssEnabled);
			// The service returns nothing here, so true only records that the call completed
			// without throwing. A failure comes back through wrapException, never as false.
			result=true;
        }catch(Throwable t){
        	return wrapException(t);
        }
		
        return new Boolean(result);
    }

    /**
     *	sets the default authentication server
     */
    public Serializable setDefaultAuthSrvr(IHYAXMLNodeGen request)
    {
        boolean result=false;
        HYASecAuthSrvr authSvr= new HYASecAuthSrvr();
        // If the AuthServer node is not read, null is passed to the service in place of the empty
        // object. The call still happens either way.
        if (getParameter(request,"AuthServer", authSvr)==false){
            authSvr = null;
        }
        try{
            SecurityAdminService service = getService();
            service.setDefaultAuthSrvr(null,authSvr);
			// As in setCssEnabled, true means only that setDefaultAuthSrvr returned without
			// throwing.
			result=true;
        }catch(Throwable t){
        	return wrapException(t);
        }
		
        return new Boolean(result);
    }

    /**
     *	gets the css properties file to the client
     */
    public Serializable getCssConfigFile(IHYAXMLNodeGen request)
    {
        try{
        SecurityAdminService service = getService();
        // The service's reply is returned directly, so its Serializable type comes from
        // getCssConfigFile.
        return service.getCssConfigFile(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
    }

    /**
     *	Sets the path name of the css properties file
     */
    public Serializable setCssConfigFile(IHYAXMLNodeGen request)
    {
        
        boolean result=false;
        // The file name falls back to an empty string and is passed on unchanged. True is set only
        // after setCssConfigFile returns.
        String fileName = getParameter(request, "FileName", "");
        try{
        	SecurityAdminService service = getService();
        	service.setCssConfigFile(null, fileName);
        	result=true;
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     *	creates a authentication server 
     */
    public Serializable createAuthSrvr(IHYAXMLNodeGen request)
    {
        boolean done = false;
        HYASecAuthSrvr server = new HYASecAuthSrvr();
        // The service is called only if the AuthServer node was read. Otherwise the reply is
        // false, the only way this handler returns false.
        if (getParameter(request,"AuthServer", server)) {
           try{
               SecurityAdminService service = getService();
           	   service.createAuthSrvr(null, server);
               // Set after the call returns, so true means the call completed without throwing.
               done=true;
           }catch(Throwable t) {
           	   return wrapException(t);
           }
        }
        return new Boolean(done);
    }
    
    /**
     *	updates the authentication server.
     *
     */
    public Serializable updateAuthSrvr(IHYAXMLNodeGen request)
    {
        boolean done = false;
        HYASecAuthSrvr server= new HYASecAuthSrvr();
        // Same guard as createAuthSrvr: a missing AuthServer node gives false without calling the
        // service.
        if (getParameter(request,"AuthServer", server)){
			try{
				SecurityAdminService service = getService();
				service.updateAuthSrvr(null,server);
				done=true;
            }catch(Throwable t){
            	return wrapException(t);
            }
        }
        return new Boolean(done);
    }

     /**
     *	gets the password expiration interval
     */
    public Serializable getPwdExpirationInterval(IHYAXMLNodeGen request)
    {
        // The -1 is overwritten on success, and the catch returns early on failure, so -1 reaches
        // the caller only if the service itself returns it.
        int result=-1;
        try{
        	SecurityAdminService service = getService();
        	result=service.getPwdExpirationInterval(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
		 return new Integer(result);
        
    }

    /**
     *	Sets the password expiration interval.
     */
    public Serializable setPwdExpirationInterval(IHYAXMLNodeGen request)
    {
        boolean result=false;
        // The interval falls back to an Integer zero when the node gives no value, and that
        // Integer is passed on to the service.
        Integer pwdExpInterval= getParameter(request,"PwdExpireInterval", new Integer(0));
        try{
        	SecurityAdminService service = getService();
        	result=service.setPwdExpirationInterval(null,pwdExpInterval);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

     /**
     *	gets the MailServer setting
     */
    public Serializable getMailServer(IHYAXMLNodeGen request)
    {
        // The reply is the String from the service, possibly null.
        String result = null;
        try{
        	SecurityAdminService service = getService();
        	result = service.getMailServer(null);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return result;
    }


    /**
    *	Sets the MailServer setting
    */
    public Serializable setMailServer(IHYAXMLNodeGen request)
    {
        // No initial value is needed because the catch block returns. The compiler sees result as
        // assigned on every path that reaches the return.
        boolean result;
        // The mail server name falls back to an empty string. The boxed reply is whatever boolean
        // setMailServer returns.
        String mailServer = getParameter(request,"MailServer", "");
        try{
        	SecurityAdminService service = getService();
        	result=service.setMailServer(null,mailServer);
        }catch(Throwable t){
        	return wrapException(t);
        }
        return new Boolean(result);
    }

    /**
     * Calls the base class version and returns its reply unchanged. Every method from here to the
     * end that returns super's reply behaves the same way; getSessionInfo is the only one in this
     * block with its own logic.
     */
    public Serializable getHubConnection(IHYAXMLNodeGen request)
    {
        return super.getHubConnection(request);
    }

    public Serializable setHubConnection(IHYAXMLNodeGen request)
    {
        return super.setHubConnection(request);
    }

    public Serializable getReportGroupByName(IHYAXMLNodeGen request)
    {
        return super.getReportGroupByName(request);
    }

    public Serializable getNewDatabasesFromServer(IHYAXMLNodeGen request)
    {
        return super.getNewDatabasesFromServer(request);
    }

    public Serializable getHFMApplicationsFromServer(IHYAXMLNodeGen request)
    {
        return super.getHFMApplicationsFromServer(request);
    }

    public Serializable saveDatabases(IHYAXMLNodeGen request)
    {
        return super.saveDatabases(request);
    }

    /**
     * User updates go through the base handler, while adding and deleting users are handled above
     * through SecurityAdminService.
     */
    public Serializable updateUser(IHYAXMLNodeGen request)
    {
        return super.updateUser(request);
    }

    public Serializable updatePasswordForUser(IHYAXMLNodeGen request)
    {
        return super.updatePasswordForUser(request);
    }

    public Serializable updateDBForUser(IHYAXMLNodeGen request)
    {
        return super.updateDBForUser(request);
    }

    public Serializable getRelatedContentServers(IHYAXMLNodeGen request)
    {
        return super.getRelatedContentServers(request);
    }

    /**
     * The per-user database add and delete are forwarded to the base handler. The per-group
     * versions above call the service directly.
     */
    public Serializable addDBToUser(IHYAXMLNodeGen request)
    {
        return super.addDBToUser(request);
    }

    public Serializable deleteDBFromUser(IHYAXMLNodeGen request)
    {
        return super.deleteDBFromUser(request);
    }

    /**
     * The user-group version of the report group permission update is forwarded.
     * updateReportGrpPermForUser above calls the service itself.
     */
    public Serializable updateReportGrpPermForUserGrp(IHYAXMLNodeGen request)
    {
        return super.updateReportGrpPermForUserGrp(request);
    }

    public Serializable updateReportGroupProps(IHYAXMLNodeGen request)
    {
        return super.updateReportGroupProps(request);
    }

    public Serializable deleteUserGrpFromReportGrp(IHYAXMLNodeGen request)
    {
        return super.deleteUserGrpFromReportGrp(request);
    }

    public Serializable getDatabases(IHYAXMLNodeGen request)
    {
        return super.getDatabases(request);
    }

    public Serializable getAliasTableNames(IHYAXMLNodeGen request)
    {
        return super.getAliasTableNames(request);
    }

    public Serializable getDatabaseByName(IHYAXMLNodeGen request)
    {
        return super.getDatabaseByName(request);
    }

    public Serializable getAllDatabases(IHYAXMLNodeGen request)
    {
        return super.getAllDatabases(request);
    }

    /**
     * Adding and removing a user group on a report group both go through the base handler.
     */
    public Serializable addUserGrpToReportGrp(IHYAXMLNodeGen request)
    {
        return super.addUserGrpToReportGrp(request);
    }

    public Serializable getDatabase(IHYAXMLNodeGen request)
    {
        return super.getDatabase(request);
    }

    public Serializable getUserGroupsForUser(IHYAXMLNodeGen request)
    {
        return super.getUserGroupsForUser(request);
    }

    public Serializable getReposReportGrp(IHYAXMLNodeGen request)
    {
        return super.getReposReportGrp(request);
    }

    /**
     * Creating and closing SSOLAP are both forwarded unchanged to the base handler.
     */
    public Serializable closeSSOLAP(IHYAXMLNodeGen request)
    {
        return super.closeSSOLAP(request);
    }

    public Serializable createSSOLAP(IHYAXMLNodeGen request)
    {
        return super.createSSOLAP(request);
    }

    public Serializable deleteDatabaseConnection(IHYAXMLNodeGen request)
    {
        return super.deleteDatabaseConnection(request);
    }

    public Serializable saveUserProps(IHYAXMLNodeGen request)
    {
        return super.saveUserProps(request);
    }

    public Serializable reportNameExists(IHYAXMLNodeGen request)
    {
        return super.reportNameExists(request);
    }

    public Serializable updateReportProps(IHYAXMLNodeGen request)
    {
        return super.updateReportProps(request);
    }

    public Serializable listReportGroups(IHYAXMLNodeGen request)
    {
        return super.listReportGroups(request);
    }

    public Serializable listReports(IHYAXMLNodeGen request)
    {
        return super.listReports(request);
    }

    public Serializable getReportGroupByID(IHYAXMLNodeGen request)
    {
        return super.getReportGroupByID(request);
    }

    public Serializable getReportByName(IHYAXMLNodeGen request)
    {
        return super.getReportByName(request);
    }

    public Serializable getServerProps(IHYAXMLNodeGen request)
    {
        return super.getServerProps(request);
    }

    public Serializable getAuthServers(IHYAXMLNodeGen request)
    {
        return super.getAuthServers(request);
    }

    public Serializable loadReport(IHYAXMLNodeGen request)
    {
        return super.loadReport(request);
    }

    public Serializable saveReport(IHYAXMLNodeGen request)
    {
        return super.saveReport(request);
    }

    public Serializable saveReportAs(IHYAXMLNodeGen request)
    {
        return super.saveReportAs(request);
    }

    public Serializable deleteReports(IHYAXMLNodeGen request)
    {
        return super.deleteReports(request);
    }

    /**
     * Forwarded group deletion; deleteReportGrp above deletes a report group by Integer ID through
     * the service.
     */
    public Serializable deleteReportGroup(IHYAXMLNodeGen request)
    {
        return super.deleteReportGroup(request);
    }

    public Serializable getUserRolePerms(IHYAXMLNodeGen request)
    {
        return super.getUserRolePerms(request);
    }

    public Serializable getColumnsForSQLQuery(IHYAXMLNodeGen request)
    {
        return super.getColumnsForSQLQuery(request);
    }

    /**
     *	Returns session information like license expiration, type etc.
     */
    public Serializable getSessionInfo(IHYAXMLNodeGen request)
    {
        // Builds four display strings, each starting with a newline, in the order key, licensed
        // user count, evaluation flag, expiration date. None of these calls is inside a try block,
        // so a failure here propagates instead of being wrapped.
        ArrayList result=new ArrayList();

        // Both the key constant and the property lookup are reached through the context's license
        // manager. The request node is never read.
        result.add("\nLicense: "+getContext().getLicenseManager().getProperty(getContext().getLicenseManager().LICENSEKEY));
        result.add("\nNumber of Licensed Users: "+getContext().getLicenseManager().
            getNumberOfLicensedUsers());

        // String.valueOf turns the evaluation flag into text before it is joined to the label.
        result.add("\nEvaluation License: "+String.valueOf(getContext().getLicenseManager().
            isEvaluation()));

        result.add("\nLicense Date Expiration: "+getContext().getLicenseManager().getExpirationDate());

        // Returns the ArrayList itself; ArrayList implements Serializable, so no cast is needed.
        return result;
    }

    /**
     * Forwards to the base handler; the reply is whatever the base class returns.
     */
    public Serializable testJDBCConnection(IHYAXMLNodeGen request)
    {
        return super.testJDBCConnection(request);
    }

    public Serializable getServerInfo(IHYAXMLNodeGen request)
    {
        return super.getServerInfo(request);
    }

    public Serializable isHFMPlugInSupported(IHYAXMLNodeGen request)
    {
        return super.isHFMPlugInSupported(request);
    }

    public Serializable isMsOlapPlugInSupported(IHYAXMLNodeGen request)
    {
        return super.isMsOlapPlugInSupported(request);
    }

    /**
     * Forwards to the base handler like the other pass-through methods.
     */
    public Serializable validateID(IHYAXMLNodeGen request)
    {
        return super.validateID(request);
    }
}
