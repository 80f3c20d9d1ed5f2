/*
 * Base bundle of English text for a relational lookup dialog. getBundle uses it when no
 * locale-specific class matches, and it is the parent from which the _de, _fr and _ja classes
 * inherit any key they lack.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResVirtCubeLookup extends ListResourceBundle {
    /**
     * The "_n" entry maps to a newline, so callers can get a line break by key. {0} in
     * LookupRecordsMsg is a MessageFormat slot for the number of records shown.
     */
    static final Object[][] contents = new String[][] {
		{"Relational_LookupDialog_Title", "Relational Lookup"},
		{"NoTextMsg", "Are you sure you want to continue without testing the lookup?"},
		{"NoLookupErrorMsg", "There is no SQL to test.  "},
		{"LookupErrorMsg", "Checking Lookup Failed.  "},
		{"Lookup_SuccededMsg", "Lookup Succeeded.  "},
		{"LookupRecordsMsg", "The first {0} records are as folows:"},
		{"TypeBorderTitle", "Type"},
		{"SQLBorderTitle", "SQL"},
		{"TestBorderTitle", "Test"},
		{"DisableRBtnText", "Disable"},
		{"DefaultRBtnText", "Default"},
		{"CustomRBtnText", "Custom"},
		{"Test_LookupBtnText", "Test Lookup"},
		{"RetrieveVirtCubeLookupErrorMsg", "Error occurred while retrieving a Relational Database Connection lookup on the server."},
		{"_n", "\n"}
    };

    public Object[][] getContents() {
        return contents;
    }
}
