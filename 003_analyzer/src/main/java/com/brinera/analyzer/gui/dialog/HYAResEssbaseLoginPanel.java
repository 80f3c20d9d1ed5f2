/*
 * Provides the default English strings for a login panel: field labels, connection error titles
 * and messages, and a prompt for each missing field. ResourceBundle.getBundle falls back to this
 * class when no locale-suffixed class matches, and locale bundles fall back to it for any key they
 * lack.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResEssbaseLoginPanel extends ListResourceBundle
{
	static final Object[][] contents = new String[][]
	{
		{"Server_LblText", "Server:"},
		{"User_ID_LblText", "User ID:"},
		{"Password_LblText", "Password:"},
		{"Application_LblText", "Application:"},
		{"ConnectionErrorMsg", "Check the connection information and try again, or select cancel."},
		{"Essbase_Connection", "Essbase Connection Error"},
		{"HFM_Connection", "Hyperion Financial Management Connection Error"},
		{"missingServerMessageText", "You must enter a server name for login."},
		{"missingAppMessageText", "You must enter an Hyperion Financial Management application name."},
		{"missingUserMessageText", "You must enter a user id for login."},
		{"missingPwdMessageText", "You must enter a password for login."},
		{"missingTitle", "Missing Information"},
		{"Error_Retrieving_Databases", "Error occurred while retrieving list of databases."}
	};
	/**
	 * Returns the static table itself; ListResourceBundle turns these rows into its key lookup on
	 * first use.
	 */
	public Object[][] getContents(){
		return contents;
	}
}
