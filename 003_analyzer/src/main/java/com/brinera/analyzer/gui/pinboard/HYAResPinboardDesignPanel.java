/*
 * Default pinboard design panel texts in English; ResourceBundle.getBundle uses this base bundle
 * when no _de, _fr or _ja variant fits the locale.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinboardDesignPanel extends ListResourceBundle {
	//******* Internationalisation: Do not add extra spaces before and after strings *******//

	static final Object[][] contents = new String[][] {
		{"Next_PinboardMenuItem", "Next Pinboard"},
		{"Previous_PinboardMenuItem", "Previous Pinboard"},
		{"Starting_PinboardMenuItem", "Starting Pinboard"},
		{"Delete_PinboardMenuItem", "Delete Pinboard"},
		{"Delete_PinMenuItem", "Delete Pin"},
		{"DeletingMsg", "Deleting the starting pinboard will revert display to spreadsheet.  Delete pinboard?"},
		{"DeleteDialog_Title", "Delete Pinboard"},
		{"Error_Getting_Children", "Error occurred while retrieving children of member."}
	};

	public Object[][] getContents() {
		return contents;
	}
}
