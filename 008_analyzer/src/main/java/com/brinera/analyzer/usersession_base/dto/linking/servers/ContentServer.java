/*
 * Groups a list of content links under one server entry owned by a LinkedContent, with a name,
 * description and version. objectFromXML reads the server properties and then builds one
 * ContentLink per "DTOBabelContentLink" child, each pointing back to this server. objectToXMLNode
 * writes the properties and then each link beneath the new node. Removing the last link through
 * removeContentLink also asks the parent LinkedContent to remove this server, so the parent must
 * be set before that call.
 */
package com.brinera.analyzer.usersession_base.dto.linking.servers;

import com.brinera.analyzer.usersession_base.dto.linking.LinkedContent;
import com.brinera.analyzer.usersession_base.dto.linking.links.ContentLink;
import com.brinera.analyzer.usersession_base.dto.linking.links.IContentLink;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

public class ContentServer extends HYAXMLBase implements IContentServer
  {
  protected String           m_strServerName ; 
  protected String           m_strServerDesc ;
  protected String           m_strVersion    ;
  protected int              m_iServerType   ;
  protected LinkedContent        m_ParentObj     ;
  protected LinkedList       m_lstContentLinks;
  
  public ContentServer(LinkedContent pParentData, String strServerName, String strServerDesc, String strVersion)
    {
    // The element name here reads "DTOBable" while the link classes use "DTOBabel". Anything
    // matching this element by name must use this exact spelling.
    super("DTOBableContentServer");
    m_strServerName   = "";
    m_strServerDesc   = "";
    m_strVersion      = null;
    // getType returns a literal 1 and does not read this field.
    m_iServerType     = 1;
    m_ParentObj       = null;
    m_lstContentLinks = null;

    // resetFields runs before the setters, so the given name, description and version are what
    // remain.
    resetFields();
    m_ParentObj     = pParentData;
    setServerName(strServerName);
    setServerDesc(strServerDesc);
    setVersion(strVersion);    
    }
    
  public ContentServer(LinkedContent pParentData)
    {
    super("DTOBableContentServer");
    m_strServerName   = "";
    m_strServerDesc   = "";
    m_strVersion      = null;
    m_iServerType     = 1;
    m_ParentObj       = null;
    m_lstContentLinks = null;

    m_ParentObj       = pParentData;
    resetFields();
    }
    
  /**
   * Only the name is cleared. Description, version, parent and the link list are kept, so
   * re-reading XML appends links to any already present.
   */
  protected boolean resetFields()
    {
    m_strServerName   = "";    
    return true;
    }

  public String getServerName()
    {
    return m_strServerName;
    }
  
  public void setServerName(String strNewName)
    {
    m_strServerName = strNewName;
    }
    
  public String getVersion()
    {
    return m_strVersion;
    }
  
  public void setVersion(String strNewVersion)
    {
    m_strVersion = strNewVersion;
    }
    
  public String getServerDesc()
    {
    return m_strServerDesc;
    }
  
  public void setServerDesc(String strNewServerDesc)
    {
    m_strServerDesc = strNewServerDesc;
    }
    
  public int getType()
    {
    return 1 ;
    }
    
  public IContentLink findContentLink(String strLinkName)
    {
    IContentLink rLinkData;
    
    // A null name or no list yet both give null. Otherwise the first link with an equal name and
    // type 30 wins.
    if(null == strLinkName || null == getContentLinks())
      return null;
      
    final Iterator  linkLooper = getContentLinks().iterator();
    while(linkLooper.hasNext())
      {
      rLinkData = (IContentLink)linkLooper.next();
      if(rLinkData.getLinkName().compareTo(strLinkName)==0 && rLinkData.getType()==30)
        return rLinkData;
      }
    return null;
    }
    
  public String toString()
    {
    return getServerDesc();
    }
  
  public LinkedContent getParentObj()
    {
    return m_ParentObj;
    }
    
  public LinkedList getContentLinks()
    {
    return m_lstContentLinks;
    }
  
  public void addContentLink(IContentLink aContentLink)
    {
    if(null == m_lstContentLinks)
      m_lstContentLinks = new LinkedList();
    m_lstContentLinks.add(aContentLink);
    }
    
  public boolean removeContentLink(IContentLink aContentLink)
    {
    if(null == m_lstContentLinks)
      return false;
    if(m_lstContentLinks.remove(aContentLink) == false)
      return false;
    // Example: with one link left, removing it empties the list, and the result becomes whatever
    // the parent's removeContentServer returns. The emptied list itself stays non-null.
    if(m_lstContentLinks.isEmpty() == true)
      return getParentObj().removeContentServer(this);
    return true;
    }
    
   public Boolean objectFromXML(IHYAXMLNodeGen rParentNode)
    {
    if (rParentNode != null && super.objectFromXML(rParentNode) == true)
      {
      resetFields();
      
      setServerName(rParentNode.getPropertyString("SERVERNAME", ""));
      // The description defaults to the name just read, so SERVERNAME "alpha" with no SERVERDESC
      // gives the description "alpha". Unlike the link classes, these keys are upper-case.
      setServerDesc(rParentNode.getPropertyString("SERVERDESC", getServerName()));
      setVersion(rParentNode.getPropertyString("VERSION", "1.1.0"));

      final LinkedList   layoutItemChildren;
      final Iterator     children;
      IHYAXMLNodeGen     child   ;
      IContentLink      rContentLink = null;

      layoutItemChildren  = null;
      children            = rParentNode.getChildren("DTOBabelContentLink").iterator();
      try
        {
        while (children.hasNext() == true)
          {
          child = (IHYAXMLNodeGen)children.next();
          rContentLink = new ContentLink(this);
          // A link that fails its own read is skipped. An exception ends the loop, but the method
          // still returns TRUE with the links read so far.
          if (rContentLink.objectFromXML(child) == true)
            addContentLink(rContentLink);
          }
        }
      catch (Exception e)
        {
        System.out.println("DTO CONTENT SERVER XML CONVERSION. UNEXPECTED EXCEPTION READING APPLY-TO TUPLES: " + e.getMessage());
        }
      return Boolean.TRUE;
      }
    else
      return Boolean.FALSE;
    }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen rParentNode)
    {
    final IHYAXMLNodeGen myNode = super.objectToXMLNode(rParentNode);
    if(null == myNode) 
      return null;
    // Each property write is checked, and a false result aborts with null before any links are
    // written.
    if(!myNode.createPropertyString("SERVERNAME",getServerName()))
      return null;
    if(!myNode.createPropertyString("SERVERDESC",getServerDesc()))
      return null;
    if(!myNode.createPropertyString("VERSION",  getVersion()))
      return null;

    if(null == getContentLinks())
      return myNode;

    final Iterator applyToIter = getContentLinks().iterator();
    IContentLink rLinkScan = null;
          
    while(applyToIter.hasNext()) 
      {
      rLinkScan = (IContentLink)applyToIter.next();
      if(null != rLinkScan)
        if( null == rLinkScan.objectToXMLNode(myNode))
              return null;
      }
     return myNode;
    }
  }
