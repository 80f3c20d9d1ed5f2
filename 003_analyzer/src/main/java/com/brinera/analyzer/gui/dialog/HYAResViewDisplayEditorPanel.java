/*
 * English labels for a view display editor: a new-data-source list entry, chart, spreadsheet and
 * pinboard choices, chart-type combo items and two data-loading error messages. As the unsuffixed
 * bundle, it is the fallback for the locale variants.
 */
package com.brinera.analyzer.gui.dialog;

import java.util.ListResourceBundle;

public class HYAResViewDisplayEditorPanel extends ListResourceBundle
{
   /**
    * The leading space in the new-data-source entry is part of the value and is returned verbatim.
    * The split error message is joined at compile time into one constant.
    */
   static final Object[][] contents = new String[][]
   {
     { "New_DataSourceListElement", " <New Data Source>" },
     { "ChartRBtnText", "Chart" },
     { "SpreadsheetRBtnText", "Spreadsheet" },
     { "PinboardRBtnText", "Pinboard" },
     { "AreaCboElement", "Area" },
     { "BarCboElement", "Bar" },
     { "DefaultCboElement", "Default" },
     { "Horizontal_BarCboElement", "Horizontal Bar" },
     { "LineCboElement", "Line" },
     { "MarksCboElement", "Marks" },
     { "ParetoCboElement", "Pareto" },
     { "LoadingDataErrorMsg", "Error occurred while loading data." },
     { "CreateOrLoadErrorMsg", "Error occurred while creating report or " +
                               "loading data." },
     { "PieCboElement", "Pie" },
     { "QuadCboElement", "Quadrant" },
     { "BubbleCboElement", "Bubble" },
     { "SplineCboElement", "Spline" },
     { "BoxCboElement", "Box" },
     { "CurveAreaCboElement", "Curve Area" }
  };

  public Object[][] getContents()
  {
    return contents;
  }

}// end of HYAResViewDisplayEditorPanel
