package com.brinera.analyzer.analyzer_base;

/**
 * Shared length limits, report save result codes and feature switches for the analyzer.
 */
public class HYAAnalyzerConsts {

	// string lengths
	public static final int DEFAULT_FIELD_LENGTH = 80;
	public static final int DEFAULT_NUMERIC_LENGTH = 30;
	public static final int MIN_PASSWORD_LENGTH = 6;
	public static final int MAX_PASSWORD_LENGTH = 30;
	public static final int FONT_SIZE_LENGTH = 3;
	public static final int CHART_TITLE_LENGTH = 50;
	public static final int CHART_NUMERIC_LENGTH = 30;
	public static final int CHART_SCROLLVIEWPORT_MAX = 50;

	// Report save results
	public static final int REPORT_SAVE_FAILED_UNKNOWN = 0; // unknown error
	/**
	 * Codes 0 to 3 say why a save failed and 4 and 5 say what kind of save it was. They are
	 * compared as plain ints, so each value must stay distinct.
	 */
	public static final int REPORT_SAVE_FAILED_NO_GROUP_WRITE_PERMS = 1; // user
																			// not
																			// in
																			// a
																			// group
																			// with
																			// write
																			// perms
	public static final int REPORT_SAVE_FAILED_REPORT_EXISTS_READ_ONLY = 2; // report
																			// exists
																			// with
																			// READ
																			// perms
																			// only
	public static final int REPORT_SAVE_FAILED_REPORT_EXISTS = 3; // report
																	// exists
																	// with
																	// write
																	// perms
	public static final int REPORT_SAVE = 4;
	public static final int REPORT_SAVEAS = 5; // no name conflicts

	/**
	 * This is not final, so it can be changed at run time and is not inlined into other classes at
	 * compile time.
	 */
	public static boolean SUPPORT_RELATIONAL = true;
	public static final boolean SHOW_CALCS_MENU = true;
	public static final String HACK_DEFAULT_FONT = "Dialog";
}
