/*
 * Builds a link for the SetParam action by setting ACTION on a new parameter set and appending it
 * to the base servlet URL, not a report URL.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * <P>Returns the link that executes the SetParam action.</P>
 */
public class SetParamTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "SetParam" ) ;
    return params.getURLString( this.getBaseURL() ) ;
    }
}
