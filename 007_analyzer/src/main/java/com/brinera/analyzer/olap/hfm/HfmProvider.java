/*
 * Keeps one HfmServer per host name for this provider and hands each out again on later lookups.
 * getServer reads the host from a server spec's XML, while getServerByName takes it directly.
 * Either one returns the registered server or creates, links and registers a new one. destroy
 * destroys every registered server and drops the list. getQuery builds a fresh query runner whose
 * tracing and debug settings come from the ready and closed flags.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.DimensionInfo;
import com.brinera.analyzer.olap.OlapConnection;
import com.brinera.analyzer.olap.OlapExtendedInterface;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.ExtendedInterface;
import com.brinera.analyzer.olap.common.OlapCubeBase;
import com.brinera.analyzer.olap.common.ServerSpec;
import com.brinera.analyzer.olap.common.OlapXmlObject;
import com.brinera.analyzer.utils.classfactory.ClassFactory;
import com.brinera.analyzer.utils.classfactory.ClassFactoryTarget;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.Iterator;
import java.util.LinkedList;

public class HfmProvider extends OlapCubeBase implements OlapConnection, DimensionInfo {

    // servers: maintain a list of opened servers
    
    protected LinkedList        servers;
    protected String     serverName;

    /**
     * Besides isReady, this flag sets tracing on every runner made by getQuery.
     */
    protected boolean     ready;
    /**
     * Besides isClosed, this flag sets debug mode on every runner made by getQuery.
     */
    protected boolean     closed;
    
   public HfmProvider() {
        
        // Starts with an empty server list, so lookups work right after construction.
        reset();
    }
    
    public void finalize() {
        destroy();
    }

    public void closeServers() {
        if ( null != servers ) {
            for ( Iterator itr = servers.iterator(); itr.hasNext(); ) {
                HfmServer server = (HfmServer) itr.next();
                // Each server is destroyed before the list is cleared, so none stays registered
                // once torn down.
                server.destroy()  ;
                
            }
            servers.clear();
        }
    }
    
    public void destroy() {
        
        closeServers();
        
        // After this, only reset assigns a new list, and reset is called only from the
        // constructor.
        servers        = null;
      
    }
    
    protected void reset() {
        servers        = new LinkedList();
        serverName     = null;
        ready          = false;

        closed         = false;
        
    }
    

    /**
     * The result depends only on whether the argument is null; the factory is not otherwise read.
     */
    public Boolean init(ClassFactory classFactory) {
        if ( null == classFactory )
            return Boolean.FALSE;
        
        return Boolean.TRUE;
    }

    public Boolean init(ClassFactoryTarget classFactory) {
        if ( null == classFactory )
            return Boolean.FALSE;
        
        return Boolean.TRUE;
    }

    /**
     * @return this
     */
    public OlapExtendedInterface getExtendedInterface() {
        // The provider serves as its own extended interface.
        return this;
    }

    /**
     *
     * @param server
     */
    public void setServerName(String server) {
        this.serverName = server;
    }

    /**
     * 
     * @return the server name
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * @return Returns the ready.
     */
    public boolean isReady() {
        return ready;
    }
    /**
     * @param ready The ready to set.
     */
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    /**
     * @return Returns the closed.
     */
    public boolean isClosed() {
        return closed;
    }
    /**
     * @param closed The closed to set.
     */
    public void setClosed(boolean closed) {
        this.closed = closed;
    }


    public OlapServer getServer(ServerSpec serverSpec) throws OlapException {

        // A null spec gives null rather than an exception.
        if ( null == serverSpec )
            return null;

        String xmlform = serverSpec.getServerXml();
        OlapXmlObject serverInfo = new OlapXmlObject();
        // The host name comes from parsing the spec's XML, not from the spec object itself.
        serverInfo.objectFromXML(xmlform);
        String host = serverInfo.getHostName();

        HfmServer olapServer = null;

        // connect :
        Iterator dbIterator = servers.iterator();
            
        while (dbIterator.hasNext()) {
            HfmServer server = (HfmServer) dbIterator.next();
            // Matching is exact and case-sensitive, and a null host matches a server whose name is
            // null. For example, host "fin01" matches a server named "fin01" but not "FIN01".
            if ( null == host ? null == server.getName() : host.equals( server.getName() ) ) {
        
                olapServer = server;
                break;
            }
        }

        // When no match is found, a new server is linked back to this provider, named after the
        // host and added to the list, so the next call with the same host reuses it.
        if ( null == olapServer ) {
                try {
                // not found
                olapServer = new HfmServer();
                if ( null != olapServer ) {
                    olapServer.setProvider( this );
                    olapServer.setName( host );
                    servers.add( olapServer );
                }
            }
            catch( Throwable ex) {
                // Any failure while creating the server is rethrown as an OlapException carrying
                // the cause and its message.
                OlapException ole = new OlapException( 300, 
                                                       1,
                                                       false,
                                                       ex.getMessage(), ex );
                throw ole;
                
            }
        }

        return olapServer;

    }


    public OlapServer getServerByName(String host) throws OlapException {
        // Null, empty or all-blank names give null. The trim is only for this check, so " fin01"
        // is still compared untrimmed and will not match "fin01".
        if (host == null || host.trim().length() == 0)
            return null;
        HfmServer olapServer = null;
        Iterator it = servers.iterator();
        while (it.hasNext()) {
            HfmServer server = (HfmServer) it.next();
            if (host.equals( server.getName() ) ) {    
                olapServer = server;
                break;
            }
        }
        if (null == olapServer) {
            try {
                olapServer = new HfmServer();
                if (null != olapServer) {
                    olapServer.setProvider( this );
                    olapServer.setName( host );
                    servers.add( olapServer );
                }
            }
            catch( Throwable ex) {
                OlapException ole = new OlapException( 300, 
                        1,
                        false,
                        ex.getMessage(), ex );
                throw ole;                
            }
        }
        return olapServer;
    }

    public ExtendedInterface getQuery() throws OlapException {
        try {

            HfmQueryRunner query = new HfmQueryRunner();
            // Tracing follows the ready flag and debug mode follows the closed flag.
            query.setTracing( isReady() );
            query.setDebugMode( isClosed() );
            return query;
        }
        catch( Throwable ex) {
            // A failure while building the runner is wrapped the same way as in getServer.
            OlapException ole = new OlapException( 300, 
                                                   1,
                                                   false,
                                                   ex.getMessage(), ex );
            throw ole;
        }
    }

    
 }
