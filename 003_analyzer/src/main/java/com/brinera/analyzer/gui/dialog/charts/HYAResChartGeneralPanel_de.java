package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * German texts for the general chart panel, picked by the _de suffix; any key not listed falls
 * back to HYAResChartGeneralPanel.
 */
public class HYAResChartGeneralPanel_de  extends ListResourceBundle
{

/**
 * Keys are case-sensitive and must equal those in HYAResChartGeneralPanel. A null key or value
 * here makes the bundle throw NullPointerException on its first lookup.
 */
static final Object[][] contents = new String[][] {
		
		
{"Select_ColorDialog_Title",	"Farbe auswählen"},  		//NOI18N
{"Background_Image_BtnText", 			 "Hintergrundbild..."}, 				//NOI18N
{"EffectsBorderTitle",			 			 "Effekte"}, 				//NOI18N
{"BackgroundBorderTitle",					 "Hintergrund"},				//NOI18N
{"Stacked_Label",    				        "Gestapelt:"},			//NOI18N
{"Quadrant_Label",      					"Quadrant"},			//NOI18N
{"Bubble_Label",       						 "Blase"},			//NOI18N
{"Chart_type_Label",				         "Diagrammtyp:"},			//NOI18N
{"LegendBorderTitle",			 			 "Legende"},						//NOI18N
{"LegendFontPreviewText",					  "A"},							//NOI18N
{"Position_Label",           				  "Position:"},						//NOI18N
{"Bar_Marker_BordersBorderTitle",			  "Rahmen"},						//NOI18N
{"Width_Label",      					      "Breite:"},						//NOI18N
{"Style_Label",           				      "Art:"},						//NOI18N
{"Background_Color_BtnText",				   "Hintergrundfarbe..."},							//NOI18N
{"BackBtnText",    					  	      "Zurück"},						//NOI18N
{"Plot_Area_Color_BtnText",					  "Farbe der Zeichnungsfläche..."},							//NOI18N
{"Color_BtnText",    					      "Farbe..."},						//NOI18N
{"Font_BtnText",           				      "Schriftart..."},						//NOI18N
{"3DCxText",				     		         "3D"},  			//NOI18N
{"Cluster_Z_Axis_CxText",					  "Cluster (Z-Achse)"},    		//NOI18N
{"AntiAlias_CxText",     				      "Antialiasing-Schriftarten"},  			//NOI18N
{"Show_LegendCxText",				          "Legende anzeigen"}, 		//NOI18N
{"Show_BordersCxText",    					  "Rahmen anzeigen"} 			//NOI18N
};

/**
 * Gibt eine Tabelle mit eingerückten Platzhaltern zurück, in denen Paare aus Texten gespeichert sind.
 * 
 * @return 		Objekt [] [] mit den Platzhaltern
 */
public Object[][] getContents() {
	// Returns the shared array, not a copy.
	return contents;
}


}
