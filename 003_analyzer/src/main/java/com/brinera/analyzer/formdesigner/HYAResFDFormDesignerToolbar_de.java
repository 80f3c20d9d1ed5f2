/*
 * Supplies German toolbar captions and tooltips for the form designer. ResourceBundle.getBundle
 * picks this class for German locales by its _de suffix and uses the unsuffixed bundle as its
 * parent. The keys mirror those of the default bundle, so a key left out here resolves to the
 * English text instead of throwing MissingResourceException.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDFormDesignerToolbar_de extends ListResourceBundle {

  /**
   * Every key must match the default bundle's spelling exactly, including case, to override it. A
   * key that differs by even one letter overrides nothing, and the English text still appears.
   * Umlauts are written directly in the source, so the file must be compiled with the encoding it
   * is saved in.
   */
  static final Object[][] contents = new String[][]{
      {"designModeJToggleBtnTooltip", "Vorschaumodus ein/aus"},
      {"designModeJToggleBtnText", "Modus"},
      {"buttonSubscriptionToolBarItemToolTip", "Auswahlschaltfläche"},
      {"buttonSubscriptionToolBarItemText", "Auswahlschaltfläche"},
      {"LabelToolBarItemToolTip", "Beschriftung"},
      {"LabelToolBarItemText", "Beschriftung"},
      {"Text_AreaToolBarItemTooltip", "Textbereich"},
      {"TextAreaToolBarItemText", "Textbereich"},
      {"PanelToolBarItemToolTip", "Fenster"},
      {"PanelToolBarItemText", "Fenster"},
      {"ChartToolBarItemTooltip", "Diagramm"},
      {"ChartToolBarItemText", "Diagramm"},
      {"SpreadsheetToolBarItemTooltip", "Tabelle"},
      {"SpreadsheetToolBarItemText", "Tabelle"},
      {"PinboardToolBarItemTooltip", "Pinboard"},
      {"PinboardToolBarItemText", "Pinboard"},
      {"ImageTooltip", "Bild"},
      {"ImageText", "Bild"},
      {"Split_PaneToolBarItemTooltip", "Geteiltes Fenster"},
      {"Split_PaneToolBarItemText", "Geteiltes Fenster"},
      {"RadioSubscriptionToolBarItemTooltip", "Optionsfeldgruppe"},
      {"RadioSubscriptionToolBarItemText", "Optionsfeldgruppe"},
      {"ComboBoxSubscriptionToolBarItemTooltip", "Kombinationsfeld"},
      {"ComboBoxSubscriptionToolBarItemText", "Kombinationsfeld"},
      {"TabSubscriptionToolBarItemTooltip", "Registerkartengruppe"},
      {"tabSubscriptionToolBarItemText", "Registerkartengruppe"},
      {"ServicesToolBarItemToolTip", "Dienste"},
      {"ServicesToolBarItemText", "Dienste"},
      {"HotspotToolBarItemToolTip", "Hotspot"},
      {"HotspotToolBarItemText", "Hotspot"},
      {"HTMLComponentToolBarItemText", "HTML-Browser"},
      {"HTML_Browser_Tooltip", "HTML-Browser"},
      {"CheckBoxSubscriptionToolBarItemText", "Kontrollkästchen-Abonnement"},
      {"CheckBoxSubscriptionToolBarItemTooltip",
      "Kontrollkästchen-Abonnement"},
      {"SliderToolBarItemText", "Schieberegler"},
      {"SliderSubscriptionToolBarItemTooltip", "Schieberegler-Abonnement"}
  };

  /**
   * Hands back the shared static array. ListResourceBundle builds its lookup map from it only
   * once, on first use, so changing entries after that point has no effect on lookups.
   */
  public Object[][] getContents() {
    return contents;
  }

}
