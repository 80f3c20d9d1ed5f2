/*
 * French strings for the user properties panel, with the same 18 keys as the base bundle.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResUserPropsPanel_fr extends ListResourceBundle
{

	/**
	 * Each \' is just an apostrophe inside a Java string. If a value holding an apostrophe were
	 * run through MessageFormat, the quote would open a quoted section and hide any placeholder
	 * after it, so such a value would need the apostrophe doubled. PasswordTooShort here contains
	 * no apostrophe, so its {0} stays active.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Name", "Nom" },
		{ "Password", "Mot de passe" },
		{
			"ChangePwd",
			"Changer de mot de passe à la prochaine connexion." },
		{ "ConfirmPwd", "Confirmer le mot de passe" },
		{ "General", "Général" },
		{ "UserGroups", "Groupes d\'utilisateurs" },
		{
			"EssbaseAuthenticated",
			"Utilisateur authentifié dans Essbase" },
		{
			"CopyPrefs",
			"Copier les préférences utilisateur" },
		{ "Roles", "Rôles" },
		{ "ReportGroups", "Groupes de rapports" },
		{ "Databases", "Bases de données" },
		{
			"SpecifyLoginNameErrorMsg",
			"Un code utilisateur doit être spécifié." },
		{
			"SpecifyAlphaNumNameErrorMsg",
			"Les ID utilisateur ne doivent pas contenir d\'espace." },
		{
			"MatchErrorMsg",
			"Le mot de passe de confirmation doit correspondre au mot de passe entré." },
		{
			"Edit_UsersLoginText",
			"Modifier la connexion de l\'utilisateur..." },
		{
			"Map_To_User_Groups",
			"Mappages du groupe d\'utilisateurs..." },
		{
			"PasswordTooShort",
			"Le mot de passe doit comporter au moins {0} caractères." },
		{ "UserID", "Code utilisateur" }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
