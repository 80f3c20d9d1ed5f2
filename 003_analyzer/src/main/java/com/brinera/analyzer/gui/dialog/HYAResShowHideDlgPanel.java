/*
 * Holds the default English strings for the show/hide-only dialog: section titles, radio button
 * and button captions, comparison operator symbols and its error messages. It is the parent bundle
 * of HYAResShowHideDlgPanel_de, so keys missing there fall back to these values.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * This class maintains the resources for all HYAResShowHideDlgPanels.
 */
public class HYAResShowHideDlgPanel extends ListResourceBundle
{		
    /**
     * "Dimension_AttributesBorderTitle" and "Dimensions_AttributesBorderTitle" are separate keys
     * that both yield "Members". The operator keys map to symbols rather than words, so
     * "Not_EqualText" gives "<>", and the German bundle repeats these symbols unchanged.
     */
    static final Object[][] contents = new String[][]
	{	
	{"ConfirmRemoveMsg","Other axis has Show/Hide Only applied.  Do you want to remove it?"},
	{"ShowHideErrorDialog_Title","Show/Hide Only Error"},
	{"Choose_MethodBorderTitle","Select Method"},
	{"Create_CriteriaBorderTitle","Create Criteria"},
	{"WhereBorderTitle","Where"},
	{"Dimension_AttributesBorderTitle","Members"},
	{"ForBorderTitle","For"},
	{"Set_ConditionBorderTitle","Set Condition"},
	{"AppliedBorderTitle","Applied"},
	{"MemberRBText","Member"},
	{"Any_ValuesRBText","Any Values"},
	{"All_ValuesRBText","All Values"},
	{"Any_ColorsRBText","Any Colors"},
	{"All_ColorsRBText","All Colors"},
	{"AddBtnText","Add"},
	{"RemoveBtnText","Remove"},
	{"Remove_AllBtnText","Remove All"},
	{"ShowRBText","Show"},
	{"HideRBText","Hide"},
	{"Dimensions_AttributesBorderTitle","Members"},
	{"ColorBtnText","Color..."},
	{"UpdateBtnText","Apply"},
	{"AdvancedCBxText","Advanced"},
	{"Greater_ThanText",">"},
	{"GreaterThanEqualText",">="},
	{"Equal_ToText","="},
	{"LessThanEqualText","<="},
	{"Less_ThanText","<"},
	{"Not_EqualText","<>"},
	{"Nothing_Selected","No members selected."},
	{"ShowHide_Error","Show/Hide Error"},
	{"Add_Error","Add Show/Hide Definition Error"}};	
	
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// Returns the array that ListResourceBundle loads into its lookup map on first access.
		return contents;
	}
}
