/*
 * Records an OLAP server name and one HYAOLAPDatabaseCubeList per database on that server, and
 * maps them to XML. The server name is the SvrNm property, and each database list is a nested
 * DBLst child node. objectFromXML resets both fields first, so it replaces earlier content rather
 * than appending to it.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Contains a list of the databases found on an OLAP server.
 *
 * This list includes the cubes in each database.
 */
public class HYAOLAPDatabaseList extends HYAOLAPBaseXML
{
    /** Constants */
    public static final String OBJECTNAME = "DBLst";
    public static final String XMLTAG_SERVERNAME = "SvrNm";

    /** XML data */
    protected String m_strServerName;

    /** Holds a list of the HYAOLAPDatabaseCubeLists */
    protected ArrayList m_lstDbCubeLists;

    /** Constructor */
    public HYAOLAPDatabaseList(String xmlClassName)
    {
        super(HYAOLAPDatabaseList.OBJECTNAME, xmlClassName);
        m_lstDbCubeLists = new ArrayList();
    }

    public HYAOLAPDatabaseList(String xmlClassName, String serverName)
    {
        this(xmlClassName);
        m_strServerName = serverName;
    }

    /** Accessors */
    public String getServerName()
    {
        return m_strServerName;
    }

    public ArrayList getDBList()
    {
        // Returns the internal list of HYAOLAPDatabaseCubeList objects, not a copy.
        return m_lstDbCubeLists;
    }

    public void addDBCubeList(HYAOLAPDatabaseCubeList dbCubeList)
    {
        m_lstDbCubeLists.add(dbCubeList);
    }

    /***** IHYAXMLTranslator Implementation *****/
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        // Init results
        m_strServerName = null;
        // Cleared before the lookup so that a failed load leaves the name null and the list empty.
        m_lstDbCubeLists = new ArrayList();

        // Get class node
        xmlNode = this.findXMLNode(xmlNode);
        if ((xmlNode == null) || (!super.objectFromXML(xmlNode)))
        {
            return Boolean.FALSE;
        }

        // Extract results
        m_strServerName = xmlNode.getPropertyString(XMLTAG_SERVERNAME,"");
        // Children are matched by the cube list's own OBJECTNAME, the node name each child writes
        // in objectToXMLNode.
        LinkedList dbCubeLists = xmlNode.getChildren(HYAOLAPDatabaseCubeList.OBJECTNAME);
        for (int ix = 0; ix < dbCubeLists.size(); ix++)
        {
            IHYAXMLNodeGen dbNode = (IHYAXMLNodeGen)(dbCubeLists.get(ix));
            HYAOLAPDatabaseCubeList dbCubeList = new HYAOLAPDatabaseCubeList();
            // The child's parse result is not checked, so every DBLst node adds an entry.
            dbCubeList.objectFromXML(dbNode);
            m_lstDbCubeLists.add(dbCubeList);
        }
        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        // Create node
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
        if (xmlNode != null)
        {
            // A null server name is left out, which objectFromXML reads back as "".
            if (m_strServerName != null)
                xmlNode.createPropertyString(XMLTAG_SERVERNAME, m_strServerName);

            if (m_lstDbCubeLists != null)
            {
                // Each database list writes its own DBLst node under this one, keeping list order.
                for (int ix = 0; ix < m_lstDbCubeLists.size(); ix++)
                {
                    ((HYAOLAPDatabaseCubeList)m_lstDbCubeLists.get(ix)).objectToXMLNode(xmlNode);
                }
            }
        }
        return xmlNode;
    }
}
