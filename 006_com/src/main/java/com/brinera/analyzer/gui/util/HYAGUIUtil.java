package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.gui.dialog.HYALoginData;
import com.brinera.analyzer.gui.managers.HYAmContainer;
import com.brinera.analyzer.gui.managers.HYAmMultiLineLabel;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.peers.HYApMultiLineLabel;
import com.brinera.analyzer.gui.peers.HYApSQLViewDisplay;
import com.brinera.analyzer.gui.peers.IHYAGUIPeer;
import com.brinera.analyzer.olap.common.HYAOLAPDBConnection;
import com.brinera.analyzer.olap.common.HYAOLAPUserInfo;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYABaseClient;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.usersession_base.client.HYAConnectedDb;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAToBrowser;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Window;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Stack;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionListener;

public class HYAGUIUtil
{
	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.util.HYAResGUIUtil");
	final static String newPasswordTooShort = res.getString("newPasswordTooShort");
	final static String matchTitle = res.getString("matchTitleText");
	public static int debugInt = 0;
	public static boolean debugOn = false;
	protected static Cursor mTransmitCursor = null;
	protected static Window mWindow = null;
	protected static Stack cursorWindowStack = new Stack();
	public static final String US_CURRENCY = "$";
	public static final String JPN_CURRENCY = "\u00A5";
	public static final String JPN_CURRENCY_FULLWIDTH = "\uFFE5";
	public static final String POUND_CURRENCY = "\u00A3";
	public static final String GENERIC_CURRENCY = "\u00A4";
	public static final String FRENCH_CURRENCY = "F";
	public static final String GERMAN_CURRENCY = "DM";
	public static final String LIRA_CURRENCY = "\u20A4";
	public static final String EURO_CURRENCY = "\u20AC";
	public static final String PESETA_CURRENCY = "\u20A7";
	public static final String FLORIN_CURRENCY = "\u0192";

	public static final String [] CURRENCY_SYMBOLS = {
		res.getString("CurrencyNone"),
		US_CURRENCY,
		POUND_CURRENCY,
		EURO_CURRENCY,
		GERMAN_CURRENCY,
		FRENCH_CURRENCY,
		JPN_CURRENCY,
	};


	//
	// static methods
	//
	protected HYAGUIUtil()
	{
		// Utility class; not meant to be instantiated directly
	}

	/**
         *  Executes a command or program in the native operating system.
         *  @param text String The cmd to execute.
         *  @return A Process object with the command and its status.
         */
	public static Process executeOsCmd(String text)
		throws Exception
	{
		Process os = null;

		HYASecurity.enable().invoke(null, HYASecurity.get("UniversalExecAccess"));
		{
			String [] cmdArgs = null;
			if (HYAHack.isWindows98())
			{
				cmdArgs = new String[3];
				cmdArgs[0] = "COMMAND";
				cmdArgs[1] = "/C START";
			    cmdArgs[2] = " \"" + text + "\" ";
			}
			else if (HYAHack.isWindows())
			{
				cmdArgs = new String[2];
				cmdArgs[0] = "CMD";
				cmdArgs[1] = ("/C \"" + text + "\"");
			}
			else
			{
				cmdArgs = new String[1];
				cmdArgs[0] = text;
			}

			os = Runtime.getRuntime().exec(cmdArgs);
		}

		return os;
	}

	public static boolean sleep(int ms)
	{
		try
		{
			java.lang.Thread.sleep(ms);
			return true;
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			return false;
		}
	}

	public static String stringArrayToString(String [] stringArray, String delimStr)
	{
		if (stringArray == null)
			return("(Null)");
		if (stringArray.length < 1)
			return("");
		StringBuffer buf = new StringBuffer(stringArray[0]);
		for (int i = 1; i < stringArray.length; i++)
			buf.append(delimStr).append(stringArray[i]);
		return(buf.toString());
	}

	/**
         * Validate Analyzer login passwords.
         * The new password must be at least 6 characters and alphanumeric,
         * and must differ (ignoring case) from the old password.
         * @param ConfirmPassword New password to verify.
         * @param TestPassword Old password, may be null.
         * @return boolean True if password is valid, false if not.
         */
	public static boolean validateAnalyzerPassword(String ConfirmPassword, String TestPassword)
	{
		boolean passwordOk = true;
		if ((ConfirmPassword == null) || (ConfirmPassword.trim().length() < 6))
		{
			passwordOk = false;
			Object arg[] = new Object[]
			{
				(new Integer(6)).toString()
			};
			HYADialogFactory.showErrorDialog(null, null, MessageFormat.format(newPasswordTooShort, arg), matchTitle);
		}
		//
		// If password is alphanumeric all is
		// cool, otherwise it is a problem.
		// 
		else if (!HYAUtil.isAlphanumeric(ConfirmPassword))
		{
			passwordOk = false;
			HYADialogFactory.showErrorDialog(null, null, res.getString("SpecifyAlphaNumPswdErrorMsg"), "");
		}
		else
			passwordOk = true;
		if (passwordOk == true)
		{
			if ((TestPassword != null) && (ConfirmPassword.equalsIgnoreCase(TestPassword)))
			{
				passwordOk = false;
				HYADialogFactory.showErrorDialog(null, null, res.getString("PasswordMustChangeMsg"), "");
			}
		}
		return passwordOk;
	}

