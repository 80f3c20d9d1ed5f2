/*
 * Opens one database connection through an ADM domain and serves cube wrappers from it, caching
 * each wrapper it creates. connect checks the arguments, records the server, name and credentials,
 * opens the domain and sets the connected flag. getCube and getCubeByName rely on that open domain
 * to fetch cubes that are not yet cached. clear destroys the cached cubes and closes the
 * connection, and destroy also drops the cache list and the server. Substitution variables are not
 * served: their getters return an empty list and null.
 */
package com.brinera.analyzer.olap.hfm;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDatabaseExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.common.HYAOLAPADMConnectInfo;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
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

public class HYAOLAPHFMDatabase extends HYAOLAPBase implements IHYAOLAPDatabase, IHYAOLAPDatabaseExtended
{
	protected int ORDINAL[] = new int[1];
	protected String m_strDatabaseName;
	protected String m_strUserName;
	protected String m_strPassword;
	/**
	 * Cache of HYAOLAPHFMCube wrappers, created lazily on the first cube fetched from the domain
	 * and set to null by destroy.
	 */
	protected LinkedList m_lCubeList;
	protected IAPDomain m_ADM;
	protected HYAOLAPHFMServer m_Server;
	protected boolean m_bConnected;
	protected String DRIVER_NAME = "HsvADMDriver";


	/**
	 * Name and credentials start as empty strings, so matchDatabase can compare them before any
	 * connect.
	 */
	public HYAOLAPHFMDatabase(String strXMLClassName)
	{
		setXMLParserClass(strXMLClassName);
		m_strDatabaseName = "";
		m_strUserName = "";
		m_strPassword = "";
		m_bConnected = false;		
	}	

	
	public IHYAOLAPDatabaseExtended getExtendedInterface()
	{
		return this;
	}


	/**
	 * Cubes are destroyed before the connection closes. If closeConnection reports failure, the
	 * handle and flag are reset here anyway, so the object ends disconnected in both outcomes.
	 */
	public void clear()
	{
		if (m_lCubeList != null)
		{
			Iterator cubeItr = m_lCubeList.iterator();
			while (cubeItr.hasNext())
				((HYAOLAPHFMCube)cubeItr.next()).destroy();
			m_lCubeList.clear();
		}

		if (!closeConnection())
		{
			m_ADM = null;
			m_bConnected = false;
		}
	}

	/**
	 * Nulling the list after clear means a later getCubeByName builds a fresh cache.
	 */
	public void destroy()
	{
		clear();
		m_lCubeList = null;		
		m_Server = null;

	}

	public String getName()
	{
		return m_strDatabaseName;
	}

	public String getServerName()
	{
		if (m_Server != null)
			return (m_Server.getName());
		else
			return "";
	}

	public String getUserName()
	{
		return m_strUserName;
	}

	public Boolean setUserName(String strUserName)
	{
		m_strUserName = strUserName;
		return new Boolean(true);
	}

	public String getPassword()
	{
		return m_strPassword;
	}

	public Boolean setPassword(String strPassword)
	{
		m_strPassword = strPassword;
		return new Boolean(true);
	}


	public Boolean connect(HYAOLAPHFMServer server, String strDbName, String strUserName, String strPassword) throws HYAOLAPException
	{
		
		// While already connected the arguments are ignored and true is returned; matchDatabase is
		// how callers compare against the open session.
		if (!m_bConnected)
		{
		    try
		    {			    
		        // A null or empty argument returns false before any field is changed.
		        if ((server == null) || (strDbName == null) ||
					(strUserName == null) || (strPassword == null) ||
					(strDbName.equals("")) || (strUserName.equals("")) || (strPassword.equals("")))
					return new Boolean(false);

				setServer(server);
				setDatabaseName(strDbName);
				setUserName(strUserName);
				setPassword(strPassword);

				// just build some unique name
				String strSessionName = new StringBuffer().append("[").append(m_Server.getName()).append("].[").append(strDbName)
						.append("].[").append(strUserName).append("].[").append(strPassword).append("]").toString();
					
				// The session name built above, for example server srv, database db1, user u and
				// password p, gives [srv].[db1].[u].[p].
				m_ADM = new HssAdm(strSessionName, 3, 0);
				m_ADM.openConnection(DRIVER_NAME, strUserName, strPassword, m_Server.getName(), strDbName);

				int JAVA_DEBUG_LEVEL = 0x04;			
				int JNI_DEBUG_LEVEL = 0x04;
		        m_ADM.setDebugLevel(JAVA_DEBUG_LEVEL,JNI_DEBUG_LEVEL);

				// The flag is set only after open and debug setup both succeed.
				m_bConnected = true;

            }

            catch (APException e)
            {
               // The APException is rethrown wrapped in HYAOLAPException, with the original as its
               // cause, after the handle is cleared.
               HYAUtil.logException(e);
               m_ADM = null;

			   throw new HYAOLAPException(100,
                                                     1,
                                                     false,
													 e.getMessage(),													 
                                                     e);

            }
            catch (Exception ex)
            {
               // Other exceptions are only logged, so the method returns false, while server, name
               // and credentials stay set from this call.
               HYAUtil.logException(ex);
               m_ADM = null;

            }
		}

		return new Boolean(m_bConnected);
	}

