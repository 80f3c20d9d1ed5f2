package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Properties;

/**
 * This is a point where we do experimentation and develop work-arounds to problems in AWT or other
 * request to leverage common hacks
 *
 */
public class HYAHack {

	// save these so they don't have to be computed each time.
	private static boolean browserChecked=false;
	private static boolean isIE4=false;
	private static boolean isNav4=false;
	private static boolean isSun=false;
	private static boolean isJBuilder=false;
	private static boolean isWindows=false;
	private static boolean isWindows98=false;
	private static boolean cbMenuOK=true;
	private static String ie4VMVer="";
	private static int ie4VMMaj=0;
	private static long ie4VMMin=0;

	protected HYAHack()
	{
	}

	/**
	 * Runs once. Later calls return at once, using the cached static fields.
	 */
	private static void checkBrowser ()
	{
		if (browserChecked)
			return;
		String s=System.getProperty("java.vendor");
		isIE4=s.startsWith("Microsoft");
		isNav4=s.startsWith("Netscape");
		isSun=s.startsWith("Sun");
		s=System.getProperty("os.name");
		isWindows= s.indexOf("Windows") >= 0;
		if (isWindows)
			isWindows98= (s.indexOf("98") >= 0 || s.indexOf("95") >= 0);
		s=System.getProperty("java.version");
		// JBuilder is detected from the java.version string, not from the vendor.
		isJBuilder= s.indexOf("Borland") >= 0;
		if (isIE4)		// only do IE checks if running in IE
		{
			Properties props = getIe4VMVersionProps();
			if (props != null)
			{
				// There is no dot between MinorVersion and BuildNumber; e.g. 5, 0, 3167, 0 gives
				// "5.03167.0".
				StringBuffer sBuff = new StringBuffer();
				sBuff.append(props.getProperty("MajorVersion")).append('.');
				sBuff.append(props.getProperty("MinorVersion"));
				sBuff.append(props.getProperty("BuildNumber")).append('.');
				sBuff.append(props.getProperty("BuildIncrement"));
				ie4VMVer = sBuff.toString();
				ie4VMMaj =Integer.valueOf(props.getProperty("MajorVersion")).intValue();
				int index = ie4VMVer.indexOf(".");
				ie4VMMin = Math.round(Double.valueOf(ie4VMVer.substring(index + 1)).floatValue() * 10000.0);
			}
		}
		browserChecked=true;
	}

	/**
	 * Loading the class by name keeps these classes out of the compile step. Any failure, such as
	 * the class not being present, is logged and yields null.
	 */
	public static Properties getIe4VMVersionProps () {
		// this is to prevent compile time dependencies on microsoft classes
		try {
			Class vm = Class.forName("com.ms.util.SystemVersionManager");
			Class c[] = new Class[0];
			Method getVMVersion = vm.getMethod("getVMVersion", c);
			Object o[] = new Object[0];
			return (Properties) getVMVersion.invoke(null, o);
		} catch (Exception e) {
			HYAUtil.logException(e);
			return null;
		}
	}
	
	public static String getIe4VMVerStr() {
		checkBrowser();
		return ie4VMVer;
	}

	// Customer usage methods ///////////////////
	public static boolean cbMenuOK()
	{
		checkBrowser();
		// True on every non-Microsoft VM; on the Microsoft VM it needs major version 5 or later.
		return ( !isIE4 || ie4VMMaj >=5);
	}

	public static boolean sbMaxOK()
	{
		checkBrowser();
		return ( !isIE4 || ie4VMMaj >=5);
	}

	public static boolean isWindows()
	{
		checkBrowser();
		return isWindows;
	}

	public static boolean isWindows98()
	{
		checkBrowser();
		return isWindows98;
	}

	public static boolean hasRefreshBug()
	{
		checkBrowser();
		return isNav4;
	}

	public static boolean addRemoveOK()
	{
		checkBrowser();
		// On the Microsoft VM, this needs a major version above 5, or major 5 with ie4VMMin above
		// 2924.
		if (!isIE4 || ie4VMMaj > 5 || (ie4VMMaj == 5 && ie4VMMin > 2924))
			return true;
		else
			return false;
	}
	//////////////////////////////////////////

	public static boolean isIE4()
	{
		checkBrowser();
		return isIE4;
	}

	public static boolean isNav4()
	{
		checkBrowser();
		return isNav4;
	}

	public static boolean isSun()
	{
		checkBrowser();
		return isSun;
	}

	public static boolean isJBuilder()
	{
		checkBrowser();
		return isJBuilder;
	}

	public static boolean isJDK13()
	{
		// Not cached; the property is read on every call.
		return System.getProperty("java.version")!=null && System.getProperty("java.version").startsWith("1.3");
	}

	/**
	 * This only return the symbol for some currencies. For others it returns "$"
	 */
	public static String getDefaultCurrencySymbolForJDK13(Locale locale)
	{
		// Also returns "$" whenever the runtime is not 1.3. Only the language is matched; the
		// country is ignored.
		String result="$";

		if (!isJDK13())
			return result;

		if ( locale.getLanguage().equals(new Locale("fr", "", "").getLanguage()) )
			result="F";
		else if ( locale.getLanguage().equals(new Locale("de", "", "").getLanguage()) )
			result="DM";
		else if ( locale.getLanguage().equals(new Locale("it", "", "").getLanguage()) )
			result="\u20a4";
		else if ( locale.getLanguage().equals(new Locale("es", "", "").getLanguage()) )
			result="\u20a7";
		else if ( locale.getLanguage().equals(new Locale("nl", "", "").getLanguage()) )
			result="\u0192";

		return result;
	}

	/**
	 * Under JBuilder, turns backslashes into slashes and plus signs into spaces.
	 * Otherwise URL-encodes the string, using %20 for spaces.
	 */
	public static String URLEncoder(String s)
	{
		if (isJBuilder())
		{
			// This path performs no percent-encoding.
			s=HYAGUIUtil.replaceStr(s, "\\", "/");
			s=HYAGUIUtil.replaceStr(s, "+", " ");
			return s;
			}
		// encode turns spaces into '+' and a literal '+' into %2B, so "a b+c" becomes "a+b%2Bc"
		// and then "a%20b%2Bc".
		return HYAGUIUtil.replaceStr(URLEncoder.encode(s), "+", "%20");
	}

	/**
	 * Under JBuilder, rebuilds the URL with its file part passed through URLEncoder(String).
	 * Otherwise returns the URL unchanged.
	 */
	public static URL fixURL(URL url)
	{
		if (!isJBuilder())
			return url;

		URL result=null;
		try
		{
			// If building the URL fails, the original url is returned.
			result=new URL(url.getProtocol(),
				url.getHost(), url.getPort(), HYAHack.URLEncoder(url.getFile()));
		}
		catch (Exception e)
		{
			HYAUtil.logException(e);
			result=url;
		}

		return result;
	}


	// Disables input methods on every component in the container tree
	public static void fixJPopupMenuInputMethodProblem(Container container)
	{

		// Walks the tree depth first; the container passed in is not itself changed.
		int iMax=container.getComponentCount();
		for (int i=0; i < iMax; i++)
		{

			Component comp = container.getComponent(i);
			comp.enableInputMethods(false);
			if (comp instanceof Container)
				fixJPopupMenuInputMethodProblem((Container)comp);
		}
	}


}
