/*
 * English undo-action labels keyed by action name. Most values repeat the key, while Traffic
 * Lights, Drilldown, Drillup and Drilltotop map to different wording. Dimension Browser appears
 * twice with the same value; ListResourceBundle builds a map from the pairs, so the later pair
 * replaces the earlier one without error.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUndoManager extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
	    {"Dimension Browser","Dimension Browser"}, {"Cube Navigator","Cube Navigator"},
	    {"Drill","Drill"}, {"Traffic Lights","Traffic Lighting"},
	    {"Set Page","Set Page"}, {"Restrict Data","Restrict Data"},
	    {"Retrieve Only Top/Bottom","Retrieve Only Top/Bottom"},{"Drilldown","Drill Down"},
	    {"Drillup","Drill Up"}, {"Drilltotop","Drill To Top"}, 
	    {"Show/Hide Only","Show/Hide Only"}, {"Data Formatting","Data Formatting"},
	    {"Dimension Browser","Dimension Browser"}, {"Swap Dimensions","Swap Dimensions"},
	    {"Move Dimension","Move Dimension"}, {"Sorting","Sorting"}, {"Search","Search"},
	    {"Subscription Selection","Subscription Selection"}, {"Chart Properties","Chart Properties"}
	};

    public Object[][] getContents() {
        return contents;
    }
}
