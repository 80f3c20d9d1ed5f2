/*
 * Serves one user's session on the server: it holds the session cache, keeps per-desklet OLAP and
 * SQL data source services in one map, and forwards security, repository and OLAP-database
 * requests. Desklet services are added by createSSOLAP or createSQLDataSource. They are then
 * reached by processOlapRequest or processSQLDataSourceRequest, which route the call through a
 * single shared proxy of the matching kind. Security and repository calls act as the cache's
 * current user; when that service is absent, most of them return false, null or an empty list.
 * Whole client requests go to the transport that subclasses supply.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.analyzer_base.server.HYASSX_Base;
import com.brinera.analyzer.analyzer_base.server.IHYASSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.security.common.HYASecUserGrp;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.general.IHYAObjCache;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Server-side session that dispatches client requests and keeps the
 * OLAP and SQL data source services of each desklet.
 */
public abstract class HYASSBaseSession extends HYABaseXML implements IHYASSBaseXML, IHYAXBaseSession
{
    /**
     * Supplied by the constructor and used by nearly every method for the current user, repository
     * and security; setObjCache and the current-user lookups assume it is not null.
     */
    protected HYASSCache ssCache = null;
    protected HYASSOLAPConnectManager mConnectManager = null;
    /**
     * Holds the list returned by the latest getDatabases or getAllDatabases call; it starts as an
     * empty list so the first clear has something to act on.
     */
    protected LinkedList m_OLAPDbConnections = null;
    
    /**
     * Keyed by desklet ID and shared by both service kinds, so an ID holds at most one service,
     * and creating either kind under an ID replaces whatever was there.
     */
    private HashMap serviceMap = new HashMap();
    /**
     * Created on first use and then re-pointed at each request's host, so one proxy object serves
     * every OLAP desklet in this session.
     */
    private HYASSXOLAP mOlapProxy = null;
    private HYASSXSQLDataSource mSQLDataSourceProxy = null;

    // ****************************************************************************
    // Constructor
    // ****************************************************************************
    public HYASSBaseSession(String serializedData, HYASSCache cache)
    {
        super(serializedData);
        ssCache = cache;
        m_OLAPDbConnections = new LinkedList();
    
        // The connection manager comes from a static accessor rather than being created for each
        // session.
        mConnectManager = HYASSOLAPConnectManager.getConnectionManager();
    }

    // ****************************************************************************
    // Methods from IHYASSBaseXML
    // ****************************************************************************

    public HYASSCache getCache()
    {
        return ssCache;
    }

    public void setObjCache(IHYAObjCache cache)
    {
        ssCache.setObjCache(cache);
    }

    public IHYAReposGen getRepos()
    {
		if(ssCache != null)
            return ssCache.getRepository();
		else 
            return null;
    }

    public IHYASecGen getSecurity()
    {
		if(ssCache != null)
            return ssCache.getSecurity();
		else 
            return null;
    }

    public Serializable processClientRequest(String xmlRequest, int debugMode)
    {
        // Debug is on for any non-zero debugMode, and setDebug runs on every request before it is
        // dispatched.
        HYAUtil.setDebug(debugMode != 0, false);		
        // The transport from getTransport must be an HYASSXBaseSession, or this cast fails with
        // ClassCastException.
        return((HYASSXBaseSession) getTransport()).processClientRequest(xmlRequest);
    }

    public boolean pingRequest(IHYATransmitListener characterEncoder)
    {
        // Answers true without doing any work, so a successful call only shows that the session is
        // reachable.
        return true;
    }

    // ****************************************************************************
    // Service proxies (one instance each, re-pointed at the requested host)
    // ****************************************************************************
    public HYASSXOLAP getOlapProxy(HYASSOLAP mHost)
    {
        // Because the proxy is shared, setHostObj runs on every call, including the one that
        // creates it, so the proxy serves the host passed last.
        if ( mOlapProxy == null ) 
            mOlapProxy  = new HYASSXOLAP( mHost, ssCache );
        mOlapProxy.setHostObj( mHost );
        return mOlapProxy;
    }
    
