/*
 * Holds one named string property with a numeric origin flag and an optional attached object.
 * objectFromXML and objectToXMLNode carry the name, value and origin to and from an XML node, and
 * each relies on the base class accepting or creating the node first. The attached object is never
 * written to XML. Equality and hashing use only the name, without regard to case, so two
 * properties with the same name but different values are equal.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAOLAPProperty
  extends HYAOLAPBaseXML
  implements Cloneable
{
  public static final String OBJECTNAME = "Prop";
  public static final String XMLTAG_PROPERTYNAME = "name";
  public static final String XMLTAG_PROPERTYVALUE = "value";
  public static final String XMLTAG_PROPERTYORIGIN = "origin";
  /**
   * Origin codes stored in m_PropertyOrigin; a value other than these two makes both
   * isClientProperty and isServerProperty return false.
   */
  public static final int CLIENT_ORIGIN = 0;
  public static final int SERVER_ORIGIN = 1;
  
  public HYAOLAPProperty(String xmlClassName)
  {
    super("Prop", xmlClassName);
  }
  
  public void destroy() {}
  
  public String getName()
  {
    return this.m_strPropertyName;
  }
  
  public String getValue()
  {
    return this.m_strPropertyValue;
  }
  
  public Object getObject()
  {
    return this.m_PropertyObject;
  }
  
  public boolean isClientProperty()
  {
    return this.m_PropertyOrigin == 0;
  }
  
  public boolean isServerProperty()
  {
    return this.m_PropertyOrigin == 1;
  }
  
  /**
   * Name, value and origin are filled in only after findXMLNode locates the element and the base
   * class accepts it, with "", "" and 0 (client origin) passed as the fallbacks.
   */
  public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
  {
    xmlNode = this.findXMLNode(xmlNode);
    if (xmlNode != null) {
      if (super.objectFromXML(xmlNode).booleanValue())
      {
        this.m_strPropertyName = xmlNode.getPropertyString("name", "");
        this.m_strPropertyValue = xmlNode.getPropertyString("value", "");
        this.m_PropertyOrigin = xmlNode.getPropertyInt("origin", 0);
        return Boolean.TRUE;
      }
    }
    return Boolean.FALSE;
  }
  
  public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlParentNode)
  {
    IHYAXMLNodeGen xmlNode = super.objectToXMLNode(xmlParentNode);
    if (xmlNode != null)
    {
      xmlNode.createPropertyString("name", this.m_strPropertyName);
      xmlNode.createPropertyString("value", this.m_strPropertyValue);
      xmlNode.createPropertyInt("origin", this.m_PropertyOrigin);
    }
    return xmlNode;
  }
  
  public void setPropertyName(String strPropertyName)
  {
    this.m_strPropertyName = strPropertyName;
  }
  
  public void setPropertyValue(String strPropertyValue)
  {
    this.m_strPropertyValue = strPropertyValue;
  }
  
  public void setPropertyObject(Object propertyObject)
  {
    this.m_PropertyObject = propertyObject;
  }
  
  public void setPropertyOrigin(int origin)
  {
    this.m_PropertyOrigin = origin;
  }
  
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    if (!(o instanceof HYAOLAPProperty)) {
      return false;
    }
    HYAOLAPProperty property = (HYAOLAPProperty)o;
    // Only names are compared; value, origin and attached object play no part.
    return property.getName().equalsIgnoreCase(getName());
  }
  
  public int hashCode()
  {
    String name = getName();
    if (name == null) {
      return 0;
    }
    int h = 0;
    for (int i = 0; i < name.length(); i++) {
      // Each character goes through upper and then lower case so that names equalsIgnoreCase
      // treats as equal hash alike, e.g. "Ab" and "aB" both give 31*97+98 = 3105.
      h = 31 * h + Character.toLowerCase(Character.toUpperCase(name.charAt(i)));
    }
    return h;
  }
  
  public Object clone()
  {
    HYAOLAPProperty result = new HYAOLAPProperty(this.getXMLParserClass());
    result.setPropertyName(this.m_strPropertyName);
    result.setPropertyValue(this.m_strPropertyValue);
    // The copy holds the same attached object reference, since setPropertyObject stores exactly
    // what it is given.
    result.setPropertyObject(this.m_PropertyObject);
    result.setPropertyOrigin(this.m_PropertyOrigin);
    return result;
  }
  
  protected String m_strPropertyName = "";
  protected String m_strPropertyValue = "";
  protected Object m_PropertyObject = null;
  protected int m_PropertyOrigin = 0;
}
