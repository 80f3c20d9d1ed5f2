/*
 * Acts as one server for the analyzer: it hands out database objects and caches each connected
 * HYAOLAPHFMDatabase in m_lDatabases, reusing one when database name, user and password match. It
 * also lists available applications by opening a short-lived HssServer connection. Both paths need
 * m_OLAPGen set first, because the RMI server name comes from it: with a name the connection goes
 * through the remote thin driver, and without one through the native driver. The XML overloads
 * only unpack connect and user info and delegate to the plain-argument forms. The login,
 * substitution-variable, user-listing and password methods return fixed values.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPHFMServerExtended;
import com.brinera.analyzer.olap.IHYAOLAPNamedObject;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.IHYAOLAPServerExtended;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseCubeList;
import com.brinera.analyzer.olap.common.HYAOLAPDatabaseList;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPIterator;
import com.brinera.ap.adm.HssAdm;
import com.brinera.ap.adm.HssAppWrapper;
import com.brinera.ap.adm.HssServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPHFMServer  extends HYAOLAPBase
	implements IHYAOLAPServer, IHYAOLAPHFMServerExtended
{
	/**
	 * Starts logged out with an empty database cache; m_OLAPGen stays null until setOLAPGen is
	 * called, and both getDatabase and getAvailableDatabaseNames read it.
	 */
	public HYAOLAPHFMServer()
	{
		m_bLoggedIn = new Boolean(false);
		m_lDatabases = new LinkedList();
	}

	/**
	 * Calls destroy on each cached database before emptying the list. The list itself stays
	 * non-null, so the server can still be used and later getDatabase calls connect again.
	 */
	public void clear()
	{
		if (m_lDatabases != null)
		{
			Iterator iterSMDB = m_lDatabases.iterator();
			HYAOLAPHFMDatabase smdb;
			while (iterSMDB.hasNext())
			{
				smdb = (HYAOLAPHFMDatabase)iterSMDB.next();
				smdb.destroy();
			}
			m_lDatabases.clear();
		}
	}
	
	/**
	 * After this the list is null, so getDatabaseNames and getDatabase fail and getDatabases
	 * returns null; a second destroy does no harm because clear checks for null.
	 */
	public void destroy()
	{
		clear();
		m_lDatabases = null;
	}

	public String getName()
	{
		return m_strServerName;
	}
	
	public void setServerName(String strServerName)
	{
		m_strServerName = strServerName;
	}
	
	public void setOLAPGen(HYAOLAPHFMGen olapGen)
	{
		m_OLAPGen = olapGen;
	}
	
	public HYAOLAPHFMGen getOLAPGen()
	{
		return m_OLAPGen;
	}

	/**
	 * Returns a fresh Boolean copy of m_bLoggedIn; no method of this class reassigns that field
	 * after construction, so it reports false unless a subclass changes it.
	 */
	public Boolean isLoggedIn()
	{
		return new Boolean(m_bLoggedIn.booleanValue());
	}

	/**
	 * Returns null and leaves m_bLoggedIn unchanged.
	 */
	public Boolean doLogin(String strApp, String strUser, String strPassword, String strSubVars)
	{
		return null;
	}
	
	public Boolean doLogout()
	{
		return null;
	}
	
	/**
	 * Unpacks the outer XML into a connection part, whose application name is used as the database
	 * name, and a user part that supplies the credentials, then goes through the cached lookup
	 * below.
	 */
	public IHYAOLAPDatabase getDatabase(String strXMLSource) throws HYAOLAPException
	{
		HYAOLAPXMLConnect olapXMLCon = new HYAOLAPXMLConnect();
		olapXMLCon.objectFromXML(strXMLSource);
		String strConXML = olapXMLCon.getConnectInfo();
		HYAOLAPADMConnectInfo admCon = new HYAOLAPADMConnectInfo();
		admCon.objectFromXML(strConXML);
		String strUserXML = olapXMLCon.getUserInfo();
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		userInfo.objectFromXML(strUserXML);
		
		return getDatabase(admCon.getAppName(), userInfo.getUserName(), userInfo.getPassword());
	}
	
	/**
	 * Looks first for a cached database whose matchDatabase accepts the same name, user and
	 * password, and returns it without reconnecting. Otherwise a new one is connected with this
	 * server as its owner. It is cached only if connect returns true; when connect returns false,
	 * null is returned.
	 */
	public IHYAOLAPDatabase getDatabase(String strDatabase, String strUser, String strPassword) throws HYAOLAPException
	{
		Object oAPLock = null;
		HYAOLAPHFMDatabase database = null;

		try
		{
			Iterator iter = m_lDatabases.iterator();
			while (iter.hasNext())
			{
				database = (HYAOLAPHFMDatabase)iter.next();
				if (database.matchDatabase(strDatabase, strUser, strPassword))
					return database;
			}
			database = new HYAOLAPHFMDatabase();
			if (database != null)
			{
				// The RMI server name comes from m_OLAPGen and is set before connect, so a missing
				// setOLAPGen call ends here in a NullPointerException, which the catch below
				// wraps.
				database.setRMIServerName(getHFMRMIServerName());
				if (database.connect(this, strDatabase, strUser, strPassword))
					m_lDatabases.add(database);
				else
					database = null;
			}
		}
		catch (HYAOLAPException e)
		{
			// Any failure, including a HYAOLAPException thrown by connect itself, is logged and
			// rethrown as a new HYAOLAPException that keeps the message and has the original as
			// its cause.
			HYAUtil.logException(e);
			oAPLock = null;
			throw new HYAOLAPException(100, 1, false, e.getMessage(), e);
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			oAPLock = null;
			throw new HYAOLAPException(100, 1, false, e.getMessage(), e);
		}
		
		return database;
	}
	
	/**
	 * Builds a new list of names in cache order; it is empty until getDatabase has connected at
	 * least one database.
	 */
	public List getDatabaseNames()
	{
		LinkedList lNames = new LinkedList();
		Iterator iterSMDB = m_lDatabases.iterator();
		while (iterSMDB.hasNext())
		{
			IHYAOLAPNamedObject namedObj = (IHYAOLAPNamedObject)iterSMDB.next();
			lNames.add(namedObj.getName());
		}
		return lNames;
	}
	
	/**
	 * Returns the cache list itself rather than a copy, so changes the caller makes alter which
	 * databases getDatabase can reuse.
	 */
	public List getDatabases()
	{
		return m_lDatabases;
	}

	/**
	 * Only the user-info part of the XML is read, and the overload below does not use the
	 * credentials it is given.
	 */
	public HYAOLAPDatabaseList getAvailableDBandCubeNames(String strXMLUserInfo) throws HYAOLAPException
	{
		HYAOLAPXMLConnect olapXMLCon = new HYAOLAPXMLConnect();
		olapXMLCon.objectFromXML(strXMLUserInfo);
		String strUserXML = olapXMLCon.getUserInfo();
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		userInfo.objectFromXML(strUserXML);
		String strUserName = userInfo.getUserName();
		String strPassword = userInfo.getPassword();

		return getAvailableDBandCubeNames(strUserName, strPassword);
	}
	
	public HYAOLAPDatabaseList getAvailableDBandCubeNames(String strUserName, String strPassword) throws HYAOLAPException
	{
		// fixed list: a single "Demo" database holding a single "Demo" cube
		HYAOLAPDatabaseList lDBandCube = new HYAOLAPDatabaseList(m_strServerName);
		ArrayList lCube = new ArrayList();
		lCube.add("Demo");
		lDBandCube.addDBCubeList(new HYAOLAPDatabaseCubeList("Demo", lCube));
		return lDBandCube;
	}

	public List getAvailableDatabaseNames(String strXML) throws HYAOLAPException
	{
		HYAOLAPXMLConnect olapXMLCon = new HYAOLAPXMLConnect();
		olapXMLCon.objectFromXML(strXML);
		String strUserXML = olapXMLCon.getUserInfo();
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		userInfo.objectFromXML(strUserXML);
		String strUserName = userInfo.getUserName();
		int i = strUserName.indexOf("\\");
		if (i>=0)
			strUserName = strUserName.substring(i+1);
		return getAvailableDatabaseNames(strUserName, userInfo.getPassword());
	}
	
	/**
	 * Opens a fresh HssServer connection named after m_strServerName with the given credentials,
	 * walks its AppWrapper children and collects each application name. The finally block closes
	 * the connection on both success and failure, and any failure, including a missing m_OLAPGen,
	 * comes back as a HYAOLAPException.
	 */
	public List getAvailableDatabaseNames(String strUserName, String strPassword) throws HYAOLAPException
	{
		LinkedList lApp = new LinkedList();
		HssServer serverADM = null;
		Object oAPLock = null;

		try
		{
			String strRMIServer = m_OLAPGen.getRMIServerName();
			try
			{
				// A failure to set the licence key is ignored, so the connection attempt below
				// still runs.
				HssAdm.setLicenceKey(ADM_LICENSE_KEY);
			}
			catch (APException eAP)
			{
			}
			
			serverADM = new HssServer(m_strServerName);

			String sADMConnect = null;
			// With an RMI server name, the connect string names the remote session class and
			// passes DRIVER_NAME as the remote driver; without one, it uses the native driver
			// directly. User and password are embedded in the string in both forms.
			if (strRMIServer != null)
				sADMConnect = new StringBuffer("adm:thin:com.brinera.ap.adm.HssConnSessionRemote?remoteServer=").
					append(strRMIServer).append(";remoteDriver=").append(DRIVER_NAME).
					append(";user=").append(strUserName).
					append(";password=").append(strPassword).
					append(";").toString();
			else
				sADMConnect = new StringBuffer("adm:native:HsvADMDriver?user=").
					append(strUserName).append(";password=").append(strPassword).append(";").toString();
			serverADM.openConnection(sADMConnect, null);
			
			IAPIterator iterHFMApp;
			iterHFMApp = serverADM.getChildIterator("AppWrapper");
			// The iterator is positioned with first() and advanced with next() at the end of each
			// pass, so done() ends the loop after the last application.
			iterHFMApp.first();
			HssAppWrapper sadmAppWrapper;
			while (!iterHFMApp.done())
			{
				sadmAppWrapper = (HssAppWrapper)iterHFMApp.item(ORDINAL);
				lApp.add(sadmAppWrapper.getName());
				iterHFMApp.next();
			}
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			oAPLock = null;
			throw new HYAOLAPException(100, 1, false, e.getMessage(), e);
		}
		finally
		{
			// Closes the connection whether the listing succeeded or threw. A failure to close is
			// only logged, so it never replaces the returned list or an exception already being
			// thrown.
			if (serverADM != null)
			{
				try
				{
					serverADM.closeConnection();
					serverADM = null;
				}
				catch (APException e)
				{
					HYAUtil.logException(e);
				}
			}
		}
		return lApp;
	}
	
	public List getSubVarNames(String strApp, String strSubType) throws HYAOLAPException
	{
		LinkedList lSV = new LinkedList();
		return lSV;
	}

	public String getSubVar(String strApp, String strSubType, String strSV) throws HYAOLAPException
	{
		return null;
	}

	public String getSubVarValue(String strSubVar)
	{
		return "";
	}

	/**
	 * Returns this object, because it implements IHYAOLAPHFMServerExtended itself; the extended
	 * methods below share its state.
	 */
	public IHYAOLAPServerExtended getExtendedInterface()
	{
		return this;
	}
	
	//methods for IHYAOLAPServerExtended
	public List getUserNames(String s) throws HYAOLAPException
	{
		return null;
	}
	
	public List getUserNames(String sDatabase, String sCube) throws HYAOLAPException
	{
		return null;
	}
	
	/**
	 * Checks a user against their own credentials by passing them as both caller and target; the
	 * four-argument form returns -1 for every input.
	 */
	public Integer validateUser(String strUserName, String strPassword)
	{
		return validateUser(strUserName, strPassword, strUserName, strPassword);
	}
	
	public Integer validateUser(String strUserName, String strPassword, String strName, String strValidatePassword)
	{
		return new Integer(-1);
	}
	
	public Integer setPassword(String strUserName, String strPassword, String strNewPassword, String strValidatePassword)
	{
		return new Integer(0);
	}
	
	public Integer changePassword(String strUserName, String strOldPassword, String strPassword, String strNewPassword, String strValidatePassword)
	{
		return new Integer(0);
	}
	
	public Boolean needToChangePassword(String strUserName, String strPassword, String strApp, String strSubVar)
	{
		return new Boolean(false);
	}

	/**
	 * This and the XML overloads below parse only the user-info part for the caller's name and
	 * password, then delegate to the matching plain-argument method, so they give the same fixed
	 * results.
	 */
	public Integer validateUser(String strXMLSource)
	{
		HYAOLAPXMLConnect olapXMLCon = new HYAOLAPXMLConnect();
		olapXMLCon.objectFromXML(strXMLSource);
		String strUserXML = olapXMLCon.getUserInfo();
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		userInfo.objectFromXML(strUserXML);
		String strUserName = userInfo.getUserName();
		String strPassword = userInfo.getPassword();
		return validateUser(strUserName, strPassword, strUserName, strPassword);
	}
	
	public Integer validateUser(String strXMLSource, String strName, String strValidatePassword)
	{
		HYAOLAPXMLConnect olapXMLCon = new HYAOLAPXMLConnect();
		olapXMLCon.objectFromXML(strXMLSource);
		String strUserXML = olapXMLCon.getUserInfo();
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		userInfo.objectFromXML(strUserXML);
		String strUserName = userInfo.getUserName();
		String strPassword = userInfo.getPassword();
		return validateUser(strUserName, strPassword, strName, strValidatePassword);
	}


	/**
	 * The password read from the XML becomes the old password, while the two arguments fill the
	 * new-password and validation slots.
	 */
	public Integer setPassword(String strXMLSource, String strPassword, String strNewPassword)
	{
		HYAOLAPXMLConnect olapXMLCon = new HYAOLAPXMLConnect();
		olapXMLCon.objectFromXML(strXMLSource);
		String strUserXML = olapXMLCon.getUserInfo();
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		userInfo.objectFromXML(strUserXML);
		String strUserName = userInfo.getUserName();
		String strOldPassword = userInfo.getPassword();
		return setPassword(strUserName, strOldPassword, strPassword, strNewPassword);
	}
	
	public Integer changePassword(String strXMLSource, String strPassword, String strNewPassword, String strValidatePassword)
	{
		HYAOLAPXMLConnect olapXMLCon = new HYAOLAPXMLConnect();
		olapXMLCon.objectFromXML(strXMLSource);
		String strUserXML = olapXMLCon.getUserInfo();
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		userInfo.objectFromXML(strUserXML);
		String strUserName = userInfo.getUserName();
		String strOldPassword = userInfo.getPassword();
		return changePassword(strUserName, strOldPassword, strPassword, strNewPassword, strValidatePassword);
	}
	
	public Boolean needToChangePassword(String strXMLSource, String strApp, String strSubVar)
	{
		HYAOLAPXMLConnect olapXMLCon = new HYAOLAPXMLConnect();
		olapXMLCon.objectFromXML(strXMLSource);
		String strUserXML = olapXMLCon.getUserInfo();
		HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();
		userInfo.objectFromXML(strUserXML);
		String strUserName = userInfo.getUserName();
		String strPassword = userInfo.getPassword();
		return needToChangePassword(strUserName, strPassword, strApp, strSubVar);
	}

	/**
	 * Passed to HssAdm.setLicenceKey before each application listing.
	 */
	final static String ADM_LICENSE_KEY = "ADM_LICENSE_KEY_PLACEHOLDER";

	/**
	 * Used as the remoteDriver value in the thin connect string; as an instance field, a subclass
	 * can replace it.
	 */
	protected String DRIVER_NAME = "HsvADMDriver";
	final static String dbNameID = "DatabaseNames";

	/**
	 * Empty until setServerName is called; it names the HssServer opened for listings and the list
	 * built by getAvailableDBandCubeNames.
	 */
	protected String m_strServerName = "";
	protected HYAOLAPHFMGen m_OLAPGen;
	protected Boolean m_bLoggedIn;
	/**
	 * Cache of connected databases shared by getDatabase, getDatabaseNames, getDatabases and
	 * clear; it is null after destroy.
	 */
	protected LinkedList m_lDatabases;	

	public String getHFMRMIServerName()
	{
		return m_OLAPGen.getRMIServerName();
	}

	/**
	 * One-element array handed to IAPIterator.item for each application; this class never writes
	 * to it, so its single entry stays 0.
	 */
	int[] ORDINAL = new int[1];
}
