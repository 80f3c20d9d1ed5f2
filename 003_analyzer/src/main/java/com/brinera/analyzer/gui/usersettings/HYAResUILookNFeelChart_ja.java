/*
 * Japanese variant of the preview button captions, matched for Japanese locales by its _ja suffix.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeelChart_ja extends ListResourceBundle
{
	static final Object [][] contents = new String [][]
	{
		{"PreviewBtnText","\u30d7\u30ec\u30d3\u30e5\u30fc..."},
		{"PreviewBtnUpdateText","\u66f4\u65b0"}

	};
	public Object[][] getContents()
	{
		return contents;
	}  

} // end of HYAResUILookNFeelChart_ja class
