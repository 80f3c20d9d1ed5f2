/*
 * Extends ContentServer with a version, a relative URL and a description, which are read and
 * written as extra properties after the base class handles the alias and the connection.
 * getUrlString chooses its form by version: "1.1.0" appends the relative URL to the connection's
 * string, and "1.2.0" uses the alias wrapped in "$" in place of the connection. Any other version,
 * including null, yields an empty string. getBaseUrlString always gives the connection string
 * alone.
 */
package com.brinera.analyzer.babelfish.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class VersionedContentServer extends ContentServer {

  protected String m_strVersion = null;

  protected String m_strRelativeURL = null;

  protected String m_strDescription = null;

  public VersionedContentServer(String strAliasName, String strDescription, String strRelativeUrl, String strVersion, UrlConnection urlConn) {
    super(strAliasName, urlConn);

    m_strDescription = strDescription;
    m_strRelativeURL = strRelativeUrl;
    m_strVersion = strVersion;
  }

  public String getVersion() {
    return m_strVersion;
  }

  public String getRelativeUrl() {
    return m_strRelativeURL;
  }

  public void setVersion(String strVersion) {
    m_strVersion = strVersion;
  }

  public void setRelativeUrl(String strRelativeUrl) {
    m_strRelativeURL = strRelativeUrl;
  }

  public void setDescription(String strDescription) {
    m_strDescription = strDescription;
  }

  public String getDescription() {
    return m_strDescription;
  }

  /**
   * Example: with version "1.2.0", alias "sales" and relative URL "/reports", this gives
   * "$sales$/reports". A null relative URL is appended as the text "null".
   */
  public String getUrlString() {
    StringBuffer bufUrl = new StringBuffer();

    if ("1.1.0".equals(m_strVersion)) {
      bufUrl.append(super.getUrlString());
      bufUrl.append(m_strRelativeURL);
    }
    else if ("1.2.0".equals(m_strVersion)) {
      // This branch never touches m_urlConn, so it works without a connection.
      bufUrl.append("$" + m_strAliasName + "$");
      bufUrl.append(m_strRelativeURL);
    }

    return bufUrl.toString();
  }

  /**
   * Skips the version logic by calling ContentServer's getUrlString directly, so it still needs a
   * non-null connection.
   */
  public String getBaseUrlString() {
    StringBuffer bufUrl = new StringBuffer();

    bufUrl.append(super.getUrlString());

    return bufUrl.toString();
  }

  public String toString() {
    return getUrlString();
  }

  public Boolean objectFromXML(IHYAXMLNodeGen nodeSource) {
    if (nodeSource == null) {
      return Boolean.FALSE;
    }

    // The base parse must succeed first, which includes the required URLConn child.
    if ((super.objectFromXML(nodeSource)).booleanValue() == false) {
      return Boolean.FALSE;
    }

    // Missing attributes become null and overwrite any values given to the constructor.
    setDescription(nodeSource.getPropertyString("Description", (String) null));
    setVersion(nodeSource.getPropertyString("Version", (String) null));
    setRelativeUrl(nodeSource.getPropertyString("RelativeURL", (String) null));

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeTarget) {
    IHYAXMLNodeGen nodelocal = null;

    // The base class writes Alias and the connection first. These three properties are then added
    // to the same node.
    nodelocal = super.objectToXMLNode(nodeTarget);
    if (nodelocal == null) {
      return null;
    }

    // set attributes
    if (!nodelocal.createPropertyString("Description", getDescription())) {
      return null;
    }
    if (!nodelocal.createPropertyString("Version", getVersion())) {
      return null;
    }
    if (!nodelocal.createPropertyString("RelativeURL", getRelativeUrl())) {
      return null;
    }

    return nodelocal;
  }
}
