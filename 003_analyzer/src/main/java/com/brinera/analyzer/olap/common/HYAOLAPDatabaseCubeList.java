/*
 * Records one OLAP database name and the names of its cubes, and maps them to XML. The database
 * name is the DBNm property, and each cube is a Cb child with its name in Nm. Loading resets both
 * fields before reading, so the object reflects only the last node parsed. If the node is not
 * found, the name is null and the list is empty.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Contains a list of the cubes in an OLAP database
 */
public class HYAOLAPDatabaseCubeList extends HYAOLAPBaseXML
{
    /** Constants */
    public static final String OBJECTNAME = "DBCLst";
    public static final String XMLTAG_DBNAME  = "DBNm";
    public static final String XMLTAG_CUBE  = "Cb";
    public static final String XMLTAG_CUBENAME  = "Nm";

    /** XML data */
    protected String m_strDBName;
    protected ArrayList m_lstCubeNames;

    /** Constructor */
    public HYAOLAPDatabaseCubeList(String xmlClassName)
    {
        super(HYAOLAPDatabaseCubeList.OBJECTNAME, xmlClassName);
        m_lstCubeNames = new ArrayList();
    }

    public HYAOLAPDatabaseCubeList(String xmlClassName, String dbName, List cubeNames)
    {
        super(HYAOLAPDatabaseCubeList.OBJECTNAME, xmlClassName);
        this.setDBName(dbName);
        this.setCubeNames(cubeNames);
    }

    /** DBName property */
    public String getDBName()
    {
        // Returns a copy and requires a name to be set, as new String on null throws
        // NullPointerException.
        return new String(m_strDBName);
    }
    public void setDBName(String dbName)
    {
        // Stores a copy of the argument; dbName must not be null.
        m_strDBName = new String(dbName);
    }

    /** CubeNames property */
    public ArrayList getCubeNames()
    {
        // Returns the internal list, so callers can add or remove cube names directly.
        return m_lstCubeNames;
    }
    public void setCubeNames(List cubeNames)
    {
        // Passed a List of Strings to be converted into an ArrayList
        m_lstCubeNames = new ArrayList(cubeNames);
    }

    /***** IHYAXMLTranslator Implementation *****/
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        // Init results
        m_strDBName = null;
        // Reset before the node lookup so a failed load leaves no data from earlier loads.
        m_lstCubeNames = new ArrayList();
        
        // Get class node
        xmlNode = this.findXMLNode(xmlNode);
        if ((xmlNode == null) || (!super.objectFromXML(xmlNode)))
        {
            return Boolean.FALSE;
        }

        // Extract result
        m_strDBName = xmlNode.getPropertyString(XMLTAG_DBNAME,"");
        LinkedList cubeList = xmlNode.getChildren(XMLTAG_CUBE);
        for (int ix = 0; ix < cubeList.size(); ix++)
        {
            IHYAXMLNodeGen cubeNode = (IHYAXMLNodeGen)(cubeList.get(ix));
            // A Cb node without an Nm property adds "" rather than being skipped.
            String cubeName = cubeNode.getPropertyString(XMLTAG_CUBENAME,"");
            m_lstCubeNames.add(cubeName);
        }
        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
    {
        // Create node
        IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
        if (xmlNode != null)
        {
            // Store result
            if (m_strDBName != null)
                xmlNode.createPropertyString(XMLTAG_DBNAME,m_strDBName);

            if (m_lstCubeNames != null)
            {
                for (int ix = 0; ix < m_lstCubeNames.size(); ix++)
                {
                    // One Cb child per cube, in list order, which is the order objectFromXML
                    // restores.
                    IHYAXMLNodeGen childNode = xmlNode.createChild(XMLTAG_CUBE);
                    childNode.createPropertyString(XMLTAG_CUBENAME, (String)m_lstCubeNames.get(ix));
                }
            }
        }
        return xmlNode;
    }
}
