package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * German texts for the pie panel; keys mirror HYAResChartPiePanel, which answers any key missing
 * here.
 */
public class HYAResChartPiePanel_de  extends ListResourceBundle
{

/**
 * A key misspelled here is not an error; lookups of the correct key just return the English text.
 */
static final Object[][] contents = new String[][] {
	{"Select_ColorDialog_Title", 				"Farbe auswählen"},  		//NOI18N
	{"Values_Label",  							 "Werte:"}, 				//NOI18N
	{"ValuesBorderTitle",							 "Werte"}, 				//NOI18N
	{"LabelsBorderTitle",							 "Bezeichnungen"},				//NOI18N
	{"LabelFontPreviewText",				 		"A"},				//NOI18N
	{"Label_position_Label",							"Position:"},			//NOI18N
	{"Show_valuesCxText",							"Werte anzeigen"},			//NOI18N
	{"Show_multiple_piesCxText",        			"Mehrere Kreise anzeigen"}, 		//NOI18N
	{"Color_BtnText",								"Farbe..."},						//NOI18N
	{"Font_BtnText",								"Schriftart..."}						//NOI18N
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
