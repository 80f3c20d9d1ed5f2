/*
 * German versions of the traffic-lighting dialog strings, under the same keys as the base bundle.
 * A lookup with a German locale returns this text, and any key missing here resolves through the
 * parent bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

/**
 * Resources for HYAResTrafficLightingDlgPanel
 */
public class HYAResTrafficLightingDlgPanel_de extends ListResourceBundle
{
  /**
   * Keys must match the base bundle exactly, because lookup is case-sensitive. A null key or value
   * makes ListResourceBundle throw NullPointerException when it loads this table.
   */
  static final Object[][] contents = new String[][]
  {
     { "confirmRemoveTLMsg", "Ampelfunktion wird für andere Achse verwendet. Entfernen?" },
     { "Traffic_LightingErrorDialog_Title", "Ampelfunktionsfehler" },
     { "AddBtnText", "Hinzufügen" },
     { "Remove_AllBtnText", "Alle entfernen" },
     { "RemoveBtnText", "Entfernen" },
     { "Apply_TrafficBorderTitle", "Funktion anwenden auf" },
     { "ComparingBorderTitle", "Vergleichen mit" },
     { "Assign_LimitsBorderTitle", "Grenzwerte zuweisen" },
     { "AppliedBorderTitle", "Übernommen" },
     { "AdvancedCBText", "Erweitert" },
     { "Fixed_DifferencesRBText","Feste Abweichungen" },
     { "_DifferencesRBText", "% Abweichungen" },
     { "ShowAvailableBtnText", "Verfügbare zeigen" },
     { "UpdateBtnText", "Übernehmen" },
     { "vsText", " vs. " },
     { "Fixed_ValueListElement", "Fester Wert" },
     {"Create_Criteria", "Kriterien erstellen"},
     {"Traffic_Light_Error", "Ampelfunktionsfehler"},
     {"NoApplySelected", "Kein Element für \"Anwenden auf\" ausgewählt"},
     {"NoCompareSelected", "Kein Element für \"Vergleichen mit\" ausgewählt"},
     {"Validation_Error", "Validierungsfehler: Ampelfunktion konnte nicht angewendet werden."}

  };

  /**
   * Returns the shared static array, which ListResourceBundle reads once into its lookup map.
   */
  public java.lang.Object[][] getContents()
  {
    return contents;
  }

}// end of class
