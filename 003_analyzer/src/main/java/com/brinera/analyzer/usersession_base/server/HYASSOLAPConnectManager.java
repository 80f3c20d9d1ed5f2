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
import com.brinera.analyzer.security.common.HYASecObjLinkProps;
import com.brinera.analyzer.utils.exception.HYAClassCreateException;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.exception.repository.HYAReposException;
import com.brinera.analyzer.utils.exception.security.HYASecException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * This is the HYASSOLAPConnectManager class
 *
 * This is a catalog service for accessing
 * the Persistence services think of this
 * as a HYAReposDatabase Catalog manager
 */

public class HYASSOLAPConnectManager
{

	/**
	 * Lazily created single instance. The synchronized accessor keeps concurrent first calls from
	 * building two managers. Most methods here are static, so only getAllDatabases and
	 * getDatabases need the instance.
	 */
	private static HYASSOLAPConnectManager mMgr = null;

	public static synchronized HYASSOLAPConnectManager getConnectionManager()
	{
		if(mMgr == null)
			mMgr = new HYASSOLAPConnectManager();
		return mMgr;
	}

	private HYASSOLAPConnectManager()
	{
		// use getConnectionManager
	}

	/**
	 * Utility extraction method that will extract the databaseLink
	 * properties string for a given user
	 *
	 * @param strUserID the user ID we need a link for
	 * @param db the HYAReposDatabase information
	 * @param cache the server cache
	 * @return a string property that is the connection information for this instance and user else null
	 */
	public static String getDatabaseLinkProperties(String strUserID, HYAReposDatabase db, HYASSCache cache) throws HYASecException
	{
		HYASecObjLink 		secLink = new HYASecObjLink();
		HYAOLAPUserInfo 	uInfo = new HYAOLAPUserInfo();
		//---------------------------------------------------------//
		//	When the link info was not set up a default user info	//
		//		object is returned instead of null					//
		//---------------------------------------------------------//
		uInfo.setOption(2);
		// Three outcomes: no link for the user gives default user info XML with option 2; a link
		// with a props ID gives its stored property string; a link without a props ID gives null.
		secLink = HYASSOLAPConnectManager.getDatabaseLink(strUserID, db, cache.getSecurity());
		if(secLink == null)
			return uInfo.objectToXMLString();
		else
			if(secLink.getLinkPropsID() != null)
				return secLink.getLinkProps().getObjectLinkProperty();
		// the link has no properties
		return null;
	}

	/**
	 * utility to get the link information for a database
	 *
	 * @param strUserID the user ID we need a link for
	 * @param db the HYAReposDatabase information
	 * @param security security service
	 * @return the HYASecObjLink object - else null if not found
	 */
	public static HYASecObjLink getDatabaseLink(String strUserID, HYAReposDatabase db, IHYASecGen security) throws HYASecException
	{
		HYAReposObjLink objLink = new HYAReposObjLink();
		HYASecObjLink 	secLink = new HYASecObjLink();
	
		// no sense iterating over an empty list
		boolean found = false;
		// Returns null when the database has no object links or none is assigned to the user.
		// Otherwise it returns whatever the security service gives for the first matching link's
		// ID.
		LinkedList objLinkList = db.getReposObjLinks();
		if(objLinkList.size() > 0)
		{
			for(int i=0; i<objLinkList.size(); i++)
			{
				objLink = (HYAReposObjLink)objLinkList.get(i);
				// The user ID is matched ignoring case. Only the first matching link counts; later
				// links for the same user are never looked at.
				if(objLink.getAssignedToID().equalsIgnoreCase(strUserID))
				{
					secLink = security.getObjLink(strUserID, objLink.getLinkID());
					found = true;
					break;
				}
			}
			// if we found it
			if(found)
				return secLink;
			else
				return null;
		}
		else
			return null;
	}

	/**
	 * Get a HYAOLAPDBConnection from the server by it's ID
	 * 
	 * @param strDatabaseID the id of the database
	 * @param strUserID the user asking for the connection
	 * @param cache the server cache
	 * @return HYAOLAPDBConnection object or null
	 * @exception HYAReposException
	 */
	public static HYAOLAPDBConnection getDatabase(String strDatabaseID, String strUserID, HYASSCache cache) throws HYAReposException, HYASecException
	{
		HYAOLAPDBConnection conn = null;
		// every reference to Persistence is through the Catalog service
		IHYAReposGen repository = cache.getRepository();

		// returns a new HYAReposDatabase object
		HYAReposDatabase reposDb = repository.getDatabase(cache.getCurrentUser().getUserID(), strUserID, strDatabaseID);
		// if the object was found
		if(reposDb.getDbId().intValue() != -1)
		{
			conn = new HYAOLAPDBConnection();
			conn.setConnectInfo(reposDb.getConnectInfo());
			conn.setID(reposDb.getDbId());
			conn.setMeasureDim(reposDb.getMeasureDim());
			conn.setName(reposDb.getName());
			conn.setType(reposDb.getDbTid());
			// saveDatabase stores the global ID as text through toString; here it is turned back
			// into an Integer.
			conn.setGlobalID(new Integer(reposDb.getGlobalDbId()));
			conn.setUserInfo(HYASSOLAPConnectManager.getDatabaseLinkProperties(strUserID, reposDb, cache));
		}
		return conn;
	}

