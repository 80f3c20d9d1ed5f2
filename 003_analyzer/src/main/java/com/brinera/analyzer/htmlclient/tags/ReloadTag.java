/*
 * Outputs the reload link: the report URL with ACTION=Reload added through HYARequestParams.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * This tag outputs the reload report function
 *
 */

public class ReloadTag extends HYAHTMLCustomTag {

	public String getHTML() {
		
		HYARequestParams parms = new HYARequestParams();
		parms.setParameter("ACTION", "Reload");

		return (parms.getURLString(getReportURL()));

	}
}
