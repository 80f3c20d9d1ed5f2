package com.brinera.analyzer.htmlclient;

import java.net.URL;
import java.util.Vector;

/**
 * Utility functions for parsing strings.
 * <br>
 */
public class ParseUtilities
{
    /**
     * Breaks a string into a list of strings tokens,
     * where each sub-string is separated by the specified separation string.
     *
     * @param useRemainder  if TRUE, then the remainder of the input string will be added
     *                      to the output (useful if omitting last separator is OK).
     */
    public static Vector parseStringOneSep( String stringToParse,
                                            String separator,
                                            boolean useRemainder )
    {
        // Empty or whitespace-only tokens are dropped, and text after the last separator is kept
        // only when useRemainder is set. For example, "a,,b,c" split on "," gives [a, b], or [a,
        // b, c] with useRemainder. A null input or a blank separator makes the tokenizer throw
        // IllegalArgumentException.
        Vector output = new Vector();

        StringTokenizerByWord st = new StringTokenizerByWord( stringToParse, separator );
        while ( st.hasMoreTokens() )
        {
            String current = st.nextToken();
            if ( current != null && current.trim().length() > 0 )
                output.addElement( current );
        }

        if ( useRemainder )
        {
            String remainder = st.getRemainder();
            if ( remainder != null && remainder.trim().length() != 0 )
                output.addElement( remainder );
        }

        return output;
    }

    /**
     * Breaks a string into a list of list of strings, where each top-level
     * string is separated by the outer separation string, and each sub-string
     * is separated by the inner separation string.
     */
    public static Vector parseStringTwoSep( String stringToParse,
                                            String innerSep,
                                            String outerSep,
                                            boolean useRemainder )
    {
        Vector output = new Vector();
        StringTokenizerByWord st = new StringTokenizerByWord( stringToParse, outerSep );
        while ( st.hasMoreTokens() )
        {
            String current = st.nextToken();
            // Each outer token is split with the same useRemainder flag. Unlike parseStringOneSep,
            // an empty outer token still adds an empty inner vector. For example, "a=1;b=2" with
            // inner "=", outer ";" and useRemainder gives [[a, 1], [b, 2]].
            Vector newSet = parseStringOneSep( current, innerSep, useRemainder );
            output.addElement( newSet );
        }

        if ( useRemainder )
        {
            String remainder = st.getRemainder();
            if ( remainder != null && remainder.trim().length() != 0 )
            {
                Vector tmpVector = parseStringOneSep( remainder, innerSep, useRemainder );
                output.addElement( tmpVector );
            }
        }

        return output;
    }

    /**
     * Removes all illegal filename characters from the string.
     */
    public static String sanitizeFilename( StringBuffer filename )
    {
        // Each listed character becomes exactly one "_", so the output is as long as the input.
        // Dots and all other characters pass through; for example, "a b/c.txt" becomes
        // "a_b_c.txt".
        StringBuffer res = new StringBuffer();
        final String replacement = "_";
        for ( int i = 0; i < filename.length(); i++ )
        {
            char c = filename.charAt( i );
            switch ( c )
            {
                case '!':
                case '$':
                case '"':
                case '#':
                case '<':
                case '>':
                case '|':
                case '&':
                case ' ':
                case ';':
                case ':':
                case '\\':
                case '/':
                case '*':
                case '?':
                    res.append( replacement );
                    break;
                default:
                    res.append( c );
                    break;
            }
        }

        return res.toString();
    }

    /**
     * Retrieve the file component of the URL.
     */
    public static String getURLFileComp( String urlString )
    {
        // Blank input, or any exception while parsing the URL, gives null rather than an error.
        if ( urlString == null || urlString.trim().length() == 0 )
        {
            return null;
        }

        String output = null;

        try
        {
            URL url = new URL( urlString );
            output = getURLFileComp( url );
        }
        catch ( Exception e )
        {
            return null;
        }

        return output;
    }

    /**
     * Retrieve the file component of the URL.
     */
    public static String getURLFileComp( URL url )
    {
        if ( url == null )
            return null;

        // URL.getFile returns the path plus any query string, and an empty string when the URL has
        // no path.
        return url.getFile();
    }

    /**
     * Gets the file portion of a full pathname.
     *
     * e.g. if filepath=/jsa3/app/docs/index.html and separator=/,
     * then the return value is index.html.
     */
    public static String getFile( String filepath, String separator )
    {
        if ( filepath == null || filepath.trim().length() == 0 ||
                separator == null || separator.trim().length() == 0 )
            return null;

        // Returns null, not the whole input, when the separator never occurs, so "index.html"
        // gives null. A trailing separator gives "", as in "/docs/".
        int index = filepath.lastIndexOf( separator );
        String output = null;
        if ( index != -1 )
            output = filepath.substring( index + 1, filepath.length() );

        return output;
    }

    /**
     * Gets the path portion of a full pathname.
     *
     * e.g. if filepath=/jsa3/app/docs/index.html and separator=/,
     * then the return value is /jsa3/app/docs.
     */
    public static String getPath( String filepath, String separator )
    {
        if ( filepath == null || filepath.trim().length() == 0 ||
                separator == null || separator.trim().length() == 0 )
            return null;

        // A leading-only separator gives "", as in "/index.html"; no separator at all gives null.
        int index = filepath.lastIndexOf( separator );
        String output = null;
        if ( index != -1 )
            output = filepath.substring( 0, index );

        return output;
    }
}
