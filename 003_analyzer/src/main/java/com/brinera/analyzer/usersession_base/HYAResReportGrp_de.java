/*
 * German report-group error texts; ReportGroupAlreadyExists keeps the {0} slot for the group name
 * and also ends with two trailing spaces.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResReportGrp_de extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoGroupNameErrorMsg", "Es wurde kein Berichtsgruppenname angegeben"},
		{"ReportGroupAlreadyExists", "Berichtsgruppe {0} ist bereits vorhanden.  "}
	};

    public Object[][] getContents() {
        return contents;
    }
}
