/*
 * Supplies the German chart error texts as a ListResourceBundle, chosen for a German locale
 * through the _de suffix, with the base chart bundle as the parent for missing keys. The three
 * keys match the base bundle's keys.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

/**
 * Error messages for charts
 * 
 */
public class HYAResChartManager_de extends ListResourceBundle {

	/**
	 * Public and without arguments, because ResourceBundle.getBundle instantiates the bundle by
	 * reflection.
	 */
	public HYAResChartManager_de() {
		super();
	}

	static final Object[][] contents = new String[][] { 
			
			{"CHART_DIMENSIONALITY","Es m\u00fcssen mindestens 1 Dimension in Spalten und 2 Dimensionen in Zeilen vorhanden sein, um ein Quadrantendiagramm zu erstellen. "+"\n"+
													"Verwenden Sie den W\u00fcrfel-Navigator, um die Dimensionen richtig einzurichten, und versuchen Sie es erneut. "+"\n"+"Das Diagramm wird standardm\u00e4\u00dfig als Balkendiagramm angezeigt."},
					{"INCORRECT_MEMSINCOLDIMENSION",
							"In der innersten Spaltendimension m\u00fcssen mindestens 2 Dimensionen ausgew\u00e4hlt sein, um ein"+"\n"+" {0}-Diagramm zu erstellen. Verwenden Sie den W\u00fcrfel-Navigator, um die Spaltendimension richtig festzulegen, und versuchen Sie es erneut. "+"\n"+"Das Diagramm wird standardm\u00e4\u00dfig als Balkendiagramm angezeigt."},
					{"INCORRECT_DIMENSIONALITY","Ung\u00fcltige Dimensionen f\u00fcr Quadrantendiagramm"}						
			
		 // END OF MATERIAL TO TRANSLATE
	};

	/**
	 * ListResourceBundle reads this array once, on first lookup.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
