/*
 * English errors for a missing role name and for a role that already exists. This base bundle is
 * the one the _de, _fr and _ja classes fall back to.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResRole extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoRoleNameErrorMsg", "No Role name specified"},
		{"RoleNameAlreadyExists", "Role already exists."}

	};

    public Object[][] getContents() {
        return contents;
    }
}
