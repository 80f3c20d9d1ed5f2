/*
 * The French version of the member formatting texts, picked by its _fr suffix, with the same three
 * keys as the base bundle.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResDBFormatting_fr extends ListResourceBundle
{
    static final Object[][] contents = new String[][]
    {
        {"Error_Retrieving_Children","Une erreur s'est produite lors de la récupération des enfants du membre."},
        {"Apply_Formatting","Appliquer le formatage au(x) membre(s)"},
        {"Remove_Formatting","Retirer le formatage du ou des membres"}
    };

    /**
     * Returns the contents for this resource bundle.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
