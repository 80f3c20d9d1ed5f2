/*
 * German versions of the same keys; ResourceBundle picks this class over the base bundle for
 * German locales because of the _de suffix.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAUIGuiStrings_de extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}



	static final Object[][] contents = {
		{"ld_USERTEXT","Benutzer-ID"},
		{"ld_PASSTEXT","Kennwort"},
		{"ld_AUTHSERVER","Authentifizierungsserver"},
		{"ld_LOGINTEXT","Anmelden"},
		{"ld_LOGINHINT","Geben Sie Ihre Hyperion Analyzer Benutzer-ID und das Kennwort ein."},
		
		{"con_DISCONNECT_MENU","Verbindung trennen"},
		{"con_TEXT"," Bestehende Verbindungen "}
		};

}
