package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPSQLServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.IHYAOLAPServerExtended;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Has no login session. Database objects are created on demand and cached by their connect
 * details.
 */
public class HYAOLAPSQLServer extends HYAOLAPBase implements IHYAOLAPServer,IHYAOLAPSQLServerExtended
{
    protected ArrayList m_arrLstDatabases;
    private HashMap m_mapDatabaseKeys = new HashMap();

    public HYAOLAPSQLServer( String strXMLParserClassName )
    {
        super();
        setXMLParserClass( strXMLParserClassName );
        init();
    }
    /**
    * Return if we are logged in or not
    * @return          always false
    */
    public Boolean isLoggedIn()
    {
        return(Boolean.FALSE);
    }//end of isLoggedIn()

    /**
    * Login.
    * @return          always false
    */
    public Boolean doLogin(String serverName, String dbName, String userName, String password)
    {
        return(Boolean.FALSE);
    }//end of doLogin()

    /**
    * Logout.
    * @return          always false
    */

    public Boolean doLogout()
    {
        return(Boolean.FALSE);
    }//end of doLogout()


 /**
    * Virtual Routine, performed implementation dependent routines at construction/cleanup time.
    */
    protected void init()
    {
        m_arrLstDatabases = new ArrayList();
    }//end of init

    public IHYAOLAPServerExtended getExtendedInterface()
    {
        return(this);
    } //end of getExtendedInterface()


    /**
    * Pass-through call, not supported.
    * @param  strXmlOlapPassThru XML String from/(to) client
    * @return                    always null
    */
    public String callPassThrough(String strXmlOlapPassThru)
    {
        return(null);
    }


    public String getName()
    {
        return( "" );
    }

    /**
    * Retrieve the names of all the databases of this server.
    * @return          list of database names, or null if there is no database list.
    */
    public List getDatabaseNames()
    {
        // Each name is the plain database name set in getDatabase.
        if(m_arrLstDatabases == null)
            return(null);

        LinkedList lstNames = new LinkedList();

        HYAOLAPSQLDatabase sqlDB = null;
        for(Iterator iter = m_arrLstDatabases.iterator(); iter.hasNext(); )
        {
            sqlDB = (HYAOLAPSQLDatabase) iter.next();
            lstNames.add(sqlDB.getName());
        } //end of iterating all the dbs

        return(lstNames);
    }//end of getDatabaseNames()

    /**
    * Retrieve all the databases of this server.
    * @return          list of HYAOLAPSQLDatabase
    */
    public List getDatabases()
    {
        // Returns the live list, not a copy, so changes made by callers alter this server's cache.
        return(m_arrLstDatabases);
    }//end of getDatabases()


    /**
    * Retrieve the database of a given XML version of a HYAOLAPXMLConnect.
    */
    public IHYAOLAPDatabase getDatabase(String strOlapXmlConnect) throws RemoteException
    {
        // Parses the outer connect XML, then its connect info as a cube, and reuses that cube's
        // connect string, user and password. Returns null if either parse fails.
        HYAOLAPXMLConnect olapConn = new HYAOLAPXMLConnect();
        if(((HYAXMLBase) olapConn).objectFromXML(strOlapXmlConnect) == false)
            return (null);

        String strConnectXML = olapConn.getConnectInfo();
        // This cube has no parent and is used only to read the connection fields.
        HYAOLAPSQLCube sqlCube = new HYAOLAPSQLCube(null, getXMLParserClass());
        if(((HYAXMLBase) sqlCube).objectFromXML(strConnectXML) == false)
            return (null);

        return (getDatabase(sqlCube.getConnectString(),sqlCube.getUser(),sqlCube.getPassword()));
    }//end of getDatabase(..)

    public IHYAOLAPDatabase getDatabase(String strDbName, String strUserName, String strPassword) throws RemoteException
    {
        if(m_arrLstDatabases == null)
            m_arrLstDatabases = new ArrayList();

        // Cache key of the separate name, user and password. The comparison below is
        // exact and case-sensitive, so every later call with the same key returns the first
        // database created for it.
        List lstDBKey = Arrays.asList(new String[] { strDbName, strUserName, strPassword });
        Object objCachedDB = m_mapDatabaseKeys.get(lstDBKey);

        HYAOLAPSQLDatabase olapDB = null;
        for(Iterator iter = m_arrLstDatabases.iterator(); iter.hasNext(); )
        {
            olapDB = (HYAOLAPSQLDatabase) iter.next();

            if(olapDB == objCachedDB)
                return (olapDB);
        } //end of iterating all the dbs

        // The new database is named with the plain database name; the key is kept separately.
        olapDB = new HYAOLAPSQLDatabase(this, getXMLParserClass());
        if(olapDB == null)
            return (null);

        // Save this new database in our database list
        olapDB.setName(strDbName);
        m_arrLstDatabases.add(olapDB);
        m_mapDatabaseKeys.put(lstDBKey, olapDB);

        return (olapDB);
    }//end of getDatabase(..)
}//end of class HYAOLAPSQLServer
