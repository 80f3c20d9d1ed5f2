/*
 * Supplies German texts for the subscription controller dialogs, chosen by
 * ResourceBundle.getBundle when the requested locale is German. It carries the same keys, in the
 * same order, as the English base bundle, which getBundle sets as its parent. A key removed from
 * here would still resolve to the English text, and only a key missing from both raises
 * MissingResourceException. ListResourceBundle reads the pairs via getContents and answers
 * getString by exact, case-sensitive key.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * <B>HYAResFDSubscriptionController_de</B> is a ListResourceBundle for the German locale.
 */

public class HYAResFDSubscriptionController_de extends  ListResourceBundle 
{

/**
 * Constructs the object <b>HYAResFDSubscriptionController_de</b>
 */

	     public HYAResFDSubscriptionController_de()    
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
		 	  // Passes out the shared static array without copying it. ListResourceBundle reads it
		 	  // once to build its lookup table, and a null key or value there makes that step
		 	  // throw NullPointerException.
		 	  return contents;
		 }

	     /**
	      * The member-relation values keep the {0} slot of the English patterns, so the same
	      * argument can fill either language. For example, Vorfahren von {0} formatted with Q1
	      * becomes Vorfahren von Q1. Keys must stay identical to the English ones, including the
	      * space in Ancestors_of MemberText and the separate Custom Settings and Custom_Settings
	      * entries. Otherwise lookups fall back to English. Only String values fit, as the array
	      * is a String[][].
	      */
	     static final Object[][] contents = new String[][] 
		 {
      	     {"Ancestors_of MemberText", "Vorfahren von {0}" },
      	     {"Children_of_MemberText", "Untergeordnete von {0}" },
      	     {"Descendants_of_MemberText", "Nachfahren von {0}" },
      	     {"Dim_Bottom_of_MemberText", "Unterste Dimensionselemente von {0}" },
      	     {"Dim_Top_of_MemberText", "Oberste Dimensionselemente von {0}" },
      	     {"Parent_of_MemberText", "Übergeordnetes Element von {0}" },
      	     {"Siblings_of_MemberText", "Gleichgeordnete von {0}" },
      	     {"DynamicorStaticCbxText", "Dynamisch" },
      	     {"Select_a_DataSourceDialog_Title", "Datenquelle auswählen" },
      	     {"OKButtonText", "OK" },
      	     {"CancelButtonText", "Abbrechen" },
      	     {"Select_a_dimensionDialog_Title", "Dimension auswählen" },
      	     {"ResolvingMemberErrorMsg", "Fehler beim Auflösen des Elements." },
      	     {"Member_SelectionDialog_Title", "Element auswählen" },
      	     {"MembersBorderText", "Elemente" },
      	     {"Member_ActionsBorderText", "Element-Aktionen" },
      	     {"AddButtonText", "Hinzufügen" },
      	     {"RenameButtonText", "Umbenennen" },
      	     {"RemoveButtonText", "Entfernen" },
      	     {"RemoveAllButtonText", "Alle entfernen" },
      	     {"Control_TypeBorderTitle", "Steuerelementtyp" },
      	     {"ComboRadioButtonText", "Kombinationsfeld" },
      	     {"Radio_ButtonText", "Optionsfeld" },
      	     {"Tab_GroupRadioButtonText", "Registerkartengruppe" },
      	     {"ButtonRadioButtonText", "Schaltfläche" },
      	     {"Orientation", "Ausrichtung" },
      	     {"Horizontal", "Horizontal" },
      	     {"Vertical", "Vertikal" },
      	     {"Top", "Oberste" },
      	     {"Bottom", "Unten" },
      	     {"Left", "Links" },
      	     {"Right", "Rechts" },
      	     {"Custom Settings", "Benutzerdefinierte Einstellungen" },
      	     {"Show Ticks", "Markierungen anzeigen" },
      	     {"Show Labels", "Bezeichnungen anzeigen" },
      	     {"Show Track", "Protokoll anzeigen" },
      	     {"Snap to Ticks", "An Markierungen ausrichten" },
      	     {"Custom_Settings", "Benutzerdefinierte Einstellungen" },
      	     {"Sorting", "Sortieren" },
      	     {"Ascending", "Aufsteigend" },
      	     {"Descending", "Absteigend" },
      	     {"Enter_MemberDialog_Title", "Anzeigenamen für Element eingeben" },
      	     {"LoadingErrorMsg", "Fehler beim Laden von Daten." }
		 };

}
