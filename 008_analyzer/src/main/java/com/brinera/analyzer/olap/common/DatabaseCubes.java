/*
 * Holds one database name and a list of cube-name strings, and converts them to and from an XML
 * node tagged "DBCLst" through the base class. Reading clears both fields, then takes the name
 * from the "DBNm" property and one cube name from the "Nm" property of each "Cb" child. Writing
 * produces the same layout. getCubeNames hands out the live list, while setCubeNames stores a copy
 * of its argument.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DatabaseCubes extends HYAOLAPBaseXML {
  protected String m_strDBName;
  protected ArrayList m_lstCubeNames;

  public DatabaseCubes() {
    super("DBCLst");
    m_lstCubeNames = new ArrayList();
  }
  
  public DatabaseCubes(String strDBName, List strCubeNames) {
    this ();
    setDbName(strDBName);
    setCubeNames(strCubeNames);
  }

  public String getDbName() {
    return new String(m_strDBName);
  }

  public void setDbName(String pName) {
    m_strDBName = new String(pName);
  }

  public ArrayList getCubeNames() {
    return m_lstCubeNames;
  }

  public void setCubeNames(List pCubes) {
    m_lstCubeNames = new ArrayList(pCubes);
  }

  // overriden method from BaseObject
  public Boolean objectFromXML(IHYAXMLNodeGen pPool) {
    // Both fields are reset before the node lookup, so a failed read never leaves data from an
    // earlier object behind.
    m_strDBName = null;
    m_lstCubeNames = new ArrayList();
    IHYAXMLNodeGen pNode = findXMLNode(pPool);

    if (pNode == null || super.objectFromXML(pNode) == false)
      return Boolean.FALSE;

    // A missing "DBNm" gives an empty name rather than null, and a "Cb" child without "Nm" adds ""
    // to the list.
    m_strDBName = pNode.getPropertyString("DBNm", "");
    LinkedList lCbNodes = pNode.getChildren("Cb");
      
    for (int n = 0; n < lCbNodes.size(); n++) {
      IHYAXMLNodeGen pDbNode = (IHYAXMLNodeGen) lCbNodes.get(n);
      String strCubeName = pDbNode.getPropertyString("Nm", "");
      m_lstCubeNames.add(strCubeName);
    }
      
    return Boolean.TRUE;
  }

  // overriden method from BaseObject
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen pPool) {
    IHYAXMLNodeGen pNode = super.objectToXMLNode(pPool);
    if (pNode != null) {
      // When the name is null no "DBNm" property is written, so reading that node back yields "".
      if (m_strDBName != null)
        pNode.createPropertyString("DBNm", m_strDBName);

      if (m_lstCubeNames != null) {
        for (int n = 0; n < m_lstCubeNames.size(); n++) {
          IHYAXMLNodeGen pDbNode = pNode.createChild("Cb");
          // Each list entry is cast to String, so setCubeNames must be given a list of strings.
          pDbNode.createPropertyString("Nm", (String) m_lstCubeNames.get(n));
        }
      }
    }

    return pNode;
  }
}
