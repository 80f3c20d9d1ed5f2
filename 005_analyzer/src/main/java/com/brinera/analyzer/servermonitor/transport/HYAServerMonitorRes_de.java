/*
 * Gives the German display strings for the server monitor console, which ResourceBundle picks for
 * German-language locales.
 */
package com.brinera.analyzer.servermonitor.transport;

import java.util.ListResourceBundle;

/**
* German locale String pairs
*/
public class HYAServerMonitorRes_de extends ListResourceBundle 
{
	/**
	 * Keys must match the default bundle exactly, because a key spelled differently is simply not
	 * found and the parent's English value shows instead. ConsoleLoginText has no row here, so a
	 * lookup for it returns the default bundle's English text.
	 */
	static final Object[][] contents =
	{ 
	{ "User_Sessions", " Benutzersitzungen" },
	{ "Hide", "Ausblenden" },
	{ "Show", "Einblenden " },
	{ "Session_ID", "Sitzungs-ID" },
	{ "User", "Benutzer" },
	{ "Total_Requests", "Anfragen gesamt" },
	{ "Avg_Response_sec_", "Durchschnittliche Antwortzeit (Sek.)" },	
	{ "Login_Time", "Anmeldungszeit" },
	{ "Trace", "Verfolgen" },
	{ "Kill", "Abbrechen" },
	{ "Kill_Message", "Nachricht abbrechen" },
	{ "Submit", "Übermitteln" },
	{ "on", "ein" },
	{ "off", "aus" },
	{ "Analyzer_Server", "Analyzer-Serverconsole" },
	{ "Analyzer_Analysis", "Analyzer-Analyseserverconsole" },
	{ "System_Status", "Systemstatus" },
	{ "Current_User_Sessions", "Aktuelle Benutzersitzungen" },
	{ "Max_User_Sessions","Max. Benutzersitzungen" },
	{ "Refresh_Statistics", "Aktualisierungsintervall - Statistiken" },
	{ "_30_1000_minutes", "(30-1000)Sekunden" },
	{ "Total_Number_of","Gesamtanzahl der Antworten" },
	{ "Average_Response_Time", "Durchschnittliche Antwortzeit" },
	{ "sec", " Sekunden" },
	{ "Disconnect_users_for","Verbindungen abbrechen, wenn Leerlauf über" },
	{ "_10_1000_minutes", "(10-1000)Minuten" },
	{ "Submit1", "Übermitteln" },
	{ "Tracing", "Wird verfolgt" },
	{ "Tracing_Logs", "Protokolle verfolgen" },
	{ "Log_File", "Protokolldatei" },
	{ "Last_Modified","Zuletzt geändert" },
	{ "Delete", "Löschen" },
	{ "Refresh", "Aktualisieren" },
	{ "ServerConsoleServerl", "ServerConsoleServerletForHyperionAnalyzer" },
	{ "Your_session_has","Zeit für Ihre Sitzung ist abgelaufen!" },
	{ "Unable_to_login_with", "Anmeldung mit Benutzer-ID und Kennwort nicht möglich!" },
	{ "Security_key_invalid", "Ungültiger Sicherheitsschlüssel. Melden Sie sich bitte erneut an." },
	{ "Log_In", "Anmelden" },
	{ "UserName_", "Benutzername :"},
	{ "Password_", "Kennwort :" },
	{ "Login", "Anmelden" },
	{ "Logout_", "Abmelden" },
	{ "Client_ID", "Client-ID" },
	{ "Reset", "Zurücksetzen" },
	}; // end contents

	/**
	* Returns contents for locale if necessary
	*/
	public Object[][] getContents() 
	{
		// ListResourceBundle answers getString from these rows, so every key must be a String and
		// no key or value may be null.
		return contents;
	}

}
