/*
 * Parses XML into the library's node wrappers using JAXP DOM. The constructor builds one
 * validating and one non-validating DocumentBuilder, both with external entities and external DTD
 * loading turned off, and getBuilder picks between them by flag. The read overloads parse a stream
 * or a UTF-8 encoded string, take the root element and wrap it through the given document's node
 * factory. readEmpty instead creates a new document holding one named element. Failures are logged
 * and return null, and the two-argument reads never validate.
 */
package com.brinera.analyzer.utils.xml.universal.jaxp10;

import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.universal.IHYAXmlDocument;
import com.brinera.analyzer.utils.xml.universal.IHYAXmlNode;
import com.brinera.analyzer.utils.xml.universal.IHYAXmlReader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class JaxpXmlReader implements IHYAXmlReader {

  /**
   * Both builders are created once in the constructor and reused by every read on this instance.
   */
  DocumentBuilder nonValidatingBuilder = null;
  DocumentBuilder validatingBuilder = null;

  public JaxpXmlReader() {
    try {
      DocumentBuilderFactory npdBuilderFactory = DocumentBuilderFactory.newInstance();
      npdBuilderFactory.setValidating(false);
      disableExternalEntities(npdBuilderFactory);
      nonValidatingBuilder = npdBuilderFactory.newDocumentBuilder();
      DocumentBuilderFactory pdBuilderFactory = DocumentBuilderFactory.newInstance();
      pdBuilderFactory.setValidating(true);
      disableExternalEntities(pdBuilderFactory);
      validatingBuilder = pdBuilderFactory.newDocumentBuilder();
    } catch (Exception e) {
      HYAUtil.logException(e);
      // If building either builder fails, the reader is never constructed, so a live instance has
      // neither builder null.
      throw new IllegalStateException("Could not create JAXP parsers.");
    }
  }

  // External entities and external DTDs are not loaded; features a parser lacks are skipped.
  private static void disableExternalEntities(DocumentBuilderFactory factory) {
    try {
      // Each feature gets its own try, so a parser lacking one feature still receives the ones
      // after it.
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
    } catch (ParserConfigurationException e) {
      // feature not supported by this parser
    }
    try {
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    } catch (ParserConfigurationException e) {
      // feature not supported by this parser
    }
    try {
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    } catch (ParserConfigurationException e) {
      // feature not supported by this parser
    }
  }

  protected DocumentBuilder getBuilder(boolean shouldValidate) {
    if (shouldValidate) {
      return validatingBuilder;
    } else {
      return nonValidatingBuilder;
    }
  }

  public IHYAXmlNode read(InputStream is,
                                 boolean shouldValidate,
                                 IHYAXmlDocument document) {
    IHYAXmlNode resultantNode = null;
    try {
      // Exceptions from parsing, from a null stream or document, or from the node factory are
      // caught and logged, so the caller gets null.
      Document doc = getBuilder(shouldValidate).parse(is);
      Element rootElem = doc.getDocumentElement();
      resultantNode = document.getNodeFactory().createNode(rootElem,
                                                                         document);
    } catch (Exception e) {
      HYAUtil.logException(e);
    }
    return resultantNode;

  }

  public IHYAXmlNode read(String inputString,
                                    boolean shouldValidate,
                                    IHYAXmlDocument document) {
    try {
      // The string is encoded to UTF-8 bytes and passed to the stream overload. A null inputString
      // throws NullPointerException here, and that exception is not caught.
      return read(new ByteArrayInputStream(inputString.getBytes("UTF8")),
                         shouldValidate,
                         document);
    } catch (UnsupportedEncodingException e) {
      HYAUtil.logException(e);
      return null;
    }
  }

  public IHYAXmlNode readEmpty(String nodeName,
                                     IHYAXmlDocument document) {

    IHYAXmlNode resultantNode = null;
    try {
      // The non-validating builder serves here only to create a new empty document; nothing is
      // parsed.
      Document doc = getBuilder(false).newDocument();
      // An invalid XML element name makes createElement throw a DOMException, which is logged, and
      // null is returned.
      Element elem = doc.createElement(nodeName);
      doc.appendChild(elem);
      resultantNode = document.getNodeFactory().createNode(elem,
                                                                         document);
    } catch (DOMException e) {
      HYAUtil.logException(e);
    }
    return resultantNode;

  }

  public IHYAXmlNode read(String inputString, IHYAXmlDocument document) {
    // Both two-argument overloads pass false, so they always parse without validation.
    return read(inputString, false, document);
  }

  public IHYAXmlNode read(InputStream is, IHYAXmlDocument document) {
    return read(is, false, document);
  }

}
