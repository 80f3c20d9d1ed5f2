package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
* The HYASecObjLink stores a single link between a security object and the
* user or group it is assigned to, together with its instance permission
* and link properties.
*/

public class HYASecObjLink extends HYAXMLBase implements Serializable 
{
	protected String m_strLinkID;
	protected String m_strObjectID;
	protected String	m_strAssignedToID;		// ID of object or group to which its assigned to 
	protected String	m_strAssignedToName;	// Name of object or group to which its assigned to
	protected String m_strAssignedToType;
	protected String m_strInstancePermissionID;
	protected String m_strInstancePermissionName;
	protected String m_strLinkPropertyID;
	protected HYASecObjLinkProps m_SecObjLinkProps;
	/**
	* Constructs a new, empty HYASecObjLink object.
	*/      
	public HYASecObjLink()
	{
		super("SECURITYOBJECTLINK");
		resetFields();
	}

	protected void resetFields()
	{
		m_strLinkID = null;	
		m_strObjectID = null;
		m_strAssignedToID = null; 
		m_strAssignedToName = null; 
		m_strInstancePermissionID = null;
		m_strInstancePermissionName = null;
		m_strLinkPropertyID = null;
		m_SecObjLinkProps = new HYASecObjLinkProps();
	}

	/**
	* Sets the link ID of the object.
	* @param strLinkID new link ID of object
	*/
	public void setLinkID(String strLinkID) 
	{
		this.m_strLinkID = strLinkID;
	}

	/**
	* Gets the link ID of the object.
	* @return link ID of the object
	*/
	public String getLinkID() 
	{
		return m_strLinkID;
	}

	/**
	* Sets the object ID of the object.
	* @param strObjectID new object ID of object
	*/
	public void setObjectID(String strObjectID) 
	{
		this.m_strObjectID = strObjectID;
	}

	/**
	* Gets the object ID of the linked object.
	* @return object ID of the object
	*/
	public String getObjectID() 
	{
		return m_strObjectID;
	}

	/**
	* Sets the assigned to user/group ID of the object.
	* @param strAssignedToID new assigned to ID of object
	*/
	public void setAssignedToID(String strAssignedToID) 
	{
		this.m_strAssignedToID = strAssignedToID;
	}

	/**
	* Gets the assigned to ID of the object.
	* @return assigntoid ID of the object
	*/
	public String getAssignedToID() 
	{
		return m_strAssignedToID;
	}

	/**
	* Sets the assigned to name of the user/group.
	* @param strAssignedToName new assigned to name of object
	*/
	public void setAssignedToName(String strAssignedToName) 
	{
		this.m_strAssignedToName = strAssignedToName;
	}

	/**
	* Gets the assigned to name of the user/group.
	* @return assigned to name of the object
	*/
	public String getAssignedToName() 
	{
		return m_strAssignedToName;
	}
	
	
	
	/**
	* Sets the assigned to type of the user/group.
	* @param strAssignedToType new assigned to type of object
	*/
	public void setAssignedToType(String strAssignedToType) 
	{
		this.m_strAssignedToType = strAssignedToType;
	}

	/**
	* Gets the assigned to type of the user/group.
	* @return assigned to type of the object
	*/
	public String getAssignedToType() 
	{
		return m_strAssignedToType;
	}
	
	
	/**
	* Sets the instance permission ID of the link.
	* @param strInstanceObjectID new instance permission ID
	*/
	public void setInstancePermissionID(String strInstanceObjectID) 
	{
		this.m_strInstancePermissionID = strInstanceObjectID;
	}

	/**
	* Gets the instance permission ID of the link.
	* @return instance permission ID
	*/
	public String getInstancePermissionID() 
	{
		return m_strInstancePermissionID;
	}
	
	
	/**
	* Sets the instance permission name of the link.
	* @param strIntanceObjectName new instance permission name
	*/
	public void setInstancePermissionName(String strIntanceObjectName) 
	{
		this.m_strInstancePermissionName = strIntanceObjectName;
	}

	/**
	* Gets the instance permission name of the link.
	* @return instance permission name
	*/
	public String getInstancePermissionName() 
	{
		return m_strInstancePermissionName;
	}
	
	
	
	/**
	* Sets the link property ID of the object.
	* @param strLinkPropertyID new link property ID of object
	*/
	public void setLinkPropertyID(String strLinkPropertyID) 
	{
		this.m_strLinkPropertyID = strLinkPropertyID;
	}

