/*
 * Client-side user session that keeps the connection, the cache, the parent object, the logged-in
 * user and that user's properties, and hands most user, database and report-group requests to an
 * IHYAXBaseSession. Each call picks that back end again. For a direct connection it is the
 * server-side session held by the connection object; otherwise it is the transport given through
 * setTransport. Logging in stores the user returned by the connection and pushes both the user and
 * the parsed properties into the cache. Methods that send the current user's ID only work after a
 * successful login.
 */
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
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.usersession_base.HYAReportGroup;
import com.brinera.analyzer.usersession_base.HYAUserProps;
import com.brinera.analyzer.usersession_base.IHYAXBaseSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Abstract base for client sessions: subclasses inherit login state handling and the forwarding
 * methods, and supply the transport through setTransport.
 */
public abstract class HYACSBaseSession
        extends HYABaseXML
    implements IHYACSBaseXML
{
    /**
     * Shared cache that receives the current user and properties on every setCurrentUser call, so
     * it must be non-null before login or logout.
     */
    protected HYACSCache
                                  mCSCache = null;
    /**
     * Owner of this session, kept only so getParentObj can return it.
     */
    protected IHYACSBaseXML
                                  parentObj = null;
    /**
     * Connection used for login, logout and the logged-in check, and asked whether calls go
     * direct.
     */
    protected HYACSConnection
                                  csConnection = null;
    protected HYASecUser
                                  mCurrentUser = null;
    protected HYAUserProps
                                  mUserProps = null;
    /**
     * Databases from the last getDatabases call, replaced by the list the back end returns.
     */
    protected List
                                  mDBConnectionList = null;
    /**
     * Transport used when the connection is not direct; stays null until setTransport is called.
     */
    protected IHYAXBaseSession
                                  mCSXBaseSession = null;


    /**
     * Stores the collaborators and passes the object name to the XML base class.
     */
    public HYACSBaseSession(HYACSConnection  csConnection,
                            String           objectName,
                            HYACSCache       csCache,
                            IHYACSBaseXML    parentObj)
    {
        super(objectName);

        this.parentObj      = parentObj;

        this.mCSCache         = csCache;
        // The XML parser class comes from the cache's class factory, so without a cache the base
        // class keeps its own parser setting.
        if (csCache != null)
            this.setXMLParserClass(csCache.getClassFactory().getXMLClassName());

        this.csConnection   = csConnection;
    }


    public HYACSCache getCSCache()
    {
        return mCSCache;
    }


    public IHYACSBaseXML getParentObj()
    {
        return parentObj;
    }


    /**
     * Must be called before forwarding methods are used on a non-direct connection, because
     * getCSXBaseSession returns this field in that case.
     */
    protected void setTransport(HYACSXBaseSession csxBaseSession)
    {
        mCSXBaseSession = csxBaseSession;
    }


    /**
     * Only direct-connect and no-connection objects carry a server-side session; any other
     * connection type, or a null connection, gives null.
     */
    public IHYAXBaseSession findSSBaseSession()
    {
        IHYAXBaseSession result = null;

        if (csConnection  != null && csConnection instanceof HYACSDirectConnect)
            result = ((HYACSDirectConnect)csConnection).getSSSession();
        if (csConnection  != null && csConnection instanceof HYACSNoConnection)
            result = ((HYACSNoConnection)csConnection).getSSSession();

        return result ;
    }


    /**
     * Resolves the back end for every forwarding method in this class, so a null result here means
     * those methods fail on their first call.
     */
    public IHYAXBaseSession getCSXBaseSession()
    {
        IHYAXBaseSession result = null;

        HYACSConnection csConnection = getCSConnection();
        // Assumes csConnection is non-null; the local variable holds the same value as the field
        // through the getter.
        if (csConnection.isDirect())
            result = findSSBaseSession();
        else
            result = mCSXBaseSession;

        return result;
    }


    public HYACSConnection getCSConnection()
    {
        return csConnection;
    }


    /**
     * Sends the ping with no transmit listener.
     */
    public boolean pingRequest()
        throws HYAException
    {
        return (getCSXBaseSession().pingRequest(null));
    }


    public boolean updateUser(IHYATransmitListener  tmListener, HYASecUser user)
        throws HYAException
    {
        return getCSXBaseSession().updateUser(tmListener, user);
    }


    public boolean updateEssbaseShadowPwd(IHYATransmitListener  tmListener, HYASecUser user)
        throws HYAException
    {
        return getCSXBaseSession().updateEssbaseShadowPwd(tmListener, user);
    }


    public boolean updatePasswordForUser(IHYATransmitListener   tmListener,
                                          HYASecUser             user)
        throws HYAException
    {
        return getCSXBaseSession().updatePasswordForUser(tmListener, user);
    }


    /**
     * Login succeeds only when the connection returns a user. For example, if it returns null, the
     * current user is set to null, properties are cleared and false is returned. If the connection
     * throws, the exception propagates and the previous user stays set.
     */
    public boolean doLogin(IHYATransmitListener tmListener,
                              String strUserID,
                              String strPW)
        throws HYAException
    {
        boolean result = false;

        // Setting the user also rebuilds the user properties and updates the cache.
        setCurrentUser(csConnection.doLogin(tmListener, strUserID, strPW));

        result = (getCurrentUser() != null);
        return result;
    }


    /**
     * Never throws; a failure from the connection is logged and reported as false.
     */
    public boolean doLogout(IHYATransmitListener tmListener)
    {
        boolean result = false;

        try
        {
            result = csConnection.doLogout(tmListener);
            // Runs only after the connection's logout returns, so a failed logout keeps the
            // current user and properties in place.
            setCurrentUser(null);
        }
        catch(HYAException ex)
        {
            // Swallowing the exception here means callers learn of a failure only from the false
            // result.
            HYAUtil.DebugExceptionOut(ex);
        }

        return result;
    }


    public boolean isLoggedIn()
    {
        return csConnection.isLoggedIn();
    }


    public boolean setPassword(String newPassword)
    {
        return true;
    }


    /**
     * Keeps three places in step: the field, the cache's user and the user properties in both this
     * object and the cache.
     */
    public void setCurrentUser(HYASecUser currentUser)
    {
        mCurrentUser = currentUser;

        mCSCache.setCurrentUser(mCurrentUser);
        setCurrentUserProps();
    }


    public HYASecUser getCurrentUser()
    {
        return mCurrentUser;
    }


    /**
     * Properties are null when there is no user, and a default object when the user's property
     * string is null or empty; XML is parsed only for a non-empty string.
     */
    private void setCurrentUserProps()
    {
        mUserProps = null;
        if (mCurrentUser != null)
        {
            mUserProps = new HYAUserProps(mCSCache.getClassFactory().getXMLClassName());
            if (mCurrentUser.getUserProperties() != null &&
                    !mCurrentUser.getUserProperties().equals(""))
                mUserProps.objectFromXML(getCurrentUser().getUserProperties());
        }

        // Runs in every case, so a logout also clears the cache's properties to null.
        mCSCache.setUserProps(mUserProps);
    }


    public HYAUserProps getUserProps()
    {
        return mUserProps;
    }


    /**
     * Returns the back end's list itself. Callers that kept the list from an earlier call see it
     * emptied by clearDatabases before the new list replaces the field.
     */
    public List getDatabases(IHYATransmitListener tmListener, boolean showAll)
        throws HYAException
    {
        if (mDBConnectionList == null)
            mDBConnectionList = new LinkedList();
        // Runs after the null check, so on the first call it only empties the list just created,
        // which the result then replaces.
        clearDatabases();
        // With showAll false the current user's ID is used, so a login must have happened first.
        if (showAll)
            mDBConnectionList = getAllDatabases(tmListener);
        else
          mDBConnectionList   = getDatabases(tmListener, getCurrentUser().getUserID());

        return mDBConnectionList;
    }


    public void clearDatabases()
    {
        if (mDBConnectionList != null && mDBConnectionList.size() > 0)
            mDBConnectionList.clear();
    }


    /**
     * The user and database IDs arrive in the order user, database but are forwarded as database,
     * user to match the back end's signature.
     */
    public HYAOLAPDBConnection getDatabase(IHYATransmitListener tmListener,
                                             String strUserID,
                                             String strDBID)
        throws HYAException
    {
        return getCSXBaseSession().getDatabase(tmListener, strDBID, strUserID);
    }


    /**
     * Looks up by name for the logged-in user, so it needs a current user.
     */
    public HYAOLAPDBConnection getDatabaseByName(IHYATransmitListener tmListener, String dbName)
        throws HYAException
    {
        return getCSXBaseSession().getDatabaseByName(tmListener, dbName, getCurrentUser().getUserID());
    }


    /**
     * Same lookup as the three-argument overload, with the user ID taken from the current user
     * instead of the caller.
     */
    public HYAOLAPDBConnection getDatabase(IHYATransmitListener tmListener, String strDBID)
        throws HYAException
    {
        return  getCSXBaseSession().getDatabase(tmListener, strDBID, getCurrentUser().getUserID());
    }


    public HYAReportGroup getReportGroupByName(IHYATransmitListener tmListener,
                                                String rptGrpName)
        throws HYAException
    {
        return getCSXBaseSession().getReportGroupByName(tmListener, rptGrpName);
    }


    public String addDBToUser(IHYATransmitListener tmListener,
                                  String userID,
                                  String dbID,
                                  String connectInfo)
        throws HYAException
    {
        return getCSXBaseSession().addDBToUser(tmListener, userID, dbID, connectInfo);
    }


    public boolean updateReportGroupProps(IHYATransmitListener tmListener, HYAReportGroup rptGrp)
        throws HYAException
    {
        return getCSXBaseSession().updateReportGroupProps(tmListener, rptGrp);
    }


    public boolean updateReportGrpPermForUserGrp(IHYATransmitListener tmListener,
                                                    String userGrpID,
                                                    Integer rptGrpID,
                                                    String instancePermID)
        throws HYAException
    {
        return getCSXBaseSession().updateReportGrpPermForUserGrp(tmListener, userGrpID, rptGrpID, instancePermID);
    }


    public boolean updateDBForUser(IHYATransmitListener  tmListener,
                                           String userID,
                                           String dbID,
                                           String instancePermID,
                                           String properties)
        throws HYAException
    {
        return getCSXBaseSession().updateDBForUser(tmListener, userID, dbID, instancePermID, properties);
    }


    public boolean deleteDBFromUser(IHYATransmitListener tmListener,
                                         String dbID,
                                         String userID)
        throws HYAException
    {
        return getCSXBaseSession().deleteDBFromUser(tmListener, dbID, userID);
    }


    public List getAllDatabases(IHYATransmitListener tmListener)
        throws HYAException
    {
        return getCSXBaseSession().getAllDatabases(tmListener);
    }


    public List getDatabases(IHYATransmitListener tmListener,
                                     String userID)
        throws HYAException
    {
        return getCSXBaseSession().getDatabases(tmListener, userID);
    }


    public HYAOLAPDatabaseList getNewDatabasesFromServer(IHYATransmitListener tmListener,
                                                    String connectInfo)
        throws HYAException
    {
        return getCSXBaseSession().getNewDatabasesFromServer(tmListener, connectInfo);
    }


    public List getHFMApplicationsFromServer(IHYATransmitListener tmListener,
                                                    String connectInfo)
    throws HYAException
    {
        return getCSXBaseSession().getHFMApplicationsFromServer(tmListener, connectInfo);
    }


    public List getAliasTableNames(IHYATransmitListener tmListener,
                                    HYAOLAPDBConnection dbConn)
        throws HYAException
    {
        return getCSXBaseSession().getAliasTableNames(tmListener, dbConn);
    }


    /**
     * Saving one connection goes through the same path as a bulk save, by wrapping it in a
     * one-element list.
     */
    public List saveDatabase(IHYATransmitListener tmListener,
                              String dbUserID,
                              String linkUID,
                              boolean saveLinkInfo,
                              HYAOLAPDBConnection dbConn)
        throws HYAException
    {
        List result = null;

        // A fresh list so the caller's connection is the only entry sent.
        List databaseList = new LinkedList();
        databaseList.add(dbConn);

        result = saveDatabases(tmListener, dbUserID, linkUID, saveLinkInfo, databaseList);

        return result;
    }


    /**
     * Returns whatever list the back end produces for the saved connections; nothing here changes
     * mDBConnectionList.
     */
    public List saveDatabases(IHYATransmitListener tmListener,
                               String dbUserID,
                               String strLinkUserID,
                               boolean saveLinkInfo,
                               List aDBConnectionList)
        throws HYAException
    {
        return getCSXBaseSession().saveDatabases(tmListener, dbUserID, strLinkUserID, saveLinkInfo, aDBConnectionList);
    }


    public boolean deleteDatabaseConnection(IHYATransmitListener tmListener,
                                                 String strDbID,
                                                 String userId)
        throws HYAException
    {
        return getCSXBaseSession().deleteDatabaseConnection(tmListener, strDbID, userId);
    }


    /**
     * Removes the user group's link to the report group on the back end; nothing is cached
     * locally.
     */
    public boolean deleteUserGrpFromReportGrp(IHYATransmitListener  tmListener,
                                               Integer rptGrpID,
                                               String userGrpID)
        throws HYAException
    {
        return getCSXBaseSession().deleteUserGrpFromReportGrp(tmListener, rptGrpID, userGrpID);
    }


    public boolean addUserGrpToReportGrp(IHYATransmitListener   tmListener,
                                          Integer rptGrpID,
                                          String userGrpID)
        throws HYAException
    {
        return getCSXBaseSession().addUserGrpToReportGrp(tmListener, rptGrpID, userGrpID);
    }


    /**
     * The user ID is given by the caller, so this works for any user, not only the current one.
     */
    public List getUserGroupsForUser(IHYATransmitListener tmListener,
                                      String userID)
        throws HYAException
    {
        return (getCSXBaseSession().getUserGroupsForUser(tmListener, userID));
    }


    /**
     * Fetches the repository form of a report group by numeric ID, unlike getReportGroupByName,
     * which looks it up by name.
     */
    public HYAReposReportGrp getReposReportGrp(IHYATransmitListener tmListener, Integer reportGrpID)
        throws HYAException
    {
        return getCSXBaseSession().getReposReportGrp(tmListener, reportGrpID);
    }

}
