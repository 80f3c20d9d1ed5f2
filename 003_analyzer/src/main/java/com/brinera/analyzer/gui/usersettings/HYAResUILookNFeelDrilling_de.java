package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeelDrilling_de extends ListResourceBundle
{
  /**
   * As in the base bundle, the comma after the last row is permitted and creates no extra entry.
   * Key spelling and case must match exactly, such as dimBotRBtnText, or lookup falls back to
   * English.
   */
  static final Object [][] contents = new String [][]
  {
    {"LNFDrillingBorderTitle", "Erscheinungsbild: Drill-Funktion"},
    {"MethodBorderTitle", "Methode"},
    {"LinkingBorderTitle", "Verkn\u00fcpfungserstellung"},
    {"BehaviorBorderTitle", "Verhalten"},
    {"Same_GenerationRBtnText", "Selbe Generation"},
    {"Same_LevelRBtnText", "Selbe Ebene"},
    {"SiblingsRBtnText", "Gleichgeordnete"},
    {"dimBotRBtnText", "Unterste Dimensionselemente"},
    {"descRBtnText", "Nachfahren"},
    {"nextLevelRBtnText", "N\u00e4chste Ebene"},
    {"PageLinkCbxText", "Seiten \u00fcbergeben"},
    {"filterLinkCbxText", "Filter \u00fcbergeben"},
    {"AppendRBtnText", "Element-Auswahl anf\u00fcgen"},
    {"ReplaceRBtnText", "Element-Auswahl ersetzen"},
  };
  /**
   * ListResourceBundle copies this array into its map on first lookup.
   */
  public Object[][] getContents()
  {
    return contents;
  }

} // end of HYAResUILookNFeelDrilling_de class
