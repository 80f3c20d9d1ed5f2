package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Toggles the multi-page display of the current view.
 */
public class ToggleMultiPageTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  /**
   * Retrieves the get HTML link to toggle the multi-page display.
   * @return Full URL string to execute command.
   */
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "ToggleMultiPage" ) ;
    // Uses the view URL because multi-page display is toggled for the current view only.
    return params.getURLString( this.getViewURL() ) ;
    }
}
