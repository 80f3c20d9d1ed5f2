/*
 * Default English button labels and the save-failure message shared by properties panels.
 * ResourceBundle falls back to this base-name bundle when no locale subclass supplies a key.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * <code>HYAResAdminPropertiesPanel</code> holds the common resource strings
 * for properties panels.
 */
public class HYAResAdminPropertiesPanel extends ListResourceBundle 
{
	/**
	 * These keys are the set that the _de, _fr and _ja variants translate.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Apply", "Apply" },
		{ "Cancel", "Cancel" },
		{ "Save", "Save" },
		{ "CantSaveChanges", "Unable to save changes. Check message log for details." },
	};

	public Object[][] getContents() 
	{
		return contents;
	}
}
