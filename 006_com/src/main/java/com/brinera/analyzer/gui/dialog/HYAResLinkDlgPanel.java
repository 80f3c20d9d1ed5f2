package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * English bundle for the related content link panel (HYALinkDlgPanel).
 */
public class HYAResLinkDlgPanel extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
		{"BrowseBorderTitle",   "Related Content" },
		{"ActionsBorderTitle",  "Links" },
	};

	public Object[][] getContents() {
		return contents;
	}
}
