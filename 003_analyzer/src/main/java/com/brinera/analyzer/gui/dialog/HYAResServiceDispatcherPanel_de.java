/*
 * Gives German text for the service button dialog under the same keys as the English base bundle,
 * and ResourceBundle.getBundle selects it for a German locale. Each key of the base list also
 * appears here, so lookups for these keys resolve in this bundle and never reach the English
 * parent.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * This class maintains the resources for all HYAResServiceDispatcherPanel_des.
 */
public class HYAResServiceDispatcherPanel_de extends ListResourceBundle
{		
    /**
     * "TransparencyCheckBoxText", "OKButtonText", "Desktop" and "Home" keep the English wording.
     * Both spreadsheet keys map to "Als Tabelle anzeigen", so those two combo-box items show
     * identical text in German. Keys must match the base file exactly, because a misspelt key adds
     * an unused entry and leaves the real key falling back to English.
     */
    static final Object[][] contents = new String[][]
	{	
	{"Service_SelectionDialog_Title","Dienst auswählen"},
	{"TransparencyCheckBoxText","Transparent"},
	{"Change_Display_TypeRadioButtonText","Darstellung ändern"},
	{"OKButtonText","OK"},
	{"CancelButtonText","Abbrechen"},
	{"Executable","Ausführbare Datei starten"},
	{"Text_Label","Textbezeichnung eingeben"},
	{"Change_to_SpreadSheetCboItem","Als Tabelle anzeigen"},
	{"Change_to_ChartCboItem","Als Diagramm anzeigen"},
	{"Change_to_BarCboItem","Als Balken anzeigen"},
	{"Change_to_DefaultCboItem","Als Standard anzeigen"},
	{"Change_to_HorizontalCboItem","Als horizontalen Balken anzeigen"},
	{"Change_to_AreaCboItem","Als Fläche anzeigen"},
	{"Change_to_LastCboItem","Letztes Diagramm anzeigen"},
	{"Change_to_LineCboItem","Als Linie anzeigen"},
	{"Change_to_MarksCboItem","Als Markierung anzeigen"},
	{"Change_to_ParetoCboItem","Als Pareto anzeigen"},
	{"Change_to_PieCboItem","Als Kreis anzeigen"},
	{"Change_to_PinboardCboItem","Als Pinboard anzeigen"},
	{"Change_to_QuadCboItem","Als Quadrant anzeigen"},
	{"Choose_Service_TypeBorderTitle","Diensttyp auswählen"},
	{"Desktop","Desktop"},
	{"Home","Home"},
	{"LogoutText","Abmelden"},
	{"nextTabText","Nächste Registerkarte"},
	{"PrevTabText","Vorherige Registerkarte"},
	{"UserSettingsText","Benutzereinstellungen"},
	{"openText","Berichts-Manager"},
	{"RefreshText","Bericht neu laden"},
	{"PrintCurrentViewText","Aktuellen Bericht drucken"},
	{"PrintText","Bildschirm drucken"},
	{"Jump_to_ViewText","Bericht öffnen"},
	{"Edit_Data","Daten bearbeiten"},
	{"Dimension_Browser","Dimensions-Browser"},
	{"Open_Report_GroupText","Berichtsgruppe öffnen"},
	{"Change_to_SpreadsheetCboItem","Als Tabelle anzeigen"},
	{"Change_to_DefaultChartCboItem","Als Standarddiagramm anzeigen"},
	{"Service_ButtonBorderTitle","Eigenschaften für Dienstschaltfläche"},
	{"CaptionLabel","Titel"},
	{"Font_ButtonText","Schriftart..."},
	{"Font_AttributesDialog_Title","Schriftarteigenschaften"},
	{"imageSelectionButtonText","Grafik auswählen..."},
	{"NoDataObjectError","Sie müssen zuerst ein Datenobjekt erstellen, bevor eine Dienstschaltfläche für einen Dimensions-Browser erstellt werden kann."},
	{"Error","Fehler"}
	};	
	
	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// Returns the same array on each call, and ListResourceBundle builds its map from it on
		// the first lookup.
		return contents;
	}
}
