package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.analyzer_base.IHYATransmitListener;
import com.brinera.analyzer.gui.dialog.HYADialogFactory;
import com.brinera.analyzer.repository.common.HYAReposObjLink;
import com.brinera.analyzer.repository.common.HYAReposReportGrp;
import com.brinera.analyzer.resource.HYAResourceFactory;
import com.brinera.analyzer.usersession_base.HYABaseClient;
import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;
import com.brinera.analyzer.usersession_base.client.HYACSUserSession;
import com.brinera.analyzer.utils.exception.HYAException;
import com.brinera.analyzer.utils.general.HYAToBrowser;
import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.EventListener;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ResourceBundle;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.filechooser.FileFilter;

public class HYAGUIUtil {
	/**
	 * The bundle and both messages load when the class loads. A missing key throws during class
	 * initialisation, so no method of this class can be used.
	 */
	static ResourceBundle res = HYAResourceFactory.getBundle("com.brinera.analyzer.gui.util.HYAResGUIUtil");
  static final String newPasswordTooShort = res.getString("newPasswordTooShort");
  static final String matchTitle = res.getString("matchTitleText");

//	==============================================================================================
//	Constructors
//  ==============================================================================================
  protected HYAGUIUtil() {}

 /**
  * Attempts to execute the specified command, exactly as a user might from MS-DOS.
  *
  * @param cmd The string to execute as a command.
  * @return Process A reference to the new process.
  * @exception Exception
  */
  public static Process executeOsCmd(String cmd) throws Exception {
    // Request the privilege to execute OS commands.
    HYASecurity.enable().invoke(null,HYASecurity.get("UniversalExecAccess"));

	  // The array form of exec() passes each element as a separate argument without splitting on
	  // spaces. On Windows the command is quoted so a path containing spaces stays one argument
	  // for the shell. Elsewhere cmd is run directly as the program name, with no shell and no
	  // arguments.
	  String cmdArray[];
	  if (HYAHack.isWindows98())
	  {
	    cmdArray = new String[3];
	    cmdArray[0] = "COMMAND";
	    cmdArray[1] = "/C START";
	    cmdArray[2] = " \"" + cmd + "\" ";
	  }
	  else if (HYAHack.isWindows())
	  {
	    cmdArray = new String[2];
	    cmdArray[0] = "CMD";
	    cmdArray[1] = "/C \"" + cmd + "\"";
	  }
	  else
	  {
	    cmdArray = new String[1];
	    cmdArray[0] = cmd;
	  }

	  return Runtime.getRuntime().exec(cmdArray);

  }

 /**
  *  Ask the current thread to sleep for the specified length of time.
  *
  *  @param mSeconds The number of milli-seconds to sleep for.
  *  @return boolean True if the thread was put to sleep successfully, false otherwise.
  */
  public static boolean sleep(int mSeconds) {
	  // Returns false when the sleep is interrupted, and also for a negative time, which
	  // Thread.sleep rejects with an exception.
	  try {
      Thread.sleep(mSeconds);
		  return true;
		}
		catch (Exception e) {HYAUtil.DebugExceptionOut(e);}

	  return false;
	}

 /**
  * Converts the given "array" structure of String data into a single string.
  */
  public static String stringArrayToString(String[] s, String sep) {
    // A null array gives "(Null)" and an empty array gives "". {"a","b"} with "," gives "a,b".
    if (s == null)
      return "(Null)";

    if (s.length < 1)
      return "";

    StringBuffer sBuff = new StringBuffer(s[0]);
    for (int i = 1; i < s.length; i++)
      sBuff.append(sep).append(s[i]);

    return sBuff.toString();
  }

 /**
  * Verify that a password is alphanumeric and complies with password requirements.
  * If the password does not meet requirements, an error dialog is displayed with the
  * reason(s). Otherwise true is returned to indicate no errors.
  */
  public static boolean validateAnalyzerPassword(String newPwd, String oldPwd) {
    boolean result = true;

    // check validity.
    if (newPwd == null || newPwd.trim().length() < 6) {
      result = false;
      Object arguments[] = { new Integer(6).toString() };
      HYADialogFactory.showErrorDialog(null, null, MessageFormat.format(newPasswordTooShort, arguments), matchTitle);
    }

    if (result && !HYAUtil.isAlphaNum(newPwd)) {
      result = false;
      HYADialogFactory.showErrorDialog(null, null, res.getString("SpecifyAlphaNumPswdErrorMsg"), "");
    }

    // The old password is compared ignoring case, so "Secret1" after "secret1" is rejected.
    if (result && oldPwd != null && newPwd.equalsIgnoreCase(oldPwd)) {
      result = false;
      HYADialogFactory.showErrorDialog(null, null, res.getString("PasswordMustChangeMsg"), "");
    }

    return result;
  }

