package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Toggles the visibility of all filters from the report page.
 */
public class ToggleFiltersTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  /**
   * Returns the get HTML link to turn on/off filters.
   * @return Full URL string to execute command.
   */
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "ToggleFilters" ) ;
    // Built on the view URL rather than the report URL, like the other toggle tags in this
    // package.
    return params.getURLString( this.getViewURL() ) ;
    }
}
