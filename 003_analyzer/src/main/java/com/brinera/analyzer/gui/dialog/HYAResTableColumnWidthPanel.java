/*
 * Holds English texts for a table column-width panel: a custom width label and a use-defaults
 * check box label.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResTableColumnWidthPanel extends ListResourceBundle {
	
	static final Object[][] contents = new String[][] {
		{"WidthLabel","Custom Column Width:"},
		{"Use_DefaultsCBText","Use Defaults"}
	};

	public Object[][] getContents() {
		return contents;
	}

}
