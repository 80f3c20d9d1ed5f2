/*
 * Abstract IHYAOLAPBase implementation that only holds the XML parser class name, through a plain
 * getter and setter.
 */
package com.brinera.analyzer.olap.common;

import com.brinera.analyzer.olap.IHYAOLAPBase;

public abstract class HYAOLAPBase implements IHYAOLAPBase {

  protected String  m_strXMLParserClass;


  public void setXMLParserClass( String strXMLParserClass )
  { m_strXMLParserClass = strXMLParserClass; }

  public String getXMLParserClass()
  { return m_strXMLParserClass; }




}