 /**
  *  Removes all spaces prepended to the front of a String.
  *  @param inp The input string to cleanup.
  *	 @return A cleaned up String object.
  */
  public static String removePrependedSpaces(String inp) {
    StringBuffer temp = new StringBuffer();
    int j = 0;

    // Skip past the spaces.

    for (j=0; ((j < inp.length()) && (inp.charAt(j) == ' ')) ; j++);

    // Gather up the remaining characters.

    for (;j<inp.length();j++)
      temp.append(inp.charAt(j));

	  return new String(temp);
	}

 /**
	*  Converts a Hex number, as the String specified in "hex", to the corresponding int.
	*/
  public static int intFromHex(String hex) {
    int res = 0;

    for (int i = 0; i < hex.length(); i++) {
			// Each digit shifts the earlier value 4 bits: "1F" gives 1*16 + 15 = 31. Characters
			// that are not hex digits add nothing but still shift. More than eight digits push the
			// high digits out of the int.
			res = res << 4;

			char ch = hex.charAt(i);
      if (ch >= '0' && ch <= '9')
				res += ch - '0';
      else if (ch >= 'a' && ch <= 'f')
				res += 10 + (ch - 'a');
      else if (ch >= 'A' && ch <= 'F')
				res += 10 + (ch - 'A');
		}
		return res;
	}

 /**
  * Converts an "array" structure of String data into a single string, appending the
  * value of "tok" after each entity but the first.
  */
  public static String stringsToJapi(String[] s, int tok) {
    if (s == null)
			return null;

		String res = s[0];
    int cnt;
    for (cnt = 1; cnt < s.length; cnt++)
			res = res + s[cnt] + tok;

		return res;
	}

	/**
	 *	Returns value if between end1 and end2, or min/max value if outside range.
	 *	The order of endX does not matter.
	 */
	public static int clamp(int value,int end1,int end2) {
		// The ends may come in either order: clamp(15, 10, 0) gives 10, and clamp(-3, 10, 0) gives
		// 0.
		if (end1 < end2)
			return Math.min(Math.max(value,end1),end2);
		else
			return Math.min(Math.max(value,end2),end1);
	}

 /**
  *  Seperate a source string, using a token as seperator.
  *
  *  @param line String data in a String format that will be parsed.
  *  @param token Value which is the character to be used as a token seperator.
  *  @return String[] Containing the parsed strings.
  */
  public static String[] parseTokenString(String line, char token) {
    if ((line == null) || (line.length() == 0))
      return (new String[0]);

    // StringTokenizer merges adjacent separators and drops empty fields, so "a,,b" gives
    // {"a","b"}. Use parseTokenChar() when empty fields must keep their positions.
    StringTokenizer sTok = new StringTokenizer(line, String.valueOf(token), false);

    String res[] = new String[sTok.countTokens()];
    for (int i=0;i<res.length;i++)
      res[i] = sTok.nextToken();

    return res;
  }
  
 /**
  *  Seperate a source string, using a token as seperator.
  *
  *  @param line String data in a String format that will be parsed.
  *  @param token Value which is the character to be used as a token seperator.
  *  @return String[] Containing the parsed strings.
  */
  public static String[] parseTokenChar(String line, char token) {
    if ((line == null) || (line.length() == 0))
      return (new String[0]);

	  // One extra separator is appended as a sentinel so the last field ends like the others and
	  // the scan loop always stops inside the buffer. Unlike parseTokenString(), empty fields are
	  // kept: "a,,b" gives {"a","","b"} and "a," gives {"a",""}.
	  char[] buf = new char[line.length()+1];
	  line.getChars(0,line.length(),buf,0);
	  buf[buf.length-1] = token;
	
	  int count = 0;
    for (int i=0;i<buf.length;i++)
      if (buf[i] == token)
        count++;

    String[] res = new String[count];
	  int ePos = 0;
    for (int index=0;index<res.length;index++) {
      int sPos = ePos;
      while (buf[ePos] != token)
        ePos++;

      res[index] = new String(buf,sPos,ePos - sPos);
      ePos++;
    }

    return res;
  }

 /**
  *	Resolves backslash escape sequences such as \n and \t; any other escaped
  * character is kept as is.
  */
  public static String parseString(String theString) {
    if (theString == null)
			return null;
		else {
			StringBuffer res = new StringBuffer();
			boolean escape = false;
			// A trailing lone backslash is dropped. An unknown escape keeps only the character
			// after the backslash, so "\q" becomes "q".
			for (int i = 0; i < theString.length(); i++) {
        if (escape) {
					switch (theString.charAt(i)) {
						case 'n':
              res.append('\n');
							break;
						case 't':
              res.append('\t');
							break;
						case 'r':
              res.append('\r');
							break;
						case 'b':
              res.append('\b');
							break;
						case 'f':
              res.append('\f');
							break;
						case '\'':
              res.append('\'');
							break;
						case '"':
              res.append('\"');
							break;
						case '\\':
              res.append('\\');
							break;
						default:
              res.append(theString.charAt(i));
							break;
					}

					escape = false;
        } else if (theString.charAt(i) == '\\')
					escape = true;
				else
          res.append(theString.charAt(i));
			}

			return res.toString();
		}
	}

