/*
 * Supplies the default display strings for the number-format chooser panel and for its related
 * selection-menu and font-dialog labels, as a Java ListResourceBundle. The standard ResourceBundle
 * lookup calls getContents, builds a key-to-string map from the pairs, and answers getString calls
 * from that map. When a locale-specific bundle in the same family lacks a key, the lookup falls
 * back to this base bundle. Keys are matched as exact strings, so a key renamed here no longer
 * resolves for a caller that still passes the old string.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * With no locale suffix on its name, this class is the root of its bundle family, and
 * ResourceBundle.getBundle uses it as the last parent in any locale's lookup chain.
 */
public class HYAResFormatChooserPanel extends ListResourceBundle{
	
	/*---Panel Content-------*/
	static final Object[][] contents = new String[][]
	{
		{"Format_TypeBorderTitle", "Format Type"},
		{"Grouping_TypeBorderTitle", "Grouping"},
		{"Format_OptionsBorderTitle", "Format Options"},
		{"Data_DisplayBorderTitle", "Data Display"},
		{"NumberRBtnText", "Number"},
		{"CurrencyRbtnText", "Currency"},
		{"PercentRBtnText", "Percent"},
		{"multiplier", "Scale"},
		{"CurrencySymbol", "Currency Symbol:"},
		{"Grouped_ThousandsCBText", "Grouped Thousands"},
		{"Minimum_DecimalsLblText", "Minimum Decimals"},
		{"Maximum_DecimalsLblText", "Maximum Decimals"},
		{"Replace_Missing_With", "Replace Missing With"},
		{"RBText", "Text"},
		{"RBZeros", "Zeros"},
		{"Regular_Formatting", "Regular Formatting"},
		{"Prefix", "Prefix"},
		{"Suffix", "Suffix"},
		{"Negative_Formatting", "Negative Formatting"},
		{"Use_Negative_Formatting", "Use Negative Formatting"},
		{"Color", "Color"},
		{"Select_Color", "Select Color"},
		{"None", "None"},
		{"Tens", "Tens"},
		{"Hundreds", "Hundreds"},
		{"Thousands", "Thousands"},
		{"Ten_Thousands", "Ten Thousands"},
		{"Hundred_Thousands", "Hundred Thousands"},
		{"Millions", "Millions"},
		{"Billions", "Billions"},
		{"Trillions", "Trillions"},
		{"Quadrillions", "Quadrillions"},
		{"None1", "None"},
		{"Tens1", "Tens"},
		{"Hundreds1", "Hundreds"},
		{"Thousands1", "Thousands"},
		{"Ten_Thousands1", "Ten_Thousands"},
		{"Hundred_Thousands1", "Hundred_Thousands"},
		{"Millions1", "Millions"},
		{"Billions1", "Billions"},
		{"Trillions1", "Trillions"},
		{"Quadrillions1", "Quadrillions"},
		{"Leading_and_Trailing", "Leading and Trailing"},
		{"Replace_Missing_With1", "Replace Missing With"},
		{"Numeric_Formatting", "Numeric Formatting"},
		{"Samples", "Samples"},
		{"Negative_Sample", "Negative Sample" },
		{"Postive_Prefix_", "Positive Prefix:" },
		{"Positive_Postfix_", "Positive Suffix:"},
		{"Negative_Prefix_", "Negative Prefix:"},
		{"Negative_Postfix_", "Negative Suffix:"} ,
		{"Zeros", "Zeros"},
		{"Text", "Text"},
		{"Grouped_Thousands", "Grouped Thousands"},
		{"Minimum_Decimals_", "Minimum Decimals:"},
		{"Maximum_Decimals_", "Maximum Decimals:"},
		{"Use_Negative_Color", "Use Negative Color"},
		{"Choose_Color_", "Select Color..."},
		{"Raw_Number_", "Raw Number:"},
		{"12345678_90123", "12345678.91234"},
		{"Update_Samples", "Update Samples"},
		{"Scale_", "Scale:"},
		{"Choose_Negative_Color", "Choose Negative Color" },
		{"Positive_Sample", "Positive Sample"},
		{"Also_Select_ChildrenMenuItem", "Also Select Children"},
		{"Also_SelectMenuItem", "Also Select Descendants"},
		{"Select_ParentMenuItem", "Select Parent"},
		{"Also_Select_AncestorsMenuItem", "Also Select Ancestors"},
		{"Also_Select_SiblingsMenuItem", "Also Select Siblings"},
		{"Select_Dim_BottomMenuItem", "Select Dim Bottom"},
		{"Select_Dim_TopMenuItem", "Select Dim Top"},
		{"Also_SelectLevelMenuItem", "Also Select Level"},
		{"Also_SelectGenerationMenuItem", "Also Select Generation"},
		{"Selection", "Selection"},
		{"Font", "Font"},
		{"Sample_Text", "Sample Text"},
		{"HeaderFont", "Header Font"},
		{"DataFont", "Data Font"},
		{"FontDialog_Title", "Font Properties"},
	};
	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle reads it on the first
	 * lookup and keeps its own map, so later changes to the array's elements are not seen. Loading
	 * throws a NullPointerException if any key or value is null.
	 */
	public Object[][] getContents(){
		// The array is created as String[][], so every value that getObject returns is a String,
		// and getString works for each key.
		return contents;
	}
}
