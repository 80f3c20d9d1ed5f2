/*
 * Japanese variant, chosen by ResourceBundle for Japanese locales; its two keys mirror the base
 * bundle so lookups resolve.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import java.util.ListResourceBundle;

public class HYAResDisplayData_ja extends ListResourceBundle
{
  static final Object[][] contents = new String[][]
  {
      {"DefaultSelMember", "最初に表示"},
      {"DefaultReplaceText", "N/A"}
  };

  public HYAResDisplayData_ja ()
  {
    super ();
  }
  
  public Object[][] getContents()
  {
    return contents;
  }
}
