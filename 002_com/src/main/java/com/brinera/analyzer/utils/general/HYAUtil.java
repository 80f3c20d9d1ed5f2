/*
 * Static helpers for an analyzer application: string tests and trimming, token/list conversion,
 * timing, debug logging, password encryption wrappers, Java object serialization with optional
 * GZIP, classpath image and cursor loading, and stream reading. No instances are needed because
 * every member is static. A single static DEBUG flag, set through setDebug, decides whether Log,
 * OutputToFile, DebugExceptionOut and errorLog print anything. The non-nested timer keeps its
 * state in shared static fields, so StartTimer must come before EndTimer. Recoverable failures are
 * reported through DebugExceptionOut and turned into null, empty or unchanged return values rather
 * than thrown.
 */
package com.brinera.analyzer.utils.general;

import com.brinera.analyzer.utils.encryption.pwd.HYAPwdEncrypt;
import com.brinera.analyzer.utils.exception.encryption.HYAEncryptException;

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
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * General purpose utilities.
 * Provides convenience methods.
 *
 */
public class HYAUtil {
    
    /**
     * Same encoding as DEF_STRING_ENC, but spelled with the hyphen that XML declarations use,
     * whereas DEF_STRING_ENC is the Java charset alias.
     */
    public static final String DEF_XML_ENC = "UTF-8";
    public static final String DEF_STRING_ENC = "UTF8";
    public static final String BUILDVERSION = "6.5.0.1.00713";
    
    /**
     * Gate for all debug output in this class; false by default, so logging stays silent until
     * setDebug(true, ...) is called.
     */
    private static boolean DEBUG = false;
    
    /**
     * Holds -1 whenever no non-nested timer is running, which EndTimer checks.
     */
    static long startTime=-1;
    static long endTime=-1;
    
    /**
     * Only a case-insensitive "true" or exactly "1" gives true; "yes", " true" and every other
     * string fall through to false, and a null argument throws NullPointerException.
     */
    public static boolean getBoolean(final String val){
        if(val.equalsIgnoreCase("true")){
            return true;
        } else if(val.equals("1")){
            return true;
        } else if(val.equalsIgnoreCase("false")){
            return false;
        } else if(val.equals("0")){
            return false;
        }
        return false;
    }
    
    /**
     * Prints the confirmation to System.out only when showMessage is set, while the flag change
     * itself applies immediately to all gated logging.
     */
    public static void setDebug(boolean debugMode,boolean showMessage){
    	DEBUG=debugMode;
    	if(showMessage){
    		if(debugMode){
    			System.out.println("Debug ON");
    		} else {
    			System.out.println("Debug OFF");
    		}
    	}
    }
    
    public static boolean getDebug(){
    	return DEBUG;
    }
    
    /**
     * An empty string has no characters to reject, so it returns true.
     */
    public static boolean isAlphaNum(String str) {
    	boolean onlyAlphaNum = true;
    
	    for (int w = 0; w < str.length(); w++) {
    		if ((!Character.isLetterOrDigit(str.charAt(w)))) {
    			onlyAlphaNum = false;
    			break;
    		}
    	}
    	return onlyAlphaNum;
    }
    
    /**
     * Returns the text after the first dot, e.g. "abc.def.ghi" gives "def.ghi"; with no dot
     * indexOf is -1, so the start is 0 and the whole string comes back.
     */
    public static String parseToPeriod(String sDate) {
        return(sDate.substring(sDate.indexOf(".") + 1, sDate.length()));
    }
    
    /**
     * Stops at the first whitespace character; an empty string returns false.
     */
    public static boolean hasWhitespace(String str) {
    	boolean hasIt = false;
    
	    for (int w = 0; w < str.length(); w++) {
    		if (Character.isWhitespace(str.charAt(w))) {
    			hasIt = true;
    			break;
    		}
    	}
    	return hasIt;
    }

