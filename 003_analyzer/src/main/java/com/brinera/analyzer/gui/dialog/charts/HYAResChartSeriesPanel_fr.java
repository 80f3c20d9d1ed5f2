/*
 * French strings for the chart series settings panel, chosen by ResourceBundle for French locales.
 * The key set matches the base bundle, so a key added there must also be added here, or the
 * English text shows instead.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartSeriesPanel_fr extends ListResourceBundle
{
	/**
	 * Labels put a space before the colon, following French typography, and accented letters are
	 * written as Unicode escapes.
	 */
	static final Object[][] contents = new String[][] {
		{ "Apply_changes_Msg", "Appliquer les modifications ?" },
		{ "ApplyDialog_Title", "Appliquer" },
		{ "ApplySelectionsText", "Appliquer la s\u00e9lection pour tout" },
		{ "Select_ColorDialog_Title", "S\u00e9lectionner une couleur" },

		{ "Series_Label","S\u00e9rie :" },
		{ "Shape_Label","Forme :" },
		{ "MarkersBorderTitle", "Marqueurs" },
		{ "ValuesBorderTitle", "Valeurs des points" },
		{ "StyleBorderTitle", "Style" },
		{ "Size_Label","Taille :" },
		{ "Style_Label","Style :" },
		{ "Apply_to_allBtnText", "Appliquer les param\u00e8tres pour tout" },
		{ "Type_Label","Type :" },
		{ "Width_Label","Largeur :" },
		{ "LinesBorderTitle", "Traits" },
		{ "Font_BtnText","Police..." },
		{ "Color_BtnText","Couleur..." },
		{ "FontPreviewText","A" },

		{ "Show_valuesCxText",	"Afficher les valeurs" },
		{ "Show_seriesCxText", "Afficher la s\u00e9rie" },
		{ "Values_Angle", "Angle :" },
		{ "ImageMarker", "Marqueur d'image..."},
		{ "Assign2YCxText", "Affecter \u00e0 l'axe des ordonn\u00e9es secondaire"}
	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
