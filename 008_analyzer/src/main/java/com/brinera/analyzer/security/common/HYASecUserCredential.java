/*
 * Links a user ID, an external identity and an authentication server ID under a credential ID, and
 * moves them to and from an XML node named USERCREDENTIAL through the HYAXMLBase helpers. Every
 * copy or load path calls reset first, so any field not supplied ends up null rather than keeping
 * earlier contents. clone fills a fresh object through copyFrom, while copyFromUser seeds a
 * credential from a HYASecUser that has no credential ID yet.
 */
package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

public class HYASecUserCredential extends HYAXMLBase implements Serializable {
  protected String m_strCredentialID = null;     // credential ID
  protected String m_strUserID = null;           // user associated with credential
  protected String m_strExternIdentity = null;   // external identity that related to credential
  protected String m_strAuthSrvrID = null;       // external authentication server


  /**
   * The tag given to the base is the same name objectFromXML checks for when loading.
   */
  public HYASecUserCredential() {
    super("USERCREDENTIAL");
    reset();
  }


  protected void reset() {
    m_strCredentialID = null;
    m_strUserID = null;
    m_strExternIdentity = null;
    m_strAuthSrvrID = null;
  }


  public Object clone() {
    HYASecUserCredential secUserCred = new HYASecUserCredential();
    secUserCred.copyFrom(this);
    return secUserCred;
  }


  /**
   * Clears first and only then tests for null, so passing null leaves every field null instead of
   * keeping old values.
   */
  public void copyFrom(HYASecUserCredential inSecUserCred) {
    reset();
    if (inSecUserCred == null) return;

    setUserID(inSecUserCred.getUserID());
    setExternIdentity(inSecUserCred.getExternIdentity());
    setAuthSrvrID(inSecUserCred.getAuthSrvrID());
    setCredentialID(inSecUserCred.getCredentialID());
  }


  /**
   * The server ID is stored as the string form of the user's authentication server ID, and the
   * credential ID is set to null, so the result is a credential not yet identified.
   */
  public void copyFromUser(HYASecUser inSecUser) {
    reset();
    if (inSecUser == null) return;

    setUserID(inSecUser.getUserID());
    setExternIdentity(inSecUser.getExternalIdentity());
    setAuthSrvrID(String.valueOf(inSecUser.getAuthenticationServer().getId()));
    setCredentialID((String)null);
  }


  /**
   * @return Returns the credentialID.
   */
  public String getCredentialID() {
    return m_strCredentialID;
  }


  /**
   * @param inStrCredentialID The credentialID to set.
   */
  public void setCredentialID(String inStrCredentialID) {
    this.m_strCredentialID = inStrCredentialID;
  }


  /**
   * @return Returns the externIdentity.
   */
  public String getExternIdentity() {
    return m_strExternIdentity;
  }


  /**
   * @param inStrExternIdentity The externIdentity to set.
   */
  public void setExternIdentity(String inStrExternIdentity) {
    this.m_strExternIdentity = inStrExternIdentity;
  }


  /**
   * @return Returns the userID.
   */
  public String getUserID() {
    return m_strUserID;
  }


  /**
   * @param inStrUserID The userID to set.
   */
  public void setUserID(String inStrUserID) {
    this.m_strUserID = inStrUserID;
  }


  /**
   * @return Returns the authSrvrID.
   */
  public String getAuthSrvrID() {
    return m_strAuthSrvrID;
  }


  /**
   * @param inStrAuthSrvrID The authSrvrID to set.
   */
  public void setAuthSrvrID(String inStrAuthSrvrID) {
    this.m_strAuthSrvrID = inStrAuthSrvrID;
  }


  /**
   * Returns FALSE when the base read fails, when the node is not named USERCREDENTIAL, or when
   * anything throws; because reset runs first, values held before the call are never kept.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen inXMLNode) {
    try {
      // clear object before loading
      reset();

      IHYAXMLNodeGen xmlNode = findXMLNode(inXMLNode);

      // read base fields
      if (!super.objectFromXML(xmlNode)) return Boolean.FALSE;

      // make sure this is the right node
      if (xmlNode.getName().compareTo("USERCREDENTIAL") != 0) return Boolean.FALSE;

      // read all text node(s)
      setCredentialID(xmlNode.getPropertyString("CREDID", ""));
      // A missing USERID becomes an empty string, like CREDID above, whereas the next two fields
      // fall back to null.
      setUserID(xmlNode.getPropertyString("USERID", ""));
      setExternIdentity(xmlNode.getPropertyString("IDENTITY", (String)null));
      setAuthSrvrID(xmlNode.getPropertyString("AUTHSVRID", (String)null));

      // success
      return Boolean.TRUE;
    }
    catch(Throwable t) {
      return Boolean.FALSE;
    }
  }


  /**
   * Lets the base supply the node and then adds the four fields as properties; returns null if the
   * base gives none or any step throws, so callers must check for null.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen inXMLNode) {
    IHYAXMLNodeGen xmlNode = null;

    try {
      xmlNode = super.objectToXMLNode(inXMLNode);
      if (xmlNode == null) return null;

      xmlNode.createPropertyString("CREDID", getCredentialID());
      xmlNode.createPropertyString("USERID", getUserID());
      xmlNode.createPropertyString("IDENTITY", getExternIdentity());
      xmlNode.createPropertyString("AUTHSVRID", getAuthSrvrID());

      return xmlNode;
    }
    catch(Throwable t) {
      String strErrorMsg = t.getMessage();
      xmlNode = null;
    }

    return xmlNode;
  }

}
