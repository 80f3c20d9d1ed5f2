/*
 * Japanese texts for the database properties panel, chosen by ResourceBundle.getBundle for
 * Japanese locales through the _ja suffix.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * Japanese resource strings for the database properties panel
 */
public class HYAResDatabasePropsPanel_ja extends ListResourceBundle 
{
	/**
	 * VirtCubeEditNote wraps the {0} menu name in brackets but keeps the HTML tags and the
	 * placeholder of the base text.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "General", "全般" },
		{ "Users", "ユーザ" },
		{ "UserGroups", "ユーザ グループ" },
		{ "RelationalDrillThrough", "リレーショナル ドリルスルー" },
		{ "Formatting", "データの書式" },
		{ "AddRelationalDrillThrough", "追加..." },
		{ "ModRelationalDrillThrough", "修正..." },
		{ "DeleteRelationalDrillThrough", "削除..." },
		{ "VirtCubeEditNote", "<html><b>注意: 接続を編集する場合は、このアイテムを右クリックして[\"{0}\"]メニュー コマンドを選択してください。</html>" },
		{ "ProvideAllGeneralInfo", "必要な一般情報をすべて入力する必要があります。" },
		{ "Edit_UsersLoginText", "ユーザ ログインの編集..." },
	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
