/*
 * German strings for the form designer window, chosen by ResourceBundle.getBundle when the
 * requested locale's language is German. Its keys mirror the default HYAResFDFormDesignerFrame
 * bundle, which is its parent, so a key left out here falls back to the English value and does not
 * raise MissingResourceException. Keys must match the default class character for character.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDFormDesignerFrame_de extends ListResourceBundle {

  /**
   * Umlauts are written as literal characters, so the source must be compiled with an encoding
   * that keeps them, such as UTF-8, unlike the escaped Japanese class. Values split across two
   * lines are still one key and value pair each.
   */
  static final Object[][] contents = new String[][]{
      {"ApplicationName", "Analyzer Benutzerdefinierter Bericht"},
      {"FileMenuText", "Datei"},
      {"EditMenuText", "Bearbeiten"},
      {"UndoMenuText", "Rückgängig"},
      {"RedoMenuText", "Wiederholen"},
      {"CutMenuText", "Ausschneiden"},
      {"CopyMenuText", "Kopieren"},
      {"PasteMenuText", "Einfügen"},
      {"DeleteMenuText", "Löschen"},
      {"Select_AllMenuText", "Alle auswählen"},
      {"Normal_ViewMenuText", "Normalansicht"},
      {"HelpTooltipText", "Hilfe"},
      {"HelpMenuText", "Hilfe"},
      {"HelpAboutTooltipText", "Zeigt Informationen zu diesem Produkt an."},
      {"AboutMenuText", "Info"},
      {"WelcomeText", "Willkommen bei {0}"},
      {"Status_Label", "Status:  "},
      {"OptionsMenuToolTip", "Optionen ändern oder anzeigen"},
      {"OptionsMenuText", "Optionen"},
      {"Load_backgroundToolTip", "Hintergrundbild laden"},
      {"LoadBackgroundText", "Bild laden"},
      {"Change_grid_colorBtnToolTip", "Rasterfarbe ändern"},
      {"Choose_Grid_ColorDialog_Title", "Farbe auswählen"},
      {"Grid_ColorBtnText", "Rasterfarbe"},
      {"gridModeToggleToolTip", "Hintergrundraster ein/aus"},
      {"gridModeToggleText", "Rastermodus"},
      {"LookAndFeelMenuToolTipText",
      "Das Erscheinungsbild dieser Anwendung ändern."},
      {"Look_And_FeelMenuText", "Erscheinungsbild"},
      {"DefaultMenuText", "Standard"},
      {"DefaultLookAndFeelMenuTooltipText",
      "Das Erscheinungsbild auf den Systemstandard setzen."},
      {"Save_As_MenuText", "Speichern unter..."},
      {"SaveMenuText", "Speichern"},
      {"OpenMenuText", "Öffnen"},
      {"ExitMenuText", "Beenden"}
  };

  /**
   * Hands back the same array on every call; because its runtime type is String[][], storing a
   * non-String element in it would throw ArrayStoreException.
   */
  public Object[][] getContents() {
    return contents;
  }

}
