package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPSQLServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.IHYAOLAPServerExtended;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Server for SQL sources. Login and logout are not supported, and databases are created on demand
 * and cached in m_arrLstDatabases.
 */
public class HYAOLAPSQLServer 
	extends HYAOLAPBase
	implements IHYAOLAPServer, IHYAOLAPSQLServerExtended {

	protected ArrayList m_arrLstDatabases;
	private HashMap m_mapDatabaseKeys = new HashMap();

    /**
     * HYAOLAPSQLServer constructor 
     */
    public HYAOLAPSQLServer() {
        super();
        init();
    }

    /**
     *  isLoggedIn - not supported
     * @return Boolean - false
     */
    public Boolean isLoggedIn() {
        return Boolean.FALSE;
    }

    /**
     *  doLogin - not supported
     * @param usr - Str;
     * @param pwd - Str
     * @param olapDatabase - Str - may be null or be <tt>String</tt> of db name
     * @param url - Str
     * @return Boolean -false
     */
    public Boolean doLogin(String usr, String pwd, String olapDatabase, String url) {
        return Boolean.FALSE;
    }

    /**
     *  doLogout - not supported
     * @return Boolean - false
     */
    public Boolean doLogout() {
        return Boolean.FALSE;
    }   

    protected void init() {
        m_arrLstDatabases = new ArrayList();
    }
    public IHYAOLAPServerExtended getExtendedInterface() {
        return this;
    }
    /**
     * getName - gets name of server
     * @return <tt>String</tt> with server name
     */
    public String getName() {
        // Always the empty string.
        String name = "";
        return name;
    }
    /**
     * getDatabaseNames - gets DB names
     * @return <tt>List</tt> of <tt>String</tt> objects - db names
     */
    public List getDatabaseNames() {
        if (m_arrLstDatabases==null)
            return null;
        
        // Builds a new list of names in cache order; changing it leaves the cache untouched.
        List oRetList = new LinkedList();
        HYAOLAPSQLDatabase db = null;
        Iterator itDBs = m_arrLstDatabases.iterator();
        while(itDBs.hasNext()) {
            db = (HYAOLAPSQLDatabase)itDBs.next();
            oRetList.add(db.getName());
        }
        return oRetList;
    }

    /**
     * getDatabases - gets DBs
     * @return <tt>List</tt> of <tt>IHYAOLAPDatabase</tt> objects - dbs
     */
    public List getDatabases() {
        // Returns the live cache, not a copy.
        return m_arrLstDatabases;
    }
    /**
     * Method getDatabase.
     * @param str
     * @return IHYAOLAPDatabase
     */
    public IHYAOLAPDatabase getDatabase(String str) throws java.rmi.RemoteException {
        //  str is connect XML; parse out the connect info, then call into
        //      canonical form of method
        HYAOLAPXMLConnect oConnect = null;

        
        // Two levels of XML: the connect wrapper holds connect info, which is itself parsed by a
        // cube created with no parent. Either parse failing gives null instead of an exception.
        oConnect = new HYAOLAPXMLConnect();
        if (oConnect.objectFromXML(str)==false)
            return null;
        
        String connectInfo = oConnect.getConnectInfo();

        HYAOLAPSQLCube oSQLCube = new HYAOLAPSQLCube(null);
        if (oSQLCube.objectFromXML(connectInfo)==false)
            return null;
        
        // Delegates so both overloads share one cache.
        return getDatabase(
            oSQLCube.getConnectString(),
            oSQLCube.getUser(),
            oSQLCube.getPassword()
        );
    }
    /**
     * getDatabase - canonical method 
     * @param strDatabase - <tt>String</tt>
     * @param strUser - <tt>String</tt>
     * @param strPassword - <tt>String</tt>
     */
    //  Databases are keyed by the concatenation of connect string, user and password, kept apart
    //  from the database name so that the name list holds no password
    public IHYAOLAPDatabase getDatabase(String strDatabase, String strUser, String strPassword) 
    throws java.rmi.RemoteException {
        // Recreates the cache if it was cleared, so lookups never see a null list.
        if (m_arrLstDatabases==null)
            m_arrLstDatabases = new ArrayList();
        
        // The connect string and user are prefixed with their lengths, so ("ab","c","d") and
        // ("a","bc","d") do not share one database. A null part becomes the text "null".
        String strCompare = String.valueOf(strDatabase).length() + ":" + strDatabase
            + String.valueOf(strUser).length() + ":" + strUser + strPassword;
        HYAOLAPSQLDatabase db = (HYAOLAPSQLDatabase)m_mapDatabaseKeys.get(strCompare);
        if (db != null && m_arrLstDatabases.contains(db))
            return db;
        db = new HYAOLAPSQLDatabase(this);
        if (db==null)
            return null;
        // The name is the connect string; the lookup key is kept in m_mapDatabaseKeys.
        db.setName(strDatabase);
        m_arrLstDatabases.add(db);
        m_mapDatabaseKeys.put(strCompare, db);
        return (IHYAOLAPDatabase)db;
    }
    public String callPassThrough(String str1) {
        // Pass-through is not supported and always returns null.
        return null;

    }
}
