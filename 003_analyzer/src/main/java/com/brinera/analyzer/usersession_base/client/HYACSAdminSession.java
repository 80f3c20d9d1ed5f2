/*
 * Client-side administration session that adds management of users, user groups, roles,
 * permissions, report groups, reports, database assignments, the authentication server and the
 * password expiry interval on top of the ordinary user session. The constructor first builds the
 * base session, then installs an HYACSXAdminSession built from the same cache and this session as
 * the transport. Every public method fetches that transport through getCSXAdminSession, forwards
 * its arguments in the same order, and returns the transport's result or lets its HYAException
 * propagate. The IHYATransmitListener each caller supplies is passed through untouched, and
 * results are not cached here.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.HYAObjInstList;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.IHYAXAdminSession;
import com.brinera.analyzer.utils.exception.HYAException;

import java.util.List;

/**
 * Thin facade: apart from isUniqueReportGroupName, each method is a one-line pass-through, so
 * behaviour on null IDs, missing objects or failures is whatever the admin transport does.
 */
public class HYACSAdminSession extends HYACSUserSession {

    /**
     * Public constant holding this session type's object name, exposed as a static field so it can
     * be read without an instance.
     */
    public static final java.lang.String OBJECTNAME = "AdminSession";
    /**
     * Created in the constructor, so each instance starts with its own empty list rather than
     * null.
     */
    protected HYAObjInstList reportList;

    /**************************************************************
     *
     * N o w    t h e   L i s t s
     *
     **************************************************************/
    protected List mDBConnectionList = null;
    /**************************************************************
     *
     * End  of  L i s t s
     *
     **************************************************************/

    public HYACSAdminSession(HYACSConnection aConnection, HYACSCache aCache, IHYACSBaseXML aBaseInstance) {
        // The superclass must be set up first, since Java requires the super call to lead the
        // constructor and setTransport below is a superclass method.
        super(aConnection, aCache, aBaseInstance);

        reportList = new HYAObjInstList();
        // Installs the admin transport over whatever the superclass set up; passing this lets the
        // transport refer back to the session that owns it, and every later call in this class
        // depends on this transport being present.
        super.setTransport(new HYACSXAdminSession(aCache, this));
    }

    public IHYAXAdminSession getCSXAdminSession() {
        // The cast succeeds only while the transport is an IHYAXAdminSession; if a different
        // transport were set later, every admin method here would throw ClassCastException at this
        // line.
        return (IHYAXAdminSession) super.getCSXBaseSession();
    }

