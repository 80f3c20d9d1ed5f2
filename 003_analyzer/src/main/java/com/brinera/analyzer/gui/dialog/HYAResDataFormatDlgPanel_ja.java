/*
 * Japanese strings for the data-formatting dialog panel, chosen by ResourceBundle.getBundle for a
 * Japanese locale; like the German and French variants it omits Sample, which therefore falls back
 * to the English base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDataFormatDlgPanel_ja extends ListResourceBundle {

	/**
	 * WhereBorderTitle and AppliedBorderTitle return the same text here, as do both member border
	 * titles and memberBtnText.
	 */
	static final Object[][] contents = new String[][] {
		{"AppliedBorderTitle", "適用先"},
		{"Font_FormatBtnText", "フォントの書式..."},
		{"AddBtnText", "追加"},
		{"Remove_AllBtnText", "すべて削除"},
		{"Choose_MethodBorderTitle", "メソッドの選択"},
		{"Create_CriteriaBorderTitle", "条件の作成"},
		{"WhereBorderTitle", "適用先"},
		{"Dimension_AttributesBorderTitle", "メンバ"},
		{"ForBorderTitle", "対象"},
		{"Set_ConditionBorderTitle", "条件の設定"},
		{"Dimensions_AttributesBorderTitle", "メンバ"},
		{"RemoveBtnText", "削除"},
		{"all_valuesBtnText", "値"},
		{"any_valuesBtnText", "値"},
		{"Data_FormatBtnText", "データの書式..."},
		{"memberBtnText", "メンバ"},
		{"UpdateBtnText", "適用"},
		{"Greater_ThanComboItem", ">"},
		{"Greater_Than_or_EqualComboItem", ">="},
		{"Equal_toComboItem", "="},
		{"Less_Than_or_Equal_toComboItem", "<="},
		{"Less_ThanComboItem", "<"},
		{"Not_EqualComboItem", "<>"},
		{"SetFormatting", "書式の設定"},
		{"Nothing_Selected","メンバが選択されていません。"},
		{"DataFormat_Error" , "データ書式のエラー"},
		{"FontDialog_Title" , "フォント プロパティ"}
	};

	public Object[][] getContents() {
		return contents;
	}
}
