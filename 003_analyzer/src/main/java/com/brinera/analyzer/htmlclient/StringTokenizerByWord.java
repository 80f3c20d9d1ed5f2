package com.brinera.analyzer.htmlclient;

import java.util.NoSuchElementException;

/**
 * A simple string tokenizer that separates words (i.e. substrings)
 * using an arbitrary-length delimiter.
 * <br>
 */
public class StringTokenizerByWord
{
    /** The input string passed in via the constructor. */
    private String input = null;

    /** The arbitrary-length delimiter passed in via the constructor. */
    private String wordDelimiter = null;

    /** The remainder of the string to be processed. */
    private String remainder = null;

    private int currentPos = 0;


    /**
     * Empty input is accepted, but a null input or a blank delimiter throws
     * IllegalArgumentException.
     */
    public StringTokenizerByWord( String input, String wordDelimiter )
    {
        if ( input == null )
            throw new IllegalArgumentException( HTMLResource.getStr( "MISSING_STRING_ARG" ) );

        if ( wordDelimiter == null || wordDelimiter.trim().length() == 0 )
            throw new IllegalArgumentException( HTMLResource.getStr( "MISSING_DELIM_ARG" ) );

        this.input = input;
        this.wordDelimiter = wordDelimiter;
        this.remainder = new String( input );
    }

    public boolean hasMoreTokens()
    {
        // True only while the delimiter still occurs, so text after the last delimiter is never
        // returned as a token; read it with getRemainder.
        int wordIndex = remainder.indexOf( wordDelimiter );
        if ( wordIndex == -1 )
            return false;
        else
            return true;
    }


    public String nextToken()
    {
        if ( !hasMoreTokens() )
            throw new NoSuchElementException( HTMLResource.getStr( "NO_MORE_TOKENS" ) );

        int wordIndex = remainder.indexOf( wordDelimiter );
        String output = remainder.substring( 0, wordIndex );
        int newStart = wordIndex + wordDelimiter.length();
        // A delimiter at the very end leaves an empty remainder, which getRemainder reports as
        // null.
        if ( newStart > remainder.length() - 1 )
        {
            remainder = "";
            return output;
        }
        remainder = remainder.substring( newStart );

        return output;
    }


    public String getRemainder()
    {
        // An empty remainder is reported as null, never as "".
        if ( remainder.length() == 0 )
            return null;
        else
            return remainder;
    }
}
