/*
 * Keeps connection settings as a sorted map of string names to string values and saves and loads
 * them as properties of one XML node. The server and port accessors read and write two fixed keys
 * in that same map, so they show up in the XML like any other property. Because the map is a
 * TreeMap, properties are written out in key order.
 */
package com.brinera.analyzer.olap.msolap;

import com.brinera.analyzer.olap.common.HYAOLAPBaseXML;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.util.Iterator;
import java.util.TreeMap;

public class ConnectInfoProps extends HYAOLAPBaseXML {
    /**
     * Holds every connection property; all accessors and the XML methods share this one map.
     */
    protected TreeMap m_props = null;

    public ConnectInfoProps() {
        super("HYAMSOLAPConnectInfoProps");
        m_props = new TreeMap();
    }

    public ConnectInfoProps(ConnectInfoProps source) {
        super("HYAMSOLAPConnectInfoProps");
        m_props = new TreeMap();
        copyFrom(source);
    }

    /**
     * TreeMap.clone makes a shallow copy, so later puts on either object do not affect the other,
     * though the String values themselves are shared.
     */
    public void copyFrom(ConnectInfoProps source) {
        setProps((TreeMap) source.getProps().clone());
    }

    public String getServer() {
        return (String) m_props.get("TcpIpServer");
    }

    public void setServer(String s) {
        m_props.put("TcpIpServer", s);
    }

    /**
     * Returns -1 both when the port key is absent and when its text does not parse as an int; for
     * example "80a" gives -1.
     */
    public int getPort() {
        try {
            String s = (String) m_props.get("TcpIpPort");
            if (s != null)
                return Integer.parseInt(s);
            else
                return -1;
        } catch (Throwable e) {
            return -1;
        }
    }

    public void setPort(int iPort) {
        m_props.put("TcpIpPort", Integer.toString(iPort));
    }

    /**
     * Properties read from XML are added on top of what the map already holds, so keys not present
     * in the node keep their old values.
     */
    public Boolean objectFromXML(IHYAXMLNodeGen xmlnodegen) {
        xmlnodegen = findXMLNode(xmlnodegen);
        if (xmlnodegen == null) return Boolean.FALSE;
        if (!super.objectFromXML(xmlnodegen)) return Boolean.FALSE;
        String propertyNames[] = xmlnodegen.getProperties();
        String name = null;
        String value = null;
        for (int j = 0; j < propertyNames.length; j++) {
            name = propertyNames[j];
            value = xmlnodegen.getPropertyString(name, (String) null);
            m_props.put(name, value);
        }

        return Boolean.TRUE;
    }

    public IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen xmlnodegen) {
        xmlnodegen = super.objectToXMLNode(xmlnodegen);
        if (xmlnodegen == null)
            return xmlnodegen;
        for (Iterator iterator = m_props.entrySet().iterator(); iterator.hasNext(); ) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            xmlnodegen.createPropertyString((String) entry.getKey(), (String) entry.getValue());
        }

        return xmlnodegen;
    }

    public TreeMap getProps() {
        return m_props;
    }

    /**
     * Stores the given map itself, not a copy, so later changes by the caller show through here.
     */
    public void setProps(TreeMap treemap) {
        m_props = treemap;
    }
}
