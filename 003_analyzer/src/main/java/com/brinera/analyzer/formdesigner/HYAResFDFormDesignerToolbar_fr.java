/*
 * Supplies French toolbar captions and tooltips for the form designer. ResourceBundle.getBundle
 * selects this class for French locales by its _fr suffix and chains it to the unsuffixed bundle
 * as parent. Each key here replaces the default English text for the same key, and any key missing
 * here falls through to that parent, so the key lists of both should be kept in step.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

public class HYAResFDFormDesignerToolbar_fr extends ListResourceBundle {

  /**
   * Keys must match the default bundle's keys exactly, including their inconsistent casing, or the
   * French value is never returned. Several long values are wrapped onto a second line only for
   * layout; each is still a single string. Accented characters such as é and à are stored
   * directly, so the compiler's source encoding must match the file's.
   */
  static final Object[][] contents = new String[][]{
      {"designModeJToggleBtnTooltip",
      "Basculer le mode de prévisualisation"},
      {"designModeJToggleBtnText", "Mode"},
      {"buttonSubscriptionToolBarItemToolTip", "Bouton de sélection"},
      {"buttonSubscriptionToolBarItemText", "Bouton de sélection"},
      {"LabelToolBarItemToolTip", "Description"},
      {"LabelToolBarItemText", "Description"},
      {"Text_AreaToolBarItemTooltip", "Zone de texte"},
      {"TextAreaToolBarItemText", "Zone de texte"},
      {"PanelToolBarItemToolTip", "Panneau"},
      {"PanelToolBarItemText", "Panneau"},
      {"ChartToolBarItemTooltip", "Graphique"},
      {"ChartToolBarItemText", "Graphique"},
      {"SpreadsheetToolBarItemTooltip", "Feuille de calcul"},
      {"SpreadsheetToolBarItemText", "Feuille de calcul"},
      {"PinboardToolBarItemTooltip", "Fond de carte"},
      {"PinboardToolBarItemText", "Fond de carte"},
      {"ImageTooltip", "Image"},
      {"ImageText", "Image"},
      {"Split_PaneToolBarItemTooltip", "Panneau fractionné"},
      {"Split_PaneToolBarItemText", "Panneau fractionné"},
      {"RadioSubscriptionToolBarItemTooltip", "Groupe de boutons radio"},
      {"RadioSubscriptionToolBarItemText", "Groupe de boutons radio"},
      {"ComboBoxSubscriptionToolBarItemTooltip",
      "Zone de liste déroulante"},
      {"ComboBoxSubscriptionToolBarItemText",
      "Zone de liste déroulante"},
      {"TabSubscriptionToolBarItemTooltip", "Groupe d'onglets"},
      {"tabSubscriptionToolBarItemText", "Groupe d'onglets"},
      {"ServicesToolBarItemToolTip", "Services"},
      {"ServicesToolBarItemText", "Services"},
      {"HotspotToolBarItemToolTip", "Zone sensible"},
      {"HotspotToolBarItemText", "Zone sensible"},
      {"HTMLComponentToolBarItemText", "Navigateur HTML"},
      {"HTML_Browser_Tooltip", "Navigateur HTML"},
      {"CheckBoxSubscriptionToolBarItemText",
      "Abonnement case à cocher"},
      {"CheckBoxSubscriptionToolBarItemTooltip",
      "Abonnement case à cocher"},
      {"SliderToolBarItemText", "Curseur"},
      {"SliderSubscriptionToolBarItemTooltip", "Abonnement curseur"}
  };

  /**
   * Returns the static table directly, not a copy; ListResourceBundle reads it once to fill its
   * lookup map.
   */
  public Object[][] getContents() {
    return contents;
  }

}
