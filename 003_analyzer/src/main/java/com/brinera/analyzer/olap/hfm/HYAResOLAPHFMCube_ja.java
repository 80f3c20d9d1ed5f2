/*
 * Supplies Japanese text for the same fifteen cube error keys as the French cube bundle, and
 * getBundle chooses it for Japanese locales. ListResourceBundle calls getContents to build its key
 * lookup, so each key string must match exactly what callers pass to getString, including case and
 * underscores.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMCube_ja extends ListResourceBundle
{
  /**
   * All text values are Unicode escapes, which the compiler turns into characters, so the file
   * compiles without a Japanese source encoding. The two NotFound entries keep the {0} placeholder
   * for the missing name. Two entries end in a colon and space with no placeholder, so any detail
   * has to be concatenated after them.
   */
  static final Object[][] contents = new String[][] {
    {"DimTypeErrorMsg", "\u6b21\u5143\u30bf\u30a4\u30d7\u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"Invalid_dimension_ErrorMsg", "\u7121\u52b9\u306a\u6b21\u5143: "},
    {"No_Dim_Name_ErrorMsg", "\u6b21\u5143\u540d\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"},
    {"AttributeDimTypeErrorMsg", "\u5c5e\u6027\u6b21\u5143\u30bf\u30a4\u30d7\u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"AttributeDimMemErrorMsg", "\u5c5e\u6027\u6b21\u5143\u30e1\u30f3\u30d0\u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"AttributeDimNamesErrorMsg", "\u5c5e\u6027\u6b21\u5143\u540d\u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"GenerationNamesErrorMsg", "\u4e16\u4ee3\u540d\u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"LevelNamesErrorMsg", "\u30ec\u30d9\u30eb\u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"EnabledDTSErrorMsg", "\u4f7f\u7528\u53ef\u80fd DTS \u30bf\u30a4\u30d7\u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"SubVarNamesErrorMsg", "SubVar \u540d\u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"SubvarNotFoundErrorMsg", "SubVar {0} \u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002"},
    {"No_SubVar_NameErrorMsg", "SubVar \u540d\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002"},
    {"Error_getting_UDAsErrorMsg", "UDA \u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"UDANotFoundErrorMsg", "UDA {0} \u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002"},
    {"Invalid_request_ErrorMsg", "\u7121\u52b9\u306a\u30ea\u30af\u30a8\u30b9\u30c8: "},
  };
  /**
   * Returns the shared static table itself rather than a copy, and ListResourceBundle reads it
   * into its lookup when the first lookup happens.
   */
  public Object[][] getContents() {
    return contents;
  }
}
