/*
 * Maps database records from the repository held in the session cache into OLAP connection
 * objects, and maps them back. Reads look up a repository record, copy its fields into an
 * HYAOLAPDBConnection and attach the user's link properties. To find those properties, the
 * record's object links are matched against a user ID and the matching link is fetched from the
 * security component. Saves fill a fresh repository record from a connection, then add it or
 * update it, depending on whether the connection ID is 0. Server queries build a connection from
 * an XML string and a type code and hand it to HYASSOLAP; a lazily created singleton carries the
 * two instance methods that list an application's databases.
 */
package com.brinera.analyzer.usersession_base.server;

import com.brinera.analyzer.analyzer_base.server.HYASSCache;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.repository.IHYAReposGen;
import com.brinera.analyzer.repository.common.HYAReposDatabase;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.security.IHYASecGen;
import com.brinera.analyzer.security.common.HYASecObjLink;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.LinkedList;
import java.util.List;

public class HYASSOLAPConnectManager
{
    /**
     * Created on the first call to getConnectionManager; the synchronized accessor keeps two
     * concurrent first calls from creating separate instances.
     */
    private static HYASSOLAPConnectManager mMgr;
    
    public synchronized static HYASSOLAPConnectManager getConnectionManager()
    {
	if (mMgr == null)
	{
	    mMgr = new HYASSOLAPConnectManager();
	}
	return mMgr;
    }
    
    /**
     * Private, so the only instance comes from getConnectionManager.
     */
    private HYASSOLAPConnectManager()
    {
    
    }
    
    /**
     * Has three outcomes: the XML of a fresh HYAOLAPUserInfo with option 1 when the user has no
     * link, null when the link has no properties ID, otherwise the stored link property string.
     */
    public static String getDatabaseLinkProperties(String inUserID,
						    HYAReposDatabase inDatabase,
						    HYASSCache inCache)
	    throws HYASecException
    {
	String returnString = null;
	
	HYASecObjLink hoLink = new HYASecObjLink();
	HYAOLAPUserInfo dbInfo = new HYAOLAPUserInfo();
	// option 1: new connection
	dbInfo.setOption(1);
	
	hoLink = getDatabaseLink(inUserID, inDatabase, inCache.getSecurity());
	if (hoLink == null)
	{
	    return dbInfo.objectToXMLString();
	}
	
	if (hoLink.getLinkPropsID() != null)
	{
	    returnString = hoLink.getLinkProps().getObjectLinkProperty();
	}
	return returnString;
    }
    
    /**
     * Scans the record's object links in list order and takes the first whose assigned-to ID
     * equals the user ID ignoring case, then fetches that link from security by user and link ID.
     * For example, with links assigned to "admin" and "bob" and user "Bob", the second link's ID
     * is used.
     */
    public static HYASecObjLink getDatabaseLink(String pUserID,
						HYAReposDatabase pDB,
						IHYASecGen pGen)
	    throws com.brinera.analyzer.utils.exception.security.HYASecException
    {
	HYAReposObjLink reposLink = new HYAReposObjLink();
	HYASecObjLink secLink = new HYASecObjLink();
	boolean found = false;
	
	LinkedList myList = new LinkedList();
	
	myList = pDB.getObjectLinkList();
	if (myList.size() > 0)
	{
	    for (int i = 0;i < myList.size();i++)
	    {
		reposLink = (HYAReposObjLink)myList.get(i);
		
		if (reposLink.getAssignedToID().equalsIgnoreCase(pUserID) == true)
		{
		    secLink = pGen.getObjLink(pUserID, reposLink.getLinkID());
		    found =  true;
		    break;
		}

	    }
	    // A non-empty list with no matching link also yields null, so callers see the same result
	    // as for an empty list.
	    if (found == false)
	    {
		secLink = null;
	    }
	}
	else
	{
	    // no connection information in this repository
	    return null;
	}
	
	return secLink;
	
    }
    
    /**
     * Returns null when the repository has no record for the current user, pUserID and pDBID, or
     * when the record's ID is -1; otherwise the connection carries the record's fields plus the
     * user's link properties.
     */
    public static HYAOLAPDBConnection getDatabase(String pDBID,
						  String pUserID,
						  HYASSCache pCache)
	    throws HYAReposException, com.brinera.analyzer.utils.exception.security.HYASecException
    {
	HYAOLAPDBConnection conInfo = null;
	
	HYAReposDatabase repDB = null;	
	
	repDB = pCache.getRepository().getDatabase(pCache.getCurrentUser().getUserID(),pUserID, pDBID);
	if ((repDB != null) && (repDB.getDBID().intValue() != -1))
	{
	    conInfo = new HYAOLAPDBConnection();
	    conInfo.setConnectInfo(repDB.getConnectInfo());
	    conInfo.setID(repDB.getDBID());
	    conInfo.setMeasureDim(repDB.getMeasureDim());
	    conInfo.setName(repDB.getName());
	    conInfo.setType(repDB.getDBTID());
	    // convert from String to Integer
	    Integer iValue = new Integer(repDB.getGlobalDBID());
	    conInfo.setGlobalID(iValue);
	    // May be null or an XML string, following the outcomes of getDatabaseLinkProperties.
	    conInfo.setUserInfo(getDatabaseLinkProperties(pUserID, repDB, pCache));	
	}
	
	return conInfo;
	
    }
    
