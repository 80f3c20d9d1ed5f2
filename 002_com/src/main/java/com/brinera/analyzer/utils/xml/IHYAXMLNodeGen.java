/*
 * Defines a node in an XML tree backed by an org.w3c.dom.Node, with navigation to parent, children
 * and siblings, typed reads and writes of named properties, and creation and removal of children.
 * HYAXMLBase uses getName and getChild to find an object's own element, and createChild to nest an
 * object's element under a parent element.
 */
package com.brinera.analyzer.utils.xml;

import java.util.LinkedList;

import org.w3c.dom.Node;

public interface IHYAXMLNodeGen
{
	Node getNode();

	IHYAXMLNodeGen getChild(String sNodeName);

	/**
	 * Raw LinkedList: the element type is not declared, so callers must cast each entry.
	 */
	LinkedList getChildren();

	LinkedList getChildren(String sNodeName);

	String toString();

	/**
	 * Each typed getter takes a fallback value of the same type as its second argument.
	 */
	String getPropertyString(String sPropertyName,
		String sDefault);

	boolean getPropertyBool(String sPropertyName,
		boolean bDefault);

	Boolean getPropertyBoolean(String sPropertyName,
		Boolean bDefault);

	int getPropertyInt(String sPropertyName,
		int iDefault);

	Integer getPropertyInteger(String sPropertyName,
		Integer iDefault);

	long getPropertyLong(String sPropertyName,
		long lDefault);

	double getPropertyDouble(String sPropertyName,
		double dfDefault);

	Double getPropertyDouble(String sPropertyName,
		Double DfDefault);

	byte[] getPropertyBytes(String sPropertyName,
		byte[] bypDefault);

	boolean createTextProperty(String sValue);

	boolean createPropertyString(String sPropertyName,
		String sValue);

	boolean createPropertyBool(String sPropertyName,
		boolean b);

	boolean createPropertyInt(String sPropertyName,
		int i);

	boolean createPropertyInteger(String sPropertyName,
		Integer i);

	boolean createPropertyLong(String sPropertyName,
		long l);

	boolean createPropertyDouble(String sPropertyName,
		double df);

	boolean createPropertyBytes(String sPropertyName,
		byte[] byp);

	String getTextProperty(String sProperty);

	String[] getProperties();

	IHYAXMLNodeGen getParent();

	String getName();

	IHYAXMLNodeGen createNode(String sName);

	void createChildrenFromXMLStr(String sChild);

	IHYAXMLNodeGen createChild(String sChildName);

	IHYAXMLNodeGen addChild(IHYAXMLNodeGen newChild);

	IHYAXMLGen getDocument();

	IHYAXMLNodeGen insertBefore(IHYAXMLNodeGen xmlNewNode,
		IHYAXMLNodeGen xmlRefNode);

	IHYAXMLNodeGen getFirstChild();

	IHYAXMLNodeGen getNextSibling();

	void removeChild(IHYAXMLNodeGen xmlOld);
}

// END OF IHYAXMLNODEGEN.JAVA
