/*
 * French variant, chosen by ResourceBundle for French locales; its keys must match the base bundle
 * so lookups resolve.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import java.util.ListResourceBundle;

public class HYAResDisplayData_fr extends ListResourceBundle
{
  static final Object[][] contents = new String[][]
  {
      {"DefaultSelMember", "Afficher le premier"},
      {"DefaultReplaceText", "n/a"}
  };

  public HYAResDisplayData_fr ()
  {
    super ();
  }
  
  public Object[][] getContents()
  {
    return contents;
  }
}
