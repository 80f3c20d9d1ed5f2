/*
 * French strings for the data-formatting dialog panel, selected by ResourceBundle.getBundle for a
 * French locale. Sample is the one key of the English base class not listed here, so under a
 * French locale it resolves through the parent chain to the English text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDataFormatDlgPanel_fr extends ListResourceBundle {

	/**
	 * The operator symbols in the six ComboItem entries are the same as in the base class; only
	 * the labels are translated.
	 */
	static final Object[][] contents = new String[][] {
		{"AppliedBorderTitle", "Appliqué à"},
		{"Font_FormatBtnText", "Formater la police..."},
		{"AddBtnText", "Ajouter"},
		{"Remove_AllBtnText", "Enlever tout"},
		{"Choose_MethodBorderTitle", "Sélectionner une méthode"},
		{"Create_CriteriaBorderTitle", "Créer des critères"},
		{"WhereBorderTitle", "Appliquer à"},
		{"Dimension_AttributesBorderTitle", "Membres"},
		{"ForBorderTitle", "Pour"},
		{"Set_ConditionBorderTitle", "Définir la condition"},
		{"Dimensions_AttributesBorderTitle", "Membres"},
		{"RemoveBtnText", "Enlever"},
		{"all_valuesBtnText", "Valeur"},
		{"any_valuesBtnText", "Valeur"},
		{"Data_FormatBtnText", "Formater les données..."},
		{"memberBtnText", "Membre"},
		{"UpdateBtnText", "Appliquer"},
		{"Greater_ThanComboItem", ">"},
		{"Greater_Than_or_EqualComboItem", ">="},
		{"Equal_toComboItem", "="},
		{"Less_Than_or_Equal_toComboItem", "<="},
		{"Less_ThanComboItem", "<"},
		{"Not_EqualComboItem", "<>"},
		{"SetFormatting", "Définir le formatage"},
		{"Nothing_Selected","Aucun membre sélectionné"},
		{"DataFormat_Error" , "Erreur de formatage des données"},
		{"FontDialog_Title" , "Propriétés des polices"}


	};

	/**
	 * Returns the shared array; ListResourceBundle builds its lookup from these pairs.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
