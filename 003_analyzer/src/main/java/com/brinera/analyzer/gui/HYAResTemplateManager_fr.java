/*
 * Supplies the French template-manager strings for a French locale via the _fr suffix, covering
 * the same nine keys as the base bundle.
 */
package com.brinera.analyzer.gui;

import java.util.ListResourceBundle;

/**
 *	Resource bundle for text of the template manager.
 */
public class HYAResTemplateManager_fr extends ListResourceBundle {
	static final Object[][] contents = new String[][] {
		{"SpreadsheetTempName", "Feuille de calcul"},
		{"ChartTempName", "Graphique"},
		{"HorizontalComboTempName","Combinaison horizontale"},
		{"VerticalComboTempName","Combinaison verticale"},
		{"CustomTempName", "Concevoir un rapport"},
		{"ConnectionPropsErrorMsg", "Une erreur s'est produite lors de la r\u00E9cup\u00E9ration des propri\u00E9t\u00E9s de connexion de la base de donn\u00E9es."},
		{"NewReportErrorMsg", "Une erreur s'est produite lors de la cr\u00E9ation du rapport."},
		{"RemoveReportErrorMsg", "Une erreur s'est produite lors de la suppression du rapport."},
		{"LoadingDataErrorMsg", "Une erreur s'est produite pendant le chargement des donn\u00E9es."}
	};
	
	/**
	 * Returns the static array itself on each call.
	 */
	public Object[][] getContents() {
		return contents;
	} 
}
