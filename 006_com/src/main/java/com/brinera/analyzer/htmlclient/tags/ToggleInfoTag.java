package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Toggles the visibility of information tables.
 */
public class ToggleInfoTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  /**
   * Returns the get HTML link to turn visibility of information tables.
   * @return Full URL string to execute command.
   */
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "ToggleInfo" ) ;
    // Built on the view URL, so the toggle request carries the current view's parameters with
    // ACTION.
    return params.getURLString( this.getViewURL() ) ;
    }
}
