package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * Base English texts for the bubble panel. As the unsuffixed bundle it is the fallback parent of
 * the _de, _fr and _ja variants.
 */
public class HYAResChartBubblePanel extends ListResourceBundle
{
/**
 * Every key added here needs a row in each locale bundle, or those locales show this English text.
 */
static final Object[][] contents = new String[][] {
	
	
	{"Effects_Title",   		"Effects"},		//NOI18N
	
	{"Scaling_Title", 			"Scaling"},		//NOI18N
	{"Values_Title",			"Values"},			//NOI18N
	{"MarkerStyle_Label",		"Marker Style:"},	//NOI18N
	{"MaxSize_Label",			"Maximum Size:"},		//NOI18N
	{"Minimum_Label",			"Minimum Scaling:"},			//NOI18N
	{"Maximum_Label",			"Maximum Scaling:"},		//NOI18N
	{"Border_Title",			"Borders"},		//NOI18N
	{"UseLights_Label",			"Use Traffic Lights"},			//NOI18N
	{"Color_Label",				"Color..."},			//NOI18N
	{"ShowBorder_Label",		"Show Borders"},		//NOI18N
	{"BorderWidth_Label",		"Border Width:"},		 //NOI18N
	{"SelectLights_Label",		"Select Lights..."},	//NOI18N
	{"ShowPoints_Label",		"Show Points"},			 //NOI18N
	{"PointColor_Label",		"Point Color..."},	 //NOI18N
	{"ScaleOn_Label",			"Scale On:"},			//NOI18N
	{"XMem_Label",				"X Member Values:"},				//NOI18N
	{"YMem_Label",				"Y Member Values:"},			//NOI18N
	{"ZValue_Label",			"Z Values:"},			//NOI18N
	{"Constant_Label",			"Constant:"},			//NOI18N
	{"Select_ColorDialog_Title","Select Color"},    //NOI18N
	{"ZMem_Label",				"Z Member Values:"}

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
