/*
 * Gives German text for the same login-panel keys as the default bundle, and
 * ResourceBundle.getBundle chooses it for a German locale. Any key not listed here resolves
 * through the parent bundle instead.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResEssbaseLoginPanel_de extends ListResourceBundle
{
	/**
	 * Each row is {key, text}. The array is created as String[][], so storing a non-String value
	 * in it would throw ArrayStoreException.
	 */
	static final Object[][] contents = new String[][]
	{
		{"Server_LblText", "Server:"},
		{"User_ID_LblText", "Benutzer-ID:"},
		{"Password_LblText", "Kennwort:"},
		{"Application_LblText", "Anwendung:"},
		{"ConnectionErrorMsg", "Überprüfen Sie die Verbindungsdaten, und versuchen Sie es erneut, oder wählen Sie \"Abbrechen\"."},
		{"Essbase_Connection", "Essbase-Verbindungsfehler"},
		{"HFM_Connection", "Hyperion Financial Management-Verbindungsfehler"},
		{"missingServerMessageText", "Sie müssen einen Servernamen für die Anmeldung eingeben."},
		{"missingAppMessageText", "Sie müssen einen Hyperion Financial Management-Anwendungsnamen eingeben."},
		{"missingUserMessageText", "Sie müssen eine Benutzer-ID für die Anmeldung eingeben."},
		{"missingPwdMessageText", "Sie müssen ein Kennwort für die Anmeldung eingeben."},
		{"missingTitle", "Fehlende Daten"},
		{"Error_Retrieving_Databases", "Fehler beim Abrufen der Datenbankliste."}
	};
	public Object[][] getContents(){
		return contents;
	}
}