	/**
	 * Create or Update a new database connection
	 * NOTE: the algorithm to save the link is as follows
	 * 	linkInfo:
	 *
     *      set another user			- save if strUserID != strLinkUserID
     *      dynamic connect info		- if first save then save else save if dynamic
     *      manuel connect info			- save
	 *
	 * @param strLinkUserID  the id of the user that the link belongs to
	 * @param strUserID  the user who is asking for this to happen
	 * @param saveLinkInfo  flag to save link information for this user
	 * @param conn the HYAOLAPDBConnection object
	 * @param cache the server cache
	 * @return the id of the saved database
	 * @exception HYAReposException
	 */
	public static String saveDatabase(String strLinkUserID, String strUserID, boolean saveLinkInfo, HYAOLAPDBConnection conn, HYASSCache cache) throws HYAReposException, HYASecException
	{
		String result = null;
		// every reference to Persistence is through the Catalog service
		IHYAReposGen repository = cache.getRepository();
		HYAReposDatabase reposDb = null;

		// create a new database object here
		reposDb = repository.getNewReposDatabase();
		reposDb.setConnectInfo(conn.getConnectInfo());
		// The type is written twice, as text in DBType and as the DBTID value that the read paths
		// copy back into the connection.
		reposDb.setDbType(String.valueOf(conn.getType()));
		reposDb.setMeasureDim(conn.getMeasureDim());
		reposDb.setName(conn.getName());
		reposDb.setDbTid(conn.getType());
		reposDb.setGlobalDbId(conn.getGlobalID().toString());
		// this is the creation of this database so
		// this even though saveLinkInfo may come out as false
		// the linkinfo needs to be saved anyway
		if(conn.getID().intValue() ==0)
		{
			// On first save the link is attached before addDatabase, so it is stored with the new
			// database whatever saveLinkInfo says. The link is assigned to the link owner, while
			// the repository call is made for the requesting user.
			HYASSOLAPConnectManager.addDatabaseLinkProperties(conn.getUserInfo(), strLinkUserID, reposDb);
			result = repository.addDatabase(strUserID, strLinkUserID, reposDb);
		}
		else
		{
			reposDb.setDbId(conn.getID());
			repository.updateDatabase(strUserID, strLinkUserID, reposDb);
			// if we are saving the link information
			if(saveLinkInfo)
			{
				// get the HYAReposDatabase object
				// get the ID of the object from the repository
				// and set it in the object so we can associate it with
				// the user object
				reposDb = repository.getDatabase(strUserID, strLinkUserID, String.valueOf(reposDb.getDbId()));
				HYASSOLAPConnectManager.updateUserConnectionLink(strLinkUserID, conn.getUserInfo(), reposDb, cache);
			}
			// When saveLinkInfo is true, this ID comes from the re-read object, not the one just
			// updated. The add branch instead returns whatever addDatabase reports.
			result = String.valueOf(reposDb.getDbId().intValue());
		}
		return result;
	}

	/**
	 * deletes a HYAOLAPDBConnection from the server by it's ID
	 * 
	 * @param strUserID the user asking for the connection
	 * @param dbID the id of the database
	 * @param cache the server cache
	 * @return boolean true once the delete was requested
	 * @exception HYAReposException
	 */
	public static boolean deleteDatabaseConnection(String strUserID, String dbID, HYASSCache cache) throws HYAReposException
	{
		boolean result = false;
		// every reference to Persistence is through the Catalog service
		IHYAReposGen repository = cache.getRepository();

		// The same user is passed as requester and owner. The method returns true whenever
		// deleteDatabase returns; failures surface only as HYAReposException.
		repository.deleteDatabase(strUserID, strUserID, dbID);
		result = true;
		return result;
	}

