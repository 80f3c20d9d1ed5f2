/*
 * Gives Japanese text for the service button dialog under the same keys as the English base
 * bundle. ResourceBundle.getBundle picks it for a Japanese locale and falls back to the English
 * parent only for keys absent here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * This class maintains the resources for all HYAResServiceDispatcherPanel_jas.
 */
public class HYAResServiceDispatcherPanel_ja extends ListResourceBundle
{		
    /**
     * "Desktop" and "OKButtonText" keep the English wording, so that Latin text shows unchanged in
     * the Japanese interface. The square brackets in values such as "Service_ButtonBorderTitle"
     * are literal characters of the label, and nothing in this class substitutes into them.
     */
    static final Object[][] contents = new String[][]
	{	
	{"Service_SelectionDialog_Title","サービスの選択"},
	{"TransparencyCheckBoxText","透明色"},
	{"Change_Display_TypeRadioButtonText","表示形式の変更"},
	{"OKButtonText","OK"},
	{"CancelButtonText","キャンセル"},
	{"Executable","実行ファイルの起動"},
	{"Text_Label","テキスト ラベルの入力"},
	{"Change_to_SpreadSheetCboItem","スプレッドシートに変更"},
	{"Change_to_ChartCboItem","チャートに変更"},
	{"Change_to_BarCboItem","棒グラフに変更"},
	{"Change_to_DefaultCboItem","デフォルトに変更"},
	{"Change_to_HorizontalCboItem","横棒グラフに変更"},
	{"Change_to_AreaCboItem","領域グラフに変更"},
	{"Change_to_LastCboItem","最後のグラフに変更"},
	{"Change_to_LineCboItem","折れ線グラフに変更"},
	{"Change_to_MarksCboItem","丸点グラフに変更"},
	{"Change_to_ParetoCboItem","パレート図に変更"},
	{"Change_to_PieCboItem","円グラフに変更"},
	{"Change_to_PinboardCboItem","ピンボードに変更"},
	{"Change_to_QuadCboItem","4象限グラフに変更"},
	{"Choose_Service_TypeBorderTitle","サービスの種類の選択"},
	{"Desktop","Desktop"},
	{"Home","ホーム"},
	{"LogoutText","ログオフ"},
	{"nextTabText","次のタブ"},
	{"PrevTabText","前のタブ"},
	{"UserSettingsText","ユーザ設定"},
	{"openText","レポート マネージャ"},
	{"RefreshText","レポートの再読込み"},
	{"PrintCurrentViewText","現在のレポートの印刷"},
	{"PrintText","画面の印刷"},
	{"Jump_to_ViewText","レポートを開く"},
	{"Edit_Data","データの編集"},
	{"Dimension_Browser","次元ブラウザ"},
	{"Open_Report_GroupText","レポート グループを開く"},
	{"Change_to_SpreadsheetCboItem","スプレッドシートに変更"},
	{"Change_to_DefaultChartCboItem","デフォルトのチャートに変更"},
	{"Service_ButtonBorderTitle","[サービス]ボタンのプロパティ"},
	{"CaptionLabel","キャプション"},
	{"Font_ButtonText","フォント..."},
	{"Font_AttributesDialog_Title","フォント プロパティ"},
	{"imageSelectionButtonText","グラフィックの選択..."},
	{"NoDataObjectError","次元ブラウザの[サービス]ボタンを作成するには、'データ オブジェクト'を作成する必要があります。"},
	{"Error","エラー"}
	};	
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// ListResourceBundle reads this array to build its key map the first time a string is
		// requested.
		return contents;
	}
}
