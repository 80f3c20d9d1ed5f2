/*
 * Supplies French texts for the subscription controller dialogs, picked by
 * ResourceBundle.getBundle for the French locale. Its keys repeat those of the English base bundle
 * in the same order, and getBundle links that bundle as the parent. Any key not found here
 * resolves to the English value, and a key absent from both ends in MissingResourceException.
 * ListResourceBundle fills its lookup table from getContents and then matches keys exactly and
 * case-sensitively.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * <B>HYAResFDSubscriptionController_fr</B> is a ListResourceBundle for the French locale.
 */

public class HYAResFDSubscriptionController_fr extends  ListResourceBundle 
{

	 /**
	 * Constructs the object <b>HYAResFDSubscriptionController_fr</b>
	 */

	     public HYAResFDSubscriptionController_fr()    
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
		 	  // Returns the one static table itself, shared by every instance. A null key or value
		 	  // in it makes ListResourceBundle throw NullPointerException when it loads the table.
		 	  return contents;
		 }

	     /**
	      * Member-relation values keep the {0} slot, so Enfants de {0} formatted with Q1 reads
	      * Enfants de Q1. Several values, such as Sélection d'une source de données, contain a
	      * single apostrophe. If a value with both an apostrophe and a slot were passed through
	      * java.text.MessageFormat, the apostrophe would have to be doubled to appear. Keys must
	      * match the English ones exactly, and the array accepts only String values.
	      */
	     static final Object[][] contents = new String[][] 
		 {
      	     {"Ancestors_of MemberText", "Ancêtres de {0}" },
      	     {"Children_of_MemberText", "Enfants de {0}" },
      	     {"Descendants_of_MemberText", "Descendants de {0}" },
      	     {"Dim_Bottom_of_MemberText", "Bas de la dimension de {0}" },
      	     {"Dim_Top_of_MemberText", "Haut de la dimension de {0}" },
      	     {"Parent_of_MemberText", "Parent de {0}" },
      	     {"Siblings_of_MemberText", "Frères de {0}" },
      	     {"DynamicorStaticCbxText", "Dynamique" },
      	     {"Select_a_DataSourceDialog_Title", "Sélection d'une source de données" },
      	     {"OKButtonText", "OK" },
      	     {"CancelButtonText", "Annuler" },
      	     {"Select_a_dimensionDialog_Title", "Sélection d'une dimension" },
      	     {"ResolvingMemberErrorMsg", "Une erreur s'est produite pendant la résolution du membre." },
      	     {"Member_SelectionDialog_Title", "Sélectionner un membre" },
      	     {"MembersBorderText", "Membres" },
      	     {"Member_ActionsBorderText", "Actions des membres" },
      	     {"AddButtonText", "Ajouter" },
      	     {"RenameButtonText", "Renommer" },
      	     {"RemoveButtonText", "Enlever" },
      	     {"RemoveAllButtonText", "Enlever tout" },
      	     {"Control_TypeBorderTitle", "Type de contrôle" },
      	     {"ComboRadioButtonText", "Zone de liste déroulante" },
      	     {"Radio_ButtonText", "Bouton radio" },
      	     {"Tab_GroupRadioButtonText", "Groupe d'onglets" },
      	     {"ButtonRadioButtonText", "Bouton" },
      	     {"Orientation", "Orientation" },
      	     {"Horizontal", "Horizontale" },
      	     {"Vertical", "Verticale" },
      	     {"Top", "Haut" },
      	     {"Bottom", "Bas" },
      	     {"Left", "Gauche" },
      	     {"Right", "Droit" },
      	     {"Custom Settings", "Paramètres avancés" },
      	     {"Show Ticks", "Afficher les guides" },
      	     {"Show Labels", "Afficher les descriptions" },
      	     {"Show Track", "Afficher la piste" },
      	     {"Snap to Ticks", "Aligner sur les guides" },
      	     {"Custom_Settings", "Paramètres avancés" },
      	     {"Sorting", "Tri" },
      	     {"Ascending", "Croissant" },
      	     {"Descending", "Décroissant" },
      	     {"Enter_MemberDialog_Title", "Entrer le nom d'affichage du membre" },
      	     {"LoadingErrorMsg", "Une erreur s'est produite pendant le chargement des données." }
		 };

}
