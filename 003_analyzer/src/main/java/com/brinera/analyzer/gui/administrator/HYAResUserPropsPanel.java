/*
 * English root bundle for the user properties panel. The German, French and Japanese bundles fall
 * back to it for any key they lack. Its 18 keys cover field labels, validation messages and menu
 * texts that end in an ellipsis.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResUserPropsPanel extends ListResourceBundle
{

	/**
	 * PasswordTooShort keeps a literal {0}. A caller that formats it with MessageFormat and the
	 * argument 8 gets "Password must be at least 8 characters in length."; read with plain
	 * getString, the braces stay in the text.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Name", "Name" },
		{ "Password", "Password" },
		{ "ChangePwd", "Change password at next login." },
		{ "ConfirmPwd", "Confirm Password" },
		{ "General", "General" },
		{ "UserGroups", "User Groups" },
		{
			"EssbaseAuthenticated",
			"Essbase Authenticated User" },
		{ "CopyPrefs", "Copy User Preferences" },
		{ "Roles", "Roles" },
		{ "ReportGroups", "Report Groups" },
		{ "Databases", "Databases" },
		{
			"SpecifyLoginNameErrorMsg", 
			"A User ID must be specified." },
		{
			"SpecifyAlphaNumNameErrorMsg",
			"User IDs may not contain whitespace characters." },
		{
			"MatchErrorMsg",
			"The confirmation password must match the password entered." },

		{ "Edit_UsersLoginText", "Edit User's Login..." },
		{ "Map_To_User_Groups", "User Group Mappings..." },
		{
			"PasswordTooShort",
			"Password must be at least {0} characters in length." },
		{ "UserID", "User ID" }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
