/*
 * Supplies French text for the dimension browser panel as key/value pairs.
 * java.util.ResourceBundle picks this class by the "_fr" suffix when the requested locale's
 * language is French. A lookup goes from getBundle through getContents to the contents table, and
 * any key not listed here is then searched in the parent bundle of the same base name.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * The name must stay the base name plus "_fr" for getBundle to find it; renaming either part stops
 * this class being chosen.
 */
public class HYAResDimBrowserPanel_fr extends ListResourceBundle {

	/**
	 * @return the strings for the browser panel
	 */
	public Object[][] getContents() {
	       // ListResourceBundle calls this once, on the first key lookup, and copies the pairs
	       // into its own map, so later edits to the array are not seen by a bundle already
	       // loaded.
	       return contents;
	}


	/**
	 * Each row is {key, text}, and keys are matched case-sensitively. The array is really a
	 * String[][], so storing a non-String element throws ArrayStoreException, and a null key or
	 * value makes the first lookup throw NullPointerException. {0} and {1} follow MessageFormat
	 * syntax, where "n''est" yields one apostrophe; passed through MessageFormat.format with
	 * "Année", Dimension_BrowserDialog_Title gives "Navigateur de Année".
	 */
	static final Object[][] contents = new String[][] {
		{"History_To_Date", "Cumul historique à date..."},
		{"Year_To_Date",    "Cumul année à date..."},
		{"Season_To_Date",  "Cumul saison à date..."},
		{"Period_To_Date",  "Cumul période à date..."},
		{"Quarter_To_Date", "Cumul trimestre à date..."},
		{"Month_To_Date",   "Cumul mois à date..."},
		{"Week_To_Date",    "Cumul semaine à date..."},
		{"Day_To_Date",     "Cumul jour à date..."},
		{"RemoveBtnText",   "Enlever"},
		{"Remove_AllBtnText", "Enlever tout"},
		{"Advanced_BtnText","Avancé..."},
		{"SelectionsBorderTitle","Sélections"},
		{"BrowseBorderTitle","Parcourir"},
		{"Also_Select_ChildrenMenuItem","Sélectionner ses enfants"},
		{"Also_Select_SiblingsMenuItem","Sélectionner ses frères"},
		{"Select_ParentMenuItem","Sélectionner le parent"},
		{"Select_Dim_TopMenuItem","Sélectionner le haut de la dimension"},
		{"Select_Dim_BottomMenuItem","Sélectionner le bas de la dimension"},
		{"Also_Select_AncestorsMenuItem","Sélectionner ses ancêtres"},
		{"Also_Select_Previous_MenuItem","Sélectionner les précédents..."},
		{"Also_SelectMenuItem","Sélectionner ses descendants"},
		{"Also_SelectGenerationMenuItem","Sélectionner sa génération"},
		{"Also_SelectLevelMenuItem","Sélectionner son niveau"},
		{"Also_Select_Subset_MenuItem","Sélectionner un sous-ensemble..."},
		{"SubstitutionMenuItem","Variables de substitution..."},
		{"Sel_All_Members","Tous les membres"},
		{"Sel_MemberList","Liste des membres..."},
		{"Sel_RelativeMember","Membre parent..."},
		{"Sel_CommonChildren","Enfants"},
		{"Date_Time_SeriesMenuItem","Séries de temps dynamiques"},
		{"Attribute_MenuItem","Sélectionner un attribut"},
		{"Attribute_dlg_desc","Sélectionner un membre d'attribut dans la liste ci-dessous."},
		{"Show_Desc","Afficher les descriptions"},
		{"Show_ID","Afficher les codes"},
		{"Search","Recherche..."},
		{"Common_Children_Title","Sélectionner les enfants"},
		{"Common_Children_Desc","Sélectionnez le membre pour lequel rechercher les enfants"},
		{"Dimension_BrowserDialog_Title", "Navigateur de {0}"},
		{"Invalid_SubVar", "{0} n''est pas une variable de substitution valide pour la dimension {1}."},
		{"No_SubVars_Defined", "Aucune variable de substitution n'est définie pour cette base de données."},
		{"Error_Retrieving_Members", "Une erreur s'est produite lors de la récupération des membres."},
		{"Error_Dynamic_Time_Series", "Une erreur s'est produite pendant la récupération des informations des séries de temps dynamiques."},
		{"Error_Substitution_Vars", "Une erreur s'est produite pendant la récupération des variables de substitution."},
		{"search_failed_desc", "Aucun membre trouvé pendant la recherche."},
		{"search_failed_title", "Echec de la recherche"},
		{"Error_Resolving_Member", "Une erreur s'est produite pendant la résolution du membre."}
	};

}
