package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;

import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecRole;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.exception.security.SecurityException;
import com.brinera.analyzer.utils.sql.SqlBinding;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * Repository access for roles, external groups and authentication servers on MSSQL. Every public
 * method turns a failure into a RepositoryException whose message is taken from the cause.
 */
public class HYAReposMSSQL extends ErrorLog
implements IHYAReposMSSQL, IHYASecStd, Serializable
{

    /**
     * Several methods declare a local named res, which hides this field from that point on in
     * their scope.
     */
    protected ResourceStrings res;
    protected IHYAReposPoolManager poolmgr = null;
    protected String m_strConnName;
    
    // Access levels
    protected static final Integer ACCESS_ADD = new Integer(1);
    protected static final Integer ACCESS_READ = new Integer(2);
    protected static final Integer OP_UPDATE = new Integer(3);
    protected static final Integer DELETE_PRIV = new Integer(4);
    
    /**
     * Returns null when no row matches roleid. A failed permission check is thrown inside the try,
     * so it reaches the caller rewrapped with the same code.
     */
    public HYASecRole getRole(String flg, String roleid) throws RemoteException
    {
        SqlStatement stmt = null;
        Connection conn = null;
        Boolean canaccess = Boolean.FALSE;
        HYASecMSSQLRole role = new HYASecMSSQLRole();

        try {
            if (!checkRolePermission(flg, roleid, ACCESS_READ)) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot get role"));
            }
            // numericId throws on a null or non-numeric roleid, before any SQL is built.
            String querystr = "SELECT r.RID,r.Name FROM tblRoles r WHERE r.RID = " + numericId(roleid);
            if (!query(querystr, role)) {
                return null;
            }
        } catch (AnalyzerException ex) {
            throw new RepositoryException(200, 2, false, ex.getMessage());
        } catch (JdbcException ex) {
            throw new RepositoryException(200, 2, false, ex.getMessage());
        } catch (Exception e) {
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
        return (HYASecRole) role.clone();
    }

    /**
     * Returns TRUE only when the update reports more than zero rows.
     */
    public Boolean saveRole(String flg, HYASecRole hyslrole) throws RemoteException
    {
        Connection conn = null;
        Boolean canaccess = Boolean.FALSE;
        Vector sqlvec = new Vector();
        SqlStatement sqlstmt = new SqlStatement();
        HYASecMSSQLRole role = new HYASecMSSQLRole();

        role.copyFrom(hyslrole);

        try {
            // The permission is checked on the id after copyFrom, not on hyslrole itself.
            canaccess = checkRolePermission(flg, role.getId(), OP_UPDATE);
            if (!canaccess) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot update Role"));
            }

            // Only Name is bound from the role. The RID is spliced in as a parsed number.
            sqlstmt.setSql("UPDATE tblRoles SET Name = ? WHERE RID = " + numericId(String.valueOf(role.getId())));
            sqlstmt.setBinding(role);
            sqlvec.add(sqlstmt);

            // From here on res means the row count, not the ResourceStrings field.
            int res = executeBatch(sqlvec);
            if (res > 0) {
                canaccess = Boolean.TRUE;
            }
        } catch (AnalyzerException ex) {
            throw new RepositoryException(200, 2, false, ex.getMessage());
        } catch (JdbcException ex) {
            throw new RepositoryException(200, 2, false, ex.getMessage());
        } catch (Exception e) {
            throw new RepositoryException(200, 2, false, e.getMessage());
        }

        return canaccess;
    }

    /**
     * Deletes the role and its mapping rows, and returns whether executeStatements reported
     * success.
     */
    public Boolean hasObjectLink(String flg, String roleid) throws RemoteException
    {
        Connection conn = null;
        Boolean canaccess = Boolean.FALSE;
        SqlStatement sqlstmt = null;
        Vector sqlvec = new Vector();
        SqlStatement sqlstmt1 = null;
        boolean deleted = false;

        try {
            if (!checkRolePermission(flg, roleid, DELETE_PRIV)) {
                throw new RepositoryException(200, 2, false, res.getString("Cannot delete role"));
            }
            // Parsed once, so all three deletes use the same canonical id.
            String rid = numericId(roleid);
            conn = poolmgr.getConnection(m_strConnName);

            //set transaction isolation level
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
            // With auto-commit off, the three deletes are not each committed on their own.
            conn.setAutoCommit(false);

            sqlstmt = new SqlStatement();
            // Mapping rows go before the tblRoles row, so no mapping is left pointing at a removed
            // RID.
            String querystr = "DELETE FROM tblUserAndGroupHasRoleMap WHERE RID = " + rid;
            sqlstmt.setSql(querystr);
            sqlvec.add(sqlstmt);

            sqlstmt1 = new SqlStatement();
            querystr = "DELETE FROM tblPermsInRolesMap WHERE RID = " + rid;
            sqlstmt1.setSql(querystr);
            sqlvec.add(sqlstmt1);

            sqlstmt1 = new SqlStatement();
            querystr = "DELETE FROM tblRoles WHERE RID = " + rid;
            sqlstmt1.setSql(querystr);
            sqlvec.add(sqlstmt1);

            deleted = executeStatements(sqlvec, conn, true);

            canaccess = new Boolean(deleted);
            return canaccess;
        } catch (SQLException sqlex) {
            // Each catch releases the connection before rethrowing. If the release itself fails,
            // its message replaces the original one.
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(200, 2, false, ex.getMessage());
            }
            throw new RepositoryException(200, 2, false, sqlex.getMessage());
        } catch (AnalyzerException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex1) {
                throw new RepositoryException(200, 2, false, ex1.getMessage());
            }
            throw new RepositoryException(200, 2, false, ex.getMessage());
        } catch (JdbcException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex1) {
                throw new RepositoryException(200, 2, false, ex1.getMessage());
            }
            throw new RepositoryException(200, 2, false, ex.getMessage());
        } catch (Exception e) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(200, 2, false, ex.getMessage());
            }
            throw new RepositoryException(200, 2, false, e.getMessage());
        }
    }

    /**
     * A null argument returns FALSE without touching the database. Enabling needs at least one CSS
     * provider, or it throws RepositoryException code 100.
     */
    public Boolean setExternalAuthEnabled(Boolean enable) throws RemoteException
    {
        Connection conn = null;
        Statement stmt = null;

        try {
            if (enable == null) {
                return Boolean.FALSE;
            }
            // Disables every external (AuthTypeID 3) server. Both branches run it.
            String sql = "update tblAuthSrvr set Enabled = 0 WHERE AuthTypeID=3";
            if (enable.booleanValue()) {

                //	get provider list
                List pl = getCssProvider(true).getProviderNames();

                if (pl == null || pl.isEmpty()) {
                    throw new RepositoryException(100, 2, false, res.getString("CssNoProviders"));
                }

                LinkedList authList = loadAuthSrvrs();
                if (authList == null) {
                    authList = new LinkedList();
                }

                //	ids of the external servers that stay enabled
                Hashtable selUpdAuths = new Hashtable();
                List keeper = null;
                List found = null;

                boolean recordFound = false;
                boolean anproviderFound = false;

                // Create a list of authservers which need to be created.
                List registerInfo = new LinkedList();
                HYASecAuthSrvr newAuth = null;

                // loops through the providers which were discovered to exist
                for (Iterator it = pl.iterator(); it.hasNext();) {
                    recordFound = false;
                    String provName = (String) it.next();

                    // collect the external servers stored for this provider or for "Any External Provider"
                    for (Iterator it1 = authList.iterator(); it1.hasNext();) {
                        HYASecAuthSrvr srvr = (HYASecAuthSrvr) it1.next();
                        if (srvr.getAuthType() != 3) {
                            continue;
                        }

                        // Names compare case-insensitively, so a provider "LDAP" matches a stored
                        // "ldap".
                        if (provName.compareToIgnoreCase(srvr.getName()) == 0 ||
                                "Any External Provider".compareToIgnoreCase(srvr.getName()) == 0) {
                            Integer id = new Integer(srvr.getId());
                            selUpdAuths.put(id, id);
                            if (provName.compareToIgnoreCase(srvr.getName()) == 0) {
                                recordFound = true;
                            }
                            if ("Any External Provider".compareToIgnoreCase(srvr.getName()) == 0) {
                                anproviderFound = true;
                            }
                        }

                    }	//	authSrvr loop
                    // recordFound is reset for each provider. Only providers with no stored row of
                    // their own get a new entry.
                    if (recordFound == false) {
                        //	shouldn't be identical to "Any External Provider"
                        if ("Any External Provider".compareToIgnoreCase(provName) != 0) {
                            newAuth = null;
                            newAuth = (HYASecAuthSrvr) new HYASecMSSQLAuthSrvr();
                            newAuth.setDefault(false);
                            newAuth.setEnabled(true);
                            newAuth.setName(provName);
                            newAuth.setAuthType(3);
                            registerInfo.add(newAuth);
                            newAuth = null;
                        }
                    }
                }	//provider loop

                // Create an "Any External Provider" entry if none is stored yet
                if (anproviderFound == false) {
                    newAuth = null;
                    newAuth = (HYASecAuthSrvr) new HYASecMSSQLAuthSrvr();
                    newAuth.setDefault(false);
                    newAuth.setEnabled(true);
                    newAuth.setName("Any External Provider");
                    newAuth.setAuthType(3);
                    registerInfo.add(newAuth);
                    newAuth = null;
                }

                // disable all external servers first
                conn = poolmgr.getConnection(m_strConnName);
                stmt = conn.createStatement();
                // Everything is disabled before the selected ids are re-enabled, so servers of
                // vanished providers end up disabled.
                stmt.executeUpdate(sql);
                stmt.close();

                // update for enabled those servers that we need.
                if (selUpdAuths.isEmpty() == false) {

                    // Builds a comma list, e.g. ids 5 and 9 give "IN (5, 9)". Hashtable order
                    // varies, which IN does not care about.
                    StringBuffer ids = new StringBuffer();
                    boolean first = true;
                    for (Iterator it = selUpdAuths.values().iterator(); it.hasNext();) {
                        Integer id = (Integer) it.next();
                        if (first == true) {
                            first = false;
                        } else {
                            ids.append(", ");
                        }
                        ids.append(id.intValue());
                    }
                    String idStr = ids.toString();

                    String statement = "update tblAuthSrvr set Enabled = 1 WHERE AuthTypeID=3 AND AuthSrvrID IN (" + idStr + ")";

                    stmt = conn.createStatement();
                    stmt.executeUpdate(statement);
                }

                conn.commit();
                // The connection is released before the purge and the registrations, which do
                // their own statement work.
                poolmgr.releaseConnection(m_strConnName, conn);

                //	remove disabled external servers that no group refers to
                purgeExternalAuthSrvrs(true);

                //	Register any of the providers below
                for (Iterator it = registerInfo.iterator(); it.hasNext();) {
                    registerAuthServer(null, (HYASecMSSQLAuthSrvr) it.next());
                }
            } else {
                // the purge needs to delete all the external records in this case.
                purgeExternalAuthSrvrs(false);

                // disable the remaining external servers
                conn = poolmgr.getConnection(m_strConnName);
                stmt = conn.createStatement();
                stmt.executeUpdate(sql);
                stmt.close();
                poolmgr.releaseConnection(m_strConnName, conn);
            }
        } catch (JdbcException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException dex) {
                throw new RepositoryException(100, 2, false, dex.getMessage(), dex);
            }
            throw new RepositoryException(100, 2, false, ex.getMessage(), ex);
        } catch (SecurityException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException dex) {
                throw new RepositoryException(100, 2, false, dex.getMessage(), dex);
            }
            throw ex;
        } catch (RepositoryException re) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(100, 2, false, ex.getMessage(), ex);
            }
            throw re;
        } catch (SQLException ex) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException dex) {
                throw new RepositoryException(100, 2, false, dex.getMessage(), dex);
            }
            throw new RepositoryException(100, 2, false, ex.getMessage(), ex);
        } catch (Throwable t) {
            try {
                poolmgr.releaseConnection(m_strConnName, conn);
            } catch (JdbcException ex) {
                throw new RepositoryException(100, 2, false, ex.getMessage(), ex);
            }

            throw new RepositoryException(100, 2, false, t.getMessage(), t);
        }

        return Boolean.TRUE;
    }

    /**
     * Returns null for a null or non-external server.
     */
    public List findExternalGroups(HYASecAuthSrvr srvr, String groupPrefix) throws RemoteException
    {
        List res = null;

        try {
            if (srvr == null || srvr.getAuthType() != 3) {
                return null;
            }
            //	the "Any External Provider" entry is passed on without a provider name
            String provName = srvr.getName();
            // This match is exact and case-sensitive. A null name makes compareTo throw, which
            // surfaces as RepositoryException.
            if ("Any External Provider".compareTo(provName) == 0) {
                provName = null;
            }

            res = getCssProvider(false).findGroups(provName, groupPrefix);
        } catch (Throwable t) {
            throw new RepositoryException(100, 2, false, t.getMessage(), t);

        }
        return res;
    }

    public List listProviderGroups(HYASecAuthSrvr srvr) throws RemoteException
    {
        List res = null;
        try {
            if (srvr == null || srvr.getAuthType() != 3) {
                return null;
            }

            // Unlike findExternalGroups, the stored name is passed as is, even for the catch-all
            // entry.
            res = getCssProvider(false).listGroups(srvr.getName());
        } catch (Throwable t) {
            throw new RepositoryException(100, 2, false, t.getMessage(), t);
        }
        return res;
    }

    public List getExternalGroups() throws RemoteException
    {
        LinkedList res = new LinkedList();
        try {
            queryInto("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups", new HYASecMSSQLExternUserGroupMap(), res);
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
        return res;
    }

    public HYASecExternUserGroupMap getExternalGroupByIdent(String ident) throws RemoteException
    {
        HYASecExternUserGroupMap res = null;

        try {
            // A null ident returns null rather than querying.
            if (ident == null) {
                return null;
            }

            HYASecMSSQLExternUserGroupMap uig = new HYASecMSSQLExternUserGroupMap();

            // quotes are doubled so the ident stays inside the string literal
            if (!query("Select UGID, Name, Ident, AuthSrvrID, UGIDInternMap from tblExternalGroups where Ident = '" + ident.replace("'", "''") + "'", uig)) {
                return null;
            }

            res = new HYASecExternUserGroupMap(uig);
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
        return res;
    }

    /**
     * Returns the generated id as a string, or null when the insert reports no id. extmap gets the
     * id only on success.
     */
    public String addExternalGroup(String flg, HYASecExternUserGroupMap extmap) throws RemoteException
    {
        try {
            HYASecMSSQLExternUserGroupMap egm = new HYASecMSSQLExternUserGroupMap();
            egm.copyFrom(extmap);

            // The duplicate check runs first. Its ENTRY_EXISTS error is caught below, so it
            // reaches the caller as code 200.
            if (getExternalGroupByIdent(egm.getIdent()) != null) {
                throw new RepositoryException(100, 2, false, res.getString("ENTRY_EXISTS"));
            }

            Connection conn = null;
            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();
            SqlBinding rowid = null;

            sqlstmt.setSql("insert into tblExternalGroups (Name, Ident, AuthSrvrID, UGIDInternMap) values (?,?,?,?)");
            // AUTO_ID makes insertObjects return the generated key, used as the new id.
            sqlstmt.setKeyMode("AUTO_ID");
            sqlstmt.setBinding(egm);

            sqlvec.add(sqlstmt);

            int res = insertObjects(sqlvec, conn, true);
            if (res <= 0)
                return null;
            
            extmap.setId(String.valueOf(res));
            return String.valueOf(res);
                
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     * Returns TRUE only when at least one row was updated. The id is parsed, so a non-numeric id
     * throws.
     */
    public Boolean updateExternalGroup(String flg, HYASecExternUserGroupMap extmap) throws RemoteException
    {
        try {
            HYASecMSSQLExternUserGroupMap egm = new HYASecMSSQLExternUserGroupMap();
            egm.copyFrom(extmap);

            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();

            Connection conn = null;
            Boolean canaccess = Boolean.FALSE;

            sqlstmt.setSql("update tblExternalGroups set Name = ?, Ident = ?, AuthSrvrID = ?, UGIDInternMap = ? " +
                    " where UGID = " + numericId(String.valueOf(egm.getId())));
            sqlstmt.setBinding(egm);
            sqlvec.add(sqlstmt);

            int res = executeBatch(sqlvec);
            if (res > 0) {
                canaccess = Boolean.TRUE;
            }
            return canaccess;
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
    }

    public Boolean deleteExternalGroup(String flag, HYASecExternUserGroupMap extmap) throws RemoteException
    {
        try {
            HYASecMSSQLExternUserGroupMap egm = new HYASecMSSQLExternUserGroupMap();
            egm.copyFrom(extmap);

            Connection conn = null;
            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();

            sqlstmt.setSql("delete from tblExternalGroups where UGID = " + numericId(String.valueOf(egm.getId())));
            sqlvec.add(sqlstmt);

            // The result is executeStatements' own success flag, not a row count.
            return new Boolean(executeStatements(sqlvec, conn, true));
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
    }

    /** Returns the stored authentication servers as plain
    HYASecAuthSrvr copies.*/
    public LinkedList listRoles(String flag) throws RemoteException
    {

        try {
            LinkedList res = loadAuthSrvrs();

            if (res == null || res.isEmpty()) {
                return res;
            }

            // externalise them
            Iterator it = res.iterator();
            HYASecAuthSrvr srvrExternal = null;
            HYASecMSSQLAuthSrvr srvrInternal = null;
            LinkedList newres = new LinkedList();

            while (it.hasNext()) {
                srvrInternal = (HYASecMSSQLAuthSrvr) it.next();

                srvrExternal = new HYASecAuthSrvr(srvrInternal);
                newres.add(srvrExternal);
            }

            return newres;
        } catch (RepositoryException e) {
            throw e;
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
    }

    /** Loads all authentication server records.*/
    protected LinkedList loadAuthSrvrs() throws RemoteException
    {
        try {
            LinkedList resObjs = new LinkedList();
            queryInto("Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr", new HYASecMSSQLAuthSrvr(), resObjs);
            return resObjs;
        } catch (RepositoryException re) {
            throw re;
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     *  Inserts an authentication server record.
     */
    public Boolean registerAuthServer(String flag, HYASecAuthSrvr hyAuthSrvr) throws RemoteException
    {
        try {
            HYASecMSSQLAuthSrvr authSrvr = new HYASecMSSQLAuthSrvr();
            authSrvr.copyFrom(hyAuthSrvr);

            Connection conn = null;
            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();

            sqlstmt.setSql("insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, Enabled, Deflt) values (?,?,?,?,?,?)");
            sqlstmt.setKeyMode("NO_ID");
            sqlstmt.setBinding(authSrvr);

            sqlvec.add(sqlstmt);

            insertObjects(sqlvec, conn, true);

            return Boolean.TRUE;
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     *    Updates the stored authentication server record.
     */
    public Boolean unregisterAuthServer(String flag, HYASecAuthSrvr srv) throws RemoteException
    {
        try {
            return saveAuthSrvr(srv, true);
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     *    Save authentication server attributes.
     */
    protected Boolean saveAuthSrvr(HYASecAuthSrvr authority, boolean delDef) throws RemoteException
    {
        try {
            HYASecMSSQLAuthSrvr authSrvr = new HYASecMSSQLAuthSrvr();
            authSrvr.copyFrom(authority);

            // register the auth selected as default
            if (authSrvr.isDefault() && delDef) {
                clearDefaultsAndSet(authSrvr);
            }

            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();
            Boolean canaccess = Boolean.FALSE;

            sqlstmt.setSql("update tblAuthSrvr set AuthTypeID = ?, Name = ?, Props = ?, UGID = ?, Enabled = ?, Deflt = ? " +
                    " where AuthSrvrID = " + Integer.toString(authSrvr.getId()));
            sqlstmt.setBinding(authSrvr);

            sqlvec.add(sqlstmt);

            int resInt = executeBatch(sqlvec);
            if (resInt > 0) {
                canaccess = Boolean.TRUE;
            }

            return canaccess;
        } catch (Throwable t) {
            throw new RepositoryException(200, 2, false, t.getMessage(), t);
        }
    }

    /**
     * purge the external authservers
     */
    protected void purgeExternalAuthSrvrs(boolean selectedOnly) throws RemoteException
    {
        try {
            Connection conn = null;
            Vector sqlvec = new Vector();
            SqlStatement sqlstmt = new SqlStatement();

            String querystr = "delete from tblAuthSrvr where AuthTypeID=3 AND ";
            String queryk = "Enabled!=1 AND ";
            // only disabled entries are removed when selectedOnly is set
            if (selectedOnly) {
                querystr += queryk;
            }

            // Under SQL NOT IN rules, a NULL AuthSrvrID in tblExternalGroups makes the condition
            // match no row, so nothing is deleted.
            querystr += "(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) AND AuthSrvrID NOT IN (SELECT DISTINCT cre.AuthSrvrID FROM tblExternalGroups cre) )";
            sqlstmt.setSql(querystr);
            sqlvec.add(sqlstmt);

            executeStatements(sqlvec, conn, true);

        } catch (RepositoryException e) {
            throw e;
        } catch (Throwable t) {
            throw new RepositoryException(1, 2, false, t.getMessage(), t);
        }
    }

    /** Returns the given numeric record id in its canonical decimal form. */
    private static String numericId(String id)
    {
        return String.valueOf(Long.parseLong(id.trim()));
    }



}
