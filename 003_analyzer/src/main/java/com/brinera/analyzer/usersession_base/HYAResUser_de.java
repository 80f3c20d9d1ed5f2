/*
 * German user-validation messages for all five base keys. SpecifyAlphaNumPswdErrorMsg writes its
 * escapes in lower-case hex, which Java reads the same as upper case, so the text returned by a
 * lookup is not affected.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResUser_de extends ListResourceBundle {
	static final Object[][] contents = new String[][]
	{
		{"SpecifyLoginNameErrorMsg", "Es wurde keine Benutzer-ID angegeben."},
		{"SpecifyAlphaNumNameErrorMsg", "Benutzer-IDs d\u00FCrfen keine Leerzeichen enthalten"},
		{"SpecifyAlphaNumPswdErrorMsg", "Kennw\u00f6rter d\u00fcrfen nur alphanumerische Zeichen enthalten."},
		{"SpecifyPswdErrorMsg", "Kein Kennwort angegeben"},
		{"UserIDAlreadyExists", "Die Benutzer-ID ist bereits vorhanden."}
	};

    public Object[][] getContents() {
        return contents;
    }
}
