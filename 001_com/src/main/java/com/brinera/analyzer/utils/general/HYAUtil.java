package com.brinera.analyzer.utils.general;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.ListResourceBundle;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.brinera.analyzer.resource.ResourceCatalog;
import com.brinera.analyzer.utils.encryption.pwd.PasswordCrypter;
import com.brinera.analyzer.utils.exception.encryption.EncryptionException;

/**
 * ===================================================
 * Primary utility class.
 * 
 * This class provides the non-action related utility
 * capabilities used throughout the app.  
 * 
 * Some quasi-complex "utilities" that might find their
 * way here are:
 *    * Debug and Logging
 *    * Text Processing (general)
 *    * Formatting Assistance
 *    * ...
 * 
 * also:
 *    * Keeps config data... debug on/off
 *    * Exception Handling (logging)
 */
public class HYAUtil
{
	/**
	 * The debug flag gates log, logException, logMemoryUsage and saveText without force.
	 * noMemoryCleanup only stops requestGarbageCollection from scheduling cleanups.
	 */
	private static boolean debug = false;
	private static boolean noMemoryCleanup = false;

	private static int cleanupRequests = 0;

	static long timerStart = -1;
	static long timerMark  = -1;

	private static ClassLoader classLoader = null;

	protected final static String fileSeparator = System.getProperty("file.separator");
	protected final static String pathSeparator = System.getProperty("path.separator");
	protected final static String lineSeparator = System.getProperty("line.separator");

	/**
	 * Maps from timer name to Long. Both are created on first use by any timer method.
	 */
	protected static Hashtable timerTotals;
	protected static Hashtable timerPauseStarts;

	/**
	 * parseBoolean method:
	 * parses a boolean return out of a string.
	 */
	public static boolean parseBoolean(String theBoolString)
	{
		// A null string throws NullPointerException here. Text other than true or false in any
		// case, "1" or "0" yields false, e.g. "yes" or " true".
		if (theBoolString.equalsIgnoreCase("true"))
		{
			return true;
		}
		
		if (theBoolString.equals("1"))
		{
			return true;
		}
		
		if (theBoolString.equalsIgnoreCase("false"))
		{
			return false;
		}

		if (theBoolString.equals("0"))
		{
			return false;
		}

		// if not recognizable then return false
		return false;
	}

	/**
	 * setDebug method: sets the debug flag and optionally reports the new state.
	 */
	public static void setDebug(boolean debugFlag, boolean reportIt)
	{
		HYAUtil.debug = debugFlag;

		if (reportIt)
		{
			if (debugFlag == true)
			{
				System.out.println(" Analyzer: Debug ON");
			}
			else
			{
				System.out.println(" Analyzer: Debug OFF");
			}
		}
	}

	/**
	 * isDebug method: returns the debug flag.
	 */
	public static boolean isDebug()
	{
		return HYAUtil.debug;
	}

	/**
	 * setNoMemoryCleanup method: turns the requested memory cleanup off or on.
	 */
	public static void setNoMemoryCleanup(boolean noCleanupFlag)
	{
		HYAUtil.noMemoryCleanup = noCleanupFlag;
		
		if (HYAUtil.noMemoryCleanup == true)
		{
			System.out.println(" Analyzer: No Memory Cleanup");
		}
	}

	/**
	 * isAlphanumeric method: returns true if string contains only 
	 * letters and/or digits
	 */
	public static boolean isAlphanumeric(String theStr)
	{
		boolean bOK = true;
		// An empty string passes. Character.isLetterOrDigit accepts any Unicode letter or digit,
		// not only ASCII.
		for (int i = 0; i < theStr.length(); i++)
		{
			if (Character.isLetterOrDigit ( theStr.charAt ( i ) ) == false)
			{
				bOK = false;
				break;
			}
		}
		
		return bOK;
	}

	/**
	 *  Strip off the first segment (return the rest of the value) eg:
	 *  
	 *    1.1.1.1.1 parsed becomes 1.1.1.1
	 *  
	 *    0.1.1 becomes 1.1
	 */
	public static String stripFirstSegment(String theValue)
	{
		// Without a dot, indexOf gives -1 and the substring starts at 0, so "abc" comes back
		// whole.
		return theValue.substring(theValue.indexOf(".") + 1, theValue.length());
	}

	/**
	 *  Check whether given string is a valid integer string.
	 */
	public static boolean isInteger(String theValue)
	{
		boolean rc = false;

		if (theValue != null)
		{
			try
			{
				// Fails for decimals and for values outside the int range, e.g. "3000000000".
				Integer.parseInt(theValue);
				rc = true;
			}
			catch (NumberFormatException nfe)
			{
			}
		}

		return rc;
	}

	/**
	 *  Check whether given string is a valid double.
	 */
	public static boolean isDouble(String theValue)
	{
		boolean rc = false;

		if (theValue != null)
		{
			try
			{
				// Double.parseDouble also accepts forms such as "1e3", "NaN" and a trailing "d",
				// and ignores surrounding whitespace.
				Double.parseDouble(theValue);
				rc = true;
			}
			catch (NumberFormatException nfe)
			{
			}
		}
		
		return rc;
	}

