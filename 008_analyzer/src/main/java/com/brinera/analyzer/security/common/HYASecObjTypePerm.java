package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
* The HYASecObjTypePerm stores all the information about a single permission of an Object Type.
*/

public class HYASecObjTypePerm extends HYAXMLBase implements Serializable 
{
	protected String m_strObjectTypePermissionID;
	protected String m_strObjectTypePermissionName;

	/**
	* Constructs a new, empty HYASecObjTypePerm object.
	*/      
	public HYASecObjTypePerm()
	{
		super("SECURITYOBJECTTYPEPERMISSION");
		resetFields();
	}

	protected void resetFields()
	{
		m_strObjectTypePermissionID = null;
		m_strObjectTypePermissionName = null;
	}

	/**
	* Sets the ObjectTypePermission ID of the permission.
	* @param strObjectTypePermissionID new ObjectTypePermissionID of permission
	*/
	public void setObjectTypePermissionID(String strObjectTypePermissionID) 
	{
		this.m_strObjectTypePermissionID = strObjectTypePermissionID;
	}

	/**
	* Sets the ObjectTypePermission name.
	* @param strObjectTypePermissionName new ObjectTypeName of permission
	*/
	public void setObjectTypePermissionName(String strObjectTypePermissionName) 
	{
		this.m_strObjectTypePermissionName = strObjectTypePermissionName;
	}

	/**
	* Gets the ObjectTypePermissionID of the permission.
	* @return PermissionID
	*/
	public String getObjectTypePermissionID() 
	{
		return m_strObjectTypePermissionID;
	}

	/**
	* Gets the ObjectTypePermission name of the permission.
	* @return strObjectTypePermissionName
	*/
	public String getObjectTypePermissionName() 
	{
		return m_strObjectTypePermissionName;
	}

	/**
	* Instantiates this Permission from the XML representation of 
	* the permission.
	* @param xmlNodeFile XML representation of this Permission
	* @return <code>Boolean</code> indicating whether construction from xml was
	* successful
	*/
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNodeFile)
	{
		Boolean fromXML = Boolean.FALSE;

		try
		{
			fromXML = super.objectFromXML(xmlNodeFile);

			if (!fromXML.booleanValue())
				return Boolean.FALSE;

			if (xmlNodeFile.getNodeName2().compareTo("SECURITYOBJECTTYPEPERMISSION") != 0)
				return Boolean.FALSE;

			m_strObjectTypePermissionID = xmlNodeFile.getString("OBJECTTYPEPERMISSIONID", "");
			m_strObjectTypePermissionName = xmlNodeFile.getString("NAME", "");
			
			fromXML = Boolean.TRUE;
		}
		catch (Exception e)
		{
			fromXML = Boolean.FALSE;
		}

		return fromXML;
	}

	/**
	* Build the XML representation of the permission.
	* @param vNodeTop node to place this entity under
	* @return <code>IHYAXMLNodeGen</code> XML representation of the permission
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
			xmlNode.setString("OBJECTTYPEPERMISSIONID", m_strObjectTypePermissionID);
			xmlNode.setString("NAME", m_strObjectTypePermissionName);						
		}
		catch (Exception e)
		{
			xmlNode = null;
		}

		return xmlNode;
	}
	/**
	* Gets the object description in the form of a String.
	* The description is the permission name.
	*/
	public String toString()
	{
		return getObjectTypePermissionName();
	}
}
