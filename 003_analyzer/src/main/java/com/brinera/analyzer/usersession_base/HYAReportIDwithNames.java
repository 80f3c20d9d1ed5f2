/*
 * Adds optional report and group names to the report/group id pair and stores them as extra string
 * properties on the same XML node. On reading, a node is found, HYAReportID reads the ids from it,
 * and then the names are read. On writing, HYAReportID writes the ids first, then each name is
 * added only when it is non-null.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public class HYAReportIDwithNames extends HYAReportID implements IHYAXMLTranslator
{
    public static final String OBJECTNAME = "ReportIDwithNames";
    public static final String XMLTAG_REPORTNAME = "reportName";
    public static final String XMLTAG_GROUPNAME = "groupName";

    protected String reportName = null;
    protected String groupName = null;

    /**
     * This implicitly runs HYAReportID(), so the base class is named "ReportID" rather than this
     * class's OBJECTNAME, and both ids and both names start null.
     */
    public HYAReportIDwithNames()
    {
    }

    /**
     * creates Report ID
     */
    public HYAReportIDwithNames(String xmlClassName)
    {
        this(xmlClassName, null, null, null, null);
    }

    /**
     * creates Report ID
     */
    public HYAReportIDwithNames(String xmlClassName, Integer reposReportID, Integer reposGroupID, String newReportName, String newGroupName)
    {
        // Passes this class's OBJECTNAME up, so the base class is named "ReportIDwithNames"
        // instead of "ReportID".
        super(OBJECTNAME, xmlClassName, reposReportID, reposGroupID);
        reportName = newReportName;
        groupName = newGroupName;
    }

    /**
     * reportName
     *
     * @return name
     */
    public String getReportName()
    {
        return this.reportName;
    }

    /**
     * reportName
     */
    public void setReportName(String value)
    {
        this.reportName = value;
    }

    /**
     * groupName
     *
     * @return name
     */
    public String getGroupName()
    {
        return this.groupName;
    }

    /**
     * groupName
     */
    public void setGroupName(String value)
    {
        this.groupName = value;
    }

    public String toString()
    {
        // Both names must be set to get a joined result: group "Sales" and report "Q1" give
        // "Sales/Q1", while a null in either gives the empty string.
        if (groupName != null && reportName != null)
        {
            StringBuffer returnValue = new StringBuffer();
            returnValue.append(groupName);
            returnValue.append("/");
            returnValue.append(reportName);
            return returnValue.toString();
        }

        return "";
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
    	// prefer a "ReportID" node, fall back to "ReportIDwithNames"
    	IHYAXMLNodeGen tempNode = xmlNode;
  		xmlNode = findXMLNode(xmlNode, HYAReportID.OBJECTNAME);
		if (xmlNode == null)
			xmlNode = findXMLNode(tempNode, OBJECTNAME);
		// super.objectFromXML is HYAReportID's version, which repeats its own node search from the
		// node found here; the names are read only if that succeeds.
		if (xmlNode != null && super.objectFromXML(xmlNode))
        {
            this.reportName = xmlNode.getPropertyString(XMLTAG_REPORTNAME, null);
            this.groupName = xmlNode.getPropertyString(XMLTAG_GROUPNAME, null);
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = super.objectToXMLNode(xmlNode);

        if (xmlNode != null)
        {
            // A null name is left off the node instead of being written, and objectFromXML reads
            // names with null as the default.
            if (this.reportName != null)
                xmlNode.createPropertyString(XMLTAG_REPORTNAME, this.reportName);

            if (this.groupName != null)
                xmlNode.createPropertyString(XMLTAG_GROUPNAME, this.groupName);
        }

        return xmlNode;
    }

}
