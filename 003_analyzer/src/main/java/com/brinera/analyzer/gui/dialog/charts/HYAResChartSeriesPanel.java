/*
 * Default English strings for a chart series settings panel: the apply prompt, border titles,
 * field labels, button texts and checkbox texts. The _de, _fr and _ja variants use the same keys,
 * and any key they omit falls back to this class.
 */
package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

public class HYAResChartSeriesPanel extends ListResourceBundle
{
	/**
	 * Every key and value must be non-null; ListResourceBundle throws NullPointerException when it
	 * loads a null.
	 */
	static final Object[][] contents = new String[][] {
		{ "Apply_changes_Msg", "Apply changes?" },
		{ "ApplyDialog_Title", "Apply" },
		{ "ApplySelectionsText", "Apply selection to all." },
		{ "Select_ColorDialog_Title", "Select Color" },

		{ "Series_Label","Series:" },
		{ "Shape_Label","Shape:" },
		{ "MarkersBorderTitle", "Markers" },
		{ "ValuesBorderTitle", "Point Values" },
		{ "StyleBorderTitle", "Style" },
		{ "Size_Label","Size:" },
		{ "Style_Label","Style:" },
		{ "Apply_to_allBtnText", "Apply Settings to All" },
		{ "Type_Label","Type:" },
		{ "Width_Label","Width:" },
		{ "LinesBorderTitle", "Lines" },
		{ "Font_BtnText","Font..." },
		{ "Color_BtnText","Color..." },
		{ "FontPreviewText","A" },

		{ "Show_valuesCxText", "Show Values" },
		{ "Show_seriesCxText", "Show Series" },
		{ "Values_Angle", "Angle:" },
		{ "ImageMarker", "Image Marker..."},
		{ "Assign2YCxText", "Assign to secondary Y-axis."}
	};	
	
	
	public Object[][] getContents()
	{
		return contents;
	}

}
