/*
 * Produces the report URL with ACTION=Reload added, for use as a reload link in a page.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class ReloadTag extends HYAHTMLCustomTag
		implements	IHYAHTMLNonStaticTag {

	public ReloadTag() {

	}

	public String getHTML() {
		HYARequestParams params = new HYARequestParams();
		params.setParameter("ACTION", "Reload");

		return params.getURLString(getReportURL());
	}
}
