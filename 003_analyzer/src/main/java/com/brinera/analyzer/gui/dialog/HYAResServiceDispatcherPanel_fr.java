/*
 * Gives French text for the service button dialog, keyed the same as the English base bundle, and
 * ResourceBundle.getBundle chooses it for a French locale. A key removed from this list would be
 * answered from the English parent rather than failing.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * This class maintains the resources for all HYAResServiceDispatcherPanel_frs.
 */
public class HYAResServiceDispatcherPanel_fr extends ListResourceBundle
{		
    /**
     * Values are plain Java string literals, so the apostrophes in "Lancer l'exécutable" and
     * "Imprimer l'écran" need no escaping, and the guillemets in "NoDataObjectError" are stored as
     * typed. Both spreadsheet keys, which differ only in the case of one letter, return "Changer
     * en feuille de calcul". "imageSelectionButtonText" has no trailing ellipsis here, unlike the
     * English "Select Graphic...".
     */
    static final Object[][] contents = new String[][]
	{	
	{"Service_SelectionDialog_Title","Sélectionner le service"},
	{"TransparencyCheckBoxText","Transparent"},
	{"Change_Display_TypeRadioButtonText","Modifier le type d'affichage"},
	{"OKButtonText","OK"},
	{"CancelButtonText","Annuler"},
	{"Executable","Lancer l'exécutable"},
	{"Text_Label","Entrer l'étiquette de texte"},
	{"Change_to_SpreadSheetCboItem","Changer en feuille de calcul"},
	{"Change_to_ChartCboItem","Changer en graphique"},
	{"Change_to_BarCboItem","Changer en barre"},
	{"Change_to_DefaultCboItem","Changer en type par défaut"},
	{"Change_to_HorizontalCboItem","Changer en barre horizontale"},
	{"Change_to_AreaCboItem","Changer en zone"},
	{"Change_to_LastCboItem","Changer en dernier type"},
	{"Change_to_LineCboItem","Changer en ligne"},
	{"Change_to_MarksCboItem","Changer en nuage de points"},
	{"Change_to_ParetoCboItem","Changer en pareto"},
	{"Change_to_PieCboItem","Changer en secteur"},
	{"Change_to_PinboardCboItem","Changer en fond de carte"},
	{"Change_to_QuadCboItem","Changer en quadrant"},
	{"Choose_Service_TypeBorderTitle","Sélectionner le type de service"},
	{"Desktop","Bureau"},
	{"Home","Accueil"},
	{"LogoutText","Désactiver"},
	{"nextTabText","Onglet suivant"},
	{"PrevTabText","Onglet précédent"},
	{"UserSettingsText","Préférences utilisateur"},
	{"openText","Gestionnaire de rapports"},
	{"RefreshText","Rechargement du rapport"},
	{"PrintCurrentViewText","Imprimer le rapport actuel"},
	{"PrintText","Imprimer l'écran"},
	{"Jump_to_ViewText","Ouvrir un rapport"},
	{"Edit_Data","Modifier les données"},
	{"Dimension_Browser","Sélecteur de dimensions"},
	{"Open_Report_GroupText","Ouvrir le groupe de rapports"},
	{"Change_to_SpreadsheetCboItem","Changer en feuille de calcul"},
	{"Change_to_DefaultChartCboItem","Changer en graphique par défaut"},
	{"Service_ButtonBorderTitle","Propriétés du bouton de services"},
	{"CaptionLabel","Légende"},
	{"Font_ButtonText","Police..."},
	{"Font_AttributesDialog_Title","Propriétés des polices"},
	{"imageSelectionButtonText","Sélection d'un graphique"},
	{"NoDataObjectError","Vous devez créer un « objet de données » avant de créer un bouton de navigation dans les dimensions."},
	{"Error","Erreur"}
	};	
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// Returns the pair array that ListResourceBundle turns into its lookup map on first use.
		return contents;
	}
}
