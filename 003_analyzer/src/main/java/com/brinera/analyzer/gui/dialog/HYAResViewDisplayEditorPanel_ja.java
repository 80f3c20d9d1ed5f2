/*
 * Japanese labels and error messages for the view display editor, keyed like the base bundle and
 * chosen by ResourceBundle for Japanese locales.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResViewDisplayEditorPanel_ja extends ListResourceBundle
{
   /**
    * Keys stay in English and must be identical to the base bundle's. Only the values are
    * translated, and that includes the leading space of the first entry.
    */
   static final Object[][] contents = new String[][]
   {
     { "New_DataSourceListElement", " <新規データソース>" },
     { "ChartRBtnText", "チャート" },
     { "SpreadsheetRBtnText", "スプレッドシート" },
     { "PinboardRBtnText", "ピンボード" },
     { "AreaCboElement", "領域グラフ" },
     { "BarCboElement", "棒グラフ" },
     { "DefaultCboElement", "デフォルト" },
     { "Horizontal_BarCboElement", "横棒グラフ" },
     { "LineCboElement", "破線" },
     { "MarksCboElement", "丸点グラフ" },
     { "ParetoCboElement", "パレート図" },
     { "LoadingDataErrorMsg", "データの読込み中にエラーが発生しました。" },
     { "CreateOrLoadErrorMsg", "レポートの作成中またはデータの読込み中に"+
        "エラーが発生しました。" },
     { "PieCboElement", "円グラフ" },
     { "QuadCboElement", "4象限グラフ" },
     { "BubbleCboElement", "泡グラフ" },
     { "SplineCboElement", "帯グラフ" },
     { "BoxCboElement", "ボックス" },
     { "CurveAreaCboElement", "曲線領域" }
  };

  public java.lang.Object[][] getContents()
  {
    return contents;
  }

}// end of HYAResViewDisplayEditorPanel_ja
