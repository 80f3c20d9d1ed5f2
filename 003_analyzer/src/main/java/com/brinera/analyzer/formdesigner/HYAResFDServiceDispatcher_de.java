/*
 * Supplies German display texts for the service dispatcher dialogs, buttons and display-type
 * choices, for ResourceBundle.getBundle to load when the requested locale is German.
 * ListResourceBundle calls getContents, builds its lookup table from the key/value pairs, and then
 * answers getString by exact, case-sensitive key match. Keys absent here are looked up in the
 * parent bundle that getBundle links, and a key found in no bundle raises
 * MissingResourceException. The class keeps no state besides the shared static table.
 */
package com.brinera.analyzer.formdesigner;

import java.util.ListResourceBundle;

/**
 * <B>HYAResFDServiceDispatcher_de</B> is a ListResourceBundle for the German locale.
 */

public class HYAResFDServiceDispatcher_de extends  ListResourceBundle 
{

/**
 * Constructs the object <b>HYAResFDServiceDispatcher_de</b>
 */
	     public HYAResFDServiceDispatcher_de()    
		 {
		 }

		 /**
		  * Returns an array containing the contents for the ResourceBundle in the form of an
		  *  array of Object valued keys of the resource bundle.
       *
		  * @return Object[][]: an Object Array of valued key elements of the ResourceBundle. 
		  */
	     public Object[][] getContents()   
		 {
		 	  // Returns the one static table itself, not a copy, so every instance shares it.
		 	  // ListResourceBundle reads it when it builds its lookup map, and a null key or value
		 	  // in it would make that step throw NullPointerException.
		 	  return contents;
		 }

	     /**
	      * Created as String[][], so every value is a String and getString never hits a
	      * ClassCastException, while storing a non-String into this Object[][] would throw
	      * ArrayStoreException. Change_to_SpreadSheetCboItem and Change_to_SpreadsheetCboItem
	      * differ only in case and are two separate keys. The Bad_Edit text keeps its leading
	      * space in the returned value.
	      */
	     static final Object[][] contents = new String[][] 
		 {
     	     {"Service_SelectionDialog_Title", "Dienst auswählen" },
    	     {"TransparencyCheckBoxText", "Transparent" },
	    	 {"Change_Display_TypeRadioButtonText", "Darstellung ändern" },
	    	 {"OKButtonText", "OK" },
	    	 {"CancelButtonText", "Abbrechen" },
	    	 {"Change_to_SpreadSheetCboItem", "Als Tabelle anzeigen" },
	    	 {"Change_to_ChartCboItem", "Als Diagramm anzeigen" },
	    	 {"Change_to_BarCboItem", "Als Balken anzeigen" },
	    	 {"Change_to_DefaultCboItem", "Als Standard anzeigen" },
	    	 {"Change_to_HorizontalCboItem", "Als horizontalen Balken anzeigen" },
	    	 {"Change_to_AreaCboItem", "Als Fläche anzeigen" },
	    	 {"Change_to_LastCboItem", "Letztes Diagramm anzeigen" },
	    	 {"Change_to_LineCboItem", "Als Linie anzeigen" },
	    	 {"Change_to_MarksCboItem", "Als Markierung anzeigen" },
	    	 {"Change_to_ParetoCboItem", "Als Pareto anzeigen" },
	    	 {"Change_to_PieCboItem", "Als Kreis anzeigen" },
	    	 {"Change_to_PinboardCboItem", "Als Pinboard anzeigen" },
	    	 {"Choose_Service_TypeBorderTitle", "Diensttyp auswählen" },
       	     {"LogoutText", "Abmelden" },
       	     {"nextTabText", "Nächste Registerkarte" },
       	     {"PrevTabText", "Vorherige Registerkarte" },
       	     {"UserSettingsText", "Benutzereinstellungen" },
       	     {"openText", "Berichts-Manager" },
       	     {"RefreshText", "Bericht neu laden" },
       	     {"PrintText", "Drucken" },
       	     {"Jump_to_ViewText", "Bericht öffnen" },
       	     {"Bad_Edit", " kann auf diesen Anzeigetyp nicht angewendet werden." },
       	     {"Error", "Fehler" },
       	     {"Open_Report_GroupText", "Berichtsgruppe öffnen" },
       	     {"Change_to_SpreadsheetCboItem", "Als Tabelle anzeigen" },
           	 {"Change_to_DefaultChartCboItem", "Als Standarddiagramm anzeigen" },
       	     {"Service_ButtonBorderTitle", "Eigenschaften für Dienstschaltfläche" },
       	     {"CaptionLabel", "Titel" },
       	     {"Font_ButtonText", "Schriftart..." },
       	     {"Font_AttributesDialog_Title", "Schriftartattribute" },
       	     {"ErrorDimBrowser", "Die Dienstschaltfläche Dimensions-Browser ist nicht korrekt konfiguriert." },
       	     {"ErrorReportGroup", "Die Dienstschaltfläche Berichtsgruppe öffnen ist nicht korrekt konfiguriert." },
       	     {"ErrorReport", "Die Dienstschaltfläche Bericht öffnen ist nicht korrekt konfiguriert." },
       	     {"imageSelectionButtonText", "Bild auswählen..." }
		 };

}
