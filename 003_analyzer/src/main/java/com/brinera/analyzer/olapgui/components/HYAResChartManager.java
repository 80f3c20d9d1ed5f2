/*
 * Supplies the English chart error texts as the base ListResourceBundle, which has no locale
 * suffix. ResourceBundle.getBundle uses it as the parent of the _de, _fr and _ja variants and as
 * the fallback when no variant matches.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

/**
 * Error messages for charts
 * 
 */
public class HYAResChartManager extends ListResourceBundle {

	public HYAResChartManager() {
		super();
	}

	/**
	 * The {0} in the member-count message is a placeholder left for the caller to fill with the
	 * chart type, in the style of java.text.MessageFormat.
	 */
	static final Object[][] contents = new String[][] { 
			
			{"CHART_DIMENSIONALITY",
					"You must have at least 1 dimension in columns, and at least 2 dimensions in rows to build a\n quadrant chart. Use Cube Navigator to set up the dimensions correctly, and try again. "+"\n"+"The display will default to a bar chart."},
					{"INCORRECT_MEMSINCOLDIMENSION",
							"You must have at least 2 members selected in the innermost column dimension to build a\n {0} chart. Use Cube Navigator to set up the column dimension correctly, and try again. "+"\n"+"The display will default to a bar chart."},
					{"INCORRECT_DIMENSIONALITY","Incorrect dimensionality for quadrant chart"}			
		 // END OF MATERIAL TO TRANSLATE
	};

	public Object[][] getContents() {
		return contents;
	}
}
