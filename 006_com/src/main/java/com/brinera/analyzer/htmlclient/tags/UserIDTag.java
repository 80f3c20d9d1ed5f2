package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

/**
 * This tag returns the current user ID.
 */
public class UserIDTag extends HYAHTMLCustomTag
{
  /**
   * Retrieves the current user ID.
   * @return Current user ID.
   */
  public String getHTML()
    { return ( (HYACSBaseSession) super.htmlServer.getUserSession() ).getCurrentUser().getLoginID() ; }
}
