/*
 * Holds a server name and a list of DatabaseCubes, converting them to and from an XML node tagged
 * "DBLst". Reading clears both fields, takes the name from "SvrNm", and builds one DatabaseCubes
 * per "DBCLst" child, each parsing its own node. Writing asks each DatabaseCubes to append its
 * node under this one, so a server node nests database nodes, which in turn nest cube nodes.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.LinkedList;

public class ServerDatabases extends HYAOLAPBaseXML {
  protected String m_strServerName;
  protected ArrayList m_lstDbCubeLists;

  public ServerDatabases() {
    super("DBLst");
    m_lstDbCubeLists = new ArrayList();
  }
  
  public ServerDatabases(String strServerName) {
    this();
    m_strServerName = strServerName;
  }

  public String getServerName() {
    return m_strServerName;
  }

  public ArrayList getDbCubeLists() {
    return m_lstDbCubeLists;
  }
  
  public void addDatabase(DatabaseCubes pDbCubes) {
    m_lstDbCubeLists.add(pDbCubes);
  }

  // overriden method from BaseObject
  public Boolean objectFromXML(IHYAXMLNodeGen pPool) {
    // Cleared before the lookup so a failed read returns FALSE with no stale databases.
    m_strServerName = null;
    m_lstDbCubeLists = new ArrayList();
    IHYAXMLNodeGen pNode = findXMLNode(pPool);

    if (pNode == null || super.objectFromXML(pNode) == false)
      return Boolean.FALSE;

    m_strServerName = pNode.getPropertyString("SvrNm", "");
    LinkedList lDbNodes = pNode.getChildren("DBCLst");
      
    for (int n = 0; n < lDbNodes.size(); n++) {
      IHYAXMLNodeGen pDbNode = (IHYAXMLNodeGen) lDbNodes.get(n);
      DatabaseCubes aCubes = new DatabaseCubes();
      // The child's result is not checked, so an entry that fails to parse is still added, with a
      // null name and an empty cube list.
      aCubes.objectFromXML(pDbNode);
      m_lstDbCubeLists.add(aCubes);
    }
      
    return Boolean.TRUE;
  }

  // overriden method from BaseObject
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pPool) {
    IHYAXMLNodeGen pNode = super.objectToXMLNode(pPool);
    if (pNode != null) {
      if (m_strServerName != null)
        pNode.createPropertyString("SvrNm", m_strServerName);

      if (m_lstDbCubeLists != null) {
        // Entries are cast to DatabaseCubes; getDbCubeLists exposes the live list, so anything
        // added through it must be of that type.
        for (int n = 0; n < m_lstDbCubeLists.size(); n++)
          ((DatabaseCubes) m_lstDbCubeLists.get(n)).objectToXMLNode(pNode);
      }
    }

    return pNode;
  }
}
