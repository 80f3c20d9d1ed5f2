/*
 * Detects the runtime vendor, operating system and IDE-hosted runtime from system properties and
 * answers compatibility questions from them. checkBrowser reads the properties once and caches
 * them in static flags; each query method calls it first, so callers need no setup. For one
 * vendor's VM it also fetches version properties by reflection and derives a major number and a
 * scaled minor number. The remaining helpers pick a locale-based currency symbol on 1.3 runtimes,
 * adjust URL encoding under the IDE runtime, and turn off input methods across a component tree.
 */
package com.brinera.analyzer.gui.util;

import com.brinera.analyzer.utils.general.HYAUtil;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

/**
  * contains hack methods to determine the browser the applet is running in.
  */
public class HYAHack {

    protected HYAHack(){}

    private static boolean    browserChecked=false;
    private static boolean    isIE4=false;
    private static boolean    isNav4=false;
    private static boolean    isSun=false;
    private static boolean    isJBuilder=false;
    private static boolean    isWindows=false;
    private static boolean    isWindows98=false;

    private static boolean    cbMenuOK=true;
    private static String     ie4VMVer="";
    private static int        ie4VMMaj=0;
    private static long       ie4VMMin=0;

    private static void checkBrowser() {
        // Returns at once after a first complete run.
        if (browserChecked) return;
        String vendor=System.getProperty("java.vendor");
        isIE4=vendor.startsWith("Microsoft");
        isNav4=vendor.startsWith("Netscape");
        isSun=vendor.startsWith("Sun");
        String sysProp=System.getProperty("os.name");
        isWindows=sysProp.indexOf("Windows")>=0;
        if (isWindows) {
            // Only checked on Windows; names containing 95 count as 98 too.
            isWindows98 = sysProp.indexOf("98")>=0 || sysProp.indexOf("95")>=0;
        }
        // The IDE check looks at java.version, not java.vendor.
        isJBuilder = System.getProperty("java.version").indexOf("Borland") >= 0;
        if (isIE4) {
            Properties p=getIe4VMVersionProps();
            if (p!=null) {
                StringBuffer sb=new StringBuffer();
                // Minor version and build number are joined with no dot between them; major 5,
                // minor 0, build 3167, increment 0 gives 5.03167.0.
                sb.append(p.getProperty("MajorVersion")).append('.');
                sb.append(p.getProperty("MinorVersion"));
                sb.append(p.getProperty("BuildNumber")).append('.');
                sb.append(p.getProperty("BuildIncrement"));
                ie4VMVer=sb.toString();
                // A missing or non-numeric MajorVersion throws NumberFormatException here, before
                // browserChecked is set.
                ie4VMMaj=Integer.valueOf(p.getProperty("MajorVersion"));
                int i=ie4VMVer.indexOf(".");
                // Everything after the first dot is parsed as a double and multiplied by 10000;
                // 5.03167.0 gives 3167.0, which becomes 31670000.
                ie4VMMin=Math.round(Double.valueOf(ie4VMVer.substring(i+1)).floatValue()*10000);
            }
        }
        browserChecked=true;
    }

    public static Properties getIe4VMVersionProps() {
        try {
            // The class is looked up by name so the code also runs on other VMs; there the lookup
            // fails, the exception is logged and null is returned.
            Class classman=Class.forName("com.ms.util.SystemVersionManager");
            Method methgvv=classman.getMethod("getVMVersion");
            return (Properties)methgvv.invoke(null);
        }
        catch (Exception e) {
            HYAUtil.logException(e);
            return null;
        }
    }

    public static String getIe4VMVerStr() {
        checkBrowser();
        return ie4VMVer;
    }

    public static boolean cbMenuOK() {
        checkBrowser();
        // True on any other VM, or when that VM's major version is 5 or higher.
        return !isIE4 || ie4VMMaj>=5;
    }

    public static boolean sbMaxOK() {
        checkBrowser();
        return !isIE4 || ie4VMMaj>=5;
    }