	/**
	 * removeSuffix method:  
	 *   removes a suffix value from the end of a string value.
	 *   if the suffix is not found nothing is done.
	 */
	public static String removeSuffix(String strVal, String suffix)
	{
		if (strVal.endsWith(suffix))
		{
			return strVal.substring(0, strVal.length() - suffix.length());
		}
	
		return strVal;
	}

	/**
	 * removePrefix method:  
	 *   removes a prefix value from the beginning of a string value.
	 *   if the prefix is not found nothing is done.
	 */
	public static String removePrefix(String strVal, String prefix)
	{
		if (strVal.startsWith(prefix))
		{
			return strVal.substring(prefix.length(), strVal.length());
		}
		
		return strVal;
	}

	/**
	 * removeSurrounding method:  
	 *   removes a prefix & suffix value from the beginning & 
	 *   ending of a string value.
	 *   if neither are found nothing is done.
	 */
	public static String removeSurrounding(String strVal, String value)
	{
		// The suffix is removed first, then the prefix, each only if present. With "'", the value
		// "'abc'" becomes "abc", "'abc" becomes "abc" and a lone "'" becomes "".
		return HYAUtil.removePrefix(HYAUtil.removeSuffix(strVal, value), value);
	}

	/**
	 * replaceAllOccurrences method:  
	 *   finds a value and replaces all occurrences with a 
	 *     replacement value.
	 *   all instances of the find value in the return string
	 *     will be removed.
	 */
	public static String replaceAllOccurrences(String theString, 
	                                           String findValue, 
	                                           String replaceValue)
	{
		return replaceOccurrences(theString, findValue, replaceValue, false);
	}

	/**
	 * replaceOccurrences method:  
	 *   finds a value and replaces all occurrences with a 
	 *     replacement value.
	 *   all instances of the find value in the return string
	 *     will be removed.
	 */
	public static String replaceOccurrences(String theString, 
	                                        String findValue, 
	                                        String replaceValue, 
	                                        boolean caseInsensitive)
	{
		// A null string or a null or empty find value returns the string unchanged; a null
		// replacement deletes each match.
		if ((theString == null) || (findValue == null) || (findValue.length() == 0))
		{
			return theString;
		}
		
		if (replaceValue == null)
		{
			replaceValue = "";
		}

		String firstString = "";
		String lastString  = "";

		// get the index of the find value in the string
		int index = 0;
		if (caseInsensitive == true)
		{
			index = theString.toUpperCase().indexOf(findValue.toUpperCase());
		}
		else
		{
			index = theString.indexOf(findValue);
		}

		// replace all occurrences
		while (index != -1)
		{
			// capture the first part of the string
			firstString = theString.substring(0, index);
			lastString  = theString.substring(firstString.length() + findValue.length(), 
				                              theString.length());
			theString   = firstString + replaceValue + lastString;
			index       = theString.indexOf(findValue, firstString.length() + replaceValue.length());
		}

		return theString;
	}

	/*
	 * Time Methods
	 * ------------------------------------------------
	 */

	/**
	 * startTimer method: sets the timerStart variable 
	 *   to System.currentTimeMillis.
	 */
	public static long startTimer()
	{
		timerStart = System.currentTimeMillis();
		// There is one shared timer; starting it again discards any earlier start.
		timerMark = -1;

		return timerStart;
	}

	/**
	 * logElapsedTime method: logs elapsed time 
	 *   based on the value of timerStart.  If the value 
	 *   of timerStart is -1 nothing is logged.
	 */
	public static void logElapsedTime(String label)
	{
		if (timerStart == -1)
		{
			return;
		}
		else
		{
			log(label + " : " + (System.currentTimeMillis() - timerStart) + " milliseconds");
			// The reset means a second call without startTimer logs nothing. It happens even when
			// debug is off and nothing was printed.
			timerStart = -1;
			timerMark = -1;
		}
	}

	/**
	 * now method: gets current time
	 */
	public static long now()
	{
		return System.currentTimeMillis();
	}

	/**
	 * logElapsedSince method: logs and returns elapsed time 
	 *   based on the value of given time.
	 */
	public static long logElapsedSince(String label, long start)
	{
		// A negative start, such as the -1 used for "not started", returns 0 and logs nothing. The
		// elapsed value is returned whether or not debug is on.
		if (start < 0)
		{
			return 0;
		}
		else
		{
			long end = System.currentTimeMillis();
	
			log(label + " : " + (end - start) + " milliseconds");
			return (end - start);
		}
	}

