package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * French texts for the pie panel, selected by the _fr suffix; unlisted keys fall back to
 * HYAResChartPiePanel.
 */
public class HYAResChartPiePanel_fr  extends ListResourceBundle
{

/**
 * Values must be Strings; the array is a String[][] and getString casts each one.
 */
static final Object[][] contents = new String[][] {
	{"Select_ColorDialog_Title",	"Sélectionner une couleur"},  		//NOI18N
	{"Values_Label",  							 "Valeurs :"}, 				//NOI18N
	{"ValuesBorderTitle",							 "Valeurs"}, 				//NOI18N
	{"LabelsBorderTitle",							 "Descriptions"},				//NOI18N
	{"LabelFontPreviewText",				 		"A"},				//NOI18N
	{"Label_position_Label",							"Position :"},			//NOI18N
	{"Show_valuesCxText",							"Afficher les valeurs"},			//NOI18N
	{"Show_multiple_piesCxText",        			"Afficher plusieurs secteurs"}, 		//NOI18N
	{"Color_BtnText",								"Couleur..."},						//NOI18N
	{"Font_BtnText",								"Police..."}						//NOI18N
	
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
