/*
 * Japanese text for the drill link dialog, used by ResourceBundle for "ja" locales, with fallback
 * to the English base bundle for missing keys.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Drill Link dialog translatable strings - "ja" locale
 */
public class HYAResDrillLinkDlg_ja extends ListResourceBundle {


/**
 * @return all of the strings
 */
public Object[][] getContents() {
        // Called by ListResourceBundle to build its key map on the first lookup.
        return contents;
}


/**
 * Keys match the base bundle one for one, so each entry here replaces the English text of the same
 * key.
 */
static final Object[][] contents = {
    {"Drill_Link_on_DataText", "データのドリルリンク"},
    {"DRILLLINK_FROM","リンク元"},
    {"DRILLLINK_TO","リンク先"},
    {"DRILLLINK_ADD","追加"},
    {"DRILLLINK_REMOVE","削除"},
    {"DRILLLINK_BOTTOM","下"},
    {"DRILLLINK_PAGES","ページ"},
    {"DRILLLINK_FILTERS","フィルタ"},
    {"DRILLLINK_SET_TT","リンクの設定"},
    {"DRILLLINK_REMOVE_TT","リンクの解除"},
    {"DRILLLINK_ATBOTTOM_TT","最下位にリンク"},
    {"DRILLLINK_APPLYPAGES_TT","ページを渡す"},
    {"DRILLLINK_APPLYFILTERS_TT","フィルタを渡す"},
    {"CONFIRM_OVERWRITELINKONDIM","この次元にはリンクが既に定義されています。定義済みのドリルリンクを上書きしますか?"},
    {"CONFIRM_OVERWRITELINKONDATA","データ ドリルリンクが既に定義されています。定義済みのドリルリンクを上書きしますか?"},
    {"AddLinkDialogTitle","ドリルリンクの追加"},
    {"CONFIRM_REMOVELINKONDIM","次元からドリルリンクを解除しますか?"},
    {"CONFIRM_REMOVELINKONDATA","データのドリルリンクを解除しますか?"},
    {"Remove_Drill_LinkTitle","ドリルリンクの解除"}
};

}
