/*
 * Acts as the top-level provider that keeps one Server per distinct name, host and port. getServer
 * parses the connect-info XML and returns a matching stored server or registers a new one owned by
 * this provider. destroy, also reached through finalize, closes every server and drops the list.
 * getQuery hands out a new MsolapMdxQuery on each call.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.StyledLabel;
import com.brinera.analyzer.olap.common.AbstractOlapDatabase;
import com.brinera.analyzer.olap.common.ConnectionInfo;
import com.brinera.analyzer.olap.ConnectionProvider;
import com.brinera.analyzer.olap.OlapQuery;
import com.brinera.analyzer.olap.OlapProvider;
import com.brinera.analyzer.olap.OlapProviderExtension;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassFactoryToken;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.Iterator;
import java.util.LinkedList;

public class ServerProvider extends AbstractOlapDatabase
        implements OlapProvider,
        StyledLabel {

    protected LinkedList    servers;
    /**
     * Set to false by initialize. isInitialized reports it, and getQuery passes it on as the
     * query's debug flag.
     */
    protected boolean       initialized;
    
    public ServerProvider() {
        initialize();
    };

    /**
     * Runs destroy when the object is finalized. Calling destroy beforehand is harmless because
     * closeServers returns early once servers is null.
     */
    public void finalize() {
        destroy();
    }

    /**
     * Closes each server, which resets its databases, then empties the list but keeps the list
     * object for reuse.
     */
    public void closeServers() {
        if( null == servers )
            return;

        Server dataServer = null;
        Iterator itrServers = servers.iterator();
        while( itrServers.hasNext() ) {
            dataServer = (Server)itrServers.next();
            dataServer.close();
        }
        servers.clear();
    }

    public void destroy() {
        closeServers();
        servers = null;
    }

    protected void initialize() {
        servers = new LinkedList();
        initialized = false;
    }

    /**
     * Both init overloads accept their argument and report success without changing any state.
     */
    public Boolean init( ClassFactory  fact ) {
        return Boolean.TRUE;
    }

    public Boolean init( ClassFactoryToken  tkn ) {
        return Boolean.TRUE;
    }

    public OlapProviderExtension getExtendedInterface() {
        return this;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * A server matches when its name and host are equal ignoring case and its port is equal. For
     * example, "OLAP1" at localhost:5150 matches a stored "olap1" at LOCALHOST:5150. A null
     * argument or unparsable XML gives a group-300 OlapException, and any other failure is wrapped
     * with the same group.
     */
    public ConnectionProvider getServer( ConnectionInfo serverInfo )
        throws OlapException {

        try {
            Server    server = null;
            if (null == serverInfo)
                throw ( new OlapException( 300, 1, false,
                        "BAD XML CONNECTION STRING") );
            
            String xmlConnectInfo = serverInfo.getConnectInfo();
            
            MsolapConnectInfo connObj = new MsolapConnectInfo();
            if (!connObj.objectFromXML(xmlConnectInfo))
                throw ( new OlapException( 300, 1, false,
                        "BAD XML CONNECTION STRING") );

            
            String strServerName    = connObj.getServerName();
            String strHost          = connObj.getHostInfo().getHost();
            int iPort               = connObj.getHostInfo().getPort();
            
            Iterator iterator = servers.iterator();
            while (iterator.hasNext()) {
                server = (Server) iterator.next();
                if (0 == server.getName().compareToIgnoreCase(strServerName)
                        && (server.getPort() == iPort)
                        && (0 == server.getHost().compareToIgnoreCase(strHost)))
                    return (server);
                
            }
            
            //  Create OLAP SERVER
            server =  new Server();
            if (null != server) {
                server.setProvider(this);
                server.setName(strServerName);
                server.setPort(iPort);
                server.setHost(strHost);
                servers.add(server);
            }
            return server;
        }
        
        catch( OlapException xx ) {
            throw ( xx );
        }
        catch( Throwable xx ) {
            throw ( new OlapException( 300, 1,
                    false, xx.getMessage(), xx ) );
        }
    }

    /**
     * Lookup by name alone is not available; every call throws a group-300 OlapException.
     */
    public ConnectionProvider getServerByName( String str )
        throws OlapException {
        throw ( new OlapException( 300, 1, false,
                "UNSUPPORTED METHOD") );
    }

    /**
     * Returns a separate query object per call; any failure while building it becomes a group-300
     * OlapException.
     */
    public OlapQuery getQuery()
        throws OlapException {

            
        MsolapMdxQuery   olapQuery = null;
        try {
            olapQuery =  new MsolapMdxQuery();
            olapQuery.setDebug( isInitialized() );
        }
        catch( Throwable xx ) {
            throw ( new OlapException( 300, 1,
                    false, xx.getMessage(), xx ) );
        }
        return olapQuery;
    }
}
