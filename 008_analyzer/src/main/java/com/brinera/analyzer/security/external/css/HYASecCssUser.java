/*
 * Extends the base security user with data from an external directory: emails, an external login
 * ID, first and last names, group identities and a user-info map. resetFields chains to the base
 * reset and then gives each added field an empty starting value, with names as empty strings
 * rather than null. Each list or map setter builds a new collection and copies the elements in, so
 * the caller's collection is never kept. clone and the copyFrom overloads build independent copies
 * through these setters, while XML handling is left to the base class.
 */
package com.brinera.analyzer.security.external.css;

import com.brinera.analyzer.resource.ResourceManager;
import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.security.common.HYASecAuthSrvr;
import com.brinera.analyzer.security.common.HYASecUser;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class HYASecCssUser extends HYASecUser implements Serializable  {
  protected LinkedList m_lstEmails;
  protected String m_strExternalLoginId;
  protected String m_strNameFirst;
  protected String m_strNameLast;
  protected LinkedList m_lstGroupIdents;
  protected Map m_mapUserInfo;
  protected static ResourceCatalog messages = ResourceManager.getCatalog(ResourceManager.DEFAULT_CATALOG);


  public HYASecCssUser() {
    resetFields();
  }


  protected void resetFields() {
    super.resetFields();
    // Runs after the base reset, so the type is reapplied on every reset, including each copyFrom.
    m_AuthSrvr.setType(3);
    m_lstEmails = new LinkedList();
    m_strExternalLoginId = null;
    m_strNameFirst = "";
    m_strNameLast = "";
    m_lstGroupIdents = new LinkedList();
    m_mapUserInfo = new HashMap(1);
  }


  /**
   * The argument's static type is HYASecCssUser, so the CSS overload runs and the clone gets the
   * CSS fields as well as the base ones.
   */
  public Object clone(){
    HYASecCssUser secCssUser = new HYASecCssUser();
    secCssUser.copyFrom(this);
    return secCssUser;
  }


  public void copyFrom(HYASecUser inSecUser) {
    resetFields();
    if (inSecUser == null) return;

    setUserID(inSecUser.getUserID());
    setUserName(inSecUser.getUserName());
    setLoginID(inSecUser.getLoginID());
    setLoginPwd(inSecUser.getLoginPwd());
    setUserProperties(inSecUser.getUserProperties());
    setPwdChange(inSecUser.getPwdChange());
    setLastPwdDate(inSecUser.getLastPwdDate());
    // The auth server is cloned, so a setType on one user's server does not change the other's.
    setAuthSrvr((HYASecAuthSrvr)inSecUser.getAuthSrvr().clone());
    setExternIdentity(inSecUser.getExternIdentity());
    setToken(inSecUser.getToken());
    // copy list of sec obj links as a list
    LinkedList lstLinks = new LinkedList();
    AbstractCollection colLinks = inSecUser.getSecObjLinkList();
    // Links go into a new list, so later additions to either user's list do not appear in the
    // other; the elements themselves stay shared.
    if((colLinks != null) && (!colLinks.isEmpty())) lstLinks.addAll(colLinks);
    setSecObjLinkList(lstLinks);
  }


  public void copyFrom(HYASecCssUser inSecCssUser) {
    resetFields();
    if (inSecCssUser == null) return;

    // The cast selects the base overload; without it, this call would resolve to this same method
    // and recurse until the stack overflows.
    this.copyFrom((HYASecUser)inSecCssUser);
    setEmails(inSecCssUser.getEmails());
    setNameFirst(inSecCssUser.getNameFirst());
    setNameLast(inSecCssUser.getNameLast());
    setGroupIdents(inSecCssUser.getGroupIdents());
    setUserInfo(inSecCssUser.getUserInfo());
    setExternalLoginId(inSecCssUser.getExternalLoginId());
  }


  /**
   * @return Returns the emails.
   */
  public List getEmails() {
    return m_lstEmails;
  }


  /**
   * @param inLstEmails The emails to set.
   */
  public void setEmails(List inLstEmails) {
    this.m_lstEmails = new LinkedList();
    // A null or empty input leaves an empty list, so getEmails does not return null after this
    // call.
    if((inLstEmails == null) || (inLstEmails.isEmpty())) return;
    this.m_lstEmails.addAll(inLstEmails);
  }


  /**
   * @param emails The emails to set.
   */
  public void setEmails(String[] emails) {
    this.m_lstEmails = new LinkedList();
    int nEmails = (emails != null) ? emails.length : 0;
    for(int i=0; (emails != null) && (i < nEmails); i++) {
      m_lstEmails.add(emails[i]);
    }
  }


  /**
   * @return Returns the externalLoginId.
   */
  public String getExternalLoginId() {
    return m_strExternalLoginId;
  }


  /**
   * @param inExternalLoginId The externalLoginId to set.
   */
  public void setExternalLoginId(String inExternalLoginId) {
    this.m_strExternalLoginId = inExternalLoginId;
  }


  /**
   * @return Returns the nameFirst.
   */
  public String getNameFirst() {
    return m_strNameFirst;
  }


  /**
   * @param inStrNameFirst The nameFirst to set.
   */
  public void setNameFirst(String inStrNameFirst) {
    this.m_strNameFirst = inStrNameFirst;
    // Null becomes an empty string, as in setNameLast, so both name fields always hold a string.
    if (this.m_strNameFirst == null) this.m_strNameFirst = "";
  }


  /**
   * @return Returns the nameLast.
   */
  public String getNameLast() {
    return m_strNameLast;
  }


  /**
   * @param inStrNameLast The nameLast to set.
   */
  public void setNameLast(String inStrNameLast) {
    this.m_strNameLast = inStrNameLast;
    if (this.m_strNameLast == null) this.m_strNameLast = "";
  }


  /**
   * @return Returns the groupIdents.
   */
  public List getGroupIdents() {
    return m_lstGroupIdents;
  }


  /**
   * @param inLstGroupIdents The groupIdents to set.
   */
  public void setGroupIdents(List inLstGroupIdents) {
    this.m_lstGroupIdents = new LinkedList();
    if ((inLstGroupIdents == null) || (inLstGroupIdents.isEmpty())) return;
    this.m_lstGroupIdents.addAll(inLstGroupIdents);
  }


  /**
   * @param groupIdents The groupIdents to set.
   */
  public void setGroupIdents(String[] groupIdents) {
    this.m_lstGroupIdents = new LinkedList();
    int nGroupIdents = (groupIdents != null) ? groupIdents.length : 0;
    for(int i=0; (groupIdents != null) && (i < nGroupIdents); i++) {
      m_lstGroupIdents.add(groupIdents[i]);
    }
  }


  /**
   * @return Returns the userInfo.
   */
  public Map getUserInfo() {
    return m_mapUserInfo;
  }


  /**
   * @param inCssUserInfo The userInfo to set.
   */
  public void setUserInfo(Map inCssUserInfo) {
    // A null or empty map yields an empty HashMap; the values are shared with the source map, not
    // copied.
    m_mapUserInfo = new HashMap();
    if((inCssUserInfo == null) || (inCssUserInfo.isEmpty())) return;
    m_mapUserInfo.putAll(inCssUserInfo);
  }


public Boolean objectFromXML(IHYAXMLNodeGen inXMLNode) {
    return super.objectFromXML(inXMLNode);
  }


/**
 * Writes only what the base writes; nothing in this override adds the fields declared in this
 * class to the node.
 */
public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen inXMLNode) {
    return super.objectToXMLNode(inXMLNode);
  }

}
