package com.brinera.analyzer.olap.common;

import java.util.ListResourceBundle;

public class HYAResOLAPData_ja extends ListResourceBundle {

   /**
   * Pairs of resource name, resource value
   */
   static final Object[][] contents = new String[][] {
  
      {"NoMemOnRowsErrorMsg", "\u30e1\u30f3\u30d0\u304c\u884c\u306b\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002"},
      {"FilterFoundOnRowsErrorMsg", "\u30d5\u30a3\u30eb\u30bf\u5185\u306e\u30e1\u30f3\u30d0\u306e\u307f\u304c\u884c\u306b\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u3002"},
  
   };
   
   //Overriden method from the ListResourceBundle super class
   public Object[][] getContents(){
     return contents;
   }  
}
