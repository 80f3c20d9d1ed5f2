/*
 * Static helpers for a scripting-style API layer. runFunction dispatches a command by name through
 * reflection to a public method that takes one String[]. It turns any failure into APIException
 * entries in a caller's list. The parse, assert and lookup helpers check command arguments and
 * raise APIException through throwError. Translation helpers convert directions, axes, booleans
 * and colors between text, char and int codes, and map selection modes, cell types and display
 * schemes between an old and a new numbering. The permission probes decide on each call whether
 * the thread's context class loader is swapped.
 */
package com.brinera.analyzer.api;

import com.brinera.analyzer.olap.IHYAOLAPTypes;
import com.brinera.analyzer.usersession_base.AnalyzerClient;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Point;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.PropertyPermission;

public class APIUtil implements IHYAOLAPTypes
{
	static public String delimiterColon = ":";
		static public String delimiterSemiColon = ";";
		static public String messageNA = "";

	/**
	 * Parameter signature used by runFunction's getMethod lookup: a target method is found only if
	 * it is public and declares exactly one String[] parameter.
	 */
	static public Class propArgs[] = { (new String[]{}).getClass() };
	static public int COMMONSIZE = 50;

	static public Object 	oFAIL = null;
	static public int 		iFAIL = -1;
	static public double 	dFAIL = -1;
	static public int 		iSUCCEED = 0;
	static public char 		cFAIL = '-'; 
	/**
	 * Built with new String, so each is a distinct object: compare with equals, since == against a
	 * literal such as "-1" is false.
	 */
	static public String	sFAIL = new String("-1");
	static public String 	sSUCCEED = new String("0");

	/**
	 * FAIL is what runFunction returns on any error; FALSE and SUCCEED both hold 0 but are
	 * separate objects, so compare them by value.
	 */
	static public Integer 	FAIL = new Integer(-1);
	static public Integer 	SUCCEED = new Integer(0);
	static public Integer 	FALSE = new Integer(0);
	static public Integer 	TRUE = new Integer(1);

	// This is to work around a security feature of Java 2
	public static boolean useDifferentClassLoader = true;

	/**
	 * Command names that isDialogFunction matches case-insensitively against funcName.
	 */
	static String NEWVIEW = "NewView";
	static String LOADVIEW = "LoadView";
	static String CLOSEVIEW = "RemoveView";	
	static String SAVEVIEWAS = "SaveViewAs";
	static String SAVEVIEW = "SaveView";
	static String LOGIN = "Login";
	static String DIMBROWSER = "DimensionBrowser";
	static String NAVIGATE = "Navigate";
	static String SHOWHIDE = "ShowHide";
	static String SEARCH = "Search";
	static String SORT = "Sort";
	static String SPREADOPTIONS = "SpreadSheetOptions";
	static String TRAFFICLIGHT = "TrafficLight";
	static String SETDIMENSION = "SetDimension";
	static String PRINTDISPLAY = "PrintDisplay";
	static String PRINT = "Print";

