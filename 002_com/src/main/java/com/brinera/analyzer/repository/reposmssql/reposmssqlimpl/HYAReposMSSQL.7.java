package com.brinera.analyzer.repository.reposmssql.reposmssqlimpl;
import com.brinera.analyzer.repository.IHYAReposPoolManager;
import com.brinera.analyzer.security.securitystd.securitystdimpl.IHYASecStd;
import com.brinera.analyzer.utils.errorlog.HYAErrorLog;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.sql.HYAReposPrepStmt;

import java.io.Serializable;
import java.sql.Connection;
import java.util.LinkedList;
import java.util.Vector;

/**
 *
 * Class Description :
 * This class reads security data according to the repository's platform/databases
 * and returns it as objects of type IHYASecXx, where Xx could be {Dstr,UGr,
 * URl,Actn,Usr,Logr,...}.
 *
 */
public class HYAReposMSSQL extends HYAErrorLog implements
	IHYAReposMSSQL,
	IHYASecStd,
	Serializable
{
    // DB connection pool manager
    protected IHYAReposPoolManager
	    poolmgr = null;
    protected java.lang.String m_strConnName;
    // Security Property Object (allow for references to prop values)
    protected com.brinera.analyzer.security.IHYASecProps m_ISecProps = null;

    // Permissions Needed for DB creation and management.
    protected static final java.lang.Integer m_intAdd = new Integer(1);

    protected static final java.lang.Integer m_intGet = new Integer(2);

    protected static final java.lang.Integer m_intUpdate = new Integer(3);

    protected static final java.lang.Integer m_intSuper = new Integer(5);
    // Resource Bundle
    protected java.util.ResourceBundle res;

    /**
     * Returns the numeric identifier in the form used within SQL statements.
     */
    private static String toSqlId(String id)
    {
	return Long.toString(Long.parseLong(id.trim()));
    }

    /**
     * Return list of <CODE>HYASecAuthSrvr</CODE>
     * 
     * @param   session User's session ID
     * @return  A list of HYASecAuthSrvr objects
     * @exception   HYAReposException
     * @exception   java.rmi.RemoteException
     */
    public java.util.LinkedList getAuthSrvrs(java.lang.String session)
	    throws java.rmi.RemoteException
    {
	java.util.LinkedList returnList = null;
	try
	{
	    returnList = this.getAuthSrvrs();
	    if (returnList != null && !returnList.isEmpty())
	    {
		java.util.Iterator iter = returnList.iterator();
		HYASecMSSQLAuthSrvr reposObj = null;
		returnList = new LinkedList();
		while (iter.hasNext())
		{
		    reposObj = (HYASecMSSQLAuthSrvr) iter.next();
		    returnList
			    .add(new com.brinera.analyzer.security.common.HYASecAuthSrvr(
				    reposObj));
		}
	    }

	} catch (HYAReposException re)
	{
	    throw re;
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return returnList;
    }

    /**
     * Return AuthSrvrs from DB
     * 
     * @return  LinkedList
     * @exception   HYAReposException
     * @exception   java.rmi.RemoteException
     */
    protected java.util.LinkedList getAuthSrvrs()
	    throws java.rmi.RemoteException
    {
	java.util.LinkedList returnList = new LinkedList();
	try
	{
	    java.lang.String strSqlStmt = "Select AuthSrvrID, AuthTypeID, Name, Props, UGID, Enabled, Deflt from tblAuthSrvr";
	    this.executeSelect(strSqlStmt, new HYASecMSSQLAuthSrvr(),
		    returnList);
	} catch (HYAReposException re)
	{
	    throw re;
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return returnList;
    }

    /**
     * Add a new Authentication Server to the system.
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param authSrvr
     *            HYASecAuthSrvr to add to the system
     * @return <CODE>true</CODE> if successful
     * @exception HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean addAuthSrvr(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr)
	    throws java.rmi.RemoteException
    {
	Boolean retState = new Boolean(false);
	java.sql.Connection con = null;
	try
	{
	    HYASecMSSQLAuthSrvr mssqlAuthSrvr = new HYASecMSSQLAuthSrvr();
	    mssqlAuthSrvr.copy(authSrvr);
	    Vector stmtParams = new Vector();
	    com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();

	    prepStmt
		    .setSQLStmt("insert into tblAuthSrvr (AuthTypeID, Name, Props, "
			    + "UGID, Enabled, Deflt) values (?,?,?,?,?,?)");
	    prepStmt.setReposObjType("NO_ID");
	    prepStmt.setReposObj(mssqlAuthSrvr);
	    stmtParams.add(prepStmt);
	    executeInsert(stmtParams, con, true);
	    retState = new Boolean(true);
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return retState;
    }

    /**
     * Delete an Authentication Server from the system.
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param authSrvr
     *            HYASecAuthSrvr to delete from the system
     * @return <CODE>true</CODE> if successful, <CODE>false</CODE> otherwise
     * @exception HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean deleteAuthSrvr(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr)
	    throws java.rmi.RemoteException
    {
	Boolean retState = new Boolean(false);
	java.sql.Connection con = null;
	try
	{
	    Vector stmtParams = new Vector();
	    com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	    prepStmt
		    .setSQLStmt("delete from tblAuthSrvr where AuthSrvrID = "
			    + Integer.toString(authSrvr.getId()));
	    stmtParams.add(prepStmt);
	    retState = new Boolean(executeDelete(stmtParams, con, true));
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return retState;
    }

    /**
     * Update Authentication Server information.
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param authSrvr
     *            HYASecAuthSrvr to update
     * @return Boolean <CODE>true</CODE> if the update is successful,
     *         <CODE>false</CODE> otherwise
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean updateAuthSrvr(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr)
	    throws java.rmi.RemoteException
    {
	Boolean retState = new Boolean(false);
	try
	{
	    retState = this.updateAuthSrvr(authSrvr, true);
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return retState;
    }

    protected java.lang.Boolean updateAuthSrvr(
	    com.brinera.analyzer.security.common.HYASecAuthSrvr authSrvr,
	    boolean updateDefault) throws java.rmi.RemoteException
    {
	Boolean retState = new Boolean(false);
	try
	{

	    HYASecMSSQLAuthSrvr mssqlAuthSrvr = new HYASecMSSQLAuthSrvr();
	    mssqlAuthSrvr.copy(authSrvr);
	    // If this authentication server becomes the default,
	    // the default authentication server has to be corrected.
	    if (mssqlAuthSrvr.getDefault() && updateDefault)
	    {
		this.setDefaultAuthSrvr(mssqlAuthSrvr);
	    }
	    Vector stmtParams = new Vector();
	    com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	    int count = 0;
	    prepStmt
		    .setSQLStmt("update tblAuthSrvr set AuthTypeID = ?, Name = ?, "
			    + "Props = ?, UGID = ?, Enabled = ?, Deflt = ?  where AuthSrvrID = "
			    + Integer.toString(mssqlAuthSrvr.getId()));
	    prepStmt.setReposObj(mssqlAuthSrvr);
	    stmtParams.add(prepStmt);
	    count = executeUpdate(stmtParams);

	    if (count > 0)
		retState = new Boolean(true);
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	return retState;
    }

    /**
     * Delete the CSS Authentication Servers (AuthTypeID 3) that are not
     * referenced by any external group.
     * 
     * @param fDeleteDisabledOnly
     *            true if only deleting the Disabled servers, false if we will
     *            delete all
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    protected void deleteAuthSrvrsCSSUnused(boolean fDeleteDisabledOnly)
	    throws java.rmi.RemoteException
    {
	try
	{
	    java.sql.Connection con = null;
	    Vector stmtParams = new Vector();
	    HYAReposPrepStmt prepStmt = new HYAReposPrepStmt();
	    String strSQL = "delete from tblAuthSrvr where AuthTypeID=3 AND ";
	    if (fDeleteDisabledOnly)
		strSQL += "Enabled!=1 AND ";
	    strSQL += "(AuthSrvrID NOT IN (SELECT DISTINCT ext.AuthSrvrID FROM tblExternalGroups ext) "
		    + "AND AuthSrvrID NOT IN (SELECT DISTINCT cre.AuthSrvrID FROM tblExternalGroups cre) )";
	    prepStmt.setSQLStmt(strSQL);
	    stmtParams.add(prepStmt);
	    // Actual call to DB
	    executeDelete(stmtParams, con, true);
	} catch (HYAReposException re)
	{
	    throw re;
	} catch (Throwable e)
	{
	    throw new HYAReposException(1, 2,
		    false, e.getMessage(), e);
	}
	return;
    }

    /**
     * Add a new Object Link to the system.
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param objLink
     *            The objectLink to be added
     * @return The identifier for the added link
     * @exception HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.String addObjLink(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecObjLink objLink)
	    throws java.rmi.RemoteException
    {
	return addObjectLink(objLink, null, true);
    }

    /**
     * Add a new Object Link, with its link properties if there are any, to
     * the system.
     * 
     * @param objLink
     *            The objectLink to add
     * @param con
     *            The DB connection
     * @param addingAsTran
     *            Whether we doing this as part of a transaction
     * @return The identifier for the added entity.
     * @exception HYAReposException
     * @exception java.rmi.RemoteException
     */
    protected java.lang.String addObjectLink(
	    com.brinera.analyzer.security.common.HYASecObjLink objLink,
	    java.sql.Connection con, boolean addingAsTran)
	    throws java.rmi.RemoteException
    {
	String strRetille = null;
	Vector stmtParams = new Vector();
	com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = null;

	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps mssqlObjLinkProps = new HYASecMSSQLObjLinkProps();
	mssqlObjLink.copy(objLink);
	mssqlObjLinkProps.copy(objLink.getLinkProps());

	// First insert the link props (if there are any)
	if (mssqlObjLinkProps.getObjLinkProperties() != null
		&& !mssqlObjLinkProps.getObjLinkProperties().equals(""))
	{
	    prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	    prepStmt.setSQLStmt("INSERT INTO tblObjLinkProps (Prop) VALUES(?)");
	    prepStmt.setReposObjType("AUTO_ID");
	    prepStmt.setReposObj(mssqlObjLinkProps);
	    stmtParams.add(prepStmt);
	    // get the id after insertion and set the value in the obj link.
	    strRetille = new Integer(executeInsert(stmtParams, con, false))
		    .toString();
	    mssqlObjLink.setLinkPropsID(strRetille);
	}

	// reuse the statement list for the obj link insert
	stmtParams.clear();

	// second, add the obj link using the ids.
	prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	prepStmt
		.setSQLStmt("INSERT INTO tblObjLinks (ObjID, AssignedToID, IPID, LPID) VALUES (?, ?, ?, ?)");
	prepStmt.setReposObjType("AUTO_ID");
	prepStmt.setReposObj(mssqlObjLink);
	stmtParams.add(prepStmt);
	strRetille = new Integer(executeInsert(stmtParams, con, addingAsTran))
		.toString();

	return strRetille;
    }

    /**
     * Return an <CODE>HYASecObjLink</CODE>
     * 
     * @param session
     *            User's session ID
     * @param linkID
     *            the ID of the object link
     * @return an HYASecObjLink object, or null if it wasn't found
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public com.brinera.analyzer.security.common.HYASecObjLink getObjLink(
	    java.lang.String session, java.lang.String linkID)
	    throws java.rmi.RemoteException
    {
	Boolean authenticated = new Boolean(false);
	HYASecMSSQLObjLink dbObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps dbObjLinkProps = new HYASecMSSQLObjLinkProps();
	com.brinera.analyzer.security.common.HYASecObjLink pObjLink = null;

	try
	{
	    authenticated = this.authenticateObjectLinkAccess(session, linkID,
		    m_intGet);

	    if (!authenticated.booleanValue())
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get Obj link Access"));
	    }

	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID"
		    + " WHERE LID = " + toSqlId(linkID);

	    if (this.executeSelect(strSql, dbObjLink))
	    {
		// Need to try to retrieve the obj link props.
		java.lang.String strLinkPropID = dbObjLink.getLinkPropsID();
		if (strLinkPropID != null)
		{
		    strSql = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = "
			    + strLinkPropID;
		    this.executeSelect(strSql, dbObjLinkProps);
		    dbObjLink.setLinkProps(dbObjLinkProps);
		}
	    } else
		// The requested obj link wasn't found in the database, return
		// null
		return pObjLink;

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Throwable e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage(), e);
	}
	pObjLink = (com.brinera.analyzer.security.common.HYASecObjLink) dbObjLink
		.clone();
	return pObjLink;
    }

    /**
     * Return an <CODE>HYASecObjLink</CODE> by given objectID and users/grps ID
     * 
     * @param objectID
     *            the object id
     * @param UserGrpID
     *            the ID of the user or group the link is assigned to
     * @return an HYASecObjLink object, or null if it wasn't found
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    protected com.brinera.analyzer.security.common.HYASecObjLink getObjLinkByObjectID(
	    java.lang.String objectID, java.lang.String UserGrpID)
	    throws java.rmi.RemoteException
    {
	HYASecMSSQLObjLink dbObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps dbObjLinkProps = new HYASecMSSQLObjLinkProps();
	com.brinera.analyzer.security.common.HYASecObjLink pObjLink = null;

	try
	{
	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID"
		    + " WHERE ObjID= " + toSqlId(objectID) + " AND AssignedToID= "
		    + toSqlId(UserGrpID);

	    if (this.executeSelect(strSql, dbObjLink))
	    {
		// Need to try to retrieve the obj link props.
		java.lang.String strLinkPropID = dbObjLink.getLinkPropsID();
		if (strLinkPropID != null)
		{
		    strSql = "SELECT LPID, Prop FROM tblObjLinkProps WHERE LPID = "
			    + strLinkPropID;
		    this.executeSelect(strSql, dbObjLinkProps);
		    dbObjLinkProps.setObjLinkPropID(strLinkPropID);
		    dbObjLink.setLinkProps(dbObjLinkProps);
		}
	    } else
		// The requested obj link wasn't found in the database, return
		// null
		return pObjLink;

	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	pObjLink = (com.brinera.analyzer.security.common.HYASecObjLink) dbObjLink
		.clone();
	return pObjLink;
    }

    /**
     * Return a list of <CODE>HYASecObjLink</CODE>
     * 
     * @param session
     *            The ID of the user that is logged on the system.
     * @return A list of HYASecObjLink objects
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.util.LinkedList getObjLinks(java.lang.String session)
	    throws java.rmi.RemoteException
    {
	Boolean authenticated = new Boolean(false);
	java.util.LinkedList returnList = new LinkedList();
	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();

	try
	{
	    // We need to authenticate that the user is allowed to get all Obj
	    // Links.
	    authenticated = this.authenticateObjectLinkAccess(session, "0",
		    m_intSuper);
	    if (!authenticated.booleanValue())
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get all Obj Links"));
	    }

	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID ";
	    this.executeSelect(strSql, mssqlObjLink, returnList);

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	return returnList;
    }

    /**
     * Return a list of <CODE>HYASecObjLink</CODE> by given objectID
     * 
     * @param session
     *            User's session ID
     * @param objID
     *            the object id
     * @return A list of HYASecObjLink objects
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.util.LinkedList getObjectLinksForObject(
	    java.lang.String session, java.lang.String objID)
	    throws java.rmi.RemoteException
    {
	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();
	java.util.LinkedList returnList = new LinkedList();
	try
	{
	    boolean authenticated = this.authenticateObjectLinkAccess(session,
		    "0", m_intSuper).booleanValue();
	    if (!authenticated)
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get all Obj Links"));
	    }

	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID"
		    + " WHERE ol.ObjID = " + toSqlId(objID);
	    this.executeSelect(strSql, mssqlObjLink, returnList);

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	return returnList;
    }

    /**
     * Add to a list the <CODE>HYASecObjLink</CODE>s of an object that are
     * assigned to a user or to one of the user's groups
     * 
     * @param session
     *            the ID of the user
     * @param objID
     *            the object id
     * @param returnList
     *            the list of objects links to add to
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     */
    protected void getObjLinkList(String session, String objID,
	    LinkedList returnList) throws HYAReposException
    {
	HYAReposMSSQLObjLink mssqlObjLink = new HYAReposMSSQLObjLink();

	try
	{
	    String allGroupIDs = this.getUserGroupsForUserSQL(session);
	    if (allGroupIDs == null)
		allGroupIDs = "0";
	    String strSql = "SELECT ol.LID, ol.ObjID, ol.AssignedToID, ol.IPID, op.Name, ol.LPID,"
		    + " u.LoginID AS UserName, ug.Name AS UserGroupName"
		    + " FROM (((tblObjLinks ol INNER JOIN "
		    + " tblObjInstancePermissions op ON ol.IPID = op.IPID)"
		    + " LEFT OUTER JOIN tblObjLinkProps lp ON ol.LPID = lp.LPID)"
		    + " LEFT OUTER JOIN tblUsers u ON u.USRID = ol.AssignedToID)"
		    + " LEFT OUTER JOIN tblUserGroups ug ON ug.UGID = ol.AssignedToID"
		    + " WHERE (ol.ObjID = " + toSqlId(objID)
		    + " and AssignedToID in(" + allGroupIDs + "," + toSqlId(session)
		    + "))";
	    this.executeSelect(strSql, mssqlObjLink, returnList);

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	return;
    }

    /**
     * Update Object Link Information.
     * 
     * @param session
     *            ID of the user that is logged on the system.
     * @param objLink
     *            the object link that is being updated
     * @return Boolean <CODE>true</CODE> if the update is successful,
     *         <CODE>false</CODE> otherwise
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean updateObjLink(java.lang.String session,
	    com.brinera.analyzer.security.common.HYASecObjLink objLink)
	    throws java.rmi.RemoteException
    {
	Vector stmtParams = new Vector();
	com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = null;
	int intCount = 0;
	Boolean retState = new Boolean(false);
	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps mssqlObjLinkProps = new HYASecMSSQLObjLinkProps();
	mssqlObjLink.copy(objLink);
	mssqlObjLinkProps.copy(objLink.getLinkProps());

	// First, update the link props (if there are any)
	if (mssqlObjLinkProps.getObjLinkProperties() != null
		&& !mssqlObjLinkProps.getObjLinkProperties().equals(""))
	{
	    prepStmt = new HYAReposPrepStmt();
	    prepStmt
		    .setSQLStmt("UPDATE tblObjLinkProps SET Prop = ? WHERE LPID = "
			    + toSqlId(mssqlObjLinkProps.getObjLinkPropID()));
	    prepStmt.setReposObj(mssqlObjLinkProps);
	    stmtParams.add(prepStmt);
	}

	// then update the obj link
	prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	prepStmt
		.setSQLStmt("UPDATE tblObjLinks SET ObjID = ?, AssignedToID = ?, IPID = ?, LPID = ? WHERE LID = "
			+ toSqlId(String.valueOf(objLink.getLinkID())));
	prepStmt.setReposObj(mssqlObjLink);
	stmtParams.add(prepStmt);

	intCount = executeUpdate(stmtParams);
	if (intCount > 0)
	    retState = new Boolean(true);
	return retState;

    }

    /**
     * Delete an object link from the system.
     * 
     * @param session
     *            SessionID of the logged in user
     * @param objID
     *            the ObjectID to be deleted from the system
     * @param assignedToID
     *            the AssignedToID
     * @return Boolean <CODE>true</CODE> if the link is deleted else returns
     *         <CODE>false</CODE>
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.Boolean deleteObjLink(java.lang.String session,
	    java.lang.String objID, java.lang.String assignedToID)
	    throws java.rmi.RemoteException
    {
	java.sql.Connection con = null;
	Vector stmtParams = new Vector();
	com.brinera.analyzer.utils.sql.HYAReposPrepStmt prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();

	// First, we should delete the obj links table
	prepStmt
		.setSQLStmt("DELETE FROM tblObjLinks WHERE ObjID= "
			+ toSqlId(objID) + " AND AssignedToID= " + toSqlId(assignedToID));
	stmtParams.add(prepStmt);

	// Second, we should delete and clean the obj link properties table (by
	// removing
	// any unreferenced entities)
	prepStmt = new com.brinera.analyzer.utils.sql.HYAReposPrepStmt();
	prepStmt
		.setSQLStmt("DELETE FROM tblObjLinkProps WHERE "
			+ " LPID NOT IN(SELECT DISTINCT"
			+ " ol.LPID FROM tblObjLinks ol WHERE ol.LPID > 0)");
	stmtParams.add(prepStmt);

	return new Boolean(executeDelete(stmtParams, con, true));

    }

    /**
     * Retrieve an extend Object Link Properety entry.
     * <ul>
     * This method is conditionally successful depending on the following:
     * <p>
     * <li>User has sufficient credentials to get entries <br>
     * <li>Requested entry exists <br>
     * </ul>
     * <p>
     * 
     * @param session
     *            SessionID of the logged in user
     * @param linkPropID
     *            the object Link Property ID to be retreived
     * @return HYASecObjLinkProps returns a HYASecObjLinkProps if requested
     *         object is got else returns null
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public com.brinera.analyzer.security.common.HYASecObjLinkProps getObjLinkProp(
	    java.lang.String session, java.lang.String linkPropID)
	    throws java.rmi.RemoteException
    {
	Boolean authenticated = new Boolean(false);
	com.brinera.analyzer.security.common.HYASecObjLinkProps pObjLinkProps = null;
	HYASecMSSQLObjLinkProps dbObjLinkProps = new HYASecMSSQLObjLinkProps();
	try
	{	
	    authenticated = this.authenticateObjectLinkPropsAccess(session,
		    linkPropID, m_intGet);

	    if (!authenticated.booleanValue())
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get Obj link Props Access"));
	    }

	    String strSql = "SELECT olp.LPID, olp.Prop"
		    + " FROM tblObjLinkProps olp"
		    + " WHERE olp.LPID = " + toSqlId(linkPropID);

	    if (!this.executeSelect(strSql, dbObjLinkProps))
		// The requested obj link props wasn't found in the database,
		// return
		// null
		return pObjLinkProps;

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}

	pObjLinkProps = (com.brinera.analyzer.security.common.HYASecObjLinkProps) dbObjLinkProps
		.clone();
	return pObjLinkProps;
    }

    /**
     * Retreives all the extended properties for all Object Links pairs.
     * <ul>
     * This method is conditionally successful depending on the following:
     * <p>
     * <li>User has sufficient credentials to get all entries <br>
     * </ul>
     * <p>
     * 
     * @param session
     *            SessionID of the logged in user
     * @return LinkedList <CODE>LinkedList</CODE> of entities
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.util.LinkedList getObjLinkProps(java.lang.String session)
	    throws java.rmi.RemoteException
    {
	Boolean authenticated = new Boolean(false);
	java.util.LinkedList returnList = new LinkedList();
	HYASecMSSQLObjLinkProps mssqlObjLinkProps = new HYASecMSSQLObjLinkProps();

	try
	{
	    // We need to authenticate that the user is allowed to get all Obj
	    // Link Props.
	    authenticated = this.authenticateObjectLinkPropsAccess(session,
		    "0", m_intSuper);
	    if (!authenticated.booleanValue())
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot get all Obj Link Props"));
	    }
	    String strSql = "SELECT * FROM tblObjLinkProps ";
	    this.executeSelect(strSql, mssqlObjLinkProps, returnList);

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
	return returnList;
    }

    /**
     * Assign a database to a user.
     * <ul>
     * This method is conditionally successful depending on the following:
     * <p>
     * <li>User has sufficient credentials to add DBs <br>
     * <li>User has Update "Modify" credentials to the user that database will
     * be assigned to <br>
     * </ul>
     * <p>
     * 
     * @param session
     *            SessionID of the LoggedIn user
     * @param dbID
     *            of db to be added
     * @param tousrID
     *            the user to whom the DB will be assigned
     * @param objLinkProps
     *            the OBJ Link properties of the asigned DB
     * @return the ObjLinkID
     * @exception com.brinera.analyzer.utils.exception.repository.HYAReposException
     * @exception java.rmi.RemoteException
     */
    public java.lang.String addDBToUser(java.lang.String session,
	    java.lang.String dbID, java.lang.String tousrID,
	    java.lang.String objLinkProps) throws java.rmi.RemoteException
    {
	Connection con = null;
	// The permission needed to add a DB to a user is: Update "Modify"
	String strInstPerm = m_ISecProps.getSecObjInstPermPropertyID("Update");
	HYASecMSSQLObjLink mssqlObjLink = new HYASecMSSQLObjLink();
	HYASecMSSQLObjLinkProps mssqlObjLinkProps = new HYASecMSSQLObjLinkProps();

	try
	{
	    // Authenticate that the user has sufficient permissions to add a DB
	    // to another user.
	    boolean authenticated = this.authenticateUserAccess(session,
		    tousrID, m_intUpdate);
	    if (!authenticated)
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot add DB to U"));
	    }

	    // If the user is allowed to add DB then he should be able to add it
	    // to another user.
	    authenticated = this.authenticateDatabaseAccess(session, "0",
		    m_intAdd);
	    if (!authenticated)
	    {
		throw new HYAReposException(200, 2,
			false, res.getString("Cannot add DB to U"));
	    }

	    mssqlObjLinkProps.setObjLinkProperties(objLinkProps);
	    mssqlObjLink.setInstPermID(strInstPerm);
	    mssqlObjLink.setObjectID(dbID);
	    mssqlObjLink.setAssignedToID(tousrID);
	    mssqlObjLink.setLinkProps(mssqlObjLinkProps);

	    // We then need to add this db to the user.
	    return this.addObjLink(session,
		    (com.brinera.analyzer.security.common.HYASecObjLink) mssqlObjLink
			    .clone());

	} catch (com.brinera.analyzer.utils.exception.HYAClassCreateException ce)
	{
	    try
	    {
		poolmgr.releaseConnection(m_strConnName, con);
	    } catch (HYAJDBCException je)
	    {
		throw new HYAReposException(200, 2,
			false, je.getMessage());
	    }
	    throw new HYAReposException(200, 2,
		    false, ce.getMessage());
	} catch (com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException je)
	{
	    try
	    {
		poolmgr.releaseConnection(m_strConnName, con);
	    } catch (HYAJDBCException e)
	    {
		throw new HYAReposException(200, 2,
			false, e.getMessage());
	    }
	    throw new HYAReposException(200, 2,
		    false, je.getMessage());
	} catch (Exception e)
	{
	    try
	    {
		poolmgr.releaseConnection(m_strConnName, con);
	    } catch (HYAJDBCException je)
	    {
		throw new HYAReposException(200, 2,
			false, je.getMessage());
	    }
	    throw new HYAReposException(200, 2,
		    false, e.getMessage());
	}
    }
}