    /**
     * Returns the transport's verdict directly, so true means the transport found the login name
     * free.
     */
    public boolean isUniqueLoginName(IHYATransmitListener tmListener, String loginName) throws HYAException {
        return getCSXAdminSession().isUniqueLoginName(tmListener, loginName);
    }
    /**
     * Whatever string the caller passes is checked by the transport as a user group name.
     */
    public boolean isUniqueUserGroupName(IHYATransmitListener tmListener, String reportGroupName) throws HYAException {
        return getCSXAdminSession().isUniqueUserGroupName(tmListener, reportGroupName);
    }
    public boolean isUniqueReportGroupName(IHYATransmitListener tmListener, String userGroupName) throws HYAException {
        // Unlike the other uniqueness checks, this one is decided locally: it fetches a report
        // group by the given name and reports the name as unique only when that lookup returns
        // null, so a lookup returning any group yields false.
        return getCSXAdminSession().getReportGroupByName(tmListener, userGroupName)==null?true:false;
    }
    public boolean isUniqueRoleName(IHYATransmitListener tmListener, String roleName) throws HYAException {
        return getCSXAdminSession().isUniqueRoleName(tmListener, roleName);
    }
    /**
     * Boolean results from this and the following add, delete and update calls come straight from
     * the transport; no state in this session changes.
     */
    public boolean addRoleToUser(IHYATransmitListener tmListener, String userID, String roleID) throws HYAException {
        return getCSXAdminSession().addRoleToUser(tmListener, userID, roleID);
    }
    public boolean addRoleToUserGrp(IHYATransmitListener tmListener, String userGrpID, String roleID) throws HYAException {
        return getCSXAdminSession().addRoleToUserGrp(tmListener, userGrpID, roleID);
    }
    /**
     * Removes one object-type permission from a role; the matching add is addObjTypePermToRole
     * with the same role-then-permission argument order.
     */
    public boolean deleteObjTypePermForRole(IHYATransmitListener tmListener, String roleID, String permID) throws HYAException {
        return getCSXAdminSession().deleteObjTypePermForRole(tmListener, roleID, permID);
    }
    public boolean addObjTypePermToRole(IHYATransmitListener tmListener, String roleID, String permID) throws HYAException {
        return getCSXAdminSession().addObjTypePermToRole(tmListener, roleID, permID);
    }
    /**
     * Argument order is group then user, the reverse of deleteUserFromUserGrp, so callers must
     * match each method's order.
     */
    public boolean addUserToUserGrp(IHYATransmitListener tmListener, String grpID, String userID) throws HYAException {
        return getCSXAdminSession().addUserToUserGrp(tmListener, grpID, userID);
    }
    public List getObjectLinksForObject(IHYATransmitListener tmListener, String objectID) throws HYAException {
        return getCSXAdminSession().getObjectLinksForObject(tmListener, objectID);
    }
    public List getObjTypePermsForRole(IHYATransmitListener tmListener, String roleID) throws HYAException {
        return getCSXAdminSession().getObjTypePermsForRole(tmListener, roleID);
    }
    public List getObjInstancePerms(IHYATransmitListener tmListener) throws HYAException {
        return getCSXAdminSession().getObjInstancePerms(tmListener);
    }
    public List getObjTypePerms(IHYATransmitListener tmListener) throws HYAException {
        return getCSXAdminSession().getObjTypePerms(tmListener);
    }
    /**
     * Unlike most add methods this returns a String from the transport rather than a boolean or an
     * object.
     */
    public String addDBToUserGrp(IHYATransmitListener tmListener, String grpID, String dbID) throws HYAException {
        return getCSXAdminSession().addDBToUserGrp(tmListener, grpID, dbID);
    }
    /**
     * Returns the group object the transport gives back, which callers should use in place of the
     * argument they sent.
     */
    public HYASecUserGrp addUserGrp(IHYATransmitListener tmListener, HYASecUserGrp newSecUserGroup) throws HYAException {
        return getCSXAdminSession().addUserGrp(tmListener, newSecUserGroup);
    }
    public HYAReposReportGrp addReportGrp(IHYATransmitListener tmListener, HYAReposReportGrp reportGrp) throws HYAException {
        return getCSXAdminSession().addReportGrp(tmListener, reportGrp);
    }
    public HYASecUser addUser(IHYATransmitListener tmListener, HYASecUser newSecUser) throws HYAException {
        return getCSXAdminSession().addUser(tmListener, newSecUser);
    }
    public HYASecRole addRole(IHYATransmitListener tmListener, HYASecRole newSecRole) throws HYAException {
        return getCSXAdminSession().addRole(tmListener, newSecRole);
    }
    public boolean deleteRole(IHYATransmitListener tmListener, String roleID) throws HYAException {
        return getCSXAdminSession().deleteRole(tmListener, roleID);
    }
    /**
     * Report and report-group IDs are Integers here, while user, group and role IDs elsewhere are
     * Strings.
     */
    public boolean deleteReport(IHYATransmitListener tmListener, Integer reportID) throws HYAException {
        return getCSXAdminSession().deleteReport(tmListener, reportID);
    }
    public boolean deleteReportGrp(IHYATransmitListener tmListener, Integer reportGrpID) throws HYAException {
        return getCSXAdminSession().deleteReportGrp(tmListener, reportGrpID);
    }
    /**
     * The user is identified by a String and the report group by an Integer; both are forwarded
     * unchanged.
     */
    public boolean addUserToReportGrp(IHYATransmitListener tmListener, Integer reportGrpID, String user) throws HYAException {
        return getCSXAdminSession().addUserToReportGrp(tmListener, reportGrpID, user);
    }
    /**
     * Takes the report ID first and the target report group ID second.
     */
    public boolean moveReportToReportGrp(IHYATransmitListener tmListener, Integer reportID, Integer reportGrpID) throws HYAException {
        return getCSXAdminSession().moveReportToReportGrp(tmListener, reportID, reportGrpID);
    }
    public boolean deleteUserFromReportGrp(IHYATransmitListener tmListener, Integer reportGrpID, String user) throws HYAException {
        return getCSXAdminSession().deleteUserFromReportGrp(tmListener, reportGrpID, user);
    }
    public boolean deleteRoleFromUser(IHYATransmitListener tmListener, String userID, String roleID) throws HYAException {
        return getCSXAdminSession().deleteRoleFromUser(tmListener, userID, roleID);
    }
    public boolean deleteRoleFromUserGrp(IHYATransmitListener tmListener, String userGrpID, String roleID) throws HYAException {
        return getCSXAdminSession().deleteRoleFromUserGrp(tmListener, userGrpID, roleID);
    }
    /**
     * Takes the database ID before the group ID, the opposite of addDBToUserGrp, so swapping them
     * would send the wrong values.
     */
    public boolean deleteDBFromUserGrp(IHYATransmitListener tmListener, String dbID, String strUserGrpID) throws HYAException {
        return getCSXAdminSession().deleteDBFromUserGrp(tmListener, dbID, strUserGrpID);
    }
    /**
     * User ID comes first and group ID second here, the reverse of addUserToUserGrp.
     */
    public boolean deleteUserFromUserGrp(IHYATransmitListener tmListener, String strUserID, String strUserGrpID) throws HYAException {
        return getCSXAdminSession().deleteUserFromUserGrp(tmListener, strUserID, strUserGrpID);
    }
    public boolean deleteUser(IHYATransmitListener tmListener, String userID) throws HYAException {
        return getCSXAdminSession().deleteUser(tmListener, userID);
    }
    public boolean deleteUserGrp(IHYATransmitListener tmListener, String groupID) throws HYAException {
        return getCSXAdminSession().deleteUserGrp(tmListener, groupID);
    }
    public boolean updateRole(IHYATransmitListener tmListener, HYASecRole secRole) throws HYAException {
        return getCSXAdminSession().updateRole(tmListener, secRole);
    }
    public boolean updateReportGrp(IHYATransmitListener tmListener, HYAReposReportGrp rptGrp) throws HYAException {
        return getCSXAdminSession().updateReportGrp(tmListener, rptGrp);
    }
    /**
     * Forwards all four strings in this exact order, including the instance permission ID and the
     * link properties string, without parsing either.
     */
    public boolean updateDBForUserGrp(IHYATransmitListener tmListener, String userGrpID, String dbID, String instancePermID, String objLinkProps) throws HYAException {
        return getCSXAdminSession().updateDBForUserGrp(tmListener, userGrpID, dbID, instancePermID, objLinkProps);
    }
    /**
     * The permission is passed as a plain String and not interpreted in this session.
     */
    public boolean updateReportGrpPermForUser(IHYATransmitListener tmListener, String strUserID, Integer rptGrpID, String permission) throws HYAException {
        return getCSXAdminSession().updateReportGrpPermForUser(tmListener, strUserID, rptGrpID, permission);
    }
    public boolean updateUserGrp(IHYATransmitListener tmListener, HYASecUserGrp secUserGrp) throws HYAException {
        return getCSXAdminSession().updateUserGrp(tmListener, secUserGrp);
    }
    /**
     * List results from this and the other get methods are returned exactly as the transport
     * produces them, with no copying or filtering here.
     */
    public List getUsers(IHYATransmitListener tmListener) throws HYAException {
        return getCSXAdminSession().getUsers(tmListener);
    }
    public List getRoles(IHYATransmitListener tmListener) throws HYAException {
        return getCSXAdminSession().getRoles(tmListener);
    }
    /**
     * Takes a user group ID and asks for the databases assigned to that group.
     */
    public List getDatabasesForUserGrp(IHYATransmitListener tmListener, String strUserGrpID) throws HYAException {
        return getCSXAdminSession().getDatabasesForUserGrp(tmListener, strUserGrpID);
    }
    public HYASecUser getUser(IHYATransmitListener tmListener, String strUserID) throws HYAException {
        return getCSXAdminSession().getUser(tmListener, strUserID);
    }
    public HYASecUserGrp getUserGrp(IHYATransmitListener tmListener, String strUserGrpID) throws HYAException {
        return getCSXAdminSession().getUserGrp(tmListener, strUserGrpID);
    }
    public List getDatabasesForUser(IHYATransmitListener tmListener, String strUserID) throws HYAException {
        return getCSXAdminSession().getDatabasesForUser(tmListener, strUserID);
    }
    /**
     * Unlike getDatabasesForUserGrp this takes a user ID, and the transport resolves the groups of
     * that user.
     */
    public List getDatabasesForUsersGrps(IHYATransmitListener tmListener, String strUserID) throws HYAException {
        return getCSXAdminSession().getDatabasesForUsersGrps(tmListener, strUserID);
    }
    /**
     * Like the other ForUsersGrps lookups, this is keyed by a user ID rather than a group ID.
     */
    public List getReportGrpsForUsersGrps(IHYATransmitListener tmListener, String strUserID) throws HYAException {
        return getCSXAdminSession().getReportGrpsForUsersGrps(tmListener, strUserID);
    }
    public List getRolesForUsersGrps(IHYATransmitListener tmListener, String strUserID) throws HYAException {
        return getCSXAdminSession().getRolesForUsersGrps(tmListener, strUserID);
    }
    public List getRolesForUser(IHYATransmitListener tmListener, String strUserID) throws HYAException {
        return getCSXAdminSession().getRolesForUser(tmListener, strUserID);
    }
    public List getRolesForUserGroup(IHYATransmitListener tmListener, String strUserGroupID) throws HYAException {
        return getCSXAdminSession().getRolesForUserGroup(tmListener, strUserGroupID);
    }
    public List getUserGroups(IHYATransmitListener tmListener) throws HYAException {
        return getCSXAdminSession().getUserGroups(tmListener);
    }
    public List getUserGroupsForRole(IHYATransmitListener tmListener, String strRoleID) throws HYAException {
        return getCSXAdminSession().getUserGroupsForRole(tmListener, strRoleID);
    }
    public List getUsersForRole(IHYATransmitListener tmListener, String strRoleID) throws HYAException {
        return getCSXAdminSession().getUsersForRole(tmListener, strRoleID);
    }
    public List getUsersForUserGrp(IHYATransmitListener tmListener, String strUserGrpID) throws HYAException {
        return getCSXAdminSession().getUsersForUserGrp(tmListener, strUserGrpID);
    }
    public List getAllReportGroups(IHYATransmitListener tmListener) throws HYAException {
        return getCSXAdminSession().getAllReportGroups(tmListener);
    }
    public List getReportGroupsForUser(IHYATransmitListener tmListener, String strUserID) throws HYAException {
        return getCSXAdminSession().getReportGroupsForUser(tmListener, strUserID);
    }
    public List getReportGroupsForUserGrp(IHYATransmitListener tmListener, String strUserGroupID) throws HYAException {
        return getCSXAdminSession().getReportGroupsForUserGrp(tmListener, strUserGroupID);
    }
    /**
     * The report group is given as an Integer ID, matching the other report methods.
     */
    public List getReports(IHYATransmitListener tmListener, Integer reportGroupID) throws HYAException {
        return getCSXAdminSession().getReports(tmListener, reportGroupID);
    }
    /**
     * Returns the transport's answer for the given user ID; this session keeps no record of the
     * outcome.
     */
    public boolean verifyAdminRights(IHYATransmitListener tmListener, String strUserID) throws HYAException {
        return getCSXAdminSession().verifyAdminRights(tmListener, strUserID);
    }
    public HYASecAuthSrvr getAuthenticationServer(IHYATransmitListener tmListener) throws HYAException {
        return getCSXAdminSession().getAuthenticationServer(tmListener);
    }
    /**
     * Passes the server settings object to the transport and returns its boolean result; the pair
     * with getAuthenticationServer reads and writes the same setting.
     */
    public boolean setAuthenticationServer(IHYATransmitListener tmListener, HYASecAuthSrvr server) throws HYAException {
        return getCSXAdminSession().setAuthenticationServer(tmListener, server);
    }
    /**
     * Returns the interval as an int straight from the transport.
     */
    public int getPwdExpirationInterval(IHYATransmitListener tmListener) throws HYAException {
        return getCSXAdminSession().getPwdExpirationInterval(tmListener);
    }
    /**
     * The day count is forwarded without any range check here, so zero or negative values reach
     * the transport unchanged.
     */
    public boolean setPwdExpirationInterval(IHYATransmitListener tmListener, int days) throws HYAException {
        return getCSXAdminSession().setPwdExpirationInterval(tmListener, days);
    }
}
