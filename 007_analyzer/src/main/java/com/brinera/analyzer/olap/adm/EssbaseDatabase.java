/*
 * Holds a connection to one named database on an AdmOlapServer through an IAPDomain, together with
 * the credentials used and a cache of adapted cubes. connect builds a connection URL from the
 * server's m_OLAPGen settings, taking either the thin EES route or the native route and logging in
 * with a user name and password or a CSS token, then opens it. On the native route it also records
 * whether the database is ASO. getCubeByName looks in the cube cache first and otherwise asks the
 * open domain for a child "Cube", wraps it in an AdmCube and caches it, so cube lookups outside
 * the cache need a successful connect first. clear and destroy undo this state: cached cubes are
 * destroyed first, then the connection is closed.
 */
package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.Cube;
import com.brinera.analyzer.olap.CubeInfo;
import com.brinera.analyzer.olap.Database;
import com.brinera.analyzer.olap.DatabaseExtension;
import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.common.OlapXmlObject;
import com.brinera.analyzer.olap.common.ServerSpec;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPConnectionURL;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.IAPPropertiedInstance;
import com.brinera.ap.adm.HssAdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EssbaseDatabase extends NativeErrorSupport
        implements Database, DatabaseExtension, CubeInfo
{
        protected int ORDINAL [] = new int[1];
        /**
         * Starts as an empty string, so getName and matchDatabase have a value to use before
         * connect stores a name.
         */
        protected String m_strDatabaseName = "";
        /**
         * Credentials last given to connect or the setters; matchDatabase compares against them.
         */
        protected String m_strUserName;
        protected String m_strPassword;
        /**
         * Guards connect: while true, connect returns at once without using its arguments.
         */
        protected boolean m_bConnected;
        /**
         * Cache of AdmCube objects filled lazily by getCubeByName; null until the first cube is
         * found, and set to null again by destroy.
         */
        protected LinkedList m_lCubeList;
        /**
         * Domain handle, set just before the connection is opened and cleared when opening fails
         * or the connection is closed; getCubeByName reads it for cubes not yet cached.
         */
        protected IAPDomain m_ADM;
        /**
         * Server this database belongs to; connect, getServerName and useEES all read its name or
         * its m_OLAPGen settings.
         */
        protected AdmOlapServer m_Server;

        // Is this an ASO cube?
        protected boolean m_bAsoCube = false;

        //----------------------------------------------------------------------
        public EssbaseDatabase()
        //----------------------------------------------------------------------
        {
                // Empty strings rather than null, so matchDatabase can call equalsIgnoreCase and
                // equals on them before any connect.
                m_strUserName = "";
                m_strPassword = "";
                m_bConnected = false;
        }

        /**
         * The class implements DatabaseExtension itself, so the extended interface is this same
         * object.
         */
        public DatabaseExtension getExtendedInterface()
        {
                return this;
        }

        //----------------------------------------------------------------------
        public void clear()
        //----------------------------------------------------------------------
        {
                // Each cached cube is destroyed before the list is emptied. Then the connection is
                // closed. If closing fails, the domain reference is dropped anyway and the
                // database counts as not connected.
                if (m_lCubeList != null) {
                        Iterator itrListElement = m_lCubeList.iterator();
                        while (itrListElement.hasNext())
                        {
                                AdmCube cube = (AdmCube)itrListElement.next();
                                cube.destroy();
                        }
                        m_lCubeList.clear();
                }
                // closeConnection resets both fields itself when it succeeds; they only need
                // resetting here on its failure path, where it leaves them untouched.
                if (!closeConnection()) {
                        m_ADM = null;
                        m_bConnected = false;
                }
        }

        //----------------------------------------------------------------------
        public void destroy()
        //----------------------------------------------------------------------
        {
                // After this the cube list is null; a later getCubeByName would create a fresh
                // list rather than fail.
                clear();
                m_lCubeList = null;
                m_Server = null;
        }

        //----------------------------------------------------------------------
        public String getName()
        //----------------------------------------------------------------------
        {
                return m_strDatabaseName;
        }

        //----------------------------------------------------------------------
        public String getServerName()
        //----------------------------------------------------------------------
        {
                String strServerName = "";
                // m_Server is null until connect or setServer stores one, and again after destroy;
                // an empty name is returned then.
                if (m_Server != null)
                        strServerName = m_Server.getName();
                return strServerName;
        }

        //----------------------------------------------------------------------
        public String getUserName()
        //----------------------------------------------------------------------
        {
                return m_strUserName;
        }

        //----------------------------------------------------------------------
        public Boolean setUserName( String strUserName )
        //----------------------------------------------------------------------
        {
                m_strUserName = strUserName;
                // Always reports success; no check is made on the value.
                return new Boolean(true);
        }

        //----------------------------------------------------------------------
        public String getPassword()
        //----------------------------------------------------------------------
        {
                return m_strPassword;
        }

        //----------------------------------------------------------------------
        public Boolean setPassword( String strPassword )
        //----------------------------------------------------------------------
        {
                m_strPassword = strPassword;
                return new Boolean(true);
        }

        //----------------------------------------------------------------------
        public Boolean connect( AdmOlapServer server, String strDatabaseName,
                                String userName, String password) throws OlapException
        //----------------------------------------------------------------------
        {
                // Passes null for the CSS token and config file, so with CSS enabled and blank
                // credentials the URL gets null CSS settings.
                return connect(server, strDatabaseName,
                                        userName,  password, null, null);
        }

        //----------------------------------------------------------------------
        Boolean connect( AdmOlapServer server, String strDatabaseName,
                                String userName, String password, String token, String cssConfigFile)  throws OlapException
        //----------------------------------------------------------------------
        {
                // A second call while connected skips everything and returns TRUE, even if the
                // server, database or credentials differ.
                if (!m_bConnected)
                {
                        try
                        {
                                // Both values must be non-blank after trimming; for example user
                                // "admin" with password "  " gives false, which can send the login
                                // down the CSS path.
                                boolean useUserNameAndPassword =
                                        userName != null && userName.trim().length() > 0 &&
                                        password != null && password.trim().length() > 0;

                                // This early return happens before any field is changed, so a
                                // connection attempt without server or database leaves the object
                                // as it was.
                                if (server == null ||
                                        strDatabaseName == null || strDatabaseName.equals("")) {
                                        return Boolean.FALSE; // requires server and database
                                }
                                // The values are stored before the connection is tried, so they
                                // stay set even when opening fails.
                                setServer(server);
                                setDatabaseName(strDatabaseName);
                                setUserName(userName);
                                setPassword(password);

                                // create the connection ID
                                String strConnectionID =
                                        "[" + m_Server.getName() + "].[" +
                                                strDatabaseName + "].[" +
                                                userName +  "].[" +
                                                password + "]";

                                // Called before the domain object is created.
                                AdmOlapServer.setLicenseKey();

                                // The ID has the form "[server].[database].[user].[password]"; for
                                // server "srv", database "Sample", user "u" and password "p" it is
                                // "[srv].[Sample].[u].[p]".
                                m_ADM =  new HssAdm( strConnectionID,
                                                        7, 2 );

                                // The URL comes from the domain and is filled in below before
                                // openConnection uses it.
                                IAPConnectionURL connectionURL = m_ADM.createURL();

                                // The server configuration picks the route: the thin EES route or
                                // the native route.
                                if (m_Server.m_OLAPGen.checkUseEES() ) {
                                        String strEESDriverName = m_Server.m_OLAPGen.getEESDriverName();
                                        String strEESServerName = m_Server.m_OLAPGen.getEESServerName();

                                        // Get EES parameters.
                                        String strEESLocale = m_Server.m_OLAPGen.getEESLocale();

                                        String strEESDomain = m_Server.m_OLAPGen.getEESDomain();

                                        String strEESORBType = m_Server.m_OLAPGen.getEESORBType();
                                        String strEESPort = m_Server.m_OLAPGen.getEESPort();

                                        String strUseConnPool = m_Server.m_OLAPGen.getEESUseConnPool();
                                        String strConnPerOp = m_Server.m_OLAPGen.getEESConnPerOp();

                                        String strUseCluster = m_Server.m_OLAPGen.getEESUseCluster();
                                        String strUseReportOption = m_Server.m_OLAPGen.getEESUseReportOption();

                                        // On the EES route the URL server is the EES server; the
                                        // OLAP server name travels only as the "olapServer"
                                        // parameter.
                                        connectionURL.setType("thin");
                                        connectionURL.setDriver( strEESDriverName );
                                        connectionURL.setServer( strEESServerName );
                                        connectionURL.setLocale( strEESLocale );

                                        // Set up the parameters.
                                        connectionURL.addParameter( "domain", strEESDomain );
                                        connectionURL.addParameter( "olapServer", m_Server.getName() );
                                        connectionURL.addParameter( "orbType", strEESORBType );
                                        connectionURL.addParameter( "port", strEESPort );
                                        connectionURL.addParameter( "useConnPool", strUseConnPool );
                                        connectionURL.addParameter( "connPerOp", strConnPerOp );
                                        connectionURL.addParameter( "useCluster", strUseCluster );
                                        connectionURL.addParameter( "useReportOption", strUseReportOption );

                                }
                                else
                                {
                                        // On the native route the URL points straight at the OLAP
                                        // server with a fixed driver name.
                                        connectionURL.setType("native");
                                        connectionURL.setDriver("HssEssDriver" );
                                        connectionURL.setServer( m_Server.getName() );
                                }

                                // The database name becomes the URL application on both routes.
                                connectionURL.setApplication(strDatabaseName);

                                boolean enableCss = m_Server.m_OLAPGen.getEnableCss();

                                // Complete credentials always win; the CSS token and config file
                                // are used only when CSS is enabled and the credentials are
                                // incomplete. With CSS disabled, the credentials are passed on as
                                // given, even if blank or null.
                                if (useUserNameAndPassword || !enableCss) {
                                        connectionURL.setUser( userName );
                                        connectionURL.setPassword( password );
                                }
                                else
                                {
                                        connectionURL.setCSSToken(token);
                                        connectionURL.setCSSConfigFileURL(cssConfigFile);

                                        if (HYAUtil.isVerbose())
                                        {
                                                System.out.println("Using CSS to connect to Essbase");
                                        }
                                }

                                // The "removeLink" parameter is added only when the configuration
                                // asks for it; otherwise it is left out.
                                if (m_Server.m_OLAPGen.getRemoveLink())
                                {
                                        connectionURL.addParameter( "removeLink", "true" );
                                }

                                // Prints the URL's string form when the dump option is set.
                                if(m_Server.m_OLAPGen.bDumpALE) {
                                        System.out.println("Connecting to Essbase with " + connectionURL);
                                }
                                // Can throw APException, which the first catch below turns into an
                                // OlapException.
                                m_ADM.openConnection(connectionURL);
                                m_ADM.setDebugLevel(4);

                                // The ASO flag is read only on the native route; on the EES route
                                // it keeps its earlier value, false for a new object. The
                                // Boolean(String) constructor gives true only for "true" in any
                                // case, and false for null.
                                if (!m_Server.m_OLAPGen.checkUseEES()) {
                                   m_bAsoCube =  new Boolean( ((IAPPropertiedInstance)m_ADM).getPropertyValue("IsASO")).booleanValue();
                                }
                                // Set only after the connection opened and, on the native route,
                                // the ASO property was read.
                                m_bConnected = true;

                        } catch (APException apex) {
                                // m_bConnected stays false. The OlapException always has category
                                // 100; native code 1051093 maps to code 100008 and every other
                                // native code maps to 1.
                                HYAUtil.logException(apex);
                                m_ADM = null;

                                // a failed authentication gets its own error code
                                int eCode = 1;
                                if(apex.item().getNativeCode() == 1051093) {
                                        eCode = 100008;
                                }
                                throw new OlapException(100, eCode, false, apex.getMessage(), apex);

                        } catch (Exception ex) {
                                // Any other failure is logged and swallowed; m_bConnected stays
                                // false, so the method returns FALSE.
                                HYAUtil.logException(ex);
                                m_ADM = null;
                        }
                }
                // Reports the current state, which is true both for a new connection and for one
                // that already existed.
                return new Boolean(m_bConnected);
        }

        //----------------------------------------------------------------------
        public Boolean closeConnection()
        //----------------------------------------------------------------------
        {
                // With no domain the close succeeds trivially and still resets the connected flag.
                boolean bHappyReturnStatus = true;
                try
                {
                        if (m_ADM != null)
                                m_ADM.closeConnection();
                        m_ADM = null;
                        m_bConnected = false;
                }
                catch (APException apex)
                {
                        // On failure m_ADM and m_bConnected keep their values; clear resets them
                        // itself.
                        HYAUtil.logException(apex);
                        bHappyReturnStatus = false;
                }
                catch (Throwable apex)
                {
                        HYAUtil.logException(apex);
                        bHappyReturnStatus = false;
                }

                return new Boolean(bHappyReturnStatus);
        }

        //----------------------------------------------------------------------
        public Cube getCube(ServerSpec serverKey)
        //----------------------------------------------------------------------
        {
                // The server key is an XML string; only the cube name parsed from it is used for
                // the lookup.
                String strServerKey = serverKey.getServerKey();
                OlapXmlObject xmlObject = new OlapXmlObject();
                xmlObject.objectFromXML(strServerKey);
                return getCubeByName(xmlObject.getCubeName());
        }

        //----------------------------------------------------------------------
        public Cube getCubeByName(String strName)
        //----------------------------------------------------------------------
        {
                Cube returnCube = null;
                try
                {
                        // Linear search ignoring case that stops at the first match, so "sample"
                        // finds a cached "Sample".
                        if (m_lCubeList != null && m_lCubeList.size() > 0) {
                                Iterator itrListElement = m_lCubeList.iterator();
                                while (itrListElement.hasNext() && returnCube == null)
                                {
                                        AdmCube tmpbox = (AdmCube)itrListElement.next();
                                        if (tmpbox.getName().equalsIgnoreCase(strName))
                                                returnCube = (Cube) tmpbox;
                                }
                        }
                        // Without a successful connect m_ADM is null; the getChild call then
                        // throws NullPointerException, which the catch below turns into a null
                        // result.
                        if (returnCube == null) {
                                IAPComposite domainComposite = (IAPComposite)m_ADM;
                                // Looks up a child of type "Cube" with the requested name, passing
                                // null as the first argument.
                                IAPMdCube admCube = (IAPMdCube)domainComposite.getChild(null, strName, "Cube");
                                if (admCube != null) {
                                        // The adapter is linked back to this database and appended
                                        // to the cache, so the next lookup by that name, in any
                                        // case, is served from the list.
                                        AdmCube adaptedCube = (AdmCube)(convertCube( admCube ));
                                        adaptedCube.setDatabase(this);
                                        if (m_lCubeList == null)
                                                m_lCubeList = new LinkedList();
                                        m_lCubeList.add(adaptedCube);
                                        returnCube = adaptedCube;
                                }
                        }
                }
                catch (Exception apex)
                {
                        // Any failure gives null, the same result as a cube that does not exist.
                        HYAUtil.logException(apex);
                        return null;
                }

                return returnCube;
        }

        //----------------------------------------------------------------------
        public AdmOlapServer getServer()
        //----------------------------------------------------------------------
        {
                return (AdmOlapServer)m_Server;
        }

        //----------------------------------------------------------------------
        public Boolean setServer( OlapServer server )
        //----------------------------------------------------------------------
        {
                try {
                        // A server of another OlapServer type fails the cast; the
                        // ClassCastException is logged, FALSE is returned and m_Server keeps its
                        // old value. A null server casts fine and is stored.
                        m_Server = (AdmOlapServer)server;
                        return new Boolean(true);
                } catch (Exception ex) {
                        HYAUtil.logException(ex);
                        return new Boolean(false);
                }
        }

        //----------------------------------------------------------------------
        public List getSubVarNames()
        //----------------------------------------------------------------------
        {
                // substitution variables are not supported here
                return new ArrayList();
        }

        //----------------------------------------------------------------------
        public String getSubVar( String strVarName )
        //----------------------------------------------------------------------
        {
                // substitution variables are not supported here
                return null;
        }

        /**
         * Reads the live server setting, so m_Server must be set first.
         */
        boolean useEES() {
                return m_Server.m_OLAPGen.checkUseEES();
        }

        //----------------------------------------------------------------------
        public IAPDomain getADM()
        //----------------------------------------------------------------------
        {
                // Null while not connected and after a failed connect or a close.
                return m_ADM;
        }

        //----------------------------------------------------------------------
        protected void setDatabaseName( String strDatabaseName )
        //----------------------------------------------------------------------
        {
                m_strDatabaseName = strDatabaseName;
        }

        //----------------------------------------------------------------------
        public boolean matchDatabase(String strDB, String strUser, String strPassword)
        //----------------------------------------------------------------------
        {
                // Database and user names are compared ignoring case, the password exactly. A
                // null argument makes the result false.
                return m_strDatabaseName.equalsIgnoreCase(strDB) &&
                    m_strUserName.equalsIgnoreCase(strUser) &&
                    m_strPassword.equals(strPassword);
        }

        //----------------------------------------------------------------------
        protected Cube convertCube( IAPMdCube admCube )
        //----------------------------------------------------------------------
        {
                // Creates a new AdmCube and fills it from the domain cube through setFrom; being
                // protected, it can be overridden to return a different adapter.
                Cube adaptedCube = new AdmCube();
                ((AdmCube)adaptedCube).setFrom( admCube );
                return adaptedCube;
        }

        /**
         * Reports the flag set by the last native connect; EES connections never change it.
         */
        boolean isASO() {
        return m_bAsoCube;
        }

} // EssbaseDatabase
