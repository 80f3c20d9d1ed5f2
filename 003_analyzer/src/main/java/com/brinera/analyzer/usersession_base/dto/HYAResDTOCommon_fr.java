/*
 * French variant of the comparison and quantifier phrases, picked by ResourceBundle for a French
 * locale.
 */
package com.brinera.analyzer.usersession_base.dto;

import java.util.ListResourceBundle;

public class HYAResDTOCommon_fr extends ListResourceBundle
{
   /**
    * Keys must match the base bundle exactly; a key missing here falls back to the base bundle's
    * English text.
    */
   static final Object[][] contents = new String[][]{
      //General Items      
      {"GREATER_THAN", "Supérieur à "}, 
      {"GREATER_THAN_EQUAL", "Supérieur ou égal à "}, 
      {"LESS_THAN", "Inférieur à "}, 
      {"LESS_THAN_EQUAL", "Inférieur ou égal à  "}, 
      {"EQUAL", "Egal à  "}, 
      {"NOT_EQUAL", "Différent de  "}, 
      {"VALUES_ARE", "Les valeurs sont  "}, 
      {"COLORS_ARE", "Les couleurs sont  "}, 
      {"ANY", "n'importe lequel  "}, 
      {"ALL", "tous  "}, 
      {"MEMBERS", "membres  "}}; 

   public Object[][] getContents(){ return contents;}

}
