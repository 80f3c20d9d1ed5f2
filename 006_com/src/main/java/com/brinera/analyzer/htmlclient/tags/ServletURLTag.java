package com.brinera.analyzer.htmlclient.tags;

/**
 * <P>Allows the template designer to retrieve the servlet URL
 * that is used for executing the HTML Client.</p>
 */
public class ServletURLTag extends HYAHTMLCustomTag
{
  /**
   * It returns only the base URL, so it needs no server.
   */
  protected boolean isServerRequired() { return false ; }

  public String getHTML() { return this.getBaseURL() ; }
}
