/*
 * Wraps each security administration operation in a remote request: users, user groups, roles,
 * object-type permissions, report groups, database links, external group mappings, authentication
 * servers, CSS settings and password expiry. Every method runs the same three steps:
 * composeRequest with its service name and the literal "600", zero or more write*Param calls that
 * add named values to that request node, then sendRequest with the caller's listener, the node and
 * the same service name. The untyped reply is cast to the declared return type, passed to
 * toBoolean, or, for the password interval, unboxed. The class declares no fields, so any session
 * or connection state lives in the inherited client built by the constructor. Failures surface as
 * HYAException, or as runtime cast errors when a reply has an unexpected type.
 */
package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.RequestListener;
import com.brinera.analyzer.analyzer_base.client.ClientSessionContext;
import com.brinera.analyzer.analyzer_base.client.ConnectionHolder;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.usersession_base.SecurityAdminService;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.List;

/**
 * The SecurityAdmin client stub wrapper class that hides the details of
 * composing xml messages from client. All security administration services are
 * invoked through this stub.
 */
public class SecurityAdminClient extends AnalyzerAdminClient implements SecurityAdminService
{
    /**
     * Creates a security administration stub object
     * 
     * @param sessionContextIn
     *            client session context
     * @param connectionHolderIn
     *            holder of the server connection
     */
    public SecurityAdminClient(ClientSessionContext sessionContextIn, ConnectionHolder connectionHolderIn)
    {
        // Hands both objects to AnalyzerAdminClient unchanged. This class adds no state of its
        // own, so the inherited composeRequest, write*Param and sendRequest calls use whatever the
        // superclass keeps from these arguments.
        super(sessionContextIn, connectionHolderIn);
    }

