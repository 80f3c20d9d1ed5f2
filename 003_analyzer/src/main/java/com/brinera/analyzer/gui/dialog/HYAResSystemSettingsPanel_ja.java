/*
 * Supplies Japanese texts for the system-settings panel, and ResourceBundle.getBundle picks this
 * class for Japanese locales. It uses the same eleven keys as the English base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSystemSettingsPanel_ja extends ListResourceBundle {
	
	static final Object[][] contents = new String[][] {
		{"AuthenticationServer", "認証サーバ"},
		{"EssbaseAuthentication", "Essbase 認証"},
		{"PwdExpiration", "パスワードの有効期限"},
		{"ExpirePwds", "定期的に期限の切れるパスワード"},
		{"SystemSettings", "システムの設定"},
		{"ExpirationCycle", "日間有効"},
		{"DefaultUserGroup", "デフォルト ユーザ グループ"},
		{"UseEssbaseAuthentication", "Essbase 認証の使用"},
		{"AuthenticationSecurity", "認証/セキュリティ"},
		{"SpecifyServerNameErrorMsg", "認証サーバを指定する必要があります。"},
		{"SpecifyPositivePwdExpirationInterval", "1日以上のパスワード有効期限を指定してください。"}
	};

	/**
	 * Protected, returning the shared static array.
	 */
	protected Object[][] getContents() {
		return contents;
	}

}
