package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HYARequestParams;

/**
 * <P>Saves the current report.</P>
 */
public class SaveTag extends HYAHTMLCustomTag
  implements IHYAHTMLNonStaticTag
{
  /**
   * Returns the get HTML link to execute the Save command.
   * @return Full URL string to execute command.
   */
  public String getHTML()
    {
    HYARequestParams params = new HYARequestParams() ;
    params.setParameter( "ACTION", "Save" ) ;
    // Built on the report URL rather than the base URL, so Save acts on the current report.
    return params.getURLString( this.getReportURL() ) ;
    }
}
