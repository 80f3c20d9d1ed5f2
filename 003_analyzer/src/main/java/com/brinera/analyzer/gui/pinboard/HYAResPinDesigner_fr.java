/*
 * French values for the same keys as HYAResPinDesigner. ResourceBundle.getBundle selects this
 * class for French locales by its _fr suffix. Keys that are absent here resolve from the base
 * bundle.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinDesigner_fr
    extends ListResourceBundle
{
  /**
   * Accented characters are Unicode escapes, so the file has no encoding dependency. Each key must
   * match the base spelling exactly, or the lookup silently falls back to English.
   */
  static final Object[][] contents = new String[][]
      {
      {
      "FileMenuTitle", "Fichier"
      }
      ,
      {
      "ExitMenuItem", "Quitter"
      }
      ,
      {
      "NewMenuItem", "Nouveau"
      }
      ,
      {
      "Open_MenuItem", "Ouvrir..."
      }
      ,
      {
      "SaveMenuItem", "Enregistrer"
      }
      ,
      {
      "Save_As_MenuItem", "Enregistrer sous..."
      }
      ,
      {
      "Pin_ImageBorderTitle", "Image de la punaise"
      }
      ,
      {
      "Load_BtnText", "Charger..."
      }
      ,
      {
      "Pin_PropertiesBorderTitle", "Propri\u00E9t\u00E9s de la punaise"
      }
      ,
      {
      "HotspotItem", "Zone sensible"
      }
      ,
      {
      "Active_ColorItem", "Couleur active"
      }
      ,
      {
      "Save_PinDialog_Title", "Enregistrer la punaise"
      }
      ,
      {
      "Active_ColorLabel", "Couleur active"
      }
      ,
      {
      "Pin_Hot_SpotLabel", "Zone r\u00E9active de la punaise"
      }
      ,
      {
      "Pin_NameLabel", "Nom de la punaise"
      }
      ,
      {
      "ErrorDialog_Title", "Erreur"
      }
      ,
      {
      "Select_Active_ColorDialog_Title", "S\u00E9lectionner la couleur active"
      }
      ,
      {
      "SpecifyImageMsg", "Une image de punaise doit \u00EAtre sp\u00E9cifi\u00E9e."
      }
      ,
      {
      "SpecifyNameMsg", "Un nom de punaise doit \u00EAtre sp\u00E9cifi\u00E9."
      }
      ,
      };

  public HYAResPinDesigner_fr()
  {
  }

  /**
   * Returns the static array itself, unchanged.
   */
  public Object[][] getContents()
  {
    return (contents);
  }
}
