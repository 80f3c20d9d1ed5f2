/*
 * French variant of the two data-source link labels, chosen by ResourceBundle.getBundle for a
 * French locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDatasourceLinkPanel_fr extends ListResourceBundle {

	static final Object[][] contents = new String[][] {

		{"Selected", "Sélectionné"}, {"Dimension Name", "Nom de dimension"}

	};

	public Object[][] getContents() {
		return contents;
	}


}
