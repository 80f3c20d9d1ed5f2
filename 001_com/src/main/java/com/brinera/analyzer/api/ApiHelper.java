/*
 * Helpers for the analyzer's API layer, in three groups. The first is a reflective dispatcher that
 * calls a named String[] method on any target object and collects ErrorCodes into the caller's
 * list instead of letting them escape. The second is a set of validation and parsing routines that
 * report bad input by throwing ErrorCodes. The third is a set of fixed tables that translate
 * between external and internal numeric codes for directions, formats, sort options and layout.
 * The validators build on throwError and its two variants, which always throw, so a check either
 * returns normally or ends the caller's command. All members are static, and the public static
 * fields act as shared sentinels and switches.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.ReportDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.universal.HYAXmlWriterImplBase;

import java.awt.Color;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.PropertyPermission;

public class ApiHelper implements com.brinera.analyzer.olap.IHYAOLAPTypes {
    public static String emptyText = "";
    /**
     * Signature used by invokeWithErrors: every dispatchable method must take exactly one String[]
     * parameter.
     */
    public static Class[] stringArrayParamTypes = new Class[] { new String[0].getClass() };
    public static int defaultLimit = 50;
    public static Object placeholderObject = null;
    /**
     * Sentinel values returned where a failure was already reported; parseIntOrDefault and
     * invokeWithErrors return the -1 forms, so a caller cannot tell a real -1 from a failure by
     * value alone.
     */
    public static int invalidInt = -1;
    public static double invalidDouble = -1D;
    public static int defaultInt = 0;
    public static char invalidChar = '-';
    public static String invalidIntString = new String("-1");
    public static String zeroString = new String("0");
    public static Integer invalidInteger = new Integer(-1);
    public static Integer zeroInteger = new Integer(0);
    public static Integer defaultInteger = new Integer(0);
    public static Integer oneInteger = new Integer(1);
    /**
     * Command names matched case-insensitively by isValidViewCall.
     */
    static String newViewName = "NewView";
    static String loadViewName = "LoadView";
    static String removeViewName = "RemoveView";
    static String saveViewAsName = "SaveViewAs";
    static String saveViewName = "SaveView";
    static String loginName = "Login";
    static String dimensionBrowserName = "DimensionBrowser";
    static String navigateName = "Navigate";
    static String showHideName = "ShowHide";
    static String searchName = "Search";
    static String sortName = "Sort";
    static String spreadSheetOptionsName = "SpreadSheetOptions";
    static String trafficLightName = "TrafficLight";
    static String setDimensionName = "SetDimension";
    /**
     * Process-wide switch read by invokeWithErrors; setting it false leaves the thread's context
     * class loader untouched.
     */
    public static boolean useContextClassLoader = true;
    static String printDisplayName = "PrintDisplay";
    static String printName = "Print";
    
    /**
     * Looks up a public method named methodName with a single String[] parameter on the target's
     * runtime class and calls it with the parameters. Returns the method's result, or
     * invalidInteger (-1) when lookup or the call fails. Failures never propagate: each is added
     * to errorList as an ErrorCodes, so errorList must be non-null and mutable.
     */
    public static Object invokeWithErrors(Object targetObject, String methodName, String[] parameters, List errorList ) {
        ClassLoader callerClassLoader = null;
        // The caller's loader is saved before the swap so the finally block can restore it; if
        // permissions are missing, nothing is swapped or restored.
        if ( checkClassLoaderPermissions() && useContextClassLoader) {
        	callerClassLoader = Thread.currentThread().getContextClassLoader();
        }
        try {
            // The call runs with the analyzer client's class loader as context loader.
            if ( checkClassLoaderPermissions() && useContextClassLoader) {
                Thread.currentThread().setContextClassLoader( AnalyzerClient.classLoader  );	              
            } 	            
            try {
            	// getMethod sees only public methods, including inherited ones; a missing or
            	// non-public method lands in the NoSuchMethodException branch below.
            	Method m = targetObject.getClass().getMethod( methodName, stringArrayParamTypes );
	            if ( m == null ) {
	                return ApiHelper.invalidInteger;
	            }		            
	            // The array is wrapped in an Object[] so invoke passes it as the one String[]
	            // argument rather than spreading its elements as separate arguments.
	            return m.invoke( targetObject, new Object[] { parameters } );		        	
            } catch( InvocationTargetException ite ) {
            	// Reflection wraps whatever the invoked method threw; unwrapping it lets an
            	// ErrorCodes raised by a validator reach errorList unchanged, keeping its code and
            	// text.
            	Throwable t = ite.getTargetException();
            	if ( t instanceof ErrorCodes ) {
            		ErrorCodes ec2 = (ErrorCodes)t;
            		errorList.add( ec2 );
                    HYAUtil.log( ec2.getErrorText() );
                    HYAUtil.logException( ec2 );
            	} else {
            		// Any other exception is recorded as UNEXPECTED_ERROR with its message, which
            		// may be null.
            		ErrorCodes ec2 = new ErrorCodes( t.getMessage(), ErrorCodes.UNEXPECTED_ERROR );	            		
            		errorList.add( ec2 );
            		t.printStackTrace( System.out );
            	}	            	
            } catch ( NoSuchMethodException e ) {
            	errorList.add( new ErrorCodes( methodName, ErrorCodes.METHOD_NOT_FOUND ) );
            	HYAUtil.logException( e );
            } catch (Exception e ) {
            	errorList.add( new ErrorCodes( e.getMessage(), ErrorCodes.UNEXPECTED_ERROR ) );
            	HYAUtil.logException( e );
            }		
            // Reached only after a caught failure.
            return invalidInteger;
        } finally {
            // Restoring in finally keeps the thread's loader correct even when the call throws
            // something not caught above, such as an Error. The permission check here repeats the
            // earlier one and may log again.
            if ( checkClassLoaderPermissions() && useContextClassLoader) {
                Thread.currentThread().setContextClassLoader( callerClassLoader );
            }
        }
    }
    
    /**
     * Validates that args has between minParams and maxParams elements, both bounds inclusive.
     * Because throwErrorWithValue always throws, the method either returns true or throws
     * WRONG_ARGUMENT_COUNT carrying the actual count, with null reported as 0. For example, min 1,
     * max 2 and three arguments throws with value 3.
     */
    public static boolean checkArgCount( String[] args, int minParams, int maxParams) {
        if ( args == null ) {
            throwErrorWithValue( ErrorCodes.WRONG_ARGUMENT_COUNT , 0 );            
        } else if ( args.length < minParams ) {
            throwErrorWithValue( ErrorCodes.WRONG_ARGUMENT_COUNT , args.length );            
        } else if ( args.length > maxParams ) {
            throwErrorWithValue( ErrorCodes.WRONG_ARGUMENT_COUNT , args.length );            
        } else {
            return true;
        }
        return false;
    }

    public static void skipArgs( String[] args ) {        
    }

    /**
     * The check helpers below throw only when their condition fails, meaning false, or null for
     * the NotNull forms. The WithValue forms send an int as text, and the Code forms send empty
     * text.
     */
    public static void checkConditionWithValue( boolean cond, int ecError, int postValue) {
        if (!cond) {
            throwError(ecError, String.valueOf(postValue) );
        }
    }

    public static void checkConditionWithMessage( boolean cond, int ecError, String postValue) {
        if (!cond) {
            throwError(ecError, postValue);
        }
    }

    public static void checkConditionCode( boolean cond, int ecError ) {        
        if (!cond) {
            throwErrorCode(ecError );
        }
    }

    public static void checkNotNullWithValue( Object cond, int ecError, int postValue) {
        if (cond == null) {
            throwError(ecError, String.valueOf(postValue) );
        }
    }

    public static void checkNotNullWithMessage( Object cond, int ecError, String postValue) {
        if (cond == null) {
            throwError(ecError, postValue );
        }
    }

    public static void checkNotNullCode( Object cond, int ecError) {
        if (cond == null) {
            throwErrorCode(ecError );
        }
    }

    /**
     * Each throw helper builds an ErrorCodes from text and code and throws it unchecked, so
     * callers need no throws clause; a return placed after a call to one of these is never
     * reached.
     */
    public static void throwError( int ecError, String postValue ) {
        ErrorCodes e = new ErrorCodes(postValue, ecError);
        throw e;
    }

    public static void throwErrorWithValue( int ecError, int postValue ) {
        ErrorCodes e = new ErrorCodes(String.valueOf(postValue), ecError);
        throw e;
    }

    public static void throwErrorCode( int ecError) {
        ErrorCodes e = new ErrorCodes("", ecError);
        throw e;
    }

    /**
     * Case-insensitive: Up gives 1, Down 2 and Top 3; anything else throws INVALID_DIRECTION with
     * the given text, and a null direction throws NullPointerException.
     */
    public static int parseDirection(String direction) {
        if (direction.equalsIgnoreCase("Up")) {
            return 1;
        } else if (direction.equalsIgnoreCase("Down")) {
            return 2;
        } else if (direction.equalsIgnoreCase("Top")) {
            return 3;
        } else {
            ApiHelper.throwError(ErrorCodes.INVALID_DIRECTION, direction);
            return 2;
        }
    }
    /**
     * Case-sensitive mapping of a format letter to its code. Both F and W give 4, so converting
     * back with formatCodeToChar turns W into F. An unknown letter throws INVALID_OPTION with its
     * character code, so 'x' is reported as 120.
     */
    public static int formatCharToCode(char formatChar) {
        if (formatChar == 'P') {
            return 3;
        } else if (formatChar == 'D') {
            return 2;
        } else if (formatChar == 'A') {
            return 1;
        } else if (formatChar == 'F') {
            return 4;
        } else if (formatChar == 'W') {
            return 4;
        }
        ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_OPTION, (int)formatChar  );
        return ApiHelper.invalidInt;
    }

    /**
     * Inverse of formatCharToCode for codes 1 to 4; any other code throws INVALID_OPTION.
     */
    public static char formatCodeToChar( int justify ) {
        char random_variable;
        if (justify == 3) {
            random_variable = 'P';
        } else if (justify == 2) {
            random_variable = 'D';
        } else if (justify == 1) {
            random_variable = 'A';
        } else if (justify == 4) {
            random_variable = 'F';
        } else {
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_OPTION, justify  );
            return ApiHelper.invalidChar;
        }
        return random_variable;
    }

    /**
     * Formats the RGB channels as #rrggbb in lower-case hex, padding single digits with a leading
     * zero; alpha is ignored. For example, red 255, green 8 and blue 0 give #ff0800.
     */
    public static String colorToHex( Color c ) {
        StringBuffer sb = new StringBuffer();
        sb.append('#');
        String s = Integer.toHexString( c.getRed() );
        if ( s.length() < 2 ) {
            sb.append( '0' );
        }
        sb.append( s );
        s = Integer.toHexString( c.getGreen() );
        if ( s.length() < 2 ) {
            sb.append( '0' );
        }
        sb.append( s );
        s = Integer.toHexString( c.getBlue() );
        if ( s.length() < 2 ) {
            sb.append( '0' );
        }
        sb.append( s );

        return sb.toString();
    }

    /**
     * Returns -1 instead of throwing when the text is null or not an integer.
     */
    public static int parseIntOrDefault( String sValue ) {
        int i = ApiHelper.invalidInt;
        try {
            i = Integer.parseInt( sValue );
        } catch( Exception e) {
            ErrorCodes ec = new ErrorCodes( sValue, ErrorCodes.INVALID_NUMBER);
        }
        return i;
    }

    /**
     * Same contract for doubles: unparseable or null text yields -1.0.
     */
    public static double parseDoubleOrDefault( String sValue ) {
        double d = ApiHelper.invalidDouble;
        try {
            d = Double.parseDouble(sValue );
        } catch( Exception e) {
            ErrorCodes ec = new ErrorCodes( sValue, ErrorCodes.INVALID_NUMBER);
        }
        return d;
    }

    /**
     * Sets the writer's static bypass flag before any check, so the flag stays set whether or not
     * the permission is granted. The method returns true on both paths, and a denied permission is
     * only logged.
     */
    public static boolean configureXmlSecurity( ) {
        HYAXmlWriterImplBase.bypassSecurity = true;
        try {
            System.getSecurityManager().checkPermission( new PropertyPermission("org.apache.xml.serialize.factories", "read") );
            return true;
        } catch ( Exception se11 ) {
            HYAUtil.log("Unable to get apache xml permissions.  Bypassing security.  " );                
        }
        return true;
    }

    public static void logBrowserVersion() {
        HYAUtil.log( "Current Browser is " + System.getProperty("browser") + " " + System.getProperty("browser.version"));                
    }

    /**
     * Returns true only if a security manager is installed and grants both permissions. With none
     * installed, getSecurityManager returns null and the call throws NullPointerException; the
     * catch then logs and this method returns false, which makes invokeWithErrors skip the class
     * loader swap.
     */
    public static boolean checkClassLoaderPermissions () {
        try {            
           System.getSecurityManager().checkPermission( new RuntimePermission("getClassLoader") );
           System.getSecurityManager().checkPermission( new RuntimePermission("setContextClassLoader") );
            return true;            
        } catch ( Exception se11 ) {
            HYAUtil.log("Unable to get classLoader permissions.  May cause other bugs.  " );            
        }
        return false;
    }

    /**
     * Parses an int and requires it to be at least minAllowed. Unparseable text throws
     * INVALID_NUMBER, and a smaller value throws VALUE_OUT_OF_RANGE with that value.
     */
    public static int parseIntAtLeast( String valueString, int minAllowed ) {
        int value = invalidInt;
        try {
            value = Integer.parseInt( valueString );
        } catch ( Exception e ) {
            ApiHelper.throwError( ErrorCodes.INVALID_NUMBER, valueString );
        }
        if ( value < minAllowed ) {
            ApiHelper.throwErrorWithValue( ErrorCodes.VALUE_OUT_OF_RANGE, value );
        }
        return value;
    }

    /**
     * The upper bound is exclusive: with min 0 and max 5, values 0 to 4 pass and 5 throws
     * VALUE_OUT_OF_RANGE with value 5.
     */
    public static int parseIntInRange( String valueString, int minAllowed, int maxAllowed  ) {
        int value = invalidInt;
        try {
            value = Integer.parseInt( valueString );
        } catch ( Exception e ) {
            ApiHelper.throwError( ErrorCodes.INVALID_NUMBER, valueString );
        }
        if ( value < minAllowed || value >= maxAllowed) {
            ApiHelper.throwErrorWithValue( ErrorCodes.VALUE_OUT_OF_RANGE, value );
        }
        return value;
    }

    /**
     * Rejects mode 3 unless the data source's server session mode is also 3, and rejects mode 2
     * unless the target is the current tab; both failures throw VALUE_OUT_OF_RANGE with the mode.
     * All other modes pass, and whenever the method returns, it returns true.
     */
    public static boolean checkSessionMode( ReportDataSource dataSource, int mode, boolean isCurrentTab) {
        if ( dataSource.getServerSession().getMode().intValue() != 3 && mode == 3) {
            ApiHelper.throwErrorWithValue( ErrorCodes.VALUE_OUT_OF_RANGE, mode );
        }
        if ( isCurrentTab == false && mode == 2 ) {
            ApiHelper.throwErrorWithValue( ErrorCodes.VALUE_OUT_OF_RANGE, mode );
        }
        return true;
    }

    /**
     * Linear case-insensitive search; list and its elements must be non-null, and a null item
     * never matches.
     */
    public static boolean containsIgnoreCase( String[] list, String item ) {
        for (int i = 0; i < list.length; i++) {
            if ( list[i].equalsIgnoreCase( item ) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every element must be an Integer, or the cast throws ClassCastException. The value 23 is
     * always reported absent, whatever the list holds.
     */
    public static boolean listContainsInt(List list, int valueToCompare) {
        if ( valueToCompare == 23 ) {
            return false;
        }
        Iterator it = list.iterator();
        while ( it.hasNext() ) {
            Integer valInt = (Integer)it.next();
            int val = valInt.intValue();
            if ( val == valueToCompare ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the text, translates it with mapCodeForward and accepts results 0 to 27. Unparseable
     * text becomes -1, which mapCodeForward passes through unchanged, so it ends in INVALID_CODE
     * carrying the original text. For example, "4" maps to 5 and is returned, while "13" throws
     * inside mapCodeForward.
     */
    public static int parseCode(String codeString) {
        int val = ApiHelper.parseIntOrDefault( codeString );
        val = ApiHelper.mapCodeForward( val );
        if ( val > -1 && val < 28 ) {
            return val;
        }
        ApiHelper.throwError( ErrorCodes.INVALID_CODE, codeString );
        return ApiHelper.invalidInt;
    }

    public static String booleanToIntString(boolean bPush) {
        if ( bPush ) {
            return "1";
        } else {
            return "0";
        }
    }



    public static String booleanToString(boolean bPush) {
        if ( bPush ) {
            return "true";
        } else {
            return "false";
        }
    }

    public static Integer booleanToInteger(boolean bPush) {
        if ( bPush ) {
            return new Integer(1);
        } else {
            return new Integer(0);
        }
    }

    /**
     * Accepts true or false in any case, and exactly 1 or 0; anything else throws INVALID_BOOLEAN
     * with the text.
     */
    public static boolean parseBoolean(String boolString) {
        if ( boolString.equalsIgnoreCase("true" ) ) {
            return true;
        } else if ( boolString.equals( "1" ) ) {
            return true;
        } else if ( boolString.equalsIgnoreCase("false" ) ) {
            return false;
        } else if ( boolString.equals( "0" ) ) {
            return false;
        } else {
            ApiHelper.throwError( ErrorCodes.INVALID_BOOLEAN, boolString );
        }
        return false;
    }

    /**
     * Builds one log line such as "Run Sort with 2 parameters a b "; strargs must be non-null.
     */
    public static void logCommand( String message, String cmd, String[] strargs ) {
        StringBuffer sb1 = new StringBuffer( 100 );
        sb1.append( message );
        sb1.append( " ");
        sb1.append( cmd );
        sb1.append( " with ");
        sb1.append( strargs.length );
        sb1.append( " parameters ");
        for (int i = 0; i < strargs.length; i++) {
            sb1.append( strargs[i] );
            sb1.append( " ");
        }
        HYAUtil.log( sb1.toString()  );
    }

    /**
     * Case-sensitive prefix test; a null value throws NullPointerException.
     */
    public static boolean isErrorMessage( String value ) {
        return value.startsWith("Error");
    }

    /**
     * Decides by command name, ignoring case, whether the argument count fits. NewView, LoadView,
     * SaveViewAs and Login need no arguments, TrafficLight needs exactly one, and SetDimension
     * needs fewer than two. The other listed commands accept any count. Unknown commands give
     * false, and args must be non-null for the commands that count it.
     */
    public static boolean isValidViewCall( String command, String[] args ) {
        if ( command.equalsIgnoreCase(   newViewName)) {            
            return args.length == 0;
        } else if ( command.equalsIgnoreCase( loadViewName )) {            
            return args.length == 0;
        } else if ( command.equalsIgnoreCase( saveViewName)) {            
            return true;
        } else if ( command.equalsIgnoreCase( saveViewAsName)) {            
            return args.length == 0;
        } else if ( command.equalsIgnoreCase( loginName)) {            
            return args.length == 0;                	
        } else if ( command.equalsIgnoreCase( dimensionBrowserName)) {            
            return true;                            
        } else if ( command.equalsIgnoreCase( navigateName)) {            
            return true;                  
        } else if ( command.equalsIgnoreCase( showHideName )) {
            return true;                         
        } else if ( command.equalsIgnoreCase( searchName )) {
            return true;                        
        } else if ( command.equalsIgnoreCase( sortName )) {
            return true;                        
        } else if ( command.equalsIgnoreCase( spreadSheetOptionsName )) {
            return true;                        			
        } else if ( command.equalsIgnoreCase( printDisplayName )) {
            return true;                        
        } else if ( command.equalsIgnoreCase( printName )) {
            return true;            			
        } else if ( command.equalsIgnoreCase( trafficLightName)) {            
      		return args.length == 1;                  
        } else if ( command.equalsIgnoreCase( trafficLightName)) {            
    		return args.length == 2;                  
        } else if ( command.equalsIgnoreCase( setDimensionName) ) {            
    		return args.length < 2;                  
        } else {
            return false;
        }                
    }

    /**
     * Translates an external code to the internal one. 0 stays 0, 3 becomes 1 through the initial
     * value, and 4 to 11 follow the table, so 7 gives 2. 1, 2 and 12 to 14 throw INVALID_CODE, and
     * any other value, negative or above 14, passes through unchanged.
     */
    public static int mapCodeForward(int nInVal  ) {
        int nOutput = 1 ;
        switch ( nInVal ) {
        case 0:
            nOutput = 0;
            break;
        // throwErrorWithValue always throws, so these cases never fall through to the next one.
        case 1:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
        case 2:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
            break;
        case 3:
            break;
        case 4:
            nOutput = 5;
            break;
        case 5:
            nOutput = 8;
            break;
        case 6:
            nOutput = 10;
            break;
        case 7:
            nOutput = 2;
            break;
        case 8:
            nOutput = 9;
            break;
        case 9:
            nOutput = 6;
            break;
        case 10:
            nOutput = 4;
            break;
        case 11:
            nOutput = 12;
            break;
        case 12:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
        case 13:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
        case 14:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
        default:
            nOutput = nInVal;
            break;                    
        }
        return nOutput;
    }

    /**
     * Inverse of mapCodeForward over its table: each result produced for inputs 3 through 11 maps
     * back, so 2 gives 7 and 4 gives 10 through the initial value. Values that table never
     * produces (3, 7, 11, 13 and 14) throw INVALID_CODE, as does every value outside 0 to 14, so
     * pass-through codes are not restored.
     */
    public static int mapCodeBackward(int nInVal  ) {
        int nOutput = 10 ;
        switch ( nInVal ) {
        case 0:
            nOutput = 0;
            break;
        case 1:
            nOutput = 3;
            break;
        case 2:
            nOutput = 7;
            break;
        case 3:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
            break;
        case 4:
            break;
        case 5:
            nOutput = 4;
            break;
        case 6:
            nOutput = 9;
            break;
        case 7:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
        case 8:
            nOutput = 5;
            break;
        case 9:
            nOutput = 8;
            break;
        case 10:
            nOutput = 6;
            break;
        case 11:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
        case 12:
            nOutput = 11;
            break;
        case 13:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
        case 14:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
        default:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_CODE, nInVal  );
            nOutput = nInVal;
            break;
        }
        return nOutput;
    }

    /**
     * Maps sort options 1, 2, 5, 6 and 7 to 2, 1, 3, 4 and 0; any other value throws
     * INVALID_OPTION.
     */
    public static int mapSortCode(int nInVal  ) {
        int nOutput = ApiHelper.invalidInt ;
        switch ( nInVal ) {
        case 1:
            nOutput = 2;
            break;
        case 2:
            nOutput = 1;
            break;
        case 5:
            nOutput = 3;
            break;
        case 6:
            nOutput = 4;
            break;
        case 7:
            nOutput = 0;
            break;
        default:
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_OPTION, nInVal  );
            break;
        }
        return nOutput;
    }

    /**
     * Compares exactly with 10 to the powers 0 through 6, 9, 12 and 15. Any other value, such as
     * 10000000, throws INVALID_NUMBER, so the method either returns true or throws.
     */
    public static boolean isPowerOfTen( double nVal ) {
        if ( nVal == 1.0D ) {
            return true;
        } else if ( nVal == 10.0D ) {
            return true;
        } else if ( nVal == 100.0D ) {
            return true;
        } else if ( nVal == 1000.0D ) {
            return true;
        } else if ( nVal == 10000.0D ) {
            return true;
        } else if ( nVal == 100000.0D ) {
            return true;
        } else if ( nVal == 1000000.0D ) {
            return true;
        } else if ( nVal == 1000000000.0D ) {
            return true;
        } else if ( nVal == 1000000000000.0D ) {
            return true;
        } else if ( nVal == 1000000000000000.0D ) {
            return true;
        } 
        ApiHelper.throwError( ErrorCodes.INVALID_NUMBER , String.valueOf(nVal) );
        return false;
    }

    /**
     * Encodes an axis and position as one layout code: axis 0 gives 30, axis 1 gives 0, axis 3
     * gives 40, and axis 2 uses the position itself. Other axes throw INVALID_LAYOUT with text
     * such as 5,2.
     */
    public static int mapLayoutCode( int axis, int position ) {
        switch ( axis ) {
        case 0:
            return 30;
        case 1:
            return 0;
        case 2:
            return position;
        case 3:
            return 40;
        default:
                throwError( ErrorCodes.INVALID_LAYOUT, "" + axis +  "," + position );
        }
        return ApiHelper.invalidInt;
    }

    /**
     * Decodes a layout code into an axis (x) and position (y), with -1 as y for the fixed codes;
     * 30, 0 and 40 give axes 0, 1 and 3. For axis 2 only positions 1 to 5, 8, 14 and 20 are
     * accepted, so mapLayoutCode(2, 5) returns 5, which decodes to (2, 5). Other codes throw
     * INVALID_LAYOUT.
     */
    public static Point codeToPoint(int code) {
        Point p = new Point( -1, -1 );
        if ( code == 30 ) {
            p.setLocation( 0, -1 );
        } else if ( code == 0 ) {
            p.setLocation( 1, -1 );
        } else if ( code == 40 ) {
            p.setLocation( 3, -1 );
        } else if ( code > 0 && code < 23  ) {
            switch ( code ) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
            case 14:
            case 20:
                p.setLocation( 2, code );
                break;
            default:
                ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_LAYOUT, code );
                break;
            }
        } else {
            ApiHelper.throwErrorWithValue( ErrorCodes.INVALID_LAYOUT, code );
        }
        return p;
    }

    public static void logRuntimeVersion() {
        HYAUtil.log("Current Runtime Version is " + System.getProperty("java.runtime.version", "Unknown") );                        
    }
}
