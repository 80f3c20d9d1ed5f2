package com.brinera.analyzer.htmlclient.tags;

/**
 * <P>This tag returns the width in pixels of the report to be displayed.</P>
 */
public class ReportWidthTag extends HYAHTMLCustomTag
{
  /**
   * Returns the width in pixels of the report to be displayed.
   * @return Report width in pixels.
   */
  public String getHTML() { return String.valueOf( this.htmlContext.reportWidth ) ; }
}
