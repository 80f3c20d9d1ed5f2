/*
 * English message shown when an image is too large for a pin, under one key.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResPinImage extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "Image_too_large_for_a", "Image too large for a pin." } };

	public Object[][] getContents() {
		return contents;
	}
}
