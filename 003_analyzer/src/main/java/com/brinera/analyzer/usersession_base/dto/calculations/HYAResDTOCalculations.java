/*
 * Supplies the English display text for calculation names, operation labels and a few status
 * strings, as a ListResourceBundle keyed by short identifiers. Its fully qualified name is the
 * base name that HYADTOCalcs passes to HYAResourceFactory.getBundle for its res field. Under
 * standard ResourceBundle naming, the _de and _fr classes in this package are the German and
 * French variants of this base bundle.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import java.util.ListResourceBundle;

/**
 * HYAResDTOCalculations class.
 */
public class HYAResDTOCalculations extends ListResourceBundle
{
	/**
	 * Each inner pair is a lookup key followed by its English text. ListResourceBundle turns the
	 * rows into a key map, so keys must stay unique and neither side may be null. Most operations
	 * have two keys: Average_Calculation gives "Average Calculation", while Average gives the
	 * short "Average". Add maps to "Sum", and INVALID_CALC_OPERAND and INVALID_CALC_OPERAND1 both
	 * give the same message. The array's runtime type is String[][], so storing a non-String into
	 * a row would throw ArrayStoreException.
	 */
	static final Object[][] contents = new String[][]
	{
		{
		   "Addition_Calculation", "Addition Calculation"
		}
		,
		{
		   "Subtraction_Calculation", "Subtraction Calculation"
		}
		,
		{
		   "Subtract", "Subtract"
		}
		,
		{
		   "Constant", "Constant"
		}
		,
		{
		   "Constant_Calculation", "Constant Calculation"
		}
		,
		{
		   "Division_Calculation", "Division Calculation"
		}
		,
		{
		   "Divide", "Divide"
		}
		,
		{
		   "Average_Calculation", "Average Calculation"
		}
		,
		{
		   "Average", "Average"
		}
		,
		{
		   "MaxValue_Calculation", "Maximum Value Calculation"
		}
		,
		{
		   "MaxValue", "Maximum Value"
		}
		,
		{
		   "MinValue_Calculation", "Minimum Value Calculation"
		}
		,
		{
		   "MinValue", "Minimum Value"
		}
		,
		{
		   "Maximum_Calculation", "Maximum Calculation"
		}
		,
		{
		   "Maximum", "Maximum"
		}
		,
		{
		   "Minimum_Calculation", "Minimum Calculation"
		}
		,
		{
		   "Minimum", "Minimum"
		}
		,
		{
		   "RankAscending_Calculation", "Rank Ascending Calculation"
		}
		,
		{
		   "RankAscending", "Rank Ascending"
		}
		,
		{
		   "RankDescending_Calculation", "Rank Descending Calculation"
		}
		,
		{
		   "RankDescending", "Rank Descending"
		}
		,
		{
		   "Percent_Calculation", "Percent Calculation"
		}
		,
		{
		   "Percent", "Percent"
		}
		,
		{
		   "PctTotal_Calculation", "Percent of Total Calculation"
		}
		,
		{
		   "PctTotal", "Percent of Total"
		}
		,
		{
		   "PctDifference_Calculation", "Percent of Difference Calculation"
		}
		,
		{
		   "PctDifference", "Percent of Difference"
		}
		,
		{
		   "DiffAvg_Calculation", "Difference from Average Calculation"
		}
		,
		{
		   "DiffAvg", "Difference from Average"
		}
		,
		{
		   "PctDiffAvg_Calculation",
		   "Percent Difference from Average Calculation"
		}
		,
		{
		   "PctDiffAvg", "Percent Difference from Average"
		}
		,
		{
		   "Cumulative_Calculation", "Cumulative Calculation"
		}
		,
		{
		   "Cumulative", "Cumulative"
		}
		,
		{
		   "LinearRegression_Calculation", "Linear Regression Calculation"
		}
		,
		{
		   "LinearRegression", "Linear Regression"
		}
		,
		{
		   "Trend_Calculation", "Trend Calculation"
		}
		,
		{
		   "Trend", "Trend"
		}
		,
		{
		   "INVALID_CALC_OPERAND", "INVALID CALC OPERAND TYPE FOUND"
		}
		,
		{
		   "Add", "Sum"
		}
		,
		{
		   "Multiplication", "Multiplication Calculation"
		}
		,
		{
		   "INVALID_CALC_OPERAND1", "INVALID CALC OPERAND TYPE FOUND"
		}
		,
		{
		   "Multiply", "Multiply"
		}
		,
		{
		   "NON_DISPLAYABLE", "NON-DISPLAYABLE PARAMETER"
		}
		,
		{
		   "All_Members", "All Members"
		}
		,
		{
		   "Undefined_Argument", "?"
		}
		,
		{
		   "NOT_A_NUMBER", "NaN"
		}
	};

	/**
	 * A method to get the contents.
	 *
	 * @return Object[][] - the contents array.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself, not a copy, so every caller sees the same rows
		// and must treat them as read-only.
		return contents;
	}
}