    /**
     * Parsing as Integer means decimals and values beyond int range fail, e.g. "12.5" and
     * "2147483648" both return false, as does null.
     */
    public static boolean isNumeric(String p_String) {
        boolean isNumber = false;
        
        if (p_String != null) {
            try {
                Integer val = new Integer(p_String);
                isNumber = true;
            }
            catch (NumberFormatException nfex) {
            }
        }
        return(isNumber);
    }    
    
    /**
     * Accepts anything Double parsing does, including "1e3", "NaN" and "Infinity", so true does
     * not imply a finite number.
     */
    public static boolean isDoubleNumeric(String p_String) {
        boolean isNumber = false;
        
        if (p_String != null) {
            try {
                Double val = new Double(p_String);
                isNumber = true;
            }
            catch (NumberFormatException nfex) {
            }
        }
        return(isNumber);
    }        
    
    /**
     * Removes at most one trailing occurrence of the token, e.g. rTrim("a,,", ",") gives "a,".
     */
    public static String rTrim(String p_source, String p_trimToken) {
        if (p_source.endsWith(p_trimToken)) {
            return(p_source.substring(0, p_source.length() - p_trimToken.length()));
        } else {
            return(p_source);
        }
    }
    
    /**
     * Removes at most one leading occurrence of the token, mirroring rTrim.
     */
    public static String lTrim(String p_source, String p_trimToken) {
        if (p_source.startsWith(p_trimToken)) {
            return(p_source.substring(p_trimToken.length(), p_source.length()));
        } else {
            return(p_source);
        }
    }
    
    /**
     * Trims the right end first, then the left, e.g. fullTrim(",a,", ",") gives "a".
     */
    public static String fullTrim(String p_source, String p_trimToken) {
        return(lTrim(rTrim(p_source, p_trimToken), p_trimToken));
    }
    
    /**
     * Replaces every occurrence of the target; a null source or a null or empty target returns the
     * source unchanged, and a null replacement deletes the matches.
     */
    public static String ReplaceStringInString(String p_source, String p_replaceString, String p_replaceWithString) {
        String remainingSrcString = "";
        String tempString = "";
        String newString = "";
        int newStringStart;
        int replaceStringStart;
        
        if(p_source == null || p_replaceString == null || p_replaceString.length() == 0) {
            return(p_source);
        }
        
        if(p_replaceWithString == null) {
            p_replaceWithString = "";
        }
        
        remainingSrcString = p_source;
        replaceStringStart = remainingSrcString.indexOf(p_replaceString);
        
        // Each search resumes just after the inserted replacement, so a replacement containing the
        // target cannot be rematched: "aXbX" with "X" to "XX" becomes "aXXbX", the next search
        // starts at 3 and finds index 4, giving "aXXbXX", then ends at -1.
        while(replaceStringStart != -1) {
            tempString = remainingSrcString.substring(0,replaceStringStart);
            remainingSrcString = remainingSrcString.substring((tempString.length()+p_replaceString.length()),remainingSrcString.length());
            remainingSrcString = tempString + p_replaceWithString + remainingSrcString;
            
            newString = "";
            replaceStringStart = remainingSrcString.indexOf(p_replaceString, tempString.length() + p_replaceWithString.length());
        }
        
        
        return(remainingSrcString);
    }
    
    /**
     * Only one timer can run at a time because the start is kept in a static field; a second
     * StartTimer simply restarts it.
     */
    public static void StartTimer(){
    	startTime=System.currentTimeMillis();
    	endTime=-1;
    }
    
    /**
     * Does nothing when no StartTimer preceded it, and resets the fields afterwards, so a repeated
     * EndTimer is silent; the elapsed time is only printed in debug mode.
     */
    public static void EndTimer(String message){
    	if(startTime==-1){
    		return;
    	}
    	
    	endTime=System.currentTimeMillis();
    	Log(message+" : "+(endTime-startTime)+" milliseconds");
    	startTime=-1;
    	endTime=-1;
    	return;
    }
    /**
     * For overlapping measurements the caller keeps this start value and later passes it to
     * EndTimerNested, avoiding the shared static fields.
     */
    public static long StartTimerNested(){
    	return System.currentTimeMillis();
    }
    
