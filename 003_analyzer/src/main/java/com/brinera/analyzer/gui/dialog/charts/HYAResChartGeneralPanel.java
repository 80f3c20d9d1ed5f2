package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * Base English texts for the general chart panel. As the unsuffixed bundle it is the fallback
 * parent of the _de, _fr and _ja variants, which repeat all of its keys.
 */
public class HYAResChartGeneralPanel extends ListResourceBundle
{

/**
 * A key renamed here must be renamed in every variant too; otherwise those locales lose their own
 * text and show the English.
 */
static final Object[][] contents = new String[][] {
		
		
		{"Select_ColorDialog_Title",				"Select Color"},  		//NOI18N
		{"Background_Image_BtnText", 			 "Background Image..."}, 				//NOI18N
		{"EffectsBorderTitle",			 			 "Effects"}, 				//NOI18N
		{"BackgroundBorderTitle",					 "Background"},				//NOI18N
		{"Stacked_Label",    				        "Stacked:"},			//NOI18N
		{"Quadrant_Label",      					"Quadrant"},			//NOI18N
		{"Bubble_Label",       						 "Bubble"},			//NOI18N
		{"Chart_type_Label",				         "Chart Type:"},			//NOI18N
		{"LegendBorderTitle",			 			 "Legend"},						//NOI18N
		{"LegendFontPreviewText",					  "A"},							//NOI18N
		{"Position_Label",           				  "Position:"},						//NOI18N
		{"Bar_Marker_BordersBorderTitle",			  "Borders"},						//NOI18N
		{"Width_Label",      					      "Width:"},						//NOI18N
		{"Style_Label",           				      "Style:"},						//NOI18N
		{"Background_Color_BtnText",				   "Background Color..."},							//NOI18N
		{"BackBtnText",    					  	      "Back"},						//NOI18N
		{"Plot_Area_Color_BtnText",					  "Plot Area Color..."},							//NOI18N
		{"Color_BtnText",    					      "Color..."},						//NOI18N
		{"Font_BtnText",           				      "Font..."},						//NOI18N
		{"3DCxText",				     		         "3D"},  			//NOI18N
		{"Cluster_Z_Axis_CxText",					  "Cluster (Z-Axis)"},    		//NOI18N
		{"AntiAlias_CxText",     				      "Anti-alias Fonts"},  			//NOI18N
		{"Show_LegendCxText",				          "Show Legend"}, 		//NOI18N
		{"Show_BordersCxText",    					  "Show Borders"} 			//NOI18N
};

/**
 * Gibt eine Tabelle mit eingerückten Platzhaltern zurück, in denen Paare aus Texten gespeichert sind.
 * 
 * @return 		Objekt [] [] mit den Platzhaltern
 */
public Object[][] getContents() {
	return contents;
}


}
