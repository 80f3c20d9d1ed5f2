/*
 * Gives Japanese texts for the sort-description keys; ResourceBundle picks this class by its _ja
 * suffix for Japanese locales.
 */
package com.brinera.analyzer.usersession_base.dto.sorting;

import java.util.ListResourceBundle;

//=====================================================================
// Class: HYAResDTOSort_ja
//
//    Japanese resource bundle for sorting.
//=====================================================================
public class HYAResDTOSort_ja extends ListResourceBundle
{
    /**
     * Here AscendingText and DescendingText begin with two spaces, while ascendingText and
     * descendingText begin with one.
     */
    static final Object[][] contents = new String[][]
    {
       
		{ "SortMsg" , "{0} のソート、基準 {1} : {2}" },
		{ "inner_columnsText", "内側の列" },
		{ "inner_rowsText", "内側の行" },
		{ "ascendingText", " 昇順" },
		{ "descendingText", " 降順" },
		{ "SortMsg2" , "{0}、基準 {1}" },
		{ "AscendingText", "  昇順" },
		{ "DescendingText", "  降順" },				
    };
    
    public Object[][] getContents()
    {
        return contents;
    }

}
