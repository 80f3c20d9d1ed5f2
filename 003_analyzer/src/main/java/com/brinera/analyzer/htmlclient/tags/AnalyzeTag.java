/*
 * Produces a link to the current view URL that carries only the query parameter ACTION=Analyze.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class AnalyzeTag extends HYAHTMLCustomTag {

	@Override
	public String getHTML() {
		HYARequestParams p = new HYARequestParams();
		p.setParameter("ACTION", "Analyze");
		return p.getURLString(this.getViewURL());
	}

}
