/*
 * German values for the same keys as HYAResPinDesigner. ResourceBundle.getBundle chooses this
 * class for German locales because of its _de suffix, and falls back to the base bundle for any
 * key missing here.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinDesigner_de
    extends ListResourceBundle
{
  /**
   * Non-ASCII letters are written as Unicode escapes, so the source file stays plain ASCII. The
   * trailing comma after the last pair is legal Java.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "FileMenuTitle", "Datei"
      }
      ,
      {
      "ExitMenuItem", "Beenden"
      }
      ,
      {
      "NewMenuItem", "Neu"
      }
      ,
      {
      "Open_MenuItem", "\u00d6ffnen..."
      }
      ,
      {
      "SaveMenuItem", "Speichern"
      }
      ,
      {
      "Save_As_MenuItem", "Speichern unter..."
      }
      ,
      {
      "Pin_ImageBorderTitle", "Pin-Bild"
      }
      ,
      {
      "Load_BtnText", "Laden ..."
      }
      ,
      {
      "Pin_PropertiesBorderTitle", "Pin-Eigenschaften"
      }
      ,
      {
      "HotspotItem", "Hotspot"
      }
      ,
      {
      "Active_ColorItem", "Aktive Farbe"
      }
      ,
      {
      "Save_PinDialog_Title", "Pin speichern"
      }
      ,
      {
      "Active_ColorLabel", "Aktive Farbe"
      }
      ,
      {
      "Pin_Hot_SpotLabel", "Pin-Hotspot"
      }
      ,
      {
      "Pin_NameLabel", "Pin-Name"
      }
      ,
      {
      "ErrorDialog_Title", "Fehler"
      }
      ,
      {
      "Select_Active_ColorDialog_Title", "Aktive Farbe ausw\u00e4hlen"
      }
      ,
      {
      "SpecifyImageMsg", "Pin-Bild muss angegeben werden."
      }
      ,
      {
      "SpecifyNameMsg", "Pin-Name muss angegeben werden."
      }
      ,
      };

  public HYAResPinDesigner_de()
  {
  }

  /**
   * Returns the static array directly.
   */
  public Object[][] getContents()
  {
    return (contents);
  }
}
