package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.IHYAXAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;

/**
 * This class extends the HYACSXUserSession class to provide specialized 
 * Administrative session management functionality.
 */

public class HYACSXAdminSession extends HYACSXUserSession implements IHYAXAdminSession
{
	 
	/**
	 * HYACSXAdminSession constructor.
	 */
	public HYACSXAdminSession(HYACSCache csCache, IHYACSBaseXML hostObj) 
	{
		// This constructor only forwards the cache and host object to the superclass.
		// composeRequest, setMethodParameter*, sendRequest and toBoolean all come from there.
		super(csCache, hostObj);
	}
	 
	/**
	 * Checks to see if the given login name already exists as a user.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param loginName The name to look for.
	 * @return <code>true</code> If the login name is unique
	 * 		<code>false</code> If the login name exists as a user in the repository.
	 * 	@exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean isUniqueLoginName(IHYATransmitListener tmListener, String loginName) throws HYAException
	{
		// Every method in this class has the same shape. It calls composeRequest with the server
		// method name and "600", adds named parameters with setMethodParameter*, then calls
		// sendRequest with the same method name again. The name given to composeRequest and to
		// sendRequest is the same string in each method, so keep the two in step. No method checks
		// its arguments for null, even where the Javadoc says "Must not be null"; values go to
		// setMethodParameter* unchanged. No method catches exceptions, so a HYAException from
		// sendRequest reaches the caller as is.
		IHYAXMLNodeGen request = composeRequest("isUniqueLoginName", "600");

		setMethodParameterString(request, "strLoginName", loginName);
	
		// A true result means no user has this login name yet. The check and a later addUser are
		// two separate requests, and nothing in this class holds the name between them.
		boolean retObj = toBoolean(sendRequest(tmListener, request, "isUniqueLoginName"));
		return retObj;
	}

	/**
	 * Checks to see if a given user group name already exists as a user group.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param userGroupName The User group name to look for.
	 * @return  <code>true</code> If the user group name is unique
	 * 		<code>false</code> If the user group name already exists as a user group in the repository.
	 * 	@exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean isUniqueUserGroupName(IHYATransmitListener tmListener, String userGroupName) throws HYAException
	{
	 
		IHYAXMLNodeGen request = composeRequest("isUniqueUserGroupName", "600");

		setMethodParameterString(request, "strUserGroupName", userGroupName);	
		boolean result = toBoolean(sendRequest(tmListener, request, "isUniqueUserGroupName"));	
		boolean rtnVal = result;
		return rtnVal;	
	}
	
	/**
	 * Checks to see if a given Role name already exists as a role.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param roleName The Role name to look for.
	 * @return <code>true</code> if the role name is unique
	 * 		<code>false</code> If the role name already exists as a role in the repository.
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addRole
	 */
	public boolean isUniqueRoleName(IHYATransmitListener tmListener, String roleName) throws HYAException
	{
	 
		IHYAXMLNodeGen request = composeRequest("isUniqueRoleName", "600");
		setMethodParameterString(request, "strRoleName", roleName);	
		// The same rule as isUniqueLoginName applies: true means the name was free when the server
		// answered, and addRole is a separate request.
		boolean retObj = toBoolean(sendRequest(tmListener, request, "isUniqueRoleName"));
		return retObj;
	}

	/**
	 * Adds a single Role to a User
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param userID
	 * @param roleID
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean addRoleToUser(IHYATransmitListener tmListener, String userID, String roleID) throws HYAException
	{
		boolean bRetVal;
		IHYAXMLNodeGen request = composeRequest("addRoleToUser", "600");

		setMethodParameterString(request, "strUserID", userID);
		setMethodParameterString(request, "strRoleID", roleID);
		
		// A boolean method cannot return null. Any reply is reduced to true or false by toBoolean,
		// while transport and authority problems surface as HYAException.
		boolean bTest = toBoolean(sendRequest(tmListener, request, "addRoleToUser"));
		bRetVal = bTest;
		return (bRetVal);
	}

	 
	 
	/**
	 * Adds a Role to a Users Group. 
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param userGrpID Must not be null.
	 * @param roleID Must not be null.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addRole
	 */
	public boolean addRoleToUserGrp(IHYATransmitListener tmListener, String userGrpID, String roleID) throws HYAException
	{
		boolean bRetVal;
		
		//=====================================================
		// Create Request Object
		//=====================================================
		IHYAXMLNodeGen request = composeRequest("addRoleToUserGrp", "600");
		
		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterString(request, "strUserGroupID", userGrpID);
		setMethodParameterString(request, "strRoleID", roleID);

		//=====================================================
		// Send Request
		//=====================================================
		boolean bTest = toBoolean(sendRequest(tmListener, request, "addRoleToUserGrp"));

		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
		

		return (bRetVal);
	}
	
