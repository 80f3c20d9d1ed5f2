/*
 * English messages for utility errors, such as a missing previous-count, unknown dimensions or
 * members, and bad Dynamic Time Series types. As the bundle with no locale suffix, it is the
 * parent that locale bundles fall back to for any key they lack.
 */
package com.brinera.analyzer.olap.adm;

import java.util.ListResourceBundle;

public class HYAResOLAPADMUtil extends ListResourceBundle {
  /**
   * Keys must match those in the locale variants, because lookups are by exact key.
   */
  static final Object[][] contents = new String[][] {

      { "No_count_specifiedErrorMsg",
        "No count specified for Select Previous selection mode" },

      { "Previous_countNotIntegerErrorMsg",
        "Previous count specified ({0}) is not an integer" },

      { "DimensionNotFoundErrorMsg",
        "Dimension {0} not found" },

      { "MemberNotFoundErrorMsg",
        "Member {0} not found in dimension {1}" },

      { "NoDTSSpecifiedErrorMsg",
        "No Dynamic Time Series type specified for selection mode" },

      { "DTSNotIntegerErrorMsg",
        "Dynamic Time Series type ({0}) is not an integer." },

      { "InvalidDTSvalueErrorMsg",
        "Invalid Dynamic Time Series type value ({0})" }

      };

  public Object[][] getContents() {
    return contents;
  }
}
