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

/***************************************************************************
 *
 * Implementation definition of IHYAOLAPGen for HFM
 *
 **************************************************************************/
public class HYAOLAPHFMGen extends HYAOLAPBase implements IHYAOLAPGen,
	IHYAOLAPHFMGenExtended
{
	/***************************************************************************
	 *
	 * Collection of servers this generator can talk to
	 *
	 **************************************************************************/
	protected LinkedList m_lServers;


	/***************************************************************************
	 *
	 * Construct it
	 *
	 **************************************************************************/
	public HYAOLAPHFMGen()
	{
		// Allocate the server list
		m_lServers = new LinkedList();
	}



	/***************************************************************************
	 *
	 * Clean up before we go
	 *
	 **************************************************************************/
	public void finalize()
	{
		// Reaching destroy() a second time does no harm, because clear() skips its work once
		// m_lServers is null.
		destroy();
	}



	/***************************************************************************
	 *
	 * Clean it up
	 *
	 **************************************************************************/
	public void clear()
	{
		// kill the servers, and then us
		if (m_lServers != null)
		{
			// Iterate through the list and close all the servers down
			Iterator		serverItr = m_lServers.iterator();
			HYAOLAPHFMServer	server;

			while (serverItr.hasNext())
			{
				server = (HYAOLAPHFMServer)serverItr.next();
				server.destroy();
			}
			// Servers are destroyed before the list is emptied; emptying first would drop them
			// without destroy(). The list itself stays usable, so servers can be added again after
			// clear().
			m_lServers.clear();
		}
	}


	/***************************************************************************
	 *
	 * Free resources of this object.
	 *
	 **************************************************************************/
	public void destroy()
	{
		// Call the sub structure destroy method
		clear();

		// Drop the server list
		m_lServers = null;
	}


	/***************************************************************************
	 *
	 * Initialize the object
	 *
	 **************************************************************************/
	public Boolean	init(IHYAClassFactory classFact)
	{
		// Make sure we have a valid pointer
		if (classFact == null)
			return Boolean.FALSE;

		// Servers and queries made later are built with the parser class set here, so init should
		// run before getServer, getServerByName or getQuery. A null factory returns FALSE and
		// leaves the current class unchanged.
		setXMLParserClass(
			classFact.getXMLClassName());

		return Boolean.TRUE;
	}


	/***************************************************************************
	 *
	 * Initialize the object
	 *
	 * @param:	clsXMLObj
	 * - class object which returns the classname of the XML parser to use
	 * 
	 **************************************************************************/
	public Boolean	init(IHYAClassObject clsXMLObj)
	{
		// Make sure we have an object
		if (clsXMLObj == null)
			return Boolean.FALSE;

		// Specify the XML parser class by the object's classname
		setXMLParserClass(
			clsXMLObj.getClassName());

		// Finish it up
		return Boolean.TRUE;
	}


	/***************************************************************************
	 *
	 * Get a reference to a pass-through cube. HFM provides none.
	 * 
	 **************************************************************************/
	public IHYAOLAPCube	getPassThru()
	{
		// Callers must handle null; this generator never supplies a pass-through cube.
		return null;
	}


	/***************************************************************************
	 *
	 * Return a server matching the specified information
	 * 
	 **************************************************************************/
	public IHYAOLAPServer	getServer(String strConnection)
		throws HYAOLAPException
	{
		// the connection information is in the XML connect format

		if (strConnection == null)
			return null;

		// Parse out the ADM connection specific to HFM
		HYAOLAPXMLConnect		connection = new HYAOLAPXMLConnect(getXMLParserClass());

		// The connection string is parsed twice: this outer XML holds the connect info as a nested
		// XML string, parsed below. Anything thrown by either parse reaches the caller without the
		// HYAOLAPException wrapping used further down.
		connection.objectFromXML(strConnection);

		// The connectinfo portion of that has the ADMConnectInfo
		// format connection information in it, so convert that
		String				strXMLConnectInfo = connection.getConnectInfo();

		HYAOLAPADMConnectInfo	connectInfo = 
			new HYAOLAPADMConnectInfo(getXMLParserClass());

		connectInfo.objectFromXML(strXMLConnectInfo);
		// Only the server name is taken from the connect info. Nothing else in it is passed to the
		// server that is found or created.
		String				strServerName = connectInfo.getServerName();

		HYAOLAPHFMServer	server = null; // default

		// Do we have such a server already?
		Iterator			serverIterator = m_lServers.iterator();

		// m_lServers is iterated without a null check, so this must not be called after destroy().
		// Matching uses equals, so it is case sensitive, and the first server with that name wins.
		while (serverIterator.hasNext())
		{
			// See if this one is the one we want
			server = (HYAOLAPHFMServer)serverIterator.next();

			// Server names need not be unique; only the name is compared
			if (server.getName().equals(strServerName) == true)
				return server;
		}

		// We didn't find such a server above, so make a new one
		try
		{
			// Make the new server
			server = new HYAOLAPHFMServer(getXMLParserClass());

			if (server != null)
			{
				// Make sure it has everything it needs to work
				server.setOLAPGen(this);
				server.setServerName(strServerName);

				// Add it to the list
				m_lServers.add(server);
			}

		}
		catch (Throwable t)
		{
			// Any Throwable from building the server, Errors included, is rethrown as a
			// HYAOLAPException carrying the original as cause. The server is added to m_lServers
			// only if setup completed.
			HYAOLAPException	e = new HYAOLAPException(300, 1, false,
		      t.getMessage(), t);

			throw e;
		}

		// The returned server stays owned by this generator and is destroyed by clear() or
		// destroy().
		return server;
	}



	/***************************************************************************
	 *
	 * Return a server matching the specified information
	 * 
	 **************************************************************************/
	public IHYAOLAPServer	getServerByName(String strServerName)
		throws	HYAOLAPException
	{
		// Check and see what we have in the connections list
		if (strServerName == null ||
			strServerName.trim().length() == 0)
			return null;

		// Blank or null names return null without creating a server. Names are not trimmed before
		// comparison or storage, so " A" and "A" give two separate servers.
		HYAOLAPHFMServer	server = null; // default

		// Do we have such a server already?
		Iterator			serverIterator = m_lServers.iterator();

		while (serverIterator.hasNext())
		{
			// See if this one is the one we want
			server = (HYAOLAPHFMServer)serverIterator.next();

			// Server names need not be unique; only the name is compared
			if (server.getName().equals(strServerName) == true)
				return server;
		}

		// We didn't find such a server above, so make a new one
		try
		{
			// Make the new server
			server = new HYAOLAPHFMServer(getXMLParserClass());

			if (server != null)
			{
				// Make sure it has everything it needs to work
				server.setOLAPGen(this);
				server.setServerName(strServerName);

				// Add it to the list
				m_lServers.add(server);
			}
		}
		catch (Throwable t)
		{
			HYAOLAPException	e = new HYAOLAPException(300, 1, false,
		      t.getMessage(), t);

			throw e;
		}

		return server;
	}


	/***************************************************************************
	 *
	 * Get an instance of an empty query
	 * 
	 **************************************************************************/
	public IHYAOLAPQuery	getQuery() 
		throws		HYAOLAPException
	{
		HYAOLAPHFMQuery	query = null; // default

		// Each call builds a fresh query that is not kept in m_lServers, so clear() and destroy()
		// never destroy it; the caller owns it.
		try
		{
			// Make the new query
			query = new HYAOLAPHFMQuery(getXMLParserClass());
		}
		catch (Throwable t)
		{
			HYAOLAPException	e = new HYAOLAPException(300, 1, false,
		      t.getMessage(), t);

			throw e;
		}

		return query;
	}



	/**************************************************************************
	 *
	 * Return the extended interface of this generator
	 */
	public IHYAOLAPGenExtended    getExtendedInterface()
	{
		// The extended interface is this same object, so it shares all state with the plain
		// interface.
		return this;
	}
}
