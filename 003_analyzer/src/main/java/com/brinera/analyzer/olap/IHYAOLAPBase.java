/*
 * Root contract that lets objects store and return an XML parser class name as a string.
 */
package com.brinera.analyzer.olap;

public abstract interface IHYAOLAPBase
{
  public abstract void setXMLParserClass(String className);
  
  public abstract String getXMLParserClass();
}
