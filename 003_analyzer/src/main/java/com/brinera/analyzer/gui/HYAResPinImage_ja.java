package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAResPinImage_ja extends ListResourceBundle {

	static final Object[][] contents = new String[][] {
		{ "Image_too_large_for_a", "\u30D4\u30F3\u306E\u753B\u50CF\u30B5\u30A4\u30BA\u304C\u5927\u304D\u3059\u304E\u307E\u3059\u3002" } };

	public Object[][] getContents() {
		return contents;
	}
}
