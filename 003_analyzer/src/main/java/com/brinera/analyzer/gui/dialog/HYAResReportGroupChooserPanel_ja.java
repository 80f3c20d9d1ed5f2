/*
 * Japanese strings for the report group chooser, holding the same four keys as the default English
 * bundle, so getString never falls back to it for them.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportGroupChooserPanel_ja extends ListResourceBundle {
    static final Object[][] contents = new String[][] {
                 {"lblGroupText", "レポート グループ:"},
                 {"GroupErrorMsg", "グループを指定する必要があります。"},
                 {"GroupExistsErrorMsg", "指定された名前のグループは既に存在します。別のグループ名を指定してください。"},
                 {"ListRetrievalErrorMsg", "レポート グループ一覧の取得中にエラーが発生しました。"},
    };

    public Object[][] getContents() {
        return contents;
    }
}
