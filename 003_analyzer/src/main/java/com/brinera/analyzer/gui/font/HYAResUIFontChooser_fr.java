/*
 * French strings for the font chooser, picked by ResourceBundle for a French locale; each of the
 * base bundle's eight keys is overridden here, including the title of the color dialog.
 */
package com.brinera.analyzer.gui.font;

import java.util.ListResourceBundle;

public class HYAResUIFontChooser_fr
    extends ListResourceBundle
{
  static final Object[][] contents = new String[][] {
    {"Sample_TextLabel", "Texte exemple"},
    {"Font_StyleBorderTitle", "Style de police"},
    {"Font_Label", "Police :"},
    {"Size_Label", "Taille :"},
    {"ColorBtnText", "Couleur..."},
    {"BoldCbxText", "Gras"},
    {"ItalicCbxText", "Italique"},
    {"ColorChooserDialog_Title", "Sélectionner une couleur"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
