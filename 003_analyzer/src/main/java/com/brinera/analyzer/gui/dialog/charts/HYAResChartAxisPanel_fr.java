package com.brinera.analyzer.gui.dialog.charts;

import java.util.ListResourceBundle;

/**
 * French texts for the chart axis panel, chosen by ResourceBundle.getBundle from the _fr suffix
 * for French locales; unlisted keys fall back to the parent bundle.
 */
public class HYAResChartAxisPanel_fr extends ListResourceBundle
{

/**
 * Created as String[][], so storing a non-String entry into a row throws ArrayStoreException. With
 * a duplicated key the later row wins, since the bundle loads rows in order into a map.
 */
static final Object[][] contents = new String[][] {
	{"Apply_changesText",    		"Appliquer les modifications ?"},			//NOI18N
	{"ApplyDialog_Title", 			"Appliquer"},						//NOI18N
	{"Select_ColorDialog_Title",	"Sélectionner une couleur"},					//NOI18N
	{"AxisLabel",					"Axe :"},							//NOI18N
	{"ScaleBorderTitle",			"Echelle"},						//NOI18N
	{"Minimum_Label",				"Minimum :"},						//NOI18N
	{"Maximum_Label",				"Maximum :"},						//NOI18N
	{"Step_Label",					"Etape :"},						//NOI18N
	{"Format_Label",				"Format :"},							//NOI18N
	{"Decimals_Label",				"Décimales :"},					//NOI18N
	{"Scale_Label",					"Echelle :"},						//NOI18N
	{"Number_FormatBorderTitle",	"Format de nombre"},					//NOI18N
	{"FontPreviewLabel",			"A"},								//NOI18N
	{"Angle_Label",					"Angle :"},							//NOI18N
	{"LabelsBorderTitle",			"Descriptions"},					//NOI18N
	{"Grid_LinesBorderTitle",		"Quadrillage"},					//NOI18N
	{"Weight_Label",				"Epaisseur :"},							//NOI18N
	{"Currency_Label",				"Symbole de devise :"},					//NOI18N
	{"Style_Label",					"Style :"},			 		        //NOI18N
	{"Font_BtnText",				"Police..."},					//NOI18N
	{"Color_BtnText",				"Couleur..."},						//NOI18N
	{"Auto_calculateCxText",		"Calculer automatiquement "},				//NOI18N
	{"Start_at_minimumCxText",		"Commencer à la valeur minimum"},			//NOI18N
	{"Show_grid_linesCxText",		"Afficher le quadrillage"},			//NOI18N
	{"StaggerCxText",				"Echelonner"},				//NOI18N
	{"Show_AxisCxText",				"Afficher l'axe"},					//NOI18N
	{"2Y_AXIS_LABEL",				"Axe des ordonnées secondaire"}
	
	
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
