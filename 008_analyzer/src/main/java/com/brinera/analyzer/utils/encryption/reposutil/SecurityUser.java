package com.brinera.analyzer.utils.encryption.reposutil;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.Date;
import java.util.LinkedList;

/***
 * This class represents a logical security user object.
 */
public class SecurityUser extends HYAXMLBase
  implements Serializable{

  /**
   * Fields hold plain values. The login password is held decrypted in memory after objectFromXML
   * and is encrypted only when written by objectToXMLNode.
   */
  protected String m_strUserID;
  protected String m_strUserName;
  protected String m_strLoginID;
  protected String m_strLoginPwd;
  protected String m_strUserProperties;
  protected Boolean m_boolPwdChange;
  protected Date m_dateLastPwdDate;
  protected LinkedList m_secObjLinkLst;
  
  /**
   * Constructor
   */
  public SecurityUser(){
    
    // Invoke Base Class
    super("SECURITYUSER");

    // Reset Internal Fields.
    reset();
    
  }

  /**
   * This method resets all internal fields to their defaults.
   */
  protected void reset(){
    
    // Reset fields
    m_strUserID = null;
    m_strUserName = null;
    m_strLoginID = null;
    m_strLoginPwd = null;
    m_strUserProperties = null;
    // Reset gives the flag, date and list non-null values. objectToXMLNode dereferences the flag
    // and the date, so a freshly constructed user can be written straight away.
    m_boolPwdChange = new Boolean(false);
    m_dateLastPwdDate = new Date();
    m_secObjLinkLst = new LinkedList();
    
  }

  /**
   * This sets the user id.
   * @param strUserID Specified User ID.
   */
  public void setUserID(String strUserID){

    m_strUserID = strUserID;
    
  }
  
  /**
   * This sets the user defined password.
   * @param strPwd Specified User Password.
   */
  public void setLoginPwd(String strPwd){

    m_strLoginPwd = strPwd;
    
  }

  /**
   * This sets the user representing name.
   * @param strUserName Specified User Name.
   */
  public void setUserName(String strUserName){
    
    m_strUserName = strUserName;
    
  }
  
  /**
   * This sets the user defined login ID.
   * @param strLoginID Specified User LoginID.
   */
  public void setLoginID(String strLoginID){
    
    m_strLoginID = strLoginID;
    
  }

  /**
   * This sets the user defined properties.
   * @param strUserProperties Specified User Properties.
   */
  public void setUserProperties(String strUserProperties){
    
    m_strUserProperties = strUserProperties;
    
  }
  
  /**
   * This sets the password reset flag.
   * @param boolPwdChange Specified Password Change Flag.
   */
  public void setPwdChange(Boolean boolPwdChange){
    
    m_boolPwdChange = boolPwdChange;
  }
  
  /**
   * This sets the last password date.
   * @param dateLastPwdDate Specified Last Password Date.
   */
  public void setLastPwdDate(Date dateLastPwdDate){

    m_dateLastPwdDate = dateLastPwdDate;
    
  }

  /**
   * This gets the available user ID.
   * @return User ID.
   */
  public String getUserID(){
    
    return(m_strUserID);
    
  }

  /**
   * This gets the available user defined password.
   * @return User Password.
   */
  public String getLoginPwd(){
    
    return(m_strLoginPwd);
    
  }

  /**
   * This gets the available user defined login ID.
   * @return User LoginID.
   */
  public String getLoginID(){
    
    return(m_strLoginID);
    
  }

  /**
   * This sets the security users linked security objects.
   * @param aSecObjLinkLst is a linked list of linked security
   * objects; it is copied, or null clears the link list.
   */
  public void setSecObjLinkList(LinkedList aSecObjLinkLst){

    // Create Local Reference
    if(aSecObjLinkLst == null){
      
      // A null argument leaves this user with no list at all, not an empty one.
      m_secObjLinkLst = null;

    } else{

      // This is a shallow copy. Later adds or removes on the caller's list do not reach this user,
      // but the elements themselves are shared.
      m_secObjLinkLst = (LinkedList)aSecObjLinkLst.clone();

    }
    
  }

  /**
   * This method loads the base object mapped to the specified
   * XML node.  The node must be a SECURITYUSER node.
   * @param oGeneralRootNode is the root XML node containing the
   * object values to load into the specified SecurityUser object.
   * @return True is returned if successful, false otherwise.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen oGeneralRootNode){

    // These fields are used
    Boolean boolRet = false;
    // Any exception while loading returns false. Fields already assigned before the failure keep
    // their new values.
    IHYAXMLNodeGen oNode = null;

    // Then, We Process
    try{
    
      // Invoke Base Class
      oNode = findXMLNode(oGeneralRootNode);
      // The base class must accept the node before the node name is checked.
      boolRet = super.objectFromXML(oNode);
    
      if(boolRet == false){
      
        // This object is invalid.
        return(new Boolean(false));
      
      } else{
      
        // Continue
        if(oNode.getName().compareTo("SECURITYUSER") != 0){
          
          // This is not a valid positive response.
          return(new Boolean(false));
          
        }
        
      }
      
      // Load Object Fields
      m_strUserID = oNode.getPropertyString("USERID", "");
      m_strUserName = oNode.getPropertyString("USERNAME", "");
      m_strLoginID = oNode.getPropertyString("LOGINNAME", "");
      // The login ID is the decryption key, so LOGINNAME must be loaded before LOGINPWD is
      // decoded.
      m_strLoginPwd = HYAUtil.decryptPassword(m_strLoginID, (oNode.getPropertyString("LOGINPWD", "")));
      m_strUserProperties = oNode.getPropertyString("PERMS", "");
      m_boolPwdChange = new Boolean(oNode.getPropertyBool("CHANGEREQD", false));
      // A stored 0, or a missing attribute, means no date. It is loaded as null rather than as the
      // epoch.
      long lDate = oNode.getPropertyLong("LASTPWDDATE", 0L);
      
      if(lDate != 0){
        
        // Process Date
        m_dateLastPwdDate = new Date(lDate);
        
      } else{
        
        // No date stored
        m_dateLastPwdDate = null;
        
      }
      
    } catch(Exception e){

      // Unable to Extract Object
      return(new Boolean(false));
      
    }

    // Return Status
    return(new Boolean(true));
    
  }

  /**
   * This method writes the security user object into the specified node.
   * @param oParentNode is the parent XML node to insert this object
   * into.
   * @return the newly created node.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen oParentNode){

    Object oRet = null;
    IHYAXMLNodeGen oNode = null;
    
    try{
      
      // Invoke Base Class
      oNode = super.objectToXMLNode(oParentNode);
      // Any exception while appending values makes the method return null instead of the node.
      oRet = oNode;
      
      // Append New Object Values
      if(oNode != null){
        
        oNode.createPropertyString("USERID", m_strUserID);
        oNode.createPropertyString("USERNAME", m_strUserName);
        oNode.createPropertyString("LOGINNAME", m_strLoginID);
        // This mirrors the decrypt in objectFromXML and uses the login ID as the key. Changing the
        // login ID changes the ciphertext written here.
        oNode.createPropertyString("LOGINPWD", HYAUtil.encryptPassword(m_strLoginID, m_strLoginPwd));
        oNode.createPropertyString("PERMS", m_strUserProperties);
        oNode.createPropertyBool("CHANGEREQD", m_boolPwdChange.booleanValue());
        // Written as epoch milliseconds. On reading, 0 is turned back into null.
        oNode.createPropertyLong("LASTPWDDATE", (m_dateLastPwdDate == null) ? 0L : m_dateLastPwdDate.getTime());
        
      }
      
    } catch(Exception e){

      // This operation failed to execute
      oRet = null;
      
    }
    
    // Return Status
    return((IHYAXMLNodeGen)oRet);
    
  }
  
  
}
