package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

// ----------------------------------------------------------------------

/**
 * Contains basic User information (like username and password)
 *<br><br>
 * This object has no properties and uses the following Keys:<br>
 *
 * <ul>
 *   <li>None</li>
 * </ul>
 *  <br>
 **/
public class HYAOLAPUserInfo extends HYAOLAPBaseXML {

    /**
     * Constructor, sets the name
     */
    public HYAOLAPUserInfo() {
        super(OBJECTNAME);
    }

    /**
     * Gets this Usernames
     * @return String, the username (if entered before)
     */
    public String getUserName() {
    	return this.m_strUserName;
    }

    /**
     * Gets this Password
     * @return String, the password (if entered before)
     */
    public String getPassword() {
    	return this.m_strPassword;
    }

    /**
     * Gets this SecurityOption
     * @return int the option in the Securityoptions
     */
    public int getOption() {
    	return this.m_intSecurityOption;
    }
    
    /**
     * Sets this Username
     * @param strUserName String this new Username
     */    
    public void setUserName(String strUserName) {
    	this.m_strUserName=strUserName;
    }    
    
    /**
     * Sets this Password
     * @param strPassword String this new Password
     */    
    public void setPassword(String strPassword) {
    	this.m_strPassword=strPassword;
    }
    
    /**
     * Sets this Option
     * @param intOption int this new Option (constants USEUSER,PROMPT or ENTER)
     */    
    public void setOption(int intOption) {
    	this.m_intSecurityOption=intOption;
    }
    
    /**
     * Gets this AliasTable
     * @return String the Aliastable which is used for dimensionlabels
     */
    public String getAliasTable() {
        return m_strAliasTable;
    }
    
    /**
     * Sets this Alisatable
     * @param strAlias String The alias to set
     */
    public void setAliasTable(String strAlias) {
        m_strAliasTable=strAlias;;
    }    
        

    
    /**
     * Gets this Object from an XML Node
     * @param oNode HYAXMLNode3 the Node, which contains all information to restore the object (normally you have to check the Nodename, but this is up to the user, he can do other )
     * @return Boolean True if success
     */    
    public Boolean objectFromXML(IHYAXMLNodeGen oNode) {
        
        //check wheather the node is right
        IHYAXMLNodeGen oFoundNode=findXMLNode(oNode);
        
        if (oFoundNode !=null && super.objectFromXML(oFoundNode)) {
            // Attributes that are missing become empty strings.
            m_strUserName=oFoundNode.getPropertyString(XMLTAG_USERNAME,"");
            m_strPassword=oFoundNode.getPropertyString(XMLTAG_PASSWORD,"");
            m_strAliasTable=oFoundNode.getPropertyString(XMLTAG_ALIASTABLE,"");
            // Without the flag the password is used exactly as stored.
            boolean blEncrypted=oFoundNode.getPropertyBool(XMLTAG_PWDENCRYPTED,false);
            if (blEncrypted) {
                // The username is the decryption key, so it must be read before the password is
                // decrypted.
                m_strPassword=HYAUtil.decryptPassword(m_strUserName, m_strPassword);
            }    
            // A missing option falls back to OPTION_PROMPT.
            m_intSecurityOption=oFoundNode.getPropertyInt(XMLTAG_OPTION,OPTION_PROMPT);
                    
        } else {
            // On failure the previous field values are kept.
            return new Boolean(false);
        }
        
        return new Boolean(true);
    }

    /**
     * This gets this object and writes it to an XML node which can be entered in a olap.xml 
     * @param oParent HYAXMLNode3 the new generated Node
     * @return HYAXMLNode3 the Node where the new properties were set (a children node from oParent) (NULL if already existing *and* the same as node)
     */    
    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen oParent) {
        IHYAXMLNodeGen oNode=super.objectToXMLNode(oParent);
        
        if (oNode !=null) {
            oNode.createPropertyString(XMLTAG_USERNAME,m_strUserName);
            // The password is always written encrypted with the current username and flagged as
            // encrypted. A later read therefore decrypts it with the same name.
            oNode.createPropertyString(XMLTAG_PASSWORD,HYAUtil.encryptPassword(m_strUserName,m_strPassword));
            oNode.createPropertyBool(XMLTAG_PWDENCRYPTED,true);
            oNode.createPropertyString(XMLTAG_ALIASTABLE,this.m_strAliasTable);
            oNode.createPropertyInt(XMLTAG_OPTION,m_intSecurityOption);
        }
        
        return oNode;
    }    

    /**
     * Option: The current User (which is executing the application) will be verified
     * @see #setOption
     */    
    static public final int OPTION_USEUSER=1;
    /**
     * Option: A GUI asks for User and Password
     * @see #setOption
     */        
    static public final int OPTION_PROMPT=2;    
    /**
     * Option: The user and password are entered in this class
     * @see #setOption
     */        
    static public final int OPTION_ENTER=3;   
        
    /**
     * The ObjectName
     */    
    static final public String OBJECTNAME="UserInfo";

    /**
     * The XML-Tag for the security option, int, optional (default=2)
     */            
    static public final String XMLTAG_OPTION="securityOption";
    /**
     * The XML-Tag for the User, string, optional
     */            
    static public final String XMLTAG_USERNAME="userName";
    /**
     * The XML-Tag for the password, string, optional
     */            
    static public final String XMLTAG_PASSWORD="password";
    /**
     * The XML-Tag for the flag telling whether the password is stored encrypted, boolean, optional
     */            
    static public final String XMLTAG_PWDENCRYPTED="pwdEncrypted";
    /**
     * The XML-Tag for a user defined Tablename where the user can connect togehter dimensionnames with ADS aliastables, string, optional
     */            
    static public final String XMLTAG_ALIASTABLE="aliasTable";    
    
    /**
     * Defaults keep the getters from returning null before anything is loaded.
     */
    protected String m_strUserName="";
    protected String m_strPassword="";
    protected String m_strAliasTable="";
    /**
     * Matches the fallback used when the XML has no option.
     */
    protected int m_intSecurityOption=HYAOLAPUserInfo.OPTION_PROMPT;

}
