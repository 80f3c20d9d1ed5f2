package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

//------------------------ class HYASecObjInstPerm -----------------------------
// Purpose: This class describes a permission on an object instance.
//-----------------------------------------------------------------------------

public class HYASecObjInstPerm extends HYAXMLBase implements Serializable
{

  //Node Identifiers
  public static final String M_STR_NODE_NAME = "SECURITYOBJECTINSTANCEPERMISSION";

  //Property Identifiers
  protected static final String M_STR_INSTANCEPERMISSION_ID = "INSTANCEPERMISSIONID";
  protected static final String M_STR_INSTANCEPERMISSION_NAME = "INSTANCEPERMISSIONNAME";

  protected String m_strInstancePermissionID = null;
  protected String m_strInstancePermissionName = null;

  //-----------------------------------------------------------------------------
  //    Name: HYASecObjInstPerm
  // Purpose: Constructor.
  // Effects: none
  //-----------------------------------------------------------------------------
  public HYASecObjInstPerm(String strXMLParserClass)
  {
    super(M_STR_NODE_NAME);

    // Both fields start null, so validate fails until ID and name are set.
    init();
  }

  //-----------------------------------------------------------------------------
  //    Name: HYASecObjInstPerm
  // Purpose: Constructor.
  // Effects: none
  //-----------------------------------------------------------------------------
  public HYASecObjInstPerm()
  {
    super(M_STR_NODE_NAME);

    init();
  }

  //-----------------------------------------------------------------------------
  //    Name: init
  // Purpose: Initialize the fields of this object.
  // Effects: none
  //-----------------------------------------------------------------------------
  protected void init()
  {
    m_strInstancePermissionID = null;
    m_strInstancePermissionName = null;
  }

  public Boolean validate(int VALIDATE_TYPE)
  {
    // A new Boolean is returned on failure, so compare by value, not with ==.
    Boolean b_rtn = new Boolean(false);

    if (m_strInstancePermissionID == null)
    {
      return b_rtn;
    }

    if (m_strInstancePermissionName == null) return b_rtn;

    return Boolean.TRUE;
  }

  public void setInstancePermissionID(String strInstancePermissionID)
  {
    m_strInstancePermissionID = strInstancePermissionID;
  }

  public void setInstancePermissionName(String strInstancePermissionName)
  {
    m_strInstancePermissionName = strInstancePermissionName;
  }

  public String getInstancePermissionID()
  {
    return m_strInstancePermissionID;
  }

  public String getInstancePermissionName()
  {
    return m_strInstancePermissionName;
  }

  /**
   * Only the ID and name are copied. The copy is built with the no-argument constructor, so any
   * parser class given to the other constructor is not carried over.
   */
  public Object clone()
  {
    HYASecObjInstPerm tmpObj = new HYASecObjInstPerm();
    tmpObj.setInstancePermissionID(getInstancePermissionID());
    tmpObj.setInstancePermissionName(getInstancePermissionName());
    return tmpObj;
  }

  //-----------------------------------------------------------------------------
  //    Name: objectFromXML
  // Purpose: Does a shallow read (no sub nodes/objects) to initialize this
  //          object from an XML node.
  // Effects: Sets this object's properties from the node.
  //-----------------------------------------------------------------------------
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
  {
    // Unlike HYASecAuthSrvr, there is no findXMLNode step. The argument itself must be the
    // permission node, or false comes back.
    try
    {
      //call my parent's objectFromXML method.
      if (!super.objectFromXML(xmlNode))
      {
        return Boolean.FALSE;
      }
      //verify it is the node name i accept
      if (xmlNode.getName().compareTo(M_STR_NODE_NAME) != 0)
      {
        return Boolean.FALSE;
      }

      // With "" as the fallback, missing properties read as empty strings, so validate passes
      // after a read even if the node lacked both.
      m_strInstancePermissionID = xmlNode.getPropertyString(M_STR_INSTANCEPERMISSION_ID,"");
      m_strInstancePermissionName = xmlNode.getPropertyString(M_STR_INSTANCEPERMISSION_NAME,"");
    }
    catch(Exception ex)
    {
      // If the second read throws, the ID set just before it stays overwritten, although false is
      // returned.
      return Boolean.FALSE;
    }

    return Boolean.TRUE;
  }



  //-----------------------------------------------------------------------------
  //    Name: objectToXMLNode
  // Purpose: Does a shallow write (no sub nodes/objects) to write this
  //          object information into xmlParentNode.
  // Effects: If successful, the object is written as a child node to
  //          xmlParentNode.
  //-----------------------------------------------------------------------------
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
  {
    IHYAXMLNodeGen xmlNode = null;

    try
    {
      xmlNode = super.objectToXMLNode(xmlParentNode);

      // A null from the base write means no properties are written and null is returned.
      if (xmlNode == null) return null;

      //add this objects properties to the node.
      xmlNode.createPropertyString(M_STR_INSTANCEPERMISSION_ID, m_strInstancePermissionID);
      xmlNode.createPropertyString(M_STR_INSTANCEPERMISSION_NAME, m_strInstancePermissionName);
    }
    catch(Exception ex)
    {
      // The message is discarded, and any failure returns null without a reason.
      ex.getMessage();
      xmlNode = null;
    }

    return xmlNode;
  }

}
