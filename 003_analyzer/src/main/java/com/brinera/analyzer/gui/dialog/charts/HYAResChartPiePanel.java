package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * Base English texts for the pie panel and the fallback parent of its locale variants, such as _de
 * and _fr, which carry the same ten keys.
 */
public class HYAResChartPiePanel extends ListResourceBundle
{

static final Object[][] contents = new String[][] {
		
		
	{"Select_ColorDialog_Title", 				"Select Color"},  		//NOI18N
	{"Values_Label",  							 "Values:"}, 				//NOI18N
	{"ValuesBorderTitle",							 "Values"}, 				//NOI18N
	{"LabelsBorderTitle",							 "Labels"},				//NOI18N
	{"LabelFontPreviewText",				 		"A"},				//NOI18N
	{"Label_position_Label",							"Position:"},			//NOI18N
	{"Show_valuesCxText",							"Show Values"},			//NOI18N
	{"Show_multiple_piesCxText",        			"Show Multiple Pies"}, 		//NOI18N
	{"Color_BtnText",								"Color..."},						//NOI18N
	{"Font_BtnText",								"Font..."}						//NOI18N
	
		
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
