/*
 * Supplies Japanese text for the report properties panel as key/value pairs. The panel's strings
 * cover labels, permission checkboxes and validation messages, and ResourceBundle lookup returns
 * them when the requested locale is Japanese.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResReportPropertiesPanel_ja extends ListResourceBundle
{		
    /**
     * Each inner pair is key then value, and values keep their exact whitespace, so
     * "Allow_Users_To" ends with a space after the colon.
     */
    static final Object[][] contents = new String[][]
	{	
    	{"Report_NameLabel","レポート名:"},{"Report_DescriptionLabel","レポートの説明:"},
    	{"Report_GroupLabel","レポート グループ:"},{"Hide_Report","レポートを隠す"},
    	{"Make_Report_Read_Only","レポートの上書き保護"},{"Change_Display_Type","表示形式の変更"},
    	{"Drill_Down","ドリルダウン"},{"Drill_Up","ドリルアップ"},
    	{"Access_Right_Click_Menu","右クリック メニューへのアクセス"},
    	{"Allow_Users_To","ユーザへの許可対象: "},{"Web_Publishing","Web に公開..."},
    	{"SpecifyNameErrorMsg","レポート名を指定する必要があります。"}, 
    	{"SpecifyGroupErrorMsg","グループを指定する必要があります。"},
        {"AposError","レポート名には、アポストロフィ(')を含めることはできません。"},
        {"QueryErrorMsg","レポートのクエリ中にエラーが発生しました。"},
        {"ReportGroupListRetrievalErrorMsg","レポート グループ一覧の取得中にエラーが発生しました。"},
        {"NameExistsErrorMsg","指定されたグループ内に同じ名前のレポートが存在します。別のレポート名を指定してください。"}
    };	
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// ListResourceBundle calls this the first time a key is requested and builds its lookup
		// map from these pairs.
		return contents;
	}
}
