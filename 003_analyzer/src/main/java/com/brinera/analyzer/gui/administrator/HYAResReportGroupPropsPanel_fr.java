/*
 * French texts for the report group properties panel, chosen by ResourceBundle.getBundle for
 * French locales through the _fr suffix. Every key overrides the base bundle's English value.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * French resource strings for the Report Group properties panel
 */
public class HYAResReportGroupPropsPanel_fr extends ListResourceBundle 
{
	static final Object[][] contents = new String[][]
	{
		{ "Name", "Nom" },
		{ "General", "G\u00e9n\u00e9ral" },
		{ "Users", "Utilisateurs" },
		{ "Reports", "Rapports" },
		{ "Select", "S\u00e9lection d'un graphique" },
		{ "Clear", "Effacer" },
		{ "ShowOnDesktop", "Afficher sur le Bureau" },
		{ "DesktopImage", "Image du bouton du Bureau" },
		{ "UserGroups", "Groupes d'utilisateurs" },
		{ "ReportsInGroup", "Rapports dans un groupe de rapports" },
		{ "SpecifyNameErrorMsg", "Un nom de groupe doit \u00eatre sp\u00e9cifi\u00e9." },
		{ "Delete_ReportsText", "Supprimer les rapports" },
	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
