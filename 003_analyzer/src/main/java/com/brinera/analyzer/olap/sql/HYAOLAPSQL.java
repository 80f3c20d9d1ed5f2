/*
 * Acts as the SQL-backed OLAP entry point: it lazily creates one server object, hands out query
 * objects bound to itself, and routes XML pass-through requests down a server, database and cube
 * chain. init(IHYAClassFactory) sets the XML parser class name on this object and on any server
 * already created, and getServer passes the current name to a server it creates. Login, logout and
 * lookup by server name are stubs that return false or null. getCube searches only the cached
 * server, so it returns null until getServer has been called.
 */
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

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Name:       HYAOLAPSQL.java
 *
 * class HYAOLAPSQL
 *    implements interface IHYAOLAPGen
 *
 */
public class HYAOLAPSQL extends HYAOLAPBase
implements
IHYAOLAPGen,
IHYAOLAPSQLGenExtended
{
    //members
	protected HYAOLAPSQLServer m_olapServer = null;
    protected LinkedList m_lstQueries;
    /**
     * Holds the factory given to init; it is null until then, or if init was given null.
     */
    protected IHYAClassFactory m_clsFact = null;

    public HYAOLAPSQL()
    {
    	super();
    	init();
    }

    public Boolean doLogin(String strLogin)
    {
    	return Boolean.FALSE;
    }

    public Boolean doLogout()
    {
    	return Boolean.FALSE;
    }

    public IHYAOLAPServer getServerByName(String strServerName) throws HYAOLAPException 
    {
    	return null;
    }

    public void destroy()
	{ 
    }

    /**
     * Called from the constructor, so a fresh instance has no server, an empty query list and no
     * factory.
     */
    protected void init()
    {
		m_olapServer = null;
    	m_lstQueries = new LinkedList();
    	m_clsFact = null;
    }
    
    public Boolean init(IHYAClassFactory classFact)
    {
    	// The factory is stored before the null check, so passing null clears a factory set
    	// earlier.
    	m_clsFact = classFact;
       	if(classFact == null)
		{
    		return Boolean.FALSE;
		}

       	//Set the XML Parser for the Base Class (HYAXMLBase)
       	setXMLParserClass(classFact.getXMLClassName());

       	//Set the XML Parser Per Object(Server) Instance
		if(m_olapServer != null)
		{
			m_olapServer.setXMLParserClass(classFact.getXMLClassName());
		}
    	return Boolean.TRUE;
    }
    
    /**
     * Unlike the factory overload, this sets the parser class only on this object and leaves an
     * existing server unchanged.
     */
    public Boolean init(IHYAClassObject clsXMLObj)
    {
    	if(clsXMLObj == null)
		{
    		return Boolean.FALSE;
		}

       	//Set the XML Parser for the Base Class (HYAXMLBase)
       	setXMLParserClass(clsXMLObj.getClassName());

    	return Boolean.TRUE;
    }
    
	/**
	 * The name is not used: the first call creates the single server with the current XML parser
	 * class name, and every later call returns that same instance.
	 */
	public IHYAOLAPServer getServer(String serverName)
	throws HYAOLAPException
	{
		if(m_olapServer != null)
		{
			return m_olapServer;
		}
		m_olapServer = new HYAOLAPSQLServer(getXMLParserClass());
		return m_olapServer;
	}

	/*
     * (non-Javadoc)
     * @see com.brinera.analyzer.olap.IHYAOLAPGen#callPassThrough(java.lang.String)
     */
    public String callPassThrough(String strXmlOlapPassThru)
    {
    	// A null request, XML that does not parse, or a missing parameter list all give null.
    	if(strXmlOlapPassThru == null)
    	{
    		return null;
    	}
    	
    	HYAOLAPPassThru olapXThru = new HYAOLAPPassThru();

    	if(((HYAXMLBase) olapXThru).objectFromXML(strXmlOlapPassThru) == false)
    	{
    		return null;
    	}
    	
		//Get the Parameters for the Method
    	LinkedList lstParams = null;
    	if((lstParams = olapXThru.getParamsAsNamedArgs()) == null)
    	{
    		return null;
    	}
    	HYAObjectProp objProp = null;
    	String strObjType = null;
    	String strSvrID = null;
    	String strDbID = null;
    	String strDbUser = null;
    	String strDbPwd = null;
    	String strXMLCubeAndUserInfo = null;
    	
    	// Keys are matched case-sensitively, unknown keys are ignored, and a repeated key keeps
    	// its last value.
    	Iterator i = lstParams.iterator();
    	
    	while(i.hasNext())
    	{
    		objProp = (HYAObjectProp) i.next();
    		if(objProp.getKey() == null)
    		{
    			continue;
    		}
    		if(objProp.getKey().equals("OBJECT_TYPE"))
    		{
    			strObjType = objProp.getValue();
    		}
    		else
			if(objProp.getKey().equals("SERVER_ID"))
			{
				strSvrID = objProp.getValue();
			}
    		else
			if(objProp.getKey().equals("DB_ID"))
			{
				strDbID = objProp.getValue();
			}
    		else
			if(objProp.getKey().equals("DB_USER"))
			{
				strDbUser = objProp.getValue();
			}
    		else
			if(objProp.getKey().equals("DB_PWD"))
			{
				strDbPwd = objProp.getValue();
			}
    		else
			if(objProp.getKey().equals("CUBE_ID"))
			{
				strXMLCubeAndUserInfo = objProp.getValue();
			}
    	}
    	
        //-------------------------------------
    	//Check if Connection Password was encrypted, if so, decrypt it
        if(strDbUser != null && strDbUser.length() > 0)
        {
        	// Decryption runs only when both the user and the password are non-empty, with the
        	// user as an input; if it fails, the value is kept as received and a message goes to
        	// standard output.
        	if(strDbPwd != null && strDbPwd.length() > 0)
        	{
        		try 
        		{
        			strDbPwd = HYAPwdEncrypt.decryptPwd(strDbUser, strDbPwd);
        		} 
        		catch (HYAEncryptException ex) 
                {
                	System.out.println("Error Decrypting Relational Database Connection Password." +
                	" Password not Restored."); 
                }    
        	}
        }
        //-------------------------------------
        
    	if(strObjType == null)
    	{
    		return null;
    	}
    	
    	// SQLGEN requests take no action and end in the final null return.
    	if(strObjType.equals("SQLGEN"))
    	{
    		//Process Generic SQL PassThrough, there is no current functionality
    	}
    	else
    	{
			IHYAOLAPServer olapSvr = null;
			
			try 
			{
				// Without a SERVER_ID, or if getServer throws, no server is found and the request
				// returns null.
				if(strSvrID != null)
				{
					olapSvr = getServer(strSvrID);
				}
			} 
			catch (HYAOLAPException ex) 
			{
				olapSvr = null;
			}
			
			if(olapSvr == null)
			{
				return null;
			}
			
	    	// Each level returns as soon as OBJECT_TYPE names it, forwarding only the request's
	    	// method name to that object's pass-through interface. Otherwise the chain goes
	    	// deeper: for example, CUBE needs a server, a database opened with DB_ID, DB_USER and
	    	// DB_PWD, and a cube found from CUBE_ID.
	    	if(strObjType.equals("SERVER"))
	    	{
	       		return ((IHYAOLAPSQLPassThru)olapSvr.getExtendedInterface()).callPassThrough(olapXThru.getMethodName());
	    	}
	    	
	    	//-------------------------------------
	    	//Get the Database
	    	HYAOLAPSQLDatabase olapDB = null;
	    	
	    	if(strDbID != null)
	    	{
	    		try
	    		{
	    			// Any exception while opening the database is treated as not found.
	    			olapDB = (HYAOLAPSQLDatabase) olapSvr.getDatabase(strDbID, strDbUser, strDbPwd);
	    		}
	    		catch(Exception ex)
	    		{
	    			olapDB = null;
	    		}
	    	}
			if(olapDB == null)
			{
				return null;
			}
	       	if(strObjType.equals("DATABASE"))
	    	{
	       		return ((IHYAOLAPSQLPassThru)olapDB.getExtendedInterface()).callPassThrough(olapXThru.getMethodName());
	    	}
	       	//-------------------------------------
	       	
	       	
	       	//-------------------------------------    	
	       	//Get the Cube
	       	IHYAOLAPCube olapCube = null;

	       	if(strXMLCubeAndUserInfo != null)
	       	{
	       		// The CUBE_ID value is passed whole to the database's getCube; a null result is
	       		// logged with a timestamp and gives null.
	       		olapCube = olapDB.getCube(strXMLCubeAndUserInfo);
	       	}
			if(olapCube == null)
			{			//Unable to get Cube, user values are invalid
				Date dat = new Date();
				System.out.println(dat.toString() + " Error Processing OLAPSQL PassThru Request, Cube Properties not Valid: " + strXMLCubeAndUserInfo);
				return null;
			}
			//-------------------------------------
			
	       	if(strObjType.equals("CUBE"))
	    	{
	       		return ((IHYAOLAPSQLPassThru)olapCube.getExtendedInterface()).callPassThrough(olapXThru.getMethodName());
	    	}
	       	
    	}
    	// Reached for SQLGEN, and for any OBJECT_TYPE other than SERVER, DATABASE or CUBE once the
    	// cube has been found.
    	return null;
    }
    
	/*
     * (non-Javadoc)
     * @see com.brinera.analyzer.olap.IHYAOLAPGen#getQuery()
     */
    public IHYAOLAPQuery getQuery()
    throws HYAOLAPException
    {
		// Each call returns a new query that holds this object as its generator.
		HYAOLAPSQLQuery olapQuery = new HYAOLAPSQLQuery(getXMLParserClass(), this);
		if(olapQuery == null)
		{
			return null;
		}
		return olapQuery;
    }
    
    public IHYAOLAPCube getCube(String strCubeName)
    {
    	if(m_olapServer == null)
    	{
    		return null;
    	}
    	List lstDBs = null;
    	Iterator iterDB = null;
    	HYAOLAPSQLDatabase olapDB = null;
		HYAOLAPSQLServer olapSvr = null; 
		IHYAOLAPCube olapCube = null;

		// Databases are scanned in the server's list order and the first cube found wins, so a
		// name present in two databases resolves to the earlier one.
		lstDBs = m_olapServer.getDatabases();
		iterDB = lstDBs.iterator();
    	while(iterDB.hasNext())
		{
			olapDB = (HYAOLAPSQLDatabase) iterDB.next();
			olapCube = olapDB.getCubeByName(strCubeName);	
			if(olapCube != null)
			{
				return olapCube;
			}
		}
    	return null;
    }
    
	/*
	 * (non-Javadoc)
	 * @see com.brinera.analyzer.olap.IHYAOLAPGen#getExtendedInterface()
	 */
	public IHYAOLAPGenExtended getExtendedInterface()
    {
		// Returns this object itself, since it implements the SQL extended interface.
		return (IHYAOLAPSQLGenExtended)this;
    }


}
