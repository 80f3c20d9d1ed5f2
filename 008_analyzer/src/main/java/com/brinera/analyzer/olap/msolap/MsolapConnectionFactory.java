package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapBase;
import com.brinera.analyzer.olap.OlapFetcher;
import com.brinera.analyzer.olap.OlapMarkerExt;
import com.brinera.analyzer.olap.OlapServerConnector;
import com.brinera.analyzer.olap.OlapServerGateway;
import com.brinera.analyzer.olap.common.AbstractOLAPItem;
import com.brinera.analyzer.olap.common.ConnectInfoSource;
import com.brinera.analyzer.utils.classfactory.ClassSource;
import com.brinera.analyzer.utils.classfactory.SettingsProvider;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.Iterator;
import java.util.LinkedList;

/**
* Provides a wrapper around the MSOLAP connection technologies.
*
* <p>Keeps the server connections opened through it and hands out
* an existing one when the server name, server and port match.</p>
*
*/
public class MsolapConnectionFactory extends AbstractOLAPItem implements OlapServerGateway,
       OlapMarkerExt
{
   /**
   * Keeps references to all open connection to servers
   */
	protected LinkedList connections;
   /**
   * True if the connection factory is open
   */
	protected boolean open;
	
	/**
	* Constructor for the class.
	*
	* Takes no parameters
	* No mandatory tasks.
	*/
	public MsolapConnectionFactory()
	{
		initialize();
	}
	
	/**
	 * Runs when the object is garbage-collected and disposes every pooled server connection.
	 */
	public void finalize()
	{
		reset();
	}
	
	public void clearConnections()
	{
		if (connections != null)
		{
			Iterator iter = connections.iterator();
			while (iter.hasNext())
			{	ConnectionPool connection = (ConnectionPool)iter.next();
				// Each pool is disposed before the list is cleared.
				connection.dispose();
			}
			connections.clear();
		}
	}
	
	/**
	* Disposes all server connections and drops the connection list.
	*
	* Takes no parameters
	*/
	public void reset()
	{
		clearConnections();
		// After reset the connection list is null.
		connections = null;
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

	protected void initialize()
	{
		connections = new LinkedList();
		open = false;
	}
    
    /**
     * Both check overloads accept any source or settings.
     */
    public Boolean check(ClassSource source)
    {
        return Boolean.TRUE;
    }
      
    public Boolean check(SettingsProvider settings)
    {
        return Boolean.TRUE;
    }
	
    public OlapBase getSession()
    {
        return this;
    }
	
   /**
   * Accessor method to of the session state
   * @return	session state
   */
	public boolean isOpen() 
	{
		return open;
	}	
   /**
   * Performs connection to an OLAP server source
   * @param connInfo OLAP data-source connection information as XML string
   * @return olapServerConnect The newly OLAP Server connection
   */
	public OlapServerConnector connect(ConnectInfoSource connInfo) throws OlapException
	{
      try
      {
         MsolapConnectInfo msolapConnInfo = null;
         OlapServerConnector olapServerConnector = null;
         // A null source or XML that does not parse both give a severity 300 exception with the
         // same message.
         if (connInfo == null)
            throw(new OlapException( 300, 1, false, "BAD XML CONNECTION STRING"));
         String connectionInfo = connInfo.getXmlNode();
         msolapConnInfo = new MsolapConnectInfo();
         if (!msolapConnInfo.objectFromXML(connectionInfo))
            throw(new OlapException( 300, 1, false, "BAD XML CONNECTION STRING"));
         // The info's server name is used as the pool's connection string and is compared to each
         // pool's getName().
         String connectionString = msolapConnInfo.getServerName();
         
         // First see if we have a connection to the server
			String server = msolapConnInfo.getConnProps().getServer();
			int port = msolapConnInfo.getConnProps().getPort();
			Iterator iter = connections.iterator();
			ConnectionPool connectionIterator;
			// An existing pool is reused only when its name and server host match ignoring case
			// and its port is equal.
			while (iter.hasNext())
			{
				connectionIterator = (ConnectionPool)iter.next();
				if ((connectionIterator.getName().compareToIgnoreCase(connectionString) == 0) &&
			       (connectionIterator.getPort() == port) &&
				   (connectionIterator.getServer().compareToIgnoreCase(server) == 0))
				   return connectionIterator;
			}
         // Otherwise a new pool is created, linked to this factory and kept, so later calls with
         // the same values get it back.
         ConnectionPool conn = new ConnectionPool();
         if (conn != null)
         {
            conn.setProvider(this);
            conn.setConnectionString(connectionString);
            conn.setPort(port);
            conn.setServer(server);
            connections.add(conn);
         }
         return conn;
     }
     catch (OlapException ohex)
     {
        // An OlapException passes through unchanged; any other throwable is wrapped with severity
        // 300 and kept as the cause.
        throw(ohex);
     }
     catch (Throwable ex)
     {
        throw(new OlapException(300, 1, false, ex.getMessage(),ex));
     }
	}
   /**
   * Performs connection to an OLAP server/cube data-source with name
   * @param name OLAP data-source connection information name
   * @return The newly OLAP Server connection
   */
	public OlapServerConnector connectByName(String name) throws OlapException
	{
      // Lookup by name is never supported; this always throws.
      throw(new OlapException(300, 1, false, "UNSUPPORTED METHOD"));
	}
	/**
	* Creates a new schema source carrying the open state of this factory.
	*
	* @return Returns the service interface of the MSOLAP client.
	*/
	public OlapFetcher getService() throws OlapException
   {
      MsolapSchemaSource schemaSource = null;
      try
      {
         schemaSource = new MsolapSchemaSource();
         // The schema source is fetched using this factory's current open state.
         schemaSource.fetch(isOpen());
      }
		catch (Throwable ex)
		{
			throw(new OlapException(300, 1, false, ex.getMessage(),ex));
		}
		return schemaSource;
	}
}
