package com.brinera.analyzer.htmlclient.tags;

/**
 * Retrieves the HTML Client's full root path URL.
 */
public class WebAppURLTag extends HYAHTMLCustomTag
{
  /**
   * Built only from the web application URL, so no server is needed to render it.
   */
  protected boolean isServerRequired() { return false ; }

  /**
   * Returns the HTML URL link of the Web application.
   * @return The HTML Client's full root path URL.
   */
  public String getHTML() { return this.getWebAppURL() ; }
}
