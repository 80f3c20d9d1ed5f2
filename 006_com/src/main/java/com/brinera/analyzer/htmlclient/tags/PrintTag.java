/*
 * Builds the tag's output as the base URL with a single ACTION parameter set to Print.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

public class PrintTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{

	public String getHTML()
	{
		HYARequestParams paramMap = new HYARequestParams();
		paramMap.put("ACTION", "Print");

		return paramMap.getURLString(getBaseURL());
	}

}
