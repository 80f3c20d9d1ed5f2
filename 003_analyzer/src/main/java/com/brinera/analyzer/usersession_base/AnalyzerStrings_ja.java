/*
 * The package must stay the same as the package of the base name given to
 * ResourceBundle.getBundle, because getBundle builds the candidate class name from that base name
 * plus the locale suffix; if this class sat in any other package, Japanese lookups would not find
 * it and would fall back to the parent or default bundle instead.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

/**
 * Japanese-locale resources for the base name
 * com.brinera.analyzer.usersession_base.AnalyzerStrings. ResourceBundle.getBundle selects this
 * class by its _ja suffix, and a key not found here is looked up in the parent bundle for that
 * base name. Row values are Strings except the four String[] rows near the end. Most strings are
 * display text, and the image keys hold GIF file names. Some values are patterns with numbered
 * placeholders. chart_CURRENCY is "{1}{0}" and SELECTION_10 also places {1} before {0}, so
 * arguments are matched by number, not by where they sit in the text. Keys are case-sensitive, so
 * the lowercase prefixes such as cpb_, mvp_ and memSel_ must be kept exactly.
 */
public class AnalyzerStrings_ja extends ListResourceBundle {
    /**
     * ListResourceBundle calls this method when the first key is looked up and copies the rows
     * into its own key-to-value table, so each row must be a two-element {String key, value} pair
     * with neither element null, or loading throws a NullPointerException. When a key appears in
     * two rows, the later row replaces the earlier one in that table. CMD_DESKTOP_LABEL is listed
     * twice with the same text, so lookups give the same result today, but a change made only to
     * its first row would have no effect.
     */
    public Object[][] getContents() {
        // Returns the same static array on every call, and the array's rows hold the four String[]
        // field objects themselves. A lookup of SUB_MENU_HINTS therefore yields that array object,
        // not a copy of it. As an example of how the pattern rows are used,
        // java.text.MessageFormat.format applied to chart_CURRENCY with the arguments "1,200" and
        // "$" fills {1} first and gives "$1,200". The same call on cpb_PERCENT with "15" gives
        // "15%".
        return contents;
    }


    /**
     * These fields are not final, so they are set as the class initializes, in the order they
     * appear in the source. They must stay above contents and above SMALL_MENU_HINTS, which read
     * them while they are being built; moved below, those rows would hold null when they are read.
     * This value is shared by two places: the HOME_CORP_MENU row and the third element of
     * SMALL_MENU_HINTS.
     */
    static String HOME_CORP_MENU = "Hyperion Analyzer Desktop";
    /**
     * Shared by the CMD_HOME_HINT and CMD_HOMESM_HINT rows, so the large and small home buttons
     * always show the same tooltip text, and one edit here changes both.
     */
    static String GOTO_HOME_PAGE = "ホームページに移動";
    /**
     * Its five hints are returned as one String[] under the key SUB_MENU_HINTS, with the elements
     * kept in this order. The third, fourth and fifth elements have the same text as
     * CMD_TOGGLETOOLBAR_ALT_HINT, CMD_UNDO_HINT and CMD_TOGGLETOOLBAR_HINT. They are separate
     * literals, though, so changing the wording in one place leaves the matching row unchanged.
     */
    static String SUB_MENU_HINTS[] = {
                                     "ビュー情報の表示",
                                     "フィルタパネルの表示",
                                     "メイン ツールバーの表示",
                                     "元に戻す",
                                     "メイン ツールバーを隠す"};

    /**
     * The first two elements repeat the text of CMD_PREV_HINT and CMD_NEXT_HINT as separate
     * literals. The third element copies the reference that HOME_CORP_MENU holds at the moment
     * this array is built. Assigning a new value to HOME_CORP_MENU later would therefore change
     * neither this element nor the HOME_CORP_MENU row in contents.
     */
    static String SMALL_MENU_HINTS[] = {"前のレポート",
                                        "次のレポート",
                                        HOME_CORP_MENU};

    /**
     * Returned as a five-element String[] under DISPLAY_HINTS. The first four elements, in order,
     * share their text with ACTION_SPREADSHEET_LABEL, ACTION_BAR_LABEL, ACTION_LINE_LABEL and
     * ACTION_PIE_LABEL, so a change of wording has to be made in both places. The fifth element
     * has no row with the same text.
     */
    static String DISPLAY_HINTS[] = {"スプレッドシート",
                                     "棒グラフ",
                                     "折れ線グラフ",
                                     "円グラフ",
                                     "メイン メニュー"};

    /**
     * Returned as an eight-element String[] under DTS_NAMES. Seven of its eight names share their
     * text, in the same order, with the SELECTION_14 through SELECTION_21 patterns, which add
     * "({0})" after the name. For example, element 0 and SELECTION_14 both begin with 履歴の累計. The
     * array and the pattern rows are separate literals, so each needs its own edit.
     */
    static String DTS_NAMES[] = {"履歴の累計",
                                "年次累計",
                                "季節累計",
                                "期間の累計",
                                "四半期ごとの累計",
                                "月次累計",
                                "週次累計",
                                "日次累計"};

