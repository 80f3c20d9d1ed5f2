/*
 * Represents one OLAP server endpoint, identified by a name, host and port, and owns the Database
 * objects opened through it. Both getDatabase overloads and getDatabaseInfo go through
 * findOrCreateDatabase. It reuses a stored database whose connection settings match, or connects a
 * new one and keeps it only if the connection opened. getDatabaseInfo also lists the catalog's
 * cube names as an Applications result, and close resets every database and drops the list.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.ConnectionProvider;
import com.brinera.analyzer.olap.IHYAOLAPServerExtended;
import com.brinera.analyzer.olap.ServerExtendedInterface;
import com.brinera.analyzer.olap.common.AbstractOlapDatabase;
import com.brinera.analyzer.olap.common.Applications;
import com.brinera.analyzer.olap.common.ConnectionInfo;
import com.brinera.analyzer.olap.common.Cube;
import com.brinera.analyzer.olap.common.UserInfo;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Server extends AbstractOlapDatabase
        implements ConnectionProvider,
            ServerExtendedInterface {

    protected ServerProvider    provider;
    protected String                name;
    protected Boolean               enabled;
    /**
     * Holds only databases whose connect call reported success. close sets it to null, after which
     * findOrCreateDatabase fails while iterating and reports that as an OlapException with group
     * 100.
     */
    protected LinkedList            databases;

    protected String   host;
    /**
     * The -1 initializer is overwritten by initialize, so a new server starts at localhost:5150
     * until setHost and setPort change it.
     */
    protected int     port = -1;

    public Server() {
        initialize();
    };

    protected void initialize() {
        name = "";
        provider = null;
        enabled = Boolean.FALSE;
        databases = new LinkedList();
 
        host = "localhost";
        port = 5150;
    }

    public String getHost() {
        return host;
    }
    public void setHost(String newHost) {
        host = newHost;
    }

    public int getPort() {
        return port;
    }
    public void setPort(int newPort) {
        port = newPort;
    }

    /**
     * Resets each database, which drops its cube cache and server link, then empties the list. The
     * list object is kept.
     */
    public void closeDatabases() {

        if( null == databases )
            return;

        Iterator  itrDatabases = databases.iterator();
        while( itrDatabases.hasNext() ) {
            ((Database)itrDatabases.next()).reset();
        }
        databases.clear();
    }

    public void close() {
        closeDatabases();
        databases = null;
    }

    public String getName() {
        return name;
    }

    public void setName( String val ) {
        name = val;
    }

    public void setProvider( ServerProvider prv ) {
        provider = prv;
    }

    /**
     * Catalog, host and port come from the connect-info XML, and user name and password from the
     * user-info XML. A null argument or either XML failing to parse raises a group-300
     * OlapException before any lookup happens.
     */
    public com.brinera.analyzer.olap.Database getDatabase( ConnectionInfo connectionDB )
        throws OlapException {

        String      strHost = null;
        int         iPort = 0;
        
        if( null == connectionDB ) {
            throw( new OlapException( 300, 1, false,
                "BAD XML CONNECTION STRING" ) );
        }
        String strXML = connectionDB.getConnectInfo();
        //  Parse the internal connection info
        MsolapConnectInfo connectObj = new MsolapConnectInfo();
        if( !connectObj.objectFromXML(  strXML ) ) {
            throw( new OlapException( 300, 1, false,
                "BAD XML CONNECTION STRING" ) );
        }
        connectObj.getServerName();
        strHost = connectObj.getHostInfo().getHost();
        iPort = connectObj.getHostInfo().getPort();

        //  Parse the connection user info
        strXML = connectionDB.getUserInfo();
        UserInfo userObj = new UserInfo();
        if( !userObj.objectFromXML( strXML ) ) {
            throw( new OlapException( 300, 1, false,
                "BAD XML CONNECTION STRING" ) );
        }
        return findOrCreateDatabase(
                connectObj.getCatalog(),
                userObj.getUserName(),
                userObj.getPassword(),
                strHost,
                iPort );
    }

    /**
     * Uses this server's own host and port for the lookup.
     */
    public com.brinera.analyzer.olap.Database getDatabase(
            String db,
            String userName,
            String password )
        throws OlapException {
        return findOrCreateDatabase( db, userName, password, getHost(), getPort() );
    }

    /**
     * Searches the stored databases in insertion order with matchesConnection and returns the
     * first hit. Otherwise a new Database connects with this Server object, so it reads host and
     * port from this server's fields. The Boolean from connect is auto-unboxed; a failed open
     * returns null and stores nothing. OlapExceptions are logged and rethrown, and any other
     * failure is logged and wrapped with group 100.
     */
    public com.brinera.analyzer.olap.Database findOrCreateDatabase(
            String db,
            String userName,
            String password,
            String serverHost,
            int serverPort )
        throws OlapException {

        Database    olapDB;
        try {
            olapDB = null;
            Iterator  itrDatabase = databases.iterator();
            while( itrDatabase.hasNext() ) {
                olapDB = (Database)itrDatabase.next();
                if( olapDB.matchesConnection( db, userName, password, serverHost, serverPort ) ) {
                    return olapDB;
                }
            }

            Database    newOlapDB = new Database();
	        if( newOlapDB.connect( this, db, userName, password ) )
	            databases.add( newOlapDB );
            else
                newOlapDB = null;

            return newOlapDB;
        }
        catch( OlapException xx ) {
            HYAUtil.logException( xx );
            throw xx;
        }
        catch( Throwable xx ) {
            HYAUtil.logException( xx );
            throw ( new OlapException( 100, 1, false, xx.getMessage(), xx ) );
        }
    }

    /**
     * Parses three layers: the outer ConnectionInfo XML, then the user-info XML and connect-info
     * XML it carries. A failure at any layer raises a group-200 OlapException.
     */
    public Applications getDatabaseInfoFromXml( String xml )
        throws OlapException {

        ConnectionInfo connection = new ConnectionInfo();
        if( !connection.objectFromXML( xml ) ) {
            throw( new OlapException( 200, 1, false, "BAD XML CONNECTION STRING" ) );
        }

        xml = connection.getUserInfo();
        UserInfo userObj = new UserInfo();
        // Parse the user connection info
        if( !userObj.objectFromXML( xml ) ) {
            throw( new OlapException( 200, 1, false, "BAD XML CONNECTION STRING" ) );
        }
        String  strUsername = userObj.getUserName();
        String  strPassword = userObj.getPassword();

        MsolapConnectInfo connectObj = new MsolapConnectInfo();
        if( !connectObj.objectFromXML( connection.getConnectInfo()) ) {
            throw( new OlapException( 200, 1, false, "BAD XML CONNECTION STRING" ) );
        }

        return getDatabaseInfo( connectObj, strUsername, strPassword );
    }

    /**
     * Returns an Applications named after the server, left empty when no database could be opened.
     * Otherwise it holds one Cube entry pairing the catalog name with its cube names, and a
     * non-OlapException failure while listing cube names is wrapped in an OlapException.
     */
    public Applications getDatabaseInfo(
            MsolapConnectInfo connectObj,
            String userName,
            String password )
        throws OlapException {

        if( null == connectObj ) {
            throw( new OlapException( 200, 1, false, "NO CONNECTION INFO PROVIDED" ) );
        }

        Applications olapApps = new Applications( connectObj.getServerName());
        Database olapDb = (Database)findOrCreateDatabase( connectObj.getCatalog(), userName, password,
                connectObj.getHostInfo().getHost(), connectObj.getHostInfo().getPort());

        if( olapDb == null ) {
           return olapApps;
        }

        // Must first get cube names
        List cubeNames = null;
        try {
            cubeNames =  olapDb.getCubeNames();
        }
        catch( OlapException xx ) {
            throw ( xx );
        }
        catch( Throwable xx ) {
            throw ( new OlapException( xx.getMessage(), xx ) );
        }
        olapApps.add( new Cube( olapDb.getName(), cubeNames ) );
        return olapApps;
    }

    public IHYAOLAPServerExtended getExtendedInterface() {
        return this;
    }
}
