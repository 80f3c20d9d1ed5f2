package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
* The HYASecRole stores the ID and Name of a role
*/


public class HYASecRole extends HYAXMLBase implements Serializable 
{
	protected String m_strRoleID = null;
	protected String m_strRoleName = null;

	/**
	* Constructs a new, empty HYASecRole object.
	*/      
	public HYASecRole()
	{
		super("SECURITYROLE");
		resetFields();
	}

	protected void resetFields()
	{
		m_strRoleID = null;
		m_strRoleName = null;
	}

	/**
	* Sets the ID of the role.
	* @param strRoleID the ID of the role.
	*/	
	public void setRoleID(String strRoleID) 
	{
		this.m_strRoleID = strRoleID;
	}		

	/**
	* Sets the name of the role.
	* @param strRoleName the role name.
	*/		
	public void setRoleName(String strRoleName) 
	{
		this.m_strRoleName = strRoleName;
	}

	/**
	* Gets the ID of the role.
	* @return the ID of the role
	*/	
	public String getRoleID() 
	{
		return m_strRoleID;
	}
	
	/**
	* Gets the Name of the role.
	* @return the role name
	*/		
	public String getRoleName() 
	{
		return m_strRoleName;
	}

	/**
	* Instantiates this role from the XML representation of 
	* the role.
	* @param xmlNodeTop XML containing the representation of this role
	* @return <code>Boolean</code> indicating whether construction from xml was
	* successful
	*/	
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNodeTop)
	{
		Boolean fromXML = Boolean.FALSE;
		IHYAXMLNodeGen xmlNodeFile;

		try
		{
			// find the node of our type within the given XML
			xmlNodeFile = findNode(xmlNodeTop);
			fromXML = super.objectFromXML(xmlNodeFile);

			if (!fromXML.booleanValue())
				return Boolean.FALSE;

			if (xmlNodeFile.getNodeName2().compareTo("SECURITYROLE") != 0)
				return Boolean.FALSE;

			m_strRoleID = xmlNodeFile.getString("ROLEID", "");
			m_strRoleName = xmlNodeFile.getString("ROLENAME", "");
			
			fromXML = Boolean.TRUE;
		}
		catch (Exception e)
		{
			fromXML = Boolean.FALSE;
		}

		return fromXML;
	}

	/**
	* Build the XML representation of the role.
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
			
			xmlNode.setString("ROLEID", m_strRoleID);
			xmlNode.setString("ROLENAME", m_strRoleName);		
		}
		catch (Exception e)
		{
			xmlNode = null;
		}

		return xmlNode;
	}
}