	/**
         * Login to a database where the dataSource has not been 
         * previously connected to.
         *
  		 * @param lis IHYATransmitListener
  		 * @param dataSource HYACSDataSource
  		 * @param isNew boolean
  		 * @param fromAdmin boolean
  		 * @return int result code of the last connect attempt, 11 if the user cancelled
         */
	public static int performManualLogin(IHYATransmitListener lis, HYACSDataSource dataSource, boolean isNew, boolean fromAdmin)
		throws HYAException
	{
		//
		//	Try password for valid connection for three times.
		//
		HYACSUserSession userSession = dataSource.getUserSession();
		HYAOLAPDBConnection conn = dataSource.getConnection();
		HYALoginData ret = null;
		int count = 0, resCode = 99;
		
		boolean showPswd = fromAdmin && !conn.isPersonalConnection();

		HYAOLAPUserInfo olapUserInfo = new HYAOLAPUserInfo();
		olapUserInfo.objectFromXML(conn.getUserInfo());
		
		//
		//  Loop through up to 3 tries, but also get
		//	out on success (1) or when the user cancels (11).
		//
		while (!(count >= 3) && (resCode != 1) && (resCode != 11))
		{
			count++;
			String desc = res.getString("Database_Login") + "  " + dataSource.getConnection().getName();
			
			ret = HYADialogFactory.ShowLogin(
				((HYACSBaseSession)userSession).getCSCache().getDialogOnShowListener(),
				null,
				"",
				"",
				showPswd,
				desc,
				dataSource.getConnection().getID());

			if (ret != null)
			{
				olapUserInfo.setUserName(ret.getLoginID());
				olapUserInfo.setPassword(ret.getLoginPwd());
				
				resCode = dataSource.connect(lis, olapUserInfo.objectToXMLString()).resultCode;
				if (resCode == 1)
				{
					userSession.addConnectedDB(new HYAConnectedDb(dataSource.getConnection().getID().intValue(), olapUserInfo.getUserName(), olapUserInfo.getPassword()));
					
					//
					//	The user wants to save the info.
					//
					if (ret.getSaveChkBox())
					{
						//
						//	Save the password.
						//
						olapUserInfo.setOption(3);
						conn.setUserInfo(olapUserInfo.objectToXMLString());
						try
						{
							if (isNew)
							{
								//	add DB using HYACSDataSource.getUserSession()

								conn.setID(new Integer(0));
								conn.setGlobalID(new Integer("2"));

								String userName = ((HYACSBaseSession)userSession).getCurrentUser().getUserID();
								List newDBList = ((HYACSBaseSession)userSession).saveDatabase(lis, userName, userName, true, conn);
								if (newDBList.size() > 0)
									conn.setID(new Integer((String)newDBList.get(0)));
							}
							else
							{
								//	update DB using HYACSDataSource.getUserSession(),
								//	adding it to the user if the update fails
								try
								{
									((HYACSBaseSession)userSession).updateDBForUser(lis, ((HYACSBaseSession)userSession).getCurrentUser().getUserID(), conn.getID().toString(), null, olapUserInfo.objectToXMLString());
								}
								catch (HYAException ex)
								{
									((HYACSBaseSession)userSession).addDBToUser(lis, ((HYACSBaseSession)userSession).getCurrentUser().getUserID(), conn.getID().toString(), olapUserInfo.objectToXMLString());
								}
							}
						}
						catch (HYAException e)
						{
							HYADialogFactory.showErrorExceptionDialog(
								((HYACSBaseSession)userSession).getCSCache().getDialogOnShowListener(),
								null,
								res.getString("SaveDBConnectionPropsMsg"),
								e);
						}
					}
				}
			}
			else
				resCode = 11;
		}
		return resCode;
	}

        /**
         * Removes leading spaces.
         * @param input
         * @return the string without leading spaces
         */
	public static String removePrependedSpaces(String input)
	{
		int i;
		StringBuffer buf = new StringBuffer();

		//
		//  Skip over leading spaces.
		//
		for (i = 0; i < input.length() && input.charAt(i) == ' '; i++){}

		//
		//  Copy remainder of string.
		//
		while (i < input.length()) buf.append(input.charAt(i++));

		return new String(buf);
	}

        /**
         * Parse int from hex string.
         * @param hex
         * @return the parsed value; non-hex characters count as 0
         */
	public static int intFromHex(String hex)
	{
		int retVal = 0;

		for (int i = 0; i < hex.length(); i++)
		{
			retVal <<= 4;
			char c = hex.charAt(i);
			if (c >= '0' && c <= '9')
				retVal += (c - '0');
			else if (c >= 'a' && c <= 'f')
				retVal += (10 + (c - 'a'));
			else if (c >= 'A' && c <= 'F')
				retVal += (10 + (c - 'A'));
		}

		return retVal;
	}

