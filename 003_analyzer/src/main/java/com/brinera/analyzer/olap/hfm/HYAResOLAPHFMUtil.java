/*
 * English error texts for member-selection helpers: the Select Previous count, dimension and
 * member lookups, and Dynamic Time Series type checks. It is the base bundle that the _de, _fr and
 * _ja Util bundles fall back to.
 */
package com.brinera.analyzer.olap.hfm;

import java.util.ListResourceBundle;

public class HYAResOLAPHFMUtil extends ListResourceBundle
{
  /**
   * MemberNotFoundErrorMsg fills {0} with the member and {1} with the dimension; with the
   * arguments Jan and Period it reads Member Jan not found in dimension Period.
   */
  static final Object[][] contents = new String[][] {
    {"No_count_specifiedErrorMsg", "No count specified for Select Previous selection mode"},
    {"Previous_countNotIntegerErrorMsg", "Previous count specified ({0}) is not an integer"},
    {"DimensionNotFoundErrorMsg", "Dimension {0} not found"},
    {"MemberNotFoundErrorMsg", "Member {0} not found in dimension {1}"},
    {"NoDTSSpecifiedErrorMsg", "No Dynamic Time Series type specified for selection mode"},
    {"DTSNotIntegerErrorMsg", "Dynamic Time Series type ({0}) is not an integer."},
    {"InvalidDTSvalueErrorMsg", "Invalid Dynamic Time Series type value ({0})"}
  };
  public Object[][] getContents() {
    return contents;
  }
}
