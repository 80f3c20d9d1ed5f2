/*
 * Japanese strings for the form designer window, chosen by ResourceBundle.getBundle for Japanese
 * locales. Every value is written as Unicode escapes, which the Java compiler turns into
 * characters before parsing, so the file needs no particular source encoding. The keys match the
 * default HYAResFDFormDesignerFrame bundle, which is the parent, and any key left out here would
 * show the English text. Callers see ordinary strings from getString, with no escape handling of
 * their own.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDFormDesignerFrame_ja extends ListResourceBundle {

  /**
   * An edited value must keep each escape as a backslash, u and exactly four hex digits; a
   * malformed escape stops compilation of the whole file. In WelcomeText the {0} placeholder comes
   * before the translated words, which is why the value is built with a MessageFormat index rather
   * than by appending the name after fixed text: formatting with "Report" puts "Report" at the
   * start. Status_Label ends with the same two spaces as the other locales. Long values are
   * wrapped onto a second line but remain a single string.
   */
  static final Object[][] contents = new String[][]{
      {"ApplicationName", "Analyzer \u30ab\u30b9\u30bf\u30e0 \u30ec\u30dd\u30fc\u30c8"},
      {"FileMenuText", "\u30d5\u30a1\u30a4\u30eb"},
      {"EditMenuText", "\u7de8\u96c6"},
      {"UndoMenuText", "\u5143\u306b\u623b\u3059"},
      {"RedoMenuText", "\u7e70\u308a\u8fd4\u3059"},
      {"CutMenuText", "\u5207\u308a\u53d6\u308a"},
      {"CopyMenuText", "\u30b3\u30d4\u30fc"},
      {"PasteMenuText", "\u8cbc\u308a\u4ed8\u3051"},
      {"DeleteMenuText", "\u524a\u9664"},
      {"Select_AllMenuText", "\u3059\u3079\u3066\u9078\u629e"},
      {"Normal_ViewMenuText", "\u6a19\u6e96\u30d3\u30e5\u30fc"},
      {"HelpTooltipText", "\u30d8\u30eb\u30d7"},
      {"HelpMenuText", "\u30d8\u30eb\u30d7"},
      {"HelpAboutTooltipText",
      "\u88fd\u54c1\u306e\u30d0\u30fc\u30b8\u30e7\u30f3\u60c5\u5831\u3092\u8868\u793a\u3057\u307e\u3059\u3002"},
      {"AboutMenuText", "\u30d0\u30fc\u30b8\u30e7\u30f3\u60c5\u5831"},
      {"WelcomeText", "{0} \u3078\u3088\u3046\u3053\u305d"},
      {"Status_Label", "\u30b9\u30c6\u30fc\u30bf\u30b9:  "},
      {"OptionsMenuToolTip", "\u30aa\u30d7\u30b7\u30e7\u30f3\u306e\u5909\u66f4\u307e\u305f\u306f\u8868\u793a"},
      {"OptionsMenuText", "\u30aa\u30d7\u30b7\u30e7\u30f3"},
      {"Load_backgroundToolTip", "\u80cc\u666f\u753b\u50cf\u306e\u8aad\u8fbc\u307f"},
      {"LoadBackgroundText", "\u753b\u50cf\u306e\u8aad\u8fbc\u307f"},
      {"Change_grid_colorBtnToolTip", "\u30b0\u30ea\u30c3\u30c9\u306e\u8272\u306e\u5909\u66f4"},
      {"Choose_Grid_ColorDialog_Title", "\u8272\u306e\u9078\u629e"},
      {"Grid_ColorBtnText", "\u30b0\u30ea\u30c3\u30c9\u306e\u8272"},
      {"gridModeToggleToolTip", "\u80cc\u666f\u30b0\u30ea\u30c3\u30c9\u306e\u5207\u66ff\u3048"},
      {"gridModeToggleText", "\u30b0\u30ea\u30c3\u30c9\u30e2\u30fc\u30c9"},
      {"LookAndFeelMenuToolTipText",
      "\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u306e\u753b\u9762\u8868\u793a\u3092\u5909\u66f4\u3057\u307e\u3059\u3002"},
      {"Look_And_FeelMenuText", "\u753b\u9762\u8868\u793a"},
      {"DefaultMenuText", "\u30c7\u30d5\u30a9\u30eb\u30c8"},
      {"DefaultLookAndFeelMenuTooltipText",
      "\u753b\u9762\u8868\u793a\u3092\u30b7\u30b9\u30c6\u30e0\u306e\u30c7\u30d5\u30a9\u30eb\u30c8\u306b\u8a2d\u5b9a\u3057\u307e\u3059\u3002"},
      {"Save_As_MenuText", "\u540d\u524d\u3092\u4ed8\u3051\u3066\u4fdd\u5b58..."},
      {"SaveMenuText", "\u4fdd\u5b58"},
      {"OpenMenuText", "\u958b\u304f"},
      {"ExitMenuText", "\u7d42\u4e86"}
  };

  /**
   * Returns the same static array on every call; ListResourceBundle reads it once into its lookup
   * table.
   */
  public Object[][] getContents() {
    return contents;
  }

}
