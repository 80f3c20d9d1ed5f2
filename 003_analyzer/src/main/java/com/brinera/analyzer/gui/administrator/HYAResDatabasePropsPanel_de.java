/*
 * German texts for the database properties panel: tab titles, drill-through button labels, the
 * connection-edit hint and a validation message. ResourceBundle.getBundle picks this class for
 * German locales through the _de suffix.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * German resource strings for the database properties panel
 */
public class HYAResDatabasePropsPanel_de extends ListResourceBundle 
{
	/**
	 * VirtCubeEditNote keeps the {0} slot and HTML tags of the base text, so the same formatting
	 * call works for every locale.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "General", "Allgemein" },
		{ "Users", "Benutzer" },
		{ "UserGroups", "Benutzergruppen" },
		{ "RelationalDrillThrough", "Relationales Drill-through" },
		{ "Formatting", "Datenformatierung" },
		{ "AddRelationalDrillThrough", "Hinzuf\u00fcgen..." },
		{ "ModRelationalDrillThrough", "\u00c4ndern..." },
		{ "DeleteRelationalDrillThrough", "L\u00f6schen..." },
		{ "VirtCubeEditNote", "<html><b>HINWEIS: Klicken Sie zum Bearbeiten der Verbindung mit der rechten Maustaste auf dieses Element und w\u00e4hlen Sie die Men\u00fcoption \"{0}\".</html>" },
		{ "ProvideAllGeneralInfo", "Es m\u00fcssen alle allgemeinen Daten zur Verf\u00fcgung gestellt werden." },
		{ "Edit_UsersLoginText", "Benutzeranmeldung bearbeiten..." },
	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
