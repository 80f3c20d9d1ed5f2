/*
 * French report-group error texts. Accented letters are Unicode escapes, and
 * ReportGroupAlreadyExists keeps the {0} slot for the group name plus two trailing spaces.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResReportGrp_fr extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoGroupNameErrorMsg", "Aucun nom de groupe de rapports sp\u00E9cifi\u00E9"},
		{"ReportGroupAlreadyExists", "Le groupe de rapports {0} existe d\u00E9j\u00E0.  "}
	};

    public Object[][] getContents() {
        return contents;
    }
}
