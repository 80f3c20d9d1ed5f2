/*
 * Contract for a content link owned by an IContentServer, with folder flags, a URL, and an ordered
 * list of action links that it can add to and search by name.
 */
package com.brinera.analyzer.usersession_base.dto.linking.links;

import com.brinera.analyzer.usersession_base.dto.linking.servers.IContentServer;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;

public interface IContentLink 
  {
  /**
   * ContentServer.findContentLink accepts a link only when getType returns this value, comparing
   * it against the literal 30.
   */
  public final int CONTENTLINK_TYPE   = 30;
  
  public void setVersion(String rVersion);
  public String getVersion();

  public void setLinkName(String strNewName);
  public String getLinkName();

  public int getType();

  public void setLinkDesc(String strNewDesc);
  public String getLinkDesc();

  public void setFolder(boolean bIsFolder);
  public boolean isFolder();

  public void setServerFolder(boolean bIsServerFolder);
  public boolean isServerFolder();

  /**
   * May be null while no action link has been added.
   */
  public LinkedList getActionList();

  public void addActionLink(IActionLink rNewActionLink);
  public IActionLink findActionLink(String strLinkName);

  public void setURL(String strNewURL);
  public String getURL();

  public String toString();

  public IContentServer getParentObj();

  public Boolean objectFromXML(IHYAXMLNodeGen rParentNode);

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen rParentNode);
  }
