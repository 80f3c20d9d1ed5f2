/*
 * Reads the old and new password from the request and asks the server to change it, going to
 * frame.jsp on success and staying on changepwd.jsp otherwise.
 */
package com.brinera.analyzer.htmlclient.actions;

import com.brinera.analyzer.htmlclient.HTMLResource;
import com.brinera.analyzer.htmlclient.HYARequestParams;
import com.brinera.analyzer.serversideclients.HYAHTMLServer;

/**
 * Changes the user's password.
 */
public class ChangepasswordAction implements IHYAAction {

  public ChangepasswordAction() {
  }

  public String perform(HYAHTMLServer server,HYARequestParams queryArgs) {
    String oldpw = queryArgs.getParameter("PASSWORD");
    String newpw = queryArgs.getParameter("NEWPASSWORD");

    if ( (oldpw != null) && (newpw != null)) {

      boolean worked = server.changePassword(oldpw,newpw);
      // A false result falls through to changepwd.jsp with no message added here.
      if (worked) {
        return "frame.jsp";
      }
    }
    else {
      String msg = HTMLResource.getStr("action_MISSING_QUERY_ARGS",new String[] { "ChangePassword"});
      server.getContext().addMessage(msg);
    }

    return "changepwd.jsp";
  }
}
