/*
 * Keeps a list of open MSOLAP connections and hands them out, reusing one whose parameters match
 * before it opens a new one. Callers connect either with a ConnectionSpec, whose XML parts are
 * parsed into connect info and user info, or with a catalog, user and password against the pool's
 * own server and port. lookup takes the same path but returns the cube names of the connected
 * catalog wrapped in a ServerDatabases. dispose must come last: it nulls the list, and any later
 * findOrCreateConnection then fails with an OlapException.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.OlapCubeLookup;
import com.brinera.analyzer.olap.OlapKind;
import com.brinera.analyzer.olap.OlapLookupServiceExt;
import com.brinera.analyzer.olap.OlapServerConnector;
import com.brinera.analyzer.olap.common.AbstractOLAPItem;
import com.brinera.analyzer.olap.common.ConnectionSpec;
import com.brinera.analyzer.olap.common.DatabaseCubes;
import com.brinera.analyzer.olap.common.ServerDatabases;
import com.brinera.analyzer.olap.common.UserInfo;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ConnectionPool extends AbstractOLAPItem implements
        OlapServerConnector, OlapLookupServiceExt {
    protected MsolapConnectionFactory provider;
    protected String connectionString;
    protected Boolean initialized;
    /**
     * Pooled MsolapConnection objects in creation order; findOrCreateConnection searches them
     * linearly.
     */
    protected LinkedList connections;
    protected String server;
    protected int port;

    public ConnectionPool() {
        port = -1;
        reset();
    }

    /**
     * Sets the defaults used by connect(String, String, String), server localhost and port 5150.
     * Because the constructor calls reset, 5150 overrides the -1 it assigned just before.
     */
    protected void reset() {
        connectionString = "";
        provider = null;
        initialized = Boolean.FALSE;
        connections = new LinkedList();
        server = "localhost";
        port = 5150;
    }

    public String getServer() {
        return server;
    }

    public void setServer(String s) {
        server = s;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int i) {
        port = i;
    }

    /**
     * Each pooled connection is reset before the list is cleared. A null list, as left by dispose,
     * makes this a no-op.
     */
    public void closeConnections() {
        if (connections == null)
            return;
        Iterator iterator = connections.iterator();
        do {
            if (!iterator.hasNext())
                break;
            MsolapConnection msolapconnection = (MsolapConnection) iterator
                    .next();
            msolapconnection.reset();
        } while (true);
        connections.clear();
    }

    public void dispose() {
        closeConnections();
        connections = null;
    }

    public String getName() {
        return connectionString;
    }

    public void setConnectionString(String s) {
        connectionString = s;
    }

    public void setProvider(MsolapConnectionFactory msolapconnectionfactory) {
        provider = msolapconnectionfactory;
    }

    /**
     * A null spec and every parse failure raise OlapException code 300. The pool match uses the
     * server name from the connect info and the port from its connection properties.
     */
    public OlapCubeLookup connect(ConnectionSpec connectionSpec)
            throws OlapException {
        if (connectionSpec == null)
            throw new OlapException(300, 1, false,
                    "BAD XML CONNECTION STRING");
        String s = connectionSpec.getConnectInfoXml();
        MsolapConnectInfo msolapconnectinfo = new MsolapConnectInfo();
        if (!msolapconnectinfo.objectFromXML(s))
            throw new OlapException(300, 1, false,
                    "BAD XML CONNECTION STRING");
        String s1 = msolapconnectinfo.getServerName();
        String s2 = msolapconnectinfo.getConnProps().getServer();
        int i = msolapconnectinfo.getConnProps().getPort();
        String s3 = connectionSpec.getUserInfoXml();
        UserInfo userinfo = new UserInfo();
        if (!userinfo.objectFromXML(s3))
            throw new OlapException(300, 1, false,
                    "BAD XML CONNECTION STRING");
        return findOrCreateConnection(msolapconnectinfo.getCatalogName(),
                userinfo.getUserName(), userinfo.getPassword(), s1, i);
    }

    /**
     * Uses the pool's configured server and port, which are localhost:5150 unless setServer or
     * setPort changed them.
     */
    public OlapCubeLookup connect(String s, String s1,
                                                     String s2) throws OlapException {
        return findOrCreateConnection(s, s1, s2, getServer(), getPort());
    }

    /**
     * The arguments are catalog, user, password, server and port, in that order. The first pooled
     * connection whose matches returns true is reused. Otherwise a new one is connected, passing
     * this pool, and is kept only if connect returns true, so a failed connect returns null and
     * adds nothing. An OlapException is logged and rethrown; any other Throwable is logged and
     * wrapped as code 100.
     */
    public OlapCubeLookup findOrCreateConnection(String s,
            String s1, String s2, String s3, int i) throws OlapException {
        try {
            MsolapConnection msolapconnection = null;
            Iterator iterator = connections.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                msolapconnection = (MsolapConnection) iterator.next();
                if (msolapconnection.matches(s, s1, s2, s3, i))
                    return msolapconnection;
            } while (true);
            msolapconnection = new MsolapConnection();
            if (msolapconnection.connect(this, s, s1, s2))
                connections.add(msolapconnection);
            else
                msolapconnection = null;
            return msolapconnection;
        } catch (OlapException olaperrorpropertiesexception) {
            HYAUtil.logException(olaperrorpropertiesexception);
            throw olaperrorpropertiesexception;
        } catch (Throwable throwable) {
            HYAUtil.logException(throwable);
            throw new OlapException(100, 1, false,
                    throwable.getMessage(), throwable);
        }
    }

    /**
     * Parses the whole connection spec XML, then its user info and connect info parts. Any failure
     * raises OlapException code 200 before a connection is attempted.
     */
    public ServerDatabases lookup(String s)
            throws OlapException {
        ConnectionSpec connectionSpec = new ConnectionSpec();
        if (!connectionSpec.objectFromXML(s))
            throw new OlapException(200, 1, false,
                    "BAD XML CONNECTION STRING");
        String s1 = connectionSpec.getUserInfoXml();
        UserInfo userinfo = new UserInfo();
        if (!userinfo.objectFromXML(s1))
            throw new OlapException(200, 1, false,
                    "BAD XML CONNECTION STRING");
        String s2 = userinfo.getUserName();
        String s3 = userinfo.getPassword();
        MsolapConnectInfo msolapconnectinfo = new MsolapConnectInfo();
        if (!msolapconnectinfo.objectFromXML(connectionSpec.getConnectInfoXml()))
            throw new OlapException(200, 1, false,
                    "BAD XML CONNECTION STRING");
        return connectWithInfo(msolapconnectinfo, s2, s3);
    }

    /**
     * The result is named after the connect info's server name. If no connection can be made, it
     * comes back holding no databases. Otherwise it holds one DatabaseCubes named after the
     * connection and listing its cube names. Non-OLAP errors from getCubeNames are wrapped in an
     * OlapException.
     */
    public ServerDatabases connectWithInfo(
            MsolapConnectInfo msolapconnectinfo, String s, String s1)
            throws OlapException {
        if (msolapconnectinfo == null)
            throw new OlapException(200, 1, false,
                    "NO CONNECTION INFO PROVIDED");
        ServerDatabases serverdatabases = new ServerDatabases(
                msolapconnectinfo.getServerName());
        MsolapConnection connection = (MsolapConnection) findOrCreateConnection(msolapconnectinfo.getCatalogName(), s, s1, msolapconnectinfo.getConnProps().getServer(), msolapconnectinfo.getConnProps().getPort());
        if (connection == null)
            return serverdatabases;
        List list = null;
        try {
            list = connection.getCubeNames();
        } catch (OlapException olaperrorpropertiesexception) {
            throw olaperrorpropertiesexception;
        } catch (Throwable throwable) {
            throw new OlapException(throwable.getMessage(), throwable);
        }
        serverdatabases.addDatabase(new DatabaseCubes(connection.getName(), list));
        return serverdatabases;
    }

    /**
     * The pool itself serves as the session object.
     */
    public OlapKind getSession() {
        return this;
    }
}
