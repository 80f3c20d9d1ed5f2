/*
 * Base bundle that ResourceBundle falls back to when no locale variant matches; gives the English
 * texts for DefaultSelMember and DefaultReplaceText.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import java.util.ListResourceBundle;

public class HYAResDisplayData extends ListResourceBundle
{
  static final Object[][] contents = new String[][]
  {
      {"DefaultSelMember", "Show First"},
      {"DefaultReplaceText", "n/a"}
  };

  public HYAResDisplayData ()
  {
    super ();
  }
  
  public Object[][] getContents()
  {
    return contents;
  }
}
