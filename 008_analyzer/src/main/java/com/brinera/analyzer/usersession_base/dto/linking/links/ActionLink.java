/*
 * Holds one named action under a content link: a name, a description, an action URL, a version
 * string and an enabled flag, plus a reference to the owning IContentLink. Instances are filled
 * either through the setters or by objectFromXML, and written back with objectToXMLNode.
 * ContentLink creates one of these per child element while reading its own node. The two XML
 * methods map the URL text "UTF_8" to "UTF8" in memory and back again on output.
 */
package com.brinera.analyzer.usersession_base.dto.linking.links;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class ActionLink extends HYAXMLBase implements IActionLink
  {
  protected String mLinkName;
  protected String mLinkDesc;
  protected String mActionURL;
  protected String m_strVersion;
  protected boolean mIsEnabled;
  protected IContentLink m_ParentObj;

  public ActionLink(IContentLink rParentObj)
    {
    // The name handed to the base class is the same element name that ContentLink looks up with
    // getChildren when reading its action links.
    super("DTOBabelActionLink");
    mLinkName   = "";
    mLinkDesc   = "";
    mActionURL  = "";
    // The version stays null until setVersion or objectFromXML sets it, and resetFields does not
    // touch it.
    m_strVersion = null;
    mIsEnabled  = true;
    
    resetFields();
    setParentObj(rParentObj);
    }
    
  public ActionLink()
    {
    super("DTOBabelActionLink");
    mLinkName   = "";
    mLinkDesc   = "";
    mActionURL  = "";
    m_strVersion = null;
    mIsEnabled  = true;
    
    resetFields();
    }
    
  /**
   * Clears only the name, description, URL and enabled flag. Version and parent survive, so
   * re-reading XML keeps the owning link.
   */
  protected boolean resetFields()
    {
    mLinkName   = "";
    mLinkDesc   = "";
    mActionURL  = "";
    mIsEnabled  = true;
    return true;
    }
    
  public void setLinkName(String strNewName)
    {
    mLinkName = strNewName;
    }

  public void setVersion(String rVersion)
    {
    m_strVersion = rVersion;
    }

  public String getVersion()
    {
    return m_strVersion;
    }


  public String getLinkName()
    {
    return mLinkName;
    }

  public void setLinkDesc(String strNewDesc)
    {
    mLinkDesc = strNewDesc;
    }

  public String getLinkDesc()
    {
    return mLinkDesc;
    }

  public void setActionURL(String strNewActionURL)
    {
    mActionURL = strNewActionURL;
    }

  public String getActionURL()
    {
    return mActionURL;
    }

  public String toString()
    {
    return getLinkName();
    }
  
  public IContentLink getParentObj()
    {
    return m_ParentObj;
    }
    
  public void setParentObj(IContentLink rNewParent)
    {
    m_ParentObj = rNewParent;
    }
    
  public boolean isEnabled()
    {
    return mIsEnabled;
    }
    
  public void setEnabled(boolean enableFlag)
    {
    mIsEnabled = enableFlag;
    }

  public Boolean objectFromXML(IHYAXMLNodeGen rParentNode)
    {
    if (rParentNode != null && super.objectFromXML(rParentNode) == true)
      {
      resetFields();
      
      mLinkName   = rParentNode.getPropertyString("linkName", "");
      mLinkDesc   = rParentNode.getPropertyString("linkDesc", "");
      mActionURL  = rParentNode.getPropertyString("actionURL", "");
      // Example: a stored URL "x?cs=UTF_8" is held as "x?cs=UTF8", and objectToXMLNode turns it
      // back into "x?cs=UTF_8".
      mActionURL  = HYAUtil.replaceAllOccurrences(mActionURL, "UTF_8", "UTF8");
      // A node without "Version" gets "1.1.0", and one without "isActive" reads as enabled.
      setVersion(rParentNode.getPropertyString("Version", "1.1.0"));
      mIsEnabled  = rParentNode.getPropertyBool("isActive", true);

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
        myNode.createPropertyString("actionURL", HYAUtil.replaceAllOccurrences(mActionURL, "UTF8", "UTF_8") );
        myNode.createPropertyString("Version"  , this.getVersion());
        myNode.createPropertyBool("isActive" ,mIsEnabled);

         return myNode;
    }
    }
  }
