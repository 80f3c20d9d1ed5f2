package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.htmlclient.HTMLUtilities;

/**
 * <P>Specifies the desired height and width in pixels for the current
 * report.  Values that are missing or not numeric are stored as 0.</P>
 *
 * <P>The value of this tag is not used directly within the HTML code,
 * rather the values are stored in the context of the HTML Client
 * for use by other Custom Tags.</P>
 */
public class ReportSizeTag extends HYAHTMLCustomTag
{
  private int width = 0, height = 0 ;

  public void setWidth(String width)
    { this.width = HTMLUtilities.intVal( width, 0 ) ; }

  public void setHeight(String height)
    { this.height = HTMLUtilities.intVal( height, 0 ) ; }

  /**
   * Only stores the size in the shared context for tags that run later, such as ReportWidthTag; it
   * returns null and renders nothing.
   */
  public String getHTML()
    {
    this.getContext().reportWidth = this.width ;
    this.getContext().reportHeight = this.height ;
    return null ;
    }
}
