/*
 * Contract for a content server as seen by its owners: read-only name, description and type, its
 * owning LinkedContent, management of its content links, and XML reading and writing.
 */
package com.brinera.analyzer.usersession_base.dto.linking.servers;

import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.IContentLink;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.LinkedList;

/**
 * A server that groups content links under a LinkedContent.
 */
public interface IContentServer 
  {
  public String getServerName();
  public String getServerDesc();
  public int getType();
  public String toString();
  public LinkedContent getParentObj();
  
  public LinkedList getContentLinks();
  public void addContentLink(IContentLink aContentLink);
  /**
   * In ContentServer, emptying the list this way also removes the server from its parent.
   */
  public boolean removeContentLink(IContentLink aContentLink);
  public IContentLink findContentLink(String strLinkName);
  
  public Boolean objectFromXML(IHYAXMLNodeGen rParentNode);
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen rParentNode);
  }
