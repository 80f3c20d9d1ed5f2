/*
 * Gives IHYAXMLGen a node factory, writer and reader; HYAXmlNode serializes and parses through
 * them.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;

public interface IHYAXmlDocument extends IHYAXMLGen
{

    HYAXmlNodeFactory getNodeFactory();

    IHYAXmlWriter getWriter();

    IHYAXmlReader getReader();

}
