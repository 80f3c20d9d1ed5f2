/*
 * Static, lazily filled facts about the running VM and operating system. Each is* query first
 * calls loadVersionInfo, which reads java.vendor, os.name and java.version once and stores the
 * results in static flags guarded by initialized. For one vendor's VM it also builds version
 * numbers from properties fetched by reflection. isJava13 and getCurrencySymbol read system
 * properties directly on every call, and disableInputMethods walks a component tree.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Properties;

/**
 * This class centralizes system information-related outputs.
 */
public class SystemInfo
{
   
    protected SystemInfo()
    {
    }

    /**
     * Set at the end of loadVersionInfo; until then every flag keeps its default.
     */
    private static boolean initialized = false;
    private static boolean isMicrosoftVM = false;
    private static boolean isNetscape = false;
    private static boolean isSun = false;
    private static boolean isBorland = false;
    private static boolean isWindows = false;
    private static boolean isWindows9x = false;
    private static boolean enabledFlag = true;

    private static String vmVersion = "";
    private static int majorVersion = 0;
    private static long buildVersion = 0;

    private static void loadVersionInfo()
    {
	// The guard makes detection a one-time cost; later calls return at once.
	if (initialized) { return; }

	// Prefix tests on the vendor string. Since the three prefixes differ, at most one of these
	// flags can be true.
	String vendor = System.getProperty("java.vendor");

	isMicrosoftVM = (vendor.startsWith("Microsoft"));
	isNetscape = (vendor.startsWith("Netscape"));
	isSun = vendor.startsWith("Sun");

	String osName = System.getProperty("os.name");
	isWindows = (osName.indexOf("Windows") >= 0);
	if (isWindows)
	{
	    // Checked only on Windows. "98" or "95" anywhere in os.name counts, for example "Windows
	    // 95".
	    isWindows9x = ( (osName.indexOf("98") >= 0) ||
			(osName.indexOf("95") >= 0) );
	}

	// This marker is looked for in java.version, not in java.vendor.
	isBorland = (System.getProperty("java.version").indexOf("Borland") >= 0);

        if( isMicrosoftVM ) {
	    Properties msvm = getVMVersionProperties();
            if ( msvm != null )
            {
                // vmVersion joins the four properties. majorVersion is parsed from MajorVersion
                // alone. buildVersion is the text after the first dot, read as a double,
                // multiplied by 10000 and rounded.
                StringBuffer buff = new StringBuffer();
                buff.append(msvm.getProperty("MajorVersion")).append('.');
                buff.append(msvm.getProperty("MinorVersion"));
                buff.append(msvm.getProperty("BuildNumber")).append('.');
                buff.append(msvm.getProperty("BuildIncrement"));
                vmVersion = buff.toString();
		majorVersion = Integer.valueOf(msvm.getProperty("MajorVersion")).intValue();
		int i = vmVersion.indexOf(".");

		Double d = Double.valueOf(vmVersion.substring(i+1));
		buildVersion = Math.round( d.floatValue() * 10000.0 );

            }
        } 
	initialized = true;
    }

    /**
     * Convenience function to collect and return Microsoft SVM version properties
     * as a java.util.Properties object.  If the properties are not fetchable for
     * some reason, this function will return null.
     */
    public static Properties getVMVersionProperties()
    {
        // Reflection lets this load even where the class is absent. Any failure is logged and
        // gives null.
        try{
            Class c = Class.forName("com.ms.util.SystemVersionManager");
            Method m = c.getMethod("getVMVersion");
            return (Properties)m.invoke(null);
        }
        catch( Exception e ) {
		HYAUtil.logException( e );
            }
	return null;
    }

    public static boolean isWindowsPlatform()
    {
	loadVersionInfo();
	return isWindows;
    }

    public static boolean isWindows98()
    {
	loadVersionInfo();
	return isWindows9x;
    }

    public static boolean isNetscapeVM()
    {
	loadVersionInfo();
	return isNetscape;
    }

    public static boolean isSunVM()
    {
	loadVersionInfo();
	return isSun;
    }

    /**
     * Neither cached nor tied to loadVersionInfo; true for any java.version that starts with
     * "1.3".
     */
    public static boolean isJava13()
    {

	return (System.getProperty("java.version") != null &&
		System.getProperty("java.version").startsWith("1.3")
		);

    }
    
        
    public static String getCurrencySymbol(Locale locale) {
        String symbol = "$";
        // Language-specific symbols apply only on such VMs. Elsewhere, and for languages not
        // listed, the result is "$".
        if (isJava13())
        {
            // Only the language code is compared, so any country variant of French, German,
            // Italian, Spanish or Dutch matches.
            if(locale.getLanguage().equals(new Locale("fr", "", "").getLanguage()))
                symbol = "F"; 
            else if((locale.getLanguage().equals(new Locale("de", "", "").getLanguage())))
                symbol = "DM";
            else if((locale.getLanguage().equals(new Locale("it", "", "").getLanguage())))
                symbol = "\u20A4" ;
            else if((locale.getLanguage().equals(new Locale("es", "", "").getLanguage())))
                symbol = "\u20A7";
            else if((locale.getLanguage().equals(new Locale("nl", "", "").getLanguage())))
                symbol = "\u0192";
        }
        
        return symbol;
    }

    /**
     * Recursive depth-first walk. Each child is switched off before its own children are visited.
     * The container passed in is left unchanged.
     */
    public static void disableInputMethods(Container container) {
        int count = container.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component component = container.getComponent(i);
            component.enableInputMethods(false);
            if (component instanceof Container) {
                disableInputMethods((Container)component);
            }
        }
    }

}
