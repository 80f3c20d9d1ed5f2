package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
* Name: HYAOLAPPropertiedObject
* Description:
*
* This is a superclass for any object that needs to hold on to properties. The class maintains
* a list of <KEY,VALUE> objects. Properties can be set, retrieved and removed via the various
* set, get and remove calls. <br>
* When using the Property object storage, it is best to subclass this object, and initialize
* using the subclass constructor with the right XML tag name. Then save/restore using an 'empty'
* shell of this object and let the base class read in the properties.<br>
*
*/
public abstract class HYAOLAPPropertiedObject extends HYAOLAPBaseXML implements Cloneable {

	//--------------
	//--------------
	//  NOTE NOTE NOTE
	//--- NEVER DECLARE A DATA MEMBER WITH AN INITIALIZER !!! ---
	//--------------
	//--------------
	//--------------

	protected String    m_strNodeName;
	/**
	 * The list stays null until the first property is added, and removeAllProperties sets it back
	 * to null, so every reader must allow for null. Field initializers run after the superclass
	 * constructor, so a value set during super(...) would be overwritten by one.
	 */
	protected LinkedList m_lstProperties;

	//--------------
	// Constructor
	//--------------

	/**
	 * Constructs an instance of this class.<br>
	 * @param strXMLNodeName - name of the XML node
	 * @param strXMLClassName - parser class name
	 */
	public HYAOLAPPropertiedObject(String strXMLNodeName, String strXMLClassName)
	{
		super(strXMLNodeName, strXMLClassName);
		m_strNodeName = strXMLNodeName;
	}

	//--------------
	// Public Methods
	//--------------

	public void destroy() 
	{
		removeAllProperties();
		return;
	}

	/**
	 * Set a property into the list. The property can be referenced via 'name' to be
	 * retrieved by the getProperty() call. An equal existing property is removed
	 * before the new one is added, so no duplicate is created.
	 * 	@param    name - property name
	 * 	@param    value - property value
	 */
	public void setProperty(String name, String value)
	{
		if (m_lstProperties == null)
		{
			m_lstProperties = new LinkedList();
		}

		HYAOLAPProperty property = new HYAOLAPProperty(getXMLParserClass());
		property.setPropertyName(name);
		property.setPropertyValue(value);
		// The old entry is removed through HYAOLAPProperty.equals, and the new one is always added
		// at the end. Replacing a property therefore moves it to the end of the list.
		m_lstProperties.remove(property);
		m_lstProperties.add(property);

		return;
	}

	/** Set a property as an object value.
	 * If an existing property exists with the same name and object, the old property is removed.
	 * Then, the NEW object is set.
	 */
	public void setProperty( String name, Object objValue )
	{
		if (m_lstProperties == null)
		{
			m_lstProperties = new LinkedList();
		}

		HYAOLAPProperty property = new HYAOLAPProperty(getXMLParserClass());
		property.setPropertyName(name);
		property.setPropertyObject(objValue);
		m_lstProperties.remove(property);
		m_lstProperties.add(property);
	}


	public void setProperty( String name, Boolean value, boolean isServerProperty ) 
	{
		if (m_lstProperties == null) 
		{
			m_lstProperties = new LinkedList();
		}
		HYAOLAPProperty property = new HYAOLAPProperty(getXMLParserClass());
		property.setPropertyName(name);
		// A null value throws NullPointerException here.
		property.setPropertyValue(value.toString());
		if (isServerProperty) {
			// Origin 1 is set only for server properties. Otherwise the origin is left as the
			// HYAOLAPProperty constructor sets it.
			property.setPropertyOrigin(1);
		}
		m_lstProperties.remove(property);
		m_lstProperties.add(property);
	}

	public void setProperty( String name, boolean value ) 
	{
		setProperty( name, new Boolean(value) );
	}

	public void setProperty(String name, String value, boolean isServerProperty) 
	{
		if (m_lstProperties == null) 
		{
			m_lstProperties = new LinkedList();
		}
		HYAOLAPProperty property = new HYAOLAPProperty(getXMLParserClass());
		property.setPropertyName(name);
		property.setPropertyValue(value);
		if (isServerProperty) 
		{
			property.setPropertyOrigin(1);
		}
		m_lstProperties.remove(property);
		m_lstProperties.add(property);
	}

	public void setProperty(String name, boolean value, boolean isServerProperty)
	{
		setProperty( name, new Boolean(value), isServerProperty );
	}


  public void setProperty(String name, Boolean value)
  {
    setProperty(name, value.toString());
  }

  public void setProperty(String name, Integer value)
  {
    setProperty(name, value.toString());
	}


	/**
	 * Set all of the properties present in the specified list into this object's list.
	 * Passed list is not cloned, but is simply used directly.
	 *	@param propList - The list of properties	
	 */
	public void addPropertyList( List propList )
	{
		if (propList != null)
		{
			if (m_lstProperties == null)
			{
				m_lstProperties = new LinkedList();
			}

			// addAll does not remove duplicates. The getters return the first entry with a
			// matching name, so an older property with the same name shadows one added here.
			m_lstProperties.addAll( propList );

		}
		return;
	}

	public void setAllProperties( List propList )
	{
		// Passing the list returned by getAllProperties empties this object, because that same
		// list is cleared before it is copied back.
		removeAllProperties();
		addPropertyList( propList );
		return;
	}

