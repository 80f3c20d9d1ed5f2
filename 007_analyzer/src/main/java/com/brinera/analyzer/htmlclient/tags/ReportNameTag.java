/*
 * Renders the name of the tag's source report, taken from a HYAmGUIReport's report info or from a
 * CellGrid, or an empty string for any other source, including null.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.olap.common.CellGrid;

/**
 * Holds the current report name
 */
public class ReportNameTag
    extends HYAHTMLCustomTag {

  // METHODS
  public String getHTML() {
    Object report = getSource();
    if (report instanceof HYAmGUIReport) {
      return( (HYAmGUIReport) report).getReportInfo().getReportName();
    }
    else if (report instanceof CellGrid) {
      return( (CellGrid) report).getReportName();
    }
    return "";
  }
}
