/*
 * Contract for a navigable, editable XML element: child and sibling lookup, child creation and
 * removal, and typed reading and writing of named properties. HYAXmlNode implements it over a DOM
 * node, and getGenerator leads back to the owning document.
 */
package com.brinera.analyzer.utils.xml;

import java.util.LinkedList;

public interface IHYAXMLNodeGen {

  /**
   * Exposes the underlying DOM node so that implementations can append or remove each other's
   * nodes.
   */
  public org.w3c.dom.Node getDomNode ();
  
  public String toString ();

  public IHYAXMLNodeGen getChildNode (String strName);

  public IHYAXMLNodeGen getFirstChildElement ();

  public LinkedList getChildNodesByName (String pstrName);

  public LinkedList getChildNodes2 ();

  /**
   * Each getter takes a value of its own type as the second argument; HYAXmlNode hands it to the
   * property handler along with the DOM node.
   */
  public String getString (String pstrName, String pstrDefaultValue);

  public boolean getBoolean (String pstrName, boolean pboolVal);

  public Boolean getBoolean (String pstrName, Boolean pboolVal);

  public int getInt (String pstrName, int pIntVal);

  public Integer getInt (String pstrName, Integer pIntVal);

  public long getLong (String pstrName, long pLongVal);

  public double getDouble (String pstrName, double pDouble);

  public Double getDouble (String pstrName, Double pDouble);

  public byte[] getBytes (String pstrName, byte[] pbArray);

  public boolean removeProperty (String pstrPropName);

  /**
   * Setters report success as a boolean; HYAXmlNode returns true for a null String, Integer or
   * byte array without writing anything.
   */
  public boolean setString (String string, String propval);

  public boolean setBoolean (String pstrName, boolean pboolVal);

  public boolean setInt (String pstrName, int pIntVal);

  public boolean setInteger (String pstrName, Integer pIntVal);

  public boolean setLong (String pstrName, long pLongVal);

  public boolean setDouble (String pstrName, double pDoubleVal);

  public boolean setBytes (String pstrName, byte[] pbytes);

  public String[] getAttributeNames ();

  public IHYAXMLNodeGen getParentNode2 ();

  public String getNodeName2 ();

  public IHYAXMLNodeGen addChild (String pstrChildName);

  public IHYAXMLNodeGen appendChild2 (IHYAXMLNodeGen pNode);

  IHYAXMLGen getGenerator ();
  
  IHYAXMLNodeGen getNextSibling2 ();

  void removeChild2 (IHYAXMLNodeGen pNodeToDie);

}
