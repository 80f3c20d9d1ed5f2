package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Persisted identifier of a report and its group. Either ID may be null.
 */
public class HYAReportID extends HYAXMLBase
{
	public static final String OBJECTNAME = "ReportID";
	public static final String XMLTAG_REPOSREPORTID = "reposReportID";
	public static final String XMLTAG_REPOSGROUPID = "reposGroupID";

	protected	Integer 			reposReportID;
	protected	Integer 			reposGroupID;

	public HYAReportID()
	{
		this( null, null );
	}

	public HYAReportID( Integer strReposReportID, Integer strReposGroupID )
	{
		this( OBJECTNAME, strReposReportID, strReposGroupID );
	}

	public HYAReportID( String strObjectName, Integer strReposReportID, Integer strReposGroupID )
	{
		super( strObjectName );
		reposReportID = strReposReportID;
		reposGroupID = strReposGroupID;
	}

	public Integer getReposReportID()
	{
		return reposReportID;
	}

	public void setReposReportID( Integer strReposReportID )
	{
		reposReportID = strReposReportID;
	}

	public Integer getReposGroupID()
	{
		return reposGroupID;
	}

	public void setReposGroupID( Integer strReposGroupID )
	{
		reposGroupID = strReposGroupID;
	}

	/**
	 * Looks for the node under "ReportID" first, then under this object's own name.
	 * m_strXMLNodeName is restored before every return, so later writes keep the object's own
	 * name.
	 */
	public Boolean objectFromXML( IHYAXMLNodeGen xmlSource )
	{
		// Set the proper alias before inquiring for child objects.
		IHYAXMLNodeGen xmlOriginal = xmlSource;
		String strTmpName = m_strXMLNodeName;
		m_strXMLNodeName = OBJECTNAME;
		IHYAXMLNodeGen xmlObjectNode = findXMLNode( xmlSource );

		if ( xmlObjectNode == null )
		{
			// The node may be stored under this object's own alias (e.g. ReportIDwithNames),
			// so revert back to the orig alias name and inquire again.
			m_strXMLNodeName = strTmpName;
			xmlObjectNode = findXMLNode( xmlOriginal );
		}

		if ( xmlObjectNode == null )
		{
			// If still you can not find it, then try legacy.
			xmlObjectNode = migrate( xmlOriginal );
		}

		// IDs are read only after the base class accepts the node. A missing property leaves the
		// ID null.
		if ( xmlObjectNode != null && super.objectFromXML( xmlObjectNode ) == true )
		{
			reposReportID = xmlObjectNode.getPropertyInteger( XMLTAG_REPOSREPORTID, null );
			reposGroupID = xmlObjectNode.getPropertyInteger( XMLTAG_REPOSGROUPID, null );
			m_strXMLNodeName = strTmpName;
			return Boolean.TRUE;
		}

		m_strXMLNodeName = strTmpName;
		return Boolean.FALSE;
	}

	/**
	 * Properties are added only when the base class returns a node for this object.
	 */
	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlParent )
	{
		IHYAXMLNodeGen xmlObjectNode = super.objectToXMLNode( xmlParent );

		if ( xmlObjectNode != null )
		{
			xmlObjectNode.createPropertyInteger( XMLTAG_REPOSREPORTID, reposReportID );
			xmlObjectNode.createPropertyInteger( XMLTAG_REPOSGROUPID, reposGroupID );
		}

		return xmlObjectNode;
	}

	// Legacy support - looks up the node by the ReportID name.
	private IHYAXMLNodeGen migrate( IHYAXMLNodeGen xmlSource )
	{
		IHYAXMLNodeGen nodeRet = null;
		nodeRet = findXMLNode( xmlSource, OBJECTNAME );

		return nodeRet;
	}

}
