/*
 * Keeps ContentServer objects in a TreeMap keyed by alias, so names, servers and written XML all
 * follow ascending alias order. objectFromXML parses each "ContentServer" child into a new
 * ContentServer and adds it. It does not clear the map first, so a load adds to existing entries.
 * A parse failure, a duplicate alias or any exception stops the load with FALSE and keeps the
 * servers added so far. objectToXMLNode writes every stored server into the node returned by the
 * base class.
 */
package com.brinera.analyzer.babelfish.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

public class ContentServers extends HYAXMLBase {

  /**
   * Raw map from alias string to ContentServer. With natural ordering, a null alias key makes the
   * TreeMap throw NullPointerException.
   */
  protected TreeMap m_mapSvrs = new TreeMap();

  public ContentServers() {
    super("ContentServers");

    resetServers();
  }

  protected void resetServers() {
    m_mapSvrs = new TreeMap();
  }

  /**
   * Rejects a duplicate alias and leaves the stored server untouched. For example, adding a second
   * server aliased "main" returns false.
   */
  public boolean addServer(ContentServer svr) {
    if (m_mapSvrs.containsKey(svr.getAliasName()) == false) {
      m_mapSvrs.put(svr.getAliasName(), svr);
      return true;
    }
    else {
      return false;
    }
  }

  /**
   * This is the opposite of addServer: it only overwrites an alias that is already present, and it
   * returns false otherwise.
   */
  public boolean replaceServer(ContentServer svr) {
    if (m_mapSvrs.containsKey(svr.getAliasName()) == true) {
      m_mapSvrs.put(svr.getAliasName(), svr);
      return true;
    }
    else {
      return false;
    }
  }

  public ContentServer getServer(String strAlias) {
    return (ContentServer) m_mapSvrs.get(strAlias);
  }

  /**
   * Returns the TreeMap's live key view, sorted, so later adds and removals show through it.
   */
  public Set getServerNames() {
    return m_mapSvrs.keySet();
  }

  public boolean isEmpty() {
    return m_mapSvrs.isEmpty();
  }

  public Collection getServers() {
    return m_mapSvrs.values();
  }

  public Boolean objectFromXML(IHYAXMLNodeGen nodeSource) {
    if (nodeSource == null) {
      return Boolean.FALSE;
    }

    if (super.objectFromXML(nodeSource).booleanValue() == false) {
      return Boolean.FALSE;
    }

    ContentServer server = null;
    List listChildren = null;

    listChildren = nodeSource.getChildren("ContentServer");

    Iterator iterLoop = listChildren.iterator();
    try {
      while (iterLoop.hasNext()) {
        IHYAXMLNodeGen nodeServer = (IHYAXMLNodeGen) iterLoop.next();
        server = new ContentServer();
        // The Boolean result is unboxed for the comparison. A failed child ends the whole load,
        // even when later children are valid.
        if (server.objectFromXML(nodeServer) == false) {
          return Boolean.FALSE;
        } else {
          if (addServer(server) == false) {
            return Boolean.FALSE;
          }
        }
      }
    } catch (Exception exc) {
      System.out.println("ERROR PARSING XML FOR CONTENT SERVERS "
          + exc.getMessage());
      return Boolean.FALSE;
    }

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeTarget) {
    IHYAXMLNodeGen nodeSave = null;
    nodeSave = super.objectToXMLNode(nodeTarget);

    if (nodeSave == null) {
      return null;
    }

    if (m_mapSvrs == null) {
      return null;
    }

    // write each server as a child node
    Collection collServers = m_mapSvrs.values();
    for (Iterator iterLoop = collServers.iterator(); iterLoop.hasNext();) {
      ContentServer server = null;

      server = (ContentServer) iterLoop.next();

      if (server != null) {
        // A failing server aborts with null, but servers earlier in alias order have already been
        // written into nodeSave.
        if (server.objectToXMLNode(nodeSave) == null) {
          return null;
        }
      }
    }

    return nodeSave;
  }

}
