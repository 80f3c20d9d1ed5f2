package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.repository.common.HYAReposSysProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.List;

/**
 * Id and XML facade class for managing XML/Idl input data to the AdminSession Object.  
 *
 */

public class HYASSXAdminSession extends HYASSXUserSession {
	
	/**
	 * Constructor.
	 * @param hostObj	The object for which this class is handling XML requests
	 * @param ssCache	The Analyzer Server Session Cache
	 */
	public HYASSXAdminSession(IHYASSBaseXML hostObj, HYASSCache ssCache) {
		// Both arguments go to HYASSXUserSession. The host object must be an HYASSAdminSession for
		// the handlers below to work, because getAdminSession casts it.
		super(hostObj, ssCache);
	}//End Constructor.
	
	/**
	 * Cast host object to an HYASSAdminSession.
	 * 
	 * @return HYASSAdminSession	The admin session.
	 */
	private HYASSAdminSession getAdminSession(){
		// The cast throws ClassCastException when the host object is not an HYASSAdminSession.
		// Every handler except pingRequest calls this inside its try block, so in those handlers
		// the failure reaches handleException like any other error.
		HYASSAdminSession adminSession = (HYASSAdminSession) getHostObj();
		return adminSession;
	}//End getAdminSession.

	/**
	 * Verify connection (ping) between the web tier and the base server.
	 * 
	 * @param	reqCmdObj		Request Command Object.
	 * @return  Serializable	Boolean 
	 */
	public Serializable pingRequest(IHYAXMLNodeGen reqCmdObj){
		// Unlike every other handler here, this call sits outside any try block. A failed cast or
		// a ping error therefore propagates to the caller instead of going through
		// handleException. The request object is ignored, and null is passed on.
		boolean retVal = ((HYASSBaseSession) getAdminSession()).pingRequest(null);
		// The primitive result is boxed so it can be returned as Serializable.
		return new Boolean(retVal); 
	}//End pingRequest.
	
