/*
 * English base strings for the pin designer's menus, borders, labels, dialog titles and validation
 * messages. As a ListResourceBundle it serves lookups by key from getContents, and the _de, _fr
 * and _ja classes must use the same keys.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinDesigner
    extends ListResourceBundle
{
  /**
   * Key/value pairs. Every value is a String, so getString lookups succeed. A key missing from a
   * locale subclass falls back to this base bundle.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "FileMenuTitle", "File"
      }
      ,
      {
      "ExitMenuItem", "Exit"
      }
      ,
      {
      "NewMenuItem", "New"
      }
      ,
      {
      "Open_MenuItem", "Open..."
      }
      ,
      {
      "SaveMenuItem", "Save"
      }
      ,
      {
      "Save_As_MenuItem", "Save As..."
      }
      ,
      {
      "Pin_ImageBorderTitle", "Pin Image"
      }
      ,
      {
      "Load_BtnText", "Load ..."
      }
      ,
      {
      "Pin_PropertiesBorderTitle", "Pin Properties"
      }
      ,
      {
      "HotspotItem", "Hotspot"
      }
      ,
      {
      "Active_ColorItem", "Active Color"
      }
      ,
      {
      "Save_PinDialog_Title", "Save Pin"
      }
      ,
      {
      "Active_ColorLabel", "Active Color"
      }
      ,
      {
      "Pin_Hot_SpotLabel", "Pin Hot Spot"
      }
      ,
      {
      "Pin_NameLabel", "Pin Name"
      }
      ,
      {
      "ErrorDialog_Title", "Error"
      }
      ,
      {
      "Select_Active_ColorDialog_Title", "Select Active Color"
      }
      ,
      {
      "SpecifyImageMsg", "Pin image must be specified."
      }
      ,
      {
      "SpecifyNameMsg", "Pin name must be specified."
      }
      ,
      };

  public HYAResPinDesigner()
  {
  }

  /**
   * Returns the shared static array itself, not a copy.
   */
  public Object[][] getContents()
  {
    return (contents);
  }
}
