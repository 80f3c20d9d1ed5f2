/*
 * Acts as the entry point of the ADM OLAP layer, creating servers and queries that share one XML
 * parser class. init sets that class, so it should run before the factory methods. getServer
 * parses an XML connection string for a server name, and getServerByName takes the name directly.
 * Both reuse a server whose name matches exactly and otherwise create one, link it back to this
 * generator and keep it in m_lServers. clear and destroy tear the kept servers down, and finalize
 * calls destroy.
 */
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

public class HYAOLAPADMGen extends HYAOLAPADMBase
                               implements IHYAOLAPGen,IHYAOLAPADMGenExtended,IHYAOLAPADMBase
{
    /**
     * Holds every server this generator created. It is null after destroy, so the server lookups
     * must not be called then because they iterate it without a null check.
     */
    protected LinkedList    m_lServers;
    
    public HYAOLAPADMGen ( )
    {
        m_lServers = new LinkedList ( );
    }
    
    /**
     * Calling destroy again is harmless, because clear skips a null list.
     */
    public void finalize ( )
    {
        destroy ( );
    }
   
    /**
     * Each server is destroyed before the list is emptied; the list object stays for later
     * getServer calls.
     */
    public void clear ( )
    {
    	HYAOLAPADMServer		server;
    	Iterator			serverItr;

        if ( m_lServers != null )
        {
            serverItr = m_lServers.iterator ( );
            while ( serverItr.hasNext ( ) )
            {
                server = (HYAOLAPADMServer)serverItr.next ( );
                server.destroy ( );
            }

            m_lServers.clear ( );
        }
    }

    public void destroy ( )
    {
        clear ( );
    
        m_lServers = null;
    }

    /**
     * The class factory only supplies the XML parser class name that every later server and query
     * receives; a null factory leaves the current class unchanged and returns false.
     */
    public Boolean init ( IHYAClassFactory classFact )
    {
        if ( classFact == null )
            return Boolean.FALSE;

        setXMLParserClass ( classFact.getXMLClassName() );

        return Boolean.TRUE;
    }
    
    public Boolean init ( IHYAClassObject clsXMLObj )
    {
        if ( clsXMLObj == null )
            return Boolean.FALSE;

        setXMLParserClass ( clsXMLObj.getClassName() );

        return Boolean.TRUE;
    }
    
    public IHYAOLAPCube getPassThru ( )
    {
        return null;
    }

    public IHYAOLAPGenExtended getExtendedInterface ( )
    {
        return this;
    }

    /**
     * A null string returns null. Otherwise the connection XML is parsed and its inner
     * connect-info XML yields the server name.
     */
    public IHYAOLAPServer getServer ( String strConnection ) throws HYAOLAPException
    {
        if ( strConnection == null )
            return null;
        
        HYAOLAPXMLConnect   connection = new HYAOLAPXMLConnect(getXMLParserClass());

        connection.objectFromXML(strConnection);

        String strXMLConnectInfo = connection.getConnectInfo();

        HYAOLAPADMConnectInfo  connectInfo = new HYAOLAPADMConnectInfo(getXMLParserClass());
        connectInfo.objectFromXML(strXMLConnectInfo);
        String strServerName = connectInfo.getServerName();
       
        HYAOLAPADMServer                  server = null;
        Iterator                        serverIterator = m_lServers.iterator();

        while ( serverIterator.hasNext() )
        {
            server = (HYAOLAPADMServer)serverIterator.next();
            // Names are matched case-sensitively, so "srv" and "SRV" end up as two separate
            // servers.
            if ( server.getName().equals ( strServerName ) )
                return server;
        }

        try
        {
            // Any Throwable while creating or registering the server is wrapped with its message
            // and cause as a HYAOLAPException.
            server = new HYAOLAPADMServer(getXMLParserClass());

            if ( server != null )
            {
                server.setOLAPGen ( this );
                server.setServerName ( strServerName );
                m_lServers.add ( server );
            }

            return server;
        }
        catch ( Throwable t )
        {
            HYAOLAPException e = new HYAOLAPException (	300,
														1,
														false,
														t.getMessage(),
														(Throwable)t );
            throw e;
        }
    }
    
    /**
     * Null, empty or whitespace-only names return null without touching the list. Other names
     * follow the same exact-match reuse and creation as getServer, without any XML parsing.
     */
    public IHYAOLAPServer getServerByName ( String strServerName ) throws HYAOLAPException
    {
        if ( strServerName == null || strServerName.trim ( ).length ( ) == 0 )
            return null;
                
        HYAOLAPADMServer                  server = null;
        Iterator                        serverIterator = m_lServers.iterator();

        while ( serverIterator.hasNext() )
        {
            server = (HYAOLAPADMServer)serverIterator.next();
            if ( server.getName().equals ( strServerName ) )
                return server;
        }

        try
        {
            server = new HYAOLAPADMServer(getXMLParserClass());

            if ( server != null )
            {
                server.setOLAPGen ( this );
                server.setServerName ( strServerName );
                m_lServers.add ( server );
            }

            return server;
        }
        catch ( Throwable t )
        {
            HYAOLAPException e = new HYAOLAPException (	300,
														1,
														false,
														t.getMessage(),
														(Throwable)t );
            throw e;
        }
    }

    /**
     * A new query is built on each call and is not tracked by this generator, so the caller owns
     * and disposes of it.
     */
    public IHYAOLAPQuery getQuery (  ) throws HYAOLAPException 
    {
	    HYAOLAPADMQuery		query = null;

	    try
	    {
	        query = new HYAOLAPADMQuery(getXMLParserClass());
	        
	        return query;
	    }
	    catch ( Throwable t )
	    {
            HYAOLAPException e = new HYAOLAPException (	300,
														1,
														false,
														t.getMessage(),
														(Throwable)t );
            throw e;

	    }
    }

}
