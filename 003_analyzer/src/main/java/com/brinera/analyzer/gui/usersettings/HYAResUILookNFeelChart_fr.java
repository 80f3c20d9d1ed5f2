/*
 * French variant of the two preview button captions; ResourceBundle.getBundle picks it through the
 * _fr suffix.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUILookNFeelChart_fr extends ListResourceBundle
{
	static final Object [][] contents = new String [][]
	{
		{"PreviewBtnText","Aper\u00e7u..."},
		{"PreviewBtnUpdateText","Mettre \u00e0 jour"}

	};
	public Object[][] getContents()
	{
		return contents;
	}  

} // end of HYAResUILookNFeelChart_fr class
