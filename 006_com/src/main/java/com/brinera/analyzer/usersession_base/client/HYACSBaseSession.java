package com.brinera.analyzer.usersession_base.client;

import com.brinera.analyzer.analyzer_base.HYABaseXML;
import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.analyzer_base.client.HYACSCache;
import com.brinera.analyzer.analyzer_base.client.HYACSConnection;
import com.brinera.analyzer.analyzer_base.client.HYACSDirectConnect;
import com.brinera.analyzer.analyzer_base.client.HYACSNoConnection;
import com.brinera.analyzer.analyzer_base.client.IHYACSBaseXML;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.security.common.HYASecAuthenticationCredential;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.usersession_base.IHYAXOLAP;
import com.brinera.analyzer.usersession_base.IHYAXSQLDataSource;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 *
 * Base class for all CS base session objects
 *
 */
public abstract class HYACSBaseSession extends HYABaseXML implements
        IHYACSBaseXML {

    /** reference to CS cache */
    protected HYACSCache mCSCache = null;
    /** reference to parent handler for this class */
    protected IHYACSBaseXML parentObj = null;
    /** reference to CS connection handler for OLAPLink server */
    protected HYACSConnection csConnection = null;

    /** current authenticated user */
    protected HYASecUser mCurrentUser = null;
    /** props for current user */
    protected HYAUserProps mUserProps = null;

    /** current list of OLAP databases for login user */
    protected List mDBConnectionList = null;

    /** transmission object which calling object will use to retrieve any XML packets */
    protected IHYAXBaseSession mCSXBaseSession = null;

    /** map of OLAP/Cube handles to appriopriate object */
    protected HashMap serviceMap = new HashMap();

    /** current unique OLAP ID for creating database/sqldsn sessions */
    private int uniqueOLAPID = 0;

    /** CS Base Session Constructor
     *
     * @param csConnection CS connection handler
     * @param sName name of base session to be used to save/delete cache entry
     * @param cache CS cache to be used to save/delete cache entries
     * @param parent object
     */
    public HYACSBaseSession(HYACSConnection csConnection, String sName,
            HYACSCache cache,IHYACSBaseXML parent) {
        // The name given to the base is the one used to save and delete this session's cache
        // entry.
        super(sName);
        parentObj = parent;
        mCSCache = cache;
        this.csConnection = csConnection;
    }

    /** get the CS cache containing this object
     *
     * @return cache
     */
    public HYACSCache getCSCache() {
        return mCSCache;
    }

    /** get the parent OLAPLink handler of this object
     *
     * @return object which owns this object
     */
    public IHYACSBaseXML getParentObj() {
        return parentObj;
    }

    /** set the base session as transport for OLAPLink requests
     *
     * @param xBaseSess HYACSXBaseSession which is the transmission agent
     */
    protected void setTransport(HYACSXBaseSession xBaseSess) {
        // For direct and no-connection sessions this value is replaced on the next
        // getCSXBaseSession call.
        mCSXBaseSession = xBaseSess;
    }

    /** get the base session used to send requests to the OLAP link server
     *
     * @return base session used to send requests to the OLAP link server
     */
    public IHYAXBaseSession getCSXBaseSession() {
        // This runs on every call. For direct and no-connection sessions the transport is
        // re-fetched from the connection and overwrites any value given to setTransport.
        HYACSConnection c = getCSConnection();
        // direct and no-connection sessions supply their own transport
        if ( c instanceof HYACSDirectConnect ) {
            mCSXBaseSession = ((HYACSDirectConnect) c).getSSSession();
        } else if ( c instanceof HYACSNoConnection ) {
            mCSXBaseSession = ((HYACSNoConnection) c).getSSSession();
        }
        // For any other connection type, or a null connection, the value from setTransport is
        // returned. It may be null if setTransport was never called.
        return this.mCSXBaseSession;
    }

    /** get the transmission handler used for sending request to the repository server
     *
     * This is needed for handlers that access the repository server directly
     *
     * @return HYACSConnection object
     */
    public HYACSConnection getCSConnection() {
        return csConnection;
    }

    /** get the unique key for a database or SQL DSN session
     *
     * @return unique key for a database or SQL DSN session
     */
    private String getServiceID() {
        // Post-increment, so the first key handed out is "0", then "1", and so on. Keys are never
        // reused within this session, even after a close. A key is consumed even when the
        // server-side create later fails.
        return String.valueOf(uniqueOLAPID++);
    }

    /** create a database tracker session on the OLAPLink server for a specific database
     *
     * @param miListener transmission notification callback
     * @param mCSOLAP the database handler
     * @param dbCon database to open
     * @return service ID of database session on OLAPLink server
     * @throws HYAException for server side errors
     */
    public String createSSOLAP(IHYATransmitListener miListener,
            HYACSOLAP mCSOLAP, HYAOLAPDBConnection dbCon) throws HYAException {
        // get a database tracker
        String id = getServiceID();

        // create a server side database connection object
        if ( getCSXBaseSession().createSSOLAP(miListener, id, dbCon) ) {
            IHYAXOLAP mIHYAXOLAP = null;
            HYACSConnection c = getCSConnection();
            // create a client side OLAP object
            if ( c.isDirect() ) {
                // 2 = direct connection, 3 = no connection
                if ( ( c.getConnectionType() == 2 )
                        || ( c.getConnectionType() == 3 ) ) {
                    // Only types 2 and 3 get a handle from the connection. Any other direct type
                    // leaves mIHYAXOLAP null, and that null is what gets stored.
                    if ( c.getConnectionType() == 2 )
                        mIHYAXOLAP = ( (HYACSDirectConnect) getCSConnection() ).createSSOLAP(id);
                    else
                        mIHYAXOLAP = ( (HYACSNoConnection) getCSConnection() ).createSSOLAP(id);
                }

            } else {
                // Non-direct connections get a client-side wrapper built on this session's cache
                // and the caller's OLAP handler.
                mIHYAXOLAP = ( new HYACSXOLAP(getCSCache(), mCSOLAP) );
            }
            // keep track of this database session
            serviceMap.put(id, mIHYAXOLAP);
        }

        // The ID is returned even when the server-side create returned false. In that case nothing
        // was put in serviceMap, so getCSXOLAP(id) yields null and closeSSOLAP(id) returns false.
        return id;
    }

    /** close a database tracker session on the OLAPLink server for a specific database
     *
     * @param miListener transmission notification callback
     * @param serviceID of database session on OLAPLink server
     * @return true if successful
     * @throws HYAException for server side errors
     */
    public boolean closeSSOLAP(IHYATransmitListener miListener, String serviceID)
            throws HYAException {
        boolean rc = false;

        // do nothing, if this database session has already been closed
        if ( serviceMap.remove(serviceID) != null )
            rc = getCSXBaseSession().closeSSOLAP(miListener, serviceID);
        return rc;
    }

    /** create a SQLDSN session on the OLAPLink server for a specific management table
     *
     * @param miListener transmission notification callback
     * @param dsn SQL DSN session to open
     * @return service ID of database session on OLAPLink server
     * @throws HYAException for server side errors
     */
    public String createSSSQLDataSource(IHYATransmitListener miListener,
            HYACSSQLDataSource dsn) throws HYAException {
        // get a database tracker
        String id = getServiceID();

        // create a server side SQL DSN object
        if ( getCSXBaseSession().createSQLDataSource(miListener, id) ) {
            IHYAXSQLDataSource mIHYAXSQLDataSource = null;
            HYACSConnection c = getCSConnection();
            // create a client side SQL DSN object
            if ( c.isDirect() ) {
                // 2 = direct connection, 3 = no connection
                if ( ( c.getConnectionType() == 2 )
                        || ( c.getConnectionType() == 3 ) ) {
                    // Only types 2 and 3 get a handle from the connection. Any other direct type
                    // leaves the handle null, and that null is stored.
                    if ( c.getConnectionType() == 2 )
                        mIHYAXSQLDataSource = ( (HYACSDirectConnect) getCSConnection() ).createSQLDataSource(id);
                    else
                        mIHYAXSQLDataSource = ( (HYACSNoConnection) getCSConnection() ).createSQLDataSource(id);
                }
            } else {
                // Non-direct connections get a client-side wrapper built on this session's cache
                // and the caller's DSN handler.
                mIHYAXSQLDataSource = ( new HYACSXSQLDataSource(getCSCache(),
                        dsn) );
            }
            // keep track of this SQL DSN session
            serviceMap.put(id, mIHYAXSQLDataSource);
        }

        // As with createSSOLAP, the ID comes back even when the server refused. The map then has
        // no entry for it.
        return id;
    }

    /** close a SQL Database Session session on the OLAP Link server
     *
     * @param miListener transmission notification callback
     * @param serviceID of database session on OLAPLink server
     * @return true if successful
     * @throws HYAException for server side errors
     */
    public boolean closeSSSQLDataSrc(IHYATransmitListener miListener,
            String serviceID) throws HYAException {
        boolean rc = false;
        // do nothing, if this database session has already been closed
        if ( serviceMap.remove(serviceID) != null )
            rc = getCSXBaseSession().closeSQLDataSource(miListener, serviceID);
        return rc;
    }

    /** find appriopriate OLAP session given its unique key
     *
     * @param serviceID of database session on OLAPLink server
     * @return IHYAXOLAP interface
     */
    public IHYAXOLAP getCSXOLAP(String serviceID) {
        // OLAP and SQL DSN handles share serviceMap and one counter, so their keys never collide.
        // Passing a SQL DSN key here throws ClassCastException instead of returning null.
        return (IHYAXOLAP) serviceMap.get(serviceID);
    }

    /** find appriopriate SQL DSN session given its unique key
     *
     * @param serviceID of SQL DSN session on OLAPLink server
     * @return IHYAXSQLDataSource interface
     */
    public IHYAXSQLDataSource getCSXSQLDataSource(String serviceID) {
        // Passing an OLAP key here throws ClassCastException; a key that is unknown or already
        // closed returns null.
        return (IHYAXSQLDataSource) serviceMap.get(serviceID);
    }

    // CSBaseSession handlers -------------------------------------

    /** ping the OLAPLink server
     *
     * @return true if reachable
     * @throws HYAException for server side errors
     */
    public boolean pingRequest() throws HYAException {
        // Sent with no listener, so no transmission callbacks fire for a ping.
        return getCSXBaseSession().pingRequest(null);
    }

    /** this method called to update a user
     *
     * @param miListener
     * @param user the user to update
     * @return true if successful
     * @throws HYAException
     */
    public boolean updateUser(IHYATransmitListener miListener, HYASecUser user)
            throws HYAException {
        return getCSXBaseSession().updateUser(miListener, user);
    }

    /** this method called to update the password of a user
     *
     * @param miListener
     * @param user the user whose password is updated
     * @return true if successful
     * @throws HYAException
     */
    public boolean updatePasswordForUser(IHYATransmitListener miListener,
            HYASecUser user) throws HYAException {
        return getCSXBaseSession().updatePasswordForUser(miListener, user);
    }

    /**
     * Authenticate user for this session.
     *
     * @param miListener - listener for notification from data path
     * @param authCredential - credential to authenticate with
     * @return true if login is successful, false if not
     * @throws HYAException
     */
    public boolean doLogin(IHYATransmitListener miListener,
            HYASecAuthenticationCredential authCredential)
            throws HYAException {
        // An exception from the connection propagates before any session state changes. A null
        // result is still pushed through setCurrentUser, which clears the user props.
        mCurrentUser = csConnection.doLogin(miListener, authCredential);
        setCurrentUser(mCurrentUser);

        // Login counts as successful only when the connection returned a non-null user.
        return ( getCurrentUser() != null );
    }

    /**
     * Close the connection for this session.
     *
     * @param miListener
     * @return true if logout on the server succeeded
     */
    public boolean doLogout(IHYATransmitListener miListener) {
        boolean bResult = false;
        try {
            //Try to logout on the server.
            bResult = csConnection.doLogout(miListener);
            // The user is cleared even when the server reports a failed logout. If the logout
            // throws, the user stays set and false is returned.
            setCurrentUser(null);
        } catch (HYAException h) {
            HYAUtil.logException(h);
        }

        return bResult;
    }

    /**
     * Method is isLoggedIn.
     *
     * @return boolean
     */
    public boolean isLoggedIn() {
        // Login state comes from the connection, not from mCurrentUser. After a failed logout the
        // two can disagree.
        return csConnection.isLoggedIn();
    }

    /**
     * Set the password.
     *
     * @param password
     * @return true if success, false if fail
     */
    public boolean setPassword(String password) {
        // This is a No-Op for this Class
        return true;
    }

    /** set the current user associated with this base session
     *
     * @param user current user associated with this base session
     */
    public void setCurrentUser(HYASecUser user) {
        mCurrentUser = user;
        // The cache must be non-null here, because the constructor stores it without checking. The
        // cache is kept in step with the session's user and props.
        mCSCache.setCurrentUser(mCurrentUser);
        setCurrentUserProps();

    }

    /** get the current user associated with this base session
     *
     * @return current user associated with this base session
     */
    public HYASecUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * Set the UserProperties for this User.
     */
    private void setCurrentUserProps() {
        // Reset first so that a null user, for example after logout, leaves both the session and
        // the cache with null props.
        mUserProps = null;
        if ( mCurrentUser != null ) {
            mUserProps = new HYAUserProps();

            // A user with null or empty properties still gets a default HYAUserProps, not null.
            if ( mCurrentUser.getUserProperties() != null
                    && !mCurrentUser.getUserProperties().equals("") ) {
            	//gets string props of user and converts them to object
            	((HYAXMLBase)mUserProps).objectFromXML(getCurrentUser().getUserProperties());
            }
        }
        // Runs for null users too, so the cache is always updated with the current value,
        // including null.
        mCSCache.setUserProps(mUserProps);
    }

    /** get the current user properties associated with this base session
     *
     * @return current user properties associated with this base session
     */
    public HYAUserProps getUserProps() {
        return mUserProps;
    }

    /** get list of OLAP databases for this user
     *
     * @param miListener transmission notification callback
     * @param all true to retrieve all databases
     * @return list of OLAP databases for this user
     * @throws HYAException
     */
    public List getDatabases(IHYATransmitListener miListener, boolean all)
            throws HYAException {
        if ( mDBConnectionList == null )
            mDBConnectionList = new LinkedList();

        // clear() empties the list object returned by the previous call, so callers still holding
        // that list see it become empty. The new list from the server then replaces it.
        clearDatabases();

        if ( all )
            mDBConnectionList = getAllDatabases(miListener);
        else
            mDBConnectionList = getDatabases(miListener, getCurrentUser()
                    .getUserID());
        return mDBConnectionList;
    }

    /** clear list of OLAP databases for this user
     */
    public void clearDatabases() {
        // Clears in place rather than dropping the reference, so every caller sharing the last
        // returned list sees it emptied.
        if ( ( mDBConnectionList != null ) && ( mDBConnectionList.size() > 0 ) )
            mDBConnectionList.clear();
    }

    /** retrieve database
     *
     * @param miListener transmission notification callback
     * @param userName
     * @param dbName
     * @return database object
     * @throws HYAException
     */
    public HYAOLAPDBConnection getDatabase(IHYATransmitListener miListener,
            String userName, String dbName) throws HYAException {
        // The transport takes dbName before userName, so the arguments are passed in the reverse
        // of this method's order.
        return getCSXBaseSession().getDatabase(miListener, dbName, userName);
    }

    /** retrieve database
     *
     * @param miListener transmission notification callback
     * @param dbName
     * @return database object or null if no database
     * @throws HYAException
     */
    public HYAOLAPDBConnection getDatabaseByName(
            IHYATransmitListener miListener, String dbName)
            throws HYAException {
        // This needs a logged-in user; getCurrentUser() is null before login and after logout.
        return getCSXBaseSession().getDatabaseByName(miListener,
                getCurrentUser().getUserID(), dbName);
    }

    /** retrieve database
     *
     * @param miListener transmission notification callback
     * @param dbName
     * @return database object
     * @throws HYAException
     */
    public HYAOLAPDBConnection getDatabase(IHYATransmitListener miListener,
            String dbName) throws HYAException {
        // This needs a logged-in user; getCurrentUser() is null before login and after logout.
        return getCSXBaseSession().getDatabase(miListener, dbName,
                getCurrentUser().getUserID());
    }

    /** retrieve report group
     *
     * @param miListener transmission notification callback
     * @param reportGroupName
     * @return report group object
     * @throws HYAException
     */
    public HYAReportGroup getReportGroupByName(
            IHYATransmitListener miListener, String reportGroupName)
            throws HYAException {
        return getCSXBaseSession().getReportGroupByName(miListener,
                reportGroupName);
    }

    /** add a database to a user
     *
     * @param miListener transmission notification callback
     * @param userID
     * @param dbName
     * @param clusterID
     * @return result returned by the server
     * @throws HYAException
     */
    public String addDBToUser(IHYATransmitListener miListener, String userID,
            String dbName, String clusterID) throws HYAException {
        return getCSXBaseSession().addDBToUser(miListener, userID, dbName,
                clusterID);
    }

    /** update the report group properties
     *
     * @param miListener transmission notification callback
     * @param repGrp  report group object
     * @return true if successful
     * @throws HYAException for server side errors
     */
    public boolean updateReportGroupProps(IHYATransmitListener miListener,
            HYAReportGroup repGrp) throws HYAException {
        return getCSXBaseSession().updateReportGroupProps(miListener, repGrp);
    }

    /** update the report group permission for a user group
     *
     * @param miListener transmission notification callback
     * @param repGrpID  report group id
     * @param permMask permission mask
     * @param userGrpId  user group id
     * @return true if successful
     * @throws HYAException for server side errors
     */
    public boolean updateReportGrpPermForUserGrp(
            IHYATransmitListener miListener, String repGrpID,
            Integer permMask, String userGrpId) throws HYAException {
        return getCSXBaseSession().updateReportGrpPermForUserGrp(miListener,
                repGrpID, permMask, userGrpId);

    }

    /**
     * @param miListener - listener for notification from data path
     * @param userID - user ID
     * @param dbName - database name
     * @param clusterID - cluster ID
     * @param newName - new database name
     * @return true if successful
     * @throws HYAException
     */
    public boolean updateDBForUser(IHYATransmitListener miListener,
            String userID, String dbName, String clusterID, String newName)
            throws HYAException {
        return getCSXBaseSession().updateDBForUser(miListener, userID, dbName,
                clusterID, newName);
    }

    /**
     * @param miListener - listener for notification from data path
     * @param userID - user ID
     * @param dbName - database name
     * @return true if successful
     * @throws HYAException
     */
    public boolean deleteDBFromUser(IHYATransmitListener miListener,
            String userID, String dbName) throws HYAException {
        return getCSXBaseSession().deleteDBFromUser(miListener, userID, dbName);
    }

    /**
     * @param miListener - listener for notification from data path
     * @return the list of all databases
     * @throws HYAException
     */
    public List getAllDatabases(IHYATransmitListener miListener)
            throws HYAException {
        return getCSXBaseSession().getAllDatabases(miListener);
    }

    /**
     * @param miListener - listener for notification from data path
     * @return the list of auth servers
     * @throws HYAException
     */
    public List getAuthServers(IHYATransmitListener miListener)
            throws HYAException {
        // Goes through the connection directly rather than the base-session transport, unlike most
        // requests here.
        return csConnection.getAuthServers(miListener);
    }

    /**
     * @param miListener - listener for notification from data path
     * @param userName - user whose databases are retrieved
     * @return the new current list of databases for this user
     * @throws HYAException
     */
    public List getDatabases(IHYATransmitListener miListener, String userName)
            throws HYAException {
        return getCSXBaseSession().getDatabases(miListener, userName);
    }

    /**
     * @param miListener - listener for notification from data path
     * @param svrName - server name
     * @return the list of databases on the server
     * @throws HYAException
     */
    public HYAOLAPDatabaseList getNewDatabasesFromServer(
            IHYATransmitListener miListener, String svrName)
            throws HYAException {
        return getCSXBaseSession().getNewDatabasesFromServer(miListener,
                svrName);
    }

    /** Retrieve HFM applications from a server
     *
     * @param miListener transmission notification callback
     * @param svrName server to be retrieved from
     * @return list of HFM application over selected server
     * @throws HYAException
     */
    public List getHFMApplicationsFromServer(IHYATransmitListener miListener,
            String svrName) throws HYAException {
        return getCSXBaseSession().getHFMApplicationsFromServer(miListener,
                svrName);
    }

    /** get alias tables for a database
     *
     * @param miListener transmission notification callback
     * @param dbTemplate database connection
     * @return list of alias table names
     * @throws HYAException
     */
    public List getAliasTableNames(IHYATransmitListener miListener,
            HYAOLAPDBConnection dbTemplate) throws HYAException {
        return getCSXBaseSession().getAliasTableNames(miListener, dbTemplate);
    }

    /**
     * Saves the specified server and database to the repository
     * @param miListener - listener for notification from data path
     * @param dbInfo - database information to save
     * @throws HYAException
     */
    public List saveDatabase(IHYATransmitListener miListener, String userName,
            String svrName, boolean server, HYAOLAPDBConnection dbInfo)
            throws HYAException {
        // Wraps the single connection in a one-element list, so the single save and the batch save
        // take one server path.
        List tmpVector = new LinkedList();
        tmpVector.add(dbInfo);
        return saveDatabases(miListener, userName, svrName, server, tmpVector);
    }

    /**
     * Saves the specified server and database(s) to the repository
     * @param miListener - listener for notification from data path
     * @param dbInfo - database information to save
     * @throws HYAException
     */
    public List saveDatabases(IHYATransmitListener miListener, String userName,
            String svrName, boolean server, List dbInfo)
            throws HYAException {
        return getCSXBaseSession().saveDatabases(miListener, userName, svrName,
                server, dbInfo);
    }

    /**
     * @param miListener - listener for notification from data path
     * @param reposUserID - repository user ID
     * @param reposDBConnName - name of the database connection to delete
     * @return true if successful or false
     * @throws HYAException
     */
    public boolean deleteDatabaseConnection(IHYATransmitListener miListener,
            String reposUserID, String reposDBConnName) throws HYAException {
        return getCSXBaseSession().deleteDatabaseConnection(miListener,
                reposUserID, reposDBConnName);

    }

    /**
     * Remove a user group  from a reports group
     * @param miListener transmission notification callback
     * @param repGrpID  report group id
     * @param userGrpID  user group id
     * @return true if successful
     * @throws HYAException for server side errors
     */
    public boolean deleteUserGrpFromReportGrp(
            IHYATransmitListener miListener, Integer repGrpID,
            String userGrpID) throws HYAException {
        return getCSXBaseSession().deleteUserGrpFromReportGrp(miListener,
                repGrpID, userGrpID);
    }

    /**
     * Add a user group to a Reports Group
     * @param miListener transmission notification callback
     * @param repGrpID  Report Group ID
     * @param userGrpID  user group ID
     * @return true if successful
     * @throws HYAException for server side errors
     */
    public boolean addUserGrpToReportGrp(IHYATransmitListener miListener,
            Integer repGrpID, String userGrpID) throws HYAException {
        return getCSXBaseSession().addUserGrpToReportGrp(miListener, repGrpID,
                userGrpID);

    }

    /** This accesses repository and retrieves List of associated user groups
     *
     * @param miListener - listener for notification from data path
     * @param userID - user ID
     * @return the list of user groups associated with this user
     * @throws HYAException
     */
    public List getUserGroupsForUser(IHYATransmitListener miListener,
            String userID) throws HYAException {
        return getCSXBaseSession().getUserGroupsForUser(miListener, userID);
    }

    /** retrieve a report group
     * @param miListener transmission notification callback
     * @param reportGroupID  report group id
     * @return report group
     * @throws HYAException for server side errors
     */
    public HYAReposReportGrp getReposReportGrp(
            IHYATransmitListener miListener, Integer reportGroupID)
            throws HYAException {
        return getCSXBaseSession().getReposReportGrp(miListener,
                reportGroupID);

    }

}
