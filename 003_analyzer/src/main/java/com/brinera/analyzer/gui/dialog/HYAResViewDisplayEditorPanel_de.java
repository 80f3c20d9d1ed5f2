/*
 * German versions of the view display editor labels and error messages, which ResourceBundle
 * returns for German locales under the same keys as the base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResViewDisplayEditorPanel_de extends ListResourceBundle
{
   /**
    * Each row is read as a key at index 0 and a value at index 1. A shorter row fails when the
    * table is loaded, and extra columns are ignored.
    */
   static final Object[][] contents = new String[][]
   {
     { "New_DataSourceListElement", " <Neue Datenquelle>" },
     { "ChartRBtnText", "Diagramm" },
     { "SpreadsheetRBtnText", "Tabelle" },
     { "PinboardRBtnText", "Pinboard" },
     { "AreaCboElement", "Fläche" },
     { "BarCboElement", "Balken" },
     { "DefaultCboElement", "Standard" },
     { "Horizontal_BarCboElement", "Horizontaler Balken" },
     { "LineCboElement", "Linie" },
     { "MarksCboElement", "Markierungen" },
     { "ParetoCboElement", "Pareto" },
     { "LoadingDataErrorMsg", "Fehler beim Laden von Daten." },
     { "CreateOrLoadErrorMsg", "Fehler beim Erstellen des Berichts " +
        "oder beim Laden von Daten." },
     { "PieCboElement", "Kreis" },
     { "QuadCboElement", "Quadrant" },
     { "BubbleCboElement", "Blase" },
     { "SplineCboElement", "Spline" },
     { "BoxCboElement", "Feld" },
     { "CurveAreaCboElement", "Kurvenbereich" }
  };

  public java.lang.Object[][] getContents()
  {
    return contents;
  }

}// end of HYAResViewDisplayEditorPanel_de
