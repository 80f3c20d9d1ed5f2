/*
 * Holds the default English strings for data display options: suppression, missing-value
 * replacement, negative number formats and label modes. It is a ListResourceBundle, so
 * ResourceBundle.getBundle serves it by key, and the _de, _fr and _ja variants fall back to these
 * values for any key they lack.
 */
package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIDisplayData extends ListResourceBundle
{
	/**
	 * Each row is a {key, value} pair. The two LOCALIZED_NEG_* values contain a {0} placeholder,
	 * which the bundle returns as written, so any substitution happens after lookup.
	 */
	static final Object [][] contents = new String [][]
	{
		{"Display_DataBorderTitle", "Data Display" },
		{"Replace_MissingBorderTitle", "Replace Missing With" },
		{"SupressBorderTitle", "Suppress" },
		{"TextRBtnText", "Text" },
		{"ZerosRBtnText", "Zeros" },
		{"Negative_FormattingLabel", "Negative Formatting" },
		{"Select_MemberLabel","Select Member"},
		{"Zero_ColumnsCbxText","Zero Columns"},
		{"Zero_RowsCbxText","Zero Rows"},
		{"Shared_MembersCbxText","Shared Members"},
		{"Missing_ColumnsCbxText","Missing Columns"},
		{"Missing_RowsCbxText","Missing Rows"},
		{"selMembCBbxFirst","Show First"},
		{"selMembCBbxLast","Show Last"},
		{"selMembCBbxHide","Hide"},
		{"labelBorderTitle","Label Mode"},
		{"selMemCbxText","Show Selected Member"},
		{"descriptionsText","Show Descriptions"},
		{"showIDsCbxText","Show IDs"},
		{"LOCALIZED_NEG_DASH_FORMAT","-0{0}00"},
		{"LOCALIZED_NEG_PAREN_FORMAT","(0{0}00)"}
	};
	/**
	 * Returns the same static array on every call, and ListResourceBundle copies it into its
	 * lookup map on first use.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

} // end of HYAResUIDisplayData class