	/**
	* Gets the link property ID of the object.
	* @return link property ID of the object
	*/
	public String getLinkPropertyID() 
	{
		return m_strLinkPropertyID;
	}
	
	

	/**
	* Sets the link properties of the object; a copy of the given properties is stored.
	* @param secObjLinkProps link properties of object
	*/
	public void setSecObjLinkProps(HYASecObjLinkProps secObjLinkProps) 
	{
		if(secObjLinkProps != null) 
		{
			m_SecObjLinkProps = (HYASecObjLinkProps)secObjLinkProps.clone();
		}
		else 
		{
			m_SecObjLinkProps = null;
		}
	}

	/**
	* Gets the link properties of the object.
	* @return link properties of the object
	*/
	public HYASecObjLinkProps getSecObjLinkProps() 
	{
		return m_SecObjLinkProps;
	}

	public Object clone()
	{
		HYASecObjLink vName = new HYASecObjLink();
		vName.setLinkID(getLinkID());
		vName.setObjectID(getObjectID());
		vName.setAssignedToID(getAssignedToID());
		vName.setInstancePermissionID(getInstancePermissionID());
		vName.setInstancePermissionName(getInstancePermissionName());
		vName.setLinkPropertyID(getLinkPropertyID());
		vName.setSecObjLinkProps(getSecObjLinkProps());
		vName.setAssignedToName(getAssignedToName());
		vName.setAssignedToType(getAssignedToType());
		return vName;
	}

	/**
	* Instantiates this object link from the XML representation of 
	* the object link.
	* @param xmlNodeFile XML representation of this object link
	* @return <code>Boolean</code> indicating whether construction from xml was
	* successful
	*/
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNodeFile)
	{
		Boolean fromXML = Boolean.FALSE;
		IHYAXMLNodeGen xmlNode = null;
		try
		{
			fromXML = super.objectFromXML(xmlNodeFile);

			if (!fromXML.booleanValue())
				return Boolean.FALSE;

			if (xmlNodeFile.getNodeName2().compareTo("SECURITYOBJECTLINK") != 0)
				return Boolean.FALSE;
			
			m_strLinkID = xmlNodeFile.getString("LINKID", "");
			m_strObjectID = xmlNodeFile.getString("OBJECTID", "");
			m_strAssignedToID = xmlNodeFile.getString("ASSIGNEDTOID", ""); 
			m_strAssignedToName = xmlNodeFile.getString("ASSIGNEDTONAME", ""); 
			m_strAssignedToType = xmlNodeFile.getString("ASSIGNEDTOTYPE", ""); 
			m_strInstancePermissionID = xmlNodeFile.getString("INSTANCEPERMISSIONID", "");
			m_strInstancePermissionName = xmlNodeFile.getString("INSTANCEPERMISSIONNAME", "");
			m_strLinkPropertyID = xmlNodeFile.getString("LINKPROPERTYID", "");
			xmlNode = xmlNodeFile.getChildNode("SECURITYOBJECTLINKPROPERTY");
			m_SecObjLinkProps.objectFromXML(xmlNode);	

			fromXML = Boolean.TRUE;
		}
		catch (Exception e)
		{
			fromXML = Boolean.FALSE;
		}

		return fromXML;
	}

	/**
	* Build the XML representation of the object.
	* @param vNodeTop node to place this entity under
	* @return <code>IHYAXMLNodeGen</code> XML representation of the object
	*/
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen vNodeTop)
	{
		IHYAXMLNodeGen xmlNode = null;
		try
		{
			xmlNode = super.objectToXMLNode(vNodeTop);
			if(xmlNode == null) 
			{
				return null;
			}
			xmlNode.setString("LINKID", m_strLinkID);
			xmlNode.setString("OBJECTID", m_strObjectID);
			xmlNode.setString("ASSIGNEDTOID", m_strAssignedToID);
			xmlNode.setString("ASSIGNEDTONAME", m_strAssignedToName);
			xmlNode.setString("ASSIGNEDTOTYPE", m_strAssignedToType);
			xmlNode.setString("INSTANCEPERMISSIONNAME", m_strInstancePermissionName);
			xmlNode.setString("INSTANCEPERMISSIONID", m_strInstancePermissionID);
			xmlNode.setString("LINKPROPERTYID", m_strLinkPropertyID);
			
			m_SecObjLinkProps.objectToXMLNode(xmlNode);
		}
		catch (Exception e)
		{
			xmlNode = null;
		}

		return xmlNode;
	}

}
