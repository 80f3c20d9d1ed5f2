/*
 * German undo-action labels for seventeen of the base bundle's eighteen distinct keys. Chart
 * Properties is absent, so when getBundle loads this class for a German locale, that key resolves
 * through the parent to the English text. Dimension Browser is listed twice with equal values, so
 * the later pair changes nothing.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUndoManager_de extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
	    {"Dimension Browser","Dimensions-Browser"}, {"Cube Navigator","W\u00FCrfel-Navigator"},
		{"Drill","Drill"}, {"Traffic Lights","Ampelfunktion"},
		{"Set Page","Seite festlegen"}, {"Restrict Data","Daten einschr\u00E4nken"},
		{"Retrieve Only Top/Bottom","Nur oberste/unterste Ebene abrufen"},{"Drilldown","Drill nach ganz unten"},
		{"Drillup","Drill nach oben"}, {"Drilltotop","Drill nach ganz oben"}, 
		{"Show/Hide Only","Ein-/Ausblenden"}, {"Data Formatting","Datenformatierung"},
		{"Dimension Browser","Dimensions-Browser"}, {"Swap Dimensions","Dimensionen austauschen"},
		{"Move Dimension","Dimension verschieben"}, {"Sorting","Sortieren"}, {"Search","Suchen"},
		{"Subscription Selection","Abonnementauswahl"}
	};

    public Object[][] getContents() {
        return contents;
    }
}
