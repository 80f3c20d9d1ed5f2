/*
 * Renders the current report as an HTML grid, choosing a renderer by report kind and by the
 * context's incFonts flag. A drill-through report object supplies a Swing table model to an HIS
 * grid. Otherwise the current view goes to the HYAmViewDisplay overload, which builds a view grid
 * when its data source has data. The SQL-view overload builds an HIS grid from the query result
 * and the spreadsheet look-and-feel. A missing view renders as an empty string, and a view without
 * data renders as the localized no-data table.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.managers.HYAmSQLViewDisplay;
import com.brinera.analyzer.gui.managers.HYAmViewDisplay;
import com.brinera.analyzer.gui.table.HYASpreadsheetData;
import com.brinera.analyzer.olap.common.HYAOLAPDrillThrough;
import com.brinera.analyzer.usersession_base.QueryResult;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;
import com.brinera.analyzer.usersession_base.client.HYACSSQLDataSource;

import javax.swing.table.TableModel;

/**
 * This tag that displays a grid on the HTML page.
 */

public class GridTag extends HYAHTMLCustomTag {

    // No data message
    private static final String HTML_NO_DATA = "<table><tr align=center><td>" +
        getResourceString("tag_NO_VIEW_DATA") + "</td></tr></table>\n";

    public GridTag() {
    }

    // Copies the state of another tag
    public GridTag(HYAHTMLCustomTag baseTag) {
        super(baseTag);
    }

    public String getHTML() {
		String html = "";
		Object reportObj = getCurrentReportObject();

		// Drill through returns a Swing table model
		if (reportObj instanceof HYAOLAPDrillThrough) {
			HYAOLAPDrillThrough drillThru = (HYAOLAPDrillThrough) reportObj;
			TableModel tableModel =  drillThru.getModel();
			BaseHISGrid grid = null;

			// A drill-through whose model is null renders as an empty string, not as the no-data
			// table.
			if (tableModel != null) {
				// With incFonts set the Analyzer variant is used, otherwise the CSS variant; all
				// three grid paths repeat this choice.
				if (super.getContext().incFonts)
					grid = new AnalyzerHISGrid(this, tableModel);
				else
					grid = new CSSHISGrid(this, tableModel);

				html = grid.getHTML();
			}
		}
		else {
			// Report type we can process is a view
			HYAmViewDisplay view = getCurrentView();
			html = getHTML(view);
		}
		return html;
	}

	public String getHTML(HYAmViewDisplay view) {

		if (view == null)
			return "";

		HYACSDataSource ds = view.getDataSource();
		// A missing data source and one reporting no data both fall through to the no-data table.
		if (ds != null) {
                    if (ds.hasData()) {
                        BaseGrid grid = null;

                        if (super.getContext().incFonts)
                            grid = new AnalyzerGrid(this, view);
                        else
                            grid = new CSSGrid(this, view);

                        return grid.getHTML();
                    }
		}
		return HTML_NO_DATA;
	}

    /**
     * getHTML() does not reach this overload, since it passes a reference typed HYAmViewDisplay.
     */
    public String getHTML(HYAmSQLViewDisplay view) {

		if (view == null)
			return "";

        HYACSSQLDataSource ds = view.getDataSource();
        if (ds == null)
            return HTML_NO_DATA;

        QueryResult data = ds.getData();

        // Both the query result and its inner data must be non-null before a grid is built.
        if (data != null && data.getData() != null) {
            HYASpreadsheetData spreadsheetData = view.getSpreadsheetLookAndFeel();
            BaseHISGrid grid = null;

            if (super.getContext().incFonts)
                grid = new AnalyzerHISGrid(this, spreadsheetData, data);
            else
                grid = new CSSHISGrid(this, spreadsheetData, data);

            return grid.getHTML();
        }

        return HTML_NO_DATA;
    }
}
