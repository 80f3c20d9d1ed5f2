/*
 * Writes the session ID held by htmlContext as the tag's output.
 */
package com.brinera.analyzer.htmlclient.tags;

public class SIDTag extends HYAHTMLCustomTag implements IHYAHTMLNonStaticTag {

  /** Returns the session ID */
  public String getHTML() {
    return super.htmlContext.getSessionID();
  }
}
