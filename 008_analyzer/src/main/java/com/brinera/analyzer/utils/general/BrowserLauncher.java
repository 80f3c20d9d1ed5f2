package com.brinera.analyzer.utils.general;

import java.io.IOException;

/**
 * This class is used to access the default web browser in the system and
 * open a page using the operating system.
 */
public final class BrowserLauncher {

	private static String openedUrl = null;
	private static String launchCommand = null;
	
	public BrowserLauncher() {
		
		super();

	}
	
	public static boolean openBrowser (String url) {

		if (url == null) {
			return false;
		}
		
		if (isWindows() == true) {

			try {

				String execString = new StringBuffer().append("rundll32 url.dll,FileProtocolHandler ")
				.append(url).toString();
				
				Runtime.getRuntime().exec(execString);
				
			} catch (IOException ioe) {
				
				HYAUtil.logException(ioe);
				return false;

			} catch (Exception e) {
				
				HYAUtil.logException(e);
				return false;
			}
		}
		else {
	
			try {
				
				String execString = new StringBuffer().append("netscape ")
									.append("-remote openURL(")
									.append(url)
									.append(")").toString();
					
				Process process = Runtime.getRuntime().exec(execString);
				
				try {
					int exitCode = process.waitFor();
					// no running instance accepted the remote call, so start a new one
					if (exitCode != 0) {
						execString = new StringBuffer().append("netscape ")
									.append(url).toString();
						Runtime.getRuntime().exec(execString);
					}
						
				} catch (InterruptedException e) {
					HYAUtil.logException(e);
					return false;
				}
				
			}
			catch (IOException e) {
				HYAUtil.logException(e);
				return false;
			}
			catch (Exception e) {
				HYAUtil.logException(e);
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Try to determine whether this application is running under Windows
	 * or some other platform by examing the "os.name" property.
	 * 
	 * @return true if this application is running under a Windows OS
	 */
	private static boolean isWindows() {
	
		/* Determine if we're running under Windows or some other platform
		 * by examining the "os.name" property. */
		 
		String os = null;
		 
		try {
			os = System.getProperty("os.name");
		}
		catch (SecurityException x) {
			HYAUtil.logException(x);
		}
		
		if (os == null) {
			return false;
		}
		
		return os.toLowerCase().startsWith("windows");
		
	}
	
}
