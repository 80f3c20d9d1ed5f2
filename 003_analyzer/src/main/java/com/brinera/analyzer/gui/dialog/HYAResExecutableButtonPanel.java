package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Default-language text for the executable button panel (read by ExecCommandDialog).
 */
public class HYAResExecutableButtonPanel extends ListResourceBundle
{
	static final Object[][] contents = new String[][]
	{
		{"Executable", "Executable"},
		{"Select_Executable", "Select Executable"},
		{"Arguments", "Arguments"},
		{"Accept", "Accept"}
	};
	public Object[][] getContents(){
		return contents;
	}
}
