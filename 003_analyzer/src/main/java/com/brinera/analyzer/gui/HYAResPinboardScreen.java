/*
 * English text for the pinboard edit action, stored under the single key Edit_Pinboard.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResPinboardScreen extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "Edit_Pinboard", "Edit Pinboard..." } };

	public Object[][] getContents() {
		return contents;
	}
}
