/*
 * Japanese strings for a change-password panel, found by key through ResourceBundle when the
 * locale is Japanese. They cover a bad current password, a missing or mismatched new entry, and
 * the result of the change.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResChangePasswordPanel_ja  extends ListResourceBundle
{
  /**
     * Get the resources
     */
    public Object [][] getContents() 
    {
      return contents;
    }
	
	/**
	 * The three label values keep their three leading spaces, so the text is padded as shown.
	 */
	static final Object[][] contents = new String[][] {
	
		{"invalidCurrentMessageText", "現在のパスワードに入力された値が無効です。"},
		{"Invalid_CurrentText", "無効な現在のパスワード"},
		{"missingNewText", "新しいパスワードを入力してください。"},
		{"missingRepeatText", "確認のため、新しいパスワードを再入力してください。"},
		{"doNotMatchText", "新しいパスワードと確認用のパスワードが一致しません。"},
		{"matchTitleText", "無効な入力"},
		{"successText" , "パスワードが変更されました。"},
		{"failedText" , "パスワードの変更中にエラーが発生しました。"},
		{"resultTitleText" , "パスワードの変更結果"},
		{"New_PasswordText" , "   新しいパスワード:"},
		{"Verify_PasswordText" , "   確認用パスワード:"},
		{"Current_PasswordText", "   現在のパスワード:"},
	
	};
	
}
