/*
 * Supplies Japanese display text for the form designer toolbar, one tooltip and one label per
 * tool, as a Java resource bundle.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * The _ja suffix on the base name lets ResourceBundle.getBundle choose this class for a Japanese
 * locale; keys absent here are looked up in the parent bundle.
 */
public class HYAResFDFormDesignerToolbar_ja extends ListResourceBundle
{
  /**
   * Lookups match keys exactly and by case, so each spelling here, such as Tooltip versus ToolTip,
   * must stay as callers use it; the array is String[][], so storing a non-String value would
   * throw ArrayStoreException.
   */
  static final Object[][] contents = new String[][]
  {
    {"designModeJToggleBtnTooltip", "プレビューモードの切替え"},
    {"designModeJToggleBtnText", "モード"},
    {"buttonSubscriptionToolBarItemToolTip", "選択ボタン"},
    {"buttonSubscriptionToolBarItemText", "選択ボタン"},
    {"LabelToolBarItemToolTip", "ラベル"},
    {"LabelToolBarItemText", "ラベル"},
    {"Text_AreaToolBarItemTooltip", "テキスト領域"},
    {"TextAreaToolBarItemText", "TextArea"},
    {"PanelToolBarItemToolTip", "パネル"},
    {"PanelToolBarItemText", "パネル"},
    {"ChartToolBarItemTooltip", "チャート"},
    {"ChartToolBarItemText", "チャート"},
    {"SpreadsheetToolBarItemTooltip", "スプレッドシート"},
    {"SpreadsheetToolBarItemText", "スプレッドシート"},
    {"PinboardToolBarItemTooltip", "ピンボード"},
    {"PinboardToolBarItemText", "ピンボード"},
    {"ImageTooltip", "画像"},
    {"ImageText", "画像"},
    {"Split_PaneToolBarItemTooltip", "分割パネル"},
    {"Split_PaneToolBarItemText", "分割パネル"},
    {"RadioSubscriptionToolBarItemTooltip", "ラジオボタン グループ"},
    {"RadioSubscriptionToolBarItemText", "ラジオボタン グループ"},
    {"ComboBoxSubscriptionToolBarItemTooltip", "コンボボックス"},
    {"ComboBoxSubscriptionToolBarItemText", "コンボボックス"},
    {"TabSubscriptionToolBarItemTooltip", "タブグループ"},
    {"tabSubscriptionToolBarItemText", "タブグループ"},
    {"ServicesToolBarItemToolTip", "サービス"},
    {"ServicesToolBarItemText", "サービス"},
    {"HotspotToolBarItemToolTip", "ホットスポット"},
    {"HotspotToolBarItemText", "ホットスポット"},
    {"HTMLComponentToolBarItemText", "HTML ブラウザ"},
    {"HTML_Browser_Tooltip", "HTML ブラウザ"},
    {"CheckBoxSubscriptionToolBarItemText", "チェックボックス"},
    {"CheckBoxSubscriptionToolBarItemTooltip", "チェックボックス"},
    {"SliderToolBarItemText", "スライダ"},
    {"SliderSubscriptionToolBarItemTooltip", "スライダ"},
  };

  /**
   * Returns the shared array itself, which ListResourceBundle reads to build its lookup table.
   */
  public Object[][] getContents()
  {
    return contents;
  }
}
