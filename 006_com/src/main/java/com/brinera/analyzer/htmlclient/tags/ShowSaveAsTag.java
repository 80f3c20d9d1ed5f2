package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * <P>Shows the Save As page for the current report.</P>
 */
public class ShowSaveAsTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  /**
   * Returns the get HTML link to execute the Save As command.
   * @return Full URL string to execute command.
   */
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "SaveAsPage" ) ;
    // Built on the report URL, like SaveTag, so the Save As page refers to the current report.
    return params.getURLString( this.getReportURL() ) ;
    }
}
