/*
 * Supplies the Japanese values for the keys of HYAResVirtCubeLookup, with that base class as the
 * parent for any key not listed here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResVirtCubeLookup_ja extends ListResourceBundle {
    /**
     * {0} in LookupRecordsMsg sits inside the sentence but is filled by index like the other
     * locales. Trailing spaces are kept as written.
     */
    static final Object[][] contents = new String[][] {
		{"Relational_LookupDialog_Title", "リレーショナル検索"},
		{"NoTextMsg", "検索をテストせずに継続しますか?"},
		{"NoLookupErrorMsg", "テストする SQL がありません。"},
		{"LookupErrorMsg", "検索のテストに失敗しました。"},
		{"Lookup_SuccededMsg", "検索に成功しました。  "},
		{"LookupRecordsMsg", "最初の{0}レコードは次のとおりです。"},
		{"TypeBorderTitle", "種類"},
		{"SQLBorderTitle", "SQL"},
		{"TestBorderTitle", "テスト"},
		{"DisableRBtnText", "使用不可"},
		{"DefaultRBtnText", "デフォルト"},
		{"CustomRBtnText", "カスタム"},
		{"Test_LookupBtnText", "テスト検索"},
		{"RetrieveVirtCubeLookupErrorMsg", "サーバ上のリレーショナル データベース接続検索の取得中にエラーが発生しました。"},
		{"_n", "\n"}
    };

    /**
     * Returns the static array itself.
     */
    public Object[][] getContents() {
        return contents;
    }
}
