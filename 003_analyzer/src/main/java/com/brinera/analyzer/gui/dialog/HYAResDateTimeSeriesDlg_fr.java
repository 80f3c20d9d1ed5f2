/*
 * French tab captions for the two keys; a key found nowhere in the chain makes getString throw
 * MissingResourceException.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDateTimeSeriesDlg_fr extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{"Substitution_VariableTabText", "Variable de substitution"},
		{"MemberTabText", "Membre"}

	};

	public Object[][] getContents() {
		return contents;
	}


}
