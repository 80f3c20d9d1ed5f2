/*
 * Holds French text for the format chooser panel keys, and ResourceBundle.getBundle picks it for a
 * French locale. Its key list matches the default table entry for entry, so every label on the
 * panel resolves to French and none falls back to English.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * As in the other locale tables, a trailing comma follows the last row. Java accepts it and the
 * row count is unchanged.
 */
public class HYAResFormatChooserPanel_fr extends ListResourceBundle{
	
	/**
	 * Accented characters are written directly in the source, so the compiler's source encoding
	 * must match the file's for them to reach the labels intact. French labels keep a space before
	 * colons, as in Echelle :, and callers display them as given.
	 */
	static final Object[][] contents = new String[][]
	{
		{"Format_TypeBorderTitle", "Type de format"},
		{"Grouping_TypeBorderTitle", "Groupement"},
		{"Format_OptionsBorderTitle", "Options de format"},
		{"Data_DisplayBorderTitle", "Affichage de données"},
		{"NumberRBtnText", "Nombre"},
		{"CurrencyRbtnText", "Devise"},
		{"PercentRBtnText", "Pour cent"},
		{"multiplier", "Echelle"},
		{"CurrencySymbol", "Symbole de devise :"},
		{"Grouped_ThousandsCBText", "Milliers groupés"},
		{"Minimum_DecimalsLblText", "Nb minimum de décimales"},
		{"Maximum_DecimalsLblText", "Nb maximum de décimales"},
		{"Replace_Missing_With", "Remplacer les données manquantes par"},
		{"RBText", "Texte"},
		{"RBZeros", "Valeurs nulles"},
		{"Regular_Formatting", "Formatage régulier"},
		{"Prefix", "Préfixe"},
		{"Suffix", "Suffixe"},
		{"Negative_Formatting", "Formatage des nombres négatifs"},
		{"Use_Negative_Formatting", "Utiliser le formatage des nombres négatifs"},
		{"Color", "Couleur"},
		{"Select_Color", "Sélectionner une couleur"},
		{"None", "Aucun"},
		{"Tens", "Dizaines"},
		{"Hundreds", "Centaines"},
		{"Thousands", "Milliers"},
		{"Ten_Thousands", "Dizaines de milliers"},
		{"Hundred_Thousands", "Centaines de milliers"},
		{"Millions", "Millions"},
		{"Billions", "Milliards"},
		{"Trillions", "Trillions"},
		{"Quadrillions", "Quadrillions"},
		{"None1", "Aucun"},
		{"Tens1", "Dizaines"},
		{"Hundreds1", "Centaines"},
		{"Thousands1", "Milliers"},
		{"Ten_Thousands1", "Dizaines de milliers"},
		{"Hundred_Thousands1", "Centaines de milliers"},
		{"Millions1", "Millions"},
		{"Billions1", "Milliards"},
		{"Trillions1", "Trillions"},
		{"Quadrillions1", "Quadrillions"},
		{"Leading_and_Trailing", "De début et de fin"},
		{"Replace_Missing_With1", "Remplacer les données manquantes par"},
		{"Numeric_Formatting", "Formatage numérique"},
		{"Samples", "Exemples"},
		{"Negative_Sample", "Exemple négatif" },
		{"Postive_Prefix_", "Préfixe positif :" },
		{"Positive_Postfix_", "Suffixe positif :"},
		{"Negative_Prefix_", "Préfixe négatif :"},
		{"Negative_Postfix_", "Suffixe négatif :"} ,
		{"Zeros", "Valeurs nulles"},
		{"Text", "Texte"},
		{"Grouped_Thousands", "Milliers groupés"},
		{"Minimum_Decimals_", "Nb minimum de décimales :"},
		{"Maximum_Decimals_", "Nb maximum de décimales :"},
		{"Use_Negative_Color", "Utiliser une couleur négative"},
		{"Choose_Color_", "Sélectionner une couleur..."},
		{"Raw_Number_", "Nombre brut :"},
		{"12345678_90123", "12345678.91234"},
		{"Update_Samples", "Exemples de mise à jour"},
		{"Scale_", "Echelle :"},
		{"Choose_Negative_Color", "Choisir une couleur négative" },
		{"Positive_Sample", "Exemple positif"},	
	};
	/**
	 * Hands ListResourceBundle the static rows. Since the array is shared, all instances of this
	 * bundle expose the same key/text pairs.
	 */
	public Object[][] getContents(){
		return contents;
	}
}
