package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.OlapDatabase;
import com.brinera.analyzer.olap.IHYAOLAPServerExtended;
import com.brinera.analyzer.olap.OlapProvider;
import com.brinera.analyzer.olap.SessionProvider;
import com.brinera.analyzer.olap.common.AbstractOlapDatabase;
import com.brinera.analyzer.olap.common.ConnectionInfo;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SqlOlapProvider extends AbstractOlapDatabase implements OlapProvider, SessionProvider {

    //=========================================================================
    //  Members
    //=========================================================================
    /** Open sessions **/
    protected ArrayList sessions;

    //=========================================================================
    //  Constructors
    //=========================================================================
    /** Constructor
      * Initialize the wrapper
      */
    public SqlOlapProvider() {
        this.initSessions();
    }

    //=========================================================================
    //  Protected Methods
    //=========================================================================
    /** Initialize sessions **/
    protected void initSessions() {
        this.sessions = new ArrayList();
    }

    //=========================================================================
    //  Public Methods
    //=========================================================================
    /** Get extended interface if there is one * */
    public IHYAOLAPServerExtended getExtendedInterface() {
        // The provider serves as its own extension.
        return this;
    }

    /** Closes all open connections 
      */
    public void closeSessions() {
        // Guard
        if (this.getSessions() == null
                || this.getSessions().isEmpty()) {
            return;
        }

        // Each database closes its connections but stays in the list, so a later getDatabase with
        // the same key returns it again.
        for (Iterator i = this.getSessions().iterator(); i.hasNext();) {
            JdbcOlapDatabase sess = (JdbcOlapDatabase) i.next();
            sess.closeAll();
        }
    }

    // ============
    // PASSTHROUGH
    // ============
    public String callPassThrough(String passThroughText) {
        // This always returns null.
        return null;
    }

    // ==============
    // PROPERTIES
    // ==============
    public String getName() {
        return "";
    }

    // ==============
    // METHODS
    // ==============
    public List getSessions() {
        return this.sessions;
    }

    /** Initiates Connection to the data store
      * @parameter ConnectionInfo defines the server, cube, and login information 
      */
    public OlapDatabase getDatabase(ConnectionInfo connInfo) throws RemoteException {
        // Guard
        if (connInfo == null) {
            return null;
        }

        // Decode the connection XML and defer to the string based lookup.
        String strClientInfo = connInfo.getConnectInfo();
        OlapCube cubeInfo = new OlapCube(null);
        boolean decoded = cubeInfo.objectFromXML(strClientInfo);
        // Connection XML that cannot be decoded gives null rather than an exception.
        if (!decoded) {
            return null;
        }

        return this.getDatabase(cubeInfo.getServer(), cubeInfo.getDatabaseName(), cubeInfo.getUser());
    }

    /** Initiates Connection to the data store (used internally)
      * @parameter server server information
      * @parameter database name of the model or cube
      * @parameter user user name
      * @return OLAPDatabase reference (MultiDimensional Database)
      */
    public OlapDatabase getDatabase(String server, String database, String user) throws RemoteException {
        // The list is recreated when null, so lookups work even if initSessions left none.
        if (this.sessions == null) {
            this.sessions = new ArrayList();
        }

        // The key prefixes server and database with their lengths, so different pairs never
        // share one session for the same user.
        String key = String.valueOf(server).length() + ":" + server
                + String.valueOf(database).length() + ":" + database + user;

    // Find the database
        JdbcOlapDatabase temp = null;
        for (Iterator i = this.sessions.iterator(); i.hasNext();) {
            temp = (JdbcOlapDatabase) i.next();
            // Sessions are reused by key, so each cached database's name must stay the key set
            // below.
            if (temp.getName().compareTo(key) == 0) {
                return temp;
            }
        }

        // Get a new provider for it
        JdbcOlapDatabase i = new JdbcOlapDatabase(this);
        if (i == null) {
            return null;
        } else {
            i.setName(key);
            this.sessions.add(i);
        }
        return i;
    }
}
