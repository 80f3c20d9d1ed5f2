/*
 * Records where an assertion failed: the constructor prints a throwaway exception's stack trace
 * into a string and reads one frame line from it. It parses that line into a method name, a source
 * name and a line number, which toString reports with the message.
 */
package com.brinera.analyzer.utils.assertion;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class HYAAssertionError extends Error
{
	/**
	 * The trace begins with a header, then the parseCallStack frame and the constructor frame, so
	 * the fifth line read is the frame two calls above the constructor.
	 */
	protected static final int PARSE_DEPTH = 4;
	/**
	 * Stays -1 when the frame has no colon or its number fails to parse.
	 */
	private int line = -1;
	private String method;
	private String sourceName;

   /**
	* Constructor for case when no specific cause can be identified.
	* @param message   message describing problem.
	*/
	public HYAAssertionError( String message )
	{
		super( message );

		// stack frame line of the caller, e.g. "at pkg.Class.method(Source.java:12)"
		String callStr = parseCallStack().trim();

		int spaceIndex = callStr.indexOf(' ');		// find first space before class name
		int leftParenIndex = callStr.indexOf('(');
		int colonIndex = callStr.indexOf(':');

		method = callStr.substring( spaceIndex+1, leftParenIndex );
		// Without a colon, as in "(Unknown Source)", the source runs to the closing parenthesis.
		sourceName = callStr.substring( leftParenIndex+1, colonIndex < 0 ? callStr.indexOf(')') : colonIndex );

		try
		{
			if ( colonIndex >= 0 )
				line = Integer.parseInt( callStr.substring( colonIndex+1, callStr.indexOf(')') ) );
		}
		catch ( NumberFormatException e )
		{
			System.out.println( "Bad format: " + callStr );
		}
	}

	public String getMethod() { return method; }
	public String getSourceName() { return sourceName; }
	public int getLineNumber() { return line; }

	public String toString()
	{
		StringBuffer msg = new StringBuffer();

		msg.append( "Assert fail: " + getMessage() );
		msg.append( "\n source: " + getSourceName() + "    line #: " + getLineNumber() );
		msg.append( "\n method: " + getMethod() + "\n" );

		return msg.toString();
	}

	private String parseCallStack()
	{
		String callStack = null;

		try
		{
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter( stringWriter );

			new Exception().printStackTrace( printWriter );
			    
			StringBuffer sBuffer = stringWriter.getBuffer();

			// Construct a BufferedReader from the StringBuffer...
			BufferedReader bufReader = new BufferedReader( new StringReader( sBuffer.toString() ) );
		
			for ( int i = 0; i < PARSE_DEPTH; i++ )
				bufReader.readLine();

			callStack = bufReader.readLine();
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}

		return callStack;		
	}
}
