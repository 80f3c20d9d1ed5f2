package com.brinera.analyzer.utils.general;

import java.util.StringTokenizer;

/**
 * VersionInfo
 * The VersionInfo class contains major, minor, and build version information. It
 * set up so that it may be instantiated as needed, but its values may only be
 * set once: when the class is loaded.
 * <p>
 * Methods that do create VersionInfo objects, or any of the access methods, do
 * parse the version string, so they should be used with caution.
 * 
 */
public class VersionInfo
{
	private static String version = "7.0.1.14.01853"; // version body
	private static String major    = "0";             // major identifier 
	private static String minor    = "0";             // minor identifier 
	private static String patch    = "0";             // patch identifer
	private static String build    = "0";             // build identifier 
	private static String revision = "00000";         // revision identifier  
	private static boolean parsed       = false;     // parsed status

	/**
	 * Method VersionInfo parses the version string to obtain it's parts (major, minor, patch, build(s)).
	 * 
	 */
	private static void parseVersion()
	{

		// do not reparse if already parsed
		if (parsed == false)
		{
			StringTokenizer strTok = new StringTokenizer(version, ".");

			// Only a five part version string is split
			if (strTok.countTokens() == 5)
			{
				// We have all of the values, put them in values 
				major = strTok.nextToken();
				minor = strTok.nextToken();
				patch = strTok.nextToken();
				build = strTok.nextToken();
				// Parts stay strings, so revision keeps its leading zero: "01853".
				revision = strTok.nextToken();
			}
		}
	}
	
	/**
	 * getMajorMinor method: This method returns the minor and major version info in dot notaation
	 *        (ie. from 7.2.3.23, would give "7.2")
	 * 
	 * @return The major and minor version value in String format
	 */
	public static String getMajorMinor()
	{
		parseVersion();

		// With the version above this gives "7.0".
		return major + "." + minor;
	}

	/**
	 * getVersion method: returns the full version string.
	 * 
	 */
	public static String getVersion()
	{
		parseVersion();

		return version;
	}
}