 /**
  *	Convert &, ", <, >, spaces, and ' to the appropriate HTML codes (i.e. &amp;,
  * &quot;, &lt;, &gt;, &nbsp;, \').
  */
  public static String encodeHTMLString(String theString) {
    if (theString == null)
			return null;
		else {
			StringBuffer res = new StringBuffer();
			for (int i = 0; i < theString.length(); i++) {
				switch (theString.charAt(i)) {
					case '&':
						res.append("&amp;");
						break;
					case '"':
						res.append("&quot;");
						break;
					case '<':
						res.append("&lt;");
						break;
					case '>':
						res.append("&gt;");
						break;
					// Spaces become &nbsp; so runs of spaces are not collapsed. The apostrophe
					// gets a backslash instead of an HTML entity.
					case ' ':
						res.append("&nbsp;");
						break;
					case '\'':
						res.append("\\'");
						break;
					default:
						res.append(theString.charAt(i));
						break;
				}
			}
			return res.toString();
		}
	}

 /**
  * Converts a Java AWT Color object into a String suitable for Html representation.
  * E.g 100% cyan is "#00ffff".
  */
  public static String colorToHTMLStr(Color color) {
    StringBuffer res = new StringBuffer("#");
    String hex;
    hex = Integer.toHexString(color.getRed());
    // Pads single-digit channels so each takes two characters: red 5 becomes "05", and
    // Color(0,255,255) gives "#00ffff".
    if (hex.length() < 2)
      res.append('0');
    res.append(hex);
    hex = Integer.toHexString(color.getGreen());
    if (hex.length() < 2)
      res.append('0');
    res.append(hex);
    hex = Integer.toHexString(color.getBlue());
    if (hex.length() < 2)
      res.append('0');
    res.append(hex);
    return res.toString();
  }

 /**
  * Finds the index of a given String within a collection of Strings stored in a String[] structure.
  */
  public static int indexOf(String s,String[] sArray) {
    if (s == null || sArray == null)
      return -1;

    for (int i = 0; i < sArray.length; i++) {
      // Returns the first match. Null elements never match, because s.equals(null) is false.
      if (s.equals(sArray[i]))
        return i;
    }

    return -1;
  }

 /**
  * Replaces all occurences of a given String with another String. Not thread-safe,
  * but no deadlocks, etc. should occur.
  */
  public static String replaceStr(String s, String fromStr, String toStr) {
    if (s == null || fromStr == null || fromStr.length() == 0)
      return s;

    int lastIndex = 0;
    int index = s.indexOf(fromStr,lastIndex);
    if (index < 0)  // If not found, return original string
      return s;

    StringBuffer sb = new StringBuffer();

    if (toStr == null)
      toStr = "";

    // Matches are replaced left to right without overlap: replaceStr("aaa", "aa", "x") gives "xa".
    // A null toStr removes the matches.
    while(index >= 0) {
      sb.append(s.substring(lastIndex,index)).append(toStr);
      lastIndex = index + fromStr.length();
      index = s.indexOf(fromStr,lastIndex);
    }
    if (lastIndex < s.length())
      sb.append(s.substring(lastIndex));

    return sb.toString();
  }

 /**
  *  Returns the given String itself, since Strings are immutable.
  *
  *  @param s Ths String to copy.
  *	 @return String. The same String object.
  */
  public static String clone(String s) {
    // Strings are immutable, so the same reference is returned.
    return (s == null) ? null : s;
	}

 /**
  * Performs a "manual clone" of the Hashtable, "h".
  * Not thread-safe, but no deadlocks, etc. should occur.
  */
  public static Hashtable clone(Hashtable h) {
    if (h == null)
      return null;

    // The copy is shallow: keys and values are shared with h, and only the table is new.
    Hashtable res = new Hashtable();
    for(Enumeration e = h.keys(); e.hasMoreElements() ;) {
      Object key = e.nextElement();
      res.put(key, h.get(key));
    }
    return res;
  }

 /**
  * Performs a "manual clone" of the 1-dimensional String array, "array".
  * Not thread-safe, but no deadlocks, etc. should occur.
  */
  public static String[] clone(String[] array) {
    if (array == null)
      return null;

    String[] res = new String[array.length];
    for (int i = 0;i < array.length; i++) {
      if (array[i] == null)
        res[i] = null;
      else
        res[i] = new String(array[i]);
    }

    return res;
  }

 /**
  * Performs a "manual clone" of the 2-dimensional String array, "array".
  * Not thread-safe, but no deadlocks, etc. should occur.
  */
  public static String[][] clone(String[][] array) {
    if (array == null)
			return null;

    // Rows are copied one by one, so jagged lengths and null rows are kept.
    String[][] res = new String[array.length][];
    for (int i = 0; i < array.length; i++) {
      if (array[i] == null)
        res[i] = null;
      else
        res[i] = HYAGUIUtil.clone(array[i]);
    }

    return res;
  }

