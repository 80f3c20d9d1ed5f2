/*
 * Japanese strings for the traffic-lighting dialog, with keys that match the base bundle so
 * ResourceBundle returns this text for Japanese locales.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources for HYAResTrafficLightingDlgPanel
 */
public class HYAResTrafficLightingDlgPanel_ja extends ListResourceBundle
{
  /**
   * The values are plain Unicode string literals, so the source must be compiled with an encoding
   * that keeps these characters intact.
   */
  static final Object[][] contents = new String[][]
  {

     { "confirmRemoveTLMsg", "他の軸にトラフィック ライトが適用されています。適用を解除しますか?" },
     { "Traffic_LightingErrorDialog_Title", "トラフィック ライトのエラー" },
     { "AddBtnText", "追加" },
     { "Remove_AllBtnText", "すべて削除" },
     { "RemoveBtnText", "削除" },
     { "Apply_TrafficBorderTitle", "トラフィック ライトの適用先" },
     { "ComparingBorderTitle", "比較の対象" },
     { "Assign_LimitsBorderTitle", "制限の割当て" },
     { "AppliedBorderTitle", "適用済み" },
     { "AdvancedCBText", "詳細" },
     { "Fixed_DifferencesRBText", "固定差" },
     { "_DifferencesRBText", "% 差異" },
     { "ShowAvailableBtnText", "使用可能な項目を表示" },
     { "UpdateBtnText", "適用" },
     { "vsText", " 対 " },
     { "Fixed_ValueListElement", "固定値" },
     {"Create_Criteria", "条件の作成"},
     {"Traffic_Light_Error", "トラフィック ライトのエラー"},
     {"NoApplySelected", "'適用先'メンバが選択されていません。"},
     {"NoCompareSelected", "'比較対照'メンバが選択されていません。"},
     {"Validation_Error", "確認エラー: トラフィック ライトを適用できませんでした。"}

  };

  /**
   * Returns the same array on each call; ListResourceBundle turns it into its key map once, on the
   * first lookup.
   */
  public java.lang.Object[][] getContents()
  {
    return contents;
  }

}// end of class
