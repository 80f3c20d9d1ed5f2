package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapCubeLookup;
import com.brinera.analyzer.olap.OlapKindExt;
import com.brinera.analyzer.olap.OlapServerConnector;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.common.AbstractOLAPItem;
import com.brinera.analyzer.olap.common.ConnectInfoSource;
import com.brinera.analyzer.olap.msolap.communications.api.ApiConnection;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

/**
* Provides the container for a MSOLAP catalog data.
*
* <p> This class also provides the connection objects
* that are used for querying for cube(s) metadata and/or data for a
* specific cube in the specific OLAP server implementation.</p>
*
* <p>This class provides the following main features:</p>
* <ul>
*   <li>Metadata container for cube listing</li>
*   <li>connection objects factory for getting metadata+data</li>
* </ul>
* <p>The following main tasks can be performed using the class</p>
* <ul>
*  <li>Connect to the catalog inside MSOLAP server</li>
*  <li>Enumerate cubes contained in the catalog</li>
* </ul>
*/
public class MsolapConnection extends AbstractOLAPItem implements OlapCubeLookup,OlapKindExt
{
  /**
   * Message text for the OlapException that connect throws when opening fails.
   */
  public static String connectionFailure = "Connection Failure";
	/**
	* Provides the connection object for the provider specific API client
	*/
	protected ApiConnection apiConnection = null;
	/**
	* Provides connection to the reference server instance
	*/
	protected ConnectionPool server;
	/**
	* Provides access to the catalog's name
	*/
	protected String catalogName;
	/**
	* Provides access to the user name string.
	* Used to authenticate connection
	*/
	protected String userName;
	/**
	* Provides access to the user password string.
	* Used to authenticate connection
	*/
	protected String userPassword;
   /**
    * Provides access to the cube objects collection
    */
	protected TreeMap cubes;
   /**
    * Provides connection state information
    */
   protected boolean connected;
	
