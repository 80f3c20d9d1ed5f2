package com.brinera.analyzer.htmlclient.tags;

/**
 * Returns the current version of the HTML Client.
 */
public class VersionTag extends HYAHTMLCustomTag
{
  protected boolean isServerRequired() { return false ; }

  /**
   * Returns the current version of the HTML Client.
   * @return Major version followed by the first digit of the minor version.
   */
  public String getHTML()
    {
    String version = "6.5.0.1.00713" ;
    // Keeps the text up to one character past the first dot, so "6.5.0.1.00713" gives "6.5".
    return version.substring( 0, version.indexOf( "." ) + 2 ) ;
    }
}
