package com.brinera.analyzer.gui.usersettings;

import java.util.ListResourceBundle;

public class HYAResUIDisplayData_fr  extends ListResourceBundle
{
	/**
	 * The negative format patterns are identical to the base bundle's, so a French-specific
	 * pattern would be edited only here. A key spelled differently from the base,
	 * SupressBorderTitle included, would fall through to the English value.
	 */
	static final Object [][] contents = new String [][]
	{
		{"Display_DataBorderTitle", "Affichage de donn\u00e9es" },
		{"Replace_MissingBorderTitle", "Remplacer les donn\u00e9es manquantes par" },
		{"SupressBorderTitle", "Supprimer" },
		{"TextRBtnText", "Texte" },
		{"ZerosRBtnText", "Valeurs nulles" },
		{"Negative_FormattingLabel", "Formatage des nombres n\u00e9gatifs" },
		{"Select_MemberLabel","S\u00e9lectionner un membre"},
		{"Zero_ColumnsCbxText","Colonnes nulles"},
		{"Zero_RowsCbxText","Lignes nulles"},
		{"Shared_MembersCbxText","Membres partag\u00e9s"},
		{"Missing_ColumnsCbxText","Colonnes manquantes"},
		{"Missing_RowsCbxText","Lignes manquantes"},
		{"selMembCBbxFirst","Afficher le premier"},
		{"selMembCBbxLast","Afficher le dernier"},
		{"selMembCBbxHide","Masquer"},
		{"labelBorderTitle","Mode description"},
		{"selMemCbxText","Afficher le membre s\u00e9lectionn\u00e9"},
		{"descriptionsText","Afficher les descriptions"},
		{"showIDsCbxText","Afficher les codes"},
		{"LOCALIZED_NEG_DASH_FORMAT","-0{0}00"},
		{"LOCALIZED_NEG_PAREN_FORMAT","(0{0}00)"}
	};
	/**
	 * ListResourceBundle calls this lazily and caches the result, so the array contents must be
	 * final by first lookup.
	 */
	public Object[][] getContents()
	{
		return contents;
	}

} // end of HYAResUIDisplayData_fr class