	/**
	 * Check to see whether a login name is unique.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating whether the login name is unique.
	 */
	public Serializable isUniqueLoginName(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		// Parameter keys are matched exactly as written, so "strLoginName" and every key below are
		// part of the request format. Renaming one on either side breaks the lookup. A missing
		// parameter yields null, and that null is passed to the session unchanged.
		String strLoginName = getParameterString(reqCmdObj, "strLoginName", null);	
		try {
			// The first session argument is null in every call in this class. Because the catch
			// returns early, the initial false in retVal is never sent back. The caller gets
			// either the session's answer as a Boolean or whatever handleException produces.
			retVal = getAdminSession().isUniqueLoginName(null, strLoginName);
		} catch (Throwable t) {
			// Catching Throwable routes errors as well as exceptions through handleException. A
			// caller expecting a Boolean must therefore allow for a different reply type when the
			// call fails.
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End isUniqueLoginName.
	
	/**
	 * Check to see whether a userGroup name is unique.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating whether the userGroup name is unique.
	 */
	public Serializable isUniqueUserGroupName(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strUserGrpName = getParameterString(reqCmdObj, "strUserGroupName", null);	
		try {
			retVal = getAdminSession().isUniqueUserGroupName(null, strUserGrpName);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End isUniqueUserGroupName.
	
	/**
	 * Check to see whether a role name is unique.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating whether the role name is unique.
	 */
	public Serializable isUniqueRoleName(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strRoleName = getParameterString(reqCmdObj, "strRoleName", null);	
		try {
			retVal = getAdminSession().isUniqueRoleName(null, strRoleName);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End isUniqueRoleName.
	
	/**
	 * Add a role to the server.
	 * @param	reqCmdObj	Request Command Object. 
	 * @return	Object		The new role.
	 */
	public Serializable addRole(IHYAXMLNodeGen reqCmdObj){
		//The object to return.
		HYASecRole retVal = null;

		//The object to create must be of the proper class.
		HYASecRole hyaSecRole = new HYASecRole(this.getXMLClassName());
		//Serialize the parameters.
		getParameterObject(reqCmdObj, "SecRole", hyaSecRole);
		try {
			// The boolean returned by getParameterObject is not checked in this handler. A request
			// without a SecRole element still sends the freshly constructed role, built with this
			// facade's XML class name, on to the session.
			retVal = getAdminSession().addRole(null, hyaSecRole);
		} catch (Throwable t) {
			return handleException(t);	
		}
		// The role returned by the session is passed back as is, so a null from the session
		// reaches the caller as null.
		return retVal;
	} //End addRole.
	
	
	/**
	 * Delete permission from a role.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable deleteObjTypePermForRole(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String roleID = getParameterString(reqCmdObj, "strRoleID", null);	
		String objTypePermID = getParameterString(reqCmdObj, "strPermID", null);	
		try {
			// Role ID first, then permission ID, the same order addObjTypePermToRole uses. Note
			// that the permission key is "strPermID", not a name built from the method name.
			retVal = getAdminSession().deleteObjTypePermForRole(null, roleID, objTypePermID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End deleteObjTypePermForRole.
	
	/**
	 * Add an object type permission to a role
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable addObjTypePermToRole(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String roleID = getParameterString(reqCmdObj, "strRoleID", null);	
		String objTypePermID = getParameterString(reqCmdObj, "strPermID", null);	
		try {
			// Same argument order as deleteObjTypePermForRole: role ID, then permission ID.
			retVal = getAdminSession().addObjTypePermToRole(null, roleID, objTypePermID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End addObjTypePermToRole.
	
	/**
	 * Add a user to a group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable addUserToUserGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strUserGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		try {
			// The group ID precedes the user ID, the reverse of deleteUserFromUserGrp.
			retVal = getAdminSession().addUserToUserGrp(null, strUserGrpID, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End addUserToUserGrp.
	
	/**
	 * Add a user group to the server.
	 * @param	reqCmdObj	Request Command Object. 
	 * @return	Object		The new user group.
	 */
	public Serializable addUserGrp(IHYAXMLNodeGen reqCmdObj){
		//The object to return.
		HYASecUserGrp retVal = null;

		//The object to create must be of the proper class.
		HYASecUserGrp hyaSecUserGrp = new HYASecUserGrp(this.getXMLClassName());
		//Serialize the parameters.
		getParameterObject(reqCmdObj, "SecUserGrp", hyaSecUserGrp);
		try {
			// As in addRole, the result of reading SecUserGrp is not checked before the call.
			retVal = getAdminSession().addUserGrp(null, hyaSecUserGrp);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return retVal;
	} //End addUserGrp.
	
	/**
	 * Add a report group to the server.
	 * @param	reqCmdObj	Request Command Object. 
	 * @return	Object		The new report group.
	 */
	public Serializable addReportGrp(IHYAXMLNodeGen reqCmdObj){
		//The object to return.
		HYAReposReportGrp retVal = null;

		//The object to create.
		HYAReposReportGrp hyaReposReportGrp = new HYAReposReportGrp(this.getXMLClassName());
		//Serialize the parameters.
		getParameterObject(reqCmdObj, "ReposReportGrp", hyaReposReportGrp);
		try {
			// As in addRole, the constructed report group is sent whether or not a ReposReportGrp
			// element filled it.
			retVal = getAdminSession().addReportGrp(null, hyaReposReportGrp);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return retVal;
	} //End addReportGrp.

	/**
	 * Add a single role to a given user.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable addRoleToUser(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strRoleID = getParameterString(reqCmdObj, "strRoleID", null);	
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		try {
				// The session call takes the user ID before the role ID, the reverse of the order
				// the parameters are read in. The reading order has no effect, but swapping these
				// arguments would silently change which ID is treated as the user.
				retVal = getAdminSession().addRoleToUser(null, strUserID, strRoleID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End addRoleToUser.
	
	/**
	 * Add a single role to a given user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable addRoleToUserGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strRoleID = getParameterString(reqCmdObj, "strRoleID", null);	
		String strUserGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		try {
				// The group ID goes first and the role ID second, the same owner-then-role order
				// that addRoleToUser uses.
				retVal = getAdminSession().addRoleToUserGrp(null, strUserGrpID, strRoleID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End addRoleToUserGrp.
	
	/**
	 * Add a single database to a given user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	String Database ID. 
	 */
	public Serializable addDBToUserGrp(IHYAXMLNodeGen reqCmdObj){
		String retVal = null;
		String strDBID = getParameterString(reqCmdObj, "strDBID", null);	
		String strUserGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		try {
 				// The group ID comes first and the database ID second. The result is the String
 				// returned by the session, not a Boolean, and a null from the session is returned
 				// unchanged.
 				retVal = getAdminSession().addDBToUserGrp(null, strUserGrpID, strDBID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return retVal;
	} // End addDBToUserGrp.
	
	/**
	 * Add a user to the server.
	 * @param	reqCmdObj	Request Command Object. 
	 * @return	Object		The new user.
	 */
	public Serializable addUser(IHYAXMLNodeGen reqCmdObj){
		//The object to return.
		HYASecUser retVal = null;

		//The object to create must be of the proper class.
		HYASecUser hyaSecUser = new HYASecUser(this.getXMLClassName());
		//Serialize the parameters.
		getParameterObject(reqCmdObj, "SecUser", hyaSecUser);
		
		try {
			// The SecUser element is not checked either, so the constructed user is passed on
			// regardless.
			retVal = getAdminSession().addUser(null, hyaSecUser );
		} catch (Throwable t) {
			return handleException(t);	
		}
		return retVal;
	} //End addUser.
	
	/**
	 * Delete a single role from a given user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable deleteRoleFromUserGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strRoleID = getParameterString(reqCmdObj, "strRoleID", null);	
		String strUserGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		try {
				// Group ID first and role ID second, matching addRoleToUserGrp.
				retVal = getAdminSession().deleteRoleFromUserGrp(null, strUserGrpID, strRoleID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End deleteRoleFromUserGrp.
	
	/**
	 * Move a report to another report group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating whether the report was moved.
	 */
	public Serializable moveReportToReportGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		// The key casing differs: "ReportGroupID" starts with a capital letter while "reportID"
		// does not, and both must be sent exactly so. Both are read as Integer, and because
		// nothing is unboxed in this class, a missing value reaches the session as null.
		Integer reportGrpID = getParameterInteger(reqCmdObj, "ReportGroupID", null);	
		Integer reportID = getParameterInteger(reqCmdObj, "reportID", null);	
		try {
				// The report ID is passed before the group ID, even though the group ID is read
				// first.
				retVal = getAdminSession().moveReportToReportGrp(null, reportID, reportGrpID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End moveReportToReportGrp.
	
	/**
	 * Add a user to a report group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable addUserToReportGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		// The report group ID is read as an Integer and the user ID as a String. A missing value
		// of either kind is passed on as null.
		Integer reportGrpID = getParameterInteger(reqCmdObj, "ReportGroupID", null);
		String strUserID = getParameterString(reqCmdObj, "strUserID", null); 	
		try {
 				retVal = getAdminSession().addUserToReportGrp(null, reportGrpID, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);
	} // End addUserToReportGrp.
	
	/**
	 * Delete a user from a report group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable deleteUserFromReportGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		Integer reportGrpID = getParameterInteger(reqCmdObj, "ReportGroupID", null);
		String strUserID = getParameterString(reqCmdObj, "strUserID", null); 	
		try {
 				// Report group ID first and user ID second, matching addUserToReportGrp.
 				retVal = getAdminSession().deleteUserFromReportGrp(null, reportGrpID, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);
	} // End deleteUserFromReportGrp.
	
	/**
	 * Delete a single role from a given user.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable deleteRoleFromUser(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strRoleID = getParameterString(reqCmdObj, "strRoleID", null);	
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		try {
				// User ID first and role ID second, matching addRoleToUser.
				retVal = getAdminSession().deleteRoleFromUser(null, strUserID, strRoleID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End deleteRoleFromUser.
	
	/**
	 * Delete a single database from a given user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable deleteDBFromUserGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String dbID = getParameterString(reqCmdObj, "strDBID", null);	
		String strUserGroupID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		try {
				// Here the database ID comes before the group ID. That is the opposite of
				// addDBToUserGrp and updateDBForUserGrp, so each call must follow its own session
				// signature rather than its neighbours.
				retVal = getAdminSession().deleteDBFromUserGrp(null, dbID, strUserGroupID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End deleteDBFromUserGrp.
	
	/**
	 * Delete a single user from a given user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable deleteUserFromUserGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		String strUserGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		try {
				// The user ID precedes the group ID here, while addUserToUserGrp passes the group
				// ID first.
				retVal = getAdminSession().deleteUserFromUserGrp(null, strUserID, strUserGrpID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End deleteUserFromUserGrp.
	
	/**
	 * Delete a user from the server.
	 * @param	reqCmdObj	Request Command Object. 
	 * @return	Boolean		An indication that the user was removed.
	 */
	public Serializable deleteUser(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;	
		//The object to delete must be of the proper class.
		HYASecUser hyaSecUser = new HYASecUser(this.getXMLClassName());
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		
		try {
			// Only the strUserID parameter reaches the session; a missing ID is passed as null.
			retVal = getAdminSession().deleteUser(null, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);
	} //End deleteUser.
	
	/**
	 * Delete a report group from the server.
	 * @param	reqCmdObj	Request Command Object. 
	 * @return	Boolean		An indication that the report group was removed.
	 */
	public Serializable deleteReportGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;	
		Integer reportGroupID = getParameterInteger(reqCmdObj, "ReportGroupID", null);

		try {
			// The ID is read under "ReportGroupID" with the capital R used by the other report
			// group handlers. A missing value is passed as null.
			retVal = getAdminSession().deleteReportGrp(null, reportGroupID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);
	} //End deleteReportGrp.

	/**
	 * Delete a report from the server.
	 * @param	reqCmdObj	Request Command Object. 
	 * @return	Boolean		An indication that the report was removed.
	 */
	public Serializable deleteReport(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;	
		Integer reportID = getParameterInteger(reqCmdObj, "reportID", null);

		try {
			// The report ID uses the lower-case "reportID" key, as in moveReportToReportGrp.
			retVal = getAdminSession().deleteReport(null, reportID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);
	} //End deleteReport.

	/**
	 * Delete a single role from the server.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable deleteRole(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strRoleID = getParameterString(reqCmdObj, "strRoleID", null);	
		try {
			// A missing strRoleID reaches the session as null. What the session does with it
			// decides the reply.
			retVal = getAdminSession().deleteRole(null, strRoleID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End deleteRole.
	
	/**
	 * Delete a single user group from the server.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable deleteUserGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String userGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		try {
			// The group ID key is "strUserGroupID", shared by every user group handler in this
			// class.
			retVal = getAdminSession().deleteUserGrp(null, userGrpID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End deleteUserGrp.
	
	/**
	 * Update the properties for a given role.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable updateRole(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		//The object to update must be of the role class.
		HYASecRole hyaSecRole = new HYASecRole(this.getXMLClassName());
		//Serialize the parameters.
		getParameterObject(reqCmdObj, "SecRole", hyaSecRole);
		
		try {
			// The role is rebuilt from the SecRole element exactly as in addRole, and the read
			// result is not checked here either.
			retVal = getAdminSession().updateRole(null, hyaSecRole);
		} catch (Throwable t) {
			return handleException(t);
		}
		return new Boolean(retVal);
	} //End updateRole.
	
	/**
	 * Update the database for a given user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable updateDBForUserGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String userGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);
		String dbID = getParameterString(reqCmdObj, "strDBID", null);
		String modifyInstancePermID =  getParameterString(reqCmdObj, "strInstancePermID", null);
		String objectLinkProps = getParameterString(reqCmdObj, "strObjLinkProps", null);
	
		try {
			// Any of the four strings may be null when its parameter is absent. They are passed in
			// the order group, database, instance permission, link properties.
			retVal = getAdminSession().updateDBForUserGrp(null, userGrpID, dbID, modifyInstancePermID, objectLinkProps);
		} catch (Throwable t) {
			return handleException(t);
		}
		return new Boolean(retVal);
	} //End updateDBForUserGrp().

	/**
	 * Update the Instance Permission on the given report group for the given User.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable updateReportGrpPermForUser(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String userID = getParameterString(reqCmdObj, "strUserID", null);
		Integer rptGrpID = getParameterInteger(reqCmdObj, "ReportGroupID", null);
		String modifyInstancePermID =  getParameterString(reqCmdObj, "strInstancePermID", null);
	
		try {
			// The arguments go in the order user ID, report group ID as an Integer, then
			// permission ID.
			retVal = getAdminSession().updateReportGrpPermForUser(null, userID, rptGrpID, modifyInstancePermID);
		} catch (Throwable t) {
			return handleException(t);
		}
		return new Boolean(retVal);
	} //End updateReportGrpPermForUser.

	/**
	 * Update the properties of a given report group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating whether the report group was updated.
	 */
	public Serializable updateReportGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		//The object to save must be of the report group class.
		HYAReposReportGrp reposReportGrp = new HYAReposReportGrp(this.getXMLClassName());
		//Serialize the parameters.
		getParameterObject(reqCmdObj, "ReposReportGrp", reposReportGrp);
		
		try {
			// The update object is filled from ReposReportGrp as in addReportGrp, with no check
			// that the element was present.
			retVal = getAdminSession().updateReportGrp(null, reposReportGrp);
		} catch (Throwable t) {
			return handleException(t);
		}
		return new Boolean(retVal);
	} //End updateReportGrp.
	
	/**
	 * Update the properties of a given user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable updateUserGrp(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		//The object to save must be of the user group class.
		HYASecUserGrp hyaSecUserGrp = new HYASecUserGrp(this.getXMLClassName());
		//Serialize the parameters.
		getParameterObject(reqCmdObj, "SecUserGrp", hyaSecUserGrp);
		try {
			// The update object is filled from SecUserGrp as in addUserGrp, with no check that the
			// element was present.
			retVal = getAdminSession().updateUserGrp(null, hyaSecUserGrp);
		} catch (Throwable t) {
			return handleException(t);
		}
		return new Boolean(retVal);
	} //End updateUserGrp.
	
	/**
	 * Get all of the users.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of users.
	 */
	public Serializable getUsers(IHYAXMLNodeGen reqCmdObj){
		List	retVal = null;
		try {
			// No parameters are read, so the request object is not consulted.
			retVal = getAdminSession().getUsers(null);
		} catch (Throwable t) {
			return handleException(t);	
		}
		// The cast runs after the try block has closed. A null list passes through and reaches the
		// caller as null. A List implementation that is not Serializable throws ClassCastException
		// here, and handleException does not see it. The same holds for every list handler below.
		return (Serializable) retVal;
	} //End getUsers().
	
	/**
	 * Get the object type permissions for a role.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of permissions.
	 */
	public Serializable getObjTypePermsForRole(IHYAXMLNodeGen reqCmdObj){
		String strRoleID = getParameterString(reqCmdObj, "strRoleID", null);	
		List	retVal = null;
		try {
			// A missing strRoleID reaches the session as null, and the list cast below applies as
			// in getUsers.
			retVal = getAdminSession().getObjTypePermsForRole(null, strRoleID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getObjTypePermsForRole().
	
	/**
	 * Get all of the object instance permissions.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of permissions.
	 */
	public Serializable getObjInstancePerms(IHYAXMLNodeGen reqCmdObj){
		List	retVal = null;
		try {
			retVal = getAdminSession().getObjInstancePerms(null);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getObjInstancePerms().
	
	/**
	 * Get all of the object type permissions.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of permissions.
	 */
	public Serializable getObjTypePerms(IHYAXMLNodeGen reqCmdObj){
		List	retVal = null;
		try {
			retVal = getAdminSession().getObjTypePerms(null);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getObjTypePerms().
	
	/**
	 * Get all of the roles.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of roles.
	 */
	public Serializable getRoles(IHYAXMLNodeGen reqCmdObj){
		List	retVal = null;
		try {
			retVal = getAdminSession().getRoles(null);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getRoles().
	
	/**
	 * Get all of the roles for a user.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of roles.
	 */
	public Serializable getRolesForUser(IHYAXMLNodeGen reqCmdObj){
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getRolesForUser(null, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getRolesForUser().
	
	/**
	 * Get all of the roles for a group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of roles.
	 */
	public Serializable getRolesForUserGroup(IHYAXMLNodeGen reqCmdObj){
		String strUserGroupID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getRolesForUserGroup(null, strUserGroupID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getRolesForUserGroup().
	
	/**
	 * Get all of the user groups.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of HYASecUserGrps.
	 */
	public Serializable getUserGroups(IHYAXMLNodeGen reqCmdObj){
		List	retVal = null;
		try {
			retVal = getAdminSession().getUserGroups(null);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getUserGroups().
	
	/**
	 * Get all of the user groups for a role.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of user groups.
	 */
	public Serializable getUserGroupsForRole(IHYAXMLNodeGen reqCmdObj){
		String strRoleID = getParameterString(reqCmdObj, "strRoleID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getUserGroupsForRole(null, strRoleID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getUserGroupsForRole().
	
	/**
	 * Get all of the users for a role.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of users.
	 */
	public Serializable getUsersForRole(IHYAXMLNodeGen reqCmdObj){
		String strRoleID = getParameterString(reqCmdObj, "strRoleID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getUsersForRole(null, strRoleID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getUsersForRole().
	
	/**
	 * Get all of the users for a user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of users.
	 */
	public Serializable getUsersForUserGrp(IHYAXMLNodeGen reqCmdObj){
		String strUserGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getUsersForUserGrp(null, strUserGrpID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} // End getUsersForUserGrp().
	
	/**
	 * Get a list of report groups for the analyzer.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of report groups.
	 */
	public Serializable getAllReportGroups(IHYAXMLNodeGen reqCmdObj){
		List	retVal = null;
		try {
			retVal = getAdminSession().getAllReportGroups(null);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getAllReportGroups().
	
	/**
	 * Get the report groups for a user.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of report groups.
	 */
	public Serializable getReportGroupsForUser(IHYAXMLNodeGen reqCmdObj){
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getReportGroupsForUser(null, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getReportGroupsForUser().
	
	/**
	 * Get the report groups for a user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of report groups for given a user group.
	 */
	public Serializable getReportGroupsForUserGrp(IHYAXMLNodeGen reqCmdObj){
		String strUserGroupID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getReportGroupsForUserGrp(null, strUserGroupID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getReportGroupsForUserGrp().
	
	/**
	 * Get the reports for a report group.
	 * @param	reqCmdObj			Request Command Object.
	 * @return	Serializable		The list of reports for a given report group.
	 */
	public Serializable getReports(IHYAXMLNodeGen reqCmdObj){
		Integer reportGroupID = getParameterInteger(reqCmdObj, "ReportGroupID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getReports(null, reportGroupID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getReports().

	/**
	 * Get all of the databases for a user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of databases.
	 */
	public Serializable getDatabasesForUserGrp(IHYAXMLNodeGen reqCmdObj){
		String strUserGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getDatabasesForUserGrp(null, strUserGrpID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getDatabasesForUserGrp().
	
	/**
	 * Get a user group.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The user group object.
	 */
	public Serializable getUserGrp(IHYAXMLNodeGen reqCmdObj){
		String strUserGrpID = getParameterString(reqCmdObj, "strUserGroupID", null);	
		HYASecUserGrp retVal = null;
		try {
			retVal = getAdminSession().getUserGrp(null, strUserGrpID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		// The session's user group object is returned directly and is not copied or wrapped here.
		// A null from the session reaches the caller as null.
		return retVal;
	} //End getUserGrp().
	
	/**
	 * Get a user.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The user object.
	 */
	public Serializable getUser(IHYAXMLNodeGen reqCmdObj){
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		HYASecUser retVal = null;
		try {
			retVal = getAdminSession().getUser(null, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		// Same as getUserGrp: the user object is returned directly, and null passes through.
		return retVal;
	} //End getUser().
	
	/**
	 * Get all of the object links for an object.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of object links.
	 */
	public Serializable getObjectLinksForObject(IHYAXMLNodeGen reqCmdObj){
		String strObjID = getParameterString(reqCmdObj, "strObjectID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getObjectLinksForObject(null, strObjID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getObjectLinksForObject().
	
	/**
	 * Get all of the databases for a user.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of databases.
	 */
	public Serializable getDatabasesForUser(IHYAXMLNodeGen reqCmdObj){
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getDatabasesForUser(null, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getDatabasesForUser().
	
	/**
	 * Get databases from all user groups that the user is in.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	List of databases.
	 */
	public Serializable getDatabasesForUsersGrps(IHYAXMLNodeGen reqCmdObj){
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		List dbList = null;
		
		//The list of databases to return.
		List	retVal = null;
		try {
			// The list comes straight from the session. The Serializable cast below follows the
			// same rule as getUsers.
			retVal = getAdminSession().getDatabasesForUsersGrps(null, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getDatabasesForUsersGrps().
	
	/**
	 * Get the report groups for the user groups that the user is in.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of report groups.
	 */
	public Serializable getReportGrpsForUsersGrps(IHYAXMLNodeGen reqCmdObj){
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getReportGrpsForUsersGrps(null, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getReportGrpsForUsersGrps().
	
	/**
	 * Get the roles for the user group(s) that the user is in.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of roles.
	 */
	public Serializable getRolesForUsersGrps(IHYAXMLNodeGen reqCmdObj){
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		List	retVal = null;
		try {
			retVal = getAdminSession().getRolesForUsersGrps(null, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return (Serializable) retVal;
	} //End getRolesForUsersGrps().
	
	/**
	 * Check to see whether the given user has admin permissions.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating whether the user has admin permissions.
	 */
	public Serializable verifyAdminRights(IHYAXMLNodeGen reqCmdObj){
		boolean retVal = false;
		String strUserID = getParameterString(reqCmdObj, "strUserID", null);	
		try {
			// The user checked is the one named by strUserID in the request. A missing ID reaches
			// the session as null.
			retVal = getAdminSession().verifyAdminRights(null, strUserID);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);		
	} //End verifyAdminRights.
	
	/**
	 * Get the Authentication Server for a given HYASSAdminSession.
	 * @param	reqCmdObj		Request Command Object. 
	 * @return	Object			The HYASecAuthSrvr.
	 */
	public Serializable getAuthenticationServer(IHYAXMLNodeGen reqCmdObj){
		//The object to return.
		HYASecAuthSrvr retVal = null;

		try {
			retVal = getAdminSession().getAuthenticationServer(null);
		} catch (Throwable t) {
			return handleException(t);	
		}
		// The server object from the session is returned as is and may be null.
		return retVal;
	} //End getAuthenticationServer.

	/**
	 * Set the Authentication Server for a given HYASSAdminSession.
	 * A missing AuthServer parameter clears the Authentication Server.
	 * @param	reqCmdObj		Request Command Object. 
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable setAuthenticationServer(IHYAXMLNodeGen reqCmdObj){
		//Return value is true for success and false for failure.
		boolean	retVal = false;

		//The object to set must be of the proper class.
		HYASecAuthSrvr hyaSecAuthSrvr = new HYASecAuthSrvr(this.getXMLClassName());
		//Serialize the parameters.
		if (!getParameterObject(reqCmdObj, "AuthServer", hyaSecAuthSrvr)){
			// getParameterObject returns false when the AuthServer element is absent. Passing null
			// is what clears the server, so in that case the freshly constructed but unfilled
			// object must not be sent instead.
			hyaSecAuthSrvr = null;
		}
		try {
			// The setter's own result, if any, is not used. Success is judged solely by the
			// absence of an exception.
			getAdminSession().setAuthenticationServer(null, hyaSecAuthSrvr);
			// True means only that the setter returned without throwing. Clearing the server with
			// null also reports true.
			retVal = true;
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);
	} //End setAuthenticationServer.

	/**
	 * Get the password expiration time, in days, from the System Properties.
	 * @param	reqCmdObj			Request Command Object.
	 * @return	Serializable		The password expiration days.
	 */
	public Serializable getPwdExpirationInterval(IHYAXMLNodeGen reqCmdObj){
		//Return value is the number of password expiration days.
		Integer retVal = null;

		try {
			// The session result is wrapped in an Integer so it can be returned as Serializable.
			// An error from the call or from the wrapping goes to handleException, and null is
			// never returned from here on success.
			retVal = new Integer(getAdminSession().getPwdExpirationInterval(null));
		} catch (Throwable t) {
			return handleException(t);	
		}
		return retVal;
	} //End getPwdExpirationInterval.
	
	/**
	 * Set the expiration time, in days, for passwords.
	 * @param	reqCmdObj			Request Command Object.
	 * @return	Serializable		Return value is true for success and false for failure.
	 */
	public Serializable setPwdExpirationInterval(IHYAXMLNodeGen reqCmdObj){
		//Return value is true for success and false for failure.
		boolean	retVal = false;
		HYAReposSysProps reposSysProps =  new HYAReposSysProps();
		// This is the only parameter in the class read with a non-null default. An absent
		// PwdExpireInterval is sent to the session as 0, not null, so the session cannot tell a
		// missing value from an explicit 0.
		Integer intPwdInterval = getParameterInteger(reqCmdObj, "PwdExpireInterval", new Integer(0));
		try {
			retVal = getAdminSession().setPwdExpirationInterval(null, intPwdInterval);
		} catch (Throwable t) {
			return handleException(t);	
		}
		return new Boolean(retVal);
	} //End setPwdExpirationInterval.
	
	/**
	 * Get ReportGroup by name.
	 * @param 	reqCmdObj
	 * 			Request Command Object.
	 * @return	Serializable
	 * 			A ReportGroup or null.
	 **/
	public Serializable getReportGroupByName(IHYAXMLNodeGen reqCmdObj){
		// This delegates unchanged to the inherited handler in HYASSXUserSession. The same holds
		// for every one-line override below, so their behaviour follows the parent class.
		return super.getReportGroupByName(reqCmdObj);
	}
	
	/**
	 * Get a list of HYADatabase objects for an specified HFM Server.
	 * @param 	reqCmdObj
	 * 			Request Command Object.
	 * @return	Serializable	Return value is list of HYADatabase entries or null.
	 **/
	public Serializable getNewDatabasesFromServer(IHYAXMLNodeGen reqCmdObj) {
		return super.getNewDatabasesFromServer(reqCmdObj);
	}

	/**
	 * Get a list of HFM Applications for an specified HFM Server.
	 * @param 	reqCmdObj
	 * 			Request Command Object.
	 * @return	Serializable	Return -- an ArrayList of strings.
	 **/
	public Serializable getHFMApplicationsFromServer(IHYAXMLNodeGen reqCmdObj) {
		return super.getHFMApplicationsFromServer(reqCmdObj);
	}

	/*
	 * Save the databases.
	 * 
	 * @param reqCmdObj Request Command Object.
	 * @returns	Serializable	Return - the saved databases.  
	 */
	public Serializable saveDatabases(IHYAXMLNodeGen reqCmdObj) {
		return super.saveDatabases(reqCmdObj);
	}
	
	/**
	 * Update the properties for a given user.
	 * @param 	reqCmdObj 		Request Command Object.
	 * @return	Serializable 	Return value is true for success and false for failure.
	 */
	public Serializable updateUser(IHYAXMLNodeGen reqCmdObj){	
		return super.updateUser(reqCmdObj);
	} //updateUser.
	
	/**
	 * Update the password of a given user.
	 * @param 	reqCmdObj			Request Command Object.
	 * @return	Serializable		The result of the password update.
	 */
	public Serializable updatePasswordForUser(IHYAXMLNodeGen reqCmdObj){
		return super.updatePasswordForUser(reqCmdObj);
	} //updatePasswordForUser.

	/**
	 * 
	 * Update the database for a given user.
	 * @param	reqCmdObj 		Request Command Object.
	 * @return	Serialiable 	Return value is true for success and false for failure.
	 */
	public Serializable updateDBForUser(IHYAXMLNodeGen reqCmdObj){ 
		return super.updateDBForUser(reqCmdObj);
	} // updateDBForUser.
	
	/**
	 * Add a database connection to a user.
	 * @param	reqCmdObj	Request Command Object.
	 * @return	Object		The ID of the new database connection.
	 */
	public Serializable addDBToUser(IHYAXMLNodeGen reqCmdObj){
		return super.addDBToUser(reqCmdObj);
	} // End addDBToUser.

	/**
	 * Delete a single database for a user.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Boolean indicating success.
	 */
	public Serializable deleteDBFromUser(IHYAXMLNodeGen reqCmdObj){
		return super.deleteDBFromUser(reqCmdObj);
	} // End deleteDBFromUser.
	
	/**
	 * Update the group permission on the given ReportGroup for the given UserGroup.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Return -- true if successful.
	 */
	public Serializable updateReportGrpPermForUserGrp(IHYAXMLNodeGen reqCmdObj){
		return super.updateReportGrpPermForUserGrp(reqCmdObj);
	} //updateReportGrpPermForUserGrp.
	
	/**
	 * Update the name and description of a ReportGroup.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Return -- true if successful.
	 */
	public Serializable updateReportGroupProps(IHYAXMLNodeGen reqCmdObj){
		return super.updateReportGroupProps(reqCmdObj);
	} //updateReportGroupProps.
	
	/**
	 * Remove a UserGroup from a ReportGroup.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	Return -- true if successful.
	 */
	public Serializable deleteUserGrpFromReportGrp(IHYAXMLNodeGen reqCmdObj){
		return super.deleteUserGrpFromReportGrp(reqCmdObj);
	} //deleteUserGrpFromReportGrp.

	
	/*
	 * Get a list of HYADatabase objects.
	 * @param reqCmdObj Request Command Object.
	 * @returns	Serializable	Return value is list of HYADatabase entries or null.
	 */ 
	public Serializable getDatabases(IHYAXMLNodeGen reqCmdObj) {
        return super.getDatabases(reqCmdObj);
	}  // getDatabases
	
	
	/*
	 * Get the alias table names for a specified database.
	 * 
	 * @param reqCmdObj Request Command Object.
	 * @returns	Serializable	Return value is list of alias table names or null.
	 */ 
	public Serializable getAliasTableNames(IHYAXMLNodeGen reqCmdObj) {
		return super.getAliasTableNames(reqCmdObj);
	} // getAliasTableNames	

	
	/*
	 * Get a list of Database objects for an specified server and application.
	 * 
	 * @param reqCmdObj Request Command Object.
	 * @returns	Serializable	Return value is list of Database entries or null.
	 */
	public Serializable getAllDatabases(IHYAXMLNodeGen reqCmdObj) {
		return super.getAllDatabases(reqCmdObj);
	} // getAllDatabases
	
	/**
	 * Add a group to an existing report group.
	 * @param reqCmdObj	The Request Command Object. 
	 * @return	Serializable
	 * 			The ID of the user group added.
	 * 			
	 */
	public Serializable addUserGrpToReportGrp(IHYAXMLNodeGen reqCmdObj){
		return super.addUserGrpToReportGrp(reqCmdObj);
	} //addUserGrpToReportGrp.
	
	/*
	 * Get a particular database.
	 * @param reqCmdObj Request Command Object.
	 * @returns	Serializable	Return value is a HYADatabase.
	 */ 
	public Serializable getDatabase(IHYAXMLNodeGen reqCmdObj) {
        return super.getDatabase(reqCmdObj);
	}  // getDatabase
	
	/**
	 * Get all of the user groups for a user.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	The list of user groups.
	 */
	public Serializable getUserGroupsForUser(IHYAXMLNodeGen reqCmdObj){
		return super.getUserGroupsForUser(reqCmdObj);
	} //getUserGroupsForUser().
	
	/**
	 * Get the ReposReportGroup for a given ReportGroup ID.
	 * @param	reqCmdObj		Request Command Object.
	 * @return	Serializable	ReposReportGroup.
	 */                                                                                                                                           
	public Serializable getReposReportGrp(IHYAXMLNodeGen reqCmdObj){ 
		return super.getReposReportGrp(reqCmdObj);
	} //getReposReportGrp.
	
	/*
	 * Delete databaseConnection from the database.
	 * 
	 * @param reqCmdObj Request Command Object.
	 */ 
	public Serializable deleteDatabaseConnection(IHYAXMLNodeGen reqCmdObj) {
		return super.deleteDatabaseConnection(reqCmdObj);
	} // deleteDatabaseConnection
	
	/**
	 * Set the user properties for the logged on user.
	 * @param reqCmdObj			Request Command Object.
	 * @returns Serialiable 	Return value is true for success and false for failure.
	 * */
	public Serializable saveUserProps(IHYAXMLNodeGen reqCmdObj){
			// This delegates to the inherited handler, as do the overrides above and below it.
			return super.saveUserProps(reqCmdObj); 
	} // saveUserProps.

	/**
	 * Check to see whether a report exists for the given report name.
	 * 
	 * @param reqCmdObj			Request Command Object.
	 * @returns Serializable	Returns a boolean.
	 */
	public Serializable reportNameExists(IHYAXMLNodeGen reqCmdObj){
		return super.reportNameExists(reqCmdObj); 
	} // reportNameExists.
	
	/**
	 * Update the report properties and return true/false indicator.
	 * 
	 * @param reqCmdObj 		Request Command Object
	 * @return Serializable 	Boolean true or false
	 */
	public Serializable updateReportProps(IHYAXMLNodeGen reqCmdObj){
		return super.updateReportProps(reqCmdObj); 
	} // updateReportProps.
	
	/**
	 * Return a list of the report groups.
	 * 
	 * @param reqCmdObj			Request Command Object.
	 * @return Serializable 	An ArrayList of report groups.
	 */
	public Serializable listReportGroups(IHYAXMLNodeGen reqCmdObj){
		return super.listReportGroups(reqCmdObj); 
	} // listReportGroups.
	
	/**
	 * Return a list of the reports.
	 * 
	 * @param reqCmdObj			Request Command Object.
	 * @return Serializable 	An ArrayList of reports.
	 */
	public Serializable listReports(IHYAXMLNodeGen reqCmdObj){
		return super.listReports(reqCmdObj); 
	} // listReports.
	
	/**
	 * Create a new report for the given report type with 
	 * given name and description. 
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable The report ID.
	 * */
	public Serializable newReport(IHYAXMLNodeGen reqCmdObj){
		return super.newReport(reqCmdObj); 
	} // newReport.

	/**
	 * Get ReportGroup by ReportGroupID and its corresponding reports if 
	 * specified.
	 * @param 	reqCmdObj
	 * 			Request Command Object.
	 * @return	Serializable
	 * 			A ReportGroup or null.
	 **/
	public Serializable getReportGroupByID(IHYAXMLNodeGen reqCmdObj){
		return super.getReportGroupByID(reqCmdObj); 
	} // getReportGroupByID

	/**
	 * Get the specified report by name.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Return value is a HYASSReport
	 * */
	public Serializable getReportByName(IHYAXMLNodeGen reqCmdObj){
		return super.getReportByName(reqCmdObj); 
	} // getReportByName

	/**
	 * Load the specified report by reportID and reportType, if specified,
	 * into the server session cache.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Return value is the loaded report.
	 * */
	public Serializable loadReport(IHYAXMLNodeGen reqCmdObj){
		return super.loadReport(reqCmdObj); 
	} // loadReport
	
	/**
	 * Get report for the given report type and reportID.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Return - a report.
	 * */
	public Serializable getReport(IHYAXMLNodeGen reqCmdObj){
		return super.getReport(reqCmdObj); 
	} // getReport.

	/**
	 * Save the report for the given ReportType.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Return value is true/false indicator for success/failure.
	 * */
	public Serializable saveReport(IHYAXMLNodeGen reqCmdObj){
		return super.saveReport(reqCmdObj); 
	} // saveReport
	
	/**
	 * Save the report for the given ReportType by the specified name.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Return value is true/false indicator for success/failure.
	 * */
	public Serializable saveReportAs(IHYAXMLNodeGen reqCmdObj){
		return super.saveReportAs(reqCmdObj); 
	} // saveReportAs
	
	/**
	 * Delete the reports corresponding to the input reportIDs.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Return value is true/false indicator for success/failure.
	 * */
	public Serializable deleteReports(IHYAXMLNodeGen reqCmdObj){
		return super.deleteReports(reqCmdObj); 
	} // deleteReports
	
	/**
	 * Delete the report group corresponding to the input reportGroupID.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Return value is true/false indicator for success/failure.
	 * */
	public Serializable deleteReportGroup(IHYAXMLNodeGen reqCmdObj){
		return super.deleteReportGroup(reqCmdObj); 
	} // deleteReportGroup
	
	/**
	 * Removes the specified report by reportID out of the server session
	 * cache.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Return value is true/false indicator for success/failure.
	 * */
	public Serializable removeReport(IHYAXMLNodeGen reqCmdObj){
		return super.removeReport(reqCmdObj); 
	} // removeReport
	
	/**
	 * removes all reports out of the server session cache.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Return value is true/false indicator for success/failure.
	 * */
	public Serializable removeAllReports(IHYAXMLNodeGen reqCmdObj){
		return super.removeAllReports(reqCmdObj); 
	} // removeAllReports
	
	/**
	 * Get a list of user permissions for a user.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable	Return value is a list of user permissions.
	 * */
	public Serializable getUserRolePerms(IHYAXMLNodeGen reqCmdObj){
		return super.getUserRolePerms(reqCmdObj); 
	} // getUserRolePerms
	
	/**
	 * Get a list of distinct columns/labels from each of the tables in the passed SQL statement.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	a List of Column
	 * */
	public Serializable getColumnsForSQLQuery(IHYAXMLNodeGen reqCmdObj){
		return super.getColumnsForSQLQuery(reqCmdObj);
	} // getColumnsForSQLQuery

	
	/**
	 * Test that database credentials are valid for connecting to database server.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Boolean - return true if connection could be established.
	 * */
	public Serializable testJDBCConnection(IHYAXMLNodeGen reqCmdObj){
		return super.testJDBCConnection(reqCmdObj);
	} // testJDBCConnection
	
	/**
	 * Get info about the server.
	 * 
	 * @param 	reqCmdObj 	Request Command Object.
	 * @return 	Serializable 	Server Info String.
	 * */
	public Serializable getServerInfo(IHYAXMLNodeGen reqCmdObj){
		return super.getServerInfo(reqCmdObj);
	} // getServerInfo
	
	/**
	* Check whether the HFM plugin is supported on the server.
	* @param 	reqCmdObj 	Request Command Object.
	* @return 	Serializable	Return value is true if plugin supported
	* */
	public Serializable isHFMPlugInSupported(IHYAXMLNodeGen reqCmdObj){
		return super.isHFMPlugInSupported(reqCmdObj);
	} // isHFMPlugInSupported
	
	
} //End Class HYASSXAdminSession.
