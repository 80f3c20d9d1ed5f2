/*
 * German variant of the pin-size message, with a literal ß, so the source encoding matters.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResPinImage_de extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "Image_too_large_for_a", "Das Bild ist zu groß für einen Pin." } };

	public Object[][] getContents() {
		return contents;
	}
}
