/*
 * Enables actions on the page context and writes no output itself.
 */
package com.brinera.analyzer.htmlclient.tags;

public class AllowActionsTag extends HYAHTMLCustomTag {

	@Override
	public String getHTML() {
		super.getContext().allowActions = true;
		return null;
	}
}
