package com.brinera.analyzer.utils.general;

import java.io.IOException;

/** this class displays a html page in a browser.
* It will call the platform components to do the display, in the case of Windows,
* rundll32 will invoke the browser to display; on other platforms netscape is used.
*/
public final class HYAToBrowser {

	private static final String mOsWindows = "windows";
	private static final String mOsLinux= "linux";
	// The command used to open a url on windows.
	private static final String mActionWindows = "rundll32";
	/**
	 * "url.dll,FileProtocolHandler" is a single argument to rundll32, so it is kept as one array
	 * element.
	 */
	private static final String mFlagWindows = "url.dll,FileProtocolHandler";

	// The browser used on other platforms.
	private static final String mActionUnix = "netscape";
	// The flag to display a url.
	private static final String mFlagUnix ="-remote openURL";

	private static String mWarningTitle = null;
	private static String mWarningBody = null;

	/** web page will display in default browser.
	 * If the current environment is windows, an html page will be
	 * displayed by executing a Windows command. If the os is not Windows,
	 * netscape is asked to open the html page.
	 * @param sURL  valid url should be passed in
	 * @return false if the url is null or the browser could not be started
	 */

	public static boolean displayURL(String sURL){
		if (sURL == null) {
			return false;
		}
		// If os.name cannot be read, the non-Windows netscape path is taken.
		boolean bWindows = isWindowsPlatform();
		Process p = null;
		try {
			if (bWindows) {
				// platform is win32-compatible.
				String[] cmd = new String[] {mActionWindows, mFlagWindows, sURL};
				// The process is not waited for, so true means only that the command started.
				p = Runtime.getRuntime().exec(cmd);
			} else {
				String[] flags = mFlagUnix.split(" ");
				String[] cmd = new String[] {mActionUnix, flags[0], new StringBuffer().append(flags[1]).append("(").append(sURL).append(")").toString()};
					// platform is UnixLike
				p = Runtime.getRuntime().exec(cmd);
			// wait for the remote call to find out if netscape is already open.
				try {
					// This blocks until the remote call exits. A nonzero exit is taken to mean no
					// running netscape accepted the URL.
					int nExitValue = p.waitFor();
					if (nExitValue != 0) {
						// netscape wasn't running previously, start it with the url.
						String[] cmd2 = new String[] {mActionUnix, sURL};
						// This second launch is not waited for; true is returned as soon as it
						// starts.
						Runtime.getRuntime().exec(cmd2);
					}
				} catch (InterruptedException ie) {
					HYAUtil.logException(ie);
					return false;
				}
			}
		} catch (IOException ioe) {
			HYAUtil.logException(ioe);
			return false;
		} catch (Exception e) {
			HYAUtil.logException(e);
			return false;
		} finally {
			if (p != null) {
				closeStreams(p);
			}
		}
		return true;
	}

	/** Closes the standard streams of a started process. */
	private static void closeStreams(Process proc) {
		try { proc.getOutputStream().close(); } catch (IOException e) { HYAUtil.logException(e); }
		try { proc.getInputStream().close(); } catch (IOException e) { HYAUtil.logException(e); }
		try { proc.getErrorStream().close(); } catch (IOException e) { HYAUtil.logException(e); }
	}

	/** Checks if the operating system is Linux.
	 */
	private static boolean isLinuxPlatform() {
		String os = null;
		try {
			os = System.getProperty("os.name");
		} catch (SecurityException se) {
			// Can't find out the os.name property. For the moment assume it's not Linux.
			HYAUtil.logException(se);
		}
		if (os == null)
			return false;
		return os.toLowerCase().startsWith(mOsLinux);
	}
	/** Check the object to check if the operating system is Windows
	 * or not
	 */
	private static boolean isWindowsPlatform() {
		String myos = null;
		try {
			myos = System.getProperty("os.name");
		} catch (SecurityException se) {
			// Can't find out the os.name property. For the moment assume it's not Windows.
			HYAUtil.logException(se);
		}
		if (myos == null)
			return false;
		return myos.toLowerCase().startsWith(mOsWindows);
	}
}
