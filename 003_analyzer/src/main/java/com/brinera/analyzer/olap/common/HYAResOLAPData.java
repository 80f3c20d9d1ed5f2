package com.brinera.analyzer.olap.common;

import java.util.ListResourceBundle;

public class HYAResOLAPData extends ListResourceBundle {

   /**
   * Pairs of resource name, resource value
   */
   static final Object[][] contents = new String[][] {
  
      {"NoMemOnRowsErrorMsg", "No members found on Rows"},
      {"FilterFoundOnRowsErrorMsg", "Only filter members found on Rows"},
  
   };
   
   //Overriden method from the ListResourceBundle super class
   public Object[][] getContents(){
     return contents;
   }  
}
