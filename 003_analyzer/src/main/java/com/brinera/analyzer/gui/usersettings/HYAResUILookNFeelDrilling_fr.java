/*
 * French key-to-text pairs for a drilling appearance panel: border titles, radio-button labels and
 * checkbox labels, looked up by key through ListResourceBundle.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeelDrilling_fr extends ListResourceBundle
{
  /**
   * Each row is a key followed by its French text, with accented characters written as Unicode
   * escapes.
   */
  static final Object [][] contents = new String [][]
  {
    {"LNFDrillingBorderTitle", "Apparence : Exploration"},
    {"MethodBorderTitle", "M\u00e9thode"},
    {"LinkingBorderTitle", "Liaison"},
    {"BehaviorBorderTitle", "Comportement"},
    {"Same_GenerationRBtnText", "M\u00eame g\u00e9n\u00e9ration"},
    {"Same_LevelRBtnText", "M\u00eame niveau"},
    {"SiblingsRBtnText", "Fr\u00e8res"},
    {"dimBotRBtnText", "Bas de la dimension"},
    {"descRBtnText", "Descendants"},
    {"nextLevelRBtnText", "Niveau suivant"},
    {"PageLinkCbxText", "Passer les pages"},
    {"filterLinkCbxText", "Passer les filtres"},
    {"AppendRBtnText", "Ajouter aux s\u00e9lections de membres"},
    {"ReplaceRBtnText", "Remplacer les s\u00e9lections de membres"},
  };
  public Object[][] getContents()
  {
    // Returns the shared static array itself, not a copy.
    return contents;
  }

} // end of HYAResUILookNFeelDrilling_fr class
