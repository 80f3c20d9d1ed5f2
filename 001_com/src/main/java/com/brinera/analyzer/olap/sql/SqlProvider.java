/*
 * Acts as the provider entry point for the relational OLAP source: it creates one SqlOlapProvider
 * lazily, reuses it, and can shut down its sessions on destroy. callPassThrough parses an XML
 * lookup request, collects its parameters by key, decrypts the database password, and then
 * forwards the embedded pass-through request to the server, a database or a cube, depending on
 * OBJECT_TYPE. Each level needs the level above it to resolve first, and any missing step makes
 * the call return null.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.ConnectionProvider;
import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.OlapProvider;
import com.brinera.analyzer.olap.ProviderExtendedInterface;
import com.brinera.analyzer.olap.ProviderPassThrough;
import com.brinera.analyzer.olap.Query;
import com.brinera.analyzer.olap.common.AbstractOlapDatabase;
import com.brinera.analyzer.olap.common.ConnectionInfo;
import com.brinera.analyzer.olap.common.LookupResult;
import com.brinera.analyzer.utils.classfactory.Property;
import com.brinera.analyzer.utils.classfactory.ProviderConfig;
import com.brinera.analyzer.utils.classfactory.ProviderProperties;
import com.brinera.analyzer.utils.encryption.pwd.PasswordEncryptor;
import com.brinera.analyzer.utils.exception.encryption.EncryptionException;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.AbstractSequentialList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public class SqlProvider extends AbstractOlapDatabase implements OlapProvider, ProviderPassThrough {
    protected SqlOlapProvider server;
    protected LinkedList sessions;
    protected ProviderConfig config;

    public SqlProvider() {
        this.config = null;
        resetState();
    }

    public ConnectionProvider getServerByName(String str) throws OlapException {
        return null;
    }

    protected void resetState() {
        this.server = null;
        this.sessions = new LinkedList();
        this.config = null;
    }

    /**
     * Stores the configuration as given and reports success only when it is non-null.
     */
    public Boolean init(ProviderConfig providerConfig) {
        this.config = providerConfig;
        return providerConfig == null ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Reports only whether the properties are non-null; nothing is stored.
     */
    public Boolean init(ProviderProperties providerProperties) {
        return providerProperties == null ? Boolean.FALSE : Boolean.TRUE;
    }

    /**
     * Does nothing if getServer was never called.
     */
    public void destroy() {
        if (this.server != null) {
            this.server.closeSessions();
        }
    }

    /**
     * The connection info is ignored; the first call creates the server and every later call
     * returns that same instance.
     */
    public ConnectionProvider getServer(ConnectionInfo connectionInfo) throws OlapException {
        if (this.server != null) {
            return this.server;
        }
        this.server = new SqlOlapProvider();
        return this.server;
    }

    /**
     * Returns null when the string is null, the XML does not parse, there are no parameters, or
     * OBJECT_TYPE is absent.
     */
    public String callPassThrough(String str) {
        if (str == null) {
            return null;
        }
        LookupResult lookupResult = new LookupResult();
        if (!lookupResult.objectFromXML(str)) {
            return null;
        }
        AbstractSequentialList parameters = lookupResult.getParameters();
        if (parameters == null) {
            return null;
        }
        Property property;
        Iterator it = parameters.iterator();
        String objectType = null;
        String serverId = null;
        String dbId = null;
        String dbUser = null;
        String dbPwd = null;
        String cubeId = null;
        String result = null;
        // When a key repeats, its last value wins; keys not listed here are ignored.
        while (it.hasNext()) {
            property = (Property) it.next();
            if (property.getKey() != null) {
                if (property.getKey().equals("OBJECT_TYPE")) {
                    objectType = property.getValue();
                } else if (property.getKey().equals("SERVER_ID")) {
                    serverId = property.getValue();
                } else if (property.getKey().equals("DB_ID")) {
                    dbId = property.getValue();
                } else if (property.getKey().equals("DB_USER")) {
                    dbUser = property.getValue();
                } else if (property.getKey().equals("DB_PWD")) {
                    dbPwd = property.getValue();
                } else if (property.getKey().equals("CUBE_ID")) {
                    cubeId = property.getValue();
                }
            }
        }
        // The password is decrypted only when both the user and the password are non-empty; if
        // decryption fails, a message is printed and the password is passed on unchanged.
        if (!(dbUser == null || dbUser.length() <= 0 || dbPwd == null || dbPwd.length() <= 0)) {
            try {
                dbPwd = PasswordEncryptor.decrypt(dbUser, dbPwd);
            } catch (EncryptionException e) {
                System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
            }
        }
        if (objectType == null) {
            return null;
        }
        // For SQLGEN nothing is forwarded and null is returned.
        if (!objectType.equals("SQLGEN")) {
            ConnectionProvider connectionProvider = null;
            try {
                // SERVER_ID must be present, but its value is not used; getServer ignores its
                // argument.
                if (serverId != null) {
                    connectionProvider = getServer(null);
                }
            } catch (OlapException e) {
                connectionProvider = null;
            }
            if (connectionProvider == null) {
                return null;
            }
            if (objectType.equals("SERVER")) {
                result = ((SqlPassThrough) connectionProvider.getExtendedInterface()).callPassThrough(lookupResult.getPassThroughRequest());
            } else {
                JdbcOlapDatabase jdbcOlapDatabase = null;
                // Any exception from the database lookup is swallowed and leads to a null result.
                if (dbId != null) {
                    try {
                        jdbcOlapDatabase = (JdbcOlapDatabase) connectionProvider.getDatabase(dbId, dbUser, dbPwd);
                    } catch (Exception e) {
                    }
                }
                if (jdbcOlapDatabase == null) {
                    return null;
                }
                // Forwarding assumes that the database, server and cube extended interfaces all
                // implement SqlPassThrough; otherwise the cast throws ClassCastException.
                if (objectType.equals("DATABASE")) {
                    result = ((SqlPassThrough) jdbcOlapDatabase.getDatabase()).callPassThrough(lookupResult.getPassThroughRequest());
                } else {
                    Cube cube = null;
                    if (cubeId != null) {
                        ConnectionInfo cubeInfo = new ConnectionInfo();
                        cubeInfo.setConnectInfo(cubeId);
                        cube = jdbcOlapDatabase.getCube(cubeInfo);
                    }
                    // A missing CUBE_ID or an unknown cube is logged with a timestamp; a valid
                    // cube with any type other than CUBE still gives null.
                    if (cube == null) {
                        Date date = new Date();
                        System.out.println(new StringBuffer().append(date.toString()).append(" Error Processing OLAPSQL PassThru Request, Cube Properties not Valid: ").append(cubeId).toString());
                        return null;
                    } else if (objectType.equals("CUBE")) {
                        result = ((SqlPassThrough) cube.getExtendedInterface()).callPassThrough(lookupResult.getPassThroughRequest());
                    }
                }
            }
        }
        return result;
    }

    /**
     * Creates a new JdbcQueryRunner bound to this provider on every call.
     */
    public Query getQuery() throws OlapException {
        JdbcQueryRunner jdbcQueryRunner = new JdbcQueryRunner(this);
        return jdbcQueryRunner == null ? null : jdbcQueryRunner;
    }

    public ProviderExtendedInterface getExtendedInterface() {
        return this;
    }
}
