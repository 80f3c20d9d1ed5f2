/*
 * German text for a custom column-width label and a use-defaults checkbox, which
 * ResourceBundle.getBundle picks for German locales by the _de suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResTableColumnWidthPanel_de extends ListResourceBundle
{
   static final Object[][] contents = new String[][]
   {
     { "WidthLabel", "Benutzerdefinierte Spaltenbreite:" },
     { "Use_DefaultsCBText", "Standards verwenden" }
  };

  public java.lang.Object[][] getContents()
  {
    return contents;
  }

}// end of HYAResTableColumnWidthPanel_de