   /**
   * Constructor for the class.
   *
   * Takes no parameters
   * No mandatory tasks.
   */
	public MsolapConnection()
	{
		// After construction the cube map is empty rather than null, and the catalog and
		// credentials are "".
		initFields();
	}
	/**
	* Cleans up all fields, clear and delete all child nodes (MSOLAPCube objects).
	*/
	public void clearCubes()
	{
		// The cube map is null after reset(), so it is checked before use.
		if (cubes != null)
		{
			Iterator iter = cubes.values().iterator();
			while (iter.hasNext())
			{	
				MsolapCube msolapCube = (MsolapCube)iter.next();
				// Each cached cube is disposed before the map is cleared; clearing alone would
				// only drop the references.
				msolapCube.release();
			}
			cubes.clear();
		}
	}
   /**
   * Resets the catalog - disposes the cached cubes and drops the server reference.
   *
   * Takes no parameters
   */
	public void reset()
	{
		clearCubes();
		// From here on cubes is null; getCube creates a new map when it next caches a cube.
		cubes = null;
		server = null;
	}
   /**
   * Initialization of the class fields.
   *
   * Takes no parameters
   * No mandatory tasks.
   *
   * Called by the constructor. Initializing the private members to
   * default values.
   */
	protected void initFields()
	{
		catalogName = "";
		userName = "";
		userPassword = "";
      connected = false;
		server = null;
		cubes = new TreeMap();
		apiConnection = null;
	}
	/**
	* Retreives the provider specific API connection object.
     * @return  the provider specific API connection object
     * @throws OlapException when provided metadata is invalid.
	*/
	public ApiConnection getConnection() throws OlapException, Throwable
	{
      // Reconnects with the stored server, catalog and credentials when needed. On any failure the
      // connection is replaced with a fresh unopened one and the throwable is rethrown, so the
      // next call tries to connect again.
      try
      {
        if (apiConnection == null)
            resetConnection();
        if (!isConnected())
            connect(getServer(), getName(), getUserName(), getUserPassword());
      }
      catch (Throwable e)
      { 
        resetConnection();
        throw e;
      } 
		return apiConnection;
	}
	/**
	* Constructs the provider specific API connection object,
     * wrapper for later creating and opening provider specific
     * connections.
     * @param connInfo Contains the connection information
     * @return chils classes return the provider specific API connection object
	*/
	protected ApiConnection createConnection(Hashtable connInfo)
	{
     // Replaces the held API connection and marks the state disconnected until open succeeds.
     apiConnection = new ApiConnection();
     setConnected(false);
     return apiConnection;
	}
   /**
    * Reseta the provider specific API connection object
    * @throws OlapException
    */
	public void resetConnection() throws OlapException
	{
		// The new connection takes over the old one's provider and server before the old one is
		// closed, so a reconnect targets the same endpoint. On a first call there is nothing to
		// copy.
		ApiConnection newCon = new ApiConnection();
		if (apiConnection != null)
		{
         newCon.setProvider(apiConnection.getProvider());
         newCon.setServer(apiConnection.getServer());
			apiConnection.close();
		}
      apiConnection = newCon;
      setConnected(false);
	}
   /**
   * Gets the catalog name for this connection.
   * @return the connections catalog name
   */
	public String getName()
	{	// @value: Name of catalog on this server
		return catalogName;
	}
   /**
   * Sets the catalog name for the connection.
   * @param strName	names for this catalog
   */
	protected void setCatalogName(String strName)
	{
		 catalogName = strName;
	}
   /**
   * Getter function for user name.
   * @return user name for this connection
   * @see setUserName
   */
	public String getUserName()
	{
		return userName;
	}
   /**
   * Setter function for user name.
   * @param strUserName	user name for this connection
   * @see getUserName
   */
	public Boolean setUserName(String strUserName)
	{
		 userName = strUserName;
		 return Boolean.TRUE;
	}
   /**
   * Getter function for user password.
   * @return user password for this connection
   * @see setUserPassword
   */
	public String getUserPassword()
	{
		return userPassword;
	}
   /**
   * Setter function for user password.
   * @param strUserName	user password for this connection
   * @see getUserPassword
   */
	public Boolean setUserPassword(String strUserName)
	{
		userPassword = strUserName;
		return Boolean.TRUE;
	}
   /**
   * Accessor method to of the connection state
   * @return	connection state
   */
	public boolean isConnected() 
	{
		return connected;
	}	
   /**
   * Private setter method to of the connection state
   */
	protected void setConnected(boolean connected) 
	{
		this.connected = connected;
	}	
	/**
	* Connects to the server.
     * @param server the OLAP server provider for this connection
     * @param catalog the catalog name
     * @param user the user name
     * @param pwd the user password for this connection
     * @throws OlapException
     * @return
	*/
	public Boolean connect(ConnectionPool server,String catalog,String user,String pwd) throws OlapException
	{
      // If already connected, this returns TRUE without applying the new arguments;
      // resetConnection must clear the state before switching targets.
      if (isConnected())
         return Boolean.TRUE;
      // The arguments are stored before opening so that getConnection can later reconnect with the
      // same values.
      setServer(server);
      setCatalogName(catalog);
      setUserName(user);
      setUserPassword(pwd);
		String pstClientConnector = "ClientConnector";
		String pstTcpHost = "TcpHost";
		String pstTcpPort = "TcpPort";
		String pstDataSource = "DataSource";
		String pstCatalog = "Catalog";
		String pstPooledSessionID = "PooledSessionId";
		String pstPoolConnectTimeoutSeconds = "TimeoutConnect";
		String pstTimeout = "TimeoutStatement";
		String pstUserName = "UserName";
		String pstUserPassword = "UserPassword";
		Hashtable connInfo = new Hashtable();
		connInfo.put(pstClientConnector, "TCP");
		connInfo.put(pstTcpHost, server.getServer());
		connInfo.put(pstTcpPort, String.valueOf(server.getPort()));

      StringBuffer pstStrSource = new StringBuffer();
      pstStrSource.append("HTTP://").append(server.getName()).append("/xmla/msxisapi.dll");
		connInfo.put(pstDataSource, pstStrSource.toString());
		connInfo.put(pstCatalog, catalog);
		connInfo.put(pstPooledSessionID, "");
		connInfo.put(pstPoolConnectTimeoutSeconds, "");
		connInfo.put(pstTimeout, "");
		connInfo.put(pstUserName, user);
		connInfo.put(pstUserPassword, pwd);
		try
		{
         // The connection state is exactly the value returned by open.
         setConnected(createConnection(connInfo).open(connInfo));
		}
		catch (Throwable e)
		{
        // Any failure from creating or opening the connection resets it and is rethrown as an
        // OlapException carrying connectionFailure, with the original throwable as the cause.
        resetConnection();
		  throw new OlapException(MsolapConnection.connectionFailure, e);
		}
		return new Boolean(isConnected());
	}
	/**
	* Return an IList-based collection of the names of all the cube in
	* the catalog accessible by this connection.
     *
     * @return A list containing strings representing all the cube's names in the connected catalog.
     *
     * @throws OlapException
	*/
	public List getCubeNames() throws OlapException, Throwable
	{
      if (!isConnected())
         connect(getServer(),getName(),getUserName(),getUserPassword());
      List cubelist = null;
      try
      {
         cubelist = getConnection().listCubes(this);
      } 
      catch (OlapException hex)
      {
        // Severity 200 or higher also resets the connection. Errors from that reset are dropped so
        // the original exception is the one that propagates.
        if ( hex.getSeverityCode() >= 200 )
        {
          try {resetConnection();}
          catch (Throwable th) {}
        }
        throw(hex);
      } // catch
      // Only a fetch that returned normally gets here; no list resets the connection and throws.
      if (cubelist == null)
      {
        resetConnection();
        throw(new OlapException(200, 1, false, "NO DATA Returned"));
      }
      List list = new LinkedList();
      Iterator iter;
      iter = cubelist.iterator();
      Object o = null;
      MsolapCube cube;
		while (iter.hasNext())
		{
		   // listCubes returns MsolapCube objects; only their names are copied into the result.
		   cube = (MsolapCube)iter.next();
 		   list.add(cube.getName());
		}
      return list;
	}
	/**
	* Returns an IHyOLAPCube interface for a cube with a specific name from this database.  The
	* object is lazily instantiated and cached.
     * @param connInfoSource MsolapConnectInfo object
     * @return An OlapSession for accessing the cube data
	*/
	public OlapSession lookup (ConnectInfoSource connInfoSource)
	{
		// Returns null for a null source or XML that does not parse. Only the cube name from the
		// info is used.
		if (connInfoSource == null) 
		   return null;
      MsolapConnectInfo msolapConnInfo = new MsolapConnectInfo();
      if (!msolapConnInfo.objectFromXML(connInfoSource.getXmlNode()))
         return null;
      return getCube(msolapConnInfo.getCubeName());
	}
	/**
	* Returns an IHyOLAPCube interface for a cube with a specific name from this database.  The
	* object is lazily instantiated and cached.
     * @param cubeName Name of the cube in the current data-source
     * @return The cube OLAP Session
	*/
	public OlapSession getCube (String cubeName)
	{
      try
      {
         MsolapCube cube = null;
         Object syncObj = null;
         // The cache is keyed by the name the fetched cube reports. Because lookup uses the
         // requested name in a TreeMap with natural ordering, a cached cube is found only on an
         // exact, case-sensitive match.
         if (cubes != null && cubes.size() > 0)
            cube = (MsolapCube)cubes.get(cubeName);
         if (cube == null)
         {
            try
            {
               cube = getConnection().fetchCube(this, cubeName);
             } 
             catch (OlapException hex)
             {
              if ( hex.getSeverityCode() >= 200 )
              {
                try {resetConnection();}
                catch (Throwable th) {}
              }
              throw(hex);
             } // catch
             catch (Throwable ex)
             {
              throw(ex);
             } // catch
            // The cube is linked back to this connection before it is cached, so later member
            // queries can reach the connection.
            cube.setDatabase(this);
            if (cubes == null)
               cubes = new TreeMap();
            cubes.put(cube.getName(), cube);
         } // if
         return cube;
     } // try
     catch (Throwable ex)
     {
        // Any failure is passed to handleException and null is returned, so callers must check for
        // null.
        HYAUtil.logException(ex);
        return null;
     }
	}
	
   public ConnectionPool getServer()
   {
      return server;
   }
   
   public Boolean setServer(OlapServerConnector server)
	{
      try
      {
         // A connector that is not a ConnectionPool fails the cast; in that case FALSE is returned
         // and the server field keeps its previous value.
         this.server = (ConnectionPool)server;
         return Boolean.TRUE; 
      }
      catch (Throwable ex)
      {
         HYAUtil.logException(ex);
         return Boolean.FALSE;
      }
	}


   /**
    * Catalog, user and server host are compared ignoring case, while the password must match
    * exactly. A server must already be set, since getServer() is dereferenced.
    */
   public boolean matches(String catalog, String user, String pwd, String serverName, int port)
   {
       return catalogName.compareToIgnoreCase(catalog) == 0 && 
				  userName.compareToIgnoreCase(user) == 0 && 
				  userPassword.equals(pwd) && 
				  getServer().getServer().compareToIgnoreCase(serverName) == 0 && 
				  getServer().getPort() == port;
   }
}
