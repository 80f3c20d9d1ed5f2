/*
 * Supplies English text for login form labels and the connection list, keyed by the ld_ and con_
 * prefixes, through ListResourceBundle's getContents.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

public class HYAUIGuiStrings extends ListResourceBundle {
	public Object[][] getContents() {
		return contents;
	}



	static final Object[][] contents = {
		{"ld_USERTEXT","User ID"},
		{"ld_PASSTEXT","Password"},
		{"ld_AUTHSERVER","Authentication Server"},
		{"ld_LOGINTEXT","Login"},
		{"ld_LOGINHINT","Enter your Hyperion Analyzer User ID and Password."},
		
		{"con_DISCONNECT_MENU","Disconnect"},
		{"con_TEXT"," Existing Connections "}
		};

}
