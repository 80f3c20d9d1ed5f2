/*
 * Mutable XML tree node. Attributes live in a Hashtable and children in a list, each created on
 * first set or add, and toString writes the element and its subtree as markup.
 */
package com.brinera.analyzer.utils.general;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

public class XmlElement 
{
  public String name;
  public Hashtable attributes;
  public XmlElement parent;
  public List children;

  public XmlElement() {}
  
  public XmlElement(String name)
  {
  	this.name = name;
  }
 
  public String getName()
  {
  	return name;
  }
  
  public String getAttribute(String name)
  {
  	if(attributes != null && attributes.get(name)!=null)
  		return (String)attributes.get(name);
  	else
  		return null;
  }

  /**
   * A null name is ignored; a null value would make Hashtable.put throw.
   */
  public void setAttribute(String name, String value)
  {
    if(name==null)
    	return;
    	
    if(attributes==null)
    	attributes = new Hashtable();

  	attributes.put(name, value);
  }

  /**
   * The child's parent field is not set here.
   */
  public void addChild(XmlElement child)
  {
    if(children==null)
    	children = new ArrayList();

  	children.add(child);
  }

  /**
   * Attributes appear in Hashtable enumeration order with unescaped values, and an element without
   * children closes itself: element a with x=1 and child b gives <a x="1"><b/></a>.
   */
  public String toString()
  {
  	StringBuffer buffer = new StringBuffer();
  	buffer.append("<");
  	buffer.append(getName());
  	
  	if(attributes != null)
  	{
  		Enumeration keys = attributes.keys();
  		while(keys.hasMoreElements())
  		{
			String key = (String)keys.nextElement();
			
			buffer.append(" ");
			buffer.append(key);
			buffer.append("=\"");
			buffer.append((String)attributes.get(key));
			buffer.append("\"");
  		}
  	}

  	if(children != null)
  	{
  		buffer.append(">");
  		for(int i=0;i<children.size();i++)
  		{
  			XmlElement child = (XmlElement)children.get(i);
  			buffer.append(child.toString());
  		}

		buffer.append("</");
		buffer.append(getName());
		buffer.append(">");
  	}
  	else
  		buffer.append("/>");

	return buffer.toString();
  }

}