	/**
	 * Invokes the named method on the given object with the parameters,
	 * collecting any failures into the error list.
	 */
	static public Object runFunction(Object iface, String funcName,
		String[] params, List errors)
	{
		// Need to use a different classLoader in Netscape.
		ClassLoader previousLoader = null;
		// hasNetscapeClassLoaderPermission is evaluated again at the swap and in finally, so the
		// check, and its log line on failure, can run up to three times per call; on a vendor
		// other than Sun it returns true without any check.
		if (APIUtil.hasNetscapeClassLoaderPermission() && useDifferentClassLoader) {
			// Captured on every call, so each thread gets back the loader it had before the call.
			previousLoader = Thread.currentThread().getContextClassLoader();
		}

		try
		{
			if (APIUtil.hasNetscapeClassLoaderPermission() && useDifferentClassLoader) {
				    // Swapped only for the duration of the invocation. The finally block puts the
				    // previous loader back even when the call throws.
				    Thread.currentThread().setContextClassLoader(AnalyzerClient.defaultClassLoader);
			}

			// getMethod finds only public methods, inherited ones included, with exactly the
			// propArgs signature; a missing name or another signature ends in
			// NoSuchMethodException.
			Class c = iface.getClass();
			Method meth = null;
			try
			{
				meth = c.getMethod(funcName, propArgs);
				if (meth != null)
				{
					// params is wrapped in an Object[] so the whole String[] becomes the single
					// argument rather than being spread as the argument list; the target's return
					// value comes back unchanged, null for a void method.
					return meth.invoke(iface, new Object[]{params});
				}
				else
					return FAIL;
			}
			catch (InvocationTargetException ex)
			{
				// Method.invoke wraps anything the target throws; unwrapping it lets an
				// APIException raised by throwError inside the command reach errors with its own
				// code and message.
				Throwable throwable = ex.getTargetException();
				if (throwable instanceof APIException)
				{
					APIException apiException = (APIException) throwable;
					errors.add(apiException);
					HYAUtil.log(apiException.getAPIMessage());
					HYAUtil.logException(apiException);
				}
				else
				{
					// Any other throwable is reported under E_INVALID_UNKNOWN with its message,
					// which may be null.
					errors.add(new APIException(throwable.getMessage(), 
						APIException.E_INVALID_UNKNOWN));
					throwable.printStackTrace(System.out);
				}
			}
			catch (NoSuchMethodException ex)
			{
				// The message carries the requested name, so the caller sees which command was not
				// found.
				errors.add(new APIException(funcName, APIException.E_INVALID_METHOD));
				HYAUtil.logException(ex);
			}
			catch (Exception ex)
			{
				// Covers the remaining reflection failures such as IllegalAccessException or
				// IllegalArgumentException.
				errors.add(new APIException(ex.getMessage(), 
					APIException.E_INVALID_UNKNOWN));
				HYAUtil.logException(ex);
			}
		}
		finally
		{
			// Restore the original classLoader.
			if (APIUtil.hasNetscapeClassLoaderPermission() && useDifferentClassLoader) {
			    Thread.currentThread().setContextClassLoader(previousLoader);
			}
		}

		// Reached only after a catch block has added an entry to errors, so errors must be
		// non-null whenever a call can fail.
		return FAIL;
	}

	/**
	 * Accepts an array whose length lies within minimum to maximum inclusive. Otherwise it throws
	 * E_INVALID_PARAMETER carrying the actual length, or 0 for null: with minimum 1 and maximum 2,
	 * three arguments throw with "3".
	 */
	static public boolean checkArraySize(String[] arguments, int minimum, int maximum)
	{
		if ((arguments != null) && (arguments.length >= minimum) && (arguments.length <= maximum))
			return true;
		// error message
		throwError(APIException.E_INVALID_PARAMETER, arguments == null ? 0 : arguments.length);

		return false;
	}

	static public void doNothingButClearWarning(String[] arguments)
	{
	}

	/**
	 * The assertValid overloads throw through throwError when a boolean is false or an object is
	 * null, using lidError as the code and the offending value, if given, as the message.
	 */
	static public void assertValid(boolean valid, int lidError, int errorObject)
	{
		if (!valid)
			throwError(lidError, String.valueOf(errorObject));
	}

	static public void assertValid(boolean valid, int lidError, String errorObject)
	{
		if (!valid)
			throwError(lidError, errorObject);
	}

	static public void assertValid(boolean valid, int lidError)
	{
		if (!valid)
			throwError(lidError);
	}

	static public void assertValid(Object valid, int lidError, int errorObject)
	{
		if (valid == null)
			throwError(lidError, String.valueOf(errorObject));
	}

	static public void assertValid(Object valid, int lidError, String errorObject)
	{
		if (valid == null)
			throwError(lidError, errorObject);
	}

	static public void assertValid(Object valid, int lidError)
	{
		if (valid == null)
			throwError(lidError);
	}

	/**
	 * Every throwError overload throws unconditionally, so APIException must be unchecked, and
	 * code after a throwError call in this class never runs.
	 */
	static public void throwError(int lidError, String errorObject)
	{
		throw new APIException(errorObject, lidError);
	}

	static public void throwError(int lidError, int errorObject)
	{
		throw new APIException(String.valueOf(errorObject), lidError);
	}

	static public void throwError(int lidError)
	{
		// With no object given, the message is the empty string.
		throw new APIException("", lidError);
	}

	//*********************************

	static public int getDirectionInt(String direction)
	{
		// Case-insensitive: "up", "DOWN" and "Top" map to 1, 2 and 3; other text throws
		// E_INVALID_DIRECTION, and a null direction throws NullPointerException.
		if (direction.equalsIgnoreCase("Up"))
			return 1;
		else if (direction.equalsIgnoreCase("Down"))
			return 2;
		else if (direction.equalsIgnoreCase("Top"))
			return 3;
		else
			throwError(APIException.E_INVALID_DIRECTION, direction);

		return 2;
	}

