/*
 * Extends the report id with optional report and group names, which are read and written as string
 * properties next to the two ids. Reading accepts a node named ReportID or, failing that,
 * ReportIDwithNames, and hands the node it finds to the parent reader before taking the names.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYAReportIDwithNames
	extends HYAReportID
	implements IHYAXMLTranslator
{
	public final static String OBJECTNAME = "ReportIDwithNames";

	public final static String XMLTAG_REPORTNAME =	"reportName";
	public final static String XMLTAG_GROUPNAME =	"groupName";

	protected String reportName = null;
	protected String groupName = null;
	
	public HYAReportIDwithNames()
	{
		this(null, null, null, null);		
	}

	public HYAReportIDwithNames(Integer reposReportID, Integer reposGroupID, String reportName, String groupName)
	{
		super(OBJECTNAME, reposReportID, reposGroupID);		
		
		this.reportName = reportName;
		this.groupName = groupName;
	}
	
	public String getReportName()
	{
		return reportName;
	}
	
	public void setReportName(String name)
	{
		reportName = name;
	}

	public String getGroupName()
	{
		return groupName;
	}
	
	public void setGroupName(String name)
	{
		groupName = name;
	}

	public String toString()
	{
		// Both names must be set: for group Sales and report Q1 this gives Sales/Q1, and if either
		// is null the result is the empty string.
		return ((groupName != null && reportName != null) ? groupName + "/" + reportName : "");
	}

	public Boolean objectFromXML(IHYAXMLNodeGen xnodeNode)
	{
		IHYAXMLNodeGen xnodeOrig = xnodeNode;
		if ((xnodeNode = findXMLNode(xnodeNode, HYAReportID.OBJECTNAME)) == null)
		{
			xnodeNode = findXMLNode(xnodeOrig, OBJECTNAME); //migrate old ReportIDwithNames into ReportID
		}
		
		// The parent reader runs its own lookup on the node found here and fills in the ids; if it
		// fails, the names are left unchanged.
		if (( xnodeNode == null ) || (super.objectFromXML(xnodeNode) == false) )
		{
			return Boolean.FALSE;
		}
		
		reportName = xnodeNode.getPropertyString(XMLTAG_REPORTNAME, null); 
		groupName = xnodeNode.getPropertyString(XMLTAG_GROUPNAME, null);	
	
		return Boolean.TRUE;
	}

	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xnodeFather)
	{
		IHYAXMLNodeGen xnode = super.objectToXMLNode(xnodeFather);
		if ( xnode != null )
		{
			// Null names are skipped, so reading that node back gives null again through the null
			// defaults used in objectFromXML.
			if (reportName != null) xnode.createPropertyString(XMLTAG_REPORTNAME,	reportName);
			if (groupName != null) xnode.createPropertyString(XMLTAG_GROUPNAME,		groupName);
		}
		
		return xnode;
	}	
}
