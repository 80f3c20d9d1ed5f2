/*
 * Supplies Japanese display texts for the service dispatcher dialogs, buttons and display-type
 * choices, chosen by ResourceBundle.getBundle for the Japanese locale. ListResourceBundle pulls
 * the pairs from getContents once to fill its lookup table and then answers getString by exact
 * key. Keys not listed fall through to the parent bundle that getBundle links, and a key found in
 * no bundle causes MissingResourceException.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * <B>HYAResFDServiceDispatcher_ja</B> is a ListResourceBundle for the Japanese locale.
*/


public class HYAResFDServiceDispatcher_ja extends  ListResourceBundle 
{

/**
 * Constructs the object <b>HYAResFDServiceDispatcher_ja</b>
 */
	     public HYAResFDServiceDispatcher_ja()    
	{
	}

	 /**
	  * Returns an array containing the contents for the ResourceBundle in the form
	  *  of an array of Object valued keys of the resource bundle.
       *
		  * @return Object[][]: an Object Array of valued key elements of the ResourceBundle.
		  */
	     public Object[][] getContents()   
		 {
		 	  // Hands out the same static table on every call rather than a copy. A null key or
		 	  // value inside it would make ListResourceBundle throw NullPointerException while
		 	  // loading.
		 	  return contents;
		 }

	     /**
	      * Every value is a String, because the array is created as String[][]. Because of that,
	      * getString can cast each entry safely, and putting a non-String into it throws
	      * ArrayStoreException. Keys are case-sensitive, so Change_to_SpreadSheetCboItem and
	      * Change_to_SpreadsheetCboItem are two separate entries.
	      */
	     static final Object[][] contents = new String[][] 
		 {
     	     {"Service_SelectionDialog_Title", "サービスの選択" },
    	     {"TransparencyCheckBoxText", "透明色" },
	    	 {"Change_Display_TypeRadioButtonText", "表示形式の変更" },
	    	 {"OKButtonText", "OK" },
	    	 {"CancelButtonText", "キャンセル" },
	    	 {"Change_to_SpreadSheetCboItem", "スプレッドシートに変更" },
	    	 {"Change_to_ChartCboItem", "チャートに変更" },
	    	 {"Change_to_BarCboItem", "棒グラフに変更" },
	    	 {"Change_to_DefaultCboItem", "デフォルトに変更" },
	    	 {"Change_to_HorizontalCboItem", "横棒グラフに変更" },
	    	 {"Change_to_AreaCboItem", "領域グラフに変更" },
	    	 {"Change_to_LastCboItem", "最後のグラフに変更" },
	    	 {"Change_to_LineCboItem", "折れ線グラフに変更" },
	    	 {"Change_to_MarksCboItem", "丸点グラフに変更" },
	    	 {"Change_to_ParetoCboItem", "パレート図に変更" },
	    	 {"Change_to_PieCboItem", "円グラフに変更" },
	    	 {"Change_to_PinboardCboItem", "ピンボードに変更" },
	    	 {"Choose_Service_TypeBorderTitle", "サービスの種類の選択" },
       	     {"LogoutText", "ログアウト" },
       	     {"nextTabText", "次のタブ" },
       	     {"PrevTabText", "前のタブ" },
       	     {"UserSettingsText", "ユーザ設定" },
       	     {"openText", "レポート マネージャ" },
       	     {"RefreshText", "レポートの再読込み" },
       	     {"PrintText", "印刷" },
       	     {"Jump_to_ViewText", "レポートを開く" },
       	     {"Bad_Edit", "データの変更は、この表示形式には適用できません。" },
       	     {"Error", "エラー" },
       	     {"Open_Report_GroupText", "レポート グループを開く" },
       	     {"Change_to_SpreadsheetCboItem", "スプレッドシートに変更" },
           	 {"Change_to_DefaultChartCboItem", "デフォルトのチャートに変更" },
       	     {"Service_ButtonBorderTitle", "[サービス]ボタンのプロパティ" },
       	     {"CaptionLabel", "キャプション" },
       	     {"Font_ButtonText", "フォント..." },
       	     {"Font_AttributesDialog_Title", "フォントの属性" },
       	     {"ErrorDimBrowser", "次元ブラウザ用の[サービス]ボタンが正しく設定されていません。" },
       	     {"ErrorReportGroup", "レポート グループを開くための[サービス]ボタンが正しく設定されていません。" },
       	     {"ErrorReport", "レポートを開くための[サービス]ボタンが正しく設定されていません。" },
       	     {"imageSelectionButtonText", "画像の選択..." }
		 };

}
