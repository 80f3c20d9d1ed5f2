/*
 * German strings for the font chooser, picked by ResourceBundle for a German locale; it defines
 * the same eight keys as the base bundle, so no lookup falls through to it.
 */
package com.brinera.analyzer.gui.font;

import java.util.ListResourceBundle;

public class HYAResUIFontChooser_de
    extends ListResourceBundle
{
  static final Object[][] contents = new String[][] {
    {"Sample_TextLabel", "Beispieltext"},
    {"Font_StyleBorderTitle", "Schriftartstil"},
    {"Font_Label", "Schriftart:"},
    {"Size_Label", "Größe:"},
    {"ColorBtnText", "Farbe..."},
    {"BoldCbxText", "Fett"},
    {"ItalicCbxText", "Kursiv"},
    {"ColorChooserDialog_Title", "Farbe auswählen"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
