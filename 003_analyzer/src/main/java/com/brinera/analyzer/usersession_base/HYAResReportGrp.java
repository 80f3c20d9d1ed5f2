/*
 * English report-group error texts. ReportGroupAlreadyExists holds a {0} slot, so formatting it
 * with MessageFormat and Sales yields "Report Group Sales already exists." followed by two spaces.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResReportGrp extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoGroupNameErrorMsg", "No report group name specified"},
		{"ReportGroupAlreadyExists", "Report Group {0} already exists.  "}
	};

    public Object[][] getContents() {
        return contents;
    }
}
