/*
 * French labels and error messages for the view display editor, resolved by ResourceBundle for
 * French locales; keys missing here fall back to the base bundle.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResViewDisplayEditorPanel_fr extends ListResourceBundle
{
   /**
    * The two long messages are built from concatenated literals, which the compiler folds into
    * single constants, so the split has no effect on the text or at run time.
    */
   static final Object[][] contents = new String[][]
   {
     { "New_DataSourceListElement", " <Nouvelle source de données>" },
     { "ChartRBtnText", "Graphique" },
     { "SpreadsheetRBtnText", "Feuille de calcul" },
     { "PinboardRBtnText", "Fond de carte" },
     { "AreaCboElement", "Aire" },
     { "BarCboElement", "Barre" },
     { "DefaultCboElement", "Par défaut" },
     { "Horizontal_BarCboElement", "Barre horizontale" },
     { "LineCboElement", "Courbe" },
     { "MarksCboElement", "Repères" },
     { "ParetoCboElement", "Pareto" },
     { "LoadingDataErrorMsg", "Une erreur s'est produite pendant le chargement " +
        "des données." },
     { "CreateOrLoadErrorMsg", "Une erreur s'est produite lors de la création " +
        "du rapport ou du chargement des données." },
     { "PieCboElement", "Secteur" },
     { "QuadCboElement", "Quadrant" },
     { "BubbleCboElement", "Bulle" },
     { "SplineCboElement", "Spline" },
     { "BoxCboElement", "Boîte" },
     { "CurveAreaCboElement", "Courbe" }
  };

  /**
   * Returns the static table that ListResourceBundle reads once.
   */
  public Object[][] getContents()
  {
    return contents;
  }

}// end of HYAResViewDisplayEditorPanel_fr
