/*
 * Japanese counterpart of the top/bottom sort dialog text, chosen by ResourceBundle.getBundle for
 * Japanese locales through the _ja suffix and served from contents.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResOLAPADMTopBotSelectDlg_ja extends ListResourceBundle {

    /**
     * Holds the same keys as the French bundle, in the same order. WarningErrorDialog_Title and
     * WarningErrorDialogTitle are both kept, with one value, so lookups under either spelling
     * resolve.
     */
    static final Object[][] contents = new String[][] {
        
        {"ShowBorderTitle", "表示"},
        {"SortingBorderTitle", "ソート"},
        {"jLabel1Text", "列セレクタの位置..."},
        {"BottomCboxText", "下"},
        {"TopCboxText", "上"},
        {"DescendingSortRBtnText", "降順"},
        {"AscendingSortRBtnText", "昇順"},
        {"jPanelToolTip", "ソート順"},
        {"Remove_AllBtnText", "すべて削除"},
        {"NoSortRBtnText", "なし"},
        {"Top_CountErrorMsg", "上位数は0より大きい必要があります。\n継続するには[OK]をクリックしてください。"},
        {"Top_CountInvalidErrorMsg", "上位数が無効です。\n継続するには[OK]をクリックしてください。"},
        {"SelectColumnErrorMsg", "列を最初に選択する必要があります。\n継続するには[OK]をクリックしてください。"},
        {"Bottom_CountErrorMsg", "下位数は0より大きい必要があります。\n継続するには[OK]をクリックしてください。"},
        {"Bottom_CountInvalidErrorMsg", "下位数が無効です。\n継続するには[OK]をクリックしてください。"},
        {"NoSortDirectionErrorMsg", "ソートの方向が指定されていません。\n継続するには[OK]をクリックしてください。"},
        {"WarningErrorDialog_Title", "警告"},
        {"WarningErrorDialogTitle", "警告"}
    };

    public Object[][] getContents() {
        return contents;
    }
}
