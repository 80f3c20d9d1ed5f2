package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.ConnectionProvider;
import com.brinera.analyzer.olap.Database;
import com.brinera.analyzer.olap.OlapConnectable;
import com.brinera.analyzer.olap.OlapCubeView;
import com.brinera.analyzer.olap.OlapDatabaseHandle;
import com.brinera.analyzer.olap.common.AbstractOlapDatabase;
import com.brinera.analyzer.olap.common.ConnectionInfo;
import com.brinera.analyzer.olap.common.UserInfo;
import com.brinera.analyzer.resource.ResourceBundleLoader;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCipher;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.jdbc.JdbcException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.jdbc.independent.ConnectionPool;

import java.sql.Connection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;

/** <p>Implementation of a JDBC-Supported OLAP DATABASE over a JDBC SQL source</p>
 */

public class JdbcOlapDatabase extends AbstractOlapDatabase implements Database, OlapConnectable {

    /** Resource Strings Collection */
   protected ResourceCatalog resources = ResourceBundleLoader.getBundle(ResourceBundleLoader.olapSqlCubeBundle);

    /** Constant Value: 'Connection info' error */
   protected final String invalidConnectMsg = resources.getString("InvalidConnectString");

    /** Constant Value: 'Get connection' error */
   protected final String errorGetConnectMsg = resources.getString("ErrorGetConnect");

    /** Cubes referenced by name */
   protected HashMap cubesByName;

    /** The database name */
   protected String databaseName;

    /** The JDBC SOURCE server */
   protected SqlOlapProvider server;

    /** Collection of Connection Pools By "URL User Password" Key */
   protected HashMap connectionPools;

    /** Collection of Connection Key patterns by Connection OBJECT */
   protected HashMap connectionPoolNames;

    /** 
    * @param provider the jdbc sql olap provider
    */
    public JdbcOlapDatabase(SqlOlapProvider provider) {
        // initialize() sets server to null, so it has to run before setServer2(); the other order
        // would erase the provider.
        initialize();
        setServer2(provider);
    }

    /**
     * Initialize private members
     */
    protected void initialize() {

        databaseName = "";
        cubesByName = new HashMap(13);
        server = null;

        try {
            connectionPools = new HashMap(7, 0.75f);
            connectionPoolNames = new HashMap(13, 0.75f);
        } catch (Throwable e) {}
    }

    /** @return this database */
    public OlapDatabaseHandle getDatabase() {
        return this;
    }

    /**
     * Close Connection Pools and dis-connect Connections
     */
    public void closeAll() {

        // Connections are registered only after their pool exists, so with no pools there is
        // nothing to close. Both maps keep their entries after this method.
        if (connectionPools.isEmpty()) {return;}

        ConnectionPool pool;
        Object val = null;

        // deactivate each connection pool
        for (Iterator i = connectionPools.values().iterator();i.hasNext();) {
            val = i.next();
            pool = (ConnectionPool) val;
            pool.deactivate();
        }

        // close connections.
        if (connectionPoolNames.isEmpty()) {return;}

        Connection conn;
        // Keys of connectionPoolNames are the Connection objects handed out by getConnection and
        // not yet released.
        Iterator e = connectionPoolNames.keySet().iterator();
        while (e.hasNext()) {
            conn = (Connection) e.next();
            try {
                conn.close();
            } catch (Throwable ignored1) {}
        }

    }

    /**
     * Standard interface for allowing an OlapDatabase to send a String for direct processing
     * by the actual provider. Not supported by this database.
     *
     * @param name   An identifier for the pass-through data being sent.
     * @return        always null.
     */
    public String callPassThrough(String name) { return null;  }

    /** @return the cube database name */
    public String getName() {
        return databaseName;
    }

    /** @param name to set to the cube database. */
    public void setName(String name) {
        databaseName = name;
    }

    /**
     * 
     * @param source the source jdbc OLAP server.
     */
    protected void setServer2(ConnectionProvider source) {
        try {
            this.server = (SqlOlapProvider) source;
        } catch (Exception e) {
            this.server = null;
            System.out.println("EXCEPTION IN HYAOLAPSQLDatabase::setServer(...): "+ e.getMessage());
        }
    }

    /**
     * Returns a (possibly empty) collection of the cubes available from this database
     * @return a (possibly empty) <code>List</code> of the cubes available from this database
     */
    public List getCubes() {
        return new LinkedList(cubesByName.values());
    }

