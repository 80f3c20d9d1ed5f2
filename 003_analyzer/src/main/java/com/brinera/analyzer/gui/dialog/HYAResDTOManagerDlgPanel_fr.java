/*
 * French labels and messages for the traffic lighting dialog, chosen for a French locale. The keys
 * match the base bundle, so each French value replaces the English one, and any key absent here
 * falls back to the English text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * This resource bundle contains the button and other label names  
 * for the traffic lighting manager dialog.
 * 
 */
public class HYAResDTOManagerDlgPanel_fr extends ListResourceBundle
{
  	
  /**
   * Returns the shared array. ListResourceBundle copies its pairs into a map on the first lookup,
   * and a null key or value there throws NullPointerException.
   */
  public Object [][] getContents()
  {
    return contents;
  }
	
  /**
   * vsText is " / " rather than a word, and, like the other locales, it is padded with spaces on
   * both sides so the two joined names stay apart.
   */
  static final Object[][] contents = new String[][] {
	
		{"Add", "Ajouter"},
		{"Edit", "Modifier"},
		{"Remove", "Enlever"},
		{"Remove_All","Enlever tout"},
		{"Not_Unique", "Le nom de calcul n'est pas unique."},
		{"General_Error", "Erreur de calcul non défini"},
		{"confirmRemoveTLMsg", "L'option Signaux lumineux est appliquée à l'autre axe. Souhaitez-vous la supprimer ?"}, 
		{"Traffic_LightingErrorDialog_Title", "Erreur de l'option Signaux lumineux"},
		{"Apply_TrafficBorderTitle", "Appliquer à"},
		{"ComparingBorderTitle" , "Comparaison avec"},
		{"Assign_LimitsBorderTitle", "Affecter des limites"},
		{"AppliedBorderTitle" , "Appliqué"},
		{"AdvancedCBText" , "Avancé"},
	    {"Fixed_DifferencesRBText", "Différences fixes"},
		{"_DifferencesRBText" , "Différences en %"},
		{"ShowAvailableBtnText" , "Afficher les éléments disponibles"},
		{"UpdateBtnText" , "Mettre à jour"},
		{"vsText" , " / "},
		{"Fixed_ValueListElement" , "Valeur fixe"},
		{"Create_Criteria" , "Créer des critères"},
		{"Traffic_Light_Error","Erreur de l'option Signaux lumineux"},
		{"Validation_Error","Erreur de validation : le signal lumineux n'a pas pu être appliqué."}
  };
}
