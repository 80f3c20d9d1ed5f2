/*
 * Gives French texts for the sort-description keys; ResourceBundle picks this class by its _fr
 * suffix, with the base class as parent for any missing key.
 */
package com.brinera.analyzer.usersession_base.dto.sorting;

import java.util.ListResourceBundle;

//=====================================================================
// Class: HYAResDTOSort_fr
//
//    French resource bundle for sorting.
//=====================================================================
public class HYAResDTOSort_fr extends ListResourceBundle
{
    /**
     * Direction texts begin with a space, as in the base bundle, so they stay separated from a
     * preceding word when concatenated.
     */
    static final Object[][] contents = new String[][]
    {
       
		{ "SortMsg" , "Tri des {0} par {1} : {2}" },
		{ "inner_columnsText", "colonnes intérieures" },
		{ "inner_rowsText", "lignes intérieures" },
		{ "ascendingText", " croissant" },
		{ "descendingText", " décroissant" },
		{ "SortMsg2" , "{0} par {1}" },
		{ "AscendingText", " Croissant" },
		{ "DescendingText", " Décroissant" },			
    };
    
    public Object[][] getContents()
    {
        return contents;
    }

}
