package com.brinera.analyzer.htmlclient.tags;

/**
 * <P>This custom tag returns the current report state as reported
 * by the server.</P>
 */
public class ReportStateTag extends HYAHTMLCustomTag
{
  /**
   * Returns the current report state.
   * @return Current report state, or an empty string if there is none.
   */
  public String getHTML()
    {
    String state = this.htmlServer.getCurrentReportState() ;
    // A missing state comes back as an empty string rather than null.
    return ( state != null ) ? state : "" ;
    }
}
