/*
 * Supplies the Japanese text for the SQL cube's messages and labels as a ListResourceBundle, so
 * ResourceBundle lookups under a Japanese locale resolve these keys to these strings. Entries
 * containing {0} or {1} are MessageFormat patterns that take a detail such as an error text.
 */
package com.brinera.analyzer.olap.sql;

import java.util.ListResourceBundle;

/**
 *  This is a simple Japanese string table.
 */
public class HYAResOLAPSQLCube_ja extends ListResourceBundle {

    /**
     * Each row pairs a lookup key with its text. Keys must match those of the base bundle, because
     * ResourceBundle falls back to the parent for any key missing here.
     */
    static final Object[][] contents = new String[][] {
      {"Invalid_DimMsg",		"無効な次元: {0}"},
      {"ConnectionErrorMsg",		"接続を作成できません。\n{0}"},
      {"ArchiverErrorMsg",		"アーカイブを作成できません。"},
      {"LookupErrorMsg",		"ルックアップを確認できません。\n{0}"},
      {"ColumnQueryErrorMsg",		"列のクエリを実行できません。\n{0}"},
      {"ColumnsErrorMsg",		"列を取得できません。\n{0}"},
      {"MetadataErrorMsg",		"メタデータを取得できません。\n{0}"},
      {"InformationErrorMsg",		"情報を取得できません。\n{0}"},
      {"TablesErrorMsg",		"テーブルを取得できません。\n{0}"},
      {"PropertiesErrorMsg",		"{0} のプロパティを取得できません。\n{1}"},
      {"2ColumnsReqErrorMsg",		"ルックアップには列が少なくとも2列必要です。"},
      {"FalseTxt",			"FALSE"},
      {"TrueTxt",			"TRUE"},
      {"OracleErrorMsg",		"テストの結果、8.1.5以降の Oracle では特定の関数をサポートしていないことが判明しました。\n"},
      {"DriverErrorMsg",		"使用している次のドライバが適切かどうか確認してください。\n"},
      {"Database_Name",			"データベース名: "},
      {"Database_Version",		"データベースのバージョン: "},
      {"Driver_Name",			"ドライバ名: "},
      {"Driver_Version",		"ドライバのバージョン: "},
      {"Maximum_Connections",		"最大接続数: "},
      {"User_Name",			"ユーザ名: "},
      {"Exceed_Max_Rows",		"リレーショナル クエリの列/行が最大サイズを越えます。"},
      {"InvalidConnectString",		"無効な接続文字列。URL、ユーザ名、およびパスワードが必要です。"},
      {"ErrorGetConnect",		"データベース接続取得エラー"}
    };

    /**
     * Returns the shared array itself; ListResourceBundle reads it when it builds its lookup
     * table.
     */
    public Object[][] getContents() {
        return contents;
    }
}
