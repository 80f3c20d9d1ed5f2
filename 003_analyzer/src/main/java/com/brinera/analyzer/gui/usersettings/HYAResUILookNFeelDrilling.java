/*
 * Supplies English labels for drilling preferences: drill method choices, link options that pass
 * pages or filters, and whether member selections are appended or replaced. It is the base bundle
 * that the _de, _fr and _ja variants fall back to by key.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeelDrilling extends ListResourceBundle
{
  /**
   * The trailing comma after the last row is legal in a Java array initializer and adds no empty
   * element, so the table has exactly fourteen pairs.
   */
  static final Object [][] contents = new String [][]
  {
    {"LNFDrillingBorderTitle", "Look and Feel: Drilling"},
    {"MethodBorderTitle", "Method"},
    {"LinkingBorderTitle", "Linking"},
    {"BehaviorBorderTitle", "Behavior"},
    {"Same_GenerationRBtnText", "Same Generation"},
    {"Same_LevelRBtnText", "Same Level"},
    {"SiblingsRBtnText", "Siblings"},
    {"dimBotRBtnText", "Dim Bottom"},
    {"descRBtnText", "Descendants"},
    {"nextLevelRBtnText", "Next Level"},
    {"PageLinkCbxText", "Pass Pages"},
    {"filterLinkCbxText", "Pass Filters"},
    {"AppendRBtnText", "Append Member Selections"},
    {"ReplaceRBtnText", "Replace Member Selections"},
  };
  /**
   * Returns the shared static table.
   */
  public Object[][] getContents()
  {
    return contents;
  }

} // end of HYAResUILookNFeelDrilling class
