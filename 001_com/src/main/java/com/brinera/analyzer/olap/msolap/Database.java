/*
 * Represents one catalog on an MSOLAP server and reaches it through a communications handler,
 * keeping the server, catalog, credentials, a connected flag and a name-keyed cache of cube
 * objects. connect builds a table of connection options and opens a fresh handler with it.
 * getConnection, getCubeNames and findCube connect lazily first. On failure they swap in a new
 * unopened handler that carries the old host and port. Cubes fetched by findCube are bound to this
 * database and cached so later lookups skip the server, while clearCubes releases them and reset
 * drops the cache and the server.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.ConnectionProvider;
import com.brinera.analyzer.olap.OlapCubeView;
import com.brinera.analyzer.olap.OlapDatabaseHandle;
import com.brinera.analyzer.olap.common.AbstractOlapDatabase;
import com.brinera.analyzer.olap.common.ConnectionInfo;
import com.brinera.analyzer.olap.msolap.communications.api.MsolapCommApiHandler;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeMap;

public class Database
        extends AbstractOlapDatabase
        implements com.brinera.analyzer.olap.Database,
        OlapDatabaseHandle {

    /*
     *  ATTR
     */
    public static String connectionFailureMessage = "Connection Failure";
    
    /**
     * Null until getConnection, connect or reconnect puts a handler here; reconnect replaces it
     * rather than reopening it.
     */
    protected MsolapCommApiHandler  connection = null;
    protected Server    server;
    protected String    catalogName;
    protected String    userName;
    protected String    password;
    /**
     * Maps cube name to MsolapCube; reset sets it to null, and findCube creates it again when it
     * next caches a cube.
     */
    protected TreeMap   cubes;
    /**
     * Set from the result of openConnection and cleared whenever a new handler is installed, so it
     * describes only the current handler.
     */
    protected boolean   connected;
    
    /*
     *  Cnst
     */
    public Database() {
        initFields();
    };
    
    /**
     * Calls release on every cached cube before emptying the map; the map object itself is kept,
     * unlike in reset.
     */
    public void clearCubes() {
        if( null == cubes )
            return;
        
        MsolapCube  olapCube;
        Iterator    itrCubes;
        itrCubes = cubes.values().iterator();
        while( itrCubes.hasNext() ) {
            olapCube = (MsolapCube)itrCubes.next();
            olapCube.release();
        }
        cubes.clear();
    }
    
    public void reset() {
        clearCubes();
        cubes = null;
        server = null;
    }
    
    protected void initFields() {
        catalogName = "";
        userName = "";
        password = "";
        connected = false;
        server = null;
        cubes = new TreeMap();
        connection = null;
    }
    
 
    /**
     * When there is no handler, reconnect creates a bare one (no host or port to copy), and
     * connect then runs because the flag is false. Any failure installs a fresh handler and
     * rethrows the original error.
     */
    public MsolapCommApiHandler getConnection()
        throws OlapException,
            Throwable {

        try {
            if( null == connection )
                reconnect();
            
            if( !isConnected() )
                connect( getServer(), getName(), getUserName(), getPassword() );
        }
        catch( Throwable xx ) {
            reconnect();
            throw xx;
        }
        return connection;
    }
    
    /**
     * The new handler is not opened here; connect passes the option table to openConnection
     * itself.
     */
    protected MsolapCommApiHandler createConnection( Hashtable hashTable ) {
        connection = new MsolapCommApiHandler();
        setConnected( false );
        return connection;
    }
    
    public void reconnect()
        throws OlapException {

        // Copies only host and port from the old handler and closes it. The new one stays
        // unopened, so the next getConnection call goes through connect.
        MsolapCommApiHandler recon_holder = new MsolapCommApiHandler();
    
        if ( connection != null ) {
            recon_holder.setPort( connection.getPort() );
            recon_holder.setHost( connection.getHost() );
            connection.closeConnection();
        }
        
        connection = recon_holder;
        setConnected( false );
    }
    public String getName() {
        return catalogName;
    }
    protected void setCatalogName( String name ) {
        catalogName =  name;
    }
    
    public String getUserName() {
        return userName;
    }
    public Boolean setUserName( String val ) {
        userName = val;
        return Boolean.TRUE;
    }
    
    public String getPassword() {
        return password;
    }
    
    public Boolean setPassword( String val ) {
        password = val;
        return Boolean.TRUE;
    }
    
    public boolean isConnected() {
        return connected;
    }
    protected void setConnected( boolean status ) {
        connected =  status;
    }
    
    public Boolean connect(
            Server   server,
            String          catalogName,
            String          userName,
            String          password )
        throws OlapException {

        // An already connected database ignores the arguments, so new server, catalog or
        // credentials take effect only after reconnect.
        if( isConnected() )
            return Boolean.TRUE;
        
        //  Set database fields
        setServer( server );
        setCatalogName( catalogName );
        setUserName( userName );
        setPassword( password );
        
        //  Set connection options
        String  strClientConnector = "ClientConnector";
        String  strTcpHost = "TcpHost";
        String  strTcpPort = "TcpPort";
        
        String  strDataSource = "DataSource";
        String  strCatalog = "Catalog";
        
        String  strPooledSessionId = "PooledSessionId";
        String  strTimeOutConnect = "TimeoutConnect";
        String  strTimeOutStatement = "TimeoutStatement";
        
        String  strUserName = "UserName";
        String  strUserPassword = "UserPassword";
        
        // The port is stored as text, so port 80 becomes "80", and the pooled session and timeout
        // options are left empty.
        Hashtable   connectionInfo = new Hashtable();
        connectionInfo.put( strClientConnector, "TCP" );
        connectionInfo.put( strTcpHost, server.getHost() );
        connectionInfo.put( strTcpPort, String.valueOf(server.getPort() ));
        
        // DataSource is built from the server name, while TcpHost uses the server host.
        connectionInfo.put( strDataSource, new StringBuffer()
            .append( "HTTP://" )
            .append( server.getName() )
            .append( "/xmla/msxisapi.dll" )
            .toString() );
        
        connectionInfo.put( strCatalog, catalogName );
        connectionInfo.put( strPooledSessionId, "" );
        connectionInfo.put( strTimeOutConnect, "" );
        connectionInfo.put( strTimeOutStatement, "" );
        connectionInfo.put( strUserName, userName );
        connectionInfo.put( strUserPassword, password );
        try {
            // openConnection's result sets the flag. A throw installs a fresh handler and is
            // wrapped with connectionFailureMessage.
            MsolapCommApiHandler    commApi = createConnection( connectionInfo );    
            setConnected( commApi.openConnection( connectionInfo ) );
        }
        catch( Throwable xx ) {
            this.reconnect();
            throw ( new OlapException( connectionFailureMessage, xx ) );
        }
        // May be FALSE when openConnection returned false without throwing.
        return  new Boolean( isConnected() );
    }
    
    public List getCubeNames()
        throws OlapException,
            Throwable {

        if( !isConnected() )
            connect( getServer(), getName(), getUserName(), getPassword() );
            
         List    listCubes = null;
         try {
            listCubes = getConnection().getCubes( this );
         }
         catch( OlapException xx ) {
            // Only error group 200 or above swaps in a new handler before the rethrow, so group
            // 150 is rethrown with the handler unchanged.
            if( xx.getErrorGroup() >= 200) {
                try {
                    reconnect();
                }
                catch( Throwable yy ) {
                    // a failed reconnect is ignored
                }
            }
            throw ( xx );
         }
         // Only a fetch that returned normally gets here; a null list reconnects and throws
         // "NO DATA Returned".
         if( null == listCubes ) {
             reconnect();
             throw( new OlapException( 200, 1, false, "NO DATA Returned" ) );    
         }
         
         // Names are collected in the order the server's list returns its cubes.
         LinkedList    listAllNames = new LinkedList();
         MsolapCube  olapCube = null;
         
         Iterator itr = listCubes.iterator();
         while( itr.hasNext() ) {
             olapCube =  (MsolapCube)itr.next();
             listAllNames.add( olapCube.getName() );
         }
         return listAllNames;
    }
    
    /**
     * Null input or connect info that fails to parse yields null. Of the parsed info, only the
     * cube name is used, through findCube.
     */
    public OlapCubeView getCube(  ConnectionInfo connectionCube  ) {
        
        if (null == connectionCube)
            return null; 
        //  Parse the internal connection info
        final MsolapConnectInfo connection = new MsolapConnectInfo();
        
        if (!connection.objectFromXML(connectionCube.getConnectInfo()))
            return null;

        return findCube(connection.getCubeName());
    }
    
    public OlapCubeView findCube( String cubeName ) {
        
        try{
            MsolapCube  cubeRv = null;

            // The cache is consulted only when it exists and is non-empty; otherwise the server is
            // asked.
            if (null != cubes && cubes.size() > 0) {
                cubeRv = (MsolapCube)cubes.get(cubeName);
            }

            if (null == cubeRv) {
                try {
                    cubeRv = getConnection().getCube( this, cubeName );
                }
                catch( OlapException xx ) {
                    if( xx.getErrorGroup() >= 200) {
                        try {
                            reconnect();
                        }
                        catch( Throwable yy ) {
                            // a failed reconnect is ignored
                        }
                    }
                    throw ( xx );
                }
                catch( Throwable xx ) {
                    throw ( xx );
                }

                // A null cube from the server throws here, and the outer handler logs it and
                // returns null.
                cubeRv.setDatabase(this);

                if( null == cubes )
                    cubes = new TreeMap();

                // The key is the cube's reported name, and TreeMap lookups are case-sensitive, so
                // a later request hits the cache only with that exact spelling.
                cubes.put(cubeRv.getName(), cubeRv);
            }
            return cubeRv;
        }

        catch( Throwable xx ) {
            // Every failure, including rethrown OlapExceptions, is logged and turned into null, so
            // callers never get an exception.
            HYAUtil.logException(xx);
            return null;
        }
    }

    public Server getServer() {
        return server;
    }
    
    /**
     * The cast fails for a provider that is not a Server. That failure is logged and FALSE is
     * returned with the old server kept, because the assignment never happens.
     */
    public Boolean setServer( ConnectionProvider serverNew ) {
        try {
            server = (Server)serverNew;
            return Boolean.TRUE;
        }
        catch( Throwable xx ) {
            HYAUtil.logException(xx);
            return Boolean.FALSE;
        }
    }

    public boolean matchesConnection( String catalog, String userName, String password, String serverHost, int serverPort ) {
        // Catalog, user name and host compare ignoring case, while the password must match exactly
        // and the port numerically.
        return catalogName.compareToIgnoreCase( catalog ) == 0 && this.userName.compareToIgnoreCase( userName ) == 0 && this.password.equals( password ) && getServer().getHost().compareToIgnoreCase( serverHost ) == 0 && getServer().getPort() == serverPort;
    }
}
