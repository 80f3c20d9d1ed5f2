/*
 * Default strings for the font chooser panel; ResourceBundle falls back to these keys whenever a
 * locale-specific bundle, such as the _de one, lacks a key.
 */
package com.brinera.analyzer.gui.font;

import java.util.ListResourceBundle;

public class HYAResUIFontChooser
    extends ListResourceBundle
{
  static final Object[][] contents = new String[][] {
    {"Sample_TextLabel", "Sample Text"},
    {"Font_StyleBorderTitle", "Font Style"},
    {"Font_Label", "Font:"},
    {"Size_Label", "Size:"},
    {"ColorBtnText", "Color..."},
    {"BoldCbxText", "Bold"},
    {"ItalicCbxText", "Italic"},
    {"ColorChooserDialog_Title", "Select Color"}
  };

  public Object[][] getContents()
  {
    return contents;
  }
}
