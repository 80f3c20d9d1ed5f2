/*
 * Abstract HYAXMLBase subclass that passes its name, "PropertyData" by default, to the superclass
 * constructor.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.xml.HYAXMLBase;

public abstract class XmlPropertyData  extends HYAXMLBase
{

   public XmlPropertyData() 
   {
      super ("PropertyData");
   }
   
   public XmlPropertyData(String name) 
   {
      super (name);
   }
   
   
}