    /**
     * Returns the elapsed milliseconds even when debug logging is off; a negative start returns 0
     * without logging.
     */
    public static long EndTimerNested(String message,final long startTimeNested){
    	if(startTimeNested<0){
    		return 0;
    	}
    	final long endTimeNested=System.currentTimeMillis();
    	Log(message+" : "+(endTimeNested-startTimeNested)+" milliseconds");
    	return (endTimeNested-startTimeNested);
    }
    
    /**
     * Appends the word for the button code after a space; a code matching none of the branches
     * leaves just the message and a trailing space.
     */
    public static void logMessageDefault(String pMessage, int pDefaultButton) {
        StringBuffer s = new StringBuffer(pMessage);
        
        s.append(" ");
        if (pDefaultButton == JOptionPane.YES_OPTION) {
            s.append("Yes");
        } else if (pDefaultButton == JOptionPane.NO_OPTION) {
            s.append("No");
        } else if (pDefaultButton == JOptionPane.CANCEL_OPTION) {
            s.append("Cancel");
        } else if (pDefaultButton == JOptionPane.OK_OPTION) {
            s.append("Ok");
        }
        Log(s.toString());
    }
    
    /**
     * Always returns Boolean.FALSE so a caller can log a failure and return it in one statement.
     */
    public static Boolean LogAndReturn(String message, Object[] messageArgs) {
	    Log(message, messageArgs);
	    return(Boolean.FALSE);
    }
    
    /**
     * Placeholders such as {0} are filled by MessageFormat before the debug check in Log, so the
     * formatting runs even when nothing is printed.
     */
    public static void Log(String message, Object[] messageArgs) {
	    Log(MessageFormat.format(message, messageArgs));
    }
    
    public static Boolean LogAndReturn(String message) {
	    Log(message);
	    return(Boolean.FALSE);
    }
    
    /**
     * Writes to System.err with an " Analyzer: " prefix, and only in debug mode.
     */
    public static void Log(String message) {
	if (!DEBUG) {
	    return;
	}
	
	System.err.println(" Analyzer: " + message);
    }
    
    public static void OutputToFile(String object, String fileName) {
        OutputToFile(object, fileName, false);
    }
    
