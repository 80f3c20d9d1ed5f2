/*
 * German strings for the role properties panel. getBundle chooses this class for German locales
 * and falls back to the base bundle for any key that is absent here.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResRolePropsPanel_de extends ListResourceBundle
{

	static final Object[][] contents = new String[][]
	{
		{ "Name", "Name" },
		{ "General", "Allgemein" },
		{ "Users", "Benutzer" },
		{ "UserGroups", "Benutzergruppen" },
		{
			"RoleErrorMsg",
			"Es muss ein Rollenname angegeben werden." }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
