/*
 * Default English texts for the report group properties panel: tab titles, desktop-image button
 * labels and the missing-name error. ResourceBundle falls back to this base bundle when a locale
 * subclass lacks a key.
 */
package com.brinera.analyzer.gui.administrator;

import java.util.ListResourceBundle;

/**
 * <code>HYAResReportGroupPropsPanel</code> is the resource file for the Report Group
 * properties panel
 */
public class HYAResReportGroupPropsPanel extends ListResourceBundle 
{
	/**
	 * These keys define the set the _de and _fr variants translate.
	 */
	static final Object[][] contents = new String[][]
	{
		{ "Name", "Name" },
		{ "General", "General" },
		{ "Users", "Users" },
		{ "Reports", "Reports" },
		{ "Select", "Select Graphic..." },
		{ "Clear", "Clear" },
		{ "ShowOnDesktop", "Show on Desktop" },
		{ "DesktopImage", "Desktop Button Image" },
		{ "UserGroups", "User Groups" },
		{ "ReportsInGroup", "Reports In Report Group" },
		{ "SpecifyNameErrorMsg", "A group name must be specified." },
		{ "Delete_ReportsText", "Delete Reports" },
	};

	/**
	 * Returns the array itself rather than a copy.
	 */
	public Object[][] getContents() 
	{
		return contents;
	}
}