	static public int getAxisInt(char axis)
	{
		// Letters are case-sensitive, and both 'F' and 'W' map to 4, so
		// getAxisChar(getAxisInt('W')) yields 'F', not 'W'.
		if (axis == 'P')
			return 3;
		else if (axis == 'D')
			return 2;
		else if (axis == 'A')
			return 1;
		else if (axis == 'F')
			return 4;
		// over load, easier with menu bar
		else if (axis == 'W')
			return 4;
		else
			throwError(APIException.E_INVALID_AXIS, axis);

		return iFAIL;
	}
	static public char getAxisChar(int axis)
	{
		// Inverse of getAxisInt for 1 to 4; any other number throws E_INVALID_AXIS with the number
		// as text.
		if (axis == 3)
			return 'P';
		else if (axis == 2)
			return 'D';
		else if (axis == 1)
			return 'A';
		else if (axis == 4)
			return 'F';
		else
			throwError(APIException.E_INVALID_AXIS, axis);

		return cFAIL;
	}

	static public String getHTMLColor(Color clr)
	{
		// Builds a lowercase #rrggbb string, padding each channel to two hex digits: for
		// Color(255, 8, 0), 255 gives ff, 8 is padded to 08 and 0 to 00, so the result is
		// "#ff0800".
		StringBuffer b = new StringBuffer("#");
		String strColorValue = Integer.toHexString(clr.getRed());
		if (strColorValue.length() < 2)
			b.append('0');
		b.append(strColorValue);
		strColorValue = Integer.toHexString(clr.getGreen());
		if (strColorValue.length() < 2)
			b.append('0');
		b.append(strColorValue);
		strColorValue = Integer.toHexString(clr.getBlue());
		if (strColorValue.length() < 2)
			b.append('0');
		b.append(strColorValue);
		return b.toString();
	}

	static public String getPropertyName(String sPropertyName, String[] sValidPropertyNames)
	{
		// The match ignores case, but the caller's spelling is returned, so "name" checked against
		// {"Name"} returns "name"; no match throws E_INVALID_PROPERTY.
		for (int i = 0; i < sValidPropertyNames.length; i++)
		{
			if (sPropertyName.equalsIgnoreCase(sValidPropertyNames[i]))
				return sPropertyName;
		}

		throwError(APIException.E_INVALID_PROPERTY, sPropertyName);
		return "";
	}

	/**
	 * This function takes a string that presumably contains an int
	 * and return it in its int value
	 * this function must catch an exception and return -1
	 * there are no invalid cases, therefore, there is no assertValid!
	 */
	static public int getInt(String param)
	{
		// A failed parse, null included, returns iFAIL, -1, without any exception reaching the
		// caller; getSelMode relies on this, since -1 then fails its range check.
		int iParam = iFAIL;
		try
		{
			iParam = Integer.parseInt(param);
		}
		catch (Exception e)
		{
			new APIException(param, APIException.E_INVALID_NUMBER);
		}
		return iParam;
	}

	static public double getDouble(String param)
	{
		// As in getInt, a failed parse, null included, leaves dFAIL, -1.0, as the result.
		double dParam = dFAIL;
		try
		{
			dParam = Double.parseDouble(param);
		}
		catch (Exception e)
		{
			new APIException(param, APIException.E_INVALID_NUMBER);
		}
		return dParam;
	}

	static public boolean hasNetscapeXMLPermissions() {
		// For a vendor string without "Sun", no check runs and true is returned. Otherwise the
		// installed SecurityManager must grant read access to that property. With none installed,
		// getSecurityManager returns null and the NullPointerException is caught as well, so the
		// result is false with a log line.
		if (System.getProperty("java.vendor").indexOf("Sun") == -1) return true;
		try {
			System.getSecurityManager().checkPermission(new PropertyPermission("org.apache.xml.serialize.factories","read")); 
			return true;
		} catch (Exception e) {
			HYAUtil.log("Unable to get apache xml permissions.  May cause other bugs.  ");
		}
		return false;
	}

	static public void checkBrowserVersion() {
		// Unset properties appear as the text "null" through string concatenation.
		HYAUtil.log("Current Browser is " + System.getProperty("browser") + " " + System.getProperty("browser.version"));
	}