    /**
     * Checks whether a user is unique
     * 
     * @param listenerIn
     *            listener for the request
     * @param hyaSecCredentialIn
     *            user credentials
     * @return true if unique user 
     * @exception com.brinera.analyzer.utils.exception.HYAException
     */
    public boolean isUniqueUser(
            RequestListener listenerIn,
            HYASecAuthenticationCredential hyaSecCredentialIn) throws HYAException
    {
        // check whether the user is unique
        String strServiceName = "isUniqueUser";
        // The same service name string is passed here and to sendRequest below. Renaming the local
        // variable is harmless, but changing its value changes which server operation both calls
        // name.
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        // The whole credential object goes under the key "Credential", the same key getCssUser
        // uses for its lookup.
        this.writeObjectParam(requestNodeOut, "Credential", hyaSecCredentialIn);

        // sendRequest returns an untyped reply, and toBoolean turns it into a primitive
        // boolean. Every boolean-returning method here ends the same way.
        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Checks a report group name, passed as a string. This differs from the ID-based report group
     * calls below, which identify a group by an Integer under "ReportGroupID".
     */
    public boolean isUniqueReportGroupName(
            RequestListener listenerIn,
            String strReportGroupNameIn) throws HYAException
    {
        String strServiceName = "isUniqueReportGroupName";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strReportGroupName", strReportGroupNameIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Same shape as isUniqueReportGroupName: one string under "strUserGroupName" and a boolean
     * reply from toBoolean.
     */
    public boolean isUniqueUserGroupName(
            RequestListener listenerIn,
            String strUserGroupNameIn) throws HYAException
    {
        String strServiceName = "isUniqueUserGroupName";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserGroupName", strUserGroupNameIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Checks a role name. The name goes under "strRoleName", which is a different key from the
     * "strRoleID" used by the role ID calls.
     */
    public boolean isUniqueRoleName(
            RequestListener listenerIn,
            String strRoleNameIn) throws HYAException
    {
        String strServiceName = "isUniqueRoleName";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strRoleName", strRoleNameIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Links an existing role to a user by their two string IDs. deleteRoleFromUser is its
     * counterpart and takes the same argument order.
     */
    public boolean addRoleToUser(
            RequestListener listenerIn,
            String strUserIDIn,
            String strRoleIDIn) throws HYAException
    {
        // adds a role to the specified user
        String strServiceName = "addRoleToUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        // Values are attached under fixed keys, so the key text, not the Java argument order,
        // tells the two IDs apart on the request.
        this.writeStringParam(requestNodeOut, "strUserID", strUserIDIn);
        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * The group ID is written under "strUserGroupID", the key every user-group call in this class
     * uses, even though the parameter name here is abbreviated.
     */
    public boolean addRoleToUserGrp(
            RequestListener listenerIn,
            String strUserGrpIDIn,
            String strRoleIDIn) throws HYAException
    {
        // adds a role to the specified user group
        String strServiceName = "addRoleToUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGrpIDIn);
        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Removes an object-type permission from a role. It takes the same two keys as
     * addObjTypePermToRole, and only the service name tells the two requests apart.
     */
    public boolean deleteObjTypePermForRole(
            RequestListener listenerIn,
            String strRoleIDIn,
            String strPermIDIn) throws HYAException
    {
        String strServiceName = "deleteObjTypePermForRole";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIDIn);
        this.writeStringParam(requestNodeOut, "strPermID", strPermIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Counterpart of deleteObjTypePermForRole. getObjTypePermsForRole lists what a role currently
     * holds.
     */
    public boolean addObjTypePermToRole(
            RequestListener listenerIn,
            String strRoleIDIn,
            String strPermIDIn) throws HYAException
    {
        // adds a permission to the specified role
        String strServiceName = "addObjTypePermToRole";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIDIn);
        this.writeStringParam(requestNodeOut, "strPermID", strPermIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * The argument order is group first, then user. deleteUserFromUserGrp takes user first, then
     * group, so callers of the pair must not swap them by habit.
     */
    public boolean addUserToUserGrp(
            RequestListener listenerIn,
            String strUserGroupIDIn,
            String strUserIDIn) throws HYAException
    {
        // adds a user to the specified user group
        String strServiceName = "addUserToUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIDIn);
        this.writeStringParam(requestNodeOut, "strUserID", strUserIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Takes one object ID under "strObjectID" and casts the reply to a raw List. The element type
     * is not fixed here, so callers cast each element themselves.
     */
    public List getObjectLinksForObject(
            RequestListener listenerIn,
            String strObjectIDIn) throws HYAException
    {
        String strServiceName = "getObjectLinksForObject";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        this.writeStringParam(requestNodeOut, "strObjectID", strObjectIDIn);

        // If the reply is not a List, this cast throws ClassCastException instead of HYAException.
        // The same holds for every List-returning method below.
        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Lists the object-type permissions held by one role. addObjTypePermToRole and
     * deleteObjTypePermForRole change this list.
     */
    public List getObjTypePermsForRole(
            RequestListener listenerIn,
            String strRoleIDIn) throws HYAException
    {
        String strServiceName = "getObjTypePermsForRole";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIDIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Sends a request with no parameters at all. Only the service name and the listener reach the
     * server.
     */
    public List getObjInstancePerms(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getObjInstancePerms";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Parameterless, like getObjInstancePerms. It asks for object-type permissions rather than
     * instance permissions.
     */
    public List getObjTypePerms(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getObjTypePerms";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Fetches a string through a parameterless request. The reply is cast to String, so a reply of
     * any other type fails with ClassCastException.
     */
    public String getCssConfigFile(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getCssConfigFile";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        // Unlike the write calls, the String result is returned as is, with no toBoolean
        // conversion.
        return (String) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * The file name goes under the key "FileName". Unlike most keys in this class, it has no "str"
     * prefix.
     */
    public boolean setCssConfigFile(
            RequestListener listenerIn,
            String strCssConfigFilename) throws HYAException
    {
        String strServiceName = "setCssConfigFile";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "FileName", strCssConfigFilename);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Returns the String reply from the server. The remove and modify mapping calls return
     * booleans from toBoolean instead.
     */
    public String addCssGroupMapping(
            RequestListener listenerIn,
            HYASecExternUserGroupMap hyaExtGroupMapIn) throws HYAException
    {
        String strServiceName = "addCssGroupMapping";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        // The mapping object goes under "CssGroupMapping". removeCssGroupMapping and
        // modifyCssGroupMapping use the same key.
        this.writeObjectParam(requestNodeOut, "CssGroupMapping", hyaExtGroupMapIn);
        return (String) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Sends the whole mapping object, not an ID. The server gets all the fields it carries.
     */
    public boolean removeCssGroupMapping(
            RequestListener listenerIn,
            HYASecExternUserGroupMap hyaExtGroupMapIn) throws HYAException
    {
        String strServiceName = "removeCssGroupMapping";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "CssGroupMapping", hyaExtGroupMapIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Identical to removeCssGroupMapping except for the service name, so both requests carry the
     * same key and object type.
     */
    public boolean modifyCssGroupMapping(
            RequestListener listenerIn,
            HYASecExternUserGroupMap hyaExtGroupMapIn) throws HYAException
    {
        String strServiceName = "modifyCssGroupMapping";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "CssGroupMapping", hyaExtGroupMapIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Returns the String reply, unlike deleteDBFromUserGrp, which returns a boolean.
     */
    public String addDBToUserGrp(
            RequestListener listenerIn,
            String strUserGroupIDIn,
            String strDBIDIn) throws HYAException
    {
        // adds a database to a user group
        String strServiceName = "addDBToUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        // The database ID is written before the group ID, the reverse of the argument order. Each
        // value is still attached to its own key.
        this.writeStringParam(requestNodeOut, "strDBID", strDBIDIn);
        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIDIn);

        return (String) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Sends the group object under "SecUserGrp" and returns the object in the reply, cast to
     * HYASecUserGrp. updateUserGrp uses the same key but returns only a boolean.
     */
    public HYASecUserGrp addUserGrp(
            RequestListener listenerIn,
            HYASecUserGrp hyaSecUserGrpIn) throws HYAException
    {
        // adds a user group
        String strServiceName = "addUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "SecUserGrp", hyaSecUserGrpIn);
        // The returned group is whatever the server replied with. It is not the argument passed
        // in.
        return (HYASecUserGrp) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * The report group object goes under "ReposReportGrp", the same key updateReportGrp uses.
     */
    public HYAReposReportGrp addReportGrp(
            RequestListener listenerIn,
            HYAReposReportGrp reportGrpIn) throws HYAException
    {
        // adds a report group
        String strServiceName = "addReportGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "ReposReportGrp", reportGrpIn);
        return (HYAReposReportGrp) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Takes a HYASecCssUser but writes it under "SecUser", the same key addUser uses. Only the
     * service name "addUserCss" separates the two requests. The reply is cast to the broader
     * HYASecUser type.
     */
    public HYASecUser addUserCss(
            RequestListener listenerIn,
            HYASecCssUser hyaSecUserIn) throws HYAException
    {
        // adds a CSS user
        String strServiceName = "addUserCss";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "SecUser", hyaSecUserIn);
        return (HYASecUser) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Sends a HYASecUser object and returns the user from the reply. Any fields the server fills
     * in are only on the returned object.
     */
    public HYASecUser addUser(RequestListener listenerIn, HYASecUser hyaSecUserIn) throws HYAException
    {
        // adds a user
        String strServiceName = "addUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "SecUser", hyaSecUserIn);
        return (HYASecUser) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Sends the role under "SecRole" and returns the role from the reply. updateRole sends the
     * same key.
     */
    public HYASecRole addRole(RequestListener listenerIn, HYASecRole hyaSecRoleIn) throws HYAException
    {
        // adds a role
        String strServiceName = "addRole";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "SecRole", hyaSecRoleIn);
        return (HYASecRole) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Deletes by string ID under "strRoleID". The role object itself is not needed.
     */
    public boolean deleteRole(RequestListener listenerIn, String strRoleIDIn) throws HYAException
    {
        // delete a role
        String strServiceName = "deleteRole";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * The Integer ID goes through writeIntegerParam, not writeStringParam, under "reportID".
     * Note the lower-case r, unlike "ReportGroupID".
     */
    public boolean deleteReport(
            RequestListener listenerIn,
            Integer iReportIDIn) throws HYAException
    {
        // delete a report
        String strServiceName = "deleteReport";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeIntegerParam(requestNodeOut, "reportID", iReportIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    public boolean deleteReportGrp(
            RequestListener listenerIn,
            Integer iReportGrpIDIn) throws HYAException
    {
        // delete a report group
        String strServiceName = "deleteReportGroup";
        // The service name here is "deleteReportGroup", not the method name "deleteReportGrp".
        // Both composeRequest and sendRequest receive this spelling.
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        // Report group IDs are Integers and go through writeIntegerParam. User group IDs elsewhere
        // in this class are strings written under "strUserGroupID".
        this.writeIntegerParam(requestNodeOut, "ReportGroupID", iReportGrpIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Mixes parameter kinds: an Integer report group ID and a string user ID, each written with
     * its own writer.
     */
    public boolean addUserToReportGrp(
            RequestListener listenerIn,
            Integer iReportGrpIDIn,
            String strUserIDIn) throws HYAException
    {
        // add a user to the report group
        String strServiceName = "addUserToReportGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeIntegerParam(requestNodeOut, "ReportGroupID", iReportGrpIDIn);
        this.writeStringParam(requestNodeOut, "strUserID", strUserIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * The report ID is the first argument, but the group ID is written first. Each value stays on
     * its own key, "reportID" or "ReportGroupID".
     */
    public boolean moveReportToReportGrp(
            RequestListener listenerIn,
            Integer iReportIDIn,
            Integer iReportGrpIDIn) throws HYAException
    {
        // move a report to the report group
        String strServiceName = "moveReportToReportGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeIntegerParam(requestNodeOut, "ReportGroupID", iReportGrpIDIn);
        this.writeIntegerParam(requestNodeOut, "reportID", iReportIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Counterpart of addUserToReportGrp with the same argument order and keys. Only the service
     * name differs.
     */
    public boolean deleteUserFromReportGrp(
            RequestListener listenerIn,
            Integer iReportGrpIDIn,
            String strUserIDIn) throws HYAException
    {
        // remove a user from the report group
        String strServiceName = "deleteUserFromReportGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeIntegerParam(requestNodeOut, "ReportGroupID", iReportGrpIDIn);
        this.writeStringParam(requestNodeOut, "strUserID", strUserIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Argument order is user, then role, as in addRoleToUser. The role key is written first, but
     * each value keeps its own key.
     */
    public boolean deleteRoleFromUser(
            RequestListener listenerIn,
            String strUserIDIn,
            String strRoleIDIn) throws HYAException
    {
        // deletes a role from the specified user
        String strServiceName = "deleteRoleFromUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIDIn);
        this.writeStringParam(requestNodeOut, "strUserID", strUserIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Removes a role from a group. It takes the same argument order as addRoleToUserGrp, group
     * then role.
     */
    public boolean deleteRoleFromUserGrp(
            RequestListener listenerIn,
            String strUserGroupIDIn,
            String strRoleIDIn) throws HYAException
    {
        // deletes a role from the specified group
        String strServiceName = "deleteRoleFromUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIDIn);
        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * The argument order is database first, then group. addDBToUserGrp takes group first, so
     * callers must check which one they call.
     */
    public boolean deleteDBFromUserGrp(
            RequestListener listenerIn,
            String strDBIDIn,
            String strUserGroupIDIn) throws HYAException
    {
        // deletes a database from the specified group
        String strServiceName = "deleteDBFromUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strDBID", strDBIDIn);
        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * User ID is the first argument and group ID the second, the reverse of addUserToUserGrp.
     */
    public boolean deleteUserFromUserGrp(
            RequestListener listenerIn,
            String strUserIdIn,
            String strUserGroupIdIn) throws HYAException
    {
        // deletes a user from the specified group
        String strServiceName = "deleteUserFromUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        // The keys keep their upper-case "ID" spelling even though these parameters are spelled
        // "Id". The key text, not the parameter name, is what goes on the request.
        this.writeStringParam(requestNodeOut, "strUserID", strUserIdIn);
        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIdIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Deletes by user ID alone. The reply goes through toBoolean.
     */
    public boolean deleteUser(RequestListener listenerIn, String strUserIdIn) throws HYAException
    {
        // delete an user
        String strServiceName = "deleteUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIdIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Deletes a group by its string ID under "strUserGroupID".
     */
    public boolean deleteUserGrp(
            RequestListener listenerIn,
            String strUserGroupIdIn) throws HYAException
    {
        // delete a user group
        String strServiceName = "deleteUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIdIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Sends the full role object under "SecRole". The result is converted to a boolean, so the
     * caller keeps its own copy of the role.
     */
    public boolean updateRole(
            RequestListener listenerIn,
            HYASecRole hyaSecRoleIn) throws HYAException
    {
        // updates a role
        String strServiceName = "updateRole";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "SecRole", hyaSecRoleIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Writes the report group object under the same key as addReportGrp, but returns only a
     * boolean.
     */
    public boolean updateReportGrp(
            RequestListener listenerIn,
            HYAReposReportGrp reposReportGrpIn) throws HYAException
    {
        // updates a report group
        String strServiceName = "updateReportGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "ReposReportGrp", reposReportGrpIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * All four values are strings, including the object link properties. Any structure inside
     * strObjLinkProps is passed along unparsed as a single string value.
     */
    public boolean updateDBForUserGrp(
            RequestListener listenerIn,
            String strUserGroupIDIn,
            String strDBIDIn,
            String strInstancePermIDIn,
            String strObjLinkPropsIn) throws HYAException
    {
        // updates a repository database instance permission for the specified
        // user group
        String strServiceName = "updateDBForUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        // Each of the four keys is written once. Their order here differs from
        // updateReportGrpPermForUser, but each value stays tied to its own key.
        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIDIn);
        this.writeStringParam(requestNodeOut, "strDBID", strDBIDIn);
        this.writeStringParam(requestNodeOut, "strInstancePermID", strInstancePermIDIn);
        this.writeStringParam(requestNodeOut, "strObjLinkProps", strObjLinkPropsIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Only the report group ID is an Integer. The user and permission IDs go through
     * writeStringParam.
     */
    public boolean updateReportGrpPermForUser(
            RequestListener listenerIn,
            String strUserIDIn,
            Integer iReportGrpIDIn,
            String strInstancePermIDIn) throws HYAException
    {
        // updates a report group permission for the specified user
        String strServiceName = "updateReportGrpPermForUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIDIn);
        this.writeIntegerParam(requestNodeOut, "ReportGroupID", iReportGrpIDIn);
        this.writeStringParam(requestNodeOut, "strInstancePermID", strInstancePermIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Mirrors addUserGrp's key "SecUserGrp", but the reply becomes a boolean rather than a
     * returned group.
     */
    public boolean updateUserGrp(
            RequestListener listenerIn,
            HYASecUserGrp hyaSecUserGrpIn) throws HYAException
    {
        // updates a user group
        String strServiceName = "updateUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "SecUserGrp", hyaSecUserGrpIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Lists users through a parameterless request. getUsersForRole and getUsersForUserGrp narrow
     * the same kind of list by role or group.
     */
    public List getUsers(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getUsers";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    public List getRoles(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getRoles";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * The argument named strGroupIdIn is written under the user-group key "strUserGroupID".
     */
    public List getDatabasesForUserGrp(
            RequestListener listenerIn,
            String strGroupIdIn) throws HYAException
    {
        // returns the databases for the specified usergroup
        String strServiceName = "getDatabasesForUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserGroupID", strGroupIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Looks up one user by ID and casts the reply to HYASecUser. A reply of another type throws
     * ClassCastException.
     */
    public HYASecUser getUser(
            RequestListener listenerIn,
            String strUserIdIn) throws HYAException
    {
        // returns the user for the specified user id
        String strServiceName = "getUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIdIn);

        return (HYASecUser) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Single-object lookup for a group. The reply is cast to HYASecUserGrp.
     */
    public HYASecUserGrp getUserGrp(
            RequestListener listenerIn,
            String strUserGroupIdIn) throws HYAException
    {
        // returns the user group for the specified user group id
        String strServiceName = "getUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIdIn);

        return (HYASecUserGrp) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Asks for databases tied to the user. getDatabasesForUsersGrps sends the same key but a
     * different service name, so the result covers the user's groups instead.
     */
    public List getDatabasesForUser(RequestListener listenerIn, String strUserIdIn) throws HYAException
    {
        // returns the databases for the specified user
        String strServiceName = "getDatabasesForUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * The only input is the user ID, under "strUserID". The groups themselves are not sent by the
     * client.
     */
    public List getDatabasesForUsersGrps(
            RequestListener listenerIn,
            String strUserIdIn) throws HYAException
    {
        // returns the databases for the groups of the specified user
        String strServiceName = "getDatabasesForUsersGrps";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Parallel to getDatabasesForUsersGrps, but for report groups. getReportGroupsForUser is the
     * call for the user's own report groups.
     */
    public List getReportGrpsForUsersGrps(
            RequestListener listenerIn,
            String strUserIdIn) throws HYAException
    {
        // returns the report groups for the groups of the specified user
        String strServiceName = "getReportGrpsForUsersGrps";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Roles reached through the user's groups, as opposed to getRolesForUser.
     */
    public List getRolesForUsersGrps(RequestListener listenerIn, String strUserIdIn) throws HYAException
    {
        // returns the roles for the groups of the specified user
        String strServiceName = "getRolesForUsersGrps";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Roles for the user itself. Both role lookups send the ID under "strUserID".
     */
    public List getRolesForUser(RequestListener listenerIn, String strUserIdIn) throws HYAException
    {
        // returns the roles for the specified user
        String strServiceName = "getRolesForUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Group-based role lookup keyed by "strUserGroupID". getUserGroupsForRole goes the other way,
     * from role to groups.
     */
    public List getRolesForUserGroup(
            RequestListener listenerIn,
            String strUserGroupIdIn) throws HYAException
    {
        // returns the roles for the specified user group
        String strServiceName = "getRolesForUserGroup";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Parameterless listing of all user groups.
     */
    public List getUserGroups(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getUserGroups";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Uses the credential under "Credential" as a lookup key and casts the reply to HYASecCssUser.
     */
    public HYASecCssUser getCssUser(
            RequestListener listenerIn,
            HYASecAuthenticationCredential hyaSecCredentialIn) throws HYAException
    {
        // retrieve the CSS user specified by the credentials
        String strServiceName = "getCssUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        this.writeObjectParam(requestNodeOut, "Credential", hyaSecCredentialIn);
        return (HYASecCssUser) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Sends the authentication server object together with a separate connection string. Only this
     * method writes the "connectInfo" key.
     */
    public List getUsersForAuthSrvr(
            RequestListener listenerIn,
            HYASecAuthSrvr hyaAuthSrvrIn,
            String strConnectInfo) throws HYAException
    {
        // retrieve the users of the authentication server
        String strServiceName = "getUsersForAuthSrvr";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "AuthServer", hyaAuthSrvrIn);
        // The key is spelled "connectInfo" in lower camel case, without the "str" prefix most keys
        // here use.
        this.writeStringParam(requestNodeOut, "connectInfo", strConnectInfo);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Like getUsersForAuthSrvr, but it sends no connection string, only the server object under
     * "AuthServer".
     */
    public List getUserGroupsForAuthSrvr(
            RequestListener listenerIn,
            HYASecAuthSrvr hyaAuthSrvrIn) throws HYAException
    {
        // retrieve the user groups of the authentication server
        String strServiceName = "getUserGroupsForAuthSrvr";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeObjectParam(requestNodeOut, "AuthServer", hyaAuthSrvrIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Parameterless listing of every external group mapping. The add, remove and modify mapping
     * calls change this list.
     */
    public List getAllExternGroupMappings(RequestListener listenerIn) throws HYAException
    {
        // returns all external group mappings
        String strServiceName = "getAllExternGroupMappings";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Reverse lookup from a role ID to its groups.
     */
    public List getUserGroupsForRole(RequestListener listenerIn, String strRoleIdIn) throws HYAException
    {
        // return the user groups associated with a given role
        String strServiceName = "getUserGroupsForRole";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Reverse lookup from a role ID to its users.
     */
    public List getUsersForRole(RequestListener listenerIn, String strRoleIdIn) throws HYAException
    {
        // return the users associated with a given role
        String strServiceName = "getUsersForRole";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strRoleID", strRoleIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Lists the members of one group identified by its string ID.
     */
    public List getUsersForUserGrp(
            RequestListener listenerIn,
            String strUserGroupIdIn) throws HYAException
    {
        // return a list of users for the specified user group
        String strServiceName = "getUsersForUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Parameterless listing of all report groups. No filter is sent.
     */
    public List getAllReportGroups(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getAllReportGroups";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Sends only the user ID. getReportGrpsForUsersGrps is the separate call for report groups
     * reached through the user's groups.
     */
    public List getReportGroupsForUser(
            RequestListener listenerIn,
            String strUserIdIn) throws HYAException
    {
        String strServiceName = "getReportGroupsForUser";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Parameterless request. The reply is cast to a raw List, the same as the other listings.
     */
    public List getSessionInfo(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getSessionInfo";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Unlike getReports, the group here is a user group, so it is identified by a string ID, not
     * an Integer.
     */
    public List getReportGroupsForUserGrp(
            RequestListener listenerIn,
            String strUserGroupIdIn) throws HYAException
    {
        // return a list of report groups for the specified usergroup
        String strServiceName = "getReportGroupsForUserGrp";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserGroupID", strUserGroupIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Lists the reports in one report group. The Integer ID goes under "ReportGroupID", the key
     * the other report group calls use.
     */
    public List getReports(
            RequestListener listenerIn,
            Integer iReportGrpIdIn) throws HYAException
    {
        // return a list of Report for the specified Report Group id
        String strServiceName = "getReports";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeIntegerParam(requestNodeOut, "ReportGroupID", iReportGrpIdIn);

        return (List) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * The answer is computed by the server for the given user ID. The client only converts the
     * reply with toBoolean.
     */
    public boolean verifyAdminRights(
            RequestListener listenerIn,
            String strUserIDIn) throws HYAException
    {
        // determines if user has security administration rights
        String strServiceName = "verifyAdminRights";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        this.writeStringParam(requestNodeOut, "strUserID", strUserIDIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * A null server object is not rejected. The request is still composed and sent, just without
     * an "AuthServer" parameter.
     */
    public boolean createAuthSrvr(
            RequestListener listenerIn,
            HYASecAuthSrvr authSrvrIn) throws HYAException
    {
        // create a new authentication server
        String strServiceName = "createAuthSrvr";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        // Skipping the write on null keeps writeObjectParam from ever receiving a null server
        // object.
        if (authSrvrIn != null)
        {
            this.writeObjectParam(requestNodeOut, "AuthServer", authSrvrIn);
        }

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Same null handling as createAuthSrvr: with a null argument the update request goes out with
     * no parameters.
     */
    public boolean updateAuthSrvr(
            RequestListener listenerIn,
            HYASecAuthSrvr authSrvrIn) throws HYAException
    {
        // update an authentication server
        String strServiceName = "updateAuthSrvr";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        if (authSrvrIn != null)
        {
            this.writeObjectParam(requestNodeOut, "AuthServer", authSrvrIn);
        }

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Parameterless fetch whose reply is cast to HYASecAuthSrvr. setDefaultAuthSrvr changes the
     * value it returns.
     */
    public HYASecAuthSrvr getDefaultAuthSrvr(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getDefaultAuthSrvr";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName,
                "600");

        return (HYASecAuthSrvr) this.sendRequest(listenerIn, requestNodeOut, strServiceName);
    }

    /**
     * Same null guard as the create and update calls. A null argument sends a request with no
     * "AuthServer" parameter.
     */
    public boolean setDefaultAuthSrvr(
            RequestListener listenerIn,
            HYASecAuthSrvr authSrvrIn) throws HYAException
    {
        // set the default authentication server
        String strServiceName = "setDefaultAuthSrvr";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        if (authSrvrIn != null)
        {
            this.writeObjectParam(requestNodeOut, "AuthServer", authSrvrIn);
        }

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * Returns a primitive int, so the reply must be a non-null Integer.
     */
    public int getPwdExpirationInterval(RequestListener listenerIn) throws HYAException
    {
        String strServiceName = "getPwdExpirationInterval";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        // A null reply makes intValue throw NullPointerException, and a reply of another type
        // makes the cast throw ClassCastException. Neither is wrapped as HYAException.
        return ((Integer) this.sendRequest(listenerIn, requestNodeOut, strServiceName)).intValue();        
    }

    /**
     * Reassigning the int parameter changes only this method's copy. The caller's variable keeps
     * its original value.
     */
    public boolean setPwdExpirationInterval(RequestListener listenerIn, int iIntervalIn) throws HYAException
    {
        // negative intervals are sent as zero
        iIntervalIn = Math.max(iIntervalIn, 0);
        
        String strServiceName = "setPwdExpirationInterval";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        // After the clamp above, the value is never negative. For example, -30 is sent as 0, 0
        // stays 0 and 90 stays 90. The int is boxed explicitly because it goes through
        // writeIntegerParam.
        this.writeIntegerParam(requestNodeOut, "PwdExpireInterval", new Integer(iIntervalIn));

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));
    }

    /**
     * The primitive flag is passed straight to writeBooleanParam, and the reply goes through
     * toBoolean like the other write calls.
     */
    public boolean setCssEnabled(RequestListener listenerIn, boolean bEnableCssIn) throws HYAException
    {
        String strServiceName = "setCssEnabled";
        IHYAXMLNodeGen requestNodeOut = this.composeRequest(strServiceName, "600");

        // The flag goes through writeBooleanParam like the Integer values, under the key
        // "boolCssEnabled".
        this.writeBooleanParam(requestNodeOut, "boolCssEnabled", bEnableCssIn);

        return this.toBoolean(this.sendRequest(listenerIn, requestNodeOut, strServiceName));        
    }
}
