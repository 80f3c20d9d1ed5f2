/*
 * Static helpers for an API command layer: they dispatch a named command by reflection, check and
 * convert string arguments, and map numeric codes between client and server numbering. Validation
 * failures are raised as ApiError; since the code throws it without declaring it, it is unchecked,
 * and execution never continues past a throwError call. invokeReflective sits at the top of the
 * path: it calls a target method that receives all its arguments as one String[]. The target
 * method can use the parse and assert helpers to reject input. Any ApiError that escapes is
 * collected into the caller's error list instead of propagating. The static fields are shared
 * mutable settings and sentinels, so changing one affects every caller.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.olap.ApiHandler;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;
import com.brinera.analyzer.utils.xml.universal.HYAXmlWriterImplBase;

import java.awt.Color;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.PropertyPermission;

public class ApiParamUtils implements ApiHandler
{
 
  public static String emptyText = "";
	/**
	 * The exact signature invokeReflective looks up: a single parameter of type String[].
	 */
	public static Class[] stringArrayParamTypes = new Class[]{(new String [0]).getClass() };
	
	public static int defaultPageSize = 50;
	
	/**
	 * Sentinel values returned by the parse and map helpers when input is rejected, mostly -1 or
	 * zero.
	 */
	public static Object pendingValue = null;
	public static int invalidIndex = -1;
	public static double invalidDouble = -1;	
	public static int zeroCount = 0;
	public static char invalidChar = '-';
	public static String negativeOneText = new String("-1");
	public static String zeroText = new String("0");
	public static Integer invalidInteger = new Integer(-1);
	public static Integer zeroInteger = new Integer(0);
	public static Integer defaultInteger = new Integer(0);
	public static Integer oneInteger = new Integer(1);	
	
	/**
	 * Global switch; when false, invokeReflective never touches the thread's context class loader.
	 */
	public static boolean checkClassLoader = true;
		
	/**
	 * Command names that isValidCommand matches case-insensitively against the requested action.
	 */
	static String newViewCommand = "NewView";
	static String loadViewCommand = "LoadView";
	static String removeViewCommand = "RemoveView";
	static String saveViewAsCommand = "SaveViewAs";
	static String saveViewCommand = "SaveView";
	static String loginCommand = "Login";
	static String dimensionBrowserCommand = "DimensionBrowser";
	static String navigateCommand = "Navigate";
	static String showHideCommand = "ShowHide";
	static String searchCommand = "Search";
	static String sortCommand = "Sort";
	static String spreadSheetOptionsCommand = "SpreadSheetOptions";
	static String trafficLightCommand = "TrafficLight";
	static String setDimensionCommand = "SetDimension";
	static String printDisplayCommand = "PrintDisplay";
	static String printCommand = "Print";
	
	
	 /**
	  * Looks up a public method named method that takes one String[] on owner's class and calls it
	  * with params. It returns the method's result, or invalidInteger if anything fails. Failures
	  * are not thrown; each one is added to errors as an ApiError.
	  */
	 public static Object invokeReflective(Object owner,String method, String[] params,  List errors)
			{
			
			// Stays invalidInteger unless the invocation completes, so callers can see a failure
			// both in the return value and in errors.
			Object retVal = invalidInteger;

					//remember the caller's context class loader so it can be restored afterwards
					ClassLoader callerClassLoader = null;
					// The permission check runs again here and in finally, and each failing call
					// logs its own message.
					if (hasClassLoaderPermission()  && checkClassLoader)
							 callerClassLoader = Thread.currentThread().getContextClassLoader();
					
							try
							{	
			 					// The application class loader is installed for the duration of
			 					// the call so the target method resolves classes through it;
			 					// finally restores the caller's loader.
			 					if (hasClassLoaderPermission() && checkClassLoader)
                Thread.currentThread().setContextClassLoader(AnalyzerClient.appClassLoader);

								Class[] paramTypes = stringArrayParamTypes;
								Method meth = owner.getClass().getMethod(method, paramTypes );
								if (meth == null)
								{
									
									 return invalidInteger;
								}
								
								//invoke and return the result
								Object[] wrappedParams = {params};

								// Wrapping params in an Object[] makes reflection pass the whole
								// array as the single String[] argument instead of spreading its
								// elements as separate arguments.
								retVal = meth.invoke(owner, wrappedParams);							
								
							}
							catch (InvocationTargetException itx)
							{
								// Reflection wraps anything the target throws; unwrapping it lets
								// a deliberate ApiError reach the caller unchanged with its own
								// code.
								Throwable targ2 = itx.getTargetException();
					 			if (targ2 instanceof ApiError)
			 					{
			 						ApiError ae = (ApiError)targ2;
			 						errors.add(ae);
			 						HYAUtil.log(ae.getDescription());
			 		 				HYAUtil.logException(ae);

			 					}
			 					else
			 					{
			 						// Any other throwable keeps only its message, under
			 						// UNEXPECTED_ERROR.
			 						errors.add(new ApiError(targ2.getMessage(), ApiError.UNEXPECTED_ERROR));
				 					targ2.printStackTrace(System.out);
			 					}

							}						

							catch (NoSuchMethodException nsme)
							{
								// The error text is the method name that was requested, not the
								// exception message.
								errors.add( new ApiError(method, ApiError.METHOD_NOT_FOUND));
				 				HYAUtil.logException(nsme);
							}
							catch (Exception e)
							{	
								errors.add(new ApiError(e.getMessage(), ApiError.UNEXPECTED_ERROR) );
								HYAUtil.logException(e);

							}
			     finally
	           {
	            
	  				if (hasClassLoaderPermission() && checkClassLoader)
	  					Thread.currentThread().setContextClassLoader(callerClassLoader);
	           
	        }
			      
	        return retVal;
	    
			}
	
	/**
	 * Accepts a params length from min to max inclusive. With min 1 and max 2, three params throw
	 * INVALID_PARAM_COUNT with text "3", and null reports "0". The false return is never reached,
	 * because throwErrorCode always throws.
	 */
	public static boolean checkArgCount(String[] params, int min, int max)
	{
		
		
		if (params  == null || 	params.length < min ||  params.length > max)
		{
			ApiParamUtils.throwErrorCode(ApiError.INVALID_PARAM_COUNT, params == null ? 0 : params.length  );						
			return false;
		}
		return true;
	}
	
	public static void handleArgs(String[] params)
	{
		//intentionally empty
	}
	
	//errors
	public static  void assertTrue (boolean condition, int errorNum, int errorParam)
	{
		 if (!condition)
		 	 throwError(errorNum, String.valueOf(errorParam));
	}
	
	public static  void assertTrue (boolean condition, int errorNum, String errorParam)
	{
		 if (!condition)
		 	 throwError(errorNum, errorParam);
	}
	
	public static  void assertTrue (boolean condition, int errorNum)
	{
		 if (!condition)
		 	 throwEmptyError(errorNum);
	}
	
	public static  void assertNotNull (Object object, int errorNum, int errorParam)
	{
		 if (object == null)
		 	 throwError(errorNum, String.valueOf(errorParam));
	}
	
	public static  void assertNotNull (Object object, int errorNum, String errorParam)
	{
		 if (object == null)
		 	 throwError(errorNum, errorParam);
	}
		
	public static  void assertNotNull (Object object, int errorNum)
	{
		 if (object == null)
		 	 throwEmptyError(errorNum);
	}
	
	/**
	 * Every throw helper puts the detail text first and the error number second in the ApiError
	 * constructor, so callers pass (code, detail).
	 */
	public static void throwError(int errorNum, String param)
	{
			throw new ApiError(param, errorNum);
	}
	public static void throwErrorCode(int errorNum, int param)
	{
			throw new ApiError(String.valueOf(param), errorNum);
	}
	
	public static void throwEmptyError(int errorNum)
	{
			throw new ApiError("", errorNum);
	}
	
	
	/**
	 * Matching ignores case, so "TOP" gives 3. Any other word throws INVALID_SCROLL_DIRECTION, so
	 * the final return 2 is never reached on that path.
	 */
	public static int parseScrollDirection(String param)
	{ 
		if (param.equalsIgnoreCase("Up"))
			return 1;
		else if (param.equalsIgnoreCase("Down"))
			return 2;
		else if (param.equalsIgnoreCase("Top"))
			return 3;
		else
			throwError(ApiError.INVALID_SCROLL_DIRECTION, param);
		return 2;
	}
	
	/**
	 * Case-sensitive, and both 'F' and 'W' map to 4, so toFormatCode(parseFormatCode('W')) returns
	 * 'F'. The char widens to int when it is reported, so 'x' produces error text "120".
	 */
	public static int parseFormatCode(char format)
	{
		if (format == 'P')
			return 3;
		else if (format == 'D')
			return 2;
		else if (format == 'A')
			return 1;
		else if (format == 'F')
			return 4;
		else if (format == 'W')
			return 4;				
		else 
		{
			throwErrorCode(ApiError.INVALID_FORMAT_CODE, format  );			
		  return invalidIndex;
		}
	}
	
	/**
	 * The inverse of parseFormatCode for codes 1 to 4; any other number throws
	 * INVALID_FORMAT_CODE.
	 */
	public static char toFormatCode(int format)
	{
		if (format == 3)
			return 'P';
		else if (format == 2)
			return 'D';
		else if (format == 1)
			return 'A';
		else if (format == 4)
			return 'F';
		else 
		{
			throwErrorCode(ApiError.INVALID_FORMAT_CODE, format  );			
		  return invalidChar;
		}
	}
	
	//builds an HTML color string such as #ff0080
	public static String toHexColor(Color color)
	{
		// Each channel is padded to two hex digits. For example, a red value of 10 gives "a",
		// which becomes "0a"; without the padding the string would be too short to read back.
		StringBuffer buf = new StringBuffer("#");
		String red = Integer.toHexString(color.getRed());
		if (red.length() < 2)
			buf.append('0');
		buf.append(red);
		String green = Integer.toHexString(color.getGreen());
		if (green.length() < 2)
			buf.append('0');
		buf.append(green);
		String blue = Integer.toHexString(color.getBlue());
		if (blue.length() < 2)
			buf.append('0');
		buf.append(blue);
		return buf.toString();
	}
	
	/**
	 * Parses text and converts it to the server's index numbering, which must be 0 to 27. "5"
	 * becomes 8. "30" passes through remapCode unchanged and fails the range test. Unparsable text
	 * becomes -1 and is reported with the original text.
	 */
	public static int parseIndexCode(String text)
	{
		// Codes 1, 2, 12, 13 and 14 already throw inside remapCode, with the number rather than
		// the text as detail.
		int code = parseInt(text);
		int serverCode = ApiParamUtils.remapCode(code);
		if (serverCode <= -1 || serverCode >= 28  )
		{
			throwError(ApiError.INVALID_INDEX_CODE, text);						
			return invalidIndex;
		}
		else
			return serverCode;
	}
		
	public static int parseInt(String text)
	{
		// On failure the result stays -1, which looks the same as a successful parse of "-1".
		int retVal = invalidIndex;
		try
		{
			retVal = Integer.parseInt(text);
		}
		catch (Exception e)
		{
			//the error is only constructed, not thrown
			new ApiError(text, ApiError.INVALID_NUMBER);
		}
		return retVal;
	}
	
	public static double parseDouble(String text)
	{
			// Returns invalidDouble (-1) when the text cannot be parsed; no error reaches the
			// caller.
			double retVal = invalidDouble;
		try
		{
			retVal = Double.parseDouble(text);
		}
		catch (Exception e)
		{
			//the error is only constructed, not thrown
			new ApiError(text, ApiError.INVALID_NUMBER);
		}
		return retVal;
	}

	
	/**
	 * Unlike parseInt, a bad number throws INVALID_NUMBER here. The lower bound is inclusive, so
	 * text "0" with minValue 1 throws VALUE_OUT_OF_RANGE with "0".
	 */
	public static int parseIntAtLeast(String text, int minValue)
	{
		int retVal = invalidIndex;
		try
		{
			retVal = Integer.parseInt(text);
		}
		catch (Exception e)
		{
			throwError(ApiError.INVALID_NUMBER, text);
		}
		if (retVal < minValue)
			throwErrorCode(ApiError.VALUE_OUT_OF_RANGE, retVal);
		return retVal;
	}
	
	/**
	 * The upper bound is exclusive: with minValue 0 and maxValue 5, "4" passes and "5" throws
	 * VALUE_OUT_OF_RANGE.
	 */
	public static int parseIntInRange(String text, int minValue, int maxValue)
	{
		int retVal = invalidIndex;
		try
		{
			retVal = Integer.parseInt(text);
		}
		catch (Exception e)
		{
			throwError(ApiError.INVALID_NUMBER, text);
		}
		if (retVal < minValue || retVal >= maxValue)
			throwErrorCode(ApiError.VALUE_OUT_OF_RANGE, retVal);
		return retVal;
	}
	
	/**
	 * Mode 3 is allowed only when the session's cube type is 3, and mode 2 only when spreadsheet
	 * is true. The method either returns true or throws.
	 */
	public static boolean validateSessionMode(HYACSDataSource session, int sessionMode, boolean spreadsheet)
	{
		if (session.getCubeInfo().getCubeType().intValue() != 3 && sessionMode == 3)
			throwErrorCode(ApiError.VALUE_OUT_OF_RANGE, sessionMode);		
		if (!spreadsheet && sessionMode == 2)
			throwErrorCode(ApiError.VALUE_OUT_OF_RANGE, sessionMode);		
	  return true;
	}
	
	//true if the text is an error message
	public static boolean isErrorMessage(String retVal)
	{
		// The prefix test is case-sensitive, so "error: x" is not treated as an error message.
		return retVal.startsWith("Error");
	}
		
	public static boolean containsIgnoreCase(String[] findIn, String findThis)
	{
		for (int i=0; i < findIn.length; i++)
			if (findIn[i].equalsIgnoreCase(findThis))
				return true;
		return false;
	}
	
	/**
	 * The value 23 is always reported as absent without looking at the list. Every element must be
	 * an Integer or the cast fails.
	 */
	public static boolean listContains(List findIn, int findThis)
	{
		if (findThis == 23)
			return false;
		Iterator retVal = findIn.iterator();
		while (retVal.hasNext())
		{
			int next =((Integer) retVal.next()).intValue();
			if (next == findThis)
					return true;
		}
		return false;
	}
  
	public static String booleanToIntString(boolean param)
  {
    return String.valueOf(param ? 1 : 0);
  }  
  public static String booleanToString(boolean param)
  {
    return param ? "true" : "false";
  }
  
  public static Integer booleanToInteger(boolean param)
  {
    return new Integer( param ? 1 : 0);
  }
	
	/**
	 * Accepts "true" and "false" in any case, and "1" and "0" exactly. "TRUE" gives true, and
	 * "yes" throws INVALID_BOOLEAN.
	 */
	public static boolean parseBoolean(String param)
	{
		boolean retVal = true;
		if (param.equalsIgnoreCase("true"))
			retVal = true;			
		else if (param.equals("1"))
			retVal = true;			
		else if (param.equalsIgnoreCase("false"))
			retVal = false;
		else if (param.equals("0"))
			retVal = false;
		else
			throwError(ApiError.INVALID_BOOLEAN, param);
		return retVal;
	}
	

	/**
	 * Some commands take any number of parameters; NewView, LoadView, SaveViewAs and Login need
	 * none; TrafficLight needs 1 or 2; SetDimension needs fewer than 2. Unlisted names, including
	 * RemoveView, return false.
	 */
	public static boolean isValidCommand(String actionRequest, String[] parms)
	{
		boolean retVal = false;
		if (actionRequest.equalsIgnoreCase(newViewCommand))
			retVal = (parms.length ==  0);
		else if (actionRequest.equalsIgnoreCase(loadViewCommand))
			retVal = (parms.length ==  0);
			else if (actionRequest.equalsIgnoreCase(saveViewCommand))
			retVal = true;			
			else if (actionRequest.equalsIgnoreCase(saveViewAsCommand))
			retVal = (parms.length ==  0);
			else if (actionRequest.equalsIgnoreCase(loginCommand))
			retVal = (parms.length ==  0);			
			else if (actionRequest.equalsIgnoreCase(dimensionBrowserCommand))
			retVal = true;
			else if (actionRequest.equalsIgnoreCase(navigateCommand))
			retVal = true;
			else if (actionRequest.equalsIgnoreCase(showHideCommand))
			retVal = true;			
			else if (actionRequest.equalsIgnoreCase(searchCommand))
			retVal = true;			
			else if (actionRequest.equalsIgnoreCase(sortCommand))
			retVal = true;
			else if (actionRequest.equalsIgnoreCase(spreadSheetOptionsCommand))
			retVal = true;			
			else if (actionRequest.equalsIgnoreCase(printDisplayCommand))
			retVal = true;			
			else if (actionRequest.equalsIgnoreCase(printCommand))
			retVal = true;			
			else if (actionRequest.equalsIgnoreCase(trafficLightCommand))
			{
				if (parms.length ==  1)
					retVal = true;
				else if (parms.length == 2)
					retVal = true;
			}
			else if (actionRequest.equalsIgnoreCase(setDimensionCommand))
			retVal = parms.length <  2;
			
		return retVal ;
		
	}	
	
	/**
	 * Writes one log line such as "heading Sort with 2 parameters a b ", with a trailing space
	 * after each parameter.
	 */
	public static void logCommand(String heading, String command, String[] parms)
	{
		StringBuffer buf = new StringBuffer(100);
		buf.append(heading);
		buf.append(" ");	
		buf.append(command);	
		buf.append(" with ");
		buf.append(parms.length);
		buf.append(" parameters ");
 		for (int i=0; i < parms.length; i++)
 		{
 			buf.append(parms[i]);
 			buf.append(" ");			
 		}

		com.brinera.analyzer.utils.general.HYAUtil.log(buf.toString());
		buf = null;
		
	}
	
	
	
	/**
	 * Converts client index codes to server codes, for example 4 to 5 and 10 to 4. Codes 1, 2, 12,
	 * 13 and 14 are rejected. Any other code outside 0 to 11 is returned unchanged, and
	 * parseIndexCode range-checks it afterwards.
	 */
	public static int remapCode(int code)
  {
    int retVal = code;
    switch (code)
    {
      case 0: 
       retVal = 0;
       break;
      case 1:
        // throwErrorCode always throws, so the missing break never lets case 1 fall into case 2.
        throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
        
      case 2:
        throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
        retVal = 1;
        break;
      case 3:
        retVal = 1;
        break;
      case 4:
        retVal = 5;
        break;
      case 5:
        retVal = 8;
        break;
      case 6:
        retVal = 10;
        break;
      case 7:
        retVal = 2;
        break;
      case 8:
        retVal = 9;
        break;
      case 9:
        retVal = 6;
        break;
      case 10:
        retVal = 4;
        break;
      case 11:
        retVal = 12;
        break;
      case 12:
        throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
        
      case 13:
        throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
        
      case 14: 
       throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
       
      default:
        retVal = code;
    }
    return retVal;
  }

	/**
	 * The inverse of remapCode: 5 gives back 4, and 1 gives back 3. Server codes 3, 7, 11, 13 and
	 * 14, and every code above 12 or below 0, throw INVALID_INDEX_CODE instead of passing through.
	 */
	public static int remapCodeReverse(int code)
  {
	  int retVal = code;
	  switch (code)
	  {
	  	case 0: 
        retVal = 0;
        break;
	  	case 1: 
        retVal = 3;
        break;
	  	case 2: 
        retVal = 7;
        break;
	  	case 3: 
        throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
        retVal = 10;
        break;
	  	case 4: 
        retVal = 10;
        break;
	  	case 5: 
        retVal = 4;
        break;
	  	case 6: 
        retVal = 9;
        break;
	  	case 7: 
        throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
	  	case 8: 
        retVal = 5;
        break;
	  	case 9: 
        retVal = 8;
        break;
	  	case 10: 
        retVal = 6;
        break;
	  	case 11: 
        throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
	  	case 12: 
        retVal = 11;
        break;
	  	case 13: 
        throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
	  	case 14: 
        throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
	    default:
         throwErrorCode(ApiError.INVALID_INDEX_CODE,  code );	       
         retVal = code;
	  }
	  return retVal;
  }
	
  /**
   * Maps 1 to 2, 2 to 1, 5 to 3, 6 to 4 and 7 to 0. Every other input throws INVALID_FORMAT_CODE.
   */
  public static int mapFormatToIndex(int input)
  {
   switch (input)
   {
     case 1:
       return 2;
       
     case 2:
       return 1;
       
     case 5:
         return 3;
         
       case 6:
         return 4;
    
       case 7:
           return 0;
        
     default:
         throwErrorCode(ApiError.INVALID_FORMAT_CODE, input  );			
         return ApiParamUtils.invalidIndex;
       	
   }
  }
  
  
 //cant handle non pwrs of ten like .005
	public static boolean isPowerOfTen(double roundTo)
	{
		// Comparisons use exact double equality against the listed values only, so a value such as
		// 0.1 throws INVALID_NUMBER rather than returning false.
		if (roundTo == 1)
			return true;
		else if (roundTo == 10)
			return true;
		else if (roundTo == 100)
			return true;
		else if (roundTo == 1000)
			return true;
		else if (roundTo == 10000)
			return true;
		else if (roundTo == 100000)
			return true;
		else if (roundTo == 1000000)
			return true;
		else if (roundTo == 1000000000)
			return true;
		else if (roundTo == 1000000000000d)
			return true;
		else if (roundTo == 1000000000000000d)
			return true;
		else
		{
			throwError(ApiError.INVALID_NUMBER, String.valueOf(roundTo));
			return false;
		}
		
	}
	
	/**
	 * Maps a position kind and index to one code: kind 1 gives 0, kind 2 gives the index itself,
	 * kind 0 gives 30 and kind 3 gives 40. Any other kind throws INVALID_POSITION with
	 * "kind,index" as detail.
	 */
	public static int mapPositionCode(int pos, int index)
	{
		int retVal = invalidIndex;
		switch (pos)
		{
		case 1:
			retVal = 0;
			break;
		case 2:
			retVal = index;
			break;
		case 0:
			retVal = 30;
			break;
		case 3:
			retVal = 40;
			break;
		default:
			{
			 throwError(ApiError.INVALID_POSITION, "" + pos + "," + index);			
			}
	  }
	  return retVal;
	}

	  
	/**
	 * Reverses mapPositionCode into (kind, index), using -1 where no index applies: 30 gives
	 * (0,-1), 0 gives (1,-1) and 40 gives (3,-1). Only the listed codes between 1 and 22 give (2,
	 * code); for example, mapPositionCode(2, 5) gives 5 and back to (2,5), while 6 throws.
	 */
	public static Point positionFromCode(int code)
	{
	  Point retVal = new Point(-1, -1);
	  if (code == 30)
	    retVal.setLocation(0,-1);
	  else if (code == 0)
	    retVal.setLocation(1,-1);
	  else if (code == 40)
	    retVal.setLocation(3,-1);
	  else if (code > 0 && code < 23) 
	    switch (code)
	    {
	    case 1:
	    case 2:
	    case 3:
	    case 4:  
	    case 5:
	    case 8:
	    case 14:  
	    case 20:
	      retVal.setLocation(2, code);
	      break;
	      default:
	        throwErrorCode(ApiError.INVALID_POSITION, code );
	    }
	  
	  else throwErrorCode(ApiError.INVALID_POSITION, code );

	  return retVal;
	}
	

	public static void logRuntimeVersion()
	{
		
		com.brinera.analyzer.utils.general.HYAUtil.log("Current Runtime Version is " +System.getProperty("java.runtime.version", "Unknown"));
	}

	public static void logBrowserVersion()
  {
    
    // If either browser property is unset, string concatenation writes "null" in its place.
    com.brinera.analyzer.utils.general.HYAUtil.log("Current Browser is " +System.getProperty("browser") + " " + System.getProperty("browser.version"));
  }
  
	/**
	 * Sets the shared bypass flag before any check, so the flag stays set whatever the permission
	 * check does. Both paths return true.
	 */
	public static boolean disableXmlSecurityCheck()
	{
		HYAXmlWriterImplBase.bypassSecurity = true;

		boolean retVal = true;
		try
		{
		
    	System.getSecurityManager().checkPermission(new 
          PropertyPermission("org.apache.xml.serialize.factories","read"));
		}
		catch (Exception ex)
		{
   		retVal = true;
   		com.brinera.analyzer.utils.general.HYAUtil.log("Unable to get apache xml permissions.  Bypassing security.  ");
		}
		return retVal;
	}
	
	
  /**
   * Requires both the getClassLoader and setContextClassLoader permissions. The second check runs
   * only if the first passed. If no security manager is installed, getSecurityManager returns
   * null; the resulting exception is caught and the method returns false.
   */
  public static boolean hasClassLoaderPermission()
  {
  	   boolean retVal = true;
  	
		try
		{
			
    	System.getSecurityManager().checkPermission(new 
          RuntimePermission("getClassLoader"));
		}
		catch (Exception ex)
		{
   		retVal = false;
   		com.brinera.analyzer.utils.general.HYAUtil.log("Unable to get classLoader permissions.  May cause other bugs.  ");
		}
		try
		{
			if (retVal)
			{
    		System.getSecurityManager().checkPermission(new 
          RuntimePermission("setContextClassLoader"));
			}
		}
		catch (Exception ex)
		{
   		retVal = false;
   		com.brinera.analyzer.utils.general.HYAUtil.log("Unable to get classLoader permissions.  May cause other bugs.  ");
		}
		
		return retVal;
  }
 
}
