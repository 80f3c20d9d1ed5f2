/*
 * Supplies the German texts for one screen's page, date, description and report labels, and for
 * its drill, print, export, search and connection messages, as a ListResourceBundle.
 * ResourceBundle.getBundle picks this class for a German locale because the _de suffix on the
 * class name matches the locale. Keys this class does not hold are then looked up in the parent
 * bundle of the same base name. Every value comes from the one static contents table, which
 * getContents hands to ListResourceBundle.
 */
package com.brinera.analyzer.olapgui.components;

import java.util.ListResourceBundle;

public class HYAResBaseScreen_de extends ListResourceBundle {

	/**
	 * ResourceBundle.getBundle builds the bundle by reflection through a public no-argument
	 * constructor, so this constructor must stay public and take no arguments.
	 */
	public HYAResBaseScreen_de() {
		super();
	}

	/**
	 * Each row is a key followed by its German text, and lookups match keys exactly, including
	 * case and any spaces inside a key. Umlauts are written as Unicode escapes, which the compiler
	 * turns into the real characters whatever encoding the source is read with. The array's
	 * runtime type is String[][], so storing anything but a String in it throws
	 * ArrayStoreException.
	 */
	static final Object[][] contents = new String[][] { 
		{"PageHeader", "Seite: "},
		{"Date_Header", "Datum: "},
		{"Description_Header", "Beschreibung: "},
		{"Report_Header", "Bericht: "},
		{"Page_Footer", "Seite: "},
		{"Date_Footer", "Datum: "}, 
		{"Description_Footer", "Beschreibung: "},
		{"Report_Footer", "Bericht: "},
		{"LoadErrorMsg", "Fehler beim Laden von Daten."},
		{"SearchMsg", "Suche ist noch nicht implementiert."},
		{"Printing_errorMsg", "Fehler beim Drucken: "},
		{"Printing_reportsMSg", "Berichte werden gedruckt."},
		{"PrintDialog_Title", "Drucken"},
		{"DrillErrorMsg",
				"Drill nach ganz unten konnte nicht durchgef\u00fchrt werden. Das gew\u00e4hlte Element ist auf der untersten Ebene."},
		{"DrillDTSErrorMsg", "Drill nicht zul\u00e4ssig f\u00fcr Elemente dynamischer Zeitreihen."},
		{"DrillOnCalcErrorMsg", "Drill nicht zul\u00e4ssig f\u00fcr berechnete Elemente."},
		{"Drill_MessageDialog_Title", "Drill-Meldung"},
		{"DrillErrorMsg2", "Fehler beim Drill-Vorgang."},
		{"InvalidConnectionErrorMsg", "Die Dimensionen in der gew\u00e4hlten Verbindung\n entsprechen nicht den im Bericht definierten Dimensionen.\n Die Verbindung konnte dem Bericht nicht zugeordnet werden."},
		{"Invalid_ConnectionDialogTitle", "Ung\u00fcltige Dimensionen"},
		{"Set_PageText", "Seite festlegen"},
		{"Dimension_Browser", "Dimensions-Browser"},
		{"Drilldown", "Drill nach ganz unten"},
		{"Swap_Dimensions", "Dimensionen austauschen"},
		{"Move_Dimension", "Dimension verschieben"},
		{"Cancel", "Abbrechen"},
		{"Traffic_Lights", "Ampelfunktion"},
		{"Sorting", "Sortieren"},
		{"Drill_to_Next_Level", "Drill zur n\u00e4chsten Ebene"}, 
		{"Drill_to_Descendants", "Drill zu Nachfahren"},
		{"Drill_to_Dim_Bottom", "Drill zu unterstem Dimensionselement"},
		{"Drill_to_Siblings", "Drill zu Gleichgeordneten"},
		{"Drill_to_Same_Level", "Drill zur gleichen Ebene"},
		{"ReloadingErrorMsg", "Fehler beim erneuten Laden von Daten."}, 
		{"Drill_to_Same", "Drill zur gleichen Generation"},
		{"ErrorTitle", "Fehler beim erneuten Laden von Daten."},
		{"To_File_MenuItem", "In Datei..."},
		{"To_Clipboard", "In Zwischenablage"},		
		{"To_Excel_MenuItem", "In Excel"},		
		{"Path to Excel", "Pfad f\u00fcr Excel"},
		{"Programs", "Programme"},   
		{"ErrorMsg_File", "Exportieren in Datei nicht m\u00f6glich."},
		{"ErrorMsg_Clipboard", "Exportieren in Zwischenablage nicht m\u00f6glich."},
		{"LROs_not_available", "Verkn\u00fcpfte Berichtsobjekte stehen bei berechneten Elementen oder aktivierten Attributen nicht zur Verf\u00fcgung."},
		{"Error_Drill_Link_Calculation", "Drill-Verkn\u00fcpfung zu Daten aus einer berechneten Zelle nicht m\u00f6glich."},
		{"search_failed_desc", "Keine Elemente in Suche gefunden."},
		{"search_failed_title", "Suchen fehlgeschlagen"}, 
		{"Export_Data_Menu", "Daten exportieren"}
		
		 // END OF MATERIAL TO TRANSLATE
	};

	/**
	 * ListResourceBundle calls this on the first lookup and copies the pairs into its own map. A
	 * null key or value makes that load throw NullPointerException, and a key that appears twice
	 * keeps the later row's text.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
