/*
 * Provides administrative access to one OLAP server. It keeps a cache of connected database
 * objects. For each metadata or user-management request it opens a short-lived HssServer
 * connection, queries or acts on it, and closes it in a finally block. Overloads that take an XML
 * connect string parse it into HYAOLAPXMLConnect, then parse its nested user-info (and, where
 * needed, connect-info) XML before delegating to the name-and-password overloads. setOLAPGen has
 * to run before any connecting call, because it copies the EES settings that getHssServer and
 * changePassword read to choose between the EES driver and the native driver.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.IHYAOLAPServerExtended;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseCubeList;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.IAPNamedObject;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.IAPTransaction;
import com.brinera.ap.adm.HssAdm;
import com.brinera.ap.adm.HssAppWrapper;
import com.brinera.ap.adm.HssCompositeObject;
import com.brinera.ap.adm.HssNamedObject;
import com.brinera.ap.adm.HssServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.regexp.RE;
import org.apache.regexp.RESyntaxException;

/**
 * Implements the plain server interface and the extended admin interfaces itself, which is why
 * getExtendedInterface can simply return this instance.
 */
public class HYAOLAPADMServer extends HYAOLAPADMBase implements IHYAOLAPServer, IHYAOLAPADMServerExtended, IHYAOLAPADMBase
{
    /**
     * Starts with no general connection info, a logged-out flag and an empty database cache.
     * m_bUseEES keeps its Java default of false until setOLAPGen is called, so connections go
     * through the native driver by default.
     */
    public HYAOLAPADMServer()
    {
        m_OLAPGen                  = null;
        m_bLoggedIn                = Boolean.valueOf(false);
        m_lDatabases               = new LinkedList();
    }

    /**
     * Clear
     */
    public void clear()
    {
        // Each cached database is destroyed before the list is emptied, so a database a caller
        // obtained from getDatabase or getDatabases must not be used after clear. The null check
        // lets clear run again after destroy has nulled the list.
        if (m_lDatabases != null)
        {
            Iterator ldi = m_lDatabases.iterator();
            while (ldi.hasNext())
            {
                 HYAOLAPADMDatabase database = (HYAOLAPADMDatabase) ldi.next();
                 database.destroy();
            }
            m_lDatabases.clear();
        }
    }

    /**
     * Destroy
     */
    public void destroy()
    {
        // clear must run first so every cached database is destroyed. Afterwards m_lDatabases is
        // null, so getDatabase and getDatabaseNames would throw NullPointerException and
        // getDatabases returns null: the object is not meant to be reused.
        clear();
        m_lDatabases = null;
    }

    /**
     * Get the server name.
     */
    public String getName()
    {
        return m_strServerName;
    }

    /**
     * Set the server name.
     */
    public void setServerName(String strServerName)
    {
        m_strServerName = strServerName;
    }

    /**
     * Set the general OLAP connection info.
     */
    public void setOLAPGen(HYAOLAPADMGen gen)
    {
        m_OLAPGen = gen;
        // The EES settings are copied only when checkUseEES returns true. Otherwise the EES string
        // fields keep whatever they held before, but they are ignored because every reader checks
        // m_bUseEES first.
        if (m_OLAPGen != null)
        {
            m_bUseEES = m_OLAPGen.checkUseEES();
            if (m_bUseEES)
            {
                m_strEESDriverName     = m_OLAPGen.getEESDriverName();
                m_strEESServerName     = m_OLAPGen.getEESServerName();
                m_strEESLocale         = m_OLAPGen.getEESLocale();
                m_strEESDomain         = m_OLAPGen.getEESDomain();
                m_strEESORBType        = m_OLAPGen.getEESORBType();
                m_strEESPort           = m_OLAPGen.getEESPort();
                m_strEESUseConnPool    = m_OLAPGen.getEESUseConnPool();
                m_strEESConnPerOp      = m_OLAPGen.getEESConnPerOp();
                m_strEESUseCluster     = m_OLAPGen.getEESUseCluster();
                m_strEESUseReportOption= m_OLAPGen.getEESUseReportOption();
            }
        }
        else
        {
            // Passing null switches EES off, so later connections use the native driver with
            // m_strServerName as the host.
            m_bUseEES = false;
        }
    }

