/*
 * Renders the current view's chart as image HTML. The no-argument getHTML delegates to
 * getHTML(view), which returns an empty string when there is no view.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.gui.HYAViewDisplay;
import com.brinera.analyzer.htmlclient.HYAHTMLClientContext;
import com.brinera.analyzer.olapgui.components.chart.HYAChartScreen;

/**
 * Renders the current chart.
 */
public class ChartTag extends HYAHTMLCustomTag
{
	public ChartTag(HYAHTMLCustomTag tag) 
	{
		super(tag);
	}
	
	public String getHTML() 
	{
		return getHTML( this.getCurrentView() );
	}

	public String getHTML( HYAViewDisplay view )
	{
		if (view == null)
			return "";
		
		StringBuffer outHTML = new StringBuffer();
		HYAHTMLClientContext context = this.getContext();

		// The screen is cast to a chart screen, so this view must be displaying a chart.
		HYAChartScreen chtScreen = (HYAChartScreen)view.getScreen();
			
		StringBuffer imageHTML = HYAHTMLImage.getHTML(context, chtScreen.getDisplayPanel(), view.getName());
		outHTML.append( imageHTML );
		return outHTML.toString();
	}
} // ChartTag
