/*
 * Holds a report's name, description and a state string, and persists itself through the delegate
 * inherited from InteropObject. exportToXml copies name and description from a report's
 * connection, wraps the report's own XML in an AnalyzerIop tree, appends the database connections
 * found inside it with one entry per connection key, and keeps the resulting XML text as the
 * state. save, saveAs and delete each pass this object to the delegate, which does the actual
 * storage.
 */
package com.brinera.analyzer.interop.data;

import com.brinera.analyzer.interop.delegate.InteropDelegate;
import com.brinera.analyzer.olap.common.DatabaseInfo;
import com.brinera.analyzer.usersession_base.Connection2;
import com.brinera.analyzer.usersession_base.client.HYACSReport;
import com.brinera.analyzer.utils.exception.interop.InteropException;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Report extends InteropObject implements Persistable, Serializable
{
	/* member fields */
	protected String	m_strRptName = null;
	protected String	m_strRptDescription = null;
	/**
	 * Holds the XML text built by exportToXml, null until that succeeds.
	 */
	protected String	m_strRptState = null;

	/* methods */
	public Report(InteropDelegate delegate)
	{
		super(delegate);
		resetFields();
		return;
	}

	public Report(InteropDelegate delegate, String name)
	{
		// getName reads m_strRptName, which stays null after this constructor until setName or
		// exportToXml runs.
		super(delegate, name);
		resetFields();
		return;
	}

	protected void resetFields()
	{
		m_strRptName = null;
		m_strRptDescription = null;
		m_strRptState = null;
		return;
	}

	/**
	 * Takes name and description from the given report and stores its XML as the state.
	 */
	public void exportToXml(HYACSReport rpt) throws InteropException
	{
		try
		{
			// Name and description come from the report's connection, and they are overwritten
			// before any XML is built.
			Connection2 conn = rpt.getConnection();
			setName(conn.getName());
			setDescription(conn.getDescription());

			// build the report XML
			IHYAXMLNodeGen nodeRoot = HYAXMLBase.createGenerator().addChild("AnalyzerIop");
			// Returning here leaves the state unchanged although name and description were already
			// replaced.
			if (nodeRoot == null)
				return;
			nodeRoot.setAttribute("Version", "7.0");
			IHYAXMLNodeGen nodeRptRoot = nodeRoot.addChild("AnalyzerIopReport");
			nodeRptRoot.setAttribute("Name", getName());
			nodeRptRoot.setAttribute("Description", getDescription());
			IHYAXMLNodeGen nodeExportRpts = nodeRptRoot.addChild("EXPORT_REPORTS");
			// The report must write its XML under EXPORT_REPORTS first, because
			// writeExternalReferences searches that subtree. The state is set last, so any earlier
			// exception keeps the old state.
			rpt.objectToXMLNode(nodeExportRpts);
			writeExternalReferences(nodeRptRoot, nodeExportRpts);

			// set state property
			setState(nodeRoot.toString());
		}
		catch (Throwable t)
		{
			// Any Throwable, including Errors, is printed and rethrown as InteropException with
			// the same message.
			t.printStackTrace();
			throw new InteropException(t.getMessage(), t);
		}
		return;
	}

	public String getName()
	{
		return m_strRptName;
	}

	public void setName(String strRptName)
	{
		m_strRptName = strRptName;
		return;
	}

	public String getDescription()
	{
		return m_strRptDescription;
	}

	public void setDescription(String strRptDescription)
	{
		m_strRptDescription = strRptDescription;
		return;
	}

	public String getState()
	{
		return m_strRptState;
	}

	public void setState(String strRptState)
	{
		m_strRptState = strRptState;
		return;
	}

	/**
	 * Save the current Report through the delegate
	 */
	public void save() throws InteropException
	{
		getDelegate().save(this);
		return;
	}

	/**
	 * Save the current Report through the delegate as strRptName
	 * 
	 * @param strRptName Report name
	 */
	public void saveAs(String strRptName) throws InteropException
	{
		getDelegate().saveAs(this, strRptName);
		return;
	}

	/**
	 * Delete this Report through the delegate
	 */
	public void delete() throws InteropException
	{
		getDelegate().delete(this);
		return;
	}

	/**
	 * Each HYAOLAPDBConnection node that parses into a DatabaseInfo is stored under its key, so
	 * three connection nodes with two sharing a key yield two entries. The last one parsed wins,
	 * and Hashtable order decides the output order.
	 */
	private void writeExternalReferences(IHYAXMLNodeGen nodeRptRoot, IHYAXMLNodeGen nodeExportRpts)
	{
		// get all connection information from Analyzer Connection objects found within the report
		List listConnectionNodes = new LinkedList();
		collectNodesByName(nodeExportRpts, "HYAOLAPDBConnection", listConnectionNodes);
		Hashtable htConnection = new Hashtable();
		for (Iterator iter = listConnectionNodes.iterator(); iter.hasNext();)
		{
			IHYAXMLNodeGen nodeConnection = (IHYAXMLNodeGen) iter.next();
			DatabaseInfo connection = new DatabaseInfo();
			if (connection.objectFromXML(nodeConnection))
				htConnection.put(connection.getKey(), connection);
		}

		// EXTERNAL_REFERENCES becomes a sibling of EXPORT_REPORTS and is added even when no
		// connection was found.
		IHYAXMLNodeGen nodeExportRefs = nodeRptRoot.addChild("EXTERNAL_REFERENCES");
 		for (Enumeration e = htConnection.elements(); e.hasMoreElements();)
 		{
 			((DatabaseInfo) e.nextElement()).objectToXMLNode(nodeExportRefs);
 		}
 		return;
	}

	/**
	 * Depth-first search in document order. A matching node is added without searching its
	 * children, so a match nested inside another match is not collected.
	 */
	private void collectNodesByName(IHYAXMLNodeGen node, String strName, List listNodes)
	{
		if (!node.getNodeName().equals(strName))
		{
			// continue in search of connection objects by traversing each child of the current node
			IHYAXMLNodeGen nodeChild = node.getFirstChild();
			while (nodeChild != null)
			{
				collectNodesByName(nodeChild, strName, listNodes);
				nodeChild = nodeChild.getNextSibling();
			}
		}
		else
		{
			// add connection information to the list
			listNodes.add(node);
		}
		return;
	}
}
