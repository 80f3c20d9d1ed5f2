/*
 * French undo-action labels, with accented letters written as Unicode escapes. Chart Properties
 * has no pair here, so a French lookup of it falls through to the base bundle's text. Dimension
 * Browser appears twice with identical values, and the second put into the lookup map overwrites
 * the first with the same string. Apostrophes stay literal because getString returns values
 * unformatted.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUndoManager_fr extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
	    {"Dimension Browser","S\u00E9lecteur de dimensions"}, {"Cube Navigator","Explorateur de cube"},
		{"Drill","Explorer"}, {"Traffic Lights","Signaux lumineux"},
		{"Set Page","D\u00E9finir la page"}, {"Restrict Data","Limitation des donn\u00E9es"},
		{"Retrieve Only Top/Bottom","R\u00E9cup\u00E9ration des premiers/derniers uniquement"},{"Drilldown","Niveau inf\u00E9rieur"},
		{"Drillup","Atteindre le niveau sup\u00E9rieur"}, {"Drilltotop","Premier niveau"}, 
		{"Show/Hide Only","Afficher/Masquer uniquement"}, {"Data Formatting","Formatage des donn\u00E9es"},
		{"Dimension Browser","S\u00E9lecteur de dimensions"}, {"Swap Dimensions","Permuter les dimensions"},
		{"Move Dimension","D\u00E9placer la dimension"}, {"Sorting","Tri"}, {"Search","Rechercher"},
		{"Subscription Selection","S\u00E9lection d'inscription"}
	};

    public Object[][] getContents() {
        return contents;
    }
}
