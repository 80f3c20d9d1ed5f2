/*
 * Holds one database session on an OLAP server, opened through an HssAdm domain object, and caches
 * the cubes fetched through it. connect stores the server, database name and credentials, then
 * opens the session and sets m_bConnected. Cube lookups use the session handle m_ADM. Each cube
 * found is wrapped as an HYAOLAPADMCube, linked back to this database and kept in m_lCubeList.
 * connect must run before any lookup of a cube that is not already cached, and clear and destroy
 * tear down the cached cubes and the session.
 */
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

public class HYAOLAPADMDatabase extends HYAOLAPADMBase
                                   implements IHYAOLAPDatabase,IHYAOLAPDatabaseExtended,IHYAOLAPADMBase
{
    protected int[]                 ORDINAL = new int[1];

    protected String                m_strDatabaseName;
    protected String                m_strUserName;
    protected String                m_strPassword;
    
    /**
     * Cache of cube wrappers, created by getCubeByName when the first cube is found and searched
     * by name ignoring case; clear destroys its entries.
     */
    protected LinkedList            m_lCubeList;

    /**
     * Session handle set by connect; it is null before connect, after a failed connect and after a
     * successful closeConnection.
     */
    protected IAPDomain             m_ADM;
    
    protected HYAOLAPADMServer      m_Server;
    
    /**
     * True only after openConnection and setDebugLevel both returned without an exception;
     * closeConnection resets it.
     */
    protected boolean               m_bConnected;
    
    protected String				DRIVER_NAME = "HssEssDriver";
    

    public HYAOLAPADMDatabase ( String strXMLClassName )
    {
        setXMLParserClass ( strXMLClassName );
        
        m_strDatabaseName = "";
        m_strUserName = "";
        m_strPassword = "";
        m_bConnected = false;
    }

    public IHYAOLAPDatabaseExtended getExtendedInterface ( )
    {
        return this;
    }

    public void clear ( )
    {
        if ( m_lCubeList != null )
        {
            Iterator    cubeItr = m_lCubeList.iterator();
            while ( cubeItr.hasNext() )
                ((HYAOLAPADMCube)cubeItr.next()).destroy();
                
            m_lCubeList.clear();
        }
        
        // If closing fails, the handle and flag are reset anyway so the object still ends up
        // disconnected; on success closeConnection has already reset them.
        if ( closeConnection() == false )
        {
            m_ADM = null;
            m_bConnected = false;
        }
    }
            
    public void destroy ( )
    {
        clear();        
        m_lCubeList = null;
        m_Server = null;
    }

    public String getName ( )
    {
        return m_strDatabaseName;
    }
    
    public String getServerName ( )
    {
        if ( m_Server != null )
            return m_Server.getName();
            
        return "";
    }
    
    public String getUserName ( )
    {
        return m_strUserName;
    }
    
    public Boolean setUserName ( String strUserName )
    {
        m_strUserName = strUserName;
        
        return new Boolean ( true );
    }

    public String getPassword ( )
    {
        return m_strPassword;
    }

    public Boolean setPassword ( String strPassword )
    {
        m_strPassword = strPassword;
        
        return new Boolean ( true );
    }

    /**
     * Connect to the database
     */

    public Boolean connect ( HYAOLAPADMServer server, String strDbName, String strUserName, String strPassword ) throws HYAOLAPException
    {        
        // A call made while already connected skips everything and returns true, even when it
        // names a different database or user.
        if ( m_bConnected == false )
        {
            try
            {
                // A null or empty server, database name, user or password returns false before any
                // field is changed.
                if ( server == null || strDbName == null || strUserName == null || strPassword == null )
                    return new Boolean ( false );
                else if ( strDbName.equals ( "" ) || strUserName.equals ( "" ) || strPassword.equals ( "" ) )
                    return new Boolean ( false );

                // These are stored before the session is opened, so they stay set even if opening
                // the session fails below.
                setServer ( server );
                setDatabaseName ( strDbName );
                setUserName ( strUserName );
                setPassword ( strPassword );

                // Bracketed session name, e.g. server "srv", database "Sample", user "admin"
                // gives "[srv].[Sample].[admin]".
                String strSessionName = new StringBuffer("[").append(m_Server.getName()).append("].[").append(strDbName).append("].[").append(strUserName).append("]").toString();
                try 
				{
					// Any failure while setting the licence key is ignored, and the session is
					// still created.
					HssAdm.setLicenceKey("YOUR_LICENCE_KEY");
				}
				catch (Exception e) 
				{
				}
                m_ADM = new HssAdm ( strSessionName, 3, 0);
        
                m_ADM.openConnection(DRIVER_NAME, strUserName, strPassword, m_Server.getName(), strDbName);
        
                final	int	    JAVA_DEBUG_LEVEL = 4; 
                final	int	    JNI_DEBUG_LEVEL  = 4;
							 
                // set debug levels ( JNI and Java )
                m_ADM.setDebugLevel(JAVA_DEBUG_LEVEL,JNI_DEBUG_LEVEL);
                
                m_bConnected = true;
            }
            catch ( APException e )
            {
                HYAUtil.DebugExceptionOut ( e );
                
                m_ADM = null;
                
                // An APException from the session library is rethrown inside HYAOLAPException with
                // its message and cause, after the handle has been cleared.
                throw new HYAOLAPException ( 100,
											    1,
												false,
												e.getMessage ( ),
												(Throwable)e );
            }
            catch ( Exception ex )
            {
                // Any other exception is only logged; the method then returns false because
                // m_bConnected was never set.
                HYAUtil.DebugExceptionOut ( ex );
                
                m_ADM = null;
            }
        }
        
        return new Boolean ( m_bConnected );
    }


    public Boolean closeConnection ( )
    {
        // Closing a null handle counts as success. result is false only if the library call
        // throws, and then the handle and flag are left as they were.
        boolean	    result = true;
    	
		try
		{
		    if ( m_ADM != null )
		        m_ADM.closeConnection ( );

		    m_ADM = null;
		    m_bConnected = false;
		}
		catch ( APException e )
		{
		    HYAUtil.DebugExceptionOut ( e );

            result = false;
		}
		catch ( Throwable e )
		{
		    HYAUtil.DebugExceptionOut ( e );
		    
            result = false;
		}

        return new Boolean(result);
    }

    public IHYAOLAPCube getCube ( String strConnection )
    {
        HYAOLAPXMLConnect   connection = new HYAOLAPXMLConnect(getXMLParserClass());

        // The connect string is XML whose connect-info part is itself XML. It is parsed twice to
        // reach the cube name, which then goes through the same cached lookup as getCubeByName.
        connection.objectFromXML(strConnection);
        String strXMLConnectInfo = connection.getConnectInfo();

        HYAOLAPADMConnectInfo  connectInfo = new HYAOLAPADMConnectInfo(getXMLParserClass());
        connectInfo.objectFromXML(strXMLConnectInfo);
        String strCubeName = connectInfo.getCubeName();
        
        return getCubeByName ( strCubeName );
    }
        
    public IHYAOLAPCube getCubeByName ( String strCubeName )
    {
        HYAOLAPADMCube                    olapCube = null;
        
        try
        {
            // Cached cubes are checked first, ignoring case, and the loop stops at the first
            // match.
            if ( m_lCubeList != null && m_lCubeList.size() > 0 )
            {
                Iterator    cubeIterator = m_lCubeList.iterator();
                while ( cubeIterator.hasNext() && olapCube == null )
                {
                    HYAOLAPADMCube  tempCube = (HYAOLAPADMCube)cubeIterator.next();
                    if ( tempCube.getName().equalsIgnoreCase ( strCubeName ) )
                        olapCube = tempCube;
                }
            }
 
            if ( olapCube == null )
            {
                // On a cache miss the session is asked for a child of type "Cube" with that name;
                // a null result returns null and caches nothing.
                IAPMdCube       admCube = (IAPMdCube)((IAPComposite)m_ADM).getChild(null, strCubeName, "Cube");

                if ( admCube != null )
                {
                    olapCube = (HYAOLAPADMCube)convertCube ( admCube );
                    // Each new wrapper is linked to this database before it is cached, so later
                    // lookups of the same name return this same object.
                    olapCube.setDatabase ( this );
                    if ( m_lCubeList == null )
                        m_lCubeList = new LinkedList ( );
                    m_lCubeList.add ( olapCube );
                }
            }
            
            return olapCube;
        }
        catch ( Exception e )
        {
            // Any failure, such as a lookup before connect while m_ADM is still null, is logged
            // and gives null.
            HYAUtil.DebugExceptionOut ( e );
            
            return null;
        }
    }

    public HYAOLAPADMServer getServer ( )
    {
        return m_Server;
    }
    
    public Boolean setServer ( IHYAOLAPServer server )
    {
        try
        {
            // A server of another IHYAOLAPServer type fails the cast and gives false; null passes
            // the cast and gives true.
            m_Server = (HYAOLAPADMServer)server;
            return new Boolean ( true );
        }
        catch ( Exception e )
        {
            HYAUtil.DebugExceptionOut ( e );
            return new Boolean ( false );
        }
    }

    public List getSubVarNames ( )
    {
        List result = new ArrayList ( );

        return result;
    }

    public String getSubVar ( String svName )
    {
        String result = null;

        return result;
    }

    public IAPDomain getADM ( )
    {
        return m_ADM;
    }

    protected void setDatabaseName ( String strDbName )
    {
        m_strDatabaseName = strDbName;
    }
    
    /**
     * Database and user names are compared ignoring case; the password must match exactly. A null
     * argument gives false.
     */
    public boolean matchDatabase(String dbName, String userName, String pwd)
    {
        return ( ( m_strDatabaseName.equalsIgnoreCase ( dbName ) ) &&
                 ( m_strUserName.equalsIgnoreCase ( userName ) ) &&
                 ( m_strPassword.equals ( pwd ) ) );
    }

    protected IHYAOLAPCube convertCube ( IAPMdCube aCube )
    {
        HYAOLAPADMCube   olapCube = new HYAOLAPADMCube(getXMLParserClass());

        olapCube.setFrom ( aCube );
            
        return olapCube;
    }
}
