/*
 * Builds a SELECT of display types for the current view; outside static mode, changing it calls
 * doSelect('changeDispType'). It walks DisplayTypeEnum, marks the entry whose ordinals match the
 * view as current, and collects options in a separate buffer. That lets it decide afterwards what
 * to emit: a disabled empty select when nothing matched, only the current type in static mode, or
 * the full list otherwise.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.htmlclient.DisplayTypeEnum;
import com.brinera.analyzer.usersession_base.HYABaseReport;

import java.util.Enumeration;

/**
 * Renders a list of the possible display types for the current view. Used to
 * change the current display type.
 * 
 * <p>
 * <b>Parameters Passed:</b>
 * <ol>
 * <li>newdisptype</li>
 * <li>DISPTYPE</li>
 * <li>DISPSUBTYPE</li>
 * </ol>
 * </p>
 */
public class DisplayTypesTag extends HYAHTMLCustomTag
{
	/**
	 * Returns output HTML for the tag.
	 */
	public String getHTML()
	{
		StringBuffer outHTML = new StringBuffer();
		StringBuffer tempHTML = new StringBuffer();

		boolean isStaticMode = getContext().isStaticMode;
		HYAViewDisplay view = this.getCurrentView();
		if (view == null)
			return "";

		int dispType = view.getDisplayType();
		int dispSubType = view.getDisplaySubType();

		DisplayTypeEnum
			dte,
			currentType = null;

		outHTML.append("<SELECT NAME=\"changeDispType\"");
		
		// The list is disabled when the report properties do not allow a display change.
		if (!((HYABaseReport) view.getGUIReport().getReport()).getReportProps().isDisplayAllowed())
			outHTML.append(" DISABLED");
		
		if (!isStaticMode)
			outHTML.append(" onChange=\"doSelect('changeDispType')\"");
		outHTML.append(">\n");

		for (Enumeration e = DisplayTypeEnum.elements(); e.hasMoreElements(); )
		{
			dte = (DisplayTypeEnum) e.nextElement();
			// Both ordinals must match. currentType is set before the filter below, so the current
			// entry is never skipped.
			if (
				dispType == dte.analyzerOrd &&
				dispSubType == dte.analyzerSubOrd)
			{
				currentType = dte;
			}

			// Skips the pinboard type unless the view already shows it, and skips any type with
			// changeOK false unless it is the current one.
			if (((dte == DisplayTypeEnum.PINBOARD) && (dispType != dte.analyzerOrd))
				|| (!dte.changeOK && !(dte.changeOK || (currentType == dte))))
			{
				continue;
			}

			// The option value carries the action and both ordinals: ordinals 2 and 1 give
			// newdisptype&DISPTYPE=2&DISPSUBTYPE=1.
			tempHTML.append(
				"\t<OPTION VALUE=\"newdisptype" + "&"
				+ "DISPTYPE" + "=");
			tempHTML.append(dte.analyzerOrd + "&"
				+ "DISPSUBTYPE" + "=").append(dte.analyzerSubOrd)
				.append("\"");

			if (currentType == dte)
			{
				tempHTML.append(" SELECTED");
			}

			tempHTML.append(">").append(dte.toString()).append("\n");
		}

		if (currentType == null)
		{
			// Returning here discards both buffers, including the opening SELECT and its
			// attributes.
			return "<SELECT DISABLED><OPTION></SELECT>\n";
		}
		else if (isStaticMode)
		{
			outHTML.append("\t<OPTION>").append(currentType.toString()).append(
				"\n");
		}
		else
		{
			outHTML.append(tempHTML.toString());
		}

		outHTML.append("</SELECT>\n");

		return outHTML.toString();
	} // getHTML

} // DisplayTypesTag