	/**
	 * Deletes the Permision mask for an Obect Type Permission.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param roleID 
	 * @param permID 
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addRole
	 */
	public boolean deleteObjTypePermForRole(IHYATransmitListener tmListener, String roleID, String permID) throws HYAException
	{
		
		IHYAXMLNodeGen request = composeRequest("deleteObjTypePermForRole", "600");
		setMethodParameterString(request, "strRoleID", roleID);
		// The argument order and keys are the same as in addObjTypePermToRole, so the two calls
		// can be paired with the same roleID and permID values.
		setMethodParameterString(request, "strPermID", permID);
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteObjTypePermForRole"));
		return bTest ;
	}

	/**
	 * Adds Permision Mask of an Object Type to a Role
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param roleID Must not be null.
	 * @param permID  String of Permission
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean addObjTypePermToRole(IHYATransmitListener tmListener, String roleID, String permID) throws HYAException
	{
		boolean bRetVal;
		
		//=====================================================
		// Create Request Object
		//=====================================================
		IHYAXMLNodeGen request = composeRequest("addObjTypePermToRole", "600");

		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterString(request, "strRoleID", roleID);
		setMethodParameterString(request, "strPermID", permID);
		//=====================================================
		// Send Request
		//=====================================================
		boolean bTest = toBoolean(sendRequest(tmListener, request, "addObjTypePermToRole"));

		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
		return (bRetVal);
	}
	
	/**
	 * Adds a single User to a User Group. 
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param grpID Must not be null.
	 * @param userID Must not be null.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addUserGrp
	 * @see #addUser
	 */
	public boolean addUserToUserGrp(IHYATransmitListener tmListener, String grpID, String userID) throws HYAException
	{
		boolean bRetVal;
		IHYAXMLNodeGen request = composeRequest("addUserToUserGrp", "600");
		
		// The group id is the first argument and the user id the second. deleteUserFromUserGrp
		// takes them in the opposite order, so swap the arguments when switching between the two.
		setMethodParameterString(request, "strUserGroupID", grpID);
		setMethodParameterString(request, "strUserID", userID);
		
		boolean bTest = toBoolean(sendRequest(tmListener, request, "addUserToUserGrp"));
		bRetVal = bTest;
		return (bRetVal);
	}
	
	/**
	 * Returns the Object Links for an Object
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param objectID Must not be null.
	 * @return Object Links
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getObjectLinksForObject(IHYATransmitListener tmListener, String objectID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getObjectLinksForObject", "600");
		setMethodParameterString(request, "strObjectID", objectID);
		// The reply is cast, not converted. A reply of another type throws ClassCastException,
		// which is unchecked and not wrapped in HYAException. A null reply passes the cast and is
		// returned as null. The same holds for every List and object getter in this class.
		List aList = (List) sendRequest(tmListener, request, "getObjectLinksForObject");
		return aList;
	}

	
	/**
	 * Returns  Object Type Permissions for a Role.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param roleID Must not be null.
	 * @return The list of permission descriptions consisting of (String permID, String permDescription)
	 * pairs.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getObjTypePermsForRole(IHYATransmitListener tmListener, String roleID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getObjTypePermsForRole", "600");
		setMethodParameterString(request, "strRoleID", roleID);
		// The raw List is not element checked here. If an element is not the (permID, description)
		// pair the Javadoc describes, the failure appears only where the caller casts that
		// element.
		List aList = (List) sendRequest(tmListener, request, "getObjTypePermsForRole");
		return aList;
		
			}

	
	/**
	 * Returns List of Object Instance Permissions.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @return The list of instance permissions.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getObjInstancePerms(IHYATransmitListener tmListener) throws HYAException
	{
		// No parameters are added, so the request carries only the method name.
		IHYAXMLNodeGen request = composeRequest("getObjInstancePerms", "600");
		List aList = (List) sendRequest(tmListener, request, "getObjInstancePerms");
		return aList;
	}
	
	/**
	 * Returns List of Object Type Permissions.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @return The list of object type permissions.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getObjTypePerms(IHYATransmitListener tmListener) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getObjTypePerms", "600");
		List aList = (List) sendRequest(tmListener, request, "getObjTypePerms");
		return aList;
	}

	/**
	 * Adds a Database to a User Group.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param grpID Must not be <code>null</code>
	 * @param dbID Must not be <code>null</code>
	 * @return The result returned by the server.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public String addDBToUserGrp(IHYATransmitListener tmListener, String grpID, String dbID) throws HYAException 
	{

		IHYAXMLNodeGen request = composeRequest("addDBToUserGrp", "600");
		// The group id is the first argument and the database id the second. deleteDBFromUserGrp
		// takes them the other way round, so swap the arguments when switching between the two.
		// This method returns the reply cast to String, not a boolean, so a reply of another type
		// throws ClassCastException.
		setMethodParameterString(request, "strDBID", dbID);
		setMethodParameterString(request, "strUserGroupID", grpID);
		
		String strVal = (String) sendRequest(tmListener, request, "addDBToUserGrp");
		return(strVal);
	}

	/**
	 * Adds a User Group to the repository.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param newSecUserGroup A new HYASecUserGrp to add to the repository. Must 
	 * 	not be null.
	 * @return The new HYASecUserGrp added.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public HYASecUserGrp addUserGrp(IHYATransmitListener tmListener, HYASecUserGrp newSecUserGroup) throws HYAException
	{

		IHYAXMLNodeGen request = composeRequest("addUserGrp", "600");
		// The whole HYASecUserGrp is sent under the key "SecUserGrp", the same key updateUserGrp
		// uses. Changing how one is sent affects the other's counterpart.
		setMethodParameterObject(request, "SecUserGrp", newSecUserGroup);
		
		HYASecUserGrp aUserGrp = (HYASecUserGrp)sendRequest(tmListener, request, "addUserGrp");
		return(aUserGrp);
	}

	/**
	 * Adds a Report Group to the repository.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param reportGrp A new HYAReposReportGrp to add to the repository. Must 
	 * 	not be null.
	 * @return The new HYAReposReportGrp added.
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public HYAReposReportGrp addReportGrp(IHYATransmitListener tmListener, HYAReposReportGrp reportGrp) throws HYAException 
	{
		IHYAXMLNodeGen request = composeRequest("addReportGrp", "600");
		// The key "ReposReportGrp" is shared with updateReportGrp.
		setMethodParameterObject(request, "ReposReportGrp", reportGrp);
		HYAReposReportGrp aRptGrp = (HYAReposReportGrp)sendRequest(tmListener, request, "addReportGrp");
		return(aRptGrp);
	}

	/**
	 * Adds a User to the repository.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param newSecUser A new HYASecUser to add to the repository. Must 
	 * 	not be null.
	 * @return The new HYASecUser added.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public HYASecUser addUser(IHYATransmitListener tmListener, HYASecUser newSecUser) throws HYAException
	{

		IHYAXMLNodeGen request = composeRequest("addUser", "600");
		// The user object is sent whole under "SecUser". No field of it is read or checked in this
		// class.
		setMethodParameterObject(request, "SecUser", newSecUser);
		HYASecUser rtnUser = (HYASecUser)sendRequest(tmListener, request, "addUser");
		return(rtnUser);
	}

	/**
	 * Adds a Role to the repository.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param newSecRole A new HYASecRole to add to the repository. Must 
	 * 	not be null.
	 * @return The new HYASecRole added.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public HYASecRole addRole(IHYATransmitListener tmListener, HYASecRole newSecRole) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("addRole", "600");
		// The key "SecRole" is shared with updateRole.
		setMethodParameterObject(request, "SecRole", newSecRole);
		HYASecRole aRole = (HYASecRole)sendRequest(tmListener, request, "addRole");
		return (aRole);
	}

	/**
	 * 	Deletes a single Role from the repository.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param roleID The roleID of the role to delete.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addRole
	 */
	public boolean deleteRole(IHYATransmitListener tmListener, String roleID) throws HYAException
	{
		boolean bRetVal;
		
		IHYAXMLNodeGen request = composeRequest("deleteRole", "600");
		
		setMethodParameterString(request, "strRoleID", roleID);
		 
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteRole"));
		bRetVal = bTest;
		return (bRetVal);
	}