	/**
	 * Return the specified property
	 * @param name - The name of the value to get from the object list.
	 * @param defaultValue - The default value, returned when the property is not found.
	 */
	public Object getPropertyObject(String name, Object defaultValue)
	{
		Object result = null;

		if (m_lstProperties != null)
		{
			int propertyCount = getPropertyCount();

			for (int ix = 0; ix < propertyCount; ix++)
			{
				HYAOLAPProperty property = (HYAOLAPProperty) m_lstProperties.get(ix);

				// Names match exactly and are case sensitive. A stored property with a null name
				// throws NullPointerException, and a null object falls back to defaultValue.
				if (property.getName().equals(name))
				{
					result = property.getObject();
					break;
				}
			}
		}
		if (result == null ) result = defaultValue;
		return result;

	}

	/**
	 * Returns the String value of the specified property
	 * @param name - The name of the String value to get from the object list.
	 * @param defaultValue - The default String value, returned when the property is not found.
	 */
	public String getProperty(String name, String defaultValue)
	{
		String result = null;

		if (m_lstProperties != null)
		{
			int propertyCount = getPropertyCount();

			for (int ix = 0; ix < propertyCount; ix++)
			{
				HYAOLAPProperty property = (HYAOLAPProperty) m_lstProperties.get(ix);

				if (property.getName().equals(name))
				{
					result = new String(property.getValue());
					break;
				}
			}
		}

		if (result == null) result = defaultValue;

		return result;
	}

	public boolean getProperty( String name, boolean defaultValue )
	{
		// Boolean(String) is true only for "true" in any case, so a stored "yes" or "1" reads as
		// false.
		String value = getProperty( name, new Boolean( defaultValue).toString());
		return new Boolean( value ).booleanValue();
	}


  public Boolean getPropertyAsBoolean(String key, String defaultvalue)
  {
    return new Boolean(getProperty(key, defaultvalue));
  }


  public Integer getPropertyAsInt(String key, String defaultvalue)
  {
    // A value or default that is not a plain integer, such as " 3", throws NumberFormatException.
    return new Integer(getProperty(key, defaultvalue));
  }
	
	
  /** Remove the Property
  *	@param name - The name of the property to remove
  */
	public void removeProperty(String name)
	{
		if (m_lstProperties != null)
		{
			HYAOLAPProperty property = new HYAOLAPProperty(getXMLParserClass());
			property.setPropertyName(name);

			// Only the first entry equal to the probe property is removed.
			m_lstProperties.remove(property);
		}
		return;
	}

	/**
	 * Removes all the properties
	 */
	public void removeAllProperties()
	{
		if (m_lstProperties != null)
		{
			Iterator itr = m_lstProperties.iterator();

			while (itr.hasNext()) {
				HYAOLAPProperty prop = (HYAOLAPProperty) itr.next();
				// Each property is destroyed before the list is dropped. A later setProperty
				// builds a new list.
				prop.destroy();
			}

			m_lstProperties.clear();
			m_lstProperties = null;
		}
		return;
	}

	public void removeAllClientProperties() {
		if (m_lstProperties != null) {
			// The loop walks a shallow copy, so removing from the real list does not cause
			// ConcurrentModificationException.
			LinkedList clonedList = (LinkedList) m_lstProperties.clone();
			Iterator itr = clonedList.iterator();
			while (itr.hasNext()) {
				HYAOLAPProperty prop = (HYAOLAPProperty) itr.next();
				if (prop.isClientProperty()) {
					m_lstProperties.remove(prop);
				}
			}
			// An emptied list goes back to null, the same state removeAllProperties leaves.
			if (m_lstProperties.size() == 0) {
				m_lstProperties.clear();
				m_lstProperties = null;
			}
		}
		return;
	}

	/**
	 * Returns the list of properties
	 * @return - linked list of properties
	 */
	public LinkedList getAllProperties()
	{
		return m_lstProperties;
	}

	/**
	 * Returns the number of properties
	 * @return - number of objects
	 */
	public int getPropertyCount()
	{
		int result = 0;

		if (m_lstProperties != null)
		{
			result = m_lstProperties.size();
		}
		return result;
	}

	public void dumpPropertyList()
	{
	}

	/**
	 * Reads in all properties from this node.
	 * @param xmlNode - the xml node containing the properties
	 */
	void propertyListFromXML(IHYAXMLNodeGen xmlNode) {
		if (xmlNode == null) return;
		// Existing properties are destroyed even when the node has no Prop children, in which case
		// the list stays null.
		removeAllProperties();
		LinkedList        propertyList = xmlNode.getChildren("Prop");
		for (int ix = 0; ix < propertyList.size(); ix++) {
			IHYAXMLNodeGen propertyNode = (IHYAXMLNodeGen) propertyList.get(ix);
			HYAOLAPProperty property = new HYAOLAPProperty(getXMLParserClass());
			// The result of the read is not checked, so the property is added even if reading it
			// failed.
			property.objectFromXML(propertyNode);
			if (m_lstProperties == null) {
				m_lstProperties = new LinkedList();
			}
			m_lstProperties.add(property);
		}
		return;
	}

	void propertyListToXMLNode(IHYAXMLNodeGen xmlNode) {
		// Properties are written in list order. A null list writes nothing.
		if (xmlNode == null || m_lstProperties == null) return;
		for (int ix = 0; ix < m_lstProperties.size(); ix++) {
			((IHYAXMLTranslator) m_lstProperties.get(ix)).objectToXMLNode(xmlNode);
		}
		return;
	}

}
