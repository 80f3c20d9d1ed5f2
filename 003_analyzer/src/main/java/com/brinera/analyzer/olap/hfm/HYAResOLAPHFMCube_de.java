/*
 * Holds the German translations of the same message keys as the base cube bundle. ResourceBundle
 * selects this class for German locales by its _de suffix. Any key not found here is resolved
 * through the base bundle as parent.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMCube_de extends ListResourceBundle
{
   static final Object[][] contents =  new String[][] {

          { "DimTypeErrorMsg",
            "Fehler beim Abrufen des Dimensionstyps" },

          { "Invalid_dimension_ErrorMsg",
            "Ung\u00fcltige Dimension: " },

          { "No_Dim_Name_ErrorMsg",
            "Kein Dimensionsname angegeben" },

          { "AttributeDimTypeErrorMsg",
            "Fehler beim Abrufen des Attribut-Dimensionstyps" },

          { "AttributeDimMemErrorMsg",
            "Fehler beim Abrufen der Attribut-Dimensionselemente" },

          { "AttributeDimNamesErrorMsg",
            "Fehler beim Abrufen der Attribut-Dimensionsnamen" },

          { "GenerationNamesErrorMsg",
            "Fehler beim Abrufen der Generationsnamen" },

          { "LevelNamesErrorMsg",
            "Fehler beim Abrufen der Ebenennamen" },

          { "EnabledDTSErrorMsg",
            "Fehler beim Abrufen der aktivierten DTS-Typen" },

          { "SubVarNamesErrorMsg",
            "Fehler beim Abrufen der SubVar-Namen" },

          { "SubvarNotFoundErrorMsg",
            "SubVar {0} nicht gefunden." },

          { "No_SubVar_NameErrorMsg",
            "Kein SubVar-Name angegeben" },

          { "Error_getting_UDAsErrorMsg",
            "Fehler beim Abrufen der UDAs" },

          { "UDANotFoundErrorMsg",
            "UDA {0} nicht gefunden. " },

          { "Invalid_request_ErrorMsg",
            "Ung\u00fcltige Anforderung: " }
    };

   /**
    * Returns the shared static array itself, which ListResourceBundle turns into its key table.
    */
   public Object[][] getContents() 
   { 
      return contents; 
   }
}
