/*
 * French user-group errors. The apostrophes stay literal because getString returns each value as
 * stored, and the accents come from Unicode escapes.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUserGroup_fr extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoUserGroupNameErrorMsg", "Aucun nom de groupe d'utilisateurs sp\u00E9cifi\u00E9"},
		{"UserGroupNameAlreadyExists", "Ce groupe d'utilisateurs existe d\u00E9j\u00E0."}
	};

    public Object[][] getContents() {
        return contents;
    }
}
