package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDatabaseExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.ap.APException;
import com.brinera.ap.IAPComposite;
import com.brinera.ap.IAPDomain;
import com.brinera.ap.IAPMdCube;
import com.brinera.ap.adm.HssAdm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Database inside one server. It owns the cubes it converts and the connection it opens, but not
 * the server, which destroy only forgets.
 */
public class HYAOLAPADMDatabase extends HYAOLAPADMBase implements IHYAOLAPDatabase, IHYAOLAPDatabaseExtended, IHYAOLAPADMBase
{
protected LinkedList m_lCubeList;
protected IAPDomain m_ADM;
protected HYAOLAPADMServer m_Server;
protected String m_strDatabaseName;
protected String m_strUserName;
protected String m_strPassword;
protected int []ORDINAL = new int[1];
protected boolean m_bConnected = false;			// Did I connect or get connected to?
/**
 * HYAOLAPADMDatabase constructor comment.
 */
public HYAOLAPADMDatabase() 
{
	super();
	m_strDatabaseName = m_strUserName = m_strPassword = "";
}

/**
	Get or set the Application's xxxExtended interface, 
	if it has been registered in the list of interfaces of 
	this object, otherwise return null;
	@param void
	The delegating interface pointer
	@return IHYAOLAPDatabaseExtended
	A reference to the extended interface
	@see com.brinera.analyzer.olap.IHYAOLAPDatabaseExtended
 */

public IHYAOLAPDatabaseExtended getExtendedInterface() 
{
	return this;
}
/**
 * Clear my contents and don't destroy the
 * collections. Don't destroy the server
 * either, since someone else owns it.
 */
public void clear()
{
HYAOLAPADMCube cube;
Iterator iter;

	if (m_lCubeList != null)
	{
		for (iter = m_lCubeList.iterator(); iter.hasNext(); /**/)
		{
			cube = (HYAOLAPADMCube)iter.next();
			cube.destroy();
		}
		m_lCubeList.clear();
	}
	// When the native close throws, closeConnection leaves m_ADM set, so the handle is dropped
	// here anyway and the database is marked as not connected.
	if (closeConnection() == false) // does null connection variables m_ADM & m_bConnected
	{
		m_ADM = null;
		m_bConnected = false;
	}
}

public void destroy()
{
	// Order matters: clear needs the cube list to destroy each cube before the list reference is
	// dropped.
	clear();
	m_lCubeList = null;
	m_Server = null;
}
/**
	Get the name of the database inside of the OLAP Server
	@param void
		The delegating interface pointer
	@return String
		The name	
 */
public String getName()
{
	return m_strDatabaseName;
}
/**
	Get the name of the OLAP server that contains the data
	@param void
	@return String
		The name of the server
 */
public String getServerName()
{
	if (m_Server != null)
		return m_Server.getName();

	return "";
}
/**
	Get the user name
	@param void
	@return String
		User name.
 */
public String getUserName()
{
	return m_strUserName;
}
/**
	Set the user name
	@param String
		User name.
	@return Boolean
		Always true.
 */
public Boolean setUserName(String strName)
{
	m_strUserName = strName;
	return new Boolean(true);
}
/**
	Get the password
	@param void
	@return String
		Password.
 */
public String getPassword()
{
	return m_strPassword;
}
/**
	Set the password
	@param String
		Password.
	@return Boolean
		Always true.
 */
public Boolean setPassword(String strPass)
{
	m_strPassword = strPass;
	return new Boolean(true);
}
/**
	Connect to the Database using the db info
	set earlier.
	@param HYAOLAPADMServer
		Server associated
	@param String
		Database
	@param String
		User name
	@param String
		Password
 */
public Boolean connect(HYAOLAPADMServer server, String name, String user, String pwd) 
	throws HYAOLAPException 
{
	// While connected, a second call does nothing and returns true, and its arguments are ignored.
	// Switching database needs closeConnection first.
	if (m_bConnected == false)
	{
		try
		{
			// A null or empty server, name, user or password returns false without changing state
			// or throwing.
			if (	server == null || 
					name == null   ||
					user == null   ||
					pwd == null || 
					name.equals("") || 
					user.equals("") || 
					pwd.equals("") )
			{
				return  new Boolean(false);
			}
		
			// Stored before opening, so getName, getUserName and matchDatabase reflect these
			// values even if the open fails.
			setServer(server);
			setDatabaseName(name);
			setUserName(user);
			setPassword(pwd);	  
		
			Object []args = null;
			// Bracketed form: server S, database D and user U give "[S].[D].[U]".
			String	useURL = 
					"[" +
					m_Server.getName() +
					"].[" +
					name +
					"].[" +
					user +
					"]";
			
			try { HssAdm.setLicenseKey("YOUR_HSSADM_LICENSE_KEY"); } catch (Exception e) {}
			
			// m_ADM is assigned before the URL is opened, and every failure path below resets it
			// to null.
			m_ADM = new HssAdm(useURL, 4, 0);
			
			// URL syntax:
			// The protocol component is "adm". The provider
			// component is "native" for a direct connection
			// to an ADM server e.g. Essbase
	
			// The API component must be "HssEssDriver"
	  
			// The engine component is the name of the server
			// that supports the API
			
			// The object component is the name of the Essbase
			// application and database name of interest
			
			// The property component contains the
			// authentication parameters user and password
	  
			String strEESDriverName;
			String strEESServerName;
			String strEESLocale;
			String strEESDomain;
			String strEESORBType;
			String strEESPort;
			String strEESUseConnPool;
			String strEESConnPerOp;
			String strEESUseCluster;
			String strEESUseReportOption;

			String		strURL = null;
			// EES route: driver and server names come from the owning gen, the database name is
			// the only path part, and each option is appended as key=value, separated by ';'.
			if (useEES())
			{
				strEESDriverName = m_Server.m_OLAPGen.getEESDriverName();
				strEESServerName = m_Server.m_OLAPGen.getEESServerName();
				strEESLocale = m_Server.m_OLAPGen.getEESLocale();
				strEESDomain = m_Server.m_OLAPGen.getEESDomain();
				strEESORBType = m_Server.m_OLAPGen.getEESORBType();
				strEESPort = m_Server.m_OLAPGen.getEESPort();
				strEESUseConnPool = m_Server.m_OLAPGen.getEESUseConnPool();
				strEESConnPerOp = m_Server.m_OLAPGen.getEESConnPerOp();
				strEESUseCluster = m_Server.m_OLAPGen.getEESUseCluster();
				strEESUseReportOption = m_Server.m_OLAPGen.getEESUseReportOption();

				strURL = 
					strEESDriverName + ":" +
					strEESServerName + ":" + 
					name + 
					"?password=" + 
					pwd + 
					";user=" + 
					user + 
					";locale=" + 
					strEESLocale + 
					";domain=" + 
					strEESDomain + 
					";olapServer=" + 
					m_Server.getName() +
					";orbType=" +
					strEESORBType +
					";port=" +
					strEESPort +
					";useConnPool=" +
					strEESUseConnPool +
					";connPerOp=" +
					strEESConnPerOp +
					";useCluster=" +
					strEESUseCluster +
					";useReportOption=" +
					strEESUseReportOption;

			}
			else
			{
				// Direct route: server S and database D give
				// "adm:native:HssEssDriver:S:D?user=U;password=P", plus ";removeLink=true" when
				// the gen asks for it.
				strURL =
					"adm:native:HssEssDriver:" + 
					m_Server.getName() + 
					":" + 
					name +
					"?user=" +
					user +
					";password=" +
					pwd;
				if (m_Server.m_OLAPGen.getRemoveLink())
					strURL += ";removeLink=true";
			}

			// Keep the password out of the debug output
			if (m_Server.m_OLAPGen.dumpALE())
				System.out.println("Connecting to Essbase with " + strURL.replace(pwd, "********"));

			m_ADM.openConnection(strURL, args);
		
			m_ADM.setDebugLevel(4, 4);

			// Set only after openConnection returns, so a failed open leaves the object
			// unconnected and a later call tries again.
			m_bConnected = true;
		}
		catch (APException e)
		{
			// APException is rethrown wrapped as non-fatal. Any other exception is only logged,
			// and connect then returns false.
			HYAUtil.logException(e);
			m_ADM = null;
			throw new HYAOLAPException(100, 1, false /* not fatal */, e.getMessage(), e);
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			m_ADM = null;
		}
	}

	return new Boolean(m_bConnected);
}
/**
	Close myself
	@param void
	@return Boolean
		True if successful
*/
public Boolean closeConnection()
{
boolean bGood = true;

	try
	{
		// Also runs when never connected, and then just resets state. Returns false only if the
		// native close throws, which leaves m_ADM and m_bConnected unchanged.
		if (m_ADM != null)
			m_ADM.closeConnection();
		m_ADM = null;
		m_bConnected = false;
	}
	catch (APException e)
	{
		HYAUtil.logException(e);
		bGood = false;
	}
	catch(Throwable t)
	{
		HYAUtil.logException(t);
		bGood = false;
	}

	return new Boolean(bGood);
}
/**
Get a cube using connection XML
@param String xml
	XML connect text
@see com.brinera.analyzer.olap.common.HYAOLAPXMLConnect
@see com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo
*/
public IHYAOLAPCube getCube(String xml)
{
// The XML is unwrapped twice: the outer envelope yields the connect info, and that names the cube.
HYAOLAPXMLConnect	connect = new HYAOLAPXMLConnect();

	connect.objectFromXML(xml);

	xml = connect.getConnectInfo();
	HYAOLAPADMConnectInfo info = new HYAOLAPADMConnectInfo();
	info.objectFromXML(xml);  
	
	return getCubeByName(info.getCubeName());
}
/**
	Get cube from provider with name 'name'
	@param String
		Cube name
	@return IHYAOLAPCube
		Cube found
 */
public IHYAOLAPCube getCubeByName(String name) 
{
HYAOLAPADMCube cube = null;
IHYAOLAPCube retCube = null;
Iterator iter;

	try
	{
		if( m_lCubeList != null && m_lCubeList.size() > 0)
		{
			// Cached cubes match ignoring case. On a hit the loop stops with cube set; otherwise
			// cube ends as null.
			for (iter = m_lCubeList.iterator(); iter.hasNext() && cube == null; /**/)
			{
				cube = (HYAOLAPADMCube)iter.next();
				if (cube.getName().equalsIgnoreCase(name))
					break;
				cube = null;
			}
		}
		
		if (cube == null)
		{
			// Not cached, so ask the native connection for a child of type "Cube". Without a
			// connection m_ADM is null, the call throws, and the method returns null.
			IAPComposite composite = (IAPComposite)m_ADM;
			IAPMdCube cube2 = (IAPMdCube)composite.getChild(null, name, "Cube");
	      
			if (cube2 != null)
			{
				cube = (HYAOLAPADMCube)convertCube(cube2);
				cube.setDatabase(this);

				if(m_lCubeList == null)
					m_lCubeList = new LinkedList();	// Construct first time through
		      
				// Each cube is fetched from the server once; later lookups hit this list, and
				// clear destroys its entries.
				m_lCubeList.add(cube);
			}
		}
		retCube = (IHYAOLAPCube)cube;
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
		retCube = null;
	}
	return retCube;
}

public HYAOLAPADMServer getServer() 
{
	return m_Server;
}

public Boolean setServer(IHYAOLAPServer server)
{
	try
	{
		// A server of another class fails the cast and returns false, leaving the previous server
		// in place.
		m_Server = (HYAOLAPADMServer)server;
	}
	catch (Exception e)
	{
		HYAUtil.logException(e);
		return new Boolean(false);
	}
	return new Boolean(true);
}

public List getSubVarNames()
{
	return new ArrayList();
}

public String getSubVar(String strSubVarName)
{
	return null;
}

boolean useEES()
{
	// Needs a server set by connect; the gen flag is read on every call.
	return m_Server.m_OLAPGen.checkUseEES();
}

public IAPDomain getADM()
{
	return m_ADM;
}

protected void setDatabaseName(String strName)
{
	m_strDatabaseName = strName;
}

public boolean matchDatabase(String db, String user, String pass)
{
	if (	m_strDatabaseName.equalsIgnoreCase(db) && 
			m_strUserName.equalsIgnoreCase(user) &&
			m_strPassword.equals(pass) )
		return true;
	else 
		return false;
}
/**
    protected: convert native cube object to generic cube
    @param IAPMdCube cube 
    	Cube to convert
    @return IHYAOLAPCube
		Converted cube
*/
protected IHYAOLAPCube convertCube(IAPMdCube cube) 
{
// The new cube has no link to this database yet; getCubeByName sets it afterwards.
HYAOLAPADMCube newcube = new HYAOLAPADMCube();
   
	newcube.setFrom(cube);
   
	return newcube;
}
}
