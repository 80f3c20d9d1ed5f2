/*
 * Supplies French text for the dimension, attribute, generation, level, DTS, SubVar, UDA and
 * request error keys that the Japanese cube bundle also defines. ResourceBundle.getBundle selects
 * this class for French locales and reads its table through getContents. A key absent here falls
 * back to any parent bundle that getBundle has chained in; if no bundle has the key, a
 * MissingResourceException is raised.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMCube_fr extends ListResourceBundle
{
  static final Object[][] contents = new String[][] {
    {"DimTypeErrorMsg", "Erreur lors de l'obtention du type de dimension"},
    {"Invalid_dimension_ErrorMsg", "Dimension incorrecte :"},
    {"No_Dim_Name_ErrorMsg", "Aucun nom de dimension sp\u00e9cifi\u00e9"},
    {"AttributeDimTypeErrorMsg", "Erreur lors de l'obtention du type de dimension de l'attribut"},
    {"AttributeDimMemErrorMsg", "Erreur lors de l'obtention des membres de dimension de l'attribut"},
    {"AttributeDimNamesErrorMsg", "Erreur lors de l'obtention des noms de dimension de l'attribut"},
    {"GenerationNamesErrorMsg", "Erreur lors de l'obtention des noms de g\u00e9n\u00e9rations"},
    {"LevelNamesErrorMsg", "Erreur lors de l'obtention des noms de niveaux"},
    {"EnabledDTSErrorMsg", "Erreur lors de l'obtention des types DTS activ\u00e9s"},
    {"SubVarNamesErrorMsg", "Erreur lors de l'obtention des noms de SubVar"},
    {"SubvarNotFoundErrorMsg", "SubVar {0} introuvable."},
    {"No_SubVar_NameErrorMsg", "Aucun nom de SubVar sp\u00e9cifi\u00e9"},
    {"Error_getting_UDAsErrorMsg", "Erreur lors de l'obtention des UDA"},
    {"UDANotFoundErrorMsg", "UDA {0} introuvable."},
    {"Invalid_request_ErrorMsg", "Requ\u00eate incorrecte :"},
  };
  public Object[][] getContents() {
    return contents;
  }
}
