/*
 * Supplies the French chart error texts as a ListResourceBundle, chosen for a French locale
 * through the _fr suffix, with the base chart bundle as the parent for missing keys.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

/**
 * Error messages for charts
 * 
 */
public class HYAResChartManager_fr extends ListResourceBundle {

	/**
	 * Public and without arguments, as ResourceBundle.getBundle requires for reflective creation.
	 */
	public HYAResChartManager_fr() {
		super();
	}

	/**
	 * Each message is built from constant pieces joined with +. Each "\n" piece starts a new line,
	 * and the text after it opens with a space. The {0} placeholder sits inside the text for the
	 * caller to fill with the chart type.
	 */
	static final Object[][] contents = new String[][] { 
			
			{"CHART_DIMENSIONALITY",
						"Les colonnes doivent contenir au moins 1 dimension et les lignes au moins 2 dimensions pour construire un"+"\n"+
						" graphique quadrant. Utilisez l'explorateur de cube pour configurer les dimensions correctement, "+
						"puis r\u00e9essayez. "+"\n"+
						"Par d\u00e9faut, l'affichage est un histogramme."},
					{"INCORRECT_MEMSINCOLDIMENSION",
						"Vous devez avoir s\u00e9lectionn\u00e9 au moins 2 membres dans la dimension de la colonne situ\u00e9e le plus \u00e0 l'int\u00e9rieur pour construire un"+"\n"+
						" graphique {0}. Utilisez l'explorateur de cube pour configurer la dimension de colonne correctement, "+
						"puis r\u00e9essayez. "+"\n"+
						"Par d\u00e9faut, l'affichage est un histogramme."},
					{"INCORRECT_DIMENSIONALITY","Dimension incorrecte pour le graphique quadrant"}						
		 // END OF MATERIAL TO TRANSLATE
	};

	/**
	 * Returns the shared static array, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
