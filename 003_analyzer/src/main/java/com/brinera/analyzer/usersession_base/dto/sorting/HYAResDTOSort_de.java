/*
 * Gives German texts for the same keys as the base sort bundle; ResourceBundle picks this class by
 * its _de suffix for German locales.
 */
package com.brinera.analyzer.usersession_base.dto.sorting;

import java.util.ListResourceBundle;

//=====================================================================
// Class: HYAResDTOSort_de
//
//    German resource bundle for sorting.
//=====================================================================
public class HYAResDTOSort_de extends ListResourceBundle
{
    /**
     * Each value keeps the base bundle's placeholders, so callers pass the same MessageFormat
     * arguments in every locale.
     */
    static final Object[][] contents = new String[][]
    {
       
		{ "SortMsg" , "{0} sortieren nach {1} : {2}" },
		{ "inner_columnsText", "Innere Spalten" },
		{ "inner_rowsText", "Innere Zeilen" },
		{ "ascendingText", " aufsteigend" },
		{ "descendingText", " absteigend" },
		{ "SortMsg2" , "{0} nach {1}" },
		{ "AscendingText", " Aufsteigend" },
		{ "DescendingText", " Absteigend" },			
    };
    
    public Object[][] getContents()
    {
        return contents;
    }

}
