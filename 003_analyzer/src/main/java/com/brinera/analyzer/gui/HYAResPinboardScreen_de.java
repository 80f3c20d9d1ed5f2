/*
 * German variant of the Edit_Pinboard label, found by ResourceBundle through the _de class suffix.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResPinboardScreen_de extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "Edit_Pinboard", "Pinboard bearbeiten..." } };

	public Object[][] getContents() {
		return contents;
	}
}
