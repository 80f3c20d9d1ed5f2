package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Creates an connection info object containing the database connection
 * information.  
 */

public class HYAOLAPUserInfo extends HYAOLAPBaseXML {
   /**
    * Security options when connecting to OLAP Server<br>
    * OPTION_USEUSER : Use the connected user's authentication info <br>
    * OPTION_PROMPT  : Prompt user for each connection (default)<br>
    * OPTION_ENTER   : Enter in Options for the connections<br>
    */
   public final static int OPTION_USEUSER   = 1;// Use the user's info
   public final static int OPTION_PROMPT    = 2;// Prompt for each connection
   public final static int OPTION_ENTER     = 3;// Used to specify option of Enter user info

   public static final String OBJECTNAME = "UserInfo";  // XML Element name
   public static final String XMLTAG_OPTION  = "securityOption";
   public static final String XMLTAG_USERNAME  = "userName";
   public static final String XMLTAG_PASSWORD  = "password";
   public static final String XMLTAG_PWDENCRYPTED  = "pwdEncrypted";
   public static final String XMLTAG_ALIASTABLE = "aliasTable";

   protected int    m_intSecurityOption = OPTION_PROMPT; // 1 = User, 2 = Prompt, 3 = Always
   protected String m_strPassword = "";//Password to use for logging in
   protected String m_strUserName = "";//User name to use for logging in;
   protected String m_strAliasTable = "";// Name of alias table to use.

   public HYAOLAPUserInfo(String xmlClassName) {
       super(OBJECTNAME, xmlClassName);
   }
   
   /**
   * Returns the connection's user name
   * @return user name 
   */
   public String getUserName() {
      return m_strUserName;
   }
   
   /**
   * Returns the connection's password
   * @return password 
   */
   public String getPassword() {
      return m_strPassword;
   }

   /**
    * Returns the security option for the connection 
    * @return 1 = Use connected user to authenticate, <br>
    *         2 = Prompt user with sign on dialog,<br>
    *         3 = Always use this object's user name, password<br>
   */
   public int getOption() {
      return m_intSecurityOption;
   }
        
   /**
   * Save the connection information specified by the user. This is called 
   * by the connection information dialog box.
   * @param userName
   */
   public void setUserName(String userName) {
      m_strUserName = userName;
   }

   /**
   * Set the connection information specified by the user. This is called 
   * by the connection information dialog box.
   * @param password
   */
   public void setPassword(String password) {
      m_strPassword = password;
   }


   /**
    * Sets the security option to use.
    * @param option<br> 
    *         OPTION_USEUSER: Always use the person who logged<br>
    *                  into the system.<br>
    *         OPTION_PROMPT:  Always prompt for a password<br>
    *         OPTION_ENTER: Always use defaults entered<br>
    **/
   public void setOption(int option) {
      m_intSecurityOption = option;
   }

   /**
   * Returns the table name to use for password purposes with the 
   * Alias security model
   * @return alias table name to use for password purposes with the 
   * Alias security model
   */
   public String getAliasTable() {
      return m_strAliasTable;
   }

   /**
   * Set the table name to use for password purposes with the 
   * Alias security model
   * @param aliasTable table name to use for password purposes with the 
   * Alias security model
   */
   public void setAliasTable(String aliasTable) {
      m_strAliasTable = aliasTable;
   }


    /**
    * Initialize the attribute from XML
    * @param xmlNode Parent XML node used to find the object's node
    * @return true if the object set from XML, false otherwise
    */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
     /*
     <UserInfo @@DATA@@ />
     */
      
      // Get the current node we want to work with
      xmlNode = findXMLNode(xmlNode);
      
      if ((xmlNode != null) && super.objectFromXML(xmlNode).booleanValue())
      {        
         m_strUserName = xmlNode.getPropertyString(XMLTAG_USERNAME, "");
         m_strPassword = xmlNode.getPropertyString(XMLTAG_PASSWORD, "");
         m_strAliasTable = xmlNode.getPropertyString(XMLTAG_ALIASTABLE, "");
         
         boolean pwdEncrypted = xmlNode.getPropertyBool(XMLTAG_PWDENCRYPTED, false);
         if (pwdEncrypted){
            // the password is stored encrypted with the user name
            m_strPassword = HYAUtil.decrypt(m_strUserName, m_strPassword);
         } 
         m_intSecurityOption = xmlNode.getPropertyInt(XMLTAG_OPTION, OPTION_PROMPT);
         return new Boolean(true);
      }
      return new Boolean(false);
    }
    
    /**
    * Convert the attributes to XML data and add to an XML Node
    * @param xmlParentNode parent node to add this XML attributes as children
    * @return a XML node with the attributes values
    */
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode) {
      IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
      
      if (xmlNode != null) {
         xmlNode.createPropertyString(XMLTAG_USERNAME, m_strUserName);
         xmlNode.createPropertyString(XMLTAG_PASSWORD, HYAUtil.encrypt(m_strUserName, m_strPassword));
         xmlNode.createPropertyBool(XMLTAG_PWDENCRYPTED, true);
         xmlNode.createPropertyString(XMLTAG_ALIASTABLE, m_strAliasTable);
         xmlNode.createPropertyInt(XMLTAG_OPTION, m_intSecurityOption);
      }

      return xmlNode;
   }
    
}
