/*
 * Returns the report height held in the HTML context as text.
 */
package com.brinera.analyzer.htmlclient.tags;

public class ReportHeightTag extends HYAHTMLCustomTag {
	public ReportHeightTag() {

	}

	public String getHTML() {

		return String.valueOf(super.htmlContext.reportHeight);

	}
}
