/*
 * Swing file-chooser filter for one of five file types, chosen by an int code at construction. The
 * code selects both the extension that is matched and the description that is shown. Codes outside
 * the five fall back to the report definition extension and text.
 */
package com.brinera.analyzer.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class HYAReportFileFilter extends FileFilter {
	
	public static final int		ANALYZER_REPORT			= 0;
	public static final int		ANALYZER_REPORTGROUP	= 1;
	public static final int		ANALYZER_PDF			= 2;
	public static final int		ANALYZER_JPEG			= 3;
	public static final int		ANALYZER_HTML			= 4;

	/**
	 * Type code fixed by the constructor and read by getDefaultExt and getDescription.
	 */
	protected int				mFileType				= ANALYZER_REPORT;
	
	protected static final String HTML_EXT				= ".html";
	protected static final String REPORT_EXT			= ".ard";
	protected static final String REPORTGROUP_EXT		= ".arg";
	protected static final String PDF_EXT				= ".pdf";
	protected static final String JPEG_EXT				= ".jpg";
	protected static final String REPORT_TEXT			= "Hyperion Analyzer Report Definition (*.ard)";
	protected static final String REPORTGROUP_TEXT		= "Hyperion Analyzer Report Group Definition (*.arg)";
	protected static final String PDF_TEXT				= "Portable Document Format (*.pdf)";
	protected static final String JPEG_TEXT				= "JPEG Format (*.jpg)";
	protected static final String HTML_TEXT				= "HTML Format (*.html)";
	
	
	/**
	 * Create our filter with a valid type<br>
     *      HYAReportFileFilter.ANALYZER_REPORT<br>
     *      HYAReportFileFilter.ANALYZER_REPORTGROUP<br>
     *      HYAReportFileFilter.ANALYZER_PDF<br>
     *      HYAReportFileFilter.ANALYZER_JPEG<br>
     *      HYAReportFileFilter.ANALYZER_HTML<br>
	 *
	 * @param type Type of filter to use
	 */
	public HYAReportFileFilter(int type) {
		mFileType = type;
	}

	public String getDefaultExt() {
		switch (mFileType) {
			case ANALYZER_REPORT:
				return REPORT_EXT;
			case ANALYZER_REPORTGROUP:
				return REPORTGROUP_EXT;
			case ANALYZER_PDF:
				return PDF_EXT;
			case ANALYZER_JPEG:
				return JPEG_EXT;
			case ANALYZER_HTML:
				return HTML_EXT;
		}
		// Unknown type codes, for example 7, are treated as ANALYZER_REPORT.
		return REPORT_EXT;
	}

	public boolean accept(File f) {
    	// The name is lowercased before the suffix test, so REPORT.ARD matches the .ard filter;
    	// directories are always accepted so the chooser can still navigate into them.
    	if( f.getName().toLowerCase().endsWith(getDefaultExt()) || f.isDirectory())
        	return true;
        return false;
	}

	public String getDescription() {
		switch (mFileType) {
			case ANALYZER_REPORT:
				return REPORT_TEXT;
			case ANALYZER_REPORTGROUP:
				return REPORTGROUP_TEXT;
			case ANALYZER_PDF:
				return PDF_TEXT;
			case ANALYZER_JPEG:
				return JPEG_TEXT;
			case ANALYZER_HTML:
				return HTML_TEXT;
		}
		// Same fallback as getDefaultExt, so an unknown code shows the report definition
		// description.
		return REPORT_TEXT;
	}

}
