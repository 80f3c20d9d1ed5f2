package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPHFMGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPQuery;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Keeps one HYAOLAPHFMServer per server name and hands out new HYAOLAPHFMQuery objects that carry
 * the current dump flags.
 */
public class HYAOLAPHFMGen extends HYAOLAPBase implements IHYAOLAPGen, IHYAOLAPHFMGenExtended {
	
	protected LinkedList m_lServers;
	protected String m_strHFMRMIServer;
	
	/// boolean flags
	protected boolean bDumpALE = false;
	protected boolean bDumpReport = false;
	public void finalize() {
		this.destroy();
	}
	// constructor
	public HYAOLAPHFMGen() {
		m_lServers = new LinkedList();
	}
	/**
	 * Destroys every cached server before emptying the list. The list itself stays in place, so
	 * lookups still work afterwards.
	 */
	public void clear() {
		if (null != m_lServers)	{
			for (Iterator iter = m_lServers.iterator();
				iter.hasNext();)	{
				HYAOLAPHFMServer server = (HYAOLAPHFMServer)iter.next();
				server.destroy();
			}	// end for
			m_lServers.clear();
		}	// end if
	}
	/**
	 * Once destroyed, the server list is null, so this object is not meant to be used again.
	 */
	public void destroy() {
		clear();
		m_lServers = null;
	}
	/**
	 * Only checks that the factory is non-null; the factory is not kept.
	 */
	public Boolean init(IHYAClassFactory factory) {
		if (null == factory)
			return Boolean.FALSE;

		return Boolean.TRUE;
	}
	public Boolean init(IHYAClassObject factory) {
		if (null == factory)
			return Boolean.FALSE;

		return Boolean.TRUE;
	}
	public IHYAOLAPCube getPassThru() {
		return null;
	}
	/**
	 * The connect XML is unwrapped twice: the outer XML yields an inner connect string, and only
	 * that inner XML holds the server name. Null input returns null; otherwise a server is always
	 * returned, either reused or newly created.
	 */
	public IHYAOLAPServer getServer(String strConnectInfoXml) throws HYAOLAPException {
		if (null == strConnectInfoXml)	{
			return null;
		}	// end if
		
		// defaults
		String strServerName = null;
		HYAOLAPADMConnectInfo hyaOLAPADMConnectInfo = null;
		HYAOLAPXMLConnect hyaOLAPXMLConnectInfo = new HYAOLAPXMLConnect();
		hyaOLAPXMLConnectInfo.objectFromXML(strConnectInfoXml);
		String strXML = hyaOLAPXMLConnectInfo.getConnectInfo();
		hyaOLAPADMConnectInfo = new HYAOLAPADMConnectInfo();
		hyaOLAPADMConnectInfo.objectFromXML(strXML);
		strServerName = hyaOLAPADMConnectInfo.getServerName();
		// look for an existing server with this name
		IHYAOLAPServer olapServer = null;
		for (Iterator iter = m_lServers.iterator();
			iter.hasNext();)	{
			HYAOLAPHFMServer server = (HYAOLAPHFMServer)iter.next();
			// Names compare case-sensitively, so names that differ only in case get separate
			// servers.
			if (server.getName().equals(strServerName))	{
				olapServer = server;
				break;
			}	// end if
		}	// end for
		if (null == olapServer)	{
			// if not found, create one
			try	{
				// New servers are linked back to this object and cached, so later calls with the
				// same name return this same instance.
				olapServer = new HYAOLAPHFMServer();
				if (null != olapServer)	{
					((HYAOLAPHFMServer)olapServer).setOLAPGen(this);
					((HYAOLAPHFMServer)olapServer).setServerName(strServerName);
					m_lServers.add(olapServer);
				}	// end if
			}	// end try
			catch (Throwable t)	{
				// Any failure while building the server is rethrown as a HYAOLAPException carrying
				// the original as its cause.
				throw new HYAOLAPException(300,
									1,
									false,
									t.getMessage(),
									t);
			}	// end catch
		}	// end if
		return olapServer;
	}	// end getServer(String)
	/**
	 * Same lookup-or-create as getServer, but it takes the name directly. Null or blank names
	 * return null instead of creating a server. The name is compared as given, without trimming.
	 */
	public IHYAOLAPServer getServerByName(String serverName) throws HYAOLAPException {
		if ((null == serverName) || (0 == serverName.trim().length()))	{
			return null;
		}	// end if
		// look for an existing server with this name
		HYAOLAPHFMServer olapServer = null;
		for (Iterator iter = m_lServers.iterator();
			iter.hasNext();)	{
			HYAOLAPHFMServer server = (HYAOLAPHFMServer)iter.next();
			if (server.getName().equals(serverName))	{
				olapServer = server;
				break;
			}
		}
		if (null == olapServer)	{
			// if not found, create one
			try	{
				olapServer = new HYAOLAPHFMServer();
				if (null != olapServer)	{
					olapServer.setOLAPGen(this);
					olapServer.setServerName(serverName);
					m_lServers.add(olapServer);
				}	// end if
			}	// end try
			catch (Throwable t)	{
				throw new HYAOLAPException(300,
									1,
									false,
									t.getMessage(),
									t);
			}	// end catch
		}
		return olapServer;
	}	// end getServerByName
	/**
	 * Each call builds a fresh query that copies the dump flags as they are now, so later flag
	 * changes do not reach queries already handed out.
	 */
	public IHYAOLAPQuery getQuery() throws HYAOLAPException {
		IHYAOLAPQuery query = null;
		try	{
			query = new HYAOLAPHFMQuery();
			((HYAOLAPHFMQuery)query).setDumpALE(dumpALE());
			((HYAOLAPHFMQuery)query).setDumpReport(dumpReport());
		}	// end try
		catch (Throwable t)	{
			throw new HYAOLAPException(300,
								1,
								false,
								t.getMessage(),
								t);
		}	// end catch
		return query;
	}	// end getQuery
	/**
	 * Returns this object as the extended interface.
	 * @return
	 */
	public IHYAOLAPGenExtended getExtendedInterface()	{
		return this;
	}
	/**
	 * Sets the RMI server name
	 * @param strRMIServerName
	 */
	public void setRMIServerName(String strRMIServerName)	{
		m_strHFMRMIServer = strRMIServerName;
	}	// end setRMIServerName
	/**
	 * Gets the RMI server name
	 * @return
	 */
	public String getRMIServerName()	{
		return m_strHFMRMIServer;
	}	// end getRMIServerName
	/**
	 * This should not be called from outside the package
	 * @return
	 */
	boolean dumpALE() {
		return this.bDumpALE;
	}
	public void setDumpALE(boolean b)	{
		this.bDumpALE = b;
	}
	/**
	 * This should not be called from outside the package
	 * @return
	 */
	boolean dumpReport() {
		return this.bDumpReport;
	}
	public void setDumpReport(boolean b)	{
		this.bDumpReport = b;
	}
}	// end class definition HYAOLAPHFMGen
