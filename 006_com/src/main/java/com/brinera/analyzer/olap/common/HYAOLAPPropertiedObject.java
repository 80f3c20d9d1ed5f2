package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * This is the base class for all properties set owners. It stores and manages
 * the properties list and helps in setting and retrieving properties (along with
 * some convenience methods to use for the most common data types in JAVA). It
 * is derived from HYAOLAPBaseXML.
 */
public abstract class HYAOLAPPropertiedObject extends HYAOLAPBaseXML
										      implements Cloneable {

	/**
	 * The name of the object as stored in the XML
	 */
	protected String  m_strNodeName;
	/**
	 * The list of properties
	 */
	protected LinkedList m_lstProperties;

	/**
	 * The constructor expects the XML node name for storing an object
	 * @param strObjectName The XML tag for the object.
	 */
	public HYAOLAPPropertiedObject (String strObjectName) {
		
		super (strObjectName);
		
		// Keeps the tag passed to the base class so that subclasses can read it.
		m_strNodeName = strObjectName;

	}
	
	/**
	 *	Used to make sure any resources are released before death
	 */
	public void destroy() {

		// This releases every property and leaves the list null.
		removeAllProperties ();

	}
	
	/**
	 * This method sets or (if already present) overrides an object
	 * Property
	 * @param strPropName	Name of the property
	 * @param strPropValue	Property value
	 */
	public void setProperty(String strPropName, String strPropValue) {
		
		if (m_lstProperties == null)
			m_lstProperties = new LinkedList();
		
		HYAOLAPProperty prop = new HYAOLAPProperty ();
		
		prop.setPropertyName(strPropName);
		prop.setPropertyValue(strPropValue);
		// Removal matches by name ignoring case and drops only the first match. The new entry
		// always goes to the end of the list. Whatever was stored before under that name is
		// discarded, including any object or server origin.
		m_lstProperties.remove (prop);
		m_lstProperties.add (prop);
	}
	
	/**
	 * This method sets or (if already present) overrides an object
	 * Property
	 * @param strPropName	Name of the property
	 * @param objAnyObject	Property object
	 */
	public void setProperty(String strPropName, Object objAnyObject) {
		
		if (m_lstProperties == null)
			m_lstProperties = new LinkedList();
		
		HYAOLAPProperty prop = new HYAOLAPProperty ();
		
		prop.setPropertyName(strPropName);
		// The value stays "", so getProperty returns "" for this name rather than its default.
		prop.setPropertyObject(objAnyObject);
		m_lstProperties.remove (prop);
		m_lstProperties.add (prop);
	}

	/**
	 * This method sets or (if already present) overrides an object
	 * Property	
	 * @param strPropName	Name of the property
	 * @param objBoolVal	Property value
	 * @param bServerProp 	If true, this property is set
	 * 						as a server origin property
	 */
	public void setProperty(String strPropName, Boolean objBoolVal,
						    boolean bServerProp) {

		if (m_lstProperties == null)
			m_lstProperties = new LinkedList();
		
		HYAOLAPProperty prop = new HYAOLAPProperty ();
		
		prop.setPropertyName(strPropName);
		// A null Boolean throws NullPointerException here.
		prop.setPropertyValue(objBoolVal.toString());
		// Without bServerProp the origin stays client, even if the replaced property was a server
		// one.
		if (bServerProp == true)
			prop.setPropertyOrigin(HYAOLAPProperty.SERVER_ORIGIN);
		m_lstProperties.remove (prop);
		m_lstProperties.add (prop);

	}
	/**
	 * This method sets or (if already present) overrides an object
	 * Property	
	 * @param strPropName	Name of the property
	 * @param bBoolVal		Passed to setProperty as Boolean object
	 */
	public void setProperty(String strPropName, boolean bBoolVal) {

		setProperty(strPropName, new Boolean(bBoolVal));

	}

	/**
	 * This method sets or (if already present) overrides an object
	 * Property	
	 * @param strPropName	Name of the property
	 * @param strPropValue	Property value
	 * @param bServerProp	If true, this property is set
	 * 						as a server origin property
	 */
	public void setProperty(String strPropName, String strPropValue,
						    boolean bServerProp) {
		
		if (m_lstProperties == null)
			m_lstProperties = new LinkedList();
		
		HYAOLAPProperty prop = new HYAOLAPProperty ();
		
		prop.setPropertyName(strPropName);
		prop.setPropertyValue(strPropValue);
		if (bServerProp == true)
			prop.setPropertyOrigin(HYAOLAPProperty.SERVER_ORIGIN);
		m_lstProperties.remove (prop);
		m_lstProperties.add (prop);

	}

	/**
	 * This method sets or (if already present) overrides an object
	 * Property	
	 * @param strPropName	Name of the property
	 * @param bBoolVal		Passed to setProperty as Boolean object
	 * @param bServerProp	If true, this property is set
	 * 						as a server origin property
	 */
	public void setProperty(String strPropName, boolean bBoolVal,
		    				boolean bServerProp) {

		setProperty(strPropName, new Boolean(bBoolVal), bServerProp);

	}

	/**
	 * This method sets or (if already present) overrides an object
	 * Property	
	 * @param strPropName	Name of the property
	 * @param objBoolVal	Passed to setProperty as a string
	 */
	public void setProperty(String strPropName, Boolean objBoolVal) {

		setProperty(strPropName, objBoolVal.toString());

	}
	
	/**
	 * This method sets or (if already present) overrides an object
	 * Property	
	 * @param strPropName	Name of the property
	 * @param objIntVal		Passed to setProperty as a string
	 */
	public void setProperty(String strPropName, Integer objIntVal) {

		setProperty(strPropName, objIntVal.toString());

	}
	/**
	 * This method can be used to add a whole list of properties at
	 * once. The properties list is created first if it does not
	 * exist yet.
	 * @param lstProps The list of HYAOLAPProperty objects to add
	 * @see setAllProperties
	 */
	public void addPropertyList (List lstProps) {
		
		if (lstProps == null)
			return;
			
		if (m_lstProperties == null)
			m_lstProperties = new LinkedList();

		// References are added as they are, without dropping duplicates. A later setProperty then
		// replaces only the first of equal names.
		m_lstProperties.addAll(lstProps);
	
	}
	
	/**
	 * This method may be used to add a whole list of properties to an
	 * object at once. It removes the old list beforehand, even if
	 * the list to set is empty.
	 * @param lstProps The LinkedList of HYAOLAPProperty objects to set
	 * @see addPropertyList
	 */
	public void setAllProperties (List lstProps) {
		
		// The old list is dropped even when lstProps is null, which leaves the list null.
		removeAllProperties();
		addPropertyList (lstProps);
		
	}

	/**
	 * The method returns the value of the requested property or -if
	 * the property is not found- the passed default value
	 * @param strPropName	The name of the property whose value is to
	 * 						be returned
	 * @param objDefaultObj	The default value which is to be returned if
	 * 						the property is not found
	 * @return				The value of the property tagged with
	 * 						strPropName on success, and the defaultValue
	 * 						if the search is unsuccessful.
	 */
	public Object getPropertyObject(String strPropName, Object objDefaultObj) {

		Object objReturnValue = null;
		
		if(m_lstProperties != null) {
	
			int nCount = getPropertyCount();
			for(int i=0;i<nCount;i++) {
				
				HYAOLAPProperty prop = (HYAOLAPProperty)m_lstProperties.get(i);
				// First match wins, compared case-sensitively. A property whose object is null
				// yields the default, as does a missing one.
				if(prop.getName().equals(strPropName)) {
					objReturnValue = prop.getObject();
					break;

				}

			}

		}
		
		if(objReturnValue==null)
			objReturnValue = objDefaultObj;
		
		return objReturnValue;	

	}

	/**
	 * A property getter method for String values
	 * @param strPropName		The name of the property
	 * @param strDefaultValue 	The default value, if the property is 
	 *							actually not set
	 * @return The requested property value on success or strDefault
	 * 					    otherwise
	 */
	public String getProperty(String strPropName, String strDefaultValue) {
		
		String strReturnValue = null;
			
		if(m_lstProperties != null) {
			
			int nCount = getPropertyCount();
			for(int i=0;i<nCount;i++) {
				
				HYAOLAPProperty prop = (HYAOLAPProperty)m_lstProperties.get(i);
				if(prop.getName().equals(strPropName)) {
					// A property set only with an object has value "", and that is returned
					// instead of the default.
					strReturnValue = new String(prop.getValue());
					break;
	
				}
	
			}
	
		}
		
		if(strReturnValue == null)
			strReturnValue = strDefaultValue;
		
		return strReturnValue;
	
	}

	/**
	 * Returns a boolean typed property value
	 * @param strPropName The name of the property
	 * @param bDefaultValue The default value, if it cannot be 
	 * 						found
	 * @return Returns the property value casted to boolean 
	 * @see Boolean
	 * @see getProperty
	 * @see HYAOLAPProperty
	 */
	public boolean getProperty(String strPropName, boolean bDefaultValue) {

        Boolean bBool = new Boolean(bDefaultValue);
		String strBool = getProperty (strPropName, bBool.toString());
		// Only "true", in any case, yields true. For example, "yes" or "1" yields false.
		bBool = new Boolean(strBool);
        return bBool.booleanValue();

	}

	/**
	 * Returns a boolean typed property value
	 * @param strPropName The name of the property
	 * @param strDefaultValue The default value, if it cannot be 
	 * 						found
	 * @return Returns the property value casted to Boolean 
	 * @see Boolean
	 * @see getProperty
	 * @see HYAOLAPProperty
	 */
	public Boolean getPropertyAsBoolean(String strPropName, 
	        							String strDefaultValue) {

		return new Boolean(getProperty (strPropName, strDefaultValue));
		
	}

	/**
	 * Returns a integer typed property value
	 * @param strPropName The name of the property
	 * @param strDefaultValue The default value, if it cannot be 
	 * 						found
	 * @return Returns the property value casted to Integer 
	 * @see Integer
	 * @see getProperty
	 * @see HYAOLAPProperty
	 */
	public Integer getPropertyAsInt(String strPropName, String strDefaultValue) {

		String strIntVal = getProperty(strPropName, strDefaultValue);
		// A value that is not a decimal integer throws NumberFormatException. This includes the ""
		// of an object-only property.
		return new Integer(strIntVal);
		
	}


	/**
	 * Removes a specified property
	 * @param strPropName	The property name of the property
	 * 						to remove
	 */
	public void removeProperty (String strPropName) {

		if (m_lstProperties == null)
			return;
		
		HYAOLAPProperty prop = new HYAOLAPProperty ();
		
		prop.setPropertyName(strPropName);
		m_lstProperties.remove (prop);

	}

	/**
	 * Removes all properties from the list and destroys
	 * the objects (their local contents, though)
	 */
	public void removeAllProperties () {
		
		if (m_lstProperties == null)
			return;
		
		Iterator it = m_lstProperties.iterator();
		while (it.hasNext()) {
			
			HYAOLAPProperty prop = (HYAOLAPProperty) it.next();
			prop.destroy ();
			
		}
		m_lstProperties.clear();
		// The list is set back to null, so getAllProperties returns null afterwards rather than an
		// empty list.
		m_lstProperties = null;

	}

	/**
	 * Removes all client side properties
	 */
	public void removeAllClientProperties () {
		
		if (m_lstProperties == null)
			return;
		
		// The loop runs over a copy, because removing from the list being iterated would throw
		// ConcurrentModificationException.
		LinkedList lstCopy = (LinkedList) m_lstProperties.clone();
		
		Iterator it = lstCopy.iterator();
		while (it.hasNext()) {
			
			HYAOLAPProperty prop = (HYAOLAPProperty) it.next();
			// remove deletes the first property with the same name ignoring case. That can be an
			// earlier server property of that name, not this one.
			if (prop.isClientProperty())
				m_lstProperties.remove(prop);
			
		}
		
		// An emptied list is collapsed to null, matching the state after removeAllProperties.
		if (m_lstProperties.size() == 0) {
			m_lstProperties.clear();
			m_lstProperties = null;
		}
		
	}
	
	/**
	 * Allows access to a list of all properties, which may be 
	 * empty, too. 
	 * 
	 * @return The all_properties_list if it has been allocated.
	 * 		   If not, then null will be returned
	 */
	public LinkedList getAllProperties () {
		
		// This is the live list, not a copy. Changes made through it change this object.
		return m_lstProperties;
		
	}
	
	/**
	 * This method simply returns the property count as an integer
	 * value of 0 or more
	 * @return	The property count, where 0 means no properties or null
	 */
	public int getPropertyCount() {

		int nCount = 0;
		if (m_lstProperties != null)
			nCount = m_lstProperties.size();
		return nCount;

	}

	/**
	 * Does nothing.
	 */
	public void dumpPropertyList() {

	}

	/**
	 * This is a Support-method for propertied objects, so that classes which are derived
	 * can import the definition of their properties (without the need for defining a base
	 * method for every class to implement)
	 * @param xmlNode The XML node to start searching
	 */
	void propertyListFromXML(IHYAXMLNodeGen xmlNode) {

		if (xmlNode == null)
			return;
		
		// The old properties are cleared even if the node has no property children. In that case
		// the list stays null.
		removeAllProperties();
	
		// Properties are read from the direct children tagged HYAOLAPProperty.OBJECTNAME, in
		// document order.
		LinkedList lstProps = xmlNode.getChildren(HYAOLAPProperty.OBJECTNAME);
		for (int n = 0; n < lstProps.size(); n++ ) {
		
			IHYAXMLNodeGen xmlProp = (IHYAXMLNodeGen) lstProps.get(n); 
			HYAOLAPProperty prop = new HYAOLAPProperty();
			prop.objectFromXML(xmlProp);
			if (m_lstProperties == null)
				m_lstProperties = new LinkedList();
			m_lstProperties.add(prop);

		}
		
	}
	
	/**
	 * Adds properties to the given XML node
	 * @param xmlNode The node to work on
	 */
	void propertyListToXMLNode(IHYAXMLNodeGen xmlNode) {
		
		if (xmlNode == null)
			return;
		
		if (m_lstProperties == null)
			return;
		
		for(int nProp=0;nProp<m_lstProperties.size();nProp++) {
			
			// Each entry must implement IHYAXMLTranslator, or a ClassCastException is thrown.
			// Entries are written in list order, each as a child of xmlNode.
			IHYAXMLTranslator prop = (IHYAXMLTranslator)
						 		   m_lstProperties.get(nProp);
			prop.objectToXMLNode(xmlNode);

		}

	}

}
