/*
 * Builds a link for the Startup action by setting ACTION on a new parameter set and appending it
 * to the base servlet URL, not a report URL.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * <P>Returns the link that executes the Startup action.</P>
 */
public class StartupTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "Startup" ) ;
    return params.getURLString( this.getBaseURL() ) ;
    }
}
