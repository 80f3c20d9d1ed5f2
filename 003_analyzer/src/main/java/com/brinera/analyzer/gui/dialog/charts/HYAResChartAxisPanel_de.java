package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * German texts for the chart axis panel. ResourceBundle.getBundle chooses this class by its _de
 * suffix; a key missing here falls back to the parent bundle of the same base name.
 */
public class HYAResChartAxisPanel_de  extends ListResourceBundle
{

/**
 * Each row is a key then its text. Keys must match the lookup strings exactly; a null key or value
 * makes the bundle throw NullPointerException when loaded.
 */
static final Object[][] contents = new String[][] {
	{"Apply_changesText",    		"Änderungen übernehmen?"},			//NOI18N
	{"ApplyDialog_Title", 			"Übernehmen"},						//NOI18N
	{"Select_ColorDialog_Title",	"Farbe auswählen"},					//NOI18N
	{"AxisLabel",					"Achse:"},							//NOI18N
	{"ScaleBorderTitle",			"Skalierung"},						//NOI18N
	{"Minimum_Label",				"Minimum:"},						//NOI18N
	{"Maximum_Label",				"Maximum:"},						//NOI18N
	{"Step_Label",					"Schritt:"},						//NOI18N
	{"Format_Label",				"Format:"},							//NOI18N
	{"Decimals_Label",				"Dezimalstellen:"},					//NOI18N
	{"Scale_Label",					"Skalierung:"},						//NOI18N
	{"Number_FormatBorderTitle",	"Zahlenformat"},					//NOI18N
	{"FontPreviewLabel",			"A"},								//NOI18N
	{"Angle_Label",					"Winkel:"},							//NOI18N
	{"LabelsBorderTitle",			"Bezeichnungen"},					//NOI18N
	{"Grid_LinesBorderTitle",		"Rasterlinien"},					//NOI18N
	{"Weight_Label",				"Stärke:"},							//NOI18N
	{"Currency_Label",				"Währungssymbol:"},					//NOI18N
	{"Style_Label",					"Art:"},			 		        //NOI18N
	{"Font_BtnText",				"Schriftart..."},					//NOI18N
	{"Color_BtnText",				"Farbe..."},						//NOI18N
	{"Auto_calculateCxText",		"Autom. berechnen"},				//NOI18N
	{"Start_at_minimumCxText",		"Bei Minimalwert starten"},			//NOI18N
	{"Show_grid_linesCxText",		"Rasterlinien anzeigen"},			//NOI18N
	{"StaggerCxText",				"Versetzt anordnen"},				//NOI18N
	{"Show_AxisCxText",				"Achse anzeigen"},					//NOI18N
	{"2Y_AXIS_LABEL",				"Sekundäre Y-Achse"}
	
	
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
