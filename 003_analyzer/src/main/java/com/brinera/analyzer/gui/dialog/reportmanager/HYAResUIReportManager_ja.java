/*
 * Japanese text for the report manager dialogs, looked up by key through the Java resource bundle
 * mechanism; the _ja suffix lets ResourceBundle.getBundle choose this class for a Japanese locale.
 */
package com.brinera.analyzer.gui.dialog.reportmanager;

import java.util.ListResourceBundle;

public class HYAResUIReportManager_ja extends ListResourceBundle {
    /**
     * Each row is a key and its Japanese text; values with {0} or {1} are MessageFormat patterns.
     * Because the array is created as String[][], storing a non-String value into it throws
     * ArrayStoreException.
     */
    static final Object[][] contents = new String[][] {
        {"OpenText","開く..."},
        {"OpenMsg","選択したレポート グループ内にあるレポートをすべて開きますか?"},
        {"Open_Report_GroupDialog_Title","レポート グループを開く"},
        
        {"DeleteText","削除"},
        {"DeleteReportGroupMsg","選択されているレポート グループは永久に削除されます。このレポート グループを削除しますか?"},
        {"Delete_Report_GroupDialog_Title","レポート グループの削除"},
        
        {"PropertiesText","プロパティ..."},
        {"RenameText","名称変更..."},
        {"Enter_New_Name","新規レポートの名の入力: "},
        {"Rename_Report_Name_Exists_Error","レポートの名前を変更できません。同じ名前({0})のレポートが既にグループ内に存在します。"},
        {"Rename_Cancelled","名称変更はキャンセルされました。"},
        
        {"DeleteReportsText","削除"},
        {"ImportText","インポート"},
        {"ExportText","エクスポート"},
        {"DeleteReportsMsg","選択されているレポートは永久に削除されます。これらのレポートを削除しますか?"},
        {"Delete_ReportsDialog_Title","レポートの削除"},
        
        {"DeleteReportMsg","選択されているレポートは永久に削除されます。このレポートを削除しますか?"},
        {"Delete_ReportDialog_Title","レポートの削除"},
        
        
        {"NameHdrText","名前"},
        {"DescriptionHdrText","説明"},
        {"DateCreatedHdrText","作成日"},
        {"DateModifiedHdrText","修正日"},
        
        {"Confirm_Report_OverWrite","レポート {0} は既にグループ {1} に存在します。上書きしますか?"},
        {"Report_Name","レポート名:"},
        
        {"Report_Group","レポート グループ:"},
        {"Report_Name_Msg","レポート名を指定する必要があります。"},
        {"Report_Group_Msg","レポート グループの名前を指定する必要があります。"},
        {"Report_Exists","レポートあり"},
        {"Error_Saving_Report_Props","レポート プロパティの保存中にエラーが発生しました。"},
        {"NoWritePermission", "必要な権限がないので、レポートを目的のレポート グループに保存できません。"},
        {"Report_GroupsNodeText","レポート グループ"},
        {"UpdateReportsErrorMsg", "レポートの更新中にエラーが発生しました。"},
        {"ReportsDeleteErrorMsg", "レポートの削除中にエラーが発生しました。"},
        {"UpdateReportGroupErrorMsg", "レポート グループの更新中にエラーが発生しました。"},
        {"ReportGroupDeleteErrorMsg", "レポート グループの削除中にエラーが発生しました。"},
        {"ReportListRetrievalErrorMsg", "レポート一覧の取得中にエラーが発生しました。"},
        {"ReportGroupListRetrievalErrorMsg", "レポート グループ一覧の取得中にエラーが発生しました。"},
        {"SpecifyReportErrorMsg", "レポートが指定されていません。"}
    }; 
    
    /**
     * Returns the shared static array itself rather than a copy, so a caller that alters a row
     * changes it for every later lookup; ListResourceBundle builds its key table from this result
     * on first use.
     */
    public Object[][] getContents() {
        return contents;
    }
}
