/*
 * Japanese versions of the eleven query error texts, looked up by the same keys as the English
 * base bundle. getBundle uses that base bundle as the fallback for any key missing here. The text
 * is stored as Unicode escapes and read through getContents, like the other bundles in this
 * package.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMQuery_ja extends ListResourceBundle
{
  /**
   * The row-count mismatch entry keeps {0} before {1}, so the header count and then the data count
   * are substituted by argument index. The other entries have no placeholders.
   */
  static final Object[][] contents = new String[][] {
    {"OLAPCube_is_nullErrorMsg", "OLAPCube \u304c NULL \u3067\u3059\u3002"},
    {"OLAPState_is_nullErrorMsg", "OLAPState \u304c NULL \u3067\u3059\u3002"},
    {"No_dimensions_on_rowErrorMsg", "\u884c\u8ef8\u306b\u6b21\u5143\u304c\u3042\u308a\u307e\u305b\u3093\u3002"},
    {"No_dimensions_on_axis_ErrorMsg", "\u5217\u8ef8\u306b\u6b21\u5143\u304c\u3042\u308a\u307e\u305b\u3093\u3002"},
    {"Error_while_executingErrorMsg", "\u30af\u30a8\u30ea\u5b9f\u884c\u3068\u305d\u306e\u30c7\u30fc\u30bf\u306e\u53d6\u5f97\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"Error_parsing_DimSetErrorMsg", "ALE \u30af\u30a8\u30ea\u6587\u5b57\u5217\u3092\u4f5c\u6210\u3059\u308b DimSet \u306e\u89e3\u6790\u4e2d\u306e\u30a8\u30e9\u30fc"},
    {"OLAPData_in_invalidErrorMsg", "OLAPData \u306e\u30b9\u30c6\u30fc\u30c8\u304c\u7121\u52b9\u3067\u3059\u3002"},
    {"OLAPData_missing_rowErrorMsg", "OLAPData \u306e\u884c\u30bb\u30c3\u30c8(\u7d44)\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u3002"},
    {"OLAPData_missingColumnErrorMsg", "OLAPData \u306e\u5217\u30bb\u30c3\u30c8(\u7d44)\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u3002"},
    {"HeaderDataRowCountMismatchErrorMsg", "\u30d8\u30c3\u30c0\u30fc\u884c\u6570({0})\u3068\u30c7\u30fc\u30bf\u884c\u6570({1})\u304c\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002"},
    {"HeaderDataColumnCountMismatchErrorMsg", "\u30d8\u30c3\u30c0\u30fc\u5217\u6570\u3068\u30c7\u30fc\u30bf\u5217\u6570\u304c\u4e00\u81f4\u3057\u307e\u305b\u3093\u3002"}
  };
  /**
   * Hands back the static array, which ListResourceBundle reads into its lookup map on first use.
   * A null key or value there raises NullPointerException, and a repeated key keeps the later
   * row's value.
   */
  public Object[][] getContents() {
    return contents;
  }
}
