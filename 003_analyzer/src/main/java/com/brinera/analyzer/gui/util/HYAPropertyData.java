/*
 * Abstract base for property data objects serialized through HYAXMLBase; the constructors pass an
 * object name, OBJECTNAME by default, and optionally an XML parser class.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;

/**
 * <p>Title: HYAPropertyData</p>
 *
 * <p>Description: Abstract wrapper class to manage property data object</p>
 */
public abstract class HYAPropertyData
extends HYAXMLBase {
  public static final String OBJECTNAME = "PropertyData";

  public HYAPropertyData() {
    super(OBJECTNAME);
  }

  public HYAPropertyData(String objectName) {
    super(objectName);
  }

  public HYAPropertyData(String objectName, String strXMLParserClass) {
    super(objectName, strXMLParserClass);
  }

  /**
   * Empty hook that subclasses can override to reset their values.
   */
  public void setDefaults() {
  }
}
