/*
 * Extends the generic node type with setters that attach a DOM node, its owning document and a
 * node factory.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import org.w3c.dom.Node;

public interface IHYAXmlNode extends IHYAXMLNodeGen {

  public void setDomNode(Node domNode);

  public void setDocument(IHYAXmlDocument document);

  public void setNodeFactory(HYAXmlNodeFactory nodeFactory);


}
