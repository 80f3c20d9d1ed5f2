/*
 * Supplies English error-message texts as a ListResourceBundle, keyed by message identifiers for
 * dimension, attribute-dimension, generation, level, DTS, SubVar and UDA lookups. Java's
 * ResourceBundle lookup uses this base bundle when no locale-specific bundle matches, and it acts
 * as the parent of the German bundle.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMCube extends ListResourceBundle
{
   /**
    * Each row pairs a lookup key with its text. Texts containing {0} are MessageFormat patterns
    * that take one argument, and texts ending in ": " leave room for a value after them.
    */
   static final Object[][] contents =  new String[][] {

          { "DimTypeErrorMsg",
            "Error getting Dim Type" },

          { "Invalid_dimension_ErrorMsg",
            "Invalid dimension: " },

          { "No_Dim_Name_ErrorMsg",
            "No Dim Name Specified" },

          { "AttributeDimTypeErrorMsg",
            "Error getting Attribute Dim Type" },

          { "AttributeDimMemErrorMsg",
            "Error getting Attribute Dim Members" },

          { "AttributeDimNamesErrorMsg",
            "Error getting Attribute Dim Names" },

          { "GenerationNamesErrorMsg",
            "Error getting Generation Names" },

          { "LevelNamesErrorMsg",
            "Error getting Level Names" },

          { "EnabledDTSErrorMsg",
            "Error getting Enabled DTS Types" },

          { "SubVarNamesErrorMsg",
            "Error getting SubVar Names" },

          { "SubvarNotFoundErrorMsg",
            "SubVar {0} not found." },

          { "No_SubVar_NameErrorMsg",
            "No SubVar Name Specified" },

          { "Error_getting_UDAsErrorMsg",
            "Error getting UDAs" },

          { "UDANotFoundErrorMsg",
            "UDA {0} not found. " },

          { "Invalid_request_ErrorMsg",
            "Invalid request: " }
    };

   /**
    * ListResourceBundle calls this to build its key table. The shared static array is returned
    * itself, not a copy.
    */
   public Object[][] getContents() 
   { 
      return contents; 
   }
}
