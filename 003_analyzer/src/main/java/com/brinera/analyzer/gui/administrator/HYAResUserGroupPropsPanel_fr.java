/*
 * French strings for the user-group properties panel, with one entry per base key.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResUserGroupPropsPanel_fr extends ListResourceBundle
{

	/**
	 * Accented characters appear literally here, so the source must be compiled with the encoding
	 * it was saved in, or these values turn into wrong characters.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Name", "Nom" },
		{ "Description", "Description" },
		{ "General", "Général" },
		{ "Users", "Utilisateurs" },
		{ "Roles", "Rôles" },
		{ "ReportGroups", "Groupes de rapports" },
		{ "ErrorMsg", "Un nom de groupe doit être spécifié." },
		{ "Databases", "Bases de données" }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
