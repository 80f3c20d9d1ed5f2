/*
 * Holds German display strings for the format chooser panel and is loaded by
 * ResourceBundle.getBundle when the requested locale's language is German. The base bundle is set
 * as its parent. Its keys stop at "Positive_Sample", so the selection-menu and font keys still
 * resolve, but through the parent, and they show the base bundle's English text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * The _de suffix matches the language code, and that match lets the standard lookup pick this
 * class over the base bundle for German locales.
 */
public class HYAResFormatChooserPanel_de extends ListResourceBundle{
	
	/**
	 * Each key must be spelled exactly as in the base bundle, including the unusual spellings, or
	 * the German text is never found and the English value appears instead. A key that is missing
	 * here is not an error, because lookup moves on to the parent.
	 */
	static final Object[][] contents = new String[][]
	{
		{"Format_TypeBorderTitle", "Formattyp"},
		{"Grouping_TypeBorderTitle", "Gruppierung"},
		{"Format_OptionsBorderTitle", "Formatoptionen"},
		{"Data_DisplayBorderTitle", "Datenanzeige"},
		{"NumberRBtnText", "Zahl"},
		{"CurrencyRbtnText", "Währung"},
		{"PercentRBtnText", "Prozent"},
		{"multiplier", "Skalierung"},
		{"CurrencySymbol", "Währungssymbol:"},
		{"Grouped_ThousandsCBText", "Tausendergruppen"},
		{"Minimum_DecimalsLblText", "Min. Dezimalstellen"},
		{"Maximum_DecimalsLblText", "Max. Dezimalstellen"},
		{"Replace_Missing_With", "#Missing ersetzen durch"},
		{"RBText", "Text"},
		{"RBZeros", "Nullen"},
		{"Regular_Formatting", "Standardformatierung"},
		{"Prefix", "Präfix"},
		{"Suffix", "Suffix"},
		{"Negative_Formatting", "Negative Werte"},
		{"Use_Negative_Formatting", "Negative Formatierung verwenden"},
		{"Color", "Farbe"},
		{"Select_Color", "Farbe auswählen"},
		{"None", "Kein"},
		{"Tens", "Zehner"},
		{"Hundreds", "Hunderter"},
		{"Thousands", "Tausender"},
		{"Ten_Thousands", "Zehntausender"},
		{"Hundred_Thousands", "Hunderttausender"},
		{"Millions", "Millionen"},
		{"Billions", "Milliarden"},
		{"Trillions", "Billionen"},
		{"Quadrillions", "Billiarden"},
		{"None1", "Kein"},
		{"Tens1", "Zehner"},
		{"Hundreds1", "Hunderter"},
		{"Thousands1", "Tausender"},
		{"Ten_Thousands1", "Zehntausender"},
		{"Hundred_Thousands1", "Hunderttausender"},
		{"Millions1", "Millionen"},
		{"Billions1", "Milliarden"},
		{"Trillions1", "Billionen"},
		{"Quadrillions1", "Billiarden"},
		{"Leading_and_Trailing", "Anfang und Ende"},
		{"Replace_Missing_With1", "#Missing ersetzen durch"},
		{"Numeric_Formatting", "Nummernformatierung"},
		{"Samples", "Muster"},
		{"Negative_Sample", "Negatives Muster" },
		{"Postive_Prefix_", "Positives Präfix:" },
		{"Positive_Postfix_", "Positives Suffix:"},
		{"Negative_Prefix_", "Negatives Präfix:"},
		{"Negative_Postfix_", "Negatives Suffix:"} ,
		{"Zeros", "Nullen"},
		{"Text", "Text"},
		{"Grouped_Thousands", "Tausendergruppen"},
		{"Minimum_Decimals_", "Dezimalstellen min.:"},
		{"Maximum_Decimals_", "Dezimalstellen max.:"},
		{"Use_Negative_Color", "Negative Farbe verwenden"},
		{"Choose_Color_", "Farbe auswählen..."},
		{"Raw_Number_", "Unbearbeitete Zahl:"},
		{"12345678_90123", "12345678.91234"},
		{"Update_Samples", "Muster aktualisieren"},
		{"Scale_", "Skalierung:"},
		{"Choose_Negative_Color", "Negative Farbe auswählen" },
		{"Positive_Sample", "Positives Muster"},	      	
	};
	/**
	 * Works the same way as the base bundle's getContents: the superclass turns these pairs into a
	 * map once and caches it.
	 */
	public Object[][] getContents(){
		// The entries are Strings, so getString returns German text for each listed key without a
		// ClassCastException.
		return contents;
	}
}
