package com.brinera.analyzer.gui.util;

import java.util.Hashtable;

/**
 * Hashtable that can produce keys not yet present in the table.
 */
public class HYAKeyedTable extends Hashtable {

  public static final String XMLTAG_KEYNAME =  "keyName";

  public HYAKeyedTable() {super();}

  /**
   * Appends increasing numeric suffixes to the base name until a key
   * is found that is not yet contained in this table.
   */
  public String getUniqueKey(String baseName) {

    boolean foundUniqueKey = false;
    int suffix = 0;
    String candidate = baseName;
    while (!foundUniqueKey) {
      // Loops until a candidate is absent from the table. A suffix is always appended, so the
      // result never equals baseName.
      candidate = baseName + Integer.toString(suffix);
      if (this.containsKey(candidate))
        suffix++;
      else
        foundUniqueKey = true;
    }
    return candidate;
  }
}
