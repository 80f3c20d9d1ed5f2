/*
 * English errors for a missing user-group name and for a user group that already exists; this is
 * the parent of the _de, _fr and _ja variants.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUserGroup extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoUserGroupNameErrorMsg", "No User Group name specified"},
		{"UserGroupNameAlreadyExists", "User group already exists."}

	};

    public Object[][] getContents() {
        return contents;
    }
}
