/*
 * German labels for the five button keys of the base bundle, OK included, so no key here falls
 * back to the parent.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResOptionPane_de extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"YES", "Ja"},
		{"NO", "Nein"},
		{"OK", "OK"},
		{"CANCEL", "Abbrechen"},
		{"CLOSE", "Schlie\u00DFen"}
	};

    public Object[][] getContents() {
        return contents;
    }
}
