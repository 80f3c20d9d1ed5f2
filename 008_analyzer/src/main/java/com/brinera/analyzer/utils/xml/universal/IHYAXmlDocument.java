/*
 * Extends the generic document type with the node factory and the writer that belong to this
 * document.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;

public interface IHYAXmlDocument extends IHYAXMLGen {

  public HYAXmlNodeFactory getNodeFactory();

  public IHYAXmlWriter getWriter();

}
