/*
 * French variant of HYAResPinImagesPanel, chosen by getBundle for French locales through its _fr
 * suffix.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinImagesPanel_fr
    extends ListResourceBundle
{
  /**
   * The accented letter is a Unicode escape.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "AddBtnText", "Ajouter"
      }
      ,
      {
      "EditBtnText", "Modifier"
      }
      ,
      {
      "DeleteBtnText", "Supprimer"
      }
      ,
      {
      "DefaultText", "Par d\u00E9faut"
      }
      ,
      };

  public HYAResPinImagesPanel_fr()
  {
  }

  public Object[][] getContents()
  {
    return (contents);
  }
}
