/*
 * Japanese variant of the utility error bundle, chosen for Japanese locales. It defines the same
 * seven keys as the base bundle, so these lookups never fall back to the English texts. As in the
 * other variants, the placeholders {0} and {1} stand for the same arguments in the same order, so
 * callers pass one argument list whatever the locale.
 */
package com.brinera.analyzer.olap.adm;

import java.util.ListResourceBundle;

public class HYAResOLAPADMUtil_ja extends ListResourceBundle {
  static final Object[][] contents = new String[][] {

      { "No_count_specifiedErrorMsg",
        "[\u524d\u306e\u9805\u76ee\u306e\u9078\u629e]\u9078\u629e\u30e2\u30fc\u30c9\u306e\u6570\u304c\u6307\u5b9a\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002" },

      { "Previous_countNotIntegerErrorMsg",
        "\u6307\u5b9a\u3055\u308c\u305f\u524d\u306e\u6570({0})\u304c\u6574\u6570\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002" },

      { "DimensionNotFoundErrorMsg",
        "\u6b21\u5143 {0} \u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" },

      { "MemberNotFoundErrorMsg",
        "\u30e1\u30f3\u30d0 {0} \u304c\u6b21\u5143 {1} \u306b\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" },

      { "NoDTSSpecifiedErrorMsg",
        "\u9078\u629e\u30e2\u30fc\u30c9\u306e\u30c0\u30a4\u30ca\u30df\u30c3\u30af\u6642\u7cfb\u5217\u306e\u7a2e\u985e\u304c\u9078\u629e\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002" },

      { "DTSNotIntegerErrorMsg",
        "\u30c0\u30a4\u30ca\u30df\u30c3\u30af\u6642\u7cfb\u5217\u306e\u7a2e\u985e({0})\u304c\u6574\u6570\u3067\u306f\u3042\u308a\u307e\u305b\u3093\u3002" },

      { "InvalidDTSvalueErrorMsg",
        "\u7121\u52b9\u306a\u30c0\u30a4\u30ca\u30df\u30c3\u30af\u6642\u7cfb\u5217\u306e\u7a2e\u985e\u306e\u5024 ({0})" }

      };

  /**
   * The returned array is the static field itself. Changing it after the bundle has loaded its
   * table does not change the messages already looked up.
   */
  public Object[][] getContents() {
    return contents;
  }
}
