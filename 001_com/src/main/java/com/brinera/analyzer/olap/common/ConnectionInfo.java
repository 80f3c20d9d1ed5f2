/*
 * Holds an OLAP connection's connect info and user info and moves both to and from the connectInfo
 * and userInfo properties of an XML node. Reading first runs findXMLNode and the base class
 * objectFromXML, and the fields change only when both succeed. loadFromXML reads the same two
 * properties as objectFromXML but also turns the &lt;, &gt; and &quot; entities in connectInfo
 * back into characters. objectToXMLNode writes both strings as they are.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Contains information about an OLAP connection.
 */
public class ConnectionInfo extends HYAOLAPBaseXML
{
  /**
   * Both start as empty strings, and both readers fall back to an empty string when a property is
   * absent, so these fields hold "" rather than null when nothing was given.
   */
  protected String mConnectInfo = "";
  protected String mUserInfo = "";


  public ConnectionInfo()
  {
    super("XMLConnect");
  }

  public String getConnectInfo()
  {
    return mConnectInfo;
  }

  public void setConnectInfo (String newConnectInfo)
  {
    mConnectInfo = newConnectInfo;
  }

  public String getUserInfo()
  {
    return mUserInfo;
  }

  public void setUserInfo (String newUserInfo)
  {
    mUserInfo = newUserInfo;
  }

  /**
   * Replaces only these three entities; any other entity text, such as "&amp;", stays as it is.
   * Example: "a&lt;b" becomes "a<b".
   */
  private String unescapeXml(String xml)
  {
    xml = HYAUtil.replaceAllOccurrences(xml,"&lt;","<");
    xml = HYAUtil.replaceAllOccurrences(xml,"&gt;",">");
    xml = HYAUtil.replaceAllOccurrences(xml,"&quot;","\"");

    return xml;
  }

  public boolean loadFromXML(IHYAXMLNodeGen mainNode)
  {
    // The node passed in is replaced by what findXMLNode returns, and a null result fails the load
    // with the fields untouched.
    mainNode = findXMLNode(mainNode);
    if( mainNode != null && super.objectFromXML(mainNode).booleanValue() == true )
    {
      mConnectInfo = unescapeXml( mainNode.getPropertyString ("connectInfo", "") );
      // Only connectInfo is unescaped; userInfo is taken exactly as stored.
      mUserInfo = mainNode.getPropertyString ("userInfo", "");

      return( true );
    }
    return( false );
  }

  public Boolean objectFromXML
  (
    IHYAXMLNodeGen mainNode
  )
  {
    mainNode = findXMLNode(mainNode);
    if( mainNode != null && super.objectFromXML(mainNode).booleanValue() == true )
    {
      mConnectInfo = mainNode.getPropertyString ("connectInfo", "");
      mUserInfo = mainNode.getPropertyString ("userInfo", "");

      return( Boolean.TRUE );
    }
    return( Boolean.FALSE );  
  }

  public IHYAXMLNodeGen objectToXMLNode
  (
    IHYAXMLNodeGen parentNode
  )
  {
    IHYAXMLNodeGen mainNode = super.objectToXMLNode(parentNode);
    if( mainNode != null )
    {
      mainNode.createPropertyString ("connectInfo", mConnectInfo);
      mainNode.createPropertyString ("userInfo", mUserInfo);
    }  
    return mainNode;  
  }
}