    /**
     * Returns the database ID as a string: the ID from addDatabase for a new record, or the
     * existing ID after an update.
     */
    public static String saveDatabase(String pAppID,
				      String pUserID,
				      boolean pNewUserInformation,
				      HYAOLAPDBConnection pDBInfo,
				      HYASSCache pCache)
	    throws HYAReposException, com.brinera.analyzer.utils.exception.security.HYASecException
    {
	String dbID = null;
	
	HYAReposDatabase repDB = null;
	IHYAReposGen repGen = pCache.getRepository();	
	IHYASecGen secGen = null;

	repDB = repGen.getNewReposDatabase();
	
	repDB.setConnectInfo(pDBInfo.getConnectInfo());
	// The connection type is stored twice, as a string in the DB type and as the DBTID integer.
	repDB.setDBType(String.valueOf(pDBInfo.getType()));
	repDB.setMeasureDim(pDBInfo.getMeasureDim());
	repDB.setName(pDBInfo.getName());
	repDB.setDBTID(pDBInfo.getType());
	repDB.setGlobalDBID(pDBInfo.getGlobalID().toString());

	// An ID of 0 marks a connection not yet in the repository. The link properties are attached
	// before addDatabase so they are stored together with the new record.
	if (pDBInfo.getID().intValue() == 0)
	{
	    addDatabaseLinkProperties(pDBInfo.getUserInfo(), pAppID, repDB);
	    dbID = repGen.addDatabase(pUserID, pAppID, repDB);
	}
	else
	{
	    // update details in repository
	    repDB.setDBID(pDBInfo.getID());
	    repGen.updateDatabase(pUserID, pAppID, repDB);
	    if (pNewUserInformation == true)
	    {
		// Reloads the stored record so that its object link list is the repository's before
		// looking up the user's link; the freshly built record has no stored links.
		repDB = repGen.getDatabase(pUserID, pAppID, String.valueOf(repDB.getDBID()));
		updateUserConnectionLink(pAppID, pDBInfo.getUserInfo(), repDB, pCache);
	    }
	    dbID = String.valueOf(repDB.getDBID().intValue());
	}
	
	return dbID;
	
    }

    /**
     * Always returns true; a failed delete surfaces only as a HYAReposException.
     */
    public static boolean deleteDatabaseConnection(String pAppID,
	    					   String pDBID,
						   HYASSCache pCache)
	    throws HYAReposException
    {
	boolean ok = true;
	
	pCache.getRepository().deleteDatabase(pAppID, pAppID, pDBID);
	
	return ok;
    }
    
    /**
     * Changes nothing when no link matches. Otherwise it sends the metadata to security with the
     * link's instance permission ID and returns true.
     */
    private static boolean updateUserConnectionLink(String pUserID,
						    String pMetaData,
						    HYAReposDatabase pDatabase,
						    HYASSCache pCache)
	    throws com.brinera.analyzer.utils.exception.security.HYASecException
    {
	boolean ok = false;
	
	HYASecObjLink secLink = getDatabaseLink(pUserID, pDatabase, pCache.getSecurity());
	if (secLink != null)
	{
	    pCache.getSecurity().updateDBForUser(pCache.getCurrentUser().getUserID(),
		    				 pDatabase.getDBID().toString(),
		    				 pUserID,
						 secLink.getInstancePermissionID(),
		    				 pMetaData );
	    ok = true;
	}
	
	return ok;
    }
    
    /**
     * Only adds to the record's in-memory link list; the link is persisted when the record itself
     * is added.
     */
    private static void addDatabaseLinkProperties(String pMetaData,
						  String pUserID,
						  HYAReposDatabase pDatabase)
    {
	HYASecObjLink linkProps = new HYASecObjLink();
	
	// set user id
	linkProps.setAssignedToID(pUserID);
	// save properties
	linkProps.getLinkProps().setObjectLinkProperty(pMetaData); 
	
	// The link is assigned to the ID passed as pUserID, which saveDatabase fills with pAppID.
	pDatabase.getObjectLinkList().add(linkProps);
    }
    
    /**
     * Builds a connection from the XML string with type 1 and asks the server for its user names.
     */
    public static List getUserNamesFromServer(String pConnections, HYASSCache pCache)
	    throws HYAOLAPException,
	    HYAClassCreateException
    {
	List userNames = null;
	
	HYAOLAPDBConnection dbInfo = new HYAOLAPDBConnection();
	dbInfo.setXMLOLAPConnect(pConnections);
	dbInfo.setType(new Integer(1));
	
	HYASSOLAP sso = new HYASSOLAP(pCache, dbInfo);
	userNames = sso.listUserNames();
	return userNames;
    }
    
