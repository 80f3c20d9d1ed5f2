/*
 * Builds an HTML select list of drill actions for the current view. An option is added only where
 * the report properties allow it, and the option matching the drill mode held in the context is
 * marked as selected. With no current view the select is disabled and left empty, since every
 * option depends on the view or its report properties.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.usersession_base.HYAReportProps;

/**
 * Returns drill options allowed and marks the one that is currently chosen
 */

public class DrillOptionsTag extends HYAHTMLCustomTag {

    public static final String SELECT_DRILL = "drillOptions";

    public String getHTML() {
        HYAmViewDisplay view = getCurrentView();
        // A null view appends " DISABLED" to the SELECT tag, so the empty list can't be used.
        String stateStr = view != null ? "" : " DISABLED";
        HYAReportProps reportProps = view == null ? null : view.getReport().getReportProps();

        StringBuffer sb = new StringBuffer();

        sb.append("<SELECT NAME=").append(SELECT_DRILL).append(stateStr).append(">");

        // Drill down
        if (reportProps != null && reportProps.isDrillDownAllowed()) {
            sb.append("<OPTION VALUE=\"").append("DrillDown").append("\" ").append(isSelected("DrillDown")).append(">");
            sb.append(getResourceString("drilloptions_DRILLDOWN"));
        }

        // Drill up and drill to top - not HFM
        if (reportProps != null && reportProps.isDrillUpAllowed() && view != null && !view.getDataSource().isHFM()) {
            // Drill up and drill to top are offered as a pair: both appear or neither does.
            sb.append("<OPTION VALUE=\"").append("DrillUp").append("\" ").append(isSelected("DrillUp")).append(">");
            sb.append(getResourceString("drilloptions_DRILLUP"));

            sb.append("<OPTION VALUE=\"").append("DrillToTop").append("\" ").append(isSelected("DrillToTop")).append(">");
            sb.append(getResourceString("drilloptions_DRILLTOP"));
        }

        // Dim browse
        if (view != null) {
            sb.append("<OPTION VALUE=\"").append("DimBrowser").append("\" ").append(isSelected("DimBrowser")).append(">");
            sb.append(getResourceString("drilloptions_DIMBROWSE"));
        }

        sb.append("</SELECT>");
        return sb.toString();
    }

    private String isSelected(String ds) {
        // The match ignores case, so a context value of "drillup" selects the DrillUp option. The
        // result is the bare SELECTED attribute or an empty string, spliced into the OPTION tag.
        return super.getContext().drillOption.equalsIgnoreCase(ds) ? "SELECTED" : "";
    }
}
