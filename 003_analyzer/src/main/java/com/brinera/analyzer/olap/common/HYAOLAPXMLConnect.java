package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Class with XML connection information used to connect to data source <br>.
 */

public class HYAOLAPXMLConnect extends HYAOLAPBaseXML {

   public static final String  OBJECTNAME = "XMLConnect";   // XML Element name
   public static final String  XMLTAG_CONNECTINFO = "connectInfo";
   public static final String  XMLTAG_USERINFO    = "userInfo";

   protected String mConnectInfo  = ""; // XML connection information (DB tye, server, rep, etc...)
   protected String mUserInfo     = ""; // XML User information;
    
   /* Simple Constructor for serialization */
   public HYAOLAPXMLConnect(String xmlClassName) {
      super(OBJECTNAME, xmlClassName);
   }

   /**
   * Returns the connection information object
   * @return connection information object
   */
   public String getConnectInfo() {
      return mConnectInfo;
   }

   /**
   * Set the connection information
   * @param connectInfo connection information
   */
   public void setConnectInfo(String connectInfo) {
      mConnectInfo = connectInfo;
   }

   /**
   * Returns the user security information
   * @return user security information
   */
   public String getUserInfo() {
      return mUserInfo;
   }
   
   /**
   * Set the user security information
   * @param userInfo user security information
   */
   public void setUserInfo(String userInfo) {
      mUserInfo = userInfo;
   }
   
   /**
   * Initialize the attributes from XML
   * @param xmlNode Parent XML node used to find the object's node
   * @return true if the attributes set from XML, false otherwise
   */
   public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
      /* Expected XML format:
       *
       * <[ParentNode]>
       *    <XMLConnect @@DATA@@ />
       * <[/ParentNode]>
       */
       
       // Get the current node containing the data of passed in name   
      xmlNode = findXMLNode(xmlNode);
      if ((xmlNode != null) && super.objectFromXML(xmlNode).booleanValue())
      {  
         
         // just start reading the data within the parent node
         mConnectInfo = xmlNode.getPropertyString(XMLTAG_CONNECTINFO, "");
         mUserInfo = xmlNode.getPropertyString(XMLTAG_USERINFO, "");
         return Boolean.TRUE;
      }
      
      return Boolean.FALSE;
   }

   /**
   * Convert the security information to XML data and add to an XML Node
   * @param xmlParentNode parent node to add this XML attributes as children
   * @return a XML node with the attributes values
   */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
      IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
      
      if (xmlNode != null) {
         xmlNode.createPropertyString(XMLTAG_CONNECTINFO, mConnectInfo);
         xmlNode.createPropertyString(XMLTAG_USERINFO, mUserInfo);
      }
      
      return xmlNode;
   }
   
   
}
