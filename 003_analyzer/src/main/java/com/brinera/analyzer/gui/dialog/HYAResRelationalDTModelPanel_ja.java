/*
 * Japanese strings for a relational data model panel, served through ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a Japanese locale, calls getContents once and
 * turns the pairs into the map that getString reads.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResRelationalDTModelPanel_ja extends ListResourceBundle {
	static final Object[][] contents;
	static {
		// BTN_MODIFY and BTN_UPDATECOLUMNS map to the ASCII strings ModifyJDBCConnection and
		// UpdateColumns, which equal keys above. getString returns those strings as they are, with
		// no second lookup.
		contents = new String[][] {
				{ "ColumnName", "列名" },
				{ "RelatedDimension", "関連次元" },
				{ "ModifyJDBCConnection", "JDBC 接続の修正" },
				{ "UpdateColumns", "列の更新" },
				{ "ErrorWhileExecutingSQLQuery", "SQL クエリ実行中のエラー" },
				{
						"ErrorWhileRetrievingEssbaseDimensions",
						"Essbase 次元取得中のエラー" },

				{ "LBL_SELECT", "選択" }, { "LBL_FROM", "選択元" },
				{ "LBL_WHERE", "対象" }, { "LBL_ORDERBY", "Order By" },
				{ "LBL_MAXROWS", "返す行の最大数" },
				{ "BTNTIP_MODIFYJDBC", "JDBC 接続の修正パラメータ" },
				{ "BTN_MODIFY", "ModifyJDBCConnection" },
				{ "BTNTIP_UPDATECOLUMNS", "リレーショナル テーブルからの行情報の更新" },
				{ "BTN_UPDATECOLUMNS", "UpdateColumns" },
				{ "CB_APPLYPAGES", "ページを渡す" },
				{ "CBTIP_APPLYPAGES", "ドリル処理の際にページを渡す" },
				{ "CB_APPLYFILTERS", "フィルタを渡す" },
				{ "CBTIP_APPLYFILTERS", "ドリル処理の際にフィルタを渡す" },
				{ "SPNTIP_MAXROWS", "返す行の最大数" },
				{ "TFTIP_ORDERBY", "OrderBy SQL 句" },
				{ "TFTIP_WHERE", "Where SQL 句" },
				{ "TFTIP_FROM", "From SQL 句" },
				{ "TFTIP_SELECT", "Select SQL 句" }, };
	}

	public Object[][] getContents() {
		return contents;
	}
}
