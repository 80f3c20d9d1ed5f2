/*
 * Defines how wrapped nodes or whole documents are serialized to strings or to a named file, and
 * how to tell whether a document's DOM nodes come from this writer's parser.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.IOException;

public interface IHYAXmlWriter {

  public String writeNodeToString(IHYAXMLNodeGen doc);

  public String writeDocumentToString(IHYAXMLGen doc);

  public void writeToFile(String fileName, IHYAXMLGen doc) throws IOException;

  public boolean isOwnNode(IHYAXMLGen someDocument);

}
