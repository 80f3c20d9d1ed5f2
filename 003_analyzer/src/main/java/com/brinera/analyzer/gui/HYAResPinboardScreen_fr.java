/*
 * French variant of the Edit_Pinboard label, found by ResourceBundle through the _fr class suffix.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResPinboardScreen_fr extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "Edit_Pinboard", "Modifier le fond de carte..." } };

	public Object[][] getContents() {
		return contents;
	}
}
