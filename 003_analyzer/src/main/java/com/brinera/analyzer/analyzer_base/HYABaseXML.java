package com.brinera.analyzer.analyzer_base;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

/**
 * This is the base class for all objects that carry an instance name
 *  and can be converted to XML and from XML 
 */
public abstract class HYABaseXML extends HYAXMLBase implements IHYAObjInst, IHYAXMLTranslator
{
	public static final String XMLTAG_VERSION600 = "600";
	public static final String XMLTAG_VERSION = "version";
	public static final String XMLTAG_INSTANCENAME = "instanceName";
	public static final String XMLTAG_VALUE = "value";

	// internal vars
	protected String instanceName = null;

	
	// composition/decomposition
	public HYABaseXML() { super(); }
	public HYABaseXML(String strXMLNodeName) { super(strXMLNodeName); }
	public HYABaseXML(String strXMLNodeName, String strXMLParserClass) { super(strXMLNodeName); }

	// general property accessors
	public String getObjectName() { return objectGetXMLNodeName(); }
	public String getInstanceName() { return instanceName; }
	public void setInstanceName(String str) { instanceName = str; }

	/**
	 * load if from XML data
	 * @param xmlNode node
	 * @return success: true, failure false
	 */
	public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
	{
		if (xmlNode == null) return Boolean.FALSE;

		Boolean bSuccess = super.objectFromXML(xmlNode);
		if (bSuccess) {}

		// The instance name is read even when the base load fails. "" is the default, so a missing
		// property gives an empty name, and HYAObjInstList.add then generates a fresh one.
		setInstanceName(xmlNode.getPropertyString(XMLTAG_INSTANCENAME, ""));
	
		return bSuccess;
	}

	/**
	 * write object to the parent XML node
	 * @param xmlNode node to construct this object in (or null if new)
	 * @return constructed or changed parent node
	 */
	public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
	{
		// The base class may build the node when xmlNode is null. Use the returned node from here
		// on, not the argument.
		xmlNode = super.objectToXMLNode(xmlNode);

		String strInstanceName = getInstanceName();
		// A null name writes no property, so reading it back yields the empty default.
		if (strInstanceName != null) xmlNode.createPropertyString(XMLTAG_INSTANCENAME, strInstanceName);

		return xmlNode;
	}
}
