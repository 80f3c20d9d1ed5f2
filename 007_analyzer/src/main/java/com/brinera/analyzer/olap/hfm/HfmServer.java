/*
 * Represents one HFM server host: it opens and caches per-application database drivers and lists
 * the applications visible to a user. getDatabase unpacks an application name and credentials from
 * specification XML and passes them to openDatabase. openDatabase reuses a cached AdmDriver when
 * it matches the application, user and password; otherwise it connects a new one and caches it
 * only on success. listApplications opens a short-lived administration connection, thin through
 * the provider's server name when one is set and native otherwise, reads the application names and
 * closes the connection in a finally block. The provider must be set before either path runs,
 * because both read the remote server name from it.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.Database;
import com.brinera.analyzer.olap.ServerExtension;
import com.brinera.analyzer.olap.EssbaseCube;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.common.ConnectionSpec;
import com.brinera.analyzer.olap.common.OlapCubeBase;
import com.brinera.analyzer.olap.common.OlapXmlObject;
import com.brinera.analyzer.olap.common.ServerSpec;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPConnectionURL;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.adm.HssAdm;
import com.brinera.ap.adm.HssAppWrapper;
import com.brinera.ap.adm.HssCompositeObject;
import com.brinera.ap.adm.HssServer;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This class represents an HFM server and keeps the databases opened on it.
 */ 
public class HfmServer  extends OlapCubeBase implements OlapServer, ServerExtension {

    /**
     * Host name used both as the cache key in HfmProvider and as the server the administration
     * connection opens against.
     */
    protected String name = "";

    protected HfmProvider provider = null;
    protected Boolean enabled = new Boolean(false);
    /**
     * Holds only drivers whose connect call succeeded; closeDatabases resets and removes them.
     */
    protected LinkedList databases = new LinkedList();

    /**
     * Handed to IAPIterator.item on each step of the application listing.
     */
    int[] indexHolder = new int[1];
    
    /**
     * Used as the native driver, or as the remote driver when connecting in thin mode.
     */
    protected String driverName = "HsvADMDriver";


    public HfmServer() {
        super();
    }

    /**
     * Release and reset all the databases managed by this object
     *  
     */
    public void closeDatabases() {
        if (databases != null) {
            Iterator itr = databases.iterator();
            while (itr.hasNext()) {
                AdmDriver db = (AdmDriver)itr.next();
                db.reset();
            }
            databases.clear();
        }
    }


    /**
     * Release and clear all fields managed by this object
     *  
     */
    public void destroy() {
        closeDatabases();

        // After destroy the list is null, so openDatabase fails and reports the failure as an
        // OlapException.
        databases = null;
    }

    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setProvider(HfmProvider provider) {
        this.provider = provider;
    }

    public Database getDatabase(ServerSpec serverSpec) throws OlapException {

        String serverSpecXML = serverSpec.getServerXml();
        OlapXmlObject serverInfo = new OlapXmlObject();
        serverInfo.objectFromXML(serverSpecXML);
        // The application name comes from the server XML, while user, password and security token
        // come from the connection XML nested in the same specification.
        String applicationName = serverInfo.getApplicationName();

        String connectionSpecXML = serverSpec.getConnectionXml();
        ConnectionSpec connectionSpec = new ConnectionSpec();
        connectionSpec.objectFromXML(connectionSpecXML);


        Database db = openDatabase(  applicationName, 
                connectionSpec.getUserName(),
                connectionSpec.getPassword(),
                connectionSpec.getCssToken(),
                connectionSpec.getCssConfigUrl() );

        return db;
    }


    /**
     * Opens a database of this server with user name and password authentication.
     *
     * @param application
     * @param user
     * @param pwd
     * @return the opened database, or null if the connection failed
     * @throws OlapException 
     */
    public Database getDatabase(String application, String user, String pwd) throws OlapException {
        // Passes null for the security token and its config URL, leaving user name and password as
        // the only credentials.
        return openDatabase(application, user, pwd, null, null);
    }

