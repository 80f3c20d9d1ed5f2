package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPBase;
import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public abstract class HYAOLAPBaseXML extends HYAXMLBase implements IHYAXMLTranslator, IHYAOLAPBase {

public HYAOLAPBaseXML()  {
}

public HYAOLAPBaseXML(String strXMLNodeName)  {
	super(strXMLNodeName);
}

public HYAOLAPBaseXML(String strXMLNodeName, String strXMLParserClass)  {
	super(strXMLNodeName);
}

/**
 * Returns the given node if its name matches this object's tag. Otherwise it returns a direct
 * child with that tag, or null. The search goes only one level deep.
 */
protected IHYAXMLNodeGen findXMLNode(IHYAXMLNodeGen xmlNode) {
	// given the top node encountered, find either a child node with the xml tag
	// of this object or this node depending on which one (if either) is the node that
	// this object represents.  This is useful for when we have things like tuples 
	// and cells that have tags like <T> and <C> with child nodes.
	IHYAXMLNodeGen result = null;

	if (xmlNode != null) {
		// first check to see if the object is this node
		if (xmlNode.getName().equals(objectGetXMLNodeName())) {
			result = xmlNode;
		} else  {
			// check to see if we have a child node that represents the object
			// we're interested in
			xmlNode = xmlNode.getChild(objectGetXMLNodeName());
			if (xmlNode != null) { 
				if (xmlNode.getName().equals(objectGetXMLNodeName())) {
					result = xmlNode;
				}
			}
		}
	} 
	return result;
}
/**
 * Only checks that the node can be located. Subclasses call this with a node they already located,
 * so here it matches on the node itself.
 */
public Boolean objectFromXML(IHYAXMLNodeGen xmlNode) {
	xmlNode = findXMLNode(xmlNode);
	return new Boolean(xmlNode != null);
}
}
