package com.brinera.analyzer.olap.adm;

import com.brinera.analyzer.olap.IHYAOLAPADMBase;
import com.brinera.analyzer.olap.IHYAOLAPADMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPQuery;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Root object. It holds the settings that servers and queries read (EES route, debug dumps,
 * removeLink) and owns every server it creates.
 */
public class HYAOLAPADMGen extends HYAOLAPADMBase implements IHYAOLAPGen, IHYAOLAPADMGenExtended, IHYAOLAPADMBase
{
protected LinkedList m_lServers;

protected boolean bUseEES = false;
protected String strEESDriverName;
protected String strEESServerName;
protected String strEESLocale;
protected String strEESDomain;
protected String strEESORBType;
protected String strEESPort;
protected String strEESUseConnPool;
protected String strEESConnPerOp;
protected String strEESUseCluster;
protected String strEESUseReportOption;

protected boolean bDumpALE = false;
protected boolean bDumpReport = false;
protected boolean bRemoveLink = false;
/**
	Constructor.
	@param void
*/

public HYAOLAPADMGen() 
{
	super();
	m_lServers = new LinkedList();
}

public void finalize()
{
	// Tears the servers down if destroy was never called. A second destroy does no harm, since
	// clear skips a null list.
	destroy();
}

public void clear()
{
	if (m_lServers != null)
	{
		for (Iterator iter = m_lServers.iterator(); iter.hasNext(); /**/)
			((HYAOLAPADMServer)iter.next()).destroy();
		m_lServers.clear();
	}
}

public void destroy()
{
	clear();
	m_lServers = null;
}
/**
	Initialize by token
	@param IHYAClassFactory the factory
*/
public Boolean init(IHYAClassFactory factory)
{
	// Only checks the argument for null; nothing is stored.
	if (factory == null)
		return Boolean.FALSE;

	return Boolean.TRUE;
}
/**
	Initialize by object
	@param IHYAClassObject the object
*/
public Boolean init(IHYAClassObject object)
{
	if (object == null)
		return Boolean.FALSE;

	return Boolean.TRUE;
}
/**
	Get the pass thru cube - not supported
	@param void
	@return IHYAOLAPCube
		NULL
*/
public IHYAOLAPCube getPassThru()
{
	return null;
}
/**
	Create a server given a connect XML
	@param String
		Connect XML
	@return IHYAOLAPServer
		Server created
*/
public IHYAOLAPServer getServer(String xml) 
	throws HYAOLAPException 
{
	// Get the xml into info to get server name
	
	if (xml == null)
		return null;
	
	// Same two-step unwrap as for cubes: outer XML, then connect info, then the server name.
	HYAOLAPXMLConnect	xmlconnect = new HYAOLAPXMLConnect();
	xmlconnect.objectFromXML(xml);
	xml = xmlconnect.getConnectInfo();
	HYAOLAPADMConnectInfo connect = new HYAOLAPADMConnectInfo();
	connect.objectFromXML(xml);

	String strServerName = connect.getServerName();
	HYAOLAPADMServer server = null;
	Iterator iter;
	// First check if it exists already

	for (iter = m_lServers.iterator(); iter.hasNext(); /**/ )
	{
		server = (HYAOLAPADMServer)iter.next();
		// Names compare case-sensitively, unlike cube lookups, so "S" and "s" get separate
		// servers.
		if (server.getName().equals(strServerName))	// found it
			return server;
	}
	// Otherwise, construct one.
	
	try
	{
		server = new HYAOLAPADMServer();
		if (server != null)
		{
			// The gen is set first because servers read settings such as useEES through it. Each
			// server is kept so clear can destroy it.
			server.setOLAPGen(this);
			server.setServerName(strServerName);
			m_lServers.add(server);
		}
		return server;
	}
	catch (Throwable t)
	{
		throw new HYAOLAPException(300, 1, false /* not fatal */, t.getMessage(), t);
	}
}
/**
	Get a server given the name thereof
	@param String
		Name of Server
	@return IHYAOLAPServer
		Server found or created
*/
public IHYAOLAPServer getServerByName(String strServerName) 
	throws HYAOLAPException 
{
	// A null or blank name gives null instead of creating an unnamed server.
	if (strServerName == null || strServerName.trim().length() == 0)
		return null;
	
	HYAOLAPADMServer server = null;

	for (Iterator iter = m_lServers.iterator(); iter.hasNext(); /**/)
	{
		server = (HYAOLAPADMServer)iter.next();
		if (server.getName().equals(strServerName))	// found it
			return server;
	}
	try
	{
		server = new HYAOLAPADMServer();
		if (server != null)
		{
			server.setOLAPGen(this);
			server.setServerName(strServerName);
			m_lServers.add(server);
		}
		return server;
	}
	catch (Throwable t)
	{
		throw new HYAOLAPException(300, 1, false /* not fatal */, t.getMessage(), t);
	}
}
/**
	Factory delegater
	@param void
	The delegating interface pointer
	@return IHYAOLAPQuery		
	A new pOLAP querier appropriate 
	The doer of all work
	@see com.brinera.analyzer.olap.IHYAOLAPQuery
	@see com.brinera.analyzer.utils.classfactory.IHYAClassFactoryRequestor
*/
public IHYAOLAPQuery getQuery()
	throws HYAOLAPException
{
	HYAOLAPADMQuery query = null;

	try
	{
		query = new HYAOLAPADMQuery();
	
		// Each query gets a copy of the current flags, so changing them later does not affect
		// queries already made.
		query.setDumpALE(dumpALE());
		query.setDumpReport(dumpReport());
		query.setUseEDS(checkUseEES());
		query.setRemoveLink(getRemoveLink());

	}
	catch (Throwable t)
	{
		throw new HYAOLAPException(300, 1, false /* not fatal */, t.getMessage(), t);
	}
	
	return query;
}
/**
	Get or set the Application's xxxExtended interface, 
	if it has been registered in the list of interfaces of 
	this object, otherwise return null;
	@param void
	The delegating interface pointer
	@return IHYAOLAPGenExtended
	A reference to the extended interface
	@see com.brinera.analyzer.olap.IHYAOLAPGenExtended
 */
public IHYAOLAPGenExtended getExtendedInterface() 
{
	return this;
}

/**
 * Package-private getters, read by HYAOLAPADMDatabase when it builds the connection URL.
 */
boolean checkUseEES()
{
  return bUseEES ;
}

String getEESConnPerOp()
{
  return strEESConnPerOp ;
}

String getEESDomain()
{
  return strEESDomain ;
}

String getEESDriverName()
{
  return strEESDriverName ;
}

String getEESLocale()
{
  return strEESLocale ;
}

String getEESORBType()
{
  return strEESORBType ;
}

String getEESPort()
{
  return strEESPort ;
}

String getEESServerName()
{
  return strEESServerName ;
}

String getEESUseCluster()
{
  return strEESUseCluster ;
}

String getEESUseConnPool()
{
  return strEESUseConnPool ;
}

String getEESUseReportOption()
{
  return strEESUseReportOption ;
}

/**
 * None of these setters check their values; strings go into the URL as given.
 */
public void setUseEES(boolean val)
{
  bUseEES = val ;
}

public void setEESConnPerOp(String val)
{
  strEESConnPerOp = val ;
}

public void setEESDomain(String val)
{
  strEESDomain = val ;
}

public void setEESDriverName(String val)
{
  strEESDriverName = val ;
}

public void setEESLocale(String val)
{
  strEESLocale = val ;
}

public void setEESORBType(String val)
{
  strEESORBType = val ;
}

public void setEESPort(String val)
{
  strEESPort = val ;
}

public void setEESServerName(String val)
{
  strEESServerName = val ;
}

public void setEESUseCluster(String val)
{
  strEESUseCluster = val ;
}

public void setEESUseConnPool(String val)
{
  strEESUseConnPool = val ;
}

public void setEESUseReportOption(String val)
{
  strEESUseReportOption = val ;
}

boolean dumpALE()
{
  return bDumpALE;
}

public void setDumpALE(boolean val)
{
  bDumpALE = val ;
}

boolean dumpReport()
{
  return bDumpReport;
}

public void setDumpReport(boolean val)
{
  bDumpReport = val ;
}

public boolean getRemoveLink()
{
	return bRemoveLink;
}
/**
 * Set the removeLink for calc member routines
 *
 * @param  bVal
 */
public void setRemoveLink(boolean bVal)
{
	bRemoveLink = bVal;
}
}
