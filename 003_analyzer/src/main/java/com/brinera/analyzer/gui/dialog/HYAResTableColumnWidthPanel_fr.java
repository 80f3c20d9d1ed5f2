/*
 * French labels for a custom column-width setting and a use-defaults checkbox, looked up by key
 * through ResourceBundle for French locales.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResTableColumnWidthPanel_fr extends ListResourceBundle
{
   static final Object[][] contents = new String[][]
   {
     { "WidthLabel", "Largeur de colonne personnalisée :" },
     { "Use_DefaultsCBText", "Utiliser les valeurs par défaut" }
  };

  public Object[][] getContents()
  {
    return contents;
  }

}// end of HYAResTableColumnWidthPanel_fr
