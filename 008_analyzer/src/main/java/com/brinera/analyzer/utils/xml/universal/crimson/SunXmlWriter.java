/*
 * Serializes either a single wrapped element or a whole document through the com.sun.xml tree
 * classes, writing UTF-8 text to a caller's stream. Null arguments are rejected with
 * IllegalArgumentException before anything is written.
 */
package com.brinera.analyzer.utils.xml.universal.crimson;

import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;
import com.brinera.analyzer.utils.xml.universal.HYAXmlWriterImplBase;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class SunXmlWriter extends HYAXmlWriterImplBase {

    public void write(OutputStream outstream,
                          IHYAXMLNodeGen node) throws IOException {

    if (outstream == null) {
      throw new IllegalArgumentException("OutputStream cannot be null.");
    } else if (node == null) {
      throw new IllegalArgumentException("Document cannot be null.");
    } else if (node.getNode() == null) {
      throw new IllegalArgumentException("Document Node cannot be null.");
    } else {
      OutputStreamWriter w = null;
      // The writer closes the caller's stream below as well, so nothing more can be written to it
      // after this call.
      w =  new OutputStreamWriter(outstream, "UTF8");
      ((ElementNode)node.getNode()).write(w);
      w.flush();
      w.close();
    }

  }

  public void write(OutputStream outstream,
                            IHYAXMLGen doc) throws IOException {

    if (outstream == null) {
      throw new IllegalArgumentException("OutputStream cannot be null.");
    } else if (doc == null) {
      throw new IllegalArgumentException("Document cannot be null.");
    } else if (doc.getRoot() == null) {
      throw new IllegalArgumentException("Document Node cannot be null.");
    } else {
      OutputStreamWriter w = null;
      w =  new OutputStreamWriter(outstream, "UTF8");
      // The whole owner document is written, not just the root element, and it must be that
      // library's XmlDocument.
      XmlDocument sunDoc = (XmlDocument)doc.getRoot().getNode()
          .getOwnerDocument();
      System.out.println("Document: " + doc.getRoot().getNode().toString());
      // The declared encoding "UTF-8" matches the UTF8 charset of the writer, so the XML
      // declaration agrees with the bytes.
      sunDoc.write(w, "UTF-8");
      w.flush();
      w.close();
    }

  }

  /**
   * Returns the package prefix of the DOM classes this writer handles.
   */
  public String getParserPackage() {
    return "com.sun.xml";
  }

}
