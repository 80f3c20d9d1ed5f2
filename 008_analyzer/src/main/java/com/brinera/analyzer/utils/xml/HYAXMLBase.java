/*
 * Base class for objects that read and write themselves as XML through a generator built by
 * reflection. createXMLGen loads the class named by getDocumentClassName and instantiates it with
 * its no-argument constructor. objectFromXML(String) parses text with a fresh generator and passes
 * the root node to objectFromXML(IHYAXMLNodeGen), which subclasses override. objectToXMLNode
 * either adds a child named m_strXMLNodeName under a given parent or starts a new document whose
 * root carries that name, and objectToXMLString serializes that new root.
 */
package com.brinera.analyzer.utils.xml;

import com.brinera.analyzer.utils.exception.StandardException;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.io.Serializable;

public abstract class HYAXMLBase implements IHYAXMLTranslator, Serializable {

  /**
   * Element name this object reads and writes; null after the no-argument constructor unless a
   * subclass sets it.
   */
  protected String m_strXMLNodeName;

  public HYAXMLBase () {
    m_strXMLNodeName = null;
  }

  public HYAXMLBase (String strXMLNodeName) {
    m_strXMLNodeName = strXMLNodeName;
  }

  public static String getDocumentClassName () {
    return "com.brinera.analyzer.utils.xml.universal.HYAXmlDocument";
  }

  public static IHYAXMLGen createXMLGen () throws StandardException {
    if (getDocumentClassName () == null) {
      throw new StandardException (1, 1, false, 23001);
    }

    try {
      // Each call builds a separate generator, so no document is shared between calls; any
      // failure, including a class that is not an IHYAXMLGen, is wrapped in a StandardException.
      return (IHYAXMLGen)Class.forName (getDocumentClassName ()).newInstance ();
    } catch (ClassNotFoundException cnf_exp) {
      throw new StandardException (200, 2, false, cnf_exp.getMessage (), cnf_exp);
    } catch (Exception exp) {
      throw new StandardException (200, 2, false, exp.getMessage (), exp);
    }
  }

  /**
   * Helps in locating correct node when parsing an XML file
   */
  protected IHYAXMLNodeGen findNode (IHYAXMLNodeGen XMLNode, String strNodeName) {
    // Returns XMLNode itself when its name matches, else the matching child that getChildNode
    // finds, else null; a null XMLNode gives null. For example, searching a node named config for
    // populations returns its populations child.
    IHYAXMLNodeGen updatableNode = null;

    if (XMLNode != null) {
      if (XMLNode.getNodeName2().equals(strNodeName)) {
        updatableNode = XMLNode;
      } else {
        IHYAXMLNodeGen populationsNode = XMLNode.getChildNode(strNodeName);
        if (populationsNode != null) {
          if (populationsNode.getNodeName2().equals(strNodeName)) {
            updatableNode = populationsNode;
          }
        }
      }
    }
    return updatableNode;
  }

  protected IHYAXMLNodeGen findNode (IHYAXMLNodeGen XMLNode) {
    return findNode (XMLNode, getXMLNodeName ());
  }

  public String getXMLNodeName () {
    return m_strXMLNodeName;
  }

  public Boolean objectFromXML (String strXML) {
    return objectFromXML (strXML, false);
  }

  public Boolean objectFromXML (String strXML, boolean boolValidate) {
    if (strXML != null) {
      // Null or empty text returns FALSE without creating a parser; a failed parse returns the
      // parser's own result, and a StandardException is logged and gives FALSE.
      if (!strXML.equals ("")) {
        IHYAXMLGen XMLParser = null;

        try {
          XMLParser = HYAXMLBase.createXMLGen ();
          Boolean boolParsed = XMLParser.parseXMLChecked (strXML, boolValidate);
          if (boolParsed.booleanValue() == false) {
            return boolParsed;
          }
          IHYAXMLNodeGen XMLNode = XMLParser.getRootNode ();
          if (XMLNode != null) {
            return objectFromXML (XMLNode);
          } else {
            return Boolean.FALSE;
          }
        } catch (StandardException strExp) {
          HYAUtil.logException (strExp);
        }
      }
    }
    return Boolean.FALSE;
  }

  public Boolean objectFromXML (IHYAXMLNodeGen XMLNode) {
    // The base version reports TRUE for any non-null node and reads nothing from it.
    boolean boolRetVal = false;
    if (XMLNode != null) {
      boolRetVal = true;
    }
    return new Boolean(boolRetVal);
  }

  public String objectToXMLString () {
    IHYAXMLNodeGen xmlNode = objectToXMLNode (null);
    if (xmlNode == null) {
      return "";
    } else {
      return xmlNode.toString ();
    }
  }

  public IHYAXMLNodeGen objectToXMLNode (IHYAXMLNodeGen xmlParentNode) {
    IHYAXMLGen xmlGenerator = null;
    IHYAXMLNodeGen xmlNode = null;
    // With a parent, the new element is appended under it; without one, a new document is created
    // on each call, and null is returned if the generator cannot be made.
    if (xmlParentNode != null) {
      xmlNode = xmlParentNode.addChild (getXMLNodeName ());
    } else {
      try {
        xmlGenerator = HYAXMLBase.createXMLGen ();
      } catch (StandardException strExp) {
        HYAUtil.logException (strExp);
        return xmlNode;
      }

      if (xmlGenerator == null) {
        return xmlNode;
      }
      xmlNode = xmlGenerator.createRootNode (getXMLNodeName ());
    }
    return xmlNode;
  }

}