	/**
	 * 	Deletes a single Report.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param rptID The id of the report to delete.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean deleteReport(IHYATransmitListener tmListener, Integer rptID) throws HYAException
	{
		boolean bRetVal;
		
		IHYAXMLNodeGen request = composeRequest("deleteReport", "600");
		
		// The report id goes under "reportID" with a lowercase r, the key moveReportToReportGrp
		// also uses. Report group ids go under "ReportGroupID" with a capital R. Keep these exact
		// spellings consistent across the report methods.
		setMethodParameterInteger(request, "reportID", rptID);
		 
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteReport"));
		bRetVal = bTest;
		return (bRetVal);
	}

	/**
	 * Deletes a single Report group from the repository.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param rptGrpID The rptGrpID of the rptGrp to delete.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addReportGrp
	 */
	public boolean deleteReportGrp(IHYATransmitListener tmListener, Integer rptGrpID) throws HYAException
	{
		boolean bRetVal;
		
		// The server method name here is "deleteReportGroup", spelled out in full, while the Java
		// method and every other report group call use "Grp". Both the compose and the send call
		// use the long form, so keep the two strings matching if either is changed.
		IHYAXMLNodeGen request = composeRequest("deleteReportGroup", "600");
		
		setMethodParameterInteger(request, "ReportGroupID", rptGrpID);
	
	
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteReportGroup"));
		bRetVal = bTest;
		return (bRetVal);
	}
	
