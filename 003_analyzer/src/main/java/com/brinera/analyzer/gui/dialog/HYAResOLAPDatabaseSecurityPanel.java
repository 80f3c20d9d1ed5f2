/*
 * Holds the default English text for a database security panel. It covers login-mode choices, user
 * ID and password fields, alias-table selection, and messages for missing login details or a
 * password confirmation mismatch.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * 
 *  Title: HYAResOLAPDatabaseSecurityPanel<p>
 *  Description: Resource bundle for the HYAResOLAPDatabaseSecurityPanel class
 */
public class HYAResOLAPDatabaseSecurityPanel extends ListResourceBundle {

	/**
	 * Values are returned verbatim, so the leading space on the three rd options is part of each
	 * label. SetAliasTable, with its ellipsis, and Set_Alias_Table are separate keys, and both
	 * must stay.
	 */
	static final Object[][] contents = new String[][] {
	{ "rdEnterText", " Enter User ID and Password" },
	{ "rdPromptText", " Prompt for User ID and Password" },
	{ "rdUseUserText", " Use User's ID and Password" },
	{ "User_IDLabel", "User ID:" },
	{ "PasswordLabel", "Password:" },
	{ "Confirm_PasswordLabel", "Confirm Password:" },
	{ "SetAliasTable", "Set Alias Table..." },
	{ "Set_Alias_Table", "Set Alias Table" },
	{ "Database_Login", "Database login " },
	{ "Error_Retrieve_Alias_Tables",
			"Unable to retrieve alias table  lists." },
	{ "Select_Alias_Table",
			"Select an alias table from the list below." },
	{ "missingUserMessageText",
			"You must enter a user id for login." },
	{ "missingPwdMessageText",
			"You must enter a password for login." },
	{ "missingTitle", "Missing Information" },
	{ "ErrorMsg", "Password and password confirmation do not match." } 
	};

	public Object[][] getContents() {
		return contents;
	}
	
}
