package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 * Default-language bundle of the report manager's strings (read by HYAmGUIReport); the
 * French and Japanese variants stand beside it.
 */
public class HYAResGUIReport extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "LoadDataErrorMsg", "An error occurred while loading the data." } };

	public Object[][] getContents() {
		return contents;
	}
}
