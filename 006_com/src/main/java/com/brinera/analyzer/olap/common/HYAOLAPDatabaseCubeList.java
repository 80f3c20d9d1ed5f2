/*
 * Lists the cube names in one database, for XML exchange. The database name is stored as the
 * "DBNm" property and each cube as a "Cb" child holding an "Nm" property; objectFromXML clears the
 * previous state before parsing, so a failed load leaves a null name and an empty list.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class HYAOLAPDatabaseCubeList extends HYAOLAPBaseXML
{

    public HYAOLAPDatabaseCubeList()
    {
        super("DBCLst");
        m_lstCubeNames = new ArrayList();
    }

    /**
     * Copies both arguments: the list is copied into a new ArrayList, and a null list or name
     * throws NullPointerException.
     */
    public HYAOLAPDatabaseCubeList(String s, List list)
    {
        super("DBCLst");
        setDBName(s);
        setCubeNames(list);
    }

    /**
     * Returns a copy; because new String(null) throws, this fails after the default constructor or
     * a failed load, where the name is still null.
     */
    public String getDBName()
    {
        return new String(m_strDBName);
    }

    public void setDBName(String s)
    {
        m_strDBName = new String(s);
    }

    /**
     * Returns the live list, so callers can add cube names in place.
     */
    public ArrayList getCubeNames()
    {
        return m_lstCubeNames;
    }

    public void setCubeNames(List list)
    {
        m_lstCubeNames = new ArrayList(list);
    }

    /**
     * Resets name and list before locating the node, so stale data never survives a call; a
     * missing name property becomes "" rather than null.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        Boolean boolean1 = Boolean.FALSE;
        m_strDBName = null;
        m_lstCubeNames = new ArrayList();
        ihyaxmlnodegen = findXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null && super.objectFromXML(ihyaxmlnodegen).booleanValue())
        {
            m_strDBName = ihyaxmlnodegen.getPropertyString("DBNm", "");
            LinkedList linkedlist = ihyaxmlnodegen.getChildren("Cb");
            for(int i = 0; i < linkedlist.size(); i++)
            {
                String s = ((IHYAXMLNodeGen)linkedlist.get(i)).getPropertyString("Nm", "");
                m_lstCubeNames.add(s);
            }

            boolean1 = Boolean.TRUE;
        }
        return boolean1;
    }

    /**
     * The name is written only when non-null, and one "Cb" child is created per cube in list
     * order, so reading restores the same order.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        ihyaxmlnodegen = super.objectToXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null)
        {
            if(m_strDBName != null)
                ihyaxmlnodegen.createPropertyString("DBNm", m_strDBName);
            if(m_lstCubeNames == null)
                return ihyaxmlnodegen;
            for(int i = 0; i < m_lstCubeNames.size(); i++)
            {
                IHYAXMLNodeGen ihyaxmlnodegen1 = ihyaxmlnodegen.createChild("Cb");
                ihyaxmlnodegen1.createPropertyString("Nm", (String)m_lstCubeNames.get(i));
            }

        }
        return ihyaxmlnodegen;
    }

    public static final String OBJECTNAME = "DBCLst";
    public static final String XMLTAG_DBNAME = "DBNm";
    public static final String XMLTAG_CUBE = "Cb";
    public static final String XMLTAG_CUBENAME = "Nm";
    protected String m_strDBName;
    protected ArrayList m_lstCubeNames;
}
