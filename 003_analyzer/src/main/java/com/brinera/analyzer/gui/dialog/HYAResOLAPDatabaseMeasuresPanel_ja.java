/*
 * Japanese text for the measures-dimension formatting panel, chosen by getBundle for Japanese
 * locales through the _ja suffix.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * <p>Title: HYAResOLAPDatabaseMeasuresPanel_ja</p>
 * <p>Description: Resource bundle for the HYAResOLAPDatabaseMeasuresPanel class </p>
 */
public class HYAResOLAPDatabaseMeasuresPanel_ja extends ListResourceBundle {

    /**
     * Uses the same ten keys as the base bundle. The bracketed names in Measures_Panel_Text match
     * the FormattingBtnLabel and Clear values, without the ellipsis, and {0} remains the argument
     * slot.
     */
    static final Object[][] contents = new String[][] {
    {"MeasuresBorderTitle", "指標の選択"},
    {"FormattingBtnLabel", "書式..."},
    {"Clear", "クリア"},
    {"Warning_Defns_Deleted", "警告: 定義は削除されます。"},
    {"Changing_Measures_Message", "指標次元を変更すると、以前に定義した書式情報がすべて失われます。\n 作業を続けますか?\n\n "},
    {"Remove_Measures", "指標設定の削除"},
    {"Remove_Measures_Message", "この処理により、データベースから指標の書式が\n削除され、以前に定義した書式情報が失われます。\n  処理を続けますか?\n\n継続する場合は[OK]を、中止する場合は[キャンセル]をクリックしてください。"},
    {"Measures_Removed_Successfully", "指標の書式情報はすべて削除されました。"},
    {"Measures_Not_Found", "このデータベースのアウトラインに指標次元が見つかりません。"},
    {"Measures_Panel_Text", "このデータベースの指標次元は {0} です。\n\nこのデータベースへ書式を設定するには、[書式]ボタンをクリックしてください。\n データベースの書式を消去するには、[クリア]をクリックしてください。"}
    };


    public Object[][] getContents(){
        return contents;
     }
}
