package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * French resource strings for the role folder.
 */
public class HYAResAdminMultiRoleFolder_fr extends ListResourceBundle
{
	/**
	 * The circumflex is a Unicode escape, keeping the source ASCII-only.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "RolesLabelText", "R\u00f4les" },
	};
	
	public Object[][] getContents()
	{
		return contents;
	}
}
