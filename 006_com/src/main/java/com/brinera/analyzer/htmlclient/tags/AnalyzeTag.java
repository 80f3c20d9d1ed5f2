package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/** Tag:  <HYA:ANALYZE> 
 *  Returns the view URL with the Analyze action.
 *  
 */
public class AnalyzeTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag
{
    public String getHTML()
    {
        HYARequestParams requestParams = new HYARequestParams();
        
        // ACTION=Analyze is the only parameter added on top of the view URL.
        requestParams.setParameter("ACTION", "Analyze");

        return requestParams.getURLString(getViewURL());
    } 
}
