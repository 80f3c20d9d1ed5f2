package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * User group serialized under the node name "SECURITYUSERGRP". The security object link list is
 * neither written to nor read from XML by this class.
 */
public class HYASecUserGrp extends HYAXMLBase implements Serializable {
  protected String m_strUserGrpID = null;
  protected String m_strUserGrpName = null;
  protected String m_strDescription = null;
  protected LinkedList m_secObjLinkLst;
  protected String m_strExternIdentity = null;    // identifier in external directory


  public HYASecUserGrp() {
    super("SECURITYUSERGRP");
    reset();
  }


  /**
   * copyFrom calls reset itself, so this constructor needs no separate reset. A null argument
   * yields an empty group.
   */
  public HYASecUserGrp(HYASecUserGrp inSecurityUserGrp) {
    super("SECURITYUSERGRP");
    copyFrom(inSecurityUserGrp);
  }


  /**
   * Gives a fresh empty link list rather than null. Only setSecObjLinkLst(null) makes the field
   * null.
   */
  protected void reset() {
    m_strUserGrpID = null;
    m_strUserGrpName = null;
    m_strDescription = null;
    m_secObjLinkLst = new LinkedList();
    m_strExternIdentity = null;
  }


  public Object clone(){
    HYASecUserGrp secUserGrp = new HYASecUserGrp();
    secUserGrp.copyFrom(this);
    return secUserGrp;
  }


  /**
   * pulls all data from another object into this one.
   */
  public void copyFrom(HYASecUserGrp inSecurUserGrp) {
    reset();
    if (inSecurUserGrp == null)
      return;

    // copy info for this object
    setUserGrpID(inSecurUserGrp.getUserGrpID());
    setUserGrpName(inSecurUserGrp.getUserGrpName());
    setDescription(inSecurUserGrp.getDescription());
    setSecObjLinkLst(inSecurUserGrp.getSecObjLinkLst());
    setExternIdentity(inSecurUserGrp.getExternIdentity());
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
   * @return Returns the userGrpID.
   */
  public String getUserGrpID() {
    return m_strUserGrpID;
  }


  /**
   * @param inStrUserGrpID The userGrpID to set.
   */
  public void setUserGrpID(String inStrUserGrpID) {
    this.m_strUserGrpID = inStrUserGrpID;
  }


  /**
   * @return Returns the userGrpName.
   */
  public String getUserGrpName() {
    return m_strUserGrpName;
  }


  /**
   * @param inStrUserGrpName The userGrpName to set.
   */
  public void setUserGrpName(String inStrUserGrpName) {
    this.m_strUserGrpName = inStrUserGrpName;
  }


  /**
   * @return Returns the description.
   */
  public String getDescription() {
    return m_strDescription;
  }


  /**
   * @param inStrDescription The description to set.
   */
  public void setDescription(String inStrDescription) {
    this.m_strDescription = inStrDescription;
  }


  /**
   * @return Returns the secObjLinkLst.
   */
  public LinkedList getSecObjLinkLst() {
    // Returns the internal list itself, so changes made by the caller affect this group. Returns
    // null after setSecObjLinkLst(null).
    return m_secObjLinkLst;
  }


  /**
   * @param inSecObjLinkLst The secObjLinkLst to set.
   */
  public void setSecObjLinkLst(LinkedList inSecObjLinkLst) {
    // dispose it
    if(inSecObjLinkLst == null) {
      m_secObjLinkLst = null;
      return;
    }

    // clone to make a shallow copy of the list
    this.m_secObjLinkLst = (LinkedList)inSecObjLinkLst.clone();
  }


  /**
   * reset also empties the link list, and the XML does not restore it, so loading drops any links
   * already held. Missing ID, name and description become "", and a missing IDENTITY becomes null.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen inXMLNode) {
    try {
      // clear object before loading
      reset();

      IHYAXMLNodeGen xmlNode = findNode(inXMLNode);

      // read base fields
      if (!super.objectFromXML(xmlNode)) return Boolean.FALSE;

      // make sure this is the right node
      if (xmlNode.getNodeName2().compareTo("SECURITYUSERGRP") != 0) return Boolean.FALSE;

      // read all text node(s)
      setUserGrpID(xmlNode.getString("USERGROUPID", ""));
      setUserGrpName(xmlNode.getString("USERGROUPNAME", ""));
      setDescription(xmlNode.getString("USERGROUPDESC", ""));
      setExternIdentity(xmlNode.getString("IDENTITY", (String)null));

      // success
      return Boolean.TRUE;
    }
    catch(Throwable t) {
      return Boolean.FALSE;
    }
  }


  /**
   * Returns null if the base class gives no node or if any write throws. The link list is not
   * written.
   */
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen inXMLNode) {
    IHYAXMLNodeGen xmlNode = null;

    try {
      xmlNode = super.objectToXMLNode(inXMLNode);
      if (xmlNode == null) return null;

      xmlNode.setString("USERGROUPID", getUserGrpID());
      xmlNode.setString("USERGROUPNAME", getUserGrpName());
      xmlNode.setString("USERGROUPDESC", getDescription());
      xmlNode.setString("IDENTITY", getExternIdentity());

      return xmlNode;
    }
    catch(Throwable t) {
      String strErrorMsg = t.getMessage();
      xmlNode = null;
    }

    return xmlNode;
  }

}
