/*
 * German variant, chosen by ResourceBundle for German locales; it must keep the same two keys as
 * the base bundle.
 */
package com.brinera.analyzer.usersession_base.usersettings;

import java.util.ListResourceBundle;

public class HYAResDisplayData_de extends ListResourceBundle
{
  static final Object[][] contents = new String[][]
  {
      {"DefaultSelMember", "Erstes anzeigen"},
      {"DefaultReplaceText", "n./v."}
  };

  public HYAResDisplayData_de ()
  {
    super ();
  }
  
  public Object[][] getContents()
  {
    return contents;
  }
}
