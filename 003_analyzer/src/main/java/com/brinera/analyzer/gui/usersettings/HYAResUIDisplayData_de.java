package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIDisplayData_de  extends ListResourceBundle
{
	/**
	 * Keys must match the base bundle's spelling exactly, otherwise a lookup silently returns the
	 * English text. Because the array is created as String[][], storing a non-String into it would
	 * throw ArrayStoreException.
	 */
	static final Object [][] contents = new String [][]
	{
		{"Display_DataBorderTitle", "Datenanzeige" },
		{"Replace_MissingBorderTitle", "#Missing ersetzen durch" },
		{"SupressBorderTitle", "Unterdr\u00fccken" },
		{"TextRBtnText", "Text" },
		{"ZerosRBtnText", "Nullen" },
		{"Negative_FormattingLabel", "Negative Werte" },
		{"Select_MemberLabel","Element ausw\u00e4hlen"},
		{"Zero_ColumnsCbxText","Nullspalten"},
		{"Zero_RowsCbxText","Nullzeilen"},
		{"Shared_MembersCbxText","Gemeinsame Elemente"},
		{"Missing_ColumnsCbxText","Spalten ohne Werte"},
		{"Missing_RowsCbxText","Zeilen ohne Werte"},
		{"selMembCBbxFirst","Erstes anzeigen"},
		{"selMembCBbxLast","Letztes anzeigen"},
		{"selMembCBbxHide","Ausblenden"},
		{"labelBorderTitle","Beschriftungsmodus "},
		{"selMemCbxText","Gew\u00e4hltes Element anzeigen"},
		{"descriptionsText","Beschreibungen anzeigen"},
		{"showIDsCbxText","IDs anzeigen"},
		{"LOCALIZED_NEG_DASH_FORMAT","-0{0}00"},
		{"LOCALIZED_NEG_PAREN_FORMAT","(0{0}00)"}
	};
	/**
	 * Hands back the shared static array rather than a copy, so mutating it would change the
	 * bundle's data.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

} // end of HYAResUIDisplayData_de class