    /**
     * Same setup as getUserNamesFromServer, with type 1, but lists applications and their
     * databases.
     */
    public static HYAOLAPDatabaseList getNewDatabasesFromServer(String pConnections, HYASSCache pCache)
	    throws HYAOLAPException,
	    HYAClassCreateException
    {
	HYAOLAPDatabaseList appsAndDBs = null;
	
	HYASSOLAP sso = null;

	HYAOLAPDBConnection dbInfo = new HYAOLAPDBConnection();
	dbInfo.setXMLOLAPConnect(pConnections);
	dbInfo.setType(new Integer(1));
	
	sso = new HYASSOLAP(pCache, dbInfo);
	appsAndDBs = sso.listApplicationsAndDatabases();
	
	return appsAndDBs;
    }
    
    /**
     * Uses type 3 instead of 1 before asking the server for its HFM application list.
     */
    public static List getHFMApplicationsFromServer(String pConnections, HYASSCache pCache)
	    throws HYAOLAPException,
	    HYAClassCreateException
    {
	List applications = null;
	HYASSOLAP sso = null;

	HYAOLAPDBConnection dbInfo = new HYAOLAPDBConnection();
	dbInfo.setXMLOLAPConnect(pConnections);
	dbInfo.setType(new Integer(3));
	
	sso = new HYASSOLAP(pCache, dbInfo);
	applications = sso.listHFMApplications();
	
	return applications;
    }
    
    /**
     * Passes the given connection to HYASSOLAP unchanged and returns its alias table names.
     */
    public static List getAliasTableNames(HYAOLAPDBConnection pConnectionInfo,
	    				  HYASSCache pCache)
	    throws HYAClassCreateException,
	    	   HYAException
    {
	List tableNames = null;
	HYASSOLAP sso = null;

	sso = new HYASSOLAP(pCache, pConnectionInfo);
	tableNames = sso.getAliasTableNames();
	
	return tableNames;
    }
    
    /**
     * Copies every repository database for the application, without user link properties, unlike
     * getDatabase.
     */
    public LinkedList getAllDatabases(String pAppName, HYASSCache pCache)
    throws HYAReposException
    {
	LinkedList returnList = new LinkedList();	
	HYAReposDatabase repDB = null;
	HYAOLAPDBConnection dbInfo = null;
	LinkedList genList = null;
	IHYAReposGen repGen = pCache.getRepository();
	
	genList = repGen.getAllDatabases(pAppName);	
	
	for (int i = 0;i < genList.size();i++)
	{
	    repDB = (HYAReposDatabase)genList.get(i);
	    
	    dbInfo = new HYAOLAPDBConnection();
	    
	    dbInfo.setConnectInfo(repDB.getConnectInfo());
	    dbInfo.setID(repDB.getDBID());
	    dbInfo.setMeasureDim(repDB.getMeasureDim());
	    dbInfo.setName(repDB.getName());
	    dbInfo.setType(repDB.getDBTID());
	    // convert from String to Integer
	    Integer iValue = new Integer(repDB.getGlobalDBID());
	    dbInfo.setGlobalID(iValue);
	    
	    returnList.add(dbInfo);
	}   

	
	return returnList;
    }
    
    /**
     * Lists only the current user's databases. Each is reloaded through getDatabase with pAppName
     * as the user ID; a security failure is logged and a null entry is added, so the result keeps
     * one entry per record.
     */
    public LinkedList getDatabases(String pAppName, HYASSCache pCache)
    throws HYAReposException
    {
	LinkedList returnList = new LinkedList();	
	HYAReposDatabase repDB = null;
	HYAOLAPDBConnection dbInfo = null;
	LinkedList genList = null;
	IHYAReposGen repGen = pCache.getRepository();
	
	genList = repGen.getAllDatabasesForUser(pCache.getCurrentUser().getUserID(), pAppName);	
	
	for (int i = 0;i < genList.size();i++)
	{
	    repDB = (HYAReposDatabase)genList.get(i);
	    
	    try
	    {
		dbInfo = getDatabase(String.valueOf(repDB.getDBID().intValue()), pAppName, pCache);
	    }
	    catch (HYASecException e)
	    {
		HYAUtil.logException(e);
		dbInfo = null;
	    }
	    
	    returnList.add(dbInfo);
	}   

	
	return returnList;
    }
    
    /**
     * Edits pConnections in place and returns it, removing each entry whose DBID matches a
     * repository record. At most one entry is removed per record, and the break stops the scan
     * before the shifted indexes are reused.
     */
    private static LinkedList filterConnections(LinkedList pConnections, String pAppID, HYASSCache pCache)
	    throws com.brinera.analyzer.utils.exception.repository.HYAReposException
    {
	LinkedList conList = pCache.getRepository().getAllDatabasesForUser(pAppID, pAppID);
	
	// remove every connection the user already has
	for (int i = 0;i < conList.size();i++)
	{
	    for (int j = 0;j < pConnections.size();j++)
	    {
		if (((HYAReposDatabase)conList.get(i)).getDBID().intValue() == ((HYAReposDatabase)pConnections.get(j)).getDBID().intValue())
		{
		    pConnections.remove(j);
		    break;
		}
	    }
	}
	
	return pConnections;
    }
}
