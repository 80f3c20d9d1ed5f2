/*
 * Supplies the Japanese display text for the chart option keys of the base HYAResChartData bundle,
 * and ResourceBundle.getBundle picks it for Japanese locales. Keys must match the base bundle
 * exactly, since a lookup matches on the key string; any key left out here is served from the base
 * bundle in English.
 */
package com.brinera.analyzer.gui.chart;

import java.util.ListResourceBundle;

public class HYAResChartData_ja extends ListResourceBundle
{
	/**
	 * Each non-ASCII value is written as Unicode escape sequences, which javac turns into the real
	 * characters before compiling, so this file does not depend on the source encoding. New or
	 * edited values should keep that form. Some values mix escapes with plain ASCII: the axis
	 * entries start with X or Y and a space, the Color entries end in a digit and three dots, and
	 * Tens and Hundreds are the plain digits 10 and 100. ON stays ASCII as in the base bundle.
	 */
	static final Object[][] contents = {
		{"Bar",                  "\u68d2\u30b0\u30e9\u30d5"},
		{"Line",                 "\u6298\u308c\u7dda\u30b0\u30e9\u30d5"},
		{"Area",                 "\u9818\u57df\u30b0\u30e9\u30d5"},
		{"Cylinder",             "\u5186\u7b52\u30b0\u30e9\u30d5"},

		{"Diamond_Bar",          "\u3072\u3057\u5f62\u68d2\u30b0\u30e9\u30d5"},
		{"Triangle_Bar",         "\u4e09\u89d2\u5f62\u68d2\u30b0\u30e9\u30d5"},
	//symTypes

		{"None",            "\u306a\u3057"},
		{"Square",          "\u6b63\u65b9\u5f62"},
		{"Circle",          "\u5186"},
		{"TriangleUp",      "\u4e0a\u5411\u304d\u4e09\u89d2\u5f62"},
		{"Diamond",         "\u3072\u3057\u5f62"},
		{"Cross",           "\u5341\u5b57"},
		{"TriangleDown",    "\u4e0b\u5411\u304d\u4e09\u89d2\u5f62"},

	//graphTypes

		{"Multi",			"\u6df7\u5408"},
		{"Pie",				"\u5186\u30b0\u30e9\u30d5"},
		{"Horizontal_Bar",	"\u6a2a\u68d2\u30b0\u30e9\u30d5"},

	//styleTypes

		{"Marks",			"\u4e38\u70b9\u30b0\u30e9\u30d5"},
		{"Spline",			"\u5e2f\u30b0\u30e9\u30d5"},
		{"Box",             "\u30dc\u30c3\u30af\u30b9"},
        {"Curve_Area",      "\u66f2\u7dda\u9818\u57df"},

	//trendTypes

		{"Pareto",			"\u30d1\u30ec\u30fc\u30c8\u56f3"},

	//lineDashTypes

		{"Solid_Line",	 "\u5b9f\u7dda"},
		{"Dash",		 "\u7834\u7dda"},
		{"Dot",			 "\u70b9"},
		{"Dash_Dot",	 "\u7834\u7dda\u3068\u70b9\u306e\u7d44\u307f\u5408\u308f\u305b"},

	//legendPosTypes

		{"Top",          "\u4e0a"},
		{"Left",         "\u5de6"},
		{"Bottom",       "\u4e0b"},
		{"Right",        "\u53f3"},

	//multiSerTypes

		{"Side_by_Side",  "\u6a2a\u306b\u4e26\u3079\u308b"},
		{"Stacked",       "\u4e0a\u4e0b\u306b\u91cd\u306d\u308b"},
        {"Stacked_100_",  "\u4e0a\u4e0b\u306b\u91cd\u306d\u308b(100%)"},

	//axisTypes

		{"xAxis1",            "X \u8ef8"},
		{"yAxis1",            "Y \u8ef8"},
		{"Secondary_y_Axis",  "\u30bb\u30ab\u30f3\u30c0\u30ea Y \u8ef8"},

	//multVals

		{"Tens",             "10"},
		{"Hundreds",         "100"},
		{"Thousands",        "\u5343"},
		{"Ten_Thousands",    "\u4e07"},
		{"Hundred_Thousands","10\u4e07"},
		{"Millions",         "\u767e\u4e07"},
		{"Billions",         "10\u5104"},
		{"Trillions",        "\u5146"},
		{"Quadrillions",     "\u5343\u5146"},

		{"Number",           "\u6570\u5024"},
		{"Currency",         "\u901a\u8ca8\u5358\u4f4d"},
		{"Percent",          "\u30d1\u30fc\u30bb\u30f3\u30c8"},

		{"Outside",               "\u5916\u5074"},
		{"Inside",                "\u5185\u5074"},

		{"Inside_Slices",          "\u5186\u306e\u5185\u5074"},
		{"Outside_Slices",          "\u5186\u306e\u5916\u5074"},

		{"Gradients",             "\u30b0\u30e9\u30c7\u30fc\u30b7\u30e7\u30f3"},
        {"Patterns",             "\u30d1\u30bf\u30fc\u30f3"},

        {"Horizontal",      "\u6a2a\u65b9\u5411"},
        {"Vertical",        "\u7e26\u65b9\u5411"},
        {"Diagonal_Up",       "\u53f3\u4e0a\u304c\u308a\u5bfe\u89d2\u7dda"},
		{"Diagonal_Down",     "\u53f3\u4e0b\u304c\u308a\u5bfe\u89d2\u7dda"},

		{"Color1",                "\u82721..."},
        {"Color2",                "\u82722..."},
        {"Solid_Color",       "\u5358\u8272"},
		{"Gradient_Fill",     "\u30b0\u30e9\u30c7\u30fc\u30b7\u30e7\u30f3\u5857\u308a\u3064\u3076\u3057"},
		{"Pattern_Fill",      "\u30d1\u30bf\u30fc\u30f3\u5857\u308a\u3064\u3076\u3057"},

		{"Select_Color", "\u8272\u306e\u9078\u629e"},
		{"Colors", "\u8272"},

		{"Diameter", "\u76f4\u5f84"},
		{"Area", "\u9818\u57df\u30b0\u30e9\u30d5"},
		{"ON", "ON"}
	};

    // Override
    public Object[][] getContents()
	{
		// ListResourceBundle reads this on first lookup to build its key map; the static array
		// itself is returned.
		return contents;
    }
}