	/**
	 * 	Add's Single User to a Report Group
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param rptGrpID The id of the Report Group. Must not be null.
	 * @param userID The id of the user to be added. Can not be <code>null</code>.
	 * @return <code>true</code> On success; <code>false</code> otherwise.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean addUserToReportGrp(IHYATransmitListener tmListener, Integer rptGrpID, String userID) throws HYAException
	{
		boolean bRetVal;
		
		IHYAXMLNodeGen request = composeRequest("addUserToReportGrp", "600");

		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterInteger(request, "ReportGroupID", rptGrpID);
		// Report group ids are Integer values sent with setMethodParameterInteger, while user ids
		// are Strings. Passing a user id to the Integer setter, or the reverse, will not compile.
		setMethodParameterString(request, "strUserID", userID);
		boolean bTest = toBoolean(sendRequest(tmListener, request, "addUserToReportGrp"));

		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
		return (bRetVal);
		
		   
	}
	
	/**
	 * 	Moves a Report from one group to another.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param reportID The Report to be move to a new Group.
	 * @param rptGrpID The id of the Group the report is being moved to
	 * @return success or failure code
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean moveReportToReportGrp(IHYATransmitListener tmListener, Integer reportID, Integer rptGrpID) throws HYAException
	{
		boolean bRetVal;
		
		IHYAXMLNodeGen request = composeRequest("moveReportToReportGrp", "600");

		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterInteger(request, "ReportGroupID", rptGrpID);
		// The signature order is report first, then group. That is the reverse of
		// addUserToReportGrp and deleteUserFromReportGrp, which take the report group id first.
		setMethodParameterInteger(request, "reportID", reportID);
		boolean bTest = toBoolean(sendRequest(tmListener, request, "moveReportToReportGrp"));

		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
		return (bRetVal);
		
		   
	}
	/**
	 * 	Deletes a Single User from a Report Group
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param rptGrpID The id of the Report Group. Must not be null.
	 * @param userID The id of the user to be deleted. Can not be <code>null</code>.
	 * @return <code>true</code> On success; <code>false</code> otherwise.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * 
	 * @see #addUserToReportGrp
	 */
	public boolean deleteUserFromReportGrp(IHYATransmitListener tmListener, Integer rptGrpID, String userID) throws HYAException
	{
		boolean bRetVal;
		
		IHYAXMLNodeGen request = composeRequest("deleteUserFromReportGrp", "600");

		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterInteger(request, "ReportGroupID", rptGrpID);
		// The argument order and keys are the same as in addUserToReportGrp: group id first under
		// ReportGroupID, user id second under strUserID.
		setMethodParameterString(request, "strUserID", userID);
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteUserFromReportGrp"));

		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
		return (bRetVal);

	}
	
	/**
	 *  	Deletes a single Role from a User
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param userID The userID of the user.
	 * @param roleID The id of the role to be deleted.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addRoleToUser
	 */
	public boolean deleteRoleFromUser(IHYATransmitListener tmListener, String userID, String roleID) throws HYAException
	{
		boolean bRetVal;
		
		//=====================================================
		// Create Request Object
		//=====================================================
		IHYAXMLNodeGen request = composeRequest("deleteRoleFromUser", "600");
		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterString(request, "strRoleID", roleID);
		// The argument order (userID, roleID) matches addRoleToUser. The role is set before the
		// user here, but each value goes under its own key.
		setMethodParameterString(request, "strUserID", userID);
		//=====================================================
		// Send Request
		//=====================================================
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteRoleFromUser"));
		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
		return (bRetVal);
	}
	
	/**
	 *  	Deletes a single Role from a User Group.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param userGrpID The id of the User Group to modify.
	 * @param roleID The roleID of the role to delete.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addRoleToUserGrp
	 */
	public boolean deleteRoleFromUserGrp(IHYATransmitListener tmListener, String userGrpID, String roleID) throws HYAException
	{
		boolean bRetVal;
		//=====================================================
		// Create Request Object
		//=====================================================
		IHYAXMLNodeGen request = composeRequest("deleteRoleFromUserGrp", "600");
		
		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterString(request, "strRoleID", roleID);
		// The argument order (userGrpID, roleID) matches addRoleToUserGrp. The keys strRoleID and
		// strUserGroupID are the same ones that method uses.
		setMethodParameterString(request, "strUserGroupID", userGrpID);

		//=====================================================
		// Send Request
		//=====================================================
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteRoleFromUserGrp"));
		
		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
		return (bRetVal);
	}

	/**
	 *  	Deletes a single Dataase from a User Group
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param dbID The id of the database to delete.
	 * @param strUserGrpID The id of the user group from which to delete the database.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addDBToUserGrp
	 */
	public boolean deleteDBFromUserGrp(IHYATransmitListener tmListener, String dbID, String strUserGrpID) throws HYAException
	{
		boolean bRetVal;
		IHYAXMLNodeGen request = composeRequest("deleteDBFromUserGrp", "600");
		setMethodParameterString(request, "strDBID", dbID);
		// The database id is the first argument here, the reverse of addDBToUserGrp, which takes
		// the group id first. Unlike that method, the result is reduced to a boolean.
		setMethodParameterString(request, "strUserGroupID", strUserGrpID);
		
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteDBFromUserGrp"));
		bRetVal = bTest;		
		return (bRetVal);
	}

