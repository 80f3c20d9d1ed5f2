/*
 * Supplies a Japanese-locale resource bundle holding one keyed display string, alongside public
 * name constants that stay outside the bundle's lookup table.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResOEM_ja extends ListResourceBundle {
	public static final String HYPERIONANALYZER = "Hyperion Analyzer";
	public static final String HYPERIONANALYZERDESKTOP = "Hyperion Analyzer Desktop";
	public static final String ANALYZERDESKTOP = "Analyzer Desktop";
	public static final String HYPERIONANALYZERCOPYRIGHT = "Hyperion\u00AE Analyzer";
	public static final String HYPERIONANALYZERADMIN= "Hyperion Analyzer Administration Tools";
	/**
	 * ListResourceBundle reads each row as a key-value pair, with the first element as the lookup
	 * key.
	 */
	static final Object[][] contents = new String[][]
	{
		{"Display_Analyzer", "\u8868\u793AAnalyzer Desktop"} 
	};

    /**
     * ListResourceBundle calls this to build its lookup table, so the keys must be non-null and
     * distinct.
     */
    public Object[][] getContents() {
        return contents;
    }
}
