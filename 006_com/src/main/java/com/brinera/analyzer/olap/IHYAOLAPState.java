/*
 * Describes a named OLAP view state that translates to and from XML and holds a dimension set, a
 * cube name and string properties. Its typed property getters take their default as a String,
 * which matches the string DEFAULT_ constants in IHYAOLAPTypes.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.olap.common.HYAOLAPDimSet;
import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public interface IHYAOLAPState
    extends IHYAOLAPBase,
    IHYAOLAPNamedObject,
    IHYAXMLTranslator
{
  public void setName(String pName);

  public HYAOLAPDimSet getDimSet();

  public void setCubeName(String pName);

  public String getCubeName();

  public void setProperty(String pName, String pValue);

  public Boolean getPropertyAsBoolean(String pName, String pDefault);

  public Integer getPropertyAsInt(String pName, String pDefault);

  public String getProperty(String pName, String pDefault);

  public void removeProperty(String pName);

}
