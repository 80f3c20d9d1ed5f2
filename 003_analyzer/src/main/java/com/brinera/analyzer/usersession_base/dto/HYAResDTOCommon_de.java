package com.brinera.analyzer.usersession_base.dto;

import java.util.ListResourceBundle;

public class HYAResDTOCommon_de extends ListResourceBundle
{
   /**
    * German values for the same keys as the base bundle. Non-ASCII letters are written as Unicode
    * escapes, so the source file encoding cannot change them.
    */
   static final Object[][] contents = new String[][]{
      //General Items
      {"GREATER_THAN", "Gr\u00f6\u00dfer als "}, //Greater than
      {"GREATER_THAN_EQUAL", "Gr\u00f6\u00dfer als oder gleich "}, //Greater than or equal to
      {"LESS_THAN", "Kleiner als "}, //Less than
      {"LESS_THAN_EQUAL", "Kleiner als oder gleich  "}, //Less than or equal to
      {"EQUAL", "Gleich  "}, //Equal to
      {"NOT_EQUAL", "Ungleich  "}, //Not equal to
      {"VALUES_ARE", "Werte sind  "}, //Values are
      {"COLORS_ARE", "Farben sind  "}, //"Colors are"
      {"ANY", "beliebige  "}, //"any"
      {"ALL", "alle  "}, //"all"
      {"MEMBERS", "Elemente  "}}; //"members"

   public Object[][] getContents(){ return contents;}

}
