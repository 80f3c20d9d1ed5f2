/*
 * Contract for objects that load themselves from an XML node and write themselves beneath a parent
 * node.
 */
package com.brinera.analyzer.interop;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

public interface IopObject
{
    public abstract Boolean objectFromXML(IHYAXMLNodeGen ihyaxmlnodegen);

    public abstract IHYAXMLNodeGen objectToXMLNode(IHYAXMLNodeGen ihyaxmlnodegen);
}
