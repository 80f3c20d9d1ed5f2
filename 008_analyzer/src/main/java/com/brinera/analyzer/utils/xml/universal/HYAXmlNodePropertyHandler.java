/*
 * Reads typed values from the attributes of DOM nodes, and writes typed values back as attribute
 * text or child text, using the standard org.w3c.dom API. Every reader goes through one private
 * lookup that returns the raw attribute text or null. Readers fall back to the caller's default
 * when no text is found; the typed readers also fall back when the text is empty or cannot be
 * converted, and they log conversion failures instead of throwing them. Writers turn the value
 * into text (decimal, true/false, or Base64 through Base64Util) and pass it to setAttributeValue,
 * which rejects non-element nodes and null names.
 */
package com.brinera.analyzer.utils.xml.universal;

import com.brinera.analyzer.utils.general.Base64Util;
import com.brinera.analyzer.utils.general.HYAUtil;

import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * All members are static, and the class keeps no instance state.
 */
public class HYAXmlNodePropertyHandler {

  /**
   * Java's text forms of the special double values ("Infinity", "-Infinity", "NaN") are the same
   * text String.valueOf(double) produces in writeDoubleAttribute, so values written there can be
   * matched when read back.
   */
  private static final String positiveInfinityString = String.valueOf(Double.POSITIVE_INFINITY);
  private static final String negativeInfinityString = String.valueOf(Double.NEGATIVE_INFINITY);
  private static final String nanString = String.valueOf(Double.NaN);

  /**
   * Returns the raw text, or null when the name is null, the attribute is absent, or the lookup
   * throws a DOMException, which is logged. An attribute that is present but empty returns "", and
   * callers treat that case separately. The node must be an element, because getAttributes()
   * returns null for other node types and the resulting NullPointerException is not caught.
   */
  private static String readAttribute(String attributeName, Node node) {
    String attributeValue = null;
    if (attributeName == null) {
      // no attribute name, the value stays null.
    } else {
      try {
        Node attrValueNode = node.getAttributes().getNamedItem(attributeName);
        if (attrValueNode != null) {
          attributeValue = attrValueNode.getNodeValue();
        }
      } catch (DOMException e) {
        HYAUtil.logException(e);
      }
    }
    return attributeValue;
  }

  public static String readStringAttribute(
      String attributeName,
      String defaultValue,
      Node node) {

    String value = readAttribute(attributeName, node);
    // Only null triggers the default here; unlike the typed readers, a present but empty attribute
    // is returned as "".
    if (value == null) {
      value = defaultValue;
    }
    return value;
  }

  public static boolean readBooleanAttribute(
      String attributeName,
      boolean defaultValue,
      Node node) {

    String attributeValue = readAttribute(attributeName, node);
    // new Boolean(String) is true only for "true" in any letter case, so "TRUE" gives true while
    // "yes" or "1" gives false rather than the default; only null or "" fall back to the default.
    boolean value = new Boolean(attributeValue).booleanValue();
    if ((attributeValue == null) || attributeValue.equals("")) {
      value = defaultValue;
    }
    return value;
  }

  public static Boolean readBooleanObjectAttribute(
      String attributeName,
      Boolean defaultValue,
      Node node) {

    Boolean value = defaultValue;
    String attributeValue = readAttribute(attributeName, node);
    // The default may be null, which lets a caller tell an absent or empty attribute from an
    // explicit false.
    if ((attributeValue != null) && !attributeValue.equals("")) {
      value = new Boolean(attributeValue);
    }
    return value;
  }

  public static int readIntAttribute(
      String attributeName,
      int defaultValue,
      Node node) {
    String attributeValue = readAttribute(attributeName, node);
    int value = defaultValue;
    if ((attributeValue != null) && !attributeValue.equals("")) {
      try {
        // Malformed or out-of-range text, such as "12px" or "3000000000", throws
        // NumberFormatException, which is logged while the default is kept. Surrounding spaces
        // also fail, because parseInt does not trim.
        value = Integer.parseInt(attributeValue);
      } catch (NumberFormatException nfe) {
        HYAUtil.logException(nfe);
      }
    }
    return value;
  }

  public static Integer readIntegerAttribute(
      String attributeName,
      Integer defaultValue,
      Node node) {

    String attributeValue = readAttribute(attributeName, node);
    Integer value = defaultValue;
    if ((attributeValue != null) && !attributeValue.equals("")) {
      try {
        // The same rules as readIntAttribute apply, but the default may be null, so null comes
        // back when the attribute is missing or bad.
        value = new Integer(attributeValue);
      } catch (NumberFormatException nfe) {
        HYAUtil.logException(nfe);
      }
    }
    return value;
  }

  public static long readLongAttribute(
      String attributeName,
      long defaultValue,
      Node node) {
    String attributeValue = readAttribute(attributeName, node);
    long value = defaultValue;
    if ((attributeValue != null) && !attributeValue.equals("")) {
      try {
        // Values outside the 64-bit range, or text with a decimal point such as "1.5", fail and
        // keep the default.
        value = Long.parseLong(attributeValue);
      } catch (NumberFormatException nfe) {
        HYAUtil.logException(nfe);
      }
    }
    return value;
  }

  public static double readDoubleAttribute(
      String attributeName,
      double defaultValue,
      Node node) {
    double value = defaultValue;
    String attributeValue = readAttribute(attributeName, node);
    if ((attributeValue != null) && !attributeValue.equals("")) {
      try {
        value = Double.parseDouble(attributeValue);
      } catch (NumberFormatException nfe) {
        // A parse failure is compared with the three special spellings before it is logged; text
        // that matches none of them keeps the default.
        if (attributeValue.equals(positiveInfinityString)) {
          value = Double.POSITIVE_INFINITY;
        } else if (attributeValue.equals(negativeInfinityString)) {
          value = Double.NEGATIVE_INFINITY;
        } else if (attributeValue.equals(nanString)) {
          value = Double.NaN;
        } else {
          HYAUtil.logException(nfe);
        }
      }
    }
    return value;
  }

