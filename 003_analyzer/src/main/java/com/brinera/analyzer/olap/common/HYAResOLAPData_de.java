package com.brinera.analyzer.olap.common;

import java.util.ListResourceBundle;

public class HYAResOLAPData_de extends ListResourceBundle {

   /**
   * Pairs of resource name, resource value
   */
   static final Object[][] contents = new String[][] {
   
      {"NoMemOnRowsErrorMsg", "Keine Elemente in Zeilen gefunden"},
      {"FilterFoundOnRowsErrorMsg", "Nur in Zeilen gefundene Elemente filtern"},
   
   };

   //Overriden method from the ListResourceBundle super class
   public Object[][] getContents(){
      return contents;
   }  
}
