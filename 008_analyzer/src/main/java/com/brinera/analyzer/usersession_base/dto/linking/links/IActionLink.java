/*
 * Contract for an action entry under an IContentLink: name, description, action URL, version,
 * enabled flag, read access to the parent, and XML reading and writing.
 */
package com.brinera.analyzer.usersession_base.dto.linking.links;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public interface IActionLink 
  {
  public void setLinkName(String strNewName);
  public String getVersion();
  public void setVersion(String rVersion);
  public String getLinkName();

  public void setLinkDesc(String strNewDesc);
  public String getLinkDesc();

  public void setActionURL(String strNewActionURL);
  public String getActionURL();

  public void setEnabled(boolean enableFlag);
  public boolean isEnabled();

  public IContentLink getParentObj();
  public String toString();

  /**
   * In ActionLink this returns FALSE when the node is null or the base read rejects it.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen rParentNode);

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen rParentNode);
  }
