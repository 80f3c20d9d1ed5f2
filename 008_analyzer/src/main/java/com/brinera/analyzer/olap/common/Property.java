package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * Class used to store the property information.
 * The property information is stored as name-value pair and each property contains the following information:
 * <ul>
 * <li>Property name</li>
 * <li>Property value</li>
 * <li>Property object</li>
 * <li>Property origin</li>
 * </ul>
 */
public class Property extends HYAOLAPBaseXML implements Cloneable
{
	protected String m_strPropertyName = "";
	protected String m_strPropertyValue = "";
	/**
	 * Kept in memory only: objectToXMLNode writes name, value and origin but not this object, and
	 * objectFromXML leaves it unchanged.
	 */
	protected Object m_PropertyObject = null;
	
	/**
	 * 0 is the default origin, as tested by isDefaultOrigin.
	 */
	protected int m_PropertyOrigin = 0;

	/**
	 * Constructor method.
	 */
	public Property()
	{
		super("Prop");
	}

	/**
	 * Method to reset the property.
	 * Sub classes can override this method and implement the reset behavior.
	 */
	public void reset()
	{
	}

	/**
	 * Method to get the property name.
	 * @return String name of the property stored as String.
	 */
	public String getPropertyName()
	{
		return m_strPropertyName;
	}

	/**
	 * Method to get the property value.
	 * @return String property value as String.
	 */
	public String getPropertyValue()
	{
		return m_strPropertyValue;
	}

	/**
	 * Method to get the property object as object.
	 * This is used for storing property that is stored as objects rather than the string representation.
	 * @return Object property object.
	 */
	public Object getPropertyObject()
	{
		return m_PropertyObject;
	}

	/**
	 * Method to check for the default origin for property.
	 * @return boolean true if property origin is 0, the default origin.
	 */
	public boolean isDefaultOrigin()
	{
		return m_PropertyOrigin == 0;
	}
	/**
	 * Method used for reading the XML and populating the Property object.
	 * @param node IHYAXMLNodeGen object that contains property XML node.
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = findXMLNode(node);
		if (objectNode != null)
		{
			if (super.objectFromXML(objectNode).booleanValue() == false)
				return Boolean.FALSE;

			// A missing name or value reads as an empty string, and a missing origin as 0, the
			// default.
			m_strPropertyName = objectNode.getPropertyString("name", "");
			m_strPropertyValue = objectNode.getPropertyString("value", "");
			m_PropertyOrigin = objectNode.getPropertyInt("origin",0);
			return Boolean.TRUE;
		}
		else
			return Boolean.FALSE;
	}

	/**
	 * Method used for writing the Property object as XML.
	 * @param node IHYAXMLNodeGen object that contains property XML node.
	 * @return IHYAXMLNodeGen XML node of property
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen node)
	{
		IHYAXMLNodeGen objectNode = super.objectToXMLNode(node);
		if (objectNode != null)
		{
			objectNode.createPropertyString("name", m_strPropertyName);
			objectNode.createPropertyString("value", m_strPropertyValue);
			objectNode.createPropertyInt("origin",m_PropertyOrigin);
		}
		return objectNode;
	}

	/**
	 * Method used to set the name of the property.
	 * @param strName String name of the property to be set
	 */
	public void setPropertyName(String strName)
	{
		m_strPropertyName = strName;
	}

	/**
	 * Method used to set the property value.
	 * @param strValue String property value
	 */
	public void setPropertyValue(String strValue)
	{
		m_strPropertyValue = strValue;
	}

	/**
	 * Method used to set the property object.
	 * Note: This method is used when properties are stored in Object form rather than string value.
	 * @param prpObject Object property object
	 */
	public void setPropertyObject(Object prpObject)
	{
		m_PropertyObject = prpObject;
	}

	/**
	 * Method to set the Property origin.
	 * @param nOrigin integer property origin; 0 is the default origin.
	 */
	public void setPropertyOrigin(int nOrigin)
	{
		m_PropertyOrigin = nOrigin;
	}

	/**
	 * Method to compare specified Object with the current Property object.
	 * @param anObj Object object to be compared with the current Property object.
	 * @return true if the property names are the same ignoring case, otherwise false.
	 */
	public boolean equals(Object anObj)
	{
		if (anObj == null)
			return false;
		if ( !(anObj instanceof Property))
			return false;
		Property ap = (Property)anObj;
		// Only the names are compared, ignoring case. Properties named "Color" and "color" are
		// equal even when their values or origins differ.
		return ap.getPropertyName().equalsIgnoreCase(this.getPropertyName());
	}

	/**
	 * Method to create a copy of this property object.
	 * @return Object a new Property with the same name, value, origin and the same property object reference.
	 */
	public Object clone()
	{
		// The copy has its own name, value and origin but shares the same property object
		// reference.
		Property prop = new Property();
		prop.setPropertyName(m_strPropertyName);
		prop.setPropertyValue(m_strPropertyValue);
		prop.setPropertyObject(m_PropertyObject);
		prop.setPropertyOrigin(m_PropertyOrigin);
		return prop;
	}
}
