/*
 * Japanese variant of the two data-source link labels; its keys, including "Dimension Name" with
 * its space, match the base class exactly.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDatasourceLinkPanel_ja extends ListResourceBundle {

	static final Object[][] contents = new String[][] {

		{"Selected", "選択済み"}, {"Dimension Name", "次元名"}

	};

	public Object[][] getContents() {
		return contents;
	}


}
