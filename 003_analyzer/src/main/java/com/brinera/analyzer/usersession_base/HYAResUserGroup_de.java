/*
 * German user-group errors for both keys, so a German lookup never falls back to the English
 * parent for these messages.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUserGroup_de extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"NoUserGroupNameErrorMsg", "Es wurde kein Gruppenname angegeben."},
		{"UserGroupNameAlreadyExists", "Die Benutzergruppe ist bereits vorhanden."}

	};

    public Object[][] getContents() {
        return contents;
    }
}
