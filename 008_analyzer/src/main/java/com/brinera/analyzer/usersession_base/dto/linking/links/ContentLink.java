/*
 * Represents one content link belonging to a content server, holding a name, description, URL,
 * version, two folder flags and an ordered list of IActionLink children. objectFromXML reads the
 * link's own properties, then builds one ActionLink per "DTOBabelActionLink" child with this
 * object as its parent and appends it. objectToXMLNode writes the properties and asks each action
 * link to write itself under the new node. ContentServer creates these links while reading its own
 * XML, and finds them by name together with getType.
 */
package com.brinera.analyzer.usersession_base.dto.linking.links;

import com.brinera.analyzer.usersession_base.dto.linking.servers.IContentServer;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.LinkedList;

public class ContentLink extends HYAXMLBase implements IContentLink
  {
  protected String        mLinkName;
  protected String        mLinkDesc;
  protected boolean       mIsFolder;
  /**
   * Not set by the constructors or by resetFields, so it starts false and only changes through
   * setServerFolder or objectFromXML.
   */
  protected boolean       mIsServerFolder;
  protected String        mURL;
  protected String        m_strVersion;

  /**
   * Created lazily by addActionLink. Until the first add it is null, and getActionList returns
   * that null to callers.
   */
  protected LinkedList    mActionList;

  protected IContentServer m_ParentObj;  

  public ContentLink(IContentServer rParentObj)
    {
    super("DTOBabelContentLink");
    mLinkName     = "";
    mLinkDesc     = "";
    mIsFolder     = false;
    mURL          = "";
    m_strVersion  = null;
    mActionList   = null;
    
    resetFields();
    setParentObj(rParentObj);
    }
    
  public ContentLink()
    {
    super("DTOBabelContentLink");
    mLinkName     = "";
    mLinkDesc     = "";
    mIsFolder     = false;
    mURL          = "";
    m_strVersion  = null;
    mActionList   = null;
    
    resetFields();
    }
    
  protected boolean resetFields()
    {
    mLinkName   = "";
    mLinkDesc   = "";
    mIsFolder   = false;
    mURL        = "";
    return true;
    }
    
  public int getType()
    {
    return CONTENTLINK_TYPE;
    }

  public LinkedList getActionList()
    {
    return mActionList;
    }

  /**
   * Duplicates are allowed, and the added link's parent is not changed here. When reading XML, the
   * parent is already set by the ActionLink constructor.
   */
  public void addActionLink(IActionLink aLink)
    {
    if(null == mActionList)
      mActionList = new LinkedList();
    mActionList.add(aLink);
    }

  /**
   * The parameter shadows the field of the same name, so the match is made against the argument.
   * Returns the first link whose name compares equal, or null when none matches or no list exists.
   */
  public IActionLink findActionLink(String mLinkName)
    {
    if(null == mActionList)
      return null;
    Iterator iter = mActionList.iterator();
    IActionLink rThisLink = null;
  
    while(iter.hasNext())
      {
      rThisLink=(IActionLink)iter.next();
      if(rThisLink.getLinkName().compareTo(mLinkName)==0)
        return rThisLink;
      }
    return null;
    }

  public void setLinkName(String strNewName)
    {
    mLinkName = strNewName;
    }

  public String getLinkName()
    {
    return mLinkName;
    }
    
  public void setVersion(String rVersion)
    {
    m_strVersion = rVersion;
    }

  public String getVersion()
    {
    return m_strVersion;
    }

  public void setLinkDesc(String strNewDesc)
    {
    mLinkDesc = strNewDesc;
    }

  public String getLinkDesc()
    {
    return mLinkDesc;
    }

  public void setFolder(boolean bIsFolder)
    {
    mIsFolder = bIsFolder;
    }

  public boolean isFolder()
    {
    return mIsFolder;
    }

  public void setServerFolder(boolean bIsFolder)
    {
    mIsServerFolder = bIsFolder;
    }

  public boolean isServerFolder()
    {
    return mIsServerFolder;
    }

  public void setURL(String strNewURL)
    {
    mURL = strNewURL;
    }

  public String getURL()
    {
    return mURL;
    }

  public String toString()
    {
    return getLinkName();
    }

  public IContentServer getParentObj()
    {
    return m_ParentObj;
    }
    
  public void setParentObj(IContentServer rNewParent)
    {
    m_ParentObj = rNewParent;
    }

  public Boolean objectFromXML(IHYAXMLNodeGen rParentNode)
    {
    if (rParentNode != null && super.objectFromXML(rParentNode) == true)
      {
      // resetFields leaves mActionList alone, so reading into an object that already has action
      // links appends the new ones after them.
      resetFields();
      
      mLinkName         = rParentNode.getPropertyString("linkName", "");
      mLinkDesc         = rParentNode.getPropertyString("linkDesc", "");
      mIsFolder         = rParentNode.getPropertyBool("isFolder", false);
      mIsServerFolder   = rParentNode.getPropertyBool("isServerFolder", false);
      mURL              = rParentNode.getPropertyString("URL", "");
      setVersion(rParentNode.getPropertyString("Version", "1.1.0"));

      final LinkedList   layoutItemChildren;
      final Iterator     children;
      IHYAXMLNodeGen     child         ;
      IActionLink        rActionLink   = null;

      layoutItemChildren  = null;
      children            = rParentNode.getChildren("DTOBabelActionLink").iterator();
      // An exception from any child ends the loop, keeps the links read so far, prints the message
      // and still returns TRUE.
      try
        {
        while (children.hasNext() == true)
          {
          child = (IHYAXMLNodeGen)children.next();
          rActionLink = new ActionLink(this);
          // Children whose own read returns false are dropped without notice; only accepted ones
          // are added.
          if (rActionLink.objectFromXML(child) == true)
            addActionLink(rActionLink);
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
    else {
        myNode.createPropertyString("linkName" , mLinkName);
        myNode.createPropertyString("linkDesc" , mLinkDesc);
        myNode.createPropertyBool("isFolder" , mIsFolder);
        myNode.createPropertyBool("isServerFolder" , mIsServerFolder);
        myNode.createPropertyString("URL"      , mURL);
        myNode.createPropertyString("Version"  , this.getVersion());

        // With no list yet, the node carries only the properties.
        if(null == getActionList())
          return myNode;

        final Iterator applyToIter = getActionList().iterator();
        IActionLink rLinkScan = null;
          
        while(applyToIter.hasNext()) 
          {
          rLinkScan = (IActionLink)applyToIter.next();
          // Null entries are skipped. A child that fails to write makes the whole call return
          // null, even though earlier children were already written into myNode.
          if(null != rLinkScan)
            if( null == rLinkScan.objectToXMLNode(myNode))
                  return null;
          }
         return myNode;
        }
    }
    
  }
