/*
 * Japanese calculations-manager strings, chosen for Japanese locales.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResCalcsManagerDlgPanel_ja extends ListResourceBundle {
    /**
     * Keys stay in ASCII and only the values are Japanese, so lookups use the same key strings as
     * every other locale.
     */
    static final Object[][] contents = new String[][] {
            {"Add", "追加"},
            {"Applied_Calculations", "適用されている計算式"},
            {"Edit", "編集"},
            {"Remove", "削除"},
            {"Remove_All", "すべて削除"},
            {"Not_Unique", "計算式の名前が固有ではありません。"},
            {"General_Error", "未定義の計算式によるエラー"}
    };
    public Object[][] getContents() {
        return contents;
    }
}