    /** returns a particular cube */
    public OlapCubeView getCube(ConnectionInfo info) {

        OlapCube newCube = new OlapCube(this);

        // The connect XML must load the cube, and the user info must parse; its user name and
        // password are then set on the cube.
        if (!newCube.objectFromXML(info.getConnectInfo())) {
            return null;
        }

        // Now, Id like a UserInfo object, so grab it from the data.
        UserInfo newUser = new UserInfo();
        if (!newUser.objectFromXML(info.getUserInfo())) {
            return null;
        }

        newCube.setUserName(newUser.getUserName());
        newCube.setPassword(newUser.getPassword());

        // Check for existing Cube Instance ...
        OlapCube instance;
        // A cube that isSameCube() matches is returned as is, and newCube is dropped without
        // connecting, so repeated requests share one instance.
        for (Iterator i = cubesByName.values().iterator(); i.hasNext();) {
            instance = (OlapCube) i.next();
            if (instance.isSameCube(newCube)) {
                return instance;
            }
        }

        // A failed connect returns null and leaves the cube uncached, so the next request tries
        // again.
        if (!newCube.connect(newCube.getDriver(), newCube.getUrl(), newCube.getUserName(), newCube.getPassword())) {
            return null;
        }

        // Only store new Cube
        cubesByName.put(newCube.getName(), newCube);

        return newCube;
    }

    /** 
    * @param driver as string url.
    * @param url the jdbc provider url.
    * @param login the user login name
    * @param password the user login password.
    */
    public Connection getConnection(String driver, String url, String login, String password)

            throws JdbcException {

        Connection result = null;

        String encryptedKey;
        String encryptedDetails;
        try {

            // All four arguments are required; any null is reported as invalidConnectMsg.
            if (   (driver   == null)
                    || (url      == null)
                    || (login    == null)
                    || (password == null) ) {
                throw new JdbcException(
                100, 1, false, invalidConnectMsg);
            }

            // the pool key is made of all connection arguments, the first three prefixed with
            // their lengths so that different urls and logins never share one pool
            String key = driver.length() + ":" + driver + url.length() + ":" + url
                    + login.length() + ":" + login + password;

            // getConnectionPool() looks the pool up under the lock and creates it only when it
            // does not exist.
            ConnectionPool pool = getConnectionPool(key, driver, url, login, password);

            if (pool == null) {
                throw new JdbcException(
                200, 1, false,
                14002);
            }

            // A null connection is only logged and returned as null, so callers must check for it.
            // Only non-null connections are registered, which lets releaseConnection() find their
            // pool.
            result = pool.getConnection(key);

            if (result != null) {
                registerConnection(key, result);
            } else {

                try {
                    // The log gets PasswordCipher output instead of the raw driver, URL and login;
                    // an encryption failure logs "Encrypt-Error" so the logging step cannot throw.
                    encryptedKey = PasswordCipher.encrypt("ROB", (driver + url + login));
                } catch (Exception e1) { encryptedKey = "Encrypt-Error"; }
                try {
                    encryptedDetails = PasswordCipher.encrypt("ROB", (driver + getName()));
                } catch (Exception e1) { encryptedDetails = "Encrypt-Error"; }
                HYAUtil.logWithTimestamp("Error obtaining a database connection. Null connection "+
                "returned. Diagnostic details: "+ encryptedDetails + " --> " + encryptedKey, true);
            }

        } catch (JdbcException je) {
            // This is for the case where JDBC or other jdbc issues arise.
            HYAUtil.logExceptionDetail(je, true);
            
            // log diagnostic details
            try {
                encryptedKey = PasswordCipher.encrypt("ROB", (driver + url + login));
            } catch (Exception e1) { encryptedKey = "Encrypt-Error"; }
            try {
                encryptedDetails = PasswordCipher.encrypt("ROB", (driver + getName()));
            } catch (Exception e1) { encryptedDetails = "Encrypt-Error"; }
            HYAUtil.logWithTimestamp("JDBC Exception while obtaining a database connection. "+
            "This may be simply due to bad input of user-id's, passwords, database URL's, "+
            "etc. Diagnostic details: "+ encryptedDetails + " --> " + encryptedKey, true);
            // A JdbcException is rethrown unchanged; any other Throwable is wrapped below with
            // errorGetConnectMsg and kept as the cause.
            throw je;
        } catch (Throwable orig) {
            // This is for the case where any other failure arises.
            HYAUtil.logExceptionDetail(orig, true);
            
            // log diagnostic details
            try {
                encryptedKey = PasswordCipher.encrypt("ROB", (driver + url + login));
            } catch (Exception e1) { encryptedKey = "Encrypt-Error"; }
            try {
                encryptedDetails = PasswordCipher.encrypt("ROB", (driver + getName()));
            } catch (Exception e1) { encryptedDetails = "Encrypt-Error"; }
            HYAUtil.logWithTimestamp("General Exception while obtaining a database connection. "+
            "This may be simply due to bad input of user-id's, passwords, database URL's, "+
            "etc. Diagnostic details: "+ encryptedDetails + " --> " + encryptedKey, true);

            throw new JdbcException( 100,
            1, false, errorGetConnectMsg, 0, orig);
        }

        return result;
    }

