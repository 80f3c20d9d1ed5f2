/*
 * Supplies German display text for chart option keys, such as chart, symbol, line dash, legend
 * position and number-scale names, as a list resource bundle. ResourceBundle.getBundle picks this
 * class for German locales through the _de suffix on the base name. The bundle then answers
 * getString by key from the pairs in contents.
 */
package com.brinera.analyzer.gui.chart;

import java.util.ListResourceBundle;

/**
 * Keys not listed here fall through to the parent bundle that getBundle chains in, if one exists.
 * A key missing from every bundle in the chain makes getString throw MissingResourceException.
 */
public class HYAResChartData_de extends ListResourceBundle
{
	/**
	 * Each row is a key followed by its German text, and every key must be a String. "Area"
	 * appears twice with the same text, so its lookup yields "Fläche" whichever row is kept.
	 */
	static final Object[][] contents = {
		{"Bar",                  "Balken"},
		{"Line",                 "Linie"},
		{"Area",                 "Fläche"},
		{"Cylinder",             "Zylinder"},

		{"Diamond_Bar",          "Balken, rautenförmig"},
		{"Triangle_Bar",         "Balken, dreieckig"},

	//symTypes

		{"None",            "Kein"},
		{"Square",          "Quadrat"},
		{"Circle",          "Kreis"},
		{"TriangleUp",      "Dreieck n. oben"},
		{"Diamond",         "Raute"},
		{"Cross",           "Kreuz"},
		{"TriangleDown",    "Dreieck n. unten"},

	//graphTypes

		{"Multi",			"Multi"},
		{"Pie",				"Kreis"},
		{"Horizontal_Bar",	"Horizontaler Balken"},

	//styleTypes

		{"Marks",			"Markierungen"},
		{"Spline",			"Spline"},
		{"Box",             "Feld"},
        {"Curve_Area",      "Kurvenbereich"},

	//trendTypes

		{"Pareto",			"Pareto"},

	//lineDashTypes

		{"Solid_Line",	 "Einfarbige Linie"},
		{"Dash",		 "Strich"},
		{"Dot",			 "Punkt"},
		{"Dash_Dot",	 "Strich-Punkt"},

	//legendPosTypes

		{"Top",          "Oberste"},
		{"Left",         "Links"},
		{"Bottom",       "Unten"},
		{"Right",        "Rechts"},

	//multiSerTypes

		{"Side_by_Side",  "Nebeneinander"},
		{"Stacked",       "Gestapelt"},
        {"Stacked_100_",  "100%, gestapelt"},

	//axisTypes

		{"xAxis1",            "X-Achse"},
		{"yAxis1",            "Y-Achse"},
		{"Secondary_y_Axis",  "Sekundäre Y-Achse"},

	//multVals

		{"Tens",             "Zehner"},
		{"Hundreds",         "Hunderter"},
		{"Thousands",        "Tausender"},
		{"Ten_Thousands",    "Zehntausender"},
		{"Hundred_Thousands","Hunderttausender"},
		{"Millions",         "Millionen"},
		{"Billions",         "Milliarden"},
		{"Trillions",        "Billionen"},
		{"Quadrillions",     "Billiarden"},

		{"Number",           "Zahl"},
		{"Currency",         "Währung"},
		{"Percent",          "Prozent"},

		{"Outside",               "Aussen"},
		{"Inside",                "Innen"},
		{"Inside_Slices",        "Innerhalb von Segment"},
		{"Outside_Slices",       "Außerhalb von Segment"},

		{"Gradients",         "Farbverlauf"},
		{"Patterns",          "Muster"},

		{"Horizontal",        "Horizontal"},
		{"Vertical",          "Vertikal"},
		{"Diagonal_Up",       "Diagonal n. oben"},
		{"Diagonal_Down",     "Diagonal n. unten"},

		{"Color1",                "Farbe 1..."},
        {"Color2",                "Farbe 2..."},
		{"Solid_Color",       "Volltonfarbe"},
		{"Gradient_Fill",     "Freibeweglicher Farbverlauf"},
		{"Pattern_Fill",      "Musterfüllung"},

		{"Select_Color", "Farbe auswählen"},
		{"Colors", "Farben"},

		{"Diameter", "Durchmesser"},
		{"Area", "Fläche"},
		{"ON", "ON"}
	};

    // Override
    public Object[][] getContents()
	{
		// ListResourceBundle calls this when it first builds its lookup table. It gets the shared
		// static array itself, not a copy.
		return contents;
    }
}