 /**
  * Performs a "manual clone" of the 1-dimensional int array, "array".
  * Not thread-safe, but no deadlocks, etc. should occur.
  */
  public static int[] clone(int[] array) {
    if (array == null)
			return null;

		int[] res = new int[array.length];
    System.arraycopy(array,0,res,0,res.length);

		return res;
	}

 /**
  * Performs a "manual clone" of the 2-dimensional int array, "array".
  * Not thread-safe, but no deadlocks, etc. should occur.
  */
  public static int[][] clone(int[][] array) {
    if (array == null)
			return null;

		// Rows are copied one by one, so jagged lengths and null rows are kept.
		int[][] res = new int[array.length][];
    for (int i = 0; i < array.length; i++) {
      if (array[i] == null)
				res[i] = null;
			else
				res[i] = HYAGUIUtil.clone(array[i]);
		}

		return res;
	}

 /**
  * Performs a "manual clone" of the 1-dimensional byte array, "array".
  * Not thread-safe, but no deadlocks, etc. should occur.
  */
  public static byte[] clone(byte[] array) {
    if (array == null)
			return null;

		byte[] res = new byte[array.length];
    System.arraycopy(array,0,res,0,res.length);

		return res;
	}

  public static int debugInt = 0;
  public static boolean debugOn = false;
  
 /**
  * Performs <code>debugOut(debugInt++, null, null)</code> if enabled.
  */
  public static void debugOut() {
    if (!debugOn)
      return;

    // debugInt counts only output made while enabled. Overloads that take an explicit line number
    // leave it unchanged.
    debugOut(debugInt++, null, null);
  }

 /**
  * Performs <code>debugOut(obj.toString())</code> if enabled.
  * Note: If obj is null (nothing instantiated), then "(null)" is performed instead.
  */
  public static void debugOut(Object obj) {
    // obj.toString() is evaluated even when debugging is off. The check happens only in
    // debugOut(String).
    if (obj == null) 
      debugOut("(null)");
    else 
      debugOut(obj.toString());
  }


 /**
  * Performs <code>debugOut(debugInt++, str)</code> if enabled.
  */
  public static void debugOut(String str) {
    if (!debugOn)
      return;

    debugOut(debugInt++, str,null);
  }


 /**
  * Performs <code>debugOut(debugInt++, msg, sender)</code> if enabled.
  */
  public static void debugOut(Object sender, String msg) {
    if (!debugOn)
      return;

    debugOut(debugInt++, msg,sender);
  }


 /**
  * Performs <code>debugOut(line, msg, null)</code> if enabled.
  */
  public static void debugOut(int line, String str) {
    if (!debugOn)
      return;

    debugOut(line, str, null);
  }


 /**
  * Performs the following if enabled:
  * <code>
  *   StringBuffer outStr = new StringBuffer(String.valueOf(line));
  *   if (obj != null)
  *      outStr.append(": ").append(obj.getClass().getName()).append(" (").append(obj.hashCode()).append(')');
  *   if (str != null)
  *     outStr.append(": ").append(str);
  *
  *    System.err.println(outStr.toString());
  * </code>
  */
  public static void debugOut(int line, String str, Object obj) {
    if (!debugOn)
      return;

    StringBuffer outStr = new StringBuffer(String.valueOf(line));
    if (obj != null)
      outStr.append(": ").append(obj.getClass().getName()).append(" (").append(obj.hashCode()).append(')');
    if (str != null)
      outStr.append(": ").append(str);

    System.err.println(outStr.toString());
  }

 /**
  * Prints the message with the decimal and hexadecimal value of obj if enabled.
  */
  public static void traceOut(String msg, int obj) {
    if (!debugOn)
      return;

      // Prints, for example, "3: msg: 255 - ff". A negative value keeps its sign in hex, so -1
      // prints as "-1".
      StringBuffer outStr = new StringBuffer(String.valueOf(debugInt++));
        outStr.append(": ").append(msg)
                    .append(": ").append(Integer.toString(obj))
                    .append(" - ").append(Integer.toString(obj,16));

        System.err.println(outStr.toString());
  }

 /**
  * Performs the following if enabled:
  * <code>
  *   StringBuffer outStr = new StringBuffer(String.valueOf(debugInt++));
  *   outStr.append(": ").append(msg).append(": ").append(obj);
  *
  *   System.err.println(outStr.toString());
  * </code>
  */
  public static void traceOut(String msg, Object obj) {
    if (!debugOn)
      return;

    StringBuffer outStr = new StringBuffer(String.valueOf(debugInt++));
    outStr.append(": ").append(msg)
                .append(": ").append(obj);

    System.err.println(outStr.toString());
  }