    public HYASSXSQLDataSource getSQLDataSourceProxy(HYASSSQLDataSource mDataSource)
    {
        // Works like getOlapProxy: one proxy, re-pointed at the given data source on every call.
        if ( mSQLDataSourceProxy == null )
            mSQLDataSourceProxy = new HYASSXSQLDataSource( mDataSource, ssCache );
        mSQLDataSourceProxy.setHostObj( mDataSource );
        return mSQLDataSourceProxy;
    }

	public boolean createSSOLAP( IHYATransmitListener characterEncoder, 
                                 String deskletID, 
                                 HYAOLAPDBConnection dbConnection ) throws HYAException
    {
        // Any service already stored under deskletID, of either kind, is replaced; the method
        // returns true whenever it does not throw.
        serviceMap.put( deskletID, new HYASSOLAP( ssCache, dbConnection ) );
        return true;
    }

	public boolean closeSSOLAP( IHYATransmitListener characterEncoder, 
                                String deskletID ) throws HYAException
    {
        // Removes the entry whatever its kind, so this returns true if any service was stored
        // under the ID and false for an unknown ID.
        return serviceMap.remove( deskletID ) != null;
    }

	public boolean createSQLDataSource( IHYATransmitListener characterEncoder, 
                                        String deskletID ) throws HYAException
    {
        // Takes only the cache, unlike the OLAP service, which also gets a database connection; it
        // likewise replaces any service under the same ID.
        serviceMap.put( deskletID, new HYASSSQLDataSource( ssCache ) );
        return true;
    }

	public boolean closeSQLDataSource( IHYATransmitListener characterEncoder, 
                                       String deskletID ) throws HYAException
    {
        // Same rule as closeSSOLAP: whatever is stored under the ID is removed, whatever its kind.
        return serviceMap.remove( deskletID ) != null;
    }


	public HYASSOLAP getOLAP( String deskletID )
	{
        // The cast assumes the ID was registered by createSSOLAP; an ID holding an SQL data source
        // makes it throw ClassCastException, and an unknown ID gives null.
        return (HYASSOLAP)serviceMap.get( deskletID );
    }

    public HYASSSQLDataSource getSQLDataSource( String deskletID )
    {
        // Same assumption the other way round: an OLAP entry under this ID makes the cast fail.
        return (HYASSSQLDataSource)serviceMap.get( deskletID );
    }

    public Serializable processOlapRequest( String deskletID, IHYAXMLNodeGen xmlNode ) throws HYAException
    {
        Serializable result = null;
        HYASSOLAP mHost = getOLAP( deskletID );
        // An unknown desklet ID leaves result null, so the client gets null rather than an error.
        if ( mHost != null ) result = getOlapProxy( mHost ).processRequest( xmlNode );
        return result;
    }

    public Serializable processSQLDataSourceRequest( String deskletID, IHYAXMLNodeGen xmlNode ) throws HYAException
    {
        Serializable result = null;
        HYASSSQLDataSource mHost = getSQLDataSource( deskletID );
        // Unknown IDs return null here too, as they do for OLAP requests.
        if ( mHost != null ) result = getSQLDataSourceProxy( mHost ).processRequest( xmlNode );
        return result;
    }

    // ****************************************************************************
    // Methods from IHYAXBaseSession
    // ****************************************************************************
    public String addDBToUser(IHYATransmitListener characterEncoder, String dbLogin, String dbPassword, String dbOption) throws HYASecException
    {
        String ret = null;
        IHYASecGen security = getSecurity();

        if (security != null)
            ret = security.addDBToUser(ssCache.getCurrentUser().getUserID(), dbPassword, dbLogin, dbOption);

        return ret;
    }
    
    public boolean updateReportGrpPermForUserGrp(IHYATransmitListener characterEncoder, String userGrpName, Integer reportGrpID, String reportGrpPermType) throws HYASecException
    {
        boolean ret = false;
        IHYASecGen security = getSecurity();

		if(security != null)
            ret = security.updateReportGrpForUserGrp(ssCache.getCurrentUser().getUserID(), reportGrpID.toString(), userGrpName, reportGrpPermType, null);

        return ret;
	}

