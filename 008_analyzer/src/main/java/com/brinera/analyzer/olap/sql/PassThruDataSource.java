/*
 * Serves OLAP sessions through one lazily created SessionConnector that connect caches and reuses
 * and reset forwards to, and resolves pass-through requests given as XML. resolvePassThru reads
 * the request parameters, then connects level by level from server to database to cube, and runs
 * the request's method name on the processor of the level named by OBJECT_TYPE. A parse failure,
 * an absent parameter or a failed connection at any level ends the walk with null.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.OlapBase;
import com.brinera.analyzer.olap.OlapFetcher;
import com.brinera.analyzer.olap.OlapServerConnector;
import com.brinera.analyzer.olap.OlapServerGateway;
import com.brinera.analyzer.olap.OlapSession;
import com.brinera.analyzer.olap.OlapSqlSource;
import com.brinera.analyzer.olap.common.AbstractOLAPItem;
import com.brinera.analyzer.olap.common.OLAPPassThru;
import com.brinera.analyzer.olap.common.OLAPRequest;
import com.brinera.analyzer.utils.classfactory.ClassSource;
import com.brinera.analyzer.utils.classfactory.SettingsProvider;
import com.brinera.analyzer.utils.classfactory.XMLProperty;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.encryption.EncryptionException;
import com.brinera.analyzer.utils.exception.olap.OlapException;

import java.util.AbstractSequentialList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

public class PassThruDataSource extends AbstractOLAPItem implements OlapServerGateway, OlapSqlSource {

    protected SessionConnector cachedSession = null;
    protected LinkedList pendingList;

    protected ClassSource requestInfo = null;
    
    public PassThruDataSource() {
        resetState();
    }

    /**
     * Connections by name are not offered here; any name gives null.
     */
    public OlapServerConnector connectByName(String sessionName) throws OlapException {
      return null;
    }
    

    protected void resetState() {
        cachedSession = null;
        pendingList = new LinkedList();
        this.requestInfo = null;
    }
   
    /**
     * Stores the given source even when it is null, then reports whether one was given.
     */
    public Boolean checkClassSource(ClassSource requestInfo) {
        this.requestInfo = requestInfo;
        if (requestInfo == null)
            return Boolean.FALSE;
        return Boolean.TRUE;
    }
   
    public Boolean checkSettings(SettingsProvider settingsProvider) {
        if (settingsProvider == null)
            return Boolean.FALSE;
        return Boolean.TRUE;
    }
   
    public void reset() {
        if (cachedSession != null)
            cachedSession.reset();
    }
   
    /**
     * The request is not looked at; the first call creates the connector and later calls return
     * that same instance.
     */
    public OlapServerConnector connect(OLAPRequest request) throws OlapException {
     
    	if (cachedSession != null) {
            return cachedSession;
        }

        cachedSession = new SessionConnector();
        return cachedSession;
     
    }

    public String resolvePassThru(String xmlPassThru) {
            
    	if (xmlPassThru == null)
            return null;
            
        OLAPPassThru passThru = new OLAPPassThru();
        
        if (!passThru.objectFromXML(xmlPassThru).booleanValue())
            return null;

        AbstractSequentialList props = null;
        XMLProperty prop = null;
        String objectType = null;
        String serverId = null;
        String dbId = null;
        String dbUser = null;
        String dbPwd = null;
        String cubeId = null;
        
        if ((props = passThru.getParams()) == null)
            return null;
        
        // Keys are matched exactly and case-sensitively; a repeated key keeps its last value, and
        // unknown or null keys are skipped.
        for (Iterator iter = props.iterator(); iter.hasNext(); ) {
            prop = (XMLProperty)iter.next();
            if (prop.getKey() == null)
                continue;
            if (prop.getKey().equals("OBJECT_TYPE"))
                objectType = prop.getValue();
            else if (prop.getKey().equals("SERVER_ID"))
                serverId = prop.getValue();
            else if (prop.getKey().equals("DB_ID"))
                dbId = prop.getValue();
            else if (prop.getKey().equals("DB_USER"))
                dbUser = prop.getValue();
            else if (prop.getKey().equals("DB_PWD"))
                dbPwd = prop.getValue();
            else if (prop.getKey().equals("CUBE_ID"))
                cubeId = prop.getValue();
        }

        // The password value is decrypted with the user name as input only when both are
        // non-empty; on failure a message is printed and the value stays as read.
        if (dbUser != null && dbUser.length() > 0 && dbPwd != null && dbPwd.length() > 0) {
            try {
                dbPwd = PasswordCrypter.decrypt(dbUser, dbPwd);
            } catch (EncryptionException e) {
                System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
            }
        }
        
        if (objectType == null)
            return null;
        // SQLGEN requests are not run through pass-through and yield null.
        if (objectType.equals("SQLGEN"))
            return null;
            
        OlapServerConnector serverConnector = null;

        try {
            // SERVER_ID only decides whether to connect; its value is not passed on, and connect
            // hands back the cached session connector.
            if (serverId != null)
                serverConnector = connect((OLAPRequest) null);
        } catch (OlapException e) {
            serverConnector = null;
        }
        if (serverConnector == null)
            return null;
        // Each level returns as soon as OBJECT_TYPE names it, so a SERVER request never opens a
        // database connection.
        if (objectType.equals("SERVER"))
            return ((PassThruProcessor)serverConnector.getSession()).execute(passThru.getMethodName());
       
        DatabaseConnector dbConnector = null;
        
        try {
            // Any exception from the database connect, not only OlapException, becomes null.
            if (dbId != null)
                dbConnector = (DatabaseConnector)serverConnector.connect(dbId, dbUser, dbPwd);
        } catch (Exception e) {
            dbConnector = null;
        }
        if (dbConnector == null)
            return null;
        if (objectType.equals("DATABASE"))
            return ((PassThruProcessor)dbConnector.getSession()).execute(passThru.getMethodName());
       
        OlapSession cubeSession = null;
        if (cubeId != null) {
            OLAPRequest cubeRequest = new OLAPRequest();
            cubeRequest.setId(cubeId);
            cubeSession = dbConnector.connect(cubeRequest);
        }
        // A cube session that is absent, whether from no CUBE_ID or a failed connect, is logged
        // with a timestamp and the cube id.
        if (cubeSession == null) {
            Date d = new Date();
            System.out.println(d.toString() + " Error Processing OLAPSQL PassThru Request, Cube Properties not Valid: " + cubeId);
            return null;
        }
        if (objectType.equals("CUBE"))
            return ((PassThruProcessor)cubeSession.getContext()).execute(passThru.getMethodName());
       
        // An OBJECT_TYPE naming no known level falls through to null after the cube connection has
        // been made.
        return null;
    }
       
    public OlapFetcher getService() throws OlapException {

      // Each call creates a new fetcher bound to this source.
      PassThruFetcher fetcher = new PassThruFetcher(this);
        if (fetcher == null)
            return null;
        return fetcher;
    }

    /**
     * This object serves as its own session.
     */
    public OlapBase getSession() {
        return this;
    }
    
}
