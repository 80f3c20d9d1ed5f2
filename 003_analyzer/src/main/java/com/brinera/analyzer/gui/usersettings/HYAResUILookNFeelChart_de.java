/*
 * German variant of the two preview button captions, selected for German locales by the _de
 * suffix.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeelChart_de extends ListResourceBundle
{
	/**
	 * Both keys are present, so no German lookup falls back to the English captions.
	 */
	static final Object [][] contents = new String [][]
	{
		{"PreviewBtnText","Vorschau..."},
		{"PreviewBtnUpdateText","Aktualisieren"}

	};
	public Object[][] getContents()
	{
		return contents;
	}  

} // end of HYAResUILookNFeelChart_de class
