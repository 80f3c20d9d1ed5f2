/*
 * French role errors; both keys are present, and the accented letters come from Unicode escapes
 * that are resolved when the class compiles.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResRole_fr extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoRoleNameErrorMsg", "Aucun nom de r\u00F4le sp\u00E9cifi\u00E9"},
		{"RoleNameAlreadyExists", "Ce r\u00F4le existe d\u00E9j\u00E0."}

	};

    public Object[][] getContents() {
        return contents;
    }
}
