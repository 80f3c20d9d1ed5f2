package com.brinera.analyzer.babelfish.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class UrlConnection extends HYAXMLBase {

  protected String m_strProtocol = null;

  protected String m_strHostName = null;

  protected String m_strPort = null;

  public UrlConnection() {
    super("URLConn");
  }

  public UrlConnection(String strProtocol, String strHostName, String strPort) {
    super("URLConn");

    m_strProtocol = strProtocol;
    m_strHostName = strHostName;
    m_strPort = strPort;
  }

  public UrlConnection(String strHostName) {
    super("URLConn");

    m_strProtocol = "http";
    m_strHostName = strHostName;
    m_strPort = null;
  }

  public String getProtocol() {
    return m_strProtocol;
  }

  public void setProtocol(String strProtocol) {
    m_strProtocol = strProtocol;
  }

  public String getHostName() {
    return m_strHostName;
  }

  public void setHostName(String strHostName) {
    m_strHostName = strHostName;
  }

  public String getPort() {
    return m_strPort;
  }

  public void setPort(String strPort) {
    m_strPort = strPort;
  }

  public String toString() {
    StringBuffer bufUrlConnection = new StringBuffer();

    if (m_strPort != null) {
      bufUrlConnection.append(m_strProtocol);
      bufUrlConnection.append("://");
      bufUrlConnection.append(m_strHostName);
      bufUrlConnection.append(":");
      bufUrlConnection.append(m_strPort);
    } else {
      bufUrlConnection.append(m_strProtocol);
      bufUrlConnection.append("://");
      bufUrlConnection.append(m_strHostName);
    }

    return bufUrlConnection.toString();
  }

  public Boolean objectFromXML(IHYAXMLNodeGen nodeSource) {
    if (nodeSource == null)
      return Boolean.FALSE;

    if (!(super.objectFromXML(nodeSource)).booleanValue())
      return Boolean.FALSE;

    // A missing Protocol attribute falls back to http.
    setProtocol(nodeSource.getPropertyString("Protocol", "http"));

    // HostName is the only required attribute; the protocol is already set when its absence
    // returns FALSE.
    setHostName(nodeSource.getPropertyString("HostName", (String) null));
    if (getHostName() == null)
      return Boolean.FALSE;

    setPort(nodeSource.getPropertyString("Port", (String) null));

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen nodeTarget) {
    IHYAXMLNodeGen nodelocal = null;
    nodelocal = super.objectToXMLNode(nodeTarget);

    if (nodelocal == null)
      return null;

    // set attributes
    if (!nodelocal.createPropertyString("Protocol", getProtocol()))
      return null;

    if (!nodelocal.createPropertyString("HostName", getHostName()))
      return null;

    // Port is written only when set, and its result is not checked, unlike Protocol and HostName.
    if (getPort() != null)
      nodelocal.createPropertyString("Port", getPort());

    return nodelocal;
  }
}