  public static Double readDoubleObjectAttribute(
      String attributeName,
      Double defaultValue,
      Node node) {

    Double value = defaultValue;
    String attributeValue = readAttribute(attributeName, node);
    if ((attributeValue != null) && !attributeValue.equals("")) {
      try {
        value = new Double(attributeValue);
      } catch (NumberFormatException nfe) {
        // This mirrors readDoubleAttribute for a boxed result, so a null default survives a
        // missing or unparsable attribute.
        if (attributeValue.equals(positiveInfinityString)) {
          value = new Double(Double.POSITIVE_INFINITY);
        } else if (attributeValue.equals(negativeInfinityString)) {
          value = new Double(Double.NEGATIVE_INFINITY);
        } else if (attributeValue.equals(nanString)) {
          value = new Double(Double.NaN);
        } else {
          HYAUtil.logException(nfe);
        }
      }
    }
    return value;
  }

  public static byte[] readBytesAttribute(
      String attributeName,
      byte[] defaultValue,
      Node node) {

    String attributeValue = readAttribute(attributeName, node);
    byte[] value = defaultValue;
    if ((attributeValue != null) && !attributeValue.equals("")) {
      try {
        // Any exception from decoding, not only a format error, is logged and the default is
        // returned.
        value = Base64Util.decode(attributeValue);
      } catch (Exception e) {
        HYAUtil.logException(e);
        value = defaultValue;
      }
    }
    return value;
  }

  public static boolean appendTextNode(String textString, Node elementNode)
      throws IllegalArgumentException {

    // A non-element node is treated as a caller error and throws. DOM failures during the append
    // itself are logged and reported as false.
    if ((elementNode.getNodeType() != Node.ELEMENT_NODE)
        || !(elementNode instanceof Element)) {
      throw new IllegalArgumentException("Can only add text nodes to an element node.");
    } else {
      try {
        // The text node is created by the element's own document, because DOM refuses to append a
        // node that belongs to another document.
        Node textNode = elementNode.getOwnerDocument().createTextNode(textString);
        elementNode.appendChild(textNode);
        return true;
      } catch (DOMException e) {
        HYAUtil.logException(e);
        return false;
      }
    }
  }

  public static boolean setAttributeValue(String attributeName,
                                          String attributeValue,
                                          Node element) throws IllegalArgumentException {

    // Returns true on success and throws for a non-element node or a null name. A DOMException,
    // for example from an illegal attribute name, is logged and gives false. An existing attribute
    // with the same name is replaced.
    if ((element.getNodeType() != Node.ELEMENT_NODE)
        || !(element instanceof Element)) {
      throw new IllegalArgumentException("Can only add attributes to an element node.");
    } else if (attributeName == null) {
      throw new IllegalArgumentException("Can only attributes with a non-null name.");
    } else {
      // The instanceof check above guarantees that this cast to Element succeeds.
      try {
        ((Element) element).setAttribute(attributeName, attributeValue);
        return true;
      } catch (DOMException e) {
        HYAUtil.logException(e);
        return false;
      }
    }
  }

  /**
   * Each write helper converts its value to text and maps the IllegalArgumentException from
   * setAttributeValue to a logged false, so callers only ever see true or false.
   */
  public static boolean writeBooleanAttribute(
      String attributeName,
      boolean attributeValue,
      Node element) {

    try {
      return setAttributeValue(attributeName, String.valueOf(attributeValue), element);
    } catch (IllegalArgumentException iae) {
      HYAUtil.logException(iae);
      return false;
    }
  }

  public static boolean writeIntAttribute(
      String attributeName,
      int attributeValue,
      Node element) {

    try {
      return setAttributeValue(attributeName, String.valueOf(attributeValue), element);
    } catch (IllegalArgumentException iae) {
      HYAUtil.logException(iae);
      return false;
    }
  }

  public static boolean writeIntegerAttribute(
      String attributeName,
      Integer attributeValue,
      Node element) {

    try {
      // A null Integer makes toString throw NullPointerException, which is caught and reported as
      // false, the same as a rejected node.
      return setAttributeValue(attributeName, attributeValue.toString(), element);
    } catch (IllegalArgumentException iae) {
      HYAUtil.logException(iae);
      return false;
    } catch (NullPointerException npe) {
      HYAUtil.logException(npe);
      return false;
    }
  }

  public static boolean writeLongAttribute(
      String attributeName,
      long attributeValue,
      Node element) {

    try {
      return setAttributeValue(attributeName, String.valueOf(attributeValue), element);
    } catch (IllegalArgumentException iae) {
      HYAUtil.logException(iae);
      return false;
    }
  }

  public static boolean writeDoubleAttribute(
      String attributeName,
      double attributeValue,
      Node element) {

    try {
      // String.valueOf writes infinities and NaN as "Infinity", "-Infinity" and "NaN", which
      // readDoubleAttribute turns back into the same values.
      return setAttributeValue(attributeName, String.valueOf(attributeValue), element);
    } catch (IllegalArgumentException iae) {
      HYAUtil.logException(iae);
      return false;
    }
  }

  public static boolean writeBytesAttribute(
      String attributeName,
      byte[] attributeValue,
      Node element) {

    try {
      // Catching Exception covers whatever Base64Util.encode may throw, as well as rejected nodes.
      return setAttributeValue(attributeName, Base64Util.encode(attributeValue), element);
    } catch (Exception iae) {
      HYAUtil.logException(iae);
      return false;
    }
  }

}
