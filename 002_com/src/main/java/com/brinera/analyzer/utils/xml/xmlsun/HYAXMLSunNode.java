/*
 * Wraps one element of a com.sun.xml.tree DOM tree behind the IHYAXMLNodeGen interface, and turns
 * typed values into string attributes and back with caller-given defaults. Navigation methods
 * never return the element itself: they build a new HYAXMLSunNode around each DOM element they
 * find, so two wrappers can share one element. Mutating methods work directly on the wrapped
 * element. Adapters for the owning document are built fresh on demand. Most methods dereference
 * mNode, so setNodeElement must be called before anything else.
 */
package com.brinera.analyzer.utils.xml.xmlsun;

import com.brinera.analyzer.utils.general.HYABase64Encoder;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.sun.xml.tree.ElementNode;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.util.LinkedList;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HYAXMLSunNode implements IHYAXMLNodeGen,Serializable{

  /**
   * The wrapped element, shared with the DOM tree it belongs to rather than copied; it stays null
   * until setNodeElement assigns it.
   */
  protected ElementNode mNode = null;

  public HYAXMLSunNode() {
  }

  /**
   * Return the child matching the name passed in.
   * If there are more that one then the first one will be returned
   * @param name The name of the child to be returned
   * @return IHYAXMLNodeGen Return the child matching the name
   * may return null
   */
  public IHYAXMLNodeGen getChild(String name) {

    NodeList list = mNode.getChildNodes();
    HYAXMLSunNode xmlNode = null;
    for (int i=0; i<list.getLength() ; i++) {
      // Matching is by node name over every child node, not only elements, and the loop breaks at
      // the first match; null is returned when no name matches.
      if (list.item(i).getNodeName().equals(name)) {
        xmlNode = new HYAXMLSunNode();
        xmlNode.setNodeElement((ElementNode)list.item(i));
        break;
      }
    }
    return xmlNode;
  }

  public IHYAXMLNodeGen getFirstChild() {

    HYAXMLSunNode node = null;
    Node childNode = mNode.getFirstChild();
    // Text, comment and other non-element nodes, such as whitespace between tags, are skipped so
    // only an element is wrapped; null means there is no element child.
    while (childNode != null && !(childNode instanceof ElementNode))
      childNode = childNode.getNextSibling();

    if (childNode != null) {
      node = new HYAXMLSunNode();
      node.setNodeElement((ElementNode)childNode);
    }
    return node;
  }

  public boolean createTextProperty(String value) {
    throw new UnsupportedOperationException("Not Implemented Yet.");

  }

  public IHYAXMLNodeGen getNextSibling() {
    HYAXMLSunNode node = null;
    // The walk starts at this node's own next sibling, not at a child, and skips non-element
    // nodes; it returns null after the last element sibling.
    Node childNode = mNode.getNextSibling();
    while (childNode != null && !(childNode instanceof ElementNode))
      childNode = childNode.getNextSibling();
    if (childNode != null) {
      node = new HYAXMLSunNode();
      node.setNodeElement((ElementNode)childNode);
    }

    return node;
  }

  public void removeChild(IHYAXMLNodeGen child) {

    // A child of any other IHYAXMLNodeGen implementation is ignored without error.
    if (child instanceof HYAXMLSunNode) {
      HYAXMLSunNode node = (HYAXMLSunNode)child;
      ElementNode childElement = node.getNodeElement();
      mNode.removeChild(childElement);
    }

  }

  /**
   * Returns all the children as a IHYAXMLNodeGen in a linked list.
   * @return LinkedList If there was no children then the length of the list will be 0
   */
  public LinkedList getChildren() {
    LinkedList children = new LinkedList();
    NodeList nodeList = mNode.getChildNodes();
    for (int i=0; i<nodeList.getLength(); ++i) {
      HYAXMLSunNode node = new HYAXMLSunNode();
      Node childNode = nodeList.item(i);
      // Only element nodes are kept, so for <a>x<b/>y<c/></a> the list holds two wrappers, for b
      // and c, and an element with only text gives an empty list.
      if (childNode.getNodeType() == Node.ELEMENT_NODE) {
        node.setNodeElement((ElementNode)childNode);
        children.add(node);
      }
    }
    return children;
  }

  /**
   * Gets the text value of this node.
   * The default value is returned if the node does not start with text.
   * @param defaultValue The default value if there is no text.
   * @return String
   */
  public String getTextProperty(String defaultValue) {
    String value = defaultValue;
    Node node = mNode.getFirstChild();
    // Only the very first child is examined: <a>hi</a> gives "hi", while <a><b/>hi</a> gives the
    // default because its first child is an element.
    if (node != null && node.getNodeType() == Node.TEXT_NODE)
      value = node.getNodeValue();
    return value;
  }

  /**
   * returns a linked list of nodes that match the name passed in in the xml document
   * that are children of this node
   * @param name The name of the node to find
   */
  public LinkedList getChildren(String name) {

    LinkedList children = new LinkedList();

    NodeList list = mNode.getChildNodes();
    for (int i=0; i<list.getLength() ; ++i) {
      Node node = list.item(i);
      // Unlike the no-argument getChildren, no node-type test is made here; selection rests on the
      // name alone, and every match is kept in document order.
      if (node.getNodeName().equals(name)) {
        HYAXMLSunNode child = new HYAXMLSunNode();
        child.setNodeElement((ElementNode)node);
        children.add(child);
      }
    }
    return children;
  }

  public String toString() {

    ByteArrayOutputStream ostream = new ByteArrayOutputStream();
    OutputStreamWriter writer = null;
    try {
      // The element is serialized as UTF8 bytes and decoded with the same charset, so non-ASCII
      // text round-trips; any failure is logged and null is returned.
      writer = new OutputStreamWriter(ostream, "UTF8");
      mNode.write( writer );
      writer.flush();
      writer.close();
      return ostream.toString("UTF8");

    }catch (Exception e) {
      HYAUtil.logException(e);
    }

    return null;

  }

  public String[] getProperties() {    
    NamedNodeMap nodeMap = mNode.getAttributes();
    // The array length equals the attribute count, and entries follow the order of the
    // NamedNodeMap, each being that attribute node's toString.
    String[] property = new String[nodeMap.getLength()];

    for (int i=0; i<nodeMap.getLength(); i++) {
      property[i] = nodeMap.item(i).toString();
    }
    return property;
  }

  public IHYAXMLNodeGen getParent() {
    Node parent = mNode.getParentNode();
    // The root element's parent is the document node, not an element, so the root and detached
    // elements yield null.
    if (!(parent instanceof ElementNode))
      return null;
    HYAXMLSunNode node = new HYAXMLSunNode();
    node.setNodeElement((ElementNode)parent);
    return node;
  }

  public String getName() {
    return mNode.getNodeName();
  }

  public IHYAXMLNodeGen createNode(String name) {

    // The element is created by the owner document but left unattached; createChild or addChild
    // must place it in the tree.
    ElementNode child = (ElementNode)getAdapter().createElement(name);
    HYAXMLSunNode node = new HYAXMLSunNode();
    node.setNodeElement(child);
    return node;
  }

  public void createChildrenFromXMLStr(String xml) {

    HYAXMLSunAdapter doc = new HYAXMLSunAdapter();
    // The string is parsed into its own adapter, and only its root element is appended here,
    // once adopted into this node's document.
    doc.createFromString(xml);
    IHYAXMLNodeGen root = doc.getRoot();
    // The parsed root belongs to the temporary adapter's document, so it is adopted into this
    // node's document before being appended.
    mNode.getOwnerDocument().adoptNode(((HYAXMLSunNode)root).getNodeElement());
    addChild(root);
  }

  public IHYAXMLNodeGen createChild(String name) {
    HYAXMLSunNode child = (HYAXMLSunNode)createNode(name);
    mNode.appendChild(child.getNodeElement());
    return child;
  }

  public IHYAXMLNodeGen addChild(IHYAXMLNodeGen child) {
    HYAXMLSunNode node = (HYAXMLSunNode)child;
    ElementNode childChild = node.getNodeElement();
    mNode.appendChild(childChild);
    return child;
  }

  private String getProperty(String name) {
    // Under standard DOM a missing attribute reads as an empty string, so the numeric getters fall
    // back to their default through the parse failure in their catch blocks.
    return mNode.getAttribute(name);
  }

  private boolean createProperty(String name, String value) {

    boolean sts = false;
    // A null value writes nothing and reports false.
    if (value != null) {
      mNode.setAttribute(name, value);
      sts = true;
    }
    return sts;
  }

  /**
   * Returns the string value of the node property. If the property does not exist then return the default value
   * @param name The name of the property to find
   * @param defaultValue the value if the property is not found.
   * @return String
   */
  public String getPropertyString(String name, String defaultValue) {
    String propertyValue = defaultValue;
    try {
      // Testing the attribute node first lets a present but empty attribute return "" instead of
      // the default.
      if (mNode.getAttributeNode(name) != null)
        propertyValue = getProperty(name);

    }
    catch (Exception e) {
      // This is not an exception
    }
    return propertyValue;
  }

  public boolean getPropertyBool(String name, boolean defaultValue) {
    boolean propertyValue = defaultValue;
    try {
      String val = getProperty(name);
      // An empty value keeps the default; otherwise Boolean.valueOf is true only for "true"
      // ignoring case, so "yes" gives false.
      if (val != null && val.length() != 0)
        propertyValue = Boolean.valueOf(val);
    }
    catch (Exception e) {
    }
    return propertyValue;

  }

  public Boolean getPropertyBoolean(String name, Boolean defaultValue) {
    Boolean booleanvalue = defaultValue;
    try {
      String propertyValue = getProperty(name);
      if (propertyValue != null && propertyValue.length() != 0) {
        booleanvalue = new Boolean(propertyValue);
      }
    }
    catch (Exception ex) {
    }
    return booleanvalue;
  }

  public int getPropertyInt(String name, int defaultValue) {

    int val = defaultValue;
    try {
      String str = getProperty(name);
      if (str == null)
        val = defaultValue;
      else
        val = Integer.parseInt(str);
    }
    catch (Exception e) {
      val = defaultValue;
    }
    return val;

  }

  public Integer getPropertyInteger(String name, Integer defaultValue) {
    Integer integer = defaultValue;

    try {
      String str = getProperty(name);
      if (str == null)
        integer = defaultValue;
      else
        integer = new Integer(Integer.parseInt(str));
    }
    catch (Exception e) {
      integer = defaultValue;
    }
    return integer;

  }

  public long getPropertyLong(String name, long defaultValue) {
    long val = defaultValue;
    try {
      String str = getProperty(name);
      if (str == null)
        val = defaultValue;
      else
        val = Long.parseLong(str);
    }
    catch (Exception e) {
      val = defaultValue;
    }
    return val;

  }

  public double getPropertyDouble(String name, double defaultValue) {
    double val = defaultValue;
    String str = null;
    try {
      str = getProperty(name);
      if (str == null)
        val = defaultValue;
      else
        val = Double.parseDouble(str);
    }
    catch (Exception e) {
      // After a parse failure the default is restored, then the text is compared with
      // Double.toString of negative infinity, positive infinity and NaN, which
      // createPropertyDouble writes, to map those spellings to the special values.
      val = defaultValue;
      if (str != null) {
        if (str.compareTo(Double.toString(Double.NEGATIVE_INFINITY)) == 0)
          val = Double.NEGATIVE_INFINITY;
        else if (str.compareTo(Double.toString(Double.POSITIVE_INFINITY)) == 0)
          val = Double.POSITIVE_INFINITY;
        else if (str.compareTo(Double.toString(Double.NaN)) == 0)
          val = Double.NaN;
      }

    }
    return val;

  }

  public Double getPropertyDouble(String name, Double defaultValue) {
    Double doubleValue = defaultValue;
    String str = null;

    try {
      str = getProperty(name);
      if (str == null)
        doubleValue = defaultValue;
      else
        doubleValue = new Double(Double.parseDouble(str));
    }
    catch (Exception e) {
      doubleValue = defaultValue;
      if (str != null) {
        // Same special-value fallback as the primitive version, boxed into a Double.
        if (str.compareTo(Double.toString(Double.NEGATIVE_INFINITY)) == 0)
          doubleValue = new Double(Double.NEGATIVE_INFINITY);
        else if (str.compareTo(Double.toString(Double.POSITIVE_INFINITY)) == 0)
          doubleValue = new Double(Double.POSITIVE_INFINITY);
        else if (str.compareTo(Double.toString(Double.NaN)) == 0)
          doubleValue = new Double(Double.NaN);
      }
    }
    return doubleValue;
  }

  public byte[] getPropertyBytes(String name, byte[] defaultValue) {
    byte[] val = defaultValue;
    try {
      String str = getProperty(name);
      // A non-empty value is Base64-decoded by HYABase64Encoder; an empty value or a decode
      // failure gives the default.
      if (str != null && str.length() >= 1)
        val = HYABase64Encoder.decode(str);
      else
        val = defaultValue;
    }
    catch (Exception e) {
      val = defaultValue;
    }
    return val;

  }

  public boolean createPropertyString(String name, String value) {

    // A null value writes nothing yet reports true, unlike createProperty, which reports false for
    // null.
    boolean sts = true;
    if (value != null) {
      sts = createProperty(name, value);
    }
    return sts;
  }

  public boolean createPropertyBool(String name, boolean value) {

    boolean sts = false;
    try {
      // String.valueOf writes "true" or "false", which getPropertyBool reads back.
      sts = createProperty(name, String.valueOf(value));
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    return sts;
  }

  public boolean createPropertyInt(String name, int value) {

    boolean sts = false;
    try {
      sts = createProperty(name, String.valueOf(value));
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    return sts;

  }

  public boolean createPropertyInteger(String name, Integer value) {
    boolean sts = false;

    // A null Integer writes no attribute and returns false.
    if (value != null)
      sts = createPropertyInt(name,value.intValue());

    return sts;
  }

  public boolean createPropertyLong(String name, long value) {
    boolean sts = false;
    try {
      sts = createProperty(name, String.valueOf(value));
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    return sts;
  }

  public boolean createPropertyDouble(String name, double value) {
    boolean sts = false;
    try {
      // String.valueOf writes forms such as "2.5", "Infinity" or "NaN", matching what
      // getPropertyDouble parses or compares against.
      sts = createProperty(name, String.valueOf(value));
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    return sts;
  }

  public boolean createPropertyBytes(String name, byte[] values) {
    boolean sts = false;
    try {
      if (values != null)
        sts = createProperty(name, HYABase64Encoder.encode(values));
    }
    catch (Exception e) {
      HYAUtil.logException(e);
    }
    return sts;
  }

  public IHYAXMLNodeGen insertBefore(IHYAXMLNodeGen newChild, IHYAXMLNodeGen refChild) {
	HYAXMLSunNode nodeNew = (HYAXMLSunNode)newChild;
	HYAXMLSunNode nodeRef = (HYAXMLSunNode)refChild;
	// Both arguments must be HYAXMLSunNode wrappers or the casts throw; the DOM insertion places
	// the new element directly before the reference element among this node's children.
	mNode.insertBefore(nodeNew.getNodeElement(),nodeRef.getNodeElement());
	return newChild;
  }

  public IHYAXMLGen getDocument() {
    return getAdapter();
  }

  public Node getNode() {
    return getNodeElement();
  }

  protected HYAXMLSunAdapter getAdapter() {
    // A new adapter is built on each call around the owner document, so repeated getDocument calls
    // return distinct wrappers over the same document.
    HYAXMLSunAdapter doc = new HYAXMLSunAdapter();
    doc.setDocument(mNode.getOwnerDocument());
    return doc;
  }
  public void setNodeElement(ElementNode node) {
    // The element is stored by reference; edits made through this wrapper change that same element
    // in its tree.
    mNode = node;

  }
  
  public ElementNode getNodeElement() {
    return mNode;
  }

}
