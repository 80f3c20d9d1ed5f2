package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Toggles the visibility of all styles from the report page.
 */
public class ToggleStyleTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  /**
   * Returns the get HTML link to turn on/off style.
   * @return Full URL string to execute command.
   */
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "ToggleStyle" ) ;
    // Built on the view URL rather than the report URL, in the same way as ToggleFiltersTag.
    return params.getURLString( this.getViewURL() ) ;
    }
}
