/*
 * German texts for the report group properties panel, chosen by ResourceBundle.getBundle for
 * German locales through the _de suffix. Name is the same word in German, so its value matches the
 * base text.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * German resource strings for the Report Group properties panel
 */
public class HYAResReportGroupPropsPanel_de extends ListResourceBundle 
{
	static final Object[][] contents = new String[][]
	{
		{ "Name", "Name" },
		{ "General", "Allgemein" },
		{ "Users", "Benutzer" },
		{ "Reports", "Berichte" },
		{ "Select", "Grafik ausw\u00e4hlen..." },
		{ "Clear", "Entfernen" },
		{ "ShowOnDesktop", "Auf Desktop anzeigen" },
		{ "DesktopImage", "Bild f\u00fcr Desktopschaltfl\u00e4che" },
		{ "UserGroups", "Benutzergruppen" },
		{ "ReportsInGroup", "Berichte in Berichtsgruppe" },
		{ "SpecifyNameErrorMsg", "Es muss ein Gruppenname angegeben werden." },
		{ "Delete_ReportsText", "Berichte l\u00f6schen" },
	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
