/*
 * French texts for the pinboard control panel, kept as a ListResourceBundle that
 * ResourceBundle.getBundle chooses for French locales by the _fr suffix.
 */
package com.brinera.analyzer.gui.pinboard;

import java.util.ListResourceBundle;

public class HYAResPinboardControlPanel_fr extends ListResourceBundle {
	//******* Internationalisation: Do not add extra spaces before and after strings *******//

	static final Object[][] contents = new String[][] {
		{"Pin_BtnText", "Punaise..."},
		{"Image_SourceBorderTitle", "Source d'image"},
		{"Select_Pin_ImagesBorderTitle", "S\u00e9lection d'images de punaise"},
		{"Member_SelectionsBorderChange", "Modifier la dimension des punaises va effacer leur emplacement. Voulez-vous continuer ?"},
		{"Member_SelectionsBorderTitle", "S\u00e9lections de membres"},
		{"StretchCbxText", "Ajuster la taille"},
		{"OptionsBorderTitle", "Image d'arri\u00e8re-plan"},
		{"Null_PinsBorderTitle", "Punaises nulles"},
		{"LoadBtnText", "D\u00e9finir l'arri\u00e8re-plan..."},
		{"Add_MembersBtnText", "Ajouter des membres..."},
		{"Add_CalcsBtnText", "Ajouter des calculs"},
		{"Set_Null_Pin_ColorBtnText", "D\u00e9finir la couleur de la punaise nulle..."},
		{"HideCbxText", "Masquer la punaise nulle"},
		{"FileChooserDialog_Title", "Fichiers d'images"},
		{"ColorChooserDialog_Title", "S\u00e9lectionner la couleur de la punaise nulle"},
		{"Error_Resolving_Member", "Une erreur s'est produite pendant la r\u00e9solution du membre."}
	};

	public Object[][] getContents() {
		return contents;
	}
}
