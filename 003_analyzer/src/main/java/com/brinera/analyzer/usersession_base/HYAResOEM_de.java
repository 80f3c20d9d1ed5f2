/*
 * German resource bundle: getContents gives ListResourceBundle one pair, Display_Analyzer with its
 * German label. The five product-name constants are outside that table, so getString cannot find
 * them. Callers read the fields directly, and because they are compile-time constants, their text
 * is compiled into the calling classes.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResOEM_de extends ListResourceBundle {
	public static final String HYPERIONANALYZER = "Hyperion Analyzer";
	public static final String HYPERIONANALYZERDESKTOP = "Hyperion Analyzer Desktop";
	public static final String ANALYZERDESKTOP = "Analyzer Desktop";
	public static final String HYPERIONANALYZERCOPYRIGHT = "Hyperion\u00AE Analyzer";
	public static final String HYPERIONANALYZERADMIN= "Hyperion Analyzer Administration Tools";
	static final Object[][] contents = new String[][]
	{
		{"Display_Analyzer", "Anzeigen Analyzer Desktop"} 
	};

    public Object[][] getContents() {
        return contents;
    }
}
