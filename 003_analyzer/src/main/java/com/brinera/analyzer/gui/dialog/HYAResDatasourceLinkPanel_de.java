/*
 * German variant of the two data-source link labels; the Selected value keeps its trailing space
 * when returned.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDatasourceLinkPanel_de extends ListResourceBundle {

	static final Object[][] contents = new String[][] {

		{"Selected", "Ausgewählter "}, {"Dimension Name", "Dimensionsname"}

	};

	public Object[][] getContents() {
		return contents;
	}


}