 /**
  * Returns integer value for the String "value".
  */
  public static int intVal(String value,int defValue) {
    int res = defValue;

    if (value != null) {
      try {
        res = Integer.parseInt(value);
      } catch(Exception e) {
        HYAUtil.DebugExceptionOut(e);
      }
    }
    return res;
  }

 /**
  * Returns double value for the String "value".
  */
  public static double doubleVal(String value,double defValue) {
    double res = defValue;

    if (value != null) {
      try {
        // Double.valueOf ignores leading and trailing whitespace. Malformed text is logged and
        // defValue is returned.
        res = Double.valueOf(value).doubleValue();
      } catch(Exception e) {
        HYAUtil.DebugExceptionOut(e);
      }
    }
    return res;
  }

 /**
  *  Ssi transmit cursor "helper" methods.
	*	Note: make sure the cursor is changed directly to a window that contains the Ssi.
	It can look a little funny if it changes the containing window instead.
  *
  */
	protected static Cursor mTransmitCursor = null;
	protected static Window mWindow = null;
	protected static Stack cursorWindowStack = new Stack();

 /**
  *  Set the window that needs to have a the transmit cursor set and cleared.
	*
  *  @param window The window that needs to have a the transmit cursor set and cleared.
  */
  public static synchronized void setWindowForCursorChange(Window window) {
    mWindow = window;
  }
 /**
  *  A method to return an Ssi related cursor.
  *
	*	Gets the transmit cursor. If existing from an earlier creation the cached cursor
	*	is returned. Falls back to the wait cursor if the custom cursor cannot be created.
	*
	*	@param callingClass A reference to the class that is requesting the cursor be set.
  *  @return Cursor. A reference to the assigned and set cursor.
  */
  public static synchronized Cursor getTransmitCursor(Class callingClass, Component src) {
    // The cursor is built once and then cached. callingClass and src are used only on the first
    // call, and src must be non-null then.
    if (mTransmitCursor == null) {
		  mTransmitCursor = HYAUtil.getCustomCursor(callingClass, src.getToolkit(),
		    "com/brinera/analyzer/images/analyzerclient/transmit.gif");
			if (mTransmitCursor == null)
				mTransmitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
    }

    return mTransmitCursor;
  }

 /**
  *  A method to assign, display and save (on a stack) an Ssi related cursor.
  *
	*	Gets the transmit cursor from <code>getTransmitCursor()</code>.
	*	Once the cursor has been retrieved it is assigned to the window set with
	*	<code>setWindowForCursorChange()</code> and to the window containing src.
  *
  *  @param callingClass A reference to the class that is requesting the cursor be set.
	*		Ensure this is used along with clearTransmitCursor()!
  */
  public static synchronized void setTransmitCursor(Class callingClass, Component src) {
    // Each call pushes the current cursor of the window given to setWindowForCursorChange() (only
    // when one is set), then the source window, then that window's cursor, which may be null.
    // clearTransmitCursor() pops them in reverse, so every set must be matched by exactly one
    // clear, and that window must not be changed or cleared in between, or the stack gets out of
    // step.
    if (mWindow != null) {
      cursorWindowStack.push(mWindow.getCursor()); // Save current window cursor.
      mWindow.setCursor(getTransmitCursor(callingClass, src));
    }

		Window srcWindow = SwingUtilities.windowForComponent(src);
		cursorWindowStack.push(srcWindow);
		if (srcWindow != null)
			cursorWindowStack.push(srcWindow.getCursor()); // Save current window cursor.
		else
			cursorWindowStack.push(null); // Save a "nothing" value.

		if (srcWindow != null)
	    srcWindow.setCursor(getTransmitCursor(callingClass, src));
  }

 /**
  *  Restores the cursors saved by the matching setTransmitCursor() call.
	*
	*		Ensure this is used along with setTransmitCursor()!
  */
  public static synchronized void clearTransmitCursor(Class callingClass, Component src) {
    // Pops in the reverse order of setTransmitCursor(): the source window's old cursor, then the
    // source window, then the old cursor of the window set with setWindowForCursorChange(). A null
    // cursor or window skips the restore but still uses its stack slot.
    Cursor lastCursor = (Cursor)cursorWindowStack.pop();
    Window srcWindow = (Window)cursorWindowStack.pop();
    if (srcWindow != null && (lastCursor != null))
	    srcWindow.setCursor(lastCursor);	

    if (mWindow != null)
      mWindow.setCursor((Cursor)cursorWindowStack.pop());
  }

	/**
	 * Returns HYAaction property of <code>b</code>, or null if none is present.
	 */
	public static Action getAction(AbstractButton b) {
	  // Returns null when the property is unset or holds something other than an Action.
	  if (b.getClientProperty("HYAaction") != null &&
	    b.getClientProperty("HYAaction") instanceof Action)
			return (Action)b.getClientProperty("HYAaction");

		return null;
	}