    /**
     * Get the general OLAP connection info.
     */
    public HYAOLAPADMGen getOLAPGen()
    {
        return m_OLAPGen;
    }

    /**
     * Get whether we are logged in or not.
     */
    public Boolean isLoggedIn()
    {
        // Returns a new Boolean with the same value rather than the field itself, so callers never
        // hold the instance stored here.
        return Boolean.valueOf(m_bLoggedIn.booleanValue());
    }

    /**
     * Do a login.
     */
    public Boolean doLogin(String strUserName, String strPassword, String strDatabaseName, String strExtraConnectInfo)
    {
return null;
    }

    /**
     * Do a logout.
     */
    public Boolean doLogout()
    {
return null;
    }

    /**
     * Get the OLAP database object from an XML string.
     */
    public IHYAOLAPDatabase getDatabase(String strXMLConnectInfo)
        throws HYAOLAPException
    {
        // Objectify the input.
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        // The outer XML carries two nested XML strings. From the connect info only the application
        // name is used, and it becomes the database name. The user info supplies the user name and
        // password.
        String strDBConnectInfo = nc.getConnectInfo();

        HYAOLAPADMConnectInfo ci = new HYAOLAPADMConnectInfo();
        ((HYAXMLBase) ci).objectFromXML(strDBConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);

        return getDatabase(ci.getAppName(), ui.getUserName(), ui.getPassword());
    }

    /**
     * Get the OLAP database object from a database name, username, and password.
     */
    public IHYAOLAPDatabase getDatabase(String strDatabaseName, String strUserName, String strPassword)
        throws HYAOLAPException
    {
        // The result is null only when connect returns false; every exception path rethrows
        // instead.
        HYAOLAPADMDatabase database = null;

        try
        {
            // First see if we have the database in the list.
            // If it is in the list already, return it.
            Iterator ldi = m_lDatabases.iterator();
            while (ldi.hasNext())
            {
                database = (HYAOLAPADMDatabase) ldi.next();
                if (database.matchDatabase(strDatabaseName, strUserName, strPassword))
                {
                    return database;
                }
            }

            // Didn't find it, so go get it.
            database = new HYAOLAPADMDatabase();
            if (database != null)
            {
                if (database.connect(this, strDatabaseName, strUserName, strPassword))
                {
                    m_lDatabases.add(database);
                }
                else
                {
                    database = null;
                }
            }
        }
        catch (HYAOLAPException oe)
        {
            // Every failure is logged and rethrown as a new HYAOLAPException carrying the original
            // message and cause, including one that was already a HYAOLAPException. Callers
            // therefore see one uniform exception shape.
            HYAUtil.logException((Exception) oe);
            database = null;
            throw new HYAOLAPException(100, 1, false, ((HYAException) oe).getMessage(), (Exception) oe);
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            database = null;
            throw new HYAOLAPException(100, 1, false, e.getMessage(), e);
        }

        return database;
    }

    /**
     * Get the database name list.
     */
    public List getDatabaseNames()
    {
        // Builds a fresh list of names from the cache only. Databases on the server that were
        // never opened through getDatabase do not appear here; getAvailableDatabaseNames asks the
        // server instead.
        LinkedList lReturnList = new LinkedList();

        Iterator ldi = m_lDatabases.iterator();
        while (ldi.hasNext())
        {
            lReturnList.add(((IHYAOLAPNamedObject) ldi.next()).getName());
        }

        return lReturnList;
    }

    /**
     * Get the database list.
     */
    public List getDatabases()
    {
        // Returns the cache list itself, not a copy. Additions or removals by the caller change
        // the cache, and a later clear empties the list the caller holds.
        return m_lDatabases;
    }

