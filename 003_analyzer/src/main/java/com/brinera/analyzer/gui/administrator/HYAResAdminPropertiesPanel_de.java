/*
 * German button labels and save-failure message for properties panels. ResourceBundle.getBundle
 * picks this class for German locales through the _de suffix.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * German common resource strings for properties panels.
 */
public class HYAResAdminPropertiesPanel_de extends ListResourceBundle 
{
	static final Object[][] contents = new String[][]
	{
		{ "Apply", "\u00dcbernehmen" },
		{ "Cancel", "Abbrechen" },
		{ "Save", "Speichern" },
		{ "CantSaveChanges", "\u00c4nderungen k\u00f6nnen nicht gespeichert werden. Klicken Sie auf das Nachrichtenprotokoll, um Details anzuzeigen." },
	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
