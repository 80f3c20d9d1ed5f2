/*
 * Describes one OLAP member as a mutable bean with name, alias, dimension and hierarchy names,
 * selection mode and level, plus XML translation through IHYAXMLTranslator.
 */
package com.brinera.analyzer.olap;

import com.brinera.analyzer.utils.xml.IHYAXMLTranslator;

public abstract interface IHYAOLAPMember extends IHYAOLAPBase, IHYAOLAPNamedObject, IHYAXMLTranslator
{
  public abstract boolean equals(Object obj);
  
  public abstract void setName(String name);
  
  public abstract String toString();
  
  public abstract String getAlias();
  
  public abstract void setAlias(String alias);
  
  public abstract String getDimName();
  
  public abstract void setDimName(String dimName);
  
  public abstract String getHierName();
  
  public abstract void setHierName(String hierName);
  
  /**
   * Selection mode and level are boxed Integers, so by their types either can be null.
   */
  public abstract Integer getSelMode();
  
  public abstract void setSelMode(Integer selMode);
  
  public abstract Integer getLevel();
  
  public abstract void setLevel(Integer level);
}
