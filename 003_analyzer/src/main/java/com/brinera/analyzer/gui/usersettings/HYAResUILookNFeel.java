/*
 * Holds English strings for look-and-feel settings such as wallpaper, desktop panels, toolbars,
 * menus and report tabs. As a base-name ListResourceBundle it is the final fallback for every
 * locale, so a key missing here raises MissingResourceException.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeel extends ListResourceBundle
{
	/**
	 * Select_Wallpaper_ keeps its trailing underscore as part of the key, and lookups must use
	 * that exact string.
	 */
	static final Object [][] contents = new String [][]
	{
		{"Select_Wallpaper_","Select Wallpaper..."},
		{"Look_and_FeelBorderTitle","Look and Feel"},
		{"New_ReportsBorderTitle","New Reports"},
		{"DisplayBorderTitle","Display"},
		{"DesktopBorderTitle","Desktop"},
		{"UseCubeNavCbxText","Use Cube Navigator"},
		{"MultiPageCbxText","Multi-page Drop-down"},
		{"StatusBarCbxText","Status Bar"},
		{"InfoPanelCbxText","Information Panel"},
		{"FilterPanelCbxText","Filter Panel"},
		{"MainToolbarTxtCbxText","Main Toolbar Text Labels"},
		{"MainToolbarCbxText","Main Toolbar"},
		{"MainMenuCbxText","Main Menu"},
		{"RepTabsCbxText","Report Tabs"}

	};
	/**
	 * Returns the same array on every call.
	 */
	public Object[][] getContents()
	{
		return contents;
	}  

} // end of HYAResUILookNFeel class
