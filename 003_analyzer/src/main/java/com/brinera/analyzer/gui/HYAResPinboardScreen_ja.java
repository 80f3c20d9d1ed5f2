package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResPinboardScreen_ja extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "Edit_Pinboard", "\u30D4\u30F3\u30DC\u30FC\u30C9\u306E\u7DE8\u96C6..." } };

	public Object[][] getContents() {
		return contents;
	}
}
