/*
 * Server-side administration session that manages users, user groups, roles, permissions, report
 * groups, authentication servers, external group mappings and system properties for the session's
 * current user. Most methods fetch the security back end through getSecurity() or the repository
 * through getRepos(), forward the call with the current user's ID from ssCache as the acting user,
 * and return a neutral value (false, null, 0 or an empty string) when that back end is null.
 * Methods that add users or check login uniqueness first resolve the authentication server's
 * numeric ID from its alias through getAuthServerId. Repository rows for databases are converted
 * into HYAOLAPDBConnection objects before being returned. Password expiration, the mail server and
 * the CSS configuration file are stored as named repository system properties, read by name and
 * then added, updated or deleted.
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
import com.brinera.analyzer.security.IHYASecGenCss;
import com.brinera.analyzer.security.IHYASecGenExternalMapping;
import com.brinera.analyzer.security.IHYASecProps;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.HYASecPropsStd;
import com.brinera.analyzer.usersession_base.IHYAXAdminSession;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Extends the user session with admin operations. It relies on ssCache, getCache(), getSecurity()
 * and getRepos() from the inherited session, so the current user must already be set in the cache
 * before any method that reads ssCache.getCurrentUser() is called.
 */
public class HYASSAdminSession extends HYASSUserSession implements IHYAXAdminSession, IHYAServerSession {

	public static final String OBJECTNAME = "AdminSession";

	/**
	 * Shared connection manager, taken from the static getConnectionManager() when the session is
	 * built; the user listing for type 2 servers calls HYASSOLAPConnectManager statically instead.
	 */
	protected HYASSOLAPConnectManager mConnectManager = null;
	/**
	 * Transport object handed out by getTransport(); it holds a back reference to this session and
	 * the session's cache.
	 */
	protected HYASSXAdminSession mSSXAdminSession = null;

	public HYASSAdminSession() {
		mConnectManager = HYASSOLAPConnectManager.getConnectionManager();
		
		// The transport is built after the connection manager and receives this session's cache,
		// so both share the same state.
		mSSXAdminSession = new HYASSXAdminSession(this, getCache());
	}

	public HYASSX_Base getTransport() {
		return mSSXAdminSession;
	}

	/**
	 * No setup is done here; the call reports success unconditionally.
	 */
	public Boolean init() {
		return Boolean.TRUE;
	}

	/**
	 * Returns the server's own ID when it is positive. Otherwise it lists the servers visible to
	 * the current user and takes the ID of the one whose alias equals the given alias, so a server
	 * named only by alias gets its real ID. Example: given ID 0 and alias "main", with the list
	 * holding an entry with ID 4 and alias "main", the result is 4. If no alias matches, or
	 * security is null, the non-positive ID comes back unchanged. If several entries share the
	 * alias, the loop keeps the last one.
	 */
	private int getAuthServerId(HYASecAuthSrvr authServer)
		throws HYASecException {

		int authServerId = authServer.getId();

		IHYASecGen sec = getSecurity();
		if (sec != null && authServerId <= 0) {

			List authServerList =
				sec.getAuthSrvrs(ssCache.getCurrentUser().getUserID());

			for (Iterator ia = authServerList.iterator(); ia.hasNext();) {
				HYASecAuthSrvr anAuthServer = (HYASecAuthSrvr) ia.next();
				// The loop does not break, so a later matching alias overrides an earlier one.
				if (anAuthServer.getAliasName().equals(authServer.getAliasName()))
					authServerId = anAuthServer.getId();
			}
		}
		return authServerId;
	}

	public boolean isUniqueUser(
		IHYATransmitListener trans,
		HYASecAuthenticationCredential authenticationCredential)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			HYASecAuthSrvr authServer =
				authenticationCredential.getAuthenticationSvr();
			// The resolved ID is written back into the credential's server object, so the caller's
			// object is changed as a side effect.
			authServer.setId(getAuthServerId(authServer));

