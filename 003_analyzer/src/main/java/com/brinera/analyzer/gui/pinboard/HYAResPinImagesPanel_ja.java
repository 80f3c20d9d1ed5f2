/*
 * Japanese variant of HYAResPinImagesPanel, chosen by getBundle for Japanese locales through its
 * _ja suffix.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinImagesPanel_ja
    extends ListResourceBundle
{
  /**
   * All values are Unicode escapes, so the source stays ASCII.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "AddBtnText", "\u8ffd\u52a0"
      }
      ,
      {
      "EditBtnText", "\u7de8\u96c6"
      }
      ,
      {
      "DeleteBtnText", "\u524a\u9664"
      }
      ,
      {
      "DefaultText", "\u30c7\u30d5\u30a9\u30eb\u30c8"
      }
      ,
      };

  public HYAResPinImagesPanel_ja()
  {
  }

  public Object[][] getContents()
  {
    return (contents);
  }
}