    /**
     * Only the user info is read from the XML, and any connect info is ignored, because this lists
     * every application on the server rather than one.
     */
    public HYAOLAPDatabaseList getAvailableDBandCubeNames(String strXMLConnectInfo)
        throws HYAOLAPException
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);

        return getAvailableDBandCubeNames(ui.getUserName(), ui.getPassword());
    }

    /**
     * Open a connection to the OLAP server, through EES when it is configured.
     */
    protected HssServer getHssServer(String strUserName, String strPassword) throws APException
    {
        // The caller owns the returned connection and must call closeConnection. Every caller in
        // this class does that in a finally block.
        HssServer server = null;

        // The license key is set before every connection. A failure here is deliberately swallowed
        // so the connection attempt still goes ahead.
        try
        {
            HssAdm.setLicenseKey(HYAOLAPADMServer.ADM_LICENSE_KEY);
        }
        catch (APException ape)
        {
            // Keep trying.
        }

        // Connect.
        if (m_bUseEES)
        {
            // With EES, the connection goes to the EES server name. The OLAP server name travels
            // as the olapServer entry of a semicolon-separated key=value string, and the user name
            // and password are passed as separate arguments. For example, with domain "d" and port
            // "1" the string contains ";domain=d;olapServer=<getName()>;…;port=1".
            server = new HssServer(m_strEESServerName);
            if (server != null)
            {
                server.setConnSessionClassName("com.brinera.ap.ees.EESHssDriver");
                server.openConnection("locale="           + m_strEESLocale +
                                      ";domain="          + m_strEESDomain +
                                      ";olapServer="      + this.getName() +
                                      ";orbType="         + m_strEESORBType +
                                      ";port="            + m_strEESPort +
                                      ";useConnPool="     + m_strEESUseConnPool +
                                      ";connPerOp="       + m_strEESConnPerOp +
                                      ";useCluster="      + m_strEESUseCluster +
                                      ";useReportOption=" + m_strEESUseReportOption,
                                      strUserName, strPassword);
            }
        }
        else
        {
            // Without EES, the connection goes straight to the server name. The credentials are
            // embedded in the driver string and no separate password argument is passed. For
            // example, user "u" with password "p" gives
            // "adm:native:HssEssDriver?user=u;password=p".
            server = new HssServer(this.getName());
            if (server != null)
            {
                server.openConnection("adm:native:" + NATIVE_ESSBASE_DRIVER_NAME +
                                      "?user=" + strUserName + ";password=" + strPassword,
                                      null);
            }
        }

        return server;
    }

    public HYAOLAPDatabaseList getAvailableDBandCubeNames(String strUserName, String strPassword)
        throws HYAOLAPException
    {
        // The returned list is labelled with m_strServerName and holds one HYAOLAPDatabaseCubeList
        // per application found on the server.
        HYAOLAPDatabaseList dbl         = new HYAOLAPDatabaseList(m_strServerName);
        HssServer           server      = null;
        HssAppWrapper       appWrapper  = null;
        IAPIterator         lwrk        = null;
        String              strAppName  = null;
        List                lCubeNames  = new ArrayList();
        int                 iCubeLoop   = 0;
        int                 iCubeCount  = 0;

        try
        {
            server = getHssServer(strUserName, strPassword);

            // Each AppWrapper child of the server is one application, visited in iterator order
            // from first() until done().
            lwrk = ((HssCompositeObject) server).getChildIterator("AppWrapper");
            for (lwrk.first(); ! lwrk.done(); lwrk.next())
            {
                appWrapper = (HssAppWrapper) lwrk.item(ORDINAL);
                strAppName = ((HssNamedObject) appWrapper).getName();
                lCubeNames.clear();

                // Cube names are stored as properties of the application.
                iCubeCount = ((IAPPropertiedInstance) appWrapper).getPropertyValueCount(dbNameID);
                // Cube names are read by index from 0 to count-1. An application with a property
                // count of zero is still added, with an empty cube list.
                for (iCubeLoop = 0; iCubeLoop < iCubeCount; iCubeLoop++)
                {
                    lCubeNames.add(((IAPPropertiedInstance) appWrapper).getPropertyValue(dbNameID, iCubeLoop));
                }
                dbl.addDBCubeList(new HYAOLAPDatabaseCubeList(strAppName, lCubeNames));
            }
        }
        catch (APException ape)
        {
            // Only APException is wrapped here. Other runtime exceptions leave the method
            // unwrapped, but the finally block still closes the connection.
            HYAUtil.logException(ape);
            throw new HYAOLAPException(100, 1, false, ape.getMessage(), ape);
        }
        finally
        {
            // Close failures are logged and not thrown, so they neither mask a result already
            // built nor hide the exception that is propagating.
            try
            {
                if (server != null)
                {
                    server.closeConnection();
                    server = null;
                }
            }
            catch (Exception e)
            {
                HYAUtil.logException(e);
                server = null;
            }
        }

        return dbl;
    }

    /**
     * Get a list of database names on this server.
     */
    public List getAvailableDatabaseNames(String strXMLConnectInfo)
        throws HYAOLAPException
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);

        return getAvailableDatabaseNames(ui.getUserName(), ui.getPassword());
    }

    /**
     * Get a list of database names on this server.
     */
    public List getAvailableDatabaseNames(String strUserName, String strPassword)
        throws HYAOLAPException
    {
        // Each AppWrapper child counts as one database here. The result is therefore the
        // application names, not the cube names inside them.
        List dbl = new LinkedList();
        HssServer server = null;
        IAPIterator lwrk = null;

        try
        {
            server = getHssServer(strUserName, strPassword);

            lwrk = ((HssCompositeObject) server).getChildIterator("AppWrapper");
            for (lwrk.first(); ! lwrk.done(); lwrk.next())
            {
                // add the database name to the list
                dbl.add(((HssAppWrapper) lwrk.item(ORDINAL)).getName());
            }
        }
        catch (Exception e)
        {
            // Unlike getAvailableDBandCubeNames, this catches every Exception, so runtime errors
            // also reach the caller as HYAOLAPException.
            HYAUtil.logException(e);
            throw new HYAOLAPException(100, 1, false, e.getMessage(), e);
        }
        finally
        {
            try
            {
                if (server != null)
                {
                    server.closeConnection();
                    server = null;
                }
            }
            catch (APException ape)
            {
                HYAUtil.logException(ape);
            }
        }

        return dbl;
    }

    /**
     * Get a list of cube names on this server.
     */
    public List getAvailableCubeNames(String strXMLConnectInfo)
        throws HYAOLAPException
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);
        // This overload needs both parts of the XML: the user info for the login, and the connect
        // info whose application name selects which application's cubes are listed.
        String strUserName = ui.getUserName();
        String strPassword = ui.getPassword();

        String strConnectInfo = nc.getConnectInfo();
        HYAOLAPADMConnectInfo ci = new HYAOLAPADMConnectInfo();
        ((HYAXMLBase) ci).objectFromXML(strConnectInfo);

        return getAvailableCubeNames(ci.getAppName(), strUserName, strPassword);
    }

    /**
     * Get a list of cube names on this server.
     */
    public List getAvailableCubeNames(String strDatabaseName, String strUserName, String strPassword)
        throws HYAOLAPException
    {
        List dbl = new LinkedList();
        HssServer server = null;
        IAPBase appWrapper = null;

        try
        {
            server = getHssServer(strUserName, strPassword);

            // The application is fetched by name as an AppWrapper child. Its cube names are the
            // values of the DatabaseNames property, read by index in the same way as in
            // getAvailableDBandCubeNames.
            appWrapper = ((IAPComposite) server).getChild(null, strDatabaseName, "AppWrapper");
            int loop = 0;
            int iPropertyCount = ((IAPPropertiedInstance) appWrapper).getPropertyValueCount(dbNameID);
            for (loop = 0; loop < iPropertyCount; loop++)
            {
                // add the cube name to the list
                dbl.add(((IAPPropertiedInstance) appWrapper).getPropertyValue(dbNameID, loop));
            }
        }
        catch (APException ape)
        {
            HYAUtil.logException(ape);
            throw new HYAOLAPException(100, 1, false, ape.getMessage(), ape);
        }
        finally
        {
            try
            {
                if (server != null)
                {
                    server.closeConnection();
                    server = null;
                }
            }
            catch (APException ape)
            {
                HYAUtil.logException(ape);
            }
        }

        return dbl;
    }

    /**
     * Get the list of subvars for the given application/database.
     */
    public List getSubVarNames(String appName, String dbName)
    	throws HYAOLAPException
    {
return new LinkedList();
    }

    /**
     * Get the value for a single subvar.
     */
    public String getSubVar(String appName, String dbName, String subvarName)
    	throws HYAOLAPException
    {
return null;
    }

    /**
     * Get a subvar value.
     */
    public String getSubVarValue(String name)
    {
return "";
    }

    /**
     * Get the IHYAOLAPServerExtended interface.
     */
    public IHYAOLAPServerExtended getExtendedInterface()
    {
        return this;
    }

    public List getUserNames(String strXMLConnectInfo)
            throws HYAOLAPException
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);

       return getUserNames(ui.getUserName(), ui.getPassword());
    }

    /**
     * Get a list of names of users defined on the server.
     */
    public List getUserNames(String strUserName, String strPassword)
        throws HYAOLAPException
    {
        // Connects with the given credentials and collects the names of the server's User
        // children.
        LinkedList lUserNameList = new LinkedList();
        HssServer server = null;

        try
        {
            server = getHssServer(strUserName, strPassword);

            IAPIterator lwrk = ((IAPComposite) server).getChildIterator("User");
            int loop = 0;
            for (; ! lwrk.done(); lwrk.next())
            {
                // add the user name to the list
                String strListName = ((IAPNamedObject) lwrk.item(ORDINAL)).getName();
                // Null names, and names that are blank after trimming, are left out. The list can
                // therefore be shorter than the number of User children.
                if ((strListName != null) && (strListName.trim().length() > 0))
                {
                    lUserNameList.add(strListName);
                }
                loop++;
            }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new HYAOLAPException(100, 1, false, e.getMessage(), e);
        }
        finally
        {
            try
            {
                if (server != null)
                {
                    server.closeConnection();
                    server = null;
                }
            }
            catch (APException ape)
            {
                HYAUtil.logException(ape);
            }
        }

        return lUserNameList;
    }

    public Integer getUserType(String strXMLConnectInfo)
            throws HYAOLAPException
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);

        return getUserType(ui.getUserName(), ui.getPassword());
    }

    public Integer getUserType(String strUserName, String strPassword)
            throws HYAOLAPException
     {
         // -1 marks "user not found", and this value is checked after the connection is closed.
         int iReturnValue = -1;
         HssServer server = null;

         try
         {
             server = getHssServer(strUserName, strPassword);

             // Looks up a User child whose name is the login name itself, so this reports the type
             // of the user who connected, not of some other account.
             IAPNamedObject la = (IAPNamedObject) ((IAPComposite) server).getChild(null, strUserName, "User");
             // The name is compared without regard to case, which guards against a child whose
             // name differs from the one asked for.
             if ((la != null) && (la.getName().equalsIgnoreCase(strUserName)))
             {
                 // A UserType property equal to "Supervisor" in any letter case gives
                 // HYA_OLAP_USER_TYPE_SUPERVISOR (0); any other value gives
                 // HYA_OLAP_USER_TYPE_NON_SUPERVISOR (1).
                 if ((((IAPPropertiedInstance) la).getPropertyValue("UserType")).equalsIgnoreCase("Supervisor"))
                 {
                     iReturnValue = HYA_OLAP_USER_TYPE_SUPERVISOR;
                 }
                 else
                 {
                     iReturnValue = HYA_OLAP_USER_TYPE_NON_SUPERVISOR;
                 }
             }
        }
        catch (Exception e)
        {
            HYAUtil.logException(e);
            throw new HYAOLAPException(100, 1, false, e.getMessage(), e);
        }
        finally
        {
            try
            {
                if (server != null)
                {
                    server.closeConnection();
                    server = null;
                }
            }
            catch (APException ape)
            {
                HYAUtil.logException(ape);
            }
        }

        // Raised outside the try block, so the not-found exception is thrown only after the
        // finally block has closed the connection. The user name is its single message argument.
        if (iReturnValue == -1)
        {
        	Object[] oArgs = new Object[1];
        	oArgs[0] = strUserName;
            throw new HYAOLAPException(100, 1, false, 16027, oArgs);
        }

        return new Integer(iReturnValue);
    }

    public Integer validateUser(String strXMLConnectInfo)
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);
        String strUserName = ui.getUserName();
        String strPassword = ui.getPassword();

        // Uses the caller's own credentials both to connect and as the target, so the result says
        // whether those credentials themselves are valid.
        return validateUser(strUserName, strPassword, strUserName, strPassword);
    }

    public Integer validateUser(String strXMLConnectInfo, String strTargetName, String strTargetPassword)
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);

        // Connects as the user from the XML and validates a possibly different target user and
        // password.
        return validateUser(ui.getUserName(), ui.getPassword(), strTargetName, strTargetPassword);
    }

    public Integer validateUser(String strUserName, String strPassword)
    {
        return validateUser(strUserName, strPassword, strUserName, strPassword);
    }

    public Integer validateUser(String strUserName, String strPassword, String strTargetName, String strTargetPassword)
    {
        // The result is the action's first result value when it parses as an integer, the
        // APException's native code when the action fails, or -1.
        int iReturnValue = -1;
        HssServer server = null;
        // bOpened becomes true only after getHssServer has returned, so closeConnection is
        // attempted only on a connection that was actually opened.
        boolean bOpened = false;

        try
        {
            server = getHssServer(strUserName, strPassword);
            bOpened = true;
            // The ValidateUser action takes the target's name and password as parameters and is
            // executed between begin and commit of a server transaction.
            IAPTransaction aptransaction = server.createTransaction();
            IAPActionInstance apactioninstance = ((IAPAction) server).createActionInstance(HYA_OLAP_USER_VALIDATE_USER);
            apactioninstance.setParameterValue("User name", strTargetName);
            apactioninstance.setParameterValue("Password", strTargetPassword);
            aptransaction.begin();
            ((IAPAction) server).execute(apactioninstance);
            aptransaction.commit();

            // A first result value that is not numeric raises NumberFormatException, which turns
            // the result into -1.
            iReturnValue = Integer.parseInt(apactioninstance.getResultValue(0));
        }
        catch (NumberFormatException nfe)
        {
            iReturnValue = -1;
        }
        catch (APException ape)
        {
            // A failure in connecting or in running the action returns the native error code
            // instead of throwing. Only NumberFormatException and APException are caught; any
            // other runtime exception leaves the method after the finally block.
            iReturnValue = ape.item().getNativeCode();
            if (m_bUseEES)
            {
              // With EES, a native code of 1003 is replaced by the first seven-digit number
              // beginning with 1051 found in the error message. For example, a message containing
              // "1051000" yields 1051000. If nothing matches, 1003 is kept.
              if (iReturnValue == 1003)
              {
                  // Through EES the native code is embedded in the error message.
                  try
                  {
                      RE rx = new RE("(1051\\d\\d\\d)");
                      if (rx.match(ape.item().getErrorMessage()))
                      {
                          // Paren 0 is the whole match, which equals the single capture group
                          // here, so the whole matched number is parsed.
                          String strReturnValue = rx.getParen(0);
                          try
                          {
                              iReturnValue = Integer.parseInt(strReturnValue);
                          }
                          catch (NumberFormatException nfe)
                          {
                              iReturnValue = -1;
                          }
                      }
                  }
                  catch (RESyntaxException rse)
                  {
                      // An invalid pattern yields -1 rather than an exception.
                      iReturnValue = -1;
                  }
              }
            }
        }
        finally
        {
            try
            {
                if (server != null)
                {
                    if (bOpened)
                    {
                        server.closeConnection();
                    }
                    server = null;
                }
            }
            catch (Exception e)
            {
                HYAUtil.logException(e);
            }
        }

        return new Integer(iReturnValue);
    }

    public Integer setPassword(String strXMLConnectInfo, String strTargetUserName, String strNewPassword)
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);

        return setPassword(ui.getUserName(), ui.getPassword(), strTargetUserName, strNewPassword);
    }

    public Integer setPassword(String strUserName, String strPassword, String strTargetUserName, String strNewPassword)
    {
        // 0 is returned on success. Otherwise the result is the native code from whichever step
        // failed, either the connection or the SetPassword action.
        int iReturnValue = 0;
        HssServer server = null;

        try
        {
            server = getHssServer(strUserName, strPassword);
			IAPTransaction aptransaction = server.createTransaction();
			// The SetPassword action names the target user and the new password and runs inside a
			// transaction. The connecting user must be allowed to change another user's password
			// on the server.
			IAPActionInstance apactioninstance = ((IAPAction) server).createActionInstance(HYA_OLAP_USER_SET_PASSWORD);
		    apactioninstance.setParameterValue("User name", strTargetUserName);
			apactioninstance.setParameterValue("New password", strNewPassword);
			aptransaction.begin();
			((IAPAction) server).execute(apactioninstance);
			aptransaction.commit();
        }
        catch (NumberFormatException nfe)
        {
            iReturnValue = -1;
        }
        catch (APException ape)
        {
            // The native code, not an exception, reports the failure to the caller.
            iReturnValue = ape.item().getNativeCode();
        }
        finally
        {
            try
            {
                if (server != null)
                {
                    server.closeConnection();
                    server = null;
                }
            }
            catch (APException ape)
            {
                HYAUtil.logException(ape);
            }
        }

        return new Integer(iReturnValue);
    }

    public Integer changePassword(String strXMLConnectInfo, String strNewPassword)
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);

        return changePassword(ui.getUserName(), ui.getPassword(), strNewPassword);
    }

    public Integer changePassword(String strUserName, String strPassword, String strNewPassword)
    {
        // 0 means the password change succeeded. Any APException, including one from the license
        // call, which is swallowed, makes the result its native code.
        int iReturnValue = 0;
        HssServer server = null;

        try
        {
            // Repeats getHssServer's connection logic instead of calling it, because the new
            // password has to be supplied while the connection is opened. No action is executed
            // afterwards: opening the connection performs the change.
            try
            {
                HssAdm.setLicenseKey(HYAOLAPADMServer.ADM_LICENSE_KEY);
            }
            catch (APException ape)
            {
                // Keep trying.
            }
            if (m_bUseEES)
            {
                server = new HssServer(m_strEESServerName);
                if (server != null)
                {
                    server.setConnSessionClassName("com.brinera.ap.ees.EESHssDriver");
                    // The EES form passes the new password as a fourth openConnection argument,
                    // after the user name and the current password.
                    server.openConnection("locale="           + m_strEESLocale +
                                          ";domain="          + m_strEESDomain +
                                          ";olapServer="      + this.getName() +
                                          ";orbType="         + m_strEESORBType +
                                          ";port="            + m_strEESPort +
                                          ";useConnPool="     + m_strEESUseConnPool +
                                          ";connPerOp="       + m_strEESConnPerOp +
                                          ";useCluster="      + m_strEESUseCluster +
                                          ";useReportOption=" + m_strEESUseReportOption,
                                          strUserName, strPassword, strNewPassword);
                }
            }
            else
            {
                server = new HssServer(m_strServerName);
                if (server != null)
                {
                    // The native form appends a newPassword key to the driver string, after the
                    // user, the password and a fixed key pair. For example, user "u", password "p"
                    // and new password "n" end with ";newPassword=n".
                    server.openConnection("adm:native:" + NATIVE_ESSBASE_DRIVER_NAME +
                                          "?user=" + strUserName +
                                          ";password=" + strPassword +
                                          ";xyzzy=xyzzy" +
                                          ";newPassword=" + strNewPassword,
                                           null);
                }
            }
        }
        catch (APException ape)
        {
            // The native code is returned so callers can tell why the change was refused.
            iReturnValue = ape.item().getNativeCode();
        }
        finally
        {
            try
            {
                if (server != null)
                {
                    server.closeConnection();
                    server = null;
                }
            }
            catch (APException ape)
            {
                HYAUtil.logException(ape);
            }
        }

        return new Integer(iReturnValue);
    }

    public Boolean needToChangePassword(String strXMLConnectInfo, String strTargetName, String strTargetPassword)
    {
        HYAOLAPXMLConnect nc = new HYAOLAPXMLConnect();
        ((HYAXMLBase) nc).objectFromXML(strXMLConnectInfo);
        String strExtraConnectInfo = nc.getUserInfo();
        HYAOLAPUserInfo ui = new HYAOLAPUserInfo();
        ((HYAXMLBase) ui).objectFromXML(strExtraConnectInfo);

        return needToChangePassword(ui.getUserName(), ui.getPassword(), strTargetName, strTargetPassword);
    }

    public Boolean needToChangePassword(String strUserName, String strPassword, String strTargetName, String strTargetPassword)
    {
        // Defaults to false. Because every exception is logged and swallowed, false also comes
        // back when the connection or the action fails.
        boolean bNeedToChange = false;
        HssServer server = null;

        try
        {
            server = getHssServer(strUserName, strPassword);
	        IAPTransaction aptransaction = server.createTransaction();
	        // The NeedToChangePassword action is given the target user's name and password and
	        // runs inside a transaction, like ValidateUser.
	        IAPActionInstance apactioninstance = ((IAPAction) server).createActionInstance("NeedToChangePassword");
		    apactioninstance.setParameterValue("User name", strTargetName);
	        apactioninstance.setParameterValue("Password", strTargetPassword);
	        aptransaction.begin();
    	    ((IAPAction) server).execute(apactioninstance);
	        aptransaction.commit();

            // Only an exact string match of the first result value against "1051093" sets the
            // flag. Any other value, including the same digits with extra characters, counts as
            // not needing a change.
            if (apactioninstance.getResultValue(0).equals("1051093"))
            {
                bNeedToChange = true;
            }
        }
        catch (Exception e)
        {
	        HYAUtil.logException(e);
        }
        finally
        {
            try
            {
                if (server != null)
                {
                    server.closeConnection();
                    server = null;
                }
            }
            catch (APException ape)
            {
                HYAUtil.logException(ape);
            }
        }

        return new Boolean(bNeedToChange);
    }

    /**
     * Default logical server for database connection info.
     */
    protected String              m_strServerName = "";

    /**
     * License key passed to HssAdm.
     */
    static final String           ADM_LICENSE_KEY = "ADM_LICENSE_KEY_PLACEHOLDER";

    /**
     * General OLAP connection info.
     */
    protected HYAOLAPADMGen       m_OLAPGen;

    /**
     * Whether we are currently logged into this server or not.
     */
    protected Boolean             m_bLoggedIn;

    /**
     * List of open databases.
     */
    protected LinkedList          m_lDatabases;

    /**
     * Database Names for Application Properties for Essbase.
     */
    static final String           dbNameID = "DatabaseNames";

    /**
     * OLAP DECODE table constants for use in getUserType.
     */
    final static int              HYA_OLAP_USER_TYPE_SUPERVISOR               = 0;
    /**
     * These are the two values getUserType can return for a user it finds; the not-found case
     * throws instead of returning a third value.
     */
    final static int              HYA_OLAP_USER_TYPE_NON_SUPERVISOR           = 1;

    /**
     * Action ID when doing a ValidateUser.
     */
    final static String           HYA_OLAP_USER_VALIDATE_USER                 = "ValidateUser";

    /**
     * Action ID when doing a SetPassword.
     */
    final static String           HYA_OLAP_USER_SET_PASSWORD                  = "SetPassword";

    /**
     * A one-element int array passed to every IAPIterator.item call in this class. Being an
     * instance field, it is the same array on each of those calls.
     */
    int[]                         ORDINAL                                     = new int[1];

    /**
     * The EES fields are filled by setOLAPGen only when EES is enabled. getHssServer and
     * changePassword build their EES connection strings from the server name and the
     * locale-to-report-option settings.
     */
    protected String              m_strEESDriverName;
    protected String              m_strEESServerName;
    protected String              m_strEESLocale;
    protected String              m_strEESDomain;
    protected String              m_strEESORBType;
    protected String              m_strEESPort;
    protected String              m_strEESUseConnPool;
    protected String              m_strEESConnPerOp;
    protected String              m_strEESUseCluster;
    protected String              m_strEESUseReportOption;
    /**
     * Chooses the EES or native connection path in getHssServer and changePassword, and enables
     * the extraction of the native code from the error message in validateUser.
     */
    protected boolean             m_bUseEES;
    /**
     * Inserted after "adm:native:" in every native connection string built by getHssServer and
     * changePassword.
     */
    protected static final String NATIVE_ESSBASE_DRIVER_NAME                  = "HssEssDriver";
}
