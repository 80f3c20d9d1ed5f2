/*
 * Default English texts for the database properties panel, covering tab titles, drill-through
 * button labels, a hint note and a validation message. Locale subclasses override individual keys;
 * ResourceBundle falls back here for any key they lack.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * <code>HYAResDatabasePropsPanel</code> is the resource file for the database properties panel
 */
public class HYAResDatabasePropsPanel extends ListResourceBundle 
{
	/**
	 * VirtCubeEditNote is HTML markup whose {0} is replaced by a menu option name when formatted;
	 * the quotes around it are Java-escaped literals.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "General", "General" },
		{ "Users", "Users" },
		{ "UserGroups", "User Groups" },
		{ "RelationalDrillThrough", "Relational Drill Through" },
		{ "Formatting", "Data Formatting" },
		{ "AddRelationalDrillThrough", "Add..." },
		{ "ModRelationalDrillThrough", "Modify..." },
		{ "DeleteRelationalDrillThrough", "Delete..." },
		{ "VirtCubeEditNote", "<html><b>NOTE: To edit connection select this item using the right mouse button and choose the \"{0}\" menu option.</html>" },
		{ "ProvideAllGeneralInfo", "All General Information must be provided." },
		{ "Edit_UsersLoginText", "Edit User's Login..." },
	};

	/**
	 * Returns the shared array itself; ListResourceBundle reads it into its lookup table on first
	 * access, and a null key or value there throws NullPointerException.
	 */
	public Object[][] getContents() 
	{
		return contents;
	}
}
