package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * 
 * this entry provides the URL to navigate to the Home option
 */
public class HomeTag extends HYAHTMLCustomTag
        implements IHYAHTMLNonStaticTag
{
    /**
     * Returns only the URL text with ACTION=Home, not an anchor. The marker interface flags it as
     * unsuitable for static HTML.
     */
    public String getHTML()
    {
        HYARequestParams p = new HYARequestParams();
        p.setParameter("ACTION", "Home");
        return p.getURLString(getBaseURL());
    }
    
}
