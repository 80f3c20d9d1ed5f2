package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResUserPropsPanel_de extends ListResourceBundle
{

	/**
	 * ListResourceBundle reads these rows into a lookup map the first time the bundle is queried,
	 * so a key repeated here would keep only its later value. The {0} in PasswordTooShort has to
	 * survive translation, because a formatter fills it by index, not by its position in the
	 * sentence.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Name", "Name" },
		{ "Password", "Kennwort" },
		{
			"ChangePwd",
			"Kennwort bei n\u00E4chster Anmeldung \u00E4ndern" },
		{ "ConfirmPwd", "Kennwort best\u00E4tigen" },
		{ "General", "Allgemein" },
		{ "UserGroups", "Benutzergruppen" },
		{
			"EssbaseAuthenticated",
			"Authentifizierter Essbase-Benutzer" },
		{
			"CopyPrefs",
			"Benutzereinstellungen kopieren" },
		{ "Roles", "Rollen" },
		{ "ReportGroups", "Berichtsgruppen" },
		{ "Databases", "Datenbanken" },
		{
			"SpecifyLoginNameErrorMsg",
			"Es muss eine Benutzer-ID angegeben werden." },
		{
			"SpecifyAlphaNumNameErrorMsg",
			"Benutzer-IDs d\u00FCrfen keine Leerzeichen enthalten." },
		{
			"MatchErrorMsg",
			"Das Best\u00E4tigungskennwort muss dem eingegebenen Kennwort entsprechen." },
		{
			"Edit_UsersLoginText",
			"Benutzeranmeldung bearbeiten..." },
		{
			"Map_To_User_Groups",
			"Benutzergruppen-Zuordnungen..." },
		{
			"PasswordTooShort",
			"Das Kennwort muss mindestens {0} Zeichen lang sein." },
		{ "UserID", "Benutzer-ID" }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
