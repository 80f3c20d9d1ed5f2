/*
 * Holds the English text for the dimension browser panel, covering time-to-date menu entries,
 * selection buttons and menu items, search labels and error messages. With no locale suffix, it is
 * the base bundle that ResourceBundle.getBundle returns for HYAResDimBrowserPanel when no
 * locale-specific class matches. It also becomes the parent of suffixed variants such as the _de
 * class and supplies any key they lack.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDimBrowserPanel extends ListResourceBundle {
	/**
	 * Invalid_SubVar uses two indexed placeholders, {0} and {1}. MessageFormat fills them by
	 * index, so a translation may reorder them without changing callers. The trailing comma after
	 * the last row is legal Java and adds no empty row.
	 */
	static final Object[][] contents = new String[][] {
		{"History_To_Date",     "History To Date..." },
		{"Year_To_Date",        "Year To Date..." },
		{"Season_To_Date",      "Season To Date..." },
		{"Period_To_Date",      "Period To Date..." },
		{"Quarter_To_Date",     "Quarter To Date..." },
		{"Month_To_Date",       "Month To Date..." },
		{"Week_To_Date",        "Week To Date..." },
		{"Day_To_Date",         "Day To Date..." },
		{"RemoveBtnText",       "Remove" },
		{"Remove_AllBtnText",   "Remove All" },
		{"Advanced_BtnText",    "Advanced..." },
		{"SelectionsBorderTitle","Selections" },
		{"BrowseBorderTitle",    "Browse" },

		{ "Also_Select_ChildrenMenuItem",       "Also Select Children" },
		{ "Also_Select_SiblingsMenuItem",       "Also Select Siblings" },
		{ "Select_ParentMenuItem",              "Select Parent" },
		{ "Select_Dim_TopMenuItem",             "Select Dim Top" },
		{ "Select_Dim_BottomMenuItem",          "Select Dim Bottom" },
		{ "Also_Select_AncestorsMenuItem",      "Also Select Ancestors" },
		{ "Also_Select_Previous_MenuItem",      "Also Select Previous..." },
		{ "Also_SelectMenuItem",                "Also Select Descendants" },
		{ "Also_SelectGenerationMenuItem",      "Also Select Generation" },
		{ "Also_SelectLevelMenuItem",           "Also Select Level" },
		{ "Also_Select_Subset_MenuItem",        "Select Subset..." },
		{ "SubstitutionMenuItem",				"Substitution Variables..." },

		{ "Sel_All_Members",					"All Members" },
		{ "Sel_MemberList",				"Member List..." },
		{ "Sel_RelativeMember",				"Relative Member..." },
		{ "Sel_CommonChildren",				"Common Children" },

		{ "Date_Time_SeriesMenuItem",			"Dynamic Time Series" },

		{ "Attribute_MenuItem",			"Select Attribute " },
		{ "Attribute_dlg_desc",			"Select an attribute member from the list below." },


		{ "Show_Desc", "Show Descriptions" },
		{ "Show_ID", "Show IDs" },
		{ "Search", "Search..." },


		{ "Common_Children_Title",			"Select Common Children" },
		{ "Common_Children_Desc",			"Select the member to search for common children." },

		{ "Dimension_BrowserDialog_Title",	"{0} Browser" },

		{ "Invalid_SubVar",		"{0} is not a valid substitution variable for dimension {1}." },
		{ "No_SubVars_Defined",		"There are no substitution variables defined for this database." },

		{ "Error_Retrieving_Members","Error occurred while retrieving members." },
		{ "Error_Dynamic_Time_Series","Error occurred while retrieving Dynamic Time Series information." },
		{ "Error_Substitution_Vars","Error occurred while retrieving substitution variables." },

		{ "search_failed_desc",			"No members found on search." },
		{ "search_failed_title",		"Search Failed" },
		{ "Error_Resolving_Member", "Error occurred while resolving member."},

	};
	/**
	 * ListResourceBundle calls this on the first lookup to build its key map. Every key and every
	 * value must be non-null, or that loading step throws NullPointerException.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