    public boolean updateReportGroupProps(IHYATransmitListener characterEncoder, HYAReportGroup reportGroup) throws HYAReposException
    {
        boolean ret = false;

        if(reportGroup != null)
        {
            IHYAReposGen repos = getRepos();
            if(repos != null)
            {
                // Copies the ID and name, maps show-on-desktop to the repository's corporate flag,
                // and stores the whole group as XML in the props; the cast throws unless
                // reportGroup is an HYAXMLBase.
                HYAReposReportGrp myRepoGroup = new HYAReposReportGrp();
                myRepoGroup.setReportGroupID(reportGroup.getID());
                myRepoGroup.setName(reportGroup.getName());
                myRepoGroup.setCorporate(new Boolean(reportGroup.getShowOnDesktop()));
                myRepoGroup.setProps(((HYAXMLBase) reportGroup).objectToXMLString());
                ret = repos.updateReportGroup(ssCache.getCurrentUser().getUserID(), myRepoGroup);
            }
        }

        return ret;
    }

	public boolean updateDBForUser( IHYATransmitListener characterEncoder, String oldDBLogin, String newDBLogin, String newDBPassword, String dbOption ) throws HYASecException
    {
        boolean ret = false;

		IHYASecGen security = getSecurity();
        if (security != null)
            ret = security.updateDBForUser(ssCache.getCurrentUser().getUserID(), newDBLogin, oldDBLogin, newDBPassword, dbOption);

		return ret;
	}

    public boolean deleteDBFromUser(IHYATransmitListener characterEncoder, String DBLogin, String DBServer) throws HYASecException
    {
        boolean ret = false;

        IHYASecGen security = getSecurity();
        // Server comes before login in the security call; false when no security service exists.
        if (security != null)
            ret = security.deleteDBFromUser(ssCache.getCurrentUser().getUserID(), DBServer, DBLogin);

        return ret;
    }

    public boolean updateUser(IHYATransmitListener characterEncoder, HYASecUser newUserObj) throws HYASecException
    {
        boolean ret = false;
        HYASecUser curUser = null;

        IHYASecGen security = getSecurity();

        if (security != null)
        {
            // Starts from the stored user, so only the name, login ID and password-change flag
            // come from newUserObj and every other field keeps its stored value; an unknown user
            // ID leaves ret false.
            if (((curUser = security.getUser(ssCache.getCurrentUser().getUserID(), newUserObj.getUserID())) != null))
            {
                curUser.setUserName(newUserObj.getUserName());
                curUser.setLoginID(newUserObj.getLoginID());
                curUser.setPwdChange(newUserObj.getPwdChange());
				
                ret = security.updateUser(ssCache.getCurrentUser().getUserID(), curUser);
            }
        }
        return ret;
    }

    public boolean updatePasswordForUser(IHYATransmitListener characterEncoder, HYASecUser newUserObj) throws HYASecException
    {
        boolean ret = false;
        HYASecUser curUser = null;
        IHYASecGen security = getSecurity();

        if (security != null)
        {
            if ((curUser = security.getUser(ssCache.getCurrentUser().getUserID(), newUserObj.getUserID())) != null)
            {
                // When the target user has the same login as the session user, ignoring case (for
                // example "Admin" and "admin"), the session's stored password is put on the loaded
                // user before the update call.
                if (curUser.getLoginID().compareToIgnoreCase(ssCache.getCurrentUser().getLoginID()) == 0)
                    curUser.setLoginPwd(ssCache.getCurrentUser().getLoginPwd());

                ret = security.updatePasswordForUser(ssCache.getCurrentUser().getUserID(), ssCache.getCurrentUser().getLoginID(), ssCache.getCurrentUser().getLoginPwd(), curUser, newUserObj);
            }
            // Runs whether or not the update succeeded, so the object that may be cached below
            // carries the new password and password-change flag.
            if (curUser != null)
            {
                curUser.setLoginPwd(newUserObj.getLoginPwd());
                curUser.setPwdChange(newUserObj.getPwdChange()); // assure returned
                                                                 // object is
                                                                 // correct after
                                                                 // change
            }

            // Only a successful change to the session user's own account, matched by user ID
            // ignoring case, replaces the cached current user.
            if (ret && newUserObj.getUserID().equalsIgnoreCase(ssCache.getCurrentUser().getUserID()))
                ssCache.setCurrentUser(curUser);
        }
        return ret;
	}
	
