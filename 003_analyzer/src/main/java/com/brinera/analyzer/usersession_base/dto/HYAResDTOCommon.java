/*
 * Default text for comparison and quantifier phrases, looked up by key through ListResourceBundle
 * when no locale-specific variant matches.
 */
package com.brinera.analyzer.usersession_base.dto;

import java.util.ListResourceBundle;

public class HYAResDTOCommon extends ListResourceBundle
{
   /**
    * Most values end in one or two trailing spaces, so a caller can append the next word directly;
    * keep them when editing.
    */
   static final Object[][] contents = new String[][]{
      //General Items
      {"GREATER_THAN", "Greater than "},
      {"GREATER_THAN_EQUAL", "Greater than or equal to "},
      {"LESS_THAN", "Less than "},
      {"LESS_THAN_EQUAL", "Less than or equal to  "},
      {"EQUAL", "Equal to  "},
      {"NOT_EQUAL","Not equal to  "},
      {"VALUES_ARE", "Values are  "},
      {"COLORS_ARE", "Colors are  "},
      {"ANY", "any  "},
      {"ALL", "all  "},
      {"MEMBERS", "members  "}};

   public Object[][] getContents(){ return contents;}
}