	/**
	 *  	Deletes a single User from a User Group
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserID The id of the User.
	 * @param strUserGroupID The id of the User Group.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addUserToUserGrp
	 */
	public boolean deleteUserFromUserGrp(IHYATransmitListener tmListener, String strUserID, String strUserGroupID) throws HYAException
	{
		boolean bRetVal;
		
		//=====================================================
		// Create Request Object
		//=====================================================
		IHYAXMLNodeGen request = composeRequest("deleteUserFromUserGrp", "600");
			
		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterString(request, "strUserID", strUserID);
		// The user id is the first argument here, the reverse of addUserToUserGrp. The values
		// still go under the same keys, strUserID and strUserGroupID, that addUserToUserGrp uses.
		setMethodParameterString(request, "strUserGroupID", strUserGroupID);
		
		//=====================================================
		// Send Request
		//=====================================================
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteUserFromUserGrp"));
		
		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;

														 
	return (bRetVal);
	}
				 
	/**
	 *  	Deletes a single User
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param userID The id of the User.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addUser
	 */
	public boolean deleteUser(IHYATransmitListener tmListener, String userID) throws HYAException
	{
		boolean bRetVal;
		
		//=====================================================
		// Create Request Object
		//=====================================================
		IHYAXMLNodeGen request = composeRequest("deleteUser", "600");
		
		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterString(request, "strUserID", userID);
		
		//=====================================================
		// Send Request
		//=====================================================
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteUser"));
		
		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;

		return (bRetVal);
	}

	/**
	 *  	Deletes a single User Group
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param grpID The id of the User Group.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #addUserGrp
	 */
	public boolean deleteUserGrp(IHYATransmitListener tmListener, String grpID) throws HYAException
	{
		boolean bRetVal;
		
		IHYAXMLNodeGen request = composeRequest("deleteUserGrp", "600");
	
		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterString(request, "strUserGroupID", grpID);
		
		//=====================================================
		// Send Request
		//=====================================================
		boolean bTest = toBoolean(sendRequest(tmListener, request, "deleteUserGrp"));
		
		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
		return (bRetVal);
	}

	
	/**
	 *  	Updates the data in a Role.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param secRole A HYASecRole object.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean updateRole(IHYATransmitListener tmListener, HYASecRole secRole) throws HYAException
	{
		boolean bRetVal;
		
		//=====================================================
		// Create Request Object
		//=====================================================
		IHYAXMLNodeGen request = composeRequest("updateRole", "600");
		
		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterObject(request, "SecRole", secRole);
	
		//=====================================================
		// Send Request
		//=====================================================
		boolean bTest = toBoolean(sendRequest(tmListener, request, "updateRole"));
		
		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
	
		
												 
		return (bRetVal);
	}
	/**
	 * Updates the data in a Report Group.
	 *  
	 * @param tmListener an IHYATransmitListener implementation
	 * @param rptGrp The Report Group
	 * @return <code>true</code> On success; <code>false</code> otherwise.
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean updateReportGrp(IHYATransmitListener tmListener, HYAReposReportGrp rptGrp) throws HYAException
	{
		boolean bRetVal;
		
		IHYAXMLNodeGen request = composeRequest("updateReportGrp", "600");
		
		setMethodParameterObject(request, "ReposReportGrp", rptGrp);
	
		boolean bTest = toBoolean(sendRequest(tmListener, request, "updateReportGrp"));
		bRetVal = bTest;
		return (bRetVal);
	}

	
	/**
	 * Updates the data for a database and a User Group.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param userGrpID Must not be null.
	 * @param dbID  Must not be null.
	 * @param instancePermID  Must not be null.
	 * @param objLinkProps  Must not be null.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean updateDBForUserGrp(IHYATransmitListener tmListener, String userGrpID, String dbID, String instancePermID, String objLinkProps) throws HYAException
	{
		boolean bRetVal;
		IHYAXMLNodeGen request = composeRequest("updateDBForUserGrp", "600");
	
		setMethodParameterString(request, "strUserGroupID", userGrpID);
		setMethodParameterString(request, "strDBID",dbID);
		setMethodParameterString(request, "strInstancePermID",instancePermID );
		// objLinkProps travels as one opaque string under strObjLinkProps. This class neither
		// builds nor parses it.
		setMethodParameterString(request, "strObjLinkProps", objLinkProps);

		boolean bTest = toBoolean(sendRequest(tmListener, request, "updateDBForUserGrp"));
		bRetVal = bTest;
		return (bRetVal);
	}
	
	/**
	 * Updates Single User Report Group Permissions
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param userID Must not be <code>null</code>.
	 * @param rptGrpID Must not be <code>null</code>.
	 * @param instancePermID Must not be <code>null</code>.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean updateReportGrpPermForUser(IHYATransmitListener tmListener, String userID, Integer rptGrpID, String instancePermID) throws HYAException
	{
		boolean bRetVal;
		IHYAXMLNodeGen request = composeRequest("updateReportGrpPermForUser", "600");
		setMethodParameterString(request, "strUserID", userID);
		setMethodParameterInteger(request, "ReportGroupID", rptGrpID);
		// The user id comes before the report group id here, unlike addUserToReportGrp, which
		// takes the group first. strInstancePermID is the same key that updateDBForUserGrp uses.
		setMethodParameterString(request, "strInstancePermID",instancePermID );

		boolean bTest = toBoolean(sendRequest(tmListener, request, "updateReportGrpPermForUser"));
		bRetVal = bTest;
		return (bRetVal);
	}
		
	
	/**
	 * Updates attributes for a User Group
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param secUserGrp A HYASecUserGrp containing the updated User Group attributes.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean updateUserGrp(IHYATransmitListener tmListener, HYASecUserGrp secUserGrp) throws HYAException
	{
		boolean bRetVal;
		
		//=====================================================
		// Create Request Object
		//=====================================================
		IHYAXMLNodeGen request = composeRequest("updateUserGrp", "600");
	
		
		//=====================================================
		// Set Parameters
		//=====================================================
		setMethodParameterObject(request, "SecUserGrp", secUserGrp);

		//=====================================================
		// Send Request
		//=====================================================
		boolean bTest = toBoolean(sendRequest(tmListener, request, "updateUserGrp"));
		
		//=====================================================
		// Return Response
		//=====================================================
		bRetVal = bTest;
		return (bRetVal);
		
		
	}
	
	
	/**
	 * Returns a List of Hyperion Analyzer Users. This List may be empty if no users exist.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @return A <code>List</code> of <code>HYASecUser</code> objects.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 *
	 * @see #addUser
	 * @see #addUserGrp
	 * @see #getUsersForRole
	 */
	public List getUsers(IHYATransmitListener tmListener) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getUsers", "600");
	
