/*
 * Supplies German texts for the system-settings panel, and ResourceBundle.getBundle picks this
 * class for German locales. It uses the same eleven keys as the English base bundle, and any key
 * absent here would resolve to the English text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResSystemSettingsPanel_de extends ListResourceBundle {
	
	static final Object[][] contents = new String[][] {
		{"AuthenticationServer", "Authentifizierungsserver"},
		{"EssbaseAuthentication", "Essbase-Authentifizierung"},
		{"PwdExpiration", "Ablauf des Kennworts"},
		{"ExpirePwds", "Periodischer Ablauf des Kennworts"},
		{"SystemSettings", "Systemeinstellungen"},
		{"ExpirationCycle", "Tagesablaufzyklus"},
		{"DefaultUserGroup", "Standard-Benutzergruppe"},
		{"UseEssbaseAuthentication", "Essbase-Authentifizierung verwenden"},
		{"AuthenticationSecurity", "Authentifizierung/Sicherheit"},
		{"SpecifyServerNameErrorMsg", "Ein Authentifizierungsserver muss angegeben werden."},
		{"SpecifyPositivePwdExpirationInterval", "Geben Sie eine Periode für den Ablauf des Kennworts ein (ein oder mehrere Tage)."}
	};

	/**
	 * Protected, so outside code reads the texts through ResourceBundle lookups rather than this
	 * array.
	 */
	protected Object[][] getContents() {
		return contents;
	}

}
