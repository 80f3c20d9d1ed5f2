/*
 * German tab captions for the same two keys, selected by ResourceBundle.getBundle when the
 * locale's language is German.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDateTimeSeriesDlg_de extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{"Substitution_VariableTabText", "Substitutionsvariable"},
		{"MemberTabText", "Element"}
	};

	public Object[][] getContents() {
		return contents;
	}


}
