/*
 * French button labels and save-failure message for properties panels. ResourceBundle.getBundle
 * picks this class for French locales through the _fr suffix.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * French common resource strings for properties panels.
 */
public class HYAResAdminPropertiesPanel_fr extends ListResourceBundle 
{
	static final Object[][] contents = new String[][]
	{
		{ "Apply", "Appliquer" },
		{ "Cancel", "Annuler" },
		{ "Save", "Enregistrer" },
		{ "CantSaveChanges", "Impossible d'enregistrer les modifications. Pour plus de d\u00e9tails, reportez-vous au journal des messages." },
	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
