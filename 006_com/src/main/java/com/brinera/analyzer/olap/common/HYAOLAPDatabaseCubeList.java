/*
 * Pairs a database name with the names of its cubes. In XML the name is the "DBNm" property, and
 * each cube is a "Cb" child holding its name in "Nm". Reading first resets both fields, then
 * rebuilds them from the node.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPDatabaseCubeList extends HYAOLAPBaseXML
{

    /**
     * The database name stays null here, so getDBName throws until setDBName or a successful
     * objectFromXML supplies one.
     */
    public HYAOLAPDatabaseCubeList()
    {
        super("DBCLst");
        m_lstCubeNames = new ArrayList();
    }

    public HYAOLAPDatabaseCubeList(String dbName, List cubeNames)
    {
        super("DBCLst");
        setDBName(dbName);
        // Both setters copy their argument; a null name or null list throws at once.
        setCubeNames(cubeNames);
    }

    /**
     * Returns a copy, so callers cannot share the stored string.
     */
    public String getDBName()
    {
        return new String(m_strDBName);
    }

    public void setDBName(String dbName)
    {
        m_strDBName = new String(dbName);
    }

    /**
     * Unlike setCubeNames, this returns the stored list itself, and changes to it change this
     * object.
     */
    public ArrayList getCubeNames()
    {
        return m_lstCubeNames;
    }

    public void setCubeNames(List cubeNames)
    {
        m_lstCubeNames = new ArrayList(cubeNames);
    }

    public Boolean objectFromXML(IHYAXMLNodeGen node)
    {
        Boolean result = Boolean.FALSE;
        // The reset happens before the node lookup, so a failed read leaves a null name and an
        // empty cube list rather than old data.
        m_strDBName = null;
        m_lstCubeNames = new ArrayList();
        node = findXMLNode(node);
        if(node != null && super.objectFromXML(node).booleanValue())
        {
            // An absent "DBNm" becomes "", and an absent "Nm" on a cube adds "" to the list.
            m_strDBName = node.getPropertyString("DBNm", "");
            LinkedList cubeNodes = node.getChildren("Cb");
            for(int i = 0; i < cubeNodes.size(); i++)
            {
                m_lstCubeNames.add(((IHYAXMLNodeGen)cubeNodes.get(i)).getPropertyString("Nm", ""));
            }

            result = Boolean.TRUE;
        }
        return result;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
    {
        node = super.objectToXMLNode(node);
        if(node != null)
        {
            // A null name writes no "DBNm" property, which a later read turns into "".
            if(m_strDBName != null)
                node.createPropertyString("DBNm", m_strDBName);
            if(m_lstCubeNames == null)
                return node;
            for(int i = 0; i < m_lstCubeNames.size(); i++)
            {
                IHYAXMLNodeGen cubeNode = node.createChild("Cb");
                // Each element is cast to String, so a non-String entry in the list makes the cast
                // throw.
                cubeNode.createPropertyString("Nm", (String)m_lstCubeNames.get(i));
            }

        }
        return node;
    }

    public static final String OBJECTNAME = "DBCLst";
    public static final String XMLTAG_DBNAME = "DBNm";
    public static final String XMLTAG_CUBE = "Cb";
    public static final String XMLTAG_CUBENAME = "Nm";
    protected String m_strDBName;
    protected ArrayList m_lstCubeNames;
}
