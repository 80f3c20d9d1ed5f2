/*
 * German labels and messages for the traffic lighting dialog, chosen for a German locale. Each key
 * matches the base bundle, so the German value replaces the English one, and any key left out here
 * falls back to the English text.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 *
 * This resource bundle contains the button and other label names  
 * for the traffic lighting manager dialog.
 * 
 */
public class HYAResDTOManagerDlgPanel_de extends ListResourceBundle
{
  	
  /**
   * Hands back the static array. ListResourceBundle reads it once, on the first lookup, and keeps
   * the resulting map.
   */
  public Object [][] getContents()
  {
    return contents;
  }
	
  /**
   * The rows follow the base bundle's key order, but order does not affect lookup, since the
   * bundle builds a map keyed by each row's first element.
   */
  static final Object[][] contents = new String[][] {
	
		{"Add", "Hinzufügen"},
		{"Edit", "Bearbeiten"},
		{"Remove", "Entfernen"},
		{"Remove_All","Alle entfernen"},
		{"Not_Unique", "Der Berechnungsname ist nicht eindeutig."},
		{"General_Error", "Nicht definierter Berechnungsfehler"},
		{"confirmRemoveTLMsg", "Ampelfunktion wird für andere Achse verwendet. Entfernen?"}, 
		{"Traffic_LightingErrorDialog_Title", "Ampelfunktionsfehler"},
		{"Apply_TrafficBorderTitle", "Funktion anwenden auf"},
		{"ComparingBorderTitle" , "Vergleichen mit"},
		{"Assign_LimitsBorderTitle", "Grenzwerte zuweisen"},
		{"AppliedBorderTitle" , "Übernommen"},
		{"AdvancedCBText" , "Erweitert"},
	    {"Fixed_DifferencesRBText", "Feste Abweichungen"},
		{"_DifferencesRBText" , "% Abweichungen"},
		{"ShowAvailableBtnText" , "Verfügbare zeigen"},
		{"UpdateBtnText" , "Aktualisieren"},
		{"vsText" , " vs. "},
		{"Fixed_ValueListElement" , "Fester Wert"},
		{"Create_Criteria" , "Kriterien erstellen"},
		{"Traffic_Light_Error","Ampelfunktionsfehler"},
		{"Validation_Error","Validierungsfehler: Ampelfunktion konnte nicht angewendet werden."}
  };
}
