/*
 * Static assertion checks that throw HYAAssertionError when a condition fails, but only while
 * ASSERT is true. With it false, as here, every check returns without throwing. Each check comes
 * in a form with an empty message and a form with a caller-supplied message.
 */
package com.brinera.analyzer.utils.assertion;

public final class HYAAssert
{
	/**
	 * A compile-time constant, so the && in each check short-circuits on it and skips the
	 * comparison; enabling checks means changing this value and recompiling.
	 */
	private static final boolean ASSERT = false;

	public static void assertTrue ( boolean assertion )	
	{
		if ( ASSERT && ( !assertion ) )
			throw new HYAAssertionError( "" );		
	}

	public static void assertTrue ( boolean assertion, String error )
	{
		if ( ASSERT && ( !assertion) )
			throw new HYAAssertionError( error );
	}

	public static void assertIsZero ( long value )
	{
		if ( ASSERT && ( value != 0 ) ) 
			throw new HYAAssertionError( "" );
	}

	public static void assertIsZero ( long value, String error )
	{
		if ( ASSERT && ( value != 0 ) ) 
			throw new HYAAssertionError( error );
	}

	public static void assertIsZero ( double value )
	{
		// Exact comparison: -0.0 passes because it equals 0.0, while NaN or a residue such as
		// 1e-300 fails.
		if ( ASSERT && ( value != 0.0 ) ) 
			throw new HYAAssertionError( "" );
	}

	public static void assertIsZero ( double value, String error )
	{
		if ( ASSERT && ( value != 0.0 ) ) 
				throw new HYAAssertionError( error );
	}

	public static void assertIsNull ( Object thing )
	{
		if ( ASSERT && ( thing != null ) )
			throw new HYAAssertionError( "" );		
	}

	public static void assertIsNull ( Object thing, String error )
	{
		if ( ASSERT && ( thing != null ) )
			throw new HYAAssertionError( error );
	}

	public static void main ( String[] args )
	{
		// A failing check throws at once, so when checks are enabled the second call in each try
		// block runs only if the first passes.
		try { assertTrue( true,  "never show this" );
		      assertTrue( false, "show if -DASSERT" );
		} catch ( HYAAssertionError e ) { System.out.println( e ); }

		try { assertIsZero( 1.0, "Assertion double 1.0 failed" );
		      assertIsZero( 0.0, "Assertion double 0.0 failed" );
		} catch ( HYAAssertionError e ) { System.out.println( e ); }

		try { assertIsZero( 1L, "Assertion long 1 failed" );
		      assertIsZero( 0L, "Assertion long 0 failed" );
		} catch ( HYAAssertionError e ) { System.out.println( e ); }

		try { Object notNull = "";
		      Object placeholder = null;
			  assertIsNull( notNull, "Assertion object !null failed" ); 
			  assertIsNull( placeholder, "Assertion object null failed" ); 
		} catch ( HYAAssertionError e ) { System.out.println( e ); }

		assertIsNull( null, "Uncaught Assertion" );
		assertIsNull( null, "Shouldn't get here..." );
	}
}
