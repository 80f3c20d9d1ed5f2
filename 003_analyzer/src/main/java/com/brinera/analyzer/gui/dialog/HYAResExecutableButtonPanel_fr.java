/*
 * Supplies French text for the four executable-panel keys, and ResourceBundle.getBundle selects it
 * for a French locale.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResExecutableButtonPanel_fr extends ListResourceBundle
{
	static final Object[][] contents = new String[][]
	{
		{"Executable", "Exécutable"},
		{"Select_Executable", "Sélection d'un exécutable"},
		{"Arguments", "Arguments"},
		{"Accept", "Accepter"} 
	};
	public Object[][] getContents(){
		return contents;
	}
}
