/*
 * German labels for a look-and-feel settings panel, served by key through
 * java.util.ResourceBundle, which picks this class by its _de suffix when the locale is German.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeel_de extends ListResourceBundle 
{
  /**
   * Key and value pairs. Keys are case-sensitive and must match the ones the panel asks for, or
   * the lookup falls through to any parent bundle.
   */
  static final Object[][] contents =
  {
      {"Select_Wallpaper_", "Hintergrundbild auswählen..."},
      {"Look_and_FeelBorderTitle","Erscheinungsbild"},
      {"New_ReportsBorderTitle", "Neue Berichte"},
      {"DisplayBorderTitle", "Anzeige"},
      {"DesktopBorderTitle", "Desktop"},
      {"UseCubeNavCbxText", "Würfel-Navigator verwenden"},
      {"MultiPageCbxText", "Dropdown für mehrere Seiten"},
      {"StatusBarCbxText", "Statusleiste"},
      {"InfoPanelCbxText", "Informationsfenster"},
      {"FilterPanelCbxText", "Filtereinstellungen"},
      {"MainToolbarTxtCbxText", "Textbezeichnungen für die Hauptsymbolleiste"},
      {"MainToolbarCbxText", "Hauptsymbolleiste"},
      {"MainMenuCbxText", "Hauptmenü"},
      {"RepTabsCbxText", "Berichtsregisterkarten"}

  };
    
  public Object[][] getContents ()
  {
    return contents;
  }
}
