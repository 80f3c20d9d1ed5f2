package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDatabaseExtended;
import com.brinera.analyzer.olap.IHYAOLAPSQLDatabaseExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.jdbc.independent.HYAPoolManager;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * Relational Repository JDBC Database (DataMart/Warehouse) to fullfill the
 * IHYAOLAPDatabase interface to provide consistent OLAP-like access for cube
 * metadata, structure contained in the database, as well as executing queries
 *
 */
public class HYAOLAPSQLDatabase extends HYAOLAPBase 
implements IHYAOLAPDatabase, IHYAOLAPSQLDatabaseExtended {


    // attributes
    protected ResourceBundle    m_res            = ResourceBundle.getBundle("com.brinera.analyzer.olap.sql.HYAResOLAPSQLCube");
    /**
     * Instance initializers run before the constructor body, so these strings are loaded before
     * init(); a missing key makes construction throw MissingResourceException.
     */
    protected final String      m_strResErrorConnStringInvalid  = m_res.getString("InvalidConnectString");
    protected final String      m_strResErrorGetConnect      = m_res.getString("ErrorGetConnect");


    /**
     * Pool limits handed to the pool manager as strings: 1 connection at start, at most 5, and
     * 15000 ms, i.e. 15 s, timeout.
     */
    protected static final int   m_iConnectsInit = 1;
    protected static final int   m_iConnectsMax  = 5;
    protected static final int   m_iConnectTimeout_mSec  = 
        15000;

    /**
     * Keys are the cube IDs from getCubeID(); values are HYAOLAPSQLCube instances, which
     * getCubeNames casts to.
     */
    protected HashMap                   m_hshLstCubes; // These cubes are XMLBase derived objects
    protected HYAOLAPSQLServer          m_olapSqlServer;
    protected String                    m_strName;
    protected HYAPoolManager            m_jdbcConnPool;
    // true once the connection pool has been initialized
    protected boolean                   m_bPoolInit;
    // maps each handed-out Connection to the name of its pool
    protected HashMap                   m_hshNamedConnects;   // hashtable of active Connections


    /**
     * Constructor to be called by the Server Class
     *
     * @param   olapSqlServer Should be an instance of type OLAPSQLServer
     *          that owns this database object
     *
     * @param   strXMLParserClass  String representing the name of the parser
     *          class to be used for OLAP-XML parsing
     */
    public HYAOLAPSQLDatabase(HYAOLAPSQLServer olapSqlServer, String strXMLParserClass) {
        // set parser class
        setXMLParserClass(strXMLParserClass);
        // init members
        init();
        // set server reference
        setServer(olapSqlServer);
    }

    /**
     * Init
     */
    protected void init() {

        // Runs from the constructor before setServer, so the server is still null here.
        m_strName       = "";
        m_hshLstCubes   = new HashMap(13);   // initial capacity 13
        m_olapSqlServer = null;

        // initialize connection pool
        try {
            m_jdbcConnPool = new HYAPoolManager();
        } catch (Throwable ex) {
        }

        // False so the first getConnection call builds the pool.
        m_bPoolInit = false;
    }

    /*
     * Database level extensions.
     */
    /**
     * 
     *  @returns <code>IHYAOLAPDatabaseExtended</code>
     */
    public IHYAOLAPDatabaseExtended getExtendedInterface(){
        return this;
    }
    /**
     * Pass-through calls are not supported by this database; always returns null.
     * @param strXmlOlapPassThru String -- the xml fragment specifying the call.
     */
    public String callPassThrough(String strXmlOlapPassThru){
        return null;
    }

    
    /*
     * IHYAOLAPDatabase interface implementations
     */
    /**
     * The name of the database object
     */
    public String getName() {
        return m_strName;
    }

    /**
     * Set / rename the name database object
     */
    public void setName(String strName) {
        m_strName = strName;
    }

    /**
     * Returns name of the server object
     */
    public String getServerName() {
        // An empty string, not null, when no server is set.
        if (m_olapSqlServer == null) return "";
        return m_olapSqlServer.getName();
    }

    /**
     * Get a reference to the server object handling this database
     */
    public IHYAOLAPServer getServer() {
        return m_olapSqlServer;
    }

    /**
     * Set the server object that is handling this database. Should only be called by the 
     * parent create()method
     */
    protected void setServer(IHYAOLAPServer olapSqlServer) {
        try {
            // Any other IHYAOLAPServer implementation fails the cast; the server then stays null
            // and getServerName returns "".
            m_olapSqlServer = (HYAOLAPSQLServer)olapSqlServer;
        } catch (Exception ex) {
            m_olapSqlServer = null;
            System.out.println("EXCEPTION IN HYAOLAPSQLDatabase::setServer(...): " + ex.getMessage());
        }
    }

    /**
     * Return all the names of the cubes inside the database object as a list of strings
     */
    public List getCubeNames() {
        if (m_hshLstCubes == null) return null;
        LinkedList                  lstNames = new LinkedList();
        HYAOLAPSQLCube              sqlCube = null;
        Iterator                    iter = m_hshLstCubes.values().iterator();

        // Names come out in HashMap order, which is unspecified and unrelated to insertion order.
        for ( ; iter.hasNext(); ) {
            sqlCube = (HYAOLAPSQLCube)iter.next();
            lstNames.add(sqlCube.getName());
        }
        return lstNames;
    }

    /**
     * Return all the cubes inside the database object as a list of references to IOLAPCube interfaces
     */
    public List getCubes() {
        // A new list on each call; changing it does not change the cube map.
        return new LinkedList(m_hshLstCubes.values());
    }

    /**
     * Return the reference to the cube identified by the integer cube id. The object should already exist.
     *
     * @param IntCubeID         Integer cube ID to use to obtain the Cube instance. The cube is expected
     *                          to be already in the map of cubes.
     */
    public IHYAOLAPCube getCube(Integer IntCubeID) {
        // The key must be the Integer cube ID; an unknown ID returns null.
        return (IHYAOLAPCube)m_hshLstCubes.get(IntCubeID);
    }

    /**
     * Return the reference to the cube identified by the cube name. The object should already exist.
     *
     * @param strCubeName       String representing the cube name
     */
    public IHYAOLAPCube getCubeByName(String strCubeName) {
        if (m_hshLstCubes != null && strCubeName != null) {
            IHYAOLAPCube sqlCube = null;

            // search for cube with name
            Iterator    iter = m_hshLstCubes.values().iterator();
            for ( ; iter.hasNext(); ) {
                sqlCube = (IHYAOLAPCube)iter.next();
                // Exact, case-sensitive match; the first cube found in map order wins.
                if (sqlCube.getName().compareTo(strCubeName) == 0) return sqlCube;
            }
        }
        return null;
    }

    /**
     * Return the cube-instance corresponding to the XML string
     * It could either contain only cube information (name, guid) or a OLAPX-XML tag of type
     * OLAPXCONNECT representing the cube instance along with the user information
     * parent class
     *
     * @param strXMLCubeAndUserInfo     String representing the XML stub of the cube instance, or a cube
     *                                  instance along with the user info
     */
    public IHYAOLAPCube getCube(String strXMLCubeAndUserInfo) {
        // A new cube is built on every call; if an equivalent cube is already registered, this one
        // is discarded.
        HYAOLAPSQLCube     sqlCube = new HYAOLAPSQLCube(this, getXMLParserClass());
        HYAOLAPXMLConnect  olapXmlConn;
        String              strCubeInfo, strUserInfo;
        // call base class helper function (for parsing)
        if (!((HYAXMLBase)sqlCube).objectFromXML(strXMLCubeAndUserInfo)) {
            // create connect object and parse XML
            olapXmlConn = new HYAOLAPXMLConnect();
            // Reached only when the text is not plain cube XML. A failure in any of the three
            // parses returns null and leaves the map unchanged.
            if (!((HYAXMLBase)olapXmlConn).objectFromXML(strXMLCubeAndUserInfo)) return null;

            // separate strings and create user object
            strCubeInfo = olapXmlConn.getConnectInfo();
            HYAOLAPUserInfo olapUser = new HYAOLAPUserInfo();
            strUserInfo = olapXmlConn.getUserInfo();
            if (!((HYAXMLBase)olapUser).objectFromXML(strUserInfo)) return null;

            // now parse the XML again, in order to initialize the cube correctly
            if (!((HYAXMLBase)sqlCube).objectFromXML(strCubeInfo)) return null;

            // add user information to cube
            sqlCube.setUser(olapUser.getUserName());
            // Credentials are set only on this connect-wrapper path; plain cube XML leaves them as
            // the cube's own parse set them.
            sqlCube.setPassword( olapUser.getPassword() );

        }

        // either way (XML of full connect-object, or just cube name, guid) check if the cube
        // has been added already. a guid is (supposed) to be unique within a database (implicitly within
        // the server)
        HYAOLAPSQLCube     sqlCubeFound = null;
        // Identity is decided by isSameCube, not by the map key; a match returns the already
        // registered instance.
        Iterator            iter = m_hshLstCubes.values().iterator();
        for ( ; iter.hasNext(); ) {
            sqlCubeFound = (HYAOLAPSQLCube)iter.next();
            if (sqlCubeFound.isSameCube(sqlCube)) return sqlCubeFound;
        }

        // add sqlCube to database object
        m_hshLstCubes.put(sqlCube.getCubeID(), sqlCube); // ... assume unique IDs

        // HashMap.put replaces any cube stored under the same ID that isSameCube did not match.
        return sqlCube;
    }


    /*
     * Connection Pool Manager
     */


    /**
     * Get a JDBC (or JDBC compatible) connection. Each database has its own JDBC connection
     * pool. Utilizes generic, DB independent pooling manager.
     * @param strDriver String representing driver class name
     * @param strURL    String representing the database connect URL
     * @param strUserID String representing user ID for the connection
     * @param strPwd    String representing the password
     * @return a ready Connection 
     *
     * Note: Uses an array of aliases, to map each requested connection
     * to the Pool. This enables the ability to return the
     * pooled connection back using only the reference to the returned
     * connect.
     *
     */
    public Connection getConnection(String strDriver, String strURL,
            String strUserID, String strPwd)
            throws HYAJDBCException {
        Connection  jdbcConn    = null;
        try {
            // all connection parameters are required
            if (   (strDriver   == null)
                                               || (strURL      == null)
                                                                                  || (strUserID   == null)
                                                                                                                            || (strPwd      == null) )
            {
                // Thrown inside the try, so it reaches the HYAJDBCException handler below, is
                // logged, and is rethrown unchanged.
                throw new HYAJDBCException(100, 1, false, m_strResErrorConnStringInvalid);
            }
            // The pool key is all four values joined with no separator: driver "D", URL "U", user
            // "u" and password "p" give "DUup". The same key is stored per connection for
            // releaseConnection.
            String     strPoolName = strDriver + strURL + strUserID + strPwd;
            // first time init (also limits number of pools to 1 pool per logical database...
            if (!m_bPoolInit) {
                // Only the first call creates a pool. The flag is checked again inside the
                // synchronized initConnectionPool, so concurrent first calls build it once; a
                // false result means the next call tries again.
                if (!initConnectionPool(strPoolName, strDriver, strURL, strUserID, strPwd)) {
                    throw new HYAJDBCException(200, 1, false, 14002); //Connection pool creation failed
                }
            }

            // obtain the connection.
            jdbcConn    = m_jdbcConnPool.getConnection(strPoolName);
            // A null connection is not thrown; the caller receives null and an error log entry is
            // written.
            if (jdbcConn != null){
                // store a mapping from connection object (returned) to pool name, for pool purposes.
                addNamedConnection(strPoolName, jdbcConn);
            }else{
                // diagnostic event.
                String strEncryptPool=null;
                String strEncryptDBID=null;
                try{
                    // Logged values go through encryptPwd with key "DIAG". A failure substitutes
                    // "Encrypt-Error" so the log line is still written.
                    strEncryptPool= com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt.encryptPwd("DIAG",strDriver + strURL + strUserID);
                }catch(Exception ex){
                	strEncryptPool="Encrypt-Error";
                }
                try{
                    strEncryptDBID= com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt.encryptPwd("DIAG",strDriver+this.getName() );
                }catch(Exception ex){
                	strEncryptDBID="Encrypt-Error";
                }
                String strOut="Error obtaining a database connection. Null connection returned. Diagnostic details: "+strEncryptDBID  + " --> " + strEncryptPool;
                HYAUtil.logWithTimestamp( strOut ,true);
            }
        } catch (HYAJDBCException ex) {
            // just re-throw it
            HYAUtil.logExceptionDetail(ex, true);
            // diagnostic event.
            String strEncryptPool=null;
            String strEncryptDBID=null;
            // Built from driver, URL and user ID only; the pool name in the try block is out of scope here.
            String strPoolName = strDriver + strURL + strUserID;
            try{
                strEncryptPool= com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt.encryptPwd("DIAG",strPoolName);
            }catch(Exception ex2){
            	strEncryptPool="Encrypt-Error";
            }
            try{
                strEncryptDBID= com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt.encryptPwd("DIAG",strDriver+this.getName() );
            }catch(Exception ex2){
            	strEncryptDBID="Encrypt-Error";
            }
            String strOut="JDBC Exception while obtaining a database connection. This may be simply due to bad input of user-id's, passwords, database URL's, etc. Diagnostic details: "+strEncryptDBID  + " --> " + strEncryptPool;
            HYAUtil.logWithTimestamp( strOut ,true);
            // HYAJDBCException keeps its own code and message; every other Throwable is wrapped in
            // the next handler.
            throw ex;
        } catch (Throwable ex) {
            HYAUtil.logExceptionDetail(ex, true);
            // diagnostic event.
            String strEncryptPool=null;
            String strEncryptDBID=null;
            String strPoolName = strDriver + strURL + strUserID;
            try{
                strEncryptPool= com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt.encryptPwd("DIAG",strPoolName);
            }catch(Exception ex2){
            	strEncryptPool="Encrypt-Error";
            }
            try{
                strEncryptDBID= com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt.encryptPwd("DIAG",strDriver+this.getName() );
            }catch(Exception ex2){
            	strEncryptDBID="Encrypt-Error";
            }
            String strOut="General Exception while obtaining a database connection. This may be simply due to bad input of user-id's, passwords, database URL's, etc. Diagnostic details: "+strEncryptDBID  + " --> " + strEncryptPool;
            HYAUtil.logWithTimestamp( strOut ,true);
            // Covers Errors as well as Exceptions; the original is kept as the cause.
            throw new HYAJDBCException(100, 1, false, m_strResErrorGetConnect, 0, ex);
        }
        return jdbcConn;
    }

    /**
     * After using up the connection provided from the pool, the user should
     * release the connection. Connection will be returned back to the pool.
     * @param conn, the Connection
     */
    public void releaseConnection( Connection conn){
        try{
            // A connection that was not handed out by getConnection, or was already released, has
            // no pool name and is ignored, so a second release does nothing.
            String strConnID = removeNamedConnection( conn );
            if ( strConnID != null){
                m_jdbcConnPool.releaseConnection( strConnID , conn);
            }
        }catch( Throwable ex){
            // Failures are logged and swallowed; releaseConnection never throws.
            HYAUtil.logExceptionDetail(ex, true);
        }
    }



    /**
     * Method to initialize the JDBC connection pool (once per invoked combination)...
     * SHOULD ONLY BE INVOKED ONCE!
     * @param strPoolName   String representing name of the pool
     * @param strDriver  Driver class name
     * @param strURL     URL
     * @param strUserID  user ID
     * @param strPwd     password
     * @throw HYAJDBCException
     * 
     * 
     */
    protected synchronized boolean initConnectionPool(String strPoolName, String strDriver, String strURL,
            String strUserID, String strPwd) throws HYAException {

        String      strTmp;
        Properties  props;
        try {
            // Checked again under the lock, because getConnection reads the flag without
            // synchronization.
            if (!m_bPoolInit) {
                // The connection-to-pool-name map is created only here, on the first init attempt.
                m_hshNamedConnects  = new HashMap(10,.75f);  // track some connections to various databases, initial size = 10

                // encrypt password first. The encrypted pwd will be needed for subsequent
                // reconnections inside the pool.  JDBC connection pointers will have to
                // maintain a handle/reference to the pool name.
                try {
                    // The pool receives the password encrypted with the user ID. The pool name
                    // built by the caller still uses the plain values.
                    strTmp = HYAPwdEncrypt.encryptPwd(strUserID, strPwd);
                    strPwd = strTmp;
                } catch (Throwable ex) {
                    // log the reason, then tell the caller that the pool could not be created
                    if ( strPwd == null){
                        HYAUtil.logWithTimestamp( " Virtual-Cubes: NULL Passwords are NOT supported.",true);
                    }else{
                        HYAUtil.logWithTimestamp( " Virtual-Cubes: Unable to Encrypt password. JDBC Connections NOT functional.",true);
                    }
                    // Code 14002 marks a failed pool creation, the same code getConnection uses
                    // when init returns false.
                    throw new HYAJDBCException( 200, 1, false, 14002, ex);
                }

                // populate the generic properties object, then call the pool manager
                props = new Properties();

                // These keys and the limit constants are what HYAPoolManager.init receives.
                props.setProperty("DBDriver", strDriver);
                props.setProperty("DbURL", strURL);
                props.setProperty("SecurityPrincipal", strUserID);
                props.setProperty("SecurityCredential", strPwd);
                // per pool information
                props.setProperty("poolName", strPoolName);
                props.setProperty("InitConnections", String.valueOf(m_iConnectsInit));
                props.setProperty("MaxConnections", String.valueOf(m_iConnectsMax));
                props.setProperty("TimeoutMillis", String.valueOf(m_iConnectTimeout_mSec));

                // lazy init
                m_bPoolInit = m_jdbcConnPool.init(props);
            }
        }catch (HYAJDBCException ex) {
            HYAUtil.logExceptionDetail(ex, true);
            throw ex;
        }catch(Throwable ex) {
            HYAUtil.logExceptionDetail(ex, true);
            // Any non-JDBC failure during setup is reported as pool creation failure 14002.
            throw new HYAJDBCException( 200, 1, false, 14002, ex);
        } // Connection pool creation failed.
        return m_bPoolInit;
    }

    /** 
     * Build named map of connects to pools
     * returned
     * @param jdbcConn      Connection ref
     * 
     */
    protected synchronized void addNamedConnection(String strPoolName, Connection jdbcConn) {
        // track it in a table... so we can re-assemble pool connection on return...
        // NOTE: this can be optimized out by creating a new class ... return the
        // Connection reference (object), but with teh DB info, pool-info tagged along.
        // The idea here is to keep it lightweight, with no additional overhead...
        // Assumption is that Connection returned is unique for every call to pool
        // manager,... such that a 1-to-1 mapping exists.
        m_hshNamedConnects.put(jdbcConn, strPoolName);
    }

    /** 
     * This method removes the mapping of connect-to-poolname from
     * named-connect structures. Gives a platform unique name
     * of connection to be used to Identify the pool.  See
     * <code>releaseConnection</code> for detail on where
     * this cross-references to.
     * @param jdbcConn      Connection ref
     * 
     */
    protected synchronized String removeNamedConnection(Connection jdbcConn) {
        // Null means the connection is not tracked; releaseConnection then skips returning it to
        // the pool.
        String  strID = null;
        // track it in a table... so we can re-assemble pool connection on return...
        Object obj = m_hshNamedConnects.remove(jdbcConn);
        if ( obj != null)
            strID = (String)obj;
        return strID;
    }

    /**
     * Connections are managed by the pool, so nothing is closed here.
     * Always returns TRUE.
     */
    public Boolean closeConnection(){
        // Nothing is closed here. Connections go back to the pool only through releaseConnection.
        return Boolean.TRUE;
    }

}
