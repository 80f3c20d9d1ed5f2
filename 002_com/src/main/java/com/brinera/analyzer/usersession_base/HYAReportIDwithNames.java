/*
 * Adds a report name and a group name to the report and group IDs kept by HYAReportID, and reads
 * and writes them as extra properties on the same XML node the parent handles. Both names start as
 * null and stay optional.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYAReportIDwithNames extends HYAReportID implements IHYAXMLTranslator
{
	public static final String OBJECTNAME = "ReportIDwithNames";
	public	static final String XMLTAG_REPORTNAME = "reportName";
	public	static final String XMLTAG_GROUPNAME = "groupName";

	protected	String			reportName = null;
	protected	String			groupName = null;

	public HYAReportIDwithNames()
	{
		this( null, null, null, null );
	}

	public HYAReportIDwithNames( Integer reportID, Integer groupID, String strReportName, String strGroupName )
	{
		// Passes this class's OBJECTNAME up in place of the parent's, while the parent still
		// stores the two IDs.
		super( OBJECTNAME, reportID, groupID );

		reportName 	= strReportName;
		groupName 	= strGroupName;
	}

	public String getReportName()
	{
		return reportName;
	}

	public void setReportName( String strReportName )
	{
		reportName = strReportName;
	}

	public String getGroupName()
	{
		return groupName;
	}

	public void setGroupName( String strGroupName )
	{
		groupName = strGroupName;
	}

	public String toString()
	{
		// Yields an empty string unless both names are set; with group Sales and report Q1 the
		// result is Sales/Q1.
		if( groupName == null || reportName == null )
			return "";
		else
			return groupName  + "/" + reportName;
	}

	public Boolean objectFromXML( IHYAXMLNodeGen xmlSource )
	{
		// Try the ReportID node first, then this object's own node.
		IHYAXMLNodeGen xmlOriginal = xmlSource;
		// Checking ReportID first means data written under the parent's name is found as well;
		// whichever node matches is handed to the parent, which reads the two IDs.
		IHYAXMLNodeGen xmlObjectNode = findXMLNode( xmlSource, HYAReportID.OBJECTNAME );

		if ( xmlObjectNode == null )
			xmlObjectNode = findXMLNode( xmlOriginal, OBJECTNAME );

		// The names are read only when the parent read succeeds; on failure every field keeps its
		// previous value.
		if( xmlObjectNode != null && super.objectFromXML( xmlObjectNode ) == true )
		{
			reportName = xmlObjectNode.getPropertyString( XMLTAG_REPORTNAME, null );
			groupName = xmlObjectNode.getPropertyString( XMLTAG_GROUPNAME, null );
			return Boolean.TRUE;
		}

		return Boolean.FALSE;
	}

	public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlParent )
	{
		IHYAXMLNodeGen xmlObjectNode = super.objectToXMLNode( xmlParent );

		if ( xmlObjectNode != null )
		{
			// Null names are left out, so reading the node back leaves them null through the null
			// defaults.
			if( reportName != null )
				xmlObjectNode.createPropertyString( XMLTAG_REPORTNAME, reportName  );

			if( groupName != null )
				xmlObjectNode.createPropertyString( XMLTAG_GROUPNAME, groupName  );
		}

		return xmlObjectNode;
	}

}
