package com.brinera.analyzer.repository.reposoracle.reposoracleimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.resource.ResourceStrings;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecExternUserGroupMap;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.ErrorLog;
import com.brinera.analyzer.utils.exception.AnalyzerException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.exception.repository.RepositoryException;
import com.brinera.analyzer.utils.sql.SqlBinding;
import com.brinera.analyzer.utils.sql.SqlStatement;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

// Oracle repository access for external user groups, authentication servers and object links.
public class HYAReposOracle extends ErrorLog
    implements IHYAReposOracle, IHYASecStd, Serializable
{
    protected ResourceStrings res;

    /**
     * Reference to the repository pool manager
     */
    protected IHYAReposPoolManager poolmgr = null;

    /**
     * Logical connection name
     */
    protected String m_strConnName;

    /**
     * ADD object access type designator
     */
    protected final static Integer ADD_ACCESS = new Integer( 1 );

    /**
     * READ object access type designator
     */
    protected final static Integer ACCESS_READ = new Integer( 2 );
    public List listExternalGroups ()
	throws RemoteException
    {
	try
	    {
		LinkedList list = new LinkedList();

		String sql = "Select UGID, Name, Ident, AuthSrvrID, " +
		    "UGIDInternMap from tblExternalGroups";
		executeQueryInto (sql, 
				  (SqlBinding) new HYASecOracleExternUserGroupMap(), 
                                   list);

		return list;
	    }
	catch (Throwable t)
	    {
		throw new RepositoryException (200, 
		    2, false, t.getMessage(), t);
	    }
    }

    public HYASecExternUserGroupMap getExternalGroup (String extn)
	throws RemoteException
    {
	try
	    {
		// A null Ident yields null without querying.
		if (extn == null)
		    return null;
		    
		HYASecOracleExternUserGroupMap ygm =
			new HYASecOracleExternUserGroupMap();
		boolean flag;
		// quotes are doubled so the value stays inside the SQL string literal
		flag = executeQuery("Select UGID, Name, Ident, AuthSrvrID, " +
		    "UGIDInternMap from tblExternalGroups where Ident = '" + 
	            extn.replace ("'", "''") + "'",  ygm);
		// When no row matches, null is returned.
		if (!flag)
	            return null;

		return new HYASecExternUserGroupMap (ygm);
	    }
	catch (Throwable t)
	    {
		throw new RepositoryException (200, 
		    2, false, t.getMessage(), t);
	    }
    }

    /**
     * Inserts a new external group and returns its generated UGID, or null if nothing was
     * inserted. An existing group with the same Ident is rejected with ENTRY_EXISTS.
     */
    public String addExternalGroup (String sessionId, HYASecExternUserGroupMap map)
	throws RemoteException
    {
	try
	    {
		HYASecOracleExternUserGroupMap ygm = 
		    new HYASecOracleExternUserGroupMap();		    
		ygm.copyFrom (map);
		 
		// A null Ident makes getExternalGroup return null, so the duplicate check never rejects
		// it.
		if (getExternalGroup(ygm.getIdent()) != null) 
			throw new  RepositoryException (100, 
		    	2, false, res.getString ("ENTRY_EXISTS"));

		Connection con = null;
		Vector v = new Vector();
		SqlStatement ss = new SqlStatement();
		String sql = "insert into tblExternalGroups (Name, Ident, " +
			"AuthSrvrID, UGIDInternMap, UGID) " +
			"values (?,?,?,?,tblExternalGroups_UGID_SEQ.nextval)";
		ss.setSql (sql);
		ss.setColumn ("AUTO_ID");
		ss.setSequence ("tblExternalGroups_UGID_SEQ");      
        	ss.setBinding (ygm);
		v.add (ss);
		// n is read as the UGID produced by tblExternalGroups_UGID_SEQ, e.g. 17, which is written
		// back into the caller's map as "17".
		int n = insertObjectsBatch (v, con, true);
		if (n <= 0)
			return null;

		map.setUgid (String.valueOf (n));
		return String.valueOf(n);
	    }
	catch (Throwable t)
	    {
		throw new RepositoryException (200, 
		    2, false, t.getMessage(), t);

	    }
    }

    /**
     * Returns TRUE only when the batch reports at least one updated row.
     */
    public Boolean updateExternalGroup (String sessionID, HYASecExternUserGroupMap map)
        throws RemoteException
    {
        try
	    {
                HYASecOracleExternUserGroupMap ygm = 
                    new HYASecOracleExternUserGroupMap();
                ygm.copyFrom (map);

                Vector v = new Vector();
                SqlStatement ss = new SqlStatement ();
                Boolean retval;

                // A null UGID renders as "UGID = NULL", which under SQL matches no row, so the
                // result is FALSE.
                String sql = "update tblExternalGroups set Name = ?, " +
                             "Ident = ?, AuthSrvrID = ?, UGIDInternMap = ? "+
                             " where UGID = " + sqlLiteral (ygm.getUgid());
                ss.setSql (sql);
                ss.setBinding (ygm);
                v.add (ss);
                    
                if (executeBatch (v) > 0) 
                    retval = Boolean.TRUE;
                else 
                    retval = Boolean.FALSE;

                return retval;
            }
	catch (Throwable t)
	    {
		throw new RepositoryException (200, 
                    2, false, t.getMessage(), t);
	    }
    }

    public Boolean deleteExternalGroup (String sessionID, HYASecExternUserGroupMap map)
	throws RemoteException
    {
        try
	    {
		HYASecExternUserGroupMap ygm = 
                    new HYASecOracleExternUserGroupMap();		    
                ygm.copyFrom (map);
                 
		Connection con = null;
		Vector v = new Vector();
		SqlStatement ss = new SqlStatement();
		// As with update, a null UGID deletes nothing.
		String sql = "delete from tblExternalGroups where UGID = " + sqlLiteral (ygm.getUgid());
		ss.setSql (sql);
		v.add (ss);
		return new Boolean (executeStatements (v, con, true));
            }
	catch (Throwable t)
            {
		throw new RepositoryException (200, 
                    2, false, t.getMessage(), t);
	    }
    }

    /**
     * Converts each Oracle-backed auth server into a plain HYASecAuthSrvr. A null or empty load is
     * returned unchanged.
     */
    public LinkedList listRoles (String sessionID)
        throws RemoteException
    {
        try
            {
                LinkedList list = loadAuthSrvrs ();

		if (list == null || list.isEmpty())
		    	return list;

                Iterator iter = list.iterator();
                HYASecOracleAuthSrvr hero = null;
                HYASecAuthSrvr has = null;

                LinkedList auth = new LinkedList();
                while (iter.hasNext())
                    {
			hero = (HYASecOracleAuthSrvr) iter.next ();
			has = new HYASecAuthSrvr (hero);
			auth.add (has);
		    }
		return auth;
	    }
	catch (RepositoryException re)
	    {
		throw re;
	    }
        catch (Throwable t)
            {
                throw new RepositoryException (200, 
                    2, false, t.getMessage(), t);
            }
    }
    
    protected LinkedList loadAuthSrvrs ()
	throws RemoteException
    {
	try
	    {
		LinkedList list = new LinkedList ();

		String sql = new String ("Select AuthSrvrID, AuthTypeID, " +
					 "Name, Props, UGID, Enabled, Deflt " +
					 "from tblAuthSrvr");

		executeQueryInto (sql, new HYASecOracleAuthSrvr(), list);

		return list;
	    }
	catch (RepositoryException re)
	    {
		throw re;
	    }
	catch (Throwable t)
	    {
		throw new RepositoryException (200, 
		    2, false, t.getMessage(), t);
	    }
    }

    /**
     * Inserts an auth server and writes its Props CLOB in one transaction on a pooled connection.
     * Returns TRUE once committed. Any failure releases the connection and is rethrown as
     * RepositoryException.
     */
    public Boolean registerAuthServer (String sessionID, HYASecAuthSrvr has)
	throws RemoteException
    {       
	Connection con = null;
	try
	    {
		Boolean retval = Boolean.FALSE;
		HYASecOracleAuthSrvr hero = new HYASecOracleAuthSrvr ();
		hero.copyFrom (has);

		Vector vec = new Vector ();
		SqlStatement sst = new SqlStatement ();
		String sql = null;

		con = poolmgr.getConnection (m_strConnName);
                // Autocommit is switched off so the row insert and the CLOB write below are
                // committed together by the single commit.
                con.setTransactionIsolation (Connection.TRANSACTION_READ_COMMITTED);
		con.setAutoCommit (false);

		// Props is inserted as empty_clob() rather than bound, because the content is streamed
		// afterwards through the locator selected by AuthSrvrID.
		sql = "insert into tblAuthSrvr (AuthTypeID, Name, Props, UGID, " +
                      "Enabled, Deflt, AuthSrvrID) values (?,?,empty_clob(),?,?,?,tblAuthSrvr_" +
                      "AuthSrvrID_SEQ.nextval)";
                sst.setSql (sql);
                sst.setColumn ("AUTO_ID");
		sst.setSequence ("tblAuthSrvr_AuthSrvrID_SEQ");
                sst.setBinding (hero);
		vec.add (sst);
		     
		// With fCommit false nothing is committed here. n is taken as the generated AuthSrvrID
		// from the sequence, e.g. 42, and the next query selects that row.
		int n = insertObjectsBatch (vec, con, false);

		// With no Props, or no row inserted, the column stays an empty CLOB and the method still
		// reports TRUE.
		if (hero.getProps () != null && n > 0)
		    {
			sql = "SELECT Props FROM tblAuthSrvr WHERE AuthSrvrID = " + n;
			sst.setSql (sql);
			sst.setColumn ("Props");
			Clob clob = queryClob (sst, con);
			hero.writeProps (clob);
			retval = Boolean.TRUE;
		    }
		else
		    retval = Boolean.TRUE;

		con.commit();
		// Autocommit is restored before the connection goes back to the pool.
		con.setAutoCommit (true);
                poolmgr.releaseConnection (m_strConnName, con);
		return retval;
	    }
	catch (JdbcException je)
		{
	 		// If releasing fails, that failure is thrown instead of the original one.
	 		try
			{
	    	        	poolmgr.releaseConnection (m_strConnName, con);
			}
	    		catch (JdbcException jne)
			{
	        		throw new RepositoryException (200, 
	        			2, false, jne.getMessage(), jne);
			}
			throw new RepositoryException (200, 
			    2, false, je.getMessage(), je);
		}
	catch (Throwable t)
	    {	
	    	try 
		{
			poolmgr.releaseConnection (m_strConnName, con);
	    	}
	    	catch (JdbcException jne)
		{
	    		throw new RepositoryException (200, 
	    			2, false, jne.getMessage(), jne);
		}
					
		throw new RepositoryException (200, 
                    2, false, t.getMessage(), t);
	    }
    }

    public Boolean unregisterAuthServer (String sessionID, HYASecAuthSrvr has)
	throws RemoteException
    {
	try
	    {
		return updateAuthSrvrRecord (has, true);
	    }
	catch (Throwable t)
	    {	
		throw new RepositoryException (200, 
		    2, false, t.getMessage(), t);
	    }
    }

    /**
     * Rewrites every column of the auth server row identified by getAuthSrvrId(). Returns FALSE
     * when no row matched, and commits in either case. unregisterAuthServer always passes disable
     * = true.
     */
    protected Boolean updateAuthSrvrRecord (HYASecAuthSrvr has, boolean disable)
	throws RemoteException
    {

	    Connection con = null;

	    try
	    {
		Boolean retval = Boolean.FALSE;
		HYASecOracleAuthSrvr hero = new HYASecOracleAuthSrvr ();
		hero.copyFrom (has);

		// A default server being disabled is handed to setDefaultAuthSrvr before the connection is
		// taken, so that call runs outside this transaction.
		if (hero.isDefault() && disable)
		    setDefaultAuthSrvr (hero);

		Vector vec = new Vector ();
		SqlStatement sst = new SqlStatement ();
		String sql = null;

		con = poolmgr.getConnection (m_strConnName);
                con.setTransactionIsolation (Connection.TRANSACTION_READ_COMMITTED);
		con.setAutoCommit (false);

		// Props is reset to an empty CLOB on every update. If the new Props is null, the stored
		// value is left empty rather than kept.
		sql = "update tblAuthSrvr set AuthTypeID = ?, Name = ?, " + 
		      "Props = empty_clob(), UGID = ?, Enabled = ?, Deflt = ? " + 
		      " where AuthSrvrID = " + Integer.toString (hero.getAuthSrvrId());
		sst.setSql (sql);
		sst.setBinding (hero);
		vec.add (sst);
		     
		int n = executeBatchOn (vec, con, false);

		if (n > 0)
		{
		    // The CLOB is filled through its selected locator on the same uncommitted connection,
		    // as in registerAuthServer.
		    if (hero.getProps () != null)
		    {
			sql = "SELECT Props FROM tblAuthSrvr WHERE AuthSrvrID = " + Integer.toString (hero.getAuthSrvrId());
			sst.setSql (sql);
			sst.setColumn ("Props");
			Clob clob = queryClob (sst, con);
			hero.writeProps (clob);
		        retval = Boolean.TRUE;
		    }
		    else
  			retval = Boolean.TRUE;
	        }

		con.commit();
		con.setAutoCommit (true);
                poolmgr.releaseConnection (m_strConnName, con);
		return retval;
	    }
	    catch (JdbcException je)
	    {
		try
	 	{
		    poolmgr.releaseConnection (m_strConnName, con);
		}
		catch (JdbcException jne)
		{
		    throw new RepositoryException (200, 2, false, jne.getMessage(), 
			jne);
		}
		throw new RepositoryException (200, 2, false, je.getMessage(), je);
	    }
	    catch (Throwable t)
	    {
		try
		{
		    poolmgr.releaseConnection (m_strConnName, con);
		}
		catch (JdbcException jne)
		{
		    throw new RepositoryException (200, 2, false, jne.getMessage(), 
			jne);
		}
		throw new RepositoryException (200, 2, false, t.getMessage(), t);
	    }
    }

    /**
     * Deletes auth servers of AuthTypeID 3 that no external group refers to. With flag true, only
     * rows whose Enabled is not 1 are removed. Example: flag true gives "... where AuthTypeID=3
     * AND Enabled!=1 AND (AuthSrvrID NOT IN ...)".
     */
    protected void deleteUnusedAuthSrvrs (boolean flag)
	    throws RemoteException
    {
	    try
	    {
		Connection con = null;
		Vector v = new Vector();
		SqlStatement ss = new SqlStatement();

		String enab = "Enabled!=1 AND ";
		String sql = "delete from tblAuthSrvr where AuthTypeID=3 AND ";

		if (flag)
	    	    sql += enab;
	
		// Under SQL NOT IN rules, a NULL AuthSrvrID in tblExternalGroups makes the condition match
		// nothing, so no row is deleted.
		sql += "(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID " + 
		       "FROM tblExternalGroups ext) " + 
                       "AND AuthSrvrID NOT IN " +
		       "(SELECT DISTINCT cre.AuthSrvrID FROM tblExternalGroups cre) " + 
		       ")";
		ss.setSql (sql);
		v.add (ss);
							
		executeStatements (v, con, true);
            }
	    catch (RepositoryException re)
	    {
		throw re;
	    }
	    catch (Throwable t)
            {
		throw new RepositoryException (1, 2, false, t.getMessage(), t);
            }
    }

    /**
     * Runs insertObjLink on a fresh non-autocommit connection with fCommit true. A failure
     * releases the connection and is rethrown without its cause.
     */
    public String addObjLink (String strSessionId, HYASecObjLink inLnk)
        throws RemoteException
    {
	Connection con = null;
        String retval;

	try
	{
	    con = poolmgr.getConnection (m_strConnName); 
            con.setTransactionIsolation (Connection.TRANSACTION_READ_COMMITTED);
	    con.setAutoCommit (false);

	    retval = insertObjLink (inLnk, con, true);
	}
	catch (JdbcException je)
	{
	    try
	    {
		poolmgr.releaseConnection (m_strConnName, con);
	    }
	    catch (JdbcException jne)
	    {
		throw new RepositoryException (200, 2, false, 
		    jne.getMessage());
	    }
		
	    throw new RepositoryException (200, 2, false, je.getMessage());
	}
	catch (Exception t)
	{
	    try
	    {
		poolmgr.releaseConnection (m_strConnName, con);
	    }
	    catch (JdbcException jne)
	    {
		throw new RepositoryException (200, 2, false, jne.getMessage());
	    }
		
	    throw new RepositoryException (200, 2, false, t.getMessage());
        }

	return retval;
    }

    /**
     * Inserts an optional properties row, then the link row, on the caller's connection, and
     * returns the generated LID as a string. Only the final insert honours fCommit, so both rows
     * are committed together.
     */
    protected String insertObjLink (HYASecObjLink inLnk, Connection con, boolean fCommit)
	throws RemoteException, SQLException
    {
	Vector v = new Vector();
	SqlStatement ss = new SqlStatement();
	Clob clob = null;

	// Build the objlinkprops
	HYASecOracleObjLink dbLnk = new HYASecOracleObjLink();
	HYASecOracleObjLinkProps lnkPrs = new HYASecOracleObjLinkProps();
	dbLnk.copyFrom (inLnk);
	lnkPrs.copyFrom (inLnk.getProps());

	// A null or empty prop creates no tblObjLinkProps row, and the link keeps whatever LPID was
	// copied from inLnk.
	if (lnkPrs.getProp() != null && !lnkPrs.getProp().equals(""))
	{
	    String sql = "INSERT INTO tblObjLinkProps (LPID, Prop) " + 
		         "VALUES(tblObjLinkProps_LPID_SEQ.nextval, empty_clob())";

	    ss.setSql (sql);
	    ss.setColumn ("AUTO_ID");
	    ss.setSequence ("tblObjLinkProps_LPID_SEQ");
	    ss.setBinding (lnkPrs);
	    v.add (ss);

	    // n is the generated LPID. It becomes the link's LPID and selects the empty CLOB that
	    // writeProp fills.
	    int n = insertObjectsBatch (v, con, false);
	    String key = new Integer (n).toString();
	    dbLnk.setLpid (key);

	    // set the clob column to lnkPrs' content, i.e. lnkPrs's prop.
	    sql = "SELECT Prop FROM tblObjLinkProps WHERE LPID = " + key;
	    ss = new SqlStatement ();
	    ss.setSql (sql);
	    ss.setColumn ("Prop");
	    clob = queryClob (ss, con);
	    lnkPrs.writeProp (clob);
	}


	// The vector is reused, so the props statement is removed before the link insert is queued.
	v.clear ();
	ss = new SqlStatement ();
	String sql = "INSERT INTO tblObjLinks (LID, ObjID, AssignedToID, IPID, LPID)" + 
		" VALUES (tblObjLinks_LID_SEQ.nextval, ?, ?, ?, ?)";
	ss.setSql (sql);
	ss.setColumn ("AUTO_ID");
	ss.setSequence ("tblObjLinks_LID_SEQ");
	ss.setBinding (dbLnk);
  	v.add (ss);
    
	int n = insertObjectsBatch (v, con, fCommit);

	return (new Integer (n)).toString();
    }

    /**
     * Returns the link with the given LID plus its properties, or null when no link row exists.
     * Fails unless the session has read access to the link.
     */
    public HYASecObjLink getObjectLink (String strSessionId, String lid)
        throws RemoteException
    {
        HYASecObjLink retval = null;
        HYASecOracleObjLink dbLnk = new HYASecOracleObjLink();
        Boolean perm = Boolean.FALSE;
        HYASecOracleObjLinkProps objPrs = new HYASecOracleObjLinkProps();

        try
            {                        
                // The permission check runs before any link data is read. A denial surfaces as
                // RepositoryException.
                perm = checkObjectLinkPermission (strSessionId, lid, ACCESS_READ);
                
                if (!perm.booleanValue())
                    throw new RepositoryException (200, 2, false, res.getString ("Cannot get Obj link Access"));
                           
                // The Oracle (+) outer joins keep the link row even without a matching permission,
                // property, user or group row. AssignedToID is matched against both users and
                // groups, so UserName and UserGroupName are filled by whichever table holds that
                // id.
                String sql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID, u.LoginID" + 
                    " AS UserName, ug.Name AS UserGroupName FROM tblObjLinkProps lp, tblObjInstancePermissions op," + 
                    " tblObjLinks ol, tblUsers u, tblUserGroups ug WHERE (op.IPID  (+)= ol.IPID) AND (lp.LPID" + 
                    " (+) = ol.LPID)  AND (u.USRID (+) = ol.AssignedToID) AND" + 
                    " (ug.UGID (+) = ol.AssignedToID) AND LID = " + sqlLiteral (lid);

                boolean f1 = executeQuery (sql, dbLnk);

		if (!f1)
			return retval;

                String rc = dbLnk.getLpid();

                if (rc != null)
                {
                    sql = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + rc;

                    // Props are attached even if the LPID matched no tblObjLinkProps row.
                    f1 = executeQuery (sql, objPrs);
                    dbLnk.setProps (objPrs);
                }
            }
        catch (AnalyzerException ae)
            {
                throw new RepositoryException (200, 2, false, ae.getMessage());
            }
        catch (JdbcException je)
            {
                throw new RepositoryException (200, 2, false, je.getMessage());
            }
	catch (Throwable t)
	    {
                throw new RepositoryException (200, 2, false, t.getMessage(), t);
	    }

	// A clone is returned rather than the loaded instance.
	retval = (HYASecObjLink)dbLnk.clone ();
        return retval;
    }

    /**
     * Like getObjectLink but looks the link up by object and assignee, with no permission check.
     * It also stamps the LPID onto the properties object.
     */
    protected HYASecObjLink findObjLink (String strObjId, String strUId)
	throws RemoteException
    {
	HYASecObjLink retval = null;
        HYASecOracleObjLink dbLnk = new HYASecOracleObjLink();
        HYASecOracleObjLinkProps objPrs = new HYASecOracleObjLinkProps();

	try
            {
                String sql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID," +
                    " u.LoginID AS UserName, ug.Name AS UserGroupName FROM tblObjLinkProps lp," + 
                    " tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug" + 
                    " WHERE (op.IPID  (+)= ol.IPID) AND (lp.LPID (+) = ol.LPID)  AND" +
                    " (u.USRID (+) = ol.AssignedToID) AND (ug.UGID (+) = ol.AssignedToID)" + 
                    " AND ol.ObjID= " + sqlLiteral (strObjId) + " AND ol.AssignedToID= " + sqlLiteral (strUId);

                boolean f1 = executeQuery (sql, dbLnk);

		if (!f1)
			return retval;

                String rc = dbLnk.getLpid();

                if ( rc != null)
                {
                    sql = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = " + rc;

                    f1 = executeQuery (sql, objPrs);
			// set the property ID
			objPrs.setLpid (rc);
                    dbLnk.setProps (objPrs);
                }
            }
        catch (Exception e)
            {
                throw new RepositoryException (200, 2, false, e.getMessage());
            }
		
		retval = (HYASecObjLink)dbLnk.clone ();
		return retval;
    }

    /**
     * Returns all links for the object, or an empty list when none exist. Every failure becomes
     * RepositoryException without a chained cause.
     */
    public LinkedList listObjectLinks (String strSessionId, String strObjId)
        throws RemoteException
    {
        LinkedList retval = new LinkedList ();
        HYASecOracleObjLink dbLnk = new HYASecOracleObjLink();

        String sUsrIds = null;
        
        try
            {
                sUsrIds = fetchUserGroupIds (strSessionId);
                if (sUsrIds == null)
                    sUsrIds = "0";                
                
                String sql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID," +
                    " u.LoginID AS UserName, ug.Name AS UserGroupName FROM tblObjLinkProps lp," + 
                    " tblObjInstancePermissions op, tblObjLinks ol, tblUsers u, tblUserGroups ug" + 
                    " WHERE (op.IPID  (+)= ol.IPID) AND (lp.LPID (+) = ol.LPID) AND" + 
                    " (u.USRID (+) = ol.AssignedToID) AND (ug.UGID (+) = ol.AssignedToID)" + 
                    " AND ol.ObjID = " + sqlLiteral (strObjId);

                executeQueryInto (sql, dbLnk, retval);       
            }
        catch (AnalyzerException ae)
            {
                throw new RepositoryException (200, 2, false, ae.getMessage());
            }
        catch (JdbcException je)
            {
                throw new RepositoryException (200, 2, false, je.getMessage());
            }
        catch (Exception e)
            {
                throw new RepositoryException (200, 2, false, e.getMessage());
            }

        return retval;
    }

    // Renders a value as an SQL string literal, doubling quotes so the value stays inside it.
    private static String sqlLiteral (Object value)
    {
        // Null becomes the unquoted keyword NULL. Otherwise quotes are doubled, e.g. O'Brien gives
        // 'O''Brien'.
        if (value == null)
            return "NULL";
        return "'" + value.toString().replace ("'", "''") + "'";
    }

};
