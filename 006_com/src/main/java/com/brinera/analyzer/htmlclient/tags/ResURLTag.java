package com.brinera.analyzer.htmlclient.tags;

public class ResURLTag extends HYAHTMLCustomBodyTag {

  protected boolean needsServer() {
    return false;
  }

  public String getHTML() {
    String result = getBodyContent().getString();
    getBodyContent().clearBody();

    // the tag body is turned into a resource URL
    return super.htmlContext.getResourceURL(result);
  }
}
