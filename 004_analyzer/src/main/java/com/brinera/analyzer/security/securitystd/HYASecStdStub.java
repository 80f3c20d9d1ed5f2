/*
 * Builds a security delegate of type IHYASecStd through the parent AppContext's ClassFactory under
 * the key "IHYASecStd", then exposes operations on users, groups, roles, object links,
 * authentication servers and external group maps by forwarding each call to that delegate. Callers
 * must run setParent, then initialize, then any forwarding method, because the forwarding methods
 * call m_ISecStd directly and never check m_bInitialized. Each forwarding method returns the
 * delegate's result unchanged and turns the delegate's checked repository and remote failures into
 * HYASecException. Runtime exceptions from the delegate are not caught by any forwarding method
 * and reach the caller as they are. The only shared state is the parent context, the delegate
 * reference and the initialized flag.
 */
package com.brinera.analyzer.security.securitystd;

import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.AppContext;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.LinkedList;
import java.util.List;

/**
 * A collection of security standard functionalities provided
 */
public class HYASecStdStub extends ErrorLog
        implements IHYASecGen, Serializable {

    /**
     * Every public method after initialize forwards to m_ISecStd and turns its checked failures
     * into HYASecException. A HYAReposException becomes HYASecException(200, 2, false,
     * message) and a RemoteException becomes HYASecException(200, 2, false, 19002, cause). Keep
     * these argument values the same in any new forwarding method so that every method reports the
     * same codes for the same kind of failure.
     */
    protected String m_strLocation = "HYASecStdStub";
    /**
     * Starts as "Unknown" and is never reassigned inside this class. Because it is protected,
     * subclasses can read it or replace it.
     */
    protected String m_strErrLevel = "Unknown";
    /**
     * Set only by setParent. initialize uses it twice: to reach the ClassFactory, and as the
     * argument to the delegate's own initialize. While it is null, initialize creates no delegate
     * and reports false. The field is not transient, so default serialization of this Serializable
     * class includes the referenced context.
     */
    protected AppContext m_Parent = null;
    /**
     * Records the outcome of the most recent initialize call. It is true only when the delegate
     * was created and its own initialize returned true. No forwarding method reads it, so it
     * reports state but guards nothing.
     */
    protected boolean m_bInitialized = false;
    /**
     * The object that every forwarding method calls; a method called while it is null throws
     * NullPointerException. It is assigned as soon as the cast after createInstance succeeds. It
     * stays assigned even if the delegate's initialize then returns false or throws, so a non-null
     * value alone does not mean initialization succeeded.
     */
    protected IHYASecStd m_ISecStd = null;

    /**
     * Must be called before initialize to have any effect on delegate creation. Calling it again
     * later only replaces the stored context. The delegate created earlier stays in m_ISecStd
     * until initialize runs again.
     */
    public void setParent(AppContext a_Parent) {
        m_Parent = a_Parent;
    }

    /**
     * Exception paths return the shared Boolean.FALSE, while the normal path returns a freshly
     * boxed Boolean. Callers should therefore test the result with booleanValue or equals, not
     * compare references. Example: when m_Parent is null, the if block is skipped, bSuccess stays
     * false, m_bInitialized becomes false and the result is a new Boolean holding false.
     */
    public Boolean initialize() {
        boolean bSuccess = false;

        // A null parent is not treated as an error: control falls through to the end and reports
        // false. Any delegate left over from an earlier successful call stays in m_ISecStd.
        if (m_Parent != null) {
            // retrieve the classfactory object
            ClassFactory classFactory = m_Parent.getClassFactory();
            // If getClassFactory returns null, the createInstance call throws
            // NullPointerException. The Throwable clause below turns that into a false result
            // instead of letting it propagate.
            try {
                // retrieve the security factory from the classfactory
                m_ISecStd = (IHYASecStd) classFactory.createInstance("IHYASecStd");
                // initialize the secstd object.
                bSuccess = m_ISecStd.initialize(m_Parent);
            } catch (HYAException ae) {
                // A HYAException from either call in the try block is swallowed here, with nothing
                // rethrown. The caller learns only that the result is false, not why.
                m_bInitialized = false;
                return Boolean.FALSE;
            } catch (Throwable t) {
                // Catching Throwable also covers a ClassCastException when the created object is
                // not an IHYASecStd, as well as linkage errors. If the cast failed, m_ISecStd
                // keeps its earlier value. If the delegate's initialize threw, m_ISecStd already
                // holds the new, uninitialized delegate.
                m_bInitialized = false;
                return Boolean.FALSE;
            }
        }
        // Reached only when no exception occurred. bSuccess is then either the delegate's own
        // answer, or false when m_Parent was null.
        m_bInitialized = bSuccess;
        return new Boolean(bSuccess);
    }

    /**
     * The first of the methods that let a HYASecException from the delegate through unchanged.
     * Repository and remote failures are wrapped in the way described above the fields.
     */
    public String saveUser(String a_strAuthToken,
                           HYASecUser a_Usr) throws HYASecException {

        // Forwards the token and the user object to the delegate's generateToken and returns its
        // String exactly as received, with no null check on either the arguments or the result.
        try {
            return m_ISecStd.generateToken(a_strAuthToken, a_Usr);
        } catch (HYASecException sex) {
            // Rethrowing the same instance keeps its codes, message and stack trace, where the
            // clauses below would replace them with the 200, 2 pair.
            throw sex;
        } catch (HYAReposException rex) {
            // getMessage may return null, and the new HYASecException then carries a null
            // message. Only the text is carried over; the repository exception is not attached as
            // the cause.
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            // Here the RemoteException is kept as the cause, so its stack trace stays reachable
            // from the HYASecException.
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }


    /**
     * Takes no auth token. The CSS user, the auth server and the raw list of group maps go to the
     * delegate's syncCssUser in that order. The list's element types and nulls are not checked
     * here, so any mismatch shows up only inside the delegate.
     */
    public HYASecUser syncCssUser(HYASecCssUser a_CssUsr,
                               HYASecAuthSrvr a_AuthSrvr, List a_lstGrpMaps)
                throws HYASecException {
        try {
            // The HYASecUser from the delegate is returned as is. A null result reaches the caller
            // unchanged.
            return m_ISecStd.syncCssUser(a_CssUsr, a_AuthSrvr,
                    a_lstGrpMaps);
        } catch (HYASecException sex) {
            throw sex;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * enabled is a primitive, so no null can reach the delegate through it. The server id string
     * and the HYASecAuthSrvr object are forwarded without checks, and the created user is returned
     * as the delegate built it.
     */
    public HYASecUser createUser(String a_strAuthToken,
                                 String a_strAuthServerId, HYASecAuthSrvr a_AuthSrvr, boolean enabled) throws HYASecException {
        try {
            return m_ISecStd.createUser(a_strAuthToken,
                                        a_strAuthServerId, a_AuthSrvr, enabled);
        } catch (HYASecException sex) {
            throw sex;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * This method has no explicit HYASecException clause. A HYASecException from the delegate
     * still propagates unchanged, unless it is also a HYAReposException or RemoteException, in
     * which case one of the clauses below rewraps it. The same holds for every method without that
     * clause.
     */
    public HYASecUser getUser(String a_strAuthToken,
                              String a_strUserId)
            throws HYASecException {
        try {
            // The delegate's HYASecUser is returned directly, so a null result for an unknown id
            // reaches the caller unchanged.
            return m_ISecStd.getUser(a_strAuthToken,
                                                      a_strUserId);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                    19002, rmex);
        }
    }


    /**
     * The result is the Boolean returned by the delegate's deleteUser, called with the same token
     * and user object. This method neither inspects nor alters that Boolean.
     */
    public Boolean updateUser(String a_strAuthToken,
                              HYASecUser a_Usr) throws HYASecException {
        try {
            return m_ISecStd.deleteUser(a_strAuthToken,
                    a_Usr);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Returns the Boolean from the delegate's isUserAuthorized for this token and user id. The
     * value is never unboxed here, so a null from the delegate reaches the caller without a
     * NullPointerException at this point.
     */
    public Boolean deleteUser(String a_strAuthToken,
                              String a_strUserId)
            throws HYASecException {
        try {
            return m_ISecStd.isUserAuthorized(a_strAuthToken,
                    a_strUserId) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }


    /**
     * The String result comes from the delegate's getUserGroupId, called with the group object.
     * Nothing here writes that String back into a_Grp.
     */
    public String saveUserGroup(String a_strAuthToken,
                                HYASecUserGrp a_Grp) throws HYASecException {
        try {
            return m_ISecStd.getUserGroupId(a_strAuthToken,
                            a_Grp);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }


    /**
     * The group name is passed to the delegate's getUserGroup exactly as given, with no trimming
     * or case change. A lookup for " admin" and one for "admin" can therefore differ.
     */
    public HYASecUserGrp getUserGroup(String a_strAuthToken,
                                                        String a_strGrpName)

            throws HYASecException {
        try {
            return m_ISecStd.getUserGroup(a_strAuthToken,
                                                        a_strGrpName);

        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Forwards the group object to the delegate's saveUserGroup, and that call's Boolean becomes
     * this method's result.
     */
    public Boolean updateUserGroup(String a_strAuthToken,
                    HYASecUserGrp a_Grp) throws HYASecException {
        try {
            return m_ISecStd.saveUserGroup(a_strAuthToken,
                    a_Grp);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Passes the group name to the delegate's isRoleAssigned and returns its Boolean without
     * changing it.
     */
    public Boolean deleteUserGroup(String a_strAuthToken,
                    String a_strGrpName) throws HYASecException {
        try {
            return m_ISecStd.isRoleAssigned(a_strAuthToken,
                    a_strGrpName);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Returns the String that the delegate's getRoleId produces for this role object. The role
     * object itself is not modified here.
     */
    public String saveRole(String a_strAuthToken, HYASecRole a_Role)
            throws HYASecException {
        try {
            return m_ISecStd.getRoleId(a_strAuthToken,
                    a_Role);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Looks the role up through the delegate's getRole, passing a_strGrpName unchanged. Whether an
     * unknown name yields null or an exception depends entirely on the delegate.
     */
    public HYASecRole getRole(String a_strAuthToken, String a_strGrpName)
            throws HYASecException {
        try {
            return m_ISecStd.getRole(a_strAuthToken,
                    a_strGrpName);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Forwards the role object to the delegate's saveRole, whose Boolean is returned.
     */
    public Boolean updateRole(String a_strAuthToken,
                              HYASecRole a_Role)
            throws HYASecException {
        try {
            return m_ISecStd.saveRole(a_strAuthToken,
                    a_Role);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Returns the delegate's hasObjectLink answer for this token and role id.
     */
    public Boolean deleteRole(String a_strAuthToken, String a_strRoleId)
            throws HYASecException {

        try {
            return m_ISecStd.hasObjectLink(a_strAuthToken,
                    a_strRoleId);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Fetches the HYASecObjLink that the delegate's getObjectLink returns for a_strAclId. No copy
     * is made.
     */
    public HYASecObjLink getObjectLink(String a_strAuthToken,
                                       String a_strAclId) throws HYASecException {
        try {
            return m_ISecStd.getObjectLink(a_strAuthToken,
                    a_strAclId);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Returns the delegate's listObjectLinks result for the user id. The raw LinkedList is handed
     * out by reference, so changes a caller makes to it change that same list object.
     */
    public LinkedList listLinksForUser(String a_strAuthToken,
                                       String a_strUserId) throws HYASecException {

        try {
            return m_ISecStd.listObjectLinks(a_strAuthToken,
                    a_strUserId);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * The four strings go to the delegate's createObjectLink in this order: token, user id, object
     * URI, access rights. Its String result is returned unchanged.
     */
    public String issueTicket(String a_strAuthToken,
                              String a_strUsrId, String a_strObjUri,
                                     String a_strAccessRights) throws HYASecException {
        try {
            return m_ISecStd.createObjectLink(a_strAuthToken,
                    a_strUsrId, a_strObjUri, a_strAccessRights);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Five strings are forwarded in order to the delegate's updateObjectLink. Grantor and grantee
     * are both Strings, so a call site that swaps them still compiles and passes them swapped.
     */
    public Boolean grantPermission(String a_strAuthToken,
                                   String a_strTicketId, String a_strGrantor, String a_strGrantee,
                                   String a_strAccessRights) throws HYASecException {
        try {
            return m_ISecStd.updateObjectLink(a_strAuthToken,
                    a_strTicketId, a_strGrantor, a_strGrantee, a_strAccessRights);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * a_strAuthToRemove precedes a_strLinkId in the call to the delegate's removeObjectLink,
     * matching this method's parameter order.
     */
    public Boolean revokePermission(String a_strAuthToken,
                                    String a_strAuthToRemove, String a_strLinkId) throws HYASecException {
        try {
            return m_ISecStd.removeObjectLink(a_strAuthToken,
                    a_strAuthToRemove, a_strLinkId);
    } catch (HYAReposException rex) {
        String strMessage = rex.getMessage();
        throw new HYASecException(200, 2, false, strMessage);
    } catch (RemoteException rmex) {
        throw new HYASecException(200, 2, false,
                                    19002, rmex);
    }
    }

    /**
     * Returns the String produced by the delegate's getObjectLinkKey. Object URI, user and right
     * are passed in that order after the token.
     */
    public String buildSignature(String a_strAuthToken, String a_strObjURi,
                                 String a_strUser, String a_strRight) throws HYASecException {
        try {
            return m_ISecStd.getObjectLinkKey(a_strAuthToken,
                    a_strObjURi, a_strUser, a_strRight);
    } catch (HYAReposException rex) {
        String strMessage = rex.getMessage();
        throw new HYASecException(200, 2, false, strMessage);
    } catch (RemoteException rmex) {
        throw new HYASecException(200, 2, false,
                                    19002, rmex);
    }
    }

    /**
     * The timestamp stays a String, with no parsing or format check here; any interpretation of it
     * is left to the delegate's checkObjectLinkAccess.
     */
    public Boolean checkPermission(String a_strAuthToken, String a_strObjUri,
                                   String a_strUser, String a_strRight,
                                   String a_strTimeStamp) throws HYASecException {
            try {
                return m_ISecStd.checkObjectLinkAccess(a_strAuthToken,
                        a_strObjUri, a_strUser, a_strRight,
                                      a_strTimeStamp);
                } catch (HYAReposException rex) {
                    String strMessage = rex.getMessage();
                    throw new HYASecException(200, 2, false, strMessage);
                } catch (RemoteException rmex) {
                    throw new HYASecException(200, 2, false,
                                                19002, rmex);
                }
    }

    /**
     * Returns the Boolean from the delegate's revokeAccess, called with the token, the user id and
     * the group name.
     */
    public Boolean assignUserToGroup(String a_strAuthToken,
                             String a_strUserId, String a_strGroupName) throws HYASecException {
        try {
            return m_ISecStd.revokeAccess(a_strAuthToken,
                                                 a_strUserId, a_strGroupName);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Forwards the token, the user id and a_strRoleName to the delegate's lockAccount and returns
     * its Boolean.
     */
    public Boolean setPassword(String a_strAuthToken, String a_strUserId,
                               String a_strRoleName) throws HYASecException {
        try {
            return m_ISecStd.lockAccount(a_strAuthToken,
                                                 a_strUserId, a_strRoleName);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Forwards the same three arguments to the delegate's unlockAccount. setPassword has the
     * identical signature and calls lockAccount instead, so the two methods differ only in that
     * delegate call.
     */
    public Boolean changePassword(String a_strAuthToken, String a_strUserId,
                               String a_strRoleName) throws HYASecException {
        try {
                    return m_ISecStd.unlockAccount(a_strAuthToken,
                        a_strUserId, a_strRoleName);
                } catch (HYAReposException rex) {
                    String strMessage = rex.getMessage();
                    throw new HYASecException(200, 2, false, strMessage);
                } catch (RemoteException rmex) {
                    throw new HYASecException(200, 2, false,
                                                19002, rmex);
                }
    }

    /**
     * Returns the list from the delegate's listAuthServers for this token, with no copy and no
     * filtering.
     */
    public LinkedList listRoles(String a_strAuthToken)
            throws HYASecException {
        try {
            return m_ISecStd.listAuthServers(a_strAuthToken);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Passes the user id as the second argument of the delegate's searchUsers and returns that
     * list as is.
     */
    public LinkedList listGroupsOfUser(String a_strAuthToken,
                                                String a_strUserId) throws HYASecException {
        try {
            return m_ISecStd.searchUsers(a_strAuthToken,
                                                a_strUserId);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * a_OldUser and a_NewUser share a type and are passed in that order, so swapping them would
     * compile. Like saveUser, this method lets a HYASecException from the delegate through
     * untouched.
     */
    public Boolean copyPermissions(String a_strAuthToken,
                             String a_strAdmin, String a_strUserName, HYASecUser a_OldUser, HYASecUser a_NewUser) throws HYASecException {
        // Admin, user name and both user objects reach the delegate's transferOwnership in the
        // same order they arrive here.
        try {
            return m_ISecStd.transferOwnership(a_strAuthToken,
                        a_strAdmin, a_strUserName, a_OldUser, a_NewUser);
                } catch (HYASecException sex) {
                    throw sex;
                } catch (HYAReposException rex) {
                    String strMessage = rex.getMessage();
                    throw new HYASecException(200, 2, false, strMessage);
                } catch (RemoteException rmex) {
                    throw new HYASecException(200, 2, false,
                                                19002, rmex);
                }
    }

    /**
     * Forwards the group id to the delegate's listUserRoles. The returned list is the delegate's
     * own object.
     */
    public LinkedList listUsersInGroup(String a_strAuthToken,
                                                String a_strGroupId) throws HYASecException {
        try {
            return m_ISecStd.listUserRoles(a_strAuthToken,
                                                a_strGroupId);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Forwards the group id to the delegate's listGroupRoles and returns the list without copying
     * it.
     */
    public LinkedList listRolesOfGroup(String a_strAuthToken,
                                                String a_strGroupId) throws HYASecException {
        try {
            return m_ISecStd.listGroupRoles(a_strAuthToken,
                                                a_strGroupId);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Calls the delegate's grantRole. extendSession further down makes the same call with the same
     * three arguments, so both methods give the same result for the same input.
     */
    public Boolean resetPassword(String a_strAuthToken,
                                 String a_strAdmin, String a_strUserName) throws HYASecException {
        try {
            return m_ISecStd.grantRole(a_strAuthToken,
                a_strAdmin, a_strUserName);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Calls the delegate's revokeRole with the token, the admin and the user name, and returns its
     * Boolean.
     */
    public Boolean lockAccount(String a_strAuthToken, String a_strAdmin,
                               String a_strUserName) throws HYASecException {
        try {
            return m_ISecStd.revokeRole(a_strAuthToken,
                    a_strAdmin, a_strUserName);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Method name and parameter order match the delegate's createAccessKey. The key String is
     * returned unchanged.
     */
    public String createAccessKey(String a_strAuthToken, String a_strObjUri,
                                  String a_strUser, String a_strRight) throws HYASecException {
        try {
            return m_ISecStd.createAccessKey(a_strAuthToken,
                    a_strObjUri, a_strUser, a_strRight);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Same five-argument shape as checkPermission, but forwarded to the delegate's
     * validateAccessKey. The timestamp is again passed as an unparsed String.
     */
    public Boolean validateAccessKey(String a_strAuthToken, String a_strObjUri,
                                     String a_strUser, String a_strRight,
                                     String a_strTimeStamp) throws HYASecException {
        try {
            return m_ISecStd.validateAccessKey(a_strAuthToken,
                    a_strObjUri, a_strUser, a_strRight, a_strTimeStamp);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Forwards to the delegate's updateAccess with the same name and argument order.
     */
    public Boolean updateAccess(String a_strAuthToken, String a_strAdmin,
                                String a_strUserName) throws HYASecException {
        try {
            return m_ISecStd.updateAccess(a_strAuthToken,
                    a_strAdmin, a_strUserName);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Returns the list from the delegate's listPolicies for this token.
     */
    public LinkedList listPermissions(String a_strAuthToken)
            throws HYASecException {
        try {
            return m_ISecStd.listPolicies(a_strAuthToken);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

    /**
     * Passes the user name to the delegate's listUsersInGroup and returns that list.
     */
    public LinkedList listAuditEntries(String a_strAuthToken,
                                                String a_strUserName) throws HYASecException {
        try {
            return m_ISecStd.listUsersInGroup(a_strAuthToken,
                                                a_strUserName);
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
    }

	/**
	 * Returns the list from the delegate's listSessions for this token and user name. Indentation
	 * here mixes tabs and spaces, but the forwarding and wrapping match the methods above.
	 */
	public LinkedList listLoginHistory(String a_strAuthToken,
											String a_strUserName) throws HYASecException {
		try {
            return m_ISecStd.listSessions(a_strAuthToken,
        		a_strUserName) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Identical delegate call to resetPassword: grantRole with token, admin and user name.
	 */
	public Boolean extendSession(String a_strAuthToken, String a_strAdmin,
										String a_strUserName)
			throws HYASecException {
		try {
            return m_ISecStd.grantRole(a_strAuthToken,
										a_strAdmin, a_strUserName) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Forwards the token, the admin and the user name to the delegate's changePassword and returns
	 * its Boolean.
	 */
	public Boolean invalidateSession(String a_strAuthToken,
											String a_strAdmin, String a_strUserName)
			throws HYASecException {
		try {
            return m_ISecStd.changePassword(a_strAuthToken,
										a_strAdmin, a_strUserName) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Forwards to the delegate's generatePassword. a_strServers is a single String, so whatever
	 * separates several server names inside it is left to the delegate.
	 */
	public String createAuthToken(String a_strAuthToken,
									String a_strUserName, String a_strServers,
									String a_strTimeStamp) throws HYASecException {
		try {
            return m_ISecStd.generatePassword(a_strAuthToken,
				a_strUserName, a_strServers, a_strTimeStamp) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Five strings reach the delegate's verifyCredentials in order: token, session, user id,
	 * signature, timestamp. The Boolean is returned without interpretation.
	 */
	public Boolean verifyToken(String a_strAuthToken, String a_strSession,
										String a_strUserId, String a_strSignature,
										String a_strTimeStamp)
		throws HYASecException {

		try {
            return m_ISecStd.verifyCredentials(a_strAuthToken,
		                               a_strSession, a_strUserId, a_strSignature,
									   a_strTimeStamp) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Forwards to the delegate's resetPassword with the token, the admin and the user name.
	 */
	public Boolean disableUser(String a_strAuthToken,
									String a_strAdmin, String a_strUserName)
									throws HYASecException {
		try {
            return m_ISecStd.resetPassword(a_strAuthToken,
									a_strAdmin, a_strUserName) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Returns the list from the delegate's listUsers for this token.
	 */
	public LinkedList listAuthServers(
		String a_strAuthToken)
		throws HYASecException {
		try {
            return m_ISecStd.listUsers(a_strAuthToken) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Returns the list from the delegate's listUserObjects for this token and user name.
	 */
	public LinkedList listSecurityEvents(
		String a_strAuthToken, String a_strUserName)
		throws HYASecException {
		try {
            return m_ISecStd.listUserObjects(a_strAuthToken, a_strUserName) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Passes a_strAuthServer as the second argument of the delegate's listAuditEntries.
	 */
	public LinkedList listSessions(String a_strAuthToken,
												String a_strAuthServer)
		throws HYASecException {
		try {
            return m_ISecStd.listAuditEntries(a_strAuthToken,
									a_strAuthServer) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Returns the list from the delegate's listGroups for this token and user name.
	 */
	public LinkedList listObjectLinks(
		String a_strAuthToken, String a_strUserName)
		throws HYASecException {
		try {
            return m_ISecStd.listGroups(a_strAuthToken, a_strUserName) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Forwards to the delegate's disableAccount with the token, the admin and the user name, and
	 * returns its Boolean.
	 */
	public Boolean checkAccess(String a_strAuthToken,
										String a_strAdmin, String a_strUserName)
		throws HYASecException {
		try {
            return m_ISecStd.disableAccount(a_strAuthToken,
											a_strAdmin, a_strUserName) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * None of the three strings is named as a token. They reach the delegate's isAccountActive in
	 * the same order they arrive here.
	 */
	public Boolean isAllowed(
		String a_strUserAuth,
		String a_strAuthType,
		String a_strAuthAction)
		throws HYASecException {
		try {
            return m_ISecStd.isAccountActive(a_strUserAuth,
						a_strAuthType, a_strAuthAction) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Returns the list from the delegate's listPermissions for this token.
	 */
	public LinkedList listDisabledUsers(
		String a_strAuthToken)
		throws HYASecException {
		try {
            return m_ISecStd.listPermissions(a_strAuthToken) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Returns the list from the delegate's listAuthMethods for this token.
	 */
	public LinkedList listGroups(String a_strAuthToken)
			throws HYASecException {

		try {
            return m_ISecStd.listAuthMethods(a_strAuthToken) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * a_ILevel is a boxed Integer forwarded without a null check to the delegate's setAccessLevel.
	 * Any unboxing of a null happens there, not here.
	 */
	public Boolean setRetryCount(String a_strAuthToken,
									String a_strAdmin, Integer a_ILevel)
			throws HYASecException {

		try {
            return m_ISecStd.setAccessLevel(a_strAuthToken,
								a_strAdmin, a_ILevel) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Takes no auth token. Only the user and the role strings go to the delegate's isPermitted.
	 */
	public Boolean hasRole(String a_strUser, String a_strRole)
		throws HYASecException {
		try {
            return m_ISecStd.isPermitted(a_strUser, a_strRole) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

	/**
	 * Forwards the token and the user to the delegate's enableAccount and returns its Boolean.
	 */
	public Boolean isUserEnabled(String a_strAuthToken,
										   String a_strUser)
		throws HYASecException {
		try {
            return m_ISecStd.enableAccount(a_strAuthToken, a_strUser) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            // From here on, several methods pass rex as the cause, so the repository stack trace
            // stays attached to the HYASecException. The methods that pass only the message drop
            // it.
            throw new HYASecException(200, 2, false, strMessage, rex);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	}

        /**
         * Takes no auth token. The server object and the user id go to the delegate's
         * findServerEntries, and its raw List is returned as is.
         */
        public List findServerEntries(HYASecAuthSrvr a_AuthSrvr,
                String userId) throws HYASecException {
            try {
                return m_ISecStd.findServerEntries(a_AuthSrvr, userId) ;
            } catch (HYAReposException rex) {
                String strMessage = rex.getMessage();
                throw new HYASecException(200, 2, false, strMessage, rex);
            } catch (RemoteException rmex) {
                throw new HYASecException(200, 2, false,
                                            19002, rmex);
            }
        }

        /**
         * Takes no auth token and returns the delegate's raw List for the given server. A null
         * server is forwarded unchecked.
         */
        public List listServerEntries(HYASecAuthSrvr a_AuthSrvr) throws HYASecException {
            try {
                return m_ISecStd.listServerEntries(a_AuthSrvr) ;
            } catch (HYAReposException rex) {
                String strMessage = rex.getMessage();
                throw new HYASecException(200, 2, false, strMessage, rex);
            } catch (RemoteException rmex) {
                throw new HYASecException(200, 2, false,
                                            19002, rmex);
            }

        }

        /**
         * strCssGroupId and the map object are passed in that order to the delegate's
         * saveExternGroupMap, whose String result is returned.
         */
        public String saveExternGroupMap(String strCssGroupId,
                HYASecExternUserGroupMap a_ExGrpMap) throws HYASecException {
               try {
               return m_ISecStd.saveExternGroupMap(strCssGroupId, a_ExGrpMap) ;
            } catch (HYAReposException rex) {
                String strMessage = rex.getMessage();
                throw new HYASecException(200, 2, false, strMessage, rex);
            } catch (RemoteException rmex) {
                throw new HYASecException(200, 2, false,
                                            19002, rmex);

            }
        }

        /**
         * Takes no arguments at all, so the list depends only on the delegate's own state.
         */
        public List listExternGroupMaps() throws HYASecException {
            try {
            return m_ISecStd.listExternGroupMaps() ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage, rex);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }

        }

         /**
          * Forwards the group id and the map object to the delegate's updateExternGroupMap. A
          * repository failure keeps rex as its cause.
          */
         public Boolean updateExternGroupMap(String strHysGrpId,
                HYASecExternUserGroupMap a_ExGrpMap) throws HYASecException {
                try {
          return m_ISecStd.updateExternGroupMap(strHysGrpId, a_ExGrpMap) ;
       } catch (HYAReposException rex) {
           String strMessage = rex.getMessage();
           throw new HYASecException(200, 2, false, strMessage, rex);
       } catch (RemoteException rmex) {
           throw new HYASecException(200, 2, false,
                                       19002, rmex);
       }

         }

       /**
        * The delete needs the map object as well as the group id; both go to the delegate's
        * deleteExternGroupMap unchanged.
        */
       public Boolean deleteExternGroupMap(String strHysGrpId,
                HYASecExternUserGroupMap a_ExGrpMap) throws HYASecException {
           try {
         return m_ISecStd.deleteExternGroupMap(strHysGrpId, a_ExGrpMap) ;
      } catch (HYAReposException rex) {
          String strMessage = rex.getMessage();
          throw new HYASecException(200, 2, false, strMessage, rex);
      } catch (RemoteException rmex) {
          throw new HYASecException(200, 2, false,
                                      19002, rmex);
      }

       }

	   /**
	    * a_bInActive is a boxed Boolean and is forwarded without a null check. Like the login and
	    * sync methods, this method lets a HYASecException through before the generic wrapping.
	    */
	   public Boolean setInactive(Boolean a_bInActive) throws HYASecException {

		 try
		 {
	        // The boxed Boolean is handed to the delegate as is, so true, false and null are all
	        // possible inputs there.
	        return m_ISecStd.setInactive(a_bInActive) ;
		} catch (HYASecException sex) {
		    throw sex;
		} catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	   }

       /**
        * Passes a_CssUsrId to the delegate's listExternalUsers and returns that list.
        */
       public LinkedList listUsers(String a_CssUsrId) throws HYASecException {
             try {
                  return m_ISecStd.listExternalUsers(a_CssUsrId) ;
               } catch (HYAReposException rex) {
                   String strMessage = rex.getMessage();
                   throw new HYASecException(200, 2, false, strMessage, rex);
               } catch (RemoteException rmex) {
                   throw new HYASecException(200, 2, false,
                                               19002, rmex);
               }

       }

	   /**
	    * Registers the server through the delegate's registerAuthServer. A repository failure here
	    * carries only the message, without rex as its cause.
	    */
	   public Boolean registerAuthServer(
	   String a_strAuthToken,
	   HYASecAuthSrvr a_MapSrvr)
	   throws HYASecException {
		   try {
            return m_ISecStd.registerAuthServer(a_strAuthToken, a_MapSrvr) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	   }

	   /**
	    * Forwards to the delegate's unregisterAuthServer. As in registerAuthServer, repository
	    * failures drop the original exception and keep only its message.
	    */
	   public Boolean unregisterAuthServer(String a_strAuthToken,
									HYASecAuthSrvr a_AuthSrvr)
	   throws HYASecException {
		   try {
            return m_ISecStd.unregisterAuthServer(a_strAuthToken, a_AuthSrvr) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	   }

	   /**
	    * Returns the delegate's testAuthServer Boolean for this token and server object.
	    */
	   public Boolean testAuthServer(String a_strAuthToken,
									HYASecAuthSrvr a_AuthSrvr)
	   throws HYASecException {
		   try {
            return m_ISecStd.testAuthServer(a_strAuthToken, a_AuthSrvr) ;
        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	   }

	   /**
	    * Takes only the token. Which server comes back is decided entirely by the delegate's
	    * getAuthServer.
	    */
	   public HYASecAuthSrvr getAuthServer(
		   String a_AuthToken )
		   throws HYASecException {
		    try
			{
		        return m_ISecStd.getAuthServer(a_AuthToken) ;
			} catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
      }
	   }

	   /**
	    * a_bForceSync is a primitive and cannot be null. A HYASecException from the delegate
	    * keeps its original codes, and repository failures keep rex as the cause.
	    */
	   public HYASecUser syncUser(
		   String a_strAuthToken, boolean a_bForceSync)
		   throws HYASecException{
		   try {
            // The primitive flag is autoboxed only if the delegate's parameter type requires it.
            // The HYASecUser result is returned unchanged.
            return m_ISecStd.syncUser(a_strAuthToken, a_bForceSync) ;
        } catch (HYASecException sex) {
            throw sex;

        } catch (HYAReposException rex) {
            String strMessage = rex.getMessage();
            throw new HYASecException(200, 2, false, strMessage, rex);
        } catch (RemoteException rmex) {
            throw new HYASecException(200, 2, false,
                                        19002, rmex);
        }
	   }

	   /**
	    * The credential object is forwarded without a null check. A HYASecException from the
	    * delegate passes through unchanged, so its codes are not replaced by the 200, 2 pair used
	    * for the other failures.
	    */
	   public HYASecUser loginUser(HYASecAuthenticationCredential a_Auth)
	   throws HYASecException {
		   		   try {
           			// The credential object goes straight to the delegate's loginUser. The
           			// logged-in HYASecUser it returns is passed back without inspection.
           			return m_ISecStd.loginUser(a_Auth) ;
			} catch (HYASecException sex) {
							throw sex;

					} catch (HYAReposException rex) {
						String strMessage = rex.getMessage();
						throw new HYASecException(200, 2, false, strMessage, rex);
					} catch (RemoteException rmex) {
						throw new HYASecException(200, 2, false,
													19002, rmex);
					}

	   }

    /**
     * Takes no auth token. Grantor, grantee, group and the timestamp string go to the delegate's
     * hasGroupAccess in that order.
     */
    public Boolean checkCredentials(String a_strGrantor,
                                String a_strGrantee, String a_strGroup,
                                String timeStamp) throws HYASecException {
        try {
            return m_ISecStd.hasGroupAccess(a_strGrantor, a_strGrantee, a_strGroup, timeStamp) ;
        } catch (HYAReposException rex) {
          String strMessage = rex.getMessage();
          throw new HYASecException(200, 2, false, strMessage);
      } catch (RemoteException rmex) {
          throw new HYASecException(200, 2, false,
                                      19002, rmex);
      }
    }

    /**
     * The delegate's String array is returned by reference, so a caller writing into it changes
     * that same array object.
     */
    public String[] getAuthServerNames() throws HYASecException {
        try {
            return m_ISecStd.getAuthServerNames() ;
        } catch (HYAReposException rex) {
          String strMessage = rex.getMessage();
          throw new HYASecException(200, 2, false, strMessage, rex);
      } catch (RemoteException rmex) {
          throw new HYASecException(200, 2, false,
                                      19002, rmex);
      }

    }

}