    public static boolean isWindows() {
        checkBrowser();
        return isWindows;
    }

    public static boolean isWindows98() {
        checkBrowser();
        return isWindows98;
    }

    public static boolean hasRefreshBug() {
        checkBrowser();
        return isNav4;
    }

    public static boolean addRemoveOK() {
        checkBrowser();
        // Needs major above 5, or major 5 with the scaled minor above 2924.
        return !isIE4 || ie4VMMaj>5 || (ie4VMMaj==5 && ie4VMMin>2924);
    }

    public static boolean isIE4() {
        checkBrowser();
        return isIE4;
    }

    public static boolean isNav4() {
        checkBrowser();
        return isNav4;
    }

    public static boolean isSun() {
        checkBrowser();
        return isSun;
    }

    public static boolean isJBuilder() {
        checkBrowser();
        return isJBuilder;
    }
    
    public static boolean isJDK13() {
        // Reads the property on each call instead of using the cached flags.
        String jdkVersion = System.getProperty("java.version");
        return (jdkVersion != null && jdkVersion.startsWith("1.3") );
    }
    
    public static String getDefaultCurrencySymbolForJDK13(Locale locale) {
        String stRetVal = "$";//default
        // Other runtimes always get the dollar default; on 1.3 only the locale's language is
        // compared.
        if (!isJDK13()) return stRetVal;
        if (locale.getLanguage().equals(new Locale("fr","","").getLanguage())) {
           stRetVal = "F";
        } else
        if (locale.getLanguage().equals(new Locale("de","","").getLanguage())) {
           stRetVal = "DM";
        } else
        if (locale.getLanguage().equals(new Locale("it","","").getLanguage())) {
          stRetVal = "\u20A4";//"Lit"
        } else
        if (locale.getLanguage().equals(new Locale("es","","").getLanguage())) {
          stRetVal = "\u20A7";//"Ptas"
        } else
        if (locale.getLanguage().equals(new Locale("nl","","").getLanguage())) {
            stRetVal = "\u0192";
        }
              
        return stRetVal;
    }

    // to fix the drive ":" being encoded by JBuilder we need to convert it to a "/'
    // and the encoder escapes the "/" to JBuilder cant handle file "/" ... so we swap them
    // "+" does not exist as a meaningful character in file names so we escape it then back to "%20"
    public static String URLEncoder(String orig) {
      // Under the IDE runtime, backslashes become slashes and plus signs become spaces; C:\dir\a+b
      // becomes C:/dir/a b.
      if (isJBuilder()) {
        String encoded = HYAGUIUtil.replaceStr( orig , "\\", "/");
        encoded = HYAGUIUtil.replaceStr(encoded, "+", " ");
        return encoded;
      } else {
        // Form encoding turns spaces into '+', which is then rewritten, so 'a b' ends up as a%20b;
        // a literal '+' was already encoded as %2B.
        String encoded = java.net.URLEncoder.encode(orig);
        return HYAGUIUtil.replaceStr(encoded, "+", "%20");
      }

    }

    public static URL fixURL(URL url) {
      // Outside the IDE runtime the URL comes back unchanged; inside it, only the file part is
      // rewritten, and on failure the original URL is returned.
      if (!isJBuilder()) return url;
      URL newURL = url;
      try {
         newURL = new URL(url.getProtocol(),
                         url.getHost(),
                         url.getPort(),
                         HYAHack.URLEncoder(url.getFile()));
      } catch (Exception e) {HYAUtil.logException(e);}
      return newURL;
    }

   public static void fixJPopupMenuInputMethodProblem(Container container) {
    int nComponents = container.getComponentCount();

    for (int i=0; i < nComponents; i++) {
      Component component = container.getComponent(i);
      // Turns off input methods on each child at every depth, recursing into nested containers;
      // the container passed in is left as it is.
      component.enableInputMethods(false);
      if (component instanceof Container) {
        fixJPopupMenuInputMethodProblem((Container) component);
      }
    }
  }
}
