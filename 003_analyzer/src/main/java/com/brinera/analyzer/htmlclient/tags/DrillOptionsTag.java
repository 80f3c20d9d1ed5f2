package com.brinera.analyzer.htmlclient.tags;

/**
 * Renders a SELECT list box used to change the drilling mode. The drilling
 * modes available include:
 * <ul>
 * <li>Drill Down
 * <li>Drill Up
 * <li>Drill to Top
 * </ul>
 */
public class DrillOptionsTag extends HYAHTMLCustomTag
{
/** @exclude */
	public final static String
	SELECT_DRILL = "drillOptions";

	/**
	 * Renders a submittable drop down list of drill options.
	 */
	public String getHTML()
	{
		String disabled = "";

		StringBuffer outHTML = new StringBuffer();
		outHTML.append("<SELECT NAME=").append(
			SELECT_DRILL).append(disabled).append(">");
		outHTML.append("<OPTION VALUE=\"").append("drillDown").append("\">")
			.append(HYAHTMLCustomTag.getResourceString("drilloptions_DRILLDOWN"));
		outHTML.append("<OPTION VALUE=\"").append("drillUp").append("\">")
			.append(HYAHTMLCustomTag.getResourceString("drilloptions_DRILLUP"));
		outHTML.append("<OPTION VALUE=\"").append("drilltoTop").append("\">")
			.append(HYAHTMLCustomTag.getResourceString("drilloptions_DRILLTOP"));
		outHTML.append("</SELECT>");

		return outHTML.toString();
	} // getHTML
} // DrillOptionsTag
