/*
 * Supplies the base English strings for the template manager's template names and error messages.
 * ResourceBundle.getBundle uses this unsuffixed class when no locale-specific bundle matches, and
 * as the parent from which the _de, _fr and _ja bundles inherit any key they lack.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the template manager.
 */
public class HYAResTemplateManager extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
		{"SpreadsheetTempName", "Spreadsheet"},
		{"ChartTempName", "Chart"},
		{"HorizontalComboTempName", "Horizontal Combination"},
		{"VerticalComboTempName", "Vertical Combination"},
		{"CustomTempName", "Design Report"},
		{"ConnectionPropsErrorMsg", "Error occurred while retrieving database connection properties."},
		{"NewReportErrorMsg", "Error occurred while creating new report."},
		{"RemoveReportErrorMsg", "Error occurred while removing report."},
		{"LoadingDataErrorMsg", "Error occurred while loading data."}
	};
	
	public Object[][] getContents() {
		return contents;
	} 
}
