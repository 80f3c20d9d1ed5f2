/*
 * Defines how XML text becomes a wrapped root node within a given document, with optional
 * validation, and how to create a document holding one empty named element.
 */
package com.brinera.analyzer.utils.xml.universal;

import org.xml.sax.SAXException;

public interface IHYAXmlReader {

  public IHYAXmlNode parseXmlString(String inputStream,
                                    boolean validate,
                                    IHYAXmlDocument document)
      throws SAXException, IllegalArgumentException;

  public IHYAXmlNode createEmptyNode(String nodeName,
                                     IHYAXmlDocument document)
      throws IllegalArgumentException;

}
