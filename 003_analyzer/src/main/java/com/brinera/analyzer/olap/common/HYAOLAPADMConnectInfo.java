/*
 * Connection settings for a cube: server, application and cube names, plus an optional relational
 * model and format list, kept in step with an XML node. objectFromXML finds this object's node,
 * reads the three names as string properties, and then lets each child object parse itself from
 * the same node. objectToXMLNode reverses this, writing the names and then nesting only the
 * children that are present. A child that was null is skipped on write, and one that fails to
 * parse is set to null on read.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.usersession_base.HYADBFormatList;
import com.brinera.analyzer.usersession_base.relational_dt.HYARelationalDTModel;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAOLAPADMConnectInfo extends HYAOLAPBaseXML
{

  /**************************** <<<<  Name Constants Start >>>> ********************************/

  public static final String  OBJECTNAME                          =  "HYAOLAPADMConnectInfo";
  public static final String  XMLTAG_SERVERNAME                   =  "serverName";
  public static final String  XMLTAG_APPNAME                      =  "appName";
  public static final String  XMLTAG_CUBENAME                     =  "cubeName";

  /**************************** <<<<  Name Constants End >>>> ***********************************/

  protected String m_strServerName;
  protected String m_strAppName;
  protected String m_strCubeName;

  /**
   * May be null, either because it was never set or because parsing it from XML failed. Callers
   * must check before use.
   */
  protected HYARelationalDTModel m_RelationalDTModel = null;
  protected HYADBFormatList      m_Formats = null;


  public HYAOLAPADMConnectInfo( String xmlClassName )
  {
    // OBJECTNAME is given as the XML node name, so findXMLNode accepts a node with that name or a
    // direct child with that name.
    super ( HYAOLAPADMConnectInfo.OBJECTNAME, xmlClassName );

    // Names start as empty strings rather than null, matching the default used when an XML
    // property is missing.
    m_strServerName = "";
    m_strAppName = "";
    m_strCubeName = "";

  }

  public String getServerName()
  { return m_strServerName; }

  public String getAppName()
  { return m_strAppName;}

  public String getCubeName()
  { return m_strCubeName; }

  public void setServerName ( String serverName )
  { m_strServerName = serverName; }

  public void setAppName ( String appName )
  { m_strAppName = appName; }

  public void setCubeName ( String cubeName )
  { m_strCubeName = cubeName; }

  public void setRelationalDTModel( HYARelationalDTModel RelationalDTModel )
  { m_RelationalDTModel = RelationalDTModel; }

  public HYARelationalDTModel getRelationalDTModel()
  { return m_RelationalDTModel; }


  public void setFormatList( HYADBFormatList formats )
  { m_Formats = formats; }

  public HYADBFormatList getFormatList()
  { return m_Formats; }



  /****************************************************************************
   * XML Methods
   ****************************************************************************/
  public Boolean objectFromXML( IHYAXMLNodeGen xmlNode )
  {
    Boolean boolRet = null;
    IHYAXMLNodeGen xmlThisNode = null;

    xmlThisNode = findXMLNode( xmlNode );
    if (xmlThisNode != null)
    {
      // The base check runs findXMLNode again on the node already found. That node matches its own
      // name, so this step succeeds once a node has been found.
      if ( super.objectFromXML( xmlThisNode ).booleanValue() == true )
      {
        // A property that is absent leaves the name as an empty string, the same value the
        // constructor gives.
        m_strServerName = xmlThisNode.getPropertyString( XMLTAG_SERVERNAME, "" );
        m_strAppName = xmlThisNode.getPropertyString( XMLTAG_APPNAME, "" );
        m_strCubeName = xmlThisNode.getPropertyString( XMLTAG_CUBENAME, "" );

        // Each child is parsed from this object's node with the same parser class. If a child
        // reports failure it is dropped to null, but the overall result stays true. For example,
        // XML holding only the three names yields those names with both children null.
        m_RelationalDTModel = new HYARelationalDTModel( m_strXMLParserClass );
        if ( !(m_RelationalDTModel.objectFromXML( xmlThisNode ).booleanValue()) )
        { m_RelationalDTModel = null; }
        m_Formats = new HYADBFormatList( m_strXMLParserClass);
        if ( !(m_Formats.objectFromXML( xmlThisNode ).booleanValue() ) )
        { m_Formats = null; }
        boolRet = new Boolean( true );
      }
      else
        boolRet = new Boolean( false );
    }
    else
      boolRet = new Boolean( false );

    return boolRet;



  }

  public IHYAXMLNodeGen objectToXMLNode( IHYAXMLNodeGen xmlParentNode )
  {
    IHYAXMLNodeGen xmlNode = null;

    // The base creates this object's node under the parent. If it returns null, nothing is written
    // and null is passed back.
    xmlNode = super.objectToXMLNode( xmlParentNode );
    if ( xmlNode != null )
    {
      xmlNode.createPropertyString( XMLTAG_SERVERNAME, m_strServerName );
      xmlNode.createPropertyString( XMLTAG_APPNAME, m_strAppName );
      xmlNode.createPropertyString( XMLTAG_CUBENAME, m_strCubeName );


      // Children are written only when present, so a round trip through XML keeps a null child
      // null.
      if ( m_RelationalDTModel != null )
        m_RelationalDTModel.objectToXMLNode( xmlNode );
      if ( m_Formats != null )
        m_Formats.objectToXMLNode( xmlNode );

    }

    return xmlNode;
  }

}
