/*
 * Supplies the German template-manager strings, which ResourceBundle.getBundle chooses for a
 * German locale via the _de suffix. Its nine keys match the base bundle, so no lookup falls
 * through to the parent.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the template manager.
 */
public class HYAResTemplateManager_de extends ListResourceBundle {
	/**
	 * The array is built as String[][], so any non-String value written through this Object[][]
	 * field throws ArrayStoreException.
	 */
	static final Object[][] contents = new String[][] {
		{"SpreadsheetTempName", "Tabelle"},
		{"ChartTempName", "Diagramm"},
		{"HorizontalComboTempName", "Horizontale Kombination"},
		{"VerticalComboTempName", "Vertikale Kombination"},
		{"CustomTempName", "Benutzerdefinierter Bericht"},
		{"ConnectionPropsErrorMsg", "Fehler beim Abrufen der Datenbankverbindungseigenschaften."},
		{"NewReportErrorMsg", "Fehler beim Erstellen des neuen Berichts."},
		{"RemoveReportErrorMsg", "Fehler beim Entfernen des Berichts."},
		{"LoadingDataErrorMsg", "Fehler beim Laden von Daten."}
	};
	
	public Object[][] getContents() {
		return contents;
	} 
}
