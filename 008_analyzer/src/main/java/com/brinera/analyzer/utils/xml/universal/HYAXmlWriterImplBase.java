/*
 * Abstract base for XML writers: subclasses supply the streaming writeDocument and writeNode and
 * name their DOM package, and the base builds on those. It turns streamed output into UTF-8
 * strings or a file. It also tests whether a document's root DOM node comes from the subclass's
 * package.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.IHYAXMLGen;
import com.brinera.analyzer.utils.xml.IHYAXMLNodeGen;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class HYAXmlWriterImplBase implements IHYAXmlWriter {

  public static boolean enabled = false;


  public abstract void writeDocument(OutputStream outstream, IHYAXMLGen doc) throws IOException;

  public abstract void writeNode(OutputStream outstream, IHYAXMLNodeGen doc) throws IOException;

  public String writeNodeToString(IHYAXMLNodeGen doc) {
    String resultantString = null;
    try {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      writeNode(bs, doc);
      // The buffer is decoded as UTF-8, so the string is correct only if writeNode emits UTF-8
      // bytes. Any exception, including one from writeNode, is logged and the method returns null
      // instead of throwing.
      resultantString = bs.toString("UTF8");
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    return resultantString;

  }

  public String writeDocumentToString(IHYAXMLGen doc) {
    String resultantString = null;
    try {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      writeDocument(bs, doc);
      // Same buffering as writeNodeToString: failures are logged and give null.
      resultantString = bs.toString("UTF8");
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    return resultantString;

  }

  public void writeToFile(String fileName, IHYAXMLGen doc) throws IOException {
    if (fileName == null) {
      throw new IllegalArgumentException("Filename cannot be null.");
    }

    File resultantFile = new File(fileName);
    // The stream is opened before the try, so a failed open leaves nothing to close. Once it is
    // open, finally closes it even if writeDocument throws, and that exception still reaches the
    // caller.
    FileOutputStream fileStream = new FileOutputStream(resultantFile);
    try {
      writeDocument(fileStream, doc);
    } finally {
      fileStream.close();
    }
  }

  public abstract String getImplementationPackage();

  /**
   * @param someDocument A document to be tested.
   * @return boolean indicating whether the DOM node of the document's root node is
   * implemented by this parser.
   */
  public boolean isOwnNode(IHYAXMLGen someDocument) {
    boolean result = false;
    if ((someDocument != null) && (someDocument.getRootNode() != null)) {
      // A null document or null root quietly gives false. A root without a DOM node is logged as
      // an error and also gives false.
      if (someDocument.getRootNode().getDomNode() == null) {
        HYAUtil.logError("DOM Node cannot be null", true);
      } else {
        // This is a plain prefix test: with package "a.b", a node class "a.b.dom.Elem" matches,
        // and so does "a.bc.Elem".
        result = someDocument.getRootNode().getDomNode().getClass().getName().startsWith(getImplementationPackage());
      }
    }
    return result;
  }

}