        /**
         * Converts an array of Strings to the JAPI string format.
         * Each element after the first is followed by the decimal value of 'delim'.
         *
         * @param	in String array
         * @param	delim delimiter value
         *
         * @return	the JAPI string, or null if 'in' is null
         */
	public static String stringsToJapi(String [] in, final int delim)
	{
		if (in == null)
			return null;

		String japi = (in.length > 0) ? in[0] : "";
		for (int i = 1; i < in.length; i++)
		{
			japi += in[i] + delim;
		}

		return japi;
	}

        /**
         * Clamps 'value' to the range given by the two bounds, in either order.
         * @param value
         * @param min
         * @param max
         * @return the clamped value
         */
	public static int clamp(int value, int min, int max)
	{
		if (min < max)
			return Math.min(Math.max(value, min), max);
		else
			return Math.min(Math.max(value, max), min);
	}

        /**
         * Helper method to call java.util.StringTokenizer
         * @param str
         * @param delim
         * @return the tokens, empty tokens skipped
         */
	public static String [] parseTokenString(String str, char delim)
	{
		if ((str == null) || (str.length() == 0))
			return new String[0];

		java.util.StringTokenizer tokens = new java.util.StringTokenizer(str, String.valueOf(delim), false);

		String [] retval = new String[tokens.countTokens()];

		for (int i = 0; i < retval.length; i++)
			retval[i] = tokens.nextToken();

		return retval;
	}

	/**
         * Splits the string at every 'delim' character, keeping empty tokens.
         * @param str
         * @param delim
         * @return the tokens
         */
	public static String [] parseTokenChar(String str, char delim)
	{
		if ((str == null) || (str.length() == 0))
			return new String[0];

		//
		//  Add one to length to simulate extra token delimiter
		//	at end of string.
		//
		char [] chars = new char[str.length() + 1]; 
		str.getChars(0, str.length(), chars, 0);
		chars[chars.length - 1] = delim;
	
		//
		//  Count tokens.
		//
		int count = 0;
		for(int i = 0; i < chars.length; i++)
		{
			if (chars[i] == delim)
				count++;
		}
	
		String [] retval = new String[count];
	
		int start = 0;
		int pos = 0;

		for (int i = 0; i < retval.length; i++)
		{
			start = pos;
			while (chars[pos] != delim)
				pos++;

			retval[i] = new String(chars, start, pos - start);	

			//
			//  Step past delimiter.
			//
			pos++;
		}

		return retval;
	}

	/**
         * Converts backslash escape sequences in a string into the
		 * characters they stand for, so control codes can be used
		 * in strings.
         */
	public static String parseString(String str)
	{
		if (str == null)
			return null;

		StringBuffer retval = new StringBuffer();
		boolean escapeNext = false;

		for (int i = 0; i < str.length(); i++)
		{
			if (escapeNext)
			{
				escapeNext = false;

				switch (str.charAt(i))
				{
					case 'b':
						retval.append('\b');
						break;
					case 'f':
						retval.append('\f');
						break;
					case 'n':
						retval.append('\n');
						break;
					case 'r':
						retval.append('\r');
						break;
					case 't':
						retval.append('\t');
						break;
					case '\\':
						retval.append('\\');
						break;
					case '"':
						retval.append('"');
						break;
					case '\'':
						retval.append('\'');
						break;
					default:
						retval.append(str.charAt(i));
						break;
				}
			}
			else if (str.charAt(i) == '\\')
				escapeNext = true;
			else
				retval.append(str.charAt(i));
		}

		return retval.toString();
	}

        /**
         * Encode HTML element.
         * @param htmlStr
         * @return the encoded string, or null if 'htmlStr' is null
         */
	public static String encodeHTMLString(String htmlStr)
	{
		if (htmlStr == null)
			return null;

		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < htmlStr.length(); i++)
		{
			switch (htmlStr.charAt(i))
			{
				case ' ':
					buf.append("&nbsp;");
					break;
				case '&':
					buf.append("&amp;");
					break;
				case '\'':
					buf.append("\\'");
					break;
				case '<':
					buf.append("&lt;");
					break;
				case '>':
					buf.append("&gt;");
					break;
				case '"':
					buf.append("&quot;");
					break;
				default:
					buf.append(htmlStr.charAt(i));
					break;
			}
		}

