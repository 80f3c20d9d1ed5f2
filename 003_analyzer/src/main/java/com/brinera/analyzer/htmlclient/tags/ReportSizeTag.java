package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HTMLUtilities;

/**
 * Sets the width and height attributes in the current browser context.
 * These attributes specify the window screen size when drawing a report.
 *
 */
public class ReportSizeTag extends HYAHTMLCustomTag {

	private int width, height;

	/** Called for the "width" attribute. */
	public void setWidth(String widthStr) {
		// Text that cannot be read as a number passes 0 as the fallback value.
		width = HTMLUtilities.intVal(widthStr, 0);
	}

	/** Called for the "height" attribute. */
	public void setHeight(String heightStr) {
		height = HTMLUtilities.intVal(heightStr, 0);
	}

	/** Returns null. Sets the size in the current browser context. */
	public String getHTML() {
		// Set the screen width and height
		getContext().reportWidth = width;
		getContext().reportHeight = height;

		// Nothing is written to the page; the size takes effect here, so both setters must run
		// before getHTML.
		return null;
	}
}
