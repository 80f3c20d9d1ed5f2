package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * Display Report Manager dialog.
 */
public class ShowReportManagerTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  /**
   * Returns the get HTML link to display report manager.
   * @return Full URL string to execute command.
   */
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "ReportManager" ) ;
    // Uses the base URL, so the link is the same whatever report or view is current.
    return params.getURLString( this.getBaseURL() ) ;
    }
}
