/*
 * Wraps a W3C DOM node to offer navigation, child creation and typed attribute access. Each
 * navigation result is wrapped by the node factory into this node's own document, so related
 * wrappers share one factory and one document. When never set, the factory is built from this
 * object's runtime class. The document is then created empty through that factory's document
 * factory. Attribute setters and getters delegate to HYAXmlNodePropertyHandler with the raw DOM
 * node. setDomNode must be called first, because most methods dereference the wrapped node.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HYAXmlNode implements com.brinera.analyzer.utils.xml.universal.IHYAXmlNode{

  /**
   * Stays null until setDomNode, which rejects null.
   */
  protected Node domNode = null;

  protected HYAXmlNodeFactory nodeFactory = null;

  protected IHYAXmlDocument document = null;

  protected IHYAXmlDocument createDocument() {
    return getNodeFactory().getDocumentFactory().createDocument();
  }

  public Node getDomNode() {
    return domNode;
  }

  public void setDomNode(Node node) {
    if (node == null) {
      throw new IllegalArgumentException("Node cannot be null.");
    }
    this.domNode = node;
  }

  public HYAXmlNodeFactory getNodeFactory() {
    if (nodeFactory == null) {
      // Fallback when no factory was injected: built from this object's runtime class.
      nodeFactory = new HYAXmlNodeFactory(this.getClass());
    }
    return nodeFactory;
  }

  public void setNodeFactory(HYAXmlNodeFactory factory) {
    if (factory == null) {
      throw new IllegalArgumentException("Factory cannot be null.");
    }
    nodeFactory = factory;
  }

  public void setDocument(IHYAXmlDocument document) {
    if (document == null) {
      throw new IllegalArgumentException("Document cannot be null.");
    }
    this.document = document;
  }

  public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen appendChild2(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen node) {
    // DOM appendChild moves the node if it already has a parent. A DOMException, such as a node
    // from another document or an illegal hierarchy, is logged and turned into a null return.
    try {
      getDomNode().appendChild(node.getDomNode());
      return node;
    } catch (org.w3c.dom.DOMException ex) {
      HYAUtil.logException(ex);
      return null;
    }
  }

  public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen addChild(String name) {
    com.brinera.analyzer.utils.xml.IHYAXMLNodeGen node = createElement2(name);
    // Null comes back both when creating the element failed and when appending it failed.
    return node == null ? null : appendChild2(node);
  }

  public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen createElement2(String name) {
    com.brinera.analyzer.utils.xml.universal.IHYAXmlNode node = null;
    try {
      // The element is created by the DOM document that owns this node, so it can be appended
      // here. A DOMException, such as an invalid name, is logged and null is returned.
      Element elt = getDomNode().getOwnerDocument().createElement(name);
      node = getNodeFactory().wrapNodeInDocument(elt, getDocument());
      return node;
    } catch (DOMException ex) {
      HYAUtil.logException(ex);
    }
    return node;
  }

  /**
   * Returns only the first element child whose name equals strName exactly, or null. Text and
   * comment children are skipped.
   */
  public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen getChildNode(String strName) {
    com.brinera.analyzer.utils.xml.universal.IHYAXmlNode newNode = null;
    Node child = null;
    NodeList children = getDomNode().getChildNodes();
    for (int i = 0; i < children.getLength() ; i++) {
      if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
        if (children.item(i).getNodeName().equals(strName)) {
          child = children.item(i);
          break;
        }
      }
    }

    if (child != null) {
      newNode = getNodeFactory().wrapNodeInDocument(child, getDocument());
    }
    return newNode;
  }

  /**
   * Holds only element children, wrapped, in document order.
   */
  public LinkedList getChildNodes2() {
    LinkedList childNodes = new LinkedList();
    for (Node child = getDomNode().getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        childNodes.add(getNodeFactory().wrapNodeInDocument(child, getDocument()));
      }
    }
    return childNodes;
  }

  /**
   * Only the first child is inspected. <a><!--c-->x</a> yields strDefault because the first child
   * is a comment, and <a><![CDATA[x]]></a> does too, because a CDATA section is not TEXT_NODE.
   */
  public String getText(String strDefault) {
    String text = strDefault;
    Node child = getDomNode().getFirstChild();
    if (child != null && child.getNodeType() == Node.TEXT_NODE) {
      text = child.getNodeValue();
    }
    return text;
  }

  public LinkedList getChildNodesByName(String strName) {
    LinkedList childNodes = new LinkedList();
    for (Node child = getDomNode().getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child.getNodeType() == Node.ELEMENT_NODE) {
        if (child.getNodeName().equals(strName)) {
          childNodes.add(getNodeFactory().wrapNodeInDocument(child, getDocument()));
        }
      }
    }
    return childNodes;
  }

  public com.brinera.analyzer.utils.xml.IHYAXMLGen getGenerator () {
    return getDocument();
  }

  public IHYAXmlDocument getDocument() {
    // A node created without a document gets its own fresh, empty one here.
    if (document == null) {
      document = createDocument();
    }
    return document;
  }

  public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen getFirstChildElement() {
    com.brinera.analyzer.utils.xml.universal.IHYAXmlNode newNode = null;
    Node child = null;
    NodeList children = getDomNode().getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      if (children.item(i).getNodeType() == Node.ELEMENT_NODE) {
        child = children.item(i);
        break;
      }
    }

    if (child != null) {
      newNode = getNodeFactory().wrapNodeInDocument(child, getDocument());
    }
    return newNode;
  }

  public String getNodeName2() {
    return getDomNode().getNodeName();
  }

  /**
   * Unlike the child getters, this does not filter by node type, so a whitespace text node or
   * comment may be returned.
   */
  public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen getNextSibling2() {
    com.brinera.analyzer.utils.xml.universal.IHYAXmlNode newNode = null;
    Node sibling = getDomNode().getNextSibling();
    if (sibling != null) {
      newNode = getNodeFactory().wrapNodeInDocument(sibling, getDocument());
    }
    return newNode;
  }

  /**
   * For the document element the parent is the Document node itself, which is wrapped as well.
   */
  public com.brinera.analyzer.utils.xml.IHYAXMLNodeGen getParentNode2() {
    com.brinera.analyzer.utils.xml.universal.IHYAXmlNode newNode = null;
    Node parent = getDomNode().getParentNode();
    if (parent != null) {
      newNode = getNodeFactory().wrapNodeInDocument(parent, getDocument());
    }
    return newNode;
  }

  public void removeChild2(com.brinera.analyzer.utils.xml.IHYAXMLNodeGen child) {
    // Unlike appendChild2, a DOMException here, such as when the argument is not a child of this
    // node, is not caught.
    getDomNode().removeChild(child.getDomNode());
  }

  public String[] getAttributeNames() {
    List names = new LinkedList();
    NamedNodeMap attributes = getDomNode().getAttributes();
    // getAttributes is null for non-element nodes, which yields an empty array.
    for (int i = 0; attributes != null && i < attributes.getLength(); i++) {
      names.add(attributes.item(i).getNodeName());
    }
    return (String[])names.toArray(new String[0]);
  }

  public String toString() {
    if (getDocument() == null) {
      HYAUtil.logMessage("Cannot create String for null Document.");
      return null;
    }

    if (getDocument().getWriter() == null) {
      HYAUtil.logMessage("Cannot create String with a null writer.");
      return null;
    }

    // Serializes only this node, not the whole document, using the writer chosen for its document.
    return getDocument().getWriter().writeNodeToString(this);
  }

  public boolean removeProperty(String name) {
    if (name != null) {
      // A null name counts as success, and non-elements report false. DOM removeAttribute ignores
      // a missing attribute, so removing one that is absent still returns true.
      if (!(getDomNode() instanceof Element)) {
        return false;
      }
      ((Element) getDomNode()).removeAttribute(name);
      return true;
    } else
      return true;
  }


  public boolean setBoolean(String pstrName, boolean pboolVal) {
    return HYAXmlNodePropertyHandler.writeBooleanAttribute(pstrName, pboolVal, getDomNode());
  }

  public boolean setBytes(String name, byte[] value) {
    // A null value writes nothing and reports true, so any existing attribute keeps its old value.
    // setInteger and setString behave the same way.
    if (value != null) {
      return HYAXmlNodePropertyHandler.writeBytesAttribute(name, value, getDomNode());
    } else
      return true;
  }

  public boolean setDouble(String name, double value) {
    return HYAXmlNodePropertyHandler.writeDoubleAttribute(name, value, getDomNode());
  }

  public boolean setInt(String name, int value) {
    return HYAXmlNodePropertyHandler.writeIntAttribute(name, value, getDomNode());
  }

  public boolean setInteger(String name, Integer value) {
    if (value != null)
      return HYAXmlNodePropertyHandler.writeIntegerAttribute(name, value, getDomNode());
    else
      return true;
  }

  public boolean setLong(String name, long value) {
    return HYAXmlNodePropertyHandler.writeLongAttribute(name, value, getDomNode());
  }

  public boolean setString(String name, String value) {
    if (value != null) {
      return HYAXmlNodePropertyHandler.setAttributeValue(name, value, getDomNode());
    } else
      return true;
  }


  /**
   * Each getter passes its second argument and the DOM node to HYAXmlNodePropertyHandler. The
   * primitive and boxed overloads call separate handler methods.
   */
  public boolean getBoolean(String strName, boolean boolVal) {
    return HYAXmlNodePropertyHandler.readBooleanAttribute(strName, boolVal, getDomNode());
  }

  public Boolean getBoolean(String pstrName, Boolean pboolVal) {
    return HYAXmlNodePropertyHandler.readBooleanObjectAttribute(pstrName, pboolVal, getDomNode());
  }

  public byte[] getBytes(String name, byte[] b) {
    return HYAXmlNodePropertyHandler.readBytesAttribute(name, b, getDomNode());
  }

  public double getDouble(String name, double b) {
    return HYAXmlNodePropertyHandler.readDoubleAttribute(name, b, getDomNode());
  }

  public Double getDouble(String name, Double b) {
    return HYAXmlNodePropertyHandler.readDoubleObjectAttribute(name, b, getDomNode());
  }

  public int getInt(String name, int b) {
    return HYAXmlNodePropertyHandler.readIntAttribute(name, b, getDomNode());
  }
  public Integer getInt(String name, Integer b) {
    return HYAXmlNodePropertyHandler.readIntegerAttribute(name, b, getDomNode());
  }

  public long getLong(String name, long b) {
    return HYAXmlNodePropertyHandler.readLongAttribute(name, b, getDomNode());
  }

  public String getString(String strName, String strVal) {
    return HYAXmlNodePropertyHandler.readStringAttribute(strName, strVal, getDomNode());
  }

}
