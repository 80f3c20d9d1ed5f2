package com.brinera.analyzer.htmlclient;

import java.io.File;
import java.util.ListResourceBundle;

/**
 * Japanese locale variant of the HYAResHTMLStrings bundle, picked by ResourceBundle.getBundle from
 * the "_ja" suffix. Every key must match the base bundle exactly. A key missing here falls back to
 * the parent bundle, so a typo silently shows the untranslated text instead of failing. Entries
 * that are not prose, such as the tag delimiters, URLs, paths and gif file names, are read as
 * working values rather than display text and must stay identical to the base bundle.
 */
public class HYAResHTMLStrings_ja extends ListResourceBundle {

    /**
     * Key/value pairs that ListResourceBundle loads into its lookup table. A null key or value
     * makes that load throw NullPointerException. Values with {n} are MessageFormat patterns, and
     * the argument numbers are fixed by the callers, not by their position in the sentence.
     * PAGES_MSG places {1} before {0} and tag_NO_PROPERTY_RETURN does the same, because Japanese
     * word order differs. Renumbering them would swap the inserted values. A single quote added to
     * one of these patterns would be read by MessageFormat as a quoting character and hide the
     * placeholders after it. IMAGE_PATH is built once when the class loads: "temp" plus
     * File.separator gives "temp/" on Unix and "temp\" on Windows. The trailing comments numbered
     * 0 to 9 on the export entries only label their order in the list.
     */
    static private final Object[][] contents={

// static strings
	//
	{"APPLICATION_NAME", "Hyperion Analyzer"},
	{"OPEN_TAG_DELIM", "![" },													// the open tag delimiter  (brackets)
	{"CLOSE_TAG_DELIM", "]!" },														// the closure tag delimiter
	{"TEMP_URL", "../temp/" },
	{"IMAGE_URL", "../images/" },
	{"TEMPLATE_PATH", "/templates" },
	{"IMAGE_PATH", "temp" +File.separator },										// path for image file location and url
	//
	// messages
	//
	{"MISSING_TAG_PARAM", "カスタム タグ パラメータがありません。" },
	{"MISSING_URL_PROPS", "URL プロパティ入力パラメータがありません。" },
	{"MISSING_WIRED", "Web コンポーネント API への参照がありません。" },
	{"QUERY_PARSE_ERROR", "クエリ文字列の解析中のエラー。例外メッセージ: {0}" },
	{"EC_CREATE_ERROR", "実行コンテキストの作成中のエラー。例外メッセージ: {0}" },
	{"CONNECT_FAILED", "サーバへの接続を確立できません。" },
	{"LOGIN_FAILED", "ログインが拒否されました。" },
	{"TEMPLATE_NOT_FOUND", "このレポートのテンプレートが見つかりません。" },
	{"PAGES_MSG", "{1} へ{0}ページ書き込まれました。" },	// download msg
	{"SERVER_PATH_NOT_FOUND", "ファイル名またはサーバ ディレクトリが指定されていません。" },	// download msg
	{"UNEXPECTED_EXCEPTION", "予期しないプログラム実行です。例外: {0}  例外メッセージ: {1}" },
	{"STATIC_WRITE_ERROR", "静的 HTML 書込みエラー: {0}" },
	{"LOG_ERROR", "指定されたログファイルへの読込み/書込みエラー: {0}" },
	{"STATIC_ERROR", "エラーが検出され、ログファイルに書き込まれました: {0}" },
	//
	//
	// arguments and params
	//
	{"DYN_PAGE_TITLE", "Hyperion Analyzer - HTML Web Client" },
	{"MISSING_SEG_LIST_ARG", "セグメント一覧パラメータがありません。" },	// arg msg
	{"MISSING_TEMPLATE_ARG", "テンプレートの引数がありません。" },	// arg msg
	{"MISSING_EC_ARG", "実行コンテキストの引数がありません。" },	// arg msg
	{"MISSING_PARSE_ARG", "解析文字列がないか、または無効です。" },	// arg msg
	{"MISSING_HTML_ARG", "HTML パラメータがありません。" },	// arg msg
	{"MISSING_STRING_ARG", "入力文字列パラメータがありません。" },	// arg msg
	{"MISSING_DELIM_ARG", "区切り文字パラメータがありません。" },	// arg msg
	{"NO_MORE_TOKENS", "トークンはこれ以上ありません。" },	// arg msg
	{"MISSING_EXPORT_PATH", "ファイル名またはディレクトリが指定されていません。" }, // exp msg
	{"MISSING_TEMPL_STORE", "TemplateCache へ渡すテンプレート保存用の引数がありません。" }, // arg msg
	{"MISSING_USER_ID", "ユーザ名パラメータがありません。" }, // arg msg
	{"INVALID_SESSION", "サーバにログインしていません。ログイン セッションが無効になったか、切断されました。" }, // user msg
	{"INVALID_HTMLSERVER", "HTML サーバがユーザのセッション オブジェクトに見つかりません。" }, // user msg
	//
	//
	// view type strings
	//
	{"viewtype_SPREADSHEET", "スプレッドシート" },
	{"viewtype_DEFAULT", "デフォルト チャート" },
	{"viewtype_BAR_CHART", "棒グラフ" },
	{"viewtype_LINE_CHART", "折れ線グラフ" },
	{"viewtype_PIE_CHART", "円グラフ" },
	{"viewtype_AREA_CHART", "領域グラフ" },
	{"viewtype_HORZBAR_CHART", "横棒グラフ" },
	{"viewtype_MARKS_CHART", "丸点グラフ" },
	{"viewtype_PARETO_CHART", "パレート図" },
	{"viewtype_MULTI_CHART", "複合グラフ" },
	{"viewtype_CUBE_CHART", "キューブ グラフ" },
	{"viewtype_DOUGHNUT_CHART", "ドーナツ グラフ" },
	{"viewtype_PYRAMID_CHART", "ピラミッド グラフ" },
	{"viewtype_SPLINE_CHART", "帯グラフ" },
	{"viewtype_CURVEAREA_CHART", "曲線グラフ" },
	{"viewtype_SURFACE_CHART", "面グラフ" },
	{"viewtype_STEP_CHART", "階段グラフ" },
	{"viewtype_BUBBLE_CHART", "泡グラフ" },
	{"viewtype_CONTOUR_CHART", "等高線グラフ" },
	{"viewtype_POLAR_CHART", "極グラフ" },
	{"viewtype_QUADRANT_CHART", "4象限グラフ" },
	{"viewtype_GANTT_CHART", "ガント グラフ" },
	{"viewtype_PINBOARD", "ピンボード" },
	//
	//
	// action messages
	//
	{"action_MISSING_QUERY_ARGS", "クエリ文字列パラメータがないので、アクション({0})を実行できませんでした。" },
	{"action_EXCEPTION", "{0} アクションで予期せぬ例外が検出されました。例外メッセージ: {1}" },
	{"action_ACTION_NOT_SUPPORTED", "サポートされていないアクションが指定されました:  {0}" },
	{"action_VIEW_SAVED", "レポートは保存されました。" },
	{"action_VIEW_NOT_SAVED", "レポートを保存できませんでした。" },
	{"action_DATA_NOT_SENT", "データベースへのデータ更新が正常に送信されませんでした。" },
	{"action_DATA_SENT", "データベースへのデータ更新が正常に送信されました。" },
	{"action_DATA_NOT_CHANGED", "データの値が変更されていないので変更を適用できません。" },
	{"action_NO_ACTION_ARG", "アクション文字列の引数がありません。" },
	{"action_DISP_TYPE_ERROR", "クエリ文字列の表示形式({0})を識別できません。" },
	{"action_VIEW_LOCKED_EDIT", "ビューが編集用にロックされているので、データを編集できません。" },
	{"action_VIEW_LOCKED_DRILL", "ビューがドリル用にロックされているので、データをドリルできません。" },
	{"action_VIEW_LOCKED_CHANGE", "ビューがロックされているので、表示形式を変更できません。" },
	{"action_RESULT_NO_DATA", "リクエストされた分析の結果にはデータは含まれていません。" },
	//
	//
	//  messages from the primary HTML custom tags
	//
	// general catchall error
	{"tag_ERROR", "" },
	//
	// error conditions
	{"tag_NO_TAG_NAME", "タグ名パラメータがありません。" },
	{"tag_NO_TAG_ARGS", "タグの引数ベクトルがありません。" },
	{"tag_NO_CONTEXT", "コンテキストの引数がありません。" },
	{"tag_INVALID_TAG", "無効なタグ文字列が渡されました。" },
	{"tag_TAG_NOT_SUPPORTED", "サポートされていないタグが指定されました: {0}" },
	//
	// navigation messages
	{"tag_FIRST_PG_MSG", "最初のページです。" },		// nav msg
	{"tag_LAST_PG_MSG", "最後のページです。" },		// nav msg
	{"tag_NO_PG_BEFORE", "これより前のページはありません。" },		// nav msg
	{"tag_NO_PG_AFTER", "これより後のページはありません。" },		// nav msg
	{"tag_NO_RPT_BEFORE", "これより前のレポートはありません。" },		// nav msg
	{"tag_NO_RPT_AFTER", "これより後のレポートはありません。" },		// nav msg
	{"tag_AT_FIRST_RPT", "現在のレポートはグループ内の最初のレポートです。" },		// nav msg
	{"tag_AT_LAST_RPT", "現在のレポートはグループ内の最後のレポートです。" },		// nav msg
	{"tag_NAV_INVALID_LIVE", "このナビゲーション操作は、ライブ レポートには無効です。" },		// nav msg
	//
	// informational messages
	{"tag_NO_SERVER_DIR", "チャート画像のサーバ ディレクトリが登録されていません。" },	// arg msg
	{"tag_NO_GROUP", "使用可能なグループなし" },		// group msg
	{"tag_NO_VIEW", "グループ内にレポートなし" },		// view msg
	{"tag_NO_VIEW_DATA", "使用可能なデータなし" },		// view msg
	//
	// unexpected exception wrapper
	{"tag_EXCEPTION", "{0} タグで予期せぬ例外が検出されました。例外メッセージ: {1}" },	// unexpected except msg (object, exception msg)
	//
	// messages for secondary tags
	{"tag_INVALID_TAG_PARAMS", "{0} タグに無効なタグ パラメータが含まれています。" },		// unexpected else case msg (object name)
	{"tag_MISSING_TAG_PARAMS", "{0} タグのタグ パラメータが不足しています。" },		// unexpected else case msg (object name)
	{"tag_UNIMPLEMENTED_TAG", "現在、{0} タグは実装されていません。" },		// unexpected else case msg (object name)
	{"tag_NO_PROPERTY_RETURN", "{1} タグ処理用に、{0} プロパティからデータが返されませんでした。" },		// no data msg (prop name, tag name)
	{"tag_IMAGEPATH_NOT_FOUND", "画像のパスがありません。" },		// image msg
	{"tag_IMAGEFILE_NOT_FOUND", "チャートの画像を作成または書き込むことができませんでした。" },		// image msg
	//
	{"tag_VM_GROUPS_TITLE",	"グループ" },
	{"tag_VM_VIEWS_TITLE",	"レポート" },
	{"tag_VM_NEXT",	"次" },
	{"tag_VM_PREV",	"前" },
	//
	// quad chart
	//
	{"tag_QUAD_CHART_ERROR", "4象限グラフに変更できません。下方軸に2つの次元が必要です。" },

	{"tag_NO_CALC_SUPPORT", "サーバ上での計算はサポートされていません。" },
	{"tag_MV_TO_FILTER", "フィルタに移動" },
	{"tag_MV_TO_PAGES", "ページに移動" },
	{"tag_MV_TO_ACROSS", "列軸に移動" },
	{"tag_MV_TO_DOWN", "行軸に移動" },
	{"tag_MV_DOWN", "下に移動" },
	{"tag_MV_UP", "上に移動" },
	{"tag_SET_CURRENT_VIEW",	"現在のビューとして選択" },
	//
	// export messages
	//
	{"export_TOC", "目次"},

	//
	{"export_MISSING_PROP_FILE", "入力プロパティ ファイルを指定する必要があります。"}, // 0
	{"export_INPUT_NULL", "入力引数のオブジェクトがありません。"}, // 1
	{"export_INPUT_EMPTY", "指定されたプロパティ ファイルが空です。"}, // 2
	{"export_LOGIN_FAILED", "指定されたユーザ名とパスワードではログインできませんでした。"}, // 3
	{"export_NO_GROUP_ACCESS", "指定されたグループは、このユーザでは使用できません。"}, // 4
	{"export_NO_VIEW_ACCESS", "指定されたレポートは、このユーザ/グループでは使用できません。"}, // 5
	{"export_EXPORT_STARTED", "所有者({0}) グループ({1}) ビュー({2})のエクスポート開始..."}, // 6
	{"export_EXPORT_COMPLETE", "所有者({0}) グループ({1})  ビュー({2})のエクスポート完了..."}, // 7
	{"export_MISSING_ARG", "設定ファイルに次の必要な引数がありません: {0}"}, // 8
	{"export_INVALID_ARGS", "無効な引数" }, // 9

	//
	{"drilloptions_DRILLDOWN",	"ドリルダウン"},
	{"drilloptions_DRILLUP",	"ドリルアップ"},
	{"drilloptions_DRILLTOP",	"最上位にドリルアップ"},

	//
	// filter strings
	{"label_FILTER", "フィルタ:" },
	//
	//
	// about box messages
	//
	{"ab_VERSION_FMT",
		"Hyperion Analyzer - HTML Web Client\n" +
		"バージョン: {0}"
		},
	{"ab_COPYRIGHT",
		"Copyright 1995-2000 Hyperion Solutions Corporation\n" +
		"ユーザ インターフェイスおよびソフトウェアに関する技術仕様の一部は、現在、特許申請中です。サードパーティ製のコンポーネントは、許可を得て使用しています。"
		},
	{"ab_WARNING",
		"警告: このコンピュータ プログラムは、著作権法および国際条約で保護されています。このプログラムまたはその一部を許可を得ずに複製または配布すると、市民権または犯罪法に反することになり、法律で許されている最大限の罰則を起訴されることになります。"
		},
	{"ab_NOCONN",
		"\nサーバに接続していません\n"
		},
	//
	//
	// drag and drop inter web plot messages
	//
	{"ip_DIMENHINT",	"右クリックしてブラウズ、ドラッグ/ドロップ"},
	{"ip_PAGESHINT",	"ダブルクリックしてドリル、右クリックしてブラウズ、ドラッグ/ドロップ"},
	{"ip_WH_DIMENHINT",	"ドラッグ/ドロップして実行"},
	{"ip_FILTERSHINT",	"右クリックしてブラウズ、ドラッグ/ドロップ"},
	{"ip_VIEWNOTEHINT",	"右クリックしてメモを表示"},
	{"ip_DBNOTEHINT",	"右クリックしてデータベース メモを表示"},
	{"ip_VIEWLOCKED",	"ビューはロックされています。"},
	{"ip_MOVE_TEXT",	"{0} を {1} に移動"},
	{"ip_SWAP_TEXT",	"{0} と {1} の入替え"},
	{"IP_USR",	"ip_user.gif"	},
	{"IP_DB",	"ip_database.gif"	},
	{"IP_WH",	"ip_warehouse.gif"	},
	{"IP_AC",	"ip_across.gif"	},
	{"IP_DN",	"ip_down.gif"	},
	{"IP_PG",	"ip_pages.gif"	},
	{"IP_FI",	"ip_filter.gif"	},
	{"IP_TL",	"ip_traffic.gif"	},
	{"IP_SR",	"ip_sort.gif"	},
	{"IP_LN",	"ip_link.gif"	},
	{"IP_SH",	"ip_show.gif"	},
	{"IP_INF_NO",	"ip_info.gif"	},
	{"IP_INF_YES",	"ip_info1.gif"	},
	{"IP_EBREST",	"ip_ebrestrict.gif"	},
    };

    /**
     * Returns the same static array on every call. ListResourceBundle reads it once when the first
     * key is looked up, so changes to the array after that are not seen by lookups.
     */
    public Object[][] getContents() {
   	    return contents;
    }
}
