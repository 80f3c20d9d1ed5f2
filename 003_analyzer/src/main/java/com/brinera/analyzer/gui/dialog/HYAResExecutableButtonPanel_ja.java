/*
 * Supplies Japanese text for the four executable-panel keys, and ResourceBundle.getBundle selects
 * it when the locale is Japanese.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResExecutableButtonPanel_ja extends ListResourceBundle
{
	static final Object[][] contents = new String[][]
	{
		{"Executable", "実行ファイル"},
		{"Select_Executable", "実行ファイルの選択"},
		{"Arguments", "引数"},
		{"Accept", "実行"}
	};
	public Object[][] getContents(){
		return contents;
	}
}
