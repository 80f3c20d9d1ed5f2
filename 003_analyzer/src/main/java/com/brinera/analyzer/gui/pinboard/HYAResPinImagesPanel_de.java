/*
 * German variant of HYAResPinImagesPanel, chosen by getBundle for German locales through its _de
 * suffix.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinImagesPanel_de
    extends ListResourceBundle
{
  /**
   * Umlauts are written as Unicode escapes.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "AddBtnText", "Hinzuf\u00fcgen"
      }
      ,
      {
      "EditBtnText", "Bearbeiten"
      }
      ,
      {
      "DeleteBtnText", "L\u00f6schen"
      }
      ,
      {
      "DefaultText", "Standard"
      }
      ,
      };

  public HYAResPinImagesPanel_de()
  {
  }

  public Object[][] getContents()
  {
    return (contents);
  }
}
