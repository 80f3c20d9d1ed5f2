/*
 * Gives the French text for the same keys as HYAResDTOCalculations, in the same order. The _fr
 * suffix on the base name is what lets standard ResourceBundle lookup choose it for a French
 * locale. Any key defined only in the base class would resolve to English.
 */
package com.brinera.analyzer.usersession_base.dto.calculations;

import java.util.ListResourceBundle;

/**
 * HYAResDTOCalculations_fr class.
 */
public class HYAResDTOCalculations_fr extends ListResourceBundle
{
	/**
	 * Each row pairs a key with its French text. Accented letters such as the é in "décroissant"
	 * and "régression" sit directly in the literals, so the file must be compiled with the
	 * encoding it is stored in, or those values change. Several short and long keys share one
	 * text: PctTotal and PctTotal_Calculation both give "Pourcentage du total", and the DiffAvg
	 * and PctDiffAvg pairs repeat their text as well. Maximum, Minimum, Division and "NaN" match
	 * the English spelling.
	 */
	static final Object[][] contents = new String[][]
	{
		{
		   "Addition_Calculation", "Addition"
		}
		,
		{
		   "Subtraction_Calculation", "Soustraction"
		}
		,
		{
		   "Subtract", "Soustraire"
		}
		,
		{
		   "Constant", "Constante"
		}
		,
		{
		   "Constant_Calculation", "Calcul constant"
		}
		,
		{
		   "Division_Calculation", "Division"
		}
		,
		{
		   "Divide", "Diviser"
		}
		,
		{
		   "Average_Calculation", "Calcul de la moyenne"
		}
		,
		{
		   "Average", "Moyenne"
		}
		,
		{
		   "MaxValue_Calculation", "Calcul de la valeur maximale"
		}
		,
		{
		   "MaxValue", "Valeur maximale"
		}
		,
		{
		   "MinValue_Calculation", "Calcul de la valeur minimale"
		}
		,
		{
		   "MinValue", "Valeur minimale"
		}
		,
		{
		   "Maximum_Calculation", "Calcul du maximum"
		}
		,
		{
		   "Maximum", "Maximum"
		}
		,
		{
		   "Minimum_Calculation", "Calcul du minimum"
		}
		,
		{
		   "Minimum", "Minimum"
		}
		,
		{
		   "RankAscending_Calculation", "Calcul par ordre croissant"
		}
		,
		{
		   "RankAscending", "Ordre croissant"
		}
		,
		{
		   "RankDescending_Calculation", "Calcul par ordre décroissant"
		}
		,
		{
		   "RankDescending", "Ordre décroissant"
		}
		,
		{
		   "Percent_Calculation", "Calcul en pourcentage"
		}
		,
		{
		   "Percent", "Pour cent"
		}
		,
		{
		   "PctTotal_Calculation", "Pourcentage du total"
		}
		,
		{
		   "PctTotal", "Pourcentage du total"
		}
		,
		{
		   "PctDifference_Calculation", "Pourcentage de la différence"
		}
		,
		{
		   "PctDifference", "Pourcentage de la différence"
		}
		,
		{
		   "DiffAvg_Calculation", "Ecart par rapport à la moyenne"
		}
		,
		{
		   "DiffAvg", "Ecart par rapport à la moyenne"
		}
		,
		{
		   "PctDiffAvg_Calculation",
		   "Ecart en pourcentage par rapport à la moyenne"
		}
		,
		{
		   "PctDiffAvg", "Ecart en pourcentage par rapport à la moyenne"
		}
		,
		{
		   "Cumulative_Calculation", "Calcul de cumul"
		}
		,
		{
		   "Cumulative", "Cumul"
		}
		,
		{
		   "LinearRegression_Calculation", "Calcul de régression linéaire"
		}
		,
		{
		   "LinearRegression", "Régression linéaire"
		}
		,
		{
		   "Trend_Calculation", "Calcul de tendance"
		}
		,
		{
		   "Trend", "Tendance"
		}
		,
		{
		   "INVALID_CALC_OPERAND",
		   "DETECTION D'UN TYPE D'OPERANDE NON VALIDE"
		}
		,
		{
		   "Add", "Somme"
		}
		,
		{
		   "Multiplication", "Multiplication"
		}
		,
		{
		   "INVALID_CALC_OPERAND1",
		   "DETECTION D'UN TYPE D'OPERANDE NON VALIDE"
		}
		,
		{
		   "Multiply", "Multiplier"
		}
		,
		{
		   "NON_DISPLAYABLE", "PARAMETRE NE POUVANT ETRE AFFICHE"
		}
		,
		{
		   "All_Members", "Tous les membres"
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
		// Returns the shared static array rather than a copy, so callers must not modify its rows.
		return contents;
	}
}