			// A login counts as unique when it does not yet exist on that specific server ID, so
			// the same login may exist on another server.
			bRet =
				!sec.checkLoginIDExist(
					ssCache.getCurrentUser().getUserID(),
					authenticationCredential.getLoginID(),
					new Integer(authServer.getId()));
		}
		return bRet;
	}

	/**
	 * Scans every report group with an exact, case-sensitive name comparison and stops at the
	 * first match. When the repository is unavailable the list is null and the name counts as
	 * unique, which is the reverse of the security-based checks below.
	 */
	public boolean isUniqueReportGroupName(
		IHYATransmitListener trans,
		String reportGroupName)
		throws HYAReposException {

		boolean retVal = true;
		List reportGroups = getAllReportGroups(trans);

		if (reportGroups != null) {
			for (Iterator ig = reportGroups.iterator(); ig.hasNext();) {
				HYAReposReportGrp reportGroup = (HYAReposReportGrp) ig.next();
				if (reportGroup.getName().equals(reportGroupName)) {
					retVal = false;
					break;
				}
			}
		}
		return retVal;
	}

	public boolean isUniqueUserGroupName(
		IHYATransmitListener trans,
		String userGroupName)
		throws HYASecException {

		// Starts false, so a missing security back end reports the name as already taken.
		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				!sec.checkUserGrpNameExist(
					ssCache.getCurrentUser().getUserID(),
					userGroupName);
		}
		return bRet;
	}

	public boolean isUniqueRoleName(IHYATransmitListener trans, String roleName)
		throws HYASecException {

		// Same rule as the group-name check: without security the role name is reported as not
		// unique.
		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				!sec.checkRoleNameExist(
					ssCache.getCurrentUser().getUserID(),
					roleName);
		}
		return bRet;
	}

	public HYASecRole addRole(IHYATransmitListener trans, HYASecRole role)
		throws HYASecException {

		HYASecRole retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			// The back end returns the new role's ID; it is stamped onto the caller's object, and
			// that same object is returned. A null ID leaves the role untouched and yields null.
			String strId = sec.addRole(ssCache.getCurrentUser().getUserID(), role);
			if (strId != null) {
				role.setRoleID(strId);
				retval = role;
			}
		}
		return retval;
	}

	public boolean deleteObjTypePermForRole(
		IHYATransmitListener trans,
		String role,
		String objTypePerm)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				sec.deleteObjTypePermForRole(
					ssCache.getCurrentUser().getUserID(),
					role,
					objTypePerm);
		}
		return bRet;
	}

	public boolean addObjTypePermToRole(
		IHYATransmitListener trans,
		String role,
		String objTypePerm)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				sec.addObjTypePermToRole(
					ssCache.getCurrentUser().getUserID(),
					role,
					objTypePerm);
		}
		return bRet;
	}

	public boolean addUserToUserGrp(
		IHYATransmitListener trans,
		String userId,
		String userGrpId)
		throws HYASecException {

		boolean retVal = false;
		IHYASecGen sec = getSecurity();
		// Null IDs short-circuit to false without reaching the back end.
		if (sec != null && userGrpId != null && userId != null) {

			retVal =
				sec.addUserToUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userId,
					userGrpId);
		}
		return retVal;
	}

	public HYASecUserGrp addUserGrp(IHYATransmitListener trans, HYASecUserGrp userGrp)
		throws HYASecException {

		HYASecUserGrp retVal = null;

		IHYASecGen sec = getSecurity();
		if (sec != null) {

			// The new ID is copied onto the passed group and the same instance is returned; a null
			// ID yields null.
			String strId =
				sec.addUserGrp(ssCache.getCurrentUser().getUserID(), userGrp);
			if (strId != null) {
				userGrp.setUserGrpID(strId);
				retVal = userGrp;
			}
		}
		return retVal;
	}

	public HYAReposReportGrp addReportGrp(
		IHYATransmitListener trans,
		HYAReposReportGrp reportGrp)
		throws HYAReposException {

		HYAReposReportGrp retVal = null;

		IHYAReposGen reposGen = getRepos();
		if (reposGen != null) {

			// The current user's ID is passed for both of the first two arguments.
			String strId =
				reposGen.addReportGroup(
					ssCache.getCurrentUser().getUserID(),
					ssCache.getCurrentUser().getUserID(),
					reportGrp);
			if (strId != null) {

				// Report-group IDs are integers, so the returned string is parsed before it is
				// stored on the group.
				reportGrp.setReportGroupID(Integer.parseInt(strId));
				retVal = reportGrp;
			}
		}
		return retVal;
	}

	public boolean addRoleToUser(
		IHYATransmitListener trans,
		String userId,
		String roleId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				sec.addRoleToUser(
					ssCache.getCurrentUser().getUserID(),
					userId,
					roleId);
		}
		return bRet;
	}

	public boolean addRoleToUserGrp(
		IHYATransmitListener trans,
		String userGrpId,
		String roleId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				sec.addRoleToUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGrpId,
					roleId);
		}
		return bRet;
	}

	public String addDBToUserGrp(
		IHYATransmitListener trans,
		String olapDbId,
		String userGrpId)
		throws HYASecException {

		String retVal = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			// A freshly constructed HYAOLAPUserInfo is serialised to XML and sent as the initial
			// user info for the group's database link.
			String userInfo = (new HYAOLAPUserInfo()).objectToXMLString();

			// The security interface takes the group ID before the database ID, the reverse of
			// this method's parameter order.
			retVal =
				sec.addDBToUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGrpId,
					olapDbId,
					userInfo);
		}
		return retVal;
	}

	public HYASecUser addUserCss(
		IHYATransmitListener trans,
		HYASecCssUser userWithExternalProps)
		throws HYASecException {

		HYASecUser retVal = null;
		// The server ID is resolved before the security check, so it is written back even when
		// security is null.
		HYASecAuthSrvr authServer = userWithExternalProps.getAuthenticationServer();
		authServer.setId(getAuthServerId(authServer));

		// The cast requires the security object to implement IHYASecGenCss; otherwise a
		// ClassCastException is thrown before the null check is reached.
		IHYASecGenCss sec = (IHYASecGenCss) getSecurity();
		if (sec != null) {

			// Unlike most calls here, no acting user ID is passed; the third argument is an empty
			// immutable list.
			retVal =
				sec.addUserCss(
					userWithExternalProps,
					authServer,
					Collections.EMPTY_LIST);
		}
		return retVal;
	}

	public HYASecUser addUser(IHYATransmitListener trans, HYASecUser user)
		throws HYASecException {

		HYASecUser retVal = null;
		HYASecAuthSrvr authServer = user.getAuthenticationServer();
		authServer.setId(getAuthServerId(authServer));

		IHYASecGen sec = getSecurity();
		if (sec != null) {

			// type 2: Essbase authentication server
			if (authServer.getType() == 2) {
				retVal =
					sec.addUserEssbase(
						user.getLoginID(),
						" ",
						authServer,
						false);
			}
			else {

				// Every other server type stores the whole user. The new ID is written onto the
				// caller's object, and that object is returned; a null ID yields null.
				String strId =
					sec.addUser(
						ssCache.getCurrentUser().getUserID(),
						user);
				if (strId != null) {
					user.setUserID(strId);
					retVal = user;
				}
			}
		}
		return retVal;
	}

	public boolean deleteRoleFromUserGrp(
		IHYATransmitListener trans,
		String userGrpId,
		String roleId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				sec.deleteRoleFromUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGrpId,
					roleId);
		}
		return bRet;
	}

	public boolean moveReportToReportGrp(
		IHYATransmitListener trans,
		Integer reportId,
		Integer targetReportGrpId)
		throws HYAReposException {

		boolean bRet = false;
		IHYAReposGen reposGen = getRepos();
		if (reposGen != null) {

			// Both integer IDs are sent as decimal strings; a null reportId or targetReportGrpId
			// throws NullPointerException here.
			bRet =
				reposGen.moveReportToReportGroup(
					ssCache.getCurrentUser().getUserID(),
					reportId.toString(),
					targetReportGrpId.toString());
		}
		return bRet;
	}

	public boolean addUserToReportGrp(
		IHYATransmitListener trans,
		Integer reportGrpId,
		String userId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			// The fourth argument is null. Success is signalled by a returned ID rather than a
			// boolean.
			String strId =
				sec.addReportGrpToUser(
					ssCache.getCurrentUser().getUserID(),
					reportGrpId.toString(),
					userId,
					null);

			// Both a null and an empty returned ID count as failure.
			if (strId != null && !strId.equals(""))
				bRet = true;
		}
		return bRet;
	}

	public boolean deleteUserFromReportGrp(
		IHYATransmitListener trans,
		Integer reportGrpId,
		String userId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				sec.deleteReportGrpFromUser(
					ssCache.getCurrentUser().getUserID(),
					reportGrpId.toString(),
					userId);
		}
		return bRet;
	}

	public boolean deleteRoleFromUser(
		IHYATransmitListener trans,
		String userId,
		String roleId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				sec.deleteRoleFromUser(
					ssCache.getCurrentUser().getUserID(),
					userId,
					roleId);
		}
		return bRet;
	}

	public boolean deleteDBFromUserGrp(
		IHYATransmitListener trans,
		String olapDbId,
		String userGrpId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			// The argument order is swapped to group before database to match the security
			// interface.
			bRet =
				sec.deleteDBFromUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGrpId,
					olapDbId);
		}
		return bRet;
	}

	public boolean deleteUserFromUserGrp(
		IHYATransmitListener trans,
		String userId,
		String userGrpId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			// The argument order is swapped to group before user to match the security interface.
			bRet =
				sec.deleteUserFromUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGrpId,
					userId);
		}
		return bRet;
	}

	public boolean deleteUser(IHYATransmitListener trans, String userId)
		throws HYASecException {

		boolean bRet = false;

		IHYASecGen sec = getSecurity();
		if (sec != null && userId != null) {

			bRet = sec.deleteUser(ssCache.getCurrentUser().getUserID(), userId);
		}
		return bRet;
	}

	public boolean deleteReportGrp(
		IHYATransmitListener trans,
		Integer reportGrpId)
		throws HYAReposException {

		boolean bRet = false;
		IHYAReposGen reposGen = getRepos();
		if (reposGen != null && reportGrpId != null) {

			// The third argument is the string "0", built from the integer 0.
			bRet =
				reposGen.deleteReportGroup(
					ssCache.getCurrentUser().getUserID(),
					reportGrpId.toString(),
					Integer.toString(0));
		}
		return bRet;
	}

	public boolean deleteReport(IHYATransmitListener trans, Integer reportId)
		throws HYAReposException {

		boolean bRet = false;
		IHYAReposGen reposGen = getRepos();
		if (reposGen != null) {

			bRet =
				reposGen.deleteReport(
					ssCache.getCurrentUser().getUserID(),
					reportId.toString());
		}
		return bRet;
	}

	public boolean deleteRole(IHYATransmitListener trans, String roleId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null && roleId != null) {

			bRet = sec.deleteRole(ssCache.getCurrentUser().getUserID(), roleId);
		}
		return bRet;
	}

	public boolean deleteUserGrp(IHYATransmitListener trans, String userGrpId)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null && userGrpId != null) {

			bRet =
				sec.deleteUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGrpId);
		}
		return bRet;
	}

	public boolean updateRole(IHYATransmitListener trans, HYASecRole role)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			// The stored role is loaded and only its name is replaced, so other fields on the
			// passed role are ignored. A role ID that is not found gives false without any update.
			HYASecRole existingRole =
				sec.getRole(ssCache.getCurrentUser().getUserID(), role.getRoleID());
			if (existingRole != null) {

				existingRole.setRoleName(role.getRoleName());
				bRet =
					sec.updateRole(
						ssCache.getCurrentUser().getUserID(),
						existingRole);
			}			
		}
		return bRet;
	}

	public boolean updateDBForUserGrp(
		IHYATransmitListener trans,
		String olapDbId,
		String userGrpId,
		String oldUserName,
		String newUserName)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				sec.updateDBForUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGrpId,
					olapDbId,
					oldUserName,
					newUserName);
		}
		return bRet;
	}

	public boolean updateReportGrpPermForUser(
		IHYATransmitListener trans,
		String userId,
		Integer reportGrpId,
		String newPermission)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			bRet =
				sec.updateReportGrpForUser(
					ssCache.getCurrentUser().getUserID(),
					reportGrpId.toString(),
					userId,
					newPermission,
					null);
		}
		return bRet;
	}

	public boolean updateReportGrp(
		IHYATransmitListener trans,
		HYAReposReportGrp reportGrp)
		throws HYAReposException {

		boolean bRet = false;
		IHYAReposGen reposGen = getRepos();
		if (reposGen != null) {

			bRet =
				reposGen.updateReportGroup(
					ssCache.getCurrentUser().getUserID(),
					reportGrp);
		}
		return bRet;
	}

	public boolean updateUserGrp(
		IHYATransmitListener trans,
		HYASecUserGrp userGrp)
		throws HYASecException {

		boolean bRet = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			// Loads the stored group and copies over only the name and the description; other
			// fields of the argument are not applied, and an unknown ID returns false.
			HYASecUserGrp existingUserGrp =
				sec.getUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGrp.getUserGrpID());
			if (existingUserGrp != null) {

				existingUserGrp.setUserGrpName(userGrp.getUserGrpName());
				existingUserGrp.setDescription(userGrp.getDescription());
				bRet =
					sec.updateUserGrp(
						ssCache.getCurrentUser().getUserID(),
						existingUserGrp);
			}
		}
		return bRet;
	}

	public List getUsers(IHYATransmitListener trans)
		throws HYASecException {

		List retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval = sec.getUsers(ssCache.getCurrentUser().getUserID());
		}
		return retval;
	}

	public List getObjTypePermsForRole(IHYATransmitListener trans, String roleId)
		throws HYASecException {

		List retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval =
				sec.getObjTypePermsForRole(
					ssCache.getCurrentUser().getUserID(),
					roleId);
		}
		return retval;
	}

	public List getObjInstancePerms(IHYATransmitListener trans)
		throws HYASecException {
		List retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval = sec.getObjInstancePerms(ssCache.getCurrentUser().getUserID());
		}
		return retval;
	}

	public List getObjTypePerms(IHYATransmitListener trans)
		throws HYASecException {

		List retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval = sec.getObjTypePerms(ssCache.getCurrentUser().getUserID());
		}
		return retval;
	}

	public List getRoles(IHYATransmitListener trans)
		throws HYASecException {

		List retval = null;

		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval = sec.getRoles(ssCache.getCurrentUser().getUserID());
		}
		return retval;
	}

	public List getRolesForUser(IHYATransmitListener trans, String userId)
		throws HYASecException {

		List retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval =
				sec.getRolesForUser(ssCache.getCurrentUser().getUserID(), userId);
		}
		return retval;
	}

	public List getRolesForUserGroup(
		IHYATransmitListener trans,
		String userGroupId)
		throws HYASecException {

		List retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval =
				sec.getRolesForUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGroupId);
		}
		return retval;
	}

	public List getUserGroups(IHYATransmitListener trans)
		throws HYASecException {

		List retval = null;

		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval = sec.getUserGrps(ssCache.getCurrentUser().getUserID());
		}
		return retval;
	}

	public String getCssConfigFile(IHYATransmitListener trans)
		throws HYAReposException {

		HYAReposSysProps sysProp = null;

		IHYAReposGen repos = getRepos();
		if (repos != null) {

			sysProp =
				repos.getSystemPropByName(
					ssCache.getCurrentUser().getUserID(),
					"CssConfigFile");
		}

		// Null covers both an unavailable repository and a property that has never been set.
		return sysProp == null ? null : sysProp.getPropValue();
	}

	public boolean setCssConfigFile(IHYATransmitListener trans, String cssConfigFile)
		throws HYAReposException {

		boolean retVal = false;

		IHYAReposGen repos = getRepos();
		if (repos != null) {

			HYAReposSysProps sysProp =
				repos.getSystemPropByName(
					ssCache.getCurrentUser().getUserID(),
					"CssConfigFile");
			// The first save creates the property, and later saves update the same record. The
			// method returns true whenever the repository is reachable, because the results of add
			// and update are not consulted.
			if (sysProp == null) {

				sysProp = new HYAReposSysProps();
				sysProp.setName("CssConfigFile");
				sysProp.setPropValue(cssConfigFile);

				repos.addSystemProp(ssCache.getCurrentUser().getUserID(), sysProp);
				retVal = true;
			}
			else {

				sysProp.setPropValue(cssConfigFile);
				repos.updateSystemProp(ssCache.getCurrentUser().getUserID(), sysProp);
				retVal = true;
			}
		}
		return retVal;
	}

	public String addCssGroupMapping(
		IHYATransmitListener trans,
		HYASecExternUserGroupMap userGrpsExternMapped)
		throws HYASecException {

		String ret = null;

		// Requires the security object to implement IHYASecGenExternalMapping; the cast happens
		// before the null check.
		IHYASecGenExternalMapping sec = (IHYASecGenExternalMapping) getSecurity();
		if (sec != null) {

			ret =
				sec.addUserGrpsExternMapped(
					ssCache.getCurrentUser().getUserID(),
					userGrpsExternMapped);
		}
		return ret;
	}

	public boolean removeCssGroupMapping(
		IHYATransmitListener trans,
		HYASecExternUserGroupMap userGrpsExternMapped)
		throws HYASecException {

		// The Boolean from the back end is unboxed on return.
		Boolean ret = Boolean.FALSE;

		IHYASecGenExternalMapping sec = (IHYASecGenExternalMapping) getSecurity();
		if (sec != null) {

			ret =
				sec.deleteUserGrpsExternMapped(
					ssCache.getCurrentUser().getUserID(),
					userGrpsExternMapped);
		}
		return ret;
	}

	public boolean modifyCssGroupMapping(
		IHYATransmitListener trans,
		HYASecExternUserGroupMap userGrpsExternMapped)
		throws HYASecException {

		Boolean ret = Boolean.FALSE;

		IHYASecGenExternalMapping sec = (IHYASecGenExternalMapping) getSecurity();
		if (sec != null) {

			ret =
				sec.updateUserGrpsExternMapped(
					ssCache.getCurrentUser().getUserID(),
					userGrpsExternMapped);
		}
		return ret;
	}

	/**
	 * Only type 3 servers are queried; any other type returns null without touching security.
	 */
	public HYASecCssUser getCssUser(
			IHYATransmitListener trans,
			HYASecAuthenticationCredential authenticationCredential) 
				throws HYASecException, HYAOLAPException, HYAClassCreateException {

		HYASecCssUser retVal = null;
		int serverType = authenticationCredential.getAuthenticationSvr().getType();

		// type 3: CSS authentication server
		if (serverType == 3) {
			IHYASecGenCss css = (IHYASecGenCss) getSecurity();
			if (css != null) {
				List cssUsers = css.getUsersCSS(authenticationCredential.getAuthenticationSvr(), authenticationCredential.getLoginID());
				// A user is returned only when the lookup matches exactly one entry; zero or
				// several matches give null.
				if (cssUsers.size() == 1) {
					retVal = (HYASecCssUser) cssUsers.get(0);
				}
			}
		}

		return retVal;
	}

	public List getUsersForAuthSrvr(
			IHYATransmitListener trans,
			HYASecAuthSrvr authServer, 
			String contextSelectedServerName) 
				throws HYASecException, HYAOLAPException, HYAClassCreateException {

		// Dispatches on the server type: type 2 asks the connection manager for names on the
		// selected server, type 3 lists all CSS users by passing a null login, and type 1 lists
		// the stored users. Any other type returns null.
		List retval = null;

		// server types: 2 = Essbase, 3 = CSS, 1 = standard
		if (authServer.getType() == 2) {
			// This branch does not use the security back end at all; it only needs the server name
			// and the cache.
			retval = HYASSOLAPConnectManager.getUserNamesFromServer(contextSelectedServerName, ssCache);
		}
		else if (authServer.getType() == 3) {
			IHYASecGenCss css = (IHYASecGenCss) getSecurity();
			if (css != null) {
				retval = css.getUsersCSS(authServer, null);
			}
		}
		else if (authServer.getType() == 1) {
			IHYASecGen sec = getSecurity();
			if (sec != null) {
				retval = sec.getUsers(ssCache.getCurrentUser().getUserID());
			}
		}
		return retval;
	}

	public List getUserGroupsForAuthSrvr(
			IHYATransmitListener trans,
			HYASecAuthSrvr authServer) 
				throws HYASecException {

		List retval = null;
		// The CSS cast is applied whatever the server's type, so the security object must
		// implement IHYASecGenCss.
		IHYASecGenCss css = (IHYASecGenCss) getSecurity();
		if (css != null) {
			retval = css.getUserGrpsCSS(authServer);
		}
		return retval;
	}

	public List getAllExternGroupMappings(IHYATransmitListener trans)
		throws HYASecException {

		List retVal = null;

		// This listing is global: no acting user ID is passed.
		IHYASecGenExternalMapping sec = (IHYASecGenExternalMapping) getSecurity();
		if (sec != null) {

			retVal =
				sec.getUserGrpsExternMapped();
			}

		return retVal;
	}

	public List getUserGroupsForRole(
		IHYATransmitListener trans,
		String roleId)
		throws HYASecException {

		List retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval =
				sec.getUserGrpsForRole(ssCache.getCurrentUser().getUserID(), roleId);
		}
		return retval;
	}

	public List getUsersForRole(IHYATransmitListener trans, String roleId)
		throws HYASecException {

		List retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval =
				sec.getUsersForRole(ssCache.getCurrentUser().getUserID(), roleId);
		}
		return retval;
	}

	public List getUsersForUserGrp(
		IHYATransmitListener trans,
		String userGroupId)
		throws HYASecException {

		List retval = null;

		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval =
				sec.getUsersForUserGrp(
					ssCache.getCurrentUser().getUserID(),
					userGroupId);
		}
		return retval;
	}

	public List getAllReportGroups(IHYATransmitListener trans)
		throws HYAReposException {

		List retval = null;

		IHYAReposGen rpg = getRepos();
		if (rpg != null) {

			retval = rpg.getAllReportGroups(ssCache.getCurrentUser().getUserID());
		}
		return retval;
	}

	/**
	 * Builds four display lines in a fixed order, each prefixed with a newline, from the cache's
	 * license manager; no back end is consulted, so this method never returns null.
	 */
	public List getSessionInfo(IHYATransmitListener trans) {

		List result = new ArrayList();

		result.add("\nLicense: " + getCache().getLicenseManager().getGlobalProp("LicenseKey"));
		result.add("\nNumber of Licensed Users: " + getCache().getLicenseManager().getLicensedUsers());
		result.add("\nEvaluation License: " + getCache().getLicenseManager().isDatedEvaluationLicense());
		result.add("\nLicense Date Expiration: " + getCache().getLicenseManager().getEvalutionDate());

		return result;
	}

	public List getReportGroupsForUser(
		IHYATransmitListener trans,
		String userId)
		throws HYAReposException {

		List retval = null;
		IHYAReposGen rpg = getRepos();
		if (rpg != null) {

			// The same repository call serves both users and user groups; only the ID passed
			// differs.
			retval =
				rpg.getReportGroupsForUserOrGroup(
					ssCache.getCurrentUser().getUserID(),
					userId);
		}
		return retval;
	}

	public List getReportGroupsForUserGrp(
			IHYATransmitListener trans,
			String userGroupId) 
				throws HYAReposException {

		List retval = null;
		IHYAReposGen rpg = getRepos();
		if (rpg != null) {

			retval =
				rpg.getReportGroupsForUserOrGroup(
					ssCache.getCurrentUser().getUserID(),
					userGroupId);
		}
		return retval;
	}

	public List getReports(IHYATransmitListener trans, Integer reportGroupId)
		throws HYAReposException {

		List retval = null;
		IHYAReposGen rpg = getRepos();
		if (rpg != null) {

			// The group ID is sent as a string together with the constant "0" as the third
			// argument.
			retval =
				rpg.getReports(
					ssCache.getCurrentUser().getUserID(),
					reportGroupId.toString(),
					"0");
		}
		return retval;
	}

	/**
	 * Converts each repository database record into a HYAOLAPDBConnection by copying five fields.
	 * The result is null when the repository is unavailable or returns null, and an empty list
	 * when it returns no records.
	 */
	public List getDatabasesForUserGrp(
			IHYATransmitListener trans,
			String userGroupId) 
				throws HYAReposException {

		List reposDBs = null;
		List retval = null;
		IHYAReposGen rpg = getRepos();
		if (rpg != null) {

			reposDBs =
				rpg.getDatabasesForUserOrGroup(
					ssCache.getCurrentUser().getUserID(),
					userGroupId);
		}
		
		if (reposDBs != null) {
			
			retval = new LinkedList();
			
			HYAOLAPDBConnection oLAPDB = null;
			for (Iterator idb = reposDBs.iterator(); idb.hasNext(); ) {
				
				HYAReposDatabase database = (HYAReposDatabase)idb.next();
				// Each record gets its own new connection object, so the returned entries share no
				// state.
				oLAPDB = new HYAOLAPDBConnection();
				oLAPDB.setConnectInfo(database.getConnectInfo());
				oLAPDB.setID(database.getDbId());
				oLAPDB.setMeasureDim(database.getMeasureDim());
				oLAPDB.setName(database.getName());
				oLAPDB.setType(database.getDbTid());
				
				retval.add(oLAPDB);
			}
		}
		return retval;
	}

	public HYASecUserGrp getUserGrp(
			IHYATransmitListener trans,
			String userGroupId) 
				throws HYASecException {

		HYASecUserGrp retVal = null;

		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retVal =
				sec.getUserGrp(ssCache.getCurrentUser().getUserID(), userGroupId);
		}
		return retVal;
	}


	public HYASecUser getUser(IHYATransmitListener trans, String userId)
		throws HYASecException {
		HYASecUser retVal = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {
			retVal = sec.getUser(ssCache.getCurrentUser().getUserID(), userId);
		}

		return retVal;
	}


	public List getObjectLinksForObject(
		IHYATransmitListener trans,
		String objectId)
		throws HYASecException {
		List retVal = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {
			retVal =
				sec.getObjectLinksForObject(
					ssCache.getCurrentUser().getUserID(),
					objectId);
		}

		return retVal;
	}

	/**
	 * Same conversion as the user-group variant, but it also copies the global database ID, which
	 * the other two database listings leave unset.
	 */
	public List getDatabasesForUser(IHYATransmitListener trans, String userId)
		throws HYAReposException {

		List reposDBs = null;
		List retVal = null;
		IHYAReposGen repos = getRepos();
		if (repos != null) {
			reposDBs =
				repos.getDatabasesForUserOrGroup(
					ssCache.getCurrentUser().getUserID(),
					userId);
		}
		
		if (reposDBs != null) {
		
			retVal = new LinkedList();
			HYAOLAPDBConnection oLAPDB = null;
			for (Iterator idb = reposDBs.iterator(); idb.hasNext(); ) {
			
				HYAReposDatabase database = (HYAReposDatabase)idb.next();
				oLAPDB = new HYAOLAPDBConnection();
				oLAPDB.setConnectInfo(database.getConnectInfo());
				oLAPDB.setID(database.getDbId());
				oLAPDB.setMeasureDim(database.getMeasureDim());
				oLAPDB.setName(database.getName());
				oLAPDB.setType(database.getDbTid());
				// The primitive global ID is boxed into an Integer for the connection object.
				oLAPDB.setGlobalID(new Integer(database.getGlobalDbId()));
				
				retVal.add(oLAPDB);
			}
		}
		return retVal;
	}

	/**
	 * Lists the databases reachable through the user's groups rather than those assigned directly,
	 * converting them the same way but without the global ID.
	 */
	public List getDatabasesForUsersGrps(
		IHYATransmitListener trans,
		String userId)
		throws HYAReposException {

		List reposDBs = null;
		List retVal = null;
		IHYAReposGen reposGen = getRepos();
		if (reposGen != null) {
			reposDBs =
				reposGen.getDatabasesForUsersGroups(
					ssCache.getCurrentUser().getUserID(),
					userId);
		}
		
		if (reposDBs != null) {
		
			retVal = new LinkedList();
			HYAOLAPDBConnection oLAPDB = null;
			for (Iterator idb = reposDBs.iterator(); idb.hasNext(); ) {
			
				HYAReposDatabase database = (HYAReposDatabase)idb.next();
				oLAPDB = new HYAOLAPDBConnection();
				oLAPDB.setConnectInfo(database.getConnectInfo());
				oLAPDB.setID(database.getDbId());
				oLAPDB.setMeasureDim(database.getMeasureDim());
				oLAPDB.setName(database.getName());
				oLAPDB.setType(database.getDbTid());
				
				retVal.add(oLAPDB);
			}
		}
		return retVal;
	}

	public List getReportGrpsForUsersGrps(
		IHYATransmitListener trans,
		String userId)
		throws HYAReposException {

		List retval = null;
		IHYAReposGen rpg = getRepos();
		if (rpg != null) {

			retval =
				rpg.getReportGroupsForUsersGroups(
					ssCache.getCurrentUser().getUserID(),
					userId);
		}
		return retval;
	}

	public List getRolesForUsersGrps(IHYATransmitListener trans, String userGrpId)
		throws HYASecException {

		List retval = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retval =
				sec.getRolesForUserFromUserGroups(
					ssCache.getCurrentUser().getUserID(),
					userGrpId);
		}
		return retval;
	}

	/**
	 * Method to verify if a user has admin rights
	 * 
	 * @param username		String. The current user name
	 * @return boolean		true if the user is an admin user, false otherwise.
	 */
	public boolean verifyAdminRights(IHYATransmitListener trans, String username) throws HYASecException {
		boolean bRet = false;
		
		IHYASecGen secGen = null;
		// The security object is taken straight from the cache rather than through getSecurity(),
		// and the same name is passed as both the acting user and the checked user.
		secGen = this.ssCache.getSecurity();
		// The standard properties map the permission names "UserAdd" and "UserSuper" to the
		// property IDs that the check expects.
		IHYASecProps props = new HYASecPropsStd();

		bRet = secGen.authenticateObjectTypePermForUser(username, username, props.getSecObjTypePermPropertyID("UserAdd"), props.getSecObjTypePermPropertyID("UserSuper"));
		return bRet;
	}

	public HYASecAuthSrvr getDefaultAuthSrvr(IHYATransmitListener trans)
		throws HYASecException {
		HYASecAuthSrvr retVal = null;
		IHYASecGen sec = getSecurity();
		if (sec != null) {
			retVal =
				sec.getDefaultAuthSrvr(ssCache.getCurrentUser().getUserID());
		}

		return retVal;
	}

	public boolean setDefaultAuthSrvr(
		IHYATransmitListener trans,
		HYASecAuthSrvr authSrvr)
		throws HYASecException {

		boolean bSuccessful = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {
			// The list returned here is discarded; only the result of setDefaultAuthSrvr decides
			// the return value.
			sec.getAuthSrvrs(ssCache.getCurrentUser().getUserID());
			bSuccessful =
				sec.setDefaultAuthSrvr(
					ssCache.getCurrentUser().getUserID(),
					authSrvr);
		}
		return bSuccessful;
	}

	public boolean setCssEnabled(IHYATransmitListener trans, boolean enableCSS)
		throws HYASecException {

		boolean retVal = false;
		IHYASecGenCss css = (IHYASecGenCss) getSecurity();
		if (css != null) {

			// The primitive flag is boxed before being passed, and no acting user ID is sent.
			retVal = css.setEnabledCSS(new Boolean(enableCSS));
		}
		return retVal;
	}

	public boolean createAuthSrvr(
		IHYATransmitListener trans,
		HYASecAuthSrvr authenticationServer)
		throws HYASecException {

		boolean retVal = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retVal =
				sec.addAuthSrvr(
					ssCache.getCurrentUser().getUserID(),
					authenticationServer);
		}
		return retVal;
	}

	public boolean updateAuthSrvr(
		IHYATransmitListener trans,
		HYASecAuthSrvr authenticationServer)
		throws HYASecException {

		boolean retVal = false;
		IHYASecGen sec = getSecurity();
		if (sec != null) {

			retVal =
				sec.updateAuthSrvr(
					ssCache.getCurrentUser().getUserID(),
					authenticationServer);
		}
		return retVal;
	}

	/**
	 * Returns the stored number of days, or 0 when the repository or the property is missing, the
	 * value is null or it does not parse. Negative values are clamped: "-5" gives 0, "30" gives 30
	 * and "abc" gives 0 because the parse exception is swallowed.
	 */
	public int getPwdExpirationInterval(IHYATransmitListener trans)
		throws HYAReposException {

		int ret = 0;

		IHYAReposGen repos = getRepos();
		if (repos != null) {
			HYAReposSysProps systemProp =
				repos.getSystemPropByName(
					ssCache.getCurrentUser().getUserID(),
					"PasswordExpiration");
			if (systemProp != null) {
				if (systemProp.getPropValue() != null) {
					try {

						ret = Integer.parseInt(systemProp.getPropValue());
						ret = Math.max(ret, 0);
					}
					catch (Exception ex) {}
				}
			}
		}

		return ret;
	}

	/**
	 * An unavailable repository or an unset value yields an empty string rather than null.
	 */
	public String getMailServer(IHYATransmitListener trans)
		throws HYAReposException {
		String ret = "";
		IHYAReposGen repos = getRepos();
		if (repos == null) {
			return ret;
		}

		HYAReposSysProps systemProp =
			repos.getSystemPropByName(
				ssCache.getCurrentUser().getUserID(),
				"MailServer");
		if (systemProp != null) {
			if (systemProp.getPropValue() != null) {
				ret = systemProp.getPropValue();
			}
		}
		return ret;
	}

	/**
	 * Replaces the property by deleting and re-adding it instead of updating it. A stored value is
	 * deleted by its SPID; if the delete fails, false is returned and the old value remains.
	 * Otherwise a fresh object is added with the new value, and true is returned without checking
	 * the add's result.
	 */
	public boolean setMailServer(
		IHYATransmitListener trans,
		String mailServer)
		throws HYAReposException {
		Boolean ret = Boolean.FALSE;
		IHYAReposGen repos = getRepos();
		if (repos == null) {
			return ret.booleanValue();
		}
		HYAReposSysProps systemProp =
			repos.getSystemPropByName(
				ssCache.getCurrentUser().getUserID(),
				"MailServer");
		// A missing property is represented by an empty object, so the null-value test below skips
		// the delete for it.
		if (systemProp == null) {
			systemProp = new HYAReposSysProps();
		}
		if (systemProp.getPropValue() != null) {
			if (!repos.deleteSystemProp(
				ssCache.getCurrentUser().getUserID(),
				new Integer(systemProp.getSPID()).toString())) {
				return ret.booleanValue();
			}
			// A new object is used after the delete so that the stale SPID of the deleted record
			// is not carried into the add.
			systemProp = new HYAReposSysProps();
		}

		systemProp.setName("MailServer");
		systemProp.setPropValue(mailServer);
		repos.addSystemProp(
			ssCache.getCurrentUser().getUserID(),
			systemProp);
		ret = Boolean.TRUE;
		return ret.booleanValue();
	}

	/**
	 * Four cases: days ≤ 0 with a stored value deletes the property and returns the delete result;
	 * days ≤ 0 with no value does nothing and returns false; days > 0 with no value adds the
	 * property and returns true; days > 0 with a value updates it and returns the update result.
	 * Example: 0 with "30" stored deletes it.
	 */
	public boolean setPwdExpirationInterval(
		IHYATransmitListener trans,
		int daysBeforeExpiration)
		throws HYAReposException {
		IHYAReposGen repos = getRepos();
		Boolean ret = Boolean.FALSE;
		if (repos != null) {
			HYAReposSysProps systemProp =
				repos.getSystemPropByName(
					ssCache.getCurrentUser().getUserID(),
					"PasswordExpiration");
			if (systemProp == null) {
				systemProp = new HYAReposSysProps();
			}

			// Zero or a negative count means switching expiration off, which is done by removing
			// the property entirely.
			if (daysBeforeExpiration <= 0 && systemProp.getPropValue() != null) {
				ret =
					repos.deleteSystemProp(
						ssCache.getCurrentUser().getUserID(),
						new Integer(systemProp.getSPID()).toString());
			}
			else if (daysBeforeExpiration > 0)
				if (systemProp.getPropValue() == null) {
					systemProp.setName("PasswordExpiration");
					systemProp.setPropValue(
						new Integer(daysBeforeExpiration).toString());
					repos.addSystemProp(
						ssCache.getCurrentUser().getUserID(),
						systemProp);
					ret = Boolean.TRUE;
				}
				else {
					systemProp.setPropValue(
						new Integer(daysBeforeExpiration).toString());
					ret =
						new Boolean(
							repos.updateSystemProp(
								ssCache.getCurrentUser().getUserID(),
								systemProp));
				}
		}
		return ret.booleanValue();
	}
}
