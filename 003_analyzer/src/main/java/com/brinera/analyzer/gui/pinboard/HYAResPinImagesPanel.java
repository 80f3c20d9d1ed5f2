/*
 * English base strings for a pin-images panel's Add, Edit and Delete buttons and its Default
 * label, looked up by key.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinImagesPanel
    extends ListResourceBundle
{
  /**
   * Locale subclasses must reuse these four keys.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "AddBtnText", "Add"
      }
      ,
      {
      "EditBtnText", "Edit"
      }
      ,
      {
      "DeleteBtnText", "Delete"
      }
      ,
      {
      "DefaultText", "Default"
      }
      ,
      };

  public HYAResPinImagesPanel()
  {
  }

  public Object[][] getContents()
  {
    return (contents);
  }
}