    /**
     * Overwrites the named file with the string's bytes in DEF_STRING_ENC; forceOn writes it even
     * with debug off, and any failure goes to DebugExceptionOut, which only prints in debug mode.
     */
    public static void OutputToFile(String object, String fileName, boolean forceOn) {
	
	if (!DEBUG && !forceOn) {
	    return;
	}
	
        try {
	    DataOutputStream oos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fileName)));
            byte[] bytes = object.getBytes(DEF_STRING_ENC);
            oos.write(bytes);
	    oos.close();
            
        } catch (Exception e) {
            DebugExceptionOut(e);
        }
    }
    
    /**
     * Replaces only the first case-sensitive "UTF8", e.g. "text/xml; charset=UTF8" becomes
     * "text/xml; charset=UTF-8"; strings already using "UTF-8" contain no "UTF8" and come back
     * unchanged.
     */
    public static String filterForUTF8(String enc) {
	int index = enc.indexOf("UTF8");
	
	if (index != -1) {
	    enc = enc.substring(0, index).concat("UTF-8").concat(enc.substring(index + "UTF8".length(), enc.length()));
	}
	
	return enc;
    }
    
    public static void DebugExceptionOut(Throwable exception) {
        DebugExceptionOut(exception, false);
    }
    
    /**
     * Details go to System.out, but Thread.dumpStack writes the current stack to System.err; a
     * null exception still produces a stack dump so the caller can be located.
     */
    public static void DebugExceptionOut(Throwable exception, boolean direct) {
	if (DEBUG || direct) {
	
	    if (exception != null) {
		System.out.println(".");
		System.out.println(new Date().toString() + " - Exception Encountered: " + exception);
		if (exception.getMessage()!= null) {
		    System.out.println("   Exception Message: " + exception.getMessage());
		} else {
		    System.out.println("   Exception Message=null");
		}
		
		try {
		    exception.printStackTrace(System.out);
		} catch (Exception e) {
		    System.out.println("   No exception stack trace available - current stack being dumped to error log.");
		    Thread.dumpStack();
		}
		System.out.println(".");
	    } else {
		System.out.println(new Date().toString() + " - Null exception received by DebugExceptionOut.  current stack being dumped to error log.");
		Thread.dumpStack();
	    }
	}
    }
    
    /**
     * Prefixes the current time; direct prints the message even when debug mode is off.
     */
    public static void errorLog(String message, boolean direct) {
	if (DEBUG || direct) {
	    System.out.println(new Date().toString() + "  " + message);
	}
    }
    
    /**
     * The same direct flag gates both the message and the exception details, so they are printed
     * together or not at all.
     */
    public static void errorLog(String message, Throwable exception, boolean direct) {
	errorLog(message, direct);
        DebugExceptionOut(exception, direct);
    }
    
    public static void errorLog(String message, Throwable exception) {
	errorLog(message, exception, false);
    }
    
    /**
     * Each row holds a parameter name, its type and its default as text; a new array is built on
     * every call, so callers may modify the result.
     */
    public static String[][] getAllParameter(){
    	return new String[][]{
    		{"Debug","String","False"},
    	    {"ServerURL","String","Empty"},
    	    {"Path","String","Empty"},
    	    {"UserID","String","Empty"},
    	    {"UseFrame","String","True"},
    	    {"StartUp","String","Empty"},
    	    {"HelpItemText","String","Empty"},
    	    {"HelpItemURL","String","Empty"},
    	    {"SupportUndo","String","False"},
    	    {"SupportResloveMember","String","False"},
    	    {"HideErrorDialog","String","False"},
    	    {"HideConfirmDialog","String","False"},
    	    {"HideToolBars","String","False"},
    	    {"HideMainToolBar","String","False"},
    	    {"HideMainMenu","String","False"},
    	    {"HideTabBar","String","False"},
    	    {"HideStatusBar","String","False"}};
    }
    
    /**
     * Separators go only between elements and null elements become a single space, e.g. [a, null,
     * b] with "," gives "a, ,b"; an empty list gives "".
     */
    public static String ListToString(List pList, String pSeparator){
        StringBuffer buf = new StringBuffer();
        for(int i = 0;i < pList.size();i++){
            Object obj = pList.get(i);
            if(obj == null){
                buf.append(" ");
            } else {
                buf.append(obj.toString());
            }
            if(i < pList.size() - 1){
                buf.append(pSeparator);
            }
        }
        
        return buf.toString();
    }
    
    /**
     * Each character of the separator is a delimiter and empty tokens are dropped, so "a,,b" gives
     * [a, b]; this reverses ListToString only for non-empty elements without separator characters.
     */
    public static List StringToList(String pStringVal,String pSeparator){
        List list = new ArrayList();
        StringTokenizer st = new StringTokenizer(pStringVal,pSeparator);
        while(st.hasMoreTokens()){
            list.add(st.nextToken());
        }
        return list;
    }
    
    /**
     * When either argument is null or empty, or HYAPwdEncrypt throws, the key argument is returned
     * unchanged instead of an exception.
     */
    public static String encrypt(String password, String key){
    	if(key==null||key.length()<=0||password==null||password.length()<=0){
    		return key;
    	}
        HYAPwdEncrypt enc=new HYAPwdEncrypt();
        try {
			return enc.encrypt(password, key);
		} catch (HYAEncryptException e) {
			return key;
		}
    }
    
	/**
	 * Falls back like encrypt: null or empty input, or an HYAEncryptException, returns the key
	 * argument unchanged.
	 */
	public static String decrypt(String password,String key){
		if(key==null||key.length()<=0||password==null||password.length()<=0){
    		return key;
    	}
        HYAPwdEncrypt enc=new HYAPwdEncrypt();
        try {
			return enc.decrypt(password, key);
		} catch (HYAEncryptException e) {
			return key;
		}
	}
    
    /**
     * Null or blank names give null, a name without a dot gives the default "txt", and otherwise
     * the text after the last dot is returned, e.g. "archive.tar.gz" gives "gz" and "file." gives
     * "".
     */
    public static String parseForExtension(String name) {
        String result = "txt";
        
        if((name == null) || (name.trim().length() == 0)) {
            return(null);
        }
        
        int pos = name.lastIndexOf(".");
        
        if(pos >= 0) {
            result = name.substring(pos + 1); 
        }
        
        return(result);
    }
    
    /**
     * Only runs in debug mode; used memory is total minus free, and with the flag the figures are
     * logged before and after requesting finalization and garbage collection, which the JVM may
     * treat as hints.
     */
    public static void printMemoryStats(boolean p_garbageCollect) {
        if(getDebug()) {
            Log("***********************************************");
            if(p_garbageCollect) {
                Log("total = " + NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory()));
                Log("  used = " + NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
                System.runFinalization();
                Runtime.getRuntime().runFinalization();
                System.gc();
                Log("GARBAGE COLLECTION REQUESTED");
            }
            Log("total = " + NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory()));
            Log("  used = " + NumberFormat.getNumberInstance().format(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
            Log("***********************************************");
        }
    }
    
    /**
     * The object graph must be Serializable, or the stream's exception propagates to the caller.
     */
    public static byte[] serializeObject(Object pObject, boolean pCompress) throws Exception {
        
        ByteArrayOutputStream writBAOS = new ByteArrayOutputStream();
        ObjectOutputStream writOOS = null;
        
        if (pCompress) {
            GZIPOutputStream gzipOut = new GZIPOutputStream(writBAOS);
            writOOS = new ObjectOutputStream(gzipOut);
        } else {
            writOOS = new ObjectOutputStream(writBAOS);
        }
        
        // now write the data
        writOOS.writeObject(pObject);
        
        writOOS.flush();
        
        // Closing must come before toByteArray because the GZIP stream writes its trailer on
        // close; without it compressed output would be truncated.
        writOOS.close();
        
        // convert the output stream to byte array
        return(writBAOS.toByteArray());
    }
    
    /**
     * The compression flag must match the one used in serializeObject, otherwise the stream header
     * cannot be read and an exception propagates; a null array returns null.
     */
    public static Object deserializeObject(byte[] pSerializedObject, boolean pIsCompressed) throws Exception {
        if (pSerializedObject == null) {
            return(null);
        }
        Object obj = null;
        
        ByteArrayInputStream readBAIS = new ByteArrayInputStream(pSerializedObject);
        
        ObjectInputStream readOIS = null;
        
        if (pIsCompressed) {
            GZIPInputStream gzipIn = new GZIPInputStream(readBAIS);
            readOIS = new ObjectInputStream(gzipIn);
        } else {
            readOIS = new ObjectInputStream(readBAIS);
        }
        obj = readOIS.readObject();
        readOIS.close();
        
        return(obj);
    }
    
    /**
     * Also returns true for directories, since File.exists does not tell files from directories.
     */
    public static boolean fileExists(String pFileName) {
        return((new File(pFileName)).exists());
    }
    
    /**
     * Resource names are resolved by the class loader from the classpath root, so they take no
     * leading slash; a missing resource or any Throwable yields null.
     */
    public synchronized static ImageIcon loadImageFromJar(Class pResourceClass, String pImageFileName) {
        
        ImageIcon imageIcon = null;
        try {
            URL location = pResourceClass.getClassLoader().getResource(pImageFileName);
            
            if(location != null){
                imageIcon = new ImageIcon(location);
            } else {
                System.out.println("Missing Resource: " + pImageFileName);
            }
        } catch(Throwable t) {
            HYAUtil.DebugExceptionOut(t);
        }
        
        return(imageIcon);
    }
    
    /**
     * Copies the resource in 16 KB chunks; imageBytes is only set after the loop completes, so a
     * read failure returns null just like a missing resource.
     */
    public static byte[] loadImageBytesFromJar(Class pResourceClass, String pImageFileName) {
        
        byte[] imageBytes = null;
        
        InputStream is = pResourceClass.getClassLoader().getResourceAsStream(pImageFileName);
        
        if(is == null) {
            return(null);
        }
        
        BufferedInputStream bis = new BufferedInputStream(is);
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        try {
            byte[] bytTemp = new byte[16 * 1024];
            int intCount = 0;
            while((intCount = bis.read(bytTemp, 0, bytTemp.length)) != -1){
                baos.write(bytTemp, 0, intCount);
            }
            
            imageBytes = baos.toByteArray();
            bis.close();
            baos.flush();
            baos.close();
        } catch(Exception exc) {
            HYAUtil.DebugExceptionOut(exc);
        }
        
        return(imageBytes);
    }
    
    /**
     * A best size of 0x0 or zero cursor colors means the toolkit cannot show custom cursors, so
     * null is returned without loading the image.
     */
    public static Cursor getCustomCursor(Class pResourceClass, Toolkit pToolkit, String pCursorBytesFileName) {
        Cursor cursor = null;
        
        Dimension dim = pToolkit.getBestCursorSize(32, 32);
        
        int maxColors = pToolkit.getMaximumCursorColors();
        
        if((!dim.equals(new Dimension(0,0))) && (maxColors != 0)) {
            ImageIcon imgIcon = HYAUtil.loadImageFromJar(pResourceClass, pCursorBytesFileName);
            
            if(imgIcon != null){
                try {
                    // The hotspot sits at the centre of the 32x32 size requested above; any
                    // failure leaves the result null.
                    cursor = pToolkit.createCustomCursor(imgIcon.getImage(), new Point(16, 16), "Working");
                } catch (Exception exc) {
                    System.err.println("Unable to create custom cursor.");
                }
            }
        }
        
        return(cursor);
    }
    
    /**
     * Returns the local host's textual IP address, or an empty string if it cannot be resolved.
     */
    public static String getHostAddress() {
        
        String hostAddress = "";
        
        try {
            InetAddress ia = InetAddress.getLocalHost();
            
            if(ia != null) {
                hostAddress = ia.getHostAddress();
            }
        } catch (Throwable pThrowable) {
            HYAUtil.DebugExceptionOut(pThrowable);
        }
        
        return(hostAddress);
    }
    
    /**
     * Decodes with DEF_STRING_ENC.
     */
    public static String streamToString(InputStream pInputStream) {
        return(HYAUtil.streamToString(pInputStream, HYAUtil.DEF_STRING_ENC));
    }
    
    /**
     * Reads the stream to its end in 2 KB blocks and closes it, so the caller's stream is consumed
     * and closed; a null stream, a read error or an unsupported encoding yields null.
     */
    public static String streamToString(InputStream pInputStream, String pEncoding) {
        String result = null;
        
        if(pInputStream == null) {
            return(result);
        }
        
        BufferedInputStream bis = new BufferedInputStream(pInputStream);
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        
        try {
            byte[] bytBuffer = new byte[2048];
            int intReadCount = 0;
            do {
                intReadCount = bis.read(bytBuffer);
                
                if(intReadCount > 0) {
                    baos.write(bytBuffer, 0, intReadCount);
                }
            } while(intReadCount > 0);
            
            bis.close();
            result = new String(baos.toByteArray(), pEncoding);
            baos.flush();
            baos.close();
        } catch(Exception exc) {
            HYAUtil.DebugExceptionOut(exc);
        }
        
        return(result);
    }
}
