/*
 * German strings for the user-group properties panel, covering all eight keys of the base bundle,
 * so lookups under a German locale never reach the English text.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * @see java.util.ResourceBundle
 */
public class HYAResUserGroupPropsPanel_de extends ListResourceBundle
{

	static final Object[][] contents = new String[][]
	{
		{ "Name", "Name" },
		{ "Description", "Beschreibung" },
		{ "General", "Allgemein" },
		{ "Users", "Benutzer" },
		{ "Roles", "Rollen" },
		{ "ReportGroups", "Berichtsgruppen" },
		{
			"ErrorMsg",
			"Es muss ein Gruppenname angegeben werden." },
		{ "Databases", "Datenbanken" }
	};

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
