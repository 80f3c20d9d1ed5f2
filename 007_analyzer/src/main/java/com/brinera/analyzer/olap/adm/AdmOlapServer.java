package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.OlapServer;
import com.brinera.analyzer.olap.Database;
import com.brinera.analyzer.olap.CubeInfo;
import com.brinera.analyzer.olap.EssbaseCube;
import com.brinera.analyzer.olap.OlapDatabase;
import com.brinera.analyzer.olap.OlapExtended;
import com.brinera.analyzer.olap.common.AvailableNames;
import com.brinera.analyzer.olap.common.ConnectionParams;
import com.brinera.analyzer.olap.common.NamedDatabaseList;
import com.brinera.analyzer.olap.common.OlapXmlObject;
import com.brinera.analyzer.olap.common.ServerSpec;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.exception.olap.OlapException;
import com.brinera.ap.APException;
import com.brinera.ap.IAPAction;
import com.brinera.ap.IAPActionInstance;
import com.brinera.ap.IAPBase;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPConnectionURL;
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
 * Olap server class implementation using the ADM API.
 */
public class AdmOlapServer
		extends NativeErrorSupport
		implements OlapServer, OlapExtended, CubeInfo {
    /*** Constants ***/
    static final String dbNameID = "DatabaseNames";
    protected static final String NATIVE_ESSBASE_DRIVER_NAME = "HssEssDriver";

    /*** Fields ***/
    // this constant controls which version of the ADM API to use
    static final String ADM_LICENSE_KEY = "YOUR_ADM_LICENSE_KEY";
    static final String ADM_V4_LICENSE_KEY = "YOUR_ADM_V4_LICENSE_KEY";

    protected AdminOlapGenerator m_OLAPGen = null;
    protected String m_strServerName = "";

    protected Boolean m_bLoggedIn;
    protected LinkedList m_lDatabases;

    protected boolean m_bUseEES;
    protected String m_strEESDriverName;
    protected String m_strEESServerName;
    protected String m_strEESLocale;
    protected String m_strEESDomain;
    protected String m_strEESORBType;
    protected String m_strEESPort;
    protected String m_strEESUseConnPool;
    protected String m_strEESConnPerOp;
    protected String m_strEESUseCluster;
    protected String m_strEESUseReportOption;

    /**
     * Scratch array passed to every iterator item() call; all calls on one instance share it.
     */
    int[] ORDINAL = new int[1]; //This can be static, saves some time (constantly allocating the array)

    /*** Constructors and destructors ***/

    public AdmOlapServer() {
	m_OLAPGen = null;
	m_bLoggedIn = new Boolean(false);
	m_lDatabases = new LinkedList();
    }

    public void clear() {
	if (m_lDatabases != null) {
	    // Each cached database is destroyed before the list is emptied; every entry must be an
	    // EssbaseDatabase.
	    Iterator iScan = m_lDatabases.iterator();
	    while (iScan.hasNext()) {
		((EssbaseDatabase) iScan.next()).destroy();
	    }
	    m_lDatabases.clear();
	}
    }

    public void destroy() {
	// clear destroys every cached database before the list itself is dropped.
	clear();
	m_lDatabases = null;
    }

    /*** Getters / Setters ***/

    public String getName() {
	return m_strServerName;
    }

    public void setServerName(String strServerName) {
	m_strServerName = strServerName;
    }

    public void setOLAPGen(AdminOlapGenerator OLAPGen) {
	m_OLAPGen = OLAPGen;
	// The EES settings are copied only when EES is on. When it is off they keep any earlier
	// values, but every use is gated by m_bUseEES.
	if (m_OLAPGen != null) {
	    m_bUseEES = m_OLAPGen.checkUseEES();
	    if (m_bUseEES) {
		m_strEESDriverName = m_OLAPGen.getEESDriverName();
		m_strEESServerName = m_OLAPGen.getEESServerName();
		m_strEESLocale = m_OLAPGen.getEESLocale();
		m_strEESDomain = m_OLAPGen.getEESDomain();
		m_strEESORBType = m_OLAPGen.getEESORBType();
		m_strEESPort = m_OLAPGen.getEESPort();
		m_strEESUseConnPool = m_OLAPGen.getEESUseConnPool();
		m_strEESConnPerOp = m_OLAPGen.getEESConnPerOp();
		m_strEESUseCluster = m_OLAPGen.getEESUseCluster();
		m_strEESUseReportOption = m_OLAPGen.getEESUseReportOption();
	    }
	} else {
	    m_bUseEES = false;
	}
    }

    public AdminOlapGenerator getOLAPGen() {
	return m_OLAPGen;
    }

    /*** Public methods ***/

    /**
     * Is the user logged in ?
     * @return - true if logged in, false otherwise
     */
    public Boolean isLoggedIn() {
	// Returns a new Boolean carrying the current flag.
	return new Boolean(m_bLoggedIn.booleanValue());
    }

    /**
     * Login into the server with the user credentials.
     * @param strUID  User ID
     * @param strPWD  User Password
     * @param strServer  Server name
     * @param strDomain  Domain name
     * @return always null, login is not supported here
     */
    public Boolean doLogin(String strUID, String strPWD, String strServer, String strDomain) {
	// At the present time there's no login functionality on the Admin client
	return null;
    }

    /**
     * Logout from the server.
     * @return always null, logout is not supported here
     */
    public Boolean doLogout() {
	// At the present time there's no login functionality on the Admin client
	return null;
    }

    /**
     * Get the OLAP database object.
     * @param ss - server specification XML
     * @return - OLAP database object
     * @throws OlapException
     */
    public Database getDatabase(ServerSpec ss) throws OlapException {
	String strServerXml = ss.getServerXml();
	OlapXmlObject sobj = new OlapXmlObject();
	sobj.objectFromXML(strServerXml);
	String strParamsXml = ss.getParamsXml();
	ConnectionParams cp = new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	return getDatabase(sobj.getApplicationName(), cp.getUserName(), cp.getPassword(), cp.getCssToken(), cp.getCssConfigUrl());
    }

    /**
     * Get the OLAP DB object.
     * @param dbName	 Database (application) name
     * @param userName  User name
     * @param password  User password
     * @return OlapDatabase  OLAP Database object if successful.  null otherwise
     * @throws OlapException
     */
    public Database getDatabase(String dbName, String userName, String password) throws OlapException {
	return getDatabase(dbName, userName, password, null, null);
    }

    protected Database getDatabase(String dbName, String userName, String password, String cssToken, String cssConfigUrl) throws OlapException {
	EssbaseDatabase db = null;
	try {
	    boolean bFound = false;
	    // m_lDatabases is null after destroy, so none of the database methods may be called
	    // afterwards.
	    Iterator iDBs = m_lDatabases.iterator();
	    while (iDBs.hasNext()) {
		db = (EssbaseDatabase) iDBs.next();
		// A matching cached database is reused. A new one is cached only if connect returns true;
		// a failed connect returns null without throwing.
		if (db.matchDatabase(dbName, userName, password)) {
		    bFound = true;
		    break;
		}
	    }
	    if (!bFound) {
		db = new EssbaseDatabase();
		if (db != null) {
		    if (db.connect(this, dbName, userName, password, cssToken, cssConfigUrl)) {
			m_lDatabases.add(db);
		    } else {
			db = null;
		    }
		}
	    }
	} catch (OlapException oe) {
	    db = null;
	    throw oe;
	} catch (Exception ex) {
	    HYAUtil.logException(ex);
	    throw new OlapException(100,
		    1, false, ex.getMessage(), ex);
	}
	return db;
    }

    /**
     * Get a list of all the opened databases on the server.
     * @return list of databases (or empty list if none found)
     */
    public List getDatabaseNames() {
	LinkedList lSet = new LinkedList();
	Iterator iDB = m_lDatabases.iterator();
	while (iDB.hasNext()) {
	    lSet.add(((OlapDatabase) iDB.next()).getName());
	}
	return lSet;
    }

    public List getDatabases() {
	// Returns the live cache list, so changes made by the caller change what getDatabase finds.
	return m_lDatabases;
    }

    /**
     * This is similar to getAvailableDatabaseNames but using the ADM API, it is possible to obtain the
     * information about the cube in one single connection to the server.
     * @param param: server specification XML holding the connection parameters (Username, password, cssToken, cssConfigUrl)
     * @return the applications with their database names
     */
    public AvailableNames getAvailableDBandCubeNames(String param) throws OlapException {
	ServerSpec ss = new ServerSpec();
	ss.objectFromXML(param);
	String strParamsXml = ss.getParamsXml();
	ConnectionParams cp = new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	return getAvailableDBandCubeNames(cp.getUserName(), cp.getPassword(), cp.getCssToken(), cp.getCssConfigUrl());
    }

    protected HssServer getHssServer(String strUID, String strPWD) throws APException {
	return getHssServer(strUID, strPWD, null,null);
    }

    protected HssServer getHssServer(String strUID, String strPWD, String cssToken, String cssConfigUrl) throws APException {
	HssServer hServer = null;
	// bCSS is true when either the user ID or the password is null or blank. Only then, and only
	// if CSS is enabled on the generator, are the token and config URL used; otherwise the
	// credentials go on the URL as passed, even if blank.
	boolean bCSS = ((strUID != null) && (strUID.trim().length() > 0)
		&& (strPWD != null) && (strPWD.trim().length() > 0)) ? false : true;
	IAPConnectionURL url = null;
	// The ADM license key is set before every new HssServer is built; any failure to set it is
	// ignored.
	setLicenseKey();
	// test ob evtl. mit EES connected werden soll
	if (m_bUseEES) {
	    hServer = new HssServer(m_strEESServerName);
	    if (hServer != null) {
		// The EES driver name is read fresh from the generator and used both as the session class
		// and as the URL driver, rather than the copy cached in setOLAPGen.
		String impName = m_OLAPGen.getEESDriverName();
		hServer.setConnSessionClassName(impName);
		url = hServer.createURL();
		url.setType("thin");
		url.setDriver(impName);
		url.setLocale(m_strEESLocale);
		url.addParameter("domain", m_strEESDomain);
		// The EES URL targets the EES server; the OLAP server this object stands for travels only
		// as the olapServer parameter.
		url.addParameter("olapServer", getName());
		url.addParameter("orbType", m_strEESORBType);
		url.addParameter("port", m_strEESPort);
		url.addParameter("useConnPool", m_strEESUseConnPool);
		url.addParameter("connPerOp", m_strEESConnPerOp);
		url.addParameter("useCluster", m_strEESUseCluster);
		url.addParameter("useReportOption", m_strEESUseReportOption);
	    }
	} else {
	    hServer = new HssServer(getName());
	    if (hServer != null) {
		url = hServer.createURL();
		url.setType("native");
		url.setDriver("HssEssDriver");
	    }
	}
	// if we have enabled css and no username password are passed in...use css
	if (hServer != null) {
	    // m_OLAPGen is read here on every path, so setOLAPGen must have been called with a
	    // non-null generator before any method that opens a connection.
	    boolean useCSS = m_OLAPGen.getEnableCss();
	    if (bCSS && useCSS) {
		url.setCSSToken(cssToken);
		url.setCSSConfigFileURL(cssConfigUrl);
		if (HYAUtil.isDebugEnabled()) {
		    System.out.println("Using CSS to connect to Essbase");
		}
	    } else {
		url.setUser(strUID);
		url.setPassword(strPWD);
	    }
	    if (m_OLAPGen.bDumpALE) {
		System.out.println("getting HssServer with URL : " + url.toString());
	    }

	    hServer.openConnection(url);
	}
	return hServer;
    }

    public AvailableNames getAvailableDBandCubeNames(String strUID, String strPWD) throws OlapException {
	return getAvailableDBandCubeNames(strUID, strPWD, null, null);
    }

    protected AvailableNames getAvailableDBandCubeNames(String strUID, String strPWD, String cssToken, String cssConfigUrl) throws OlapException {
	AvailableNames dblist = new AvailableNames(this.m_strServerName);
	HssServer hServer = null;
	try {
	    hServer = getHssServer(strUID, strPWD, cssToken, cssConfigUrl);
	    // Get the iterator
	    IAPIterator itrate = ((HssCompositeObject) hServer).getChildIterator("AppWrapper");
		HssAppWrapper wrapper=null;
	    ArrayList lDBs = new ArrayList();
	    // One connection serves every application; the same lDBs list is cleared and refilled for
	    // each one before being handed to its NamedDatabaseList.
	    for (itrate.first(); !itrate.done(); itrate.next()) {
	    	wrapper = (HssAppWrapper) itrate.item(ORDINAL);
			String appName = ((HssNamedObject) wrapper).getName();
		// iterate through AppWrapper properties
		lDBs.clear();
		int num_propvalues = ((IAPPropertiedInstance) wrapper).getPropertyValueCount(dbNameID);
		for (int i = 0; i < num_propvalues; i++) {
		    String value = ((IAPPropertiedInstance) wrapper).getPropertyValue(dbNameID, i);
		    lDBs.add(value);
		}
		NamedDatabaseList db = new NamedDatabaseList(appName, lDBs);
		dblist.add(db);
	    }
	} catch (APException ape) {
	    HYAUtil.logException(ape);
	    throw new OlapException(100,
		    1, false, ape.getMessage(), ape);
	} catch (Throwable ex) {
	    HYAUtil.logException(ex);
	    throw new OlapException(100,
		    1, false, ex.getMessage(), ex);
	} finally {
	    // Close failures are only logged, so they never hide the result or the exception raised
	    // inside the try.
	    if (hServer != null) {
		try {
		    hServer.closeConnection();
		    hServer = null;
		} catch (Exception ex) {
		    HYAUtil.logException(ex);
		}
	    }
	}
	return dblist;
    }

    /**
     * Get the available databases on the server.  The databases must be unique within
     * the server.
     * @param param: server specification XML holding the connection parameters (Username, password, cssToken, cssConfigUrl)
     * @return list of strings (ie. database names)
     */
    public List getAvailableDatabaseNames(String param) throws OlapException {
	ServerSpec ss = new ServerSpec();
	ss.objectFromXML(param);
	String strParamsXml = ss.getParamsXml();
	ConnectionParams cp = new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	return getAvailableDatabaseNames(cp.getUserName(), cp.getPassword(), cp.getCssToken(), cp.getCssConfigUrl());
    }

    public List getAvailableDatabaseNames(String strUID, String strPWD) throws OlapException {
	return getAvailableDatabaseNames(strUID, strPWD, null, null);
    }

    public List getAvailableDatabaseNames(String strUID, String strPWD, String cssToken, String cssConfigUrl) throws OlapException {
	LinkedList lDBs = new LinkedList();
	HssServer hServer = null;
	try {
	    hServer = getHssServer(strUID, strPWD, cssToken, cssConfigUrl);
	    // Get the iterator
	    IAPIterator itrate = ((HssCompositeObject) hServer).getChildIterator("AppWrapper");
	    for (itrate.first(); !itrate.done(); itrate.next()) {
		HssAppWrapper appItem = (HssAppWrapper) itrate.item(ORDINAL);
		lDBs.add(appItem.getName());
	    }
	} catch (Exception ex) {
	    HYAUtil.logException(ex);
	    throw new OlapException(100,
		    1, false, ex.getMessage(), ex);
	} finally {
	    if (hServer != null) {
		try {
		    hServer.closeConnection();
		    hServer = null;
		} catch (APException ex) {
		    HYAUtil.logException(ex);
		}
	    }
	}
	return lDBs;
    }

    /**
     * Get the available cubes in the database.  The names must be unique within the
     * database.
     * @param param - Server specification XML
     * @return List - Return a list of strings if successful.
     */
    public List getAvailableCubeNames(String param) throws OlapException {
	ServerSpec ss = new ServerSpec();
	ss.objectFromXML(param);
	String strParamsXml = ss.getParamsXml();
	ConnectionParams cp = new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	String strUserName = cp.getUserName();
	String strPassword = cp.getPassword();
	String cssToken = cp.getCssToken();
	String cssConfigUrl = cp.getCssConfigUrl();
	String strServerXml = ss.getServerXml();
	OlapXmlObject sobj = new OlapXmlObject();
	sobj.objectFromXML(strServerXml);
	return getAvailableCubeNames(sobj.getServerName(), strUserName, strPassword, cssToken, cssConfigUrl);
    }

    public List getAvailableCubeNames(String strServerName, String strUID,
	    String strPWD) throws OlapException {
	return getAvailableCubeNames(strServerName, strUID, strPWD, null, null);
    }

    public List getAvailableCubeNames(String strServerName, String strUID,
	    String strPWD,
	    String cssToken,
	    String cssConfigUrl) throws OlapException {
	LinkedList lNames = new LinkedList();
	HssServer hServer = null;
	try {
	    hServer = getHssServer(strUID, strPWD, cssToken, cssConfigUrl);
	    // Check the server name and attempt to get the app item.
	    IAPBase hApp = ((IAPComposite) hServer).getChild(null, strServerName, "AppWrapper");
	    // Dump the set of databases.
	    int num_propvalues = ((IAPPropertiedInstance) hApp).getPropertyValueCount(dbNameID);
	    for (int i = 0; i < num_propvalues; i++) {
		String value = ((IAPPropertiedInstance) hApp).getPropertyValue(dbNameID, i);
		lNames.add(value);
	    }
	} catch (APException ape) {
	    HYAUtil.logException(ape);
	    throw new OlapException(100,
		    1, false, ape.getMessage(), ape);
	} finally {
	    if (hServer != null) {
		try {
		    hServer.closeConnection();
		    hServer = null;
		} catch (APException ex) {
		    HYAUtil.logException(ex);
		}
	    }
	}
	return lNames;
    }

    /**
     * Get the substitution variable names.
     * @param strServerName
     *            Server name
     * @param strDBName
     *            Database name
     * @return List - Return a list of strings if successful.
     */
    public List getSubVarNames(String strServerName, String strDBName) throws OlapException {
	// currently unsupported on the ADM
	return new LinkedList();
    }

    /**
     * Get the substitution variable value.
     * @param strServerName
     *            Server name
     * @param strDBName
     *            Database name
     * @param strVarName
     *            Variable name
     * @return String - Return a string if successful.
     */
    public String getSubVar(String strServerName, String strDBName, String strVarName) throws OlapException {
	// currently unsupported on the ADM
	return null;
    }

    public String getSubVarValue(String strSubValVar) {
	// Always returns an empty string, whatever the input.
	return "";
    }

    /**
     * Get the extended OLAP data interface.
     * @return this object as the extended interface
     */
    public EssbaseCube getExtendedInterface() {
	return this;
    }

    public List getUserNames(String param) throws OlapException {
	ServerSpec ss 				= new ServerSpec();
	ss.objectFromXML(param);
	String strParamsXml 	= ss.getParamsXml();
	ConnectionParams cp	 	= new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	return getUserNames(cp.getUserName(), cp.getPassword());
    }

    /**  Get the names of all users on the server, using the connection of the given user.
     * @param strUID String
     * @param strPWD String
     * @return List the non-empty user names
     */
    public List getUserNames(String strUID, String strPWD) throws OlapException {
	LinkedList vNames = new LinkedList();
	HssServer hServer = null;
	try {
	    // The two-argument getHssServer never passes a CSS token, so if blank credentials select
	    // CSS the token is null.
	    hServer = getHssServer(strUID, strPWD);
	    // Get the iterator
	    IAPIterator itrate = ((IAPComposite) hServer).getChildIterator("User");
	    int index = 0;
	    // Unlike the other iterations, first() is not called; iteration starts from the iterator's
	    // initial position. Blank or null names are skipped.
	    while (!itrate.done()) {
		IAPNamedObject hUser = (IAPNamedObject) itrate.item(ORDINAL);
		String strName = hUser.getName();
		if (strName != null && strName.trim().length() > 0) {
		    vNames.add(strName);
		}
		itrate.next();
		index++;
	    }
	} catch (Exception ex) {
	    HYAUtil.logException(ex);
	    throw new OlapException(100,
		    1, false, ex.getMessage(), ex);
	} finally {
	    if (hServer != null) {
		try {
		    hServer.closeConnection();
		    hServer = null;
		} catch (APException ex) {
		    HYAUtil.logException(ex);
		}
	    }
	}
	return vNames;
    }

    /**  Get the user type for a given ServerSpecification XML String
     * @param param String
     * @return Integer the user type: 0=admin, 1=regular
     */
    public Integer getUserType(String param) throws OlapException {
	ServerSpec ss 				= new ServerSpec();
	ss.objectFromXML(param);
	String strParamsXml 	= ss.getParamsXml();
	ConnectionParams cp	 	= new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	return getUserType(cp.getUserName(), cp.getPassword());
    }

    /**  Get the user type for a given username/password.
     * @param strUID String
     * @param strPWD String
     * @return Integer the user type: 0=admin, 1=regular
     */
    public Integer getUserType(String strUID, String strPWD) throws OlapException {
	HssServer hServer = null;
	int userType = -1;
	try {
	    hServer = getHssServer(strUID, strPWD);
		IAPNamedObject hUser = null;
	    hUser = (IAPNamedObject) ((IAPComposite) hServer).getChild(null, strUID, "User");
	    // The user must exist and its name must equal strUID ignoring case; otherwise userType
	    // stays -1.
	    if (hUser != null && hUser.getName().equalsIgnoreCase(strUID)) {
		// UserType "Supervisor" (any case) maps to 0; every other value maps to 1.
		if (((IAPPropertiedInstance) hUser).getPropertyValue("UserType").equalsIgnoreCase("Supervisor")) {
		    userType = 0;
		} else {
		    userType = 1;
		}
	    }
	} catch (Exception ex) {
	    HYAUtil.logException(ex);
	    throw new OlapException(100,
		    1, false, ex.getMessage(), ex);
	} finally {
	    if (hServer != null) {
		try {
		    hServer.closeConnection();
		    hServer = null;
		} catch (APException ex) {
		    HYAUtil.logException(ex);
		}
	    }
	}
	// Reached only if no exception was thrown and the user did not match; it throws OlapException
	// 16027 with the user ID as its argument.
	if (userType == -1) {
	    Object[] args = new Object[1];
	    args[0] = strUID;
	    throw new OlapException(100,
		    1, false, 16027, args);
	}
	return new Integer(userType);
    }

    /**
     * User validation for the given ServerSpecification XML String. The serverSpec uses the admin connection parameters
     * @param serverSpecXml String
     * @return Integer error-return code; -1 means: cannot parse return code, can be ADM or EES error code
     */
    public Integer validateUser(String serverSpecXml) {
	ServerSpec ss 				= new ServerSpec();
	ss.objectFromXML(serverSpecXml);
	String strParamsXml 	= ss.getParamsXml();
	ConnectionParams cp	 	= new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	String strUID = cp.getUserName();
	String strPWD = cp.getPassword();
	// Connects with the credentials from the spec and validates those same credentials.
	return validateUser(strUID, strPWD, strUID,strPWD);
    }
    /**
     * User validation for the given ServerSpecification XML String. The admin credentials of the
     * serverSpec are used to make the connection and the supplied login name/password are validated.
     * @param serverSpecXml String
     * @param loginName String
     * @param loginPass String
     * @return Integer error-return code; -1 means: cannot parse return code, can be ADM or EES error code
     */

    public Integer validateUser(String serverSpecXml, String loginName, String loginPass) {
	ServerSpec ss 				= new ServerSpec();
	ss.objectFromXML(serverSpecXml);
	String strParamsXml 	= ss.getParamsXml();
	ConnectionParams cp	 	= new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	return validateUser(cp.getUserName(), cp.getPassword(), loginName, loginPass);
    }

    /**
     * User validation with the given admin credentials, which are validated themselves.
     * @param strAdminName String
     * @param strAdminPass String
     * @return Integer error-return code; -1 means: cannot parse return code, can be ADM or EES error code
     */

    public Integer validateUser(String strAdminName, String strAdminPass) {
	return validateUser(strAdminName, strAdminPass, strAdminName,strAdminPass);
    }

    /**
     * User validation. The admin credentials are used for the connection, the login credentials are validated.
     * @param strAdminName String
     * @param strAdminPass String
     * @param loginName String
     * @param loginPass String
     * @return Integer error-return code; -1 means: cannot parse return code, can be ADM or EES error code
     */

    public Integer validateUser(String strAdminName, String strAdminPass, String loginName, String loginPass) {
	HssServer hServer = null;
	boolean vUserExex = false;
	int retCode = -1;  // -1 means error
	try {
	    hServer = getHssServer(strAdminName, strAdminPass);
	    vUserExex = true;
	    IAPTransaction trans = hServer.createTransaction();
	    IAPActionInstance action_instance =
		    ((IAPAction) hServer).createActionInstance("ValidateUser");
	    action_instance.setParameterValue("User name", loginName);
	    action_instance.setParameterValue("Password", loginPass);
	    trans.begin();
	    ((IAPAction) hServer).execute(action_instance);
	    trans.commit();
	    // The first action result must be numeric; a non-numeric result is caught below and
	    // reported as -1. Exceptions other than APException and NumberFormatException are not
	    // caught and reach the caller.
	    retCode = Integer.parseInt(action_instance.getResultValue(0));
	} catch (NumberFormatException npe) {
	    retCode = -1;
	} catch (APException apex) {
	    retCode = apex.item().getNativeCode();
	    // EES wraps the native error; extract the 1051xxx code from the message
	    if (m_bUseEES && retCode == 1003) {
		try {
		    RE errm = new RE("(1051\\d\\d\\d)");
		    if (errm.match(apex.item().getErrorMessage())) {
			String s_ncode = errm.getParen(0);
			try {
			    retCode = Integer.parseInt(s_ncode);
			} catch (NumberFormatException npe) {
			    retCode = -1;
			}
		    }
		} catch (RESyntaxException rse) {
		    retCode = -1;
		}
	    }
	} finally {
	    if (hServer != null) {
		try {
		    // vUserExex becomes true only once getHssServer has returned, so the connection is
		    // closed only if it was actually opened.
		    if (vUserExex) {
			hServer.closeConnection();
		    }
		    hServer = null;
		} catch (Exception ex) {
		    HYAUtil.logException(ex);
		}
	    }
	}
	return new Integer(retCode);
    }

    /**
     * Change Password
     * @param serverSpecXml String
     * @param strNewPass String
     * @return Integer error code (0 = all went fine with no errors/warnings)
     */

    public Integer changePassword(String serverSpecXml, String strNewPass) {
	ServerSpec ss 				= new ServerSpec();
	ss.objectFromXML(serverSpecXml);
	String strParamsXml 	= ss.getParamsXml();
	ConnectionParams cp	 	= new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	return changePassword(cp.getUserName(), cp.getPassword(), strNewPass);
    }

    /**
     * changePassword
     * @param strUID String
     * @param strOldPass String
     * @param strNewPass String
     * @return Integer error code (0 = all went fine with no errors/warnings)
     */

    public Integer changePassword(String strUID, String strOldPass, String strNewPass) {
	HssServer hServer = null;
	int errno = 0;
	try {
	    setLicenseKey();
	    // This builds its own URL rather than calling getHssServer so it can add newPassword; CSS
	    // is never used. The change happens during openConnection, so success is 0 and any
	    // APException returns its native code.
	    if (m_bUseEES) {
		hServer = new HssServer(m_strEESServerName);
		if (hServer != null) {
		    hServer.setConnSessionClassName("com.brinera.ap.ees.EESHssDriver");
		    IAPConnectionURL url = hServer.createURL();
		    url.setType("thin");
		    url.setDriver(m_strEESDriverName);
		    url.setLocale(m_strEESLocale);
		    url.addParameter("domain", m_strEESDomain);
		    url.addParameter("olapServer", getName());
		    url.addParameter("orbType", m_strEESORBType);
		    url.addParameter("port", m_strEESPort);
		    url.addParameter("useConnPool", m_strEESUseConnPool);
		    url.addParameter("connPerOp", m_strEESConnPerOp);
		    url.addParameter("useCluster", m_strEESUseCluster);
		    url.addParameter("useReportOption", m_strEESUseReportOption);
		    url.setUser(strUID);
		    url.setPassword(strOldPass);
		    url.addParameter("newPassword", strNewPass);
		    hServer.openConnection(url);
		}
	    } else {
		hServer = new HssServer(m_strServerName);
		if (hServer != null) {
		    IAPConnectionURL url = hServer.createURL();
		    url.setType("native");
		    // Same driver string as the literal used in getHssServer's native branch; keep the two
		    // in step.
		    url.setDriver(NATIVE_ESSBASE_DRIVER_NAME);
		    url.setUser(strUID);
		    url.setPassword(strOldPass);
		    url.addParameter("newPassword", strNewPass);
		    hServer.openConnection(url);
		}
	    }
	} catch (APException apex) {
	    errno = apex.item().getNativeCode();
	} finally {
	    if (hServer != null) {
		try {
		    hServer.closeConnection();
		    hServer = null;
		} catch (APException apex) {
		    HYAUtil.logException(apex);
		}
	    }
	}
	return new Integer(errno);
    }

    /**
     * does user need to change password
     * @param serverSpecXml String
     * @param uid String
     * @param pwd String
     * @return Boolean true if password needs to be changed
     */

    public Boolean needToChangePassword(String serverSpecXml, String uid, String pwd) {
	ServerSpec ss 				= new ServerSpec();
	ss.objectFromXML(serverSpecXml);
	String strParamsXml 	= ss.getParamsXml();
	ConnectionParams cp	 	= new ConnectionParams();
	cp.objectFromXML(strParamsXml);
	return needToChangePassword(cp.getUserName(), cp.getPassword(), uid, pwd);
    }

    /**
     * does user need to change password
     * @param adminName String
     * @param adminPwd String
     * @param uid String user name
     * @param pwd String password
     * @return Boolean true if password needs to be changed
     */

    public Boolean needToChangePassword(String adminName, String adminPwd, String uid, String pwd) {
	HssServer hServer = null;
	boolean chgReq = false;
	try {
	    hServer = getHssServer(adminName, adminPwd);
	    IAPTransaction trans = hServer.createTransaction();
	    IAPActionInstance action_instance =
		    ((IAPAction) hServer).createActionInstance("NeedToChangePassword");
	    action_instance.setParameterValue("User name", uid);
	    action_instance.setParameterValue("Password", pwd);
	    trans.begin();
	    ((IAPAction) hServer).execute(action_instance);
	    trans.commit();
	    String retVal = action_instance.getResultValue(0);
	    // Only the exact result string "1051093" counts as a required change; any other result,
	    // and any exception, returns false.
	    if (retVal.equals("1051093")) {
		chgReq = true;
	    }
	} catch (Exception ex) {
	    // Errors are logged and swallowed; the caller only sees false.
	    HYAUtil.logException(ex);
	} finally {
	    if (hServer != null) {
		try {
		    hServer.closeConnection();
		    hServer = null;
		} catch (APException ex) {
		    HYAUtil.logException(ex);
		}
	    }
	}
	return new Boolean(chgReq);
    }

    static void setLicenseKey() {
	if (HYAUtil.isDebugEnabled()) {
	    System.out.println("ADM Version = 7.0.2.21.11.1");
	}

	try {
	    HssAdm.setLicenseKey(ADM_LICENSE_KEY);
	} catch (Exception ex) {
	    //Ignore
	}
    }
}
