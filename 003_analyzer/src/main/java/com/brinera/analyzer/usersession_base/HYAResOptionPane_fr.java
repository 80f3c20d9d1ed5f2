/*
 * French labels for the five button keys; each key is present, so lookups through this class never
 * reach the base bundle's English text.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResOptionPane_fr extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"YES", "Oui"},
		{"NO", "Non"},
		{"OK", "OK"},
		{"CANCEL", "Annuler"},
		{"CLOSE", "Fermer"}
	};

    public Object[][] getContents() {
        return contents;
    }
}
