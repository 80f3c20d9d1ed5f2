/*
 * Supplies Japanese texts for a spreadsheet look-and-feel settings panel as key/text pairs.
 * ResourceBundle.getBundle picks this class for Japanese locales. A key absent here is looked up
 * in the parent bundle of the same base name, and a key found nowhere throws
 * MissingResourceException.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSpreadSettingsPanel_ja extends ListResourceBundle {
	
	/**
	 * Keys must match exactly, so near-twins such as Background_ImageBtnText and
	 * Background_Image_BtnText are separate entries that share one text. The array's runtime type
	 * is String[][], so storing a non-String into it throws ArrayStoreException.
	 */
	static final Object[][] contents = new String[][] {
		{"Select_ColorDialog_Title", "色の選択"},
		{"Background_ImageBtnText", "背景の画像..."},
		{"Look_and_FeelBorderTitle", "画面表示: スプレッドシート"},
		{"DisplayBorderTitle", "表示"},
		{"HeadersBorderTitle", "ヘッダー"},
		{"DataBorderTitle", "データ"},
		{"Column_SizingBorderTitle", "列サイズ"},
		{"TransparentCxText", "透明色"},
		{"GridlinesCxText", "グリッドライン"},
		{"GapsCxText", "分割線"},
		{"BandingCxText", "バンド"},
		{"Stationary_HeadersCxText", "ヘッダーの固定"},
		{"Indent_RowsCxText", "行のインデント"},
		{"Row_TitlesCxText", "行のタイトル"},
		{"Banding_Color_BtnText", "バンドの色..."},
		{"Background_Color_BtnText", "背景色..."},
		{"Background_Image_BtnText", "背景の画像..."},
		{"Cell_Font_BtnText", "セルのフォント..."},
		{"Header_Font_BtnText", "ヘッダーのフォント..."},
		{"Sample_CellLabel", "セルのサンプル"},
		{"Sample_HeaderLabel", "ヘッダーのサンプル"},
		{"Sample_BandingLabel", "バンドのサンプル"},
		{"Align_Text_Label", "テキスト揃え:"},
		{"Align_Values_Label", "値揃え:"},
		{"AutosizeRdText", "自動サイズ調整"},
		{"Variable_widthRdText", "自動調整幅"},
		{"Fixed_width_RdText", "固定幅: "},
		{"Header_BackgroundBtnText", "ヘッダーの背景色..."},
		{"Cell_Background_ColorBtnText", "セルの背景色..."},
		{"Band_ColorBtnText", "バンドの色..."},
		
		{"RowGroupTitle", "行グループの整列"},
		{"RowHeaderTitle", "行ヘッダーの配置"},
		
		{"Cell_FontBtnText", "セルのフォント..."},
		{"Header_FontBtnText", "ヘッダーのフォント..."},
	};

	public Object[][] getContents() {
		return contents;
	}

}