	static public boolean hasNetscapeClassLoaderPermission() {
		// is netscape?
		if (System.getProperty("java.vendor").indexOf("Sun") == -1) return true;
		// Both getClassLoader and setContextClassLoader must be granted; as in
		// hasNetscapeXMLPermissions, a missing SecurityManager also ends in false.
		try {
			System.getSecurityManager().checkPermission(new java.lang.RuntimePermission("getClassLoader")); 
			System.getSecurityManager().checkPermission(new java.lang.RuntimePermission("setContextClassLoader")); 
			return true;
		} catch (Exception e) {
			HYAUtil.log("Unable to get classLoader permissions.  May cause other bugs.  ");
		}
		return false;
	}

	/**
	 * Unlike the one-argument getInt, a failed parse throws E_INVALID_NUMBER here, so the range
	 * check only sees a parsed value; values below minRange throw E_INVALID_INDEX with the number.
	 */
	static public int getInt(String param, int minRange)
	{
		int iParam = iFAIL;
		try
		{
			iParam = Integer.parseInt(param);
		}
		catch (Exception e)
		{
			throwError(APIException.E_INVALID_NUMBER, param);
		}

		// Minimum range check
		if (iParam < minRange)
			throwError(APIException.E_INVALID_INDEX, iParam);

		return iParam;
	}

	/**
	 * minRange is inclusive and maxRange exclusive: with 0 and 5, "4" is returned and "5" throws
	 * E_INVALID_INDEX.
	 */
	static public int getInt(String param, int minRange, int maxRange)
	{
		int iParam = iFAIL;
		try
		{
			iParam = Integer.parseInt(param);
		}
		catch (Exception e)
		{
			throwError(APIException.E_INVALID_NUMBER, param);
		}

		// Range check
		if (iParam < minRange || iParam >= maxRange)
			throwError(APIException.E_INVALID_INDEX, iParam);

		return iParam;
	}

	static public boolean isValidLabelMode(HYACSDataSource ds, int lm, boolean needsSupport)
	{
		// Label mode 3 passes only when the connection type is 3, and mode 2 only when
		// needsSupport is true; failures throw E_INVALID_INDEX, so the method either returns true
		// or throws.
		if (ds.getConnection().getType().intValue() != 3 && lm == 3)
			throwError(APIException.E_INVALID_INDEX, lm);
		else if (!needsSupport && lm == 2)
			throwError(APIException.E_INVALID_INDEX, lm);

		return true;
	}

	static public boolean isValidSelMode(List validSelModes, int mode)
	{
		// Mode 23 is rejected before the list is searched, even if the list holds it; the list
		// must contain Integer objects, or the cast throws ClassCastException.
		if (mode == 23)
			return false;

		Iterator cur = validSelModes.iterator();
		while (cur.hasNext())
		{
			int validMode = ((Integer)cur.next()).intValue();
			if (validMode == mode)
				return true;
		}

		return false;
	}

	static public int getSelMode(String mode)
	{
		// The text goes through the one-argument getInt, then the old-to-new mapping. "4" becomes
		// 5 and is returned, and "1" throws inside getNewSelectionMode. "abc" becomes -1, passes
		// through the mapping's default and fails the range check below.
		int iMode = getNewSelectionMode(getInt(mode));
		// supports many db's, so must be flexable
		if (iMode > -1 && iMode < 28)
			return iMode;

		// Any result outside 0 to 27 throws, with the original text as the message.
		throwError(APIException.E_INVALID_SELECTIONMODE, mode);
		return iFAIL;
	}

	public static String getBooleanAsString(boolean bo)
	{
		// Yields "1" or "0", spellings that getBoolean accepts back.
		return String.valueOf(bo?1:0);
	}
	
	public static Integer getBooleanAsInteger(boolean bo)
	{
		return new Integer(bo?1:0);
	}

	static public boolean getBoolean(String param)
	{
		// Accepts "true" and "false" in any case and exactly "1" and "0"; anything else throws
		// E_INVALID_BOOLEAN, and null throws NullPointerException.
		if (param.equalsIgnoreCase("true"))
			return true;
		else if (param.equals("1"))
			return true;
		if (param.equalsIgnoreCase("false"))
			return false;
		else if (param.equals("0"))
			return false;
		else
			throwError(APIException.E_INVALID_BOOLEAN, param);

		return false;
	}

	public static void LogCall(String reportHeading, String operation, String[] parms)
	{
		// Produces one line such as "API Sort with 2 parameters a b ", with a space after each
		// parameter; parms must be non-null.
		StringBuffer logMess = new StringBuffer(100);

		logMess.append(reportHeading);
		logMess.append(" ");
		logMess.append(operation);
		logMess.append(" with ");
		logMess.append(parms.length);
		logMess.append(" parameters ");
		for (int i = 0; i < parms.length; i++)
		{
			logMess.append(parms[i]);
			logMess.append(" ");
		}
		HYAUtil.log(logMess.toString());
		logMess = null;
	}

