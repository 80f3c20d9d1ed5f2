/*
 * French variant of the pin-size message, picked by ResourceBundle for French locales through the
 * _fr suffix.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResPinImage_fr extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "Image_too_large_for_a", "Image trop grande pour une punaise." } };

	public Object[][] getContents() {
		return contents;
	}
}
