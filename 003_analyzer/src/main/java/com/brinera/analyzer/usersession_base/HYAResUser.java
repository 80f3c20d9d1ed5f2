/*
 * English validation messages for user creation: a missing user ID, whitespace in the ID, a
 * non-alphanumeric password, a missing password and a login ID that already exists. The _de, _fr
 * and _ja classes take this bundle as their parent.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUser extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"SpecifyLoginNameErrorMsg", "No User ID specified"},
		{"SpecifyAlphaNumNameErrorMsg", "User IDs may not contain whitespace characters"},
		{"SpecifyAlphaNumPswdErrorMsg", "Passwords may only contain alphanumeric characters"},
		{"SpecifyPswdErrorMsg", "No password specified"},
		{"UserIDAlreadyExists", "Login ID already exists."}
	};

    public Object[][] getContents() {
        return contents;
    }
}
