/*
 * Supplies the default English text for the server monitor console as key and value pairs.
 * ResourceBundle.getBundle falls back to this class when no locale subclass such as the _de, _fr
 * or _ja ones matches. It is also their parent, so any key they lack resolves here.
 */
package com.brinera.analyzer.servermonitor.transport;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the server monitor servlets
 * This is a default locale
 */
public class HYAServerMonitorRes extends ListResourceBundle
{
	/**
	 * Each row is a String key followed by its display value. Leading and trailing spaces, as in
	 * the User_Sessions and Show values, are returned exactly as written, so trimming them changes
	 * the rendered text.
	 */
	static final Object[][] contents =
	{
	{ "User_Sessions", " User Sessions " },
	{ "Hide", "Hide" },
	{ "Show", "Show " },
	{ "Session_ID", "Session ID" },
	{ "User", "User" },
	{ "Total_Requests", "Total Requests" },
	{ "Avg_Response_sec_", "Average Response (sec)" },
	{ "Login_Time", "Login Time" },
	{ "Trace", "Trace" },
	{ "Kill", "Kill" },
	{ "Kill_Message", "Kill Message" },
	{ "Submit", "Submit" },
	{ "on", "on" },
	{ "off", "off" },
	{ "Analyzer_Server", "Analyzer Server Console" },
	{ "Analyzer_Analysis", "Analyzer Analysis Server Console" },
	{ "System_Status", "System Status" },
	{ "Current_User_Sessions", "Current User Sessions" },
	{ "Max_User_Sessions", "Max User Sessions" },
	{ "Refresh_Statistics", "Refresh Statistics Interval" },
	{ "_30_1000_minutes", "(30-1000)seconds" },
	{ "Total_Number_of", "Total Number of Responses" },
	{ "Average_Response_Time", "Average Response Time" },
	{ "sec", " seconds" },
	{ "Disconnect_users_for", "Disconnect users idle for more than" },
	{ "_10_1000_minutes", "(10-1000)minutes" },
	{ "Submit1", "Submit" },
	{ "Tracing", "Tracing" },
	{ "Tracing_Logs", "Tracing Logs" },
	{ "Log_File", "Log File" },
	{ "Last_Modified", "Last Modified" },
	{ "Delete", "Delete" },
	{ "Refresh", "Refresh" },
	{ "ServerConsoleServerl", "ServerConsoleServerletForHyperionAnalyzer" },
	{ "Your_session_has", "Your session has timed out!" },
	{ "Unable_to_login_with", "Unable to login with user ID and password!" },
	{ "Security_key_invalid", "Security key invalid. Please login again." },
	{ "Log_In", "Log In" },
	{ "UserName_", "UserName :" },
	{ "Password_", "Password :" },
	{ "Login", "Login" },
	{ "Logout_", "Logout" },
	{ "ConsoleLoginText", "Enter your User ID and Password below." },
	{ "Client_ID", "Client ID" },
	{ "Reset", "Reset" },
	}; // end contents
	
	/**
	 * Returns contents for locale if necessary
	 */
	public Object[][] getContents() 
	{
		// Returns the shared array itself, and ListResourceBundle answers lookups from these rows.
		// The keys here are the full set that the locale bundles can override.
		return contents;
	}
	
}
