/*
 * The German version of the member formatting texts, picked by its _de suffix and keyed the same
 * way as the base bundle.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResDBFormatting_de extends ListResourceBundle
{
    static final Object[][] contents = new String[][]
    {
        {"Error_Retrieving_Children","Fehler beim Abrufen der Untergeordneten des Elements."},
        {"Apply_Formatting","Formatierung auf Element(e) anwenden"},
        {"Remove_Formatting","Formatierung von Element(en) entfernen"}
    };

    /**
     * Returns the contents for this resource bundle.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
