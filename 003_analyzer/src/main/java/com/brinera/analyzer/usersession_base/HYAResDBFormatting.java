/*
 * Default texts for formatting members: an error when a member's children cannot be fetched, and
 * labels for applying and removing formatting.
 */
package com.brinera.analyzer.usersession_base;

import java.util.ListResourceBundle;

public class HYAResDBFormatting extends ListResourceBundle
{
    static final Object[][] contents = new String[][]
    {
        {"Error_Retrieving_Children","Error occurred while retrieving children of member."},
        {"Apply_Formatting","Apply Formatting to Member(s)"},
        {"Remove_Formatting","Remove Formatting from Member(s)"}
    };

    /**
     * Returns the contents for this resource bundle.
     */
    public Object [][] getContents()
    {
        return contents;
    }
}
