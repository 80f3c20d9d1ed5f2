/*
 * Provides German text for the dimension browser panel under the same keys as the unsuffixed
 * HYAResDimBrowserPanel bundle. ResourceBundle.getBundle selects this class when the locale's
 * language is German. After loading it, getBundle sets the unsuffixed class as its parent, so a
 * key absent here resolves to the English text instead of failing.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDimBrowserPanel_de extends ListResourceBundle {
	/**
	 * Every key matches the English bundle row for row, so each lookup under a German locale
	 * returns German text. A key added to the English bundle but not here shows English without
	 * any error. Dimension_BrowserDialog_Title keeps the same "{0} Browser" text in both
	 * languages. Invalid_SubVar keeps both placeholders, which MessageFormat needs to insert the
	 * variable name and the dimension.
	 */
	static final Object[][] contents = new String[][] {
		{"History_To_Date",     "Historie kumuliert..." },
		{"Year_To_Date",        "Jahr kumuliert..." },
		{"Season_To_Date",      "Saison kumuliert..." },
		{"Period_To_Date",      "Periode kumuliert..." },
		{"Quarter_To_Date",     "Quartal kumuliert..." },
		{"Month_To_Date",       "Monat kumuliert..." },
		{"Week_To_Date",        "Woche kumuliert..." },
		{"Day_To_Date",         "Tag kumuliert..." },
		{"RemoveBtnText",       "Entfernen" },
		{"Remove_AllBtnText",   "Alle entfernen" },
		{"Advanced_BtnText",    "Erweitert..." },
		{"SelectionsBorderTitle","Auswahl" },
		{"BrowseBorderTitle",    "Durchsuchen" },

		{ "Also_Select_ChildrenMenuItem",       "Auch Untergeordnete auswählen" },
		{ "Also_Select_SiblingsMenuItem",       "Auch Gleichgeordnete auswählen" },
		{ "Select_ParentMenuItem",              "Übergeordnete auswählen" },
		{ "Select_Dim_TopMenuItem",             "Oberste Dimensionselemente auswählen" },
		{ "Select_Dim_BottomMenuItem",          "Unterste Dimensionselemente auswählen" },
		{ "Also_Select_AncestorsMenuItem",      "Auch Vorfahren auswählen" },
		{ "Also_Select_Previous_MenuItem",      "Auch Vorherige auswählen..." },
		{ "Also_SelectMenuItem",                "Auch Nachfahren auswählen" },
		{ "Also_SelectGenerationMenuItem",      "Auch Generation auswählen" },
		{ "Also_SelectLevelMenuItem",           "Auch Ebene auswählen" },
		{ "Also_Select_Subset_MenuItem",        "Subset auswählen..." },
		{ "SubstitutionMenuItem",				"Substitutionsvariablen..." },

		{ "Sel_All_Members",					"Alle Elemente" },
		{ "Sel_MemberList",				"Elementliste..." },
		{ "Sel_RelativeMember",				"Relatives Element..." },
		{ "Sel_CommonChildren",				"Gemeinsame Untergeordnete" },

		{ "Date_Time_SeriesMenuItem",			"Dynamische Zeitreihen" },

		{ "Attribute_MenuItem",			"Attribut auswählen " },
		{ "Attribute_dlg_desc",			"Wählen Sie in der folgenden Liste ein Attributselement aus." },


		{ "Show_Desc", "Beschreibungen anzeigen" },
		{ "Show_ID", "IDs anzeigen" },
		{ "Search", "Suchen..." },


		{ "Common_Children_Title",			"Gemeinsame Untergeordnete auswählen" },
		{ "Common_Children_Desc",			"Element für die Suche nach gemeinsamen Untergeordneten auswählen." },

		{ "Dimension_BrowserDialog_Title",	"{0} Browser" },

		{ "Invalid_SubVar",		"{0} ist keine gültige Substitutionsvariable für Dimension {1}." },
		{ "No_SubVars_Defined",		"Für diese Datenbank wurden keine Substitutionsvariablen definiert." },

		{ "Error_Retrieving_Members","Fehler beim Abrufen von Elementen." },
		{ "Error_Dynamic_Time_Series","Fehler beim Abrufen der Daten zu dynamischen Zeitreihen." },
		{ "Error_Substitution_Vars","Fehler beim Abrufen der Substitutionsvariablen." },

		{ "search_failed_desc",			"Keine Elemente in Suche gefunden." },
		{ "search_failed_title",		"Suchen fehlgeschlagen" },
		{ "Error_Resolving_Member", "Fehler beim Auflösen des Elements."},

	};
	/**
	 * ListResourceBundle reads this array once, on the first getString or getObject call, and
	 * answers later lookups from its own map.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