	/*
	 * Text Processing methods
	 * ------------------------------------------------
	 */
	/**
	 * logChoice method: logs a dialog choice
	 * 
	 * @param label
	 *          A label for the choice, the outputted string will have additional
	 *          information appended in the form of the choice value
	 *          (Yes,No,Cancel,Ok)
	 * @param choice
	 *          One of the JOptionPane confirmation dialog choices
	 *          (YES_OPTION,NO_OPTION,CANCEL_OPTION)
	 */
	public static void logChoice(String label, int choice)
	{
		StringBuffer sbuf = new StringBuffer(label);
		sbuf.append(" ");

		// A choice matching none of these constants, such as a closed dialog, logs the label and a
		// trailing space only.
		if (choice == JOptionPane.YES_OPTION)
		{
			sbuf.append("Yes");
		}
		else if (choice == JOptionPane.NO_OPTION)
		{
			sbuf.append("No");
		}
		else if (choice == JOptionPane.CANCEL_OPTION)
		{
			sbuf.append("Cancel");
		}
		else if (choice == JOptionPane.OK_OPTION)
		{
			sbuf.append("Ok");
		}

		log(sbuf.toString());
	}

	/**
	 * compareTokens method: compares two delimited strings token by token,
	 * numerically where both tokens are integers.
	 * 
	 * @return 
	 *     -1 if string1 &lt; string2
	 *      0 if string1 == string2
	 *      1 if string1 &gt; string2
	 */
	public static int compareTokens (String token1, String token2, String delimiter)
	   {
	      // StringTokenizer skips empty tokens, so "7..1" compares like "7.1". Every character of
	      // delimiter acts as a separator.
	      StringTokenizer st1 = new StringTokenizer(token1, delimiter);
	      StringTokenizer st2 = new StringTokenizer(token2, delimiter);
	 
	      String string1;
	      String string2;
	      int intValue1;
	      int intValue2;
	      
	      // check tokens one at a time
	      while (st1.hasMoreTokens() && st2.hasMoreTokens())
	      {
	         string1 = st1.nextToken();
	         string2 = st2.nextToken();

	         try
	         {
	            // Tokens are compared as numbers, so "1.10" is greater than "1.9" and "01" equals
	            // "1".
	            intValue1 = Integer.valueOf(string1).intValue();
	            intValue2 = Integer.valueOf(string2).intValue();
	            
	            if (intValue1 < intValue2)
	            {
	               return -1;  // string1 is less than string2
	            }
	            else if (intValue1 > intValue2)
	            {
	               return 1;  // string1 is greater than string2
	            }
	         }
	         catch (NumberFormatException nfe)
	         {
	            // check strings one character at a time
	            logException(nfe);
	            // A non-numeric token on either side ends the comparison with a case-insensitive
	            // text compare. Its result may be any negative or positive number, not only -1 or
	            // 1, so test the sign. The exception is also logged when debug is on.
	            return string1.compareToIgnoreCase(string2);
	         }
	      }
	      
	      // When all shared tokens match, the string with more tokens is greater: "7.0" is less
	      // than "7.0.1".
	      if (!st1.hasMoreTokens() && st2.hasMoreTokens())
	      {
	         return -1;
	      }
	      else if (st1.hasMoreTokens() && !st2.hasMoreTokens())
	      {
	         return 1;
	      }
	      else
	      {
	         return 0;  // equal
	      }
	      
	   } 

	/**
	 * compareVersions method: 
	 * 
	 * @param version1
	 *     Version string to compare.
	 * @param version2
	 *     Version string to compare.
	 * @return 
	 *     -1 if version1 &lt; version2
	 *      0 if version1 == version2
	 *      1 if version1 &gt; version2
	 */
	public static int compareVersions(String version1, String version2)
	{
		return compareTokens(version1, version2, ".");
	}

	/**
	 * logFormatted method: Logs the formatted text and returns false.
	 * 
	 * @param text
	 *          The text to be formatted
	 * @param replaceItems
	 *          The replacement items usually detailing this error, se example
	 *          
	 * <pre><code>
	 *  Object[] logitems = { "HFM", "HFM" }; logFormat("Error: Disconnect {0}ed with {1}!", logitems);
	 * <code></pre>

	 * 
	 */
	public static Boolean logFormatted(String text, Object[] replaceItems)
	{
		logFormat(text, replaceItems);
		// Returns Boolean.FALSE so a caller can write return logFormatted(...).
		return Boolean.FALSE;
	}

	/**
	 * logFormat method: Formats and Logs the given text
	 * 
	 * @param text
	 *          The text to be formatted
	 * @param replaceItems
	 *          The replacement items usually detailing this error, se example
	 *          
	 * <pre><code>
 	 * Object[] logitems = { "HFM", "HFM" }; logFormat("Error: Disconnect {0}ed with {1}!", logitems);
 	 * <code></pre>
	 */
	public static void logFormat(String text, Object[] replaceItems)
	{
		// MessageFormat treats a single quote as an escape, so a literal apostrophe in text must
		// be doubled.
		log((MessageFormat.format(text,replaceItems)));
	}

	/**
	 * logAndFail method: Logs the message and returns false.
	 * @param errMsg
	 *          The message detailing this error
	 *          
	 * <pre><code>
	 * if (characterSet == null)
	 * {
	 *    return logAndFail("JDBC Error: Unsupported Encoding Exception Encountered.");
	 * }
	 * <code></pre>

	 * @return Returns {@link Boolean#FALSE}
	 */
	public static Boolean logAndFail(String errMsg)
	{
		log(errMsg);
		return Boolean.FALSE;
	}

