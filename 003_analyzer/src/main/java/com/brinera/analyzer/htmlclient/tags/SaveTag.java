/*
 * Builds the report URL carrying the request parameter ACTION=Save, using HYARequestParams to
 * format the query string.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class SaveTag extends HYAHTMLCustomTag
	{
	public String getHTML()
		{
		HYARequestParams params = new HYARequestParams();
		params.setParameter("ACTION",  "Save");

		return params.getURLString(getReportURL());
		}
	}