	/**
	 * private routine to update the link information for a
	 * user and instance
	 * 
	 * @param strUserID the user asking for the connection
	 * @param linkInfo the link information to store
	 * @param reposDb the HYAReposDatabase object
	 * @param cache the server cache
	 * @return boolean true if the link was found and updated
	 * @exception HYASecException
	 */
	private static boolean updateUserConnectionLink(String strUserID, String linkInfo, HYAReposDatabase reposDb, HYASSCache cache) throws HYASecException
	{
		boolean result = false;
		// now we need to pass this information to the security service
		HYASecObjLink secLink = HYASSOLAPConnectManager.getDatabaseLink(strUserID, reposDb, cache.getSecurity());
		// if the object was found
		if(secLink != null)
		{
			// now update the security information so that we can use it
			cache.getSecurity().updateDBForUser(cache.getCurrentUser().getUserID(), reposDb.getDbId().toString(), strUserID, secLink.getInstancePermissionID(), linkInfo);
			result = true;
		}
		return result;
	}

	/**
	 * private routine that will add a dummy object link to a
	 * HYAReposDatabase and assign it to a user
	 * We don't save this in security yet because we don't
	 * have the instanceID for the Database object yet
	 * 
	 * @param props the link properties
	 * @param strUserID the user asking for the connection
	 * @param db the HYAReposDatabase object
	 */
	private static void addDatabaseLinkProperties(String props, String strUserID, HYAReposDatabase db)
	{
		// The new link has only an owner and properties, no link ID. It reaches the database only
		// through the list returned by getObjectLinkList.
		HYASecObjLink 	objLink = new HYASecObjLink();
		objLink.setAssignedToID(strUserID);                   
		HYASecObjLinkProps objLinkProp = objLink.getLinkProps();
		objLinkProp.setObjectLinkProperty(props);
		LinkedList objLinkList = db.getReposObjLinks();
		// add the link the the list of links
		objLinkList.add(objLink);
	}

	/**
	 * This function will get a list of all applications and databases
	 * 
	 * @param connectInfo  the xml encoded server connection string
	 * @param cache the server cache
	 * @return HYAOLAPDatabaseList object
	 * @exception HYAOLAPException, HYAClassCreateException
	 */
	public static HYAOLAPDatabaseList getNewDatabasesFromServer(String connectInfo, HYASSCache cache) throws HYAOLAPException, HYAClassCreateException
	{
		HYAOLAPDatabaseList result = null; // the list of application info
		// a temporary connection object
		HYAOLAPDBConnection conn = new HYAOLAPDBConnection();

		// now create a new interface and try to get the application list
		conn.setXMLOLAPConnect(connectInfo);
		// The type is set on the connection before it is handed to HYASSOLAP. Application and
		// database listing uses 1, while the HFM listing uses 3.
		conn.setType(new Integer(1));
		HYASSOLAP olap = new HYASSOLAP(cache, conn);
		result = olap.listApplicationsAndDatabases();

		return result;
	}

	/**
	 * This function will get the names of the users known to an OLAP server
	 * 
	 * @param connectInfo  the xml encoded server connection string
	 * @param cache the server cache
	 * @return List of the user names
	 * @exception HYAOLAPException, HYAClassCreateException
	 */
	public static List getUserNamesFromServer(String connectInfo, HYASSCache cache) throws HYAOLAPException, HYAClassCreateException
	{
		List result = null; // the list of user names
		// a temporary connection object
		HYAOLAPDBConnection conn = new HYAOLAPDBConnection();

		conn.setXMLOLAPConnect(connectInfo);
		// Same type as the application and database listing.
		conn.setType(new Integer(1));
		HYASSOLAP olap = new HYASSOLAP(cache, conn);
		result = olap.listUserNames();

		return result;
	}

	/**
	 * This function will get a list of all HFM applications
	 * 
	 * @param connectInfo  the xml encoded server connection string
	 * @param cache the server cache
	 * @return List of the HFM applications
	 * @exception HYAOLAPException
	 */
	public static List getHFMApplicationsFromServer(String connectInfo, HYASSCache cache) throws HYAOLAPException, HYAClassCreateException
	{
		List result = null; // the list of application info
		// a temporary connection object
		HYAOLAPDBConnection conn = new HYAOLAPDBConnection();

		// now create a new interface and try to get the application list
		conn.setXMLOLAPConnect(connectInfo);
		conn.setType(new Integer(3));
		HYASSOLAP olap = new HYASSOLAP(cache, conn);
		result = olap.listHFMApplications();

		return result;
	}

	/**
	 * This function will get a list of all available alias table names
	 * 
	 * @param conn  the HYAOLAPDBConnection object
	 * @param cache the server cache
	 * @return reference to a List of alias table names
	 * @exception HYAClassCreateException
	 */
	public static List getAliasTableNames(HYAOLAPDBConnection conn, HYASSCache cache) throws HYAClassCreateException, HYAException
	{
		List result = null; // the list of alias table names
	
		// now create a new interface and try to get the alias table list
		HYASSOLAP olap = new HYASSOLAP(cache, conn);
		result = olap.getAliasTableNames();
		return result;
	}