	/**
	 * log method: General output to standard out.
	 * 
	 * @param text
	 *          this is what is output to System.out.
	 * 
	 * <pre><code>
	 * String value = "\t" + resultSet.getString(columnCount) + "  ";
	 * log(value);
	 * <code></pre>

	 * 
	 * This will output "Analyzer: [value]"
	 * 
	 */
	public static void log(String text)
	{
		// With debug off nothing is printed; the other log helpers depend on this flag or on an
		// explicit show argument.
		if (HYAUtil.debug)
		{
			System.out.println(" Analyzer: " + text);
		}
	}

    /**
     * saveText method: Saves UTF8 text to the specified filename and path.
     * @param text
     *            The text to be saved.
     * @param fileNameAndPath
     *            The file name and path to save the text to.
     * @param force
     *            Saves the text even when debug is off.
     */
    public static void saveText(String text, String fileNameAndPath, boolean force)
    {
    	// Overwrites any existing file at the path. Errors are logged, not thrown.
    	if ((HYAUtil.debug) || (force == true))
    	{
	        try
	        {
	            BufferedOutputStream bos = new BufferedOutputStream(
	                new FileOutputStream(fileNameAndPath));
	            DataOutputStream out = new DataOutputStream(bos);
	            out.write(text.getBytes("UTF8"));
	            out.close();
	        }
	        catch (Exception e)
	        {
	        	logException(e);
	        }
    	}
    }

    /** 
     * normalizeUtf8 method: Finds the declared UTF8 character set
     * (if it exists) in the given String and replaces the 
     * found character set declaration with a "standard" UTF-8 
     * declaration.
     * @param data
     *            The data which may contain UTF8 character set
     *            identifier.
     * @return The data normalized for UTF8
     */
    public static String normalizeUtf8(String data)
    {
        String retVal = data;
        
        // Only the first "UTF8" is replaced, and the match is case-sensitive. "UTF-8" contains no
        // "UTF8" and is left alone, while encoding="UTF8" becomes encoding="UTF-8". Null data
        // throws.
        int idx = retVal.indexOf("UTF8");
        if (idx != -1)
        {
            retVal = retVal.substring(0, idx) + 
                     "UTF-8" + 
                     retVal.substring(idx + 4, retVal.length());
        }
        
        return retVal;
    }

	/**
	 * logException method: dumps exception info to standardout.
	 * 
	 * <pre><code>
	 * try
	 * {
	 *      ...
	 * }
	 * catch (Exception e)
	 * {
	 *      logException(e);
	 *      return Boolean.FALSE;
	 * }
	 * <code></pre>
	 * 
	 * This will output only if the debugging flag is true.
	 */
	public static void logException(Throwable e)
	{
		logExceptionDetail(e, false);
	}

	/**
	 * logExceptionDetail method:  Logs exceptions with full details
	 */
	public static void logExceptionDetail(Throwable e, boolean show)
	{
		// show set to true prints even with debug off.
		if ((HYAUtil.debug) || (show == true))
		{
			if (e != null)
			{
				/*
				 * Stack trace is long we start/end with a "."
				 */
				System.out.println(".");
	
				System.out.println(new java.util.Date().toString() + " " + "-" +
				   " Exception Encountered: " + e);
				if (e.getMessage() != null)
				{
					System.out.println("   Exception Message: " + e.getMessage());
				}
				else
				{
					System.out.println("   Exception Message=null");
				}
		
				try
				{
					e.printStackTrace(System.out);
				}
				catch (Exception el)
				{
					System.out.println("   No exception stack trace available - " + 
						               "current stack being dumped to error log.");
					Thread.dumpStack();
				}
	
				System.out.println(".");
			}
			else
			{
				System.out.println(new java.util.Date().toString() + " " + "-" +
				   " Null exception received by DebugExceptionOut.  current " + 
				   "stack being dumped to error log.");
				// Thread.dumpStack writes to System.err, which goes elsewhere than System.out
				// unless output was redirected.
				Thread.dumpStack();
			}
		}
	}

	/**
	 * logWithTimestamp method:  Logs with full details
	 */
	public static void logWithTimestamp(String text, boolean show)
	{
		if ((HYAUtil.debug) || (show == true))
		{
			System.out.println(new java.util.Date().toString() + "  " + text);
		    // Written to both streams. After redirectOutputToFile both point at the same file, so
		    // each line appears there twice.
		    System.err.println(new java.util.Date().toString() + "  " + text);
		}
	}

	/**
	 * logErrorWithTrace method:  Logs errors with trace detail
	 */
	public static void logErrorWithTrace(String text, Throwable e, boolean show)
	{
		HYAUtil.logWithTimestamp(text, show);
		HYAUtil.logExceptionDetail(e, show);
	}

	/**
	 * logError method:  Logs errors with trace detail
	 * NOTE: only when debug flag is set
	 */
	public static void logError(String text, Throwable e)
	{
		HYAUtil.logErrorWithTrace(text, e, false);
	}

