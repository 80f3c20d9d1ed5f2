/*
 * Holds one key/value string pair and converts it to and from an XML node. The node itself is
 * handled by HYAXMLBase, and the pair is stored as the Key and Value properties of that node.
 */
package com.brinera.analyzer.utils.classfactory;

import com.brinera.analyzer.utils.xml.HYAXMLBase;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

import java.io.Serializable;

public class HYAObjectProp extends HYAXMLBase implements IHYAXMLTranslator, Serializable {
  public final static String OBJECTNAME = "PROPERTY";
  protected final static String M_STR_XML_KEY_NAME = "Key";
  protected final static String M_STR_XML_VAL_NAME = "Value";

  protected String m_strKey="";

  protected String m_strVal="";

  /**
   * OBJECTNAME goes to the base constructor; the key and value are stored exactly as given.
   */
  public HYAObjectProp(String k, String v) {
    super(OBJECTNAME);
    m_strKey=k;
    m_strVal=v;
  }

  protected void init() {
    this.m_strKey="";
    this.m_strVal="";
  }

  /**
   *  Properties get/set section
   */

  public String getKey() {return this.m_strKey;}

  public String getValue() {return this.m_strVal;}

  public void setKey(String s) { this.m_strKey=s; }

  public void setValue(String s) { this.m_strVal=s; }

  public Boolean objectFromXML(IHYAXMLNodeGen xml) {
    // Resetting first means a failed base read leaves both fields empty rather than keeping values
    // from an earlier read.
    init();
    if (!super.objectFromXML(xml).booleanValue()) {
      return Boolean.FALSE;
    }

    // A missing Key or Value property reads as an empty string through the default argument.
    this.setKey(xml.getPropertyString(M_STR_XML_KEY_NAME, ""));
    this.setValue(xml.getPropertyString(M_STR_XML_VAL_NAME, ""));

    return Boolean.TRUE;
  }

  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xml) {
    IHYAXMLNodeGen n = super.objectToXMLNode(xml);
    // Returns null without adding properties when the base class produces no node.
    if (n==null) return null;
    n.createPropertyString(M_STR_XML_KEY_NAME, this.getKey());
    n.createPropertyString(M_STR_XML_VAL_NAME, this.getValue());
    return n;
  }
}
