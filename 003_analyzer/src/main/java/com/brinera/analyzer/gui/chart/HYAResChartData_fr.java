/*
 * Supplies the French display text for the chart option keys of the base HYAResChartData bundle,
 * and ResourceBundle.getBundle picks it for French locales. Keys must match the base bundle
 * exactly, since a lookup matches on the key string; any key left out here is served from the base
 * bundle in English.
 */
package com.brinera.analyzer.gui.chart;

import java.util.ListResourceBundle;

public class HYAResChartData_fr extends ListResourceBundle
{
	/**
	 * Accented letters are written directly rather than as Unicode escape sequences, so the source
	 * must be compiled with an encoding that keeps them. Entries such as Multi, Spline, Pareto and
	 * Millions keep the same text as the English base, and percentages are written with a space
	 * before the percent sign.
	 */
	static final Object[][] contents = {
		{"Bar",                  "Barre"},
		{"Line",                 "Courbe"},
		{"Area",                 "Aire"},
		{"Cylinder",             "Cylindre"},

		{"Diamond_Bar",          "Barre en forme de losange"},
		{"Triangle_Bar",         "Barre triangulaire"},

	//symTypes

		{"None",            "Aucun"},
		{"Square",          "Carré"},
		{"Circle",          "Cercle"},
		{"TriangleUp",      "Triangle vers le haut"},
		{"Diamond",         "Losange"},
		{"Cross",           "Croix"},
		{"TriangleDown",    "Triangle vers le bas"},

	//graphTypes

		{"Multi",			"Multi"},
		{"Pie",				"Secteur"},
		{"Horizontal_Bar",	"Barre horizontale"},

	//styleTypes

		{"Marks",			"Repères"},
		{"Spline",			"Spline"},
		{"Box",             "Boîte"},
        {"Curve_Area",      "Courbe"},

	//trendTypes

		{"Pareto",			"Pareto"},

	//lineDashTypes

		{"Solid_Line",	 "Ligne pleine"},
		{"Dash",		 "Tiret"},
		{"Dot",			 "Point"},
		{"Dash_Dot",	 "Pointillé"},

	//legendPosTypes

		{"Top",          "Haut"},
		{"Left",         "Gauche"},
		{"Bottom",       "Bas"},
		{"Right",        "Droit"},

	//multiSerTypes

		{"Side_by_Side",  "Côte à côte"},
		{"Stacked",       "Empilé"},
        {"Stacked_100_",  "Empilé à 100 %"},

	//axisTypes

		{"xAxis1",            "Axe des abscisses"},
		{"yAxis1",            "Axe des ordonnées"},
		{"Secondary_y_Axis",  "Axe des ordonnées secondaire"},

	//multVals

		{"Tens",             "Dizaines"},
		{"Hundreds",         "Centaines"},
		{"Thousands",        "Milliers"},
		{"Ten_Thousands",    "Dizaines de milliers"},
		{"Hundred_Thousands","Centaines de milliers"},
		{"Millions",         "Millions"},
		{"Billions",         "Milliards"},
		{"Trillions",        "Trillions"},
		{"Quadrillions",     "Quadrillions"},

		{"Number",           "Nombre"},
		{"Currency",         "Devise"},
		{"Percent",          "Pour cent"},

		{"Outside",               "Extérieur"},
		{"Inside",                "Intérieur"},
		{"Inside_Slices",          "Tranches intérieures"},
		{"Outside_Slices",          "Tranches extérieures"},

		{"Gradients",             "Dégradés"},
        {"Patterns",             "Formes"},

        {"Horizontal",      "Horizontale"},
        {"Vertical",        "Verticale"},
        {"Diagonal_Up",       "Diagonale vers le haut"},
		{"Diagonal_Down",     "Diagonale vers le bas"},

		{"Color1",                "Couleur 1..."},
        {"Color2",                "Couleur 2..."},
        {"Solid_Color",       "Couleur unie"},
		{"Gradient_Fill",     "Remplissage par dégradés"},
		{"Pattern_Fill",      "Motif de remplissage"},

		{"Select_Color", "Sélectionner une couleur"},
		{"Colors", "Couleurs"},

		{"Diameter", "Diamètre"},
		{"Area", "Aire"},
		{"ON", "SUR"}
	};

    // Override
    public Object[][] getContents()
	{
		// ListResourceBundle reads this on first lookup to build its key map; the static array
		// itself is returned.
		return contents;
    }
}
