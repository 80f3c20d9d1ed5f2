package com.brinera.analyzer.olap.sql;

import com.brinera.analyzer.olap.IHYAOLAPCube;
import com.brinera.analyzer.olap.IHYAOLAPGen;
import com.brinera.analyzer.olap.IHYAOLAPGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPQuery;
import com.brinera.analyzer.olap.IHYAOLAPSQLGenExtended;
import com.brinera.analyzer.olap.IHYAOLAPServer;
import com.brinera.analyzer.olap.common.HYAOLAPBase;
import com.brinera.analyzer.olap.common.HYAOLAPPassThru;
import com.brinera.analyzer.utils.classfactory.HYAObjectProp;
import com.brinera.analyzer.utils.classfactory.IHYAClassFactory;
import com.brinera.analyzer.utils.classfactory.IHYAClassObject;
import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.encryption.HYAEncryptException;
import com.brinera.analyzer.utils.exception.olap.HYAOLAPException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;

import java.util.AbstractSequentialList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * System adapter whose only server is a lazily created HYAOLAPSQLServer; login and logout always
 * report failure.
 */
public class HYAOLAPSQL extends HYAOLAPBase implements IHYAOLAPGen, IHYAOLAPSQLGenExtended
{
	protected HYAOLAPSQLServer m_olapServer;
	protected LinkedList m_lstQueries;
	protected IHYAClassFactory m_clsFact;

	public HYAOLAPSQL()
	{
		init();
	}

	protected void init()
	{
		m_olapServer = null;
		m_lstQueries = new LinkedList();
		m_clsFact = null;
	}

	/**
	 * Initialize this System Adapter Class
	 *
	 * @param pClsFact pointer to Class Factory
	 *
	 * @return Boolean true if Success
	 */
	public Boolean init(IHYAClassFactory pClsFact)
	{
		m_clsFact = pClsFact;
		if (m_clsFact == null) return Boolean.FALSE;
		return Boolean.TRUE;
	}

	/**
	 * Initialize this System Adapter Class
	 *
	 * @param pClsObjProps pointer to IHYAClassObject
	 *
	 * @return Boolean true if Success
	 */
	public Boolean init(IHYAClassObject pClsObjProps)
	{
		// Only checks for a non-null argument; nothing from it is kept.
		if (pClsObjProps == null) return Boolean.FALSE;
		return Boolean.TRUE;
	}

	/**
	 * Login to a the OLAP Database.
	 *
	 * @param stringOrXML String or XML document that contains login Class Id and Login Information
	 * @return Boolean true if Success
	 */
	public Boolean doLogin(String stringOrXML)
	{
		return Boolean.FALSE;
	}

	/**
	 * Logout.
	 *
	 * 
	 * @return Boolean true if Success
	 */
	public Boolean doLogout()
	{
		return Boolean.FALSE;
	}

	/**
	 * Get OLAP Server Object
	 *
	 * @param serverId the name or host address of the server that the assigned server ID represents
	 *
	 * @return pointer to the IHYAOLAPServer Class
	 */
	public IHYAOLAPServer getServer(String serverId)
		throws HYAOLAPException
	{
		// One server instance is created and then reused; serverId is not consulted, so every id
		// yields the same object.
		if (m_olapServer != null) return m_olapServer;

		m_olapServer = new HYAOLAPSQLServer();

		return m_olapServer;
	}

	/**
	 * Get IHYAOLAPServer Object by Name
	 *
	 * @param serverName name of Server Object
	 *
	 * @return pointer to IHYAOLAPServer Class
	 */
	public IHYAOLAPServer getServerByName(String serverName)
		throws HYAOLAPException
	{
		return null;
	}