		return buf.toString();
	}

        /**
         * Escape quotes in string.
         * @param str String to escape.
         * @return Escaped String.
         */
	public static String escapeQuotes(String str) 
	{
		if (str == null)
			return null;

		StringBuffer buf = new StringBuffer();

		for (int i = 0; i < str.length(); i++)
		{
			switch (str.charAt(i))
			{
				case '"':
					buf.append("\\");
					break;
			}
			buf.append(str.charAt(i));
		}

		return(buf.toString());
	}

        /**
         * Get string hex color.
         * @param c Color
         * @return Hex formatted String color.
         */
	public static String colorToHTMLStr(Color c)
	{
		StringBuffer buf = new StringBuffer("#");

		String red = Integer.toHexString(c.getRed());
		if (red.length() < 2)
			buf.append('0');
		buf.append(red);
		
		String grn = Integer.toHexString(c.getGreen());
		if (grn.length() < 2)
			buf.append('0');
		buf.append(grn);

		String blu = Integer.toHexString(c.getBlue());
		if (blu.length() < 2)
			buf.append('0');
		buf.append(blu);

		return buf.toString();
	}

	/**
         * Returns the first occurence index of 'str' in the 'arr' array.
         * A -1 will be returned if 'str' is not found in 'arr'.
         * @param str the String to search.
         * @param arr the String array to be searched.
         * @return The first occurrence index of 'str' in the array 'arr' or
         * -1 if 'str' is not found in 'arr'.
         */
	public static int indexOf(String str, String arr[])
	{
		// Check input args
		if ((str == null) || (arr == null))
			return -1;

		// Loop through all entries of 'arr' until 'str' is found
		for (int i = 0; i < arr.length; i++)
			if (str.equals(arr[i]))
				return i;

		// 'str' was not found among 'arr' entries, return -1
		return -1;
	}

	//
	//	Replaces every occurrence of 'match' in 'inStr' with 'replace'.
	//
  	public static String replaceStr(String inStr, String match, String replace)
  	{
		if ((inStr == null) || (match == null) || (match.length() == 0))
			return(inStr);

  		StringBuffer outStr = new StringBuffer();
  		int offset = 0; 
	    	offset = inStr.indexOf(match, 0);

  		if (offset < 0)
    			return(inStr);
		
		if (replace == null)
			replace = "";

		int next = 0;
    		while (offset >= 0)
    		{
    			outStr.append(inStr.substring(next, offset)).append(replace);
    			offset = inStr.indexOf(match, (next = offset + match.length()));
    		}
    		if (next < inStr.length())
		{
			outStr.append(inStr.substring(next));
		}
    		return(outStr.toString());
  	}	

	/**
         * This method is called to clone a String. Strings are
		 * immutable, so the same instance is returned.
         */
	public static String clone(String s)
	{
		return((s == null)?(null):(s));
	}

	public static Hashtable clone(Hashtable s)
	{
		if (s == null) { return(null); }

		Hashtable h = new Hashtable();

		Enumeration keys = s.keys();

		while (keys.hasMoreElements())
		{
			Object key = keys.nextElement();
			h.put(key, s.get(key));
		}

		return(h);
	}

	/**
         * This method is to clone a String[]. Each element is copied
		 * into a new String; null elements stay null.
         */
	public static String [] clone(String [] s)
	{
		if (s == null) { return(null); }

		String [] n = new String[s.length];
		for (int i = 0; i < s.length; i++)
		{
			if (s[i] == null)
			{
				n[i] = null;
			}
			else
			{
				n[i] = new String(s[i]);
			}
		}
		return(n);
	}

	/**
         * Clone a 2D String array.
         */
	public static String [][] clone(String [][]s)
	{
		if (s == null) { return(null); }

		String [][]n = new String[s.length][];
		for (int i = 0; i < s.length; i++)
		{
			if (s[i] == null)
			{
				n[i] = null;
			}
			else
			{
				n[i] = clone(s[i]);
			}
		}
		return(n);
	}

	/**
         * Clone an integer array.
         * @param s
         * @return the copy, or null if 's' is null
         */
	public static int [] clone(int [] s)
	{
		if (s == null) { return(null); }

		int [] n = new int[s.length];
		System.arraycopy(s, 0, n, 0, n.length);

		return(n);
	}

	/**
         * Clone a 2D integer array.
         * @param s
         * @return the copy, or null if 's' is null
         */
	public static int [][] clone(int [][]s)
	{
		if (s == null) { return(null); }

		int [][]n = new int[s.length][];
		for (int i = 0; i < s.length; i++)
		{
			if (s[i] == null)
			{
				n[i] = null;
			}
			else
			{
				n[i] = clone(s[i]);
			}
		}
		return(n);
	}

  	public static byte[] clone(byte[] s) 
  	{
		if (s == null) { return(null); }

		byte[] n = new byte[s.length];
		System.arraycopy(s, 0, n, 0, n.length);
		return(n);
  	}

	/**
         * Writes the next debug counter value when debug output is on.
         */
	public static void debugOut()
	{
		if (!debugOn)
			return;
		
		debugOut(debugInt++, null, null);
	}

	public static void debugOut(Object obj)
	{
		if (obj == null)
			debugOut("(null)");
		else
			debugOut(obj.toString());
	}

	public static void debugOut(String msg)
	{
		if (!debugOn)
			return;
		
		debugOut(debugInt++, msg, null);
	}

	public static void debugOut(Object obj, String msg)
	{
		if (!debugOn)
			return;
		
		debugOut(debugInt++, msg, obj);
	}

	public static void debugOut(int debugInt, String msg)
	{
		if (!debugOn)
			return;

		debugOut(debugInt, msg, null);
	}

	public static void debugOut(int debugInt, String msg, Object obj)
	{
		if (!debugOn)
			return;

		StringBuffer buf = new StringBuffer(String.valueOf(debugInt));
		if (obj != null)
			buf.append(": ").append(obj.getClass().getName()).append(" (").append(obj.hashCode()).append(')');
		if (msg != null)
			buf.append(": ").append(msg);
		System.err.println(buf.toString());
	}

	public static void traceOut(String fieldName, int test)
	{
		if (!debugOn)
			return;
		
		StringBuffer buf = new StringBuffer(String.valueOf(debugInt++));
		buf.append(": ").
			append(fieldName).
			append(": ").
			append(Integer.toString(test)).
			append(" - ").
			append(Integer.toString(test, 16));
		System.err.println(buf.toString());
	}

	public static void traceOut(String fieldName, Object val)
	{
		if (!debugOn)
			return;
	
		StringBuffer buf = new StringBuffer(String.valueOf(debugInt++));
		buf.append(": ").
			append(fieldName).
			append(": ").
			append(val);
		System.err.println(buf.toString());
	}
	
	/**
	 * This method is to parse an integer value, falling back to
	 * 'defaultVal' when the string is null or not a number.
	 */
	public static int intVal(String readInt, int defaultVal)
	{
		int retVal = defaultVal;

		if (readInt != null)
		{
			try
			{
				retVal = Integer.parseInt(readInt);
			}
			catch (Exception e)
			{
				// Don't throw bad int from 'readInt', so just use default value
				HYAUtil.logException(e);
			}
		}

		return retVal;
	}

	/**
	 * This method is to parse a double value, falling back to
	 * 'defaultVal' when the string is null or not a number.
	 */
	public static double doubleVal(String readVal, double defaultVal)
	{
		double retVal = defaultVal;

		if (readVal != null)
		{
			try
			{
				retVal = (Double.valueOf(readVal)).doubleValue();
			}
			catch (Exception e)
			{
				// Don't throw bad double from 'readVal', so just use default value
				HYAUtil.logException(e);
			}
		}

		return retVal;
	}

	/**
         * Sets an additional window that gets the transmit cursor.
         */
	public static synchronized void setWindowForCursorChange(Window window)
	{
		mWindow = window;
	}

	/**
         * This method is to get the transmit cursor, loading the
		 * image relative to the class 'clazz'. Falls back to the
		 * wait cursor if the image cannot be loaded.
         */
	public static synchronized Cursor getTransmitCursor(Class clazz, Component comp)
	{
		if (mTransmitCursor == null)
		{
			mTransmitCursor = HYAUtil.createWorkingCursor(comp.getToolkit(), "com/brinera/analyzer/images/analyzerclient/transmit.gif");
			if (mTransmitCursor == null)
			{
				mTransmitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
			}
		}
		return mTransmitCursor;
	}
    
	/**
         * This method is to set the transmit cursor on the component's
		 * window and on the window set for cursor change, saving
		 * the previous cursors for clearTransmitCursor.
         */
	public static synchronized void setTransmitCursor(Class clazz, Component comp)
	{
		if (mWindow != null)
		{
			cursorWindowStack.push(mWindow.getCursor());
			mWindow.setCursor(getTransmitCursor(clazz, comp));
		}
		Window win = SwingUtilities.windowForComponent(comp);
		cursorWindowStack.push(win);
		Cursor winCursor = null;
		if (win != null)
			winCursor = win.getCursor();
		cursorWindowStack.push(winCursor);
		if (win != null)
		{
			win.setCursor(getTransmitCursor(clazz, comp));
		}
	}

	/**
         *     Clear the transmit cursor.
	  */
	public static synchronized void clearTransmitCursor(Class clazz, Component comp)
	{
		Cursor winCursor = (Cursor)cursorWindowStack.pop();
		Window win = (Window)cursorWindowStack.pop();
		if ((win != null) && (winCursor != null))
			win.setCursor(winCursor);
		if (mWindow != null)
			mWindow.setCursor((Cursor)cursorWindowStack.pop());
	}

	/**
         * This method is to remove an Action from an AbstractButton.
         * It is removed as ActionListener, and the button's
         * PropertyChangeListener is removed from the Action.
         */
	public static void removeAction(AbstractButton comp, Action act)
	{
		comp.removeActionListener(act);
		
		if (comp.getAction() != null && comp.getAction().getValue("propertyChangeListeners") != null)
		{
			Hashtable listeners = (Hashtable)comp.getAction().getValue("propertyChangeListeners");
			if (listeners.get(comp) != null)
			{
				if (act != null)
					act.removePropertyChangeListener((PropertyChangeListener)listeners.get(comp));
				listeners.remove(comp);
			}
		}
		comp.putClientProperty("HYAaction", null);
	}

	/**
         * This method is to retrieve the instance permissions of a
		 * report group. Returns null if the report group cannot be read.
         */
	public static String[] getReportGroupInstancePerms(IHYATransmitListener trLis, HYACSUserSession us, Integer rgID)
	{
		String[] ret = null;
		try
		{
			LinkedList permNames = ((HYACSBaseSession)us).getReposReportGrp(trLis, rgID).getObjectLinkList();
			ret = new String[permNames.size()];
			Iterator iter = permNames.iterator();
			int i = 0;
			for (; i < ret.length; i++)
			{
				ret[i] = ((HYAReposObjLink)iter.next()).getInstPermName();
			}
		}
		catch (HYAException he)
		{
		}
		return ret;
	}

	/**
         * This method is to check if a report group has write
		 * permissions.
         */
	public static boolean isWritableReportGroup(IHYATransmitListener trLis, HYACSUserSession us, Integer rgID)
	{
		boolean ret = false;
		String[] perms = getReportGroupInstancePerms(trLis, us, rgID);
		if (perms != null)
		{
			for (int i = 0; i < perms.length; i++)
			{
				if (perms[i].equals("Update") || perms[i].equals("Delete") || perms[i].equals("Creator"))
					ret = true;
			}
		}
		return ret;
	}

	/** 
         * Shows the URL in a new browser window, through the applet
		 * context when running as an applet.
         */
	public static void displayURL(String link)
		throws HYAException
	{
		if (HYABaseClient.runningAsApplet())
		{
			try
			{
				URL url = new URL(link);
				HYABaseClient.appletRef.getAppletContext().showDocument(url, "_blank");
			}
			catch (Exception e)
			{
				HYAUtil.log("Unable to create URL: <documentbase>/" + link);
				throw new HYAException(1, 100, false, 10032, new Object[]{link});
			}
		}
		else
		{
			if (HYAToBrowser.displayURL(link))
				System.out.println("true");
			else
				System.out.println("false");
		}
	}

	/**
	 * This method is to display and open the specified content
	 * through a temporary file. If the file cannot be opened directly,
	 * the user is asked for a program to launch it with.
         */
	public static void displayFile(String contentType, byte[] fileContent, final Component parent)
	{
		File tempFile = null;
		try
		{
			if (contentType == null)
				contentType = ".txt";

			if (!contentType.startsWith("."))
				contentType = "." + contentType;

			tempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), contentType);
			tempFile.deleteOnExit();

			FileOutputStream out = new FileOutputStream(tempFile);
			try
			{
				out.write(fileContent);
				out.flush();
			}
			finally
			{
				out.close();
			}
		}
		catch(Exception e)
		{
			HYAUtil.logException(e);
			HYADialogFactory.showErrorDialog(null, parent, res.getString("ReadFileError"), "");

			return;
		}

		boolean displayed = false;

		try
		{
			executeOsCmd(tempFile.getAbsolutePath());
			displayed = true;
		}
		catch (Exception f)
		{
			HYAUtil.logException(f);
		}

		//
		//  Target application is not setup on host system...
		//
		if (!displayed)
		{
			JFileChooser chooser = new JFileChooser();
			chooser.setFileFilter(new javax.swing.filechooser.FileFilter()
			{
				public boolean accept(File file)
				{
					if ((file.getName().endsWith(".exe")) || (file.getName().endsWith(".EXE")))
						return true;
					else
						return false;
				}
				public String getDescription()
				{
					return res.getString("Programs");
				}
			});
			chooser.setDialogTitle(res.getString("SelectProgram"));

			if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
			{
				if (!chooser.getSelectedFile().isDirectory())
				{
					String program = chooser.getSelectedFile().getAbsolutePath();
					try
					{
						Runtime.getRuntime().exec(new String[] { program, tempFile.getAbsolutePath() });
					}
					catch (Exception e)
					{
						HYADialogFactory.showErrorDialog(null, parent, res.getString("LaunchFileError"), "");
					}
				}
			}
		}
	}
	static Class class$javax$swing$event$TreeSelectionListener;
	static Class class$java$awt$event$MouseListener;
	static Class class$java$awt$event$FocusListener;
	static Class class$java$awt$event$ActionListener;
	static Class class$java$awt$event$KeyListener;
	static Class class$java$awt$event$MouseMotionListener;
	static Class class$java$beans$PropertyChangeListener;
	static Class class$javax$swing$event$ChangeListener;

	/**
	 * Removes listeners, child components and GUI peer/manager references
	 * from the container and, recursively, from its children.
	 */
	public static void destroyGUI(Container c)
	{

		if (c != null)
		{
			//
			//  Remove event listeners from component.
			//
			TreeSelectionListener[] tslList = (TreeSelectionListener[])c.
				getListeners(
				class$javax$swing$event$TreeSelectionListener == null ? (class$javax$swing$event$TreeSelectionListener = class$("javax.swing.event.TreeSelectionListener"))
				: class$javax$swing$event$TreeSelectionListener);
			for (int d = 0; d < tslList.length; d++)
			{
				if (c instanceof JTree)
					((JTree)c).removeTreeSelectionListener(tslList[d]);
			}
			MouseListener[] mlList = (MouseListener[])c.getListeners(
				class$java$awt$event$MouseListener == null ? (class$java$awt$event$MouseListener = class$("java.awt.event.MouseListener"))
				: class$java$awt$event$MouseListener);
			for (int d = 0; d < mlList.length; d++)
			{
				c.removeMouseListener(mlList[d]);
			}
			FocusListener[] flList = (FocusListener[])c.getListeners(
				class$java$awt$event$FocusListener == null ? (class$java$awt$event$FocusListener = class$("java.awt.event.FocusListener"))
				: class$java$awt$event$FocusListener);
			for (int d = 0; d < flList.length; d++)
			{
				c.removeFocusListener(flList[d]);
			}
			ActionListener[] alList = (ActionListener[])c.getListeners(
				class$java$awt$event$ActionListener == null ? (class$java$awt$event$ActionListener = class$("java.awt.event.ActionListener"))
				: class$java$awt$event$ActionListener);
			for (int d = 0; d < alList.length; d++)
			{
				if (c instanceof JComboBox)
					((JComboBox)c).removeActionListener(alList[d]);
				else if (c instanceof JTextField)
					((JTextField)c).removeActionListener(alList[d]);
				else if (c instanceof AbstractButton)
					((AbstractButton)c).removeActionListener(alList[d]);
			}
			KeyListener[] klList = (KeyListener[])c.getListeners(
				class$java$awt$event$KeyListener == null ? (class$java$awt$event$KeyListener = class$("java.awt.event.KeyListener"))
				: class$java$awt$event$KeyListener);
			for (int d = 0; d < klList.length; d++)
			{
				c.removeKeyListener(klList[d]);
			}
			MouseMotionListener[] mmlList = (MouseMotionListener[])c.getListeners(
				class$java$awt$event$MouseMotionListener == null
				? (class$java$awt$event$MouseMotionListener
				= class$("java.awt.event.MouseMotionListener"))
				: class$java$awt$event$MouseMotionListener);
			for (int d = 0; d < mmlList.length; d++)
			{
				c.removeMouseMotionListener(mmlList[d]);
			}
			PropertyChangeListener[] pcList = (PropertyChangeListener[])c.getListeners(
				class$java$beans$PropertyChangeListener == null
				? (class$java$beans$PropertyChangeListener = class$("java.beans.PropertyChangeListener"))
				: class$java$beans$PropertyChangeListener);
			for (int d = 0; d < pcList.length; d++)
			{
				c.removePropertyChangeListener(pcList[d]);
			}
			ChangeListener[] chList = (ChangeListener[])c.getListeners(
				class$javax$swing$event$ChangeListener == null
				? (class$javax$swing$event$ChangeListener = class$("javax.swing.event.ChangeListener"))
				: class$javax$swing$event$ChangeListener);
			for (int d = 0; d < chList.length; d++)
			{
				if (c instanceof JTabbedPane)
					((JTabbedPane)c).removeChangeListener(chList[d]);
			}
			Component[] cl = c.getComponents();
			for (int e = 0; e < cl.length; e++)
			{
				if (cl[e] instanceof JComponent)
					((JComponent)cl[e]).setNextFocusableComponent(null);
				//
				//  Remove event listeners from component.
				//
				TreeSelectionListener[] childTslList = (TreeSelectionListener[])cl[e].
					getListeners(
					class$javax$swing$event$TreeSelectionListener == null ? (class$javax$swing$event$TreeSelectionListener = class$("javax.swing.event.TreeSelectionListener"))
					: class$javax$swing$event$TreeSelectionListener);
				for (int d = 0; d < childTslList.length; d++)
				{
					if (cl[e] instanceof JTree)
						((JTree)cl[e]).removeTreeSelectionListener(childTslList[d]);
				}
				ChangeListener[] childChList = (ChangeListener[])cl[e].getListeners(
					class$javax$swing$event$ChangeListener == null
					? (class$javax$swing$event$ChangeListener = class$("javax.swing.event.ChangeListener"))
					: class$javax$swing$event$ChangeListener);
				for (int d = 0; d < childChList.length; d++)
				{
					if (cl[e] instanceof JTabbedPane)
						((JTabbedPane)cl[e]).removeChangeListener(childChList[d]);
				}
				MouseListener[] childMlList = (MouseListener[])cl[e].getListeners(
					class$java$awt$event$MouseListener == null ? (class$java$awt$event$MouseListener = class$("java.awt.event.MouseListener"))
					: class$java$awt$event$MouseListener);
				for (int d = 0; d < childMlList.length; d++)
				{
					cl[e].removeMouseListener(childMlList[d]);
				}
				FocusListener[] childFlList = (FocusListener[])cl[e].getListeners(
					class$java$awt$event$FocusListener == null ? (class$java$awt$event$FocusListener = class$("java.awt.event.FocusListener"))
					: class$java$awt$event$FocusListener);
				for (int d = 0; d < childFlList.length; d++)
				{
					cl[e].removeFocusListener(childFlList[d]);
				}
				ActionListener[] childAlList = (ActionListener[])cl[e].getListeners(
					class$java$awt$event$ActionListener == null
					? (class$java$awt$event$ActionListener = class$("java.awt.event.ActionListener"))
					: class$java$awt$event$ActionListener);
				for (int d = 0; d < childAlList.length; d++)
				{
					if (cl[e] instanceof JComboBox)
						((JComboBox)cl[e]).removeActionListener(childAlList[d]);
					else if (cl[e] instanceof JTextField)
						((JTextField)cl[e]).removeActionListener(childAlList[d]);
					else if (cl[e] instanceof AbstractButton)
						((AbstractButton)cl[e]).removeActionListener(childAlList[d]);
				}
				KeyListener[] childKlList = (KeyListener[])cl[e].getListeners(
					class$java$awt$event$KeyListener == null
					? (class$java$awt$event$KeyListener = class$("java.awt.event.KeyListener"))
					: class$java$awt$event$KeyListener);
				for (int d = 0; d < childKlList.length; d++)
				{
					cl[e].removeKeyListener(childKlList[d]);
				}
				MouseMotionListener[] childMmlList = (MouseMotionListener[])cl[e].getListeners(
					class$java$awt$event$MouseMotionListener == null
					? (class$java$awt$event$MouseMotionListener
					= class$("java.awt.event.MouseMotionListener"))
					: class$java$awt$event$MouseMotionListener);
				for (int d = 0; d < childMmlList.length; d++)
				{
					cl[e].removeMouseMotionListener(childMmlList[d]);
				}
				PropertyChangeListener[] childPcList = (PropertyChangeListener[])cl[e].getListeners(
					class$java$beans$PropertyChangeListener == null
					? (class$java$beans$PropertyChangeListener = class$("java.beans.PropertyChangeListener"))
					: class$java$beans$PropertyChangeListener);
				for (int d = 0; d < childPcList.length; d++)
				{
					cl[e].removePropertyChangeListener(childPcList[d]);
				}
				if (cl[e] instanceof HYApSQLViewDisplay)
				{
					try
					{
						((HYAmSQLViewDisplay)((HYApSQLViewDisplay)cl[e]).getGUIManager()).unloadSQLViewDisplay();
						((HYAmSQLViewDisplay)((HYApSQLViewDisplay)cl[e]).getGUIManager()).setCSReport(null);
						((HYAmSQLViewDisplay)((HYApSQLViewDisplay)cl[e]).getGUIManager()).setDataSource(null);
						((HYAmSQLViewDisplay)((HYApSQLViewDisplay)cl[e]).getGUIManager()).setGUIReport(null);
						((HYAmSQLViewDisplay)((HYApSQLViewDisplay)cl[e]).getGUIManager()).
							setSpreadsheetLookAndFeel(null);
						((HYAmSQLViewDisplay)((HYApSQLViewDisplay)cl[e]).getGUIManager()).setUserSession(null);
					}
					catch (Exception exSQLViewDisplay)
					{
					}
				}
				if (cl[e] instanceof HYApMultiLineLabel)
				{
					try
					{
						((HYAmMultiLineLabel)((HYApMultiLineLabel)cl[e]).getGUIManager()).unloadLabelTag();
					}
					catch (Exception exMLL)
					{
					}
				}
				if (cl[e] instanceof IHYAGUIPeer
					&& (((IHYAGUIPeer)cl[e]).getGUIManager() instanceof HYAmContainer))
				{
					((HYAmContainer)((IHYAGUIPeer)cl[e]).getGUIManager()).removeAll();
				}
				try
				{
					if (cl[e] instanceof IHYAGUIPeer)
					{
						((IHYAGUIPeer)cl[e]).getGUIManager().setGUIPeer(null);
						((IHYAGUIPeer)cl[e]).setGUIManager(null);
					}
				}
				catch (Exception exManager)
				{
				}
				c.remove(cl[e]);
				if (cl[e] instanceof Container)
					destroyGUI((Container)cl[e]);
			}
			if (c instanceof JComponent)
				((JComponent)c).setNextFocusableComponent(null);
			if (c instanceof HYApSQLViewDisplay)
			{
				try
				{
					((HYAmSQLViewDisplay)((HYApSQLViewDisplay)c).getGUIManager()).unloadSQLViewDisplay();
					((HYAmSQLViewDisplay)((HYApSQLViewDisplay)c).getGUIManager()).setCSReport(null);
					((HYAmSQLViewDisplay)((HYApSQLViewDisplay)c).getGUIManager()).setDataSource(null);
					((HYAmSQLViewDisplay)((HYApSQLViewDisplay)c).getGUIManager()).setGUIReport(null);
					((HYAmSQLViewDisplay)((HYApSQLViewDisplay)c).getGUIManager()).setSpreadsheetLookAndFeel(null);
					((HYAmSQLViewDisplay)((HYApSQLViewDisplay)c).getGUIManager()).setUserSession(null);
				}
				catch (Exception exSQLViewDisplayParent)
				{
				}
			}
			if (c instanceof HYApMultiLineLabel)
			{
				try
				{
					((HYAmMultiLineLabel)((HYApMultiLineLabel)c).getGUIManager()).unloadLabelTag();
				}
				catch (Exception exMLLParent)
				{
				}
			}
			if (c instanceof IHYAGUIPeer
				&& (((IHYAGUIPeer)c).getGUIManager() instanceof HYAmContainer))
			{
				((HYAmContainer)((IHYAGUIPeer)c).getGUIManager()).removeAll();
			}
			try
			{
				if (c instanceof IHYAGUIPeer)
				{
					((IHYAGUIPeer)c).getGUIManager().setGUIPeer(null);
					((IHYAGUIPeer)c).setGUIManager(null);
				}
			}
			catch (Exception exManagerParent)
			{
			}
		}
	}
	static Class class$(String string)
	{
		try
		{
			return Class.forName(string);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
