/*
 * German texts for the pinboard design panel, chosen by ResourceBundle.getBundle for German
 * locales by the _de suffix.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinboardDesignPanel_de extends ListResourceBundle {
	//******* Internationalisation: Do not add extra spaces before and after strings *******//

	static final Object[][] contents = new String[][] {
		{"Next_PinboardMenuItem", "N\u00E4chstes Pinboard"},
		{"Previous_PinboardMenuItem", "Vorheriges Pinboard"},
		{"Starting_PinboardMenuItem", "Start-Pinboard"},
		{"Delete_PinboardMenuItem", "Pinboard l\u00F6schen"},
		{"Delete_PinMenuItem", "Pin l\u00F6schen"},
		{"DeletingMsg", "Mit dem L\u00F6schen des Start-Pinboards wird die Anzeige auf Tabelle zur\u00FCckgesetzt. Pinboard l\u00F6schen?"},
		{"DeleteDialog_Title", "Pinboard l\u00F6schen"},
		{"Error_Getting_Children", "Fehler beim Abrufen der Untergeordneten des Elements."}
	};

	public Object[][] getContents() {
		return contents;
	}
}
