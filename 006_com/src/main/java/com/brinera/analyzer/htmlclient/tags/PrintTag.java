package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.ParamMap;

public class PrintTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{

	public String getHTML()
	{
		ParamMap paramMap = new ParamMap();
		paramMap.put("ACTION", "Print");

		return buildSecureUrl(paramMap);
	}

}
