package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Display About dialog.
 */
public class ShowAboutTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  /**
   * Returns the get HTML link to display about dialog.
   * @return Full URL string to execute command.
   */
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "About" ) ;
    // Built on the base URL, unlike Save and the toggles, which use the report or view URL.
    return params.getURLString( this.getBaseURL() ) ;
    }
}
