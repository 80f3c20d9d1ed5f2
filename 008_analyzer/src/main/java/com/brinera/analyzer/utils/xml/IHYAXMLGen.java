/*
 * Contract for an XML document generator: parse text into a root node or create an empty root,
 * then save it to a file or serialize it.
 */
package com.brinera.analyzer.utils.xml;

public interface IHYAXMLGen {

  public abstract IHYAXMLNodeGen createRootNode (String strRootNodeName);
  
  public abstract IHYAXMLNodeGen getRootNode ();
  
  public abstract Boolean parseXML(String strXML);
  
  public abstract Boolean parseXMLChecked (String strXML, boolean boolValidate);

  public abstract Boolean saveToFile (String strFile);

  public abstract String toString ();

}
