/*
 * Renders the current report as an HTML grid for the JSP page. The no-argument getHTML first looks
 * for a current GUI report and passes its current view to getHTML(view). Without one, it falls
 * back to the current HIS table. Both paths use the context's incFonts flag to choose between a
 * font-based grid and a CSS grid. When the view has no data, a centred table holding a resource
 * message is emitted instead.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAGUIReport;
import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.usersession_base.client.HYACSDataSource;

import javax.swing.JTable;

/**
 * Generates the HTML marked-up representation of a grid report.
 */
public class GridTag extends HYAHTMLCustomTag
{
	private static final String DEF_DATA_FONT = "<FONT FACE=ARIAL SIZE=2 COLOR=BLACK>";

	public GridTag()
	{
	}

	public GridTag(HYAHTMLCustomTag parentTag)
	{
		super(parentTag);
	}


	public String getHTML()
	{
		HYAGUIReport report = getCurrentReport();

		// With no GUI report, the HIS table is tried; if neither exists the tag writes an empty
		// string.
		if (report == null)
		{
			JTable table = getCurrentHISReport();

			if (table != null)
			{
				BaseHISGrid grid = null;

				// When incFonts is true the font-based renderer is used, otherwise the CSS
				// renderer; getHTML(view) makes the same choice.
				if (getContext().incFonts)
				{
					grid = new AnalyzerHISGrid(this, table);
				}
				else
				{
					grid = new CSSHISGrid(this, table);
				}

				return grid.getHTML();
			}

			return "";
		}

		return getHTML(getCurrentView());
	}

	public String getHTML(HYAViewDisplay view)
	{
		if (view == null)
		{
			return "";
		}

		StringBuffer outHTML = new StringBuffer();
		HYACSDataSource dataSource = view.getDataSource();

		// A null data source or one with no data falls through to the message table.
		if ((dataSource != null) && (dataSource.hasData()))
		{
			BaseGrid grid = null;

			if (getContext().incFonts)
			{
				grid = new AnalyzerGrid(this, view);
			}
			else
			{
				grid = new CSSGrid(this, view);
			}

			// Edit and single-view modes emit the grid bare. Otherwise it goes in a scrolling div
			// sized to the view's screen, e.g. 400x300 gives "width:400;height:300" with no units.
			if (getContext().isEditMode || getContext().isSingleView)
			{
				outHTML.append(grid.getHTML());
			}
			else
			{
				int width = view.getScreen().getWidth();
				int height = view.getScreen().getHeight();
				outHTML.append("<div style=\"width:" + width + ";height:" + height + ";overflow:auto\">\n");
				outHTML.append(grid.getHTML());
				outHTML.append("</div>\n");
			}
		}
		else
		{
			outHTML.append("<TABLE><TR ALIGN=CENTER><TD>")
			       .append(DEF_DATA_FONT);
			outHTML.append(HYAHTMLCustomTag.getResourceString("tag_NO_VIEW_DATA"));
			outHTML.append("</FONT></TD></TR></TABLE>\n");
		}

		return outHTML.toString();
	}
}
