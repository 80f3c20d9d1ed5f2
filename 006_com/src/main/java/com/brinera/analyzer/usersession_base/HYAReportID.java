/*
 * Holds a nullable report id and a nullable group id, and moves them to and from an XML node
 * through the HYAXMLBase machinery. Reading accepts a node found under ReportID, one found under
 * the name the object was built with, or a ReportID node found by the two-argument lookup, tried
 * in that order. The object's node name is restored before any return. Writing adds both ids as
 * integer properties of the node the base class creates.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAReportID
	extends HYAXMLBase
{
	public final static String OBJECTNAME = "ReportID";

	public final static String XMLTAG_REPOSREPORTID =	"reposReportID";
	public final static String XMLTAG_REPOSGROUPID = 		"reposGroupID";

	protected Integer reposReportID;
	protected Integer reposGroupID;
	
	public HYAReportID()
	{
		this(null, null);		
	}

	public HYAReportID(Integer reposReportID, Integer reposGroupID)
	{
		this(OBJECTNAME, reposReportID, reposGroupID);		
	}

	/**
	 * Lets a caller or subclass store the pair under a node name other than ReportID.
	 */
	public HYAReportID(String strObjectName, Integer reposReportID, Integer reposGroupID)
	{
		super(strObjectName);
				
		this.reposReportID = reposReportID;
		this.reposGroupID = reposGroupID;
	}

	public Integer getReposReportID()
	{
		return reposReportID;
	}
	
	public void setReposReportID(Integer reposReportID)
	{
		this.reposReportID = reposReportID;
	}

	public Integer getReposGroupID()
	{
		return reposGroupID;
	}
	
	public void setReposGroupID(Integer reposGroupID)
	{
		this.reposGroupID = reposGroupID;
	}

	public Boolean objectFromXML(IHYAXMLNodeGen xnodeNode)
	{
		IHYAXMLNodeGen xnodeOrig = xnodeNode;

		// look for a ReportID node first, then fall back to the node name this object was created with
		String strOldNodeName = super.m_strXMLNodeName;
		// The one-argument lookup is driven by m_strXMLNodeName, so the field is switched before
		// the call, and every exit below puts the saved name back.
		super.m_strXMLNodeName = OBJECTNAME;

		if ((xnodeNode = findXMLNode(xnodeOrig)) == null)
		{
			super.m_strXMLNodeName = strOldNodeName;
			xnodeNode = findXMLNode(xnodeOrig);
		}

		if (xnodeNode == null)
		{
			// Last resort: the two-argument lookup searches for ReportID starting from the
			// original node.
			xnodeNode = migrate(xnodeOrig);
		}
		
		if (( xnodeNode == null ) || (super.objectFromXML(xnodeNode) == false) )
		{
			super.m_strXMLNodeName = strOldNodeName;
			return Boolean.FALSE;
		}
		
		// A missing tag yields null, so ids from an earlier load are overwritten rather than kept.
		reposReportID = xnodeNode.getPropertyInteger(XMLTAG_REPOSREPORTID, null); 
		reposGroupID = xnodeNode.getPropertyInteger(XMLTAG_REPOSGROUPID, null);	
	
		super.m_strXMLNodeName = strOldNodeName;
		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xnodeFather)
	{
		IHYAXMLNodeGen xnode = super.objectToXMLNode(xnodeFather);
		// Ids are written only when the base class produced a node; a null node is passed back
		// unchanged.
		if ( xnode != null )
		{
			xnode.createPropertyInteger(XMLTAG_REPOSREPORTID,	reposReportID);
			xnode.createPropertyInteger(XMLTAG_REPOSGROUPID,		reposGroupID);
		}
		
		return xnode;
	}	

	private IHYAXMLNodeGen migrate(IHYAXMLNodeGen xnodeNode)
	{
		return findXMLNode(xnodeNode, OBJECTNAME);
	}
}
