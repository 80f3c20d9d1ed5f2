/*
 * Writes the related content's login-required value as text through String.valueOf.
 */
package com.brinera.analyzer.htmlclient.tags;

public class RelatedContentLoginRequiredTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{

	public String getHTML()
	{
		return String.valueOf(htmlServer.getRelatedContent().getLoginRequired());
	}

}