	/**
	 * Returns false only when the domain's closeConnection throws APException; m_ADM and the flag
	 * then keep their values.
	 */
	public Boolean closeConnection()
	{
		boolean result = true;

		try
		{
		    if (m_ADM != null)
		        m_ADM.closeConnection();

			m_ADM = null;
			m_bConnected = false;
		} 	
		catch (APException e)
		{
			HYAUtil.logException(e);
			result = false;
		}

		return new Boolean(result);
	}
	
	/**
	 * Two XML layers are parsed: the outer connect XML yields the connect-info XML, and only its
	 * cube name is used.
	 */
	public IHYAOLAPCube getCube(String strConnection)
	{
		HYAOLAPXMLConnect connection;
		String strXMLConnectInfo;
		HYAOLAPADMConnectInfo connectInfo;
		String strCubeName;

		connection = new HYAOLAPXMLConnect();
		connection.objectFromXML(strConnection);
		
		strXMLConnectInfo = connection.getConnectInfo();
		
		connectInfo = new HYAOLAPADMConnectInfo();
		connectInfo.objectFromXML(strXMLConnectInfo);
		
		strCubeName = connectInfo.getCubeName();
		
		return (getCubeByName(strCubeName));

	}

	public IHYAOLAPCube getCubeByName(String strCubeName)
	{
		HYAOLAPHFMCube olapCube = null;
		IAPMdCube admCube;

		try
		{
			if ((m_lCubeList != null) && (m_lCubeList.size() > 0))
			{
				Iterator cubeIterator = m_lCubeList.iterator();
				// The scan stops at the first match, and names compare ignoring case, so Sales and
				// SALES find the same entry.
				while ((cubeIterator.hasNext()) && (olapCube == null))
				{
					HYAOLAPHFMCube tempCube = (HYAOLAPHFMCube)cubeIterator.next();
					if (tempCube.getName().equalsIgnoreCase(strCubeName))
						olapCube = tempCube;
				}
			}
			
			if (olapCube == null)
			{
				// Needs an open domain: with m_ADM null this throws, the exception is logged
				// below, and null is returned.
				admCube = (IAPMdCube)((IAPComposite)m_ADM).getChild(null, strCubeName, "Cube");

				if (admCube != null)
				{
					olapCube = (HYAOLAPHFMCube)convertCube(admCube);
					// The back-reference lets the new cube reach this database.
					olapCube.setDatabase(this);
	
					if (m_lCubeList == null)
						m_lCubeList = new LinkedList();
					
					m_lCubeList.add(olapCube);
				}
			}
				
			return olapCube;
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
		}
		
		return null;
	}		
		

	public HYAOLAPHFMServer getServer()
	{
		return m_Server;
	}

	/**
	 * A server of another class fails the cast, which is logged, and false is returned with
	 * m_Server unchanged; null passes the cast and clears it.
	 */
	public Boolean setServer(IHYAOLAPServer server)
	{
		try
		{
			m_Server = (HYAOLAPHFMServer)server;
			return new Boolean(true);
		}
		catch(Exception e)
		{
			HYAUtil.logException(e);
		}

		return new Boolean(false);
	}

	public List getSubVarNames()
	{
		ArrayList result = new ArrayList();

		return result;  // always empty
	}

	public String getSubVar(String svName)
	{
		String result = null;

		return result;  // always null
	}

	public IAPDomain getADM()
	{
		return m_ADM;
	}

	protected void setDatabaseName(String strDbName)
	{
		m_strDatabaseName = strDbName;
	}

	/**
	 * Database and user names match ignoring case, the password only exactly.
	 */
	public boolean matchDatabase(String dbName, String userName, String pwd)
	{
		return (m_strDatabaseName.equalsIgnoreCase(dbName) && m_strUserName.equalsIgnoreCase(userName) &&
				m_strPassword.equals(pwd));
	}

	/**
	 * The wrapper gets this database's XML parser class before setFrom fills it from the ADM cube.
	 */
	protected IHYAOLAPCube convertCube(IAPMdCube aCube)
	{
		HYAOLAPHFMCube olapCube = new HYAOLAPHFMCube(getXMLParserClass());
		
		olapCube.setFrom(aCube);

		return olapCube;		
	}		

	
}
