package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPMemberProperty;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * OLAP member properties.
 */
public class HYAOLAPMemberProperty extends HYAOLAPBaseXML implements IHYAOLAPMemberProperty, java.lang.Cloneable
{
	// XML Tags
	public static final String  OBJECTNAME   						= "MbrProp";
	public static final String      XMLTAG_PROPERTYNAME  			= "name";
	public static final String      XMLTAG_PROPERTYVALUE  			= "value";

	// Fields
	protected String m_strPropertyName;
	protected String m_strPropertyValue;

	// ( - - - - - - - -  C O N S T R U C T O R    )
	/**
	 * Constructor
	 * @param xmlClassName class name of xml lib implementation 
	 */
	public HYAOLAPMemberProperty(String xmlClassName)
	{
		super(OBJECTNAME, xmlClassName);
		// Empty strings match the defaults objectFromXML uses for missing tags.
		m_strPropertyName  = "";
		m_strPropertyValue = "";
	}

	// (- - - - - - - -    M E T H O D S    )
	
	public void destroy()
	{
	}	

	public Object clone()
	{
		// Only name and value are copied.
		HYAOLAPMemberProperty copy = new HYAOLAPMemberProperty(getXMLParserClass());
		copy.setPropertyName(m_strPropertyName);
		copy.setPropertyValue(m_strPropertyValue);
		return copy;
	}

	// Methods from IHYAOLAPMemberProperty
	public String getName()
	{
		return m_strPropertyName;
	}

	public String getValue()
	{
		return m_strPropertyValue;
	}
	
	// (- - - - - - - -    X M L   M E T H O D S    )
	/**
	 * Reads this property from the xml node
	 * @param xmlNode node to read from
	 * @return true if successful
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
        xmlNode = findXMLNode(xmlNode);
        if (xmlNode != null)
		{
			if (super.objectFromXML(xmlNode).booleanValue())
			{
	            // Missing tags read as "", the same as a newly constructed property.
	            m_strPropertyName		= xmlNode.getPropertyString(XMLTAG_PROPERTYNAME, "");
				m_strPropertyValue      = xmlNode.getPropertyString(XMLTAG_PROPERTYVALUE, "");
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	/**
	 * @param xmlParentNode Object must know how to write itself
	 *   to an IHYAXMLNodeGen  object
	 * @return generic xml node back up in the xml parser hierahy
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
	{
		IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
		if(xmlNode != null)
		{
			// Both values are written even when empty.
			xmlNode.createPropertyString(XMLTAG_PROPERTYNAME, m_strPropertyName);
			xmlNode.createPropertyString(XMLTAG_PROPERTYVALUE, m_strPropertyValue);
		}
		return xmlNode;
	}

	public void setPropertyName(String strPropertyName)
	{
		m_strPropertyName = strPropertyName;
	}

	public void setPropertyValue(String strPropertyValue)
	{
		m_strPropertyValue = strPropertyValue;
	}
	
}
