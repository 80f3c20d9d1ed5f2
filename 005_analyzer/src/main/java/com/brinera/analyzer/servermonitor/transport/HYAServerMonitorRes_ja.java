/*
 * Supplies the Japanese display strings for the server monitor console under the same keys as the
 * default bundle; ResourceBundle picks it for Japanese-language locales.
 */
package com.brinera.analyzer.servermonitor.transport;

import java.util.ListResourceBundle;

/**
* Japanese locale String pairs
*/
public class HYAServerMonitorRes_ja extends ListResourceBundle 
{
 	/**
 	 * Non-ASCII text is written as backslash-u escape sequences, which the Java compiler turns
 	 * into the actual characters before parsing, so this file compiles the same under any source
 	 * encoding; new or edited values should keep that form. Some values mix plain ASCII words or
 	 * spaces with escapes, and both parts are returned together as one string. As in the other
 	 * locale bundles there is no ConsoleLoginText row, so that key falls back to the parent
 	 * default bundle and shows English text.
 	 */
 	static final Object[][] contents =
	{
	{ "User_Sessions", "\u30E6\u30FC\u30B6 \u30BB\u30C3\u30B7\u30E7\u30F3" },
	{ "Hide", "\u975E\u8868\u793A" },
	{ "Show", "\u8868\u793A" },
	{ "Session_ID", "\u30BB\u30C3\u30B7\u30E7\u30F3 ID" },
	{ "User", "\u30E6\u30FC\u30B6" },
	{ "Total_Requests", "\u30EA\u30AF\u30A8\u30B9\u30C8\u7DCF\u6570" },
	{ "Avg_Response_sec_", "\u5E73\u5747\u5FDC\u7B54\u6642\u9593 (\u79D2)" },
	{ "Login_Time", "\u30ED\u30B0\u30A4\u30F3\u6642\u9593" },
	{ "Trace", "\u30C8\u30EC\u30FC\u30B9" },
	{ "Kill", "\u5F37\u5236\u7D42\u4E86" },
	{ "Kill_Message", "\u30E1\u30C3\u30BB\u30FC\u30B8\u306E\u5F37\u5236\u7D42\u4E86" },
	{ "Submit", "\u9001\u4FE1" },
	{ "on", "\u30AA\u30F3" },
	{ "off", "\u30AA\u30D5" },
	{ "Analyzer_Server", "Analyzer Server \u30B3\u30F3\u30BD\u30FC\u30EB" },
	{ "Analyzer_Analysis", "Analyzer Analysis Server \u30B3\u30F3\u30BD\u30FC\u30EB" },
	{ "System_Status", "\u30B7\u30B9\u30C6\u30E0 \u30B9\u30C6\u30FC\u30BF\u30B9" },
	{ "Current_User_Sessions", "\u73FE\u5728\u306E\u30E6\u30FC\u30B6 \u30BB\u30C3\u30B7\u30E7\u30F3" },
	{ "Max_User_Sessions", "\u30E6\u30FC\u30B6 \u30BB\u30C3\u30B7\u30E7\u30F3\u6700\u5927\u6570" },
	{ "Refresh_Statistics", "\u7D71\u8A08\u306E\u66F4\u65B0\u9593\u9694" },
	{ "_30_1000_minutes", "(30-1000)\u79D2" },
	{ "Total_Number_of", "\u5FDC\u7B54\u7DCF\u6570" },
	{ "Average_Response_Time", "\u5E73\u5747\u5FDC\u7B54\u6642\u9593" },
	{ "sec", " \u79D2" },
	{ "Disconnect_users_for", "\u64CD\u4F5C\u306E\u306A\u3044\u30E6\u30FC\u30B6\u306E\u63A5\u7D9A\u89E3\u9664\u6642\u9593" },
	{ "_10_1000_minutes", "(10-1000)\u5206" },
	{ "Submit1", "\u9001\u4FE1" },
	{ "Tracing", "\u30C8\u30EC\u30FC\u30B9" },
	{ "Tracing_Logs", "\u30C8\u30EC\u30FC\u30B9 \u30ED\u30B0" },
	{ "Log_File", "\u30ED\u30B0 \u30D5\u30A1\u30A4\u30EB" },
	{ "Last_Modified", "\u4FEE\u6B63\u65E5" },
	{ "Delete", "\u524A\u9664" },
	{ "Refresh", "\u66F4\u65B0" },
	{ "ServerConsoleServerl", "ServerConsoleServerletForHyperionAnalyzer" },
	{ "Your_session_has", "\u30BB\u30C3\u30B7\u30E7\u30F3\u304C\u30BF\u30A4\u30E0\u30A2\u30A6\u30C8\u306B\u306A\u308A\u307E\u3057\u305F\u3002" },
	{ "Unable_to_login_with", "\u3053\u306E\u30E6\u30FC\u30B6\u540D\u3068\u30D1\u30B9\u30EF\u30FC\u30C9\u3067\u306F\u30ED\u30B0\u30A4\u30F3\u3067\u304D\u307E\u305B\u3093\u3002" },
	{ "Security_key_invalid", "\u30BB\u30AD\u30E5\u30EA\u30C6\u30A3 \u30AD\u30FC\u304C\u7121\u52B9\u3067\u3059\u3002\u3082\u3046\u4E00\u5EA6\u30ED\u30B0\u30A4\u30F3\u3057\u3066\u304F\u3060\u3055\u3044\u3002" },
	{ "Log_In", "\u30ED\u30B0\u30A4\u30F3" },
	{ "UserName_", "\u30E6\u30FC\u30B6\u540D:" },
	{ "Password_", "\u30D1\u30B9\u30EF\u30FC\u30C9:" },
	{ "Login", "\u30ED\u30B0\u30A4\u30F3" },
	{ "Logout_", "\u30ED\u30B0\u30A2\u30A6\u30C8" },
	{ "Client_ID", "\u30AF\u30E9\u30A4\u30A2\u30F3\u30C8 ID" },
	{ "Reset", "\u30EA\u30BB\u30C3\u30C8" },
	}; // end contents

	/**
	* Returns contents for locale if necessary
	*/
	public Object[][] getContents() 
	{
		// Lookups check these pairs first and then the parent default bundle; only a key found in
		// neither makes getString throw MissingResourceException. Every key must be a String, and
		// no key or value may be null.
		return contents;
	}

}
