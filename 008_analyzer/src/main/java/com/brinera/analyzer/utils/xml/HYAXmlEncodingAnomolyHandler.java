/*
 * Holds a pair of encoding names, one in Java form and one in XML form, defaulting to UTF8 and
 * UTF-8; the constructors only record them.
 */
package com.brinera.analyzer.utils.xml;

import java.io.PushbackInputStream;

public class HYAXmlEncodingAnomolyHandler
{
  private String javaEncoding = null;
  private String xmlEncoding = null;
  private PushbackInputStream pushbackStream = null;
  
  private String declaredEncoding = null;

  private int position = 0;

  public HYAXmlEncodingAnomolyHandler()
  {
    this("UTF8", "UTF-8");
  }
  
  public HYAXmlEncodingAnomolyHandler(String javaEncoding, String xmlEncoding)
  {
    this.xmlEncoding = xmlEncoding;
    this.javaEncoding = javaEncoding;
  }
}