	/**
	 * Returns HYAaction property of <code>b</code>, or null if none is present.
	 * This method will handle JComboBox properties.
	 */
	public static Action getAction(JComboBox b) {
	  if (b.getClientProperty("HYAaction") != null &&
	    b.getClientProperty("HYAaction") instanceof Action)
			return (Action)b.getClientProperty("HYAaction");

		return null;
	}

	/**
	 * Sets a reference to the Action object and its property change listener with the
	 * button.
	 */
	public static void setAction(AbstractButton b, Action a) {
		// Remove existing Action and PropertyChangeListener if present.
		if (HYAGUIUtil.getAction(b) != null) {
			b.removeActionListener(HYAGUIUtil.getAction(b));
			if (HYAGUIUtil.getAction(b).getValue("propertyChangeListeners") != null) {
		    Hashtable ht = (Hashtable)HYAGUIUtil.getAction(b).getValue("propertyChangeListeners");
				if (ht.get(b) != null) {
					HYAGUIUtil.getAction(b).removePropertyChangeListener((PropertyChangeListener)ht.get(b));
					ht.remove(b);
				}
			}
		}
		// Put Action reference.
		b.putClientProperty("HYAaction", a);
		b.addActionListener(a);
		b.setText((String)a.getValue("Name"));
    b.setToolTipText((String)a.getValue("ShortDescription"));
		b.setIcon((Icon)a.getValue("SmallIcon"));
		// If present, DEFAULT_ICON takes priority over SmallIcon.
		if (a.getValue(DEFAULT_ICON) != null) {
			b.setIcon((Icon)a.getValue(DEFAULT_ICON));
		}

		b.setDisabledIcon((Icon)a.getValue(DISABLED_ICON));
		b.setPressedIcon((Icon)a.getValue(PRESSED_ICON));
		b.setRolloverIcon((Icon)a.getValue(ROLLOVER_ICON));

    b.setEnabled(a.isEnabled());
    // Keeps the button in step with later changes to the Action. Names are matched
    // case-insensitively, and empty names and LongDescription are ignored.
    PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
			// handle PropertyChangeEvent received from the Action
			public void propertyChange(PropertyChangeEvent e) {
		    String propertyName = e.getPropertyName();
				if (propertyName == null || propertyName.equalsIgnoreCase("")) {
				} else if (propertyName.equalsIgnoreCase("Name")) {
					b.setText((String)a.getValue("Name"));
		    } else if (propertyName.equalsIgnoreCase("ShortDescription")) {
					b.setToolTipText((String)a.getValue("ShortDescription"));
		    } else if (propertyName.equalsIgnoreCase("LongDescription")) {
		    } else if (propertyName.equalsIgnoreCase("SmallIcon")) {
					b.setIcon((Icon)a.getValue("SmallIcon"));
		    } else if (propertyName.equalsIgnoreCase(DEFAULT_ICON)) {
					b.setIcon((Icon)a.getValue(DEFAULT_ICON));
		    } else if (propertyName.equalsIgnoreCase(DISABLED_ICON)) {
					b.setDisabledIcon((Icon)a.getValue(DISABLED_ICON));
		    } else if (propertyName.equalsIgnoreCase(PRESSED_ICON)) {
					b.setPressedIcon((Icon)a.getValue(PRESSED_ICON));
		    } else if (propertyName.equalsIgnoreCase(ROLLOVER_ICON)) {
					b.setRolloverIcon((Icon)a.getValue(ROLLOVER_ICON));
		    } else if (propertyName.equalsIgnoreCase(ENABLED)) {
					b.setEnabled(a.isEnabled());
				}
			}
		};

