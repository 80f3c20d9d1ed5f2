/*
 * French strings for the role properties panel, with the same five keys as the base bundle, so no
 * lookup reaches the English text.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResRolePropsPanel_fr extends ListResourceBundle
{

	/**
	 * Accented letters are typed literally, so the compiler must read this source in the encoding
	 * it was saved in, or these values come out wrong.
	 */
	static final Object[][] contents = new String[][]
	{
			{ "Name", "Nom" },
			{ "General", "Général" },
			{ "Users", "Utilisateurs" },
			{ "UserGroups", "Groupes d'utilisateurs" },
			{ "RoleErrorMsg", "Un nom de rôle doit être spécifié." } };

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
