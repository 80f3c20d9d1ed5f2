/*
 * Holds a report id and a group id, both nullable Integers, and moves them to and from integer
 * properties of an XML node through the inherited HYAXMLBase support. Reading tries three lookups
 * in order. First it temporarily sets the inherited node name to "ReportID" and searches. Next it
 * restores the object's own name and searches again. Last, migrate searches explicitly for
 * "ReportID". Every return path of objectFromXML puts the saved node name back.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAReportID extends HYAXMLBase
{
    public static final String OBJECTNAME = "ReportID";
    public static final String XMLTAG_REPOSREPORTID = "reposReportID";
    public static final String XMLTAG_REPOSGROUPID = "reposGroupID";

    protected Integer reposReportID;
    protected Integer reposGroupID;

    /**
     * creates Report ID
     */
    public HYAReportID()
    {
        this(null, null, null);
    }

    /**
     * creates Report ID
     */
    public HYAReportID(String xmlClassName)
    {
        this(xmlClassName, null, null);
    }

    /**
     * creates Report ID
     */
    public HYAReportID(String xmlClassName, Integer newReposReportID, Integer newReposGroupID)
    {
        this(OBJECTNAME, xmlClassName, newReposReportID, newReposGroupID);
    }

    /**
     * objectName becomes the XML node name. The other constructors always pass OBJECTNAME, so only
     * direct callers of this one can use another name.
     */
    public HYAReportID(String objectName, String xmlClassName, Integer newReposReportID, Integer newReposGroupID)
    {
        super(objectName, xmlClassName);
        this.reposReportID = newReposReportID;
        this.reposGroupID = newReposGroupID;
    }

    /**
     * reposReportID
     *
     * @return id
     */
    public Integer getReposReportID()
    {
        return this.reposReportID;
    }

    /**
     * reposReportID
     */
    public void setReposReportID(Integer value)
    {
        this.reposReportID = value;
    }

    /**
     * reposGroupID
     *
     * @return id
     */
    public Integer getReposGroupID()
    {
        return this.reposGroupID;
    }

    /**
     * reposGroupID
     */
    public void setReposGroupID(Integer value)
    {
        this.reposGroupID = value;
    }


    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        // look for a "ReportID" node first, then for this object's own node name
        IHYAXMLNodeGen tmpNode = xmlNode;
        String nodeName = super.m_strXMLNodeName;
        // The saved name must be put back on each exit; otherwise later lookups on this object
        // would keep searching for "ReportID".
        super.m_strXMLNodeName = OBJECTNAME;
        xmlNode = findXMLNode(xmlNode);
        if (xmlNode == null)
        {
            super.m_strXMLNodeName = nodeName;
            xmlNode = findXMLNode(tmpNode);    
        }
		if (xmlNode == null)
			xmlNode = migrate(tmpNode);    
			
        // When the first lookup succeeded, the inherited read still runs with the node name set to
        // "ReportID".
        if (xmlNode != null && super.objectFromXML(xmlNode))
        {
            // A missing property yields null rather than keeping the current value.
            this.reposReportID = xmlNode.getPropertyInteger(XMLTAG_REPOSREPORTID, null);
            this.reposGroupID = xmlNode.getPropertyInteger(XMLTAG_REPOSGROUPID, null);
            super.m_strXMLNodeName = nodeName;
            return Boolean.TRUE;
        }
        super.m_strXMLNodeName = nodeName;
        return Boolean.FALSE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        xmlNode = super.objectToXMLNode(xmlNode);

        // The ids are written only when the inherited step returns a node; a null node is passed
        // through as is.
        if (xmlNode != null)
        {
            xmlNode.createPropertyInteger(XMLTAG_REPOSREPORTID, this.reposReportID);
            xmlNode.createPropertyInteger(XMLTAG_REPOSGROUPID, this.reposGroupID);
        }
        return xmlNode;
    }

    // searches explicitly for a node named "ReportID"
    private IHYAXMLNodeGen migrate(IHYAXMLNodeGen xmlNode)
    {
    	// Reached only when both earlier lookups returned null.
    	return findXMLNode(xmlNode, OBJECTNAME);
    }
}
