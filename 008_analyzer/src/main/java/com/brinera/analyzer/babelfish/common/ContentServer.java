/*
 * Holds an alias name and a UrlConnection and copies both to and from an XML node through the
 * HYAXMLBase base class. Reading takes the "Alias" property and needs a "URLConn" child that
 * UrlConnection parses itself. Writing adds Alias, then lets the connection write itself into the
 * same node.
 */
package com.brinera.analyzer.babelfish.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class ContentServer extends HYAXMLBase {

  protected String m_strAliasName = null;

  protected UrlConnection m_urlConn = null;

  public ContentServer() {
    super("ContentServer");
  }

  public ContentServer(String strAliasName, UrlConnection urlConn) {
    super("ContentServer");

    m_strAliasName = strAliasName;
    m_urlConn = urlConn;
  }

  public UrlConnection getUrlConn() {
    return m_urlConn;
  }

  public void setUrlConn(UrlConnection urlConnection) {
    m_urlConn = urlConnection;
  }

  public void setAliasName(String strAliasName) {
    m_strAliasName = strAliasName;
  }

  public String getAliasName() {
    return m_strAliasName;
  }

  public String getUrlString() {
    // Needs a connection. After the no-argument constructor, m_urlConn stays null until setUrlConn
    // or a successful objectFromXML, and this call would then throw NullPointerException.
    return m_urlConn.toString();
  }

  public String toString() {
    return this.getUrlString();
  }

  public Boolean objectFromXML(IHYAXMLNodeGen nodeSource) {
    if (nodeSource == null)
      return Boolean.FALSE;

    if (!(super.objectFromXML(nodeSource)).booleanValue())
      return Boolean.FALSE;

    // The alias is set before the URLConn check. A missing Alias attribute gives a null alias, and
    // the alias is already changed even if the parse fails below.
    setAliasName(nodeSource.getPropertyString("Alias", (String) null));

    String strUrlConn = null;
    IHYAXMLNodeGen nodelocal = nodeSource.getChild("URLConn");
    if (nodelocal == null)
      return Boolean.FALSE;

    // The child is parsed into a fresh connection that is installed only on success, so a failed
    // parse keeps the previous connection.
    UrlConnection connlocal = new UrlConnection();
    Boolean ret = connlocal.objectFromXML(nodelocal);
    if (ret == null || !ret.booleanValue())
      return Boolean.FALSE;

    setUrlConn(connlocal);

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeTarget) {
    IHYAXMLNodeGen nodelocal = null;
    nodelocal = super.objectToXMLNode(nodeTarget);

    if (nodelocal == null)
      return null;

    // set attributes
    if (!nodelocal.createPropertyString("Alias", getAliasName()))
      return null;

    if (getUrlConn() == null)
      return null;

    if (getUrlConn().objectToXMLNode(nodelocal) == null)
      return null;

    return nodelocal;
  }

}
