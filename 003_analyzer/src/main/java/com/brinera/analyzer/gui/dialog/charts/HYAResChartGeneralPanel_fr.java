package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * French texts for the general chart panel, picked by the _fr suffix; any key not listed falls
 * back to HYAResChartGeneralPanel.
 */
public class HYAResChartGeneralPanel_fr  extends ListResourceBundle
{

/**
 * Created as String[][], so storing a non-String value in a row throws ArrayStoreException. If a
 * key appears twice, the later row replaces the earlier one when the bundle loads.
 */
static final Object[][] contents = new String[][] {
{"Select_ColorDialog_Title",	"Sélectionner une couleur"},  		//NOI18N
{"Background_Image_BtnText", 			 "Image d'arrière-plan..."}, 				//NOI18N
{"EffectsBorderTitle",			 			 "Effets"}, 				//NOI18N
{"BackgroundBorderTitle",					 "Arrière-plan"},				//NOI18N
{"Stacked_Label",    				        "Empilé :"},			//NOI18N
{"Quadrant_Label",      					"Quadrant"},			//NOI18N
{"Bubble_Label",       						 "Bulle"},			//NOI18N
{"Chart_type_Label",				         "Type de graphique :"},			//NOI18N
{"LegendBorderTitle",			 			 "Légende"},						//NOI18N
{"LegendFontPreviewText",					  "A"},							//NOI18N
{"Position_Label",           				  "Position :"},						//NOI18N
{"Bar_Marker_BordersBorderTitle",			  "Bordures"},						//NOI18N
{"Width_Label",      					      "Largeur :"},						//NOI18N
{"Style_Label",           				      "Style :"},						//NOI18N
{"Background_Color_BtnText",				   "Couleur d'arrière-plan..."},							//NOI18N
{"BackBtnText",    					  	      "Précédent"},						//NOI18N
{"Plot_Area_Color_BtnText",					  "Couleur de la zone de traçage..."},							//NOI18N
{"Color_BtnText",    					      "Couleur..."},						//NOI18N
{"Font_BtnText",           				      "Police..."},						//NOI18N
{"3DCxText",				     		         "3D"},  			//NOI18N
{"Cluster_Z_Axis_CxText",					  "Cluster (Axe Z)"},    		//NOI18N
{"AntiAlias_CxText",     				      "Polices non crénelées"},  			//NOI18N
{"Show_LegendCxText",				          "Afficher la légende"}, 		//NOI18N
{"Show_BordersCxText",    					  "Afficher les bordures"} 			//NOI18N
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
