/*
 * German role errors for the same two keys as the base bundle, so a German lookup never needs the
 * parent's English text.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResRole_de extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoRoleNameErrorMsg", "Es wurde kein Rollenname angegeben"},
		{"RoleNameAlreadyExists", "Rolle ist bereits vorhanden."}

	};

    public Object[][] getContents() {
        return contents;
    }
}
