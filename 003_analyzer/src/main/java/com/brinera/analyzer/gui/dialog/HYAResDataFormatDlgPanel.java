/*
 * Supplies the English labels, border titles, button texts and messages for a data formatting
 * dialog as a Java list resource bundle, from which ResourceBundle looks each text up by its key.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDataFormatDlgPanel extends ListResourceBundle {

	/**
	 * Each row is a key followed by its display text. The array is created as String[][], so
	 * storing anything other than a String into it throws ArrayStoreException.
	 */
	static final Object[][] contents = new String[][] {
		{"AppliedBorderTitle", "Applied to"},
		{"Font_FormatBtnText", "Format Font..."},
		{"AddBtnText", "Add"},
		{"Remove_AllBtnText", "Remove All"},
		{"Choose_MethodBorderTitle", "Select Method"},
		{"Create_CriteriaBorderTitle", "Create Criteria"},
		{"WhereBorderTitle", "Apply to"},
		{"Dimension_AttributesBorderTitle", "Members"},
		{"ForBorderTitle", "For"},
		{"Set_ConditionBorderTitle", "Set Condition"},
		{"Dimensions_AttributesBorderTitle", "Members"},
		{"RemoveBtnText", "Remove"},
		{"all_valuesBtnText", "Value"},
		{"any_valuesBtnText", "Value"},
		{"Data_FormatBtnText", "Format Data..."},
		{"memberBtnText", "Member"},
		{"UpdateBtnText", "Apply"},
		{"Greater_ThanComboItem", ">"},
		{"Greater_Than_or_EqualComboItem", ">="},
		{"Equal_toComboItem", "="},
		{"Less_Than_or_Equal_toComboItem", "<="},
		{"Less_ThanComboItem", "<"},
		{"Not_EqualComboItem", "<>"},
		{"SetFormatting", "Set Formatting"},
		{"Sample" , "Sample"},
		{"Nothing_Selected","No members selected."},
		{"DataFormat_Error" , "Data Formatting Error"},
		{"FontDialog_Title" , "Font Properties"},
		{"AdvancedCheckBox", "Advanced"}
	};

	/**
	 * Returns the shared static array itself, not a copy. Operator entries such as
	 * Not_EqualComboItem map to literal symbols like <>.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