    // Store PropertyChangeListener in Action
    if (a.getValue("propertyChangeListeners") == null) {
      a.putValue("propertyChangeListeners", new Hashtable());
		}
		a.addPropertyChangeListener(propertyChangeListener);
		Hashtable propertyChangeListeners = (Hashtable)a.getValue("propertyChangeListeners");
		propertyChangeListeners.put(b, propertyChangeListener);
	}

	/**
	 * Sets a reference to the Action object and its property change listener with the
	 * combo box.
	 */
	public static void setAction(JComboBox b, Action a) {
		// Remove existing Action and PropertyChangeListener if present.
		if (HYAGUIUtil.getAction(b) != null) {
			b.removeActionListener(HYAGUIUtil.getAction(b));
			if (HYAGUIUtil.getAction(b).getValue("propertyChangeListeners") != null) {
		    Hashtable ht = (Hashtable)HYAGUIUtil.getAction(b).getValue("propertyChangeListeners");
				if (ht.get(b) != null) {
					HYAGUIUtil.getAction(b).removePropertyChangeListener((PropertyChangeListener)ht.get(b));
					ht.remove(b);
				}
			}
		}
		// Put Action reference.
		b.putClientProperty("HYAaction", a);
		b.addActionListener(a);
    b.setToolTipText((String)a.getValue("ShortDescription"));
    b.setEnabled(a.isEnabled());
    // A combo box mirrors only the tooltip and the enabled state of the Action. Its text and icons
    // are left alone.
    PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
			// handle PropertyChangeEvent received from the Action
			public void propertyChange(PropertyChangeEvent e) {
		    String propertyName = e.getPropertyName();
				if (propertyName == null || propertyName.equalsIgnoreCase("")) {
		    } else if (propertyName.equalsIgnoreCase("ShortDescription")) {
					b.setToolTipText((String)a.getValue("ShortDescription"));
		    } else if (propertyName.equalsIgnoreCase("LongDescription")) {
		    } else if (propertyName.equalsIgnoreCase(ENABLED)) {
					b.setEnabled(a.isEnabled());
				}
			}
		};

    // Store PropertyChangeListener in Action
    if (a.getValue("propertyChangeListeners") == null) {
      a.putValue("propertyChangeListeners", new Hashtable());
		}
		a.addPropertyChangeListener(propertyChangeListener);
		Hashtable propertyChangeListeners = (Hashtable)a.getValue("propertyChangeListeners");
		propertyChangeListeners.put(b, propertyChangeListener);
	}

	/**
	 * Returns an array containing all the event listeners of a class.
	 *
	 * @param eventListenerList (From the javax.swing.event library.)
	 * @param t Type of class
	 * @see javax.swing.event.EventListenerList
	 */
	public static EventListener[] getListeners(EventListenerList eventListenerList, Class t) {
	  Object[] lList = eventListenerList.getListenerList();
    int n = eventListenerList.getListenerCount(t);
    // The result is created with t as its element type, so callers can cast it to an array of t's
    // own type.
    EventListener[] result = (EventListener[])
					      Array.newInstance(t, n);
    int j = 0;
    // The listener list stores pairs of (class, listener), so only even indexes hold classes.
    // Walking backwards returns the most recently added listener first.
    for (int i = lList.length-2; i>=0; i-=2) {
			if (lList[i] == t) {
	  		result[j++] = (EventListener)lList[i+1];
			}
    }
    return result;
	}

	/**
	 * Removes the action from the AbstractButton and PropertyChangeListener from the Action.
	 */
	public static void removeAction(AbstractButton b, Action a) {
		b.removeActionListener(a);
		if (HYAGUIUtil.getAction(b) != null &&
				HYAGUIUtil.getAction(b).getValue("propertyChangeListeners") != null) {
		  Hashtable ht = (Hashtable)HYAGUIUtil.getAction(b).getValue("propertyChangeListeners");
			if (ht.get(b) != null) {
				if (a != null) {
					a.removePropertyChangeListener((PropertyChangeListener)ht.get(b));
				}
				ht.remove(b);
			}
		}
		b.putClientProperty("HYAaction", null);
	}

	/**
	 * Removes the action from the JComboBox and PropertyChangeListener from the Action.
	 */
	public static void removeAction(JComboBox b, Action a) {
		b.removeActionListener(a);
		if (HYAGUIUtil.getAction(b) != null &&
				HYAGUIUtil.getAction(b).getValue("propertyChangeListeners") != null) {
		  Hashtable ht = (Hashtable)HYAGUIUtil.getAction(b).getValue("propertyChangeListeners");
			if (ht.get(b) != null) {
				if (a != null) {
					a.removePropertyChangeListener((PropertyChangeListener)ht.get(b));
				}
				ht.remove(b);
			}
		}
	}

	/**
	 * Returns instance permissions for the GroupID, <code>reportGroupID</code>. The method
	 * gets instance permissions by querying the Repository and returns a String[] containing
	 * instance permissions.
	 * @param userSession The client session object.
	 * @param tmListener Transmit listener.
	 * @param reportGroupID
	 * @return String[] instancePerms
	 */
	public static String[] getReportGroupInstancePerms(IHYATransmitListener tmListener, 
                                                             HYACSUserSession userSession, 
                                                             Integer reportGroupID) {
		String[] instancePerms = null;

    try {
      HYAReposReportGrp reportGrp = (((HYACSBaseSession)userSession).getReposReportGrp(tmListener, reportGroupID));

      LinkedList links = reportGrp.getObjectLinkList();

      // Permission names keep the order of the group's object link list. Any HYAException leaves
      // instancePerms null.
      instancePerms = new String[links.size()];
	    Iterator linkItr = links.iterator();

			for (int i = 0; i < instancePerms.length; i++) {
				HYAReposObjLink link = (HYAReposObjLink)linkItr.next();
        instancePerms[i] = link.getInstPermName();
			}
    } catch (HYAException ex) {}

		return instancePerms;
	}

	/**
	 * Returns boolean value indicating whether the GroupID, <code>reportGroupID</code>
	 * can be written by the session's user. This method checks for 'Update',
	 * 'Delete', and 'Creator' instance permissions.
	 * @param userSession The client session object.
	 * @param tmListener Transmit listener.
	 * @param reportGroupID
	 * @return boolean
	 */
	public static boolean isWritableReportGroup(IHYATransmitListener tmListener, HYACSUserSession userSession, 
                                                Integer reportGroupID) {
		boolean writable = false;

		String[] instancePerms = getReportGroupInstancePerms(tmListener, userSession, reportGroupID);
    // A null permission list counts as not writable. Names are compared exactly and are
    // case-sensitive.
    if (instancePerms != null) {

		  for (int z = 0; z < instancePerms.length; z++)
        if (instancePerms[z].equals("Update") || instancePerms[z].equals("Delete") ||
				  instancePerms[z].equals("Creator")) {
					writable = true;
        }

			return writable;
		} else
			return writable;
	}

	public static void displayURL(String url) throws HYAException {

    boolean application = false;
		String qualifiedUrl = "";

		// A standalone application hands the URL to HYAToBrowser. In an applet, the browser opens
		// it in a new window ("_blank").
		application = !HYABaseClient.runningAsApplet();

		if (application) {
			HYAToBrowser.displayURL(url);
		} else {
			// launch URL in browser
			try {
	      HYABaseClient.appletRef.getAppletContext().showDocument(new URL(url), "_blank");
      } catch (Exception e) {
				HYAUtil.Log("Unable to create URL: <documentbase>/" + url);
				// Any failure to build or show the URL is logged and rethrown as a HYAException
				// carrying the url.
				throw new HYAException(1, 100, false, 10032, new Object[] {url});
			}
		}
	}

	/**
	 * Writes a byte[] to a temporary file and then attempts to execute
	 * the file using the OS command. If this operation fails, a file
	 * selection displays so that the user may specify a program with
	 * which to execute the file.
	 *
	 * @param fileSuffix Suffix of temporary file to be displayed.
	 * @param bytes Bytes of file to display.
	 * @param parentComponent Component for displaying Dialogs.
	 */
	public static void displayFile(String fileSuffix, byte[] bytes, Component parentComponent) {
		boolean executedSuccessfully = false;
		File tempFile = null;

		try {
			// Normalises the suffix: null becomes ".txt" and "pdf" becomes ".pdf".
			if (fileSuffix == null)
				fileSuffix = ".txt";
			if (!fileSuffix.startsWith("."))
				fileSuffix = "." + fileSuffix;

			// deleteOnExit() removes the file only when the JVM exits, so it still exists while
			// the external program reads it.
			tempFile = File.createTempFile(String.valueOf(System.currentTimeMillis()), fileSuffix);
			tempFile.deleteOnExit();

			FileOutputStream fos = new FileOutputStream(tempFile);
			try {
				fos.write(bytes);
				fos.flush();
			} finally {
				fos.close();
			}

		} catch (Exception ex) {
			HYAUtil.DebugExceptionOut(ex);
			HYADialogFactory.showErrorDialog(null, parentComponent, res.getString("ReadFileError"), "");
			return;
		}

		// try to launch file
		try {
			executeOsCmd(tempFile.getAbsolutePath());
			executedSuccessfully = true;
		} catch (Exception e) {
			HYAUtil.DebugExceptionOut(e);
		}

		// This fallback runs only when executeOsCmd() throws. A command that starts but fails
		// later is not detected here.
		if (!executedSuccessfully) { // show file selection
			JFileChooser selectProgram = new JFileChooser();
			selectProgram.setFileFilter(new FileFilter() {
				public boolean accept(File f) {
				  if (f.getName().endsWith(".exe") ||
						f.getName().endsWith(".EXE"))
						return true;
					return false;
				}
				public String getDescription() {
					return res.getString("Programs");
				}
			});
			selectProgram.setDialogTitle(res.getString("SelectProgram"));
      int status = selectProgram.showOpenDialog(parentComponent);
			if (status == JFileChooser.APPROVE_OPTION) {
		    if (!selectProgram.getSelectedFile().isDirectory()) {
					String path = selectProgram.getSelectedFile().getAbsolutePath();
					try {
						// run program
				    Runtime.getRuntime().exec(new String[] {path, tempFile.getAbsolutePath()});
          } catch (Exception exc) {
						HYADialogFactory.showErrorDialog(null, parentComponent, res.getString("LaunchFileError"), "");
					}
				}
			}
		}

	}

	/**
	 * These are the keys setAction() reads from the Action, beside the standard "Name",
	 * "ShortDescription" and "SmallIcon".
	 */
	public static final String DEFAULT_ICON = "icon";
	public static final String DISABLED_ICON = "iconOff";
	public static final String PRESSED_ICON = "iconPressed";
	public static final String ROLLOVER_ICON = "iconOver";
	public static final String ENABLED = "enabled";

} //  class HYAGUIUtil