	public HYAOLAPDatabaseList getNewDatabasesFromServer(IHYATransmitListener characterEncoder, String server) throws HYAOLAPException, HYAClassCreateException
    {
        // Asks the connection manager statically with the cache, and leaves this session's stored
        // database list untouched.
        return HYASSOLAPConnectManager.getNewDatabasesFromServer(server, ssCache);
    }

    public List getHFMApplicationsFromServer(IHYATransmitListener characterEncoder, String server) throws HYAOLAPException, HYAClassCreateException
    {
        return HYASSOLAPConnectManager.getHFMApplicationsFromServer(server, ssCache);
    }

    public List getAliasTableNames(IHYATransmitListener characterEncoder, HYAOLAPDBConnection dbConnection) throws HYAClassCreateException, HYAException
    {
        return HYASSOLAPConnectManager.getAliasTableNames(dbConnection, ssCache);
    }
	
	public List saveDatabases(IHYATransmitListener characterEncoder, String findLoginID, String server, boolean isCorporate, List dbs) throws HYASecException, HYAReposException
    {
        List vRet = new LinkedList();
        HYAOLAPDBConnection curDB;

        // Saves each database in input order and returns one result per entry in the same order;
        // an exception stops the loop, and databases saved before it stay saved.
        for (Iterator dbIter = dbs.iterator(); dbIter.hasNext(); )
        {
            curDB = (HYAOLAPDBConnection) dbIter.next();
            vRet.add(HYASSOLAPConnectManager.saveDatabase(server, findLoginID, isCorporate, curDB, ssCache));
        }
        return vRet;
    }

    public List getDatabases( IHYATransmitListener characterEncoder, String serverUserId) throws HYAReposException
    {
        // Clearing empties the list returned by the previous call before the field points at the
        // manager's new list, so a caller that kept an earlier result sees it emptied.
        m_OLAPDbConnections.clear();
        m_OLAPDbConnections = mConnectManager.getDatabases(serverUserId, ssCache);
        return m_OLAPDbConnections;
    }

    public List getAllDatabases( IHYATransmitListener characterEncoder ) throws HYAReposException
    {
        m_OLAPDbConnections.clear();
        // Same clearing and replacement as getDatabases, but for the current user's ID taken from
        // the cache.
        m_OLAPDbConnections = mConnectManager.getAllDatabases(ssCache.getCurrentUser().getUserID(),ssCache);
        return m_OLAPDbConnections;
    }

    public List getAuthServers( IHYATransmitListener characterEncoder ) throws HYASecException
    {
        // Defaults to the immutable empty list, so callers get an empty list, not null, when no
        // security service exists.
        List authServerList = Collections.EMPTY_LIST;

        IHYASecGen security = getSecurity();
        if (security != null)
            authServerList = security.getAuthSrvrs(null);
        
        return authServerList;
    }

    public HYAReportGroup getReportGroupByName( IHYATransmitListener characterEncoder, String reportGroupName ) throws HYAReposException
    {
        HYAReportGroup ret = null;
        List vRetList = null;
        HYAReposReportGrp curGrp = null;
        int grpCount = 0;

        // Loads every report group for the current user, passing its ID as both arguments, then
        // searches them in order.
        vRetList = getRepos().getAllReportGroupsForUser(ssCache.getCurrentUser().getUserID(), ssCache.getCurrentUser().getUserID());
        while (grpCount < vRetList.size())
        {
            // Names are compared exactly, case included; the first match ends the loop, and no
            // match returns null. The corporate flag becomes show-on-desktop, the reverse of the
            // mapping in updateReportGroupProps.
            if (((HYAReposReportGrp) vRetList.get(grpCount)).getName().equals(reportGroupName))
            {
                ret = new HYAReportGroup();
                curGrp = (HYAReposReportGrp) vRetList.get(grpCount);
                ret.setShowOnDesktop(curGrp.getCorporate());
                ret.setID(curGrp.getReportGroupID());
                ret.setName(curGrp.getName());
                break;// the loop
            } else
                grpCount++;
        }
		
        return ret;
    }
    