	/**
	 * This function will get a list of all available databases
	 * 
	 * @param strUserID the user asking for the list of databases
	 * @param cache the server cache
	 * @return a list of HYAOLAPDBConnection objects
	 * @exception HYAReposException
	 */
	public LinkedList getAllDatabases(String strUserID, HYASSCache cache) throws HYAReposException
	{

		LinkedList connections = new LinkedList();
		HYAReposDatabase reposDb = null;
		HYAOLAPDBConnection conn = null;

		// every reference to Persistence is through the Catalog service
		IHYAReposGen repository = cache.getRepository();
		LinkedList reposDatabases = null;

		// gets a list of databases that this user can get to
		reposDatabases = repository.getAllDatabases(strUserID);
		// now cycle through and add them to a new list of connections
		for(int i=0; i<reposDatabases.size(); i++)
		{
			reposDb = (HYAReposDatabase)reposDatabases.get(i);
			conn = new HYAOLAPDBConnection();
			conn.setConnectInfo(reposDb.getConnectInfo());
			conn.setID(reposDb.getDbId());
			conn.setMeasureDim(reposDb.getMeasureDim());
			conn.setName(reposDb.getName());
			conn.setType(reposDb.getDbTid());
			conn.setGlobalID(new Integer(reposDb.getGlobalDbId()));

			connections.add(conn);
		}
		return connections;
	}

	/**
	 * This function will get a list of the databases available to a user
	 * 
	 * @param strUserID the user asking for the list of databases
	 * @param cache the server cache
	 * @return a list of HYAOLAPDBConnection objects
	 * @exception HYAReposException
	 */
	public LinkedList getDatabases(String strUserID, HYASSCache cache) throws HYAReposException
	{

		LinkedList connections = new LinkedList();
		HYAReposDatabase reposDb = null;
		HYAOLAPDBConnection conn = null;

		// every reference to Persistence is through the Catalog service
		IHYAReposGen repository = cache.getRepository();
		LinkedList reposDatabases = null;

		// gets a list of databases that this user can get to	
		reposDatabases = repository.getAllDatabasesForUser(cache.getCurrentUser().getUserID(), strUserID);
		// now cycle through and add them to a new list of connections
		for(int i=0; i<reposDatabases.size(); i++)
		{
			reposDb = (HYAReposDatabase)reposDatabases.get(i);
			conn = new HYAOLAPDBConnection();
			conn.setConnectInfo(reposDb.getConnectInfo());
			conn.setID(reposDb.getDbId());
			conn.setMeasureDim(reposDb.getMeasureDim());
			conn.setName(reposDb.getName());
			conn.setType(reposDb.getDbTid());
			conn.setGlobalID(new Integer(reposDb.getGlobalDbId()));

			// get the link information now
			try
			{
				// Replaces the connection built above with a fresh read that also carries link
				// info. The first object is kept only when a HYASecException is thrown. If
				// getDatabase finds no match, null is added to the list.
				conn = HYASSOLAPConnectManager.getDatabase(String.valueOf(reposDb.getDbId().intValue()), strUserID, cache);
			}
			catch(HYASecException e)
			{
				HYAUtil.logException(e);
			}
			connections.add(conn);
		}
		return connections;
	}

	/**
	 * This function will reduce the list of databases
	 * 
	 * @param allDatabases a list of database objects
	 * @param strUserID the user asking for the list of databases
	 * @param cache the server cache
	 * @return the reduced list of database objects
	 * @exception HYAReposException
	 */
	private static LinkedList filterConnections(LinkedList allDatabases, String strUserID, HYASSCache cache) throws HYAReposException
	{

		// every reference to Persistence is through the Catalog service
		IHYAReposGen repository = cache.getRepository();
		LinkedList userDatabases = null;

		// gets a list of databases that this user can get to
		userDatabases = repository.getAllDatabasesForUser(strUserID, strUserID);
		// now remove the user's databases from the full list
		for(int i=0; i<userDatabases.size(); i++)
		{
			for(int j=0; j<allDatabases.size(); j++)
			{
				// if we find a match
				if(((HYAReposDatabase)userDatabases.get(i)).getDbId().intValue() == ((HYAReposDatabase)allDatabases.get(j)).getDbId().intValue())
				{
					allDatabases.remove(j);
					break;
				}
			}
		}
		return allDatabases;
	}

}
