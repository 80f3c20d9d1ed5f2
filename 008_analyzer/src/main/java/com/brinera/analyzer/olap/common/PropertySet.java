/*
 * Keeps named Property objects in a TreeMap keyed by property name. The map is created lazily by
 * the setters and set back to null by clearProperties, and by removeFlaggedProperties when it
 * empties, so every reader checks for null first. Setting a name that already exists replaces the
 * stored entry. Entries can be filtered by isDefaultOrigin when adding or removed in bulk, and
 * readPropertiesFromXML and writePropertiesToXML persist them as "Prop" child nodes.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.TreeMap;

public abstract class PropertySet extends HYAOLAPBaseXML 	implements Cloneable {
	/**
	 * Because the map is a TreeMap, values() and the XML output come in property-name order.
	 */
	protected TreeMap m_treProperties = null;


	public PropertySet(String tag)
	{
		super(tag);
	}



	public void setProperty(String propName, String propValue) {
		if (m_treProperties == null){
			m_treProperties = new TreeMap();
		}
{
			Property prop = new Property();
			prop.setPropertyName(propName);
			prop.setPropertyValue(propValue);
			// The key comes from the Property after setPropertyName, which is the same way
			// removeProperty builds its key.
			m_treProperties.put(prop.getPropertyName(), prop);
		}
	}


	public void setProperty(String propName, Object propValue) {
		if (m_treProperties == null){
			m_treProperties = new TreeMap();
		}
{
			Property prop = new Property();
			prop.setPropertyName(propName);
			prop.setPropertyObject(propValue);
			m_treProperties.put(prop.getPropertyName(), prop);
		}
	}


	public void setProperty(String propName, Boolean propValue, boolean defaultOrigin) {
		if (m_treProperties == null){
			m_treProperties = new TreeMap();
		}
{
			Property prop = new Property();
			prop.setPropertyName(propName);
			// The Boolean is stored as its string form, and a null value throws
			// NullPointerException.
			prop.setPropertyValue(propValue.toString());
			if (defaultOrigin) {
				prop.setPropertyOrigin(1);
			}
			m_treProperties.put(prop.getPropertyName(), prop);
		}
	}


	public void setProperty(String propName, boolean propValue) {
		// Overload resolution picks the (String, Boolean) form, which stores the value as "true"
		// or "false".
		setProperty(propName, new Boolean(propValue));
	}


	public void setProperty(String propName, String propValue, boolean propOrigin) {
		if (m_treProperties == null){
			m_treProperties = new TreeMap();
		}
{
			Property prop = new Property();
			prop.setPropertyName(propName);
			prop.setPropertyValue(propValue);
			if (propOrigin) {
				prop.setPropertyOrigin(1);
			}
			m_treProperties.put(prop.getPropertyName(), prop);
		}
	}


	public void setProperty(String propName, boolean propValue, boolean defaultOrigin) {
		setProperty(propName, new Boolean(propValue), defaultOrigin);
	}


	public void setProperty(String propName, Boolean propValue) {
		setProperty(propName, propValue.toString());
	}


	public void setProperty(String propName, Integer propValue) {
		setProperty(propName, propValue.toString());
	}


	public void addProperties(Collection properties) {
		addProperties(properties, false);
	}


	/**
	 * When the flag is true, only entries whose isDefaultOrigin is true are kept. An empty
	 * collection still creates an empty map, while a null one changes nothing.
	 */
	public void addProperties(Collection properties, boolean ignoreNonDefaultOrigin) {
		Property prop;

		if (properties != null) {
			if (m_treProperties == null){
				m_treProperties = new TreeMap();
			}
{
				Iterator it = properties.iterator();
				while (it.hasNext()) {
					prop = (Property) it.next();
					if (ignoreNonDefaultOrigin) {
						if (prop.isDefaultOrigin()) {
							m_treProperties.put(prop.getPropertyName(), prop);
						}
					} else {
						m_treProperties.put(prop.getPropertyName(), prop);
					}
				}
			}
		}
	}


	public void replaceFilteredProperties(Collection properties) {
		// The same Property instances can sit in more than one set after addProperties, so the
		// reset calls in clearProperties reach them there too.
		clearProperties();
		addProperties(properties, true);
	}


	public void replaceProperties(Collection properties) {
		clearProperties();
		addProperties(properties);
	}


	public Object getProperty(String propName, Object ifNull) {
		Object returnValue;

		returnValue = null;
		if (m_treProperties != null) {
			returnValue = m_treProperties.get(propName);
			// The fallback is used both when the name is missing and when the stored Property
			// returns a null object.
			if (returnValue != null){
				returnValue = ((Property) returnValue).getPropertyObject();
			}
		}

		if (returnValue == null) {
			returnValue = ifNull;
		}

		return returnValue;
	}


	public String getProperty(String propName, String ifNull) {
		String returnValue;

		returnValue = null;
		if (m_treProperties != null) {
			Property prop = (Property) m_treProperties.get(propName);
			if (prop != null){
				returnValue = prop.getPropertyValue();
			}
		}

		if (returnValue == null) {
			returnValue = ifNull;
		}

		return returnValue;
	}


	public boolean getBooleanProperty(String propName, boolean ifNull) {
		String tmpValue;

		tmpValue = getProperty(propName, new Boolean(ifNull).toString());

		// A missing property yields ifNull. A stored value reads as true only when it is "true"
		// ignoring case, so any other text, such as "yes", gives false.
		return new Boolean(tmpValue).booleanValue();
	}


	public Boolean getBooleanProperty(String propName, String ifNull) {
		return new Boolean(getProperty(propName, ifNull));
	}


	public Integer getIntegerProperty(String propName, String ifNull) {
		// Integer(String) throws NumberFormatException when the stored text, or the fallback used
		// for a missing name, is not a number.
		return new Integer(getProperty(propName, ifNull));
	}


	public void removeProperty(String propName) {
		if (m_treProperties != null) {
			Property prop = new Property();
			prop.setPropertyName(propName);
			m_treProperties.remove(prop.getPropertyName());
		}
	}


	public void clearProperties() {
		if (m_treProperties != null) {
			Iterator it = m_treProperties.values().iterator();
			while (it.hasNext()) {
				((Property) it.next()).reset();
			}

			m_treProperties.clear();
			m_treProperties = null;
		}
	}


	public void removeFlaggedProperties() {
		if (m_treProperties != null) {
			Property prop;
			// Iterating over a copy lets entries be removed from the real map without disturbing
			// the iteration.
			TreeMap treClone = (TreeMap) m_treProperties.clone();
			Iterator it = treClone.values().iterator();
			while (it.hasNext()) {
				prop = (Property) it.next();
				if (prop.isDefaultOrigin()) {
					m_treProperties.remove(prop.getPropertyName());
				}
			}
			// An emptied map is set back to null, so getProperties returns null afterwards rather
			// than an empty collection.
			if (m_treProperties.size() == 0) {
				m_treProperties.clear();
				m_treProperties = null;
			}
		}
	}


	/**
	 * When the map exists, the result is the map's live values view rather than a copy.
	 */
	public Collection getProperties() {
		if (m_treProperties == null){
			return null;
		}

		return m_treProperties.values();
	}


	void readPropertiesFromXML(IHYAXMLNodeGen propertiesNode) {
		LinkedList lPropertyClasses;
		IHYAXMLNodeGen xmlChild;
		Property prop;

		if (propertiesNode != null)
		{
			// Existing properties are cleared first, so the result holds only what the node lists;
			// a node with no "Prop" children leaves the map null.
			clearProperties();

			lPropertyClasses = propertiesNode.getChildren("Prop");
			for (int i = 0; i < lPropertyClasses.size(); i++)
			{
				xmlChild = (IHYAXMLNodeGen) lPropertyClasses.get(i);
				prop = new Property();
				prop.objectFromXML(xmlChild);

				if (m_treProperties == null){
					m_treProperties = new TreeMap();
				}
{
					m_treProperties.put(prop.getPropertyName(), prop);
				}
			}
		}
	}


	void writePropertiesToXML(IHYAXMLNodeGen propertiesNode) {
		Iterator it;
		Property prop;

		if (propertiesNode != null)
		{
			if (m_treProperties != null)
			{
				it = m_treProperties.values().iterator();
				while (it.hasNext())
				{
					prop = (Property) it.next();
					prop.objectToXMLNode(propertiesNode);
				}
			}
		}
	}




}
