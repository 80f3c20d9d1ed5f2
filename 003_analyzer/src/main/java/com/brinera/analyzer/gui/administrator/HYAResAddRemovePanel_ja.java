/*
 * Japanese texts for the add/remove permission panel, which ResourceBundle.getBundle picks for a
 * Japanese locale by the _ja suffix; a key not listed here is looked up in the parent bundle
 * instead.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * Japanese resource strings for the add/remove permission panel.
 */
public class HYAResAddRemovePanel_ja extends ListResourceBundle 
{
	/**
	 * Keys must match the base names exactly; the {0} in UserID and Password is filled with the
	 * actual value when the text is formatted.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Available", "使用可能" },
		{ "Delete", "削除" },
		{ "Update", "更新" },
		{ "Read", "読込み" },
		{ "Owner", "所有者" },
		{ "ChangeLogin", "ログインの変更..." },
		{ "UserID", "ユーザ名: {0}" },
		{ "Password", "パスワード: {0}" },
		{ "DefaultLogin", "データベース ログイン" },
		{ "DefaultPermission", "権限" },
		{ "ConfirmPwd", "パスワード" },
		{ "UsersLogin", "Analyzer ログインの使用" },
		{ "PromptForLogin", "ログイン プロンプトの表示" },
		{ "EnterLogin", "ログインの定義" },
		{ "MatchErrorMsg", "最初に入力したパスワードと確認用のパスワードが一致している必要があります。" },
		{ "Assigned", "定義済み" },
	};
	
	public Object[][] getContents() 
	{
		return contents;
	}
}