	/**
	 * Execute a Pass Through an OLAP Server Command
	 *
	 * @param xml is an XML Document with the command to be executed and the OLAP Server to execute it on
	 *
	 * @return String request string loaded into the OLAP Server
	 */
	public String callPassThrough(String xml)
	{
		// Routes a pass-through request to server, database or cube level by OBJECT_TYPE. Returns
		// null on missing or unparsable XML, missing type, type SQLGEN, an unknown type, or any
		// object that cannot be resolved.
		if (xml == null) return null;
		HYAOLAPPassThru paramPassThru = new HYAOLAPPassThru();
		if (!((HYAXMLBase)paramPassThru).objectFromXML(xml).booleanValue()) return null;

		AbstractSequentialList lstPassThruParams = paramPassThru.getParamsAsNamedArgs();
		if (lstPassThruParams == null) return null;

		String strObjectType = null;
		String strServerId = null;
		String strDatabaseId = null;
		String strDbUser = null;
		String strDbPwd = null;
		String strCubeId = null;
		for (Iterator iterPassThruParams = lstPassThruParams.iterator();
			 iterPassThruParams.hasNext(); )
		{
			HYAObjectProp objProp = (HYAObjectProp)iterPassThruParams.next();
			// Parameters without a key are skipped; keys match case-sensitively, and a repeated
			// key keeps its last value.
			if (objProp.getKey() == null) continue;

			if (objProp.getKey().equals("OBJECT_TYPE"))
				strObjectType = objProp.getValue();
			else if (objProp.getKey().equals("SERVER_ID"))
				strServerId = objProp.getValue();
			else if (objProp.getKey().equals("DB_ID"))
				strDatabaseId = objProp.getValue();
			else if (objProp.getKey().equals("DB_USER"))
				strDbUser = objProp.getValue();
			else if (objProp.getKey().equals("DB_PWD"))
				strDbPwd = objProp.getValue();
			else if (objProp.getKey().equals("CUBE_ID"))
				strCubeId = objProp.getValue();
		}
		// Decrypt the Password
		if (strDbUser != null && strDbUser.length() > 0 &&
			strDbPwd != null && strDbPwd.length() > 0)
		{
			// Decryption runs only when both user and password are non-empty; if it fails, the
			// password is passed on as received.
			try
			{
				strDbPwd = HYAPwdEncrypt.decryptPwd(strDbUser, strDbPwd);
			}
			catch (HYAEncryptException ex1)
			{
				System.out.println("Error Decrypting Relational Database Connection Password. Password not Restored.");
			}
		}
		if (strObjectType == null) return null;
		// SQLGEN requests are not handled here.
		if (strObjectType.equals("SQLGEN")) return null;

		IHYAOLAPServer olapServer = null;
		try
		{
			// Without SERVER_ID no server is looked up and the call returns null.
			if (strServerId != null) olapServer = this.getServer(strServerId);

		}
		catch (HYAOLAPException ex)
		{
			olapServer = null;
		}
		if (olapServer == null) return null;

		// PASS-THRU At Server Level
		if (strObjectType.equals("SERVER"))
		{
			// Requires the server's extended interface to implement IHYAOLAPSQLPassThru, or the
			// cast throws ClassCastException.
			IHYAOLAPSQLPassThru olapPassThru =
				(IHYAOLAPSQLPassThru)olapServer.getExtendedInterface();
			return olapPassThru.callPassThrough(paramPassThru.getMethodName());
		}

		HYAOLAPSQLDatabase olapDatabase = null;
		if (strDatabaseId != null)
		{
			try
			{
				olapDatabase = (HYAOLAPSQLDatabase)olapServer.getDatabase(strDatabaseId, strDbUser, strDbPwd);
			}
			catch (Exception ex)
			{
				// Do Nothing, Leave olapDatabase == null
			}
		}
		
		if (olapDatabase == null) return null;

		// PASS-THRU At Database Level
		if (strObjectType.equals("DATABASE"))
		{
			IHYAOLAPSQLPassThru olapPassThru = (IHYAOLAPSQLPassThru)olapDatabase.getExtendedInterface();
			return olapPassThru.callPassThrough(paramPassThru.getMethodName());
		}

		IHYAOLAPCube olapCube = null;
		if (strCubeId != null)
		{
			olapCube = olapDatabase.getCube(strCubeId);
		}
		// Only a missing cube is logged; earlier failures return null without output.
		if ( olapCube == null )
		{
			Date dateErr = new Date();
			System.out.println(new StringBuffer(dateErr.toString()).append(" Error Processing OLAPSQL PassThru Request, Cube Properties not Valid: ").append(strCubeId).toString());
			return null;
		}

		// PASS-THRU At Cube Level
		if (strObjectType.equals("CUBE"))
		{
			IHYAOLAPSQLPassThru olapPassThru = (IHYAOLAPSQLPassThru)olapCube.getExtendedInterface();
			return olapPassThru.callPassThrough(paramPassThru.getMethodName());
		}
		// Reached once the cube resolves but OBJECT_TYPE is not SERVER, DATABASE or CUBE.
		return null;
	}

	/**
	 * Get IHYAOLAPQuery Object
	 *
	 * @return pointer to IHYAOLAPQuery Class
	 */
	public IHYAOLAPQuery getQuery()
		throws HYAOLAPException
	{
		HYAOLAPSQLQuery query = new HYAOLAPSQLQuery(this);
		if (query == null) {
			return null;
		}
		return (IHYAOLAPQuery)query;
	}

	/**
	 * Get an IHYAOLAPCube Object
	 *
	 * @param cubeName the name of the Cube to return
	 *
	 * @return pointer to the IHYAOLAPCube Class
	 */
	public IHYAOLAPCube getCube(String cubeName)
	{
		HYAOLAPSQLDatabase database = null;
		IHYAOLAPCube cubeTest = null;

		// Searches only databases of a server already created by getServer; the first database
		// holding a cube of that name wins.
		if (m_olapServer == null) return null;

		// Loop thru Databases
		for (Iterator iterDatabases = m_olapServer.getDatabases().iterator();
			 iterDatabases.hasNext(); )
		{
			database = (HYAOLAPSQLDatabase)iterDatabases.next();
			cubeTest =  database.getCubeByName(cubeName);	// Search for Cube
			if (cubeTest != null) return cubeTest;    		// Return Cube Object
		}
		return null;		// Not Found
	}

	/**
	 * Get the Extended Interface or this class that gives access to System Adapter Specific OLAP Functionality
	 *
	 * @return The Extended Interface
	 */
	public IHYAOLAPGenExtended getExtendedInterface()
	{
		// This class serves as its own extended interface.
		return this;
	}

	public void destroy()
	{
	}
} // end class
