/*
 * Supplies German display text for calculation names, operation labels and a few error and
 * placeholder strings, as key/value pairs. Under the standard ResourceBundle naming rule, the
 * "_de" suffix makes this the German-locale variant of the HYAResDTOCalculations base name.
 * ListResourceBundle builds its key lookup from the table that getContents returns, so a caller
 * asking the bundle for a key such as "Average" gets "Durchschnitt" here.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import java.util.ListResourceBundle;

/**
 * HYAResDTOCalculations_de class.
 */
public class HYAResDTOCalculations_de extends ListResourceBundle
{
	/**
	 * Each inner array is one pair: the key first, then the German text. Keys are matched exactly,
	 * case included, so they must be spelled as callers ask for them; "INVALID_CALC_OPERAND" and
	 * "INVALID_CALC_OPERAND1" are distinct keys that carry the same text. The array is created as
	 * String[][], so any value put into it must be a String, or Java throws ArrayStoreException.
	 * ListResourceBundle throws NullPointerException on a null key or value.
	 */
	static final Object[][] contents = new String[][]
	{
		{
		   "Addition_Calculation", "Addition"
		}
		,
		{
		   "Subtraction_Calculation", "Subtraktion"
		}
		,
		{
		   "Subtract", "Subtrahieren"
		}
		,
		{
		   "Constant", "Konstante"
		}
		,
		{
		   "Constant_Calculation", "Konstantenberechnung"
		}
		,
		{
		   "Division_Calculation", "Division"
		}
		,
		{
		   "Divide", "Dividieren"
		}
		,
		{
		   "Average_Calculation", "Berechnung des Durchschnitts"
		}
		,
		{
		   "Average", "Durchschnitt"
		}
		,
		{
		   "MaxValue_Calculation", "Berechnung des maximalen Wertes"
		}
		,
		{
		   "MaxValue", "Maximaler Wert"
		}
		,
		{
		   "MinValue_Calculation", "Berechnung des Mindestwertes"
		}
		,
		{
		   "MinValue", "Mindestwert"
		}
		,
		{
		   "Maximum_Calculation", "Berechnung des Maximums"
		}
		,
		{
		   "Maximum", "Maximal"
		}
		,
		{
		   "Minimum_Calculation", "Berechnung des Minimums"
		}
		,
		{
		   "Minimum", "Minimal"
		}
		,
		{
		   "RankAscending_Calculation", "Rangaufsteigende Berechnung"
		}
		,
		{
		   "RankAscending", "Rangaufsteigend"
		}
		,
		{
		   "RankDescending_Calculation", "Rangabsteigende Berechnung"
		}
		,
		{
		   "RankDescending", "Rangabsteigend"
		}
		,
		{
		   "Percent_Calculation", "Prozentrechnung"
		}
		,
		{
		   "Percent", "Prozent"
		}
		,
		{
		   "PctTotal_Calculation",
		   "Berechnung des Prozentsatzes der Gesamtsumme"
		}
		,
		{
		   "PctTotal", "Prozent von Gesamtsumme"
		}
		,
		{
		   "PctDifference_Calculation",
		   "Berechnung des Prozentsatzes der Differenz"
		}
		,
		{
		   "PctDifference", "Prozent von Differenz"
		}
		,
		{
		   "DiffAvg_Calculation", "Berechnung der Differenz vom Durchschnitt"
		}
		,
		{
		   "DiffAvg", "Differenz vom Durchschnitt"
		}
		,
		{
		   "PctDiffAvg_Calculation",
		   "Berechnung des Prozentsatzes der Differenz vom Durchschnitt"
		}
		,
		{
		   "PctDiffAvg", "Prozentsatz der Differenz vom Durchschnitt"
		}
		,
		{
		   "Cumulative_Calculation", "Kumulative Berechnung"
		}
		,
		{
		   "Cumulative", "Kumulativ"
		}
		,
		{
		   "LinearRegression_Calculation",
		   "Berechnung der linearen Regression"
		}
		,
		{
		   "LinearRegression", "Lineare Regression"
		}
		,
		{
		   "Trend_Calculation", "Berechnung des Trends"
		}
		,
		{
		   "Trend", "Trend"
		}
		,
		{
		   "INVALID_CALC_OPERAND", "UNGUELTIGER BERECHNUNGSOPERANT"
		}
		,
		{
		   "Add", "Summe"
		}
		,
		{
		   "Multiplication", "Mehrere Berechnungen"
		}
		,
		{
		   "INVALID_CALC_OPERAND1", "UNGUELTIGER BERECHNUNGSOPERANT"
		}
		,
		{
		   "Multiply", "Multiplizieren"
		}
		,
		{
		   "NON_DISPLAYABLE", "NICHT-ANZEIGBARE PARAMETER"
		}
		,
		{
		   "All_Members", "Alle Elemente"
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
	 *  A method to get the contents.
	 *
	 * @return Object[][] - the contents array.
	 */
	public Object[][] getContents()
	{
		// Returns the static array itself rather than a copy, so every instance of this bundle
		// reads the same table.
		return contents;
	}
}
