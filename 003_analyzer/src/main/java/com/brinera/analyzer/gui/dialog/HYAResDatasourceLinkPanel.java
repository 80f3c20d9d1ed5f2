/*
 * English base bundle of two labels for a data-source link panel; the suffixed classes override it
 * per locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDatasourceLinkPanel extends ListResourceBundle {

	static final Object[][] contents = new String[][] {

		{"Selected", "Selected"}, {"Dimension Name", "Dimension Name"}

	};

	public Object[][] getContents() {
		return contents;
	}


}
