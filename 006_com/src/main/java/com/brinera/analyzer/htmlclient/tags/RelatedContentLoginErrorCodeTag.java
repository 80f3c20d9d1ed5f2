/*
 * Maps the related content's login error code to a one-digit string for the page.
 */
package com.brinera.analyzer.htmlclient.tags;

public class RelatedContentLoginErrorCodeTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{

	public String getHTML()
	{
		switch(htmlServer.getRelatedContent().getLoginErrorCode())
		{
			case 100008:
				return "1";
			case 100009:
				return "2";
			case 100010:
				return "3";
			// -1 and any unlisted code give "0".
			case -1:
			default:
				return "0";
		}
	}

}