    /**
    *Each command button is defined in a block of entries, in the order
    *    IMG
    *    IMG_OFF
    *    IMG_OVER
    *    IMG_PRESSED
    *    LABEL
    *    HINT
    *
    *these should all be prefixed with the command string. for example, new is
    *prefixed with CMD_NEW_
    *
    *There are a number of commands with the same hint and label text, this is right.
    *we still need the blocks so we have the proper icon images for each command.
    */

    static final Object[][] contents = {
        { "res_IMAGEDIR"                   , "com/brinera/analyzer/images/analyzerclient"},
        { "res_ALTIMAGEDIR"                , "../../images"},

        { "CMD_PREV_IMG"                   , "cmd_prev.gif"},
        { "CMD_PREV_IMG_OFF"               , "cmd_prev_off.gif"},
        { "CMD_PREV_IMG_OVER"              , "cmd_prev_over.gif"},
        { "CMD_PREV_IMG_PRESSED"           , "cmd_prev_pressed.gif"},
        { "CMD_PREV_LABEL"                 , "戻る"},
        { "CMD_PREV_HINT"                  , "前のレポート"},

        { "CMD_NEXT_IMG"                   , "cmd_next.gif"},
        { "CMD_NEXT_IMG_OFF"               , "cmd_next_off.gif"},
        { "CMD_NEXT_IMG_OVER"              , "cmd_next_over.gif"},
        { "CMD_NEXT_IMG_PRESSED"           , "cmd_next_pressed.gif"},
        { "CMD_NEXT_LABEL"                 , "次へ"},
        { "CMD_NEXT_HINT"                  , "次のレポート"},

        { "CMD_PREVSM_IMG"                 , "cmd_sm_prev.gif"},
        { "CMD_PREVSM_IMG_OFF"             , "cmd_sm_prev_off.gif"},
        { "CMD_PREVSM_IMG_OVER"            , "cmd_sm_prev_over.gif"},
        { "CMD_PREVSM_IMG_PRESSED"         , "cmd_sm_prev_pressed.gif"},
        { "CMD_PREVSM_LABEL"               , "戻る"},
        { "CMD_PREVSM_HINT"                , "前のレポート"},

        { "CMD_NEXTSM_IMG"                 , "cmd_sm_next.gif"},
        { "CMD_NEXTSM_IMG_OFF"             , "cmd_sm_next_off.gif"},
        { "CMD_NEXTSM_IMG_OVER"            , "cmd_sm_next_over.gif"},
        { "CMD_NEXTSM_IMG_PRESSED"         , "cmd_sm_next_pressed.gif"},
        { "CMD_NEXTSM_LABEL"               , "次へ"},
        { "CMD_NEXTSM_HINT"                , "次のレポート"},
       
        { "CMD_HOME_IMG"                   , "cmd_home.gif"},
        { "CMD_HOME_IMG_OFF"               , "cmd_home_off.gif"},
        { "CMD_HOME_IMG_OVER"              , "cmd_home_over.gif"},
        { "CMD_HOME_IMG_PRESSED"           , "cmd_home_pressed.gif"},
        { "CMD_HOME_LABEL"                 , "ホーム"},
        { "CMD_HOME_HINT"                  , GOTO_HOME_PAGE},
        
        { "CMD_HOMESM_IMG"                 , "cmd_sm_home.gif"},
        { "CMD_HOMESM_IMG_OFF"             , "cmd_sm_home_off.gif"},
        { "CMD_HOMESM_IMG_OVER"            , "cmd_sm_home_over.gif"},
        { "CMD_HOMESM_IMG_PRESSED"         , "cmd_sm_home_pressed.gif"},
        { "CMD_HOMESM_LABEL"               , "ホーム"},
        { "CMD_HOMESM_HINT"                , GOTO_HOME_PAGE},

        { "CMD_NEW_IMG"                    , "cmd_new.gif"},
        { "CMD_NEW_IMG_OFF"                , "cmd_new_off.gif"},
        { "CMD_NEW_IMG_OVER"               , "cmd_new_over.gif"},
        { "CMD_NEW_IMG_PRESSED"            , "cmd_new_pressed.gif"},
        { "CMD_NEW_LABEL"                  , "新規"},
        { "CMD_NEW_HINT"                   , "新規レポート ウィザード"},

        { "CMD_OPEN_IMG"                   , "cmd_open.gif"},
        { "CMD_OPEN_IMG_OFF"               , "cmd_open_off.gif"},
        { "CMD_OPEN_IMG_OVER"              , "cmd_open_over.gif"},
        { "CMD_OPEN_IMG_PRESSED"           , "cmd_open_pressed.gif"},
        { "CMD_OPEN_LABEL"                 , "開く"},
        { "CMD_OPEN_HINT"                  , "レポートを開く"},

        { "CMD_SAVE_IMG"                   , "cmd_save.gif"},
        { "CMD_SAVE_IMG_OFF"               , "cmd_save_off.gif"},
        { "CMD_SAVE_IMG_OVER"              , "cmd_save_over.gif"},
        { "CMD_SAVE_IMG_PRESSED"           , "cmd_save_pressed.gif"},
        { "CMD_SAVE_LABEL"                 , "保存"},
        { "CMD_SAVE_HINT"                  , "レポートの保存"},

        { "CMD_SAVEAS_IMG"                 , "cmd_saveas.gif"},
        { "CMD_SAVEAS_IMG_OFF"             , "cmd_saveas_off.gif"},
        { "CMD_SAVEAS_IMG_OVER"            , "cmd_saveas_over.gif"},
        { "CMD_SAVEAS_IMG_PRESSED"         , "cmd_saveas_pressed.gif"},
        { "CMD_SAVEAS_LABEL"               , "名前を付けて保存"},
        { "CMD_SAVEAS_HINT"                , "レポートに名前を付けて保存"},

        { "CMD_CLOSE_IMG"                  , "cmd_close.gif"},
        { "CMD_CLOSE_IMG_OFF"              , "cmd_close_off.gif"},
        { "CMD_CLOSE_IMG_OVER"             , "cmd_close_over.gif"},
        { "CMD_CLOSE_IMG_PRESSED"          , "cmd_close_pressed.gif"},
        { "CMD_CLOSE_LABEL"                , "閉じる"},
        { "CMD_CLOSE_HINT"                 , "レポートを閉じる"},

        { "CMD_CLOSEALL_IMG"               , "cmd_open.gif"},
        { "CMD_CLOSEALL_IMG_OFF"           , "cmd_open_off.gif"},
        { "CMD_CLOSEALL_IMG_OVER"          , "cmd_open_over.gif"},
        { "CMD_CLOSEALL_IMG_PRESSED"       , "cmd_open_pressed.gif"},
        { "CMD_CLOSEALL_LABEL"             , "すべて閉じる"},
        { "CMD_CLOSEALL_HINT"              , "レポートをすべて閉じる"},

        { "CMD_NAV_IMG"                    , "cmd_nav.gif"},
        { "CMD_NAV_IMG_OFF"                , "cmd_nav_off.gif"},
        { "CMD_NAV_IMG_OVER"               , "cmd_nav_over.gif"},
        { "CMD_NAV_IMG_PRESSED"            , "cmd_nav_pressed.gif"},
        { "CMD_NAV_LABEL"                  , "ナビゲート"},
        { "CMD_NAV_HINT"                   , "データソースのナビゲート"},

        { "CMD_LOGIN_IMG"                  , "cmd_login.gif"},
        { "CMD_LOGIN_IMG_OFF"              , "cmd_login_off.gif"},
        { "CMD_LOGIN_IMG_OVER"             , "cmd_login_over.gif"},
        { "CMD_LOGIN_IMG_PRESSED"          , "cmd_login_pressed.gif"},
        { "CMD_LOGIN_LABEL"                , "ログイン"},
        { "CMD_LOGIN_HINT"                 , "ログイン"},

        { "CMD_LOGOUT_IMG"                 , "cmd_logout.gif"},
        { "CMD_LOGOUT_IMG_OFF"             , "cmd_logout_off.gif"},
        { "CMD_LOGOUT_IMG_OVER"            , "cmd_logout_over.gif"},
        { "CMD_LOGOUT_IMG_PRESSED"         , "cmd_logout_pressed.gif"},
        { "CMD_LOGOUT_LABEL"               , "ログアウト"},
        { "CMD_LOGOUT_HINT"                , "ログアウト"},

        { "CMD_DISPLAY_IMG"                , "cmd_disp.gif"},
        { "CMD_DISPLAY_IMG_OFF"            , "cmd_disp_off.gif"},
        { "CMD_DISPLAY_IMG_OVER"           , "cmd_disp_over.gif"},
        { "CMD_DISPLAY_IMG_PRESSED"        , "cmd_disp_pressed.gif"},
        { "CMD_DISPLAY_LABEL"              , "表示"},
        { "CMD_DISPLAY_HINT"               , "表示形式"},

        { "CMD_OFFICE_IMG"                 , "cmd_offc.gif"},
        { "CMD_OFFICE_IMG_OFF"             , "cmd_offc_off.gif"},
        { "CMD_OFFICE_IMG_OVER"            , "cmd_offc_over.gif"},
        { "CMD_OFFICE_IMG_PRESSED"         , "cmd_offc_pressed.gif"},
        { "CMD_OFFICE_LABEL"               , "オフィス"},
        { "CMD_OFFICE_HINT"                , "オフィス メニュー"},

        { "CMD_TOOLS_IMG"                  , "cmd_tools.gif"},
        { "CMD_TOOLS_IMG_OFF"              , "cmd_tools_off.gif"},
        { "CMD_TOOLS_IMG_OVER"             , "cmd_tools_over.gif"},
        { "CMD_TOOLS_IMG_PRESSED"          , "cmd_tools_pressed.gif"},
        { "CMD_TOOLS_LABEL"                , "ツール"},
        { "CMD_TOOLS_HINT"                 , "ツール メニュー"},

        { "CMD_USERSETTINGS_IMG"           , "cmd_offc.gif"},
        { "CMD_USERSETTINGS_IMG_OFF"       , "cmd_offc_off.gif"},
        { "CMD_USERSETTINGS_IMG_OVER"      , "cmd_offc_over.gif"},
        { "CMD_USERSETTINGS_IMG_PRESSED"   , "cmd_offc_pressed.gif"},
        { "CMD_USERSETTINGS_LABEL"         , "ユーザ設定"},
        { "CMD_USERSETTINGS_HINT"          , "ユーザ設定"},
        
        { "CMD_PRINT_IMG"                  , "cmd_print.gif"},
        { "CMD_PRINT_IMG_OFF"              , "cmd_print_off.gif"},
        { "CMD_PRINT_IMG_OVER"             , "cmd_print_over.gif"},
        { "CMD_PRINT_IMG_PRESSED"          , "cmd_print_pressed.gif"},
        { "CMD_PRINT_LABEL"                , "画面の印刷..."},
        { "CMD_PRINT_HINT"                 , "画面の印刷"},

        { "CMD_PRINT_CURRENT_VIEW_IMG"            , "cmd_print.gif"},
        { "CMD_PRINT_CURRENT_VIEW_IMG_OFF"        , "cmd_print_off.gif"},
        { "CMD_PRINT_CURRENT_VIEW_IMG_OVER"       , "cmd_print_over.gif"},
        { "CMD_PRINT_CURRENT_VIEW_IMG_PRESSED"    , "cmd_print_pressed.gif"},
        { "CMD_PRINT_CURRENT_VIEW_LABEL"          , "現在のレポートの印刷..."},
        { "CMD_PRINT_CURRENT_VIEW_HINT"           , "現在のレポートの印刷"},

        { "CMD_HELP_IMG"                   , "cmd_help.gif"},
        { "CMD_HELP_IMG_OFF"               , "cmd_help_off.gif"},
        { "CMD_HELP_IMG_OVER"              , "cmd_help_over.gif"},
        { "CMD_HELP_IMG_PRESSED"           , "cmd_help_pressed.gif"},
        { "CMD_HELP_LABEL"                 , "ヘルプ"},
        { "CMD_HELP_HINT"                  , "ヘルプ"},

        { "CMD_WEBHELP_IMG"                , "cmd_help.gif"},
        { "CMD_WEBHELP_IMG_OFF"            , "cmd_help_off.gif"},
        { "CMD_WEBHELP_IMG_OVER"           , "cmd_help_over.gif"},
        { "CMD_WEBHELP_IMG_PRESSED"        , "cmd_help_pressed.gif"},
        { "CMD_WEBHELP_LABEL"              , "Hyperion の Web サイト"},
        { "CMD_WEBHELP_HINT"               , "Hyperion の Web サイト"},

        { "CMD_ABOUTHYA_LABEL"             , "Hyperion Analyzer のバージョン情報"},

        { "CMD_INFOMAP_IMG"                , "cmd_help.gif"},
        { "CMD_INFOMAP_IMG_OFF"            , "cmd_help_off.gif"},
        { "CMD_INFOMAP_IMG_OVER"           , "cmd_help_over.gif"},
        { "CMD_INFOMAP_IMG_PRESSED"        , "cmd_help_pressed.gif"},
        { "CMD_INFOMAP_LABEL"              , "情報マップ"},
        { "CMD_INFOMAP_HINT"               , "情報マップ"},

        { "CMD_CONTENTS_IMG"               , "cmd_help.gif"},
        { "CMD_CONTENTS_IMG_OFF"           , "cmd_help_off.gif"},
        { "CMD_CONTENTS_IMG_OVER"          , "cmd_help_over.gif"},
        { "CMD_CONTENTS_IMG_PRESSED"       , "cmd_help_pressed.gif"},
        { "CMD_CONTENTS_LABEL"             , "目次とキーワード"},
        { "CMD_CONTENTS_HINT"              , "目次とキーワード"},

        { "CMD_ABOUT_LABEL"                , "バージョン情報"},
        { "CMD_ABOUT_HINT"                 , "バージョン情報"},

        { "CMD_DESKTOP_LABEL"              , "Analyzer Desktop"},
        { "CMD_DESKTOP_HINT"               , "Analyzer Desktop の表示"},

        { "CMD_TOGGLEMENU_LABEL"           , "メイン メニューの表示"},
        { "CMD_TOGGLEMENU_HINT"            , "メイン メニューの表示"},

        { "CMD_REPORTPROPS_LABEL"          , "レポート プロパティ"},
        { "CMD_REPORTPROPS_HINT"           , "レポート プロパティの編集"},
        { "CMD_REPORTGRPPROPS_LABEL"       , "レポート グループ プロパティ"},
        { "CMD_REPORTGRPPROPS_HINT"        , "レポート グループ プロパティの編集"},

        { "CMD_IMPORTREPORT_LABEL"         , "レポート"},
        { "CMD_IMPORTREPORT_HINT"          , "レポートのインポート"},
        { "CMD_IMPORTREPORTGRP_LABEL"      , "レポート グループ"},
        { "CMD_IMPORTREPORTGRP_HINT"       , "レポート グループのインポート"},
        { "CMD_EXPORTREPORT_LABEL"         , "現在のレポート"},
        { "CMD_EXPORTREPORT_HINT"          , "現在のレポートのエクスポート"},
        { "CMD_EXPORTREPORTGRP_LABEL"      , "レポート グループ"},
        { "CMD_EXPORTREPORTGRP_HINT"       , "レポート グループのエクスポート"},
        { "CMD_RELOADREPORT_LABEL"         , "レポートの再読込み"},
        { "CMD_RELOADREPORT_HINT"          , "レポートの再読込み"},

        { "CMD_UNDO_IMG"                   , "cmd_sm_undo.gif"},
        { "CMD_UNDO_IMG_OFF"               , "cmd_sm_undo_off.gif"},
        { "CMD_UNDO_IMG_OVER"              , "cmd_sm_undo_over.gif"},
        { "CMD_UNDO_IMG_PRESSED"           , "cmd_sm_undo_pressed.gif"},
        { "CMD_UNDO_LABEL"                 , "元に戻す"},
        { "CMD_UNDO_HINT"                  , "元に戻す"},

        { "CMD_REDO_IMG"                   , "cmd_sm_redo.gif"},
        { "CMD_REDO_IMG_OFF"               , "cmd_sm_redo_off.gif"},
        { "CMD_REDO_IMG_OVER"              , "cmd_sm_redo_over.gif"},
        { "CMD_REDO_IMG_PRESSED"           , "cmd_sm_redo_pressed.gif"},
        { "CMD_REDO_LABEL"                 , "繰り返す"},
        { "CMD_REDO_HINT"                  , "繰り返す"},

        { "CMD_TOGGLEINFOPANEL_IMG"        , "cmd_sm_info.gif"},
        { "CMD_TOGGLEINFOPANEL_IMG_OFF"    , "cmd_sm_info_off.gif"},
        { "CMD_TOGGLEINFOPANEL_IMG_OVER"   , "cmd_sm_info_over.gif"},
        { "CMD_TOGGLEINFOPANEL_IMG_PRESSED", "cmd_sm_info_pressed.gif"},
        { "CMD_TOGGLEINFOPANEL_LABEL"      , "情報パネル"},
        { "CMD_TOGGLEINFOPANEL_HINT"       , "情報パネルの表示"},
        { "CMD_TOGGLEINFOPANELHIDE_HINT"   , "情報パネルを隠す"},

        { "CMD_TOGGLEFILTERS_IMG"          , "cmd_sm_filter.gif"},
        { "CMD_TOGGLEFILTERS_IMG_OFF"      , "cmd_sm_filter_off.gif"},
        { "CMD_TOGGLEFILTERS_IMG_OVER"     , "cmd_sm_filter_over.gif"},
        { "CMD_TOGGLEFILTERS_IMG_PRESSED"  , "cmd_sm_filter_pressed.gif"},
        { "CMD_TOGGLEFILTERS_LABEL"        , "フィルタ"},
        { "CMD_TOGGLEFILTERS_HINT"         , "フィルタの表示"},
        { "CMD_TOGGLEFILTERSHIDE_HINT"     , "フィルタを隠す"},

        { "CMD_TOGGLETOOLBAR_IMG"          , "cmd_sm_min.gif"},
        { "CMD_TOGGLETOOLBAR_IMG_OFF"      , "cmd_sm_min_off.gif"},
        { "CMD_TOGGLETOOLBAR_IMG_OVER"     , "cmd_sm_min_over.gif"},
        { "CMD_TOGGLETOOLBAR_IMG_PRESSED"  , "cmd_sm_min_pressed.gif"},
        { "CMD_TOGGLETOOLBAR_LABEL"        , "メイン ツールバー"},
        { "CMD_TOGGLETOOLBAR_HINT"         , "メイン ツールバーを隠す"},
        { "CMD_TOGGLETOOLBAR_ALT_HINT"     , "メイン ツールバーの表示"},

        { "CMD_RPTDESIGN_LABEL"            , "レポートのデザイン"},
        { "CMD_RPTDESIGN_HINT"             , "カスタムレポート デザイナ"},

        { "CMD_DESKTOP_LABEL"              , "Analyzer Desktop"},
        { "CMD_SETHOMETOVIEW_LABEL"        , "現在のレポートをホームページとして設定"},
        { "CMD_SETHOMETODESKTOP_LABEL"     , "Analyzer Desktop をホームページとして設定"},


        { "CMD_DOWN"                       , "cmd_down.gif"},

        ///// Comparison Hint Strings ////
        { "cm_DBLCLICK"                    , "{0} - ダブルクリックして変更"},
        { "cm_HEADER"                      , "{0} と {1} の比較"},

        ///// LRO images ////
        { "LRO_DRILL"                      , "lro_drill.gif"},
        { "LRO_NOTE"                       , "lro_note.gif"},
        { "LRO_FILE"                       , "lro_obj.gif"},
        { "LRO_URL"                        , "lro_url.gif"},
        { "LRO_SS_DRILL"                   , "ss_drill.gif"},
        { "LRO_SS_MULTI"                   , "ss_mult.gif"},
        { "LRO_SS_NOTE"                    , "ss_note.gif"},
        { "LRO_SS_FILE"                    , "ss_obj.gif"},
        { "LRO_SS_URL"                     , "ss_url.gif"},

        { "IP_VIEWNOTE"                    , "ip_info.gif"},
        { "IP_TRAFFIC"                     , "ip_traffic.gif"},
        { "IP_SHOWONLY"                    , "ip_show.gif"},
        { "IP_SORTING"                     , "ip_sort.gif"},
        { "IP_POV"                         , "ip_pov.gif"},
        { "IP_PAGES"                       , "ip_pages.gif"},
        { "IP_COLUMNS"                     , "ip_across.gif"},
        { "IP_ROWS"                        , "ip_down.gif"},
        { "IP_FILTERS"                     , "ip_filter.gif"},
        { "IP_LINKS"                       , "ip_link.gif"},
        { "IP_DATABASE"                    , "admin_db.gif"},
        { "IP_PERSONAL_DATABASE"           , "admin_user.gif"},
        { "IP_PERSONAL"                    , "ip_personal.gif"},
        { "EXPAND_TREE"                    , "expanded.gif"},
        { "COLLAPSE_TREE"                  , "collapsed.gif"},
        { "IP_USER"                        , "ip_user.gif"},
        { "NAV_GOODCUBE"                   , "nav_goodcube.gif"},
        { "NAV_CUBE"                       , "nav_cube.gif"},
        { "NAV_ATTR"                       , "nav_attrib.gif"},
        { "NAV_GOODATTR"                   , "nav_goodattrib.gif"},
        { "NAV_ATTRCALC"                   , "nav_attrcalc.gif"},
        { "NAV_GOODATTRCALC"               , "nav_goodattrcalc.gif"},
        { "IP_DIM"                         , "ip_warehouse.gif"},
        { "CHECK"                          , "check.gif"},
        { "DISCONNECT"                     , "disconnected.gif"},
        { "CUBE"                           , "nav_goodcube.gif"},
        { "OBJ"                            , "ss_obj.gif"},
        { "OLAPAPP"                        , "eappl.gif"},
        { "LEFTARROW"                      , "leftarrow.gif"},
        { "RIGHTARROW"                     , "rightarrow.gif"},


        { "ADMIN_USER_GROUP"               , "admin_user_grp.gif"},
        { "ADMIN_USER"                     , "admin_user.gif"},
        { "ADMIN_ROLE"                     , "admin_role.gif"},
        { "ADMIN_DATABASE"                 , "admin_db.gif"},
        { "ADMIN_PERSONAL_DATABASE"        , "admin_db.gif"},
        { "ADMIN_REPORT_GROUP"             , "report.gif"},

        { "cpb_NODATA"                     , "使用可能なデータなし"},

        { "cpb_CURRENCY"                   , "{0}"},
        { "chart_CURRENCY"                 , "{1}{0}"},
        { "cpb_PERCENT"                    , "{0}%"},

        { "cpb_TOTALHINT"                  ," /{0}\n({1})"}, // total hints
        { "cpb_QUADHINT"                   ,"X: {0}、Y: {1}"}, // quad hints
        { "cpb_MAX_CHART_ERROR"            ,"最初の19の円グラフのみ表示されます"},

        { "REPORTGROUP"                    , "report.gif"},
        { "ROLES"                          , "role.gif"},
        { "MODULES"                        , "modules.gif"},

        { "FONT_PROPERTIES"                , "fontprop.gif"},
    
        { "TEMPLATE_SPREADSHEET"           , "spreadsheet.gif"},
        { "TEMPLATE_CHART"                 , "chart.gif"},
        { "TEMPLATE_PINBOARD"              , "pinboard.gif"},
        { "TEMPLATE_VERTCOMBO"             , "vertical_combo.gif"},   
        { "TEMPLATE_HORZCOMBO"             , "horizontal_combo.gif"},
        { "TEMPLATE_CUSTOM"                , "custom.gif"},

        { "PB_SINGLEPAGE"                  , "nav_page.gif"},
        { "PB_MULTIPAGE"                   , "multPages.gif"},
        { "PB_TRAFFIC"                     , "pb_traffic.gif"},
        { "PIN_DEFAULT_IMG"                , "pin.gif"},

        { "OFFICE_CLIP"                    , "クリップボードにコピー"},
        { "OFFICE_HTML"                    , "HTMLファイルとして保存"},
        { "OFFICE_REF"                     , "ビューの参照 URL..."},

        /////////////////////////////////////////////////////////////////////////////
        //For non images/icon related strings
        { "SUB_MENU_HINTS"                 , SUB_MENU_HINTS },
        { "SMALL_MENU_HINTS"               , SMALL_MENU_HINTS },
        { "DISPLAY_HINTS"                  , DISPLAY_HINTS },
        { "DTS_NAMES"                      , DTS_NAMES },
        { "HOME_CORP_MENU"                 , HOME_CORP_MENU },
        { "HOME_SETVIEW_MENU"              , "現在のビューをホームページとして設定" },
        { "HOME_SETREPT_MENU"              , "ホームページを Hyperion Analyzer Desktop にリセット" },

        { "OPTION_TEXT_LABELS"             , "テキスト ラベルの表示"},
        { "OPTION_MAIN_TOOLBAR"            , "メイン ツールバーの表示"},

        { "MENU_DRILL_LABEL"               , "ドリル"},
        { "MENU_ANALYSIS_TOOLS_LABEL"      , "分析ツール"},
        { "MENU_ADVANCED_TOOLS_LABEL"      , "データ表示"},
        { "MENU_SUPRESS_LABEL"             , "非表示"},
        { "MENU_DRILLSETTINGS_LABEL"       , "ドリルオプション"},
        { "MENU_LABELMODEOPTIONS_LABEL"    , "ラベルのモード"},

        { "ACTION_BROWSE_LABEL"                   , "参照...  "},
        { "ACTION_TOPBOTTOM_LABEL"                , "上位/下位のみ取得..."},
        { "ACTION_ORGBYPERIOD_LABEL"              , "期間で分類... "},
        { "ACTION_SUPRESSMISSINGROWS_LABEL"       , "#Missing 行"},
        { "ACTION_SUPRESSSHAREDMEMBERS_LABEL"     , "共有メンバ"},
        { "ACTION_SUPRESSZEROROWS_LABEL"          , "ゼロ行"},
        { "ACTION_RESTRICT_LABEL"                 , "データの制限...  "},
        { "ACTION_DRILL_DN_LABEL"                 , "ドリルダウン"},
        { "ACTION_DRILL_UP_LABEL"                 , "ドリルアップ"},
        { "ACTION_DRILL_TO_TOP_LABEL"             , "最上位にドリルアップ"},
        { "ACTION_TRAFFIC_LIGHT_LABEL"            , "トラフィック ライトの設定...  "},
        { "ACTION_SORTING_LABEL"                  , "ソート...  "},
        { "ACTION_SEARCH_LABEL"                   , "検索...  "},
        { "ACTION_SPREADSHEET_OPT_LABEL"          , "スプレッドシート オプション..."},
        { "ACTION_EDITDATA_LABEL"                 , "データの編集...  "},
        { "ACTION_EDIT_PROPERTIES_LABEL"          , "プロパティの編集...  "},
        { "ACTION_CHART_PROPERTIES_LABEL"         , "チャート プロパティ...  "},
        { "ACTION_SAVE_AS_GIF_LABEL"              , ".gif として保存  "},
        { "ACTION_DRILLEXPAND_LABEL"              , "ドリルの展開"},
        { "ACTION_LABELMODEALIAS_LABEL"           , "説明の表示"},
        { "ACTION_LABELMODEID_LABEL"              , "ID の表示"},
        { "ACTION_SHOWPARENT_LABEL"               , "選択されたメンバの表示"},
        { "ACTION_PARENTFIRST_LABEL"              , "選択されたメンバを最初に表示"},
        { "ACTION_SPREADSHEET_OPTIONS_LABEL"      , "スプレッドシート オプション..."},
        { "ACTION_LROS_LABEL"                     , "リンクされたレポート オブジェクト..."},
        { "ACTION_SHOW_HIDE_LABEL"                , "表示/非表示の制限..."},
        { "ACTION_FORMAT_DATA_LABEL"              , "データの書式..."},
        { "ACTION_CALC_LABEL"                     , "計算式..."},
        { "ACTION_PRINT_LABEL"                    , "現在のレポートの印刷..."},
        { "ACTION_SHOWEDITDATAPANEL_LABEL"        , "データの編集"},
        { "ACTION_RELOADDATA_LABEL"               , "データの再計算"},
        { "ACTION_DRILLLINKOPTIONS_LABEL"         , "ドリルリンク オプション..."},

        { "memSel_Blank_IMG"                  , "memSel_Blank.gif"},
        { "memSel_Children_IMG"               , "memSel_Children.gif"},
        { "memSel_Descend_IMG"                , "memSel_Descend.gif"},
        { "memSel_Parent_IMG"                 , "memSel_Parent.gif"},
        { "memSel_Ancest_IMG"                 , "memSel_Ancest.gif"},
        { "memSel_Siblings_IMG"               , "memSel_Siblings.gif"},
        { "memSel_DimBot_IMG"                 , "memSel_DimBot.gif"},
        { "memSel_DimTop_IMG"                 , "memSel_DimTop.gif"},
        { "memSel_Prev_IMG"                   , "memSel_Prev.gif"},
        { "memSel_Subset_IMG"                 , "memSel_Subset.gif"},
        { "memSel_Generation_IMG"             , "memSel_Gen.gif"},
        { "memSel_Level_IMG"                  , "memSel_Level.gif"},
        { "memSel_Attribute_IMG"              , "memSel_Attrib.gif"},

        { "SELECTION_0"                        , "{0}"},
        { "SELECTION_1"                        , "{0} の子"},
        { "SELECTION_2"                        , "{0} の子孫"},           
        { "SELECTION_3"                        , "{0} の親"},
        { "SELECTION_4"                        , "{0} の祖先"},
        { "SELECTION_5"                        , "{0} の兄弟"},
        { "SELECTION_6"                        , "{0} の最下位レベル"},
        { "SELECTION_7"                        , "{0} の最上位レベル"},
        { "SELECTION_8"                        , "{0} と同じレベル"},
        { "SELECTION_9"                        , "{0} と同じ世代"},

        { "SELECTION_10"                       , "前の {1} / {0}"},
        { "SELECTION_11"                       , "{0} のサブセット"},
        { "SELECTION_12"                       , "代替変数 {0}"},                     
        { "SELECTION_13"                       , "属性 {0}"},
        { "SELECTION_14"                       , "履歴の累計({0})"},
        { "SELECTION_15"                       , "年次累計({0})"},
        { "SELECTION_16"                       , "季節累計({0})"},
        { "SELECTION_17"                       , "期間累計({0})"},
        { "SELECTION_18"                       , "四半期ごとの累計({0})"},
        { "SELECTION_19"                       , "月次累計({0})"},
        { "SELECTION_20"                       , "週次累計({0})"},
        { "SELECTION_21"                       , "日次累計({0})"},
        { "SELECTION_22"                       , "{0} を含むすべてのメンバ"},
        { "SELECTION_23"                       , "メンバ一覧 {0}"},  
        { "SELECTION_24"                       , "{0} に相対的なメンバ"},
        { "SELECTION_25"                       , "{0} の共通の子"},  

        { "Alias_Format_Str"                   , " ({0})"},

        /////////////////////////////////////////////////////////////////////////
        // view and database notes
        { "bvc_VIEWNOTE_CAP"                  , "ビューのメモ"}, 
        { "bvc_VIEWNOTE_3D"                   , "ViewNote"},
        { "bvc_DBNOTE_CAP"                    , "データベース メモ"},
        { "bvc_DBNOTE_3D"                     , "DatabaseNote"},
       
        { "ACTION_CHARTS_LABEL"        , "チャート"},
        { "ACTION_LAST_CHART_LABEL"    , "最後のチャート"},
        { "ACTION_BAR_LABEL"           , "棒グラフ"},
        { "ACTION_BOX_LABEL"           , "ボックス" },
        { "ACTION_LINE_LABEL"          , "折れ線グラフ"},
        { "ACTION_SPLINE_LABEL"        , "帯グラフ"},
        { "ACTION_PIE_LABEL"           , "円グラフ"},
        { "ACTION_BUBBLE_LABEL"        , "泡グラフ"},
        { "ACTION_AREA_LABEL"          , "領域グラフ"},
        { "ACTION_CURVEAREA_LABEL"     , "曲線領域グラフ"},
        { "ACTION_MARKS_LABEL"         , "丸点グラフ"},
        { "ACTION_PARETO_LABEL"        , "パレート図" },
        { "ACTION_QUAD_LABEL"         , "4象限グラフ"},
        { "ACTION_HORZBAR_LABEL"       , "横棒グラフ" },
        { "ACTION_DEFAULT_LABEL"       , "デフォルト チャート"},
        { "ACTION_SPREADSHEET_LABEL"   , "スプレッドシート"},
        { "ACTION_PINBOARD_LABEL"      , "ピンボード"},

        { "mvp_SAVE"                          ,"レポートの保存"},

        { "mvp_SAVEAS"                        ,"レポートに名前を付けて保存..."},
        { "mvp_SAVEFOCUSAS"                   ,"フォーカス レポートに名前を付けて保存..."},
        { "mvp_CLOSE"                         ,"閉じる"},
        { "mvp_CLOSEALL"                       ,"すべて閉じる"},
        { "mvp_PROPERTIES"                    ,"レポート プロパティ..."},
        { "mvp_REFRESH"                       ,"データの再計算"},
        { "mvp_RELOAD"                        ,"レポートの再読込み"},

        { "ab_APPNAME"                        , "Hyperion(R) Analyzer"},
        
       
        { "app_ANALYZER_NAME"                 , "Hyperion Analyzer"},
        { "app_ADMINISTRATOR_NAME"            , "Hyperion Analyzer Administration Tools"},

        { "asf_HINT"                          , "指定されたレポートは保存されていないため、ホームページとして設定できません。レポートを保存しますか?"},

        { "OLAP_CONNECT_ERROR"                , "OLAP サーバに接続できません。OLAP サーバが実行中であり、OLAP 接続情報が正しいことを確認してください。"},

        { "ga_HELP_IMG"                       , "help.gif"},
        { "ga_HELPOVER_IMG"                   , "helpover.gif"}
    };
}