	static public boolean isErrorFunction(String command)
	{
		// The prefix test is case-sensitive, so "error" does not match.
		if (command.startsWith("Error"))
			return true;
		else
			return false;
	}

	/**
	 * Returns true when the call with these parameters would bring up a dialog.
	 */
	static public boolean isDialogFunction(String funcName, String[] params)
	{
		// Names match case-insensitively and the first matching branch decides. NewView, LoadView,
		// SaveViewAs and Login count as dialogs only with no parameters, SetDimension with fewer
		// than two and TrafficLight with exactly one. Other known names always count, unknown
		// names never do; params must be non-null for the length checks.
		if (funcName.equalsIgnoreCase(NEWVIEW))
			return params.length == 0;
		else if (funcName.equalsIgnoreCase(LOADVIEW))
			return params.length == 0;
		else if (funcName.equalsIgnoreCase(SAVEVIEW))
			return true;
		else if (funcName.equalsIgnoreCase(SAVEVIEWAS))
			return params.length == 0;
		else if (funcName.equalsIgnoreCase(LOGIN))
			return params.length == 0;
		else if (funcName.equalsIgnoreCase(DIMBROWSER))
			return true;
		else if (funcName.equalsIgnoreCase(NAVIGATE))
			return true;
		else if (funcName.equalsIgnoreCase(SHOWHIDE))
			return true;
		else if (funcName.equalsIgnoreCase(SEARCH))
			return true;
		else if (funcName.equalsIgnoreCase(SORT))
			return true;
		else if (funcName.equalsIgnoreCase(SPREADOPTIONS))
			return true;
		else if (funcName.equalsIgnoreCase(PRINTDISPLAY))
			return true;
		else if (funcName.equalsIgnoreCase(PRINT))
			return true;
		else if (funcName.equalsIgnoreCase(TRAFFICLIGHT))
			return params.length == 1;
		else if (funcName.equalsIgnoreCase(TRAFFICLIGHT))
			return params.length == 2;
		else if (funcName.equalsIgnoreCase(SETDIMENSION))
			return params.length < 2;
		else
			return false;
	}

	// Maps an old selection mode to the new numbering; unsupported modes raise an error.
	static public int getNewSelectionMode(int oldSelMode)
	{
		// Cases 1, 2 and 12 to 14 throw, so case 1 never falls into case 2. Mode 3 breaks out and
		// maps to 1 below, and 0 stays 0. Modes 4 to 11 are remapped, for example 6 to 10. Every
		// unlisted value, negatives and 15 upward included, is returned unchanged.
		switch (oldSelMode)
		{
			case 0:
				return 0;
			case 1:
				throwError(APIException.E_INVALID_SELECTIONMODE, oldSelMode);
			case 2:
				throwError(APIException.E_INVALID_SELECTIONMODE, oldSelMode);
				break;
			case 3:
				break;
			case 4:
				return 5;
			case 5:
				return 8;
			case 6:
				return 10;
			case 7:
				return 2;
			case 8:
				return 9;
			case 9:
				return 6;
			case 10:
				return 4;
			case 11:
				return 12;
			case 12:
				throwError(APIException.E_INVALID_SELECTIONMODE, oldSelMode);
			case 13:
				throwError(APIException.E_INVALID_SELECTIONMODE, oldSelMode);
			case 14:
				throwError(APIException.E_INVALID_SELECTIONMODE, oldSelMode);
			default:
				return oldSelMode;
		}

		// Reached only from case 3.
		return 1;
	}

	// Maps a new selection mode back to the old numbering; unsupported modes raise an error.
	static public int getOldSelectionMode(int newSelMode)
	{
		// Inverse of getNewSelectionMode where both exist: 5 goes back to 4, 1 to 3 and 12 to 11.
		// New mode 4 breaks out and maps to 10 below, while 3, 7, 11, 13, 14 and every unlisted
		// value throw.
		switch (newSelMode)
		{
			case 0:
				return 0;

			case 1:
				return 3;

			case 2:
				return 7;
			case 3:
				throwError(APIException.E_INVALID_SELECTIONMODE, newSelMode);
				break;
			case 4:
				break;
			case 5:
			{
				return 4;
			}
			case 6:
			{
				return 9;
			}
			case 7:
				throwError(APIException.E_INVALID_SELECTIONMODE, newSelMode);
			case 8:
				return 5;
			case 9:
				return 8;
			case 10:
				return 6;
			case 11:
				throwError(APIException.E_INVALID_SELECTIONMODE, newSelMode);
			case 12:
				return 11;
			case 13:
				throwError(APIException.E_INVALID_SELECTIONMODE, newSelMode);
			case 14:
				throwError(APIException.E_INVALID_SELECTIONMODE, newSelMode);
			default:
				throwError(APIException.E_INVALID_SELECTIONMODE, newSelMode);
				return newSelMode;
		}

		// Reached only from case 4.
		return 10;
	}

