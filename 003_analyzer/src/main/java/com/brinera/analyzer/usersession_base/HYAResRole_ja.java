/*
 * Japanese role errors for the same two keys, stored entirely as Unicode escapes; the array holds
 * exactly two pairs.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResRole_ja extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoRoleNameErrorMsg", "\u5F79\u5272\u540D\u304C\u6307\u5B9A\u3055\u308C\u3066\u3044\u307E\u305B\u3093\u3002"},
		{"RoleNameAlreadyExists", "\u5F79\u5272\u306F\u65E2\u306B\u5B58\u5728\u3057\u3066\u3044\u307E\u3059\u3002"}

	};

    public Object[][] getContents() {
        return contents;
    }
}
