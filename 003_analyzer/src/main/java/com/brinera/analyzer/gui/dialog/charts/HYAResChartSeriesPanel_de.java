/*
 * German strings for the chart series settings panel, used by ResourceBundle for German locales.
 * The keys mirror the English base bundle one for one, so renaming a key there needs the same
 * change here.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartSeriesPanel_de extends ListResourceBundle
{
	/**
	 * Non-ASCII letters are written as Java Unicode escapes, which keeps the source file pure
	 * ASCII whatever its encoding.
	 */
	static final Object[][] contents = new String[][] {
		{ "Apply_changes_Msg", "\u00c4nderungen \u00fcbernehmen?" },
		{ "ApplyDialog_Title", "\u00dcbernehmen" },
		{ "ApplySelectionsText", "Gew\u00e4hlte Optionen f\u00fcr alle \u00fcbernehmen." },
		{ "Select_ColorDialog_Title", "Farbe ausw\u00e4hlen" },

		{ "Series_Label","Reihen:" },
		{ "Shape_Label","Form:" },
		{ "MarkersBorderTitle", "Datenpunkte" },
		{ "ValuesBorderTitle", "Punktwerte" },
		{ "StyleBorderTitle", "Art" },
		{ "Size_Label","Gr\u00f6\u00dfe:" },
		{ "Style_Label","Art:" },
		{ "Apply_to_allBtnText", "Einstellungen f\u00fcr alle \u00fcbernehmen" },
		{ "Type_Label","Typ:" },
		{ "Width_Label","Breite:" },
		{ "LinesBorderTitle", "Linien" },
		{ "Font_BtnText","Schriftart..." },
		{ "Color_BtnText","Farbe..." },
		{ "FontPreviewText","A" },

		{ "Show_valuesCxText", "Werte anzeigen" },
		{ "Show_seriesCxText", "Reihen anzeigen" },
		{ "Values_Angle", "Winkel:" },
		{ "ImageMarker", "Bilddatenpunkt..."},
		{ "Assign2YCxText", "Sekund\u00e4rer Y-Achse zuweisen."}
	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