    public Database openDatabase(   String applicationName, 
            String userName, 
            String password,
            String cssToken, 
            String cssConfigUrl ) throws OlapException {

        Database            database        =  null;
        AdmDriver  driver = null;

        try {

            // iterate over already opened databases

            for ( Iterator dbIterator = databases.iterator(); dbIterator.hasNext(); ) {
                // The match covers application, user and password only, so a request that differs
                // just in security token reuses the cached driver.
                driver = (AdmDriver) dbIterator.next();

                // check matches
                if ( driver.matches( applicationName, userName, password ) )
                    return driver;

            }

            // build a new driver

            driver = new AdmDriver();

            if ( null != driver ) {

                // The driver gets the provider's server name, which is null when no remote server
                // is configured.
                driver.setRemoteServer( getRemoteServer() );

                // connect
                boolean connected = driver.connect( this, applicationName, userName, password, cssToken, cssConfigUrl );
                // A failed connection is not cached, and the method returns null instead of
                // throwing.
                if ( connected )
                    databases.add( driver );
                else
                    driver = null;
                database = driver;

            }
        }
        catch( OlapException ex) {
            HYAUtil.logException( ex );
            // Both catch blocks log and rewrap, so callers always see an OlapException holding the
            // original message and cause, even when the cause was already an OlapException.
            OlapException oloex = new OlapException( 100, 
                    1,
                    false,
                    ex.getMessage(), ex );
            throw oloex;

        }
        catch( Throwable ex) {
            HYAUtil.logException( ex );
            OlapException oloex = new OlapException( 100, 
                    1,
                    false,
                    ex.getMessage(), ex );
            throw oloex;
        }

        return database;
    }

    public List listApplicationsFromXml(String databaseSpecXML) throws OlapException {
        List                  applications = null;

        ServerSpec serverSpec = new ServerSpec();
        serverSpec.objectFromXML(databaseSpecXML);

        String connectionSpecXML = serverSpec.getConnectionXml();

        ConnectionSpec connectionSpec = new ConnectionSpec();
        connectionSpec.objectFromXML(connectionSpecXML);

        // strip a leading domain from the user name
        String userName = connectionSpec.getUserName();
        int index = userName.indexOf("\\");
        if (index >= 0) 
            userName = userName.substring(index + 1);


        applications = listApplications(    userName,
                connectionSpec.getPassword(),
                connectionSpec.getCssToken(),
                connectionSpec.getCssConfigUrl() );

        return applications;
    }


    public List listApplications(   String userName, 
            String password,
            String cssToken,
            String cssConfigUrl ) throws OlapException {

        HssServer            admServer       = null;
        LinkedList            applications    = new LinkedList();

        // User and password are used only when both are non-blank; otherwise the connection
        // authenticates with the security token and config URL, even if one of the two was given.
        boolean useUserAuth =   (    null != userName 
                && userName.trim().length() > 0 
                && null != password 
                && password.trim().length() > 0 );        
        
        try {
            String remoteServer = provider.getServerName();

            try {
              // A failure to set the key is ignored and the connection is still attempted.
              HssAdm.setLicenseKey("<HSS_LICENSE_KEY>");
            } catch (APException ap) {
              // ignored
            }
            
            admServer = new HssServer( name );
            IAPConnectionURL url = admServer.createURL();
            
            // A configured remote server switches the URL to a thin connection through the remote
            // session driver, with driverName passed as the remote driver.
            if ( remoteServer != null ) {
                url.setType("thin");
                url.setDriver("com.brinera.ap.adm.HssConnSessionRemote");
                url.setRemoteServer( remoteServer );
                url.setRemoteDriver( driverName );
            }
            else {
                url.setType("native");
                url.setDriver( driverName );
            }
                
            if (useUserAuth) {
                url.setUser(userName);
                url.setPassword(password);
            }
            else {
                url.setCSSToken(cssToken);
                url.setCSSConfigFileURL(cssConfigUrl);
            }            
                        
            if (HYAUtil.isDebugEnabled()) {
                String urlStr = url.toString();
                StringBuffer sbuf = new StringBuffer( "getting admServer with URL : ")
                                    .append(urlStr);
                HYAUtil.logDebug(sbuf.toString());

            }
            /*
             * Connect to AP Server
             */
            admServer.openConnection( url );
            
            // Each AppWrapper child of the server contributes its name, in iterator order.
            IAPIterator apIter = ((HssCompositeObject)admServer).getChildIterator("AppWrapper");
            for (apIter.first(); !apIter.done(); apIter.next())
                applications.add((((HssAppWrapper)apIter.item(indexHolder)).getName()));            
        } catch (Throwable t) {
            HYAUtil.logException(t);
            OlapException ole = new OlapException( 100, 
                    1,
                    false,
                    t.getMessage(), t );
            throw ole;            
        } 
        finally {
            // The connection is closed on success and on failure; a failure while closing is only
            // logged, so it never replaces the result or the original exception.
            if (null != admServer) {
                try {
                  admServer.closeConnection();
                  admServer = null;
                }
                catch (APException ex) {
                  HYAUtil.logException(ex);
                }
            }
        }

        return applications;
    }    

    public EssbaseCube getExtendedInterface() {
        return this;
    }

    /**
     * @return the provider's server name, used as remote server for thin connections
     */
    public String getRemoteServer() {
        // Throws NullPointerException if no provider was set.
        return provider.getServerName();
    }

}
