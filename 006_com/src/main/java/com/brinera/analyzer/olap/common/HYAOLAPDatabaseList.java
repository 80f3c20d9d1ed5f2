/*
 * Groups the databases of one server, each as an HYAOLAPDatabaseCubeList, for XML exchange. The
 * server name is the "SvrNm" property and each database is a nested "DBCLst" node written and read
 * by HYAOLAPDatabaseCubeList itself. Loading replaces the whole previous state.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.LinkedList;

public class HYAOLAPDatabaseList extends HYAOLAPBaseXML
{

    public HYAOLAPDatabaseList()
    {
        super("DBLst");
        m_lstDbCubeLists = new ArrayList();
    }

    /**
     * Delegates to the default constructor first so the list exists before the server name is set.
     */
    public HYAOLAPDatabaseList(String s)
    {
        this();
        m_strServerName = s;
    }

    public String getServerName()
    {
        return m_strServerName;
    }

    /**
     * Returns the live list of HYAOLAPDatabaseCubeList objects, not a copy.
     */
    public ArrayList getDBList()
    {
        return m_lstDbCubeLists;
    }

    public void addDBCubeList(HYAOLAPDatabaseCubeList hyaolapdatabasecubelist)
    {
        m_lstDbCubeLists.add(hyaolapdatabasecubelist);
    }

    /**
     * Clears the server name and list before parsing, so a missing node returns FALSE with a null
     * name and no databases. Each "DBCLst" child is parsed into a new cube list and added even if
     * its own load fails.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        Boolean boolean1 = Boolean.FALSE;
        m_strServerName = null;
        m_lstDbCubeLists = new ArrayList();
        ihyaxmlnodegen = findXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null && super.objectFromXML(ihyaxmlnodegen).booleanValue())
        {
            m_strServerName = ihyaxmlnodegen.getPropertyString("SvrNm", "");
            LinkedList linkedlist = ihyaxmlnodegen.getChildren("DBCLst");
            for(int i = 0; i < linkedlist.size(); i++)
            {
                IHYAXMLNodeGen ihyaxmlnodegen1 = (IHYAXMLNodeGen)linkedlist.get(i);
                HYAOLAPDatabaseCubeList hyaolapdatabasecubelist = new HYAOLAPDatabaseCubeList();
                hyaolapdatabasecubelist.objectFromXML(ihyaxmlnodegen1);
                m_lstDbCubeLists.add(hyaolapdatabasecubelist);
            }

            boolean1 = Boolean.TRUE;
        }
        return boolean1;
    }

    /**
     * Each cube list creates its own "DBCLst" child under this node, which is the child name
     * objectFromXML later reads back.
     */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ihyaxmlnodegen)
    {
        ihyaxmlnodegen = super.objectToXMLNode(ihyaxmlnodegen);
        if(ihyaxmlnodegen != null)
        {
            if(m_strServerName != null)
                ihyaxmlnodegen.createPropertyString("SvrNm", m_strServerName);
            if(m_lstDbCubeLists == null)
                return ihyaxmlnodegen;
            for(int i = 0; i < m_lstDbCubeLists.size(); i++)
            {
                HYAOLAPDatabaseCubeList hyaolapdatabasecubelist = (HYAOLAPDatabaseCubeList)m_lstDbCubeLists.get(i);
                hyaolapdatabasecubelist.objectToXMLNode(ihyaxmlnodegen);
            }

        }
        return ihyaxmlnodegen;
    }

    public static final String OBJECTNAME = "DBLst";
    public static final String XMLTAG_SERVERNAME = "SvrNm";
    protected String m_strServerName;
    protected ArrayList m_lstDbCubeLists;
}
