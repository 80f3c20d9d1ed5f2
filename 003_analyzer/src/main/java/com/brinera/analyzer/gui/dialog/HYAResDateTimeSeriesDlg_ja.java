/*
 * Japanese tab captions for the same two keys, used when ResourceBundle.getBundle resolves a
 * Japanese locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDateTimeSeriesDlg_ja extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{"Substitution_VariableTabText", "代替変数"},
		{"MemberTabText", "メンバ"}

	};

	public Object[][] getContents() {
		return contents;
	}


}