    public HYAOLAPDBConnection getDatabase(IHYATransmitListener characterEncoder, String server, String connectionName) throws HYASecException, HYAReposException
    {
        return HYASSOLAPConnectManager.getDatabase(server, connectionName, ssCache);
    }

    public HYAOLAPDBConnection getDatabaseByName(IHYATransmitListener characterEncoder, String userID, String dbName) throws HYAReposException
    {
        HYAOLAPDBConnection ret = null;

        if(userID != null && dbName != null)
        {
            // Fetches a fresh list for userID without changing m_OLAPDbConnections; the ret ==
            // null test stops at the first name that matches ignoring case, and a null argument
            // gives null.
            for(Iterator vIter = (mConnectManager.getDatabases(userID, ssCache)).iterator(); (ret == null) && vIter.hasNext();)
            {
                HYAOLAPDBConnection tmp = (HYAOLAPDBConnection) vIter.next();
                if ((tmp.getName()).equalsIgnoreCase(dbName))
                    ret = tmp;
            }
        }
        return ret;
    }


    public boolean deleteDatabaseConnection(IHYATransmitListener characterEncoder, String server, String login) throws HYAReposException
    {
        return HYASSOLAPConnectManager.deleteDatabaseConnection(login, server, ssCache);
    }

    public boolean deleteUserGrpFromReportGrp(IHYATransmitListener characterEncoder, Integer reportGrpID, String userGrpName) throws HYASecException
    {
        boolean ret = false;
        IHYASecGen security = getSecurity();

        if (security != null)
            ret = security.deleteReportGrpFromUserGrp(ssCache.getCurrentUser().getUserID(), reportGrpID.toString(), userGrpName);

        return ret;
    }

    public HYAReposReportGrp getReposReportGrp(IHYATransmitListener characterEncoder, Integer reportGroupID) throws HYAReposException
    {
        HYAReposReportGrp ret = null;
        IHYAReposGen repos = getRepos();
        
		if (repos != null)
            ret = repos.getReportGroup(ssCache.getCurrentUser().getUserID(), reportGroupID.toString());
            
		return ret;
	}

    public boolean addUserGrpToReportGrp(IHYATransmitListener characterEncoder, Integer reportGrpID, String userGrpName) throws HYASecException
    {
        boolean ret = false;
        IHYASecGen security = getSecurity();

        if (security != null)
        {
            String s = security.addReportGrpToUserGrp(ssCache.getCurrentUser().getUserID(), reportGrpID.toString(), userGrpName, null);
            // A non-null, non-empty string from the security service counts as success; null or an
            // empty string leaves ret false.
            if (s != null && !s.equals(""))
                ret = true;
		}
        return ret;
    }

    public List getUserGroupsForUser(IHYATransmitListener characterEncoder, String reportGrpID) throws HYASecException
    {
        List ret = null;
        IHYASecGen security = getSecurity();

        if(security != null)
		{
            // Returns null, not an empty list, when no security service exists; the group ID is
            // passed through unchanged.
            ret = security.getUserGrpsForUser(ssCache.getCurrentUser().getUserID(), reportGrpID);
            // walks the returned groups without using them
            if(ret != null)
            {
                for (Iterator vRetIter = ret.iterator(); vRetIter.hasNext(); )
                {
                    HYASecUserGrp curUserGrp = (HYASecUserGrp) vRetIter.next();
                }
			}
        }
        return ret;
    }

    /**
     * Supplied by subclasses; processClientRequest casts the result to HYASSXBaseSession.
     */
    public abstract HYASSX_Base getTransport();
}
