package com.brinera.analyzer.utils.general;

import java.io.IOException;

/**
 * Helps launching of default browser with target URL.
 * Works with Windows and other UNIX like operation
 * systems (Netscape required).
 */
public final class BrowserLauncher {

  private static String cachedValueOne  = null;
  private static String cachedValueTwo  = null;

  /**
   * Handles Netscape on UNIX and default (associated) browser on Windows
   */
  public static boolean launchBrowser(String url) {
    // not valid args
    if (null == url) return false;

    boolean isWindows = isWindowsOs(); // says weather we're on windows
    Process process = null;
    try {
      if ( isWindows) {
        // open with the associated default browser
        String cmd = "rundll32 url.dll,FileProtocolHandler " + url;
        Runtime.getRuntime().exec(cmd);
      } else {
        // open in an existing browser window
        String cmd = "netscape -remote openURL(" + url + ")";
        process = Runtime.getRuntime().exec(cmd);
        try {
          int exitCode = process.waitFor();
          if (0 != exitCode) {
            // open a browser window
            cmd = "netscape " + url;
            Runtime.getRuntime().exec(cmd);
          }
        } catch (InterruptedException ie) {
          HYAUtil.logException(ie);
          return false;
        }
      }
      return true;
    } catch (IOException x) {
      HYAUtil.logException(x);
    } catch (Exception y) {
      HYAUtil.logException(y);
    }
    return false;
  }


  private static boolean isWindowsOs() {
    String sOsName = null;
    try {
      sOsName = System.getProperty("os.name");
    } catch(SecurityException ex) {
      HYAUtil.logException(ex);
    }
    if (sOsName == null) return false;
    return sOsName.toLowerCase().startsWith("windows");
  }

}
