/*
 * Holds the Japanese-locale (_ja suffix) ListResourceBundle that maps calculation names, operation
 * labels and a few error and placeholder keys to display strings. ResourceBundle lookups pick it
 * when the requested locale matches.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import java.util.ListResourceBundle;

/**
 * ListResourceBundle calls getContents lazily on first lookup and builds its key map from the
 * returned pairs; keys absent here resolve through the parent bundle chain.
 */
public class HYAResDTOCalculations_ja extends ListResourceBundle {
	
	/**
	 * Each row is a {key, value} pair, and most values are Unicode-escaped text. The array is
	 * created as String[][], so storing a non-String element throws ArrayStoreException.
	 * INVALID_CALC_OPERAND and INVALID_CALC_OPERAND1 carry identical text, while
	 * Undefined_Argument and NOT_A_NUMBER are plain ASCII.
	 */
	static final Object[][] contents = new String[][]{ 
		{ "Addition_Calculation", "\u52a0\u7b97\u5f0f" }, 
		{ "Subtraction_Calculation", "\u6e1b\u7b97\u5f0f" }, 
		{ "Subtract", "\u6e1b\u7b97" }, 
		{ "Constant", "\u5b9a\u6570" }, 
		{ "Constant_Calculation", "\u5b9a\u6570\u5f0f" }, 
		{ "Division_Calculation", "\u9664\u7b97\u5f0f" }, 
		{ "Divide", "\u9664\u7b97" }, 
		{ "Average_Calculation", "\u5e73\u5747\u5f0f" }, 
		{ "Average", "\u5e73\u5747" }, 
		{ "MaxValue_Calculation", "\u6700\u5927\u5024\u5f0f" }, 
		{ "MaxValue", "\u6700\u5927\u5024" }, 
		{ "MinValue_Calculation", "\u6700\u5c0f\u5024\u5f0f" }, 
		{ "MinValue", "\u6700\u5c0f\u5024" }, 
		{ "Maximum_Calculation", "\u6700\u5927\u5f0f" }, 
		{ "Maximum", "\u6700\u5927" }, 
		{ "Minimum_Calculation", "\u6700\u5c0f\u5f0f" }, 
		{ "Minimum", "\u6700\u5c0f" }, 
		{ "RankAscending_Calculation", "\u6607\u9806\u8868\u793a\u5f0f" }, 
		{ "RankAscending", "\u6607\u9806\u8868\u793a" }, 
		{ "RankDescending_Calculation", "\u964d\u9806\u8868\u793a\u5f0f" }, 
		{ "RankDescending", "\u964d\u9806\u8868\u793a" }, 
		{ "Percent_Calculation", "\u30d1\u30fc\u30bb\u30f3\u30c8\u5f0f" }, 
		{ "Percent", "\u30d1\u30fc\u30bb\u30f3\u30c8" }, 
		{ "PctTotal_Calculation", "\u5408\u8a08\u5f0f\u306e\u30d1\u30fc\u30bb\u30f3\u30c8" }, 
		{ "PctTotal", "\u5408\u8a08\u306e\u30d1\u30fc\u30bb\u30f3\u30c8" }, 
		{ "PctDifference_Calculation", "\u5dee\u7570\u5f0f\u306e\u30d1\u30fc\u30bb\u30f3\u30c8" }, 
		{ "PctDifference", "\u5dee\u7570\u306e\u30d1\u30fc\u30bb\u30f3\u30c8" }, 
		{ "DiffAvg_Calculation", "\u5e73\u5747\u5f0f\u304b\u3089\u306e\u5dee\u7570" }, 
		{ "DiffAvg", "\u5e73\u5747\u304b\u3089\u306e\u5dee\u7570" }, 
		{ "PctDiffAvg_Calculation", "\u5e73\u5747\u5f0f\u304b\u3089\u306e\u30d1\u30fc\u30bb\u30f3\u30c8\u5dee\u7570" }, 
		{ "PctDiffAvg", "\u5e73\u5747\u304b\u3089\u306e\u30d1\u30fc\u30bb\u30f3\u30c8\u5dee\u7570" }, 
		{ "Cumulative_Calculation", "\u7d2f\u7a4d\u5f0f" }, 
		{ "Cumulative", "\u7d2f\u7a4d" }, 
		{ "LinearRegression_Calculation", "\u4e00\u6b21\u56de\u5e30\u5f0f" }, 
		{ "LinearRegression", "\u4e00\u6b21\u56de\u5e30" }, 
		{ "Trend_Calculation", "\u50be\u5411\u5f0f" }, 
		{ "Trend", "\u50be\u5411" }, 
		{	"INVALID_CALC_OPERAND", "\u7121\u52b9\u306a\u8a08\u7b97\u5f0f\u30aa\u30da\u30e9\u30f3\u30c9\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u3002"	},
		{	"Add",		"\u5408\u8a08"	},
		{	"Multiplication",	"\u4e57\u7b97\u5f0f"	},
		{	"INVALID_CALC_OPERAND1",	"\u7121\u52b9\u306a\u8a08\u7b97\u5f0f\u30aa\u30da\u30e9\u30f3\u30c9\u304c\u898b\u3064\u304b\u308a\u307e\u3057\u305f\u3002"	},
		{	"Multiply",		"\u4e57\u7b97"	},
		{	"NON_DISPLAYABLE", "\u8868\u793a\u4e0d\u53ef\u80fd\u306a\u30d1\u30e9\u30e1\u30fc\u30bf"	},
		{   "All_Members", "\u3059\u3079\u3066\u306e\u30e1\u30f3\u30d0" },
		{   "Undefined_Argument", "?" },
		{	"NOT_A_NUMBER", "NaN"	}
	};

	
	/**
	 * Returns the shared static array itself rather than a copy, so any bundle instance of this
	 * class reads the same rows.
	 */
	public Object[][] getContents() {
		return contents;
	}
	
}
