/*
 * Provides fixed name strings as public constants and a one-entry resource bundle with a display
 * label. Only the bundle entry goes through locale lookup; the constants are the same in every
 * locale.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResOEM extends ListResourceBundle
{
    public static final String HYPERIONANALYZER = "Hyperion Analyzer";
    public static final String HYPERIONANALYZERDESKTOP = "Hyperion Analyzer Desktop";
    public static final String ANALYZERDESKTOP = "Analyzer Desktop";
    public static final String HYPERIONANALYZERCOPYRIGHT = "Hyperion\u00ae Analyzer";
    public static final String HYPERIONANALYZERADMIN = "Hyperion Analyzer Administration Tools";

    static final Object[][] contents = new String[][]
    {
        {"Display_Analyzer", "Display Analyzer Desktop"}
    };

    /**
     * Returns the contents for this resource bundle.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
