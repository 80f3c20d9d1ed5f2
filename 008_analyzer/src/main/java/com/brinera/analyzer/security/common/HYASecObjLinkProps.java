package com.brinera.analyzer.security.common;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.Serializable;

/**
* The HYASecObjLinkProps holds information about all the properties of the SecObjLink
*/

public class HYASecObjLinkProps extends HYAXMLBase implements Serializable 
{
	protected String m_strObjectLinkPropertyID = null;
	protected String m_strObjectLinkProperty = null;

	/**
	* Constructs a new, empty HYASecObjLinkProps object.
	*/      
	public HYASecObjLinkProps()
	{
		super("SECURITYOBJECTLINKPROPERTY");
		resetFields();
	}

	protected void resetFields()
	{
		m_strObjectLinkPropertyID = null;
		m_strObjectLinkProperty = null;
	}

	/**
	* Sets the ID of the property.
	* @param strObjectLinkPropertyID new ObjectLinkPropertyID
	*/		
	public void setObjectLinkPropertyID(String strObjectLinkPropertyID) 
	{
		this.m_strObjectLinkPropertyID = strObjectLinkPropertyID;
	}

	/**
	* Sets the value of the property.
	* @param strObjectLinkProperty new ObjectLinkProperty
	*/		
	public void setObjectLinkProperty(String strObjectLinkProperty) 
	{
		this.m_strObjectLinkProperty = strObjectLinkProperty;
	}

	/**
	* Gets the ObjectLinkPropertyID of the property.
	* @return ObjectLinkPropertyID
	*/	
	public String getObjectLinkPropertyID() 
	{
		return m_strObjectLinkPropertyID;
	}

	/**
	* Gets the Property of the property.
	* @return ObjectLinkProperty
	*/	
	public String getObjectLinkProperty() 
	{
		return m_strObjectLinkProperty;
	}

	public Object clone()
	{
		HYASecObjLinkProps vProps = new HYASecObjLinkProps();
		vProps.setObjectLinkPropertyID(getObjectLinkPropertyID());
		vProps.setObjectLinkProperty(getObjectLinkProperty());

		return vProps;
	}

	/**
	* Instantiates this object property record from the XML representation of 
	* the object property.
	* @param xmlNodeFile XML representation of this object property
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

			if (xmlNodeFile.getNodeName2().compareTo("SECURITYOBJECTLINKPROPERTY") != 0)
				return Boolean.FALSE;

			m_strObjectLinkPropertyID = xmlNodeFile.getString("LINKPROPERTYID", "");
			m_strObjectLinkProperty = xmlNodeFile.getString("PROPERTY", "");
			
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
			xmlNode.setString("LINKPROPERTYID", m_strObjectLinkPropertyID);
			xmlNode.setString("PROPERTY", m_strObjectLinkProperty);						
		}
		catch (Exception e)
		{
			xmlNode = null;
		}

		return xmlNode;
	}
}
