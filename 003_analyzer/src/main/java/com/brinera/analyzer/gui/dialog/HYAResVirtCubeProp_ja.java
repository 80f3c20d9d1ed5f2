/*
 * Holds the Japanese text for the dialog's keys, which ResourceBundle.getBundle selects for
 * Japanese locales such as ja_JP. A missing key falls back to the parent base bundle's English
 * value.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * getBundle finds this class by the _ja suffix on the base bundle name, so the class name must not
 * change on its own.
 */
public class HYAResVirtCubeProp_ja extends ListResourceBundle
{

static final Object[][] contents = new String[][]
{
	{ "NonNumericColumnErrorMsg", "数値以外の値を含む列を指標次元に追加することはできません。" },
	{ "LookupColumnErrorMsg", "この次元に対して列を選択するまで、デフォルトの検索を選択することはできません。列を選択せずに継続しますか?" },
	{ "UnknownColumnMsg", "以下の列がテーブル {0} 内に見つかりませんでした。\n該当列に対応する次元とメンバは削除されました。" },
	{ "DeleteConfirmMsg", "{0} の削除処理を継続しますか?" },
	{ "CubeString", "新しいキューブの名前" },
	{ "DimensionString", "次元" },
	{ "MeasuresString", "新しい指標の名前" },
	{ "PropString", "プロパティ" },
	{ "CubePropString", "キューブのプロパティ" },
	{ "RelationalCubeName", "リレーショナル キューブ" },
	{ "ColNameString", "列名" },
	{ "MeauresString", "指標" },
	{ "InvalidColumnName", "無効な列名" },
	{ "MemberNameString", "メンバ名" },
	{ "AggregationTypeString", "結合の種類" },
	{ "AddLabel", "追加..." },
	{ "RemoveLabel", "削除..." },
	{ "MeasuresNameString", "指標名" },
	{ "DimensionNameString", "次元名" },
	{ "InvalidDimensionName", "無効な指標次元名" },
	{ "ErrorString", "エラー" },
	{ "DefaultLabel", "デフォルト" },
	{ "ColString", "新しい列" },
	{ "MeaString", "新しい指標" },
	{ "DimString", "新しい次元" },
	{ "VirtualColumnType", "仮想" },
	{ "DefMeasureString", "デフォルトの指標" },
	{ "TextSizeMsg", "テキスト {0} が小さすぎるか大きすぎます。" },
	{ "AggCubeString", "結合キューブ" },
	{ "LookupString",  "検索の編集..." },
	{ "ColumnString", "使用可能な列" },
	{ "Relational_PropertiesDialog_Title", "\u5217\u306e\u5272\u308a\u5f53\u3066" },
	{ "ColumnsErrorMsg",  "列の取得に失敗しました。" },
	{ "UniqueNameMsg", "{0} は一意な {1} の名前ではありません。" },
	{ "DefaultMeasureMsg", "1つの指標メンバのみをデフォルト メンバにできます。{0}の数のメンバにデフォルト プロパティが設定されています。" },
	{ "NoneAggString", "\u306a\u3057" },
	{ "SumAggString", "\u5408\u8a08" },
	{ "AvgAggString", "\u5e73\u5747" },
	{ "CountAggString", "\u500b\u6570" },
	{ "FirstAggString", "\u6700\u521d" },
	{ "LastAggString", "\u6700\u5f8c" },
	{ "MaxAggString", "\u6700\u5927" },
	{ "MinAggString", "\u6700\u5c0f" },
	{ "NewColMenu", "\u65b0\u898f" },
	{ "DelColMenu", "\u524a\u9664..." },
	{ "NewDimMenu", "\u65b0\u898f" },
	{ "DelDimMenu", "\u524a\u9664..." },
	{ "NewMeaMenu", "\u65b0\u898f" },
	{ "DelMeaMenu", "\u524a\u9664..." },
	{ "LeftBorderTitle", "\u6b21\u5143\u304a\u3088\u3073\u6307\u6a19" },
	{ "NameLabel", "名前" },
	{ "Data_TypeLabel", "\u30c7\u30fc\u30bf\u306e\u7a2e\u985e" },
	{ "AggregateLabel", "結合" },
	{ "LookupLabel", "検索" },
	{ "AggLabel", "結合" },
	{ "VirtCubeInfoErrorMsg", "サーバからリレーショナル データベース接続列情報の取得中にエラーが発生しました。" },
	{ "DefaultMembersString", "メンバなし" },
	{ "DimensionText", "次元" },
	{ "Measure_MemberText", "指標メンバ" },
	{ "Choose_a_ColumnListElement", "列の選択" },
	{ "UnAggedMeasureMsg", "キューブが結合されているにもかかわらず、指標 {0} が結合されていません。" },
	{ "AggedMeasureMsg", "キューブが結合されていないにもかかわらず、指標 {0} が {1} です。" },
	{ "Set_Default_Measure", "指標次元にデフォルト メンバを設定してください。" },
	{ "Choose_ColumnDialog_Title", "列の選択" }
  
 
};


/**
 * Returns the contents of this ResourceBundle.
 */

public Object[][] getContents() 
{
	// Returns the shared static array; ListResourceBundle builds the Japanese lookup table from
	// it.
	return contents;
}


};
