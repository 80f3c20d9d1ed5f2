/*
 * Japanese values for the same keys as HYAResPinDesigner. ResourceBundle.getBundle selects this
 * class for Japanese locales by its _ja suffix, and falls back to the base bundle for any key not
 * listed here.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinDesigner_ja
    extends ListResourceBundle
{
  /**
   * Every value is written entirely as Unicode escapes, so the source stays ASCII and compiles the
   * same under any platform encoding. To edit a value, replace the whole escaped string. Keys must
   * stay identical to the base class, because a misspelled key silently shows the English text
   * instead.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "FileMenuTitle", "\u30d5\u30a1\u30a4\u30eb"
      }
      ,
      {
      "ExitMenuItem", "\u7d42\u4e86"
      }
      ,
      {
      "NewMenuItem", "\u65b0\u898f"
      }
      ,
      {
      "Open_MenuItem", "\u958b\u304f..."
      }
      ,
      {
      "SaveMenuItem", "\u4fdd\u5b58"
      }
      ,
      {
      "Save_As_MenuItem", "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58..."
      }
      ,
      {
      "Pin_ImageBorderTitle", "\u30d4\u30f3\u306e\u753b\u50cf"
      }
      ,
      {
      "Load_BtnText", "\u8aad\u8fbc\u307f..."
      }
      ,
      {
      "Pin_PropertiesBorderTitle", "\u30d4\u30f3\u306e\u30d7\u30ed\u30d1\u30c6\u30a3"
      }
      ,
      {
      "HotspotItem", "\u30db\u30c3\u30c8\u30b9\u30dd\u30c3\u30c8"
      }
      ,
      {
      "Active_ColorItem", "\u30a2\u30af\u30c6\u30a3\u30d6\u306a\u8272"
      }
      ,
      {
      "Save_PinDialog_Title", "\u30d4\u30f3\u306e\u4fdd\u5b58"
      }
      ,
      {
      "Active_ColorLabel", "\u30a2\u30af\u30c6\u30a3\u30d6\u306a\u8272"
      }
      ,
      {
      "Pin_Hot_SpotLabel", "\u30d4\u30f3\u306e\u30db\u30c3\u30c8\u30b9\u30dd\u30c3\u30c8"
      }
      ,
      {
      "Pin_NameLabel", "\u30d4\u30f3\u540d"
      }
      ,
      {
      "ErrorDialog_Title", "\u30a8\u30e9\u30fc"
      }
      ,
      {
      "Select_Active_ColorDialog_Title", "\u30a2\u30af\u30c6\u30a3\u30d6\u306a\u8272\u306e\u9078\u629e"
      }
      ,
      {
      "SpecifyImageMsg", "\u30d4\u30f3\u306e\u753b\u50cf\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
      }
      ,
      {
      "SpecifyNameMsg", "\u30d4\u30f3\u306e\u540d\u524d\u3092\u6307\u5b9a\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002"
      }
      ,
      };

  public HYAResPinDesigner_ja()
  {
  }

  /**
   * Returns the static array without copying it.
   */
  public Object[][] getContents()
  {
    return (contents);
  }
}
