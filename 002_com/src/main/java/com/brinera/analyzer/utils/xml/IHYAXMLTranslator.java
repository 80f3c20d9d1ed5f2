package com.brinera.analyzer.utils.xml;

/**
 * HYAXMLBase implements this interface. Its string overload parses the XML and passes the root to
 * objectFromXML(IHYAXMLNodeGen), so implementations usually override only the node-based methods
 * to handle their own properties.
 */
public interface IHYAXMLTranslator
	{

	/**
	 * Maps an object from an XML string to class properties
	 * @param strXML		The input string used to define the class property values
	/**/
	public Boolean objectFromXML(String strXML);

	/**
	 * Maps an object from an XML node to class properties
	 * @param xmlNode		The xml node that represents this object
	/**/
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode);

	/**
	 * Maps an object to an XML string
	 * @return The xml string defining the current class
	/**/
	public String objectToXMLString();

	/**
	 * Adds a class, represented by an XML node, by the current parent XML node value.
	 * @param parentNode		The parent node to add to
	 * @return The xml node defining the current class, or null
	/**/
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen parentNode);

	/**
	 * Retrieves the XML node that should be used when creating/find this objects node
	  * @return The xml node name of the current class
	/**/
	public String objectGetXMLNodeName();
	}
