package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmGUIReport;
import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;

import java.util.List;

/**
 * A tag for invoking any tag for rendering the current view
 */

public class DisplayObjectTag extends HYAHTMLCustomTag
{

    public String getHTML()
    {
        StringBuffer html = new StringBuffer();

        Object obj = getCurrentReportObject();

        // Process drillthrough results
        if (obj instanceof HYAOLAPDrillThrough)
        {
            // Drill-through results are checked before the current view and always render as a
            // grid, which the grid tag draws from the current report object.
            GridTag gridTag = new GridTag(this);
            html.append(gridTag.getHTML());
            gridTag.release();
            gridTag = null;

            return html.toString();
        }

        HYAmViewDisplay view = getCurrentView();
        // Process views
        if (view == null)
        {
            // With no current view, only a report whose first view is a SQL display is rendered,
            // as a grid. Anything else yields an empty string.
            if (obj instanceof HYAmGUIReport)
            {
                List views = ((HYAmGUIReport) obj).getSQLViewDisplays();
                if (!views.isEmpty() && views.get(0) instanceof HYAmSQLViewDisplay)
                {
                    GridTag gridTag = new GridTag(this);
                    html.append(gridTag.getHTML((HYAmSQLViewDisplay) views.get(0)));
                    gridTag.release();
                    gridTag = null;

                    return html.toString();
                }
            }
            return "";
        }

        HYAHTMLCustomTag tag = null;
        // Display types other than 1, 2 and 3 render nothing.
        switch (view.getDisplayType())
        {
            case 2: // chart view
                tag = new ChartTag(this);
                break;
            case 3: // pinboard view
                tag = new PinboardTag(this);
                break;
            case 1: // grid view
                tag = new GridTag(this);
                break;
            default:
                return "";
        }

        html.append(tag.getHTML(view));
        // Each helper tag is released right after it writes into html.
        tag.release();
        tag = null;

        return html.toString();
    }
}
