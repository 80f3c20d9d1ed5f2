/*
 * Outputs the login password of the session's current user, read from the HTML server's user
 * session after a cast to HYACSBaseSession.
 */
package com.brinera.analyzer.htmlclient.tags;

import com.brinera.analyzer.usersession_base.client.HYACSBaseSession;

public class PasswordTag extends HYAHTMLCustomTag {
   public PasswordTag() {
   }

   public String getHTML() {
      HYACSBaseSession session = ( HYACSBaseSession )htmlServer.getUserSession();
      return session.getCurrentUser().getLoginPwd();
   }
}
