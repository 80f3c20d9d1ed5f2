/*
 * Maps sort-description keys to English texts for ResourceBundle lookup; this base class is the
 * fallback when no locale-suffixed class such as _de, _fr or _ja matches.
 */
package com.brinera.analyzer.usersession_base.dto.sorting;

import java.util.ListResourceBundle;

//=====================================================================
// Class: HYAResDTOSort
//
//    Default resource bundle for sorting.
//=====================================================================
public class HYAResDTOSort extends ListResourceBundle
{
    /**
     * SortMsg takes three MessageFormat arguments and SortMsg2 takes two; keys are case-sensitive,
     * so ascendingText and AscendingText are separate entries.
     */
    static final Object[][] contents = new String[][]
    {
       
		{ "SortMsg" , "Sort {0} by {1} : {2}" },
		{ "inner_columnsText", "inner columns" },
		{ "inner_rowsText", "inner rows" },
		{ "ascendingText", " ascending" },
		{ "descendingText", " descending" },	
		{ "SortMsg2" , "{0} by {1}" },
		{ "AscendingText", " Ascending" },
		{ "DescendingText", " Descending" },			
    };
    
    public Object[][] getContents()
    {
        return contents;
    }

}