    /** Release or close the connection */
    public void releaseConnection(Connection conn) {

        try {
            // we must look up the pool by the given connection.
            String name = takePoolName(conn); // remove the connection from the registry.

            // now get the pool by its name.
            ConnectionPool pool;
            synchronized (this) {
                pool = (ConnectionPool) connectionPools.get(name);
            }

            if (pool != null) {

                // the first cube decides whether released connections get closed
                OlapCube cube = null;
                List cubes = getCubes();
                if (cubes != null && !cubes.isEmpty()) {
                    cube = (OlapCube) cubes.get(0);
                }

                // close the released connection for cubes in connection mode 4
                if (conn != null && cube != null && cube.getConnectionMode() == 4) {
                    // A closed connection does not go back to the pool.
                    conn.close();
                } else {
                    pool.releaseConnection(name, conn);
                }
            }
        } catch (Throwable orig) {
            // Release failures are logged and never reach the caller.
            HYAUtil.logExceptionDetail(orig, true);
        }
    }

    /**
     * 
     * @return the connection pool for a given name as a key.
     */
    synchronized protected ConnectionPool getConnectionPool(String key, String driver, String dburl,
    String login, String encryptedPW) throws HYAException {
        // The encryptedPW argument arrives as the plain password and is replaced by
        // PasswordCipher.encrypt(login, encryptedPW) before it goes into the pool settings.
        ConnectionPool result = null;

        try {
            // synchronized so that two threads cannot both create a pool for the same key.

            // See if we already have a pool for this key
            result = (ConnectionPool) connectionPools.get(key);

            if (result == null) {

                try {
                    encryptedPW = PasswordCipher.encrypt(login, encryptedPW);
                } catch (Throwable no) {
                    if (encryptedPW == null) {
                        HYAUtil.logWithTimestamp(" Virtual-Cubes: NULL Passwords are NOT supported.", true);
                    } else {
                        HYAUtil.logWithTimestamp(" Virtual-Cubes: Unable to Encrypt password. "
                        +"JDBC Connections NOT functional.", true);
                    }
                    // Both the null case and the encryption failure end in the same JdbcException,
                    // 200 / 14002.
                    throw new JdbcException(200,
                    1, false, 14002, no);
                }

                Properties settings = new Properties();

                settings.setProperty("DBDriver",          driver);
                settings.setProperty("DbURL",             dburl);
                settings.setProperty("SecurityPrincipal", login);
                settings.setProperty("SecurityCredential",  encryptedPW);
                settings.setProperty("poolName",          key);

                // Each pool opens with 1 connection, grows to at most 10, and uses a 15000 ms (15
                // s) timeout.
                int minSize = 1;
                settings.setProperty("InitConnections", String.valueOf(minSize));

                int maxSize = 10;
                settings.setProperty("MaxConnections",    String.valueOf(maxSize));

                int timeoutMillis = 15000;
                settings.setProperty("TimeoutMillis",     String.valueOf(timeoutMillis));
                result = new ConnectionPool();
                result.configure(settings);

                // The pool is stored only after configure() succeeds; if configure fails there is
                // no entry, and a later call builds the pool again.
                connectionPools.put(key, result);
            }

        } catch (JdbcException jdbcE) {
            HYAUtil.logExceptionDetail(jdbcE, true); throw jdbcE;
        } catch (Throwable orig) {
            HYAUtil.logExceptionDetail(orig, true);
            throw new JdbcException( 200,
            1, false, 14002, orig);
        }

        return result;

    }

    /** Register the database and connection */
    synchronized protected void registerConnection(String key, Connection conn) {
        // There is one entry per connection; registering the same connection again replaces its
        // key.
        connectionPoolNames.put(conn, key);
    }

    /** Removes a connection from the registry and returns its pool key. */
    synchronized protected String takePoolName(Connection conn) {
        Object value = null;
        String name = null;
        value = connectionPoolNames.remove(conn);
        if (value != null) {
            name = (String) value;
        }
        return name;
    }

}
