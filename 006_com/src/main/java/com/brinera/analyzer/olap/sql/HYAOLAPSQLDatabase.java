/*
 * Represents one SQL-backed OLAP database that holds a set of cubes and hands out pooled JDBC
 * connections for them. getCube(String) parses cube or connect XML, returns an equal cube it
 * already holds, and otherwise opens the new cube's connection and stores the cube by its ID.
 * getConnection derives a pool name from driver, URL, user and password, has initConnectionPool
 * create or reuse the matching HYAPoolManager, and records which pool each connection came from.
 * releaseConnection uses that record to return or close the connection. After construction, the
 * pool map and the connection-to-pool map are read and written only under the instance lock.
 */
package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPDatabase;
import com.brinera.analyzer.olap.IHYAOLAPDatabaseExtended;
import com.brinera.analyzer.olap.IHYAOLAPSQLDatabaseExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.olap.common.HYAOLAPXMLConnect;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.exception.jdbc.HYAJDBCException;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.jdbc.independent.HYAPoolManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

public class HYAOLAPSQLDatabase extends HYAOLAPBase
	implements IHYAOLAPDatabase, IHYAOLAPSQLDatabaseExtended
{

	// NOTE: This is for producing localized messages/text within the package/class...
	protected ResourceBundle			m_res =
		ResourceBundle.getBundle("com.brinera.analyzer.olap.sql.HYAResOLAPSQLCube");
	protected final String				m_strResErrorConnStringInvalid =
		m_res.getString("InvalidConnectString");
	protected final String				m_strResErrorGetConnect = m_res.getString("ErrorGetConnect");

	/**
	 * Pool sizing handed to every HYAPoolManager this class creates: it starts with 1 connection,
	 * allows at most 10, and uses a 15000 ms timeout.
	 */
	protected final static int			m_iConnectsInit = 1;
	protected final static int			m_iConnectsMax = 10;
	protected final static int			m_iConnectTimeout_mSec = 15 * 1000;

	protected String					m_strName;

	/**
	 * Cubes keyed by their cube ID, as stored by getCube(String) and read by getCube(Integer).
	 */
	protected HashMap					m_hshLstCubes;
	/**
	 * Pools keyed by the pool name that getConnection builds.
	 */
	protected HashMap					m_hshJdbcPools;
	/**
	 * Maps each handed-out Connection object to the name of the pool it came from.
	 */
	protected HashMap					m_hshNamedConnects;
	protected HYAOLAPSQLServer			m_olapSqlServer;

	public HYAOLAPSQLDatabase(HYAOLAPSQLServer olapServer)
	{
		init();
		setServer(olapServer);
	}

	protected void init()
	{
		m_strName = "";
		m_hshLstCubes = new HashMap(13);
		m_olapSqlServer = null;

		try
		{
			m_hshJdbcPools = new HashMap(7, .75f);					
			m_hshNamedConnects = new HashMap(13, .75f);
		}
		catch (Throwable e) {};
	}

	public IHYAOLAPDatabaseExtended getExtendedInterface()
	{
		return this;
	}

	/**
	 * Pass-through scripts are not supported here, so the result is null for any input.
	 */
	public String callPassThrough(String script)
	{
		return null;
	}

	public String getName()
	{
		return m_strName;
	}

	public void setName(String name)
	{
		m_strName = name;
	}

	public String getServerName()
	{
		// An empty string stands in for the name when no server is set.
		return m_olapSqlServer == null ? "" : m_olapSqlServer.getName();
	}

	public IHYAOLAPServer getServer()
	{
		return m_olapSqlServer;
	}

	protected void setServer(IHYAOLAPServer server)
	{
		try
		{
			// A server of another type fails this cast with a ClassCastException, which leaves the
			// server null. A null argument casts without error.
			m_olapSqlServer = (HYAOLAPSQLServer)server;
		}
		catch (Exception e)
		{
			m_olapSqlServer = null;
			System.out.println("EXCEPTION IN HYAOLAPSQLDatabase::setServer(...): " + e.getMessage());
		}
	}

	/**
	 * Names come out in the map's iteration order, which has no relation to insertion order.
	 */
	public List getCubeNames()
	{
		if (m_hshLstCubes == null) return null;

		List counts = new LinkedList();
		HYAOLAPSQLCube cube = null;

		for (Iterator it = m_hshLstCubes.values().iterator(); it.hasNext(); )
		{
			cube = (HYAOLAPSQLCube)it.next();

			counts.add(cube.getName());
		}

		return counts;
	}

	public List getCubes()
	{
		// The result is a new list, so callers can change it without touching the cube map.
		return new LinkedList(m_hshLstCubes.values());
	}

	public IHYAOLAPCube getCube(Integer cubeID)
	{
		// The lookup is direct by ID and gives null when no cube has that ID.
		return (IHYAOLAPCube)m_hshLstCubes.get(cubeID);
	}

	public IHYAOLAPCube getCubeByName(String cubeName)
	{
		if ((m_hshLstCubes == null) || (cubeName == null)) return null;

		IHYAOLAPCube cube = null;

		for (Iterator it = m_hshLstCubes.values().iterator(); it.hasNext(); )
		{
			cube = (IHYAOLAPCube)it.next();

			// The match is exact and case-sensitive. The first matching cube in map iteration
			// order wins.
			if (cube.getName().compareTo(cubeName) == 0) return cube;
		}

		return null;
	}

	public IHYAOLAPCube getCube(String cubeIDXML)
	{
		HYAOLAPSQLCube matchingCube = null;
		// The XML is first tried as a plain cube description. If that fails, it is read as a
		// connect wrapper whose inner cube XML and user info supply the cube together with its
		// credentials.
		HYAOLAPSQLCube cube = new HYAOLAPSQLCube(this);

		// Get the Cube XML Info...
		if (!cube.objectFromXML(cubeIDXML))
		{
			// Get the XML Info. and create the cube...
			HYAOLAPXMLConnect connectInfo = new HYAOLAPXMLConnect();

			// Create the connection info object from the XML...
			if (!connectInfo.objectFromXML(cubeIDXML)) return null;

			// Get the cube xml-connect-info from the connect info...
			String cubeIDXMLString = connectInfo.getConnectInfo();

			HYAOLAPUserInfo userInfo = new HYAOLAPUserInfo();

			// Create the user info object from the XML...
			if (!userInfo.objectFromXML(connectInfo.getUserInfo())) return null;

			// Create the final HYAOLAPCube object from the XML...
			if (!cube.objectFromXML(cubeIDXMLString)) return null;

			// Set user and password...
			cube.setUser(userInfo.getUserName());
			cube.setPassword(userInfo.getPassword());
		}

		// Check for the cube prior to creating...
		matchingCube = null;

		// Iterate through cubes...
		for (Iterator it = m_hshLstCubes.values().iterator(); it.hasNext(); )
		{
			// Duplicates are found by isSameCube rather than by ID, because the freshly parsed
			// cube has not been stored yet.
			HYAOLAPSQLCube currentCube = (HYAOLAPSQLCube)it.next();

			// Compare the current iteration/link list's cube to the current cube...
			if (currentCube.isSameCube(cube))
			{
				// Match, so we store...
				matchingCube = currentCube;
				break;
			}
		}

		// Matching ID for cube?
		if (matchingCube != null) return matchingCube;

		// Connect to the cube...
		if (cube.createConnection(cube.getDriver(), cube.getConnectString(),
									cube.getUser(), cube.getPassword()))
		{
			// The cube is stored only after its connection succeeds. A failed connection returns
			// null and leaves the map unchanged.
			m_hshLstCubes.put(cube.getCubeID(), cube);
		}
		else
			return null;

		return cube;
	}

	public java.sql.Connection getConnection(String driver, String connString,
												String user, String pwd)
		throws HYAJDBCException
	{
		java.sql.Connection conn = null;

		try
		{
			// All four values go into the pool name. For example, driver "a.B", URL "jdbc:x", user
			// "u" and password "p" give "3:a.B6:jdbc:x1:up".
			if ((driver == null) || (connString == null) ||
				(user == null) || (pwd == null) )
			{
				throw new HYAJDBCException(100, 1,
											false, m_strResErrorConnStringInvalid);
			}
			
			// The pool name joins the four values in order, the first three prefixed with their
			// lengths, so different connect strings and users never share one pool.
			String conPoolName = driver.length() + ":" + driver + connString.length() + ":" + connString
				+ user.length() + ":" + user + pwd;

			// initConnectionPool looks the pool up under the lock and creates it only when it
			// does not exist, so concurrent first calls end up sharing one pool.
			HYAPoolManager pool = initConnectionPool(conPoolName, driver, connString, user, pwd);
			if (pool == null)
				throw new HYAJDBCException(200, 1, false, 14002);

			// Get connection...
			conn = pool.getConnection(conPoolName);

			// Remember which pool the connection belongs to, so it can be released later...
			if (conn != null)
				addNamedConnection(conPoolName, conn);
			else
			{
				// The diagnostics pass driver, URL and user (and driver plus database name)
				// through encryptPwd instead of logging them in plain text. The password is in
				// neither string, and "Encrypt-Error" replaces a value that cannot be encrypted.
				String encryptedCPN = null;
				String encryptedCString = null;

				try
				{
					encryptedCPN = HYAPwdEncrypt.encryptPwd("ROB", (driver + connString + user));
				}
				catch (Exception jdbce) { encryptedCPN = "Encrypt-Error"; }
				
				try
				{
					encryptedCString = HYAPwdEncrypt.encryptPwd("ROB", (driver + getName()));
				}
				catch (Exception jdbce) { encryptedCString = "Encrypt-Error"; }

				// Report the error...
				HYAUtil.logWithTimestamp("Error obtaining a database connection. Null " +
									"connection returned. Diagnostic details: " +
									encryptedCString + " --> " + encryptedCPN,
									true);
			}
		}
		catch (HYAJDBCException jdbce)
		{
			// This block also receives the exceptions thrown above for null arguments and a null
			// pool, as well as those from initConnectionPool. It logs them and rethrows each one
			// unchanged.
			HYAUtil.logExceptionDetail(jdbce, true);

			String encryptedCPN = null;
			String encryptedCString = null;

			try
			{
				encryptedCPN = HYAPwdEncrypt.encryptPwd("ROB", (driver + connString + user));
			}
			catch (Exception jdbce2) { encryptedCPN = "Encrypt-Error"; }
			
			try
			{
				encryptedCString = HYAPwdEncrypt.encryptPwd("ROB", (driver + getName()));
			}
			catch (Exception jdbce2) { encryptedCString = "Encrypt-Error"; }

			// Report the error...
			HYAUtil.logWithTimestamp("JDBC Exception while obtaining a database connection. " +
								"This may be simply due to bad input of user-id's, " +
								"passwords, database URL's, etc. Diagnostic details: " +
								encryptedCString + " --> " + encryptedCPN,
								true);

			// Re-throw...
			throw jdbce;
		}
		catch (Throwable genTE)
		{
			// Any other failure, including one from pool.getConnection, is wrapped in a
			// HYAJDBCException that carries the original as its cause.
			HYAUtil.logExceptionDetail(genTE, true);

			String encryptedCPN = null;
			String encryptedCString = null;

			try
			{
				encryptedCPN = HYAPwdEncrypt.encryptPwd("ROB", (driver + connString + user));
			}
			catch (Exception jdbce) { encryptedCPN = "Encrypt-Error"; }

			try
			{
				encryptedCString = HYAPwdEncrypt.encryptPwd("ROB", (driver + getName()));
			}
			catch (Exception jdbce) { encryptedCString = "Encrypt-Error"; }

			// Report the error...
			HYAUtil.logWithTimestamp("General Exception while obtaining a database connection. " +
								"This may be simply due to bad input of user-id's, " +
								"passwords, database URL's, etc. Diagnostic details: " +
								encryptedCString + " --> " + encryptedCPN,
								true);

			// Re-throw...
			throw (new HYAJDBCException(100, 1,
									false, m_strResErrorGetConnect, 0, genTE));
		}

		// The result is null when the pool returned no connection, and in that case only a log
		// entry records the failure.
		return conn;
	}

	public void releaseConnection(java.sql.Connection conn)
	{
		try
		{
			// A connection that was never registered yields a null name, so no pool is found and
			// the connection is neither closed nor released.
			String conPoolName = removeNamedConnection(conn);
			HYAPoolManager pool;
			// The pool map is read under the same lock that initConnectionPool holds while it
			// writes the map.
			synchronized (this)
			{
				pool = (HYAPoolManager)m_hshJdbcPools.get(conPoolName);
			}

			if (pool != null)
			{
				HYAOLAPSQLCube cube1 = null;
				List cubes = getCubes();
				
				if ((cubes != null) && (!cubes.isEmpty()))
					cube1 = (HYAOLAPSQLCube)cubes.get(0);

				// Connections of driver type 4 are closed instead of released...
				if ((conn != null) && 
					(cube1 != null) &&
					(cube1.getDriverType() == 4))
				{
					// The driver type comes from the first cube in map iteration order and decides
					// the outcome for every connection of this database. A closed connection is
					// not handed back to the pool.
					conn.close();
				}
				else
					pool.releaseConnection(conPoolName, conn);
			}
		}
		catch (Throwable genTE)
		{
			// Failures, including an SQLException from close, are logged and not passed on to the
			// caller.
			HYAUtil.logExceptionDetail(genTE, true);
		}
	}

	/**
	 * Initialize connection pool...
	 */
	protected synchronized HYAPoolManager initConnectionPool(String conPoolName,
															String driver, String strCubeConnect,
															String user, String pwd)
		throws HYAException
	{
		HYAPoolManager pool = null;

		try
		{
			// Check for connection...
			if ((pool = (HYAPoolManager)m_hshJdbcPools.get(conPoolName)) != null) return pool;

			// The password stored in the pool properties is the value encrypted with the user name
			// as key, while the pool name keeps the caller's original value.
			try
			{
				// We use the user name for the key...
				pwd = HYAPwdEncrypt.encryptPwd(user, pwd);
			}
			catch (Throwable encrE)
			{
				// Report the error...
				if (pwd == null)
				{
					// The log text tells a null password apart from other encryption failures, and
					// both cases end in the same HYAJDBCException.
					HYAUtil.logWithTimestamp(" Virtual-Cubes: NULL Passwords are " +
									"NOT supported.", true);
				}
				else
				{
					HYAUtil.logWithTimestamp(" Virtual-Cubes: Unable to Encrypt " +
									"password. JDBC Connections NOT functional.",
									true);
				}

				// Re-throw...
				throw (new HYAJDBCException(200, 1,
										false, 14002, encrE));
			}

			// Use connection pooling...
			Properties props = new Properties();

			props.setProperty("DBDriver", driver);
			props.setProperty("DbURL", strCubeConnect);
			props.setProperty("SecurityPrincipal", user);
			props.setProperty("SecurityCredential", pwd);
			props.setProperty("poolName", conPoolName);
			props.setProperty("InitConnections", String.valueOf(m_iConnectsInit));
			props.setProperty("MaxConnections", String.valueOf(m_iConnectsMax));
			props.setProperty("TimeoutMillis", String.valueOf(m_iConnectTimeout_mSec));

			// The pool is stored only after init succeeds, so a failed init leaves no entry behind
			// and the next call tries again.
			pool = new HYAPoolManager();
			pool.init(props);

			// Store the pool...
			m_hshJdbcPools.put(conPoolName, pool);
		}
		catch (HYAJDBCException jdbce)
		{
			HYAUtil.logExceptionDetail(jdbce, true);

			// Re-throw...
			throw jdbce;
		}
		catch (Throwable genTE)
		{
			// Unexpected failures, such as one from pool.init, are logged and wrapped with the
			// same error code used for encryption failures.
			HYAUtil.logExceptionDetail(genTE, true);

			// Error...
			throw (new HYAJDBCException(200, 1,
									false, 14002, genTE));
		}

		// Return...
		return pool;
	}

	protected synchronized void addNamedConnection(String connectName, java.sql.Connection conn)
	{
		// The Connection object itself is the key, so registering the same connection again
		// replaces its pool name.
		m_hshNamedConnects.put(conn, connectName);
	}

	protected synchronized String removeNamedConnection(java.sql.Connection conn)
	{
		String connName = null;

		// Removing the entry means a second release of the same connection finds no pool name.
		Object objTemp = m_hshNamedConnects.remove(conn);
		if (objTemp != null) connName = (String)objTemp;

		return connName;
	}

	public Boolean closeConnection()
	{
		// Nothing is closed here, and the result is always TRUE.
		return Boolean.TRUE;
	}
}
