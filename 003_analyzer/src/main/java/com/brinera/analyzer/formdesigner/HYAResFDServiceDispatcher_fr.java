/*
 * Supplies French display texts for the service dispatcher dialogs, buttons and display-type
 * choices, picked by ResourceBundle.getBundle when the requested locale is French.
 * ListResourceBundle obtains the pairs through getContents, turns them into its lookup table and
 * then resolves getString calls by exact key. A key missing from this table is searched for in the
 * parent bundle that getBundle attaches, and a key present nowhere ends in
 * MissingResourceException. The only data is the static table, which no method changes.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * <B>HYAResFDServiceDispatcher_fr</B> is a ListResourceBundle for the French locale.
*/


public class HYAResFDServiceDispatcher_fr extends  ListResourceBundle 
{

/**
	 * Constructs the object <b>HYAResFDServiceDispatcher_fr</b>
	 */
		     public HYAResFDServiceDispatcher_fr()    
			 {
			 }

			 /**
			  * Returns an array containing the contents for the ResourceBundle in the form
			  *  of an array of Object valued keys of the resource bundle.
       *
		  * @return Object[][]: an Object Array of valued key elements of the ResourceBundle. 
		  */
		     public Object[][] getContents()   
			 {
			 	  // Gives back the shared static array directly, so a caller that wrote into it
			 	  // would change it for every instance. ListResourceBundle reads it when it loads
			 	  // its lookup table, and a null entry there makes that load throw
			 	  // NullPointerException.
			 	  return contents;
			 }

		     /**
		      * Being a String[][] behind an Object[][] type, it accepts only String values, and
		      * any other object stored into it throws ArrayStoreException. Keys match
		      * case-sensitively, so Change_to_SpreadSheetCboItem and Change_to_SpreadsheetCboItem
		      * are distinct entries. Values such as Bad_Edit contain plain apostrophes and are
		      * returned unchanged; a text that also carried a {0} slot and went through
		      * java.text.MessageFormat would need its apostrophes doubled to keep them.
		      */
		     static final Object[][] contents = new String[][] 
			 {
	     	     {"Service_SelectionDialog_Title", "Sélectionner le service" },
	    	     {"TransparencyCheckBoxText", "Transparent" },
		    	 {"Change_Display_TypeRadioButtonText", "Modifier le type d'affichage" },
		    	 {"OKButtonText", "OK" },
		    	 {"CancelButtonText", "Annuler" },
		    	 {"Change_to_SpreadSheetCboItem", "Changer en feuille de calcul" },
		    	 {"Change_to_ChartCboItem", "Changer en graphique" },
		    	 {"Change_to_BarCboItem", "Changer en barre" },
		    	 {"Change_to_DefaultCboItem", "Changer en type par défaut" },
		    	 {"Change_to_HorizontalCboItem", "Changer en barre horizontale" },
		    	 {"Change_to_AreaCboItem", "Changer en zone" },
		    	 {"Change_to_LastCboItem", "Changer en dernier type" },
		    	 {"Change_to_LineCboItem", "Changer en ligne" },
		    	 {"Change_to_MarksCboItem", "Changer en nuage de points" },
		    	 {"Change_to_ParetoCboItem", "Changer en pareto" },
		    	 {"Change_to_PieCboItem", "Changer en secteur" },
		    	 {"Change_to_PinboardCboItem", "Changer en fond de carte" },
		    	 {"Choose_Service_TypeBorderTitle", "Sélectionner le type de service" },
	       	     {"LogoutText", "Déconnexion" },
	       	     {"nextTabText", "Onglet suivant" },
	       	     {"PrevTabText", "Onglet précédent" },
	       	     {"UserSettingsText", "Préférences utilisateur" },
	       	     {"openText", "Gestionnaire de rapports" },
	       	     {"RefreshText", "Rechargement du rapport" },
	       	     {"PrintText", "Imprimer" },
	       	     {"Jump_to_ViewText", "Ouvrir un rapport" },
	       	     {"Bad_Edit", "L'édition des données n'est pas possible avec ce type d'affichage." },
	       	     {"Error", "Erreur" },
	       	     {"Open_Report_GroupText", "Ouvrir le groupe de rapports" },
	       	     {"Change_to_SpreadsheetCboItem", "Changer en feuille de calcul" },
	           	 {"Change_to_DefaultChartCboItem", "Changer en graphique par défaut" },
	       	     {"Service_ButtonBorderTitle", "Propriétés du bouton de services" },
	       	     {"CaptionLabel", "Légende" },
	       	     {"Font_ButtonText", "Police..." },
	       	     {"Font_AttributesDialog_Title", "Attributs de la police" },
	       	     {"ErrorDimBrowser", "Le bouton de navigateur de dimension n'est pas configuré correctement." },
	       	     {"ErrorReportGroup", "Le bouton d'ouverture de groupe de rapports n'est pas configuré correctement." },
	       	     {"ErrorReport", "Le bouton d'ouverture de rapport n'est pas configuré correctement." },
	       	     {"imageSelectionButtonText", "Sélectionner une image..." }
			 };

}
