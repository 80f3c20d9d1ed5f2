/*
 * French variant of the calculation dialog bundle, selected through the _fr suffix for a French
 * locale. The base English bundle is its parent for any key missing here.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDefineCalcDlgPanel_fr extends ListResourceBundle {

	/**
	 * The array is built as String[][] behind an Object[][] type, so only strings can be stored in
	 * it. The entries keep the same keys, in the same order, as the base bundle.
	 */
	static final Object[][] contents = new String[][] {
		{"Untitled", "Sans titre"},
		{"Equation", "Equation"},
		{"Clear", "Effacer"},
		{"Name", "Nom"},
		{"Select_Dimension", "Sélection d'une dimension"},
		{"Function", "Fonction"},
		{"Select_Position", "Sélectionner une position"},
		{"Insertion_Point", "Point d'insertion"},
		{"Constant", "Constante"},
		{"Arguments", "Arguments"},
		{"Select_Members", "Sélection de membres"},
		{"KEY", ">"},
		{"Advanced", "Avancé"},
		{"Front_Top", "Premier plan / Haut"},
		{"Back_Bottom", "Arrière-plan / Bas"},
		{"Insert_Before_", "Insérer devant..."},
		{"Insert_After_", "Insérer après..."},
		{"All_Members", "Tous les membres"},
		{"Add", "Ajouter"},
		{"Remove", "Enlever"},
		{"Apply", "Appliquer"},
		{"Define_all_arguments", "Tous les arguments non définis doivent être définis ou retirés"},
		{"Enter_a_unique_name", "Attribuez un nom unique à ce calcul."},
		{"Not_Unique", "Le nom de calcul n'est pas unique."},
		{"General_Error", "Erreur de calcul non défini"}
	};

	public Object[][] getContents() {
		return contents;
	}
}
