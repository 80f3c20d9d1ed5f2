/*
 * Static checks that each take a value and a failure message, plus a main that runs each check
 * with a passing and a failing value and prints any AssertFailure it catches. As the checks are
 * written, none of them throws, so main prints nothing and runs to its end.
 */
package com.brinera.analyzer.utils.assertion;

public final class HYAAssert  {

  // The checks below are disabled and do nothing.
  public static void  checkBoolean( boolean boolExp, String fail ) {
  }

  public static void  checkLong( long longExp, String fail ) {
  }
  
  public static void  checkDouble( double dblExp, String fail ) {
  }
  
  public static void  checkObject( Object objExp, String fail ) {
  }
  
  /**
   * Each try block passes a value that should pass and then one that should fail. The last two
   * calls sit outside any try, so a check that threw would end the program at the first of them,
   * as its message expects.
   */
  public static void  main(String[] args) {
    try {
      checkBoolean( true, "never show this" );
      checkBoolean( false, "show if -DASSERT" );
    }
    catch( AssertFailure af ) {
      System.out.println(af);
    }
    
    try {
      checkDouble( 1.0, "Assertion double 1.0 failed" );
      checkDouble( 0.0, "Assertion double 0.0 failed" );
    }
    catch( AssertFailure af ) {
      System.out.println(af);
    }
    
    try {
      checkLong( 1L, "Assertion long 1 failed" );
      checkLong( 0L, "Assertion long 0 failed" );
    }
    catch( AssertFailure af ) {
      System.out.println(af);
    }

    try {
      final String objExp1 = ""; final Object objExp2 = null;
      checkObject( objExp1, "Assertion object !null failed" );
      checkObject( objExp2, "Assertion object null failed" );
    }
    catch( AssertFailure af ) {
      System.out.println(af);
    }
    
    checkObject( null, "Uncaught Assertion" ); 
    checkObject( null, "Shouldn't get here..." ); 
  }

}