		// The Javadoc allows an empty list. A null reply is also returned as is, because no empty
		// list is substituted here.
		List aList = (List) sendRequest(tmListener, request, "getUsers");
		return aList;
	}
			 
	/**
	 * Returns a List of Hyperion Analyzer Roles. This List may be empty if no roles exist.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @return A <code>List</code> of <code>HYASecRole</code> objects.
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getRoles(IHYATransmitListener tmListener) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getRoles", "600");
		List aList = (List) sendRequest(tmListener, request, "getRoles");
		return (aList);
	}

	/**
	 * Returns a List databases associated with a User Group. This List may be empty if no
	 * databases are associated.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserGrpID The id of the User Group for which to return associated databases. Must not be
	 *	<code>null</code>.
	 * 
	 * @return A List of HYACSDatabase objects for the User Group.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 *
	 * @see #addDBToUserGrp
	 */
	public List getDatabasesForUserGrp(IHYATransmitListener tmListener, String strUserGrpID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getDatabasesForUserGrp", "600");
		setMethodParameterString(request, "strUserGroupID", strUserGrpID);
		
		List aList = (List) sendRequest(tmListener, request, "getDatabasesForUserGrp");
		return aList;
	}

	/**
	 * Returns the data for a User
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserID  The id of the user to look up.
	 * @return A HYASecUser object, or null if the UserID doesn't exist in the Repository
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public HYASecUser getUser(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getUser", "600");
		// The Javadoc gives null for an unknown id, and a null reply passes the cast unchanged, so
		// callers must check for null before use.
		setMethodParameterString(request, "strUserID", strUserID);	

		HYASecUser secUser = (HYASecUser) sendRequest(tmListener, request, "getUser");
		return (secUser);
	}


	/**
	 * Returns a User Group.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserGrpID The id of the User Group to look up.
	 * @return A HYASecUserGrp object whose attributes correspond to <code>strUserGrpID</code> in the analyzer repository.
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public HYASecUserGrp getUserGrp(IHYATransmitListener tmListener, String strUserGrpID) throws HYAException
	{
		// A null reply is returned as null here too, the same as in getUser, although the Javadoc
		// does not mention that case.
		IHYAXMLNodeGen request = composeRequest("getUserGrp", "600");
	//=====================================================
	// Set Parameter Node
	//=====================================================
		setMethodParameterString(request, "strUserGroupID", strUserGrpID);
			
	//=====================================================
	// Send Request
	//=====================================================
		HYASecUserGrp secUserGrp = (HYASecUserGrp) sendRequest(tmListener, request, "getUserGrp");

	//=====================================================
	// Return Response
	//=====================================================
		return (secUserGrp);
	}
	/**
	 * Returns a List of HYACSDatabase objects with which the given user directly associated. A list of length 0
	 * is returned if the user exists but no databases are associated with him.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserID The id of the User to get a List of associated databases.
	 * @return A List of HYACSDatabase objects for a given <code> UserID</code>
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * 
	 * @see #getDatabasesForUsersGrps
	 */
	public List getDatabasesForUser(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getDatabasesForUser", "600");
		setMethodParameterString(request, "strUserID", strUserID);
			
		List aList = (List) sendRequest(tmListener, request, "getDatabasesForUser");
		return aList; 
	}

	/**
	 *  	Retrieves set of databases directly associated with the user and any 
	 * databases associated with the Groups(s) to which he
	 * belong(s). If a HYACSDatabase is associated with multiple groups to which the user belongs, 
	 *	then this method will return a distinct list of the associated HYACSDatabase objects.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserID The ID of the User for which to retrieve associated databases. Must not be null.
	 * @return A List of HYACSDatabase objects for the User
	 *
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #getDatabasesForUser
	 * @see #getDatabasesForUserGrp
	 */
	public List getDatabasesForUsersGrps(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getDatabasesForUsersGrps", "600");
		setMethodParameterString(request, "strUserID", strUserID);

		// Any merging of databases across the user's groups is done by the server. This method
		// adds no de-duplication of its own.
		List aList = (List) sendRequest(tmListener, request, "getDatabasesForUsersGrps");
		return aList;
	}
   
	/**
	 *  Returns a List of Report Groups for the current User's Groups.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserID The ID of the User for which to retrieve reports 
	 * 	groups. The User's Groups are the starting point. Must not be 
	 * 	<code>null</code>.
	 * @return The list of <code>HYAReposReportGrp</code> objects.
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getReportGrpsForUsersGrps(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getReportGrpsForUsersGrps", "600");
		// Add Paramater List
		setMethodParameterString(request, "strUserID", strUserID);
		List aList = (List) sendRequest(tmListener, request, "getReportGrpsForUsersGrps");
		return (aList);
	}
	/**
	 * Returns a List of Roles for the current User's Groups.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserID The ID of the User for which to retrieve Groups.
	 * Must not be <code>null</code>.
	 * 
	 * @return The list of Role objects.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getRolesForUsersGrps(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getRolesForUsersGrps", "600");
		setMethodParameterString(request, "strUserID", strUserID);
		List aList = (List) sendRequest(tmListener, request, "getRolesForUsersGrps");
	
		return aList;
	}
				 
	/**
	 * Returns a List of Roles for the User.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserID The ID of the User for which to retrieve Roles.
	 * Must not be <code>null</code>.
	 * @return The List of <code>HYASecRole</code> objects.
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getRolesForUser(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{	
		// Create Request Object	
		IHYAXMLNodeGen request = composeRequest("getRolesForUser", "600");
		
		
		// Add Parameter List
		setMethodParameterString(request, "strUserID", strUserID);

		
		//=====================================================
		// Send Request
		//=====================================================
		List aList = (List) sendRequest(tmListener, request, "getRolesForUser");
		return (aList);
	}

	/**
	 * Retrieves the roles belonging to the specified Group. 
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserGroupID The ID of the Group for which to retrieve Roles.
	 * Must not be <code>null</code>.
	 * @return list of <code>HYASecRole</code> objects 
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getRolesForUserGroup(IHYATransmitListener tmListener, String strUserGroupID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getRolesForUserGroup", "600");
		setMethodParameterString(request, "strUserGroupID", strUserGroupID);

		List aList = (List) sendRequest(tmListener, request, "getRolesForUserGroup");
		return aList;
	}

	/**
	 * Give a List of all User Groups and all their attributes for these User Groups. The List may be
	 * empty if no User Groups exist.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @return A List of <code>HYASecUserGrp</code> objects
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #getUserGroupsForRole
	 */
	public List getUserGroups(IHYATransmitListener tmListener) throws HYAException
	{
		// No parameters are added. Like getUsers and getRoles, the request is identified by its
		// method name alone.
		IHYAXMLNodeGen request = composeRequest("getUserGroups", "600");

		List aList = (List) sendRequest(tmListener, request, "getUserGroups");

		return aList;			
	}
	/**
	 * Get list of user groups associated with a role in the repository.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strRoleID The ID of the Role for which to retrieve Groups. Must not be null.
	 * @return list of User Groups associated with this role.
	 */
	public List getUserGroupsForRole(IHYATransmitListener tmListener, String strRoleID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getUserGroupsForRole", "600");
		setMethodParameterString(request, "strRoleID", strRoleID);
		List aList = (List) sendRequest(tmListener, request, "getUserGroupsForRole");
		return aList;
	}
	
	/**
	 *  	Returns a List of Users for a Role.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strRoleID The id of the Role for which to return User List.
	 * @return list of users
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #updateRole
	 * @see #addRole
	 */
	public List getUsersForRole(IHYATransmitListener tmListener, String strRoleID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getUsersForRole", "600");
		setMethodParameterString(request, "strRoleID", strRoleID);
	
		//=====================================================
		// Send Request
		//=====================================================
		List aList = (List) sendRequest(tmListener, request, "getUsersForRole");

		//=====================================================
		// Return Response
		//=====================================================
		return aList;
	}

	/**
	 * Get List of Users for a User Group
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserGrpID The id of the User Group
	 * @return list of users
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getUsersForUserGrp(IHYATransmitListener tmListener, String strUserGrpID) throws HYAException	
	{
		IHYAXMLNodeGen request = composeRequest("getUsersForUserGrp", "600");
		setMethodParameterString(request, "strUserGroupID", strUserGrpID);

		List aList = (List) sendRequest(tmListener, request, "getUsersForUserGrp");
		return aList;
	}
	
	/**
	 * Get list of all report groups
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @return list of report groups
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getAllReportGroups(IHYATransmitListener tmListener) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getAllReportGroups", "600");

		List aList = (List) sendRequest(tmListener, request, "getAllReportGroups");
		return aList;
	}		
	/**
	 *  	Get a list of report groups associated with a give user.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserID The ID of the User for which to retrieve report groups. Must not be <code>null</code>.
	 * @return list of report groups   
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #getReportGroupsForUserGrp
	 * @see #addRoleToUser
	 */
	public List getReportGroupsForUser(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getReportGroupsForUser", "600");
		setMethodParameterString(request, "strUserID", strUserID);
		List aList = (List) sendRequest(tmListener, request, "getReportGroupsForUser");
		return aList;
	}
			 
	/**
	 * Get a list of report groups associated with a given user group.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserGroupID The ID of the User Group for which to retrieve report groups.
	 * @return list of report groups
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public List getReportGroupsForUserGrp(IHYATransmitListener tmListener, String strUserGroupID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getReportGroupsForUserGrp", "600");
		setMethodParameterString(request, "strUserGroupID", strUserGroupID);

		List aList = (List) sendRequest(tmListener, request, "getReportGroupsForUserGrp");

		return aList;
	}		
	
	/**
	 * Get List of Reports in a Report Group.
	 *
	 * @param tmListener an IHYATransmitListener implementation
	 * @param reportGroupID The id of the group for which to return reports.
	 * @return  List of Reports in this Report Group.
	 *
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 * @see #getAllReportGroups
	 */
	public List getReports(IHYATransmitListener tmListener, Integer reportGroupID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getReports", "600");
		setMethodParameterInteger(request, "ReportGroupID", reportGroupID);
		List aList = (List) sendRequest(tmListener, request, "getReports");
		return aList;
	}
	
	/**
	 * Returns a boolean specifying whether the given user has
	 * administration authority.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param strUserID The ID of the User to check. Must not be 
	 * 	<code>null</code>.
	 * @return <code>true</code> If the given user has Analyzer administration 
	 * 		authority, <code>false</code> otherwise.
	 *  @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean verifyAdminRights(IHYATransmitListener tmListener, String strUserID) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("verifyAdminRights", "600");
		setMethodParameterString(request, "strUserID", strUserID);	

		// The user checked is the one named by strUserID, which need not be the user who owns this
		// session.
		boolean isAdministrator = toBoolean(sendRequest(tmListener, request, "verifyAdminRights"));
		return (isAdministrator);
	}
	
	/**
	 * Returns a HYASecAuthSrvr object the describes the users authentication server
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @return The authentication server.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public HYASecAuthSrvr getAuthenticationServer(IHYATransmitListener tmListener) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getAuthenticationServer", "600");

		HYASecAuthSrvr authSrvr = (HYASecAuthSrvr) sendRequest(tmListener, request, "getAuthenticationServer");
		return authSrvr;
	}
	
	/**
	 * Sets the Server's Authentication Server. If server 
	 * is null then no server parameter is sent.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param server the authentication server
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean setAuthenticationServer(IHYATransmitListener tmListener, HYASecAuthSrvr server) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("setAuthenticationServer", "600");

		// With a null server the request is still sent, only without an AuthServer parameter. What
		// that means is left entirely to the server's handling of the request.
		if(server != null)
			setMethodParameterObject(request, "AuthServer", server);

		boolean bTest = toBoolean(sendRequest(tmListener, request, "setAuthenticationServer"));
		return bTest;
	}

	/**
	 * Returns the expiration interval for Hyperion Analyzer passwords.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @return The expiration interval.
	 * 
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public int getPwdExpirationInterval(IHYATransmitListener tmListener) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("getPwdExpirationInterval", "600");

		Integer val = (Integer) sendRequest(tmListener, request, "getPwdExpirationInterval");
		// Unboxing a null reply throws NullPointerException, and a reply that is not an Integer
		// throws ClassCastException. Both are unchecked and neither is a HYAException, so callers
		// catching only HYAException will not see them.
		return(val.intValue());
	}
	/**
	 * Sets the expiration interval for Analyzer passwords.
	 * 
	 * @param tmListener an IHYATransmitListener implementation
	 * @param interval The expiration interval. If < 0 will be coerced to 0.
	 * @return success or failure code
	 * @exception HYAException This exception can occur in several circumstances:
	 * 		<li> If a network connection to the Server cannot be to be made.
	 * 		<li> The user does not have Administrative authority
	 */
	public boolean setPwdExpirationInterval(IHYATransmitListener tmListener, int interval) throws HYAException
	{
		IHYAXMLNodeGen request = composeRequest("setPwdExpirationInterval", "600");
		// Negative intervals are clamped to 0 before sending, as the Javadoc says. For example, -5
		// sends 0, 0 sends 0 and 30 sends 30. Integer.MIN_VALUE also becomes 0, so no negative
		// value ever reaches the request.
		setMethodParameterInteger(request, "PwdExpireInterval", new Integer(Math.max(interval, 0)));

		boolean bTest = toBoolean(sendRequest(tmListener, request, "setPwdExpirationInterval"));
		return bTest;
	}
}
