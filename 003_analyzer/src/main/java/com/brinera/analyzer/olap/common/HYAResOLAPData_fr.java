package com.brinera.analyzer.olap.common;

import java.util.ListResourceBundle;

public class HYAResOLAPData_fr extends ListResourceBundle {

   /**
   * Pairs of resource name, resource value
   */
   static final Object[][] contents = new String[][] {
  
      {"NoMemOnRowsErrorMsg", "Aucun membre trouv\u00e9 sur les lignes"},
      {"FilterFoundOnRowsErrorMsg", "Seuls des membres de filtres ont \u00e9t\u00e9 trouv\u00e9s sur les lignes."},
  
   };
   
   //Overriden method from the ListResourceBundle super class
   public Object[][] getContents(){
     return contents;
   }  
}
