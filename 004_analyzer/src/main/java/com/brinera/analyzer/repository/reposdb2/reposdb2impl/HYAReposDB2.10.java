package com.brinera.analyzer.repository.reposdb2.reposdb2impl;

import com.brinera.analyzer.resource.MessageResources;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.security.external.IHYASecProvider;
import com.brinera.analyzer.security.external.css.HYASecCssProvider;
import com.brinera.analyzer.security.external.css.HYASecCssUser;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.exception.security.essbase.EssbaseSecurityException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * Each public list, insert and delete operation checks permission first, then builds SQL from IDs
 * rendered by toIdLiteral. Failures reach callers as RepositoryException.
 */
public class HYAReposDB2 extends ErrorLog implements IHYAReposDB2, IHYASecStd, Serializable {
    // Resource bundle used to resolve message keys into display text.
    protected MessageResources res;

    // Operation codes passed to the permission checks
    protected static final Integer OP_ADD = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer ACCESS_UPDATE = new Integer(3);
    protected static final Integer ACCESS_DELETE = new Integer(4);
    protected static final Integer ACCESS_LIST = new Integer(5);

    // Renders a numeric repository ID as an SQL literal.
    private static String toIdLiteral(String pID) {
        // A null ID fails with the same NumberFormatException as any other unparseable ID, instead
        // of a NullPointerException from trim.
        if (pID == null)
            throw new NumberFormatException("null");
        // Parsing and re-rendering means only an optional minus sign and digits ever reach the
        // concatenated SQL. For example, " 042 " becomes "42", while "4a" or a value beyond the
        // long range throws NumberFormatException, which each caller's catch block turns into a
        // RepositoryException.
        return Long.toString(Long.parseLong(pID.trim()));
    }

    /** @return true if successful */
    public Boolean resetPassword(String pEntCtx, String pUserID, String pPassword) throws RemoteException {
        Boolean ok = false;
        try {
            // check for permission on usergroup
            Boolean p = checkUserGroupPermission(pEntCtx, pPassword, ACCESS_UPDATE);
            if (!p) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
            } // endif not permissioned

            // check for permission on report group
            p = checkReportGroupPermission(pEntCtx, pUserID, ACCESS_DELETE);
            if (!p) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete RptGrp from UG"));
            } // endif not permissioned

