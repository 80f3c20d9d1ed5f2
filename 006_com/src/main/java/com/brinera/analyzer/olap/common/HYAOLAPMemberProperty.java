/*
 * Holds one name/value pair for a member and carries it to and from an XML node on top of the base
 * XML class. objectFromXML finds its own node, lets the base class read it first, and only then
 * reads the "name" and "value" attributes, defaulting each to an empty string. objectToXMLNode
 * lets the base class build the node and then adds both attributes. clone copies the two strings
 * into a new instance.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPMemberProperty;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public class HYAOLAPMemberProperty extends HYAOLAPBaseXML
    implements IHYAOLAPMemberProperty, Cloneable
{
    public static final String OBJECTNAME = "MbrProp";
    public static final String XMLTAG_PROPERTYNAME = "name";
    public static final String XMLTAG_PROPERTYVALUE = "value";
    protected String m_strPropertyName = "";
    protected String m_strPropertyValue = "";

    public HYAOLAPMemberProperty()
    {
        super("MbrProp");
    }

    public void destroy()
    {
    }

    public Object clone()
    {
        HYAOLAPMemberProperty memberProp = new HYAOLAPMemberProperty();
        memberProp.setPropertyName(m_strPropertyName);
        memberProp.setPropertyValue(m_strPropertyValue);
        return memberProp;
    }

    public String getName()
    {
        return m_strPropertyName;
    }

    public String getValue()
    {
        return m_strPropertyValue;
    }

    public Boolean objectFromXML(IHYAXMLNodeGen xmlNode)
    {
        IHYAXMLNodeGen thisNode = findXMLNode(xmlNode);
        // When no node is found or the base read fails, FALSE is returned before either field is
        // touched, so the previous name and value stay in place.
        if (thisNode == null || !super.objectFromXML(thisNode).booleanValue())
            return Boolean.FALSE;
        m_strPropertyName = thisNode.getPropertyString("name", "");
        m_strPropertyValue = thisNode.getPropertyString("value", "");
        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlNode)
    {
        IHYAXMLNodeGen thisNode = super.objectToXMLNode(xmlNode);
        if (thisNode != null)
        {
            // Both attributes are written even when empty, so reading the node back yields the
            // same pair.
            thisNode.createPropertyString("name", m_strPropertyName);
            thisNode.createPropertyString("value", m_strPropertyValue);
        }
        return thisNode;
    }

    public void setPropertyName(String strPropertyName)
    {
        m_strPropertyName = strPropertyName;
    }

    public void setPropertyValue(String strPropertyValue)
    {
        m_strPropertyValue = strPropertyValue;
    }
}
