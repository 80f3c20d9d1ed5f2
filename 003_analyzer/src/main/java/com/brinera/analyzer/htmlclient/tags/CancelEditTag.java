package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Renders a command or hypertext link to cancel Data Entry Mode, 
 * making values read-only again.
 */
public class CancelEditTag extends HYAHTMLCustomTag
{
	/**
     * Renders a URL that cancels Data Entry Mode. 
     */
    public String getHTML()
    {
    	HYARequestParams params = new HYARequestParams();
    	params.setParameter("ACTION", "CancelEdit");
    	    	    	
    	return params.getURLString( getBaseURL() );
    } // getHTML

} // CancelEditTag
