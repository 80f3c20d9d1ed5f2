/*
 * Supplies the English display text for chart option keys such as chart types, symbols, line
 * dashes, legend positions, axes, number multipliers, fill styles and colors. As a
 * ListResourceBundle it is found by ResourceBundle.getBundle under this class name, and the _de,
 * _fr and _ja classes with the same base name serve those locales, falling back to this bundle for
 * any key they lack.
 */
package com.brinera.analyzer.gui.chart;

import java.util.ListResourceBundle;

public class HYAResChartData extends ListResourceBundle
{
	/**
	 * Each row is a key and its text; keys replace spaces and symbols with underscores, e.g.
	 * Stacked_100_ maps to Stacked 100%, and Color1 shows as Color 1... for a color chooser entry.
	 * A key added here but left out of a locale variant is shown in English in that locale.
	 */
	static final Object[][] contents = {
		{"Bar",                  "Bar"},
		{"Line",                 "Line"},
		{"Area",                 "Area"},
		{"Cylinder",             "Cylinder"},

		{"Diamond_Bar",          "Diamond Bar"},
		{"Triangle_Bar",         "Triangle Bar"},

	//symTypes

		{"None",            "None"},
		{"Square",          "Square"},
		{"Circle",          "Circle"},
		{"TriangleUp",      "Triangle Up"},
		{"Diamond",         "Diamond"},
		{"Cross",           "Cross"},
		{"TriangleDown",    "Triangle Down"},

	//graphTypes

		{"Multi",			"Multi"},
		{"Pie",				"Pie"},
		{"Horizontal_Bar",	"Horizontal Bar"},

	//styleTypes

		{"Marks",			"Marks"},
		{"Spline",			"Spline"},
		{"Box",             "Box"},
		{"Curve_Area",      "Curve Area"},

	//trendTypes

		{"Pareto",			"Pareto"},

	//lineDashTypes

		{"Solid_Line",	 "Solid Line"},
		{"Dash",		 "Dash"},
		{"Dot",			 "Dot"},
		{"Dash_Dot",	 "Dash Dot"},

	//legendPosTypes

		{"Top",          "Top"},
		{"Left",         "Left"},
		{"Bottom",       "Bottom"},
		{"Right",        "Right"},

	//multiSerTypes

		{"Side_by_Side",  "Side by Side"},
		{"Stacked",       "Stacked"},
        {"Stacked_100_",  "Stacked 100%"},

	//axisTypes

		{"xAxis1",            "X-axis"},
		{"yAxis1",            "Y-axis"},
		{"Secondary_y_Axis",  "Secondary Y-axis"},

	//multVals

		{"Tens",             "Tens"},
		{"Hundreds",         "Hundreds"},
		{"Thousands",        "Thousands"},
		{"Ten_Thousands",    "Ten Thousands"},
		{"Hundred_Thousands","Hundred Thousands"},
		{"Millions",         "Millions"},
		{"Billions",         "Billions"},
		{"Trillions",        "Trillions"},
		{"Quadrillions",     "Quadrillions"},

		{"Number",           "Number"},
		{"Currency",         "Currency"},
		{"Percent",          "Percent"},

		{"Outside",               "Outside"},
		{"Inside",                "Inside"},
		{"Inside_Slices",        "Inside Slices"},
		{"Outside_Slices",       "Outside Slices"},

		{"Gradients",         "Gradients"},
		{"Patterns",          "Patterns"},

		{"Horizontal",        "Horizontal"},
		{"Vertical",          "Vertical"},
		{"Diagonal_Up",       "Diagonal Up"},
		{"Diagonal_Down",     "Diagonal Down"},

		{"Color1",                "Color 1..."},
        {"Color2",                "Color 2..."},
		{"Solid_Color",       "Solid Color"},
		{"Gradient_Fill",     "Gradient Fill"},
		{"Pattern_Fill",      "Pattern Fill"},

		{"Select_Color", "Select Color"},
		{"Colors", "Colors"},

		{"Diameter", "Diameter"},
		{"Area", "Area"},

		{"ON", "ON"}

	};

    // Override
    public Object[][] getContents()
	{
		// ListResourceBundle reads this on first lookup to build its key map; the static array
		// itself is returned, with no copy.
		return contents;
    }
}