            // call the low level one to delete it
            deleteObjLinks(pEntCtx, pUserID, pPassword);
            // p is true at this point, so a completed delete always returns true.
            return p;

        } catch (AnalyzerException ex) {
            // A permission refusal thrown above is also caught by these handlers and rethrown with
            // the same message; the original exception is not attached.
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (JdbcException jdbce) {
            String message = jdbce.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
    } // end resetPass

    //
	// list
	//

	/** @return LinkedList of all roles */
	public LinkedList listUsers(String pEntCtx) throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2Role aGrp = new HYASecDB2Role();
        Object fd = null;
        try {

            // check for permission on roles
            Boolean p = checkRolePermission(pEntCtx, "0", ACCESS_LIST);
            if (!p)
                throw new RepositoryException(200, 2, false, res.getString("Cannot get all Roles"));

            // assemble the data into an object list
            String request = "SELECT * FROM tblRoles ";
            queryList(request, aGrp, retList);

            return retList;
        } catch (AnalyzerException ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (JdbcException jdbce) {
            String message = jdbce.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
    } // end List
    //
	// get
	//

	/** @return LinkedList of HYASecUser objects for the given role ID */
	public LinkedList listUserObjects(String pEntCtx, String pRID)  throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2User aGrp = new HYASecDB2User();
        Object fd = null;
        try {
            // check for permission on role
            Boolean p = checkRolePermission(pEntCtx, pRID, ACCESS_READ);
            if (!p)
                throw new RepositoryException(200, 2, false, res.getString("Cannot get U for Roles"));

            // assemble the data into an object list
            StringBuffer request = new StringBuffer("SELECT u.USRID, u.LoginPwd, u.Name, u.LoginID, u.Perms ,u.PwdChange ,u.LastPwdDate, c.Ident, c.AuthSrvrID, a.AuthTypeID, a.Name \"AuthSrvrName\" ");
            request.append("FROM tblUsers u, tblUserCredentials c, tblRoles r, tblUserAndGroupHasRoleMap ughrm, tblAuthSrvr a ");
            // The fragments below are joined with no space before AND. This parses only because
            // each one ends with a closing parenthesis; a fragment ending in a name or number
            // would need a leading space.
            request.append("WHERE (c.AuthSrvrID = a.AuthSrvrID) AND (u.USRID = c.USRID)");
            // tblUserAndGroupHasRoleMap.ObjID holds both user and group IDs. This query joins it
            // to users, while listAuditEntries joins it to user groups.
            request.append("AND (u.USRID = ughrm.ObjID)");
            request.append("AND (ughrm.RID=r.RID) ");
            request.append("AND r.RID = ");
            request.append(toIdLiteral(pRID));

            queryList(request.toString(), aGrp, retList);

            return retList;
        }
        catch (AnalyzerException ex) {
            String message = ex.getMessage();
            // Unlike the other list methods, this one attaches the original exception as the cause
            // and also catches Errors through Throwable.
            throw new RepositoryException(200, 2, false, message, ex);
        }
        catch (JdbcException jdbce) {
            String message = jdbce.getMessage();
            throw new RepositoryException(200, 2, false, message, jdbce);
       }
        catch (Throwable e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message, e);
        }
    } // end get


    //
	// get
	//

	/** @return LinkedList of user groups for the given role ID */
	public LinkedList listAuditEntries(String pEntCtx, String pUGID) throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2UserGrp aGrp = new HYASecDB2UserGrp();
        Object fd = null;
        try {
            // check for permission on role
            Boolean p = checkRolePermission(pEntCtx, pUGID, ACCESS_READ);
            if (!p)
                throw new RepositoryException(200, 2, false, res.getString("Cannot get UG for Role"));

            // assemble the data into an object
            StringBuffer request = new StringBuffer("select ug.UGID, ug.Name, ug.Descrip ");
            request.append("from tblUserGroups ug, tblRoles r , tblUserAndGroupHasRoleMap ughrm ");
            request.append(" where (ug.UGID = ughrm.ObjID) AND (ughrm.RID=r.RID) AND r.RID = ");
            request.append(toIdLiteral(pUGID));

            queryList(request.toString(), aGrp, retList);

            return retList;
        } catch (AnalyzerException ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false, message);
       }
        catch (JdbcException jdbce) {
            String message = jdbce.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
    } // end get

    /** @return LinkedList of object type permissions for the given role ID */
	public LinkedList listGroups(String pEntCtx, String pRID) throws RemoteException {
        HYASecDB2ObjTypePerm aGrp = new HYASecDB2ObjTypePerm();
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        Object fd = null;
        try {
            // check for permission
            Boolean p = checkRolePermission(pEntCtx, pRID, ACCESS_READ);
            if (!p)
                throw new RepositoryException(200, 2, false, res.getString("Cannot get Role"));

            // assemble the data into an object list
            StringBuffer request = new StringBuffer("SELECT otp.PID, otp.Name FROM tblPermsInRolesMap pirm, tblObjTypePermissions otp ");
            request.append("WHERE pirm.RID = ");
            request.append(toIdLiteral(pRID));
            request.append(" AND ");
            request.append("(pirm.PID = otp.PID)");

            queryList(request.toString(), aGrp, retList);

            return retList;
        }
        catch (AnalyzerException ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false, message);
       }
        catch (JdbcException jdbce) {
            String message = jdbce.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
    }

    //
	// insert

	public Boolean disableAccount(String pEntCtx, String pRID, String pPID) throws RemoteException {
        Object fd = null;
        Boolean ok = false;
        try {

            // check for permission
            Boolean p = checkRolePermission(pEntCtx, pRID, ACCESS_UPDATE);
            if (!p)
                throw new RepositoryException(200, 2, false, res.getString("Cannot add ObjTypePerm to Role"));

            // check for permission
            p = checkObjectTypePermission(pEntCtx, pPID, OP_ADD);
            if (!p)
                throw new RepositoryException(200, 2, false, res.getString("Cannot add ObjTypePerm"));

            // Both the role update check and the object-type add check must pass before the
            // mapping row is inserted.
            StringBuffer request = new StringBuffer("INSERT INTO tblPermsInRolesMap (RID, PID) ");
            request.append("VALUES (");
            request.append(toIdLiteral(pRID));
            request.append(",");
            request.append(toIdLiteral(pPID));
            request.append(")");

            // send the request to the backend
            int rows = executeUpdate2(request.toString());
            if (rows > 0) {
                p =  true;
            }
            return p;

        } catch (AnalyzerException ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (JdbcException jdbce) {
            String message = jdbce.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
    } // end disableAccount



    //
	// delete
	//

    public Boolean isAccountActive(String pEntCtx, String pRID, String pPID) throws RemoteException {
        Boolean ok = false;
        Object fd = null;
        try {
            Boolean p = checkRolePermission(pEntCtx, pRID, ACCESS_UPDATE);
            if (!p)
                throw new RepositoryException(200, 2, false, res.getString("Cannot update Role"));

            // Only role update permission is required to remove the mapping.
            StringBuffer request = new StringBuffer("DELETE FROM tblPermsInRolesMap WHERE RID = ");
            request.append(toIdLiteral(pRID));
            request.append(" AND PID = ");
            request.append(toIdLiteral(pPID));

            // send the request to the backend
            int rows = executeStatement(request.toString());
            if (rows > 0) {
                p =  true;
            }
            return p;

        }
        catch (AnalyzerException ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false, message);
       }
        catch (JdbcException jdbce) {
            String message = jdbce.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
    } // end delete

    /** @return LinkedList of all object type permissions */
    public LinkedList listPermissions(String pEntCtx) throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2ObjTypePerm aGrp = new HYASecDB2ObjTypePerm();
        Object fd = null;
        try {

            // check for permission on object types
            Boolean p = checkObjectTypePermission(pEntCtx, "0", ACCESS_LIST);
            if (!p)
                throw new RepositoryException(200, 2, false, res.getString("Cannot get all ObjTypePerm"));

            String request = "SELECT * FROM tblObjTypePermissions ";
            queryList(request, aGrp, retList);

            return retList;
        }
        catch (AnalyzerException ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (JdbcException jdbce) {
            String message = jdbce.getMessage();
            throw new RepositoryException(200, 2, false, message);
       }
        catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
    } // end List

    //
    // get
    //

    /** @return LinkedList of all object instance permissions */
    public LinkedList listAuthMethods(String pEntCtx) throws RemoteException {
        Boolean ok = false;
        LinkedList retList = new LinkedList();
        HYASecDB2ObjInstPerm aGrp = new HYASecDB2ObjInstPerm();
        Object fd = null;
        try {
            // check for permission on object instances
            Boolean p = checkObjectInstancePermission(pEntCtx, "0", ACCESS_LIST);
            if (!p)
                throw new RepositoryException(200, 2, false, res.getString("Cannot get All ObjInstPerm"));

            // assemble the data into an object list
            String request = "SELECT * FROM tblObjInstancePermissions ";
            queryList(request, aGrp, retList);

            return retList;
        }
        catch (AnalyzerException ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false, message);
       }
        catch (JdbcException jdbce) {
            String message = jdbce.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
        catch (Exception e) {
            String message = e.getMessage();
            throw new RepositoryException(200, 2, false, message);
        }
    } // end List


    //----------------- Essbase ------------------------------------------------


    // Essbase calls here
    public HYASecUser createUser(String pName, String pPass, com.brinera.analyzer.security.common.HYASecAuthSrvr pAuthSrvr, boolean pbAddToAllDfltUsersGroup)
     throws RemoteException
    {
        Object retVal = null;
        HYASecDB2User usr = null;

        // look for user in Analyzer repository
        String usrID = findUserIdByAuthSrvr(pName, pAuthSrvr.getAuthSrvrID());
        // An existing user for this auth server is returned with the supplied password set on the
        // returned object, and no row is inserted. If getUser finds nothing, null is returned.
        if (usrID != null) {
            HYASecUser found = getUser(usrID, usrID );
            if( found != null ) {
                found.setLoginPwd(pPass);
            }
            return found;
        }

        // user not found in repository
        // create user from what is passed in from Essbase
        Boolean nativeUserInRepos = false;
        String usrIDObj;
        try {

            // look for the auth server passed in
            Boolean authFound = false;
            HYASecDB2AuthSrvr authsrvr = null;

            // Get a list of all authentication servers from our repos.
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            while (i.hasNext() && !authFound ) {
                authsrvr = (HYASecDB2AuthSrvr) i.next();
                // Both the server ID and auth type 2 must match, and the first such server ends
                // the search. If none matches, the call fails with AUTH_SVR_NOT_FOUND even though
                // authsrvr still holds the last element.
                if (authsrvr.getAuthSrvrID() == pAuthSrvr.getAuthSrvrID())
                    if( authsrvr.getAuthTypeID() == 2 )
                        authFound = true;
            }
            // if no auth found, then login fails (server does not know about auth method)
            if (!authFound || authsrvr == null)
                throw new RepositoryException(200, 1, false, res.getString("AUTH_SVR_NOT_FOUND"));

            // create the user
            usr = new HYASecDB2User();
            // The display name records the origin, e.g. login "abc" gets the name "ESSBASE CREATED
            // USER:abc".
            String strCreator = "ESSBASE CREATED USER:"+pName;
            usr.setName( strCreator );
            usr.setLoginID( pName );
            // nativeUserInRepos is always false here, so the new user is not flagged for a
            // password change.
            usr.setPwdChange( nativeUserInRepos );
            usr.setLoginPwd( pPass );
            usr.setAuthSrvr(authsrvr);

            Date createDate = new Date();
            createDate.setTime( System.currentTimeMillis() );
            usr.setLastPwdDate(    createDate  );

            // insert the user into the repository
            usrIDObj = insertUser(null, usr, true);
            usr.setUserID( usrIDObj );

        }
        catch (Throwable ex) {
			// even though the user is already authenticated (in ess), still return an error
			String message = res.getString("Ess Auth U") + pName + res.getString("Cannot add to Repos") + ex.getMessage();
			// The message goes to standard output as well as into the exception, which keeps the
			// cause.
			System.out.println(message);
			throw new RepositoryException(200, 2, false, message, ex);
        }
		// check that the usr found its way in (not found, or could not be added)
		if (usrIDObj == null) {
			// could not add
			String message = res.getString("Ess Auth U") + pName + res.getString("Cannot add to Repos");
			// An insert that returns no ID is still a failure, but here no cause is attached.
			System.out.println(message);
			throw new RepositoryException(200, 2, false, message);
		}

        String usrid = usrIDObj;

        // add user to default groups as appropriate
        try {
            HYASecAuthSrvr as = new HYASecDB2AuthSrvr();
            if( pAuthSrvr != null ) {
                as.copyFrom(pAuthSrvr);
                // The default-group step runs only when the flag is set and the server names a
                // non-empty default group.
                if( as.getDefaultUserGroup() != null &&  pbAddToAllDfltUsersGroup && !as.getDefaultUserGroup().equals("") ) {
                    // get the default user group
                    Object ugOBJ = null;
                    // The group is looked up first, so a missing group is logged separately from a
                    // failed mapping insert.
                    HYASecUserGrp ug = loadUserGroup(null, as.getDefaultUserGroup(), true);
                    if (ug != null) {
                        // put user in default user group
                        if (!insertUserGroupMapping(as.getDefaultUserGroup(), usrid))
                            System.out.println(res.getString("Ess Auth U")  + pName + res.getString("Add to Repos, but Cannot all Dflt UG") + ug.getName() );
                    }
                    else {
                        // did not find default user group
                        System.out.println(res.getString("Ess Auth U")   + pName + res.getString("Add to Repos, but Cannot add to Dflt Ug, no UG") );
                    }
                }
            }
        }
        catch (Throwable ex) {
			// the user was created in the repository, so only report the failure
			String message = res.getString("Ess Auth U") + pName + res.getString("Add to Repos: Cannot add Dflt UG") + ex.getMessage();
			System.out.println(message);
        }

        // The returned user carries the new ID even if the default-group assignment failed.
        return usr;
    }


    /**
     * used by CSS for authentication
     */
    public HYASecUser  authenticateCssUser( String pSSOToken, boolean pShowSSOTokenOnError ) throws RemoteException  {
        HYASecUser retVal=null;

        try {
            String sSSOToken=  pSSOToken;
            boolean showSSOTokenOnError = pShowSSOTokenOnError;

            IHYASecProvider provider = getCssProvider(false);
            HYASecCssUser cssuser = null;

            cssuser = (HYASecCssUser) provider.authenticateToken(sSSOToken, showSSOTokenOnError);

            if (cssuser == null) {
                throw new RepositoryException(200, 2, false, res.getString("CssAuthenticateFailure"));
            }

            // look for a CSS auth server, preferring "Any External Provider"
            HYASecDB2AuthSrvr authsrvr = null;
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            Boolean authFound = false;
            // Every server of auth type 3 replaces the previous pick, so without a match the last
            // type-3 server in the list is used. A type-3 server named "Any External Provider"
            // stops the loop and wins. For a list A(3), "Any External Provider"(3), B(3), the
            // result is the second entry, not B.
            while (i.hasNext() && !authFound ) {
                HYASecDB2AuthSrvr aElem = (HYASecDB2AuthSrvr) i.next();
                if ("3".equals(Integer.toString(aElem.getAuthTypeID()))) {
                    authsrvr = aElem;
                    if ("Any External Provider".equals(aElem.getName()))
                        authFound = true;
                }
            }
            if (authsrvr == null) {
                throw new RepositoryException(200, 2, false, res.getString("CssNoProviders"));
            }

            // Failures in this block are only logged and authentication goes on with the login ID
            // and password the token authentication returned. This includes a provider that is not
            // a HYASecCssProvider.
            try
            {
                HYASecCssProvider p = (HYASecCssProvider) provider;
                String[] ssodetails = p.getSSODetails(sSSOToken, null);
                // Index 0 of the SSO details is taken as the login ID and index 1 as the password.
                cssuser.setLoginID(ssodetails[0]);
                cssuser.setLoginPwd(ssodetails[1]);
            }
            catch (Throwable t)
            {
                System.out.println( ( new Date() ).toString() + ": unable to retrieve details from SSO Token. Message: " + t.getMessage() );
            }


            // now, check to see it is already in repository
            HYASecUser usr = loadOrCreateCssUser(cssuser, authsrvr);

            if (usr == null) {
                throw new RepositoryException(200, 2, false, res.getString("CssAuthenticateFailure"));
            }
            retVal = new HYASecUser( usr );

        }
        catch (RepositoryException e)
        {
            // Repository and security failures pass through unchanged; only other throwables are
            // wrapped, with the cause attached.
            throw e;
        }
        catch (SecurityException se)
        {
            throw se;
        }
        catch (Throwable ex) {
            String message = ex.getMessage();

            // IMPT: attach the real exception - why it failed
            throw new RepositoryException(200, 2, false,message,ex);
        }

        return (HYASecUser) retVal;
    }


    //
    // may throw exceptions  - which is expected
    protected HYASecUser  authenticateNativeUser( String pUsr, String pPass ) throws RemoteException  {
        HYASecUser retVal=null;

        try {

            // look for native authsrvr
            Boolean authFound = false;
            HYASecDB2AuthSrvr authsrvr = null;

            // Get a list of all authentication servers from our repos.
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            while (i.hasNext() && !authFound ) {
                authsrvr = (HYASecDB2AuthSrvr) i.next();
                // The first server of type 1 is taken as the native one.
                if( authsrvr.getAuthTypeID() == 1 )
                    authFound = true;
            }
            // if no auth found, then login fails (server does not know about auth method)
            if (!authFound || authsrvr == null)
                throw new RepositoryException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));

            retVal = authenticateWithAuthSrvr( pUsr, pPass, authsrvr );
        }
        catch (RepositoryException e) {
            throw e;
        }
        catch (EssbaseSecurityException ese) {
            throw ese;
        }
        catch (SecurityException se) {
            throw se;
        }
        catch (Throwable ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false,message, ex);
        }

        return (HYASecUser) retVal;
    }

    // useful, if you need to specify an authsrvr by name
    protected HYASecUser  authenticateByAuthSrvrName( String pUsr, String pPass, String pName, Integer pAuthType  ) throws RemoteException  {
        HYASecUser retVal=null;


        try {

            // look for the named authsrvr
            Boolean authFound = false;
            HYASecDB2AuthSrvr authsrvr = null;

            // Get a list of all authentication servers from our repos.
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            while (i.hasNext() && !authFound ) {
                authsrvr = (HYASecDB2AuthSrvr) i.next();
                // Names match case-insensitively and the auth type must match too. A server with a
                // null name makes this call throw, and that is wrapped as a RepositoryException
                // below.
                if( authsrvr.getName().compareToIgnoreCase(pName) == 0 )
                    if( authsrvr.getAuthTypeID() == pAuthType.intValue() )
                        authFound = true;
            }
            // if no auth found, then login fails (server does not know about auth method)
            if (!authFound || authsrvr == null)
                throw new RepositoryException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));

            retVal = authenticateWithAuthSrvr( pUsr, pPass, authsrvr );
        }
        catch (RepositoryException e) {
            throw e;
        }
        catch (EssbaseSecurityException ese) {
            throw ese;
        }
        catch (SecurityException se) {
            throw se;
        }
        catch (Throwable ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false,message, ex);
        }

        return (HYASecUser) retVal;
    }

    // useful, if you need to specify an authsrvr id
    protected HYASecUser  authenticateByAuthSrvrId( String pUsr, String pPass,  Integer pAuthSvrID  ) throws RemoteException  {
        HYASecUser retVal=null;

        try {

            // look for the authsrvr with the given id
            Boolean authFound = false;
            HYASecDB2AuthSrvr authsrvr = null;
            int pasID = pAuthSvrID.intValue();

            // Get a list of all authentication servers from our repos.
            LinkedList authSrvrs = getAllAuthSrvrs();
            Iterator i = authSrvrs.iterator();
            while (i.hasNext() && !authFound ) {
                authsrvr = (HYASecDB2AuthSrvr) i.next();
                // The first server with this ID is used, whatever its auth type.
                if( authsrvr.getAuthSrvrID() == pasID )
                    authFound = true;
            }
            // if no auth found, then login fails (server does not know about auth method)
            if (!authFound || authsrvr == null)
                throw new RepositoryException(200, 2, false, res.getString("AUTH_SVR_NOT_FOUND"));

            retVal = authenticateWithAuthSrvr( pUsr, pPass, authsrvr );
        }
        catch (RepositoryException e) {
            throw e;
        }
        catch (EssbaseSecurityException ese) {
            throw ese;
        }
        catch (SecurityException se) {
            throw se;
        }
        catch (Throwable ex) {
            String message = ex.getMessage();
            throw new RepositoryException(200, 2, false,message, ex);
        }

        return (HYASecUser) retVal;
    }
    //
    //  may throw exceptions  - which is expected
    public HYASecUser authenticateUser(HYASecAuthenticationCredential pAuthCredential ) throws RemoteException {
        // A null credential is reported with 1 as the second code, unlike the 2 used by the lookup
        // failures below.
        if( pAuthCredential == null )
            throw new RepositoryException(200, 1, false, res.getString("InvalidInputParams"));

        HYASecAuthSrvr authSvrForUser = pAuthCredential.getAuthenticationSvr();

        pAuthCredential.validate();

        String externalToken = pAuthCredential.getExternalToken();
        // An external token takes priority over the server ID and type. When one is present, the
        // login ID and password are not used here.
        if( externalToken != null && externalToken.length() > 0 ) {
            // Authentication via css
            return authenticateCssUser(pAuthCredential.getExternalToken(), pAuthCredential.isSecurityAgentToken()) ;
        }
        // A positive server ID overrides the auth type and name on the credential.
        if( authSvrForUser.getAuthSrvrID() > 0 ) {
            return authenticateByAuthSrvrId ( pAuthCredential.getLoginID(), pAuthCredential.getLoginPwd(), new Integer(authSvrForUser.getAuthSrvrID()) ) ;
        }
        int n = authSvrForUser.getAuthTypeID();
        // Any type other than 1 goes through a name lookup. A name given on the credential is used
        // as is; only a null name is replaced by a default.
        if( n != 1 ) {
            String name = authSvrForUser.getName(); // may be null
            if( name == null ) {
                name = "";
                switch( n ) {
                    case 2: {
                        // default to the last server of this auth type
                        LinkedList lst = getAllAuthSrvrs();
                        // The loop never stops early, so the last type-2 server in the list
                        // supplies the name.
                        for (Iterator iter = lst.iterator(); iter.hasNext();) {
                            HYASecAuthSrvr aElem = (HYASecAuthSrvr) iter.next();
                            if( aElem.getAuthTypeID() == 2 )
                                name = aElem.getName();
                        }
                    } break;
                    case 3: name = "Any External Provider"; break;
                    default: break;
                } // end find an auth server name
            }
            return authenticateByAuthSrvrName( pAuthCredential.getLoginID(), pAuthCredential.getLoginPwd(), name, new Integer (n)) ;
        }
        // Type 1 uses the first native server and ignores any name on the credential.
        return authenticateNativeUser(pAuthCredential.getLoginID(), pAuthCredential.getLoginPwd() );
    }

} // end class
