/*
 * French labels for the same look-and-feel settings panel, chosen by ResourceBundle through the
 * _fr suffix for French locales.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeel_fr extends ListResourceBundle 
{
  /**
   * Keys mirror the German bundle one for one and only the values differ. A key left out here is
   * looked up in the parent bundle instead.
   */
  static final Object[][] contents =
  {
      {"Select_Wallpaper_", "Sélectionner un papier-peint..."},
      {"Look_and_FeelBorderTitle","Apparence"},
      {"New_ReportsBorderTitle", "Nouveaux rapports"},
      {"DisplayBorderTitle", "Afficher"},
      {"DesktopBorderTitle", "Bureau"},
      {"UseCubeNavCbxText", "Utiliser l'explorateur de cube"},
      {"MultiPageCbxText", "Liste déroulante multi-pages"},
      {"StatusBarCbxText", "Barre d'état"},
      {"InfoPanelCbxText", "Panneau d'informations"},
      {"FilterPanelCbxText", "Panneau de filtrage"},
      {"MainToolbarTxtCbxText", "Etiquettes de texte de la barre d'outils principale"},
      {"MainToolbarCbxText", "Barre d'outils principale"},
      {"MainMenuCbxText", "Menu principal"},
      {"RepTabsCbxText", "Onglets de rapport"}

  };
    
  public Object[][] getContents ()
  {
    return contents;
  }
}
