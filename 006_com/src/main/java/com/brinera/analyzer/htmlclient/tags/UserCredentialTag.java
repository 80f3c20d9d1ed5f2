package com.brinera.analyzer.htmlclient.tags;

/**
 * This custom tag returns the user credential string used
 * for establishing a session with the server.
 */
public class UserCredentialTag extends HYAHTMLCustomTag
{
  /**
   * Retrieves the current user's credential string.
   * @return User credential string.
   */
  public String getHTML() { return super.htmlServer.getUserCredential() ; }
}
