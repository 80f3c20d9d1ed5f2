/*
 * Stores named parameters on an XML node, each under its own child named "param" followed by the
 * key, so key "Color" becomes child "paramColor". Simple values sit in that child's "value"
 * property, while objects write their own XML inside it. Each read method looks up the same child
 * and returns the given default when it is absent. A value skipped on write because it was null
 * therefore reads back as the default.
 */
package com.brinera.analyzer.usersession_base;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.util.List;

public abstract class XmlParamAccessor {

	public void writeStringParam(IHYAXMLNodeGen node, String key, String value) {
		if (value != null)
			node.createChild("param" + key).createPropertyString("value", value);
	}

	/**
	 * Unlike the string and Integer writers, this always writes, since a primitive cannot be null.
	 */
	public void writeIntParam(IHYAXMLNodeGen node, String key, int value) {
		node.createChild("param" + key).createPropertyInt("value", value);
	}
	
	public void writeIntegerParam(IHYAXMLNodeGen node, String key, Integer value) {
		if (value != null)
			writeIntParam(node, key, value.intValue());
	}
	
	public void writeBooleanParam(IHYAXMLNodeGen node, String key, boolean value) {
		node.createChild("param" + key).createPropertyBool("value", value);
	}

	public void writeObjectParam(IHYAXMLNodeGen node, String key, IHYAXMLTranslator obj) {
		if (obj != null)
			obj.objectToXMLNode(node.createChild("param" + key));
	}
	
	/**
	 * Returns null when the parameter child is missing, and otherwise whatever getChildren returns
	 * for paramKey under it.
	 */
	public List readStringListParam(IHYAXMLNodeGen node, String key, String paramKey) {
		List paramArray = null;
		IHYAXMLNodeGen paramsNode = node.getChild("param" + key);
		if (paramsNode != null)
			paramArray = paramsNode.getChildren(paramKey);
		return paramArray;
	}
	
	/**
	 * Uses createChild, not getChild, so it yields a node to write into rather than looking up an
	 * existing one.
	 */
	public IHYAXMLNodeGen getParamNode(IHYAXMLNodeGen node, String key) {
		return node.createChild("param" + key);
	}
	
	public void writeObject(IHYAXMLNodeGen node, IHYAXMLTranslator obj) {
		if (node != null && obj != null)
			obj.objectToXMLNode(node);
	}
		
	public String readStringParam(IHYAXMLNodeGen node, String key, String defaultValue) {
		String value = defaultValue;
		IHYAXMLNodeGen tmpNode = node.getChild("param" + key);
		if (tmpNode != null)
			value = tmpNode.getPropertyString("value", defaultValue);
		return value;
	}
	
	public int readIntParam(IHYAXMLNodeGen node, String key, int defaultValue) {
		int value = defaultValue;
		IHYAXMLNodeGen tmpNode = node.getChild("param" + key);
		if (tmpNode != null)
			value = tmpNode.getPropertyInt("value", defaultValue);
		return value;
	}

	
	public Integer readIntegerParam(IHYAXMLNodeGen node, String key, Integer defaultValue) {
		Integer value = defaultValue;
		IHYAXMLNodeGen tmpNode = node.getChild("param" + key);
		if (tmpNode != null)
			value = tmpNode.getPropertyInteger("value", defaultValue);
		return value;
	}
	
	public boolean readBooleanParam(IHYAXMLNodeGen node, String key, boolean defaultValue) {
		boolean value = defaultValue;
		IHYAXMLNodeGen tmpNode = node.getChild("param" + key);
		if (tmpNode != null)
			value = tmpNode.getPropertyBool("value", defaultValue);
		return value;
	}
	
	/**
	 * True only when the param child exists, findNodeByName finds the object's node, and the
	 * object's objectFromXML reports success. The Boolean it returns is unboxed here.
	 */
	public boolean readObjectParam(IHYAXMLNodeGen node, String key, IHYAXMLTranslator obj) {
		boolean isRead = false;
		IHYAXMLNodeGen tmpNode = node.getChild("param" + key);
		if ( tmpNode != null && obj != null)
		{
			IHYAXMLNodeGen objNode = findNodeByName(tmpNode,obj.objectGetXMLNodeName());
			if (objNode != null)
			{	
				isRead = obj.objectFromXML(objNode);
			}
		}
		return isRead;
	}

	/**
	 * Accepts the node itself when its name matches ignoring case. Otherwise it takes one direct
	 * child from getChild and keeps it only if its name matches exactly, case included. Null input
	 * or no match gives null.
	 */
	protected IHYAXMLNodeGen findNodeByName(IHYAXMLNodeGen node, String queryName)
	{
		IHYAXMLNodeGen objNode = null;
		if( null != node )
		{
			String nodeName = node.getName();
			if( nodeName.equalsIgnoreCase( queryName ) )
				objNode = node;
			else
			{
				IHYAXMLNodeGen childNode = node.getChild( queryName );
				if( null != childNode )
				{
					if( childNode.getName().equals( queryName ) )
						objNode = childNode;
				}
			}
		}
		return objNode;
	}
}
