/*
 * Shared constants for the analyzer: input length limits, report save codes, feature flags, a
 * default font name and currency symbol strings.
 */
package com.brinera.analyzer.analyzer_base;

public class HYAAnalyzerConsts
{
	public static final int DEFAULT_FIELD_LENGTH = 80;
	public static final int DEFAULT_NUMERIC_LENGTH = 30;
	public static final int MIN_PASSWORD_LENGTH = 6;
	public static final int MAX_PASSWORD_LENGTH = 30;
	public static final int FONT_SIZE_LENGTH = 3;
	public static final int CHART_TITLE_LENGTH = 50;
	public static final int CHART_NUMERIC_LENGTH = 30;
	// report save/load errors
	public static final int REPORT_SAVE_FAILED_UNKNOWN = 0;
	public static final int REPORT_SAVE_FAILED_NO_GROUP_WRITE_PERMS = 1;
	public static final int REPORT_SAVE_FAILED_REPORT_EXISTS_READ_ONLY = 2;
	public static final int REPORT_SAVE_FAILED_REPORT_EXISTS = 3;
	/**
	 * REPORT_SAVE and REPORT_SAVEAS continue the numbering of the save failure codes, so all six
	 * values stay distinct when compared together.
	 */
	public static final int REPORT_SAVE = 4;
	public static final int REPORT_SAVEAS = 5;

	/**
	 * Not final, unlike its neighbours, so any code can change relational support at runtime and
	 * readers see the current value.
	 */
	public static boolean SUPPORT_RELATIONAL = true;
	public static final boolean SHOW_CALCS_MENU = true;
	public static final String HACK_DEFAULT_FONT = "Dialog";
	public static final String US_CURRENCY = "$";
	public static final String JPN_CURRENCY = "\u00A5";
	public static final String JPN_CURRENCY_FULLWIDTH  = "\uFFE5";
	public static final String POUND_CURRENCY = "\u00A3";
	public static final String GENERIC_CURRENCY = "\u00A4";
	public static final String FRENCH_CURRENCY = "F";
	public static final String GERMAN_CURRENCY = "DM";
	public static final String LIRA_CURRENCY = "\u20A4";
	public static final String EURO_CURRENCY = "\u20AC";
	public static final String PESETA_CURRENCY = "\u20A7";
	public static final String FLORIN_CURRENCY = "\u0192";
	/**
	 * Index 0 holds the label "None" rather than a symbol; indexes 1 to 6 hold the symbol strings
	 * above, in this order.
	 */
	public static final String[] CURRENCY_SYMBOLS = 
		{"None", US_CURRENCY, POUND_CURRENCY, EURO_CURRENCY, GERMAN_CURRENCY, FRENCH_CURRENCY, JPN_CURRENCY};
}
