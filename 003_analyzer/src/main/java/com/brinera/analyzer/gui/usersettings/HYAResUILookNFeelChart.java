/*
 * Gives the English captions for a preview button in its initial and update states, served by key
 * as the base bundle.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeelChart extends ListResourceBundle
{
	/**
	 * Variants with _de, _fr and _ja suffixes supply these same two keys.
	 */
	static final Object [][] contents = new String [][]
	{
		{"PreviewBtnText","Preview..."},
		{"PreviewBtnUpdateText","Update"}

	};
	public Object[][] getContents()
	{
		return contents;
	}  

} // end of HYAResUILookNFeelChart class
