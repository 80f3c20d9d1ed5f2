package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

/**
 * A named string property that can also carry an in-memory object. Only the name, value and origin
 * go to XML. Equality is by name alone, ignoring case.
 */
public class HYAOLAPProperty extends HYAOLAPBaseXML 
						     implements Cloneable {

	public static final String OBJECTNAME = "Prop";
	
	public static final String XMLTAG_PROPERTYNAME 	 = "name";
	public static final String XMLTAG_PROPERTYVALUE  = "value";
	public static final String XMLTAG_PROPERTYORIGIN = "origin";
	
	/**
	 * Origin codes. An origin read from XML is not range-checked, so a value such as 2 is neither
	 * client nor server.
	 */
	public static final int    CLIENT_ORIGIN = 0; 
	public static final int    SERVER_ORIGIN = 1; 

	/** This property's name
	 */
	protected String   		 m_strPropertyName = "";
	
	/** This property's value
	 */	  
	protected String   		 m_strPropertyValue = "";
	
	/**
	 * Never persistent
	 */
	protected Object		 m_PropertyObject = null;
	
	/**
	 * Defaults to client side
	 * @see CLIENT_ORIGIN and SERVER_ORIGIN
	 */
	protected int			m_PropertyOrigin = 0;
	
	/**
	 * Constructor
	 */
	public HYAOLAPProperty() {
		
		super (OBJECTNAME);

		
	}

	/**
	 * Empty placeholder
	 */
	public void destroy() {
		
		// empty
		
	}
	
	/**
	 * @return String	This property's name
	 */
	public String getName()	{
		
		return m_strPropertyName;
	
	}
	
	/**
	 * @return String	This property's value
	 */
	public String getValue() {
		
		return m_strPropertyValue;
	
	}
	
	/**
	 * @return Object	This property's object
	 */
	public Object getObject(){
		
		return m_PropertyObject;
		
	}
	
	
	/**
	 * Small Convenience function. The property is set to client_origin as
	 * a default, so unless its origin has been changed it is considered
	 * a client origin property 
	 * @return Returns true, if the property was originally set on client side
	 * @see CLIENT_ORIGIN
	 * @see SERVER_ORIGIN
	 */
	public boolean isClientProperty() {
		
		// Only origin 0 counts as client. removeAllClientProperties keeps every property for which
		// this is false.
		return ((m_PropertyOrigin == CLIENT_ORIGIN)?true:false);
	
	}
	
	/**
	 * Small Convenience function. The property is set to client_origin as
	 * a default, so it is only considered a server origin property if its
	 * origin has been set to server_origin.
	 * @return Returns true, if the property was originally set on server 
	 * side
	 * @see CLIENT_ORIGIN
	 * @see SERVER_ORIGIN
	 */
	public boolean isServerProperty() {
		
		return ((m_PropertyOrigin == SERVER_ORIGIN)?true:false);
	
	}

	/**
	 * This method loads the properties definition of this property from
	 * the passed XML tree.
	 * @param xmlRoot The root node of the XML tree for this property definition
	 * @return True on success and false otherwise
	 */
	public Boolean objectFromXML (IHYAXMLNodeGen xmlRoot) {
		
		// The passed node is first resolved through findXMLNode. If nothing is found, no fields
		// change.
		xmlRoot = findXMLNode (xmlRoot);
		if (xmlRoot == null)
			return Boolean.FALSE;
		
		// Fields are read only after the base class accepts the node. Missing attributes give ""
		// for name and value and CLIENT_ORIGIN for origin.
		if (super.objectFromXML(xmlRoot) == true) {
			
			m_strPropertyName = xmlRoot.getPropertyString(XMLTAG_PROPERTYNAME, "");
			m_strPropertyValue = xmlRoot.getPropertyString(XMLTAG_PROPERTYVALUE, "");
			m_PropertyOrigin = xmlRoot.getPropertyInt (XMLTAG_PROPERTYORIGIN, CLIENT_ORIGIN);
			return Boolean.TRUE;
		
		}
		
		return Boolean.FALSE;
		
	}

	/**
	 * This method adds the properties of this property to the given
	 * XML node and returns a pointer to the new XML node created
	 *  
	 * @param xmlParent The parent XML node to which the new XML node representing
	 * 					this property is to be added
	 * @return Returns the new XML node created on success and null, otherwise
	 */
	public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen xmlParent) {
		
		IHYAXMLNodeGen xmlNew = super.objectToXMLNode(xmlParent);
		if (xmlNew != null) {
			// The object reference is not written, so it is lost after a save and load.
			xmlNew.createPropertyString (XMLTAG_PROPERTYNAME, m_strPropertyName);
			xmlNew.createPropertyString (XMLTAG_PROPERTYVALUE, m_strPropertyValue);
			xmlNew.createPropertyInt (XMLTAG_PROPERTYORIGIN, m_PropertyOrigin); 
		}
		
		return xmlNew;
		
	}
	
	/**
	 * Setter method for PropertyName
	 * @param strPropertyName
	 */
	public void setPropertyName(String strPropertyName) {
		
		m_strPropertyName = strPropertyName;
	}

	/**
	 * Setter method for PropertyValue
	 * @param strPropertyValue
	 */
	public void setPropertyValue(String strPropertyValue) {
		
		m_strPropertyValue = strPropertyValue;
		
	}

	/**
	 * Setter method for PropertyObject
	 * @param objOtherObject
	 */
	public void setPropertyObject(Object objOtherObject) {
		
		m_PropertyObject = objOtherObject;
		
	}
	
	/**
	 * Setter method for the property origin
	 * @param origin one of CLIENT_ORIGIN or SERVER_ORIGIN 
	 * @see CLIENT_ORIGIN
	 * @see SERVER_ORIGIN
	 */
	public void setPropertyOrigin (int origin) {
		
		// No range check. Callers should pass CLIENT_ORIGIN or SERVER_ORIGIN.
		m_PropertyOrigin = origin;
		
	}
	
	/**
	 * Properties are equal if their names match, ignoring case. This is
	 * what list removal relies on.
	 *
	 * @param obj The property to compare
	 * @return Returns true if name matches
	 */
	public boolean equals (Object obj) {
		
		if (obj == null)
			return false;
		
		if (!(obj instanceof HYAOLAPProperty))
			return false;
		
		HYAOLAPProperty prop = (HYAOLAPProperty) obj;
		
		// Case is ignored, so "Width" equals "width". The getters in HYAOLAPPropertiedObject
		// compare case-sensitively, so such a pair is one property for removal but two for lookup.
		if (prop.getName().equalsIgnoreCase(this.getName()))
			return true;
		
		return false;
		
	}
	
	/**
	 * Consistent with equals: the name's characters folded as equalsIgnoreCase folds them.
	 */
	public int hashCode() {
		
		String name = getName();
		int h = 0;
		for (int i = 0; name != null && i < name.length(); i++)
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
		return h;
	}
	
	/**
	 * Clones an object by copying name, value, object and origin
	 * into a new property.
	 * @return The clone HYAOLAPProperty object
	 */
	public Object clone() {
		
		// The property object is shared with the clone, not copied.
		HYAOLAPProperty clone = new HYAOLAPProperty();
		clone.setPropertyName(this.m_strPropertyName);
		clone.setPropertyValue(this.m_strPropertyValue);
		clone.setPropertyObject(this.m_PropertyObject);
		clone.setPropertyOrigin(this.m_PropertyOrigin);
		return clone;
		
	}

}
