/*
 * Static, publicly writable settings for finding the Excel executable: an auto-detect switch, a
 * default path and a list of candidate install paths.
 */
package com.brinera.analyzer.analyzer_base;

/**
 * Holds the paths to Microsoft Excel.
 */
public class OfficeExecutablePaths {

	public static boolean autoDetect = true;
	
	public static String defaultPath = "C:\\Program Files\\Microsoft Office\\Office\\Excel.exe";
	
	public static String []candidatePaths = {
		"C:\\Program Files\\Microsoft Office\\Office\\Excel.exe",
		"C:\\Program Files\\Microsoft Office\\Office10\\Excel.exe",
		"C:\\Programme\\Microsoft Office\\Office\\Excel.exe"
		
	};
				
}
