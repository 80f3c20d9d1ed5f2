package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

// -------------------------------------------------------------------------------

/**
 * Contains the basic XML Connectionsettings
 *<br><br>
 *  This object has no properties and uses the following Keys:<br>
 *  <ul>
 *   <li>None</li>
 *  </ul>
 *  <br>
 **/
public class HYAOLAPXMLConnect extends HYAOLAPBaseXML {

    public HYAOLAPXMLConnect() {
        super(OBJECTNAME);
    }

    /**
     * Gets this ConnectInfo(connect string)
     * @return String, the connect string
     */
    public String getConnectInfo() {
    	return this.mConnectInfo;
    }

    /**
     * Sets this ConnectInfo(connect string)
     * @param strConnect String, the connect string
     */
    public void setConnectInfo(String strConnect) {
    	mConnectInfo=strConnect;
    }    
    
    /**
     * Gets this UserInfo(xml string)
     * @return String, the userinfo node string
     */
    public String getUserInfo() {
    	return this.mUserInfo;
    }

	/**
	 * Sets this UserInfo(xml string)
	 * @param strInfo String userInfo xml string
	 */
	public void setUserInfo(String strInfo) {
		this.mUserInfo=strInfo;
	}
    
    /**
	 * Gets this Object from an XML Node
	 * @param oNode
	 *            HYAXMLNode3 the Node, which contains all information to
	 *            restore the object (normally you have to check the Nodename,
	 *            but this is up to the user, he can do other )
	 * @return Boolean True if success
	 */
    public Boolean objectFromXML(IHYAXMLNodeGen oNode) {
        
        //check wheather the node is right
        IHYAXMLNodeGen oFoundNode=findXMLNode(oNode);
        
        if (oFoundNode !=null && super.objectFromXML(oFoundNode)) {
            // Missing attributes become empty strings. If the node is not found, both fields keep
            // their previous values.
            mConnectInfo=oFoundNode.getPropertyString(XMLTAG_CONNECTINFO,"");
            // User info is kept as a raw XML string and is not parsed here.
            mUserInfo=oFoundNode.getPropertyString(XMLTAG_USERINFO,"");
        } else {
            return Boolean.FALSE;
        }
        
        return Boolean.TRUE;
    }

	/**
	 * This gets this object and writes it to an XML node which can be entered in
	 * a olap.xml 
	 * @param oParent HYAXMLNode3 the new generated Node
	 * @return HYAXMLNode3 the Node where the new properties were set (a children node from oParent) (NULL if already existing *and* the same as node) 
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen oParent) {
        IHYAXMLNodeGen oNode=super.objectToXMLNode(oParent);
        
        if (oNode !=null) {            
            // Both attributes are always written, even when empty.
            oNode.createPropertyString(XMLTAG_CONNECTINFO,mConnectInfo);
            oNode.createPropertyString(XMLTAG_USERINFO,mUserInfo);
        }
        
        return oNode;
    }    
        

    /**
     * The ObjectName
     */    
    static final public String OBJECTNAME="XMLConnect";

    /**
     * The XML-Tag for ConnectInfo property (String)
     */            
    static public final String XMLTAG_CONNECTINFO="connectInfo";
    /**
     * The XML-Tag for UserInfo property (String)
     */            
    static public final String XMLTAG_USERINFO="userInfo";

    /**
     * Empty defaults keep the getters from returning null before a load or set.
     */
    protected String mConnectInfo="";
    protected String mUserInfo="";    
  
}
