/*
 * Supplies German text for the four executable-panel keys: the executable, its chooser title, the
 * arguments and the accept button.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResExecutableButtonPanel_de extends ListResourceBundle
{
	static final Object[][] contents = new String[][]
	{
		{"Executable", "Ausführbare Datei"},
		{"Select_Executable", "Ausführbare Datei auswählen"},
		{"Arguments", "Argumente"},
		{"Accept", "Akzeptieren"} 
	};
	public Object[][] getContents(){
		return contents;
	}
}
