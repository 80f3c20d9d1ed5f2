/*
 * Supplies the French texts for the same screen labels and messages as a ListResourceBundle,
 * chosen by ResourceBundle.getBundle for a French locale through the _fr suffix. Lookups for keys
 * missing here fall through to the parent bundle of the same base name. The static contents table
 * is the only data, and getContents passes it on to ListResourceBundle unchanged.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResBaseScreen_fr extends ListResourceBundle {

	/**
	 * Must stay public and take no arguments, because ResourceBundle.getBundle creates the bundle
	 * by reflection.
	 */
	public HYAResBaseScreen_fr() {
		super();
	}

	/**
	 * Accented letters appear as literal characters rather than Unicode escapes, so they come out
	 * right only if the source is compiled with its actual encoding. The labels put a space before
	 * the colon and end right after it, so unlike the German labels there is no trailing space
	 * before appended text. The escaped apostrophe in the drill-link message is the same character
	 * as a plain one inside a Java string.
	 */
	static final Object[][] contents = new String[][] { 
		{"PageHeader", "Page :"},
		{"Date_Header", "Date :"},
		{"Description_Header", "Description :"},
		{"Report_Header", "Rapport :"},
		{"Page_Footer", "Page :"},
		{"Date_Footer", "Date :"}, 
		{"Description_Footer", "Description :"},
		{"Report_Footer", "Rapport :"},
		{"LoadErrorMsg", "Une erreur s'est produite pendant le chargement des données."},
		{"SearchMsg", "Recherche pas encore effectuée."},
		{"Printing_errorMsg", "Erreur d'impression :"},
		{"Printing_reportsMSg", "Impression des rapports en cours"},
		{"PrintDialog_Title", "Imprimer"},
		{"DrillErrorMsg",
				"Impossible de passer au niveau inférieur, où se trouve le membre sélectionné."},
		{"DrillDTSErrorMsg", "L'exploration des membres des séries de temps dynamiques n'est pas permise."},
		{"DrillOnCalcErrorMsg", "L'exploration des membres calculés n'est pas permise."},
		{"Drill_MessageDialog_Title", "Explorer le message"},
		{"DrillErrorMsg2", "Une erreur s'est produite au cours de l'opération d'expansion."},
		{"InvalidConnectionErrorMsg", "Les dimensions de la connexion que vous avez choisie\n ne correspondent pas à celles définies dans le rapport.\n La connexion n'a pu être mappée au rapport."},
		{"Invalid_ConnectionDialogTitle", "Dimensions incorrectes"},
		{"Set_PageText", "Définir la page"},
		{"Dimension_Browser", "Sélecteur de dimensions"},
		{"Drilldown", "Niveau inférieur"},
		{"Swap_Dimensions", "Permuter les dimensions"},
		{"Move_Dimension", "Déplacer la dimension"},
		{"Cancel", "Annuler"},
		{"Traffic_Lights", "Signaux lumineux"},
		{"Sorting", "Tri"},
		{"Drill_to_Next_Level", "Niveau suivant"}, 
		{"Drill_to_Descendants", "Niveau des descendants"},
		{"Drill_to_Dim_Bottom", "Bas de la dimension"},
		{"Drill_to_Siblings", "Niveau des frères"},
		{"Drill_to_Same_Level", "Même niveau"},
		{"ReloadingErrorMsg", "Une erreur s'est produite pendant le nouveau chargement des données."}, 
		{"Drill_to_Same", "Niveau de la même génération"},
		{"ErrorTitle", "Une erreur s'est produite pendant le nouveau chargement des données."},
		{"To_File_MenuItem", "Dans le fichier..."},
		{"To_Clipboard", "Dans le presse-papiers"},		
		{"To_Excel_MenuItem", "Dans Excel"},		
		{"Path to Excel", "Chemin vers Excel"},
		{"Programs", "Programmes"},   
		{"ErrorMsg_File", "Exportation dans le fichier impossible."},
		{"ErrorMsg_Clipboard", "Exportation dans le presse-papiers impossible."},
		{"LROs_not_available", "Les objets LRO ne sont pas disponibles sur des membres calculés ou lorsque des attributs sont impliqués."},
		{"Error_Drill_Link_Calculation", "Il est impossible d\'explorer un lien aux données depuis une cellule calculée."},
		{"search_failed_desc", "Aucun membre trouvé pendant la recherche."},
		{"search_failed_title", "Echec de la recherche"}, 
		{"Export_Data_Menu", "Exporter des données"}
		
		 // END OF MATERIAL TO TRANSLATE
	};

	/**
	 * Returns the shared static array itself, not a copy. ListResourceBundle reads it once into
	 * its own map on the first lookup, so later lookups go to that map.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