	/**
	 * redirectOutputToFile method: redirects stdout and stderr to the given file.
	 */
	public static void redirectOutputToFile(String logPath)
	{
		if ((logPath == null) || (logPath.trim().length() < 1))
		{
			return;
		}

		// Printed before the switch, so this line goes to the previous stdout, not to the log
		// file.
		System.out.println("Mapping Ouput To Log File: " + logPath);

		// Set the system output to the log file
		try
		{
      //Create the parent folders if the file does not exist
      File logFile = new File(logPath);
      // getParentFile is null for a bare file name, which then lands in the working directory.
      // Opening the FileOutputStream truncates an existing log.
      if (!logFile.exists() && logFile.getParentFile() != null)
      {
          logFile.getParentFile().mkdirs();
      }
			
      // Setup Logging
			PrintStream logPrintStream = new PrintStream(
				                          new FileOutputStream(logPath));

			// Redirect stdout and stderr to the logfile
			System.setOut(logPrintStream);
			// stdout and stderr share one PrintStream.
			System.setErr(logPrintStream);
		}
		catch (Exception e)
		{
			// If the file cannot be opened, System.out and System.err stay as they were.
			System.out.println("Error creating log file: " + logPath);
			System.out.println("Logging will not be redirected to log file.");
			logException(e);
		}
	}
	
	/**
	 * joinList
	 * Joins a list of strings together in a single result string
	 * @param theList  The list to be joined (null values add a blank space)
	 * @param delim  The delimiter between each of the list values
	 * @return  The string list values joined by the delimiter
	 */
	public static String joinList(List theList, String delim)
	{
		StringBuffer joined = new StringBuffer();
		
		for (int i=0; i<theList.size(); i++)
		{
			Object next = theList.get(i);
			// A null element adds a single space, and the delimiter goes only between elements.
			// [a, null, b] with "," gives "a, ,b", and an empty list gives "".
			if (next == null)
			{
				joined.append(" ");
			}
			else
			{
				joined.append(next.toString());
			}
			if (i<theList.size()-1)
			{
				joined.append(delim);
			}
		}
		
		return joined.toString();
	}
	
	/**
	 * splitToList
	 * Splits an input string by the given delimiters into a list of string values.
	 * 
	 * @param s  The string to be split into a list
	 * @param delim The delimiter characters used to split the input string to a list
	 * @return The list of string values
	 */
	public static List splitToList(String s, String delim)
	{
		ArrayList list = new ArrayList();
		// Empty tokens are dropped: "a,,b" with "," gives [a, b], and an empty or all-delimiter
		// string gives an empty list.
		StringTokenizer t = new StringTokenizer(s, delim);
		while (t.hasMoreTokens())
		{
			list.add(t.nextToken());
		}
		return list;
	}

	/**
	 * decryptPassword method:  Returns decrypted password.
	 */
	public static String decryptPassword(String pKey, String strVal)
	{
		// A null or empty key or value returns the value as is. A cipher failure also returns the
		// input unchanged, so the result alone does not show whether decryption happened.
		if ((strVal != null) && (strVal.length() > 0) && (pKey != null) && (pKey.length() > 0))
		{
			PasswordCrypter wPwd = new PasswordCrypter();
			try
			{
				return wPwd.decrypt(pKey, strVal);
			}
			catch (EncryptionException e)
			{
				return strVal;
			}
		}
		else
		{
			return strVal;
		}
	}
	
	/**
	 * encryptPassword method:  Returns encrypted password.
	 */
	public static String encryptPassword(String pKey, String strVal)
	{
		// Same rules as decryptPassword: on empty input or cipher failure the plain value is
		// returned.
		if ((strVal != null) && (strVal.length() > 0) && (pKey != null) && (pKey.length() > 0))
		{
			PasswordCrypter wPwd = new PasswordCrypter();
			try
			{
				return wPwd.encrypt(pKey, strVal);
			}
			catch (EncryptionException e)
			{
				return strVal;
			}
		}
		else
		{
			return strVal;
		}
	}

	/**
	 * getFileExtension method: returns the text after the last dot, "txt"
	 * if there is none, or null for an empty name.
	 */
	public static String getFileExtension(String theFileName)
	{
		//default text file extension (unknown file types will be valid anyway)
		String ext = "txt"; 
		
		if ((theFileName == null) || (theFileName.trim().length() == 0))
		{
			return null;
		}
		else
		{
			// Takes the text after the last dot: "a.tar.gz" gives "gz", "name." gives "" and a
			// name without a dot gives "txt". Blank names, including all-space ones, return null.
			int index = theFileName.lastIndexOf(".");
			if (index >= 0)
			{
				ext = theFileName.substring(index + 1);
			}
			return ext;
		}
	}

	/*
	 * Memory Management methods
	 * ------------------------------------------------
	 */
	public static void logMemoryUsage(boolean doCollection)
	{
		if (isDebug())
		{
			log("***********************************************");
			
			if (doCollection)
			{
				log("total = " + "" + 
					   NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory()));
				log("  used = " + "" + 
					   NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
				requestGarbageCollection();
				log("GARBAGE COLLECTION REQUESTED");		
			}
			
			log("total = " + "" + 
				   NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory()));
			log("  used = " + "" + 
				   NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
			
			log("***********************************************");
		}
	}

