/*
 * German strings for the data-formatting dialog panel, picked by ResourceBundle.getBundle for a
 * German locale. Its keys match the English base class except Sample, which it lacks, so
 * getString("Sample") under a German locale returns the parent bundle's English "Sample".
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDataFormatDlgPanel_de extends ListResourceBundle {

	/**
	 * Typed String[][], so storing a non-String value into it throws ArrayStoreException; the
	 * blank lines before the closing brace add no entries.
	 */
	static final Object[][] contents = new String[][] {
		{"AppliedBorderTitle", "Angewandt auf"},
		{"Font_FormatBtnText", "Zeichen formatieren..."},
		{"AddBtnText", "Hinzufügen"},
		{"Remove_AllBtnText", "Alle entfernen"},
		{"Choose_MethodBorderTitle", "Methode auswählen"},
		{"Create_CriteriaBorderTitle", "Kriterien erstellen"},
		{"WhereBorderTitle", "Anwenden auf"},
		{"Dimension_AttributesBorderTitle", "Elemente"},
		{"ForBorderTitle", "Für"},
		{"Set_ConditionBorderTitle", "Bedingung festlegen"},
		{"Dimensions_AttributesBorderTitle", "Elemente"},
		{"RemoveBtnText", "Entfernen"},
		{"all_valuesBtnText", "Wert"},
		{"any_valuesBtnText", "Wert"},
		{"Data_FormatBtnText", "Daten formatieren..."},
		{"memberBtnText", "Element"},
		{"UpdateBtnText", "Übernehmen"},
		{"Greater_ThanComboItem", ">"},
		{"Greater_Than_or_EqualComboItem", ">="},
		{"Equal_toComboItem", "="},
		{"Less_Than_or_Equal_toComboItem", "<="},
		{"Less_ThanComboItem", "<"},
		{"Not_EqualComboItem", "<>"},
		{"SetFormatting", "Formatierung festlegen"},
		{"Nothing_Selected","Keine Elemente ausgewählt."},
		{"DataFormat_Error" , "Fehler bei Datenformatierung"},
		{"FontDialog_Title" , "Schriftarteigenschaften"}


	};

	/**
	 * Returns the static array itself on every call.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
