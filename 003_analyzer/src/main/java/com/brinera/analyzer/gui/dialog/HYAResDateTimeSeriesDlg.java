/*
 * English base bundle with two tab captions for a dialog, Substitution Variable and Member,
 * overridden by the _de, _fr and _ja classes.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDateTimeSeriesDlg extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{"Substitution_VariableTabText", "Substitution Variable"},
		{"MemberTabText", "Member"}
	};

	public Object[][] getContents() {
		return contents;
	}
}
