/*
 * Holds the default English texts for a calculation definition dialog. ResourceBundle falls back
 * to this base bundle whenever a locale variant such as _de, _fr or _ja lacks a key.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDefineCalcDlgPanel extends ListResourceBundle {

	/**
	 * These keys form the set that the locale variants repeat. A variant key spelled differently
	 * would not override its English text here.
	 */
	static final Object[][] contents = new String[][] {
		{"Untitled", "Untitled"},
		{"Equation", "Equation"},
		{"Clear", "Clear"},
		{"Name", "Name"},
		{"Select_Dimension", "Select Dimension"},
		{"Function", "Function"},
		{"Select_Position", "Select Position"},
		{"Insertion_Point", "Insertion Point"},
		{"Constant", "Constant"},
		{"Arguments", "Arguments"},
		{"Select_Members", "Select Members"},
		{"KEY", ">"},
		{"Advanced", "Advanced"},
		{"Front_Top", "Front/Top"},
		{"Back_Bottom", "Back/Bottom"},
		{"Insert_Before_", "Insert Before..."},
		{"Insert_After_", "Insert After..."},
		{"All_Members", "All Members"},
		{"Add", "Add"},
		{"Remove", "Remove"},
		{"Apply", "Apply"},
		{"Define_all_arguments", "All undefined arguments must be defined or removed"},
		{"Enter_a_unique_name", "Enter a unique name for this calc"},
		{"Not_Unique", "Calculation name not unique"},
		{"General_Error", "Undefined Calculation Error"}
	};

	public Object[][] getContents() {
		return contents;
	}
}
