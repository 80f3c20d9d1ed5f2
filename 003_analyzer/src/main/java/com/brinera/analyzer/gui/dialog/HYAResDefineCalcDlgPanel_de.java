/*
 * German variant of the calculation dialog bundle. ResourceBundle.getBundle chooses it for a
 * German locale through the _de suffix, and any key it lacks resolves from the base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResDefineCalcDlgPanel_de extends ListResourceBundle {

	/**
	 * Keys must match the base bundle exactly to override it. Clear and Remove both map to
	 * Entfernen here, and KEY keeps the same > as in English.
	 */
	static final Object[][] contents = new String[][] {
		{"Untitled", "Unbenannt"},
		{"Equation", "Gleichung"},
		{"Clear", "Entfernen"},
		{"Name", "Name"},
		{"Select_Dimension", "Dimension auswählen"},
		{"Function", "Funktion"},
		{"Select_Position", "Position auswählen"},
		{"Insertion_Point", "Einfügemarke"},
		{"Constant", "Konstante"},
		{"Arguments", "Argumente"},
		{"Select_Members", "Elemente auswählen"},
		{"KEY", ">"},
		{"Advanced", "Erweitert"},
		{"Front_Top", "Vorne/Oben"},
		{"Back_Bottom", "Hinten/Unten"},
		{"Insert_Before_", "Einfügen vor..."},
		{"Insert_After_", "Einfügen nach..."},
		{"All_Members", "Alle Elemente"},
		{"Add", "Hinzufügen"},
		{"Remove", "Entfernen"},
		{"Apply", "Übernehmen"},
		{"Define_all_arguments", "Alle nicht definierten Argumente müssen definiert oder entfernt werden."},
		{"Enter_a_unique_name", "Geben Sie einen eindeutigen Namen für diese Berechnung ein."},
		{"Not_Unique", "Der Berechnungsname ist nicht eindeutig."},
		{"General_Error", "Nicht definierter Berechnungsfehler"}
	};

	/**
	 * Returns the shared static array directly.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