	/**
	 * Synchronized, and reached on the Swing event thread through requestGarbageCollection.
	 */
	private static synchronized void performMemoryCleanup()
	{
		if (cleanupRequests > 0)
		{
			System.runFinalization();
			System.gc();
			if (debug)
			{
				System.out.println("Memory Cleanup Performed");
			}
		}

		// The counter is reset even when nothing ran. Several requests queued before one cleanup
		// therefore collapse into a single collection, and later queued runs find 0 and skip it.
		cleanupRequests = 0;
	}

	/**
	 * requestGarbageCollection method: counts the request and, unless cleanup
	 * is turned off, schedules a cleanup on the event thread.
	 */
	public static void requestGarbageCollection()
	{
		// The request is counted even when cleanup is off; noMemoryCleanup only suppresses the
		// scheduling.
		HYAUtil.cleanupRequests++;
		if (noMemoryCleanup == false)
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					performMemoryCleanup();
				}
			});
		}
	}

	/**
	 * serialize method: Serializes an object to a byte[] 
	 * 
	 * @param theObj  Object to serialize.
	 * @param compress Flag indicating if the data should be compressed
	 */
	public static byte[] serialize(Object theObj, boolean compress) throws Exception
	{
		ObjectOutputStream objOut = null;
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		
		if (compress)
		{
			GZIPOutputStream gzip = new GZIPOutputStream(byteOut);
			objOut = new ObjectOutputStream(gzip);
		}
		else
		{
			objOut = new ObjectOutputStream(byteOut);
		}
		
		objOut.writeObject(theObj);
		objOut.flush();
		// close, not just flush, is needed before toByteArray. Closing makes GZIPOutputStream
		// write its remaining data and trailer; without them the bytes cannot be read back.
		objOut.close();
		
		return byteOut.toByteArray();
	}

	/**
	 * deserialize method: Deserializes an byte[] to an object 
	 * 
	 * @param bytesIn The byte array to deserialize
	 * @param compressed Specifies whether the byte array being deserialized
	 * was serialized to a compressed byte array or uncompressed byte array
	 */
	public static Object deserialize(byte[] bytesIn, boolean compressed) throws Exception
	{
		return deserialize(bytesIn, compressed, null);
	}

	/**
	 * deserialize method: Deserializes an byte[] to an object, reading only the given classes
	 * 
	 * @param bytesIn The byte array to deserialize
	 * @param compressed Specifies whether the byte array being deserialized
	 * was serialized to a compressed byte array or uncompressed byte array
	 * @param allowedClasses ObjectInputFilter pattern of the classes the bytes may hold, ending
	 * in "!*"; any other class is refused with an InvalidClassException. Null reads any class.
	 */
	public static Object deserialize(byte[] bytesIn, boolean compressed, String allowedClasses) throws Exception
	{
		// Null input gives null rather than an exception; an empty array still throws.
		if (bytesIn == null)
		{
			return null;
		}
		
		ObjectInputStream objIn = null;
		Object obj = null;
		ByteArrayInputStream byteIn = new ByteArrayInputStream(bytesIn);
		// The flag must match what serialize was given. GZIPInputStream throws on data without a
		// gzip header, and ObjectInputStream throws on gzip bytes.
		if (compressed)
		{
			GZIPInputStream gzip = new GZIPInputStream(byteIn);
			objIn = new ObjectInputStream(gzip);
		}
		else
		{
			objIn = new ObjectInputStream(byteIn);
		}
		if (allowedClasses != null)
		{
			objIn.setObjectInputFilter(ObjectInputFilter.Config.createFilter(allowedClasses));
		}
		obj  = objIn.readObject();
		objIn.close();

		return obj;
	}

	/**
	 * fileExists method: Determines if the given file exists or not.
	 * 
	 * @param filename the filename to check
	 */
	public static boolean fileExists(String filename)
	{
		File file = new File(filename);
		return file.exists();
	}

	/**
	 * Get the class loader we will use for this class.
	 *
	 * @return The class loader
	 */
	private static ClassLoader getClassLoader()
	{
		if (classLoader == null)
		{
			try
			{
				// Looked up once and cached for later calls. Failures are printed even with debug
				// off, because show is true.
				Class aClass = Class.forName("com.brinera.analyzer.utils.general.HYAUtil");

				if (aClass != null)
				{
					classLoader = aClass.getClassLoader();
				}
				else
				{
					HYAUtil.logWithTimestamp("Error getting Class Loader in HYAUtil", true);
				}
			}
			catch (Exception cnfe)
			{
				HYAUtil.logWithTimestamp("Error getting Class Loader in HYAUtil", true);
			}
		}

		return classLoader;
	}

	/**
	 * loadIcon method:  Loads a resources image as ImageIcon
	 */
	public static synchronized ImageIcon loadIcon(String resourcePath)
	{
		ImageIcon imageIcon = null;
		ClassLoader loader = HYAUtil.getClassLoader();

		try
		{
			URL url = loader.getResource(resourcePath);
			if (url != null)
			{
				imageIcon = new ImageIcon(url);
			}
			else
			{
				// A missing resource returns null and is printed whether or not debug is on.
				System.out.println("Missing Resource: " + resourcePath);
			}
		}
		catch (Throwable t)
		{
			logException(t);
		}

		return imageIcon;
	}

	/**
	 * loadPropertyResource method: load a resource properties file.
	 */
	public static synchronized ResourceCatalog loadPropertyResource(String resourcePath, boolean firstOnly)
	{
		ResourceCatalog resources = null;
		ClassLoader loader = HYAUtil.getClassLoader();
		InputStream in = null;

		try
		{
			in = loader.getResourceAsStream(resourcePath);
			// A missing resource returns null; firstOnly is passed to ResourceCatalog as given.
			if (in != null)
			{
				resources = new ResourceCatalog(in, firstOnly);
				in.close();
			}
			else if (loader.getResource(resourcePath.replace(".properties", ".class")) != null)
			{
				// the bundle stands as a ListResourceBundle class of the same name
				resources = new ResourceCatalog((ListResourceBundle)Class.forName(resourcePath.replace(".properties", "").replace('/', '.'), true, loader).getDeclaredConstructor().newInstance(), firstOnly);
			}
			else
			{
				System.out.println("Property Resource Missing: " + resourcePath);
			}
		}
		catch (Throwable t)
		{
			logException(t);
		}

		return resources;
	}

	/**
	 * readResourceBytes method:  Method to read a resource as an array of bytes.
	 */
	 public static byte[] readResourceBytes(String resourcePath)
	 {
	     ClassLoader loader = HYAUtil.getClassLoader();
	     byte[] dataBytes = null;
	     BufferedInputStream bis = null;
	     ByteArrayOutputStream baos = null;

	     InputStream is = loader.getResourceAsStream(resourcePath);
	     // Null is returned both for a missing resource and for a read error.
	     if (is == null)
	     {
	    	 return null;
	     }

	     try
	     {
	         bis = new BufferedInputStream(is);
	         baos = new ByteArrayOutputStream();
	         int BYTEBUFFRSIZE = 1024;
	         byte[] buff = new byte[BYTEBUFFRSIZE];
	         int bytesRead = 0;
	         // read returns -1 only at end of stream; a short read writes just bytesRead bytes.
	         while ((bytesRead = bis.read(buff, 0, BYTEBUFFRSIZE)) != -1)
	         {
	             baos.write(buff, 0, bytesRead);
	         }
	         
	         baos.flush();
	         dataBytes = baos.toByteArray();
	     }
	     catch (Exception e)
	     {
	         HYAUtil.logException(e);
	     }
	     finally
	     {
	         if (bis != null)
	         {
	             try
	             {
	                 bis.close();
	             }
	             catch (java.io.IOException e)
	             {
	             }
	         }

	         if (baos != null)
	         {
	             try
	             {
	                 baos.close();
	             }
	             catch (java.io.IOException e)
	             {
	             }
	         }
	     }
	     
	     return dataBytes;
	 }

	/**
	 * createWorkingCursor method:  Creates the custom "Working" cursor
	 * from the given image resource, or returns null if custom cursors
	 * are not supported or the image is missing.
	 */
	public static Cursor createWorkingCursor(Toolkit toolkit, String imageName)
	{
		Cursor cursor = null;

		// The Toolkit reports a 0x0 size or zero colors when custom cursors are unsupported, and
		// null is returned then.
		Dimension dim = toolkit.getBestCursorSize(32, 32);
		int colors = toolkit.getMaximumCursorColors();
		
		// Custom cursors are not supported
		if (dim.equals(new Dimension(0,0)) || colors == 0)
		{
			return cursor;
		}

		// create the cursor
		ImageIcon icon = loadIcon(imageName);
		if (icon != null)
		{
			try
			{
				// The hotspot (16,16) is the centre of the 32x32 size asked for above. A failure
				// prints to stderr and leaves the result null.
				cursor = toolkit.createCustomCursor(icon.getImage(), 
					       new Point(16, 16), "Working");
			}
			catch (Exception e)
			{
				System.err.println("Unable to create custom cursor.");
			}
		}

		return cursor;
	}

	/**
	 * getLocalHostAddress method: returns the local host's IP address,
	 * or an empty string if it cannot be looked up.
	 */
	public static String getLocalHostAddress()
	{
		String localIP = "";
		
		try
		{
			// Any Throwable gives "", and it is logged only in debug.
			InetAddress localAddr = InetAddress.getLocalHost();
            if (localAddr != null)
            {
            	localIP = localAddr.getHostAddress();
            }
		}
		catch (Throwable t)
		{
			logExceptionDetail(t, false);
		}

		return localIP;
	}

	/**
	 * readStream method: reads the whole stream into a string of the given encoding.
	 */
	public static String readStream(InputStream is, String encoding)
	{
		String output = null;

		if (is != null)
		{
			BufferedInputStream bis = new BufferedInputStream(is);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// An unknown encoding or a read error is logged and null is returned. A null stream
			// also gives null.
			try
			{
				// read stream buffer
				byte[] buff = new byte[2048];
				int rc = 0;
				do
				{
					rc = bis.read(buff);
					if (rc > 0)
					{
						baos.write(buff, 0, rc);
					}
				} while (rc > 0);
				// Closing the BufferedInputStream also closes the caller's stream.
				bis.close();

				// use corresponding encoding based on
				// encoding attribute
				output = new String(baos.toByteArray(), encoding);
				baos.flush();
				baos.close();
			}
			catch (Exception e)
			{
				HYAUtil.logException(e);
			}
		}

		return output;
	}

	/**
	 * getLocalInetAddress method: Returns the local hosts InetAddress 
	 * 
	 * @return An InetAddress object with the local hosts addresses or null
	 */
	protected static InetAddress getLocalInetAddress()
	{
		InetAddress localHost = null;
		try
		{
			localHost = InetAddress.getLocalHost();
		}
		catch (UnknownHostException e)
		{
			logException(e);
		}
		return localHost;
	}

	/**
	 * getHostName method: Retrieves the host name of this device and returns it.
	 * If the host name cannot be looked up, an empty string is returned.
	 *
	 */
	public static String getHostName()
	{
		String hostName = "";
		InetAddress inaddr = getLocalInetAddress();
		if (inaddr != null)
		{
			// Null from getLocalInetAddress, on an unresolvable local host, leaves the empty
			// string.
			hostName = inaddr.getHostName();
		}

		return hostName;
	}

	/*
	 * Timer Methods 
	 * ------------------------------------- 
	 */
	/**
	 * accumulateTimer method: starts the named timer, or resumes it
	 * keeping the time accumulated so far.
	 */
	public static void accumulateTimer(String timerName, boolean clear)
	{
		if (timerTotals == null)
		{
			timerTotals = new Hashtable();
		}

		if (timerPauseStarts == null)
		{
			timerPauseStarts = new Hashtable();
		}

		// A new name, or clear set to true, restarts the timer from zero and drops any pause mark.
		if ((timerTotals.get(timerName) == null) || (clear == true))
		{
			long startMillis = System.currentTimeMillis();

			timerTotals.put(timerName, new Long(startMillis));
			timerPauseStarts.remove(timerName);
		}
		else if ((timerTotals.get(timerName) != null) && (clear == false))
		{
			long endMillis = System.currentTimeMillis();

			// This is read before the entry is overwritten. For a paused timer it is pause time
			// minus start, so the paused gap is left out of the total. Resuming a timer that is
			// still running stores the same start back and changes nothing.
			long timeAccumulated = getTimerTotal(timerName);

			// The map holds a virtual start time, not a total: now minus the time already
			// accumulated. A timer that ran 300 ms and resumes at 10000 is stored as 9700, so a
			// read at 10050 gives 350.
			timerTotals.put(timerName, new Long(endMillis - timeAccumulated));
			timerPauseStarts.remove(timerName);
		}
	}

	/**
	 * clearTimer method: restarts the named timer from zero.
	 */
	public static void clearTimer(String timerName)
	{
		accumulateTimer(timerName, true);
	}

	/**
	 * pauseTimer method: records the time the named timer was paused.
	 */
	public static void pauseTimer(String timerName)
	{
		long endMillis = System.currentTimeMillis();

		if (timerPauseStarts == null)
		{
			timerPauseStarts = new Hashtable();
		}

		// Only the pause time is stored; the total changes when accumulateTimer resumes the timer.
		// Pausing again overwrites the earlier pause time, and a name never started still reads 0.
		timerPauseStarts.put(timerName, new Long(endMillis));
	}

	/**
	 * getTimerTotal method: returns the accumulated time of the named timer in ms.
	 */
	public static long getTimerTotal(String timerName)
	{
		long timeTotal = 0;

		if (timerTotals == null)
		{
			timerTotals = new Hashtable();
		}

		if (timerPauseStarts == null)
		{
			timerPauseStarts = new Hashtable();
		}

		// A paused timer is measured up to its pause time and a running one up to now. A name
		// never started gives 0.
		if ((timerTotals.get(timerName) != null) && (timerPauseStarts.get(timerName) != null))
		{
			// paused accumulated time
			long timeTotalAccumulated = ((Long) timerTotals.get(timerName)).longValue();
			timeTotal = ((Long) timerPauseStarts.get(timerName)).longValue() - timeTotalAccumulated;
		}
		else if (timerTotals.get(timerName) != null)
		{
			// running accumulated time
			long timeTotalAccumulated = ((Long) timerTotals.get(timerName)).longValue();
			timeTotal = System.currentTimeMillis() - timeTotalAccumulated;
		}

		return timeTotal;
	}

	/**
	 * logTimer method: logs the accumulated time of the named timer.
	 */
	public static void logTimer(String timerName)
	{
		HYAUtil.log(timerName + " cumulative time = " + getTimerTotal(timerName) + " ms");
	}

	/**
	 * logTimerWithLabel method: logs the accumulated time of the named timer with a label.
	 */
	public static void logTimerWithLabel(String timerName, String timerLabel)
	{
		HYAUtil.log(timerName + "[" + timerLabel + "]" + " cumulative time = " + getTimerTotal(timerName) + " ms");
	}

}