	static public int getOldCellType(int cellType)
	{
		int iParam = iFAIL;
		// Maps cell types 1, 2, 5, 6 and 7 to 2, 1, 3, 4 and 0; every other value throws, so the
		// iFAIL return is never reached.
		switch (cellType)
		{
			case 1 :
				return 2;
			case 2 :
				return 1;
			case 5 :
				return 3;
			case 6 :
				return 4;
			case 7 :
				return 0;
			default :
				throwError(APIException.E_INVALID_AXIS, cellType);
		}
		return iParam;
	}

	/**
	 * for valid units, I have only heard of:
	 * 1,10, 100 ,1000, 10,000, 100,000,1,000,000
	 * 1,000,000,000, 1,000,000,000,000, 1,000,000,000,000,000
	 * so whenever someone specifiies anything, they better be in this range
	 */
	static public boolean isAcceptableScaleUnits(double units)
	{
		// Exact double comparison against powers of ten from 1 to 1e6, then 1e9, 1e12 and 1e15;
		// 1e7, 1e8 or a value like 500 throws E_INVALID_NUMBER. These literals are exactly
		// representable, so a value parsed from text such as "1000" compares equal.
		if (units == 1.0D)
			return true;
		else if (units == 10.0D)
			return true;
		else if (units == 100.0D)
			return true;
		else if (units == 1000.0D)
			return true;
		else if (units == 10000.0D)
			return true;
		else if (units == 100000.0D)
			return true;
		else if (units == 1000000.0D)
			return true;
		else if (units == 1000000000.0D)
			return true; // 1bil
		else if (units == 1000000000000.0D)
			return true; // 1tri
		else if (units == 1000000000000000.0D)
			return true; // 1q
		else
			throwError(APIException.E_INVALID_NUMBER, String.valueOf(units));
		return false;
	}

	static public int getOldDisplayScheme(int oldType, int oldScheme)
	{
		// Collapses a type and scheme into one code: types 0, 1 and 3 become the fixed codes 30, 0
		// and 40 whatever the scheme, type 2 passes the scheme through, and other types throw with
		// both numbers in the message.
		switch (oldType)
		{
			case 0:
			{
				return 30;
			}
			case 1:
			{
				return 0;
			}
			case 2:
				return oldScheme;
			case 3:
				return 40;
			default:
				// fatal error
				throwError(APIException.E_INVALID_DISPLAYTYPE, "" + oldType + "," + oldScheme);
		}
		return iFAIL;

	}

	static public Point getNewDisplayScheme(int scheme)
	{
		// Reverses getOldDisplayScheme into a Point whose x is the type and y the scheme, or -1
		// when the type has none: 30 gives (0, -1), 40 gives (3, -1) and 8 gives (2, 8).
		Point pnt = new Point(-1, -1);
		if (scheme == 30)
			pnt.setLocation(0, -1);
		else if (scheme == 0)
			pnt.setLocation(1, -1);
		else if (scheme == 40)
			pnt.setLocation(3, -1);
		else if (scheme > 0 && scheme < 23)
		{
			// Within 1 to 22 only the eight listed schemes are accepted; other values there, and
			// anything outside, throw E_INVALID_DISPLAYTYPE.
			switch (scheme)
			{
				case 1 :
				case 2 :
				case 3 :
				case 4 :
				case 5 :
				case 8 :
				case 14 :
				case 20 :
					pnt.setLocation(2, scheme);
					break;
				default :
					throwError(APIException.E_INVALID_DISPLAYTYPE, scheme);
			}
		}
		else
		{
			throwError(APIException.E_INVALID_DISPLAYTYPE, scheme);
		}
		return pnt;
	}

	static public void checkJREVersion() {
		// Falls back to "Unknown" when the property is unset.
		HYAUtil.log("Current Runtime Version is " + System.getProperty("java.runtime.version","Unknown"));
	}

}
